/*
 * Lists MyFavGetter favourites in offer_listitem rows. The view icon is hidden, and each row shows
 * a logo loaded by URL at width 180 with a fallback image, the name, the offer location and the
 * offer title, all in the asset font. Rows are drawn from the constructor's list by position, and
 * getCount returns its size.
 */
package com.ae.goodliving.main.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ae.goodliving.main.Class.MyFavGetter;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class MyFavAdapter extends ArrayAdapter<MyFavGetter> {

	private ArrayList<MyFavGetter> mValues;
	private Context mContext;
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	


	public MyFavAdapter(Context context, ArrayList<MyFavGetter> values) {
		super(context, R.layout.offer_listitem);
		mContext = context;
		this.mValues = values;
	}

	@Override
	public int getCount() {
		return mValues.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context is cast to Activity, so building this adapter with any other Context fails
		// here.
		Activity activity =(Activity) mContext;
		MyFavGetter hm = mValues.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (activity).getLayoutInflater();
			convertView = inflater.inflate(R.layout.offer_listitem, null);
		}
		ImageView view = (ImageView) convertView.findViewById(R.id.imageView_view);
		// Hidden on every bind, so a recycled row never shows it.
		view.setVisibility(View.GONE);
		Typeface font = Typeface.createFromAsset(activity.getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		ProgressBar pb = (ProgressBar) convertView
				.findViewById(R.id.progressgow2);
		Button button_new = (Button)convertView.findViewById(R.id.button_new) ;
		// A focusable Button inside a ListView row takes focus from the row and blocks its item
		// clicks; making it non-focusable keeps taps on the row working.
		button_new.setFocusable(false);
		ImageView close = (ImageView) convertView.findViewById(R.id.close);
		
		button_new.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});

		ImageView imglogo = (ImageView) convertView.findViewById(R.id.imageView1);
		AQuery aq = new AQuery(mContext);
		// Caching is on, the target width is 180, and defaultimage1 is shown if the load fails.
		aq.id(imglogo).progress(pb).image(hm.getLogo(), true, true,180,R.drawable.defaultimage1);
		
		TextView name = (TextView) convertView.findViewById(R.id.textView_name);
		name.setTypeface(font);
		name.setText(hm.getName());
		
		TextView textView_viewloc = (TextView) convertView.findViewById(R.id.textView_viewloc);
		textView_viewloc.setTypeface(font);
		textView_viewloc.setText(hm.getOfferloc());
		
		TextView desc = (TextView) convertView.findViewById(R.id.textView_discount);
		desc.setTypeface(font);
		desc.setText(hm.getOfferTitle());

		return convertView;
	}

}

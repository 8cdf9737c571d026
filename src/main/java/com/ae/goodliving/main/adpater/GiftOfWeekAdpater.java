/*
 * Adapts a list of GiftOfWeek items to ListView rows built from giftofweek_listview. Each row
 * shows a logo loaded from a URL behind a progress bar, a name and a description, with the text in
 * a shared asset font. getCount reports the size of the constructor's list, so getView is only
 * asked for positions inside it.
 */
package com.ae.goodliving.main.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ae.goodliving.main.Class.GiftOfWeek;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class GiftOfWeekAdpater extends ArrayAdapter<GiftOfWeek>{

	private ArrayList<GiftOfWeek> mValues;
	private Context mContext;

	public GiftOfWeekAdpater(Context context, ArrayList<GiftOfWeek> values) {
		super(context, R.layout.giftofweek_listview);
		mContext = context;
		this.mValues = values;
	}

	@Override
	public int getCount() {
		return mValues.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context has to be an Activity, since its inflater and assets are used below.
		Activity activity =(Activity) mContext;
		GiftOfWeek hm = mValues.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (activity).getLayoutInflater();
			convertView = inflater.inflate(R.layout.giftofweek_listview, null);
		}
		// This runs for new and recycled rows alike, so every view is rebound and no earlier
		// item's text or image lingers.
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeueLTPro-Lt.otf");
		ProgressBar pb=(ProgressBar) convertView.findViewById(R.id.progressgow2);
		ImageView imglogo = (ImageView) convertView.findViewById(R.id.imageView1);
		AQuery aq=new AQuery(mContext);
		aq.id(imglogo).progress(pb).image(hm.getLogo(), true, true);
		TextView name = (TextView) convertView.findViewById(R.id.textView1);
		name.setTypeface(font);
		name.setText(hm.getName());
		
		TextView desc = (TextView) convertView.findViewById(R.id.textView2);
		desc.setTypeface(font);
		desc.setText(hm.getDescp());

		return convertView;
	}

}

/*
 * Renders MegaOfferGetter entries from its own list into giftofweek_listview rows: a logo loaded
 * by URL with a progress bar, then a name and a description in the asset font. The superclass
 * holds no items here; getCount and getView read only the list kept from the constructor.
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
import com.ae.goodliving.main.Class.MegaOfferGetter;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class MegaOfferAdpater extends ArrayAdapter<GiftOfWeek>{

	/**
	 * getView indexes this by position, so it must cover every position from 0 to getCount() - 1,
	 * which holds because getCount is its size.
	 */
	private ArrayList<MegaOfferGetter> mValues;
	private Context mContext;



	public MegaOfferAdpater(Context context, ArrayList<MegaOfferGetter> values) {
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
		// Needs an Activity context for the inflater and the font asset.
		Activity activity =(Activity) mContext;
		MegaOfferGetter hm = mValues.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (activity).getLayoutInflater();
			convertView = inflater.inflate(R.layout.giftofweek_listview, null);
		}
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeueLTPro-Lt.otf");
		ProgressBar pb=(ProgressBar) convertView.findViewById(R.id.progressgow2);
		ImageView imglogo = (ImageView) convertView.findViewById(R.id.imageView1);
		AQuery aq=new AQuery(mContext);
		// AQuery loads the image asynchronously with memory and file caching, and the bar tracks
		// the load.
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

/*
 * Fills ListView rows with GLTreasuregetter items: each row gets a logo fetched by URL, with a
 * spinner shown while it loads, plus a name and a description set in one asset font. The row count
 * comes from the list handed to the constructor, not from the superclass's own item list, which
 * stays empty.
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

import com.ae.goodliving.main.Class.GLTreasuregetter;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class GLTreasureAdapter extends ArrayAdapter<GLTreasuregetter>{

	private ArrayList<GLTreasuregetter> mValues;
	private Context mContext;

	/**
	 * Keeps the caller's list by reference; the layout id given to the superclass is only its
	 * default.
	 */
	public GLTreasureAdapter(Context context, ArrayList<GLTreasuregetter> values) {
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
		// Any Context other than an Activity fails this cast with ClassCastException.
		Activity activity =(Activity) mContext;
		GLTreasuregetter hm = mValues.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (activity).getLayoutInflater();
			convertView = inflater.inflate(R.layout.giftofweek_listview, null);
		}
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeueLTPro-Lt.otf");
		ProgressBar pb=(ProgressBar) convertView.findViewById(R.id.progressgow2);
		ImageView imglogo = (ImageView) convertView.findViewById(R.id.imageView1);
		AQuery aq=new AQuery(mContext);
		// The true flags turn on memory and file caching for the loaded image.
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

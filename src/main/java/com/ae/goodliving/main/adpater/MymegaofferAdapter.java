/*
 * Turns MymegaofferGetter records into each_mymegaoffer rows. Each row gets a logo from
 * getImage_1__c, loaded at width 180 with defaultimage1 as fallback, the description in
 * textView1event and the name in competitiontype, both in the asset font. The constructor's list
 * gives the count and the row data.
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

import com.ae.goodliving.main.Class.MyCompetitionGetter;
import com.ae.goodliving.main.Class.MymegaofferGetter;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class MymegaofferAdapter extends ArrayAdapter<MyCompetitionGetter>{

	private ArrayList<MymegaofferGetter> mValues;
	private Context mContext;

	public MymegaofferAdapter(Context context, ArrayList<MymegaofferGetter> values) {
		super(context, R.layout.each_mymegaoffer);
		mContext = context;
		this.mValues = values;
	}

	@Override
	public int getCount() {
		return mValues.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Requires an Activity context; any other Context type throws on this cast.
		Activity activity =(Activity) mContext;
		MymegaofferGetter hm = mValues.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (activity).getLayoutInflater();
			convertView = inflater.inflate(R.layout.each_mymegaoffer, null);
		}
		ProgressBar pb=(ProgressBar) convertView.findViewById(R.id.progressevent2);
		ImageView imglogo = (ImageView) convertView.findViewById(R.id.imageView1event);
		AQuery aq=new AQuery(mContext);
		// The bar is shown while the image loads, with memory and file caching both on.
		aq.id(imglogo).progress(pb).image(hm.getImage_1__c(), true, true,180,R.drawable.defaultimage1);
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeueLTPro-Lt.otf");

		TextView name = (TextView) convertView.findViewById(R.id.textView1event);
		name.setTypeface(font);
		name.setText(hm.getDescription__c());
		
		TextView competitiontype = (TextView) convertView.findViewById(R.id.competitiontype);
		competitiontype.setTypeface(font);
		competitiontype.setText(hm.getName());

		return convertView;
	}

}

/*
 * Displays MyCompetitionGetter entries in each_mycompetition rows with only the name and
 * description filled in, both in the asset font. The row count is the size of the list given to
 * the constructor.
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
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class MyFavAdaptertemp extends ArrayAdapter<MyCompetitionGetter> {

	private ArrayList<MyCompetitionGetter> mValues;
	private Context mContext;
	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	

	/**
	 * The superclass receives offer_listitem only as its default resource; getView inflates
	 * each_mycompetition itself, so that is the layout the rows use.
	 */
	public MyFavAdaptertemp(Context context, ArrayList<MyCompetitionGetter> values) {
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
		// Fails with ClassCastException if the context is not an Activity.
		Activity activity =(Activity) mContext;
		MyCompetitionGetter hm = mValues.get(position);
		// Only a null convertView is inflated; a recycled row has its name and description
		// overwritten below.
		if (convertView == null) {
			LayoutInflater inflater = (activity).getLayoutInflater();
			convertView = inflater.inflate(R.layout.each_mycompetition, null);
		}
		
		Typeface font = Typeface.createFromAsset(activity.getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		ProgressBar pb = (ProgressBar) convertView
				.findViewById(R.id.progressevent2);
		ImageView imglogo = (ImageView) convertView.findViewById(R.id.imageView1event);
		AQuery aq = new AQuery(mContext);
		
		TextView name = (TextView) convertView.findViewById(R.id.textView1event);
		name.setTypeface(font);
		name.setText(hm.getName());
		
		TextView desc = (TextView) convertView.findViewById(R.id.textView2event);
		desc.setTypeface(font);
		desc.setText(hm.getDescp());

		return convertView;
	}

}

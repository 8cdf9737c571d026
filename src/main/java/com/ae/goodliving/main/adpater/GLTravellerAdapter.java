/*
 * Binds a list of GLTravellergetter items to rows of the giftofweek_listview layout. Each row gets
 * a logo loaded by AQuery under a progress bar and a name and description set in a light font from
 * assets. Recycled rows are reused, and every field is set again on each bind.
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

import com.ae.goodliving.main.Class.GLTravellergetter;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class GLTravellerAdapter extends ArrayAdapter<GLTravellergetter> {

	private Context mContext;
	private ArrayList<GLTravellergetter> mValues;

	public GLTravellerAdapter(Context context,
			ArrayList<GLTravellergetter> values) {
		super(context, R.layout.giftofweek_listview);

		mContext = context;
		mValues = values;

	}

	@Override
	public int getCount() {
		// The count comes from the list passed in, because the ArrayAdapter superclass holds no
		// items of its own.
		return mValues.size();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View row = v;
		// The cast needs an Activity context, which supplies the inflater and the assets.
		Activity activity = (Activity) mContext;
		GLTravellergetter hm = mValues.get(position);
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.giftofweek_listview, null);

		}

		// A new Typeface is created from assets on each call to getView.
		Typeface font = Typeface.createFromAsset(activity.getAssets(),
				"HelveticaNeueLTPro-Lt.otf");

		ProgressBar pb = (ProgressBar) row.findViewById(R.id.progressgow2);
		ImageView imglogo = (ImageView) row.findViewById(R.id.imageView1);
		AQuery aq = new AQuery(mContext);
		// The logo URL is loaded with memory and file caching on, and the progress bar shows until
		// it loads.
		aq.id(imglogo).progress(pb).image(hm.getLogo(), true, true);

		TextView name = (TextView) row.findViewById(R.id.textView1);
		name.setTypeface(font);
		name.setText(hm.getName());

		TextView desc = (TextView) row.findViewById(R.id.textView2);
		desc.setTypeface(font);
		desc.setText(hm.getDescp());

		return row;

	}

}

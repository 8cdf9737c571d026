/*
 * Shows a list of events, each row with a logo loaded through AQuery and a name and description
 * set in a light font from the app's assets. Rows come from a list of EventListGetContents
 * objects, and recycled views from the ListView are reused instead of being inflated again.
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

import com.ae.goodliving.main.Class.EventListGetContents;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class EventAdpater extends ArrayAdapter<EventListGetContents> {

	private Context mContext;
	private ArrayList<EventListGetContents> mValues;

	public EventAdpater(Context context, ArrayList<EventListGetContents> values) {
		super(context, R.layout.giftofweek_listview);

		mContext = context;
		mValues = values;

	}

	@Override
	public int getCount() {
		// The row count comes from the list passed in, because the super constructor gets no
		// items.
		return mValues.size();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View row = v;
		Activity activity = (Activity) mContext;
		EventListGetContents hm = mValues.get(position);
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.each_eventinvites, null);

		}

		ProgressBar pb = (ProgressBar) row.findViewById(R.id.progressevent2);
		ImageView imglogo = (ImageView) row.findViewById(R.id.imageView1event);
		AQuery aq = new AQuery(mContext);
		// AQuery loads the logo URL with memory and file caching on and shows the progress bar
		// until the image arrives.
		aq.id(imglogo).progress(pb).image(hm.getLogo(), true, true);

		// A new Typeface is loaded from assets on every bind.
		Typeface font = Typeface.createFromAsset(activity.getAssets(),
				"HelveticaNeueLTPro-Lt.otf");

		TextView name = (TextView) row.findViewById(R.id.textView1event);
		name.setTypeface(font);
		name.setText(hm.getName());

		TextView desc = (TextView) row.findViewById(R.id.textView2event);
		desc.setTypeface(font);
		desc.setText(hm.getDescp());

		TextView place = (TextView) row.findViewById(R.id.place);
		// Only the font is set on the place label; its text stays as the layout or a recycled row
		// left it.
		place.setTypeface(font);

		return row;

	}

}

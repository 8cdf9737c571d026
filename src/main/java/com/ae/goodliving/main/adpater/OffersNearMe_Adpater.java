/*
 * Supplies list rows from a list of EventListGetContents. The row count comes from that list, and
 * each row is inflated or reused before its text view gets a font loaded from the app assets.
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
import android.widget.TextView;

import com.ae.goodliving.main.Class.EventListGetContents;
import com.ae.goodliving.main.Class.GiftOfWeek;
import com.ae.goodliving.main.R;

import java.util.ArrayList;

public class OffersNearMe_Adpater extends ArrayAdapter<GiftOfWeek> {
	private Context mContext;
	private ArrayList<EventListGetContents> mValues;

	public OffersNearMe_Adpater(Context context,
			ArrayList<EventListGetContents> mValues) {
		// The super constructor gets no items, so getCount must report the size of mValues; a null
		// list would throw there.
		super(context, R.layout.giftofweek_listview);
		this.mContext = context;
		this.mValues = mValues;
	}

	@Override
	public int getCount() {

		return mValues.size();

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The context must be an Activity, or this cast throws ClassCastException.
		final Activity activity = (Activity) mContext;
		View v = null;
		final EventListGetContents values = mValues.get(position);
		if (convertView == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			v = inflater.inflate(R.layout.each_offersnearmelist, null);

		} else {

			v = convertView;

		}

		// The font is loaded from assets on every call, reused rows included.
		Typeface tf1 = Typeface.createFromAsset(activity.getAssets(),
				"HelveticaNeueLTPro-Lt.otf");

		TextView name = (TextView) v.findViewById(R.id.offerdetails_eachtext);
		name.setTypeface(tf1);

		@SuppressWarnings("unused")
		ImageView offerImage = (ImageView) v
				.findViewById(R.id.offerdetails_eachimg);

		return v;

	}

}

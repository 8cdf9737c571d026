/*
 * Builds list rows for ThemeGetter items. Each row shows a logo fetched by AQuery behind a
 * progress bar, a name, a description, a location line with distance, and a new badge shown unless
 * the flag is "0".
 */
package com.ae.goodliving.main.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ae.goodliving.main.Class.ThemeGetter;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class ThemeListviewAdapter extends ArrayAdapter<String> {

	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;
	private Context mContext;
	private ArrayList<ThemeGetter> mValues;

	public ThemeListviewAdapter(Context context,
			ArrayList<ThemeGetter> mThemeDetail) {
		// The super class gets no items, so getCount reports the size of the list passed here.
		super(context, R.layout.giftofweek_listview);
		this.mContext = context;
		this.mValues = mThemeDetail;
	}

	@Override
	public int getCount() {
		return mValues.size();
	}

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final Activity activity = (Activity) mContext;
		View v = null;

		final ThemeGetter CurrentListObjects = mValues.get(position);

		if (convertView == null) {
			v = activity.getLayoutInflater().inflate(R.layout.offer_listitem,
					null);
		} else {
			v = convertView;
		}

		Typeface tf1 = Typeface.createFromAsset(mContext.getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		final ProgressBar pb = (ProgressBar) v.findViewById(R.id.progressfav);
		final Button New = (Button) v.findViewById(R.id.button_new);
		// A focusable child in a ListView row takes the touch, so keeping the button unfocusable
		// lets the row itself still get item clicks.
		New.setFocusable(false);

		final ImageView offerimg = (ImageView) v.findViewById(R.id.imageView1);
		AQuery aq=new AQuery(mContext);
		// Both true flags ask AQuery to cache the logo in memory and on file, so rows shown again
		// reuse the fetched image.
		aq.id(offerimg).progress(pb)
		.image(CurrentListObjects.getLogo(), true, true);
				

		ImageView premiumImage = (ImageView) v
				.findViewById(R.id.imageView_prem);

		// getthemenew must not return null, and any value other than "0", such as "1", shows the
		// badge.
		if (CurrentListObjects.getthemenew().equals("0")) {
			New.setVisibility(View.INVISIBLE);
		} else {
			// recycled rows may still have the badge hidden
			New.setVisibility(View.VISIBLE);
		}
		TextView mername = (TextView) v.findViewById(R.id.textView_name);
		TextView offerdetails = (TextView) v
				.findViewById(R.id.textView_discount);
		TextView nearloc = (TextView) v.findViewById(R.id.textView_viewloc);
		nearloc.setTypeface(tf1);
		offerdetails.setTypeface(tf1);
		mername.setTypeface(tf1);
		mername.setText(CurrentListObjects.getName());
		offerdetails.setText(CurrentListObjects.getDescp());
		// A location "Marina" with distance "2" shows as "Marina 2kms".
		nearloc.setText(CurrentListObjects.getthemenearloc() + " "
				+ CurrentListObjects.getthemedistance() + "kms");

		return v;
	}

}

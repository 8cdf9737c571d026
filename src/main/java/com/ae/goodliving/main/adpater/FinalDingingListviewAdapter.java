/*
 * Binds theme rows showing a logo, a name, a description, cuisine text, a location line with
 * distance, a "new" button, a premium image and a layer image. The layer is shown only when a
 * "uid" is stored, the subscription code is the text "null", and the item is not marked "1" for
 * non-subscribers. The ThemeGetter "new" and premium flags set the sizes of the button and premium
 * image and the divider color. The distance string decides which label follows the location.
 */
package com.ae.goodliving.main.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ae.goodliving.main.Class.ThemeGetter;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class FinalDingingListviewAdapter extends ArrayAdapter<String> {

	private Context mContext;
	private ArrayList<ThemeGetter> mValues;

	private static final int SWIPE_THRESHOLD = 100;
	private static final int SWIPE_VELOCITY_THRESHOLD = 100;

	public FinalDingingListviewAdapter(Context context,
			ArrayList<ThemeGetter> values) {
		super(context, R.layout.giftofweek_listview);

		mContext = context;
		mValues = values;

	}

	@Override
	public int getCount() {
		return mValues.size();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View myview = v;
		Activity activity = (Activity) mContext;
		ThemeGetter hm = mValues.get(position);
		if (myview == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			// New rows inflate offer_listitem; the layout id given to the super constructor is not
			// used for rows.
			myview = inflater.inflate(R.layout.offer_listitem, null);

		}

		final View view = myview.findViewById(R.id.divider);

		Typeface font = Typeface.createFromAsset(mContext.getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		Typeface font1 = Typeface.createFromAsset(mContext.getAssets(),
				"HelveticaNeueLTPro-Bd.otf");

		ProgressBar pb = (ProgressBar) myview.findViewById(R.id.progressfav);
		ImageView offerimg = (ImageView) myview.findViewById(R.id.imageView1);
		// AQuery loads with memory cache off, file cache on, a target width of 180 and
		// defaultimage1 as the fallback.
		AQuery aq = new AQuery(mContext);
		aq.id(offerimg)
				.progress(pb)
				.image(hm.getLogo(), false, true, 180,
						R.drawable.defaultimage1);

		final Button newButton = (Button) myview.findViewById(R.id.button_new);
		// Not focusable, so the button does not take focus from the row and row clicks still reach
		// the ListView.
		newButton.setFocusable(false);
		newButton.setTypeface(font1);

		ImageView layer = (ImageView) myview.findViewById(R.id.layer);

		SharedPreferences pref = mContext.getSharedPreferences("goodliving",
				Context.MODE_PRIVATE);
		String uid = pref.getString("uid", null);
		String Subscription_BPId__c = pref.getString("subbpcode", null);
		// With no "uid" stored, the layer is hidden whatever the item.
		if (uid == null) {

			layer.setVisibility(View.GONE);

		} else {

			// Only the exact text "null" counts as no subscription; then the non-subscriber flag
			// "1" hides the layer and any other value shows it.
			if (Subscription_BPId__c.equals("null")) {

				// non-subscribers see the layer unless the item is open to them
				if (hm.getfornonsub().equals("1")) {

					layer.setVisibility(View.GONE);

				}
				else {

					layer.setVisibility(View.VISIBLE);

				}

			} else {

				layer.setVisibility(View.GONE);

			}

		}

		final ImageView imageView_prem = (ImageView) myview
				.findViewById(R.id.imageView_prem);

		// Sizes are reset to their defaults first because a recycled row may still carry the zero
		// sizes set for a previous item.
		imageView_prem.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
		imageView_prem.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
		// Layout params take raw pixels, so 40 is 40 pixels whatever the screen density.
		newButton.getLayoutParams().height = 40;
		newButton.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;

		// When both flags are "0", the button and premium image are shrunk to 0 by 0 so they take
		// no space, and the divider keeps whatever color the layout or the row's last use left.
		if (hm.getthemenew().equals("0")
				&& hm.getthemepremium().equals("0")) {

			imageView_prem.getLayoutParams().height = 0;
			imageView_prem.getLayoutParams().width = 0;
			newButton.getLayoutParams().height = 0;
			newButton.getLayoutParams().width = 0;

		} else {

			if (hm.getthemepremium().equals("0")) {

				imageView_prem.getLayoutParams().height = 0;
				imageView_prem.getLayoutParams().width = 0;
				// Non-premium items get one divider color and premium items the other, set on each
				// bind so recycled rows change with the item.
				view.setBackgroundColor(Color.parseColor("#BEBEBE"));
			} else {
				imageView_prem.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
				imageView_prem.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
				view.setBackgroundColor(Color.parseColor("#F9B94F"));
				imageView_prem.setVisibility(View.VISIBLE);

			}

			if (hm.getthemenew().equals("0")) {
				newButton.getLayoutParams().height = 0;
				newButton.getLayoutParams().width = 0;
			} else {
				newButton.getLayoutParams().height = 40;
				newButton
						.getLayoutParams().width = LinearLayout.LayoutParams.WRAP_CONTENT;
				newButton.setVisibility(View.VISIBLE);
			}

		}

		TextView mername = (TextView) myview.findViewById(R.id.textView_name);
		TextView offerdetails = (TextView) myview
				.findViewById(R.id.textView_discount);
		TextView cuisine = (TextView) myview.findViewById(R.id.textView_cont);
		TextView nearloc = (TextView) myview.findViewById(R.id.textView_viewloc);

		cuisine.setTypeface(font);
		nearloc.setTypeface(font);
		offerdetails.setTypeface(font1);
		mername.setTypeface(font);
		// Cuisine text of 15 or more characters is cut to its first 15 and gets "..." appended; a
		// 20-character string shows as 18 characters, and exactly 15 also gains the "...".
		if (hm.getthemecuisine().length() >= 15) {
			String cui = hm.getthemecuisine().substring(0, 15);
			cui = cui + "...";
			cuisine.setText(cui);
		} else {
			cuisine.setText(hm.getthemecuisine());
		}
		mername.setText(hm.getName());
		offerdetails.setText(hm.getDescp());

		// An empty distance string leaves distance at 0, which reaches the "Less than 1km" branch;
		// a non-numeric string makes parseDouble throw NumberFormatException.
		Double distance = (double) 0;
		if(hm.getthemedistance().length()>0)
		{
			distance=Double.parseDouble(hm.getthemedistance());
		}
		
		// "999999" is matched as text before the numeric ranges, so that value shows only the
		// location.
		if (hm.getthemedistance().equals("999999")) {
			nearloc.setText(hm.getthemenearloc());

		} else if (distance > 1 && distance < 50) {

			// Between 1 and 50, exclusive, one decimal is shown, so 12.345 becomes "12.3 kms";
			// String.format uses the default locale, so some locales print a comma.
			String formattedDistance=   String.format("%.1f", distance);
			
			String locationHtml = hm.getthemenearloc() + "<br /><font size=5 color=#888888>"
					+ formattedDistance + " kms</font>";

			// Html.fromHtml turns the br tag into a line break and applies the font color to the
			// distance part.
			nearloc.setText(Html.fromHtml(locationHtml));

		} else if (distance > 50) {

			String locationHtml = hm.getthemenearloc()
					+ "<br /><font size=5 color=#888888>Greater than 50kms</font>";

			nearloc.setText(Html.fromHtml(locationHtml));

		} else if (distance < 1 ) {

			String locationHtml = hm.getthemenearloc()
					+ "<br /><font size=5 color=#888888>Less than 1km</font>";

			nearloc.setText(Html.fromHtml(locationHtml));
		} else {
			// Only a distance of exactly 1 or exactly 50 reaches here and shows the location with
			// no distance line.
			nearloc.setText(hm.getthemenearloc());
		}

		return myview;

	}

}

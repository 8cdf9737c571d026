/*
 * Offers the same four-emirate picker on the choose_emirate layout, saving the pick under
 * "emirate" in the "goodliving" preferences and ticking the saved one. Unlike Choose_Emirate, it
 * leaves the stored "area" as it is on opening and clears it only when a row is clicked. Each
 * click sets the static Filter_ActivityHome.flag by comparing the clicked emirate with the one
 * read at open time. The action bar has a back button and a titled header but no theme colouring.
 * The preferences field is assigned in onCreate and read again in onStart.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Choose_Emirate_Home extends Activity {
	/**
	 * Set in onCreate before actionBarDetails runs, because the header title uses it.
	 */
	Typeface font;
	/**
	 * Assigned in onCreate and reused by onStart, which runs later in the lifecycle.
	 */
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// Shares its layout with Choose_Emirate, so the row and tick ids below are the same
			// ones that class uses.
			setContentView(R.layout.choose_emirate);

			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			actionBarDetails();

			 preferences= getSharedPreferences("goodliving", MODE_PRIVATE);
			// Captured as final by the four handlers, so each flag comparison uses the value read
			// when the screen was created.
			final String emiratepref = preferences.getString("emirate", null);

			final ImageView tickfilter1 = (ImageView) findViewById(R.id.tickfilter1);
			final ImageView tickfilter2 = (ImageView) findViewById(R.id.tickfilter2);
			final ImageView tickfilter3 = (ImageView) findViewById(R.id.tickfilter3);
			final ImageView tickfilter4 = (ImageView) findViewById(R.id.tickfilter4);

			final RelativeLayout rellay1 = (RelativeLayout) findViewById(R.id.filterreleach1);
			final RelativeLayout rellay2 = (RelativeLayout) findViewById(R.id.filterreleach2);
			final RelativeLayout rellay3 = (RelativeLayout) findViewById(R.id.filterreleach3);
			final RelativeLayout rellay4 = (RelativeLayout) findViewById(R.id.filterreleach4);

			// Exact matches against the four saved strings, so at most one tick is shown at open.
			if (emiratepref.equals("Abu Dhabi")) {
				tickfilter1.setVisibility(View.VISIBLE);
			}
			if (emiratepref.equals("Dubai")) {
				tickfilter2.setVisibility(View.VISIBLE);
			}
			if (emiratepref.equals("Northern Emirates")) {
				tickfilter3.setVisibility(View.VISIBLE);
			}
			if (emiratepref.equals("Sharjah")) {
				tickfilter4.setVisibility(View.VISIBLE);
			}
			// For example, if the screen opened with "Sharjah" and the user taps this row,
			// Filter_ActivityHome.flag becomes 1, "emirate" becomes "Abu Dhabi", "area" is
			// cleared, and only tickfilter1 remains visible.
			rellay1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (emiratepref.equalsIgnoreCase("Abu Dhabi")) {
						Filter_ActivityHome.flag = 0;
					} else {
						Filter_ActivityHome.flag = 1;
					}
					final SharedPreferences preferences = getSharedPreferences(
							"goodliving", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("emirate", "Abu Dhabi");
					// Clearing the area with each new emirate keeps an area from a different
					// emirate from staying saved.
					editor.putString("area", null);
					editor.commit();
					tickfilter1.setVisibility(View.VISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
				}
			});

			// Dubai row; the flag is 0 only when the opening emirate was Dubai, ignoring case.
			rellay2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (emiratepref.equalsIgnoreCase("Dubai")) {
						Filter_ActivityHome.flag = 0;
					} else {
						Filter_ActivityHome.flag = 1;
					}
					final SharedPreferences preferences = getSharedPreferences(
							"goodliving", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("emirate", "Dubai");
					editor.putString("area", null);
					editor.commit();
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.VISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
				}
			});
			// Northern Emirates row, following the same pattern with tickfilter3.
			rellay3.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (emiratepref.equalsIgnoreCase("Northern Emirates")) {
						Filter_ActivityHome.flag = 0;
					} else {
						Filter_ActivityHome.flag = 1;
					}
					final SharedPreferences preferences = getSharedPreferences(
							"goodliving", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("emirate", "Northern Emirates");
					editor.putString("area", null);
					editor.commit();
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.VISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
				}
			});
			// Sharjah row, following the same pattern with tickfilter4.
			rellay4.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					if (emiratepref.equalsIgnoreCase("Sharjah")) {

						Filter_ActivityHome.flag = 0;
					} else {

						Filter_ActivityHome.flag = 1;
					}

					final SharedPreferences preferences = getSharedPreferences(
							"goodliving", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("emirate", "Sharjah");
					editor.putString("area", null);
					editor.commit();
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.VISIBLE);
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Builds the same custom action bar as Choose_Emirate but skips the theme colour, so the
	 * background comes from the action_bar layout.
	 */
	private void actionBarDetails() {

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.action_bar, null);
		ImageView rightImage = (ImageView) v.findViewById(R.id.right_image);
		rightImage.setVisibility(View.INVISIBLE);

		ImageView back = (ImageView) v.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Choices are already committed on each click, so closing needs no extra save.
				Choose_Emirate_Home.this.finish();
			}
		});

		TextView actionbarsetup = (TextView) v
				.findViewById(R.id.action_bar_header);
		actionbarsetup.setTypeface(font);
		actionbarsetup.setText("Emirate");

		getActionBar().setCustomView(v);
	}

	/**
	 * Runs after onCreate in the activity lifecycle, and onCreate is where preferences is
	 * assigned.
	 */
	@Override
	protected void onStart() {
		super.onStart();
		
		final String emiratepref = preferences.getString("emirate", null);
	}

}

/*
 * Lets the user pick one of four emirates, saving the choice under "emirate" in the "goodliving"
 * preferences and showing a tick beside the saved one. On opening it clears the saved "area", and
 * each pick clears it again, so an area chosen under an earlier emirate does not carry over to a
 * new one. Each click also sets the static Filter_Activitynew.flag by comparing the clicked
 * emirate with the one read when the screen opened. actionBarDetails builds a custom action bar
 * whose back button finishes the activity and whose colour follows the "theme" intent extra. It
 * reads theme and font, so onCreate assigns both before calling it.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Choose_Emirate extends Activity {
	/**
	 * Loaded from an asset in onCreate before actionBarDetails runs, because that method applies
	 * it to the header title.
	 */
	Typeface font;
	/**
	 * Intent extra that actionBarDetails matches against nine fixed names to choose the action bar
	 * colour.
	 */
	private String theme;
	SharedPreferences preferences;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.choose_emirate);
			theme = getIntent().getStringExtra("theme");
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			actionBarDetails();

			preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
			// Read once and captured as a final local by all four click handlers, so every flag
			// comparison uses this opening value and not the most recent click.
			final String emiratepref = preferences.getString("emirate", null);
			SharedPreferences.Editor edit = preferences.edit();
			edit.putString("area", null);
			// commit writes synchronously, so the cleared area is stored before this method goes
			// on to wire the rows.
			edit.commit();

			final ImageView tickfilter1 = (ImageView) findViewById(R.id.tickfilter1);
			final ImageView tickfilter2 = (ImageView) findViewById(R.id.tickfilter2);
			final ImageView tickfilter3 = (ImageView) findViewById(R.id.tickfilter3);
			final ImageView tickfilter4 = (ImageView) findViewById(R.id.tickfilter4);

			final RelativeLayout rellay1 = (RelativeLayout) findViewById(R.id.filterreleach1);
			final RelativeLayout rellay2 = (RelativeLayout) findViewById(R.id.filterreleach2);
			final RelativeLayout rellay3 = (RelativeLayout) findViewById(R.id.filterreleach3);
			final RelativeLayout rellay4 = (RelativeLayout) findViewById(R.id.filterreleach4);

			// These are exact, case-sensitive matches against the four strings the handlers save,
			// so at most one tick is made visible here.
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
			// The four row handlers share one shape: set the flag, save their own emirate with
			// "area" cleared, then show only their own tick. For example, if the screen opened
			// with "Dubai" and the user taps this row, flag becomes 1, "emirate" becomes "Abu
			// Dhabi", and only tickfilter1 stays visible.
			rellay1.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// emiratepref is the emirate read when the screen opened, not the latest click.
					// Picking Dubai and then going back to the original Abu Dhabi sets flag 0
					// again. Flag 0 means the opening choice is kept and 1 means it changed.
					if (emiratepref.equalsIgnoreCase("Abu Dhabi")) {
						Filter_Activitynew.flag = 0;
					} else {
						Filter_Activitynew.flag = 1;
					}
					final SharedPreferences preferences = getSharedPreferences(
							"goodliving", MODE_PRIVATE);
					SharedPreferences.Editor editor = preferences.edit();
					editor.putString("emirate", "Abu Dhabi");
					editor.putString("area", null);
					editor.commit();
					// Hiding the other three ticks keeps exactly one tick matching the saved
					// emirate, however many rows are tapped in turn.
					tickfilter1.setVisibility(View.VISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
				}
			});

			// Dubai row; the flag is 0 only when the screen opened with Dubai saved.
			rellay2.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (emiratepref.equalsIgnoreCase("Dubai")) {
						Filter_Activitynew.flag = 0;
					} else {
						Filter_Activitynew.flag = 1;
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
						Filter_Activitynew.flag = 0;
					} else {
						Filter_Activitynew.flag = 1;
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

						Filter_Activitynew.flag = 0;
					} else {

						Filter_Activitynew.flag = 1;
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
	 * Replaces the default title with an inflated action_bar view that has a hidden right image, a
	 * back button and the themed header text.
	 */
	private void actionBarDetails() {

		// DISPLAY_SHOW_CUSTOM turns on the custom view that setCustomView installs at the end of
		// this method.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflater = getLayoutInflater();
		View v = inflater.inflate(R.layout.action_bar, null);
		ImageView rightImage = (ImageView) v.findViewById(R.id.right_image);
		// INVISIBLE keeps the image's space in the layout, so the header does not shift.
		rightImage.setVisibility(View.INVISIBLE);

		ImageView back = (ImageView) v.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// No saving is needed here because each row click has already committed its
				// choice.
				Choose_Emirate.this.finish();
			}
		});

		// The checks are separate exact matches, so a theme matching none of the nine names keeps
		// the background from the inflated layout.
		if (theme.equals("Casual Dining")) {
			v.setBackgroundColor(Color.parseColor("#ffd402"));

		}

		if (theme.equals("Fine Dining")) {
			v.setBackgroundColor(Color.parseColor("#f15923"));

		}

		if (theme.equals("Shopping")) {
			v.setBackgroundColor(Color.parseColor("#ad1d59"));

		}

		if (theme.equals("Beauty and Wellness")) {
			v.setBackgroundColor(Color.parseColor("#d46cab"));

		}

		if (theme.equals("Children")) {
			v.setBackgroundColor(Color.parseColor("#00adee"));

		}

		if (theme.equals("Health and Fitness")) {
			v.setBackgroundColor(Color.parseColor("#6dc8bf"));

		}

		if (theme.equals("Services")) {
			v.setBackgroundColor(Color.parseColor("#271e53"));

		}

		if (theme.equals("Home and Garden")) {
			v.setBackgroundColor(Color.parseColor("#8dc63f"));

		}

		if (theme.equals("Adventure and Leisure")) {
			v.setBackgroundColor(Color.parseColor("#a34f25"));

		}

		TextView actionbarsetup = (TextView) v
				.findViewById(R.id.action_bar_header);
		actionbarsetup.setTypeface(font);
		actionbarsetup.setText("Emirate");

		getActionBar().setCustomView(v);
	}
}

/*
 * Reads four stored account values once, in onCreate, into text views under a custom action bar
 * whose back arrow closes the screen. Preference changes made while it is open show only when the
 * screen is created again.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Shows the signed-in user's stored profile: name, gender, e-mail and mobile from the
 * "goodliving" preferences. A value that is not stored shows as empty.
 */
public class MyProfile extends Activity {
	Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myprofile);
		// Loaded before actionBarDetails runs, because that method sets this typeface on the
		// header.
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		actionBarDetails();

		SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
		TextView name = (TextView) findViewById(R.id.profile_name);
		TextView gender = (TextView) findViewById(R.id.profile_gender);
		TextView email = (TextView) findViewById(R.id.profile_email);
		TextView mobile = (TextView) findViewById(R.id.profile_mobile);
		// Joins the names with one space: stored Test and User show as Test User, and with neither
		// stored the view holds a single space.
		name.setText(pref.getString("firstname", "") + " " + pref.getString("lastname", ""));
		gender.setText(pref.getString("gender", ""));
		email.setText(pref.getString("email", ""));
		mobile.setText(pref.getString("mobile", ""));
	}

	private void actionBarDetails() {
		// Setting only the custom flag clears the other display options, so the default title and
		// home icon give way to the inflated view.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView imageview = (ImageView) addView
				.findViewById(R.id.right_image);
		imageview.setVisibility(View.INVISIBLE);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MyProfile.this.finish();
			}
		});
		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setText("My Profile");
		actionBarText.setTypeface(font);
		getActionBar().setCustomView(addView);

	}
}

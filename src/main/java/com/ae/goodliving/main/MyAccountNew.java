/*
 * Shows the signed-in user's account menu. The user's first and last name from the "goodliving"
 * preferences appear as a header, and three rows open the change-password, subscription and
 * profile screens. onCreate loads the font, builds the custom action bar and wires the rows to
 * onClick, while onStart and onStop open and close the Flurry session around the visible period.
 */
package com.ae.goodliving.main;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

public class MyAccountNew extends Activity implements OnClickListener {
    RelativeLayout changepassrel, subrel, catrellay;
	DrawerLayout drawer;
	Typeface font;
	TextView spinnercatssub;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.myaccountnew);
		// An exception anywhere in this block skips every later step. A failure while building the
		// action bar therefore leaves the rows without click listeners and the name unset.
		try {
			// The font must be loaded before actionBarDetails runs, because that method applies it
			// to the header text.
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			actionBarDetails();

			changepassrel = (RelativeLayout) findViewById(R.id.changepassrel);
            subrel = (RelativeLayout) findViewById(R.id.subrel);
            catrellay = (RelativeLayout) findViewById(R.id.catrellay);

            // The activity itself is the listener for all three rows; onClick tells them apart by
            // view id.
            changepassrel.setOnClickListener(this);
			subrel.setOnClickListener(this);
            catrellay.setOnClickListener(this);

			spinnercatssub = (TextView) findViewById(R.id.spinnercatssub);

			// The "goodliving" file holds the signed-in user's fields.
			SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);

			String firstname = pref.getString("firstname", null);
			String lastname = pref.getString("lastname", null);
			pref.getString("uid", null);

            FlurryAgent.logEvent("My Account");
            FlurryAgent.onPageView();
			spinnercatssub.setText(firstname + " " + lastname);
		} catch (Exception e) {

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each onStart opens a Flurry session that onStop closes, so leaving and returning to the
		// screen logs the "My Account" event again.
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("My Account");
		FlurryAgent.onPageView();

        Tracker easyTracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXX-XX");
        easyTracker.setScreenName("My Account");
        easyTracker.enableAdvertisingIdCollection(true);
	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	/**
	 * Each listed row starts its screen with a "name" extra; an id not listed falls through the
	 * switch and does nothing.
	 */
	@Override
	public void onClick(View v) {
		Intent in;
		switch (v.getId()) {


            case R.id.changepassrel:
                in = new Intent(MyAccountNew.this,
                        ChangePasswordActivity.class);
                in.putExtra("name", "Fine Dining");
                startActivity(in);
                break;

            case R.id.subrel:
                in = new Intent(MyAccountNew.this,
                        SubscriptionDetailsActivity.class);
                in.putExtra("name", "home");
                startActivity(in);
                break;

            case R.id.catrellay:
                in = new Intent(MyAccountNew.this,
                        MyProfile.class);
                in.putExtra("name", "Casual");
                startActivity(in);
                break;
		}
	}

	private void actionBarDetails() {
		// Only the custom-view option is set, which hides the default title and home icon so the
		// inflated layout fills the bar.
		getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = getLayoutInflater();
		View v = inflator.inflate(R.layout.action_bar, null); 

		ImageView view1 = (ImageView) v.findViewById(R.id.right_image);
		// INVISIBLE hides the right image but keeps its space in the layout, unlike GONE.
		view1.setVisibility(View.INVISIBLE);
		ImageView back = (ImageView) v.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back); 
		
		// The left image acts as a back button: finish closes this screen.
		back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		TextView actionBarText = (TextView) v
				.findViewById(R.id.action_bar_header);
		actionBarText.setText("My Account");
		actionBarText.setTypeface(font);
		
		getActionBar().setCustomView(v);
		

	}
}

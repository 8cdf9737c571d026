/*
 * Shows a static about screen with a custom action bar and an underlined subscribe link that opens
 * SubscribeNow, and reports each visible session to Flurry and Google Analytics. onCreate loads
 * the font before building the action bar, because the header title uses it. onStart opens a
 * Flurry session and sends one screen hit, and onStop ends that session, so each start is paired
 * with an end.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class AboutUs extends Activity {
	Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutus);
		// This must run before actionBarDetails, which applies this typeface to the header text;
		// called later, the header would get a null typeface.
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		actionBarDetails();
		TextView subscribe = (TextView) findViewById(R.id.subscribetext);
		String udata = "Subscribe to Harbor Daily!";
		SpannableString content = new SpannableString(udata);
		// The underline spans the whole string, from index 0 to its length, so the entire text
		// reads as a tappable link.
		content.setSpan(new UnderlineSpan(), 0, udata.length(), 0);
		subscribe.setText(content);
		subscribe.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent inte = new Intent(getApplicationContext(), SubscribeNow.class);
				startActivity(inte);

			}
		});
	}

	@Override
	protected void onStart() {
		super.onStart();
		// This runs on every start, including a return from SubscribeNow, so each visit opens a
		// new session that onStop closes.
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("About GoodLiving");
		FlurryAgent.onPageView();

		GoogleAnalytics gaInstance = GoogleAnalytics
				.getInstance(getApplicationContext());
		// A fresh tracker is built on each start and is used only for the single app-view hit
		// below.
		Tracker gaTracker = gaInstance.newTracker("YOUR_GA_TRACKING_ID");
		gaTracker.setScreenName("About Us");
		gaTracker.enableAdvertisingIdCollection(true);
		gaTracker.send(new HitBuilders.AppViewBuilder().build());

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	private void actionBarDetails() {
		// Showing only the custom view replaces the default title and home areas with the layout
		// set at the end of this method.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView imageview = (ImageView) addView
				.findViewById(R.id.right_image);
		// INVISIBLE rather than GONE keeps the slot's space, so the header keeps the same layout
		// as screens that show the right image.
		imageview.setVisibility(View.INVISIBLE);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back image just finishes this screen, returning to whatever activity
				// launched it.
				AboutUs.this.finish();
			}
		});
		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setText("About Us");
		actionBarText.setTypeface(font);
		getActionBar().setCustomView(addView);

	}
}

/*
 * Shows a fixed FAQ page under a custom action bar whose back button closes the screen. onCreate
 * loads a light typeface and a bold one, then initialize sets the introductory text and styles the
 * question and answer views. It finds those views by building ids such as "text3" at runtime
 * rather than by field references.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lotame.android.CrowdControl;

public class FAQ extends Activity {

	private CrowdControl ccHttp, ccHttps;
	private static final int CLIENT_ID = 4519;
	private static final int TIMEOUT_MILLIS = 5000;

	TextView tv1, tv2, tv3, tv4, tv5, tv6, tv7, tv8, tv9, tv10, tv11, tv12,
			tv13, tv14, tv15, tv16, tv17, tv18, tv19, tv20, tv21, tv22, tv23,
			tv24, tv25, tv26, tv27, tv28, tv29, tv30, tv31, tv32, tv33,
			tv34, tv35, tv36, tv37, tv38, tv39, tv40, tv41, tv42, tv43, tv44,
			tv45, tv46, tv47, tv48, tv49, tv50, tv50_1, tv50_2, tv50_3,
			tv50_4, tv50_5, tv50_6, tv51,tv52,tv53,tv54,tv55,tv56,tv57,tv58;
	Typeface font, font1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.faq);
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		// Both typefaces are loaded before initialize and actionBarDetails because those methods
		// read font and font1.
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		font1 = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Bd.otf");
		initialize();
		actionBarDetails();
	}

	private void actionBarDetails() {

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView view = (ImageView) addView.findViewById(R.id.right_image);
		// Only the left image is used, as a back button that finishes the activity.
		view.setVisibility(View.INVISIBLE);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setText("FAQ's");
		actionBarText.setTypeface(font);
		getActionBar().setCustomView(addView);

	}

	private void initialize() {
		try {

			tv2 = (TextView) findViewById(R.id.text2);
			// Html.fromHtml turns the string into styled text; this text contains no tags, so it
			// displays as written.
			tv2.setText(Html
					.fromHtml("Good Living is a Daily Courier Subscriber Exclusive Membership Rewards Program. Now in its eighth year, a Good Living Membership gives you access to hundreds of Buy One Get One Free and Value voucher offers across nine lifestyle categories."));

			// Odd-numbered views are the questions, even-numbered the answers
			for (int i = 1; i <= 58; i = i + 2) {
				TextView textView;
				int j = i + 1;
				// i takes the values 1, 3, …, 57, so text1 to text57 are styled: 29 views in bold
				// at size 18 (scaled pixels by default).
				String textid = "text" + i;
				// getIdentifier returns 0 for an unknown name, and a failed lookup or cast throws
				// into the catch below, which stops all further styling.
				int textviewid = getResources().getIdentifier(textid, "id",
						"com.ae.goodliving.main");
				textView = (TextView) findViewById(textviewid);
				textView.setTypeface(font1);
				textView.setTextColor(Color.parseColor("#6a6968"));
				textView.setTextSize(18);
			}
			// Only even ids from text2 to text34 (17 views) get the light font and grey colour;
			// higher even ids keep their layout styling.
			for (int i = 2; i <= 34; i = i + 2) {
				TextView textView2;
				String textid = "text" + i;
				int textviewid = getResources().getIdentifier(textid, "id",
						"com.ae.goodliving.main");
				textView2 = (TextView) findViewById(textviewid);
				textView2.setTypeface(font);
				textView2.setTextColor(Color.parseColor("#818080"));
			}
		} catch (Exception e) {
		}

	}

}

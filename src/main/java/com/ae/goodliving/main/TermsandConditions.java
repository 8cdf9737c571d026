/*
 * Shows the terms screen with an HTML-formatted note and stores the user's answer in the public
 * static tcagreeflag before closing: agree sets 1 and disagree sets 0. onCreate calls initialize
 * before actionBarDetails, so the typeface exists before the title uses it. The action bar back
 * arrow closes the screen without touching the flag, so the flag keeps its previous value.
 */
package com.ae.goodliving.main;

import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

public class TermsandConditions extends Activity {
	DrawerLayout drawer;
	/**
	 * Static, so the answer stays readable after this activity finishes; it starts at 0 and only
	 * the two buttons change it.
	 */
	public static int tcagreeflag = 0;
	Typeface font;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.termsandcondi);
		// Must run first because it loads the font that actionBarDetails applies to the title.
		initialize();
		actionBarDetails();
	}

	private void initialize() {
		try {
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			Button agree = (Button) findViewById(R.id.agree);
			agree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					tcagreeflag = 1;
					finish();
				}
			});

			TextView textnote = (TextView) findViewById(R.id.note);
			// Html.fromHtml renders the b tag, so "NOTE:" appears bold ahead of the plain text.
			textnote.setText(Html
					.fromHtml("<b>NOTE: </b> The offers under the Good Living program is subject to the arrangement with partner/participating outlets, which may under go changes/cancellation/amendment at anytime."));

			Button disagree = (Button) findViewById(R.id.disagree);
			disagree.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Reset to 0 explicitly, so an earlier agreement is withdrawn rather than left
					// at 1.
					tcagreeflag = 0;
					finish();
				}
			});
		} catch (Exception e) {

		}
	}

	/**
	 * Sets up the custom action bar: the right icon is hidden, the left icon finishes the activity
	 * without changing tcagreeflag, and the header shows the title.
	 */
	@SuppressLint("NewApi")
	private void actionBarDetails() {
		ActionBar actionBar = getActionBar();
		actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View mCustomView = getLayoutInflater().inflate(R.layout.action_bar,
				null);

		ImageView right_img = (ImageView) mCustomView
				.findViewById(R.id.right_image);
		right_img.setVisibility(View.INVISIBLE);

		ImageView imageView = (ImageView) mCustomView
				.findViewById(R.id.left_img);
		imageView.setBackgroundResource(R.drawable.back);
		imageView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.action_bar_header);
		mTitleTextView.setText("Terms and Conditions");
		mTitleTextView.setTypeface(font);
		actionBar.setCustomView(mCustomView);
	}

}

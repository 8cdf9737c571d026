/*
 * Shows the payment-mode screen, where the only behaviour is a checkbox that swaps its drawable
 * between check_p when ticked and check_n when not. It sits under a custom action bar titled
 * "Select Payment Mode" whose back icon finishes the activity and whose right icon is hidden.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;
import android.widget.TextView;

public class PaymentDetails extends Activity {
	Typeface font;
	CheckBox check;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paymentoption);
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		// The font is loaded first because actionBarDetails applies it to the title.
		actionBarDetails();
		initialize();
	}

	private void initialize() {
		check = (CheckBox) findViewById(R.id.checkpay);
		check.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				if (isChecked) {
					// The drawable changes only when the box is toggled, so it keeps the layout's
					// look until the first change.
					check.setButtonDrawable(R.drawable.check_p);
				} else {
					check.setButtonDrawable(R.drawable.check_n);
				}
			}
		});
	}

	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView right = (ImageView) addView.findViewById(R.id.right_image);
		right.setVisibility(View.INVISIBLE);

		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setText("Select Payment Mode");
		actionBarText.setTypeface(font);
		getActionBar().setCustomView(addView);

	}
}

/*
 * Lists the areas of the emirate passed in the "selectedemirate" extra, read from the
 * Locations.csv asset. onCreate loads the font and action bar, then Location() fills areagetter
 * before the adapter is built from it, so the list is complete when it is first shown. Failures in
 * onCreate or Location() are swallowed, which leaves a blank or partial list.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.FilterGetter;
import com.ae.goodliving.main.adpater.Adpter_Prefernces_Area;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class PrefernceLocationActivity extends Activity {
	Typeface font;
	ArrayList<FilterGetter> areagetter = new ArrayList<FilterGetter>();
	Adpter_Prefernces_Area areaAdapter;
	SharedPreferences preferences;
	Editor editor;
	String emirate, selectedemirate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prefernce_loaction);
		try {

			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			actionBarDetails();

			selectedemirate = getIntent().getStringExtra("selectedemirate");
			ListView lis = (ListView) findViewById(R.id.listfilter);

			preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
			emirate = preferences.getString("prefemirate", "");
			lis.setAdapter(null);

			// This has to run before the adapter is created, because the adapter is handed
			// areagetter.
			Location();
			areaAdapter = new Adpter_Prefernces_Area(
					PrefernceLocationActivity.this, areagetter);
			lis.setAdapter(areaAdapter);

		} catch (Exception e) {
		}
	}

	/**
	 * Keeps every CSV line that contains the selected emirate text anywhere in it, not just in one
	 * column. The second comma-separated field, with double quotes removed, becomes an area name
	 * of type "area".
	 */
	public void Location() {

		try {
			InputStream is = null;
			try {
				is = getResources().getAssets().open("Locations.csv");
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(is));

				areagetter.clear();

				String line = null;
				while ((line = reader.readLine()) != null) {
					// If the extra is missing, contains(null) throws on the first line and the
					// list stays empty.
					if (line.contains(selectedemirate)) {
						String[] elements = line.split(",");
						FilterGetter fg = new FilterGetter();
						// Example: the line a,"Area A",b yields Area A. A matching line with no
						// comma throws; the outer catch swallows it, and reading stops with the
						// areas found so far.
						elements[1] = elements[1].replace("\"", "");

						fg.setname(elements[1]);
						fg.settype("area");

						areagetter.add(fg);
					}
				}
			} catch (IOException e) {
			} finally {
				try {
					// If the asset could not be opened, is is null and this call throws; the outer
					// catch absorbs it.
					is.close();
				} catch (IOException e) {
				}
			}

		} catch (Exception e) {

		}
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
		actionBarText.setTypeface(font);
		actionBarText.setText("Area");
		getActionBar().setCustomView(addView);

	}
}

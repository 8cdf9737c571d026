/*
 * Shows a filter screen where the user picks emirate, area, category and cuisine filters for a
 * listing, and shows each current choice as a comma-joined label or "All". The chosen values live
 * in three public static lists shared with the picker screens. They are saved to the "goodliving"
 * preferences as indexed keys plus a size count. onCreate resets the static flags and calls
 * initialize, which rebuilds the labels and click handlers; onResume calls initialize again after
 * each picker returns. The right action-bar button writes the lists back to preferences and
 * finishes the screen.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashSet;

public class Filter_Activitynew  extends Activity {

	Spinner emiratesspin, storenamespin, areaspin, catespin, subcatsspin;
	DrawerLayout drawer;
	/**
	 * Set true only when the emirate picker is opened, so that on return initialize compares the
	 * stored emirate with textemat and resets the saved area count if they differ.
	 */
	public static boolean resumflag = false;
	RelativeLayout emirellay, themerellay, catrellay, arearellay, cuisine;
	/**
	 * Stored emirate as it was before the emirate picker opened; initialize uses it as the
	 * baseline for detecting an emirate change.
	 */
	public static String textemat;
	TextView textView_catspi;
	/**
	 * Chooses how initialize fills the labels: true reloads them from preferences, false rebuilds
	 * them from the static lists for whichever of flagarea, flagcat or flagcusin is set.
	 */
	public static boolean flag1;
	/**
	 * Each picker click handler sets exactly one of flagarea, flagcat and flagcusin to true, so in
	 * the flag1-false path only the label for the list just edited is refreshed.
	 */
	public static boolean flagarea = false;
	/**
	 * When 1, onResume zeroes the saved area count and empties the area list before initialize
	 * runs, so the area label shows "All".
	 */
	public static int flag;
	public static boolean flagcat = false;
	public static boolean flagcusin = false;
	/**
	 * Set to 2 when the right action-bar button saves the filters.
	 */
	public static int submitflag = 1;
	/**
	 * Saved as "area_filter"+index strings with the count in "size_area_filter"; the category and
	 * cuisine lists follow the same scheme with "cat_filter" and "cusin_filter".
	 */
	public static ArrayList<String> seletcedArea_pref_area = new ArrayList<String>();
	public static ArrayList<String> seletcedArea_pref_cusin = new ArrayList<String>();
	public static ArrayList<String> seletcedArea_pref_cat = new ArrayList<String>();
	Typeface font;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// These flags are static and outlive any one instance, so each new screen starts from a
		// known state.
		resumflag = false;
		flag1 = true;
		flagarea = false;
		flagcat = false;
		flagcusin = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_spinner1);
		try{
			SharedPreferences prefs = getSharedPreferences(
					"goodliving", MODE_PRIVATE);
		flag = 0;
		prefs.getString("uid", "");
		prefs.getString("theme", "");
		textemat = prefs.getString("emirate", null);
		// Must run before actionBarDetails, because initialize sets font and nameoflist, which the
		// action bar code reads.
		initialize();

		actionBarDetails();
		

		textView_catspi = (TextView) findViewById(R.id.spinnercats);
		String theme = prefs.getString("theme", null);
		// With no stored theme the label falls back to "Casual Dining".
		if (theme == null) {
			textView_catspi.setText("Casual Dining");
		} else {
			textView_catspi.setText(theme);
		}
		// Empties the cuisine list that initialize has just filled; the label keeps its text, and
		// the list is refilled from preferences when onResume calls initialize with flag1 still
		// true.
		seletcedArea_pref_cusin.clear();
	}catch(Exception e){}
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(), "FLURRY_API_KEY");
		FlurryAgent.onPageView();
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	@Override
	protected void onResume() {
		super.	onResume();
		try{
			// Clearing both the stored count and the in-memory list keeps them in step, since the
			// flag1 branch of initialize reads the count and merges into the list.
			if (flag == 1) {
				Log.e("aaa", "inn");
				SharedPreferences prefs = getSharedPreferences(
						"goodliving", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putInt("size_area_filter", 0);
				editor.commit();
				seletcedArea_pref_area.clear();
			}
		
		// onResume also follows onCreate, so initialize runs twice on first launch; the HashSet
		// merge below stops the second run from doubling the lists.
		initialize();
		SharedPreferences prefs = getSharedPreferences(
				"goodliving", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String theme = prefs.getString("theme", "");
		// Copying the current theme into theme1 lets the next initialize tell whether the theme
		// changed between visits.
		editor.putString("theme1", theme);
		editor.commit();
	}catch(Exception e){}
	}


	private void initialize() {
		try {
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			// nameoflist comes from the "name" intent extra; actionBarDetails uses it for the
			// header colour and passes it on from both buttons.
			nameoflist = getIntent().getStringExtra("name");
							
			emirellay = (RelativeLayout) findViewById(R.id.emirellay);
			themerellay = (RelativeLayout) findViewById(R.id.themerellay);
			catrellay = (RelativeLayout) findViewById(R.id.catrellay);
			arearellay = (RelativeLayout) findViewById(R.id.arearellay);
			cuisine = (RelativeLayout) findViewById(R.id.cuisinerellay);
			final TextView emitext = (TextView) findViewById(R.id.emitext);
			final TextView cusintext = (TextView) findViewById(R.id.cuisinetext);
			TextView spinnerarea = (TextView) findViewById(R.id.spinnerarea);
			SharedPreferences prefs = getSharedPreferences(
					"goodliving", MODE_PRIVATE);
			
			final String emirate = prefs.getString("emirate", null);
			prefs.getString("categories",null);
			final TextView spinnercatssub = (TextView) findViewById(R.id.spinnercatssub);

			
			prefs.getString("area", null);
		
		final String theme = prefs.getString("theme", "");
		String theme1 = prefs.getString("theme1", "");
		    Log.e("theme",theme1+"/"+theme);
		// Theme changed since the last visit: reset category and cuisine filters
		if (!theme1.equals(theme)&&!theme1.equals("")) {
			String value = "All";
			cusintext.setText(value);
			spinnercatssub.setText(value);
			seletcedArea_pref_cusin.clear();
			seletcedArea_pref_cat.clear();
			SharedPreferences.Editor editor = prefs.edit();
			// Writing zero counts makes the preference-reading branch below show "All" for
			// category and cuisine as well.
			editor.putInt("size_cat_filter", seletcedArea_pref_cat.size());
			editor.putInt("size_cusin_filter", seletcedArea_pref_cusin.size());
			editor.commit();
		}
		// The match ignores case, so "casual dining" also shows the cuisine row; every other theme
		// hides it.
		if (theme.equalsIgnoreCase("Casual Dining")
				|| theme.equalsIgnoreCase("Fine Dining")) {
			cuisine.setVisibility(View.VISIBLE);
		} else {
			cuisine.setVisibility(View.GONE);
		}
		String areastr1 = "";
		String categorystr = "";
		
		SharedPreferences.Editor editor = prefs.edit();
		// Runs only after the emirate picker was opened, meaning resumflag is true, and only if
		// textemat is non-null; a different emirate zeroes the saved area count, so areas chosen
		// for the old emirate are not reloaded.
		if(resumflag && textemat!=null){
			if(!textemat.equals(emirate)){
				editor.putInt("size_area_filter", 0);
				editor.commit();
			}}
		if(flag1){
			int size = prefs.getInt("size_area_filter", 0);
			Log.e("size_pref", size + "");
		
		if (size == 0) {
			String value = "All";
			spinnerarea.setText(value);
		}
		// Builds the label with a trailing comma, e.g. two saved areas "A" and "B" give "A,B,".
		for (int j = 0; j < size; j++) {
			areastr1 += "" + prefs.getString("area_filter" + j, "") + ",";
			
		}
		if (size > 0) {
			ArrayList<String> seletcedArea1 = new ArrayList<String>();
			for (int j = 0; j < size; j++) {
				String value = prefs.getString("area_filter" + j, "");
				seletcedArea1.add(value);
			}
		
			// Merges the saved values into the static list, then de-duplicates through a HashSet.
			// With [A,B] already present and [A,B] saved, the merge gives four entries and the set
			// reduces them to two, in no guaranteed order.
			seletcedArea_pref_area.addAll(seletcedArea1);
			HashSet hs = new HashSet();
			hs.addAll(seletcedArea_pref_area);
			seletcedArea_pref_area.clear();
			seletcedArea_pref_area.addAll(hs);
			// size > 0 guarantees at least one comma, so cutting the last character is in range:
			// "A,B," becomes "A,B".
			areastr1 = areastr1.substring(0, areastr1.length() - 1);
			spinnerarea.setText(areastr1);
		}
		int sizecat = prefs.getInt("size_cat_filter", 0);
		
		// Unlike the area branch, a zero category count also empties the in-memory category list.
		if (sizecat == 0) {
			String values = "All";
			spinnercatssub.setText(values);
			seletcedArea_pref_cat.clear();
		}
		Log.e("size_pref", size + "");
		for (int j = 0; j < sizecat; j++) {
			categorystr += "" + prefs.getString("cat_filter" + j, "") + ",";
		}
		
		if (sizecat > 0) {
			ArrayList<String> seletcedArea1 = new ArrayList<String>();
			seletcedArea1.clear();
			for (int j = 0; j < sizecat; j++) {
				String values = prefs.getString("cat_filter" + j, "");
				seletcedArea1.add(values);
			}
		
			seletcedArea_pref_cat.addAll(seletcedArea1);
			HashSet hs = new HashSet();
			hs.addAll(seletcedArea_pref_cat);
			seletcedArea_pref_cat.clear();
			seletcedArea_pref_cat.addAll(hs);
			categorystr = categorystr.substring(0, categorystr.length() - 1);
			spinnercatssub.setText(categorystr);
		}
		int sizecusin = prefs.getInt("size_cusin_filter", 0);
		
		if (sizecusin == 0) {
			String value = "All";
			cusintext.setText(value);
		}
		String cuisinestr = "";
		for (int j = 0; j < sizecusin; j++) {
			cuisinestr += "" + prefs.getString("cusin_filter" + j, "") + ",";
		}
		
		
		if (sizecusin > 0) {
			ArrayList<String> seletcedArea1 = new ArrayList<String>();
			for (int j = 0; j < sizecusin; j++) {
				String value = prefs.getString("cusin_filter"+ j, "");
				seletcedArea1.add(value);
			}
		
			seletcedArea_pref_cusin.addAll(seletcedArea1);
			HashSet hs = new HashSet();
			hs.addAll(seletcedArea_pref_cusin);
			seletcedArea_pref_cusin.clear();
			seletcedArea_pref_cusin.addAll(hs);
			cuisinestr = cuisinestr.substring(0, cuisinestr.length() - 1);
			cusintext.setText(cuisinestr);
		}
		}
		else{

			// This path never reads preferences; the label is rebuilt only from the static list
			// the picker edited, and an empty list shows "All".
			if (flagarea) {
				int size = seletcedArea_pref_area.size();
				Log.e("size_pref", size + "");
				if (size == 0) {
					String value = "All";
					spinnerarea.setText(value);
				}
				for (int j = 0; j < size; j++) {
					areastr1 += "" + seletcedArea_pref_area.get(j) + ",";
				}
				if (size > 0) {
					areastr1 = areastr1.substring(0, areastr1.length() - 1);
					spinnerarea.setText(areastr1);
				}
			}
			if (flagcat) {
				int sizecat = seletcedArea_pref_cat.size();
				if (sizecat == 0) {
					String value = "All";
					spinnercatssub.setText(value);
				}
				
				for (int j = 0; j < sizecat; j++) {
					categorystr += "" + seletcedArea_pref_cat.get(j) + "," ;
				}
				if (sizecat > 0) {
					categorystr = categorystr.substring(0, categorystr.length() - 1);
					spinnercatssub.setText(categorystr);
				}
			}
		
			if (flagcusin) {
				int sizecusin = seletcedArea_pref_cusin.size();
				if (sizecusin == 0) {
					String value = "All";
					cusintext.setText(value);
				}
				String	cuisinestr = "";
				for (int j = 0; j < sizecusin; j++) {
					cuisinestr += "" + seletcedArea_pref_cusin.get(j) + ",";
				}
				
			
				if (sizecusin > 0) {
					cuisinestr = cuisinestr.substring(0,cuisinestr.length() - 1);
					cusintext.setText(cuisinestr);
				}
			}
		}
		// With no stored emirate the label shows "Dubai", and the pickers receive that label text
		// as their "emirate" extra.
		if (emirate == null) {
			emitext.setText("Dubai");
		} else {
			emitext.setText(emirate);
		}
		emirellay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// Remembering the emirate stored at this moment in textemat lets initialize, on
				// return, detect that the picker changed it.
				resumflag = true;
				Intent intent = new Intent(Filter_Activitynew.this,
						Choose_Emirate.class);
				intent.putExtra("name", "Emirate");
				intent.putExtra("theme",textView_catspi.getText().toString());
				textemat = emirate;
				Filter_Activitynew.this.startActivity(intent);

			}
		});
		themerellay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
			}
		});
		// Each picker receives the current emirate and theme label texts, plus a "name" extra that
		// tells it which list to edit.
		catrellay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				flagcat = true;
				flagarea = false;
				flagcusin = false;
				Intent intent = new Intent(Filter_Activitynew.this,
						FilterActivityDetails.class);
				intent.putExtra("name", "Category");
				intent.putExtra("emirate", emitext.getText().toString());
				intent.putExtra("theme",textView_catspi.getText().toString());
				Filter_Activitynew.this.startActivity(intent);

			}
		});
		arearellay.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				// The area and cuisine handlers clear resumflag but the category handler leaves it
				// alone, so an earlier emirate visit can still trigger the area reset after a
				// category edit.
				resumflag = false;
				flagarea = true;
				flagcat = false;
				flagcusin = false;
				Intent intent = new Intent(Filter_Activitynew.this,
						FilterActivityDetails.class);
				intent.putExtra("name", "Area");
				intent.putExtra("emirate", emitext.getText().toString());
				intent.putExtra("theme",textView_catspi.getText().toString());
				Filter_Activitynew.this.startActivity(intent);
			}
		});
		cuisine.setOnClickListener(new View.OnClickListener() {

			public void onClick(View view) {
				resumflag = false;
				flagcusin = true;
				flagarea = false;
				flagcat = false;
				Intent intent = new Intent(Filter_Activitynew.this,
						FilterActivityDetails.class);
				intent.putExtra("name", "Cuisine");
				intent.putExtra("emirate", emitext.getText().toString());
				intent.putExtra("theme",textView_catspi.getText().toString());
				Filter_Activitynew.this.startActivity(intent);
			}
		});
		ArrayList<String> emiarr = new ArrayList<String>();
		emiarr.add("Abu Dhabi");
		emiarr.add("Dubai");
		emiarr.add("Northern Emirates");
		emiarr.add("Sharjah");
		
		
		ArrayList<String> emicat = new ArrayList<String>();
		emicat.add("Alternate fitness");
		emicat.add("Apparel");
		emicat.add("Bars & Nightclubs");
		emicat.add("Beauty Products");
		emicat.add("Book & Stationery");
		emicat.add("Cafes");
		emicat.add("Sports");
		
		ArrayList<String> emisubcat = new ArrayList<String>();
		emisubcat.add("Tools & Equipment");
		emisubcat.add("Apparel");
		emisubcat.add("Bars & Nightclubs");
		emisubcat.add("Beauty Products");
		emisubcat.add("Books & Stationery");
		emisubcat.add("Cafes");
		emisubcat.add("Sports");
		
		ArrayList<String> emistorename = new ArrayList<String>();
		emistorename.add("Juke Box");
		emistorename.add("Apparel");
		emistorename.add("Bars & Nightclubs");
		emistorename.add("Beauty Products");
		emistorename.add("Books & Stationery");
		emistorename.add("Cafes");
		emistorename.add("Sports");
		
		
		ArrayList<String> area = new ArrayList<String>();
		area.add("2nd December St. Dubai");
		area.add("ABD coup Society");
		area.add("Abu Dhabi Mall");
		area.add("Abu Dhabi other");
		area.add("AI Raha Mall");
	
		
		}catch(Exception e){}
		
	
	}

	
	
	/**
	 * Builds the custom action bar, whose right button saves the filters and whose left button
	 * leaves without saving; it relies on font and nameoflist already set by initialize.
	 */
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		final View cView = getLayoutInflater().inflate(R.layout.action_bar1,
				null);
		TextView actionBarText = (TextView) cView
				.findViewById(R.id.action_bar_headerfil);
		TextView rightButton = (TextView) cView
				.findViewById(R.id.right_imagefil);
		TextView leftButton = (TextView) cView
				.findViewById(R.id.left_imgfil);
		rightButton.setTypeface(font);
		leftButton.setTypeface(font);
		SharedPreferences prefs = getSharedPreferences(
				"goodliving", MODE_PRIVATE);
		// One editor is captured by the save handler and committed after each list group.
		final SharedPreferences.Editor editor = prefs.edit();

		rightButton.setOnClickListener(new View.OnClickListener() {

			// Old indexed keys beyond a new, smaller count are left in place, but readers only
			// read indices below the stored count, so they are ignored. Example: three saved
			// areas, then one selected, gives "size_area_filter" = 1, so only "area_filter0" is
			// read.
			public void onClick(View view) {
				submitflag = 2;
				
				for (int k = 0; k < seletcedArea_pref_area.size(); k++) {
					editor.putString("area_filter" + k, seletcedArea_pref_area.get(k));
				}
				editor.putInt("size_area_filter", seletcedArea_pref_area.size());
				editor.commit();
				for (int k = 0; k < seletcedArea_pref_cat.size(); k++) {
					editor.putString("cat_filter" + k, seletcedArea_pref_cat.get(k));
				}
				editor.putInt("size_cat_filter", seletcedArea_pref_cat.size());
				editor.commit();
				
				Intent inte = new Intent(Filter_Activitynew.this.getApplicationContext(), AllDiningActivity.class);
				inte.putExtra("name", nameoflist);
				for (int k = 0; k < seletcedArea_pref_cusin.size(); k++) {
					editor.putString("cusin_filter"
							+ k, seletcedArea_pref_cusin.get(k));
				}
				editor.putInt("size_cusin_filter",
						seletcedArea_pref_cusin.size());
				editor.commit();
				
				SharedPreferences prefs = getSharedPreferences(
						"goodliving", MODE_PRIVATE);
				String themenew = prefs.getString("theme", "");
				Tracker t = GoogleAnalytics.getInstance(getApplicationContext())
						.newTracker("UA-XXXXXXXX-X");
				t.setScreenName("Theme Listing - "+themenew+" - Filter");
				t.enableAdvertisingIdCollection(true);
				finish();
			

			}
		});
		leftButton.setOnClickListener(new View.OnClickListener() {

			// Nothing is written to preferences here, though edits to the static lists stay in
			// memory while the process lives.
			public void onClick(View view) {
				Intent inte = new Intent(Filter_Activitynew.this.getApplicationContext(), AllDiningActivity.class);
				inte.putExtra("name", nameoflist);

				finish();

			}
		});

		// Exact, case-sensitive matches pick the header colour; a name matching no case keeps the
		// layout's own background.
		if (nameoflist.equals("Casual")) {
			cView.setBackgroundColor(Color.parseColor("#ffd402"));
		}
		if (nameoflist.equals("Fine Dining")) {
			cView.setBackgroundColor(Color.parseColor("#f15923"));
		}

		if (nameoflist.equals("shopping")) {
			cView.setBackgroundColor(Color.parseColor("#ad1d59"));
		}
		if (nameoflist.equals("beauty")) {
			cView.setBackgroundColor(Color.parseColor("#d46cab"));
		}
		if (nameoflist.equals("chidren")) {
			cView.setBackgroundColor(Color.parseColor("#00adee"));
		}
		if (nameoflist.equals("health")) {
			cView.setBackgroundColor(Color.parseColor("#6dc8bf"));
		}
		if (nameoflist.equals("services")) {
			cView.setBackgroundColor(Color.parseColor("#271e53"));
		}
		if (nameoflist.equals("home")) {
			cView.setBackgroundColor(Color.parseColor("#8dc63f"));
		}
		if (nameoflist.equals("adventure")) {
			cView.setBackgroundColor(Color.parseColor("#a34f25"));
		}
		actionBarText.setTypeface(font);
		actionBarText.setText("Filter");

		getActionBar().setCustomView(cView);
	}

	/**
	 * Filled from the launching intent in initialize; it stays null until initialize has run.
	 */
	String nameoflist;
	
	
}

/*
 * Filter screen for a theme listing. It shows the chosen emirate, theme, area, category and
 * cuisine, opens a chooser screen when a row is tapped, and on submit saves the selections and
 * opens a search screen. Selections live in three static lists that outlive any one instance; on
 * submit they are written to the "goodliving" preferences as indexed keys plus a count. onCreate
 * and every onResume call initialize, which rebuilds the row texts from preferences or from the
 * static lists, and then actionBarDetails, which uses the font that initialize loads. onResume
 * also stores the current theme as theme1home, so the next pass can tell whether the theme changed
 * and drop the category and cuisine choices.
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
import android.view.View.OnClickListener;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.HashSet;

public class Filter_ActivityHome extends Activity {
	/**
	 * Records which chooser row was opened last. Each row click handler sets exactly one of these
	 * three to true, and initialize reads them when flag1 is false so that only that row is
	 * refreshed from its static list.
	 */
	public static boolean flagarea;
	public static boolean flagcat;
	public static boolean flagcusin;
	/**
	 * Set when the emirate chooser is opened. On the next initialize it causes the saved emirate
	 * to be compared with textemat.
	 */
	public static boolean resumflag;
	RelativeLayout emirellay, arearellay, catrellay, themerellay, cuisine;
	/**
	 * submitflag is set to 2 when the filter is submitted. flag_theme is zeroed in onCreate; when
	 * it is 1, onResume clears the category and cuisine selections.
	 */
	public static int submitflag = 1, flag_theme;
	String nameoflist;
	Spinner emiratesspin, catespin, subcatsspin, storenamespin, areaspin;
	TextView textView_catspi;
	/**
	 * When 1, onResume clears the area selection and its stored count before the rows are rebuilt.
	 */
	public static int flag;
	Typeface font;
	/**
	 * Selected areas, categories and cuisines. Because they are static they keep their contents
	 * across activity instances, so they are deduplicated after each reload. The submit button
	 * persists each one as keys such as area_filter_Home0, area_filter_Home1 plus a size key.
	 */
	public static ArrayList<String> seletcedArea_pref_area = new ArrayList<String>();
	public static ArrayList<String> seletcedArea_pref_cusin = new ArrayList<String>();
	public static ArrayList<String> seletcedArea_pref_cat = new ArrayList<String>();
	/**
	 * Chooses the source for initialize's row texts: true reads the stored lists from preferences,
	 * false reads the static list of the flagged row. onCreate sets it to true.
	 */
	public static boolean flag1;
	/**
	 * Emirate as it stood when the emirate chooser was opened. It starts with the saved emirate in
	 * onCreate.
	 */
	public static String textemat;
	DrawerLayout drawer;

	/**
	 * Resets the shared flags before building the views, so chooser state from an earlier screen
	 * does not affect this one.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		resumflag = false;
		flag1 = true;
		flagarea = false;
		flagcat = false;
		flagcusin = false;
		super.onCreate(savedInstanceState);
		setContentView(R.layout.filter_home);
		try {
			getSharedPreferences("goodliving", MODE_PRIVATE);

			SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
			// Zeroing these keeps the onResume that follows from clearing the selections loaded
			// here.
			flag = 0;
			flag_theme = 0;
			String uid = pref.getString("uid", "");
			textemat = pref.getString("emirate", null);
			
			initialize();
			actionBarDetails();
			
			textView_catspi = (TextView) findViewById(R.id.spinnercats);
			String temdetails = pref.getString("themehome", null);
			// With no theme saved, Casual Dining is shown and the cuisine row is made visible,
			// matching the dining-theme rule in initialize.
			if (temdetails == null) {
				textView_catspi.setText("Casual Dining");
				cuisine.setVisibility(View.VISIBLE);
			} else {
				textView_catspi.setText(temdetails);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Opens an analytics session that onEndSession in onStop closes, and logs one page view
		// per start.
		FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");

		FlurryAgent.onPageView();

	}
	@Override
	protected void onStop() {

		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}
	/**
	 * Runs after onCreate and again each time a chooser or search screen started from here
	 * returns, so returned selections appear here.
	 */
	protected void onResume() {
		super.onResume();
		try {
			// Drops the area choices in memory and in preferences by zeroing the count. The
			// indexed keys stay, but initialize reads only up to the count.
			if (flag == 1) {
				Log.e("aaa", "inn");
				SharedPreferences prefs = getSharedPreferences("goodliving", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();

				editor.putInt("size_area_filter_Home", 0);
				editor.commit();
				seletcedArea_pref_area.clear();
			}
			// Same reset as above, for the category and cuisine lists.
			if (flag_theme == 1) {
				Log.e("aaa", "inn");
				SharedPreferences prefs = getSharedPreferences("goodliving", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();

				editor.putInt("size_cat_filter_home", 0);
				editor.putInt("size_cusin_filter_Home", 0);
				editor.commit();
				seletcedArea_pref_cat.clear();
				seletcedArea_pref_cusin.clear();
			}

			// initialize runs before theme1home is rewritten below, so it still sees the previous
			// theme and can reset category and cuisine if the theme changed. Click listeners are
			// attached again on each resume.
			initialize();
			actionBarDetails();

			SharedPreferences prefs = getSharedPreferences("goodliving", MODE_PRIVATE);
			SharedPreferences.Editor editor = prefs.edit();
			// An empty or missing theme falls back to Casual Dining, both for the display and for
			// the saved values.
			String theme = prefs.getString("themehome", "");
			if (theme.equals("")) {
				textView_catspi.setText("Casual Dining");
			} else {
				textView_catspi.setText(theme);
			}
			// Making theme1home equal to themehome marks the current theme as seen. For example,
			// if Shopping is saved here and the theme screen later stores Children, the next
			// initialize finds the two keys different and resets the category and cuisine rows to
			// All.
			if (theme.length() == 0) {
				editor.putString("theme1home", "Casual Dining");
				editor.putString("themehome", "Casual Dining");
			} else {
				editor.putString("theme1home", theme);
				editor.putString("themehome", theme);
			}
			editor.commit();
		} catch (Exception e) {
		}

	}

	/**
	 * Finds the row views, loads the font used by actionBarDetails and fills each row's text. It
	 * then attaches click handlers that record which chooser opens and pass it the emirate and
	 * theme currently shown.
	 */
	private void initialize() {
		try {
			font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");

			emirellay = (RelativeLayout) findViewById(R.id.emirellay);
			themerellay = (RelativeLayout) findViewById(R.id.themerellay);
			catrellay = (RelativeLayout) findViewById(R.id.catrellay);
			arearellay = (RelativeLayout) findViewById(R.id.arearellay);
			cuisine = (RelativeLayout) findViewById(R.id.cuisinerellay);
			final TextView emitext = (TextView) findViewById(R.id.emitext);
			final TextView cusintext = (TextView) findViewById(R.id.cuisinetext);
			final TextView spinnerarea = (TextView) findViewById(R.id.spinnerarea);
			SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
			final String emirate = pref.getString("emirate", null);
			String category = pref.getString("categories", null);
			final TextView spinnercatssub = (TextView) findViewById(R.id.spinnercatssub);

			String area = pref.getString("area", null);
			String theme = pref.getString("themehome", "Casual Dining");
			String theme1 = pref.getString("theme1home", "");
			Log.e("theme", theme1 + "/" + theme);
			// Resets only when the keys differ and theme1home is non-empty. An empty theme1home
			// means no theme has been recorded yet, so nothing is reset.
			if (!theme1.equals(theme)) {
				if (!theme1.equals("")) {

					// theme changed: reset category and cuisine selections
					cusintext.setText("All");
					spinnercatssub.setText("All");

					seletcedArea_pref_cusin.clear();
					seletcedArea_pref_cat.clear();

					SharedPreferences.Editor editor = pref.edit();
					editor.putInt("size_cat_filter_home", seletcedArea_pref_cat.size());
					editor.putInt("size_cusin_filter_Home", seletcedArea_pref_cusin.size());
					editor.commit();

				}

			}
			// Cuisine applies only to the two dining themes. This comparison ignores case.
			if (theme.equalsIgnoreCase("Casual Dining") || theme.equalsIgnoreCase("Fine Dining")) {
				cuisine.setVisibility(View.VISIBLE);
			} else {
				cuisine.setVisibility(View.GONE);
			}
			String areastr = "",cuisinestr="",categorystr="";

			SharedPreferences.Editor editor = pref.edit();

			// After returning from the emirate chooser, a different saved emirate zeroes the
			// stored area count, so no stored areas are loaded below.
			if (resumflag) {
				if (textemat != null) {
					if (!textemat.equals(emirate)) {
						editor.putInt("size_area_filter_Home", 0);
						editor.commit();
					}
				}
			}

			// Reloads each row from preferences. The static lists may already hold entries from an
			// earlier pass, so the stored list is appended and then passed through a HashSet. For
			// example, list A,B plus stored A,B gives four items, which the set reduces to two. A
			// HashSet keeps no order, so the list order can differ from the text shown.
			if (flag1) {
				int size = pref.getInt("size_area_filter_Home", 0);

				
				Log.e("size_pref", size + "");
				if (size == 0) {
					spinnerarea.setText("All");
				}
				// Joins the names with a trailing comma, so A and B become "A,B,". The substring
				// below removes the last comma and runs only when size is above zero, so an empty
				// string is never cut.
				for (int j = 0; j < size; j++) {
					areastr = areastr + "" + pref.getString("area_filter_Home" + j, "") + ",";

				}
				if (size > 0) {

					ArrayList<String> seletcedArea1 = new ArrayList<String>();
					for (int p = 0; p < size; p++) {
						seletcedArea1.add(pref.getString("area_filter_Home" + p, ""));

					}

					seletcedArea_pref_area.addAll(seletcedArea1);
					HashSet hs = new HashSet();
					hs.addAll(seletcedArea_pref_area);
					seletcedArea_pref_area.clear();
					seletcedArea_pref_area.addAll(hs);

					areastr = areastr.substring(0, areastr.length() - 1);
					spinnerarea.setText(areastr);
				}

				// Same load, dedupe and join for categories. These keys use the lower-case "home"
				// suffix.
				int sizecat = pref.getInt("size_cat_filter_home", 0);
				Log.e("size_pref", size + "");
				if (sizecat == 0) {
					spinnercatssub.setText("All");
				}
				for (int j = 0; j < sizecat; j++) {
					categorystr = categorystr + "" + pref.getString("cat_filter_home" + j, "") + ",";

				}

				if (sizecat > 0) {

					ArrayList<String> seletcedArea1 = new ArrayList<String>();

					seletcedArea1.clear();
					for (int p = 0; p < sizecat; p++) {
						seletcedArea1.add(pref.getString("cat_filter_home" + p, ""));

					}

					seletcedArea_pref_cat.addAll(seletcedArea1);
					HashSet hs = new HashSet();
					hs.addAll(seletcedArea_pref_cat);
					seletcedArea_pref_cat.clear();
					seletcedArea_pref_cat.addAll(hs);

					categorystr = categorystr.substring(0, categorystr.length() - 1);
					spinnercatssub.setText(categorystr);
				}

				// Same load, dedupe and join for cuisines, using the capitalised "Home" suffix.
				// These key names must exactly match those written by the submit button.
				int sizecusin = pref.getInt("size_cusin_filter_Home", 0);

				
				if (sizecusin == 0) {

					cusintext.setText("All");
				}
				for (int j = 0; j < sizecusin; j++) {
					cuisinestr = cuisinestr + "" + pref.getString("cusin_filter_Home" + j, "") + ",";
					
				}
				if (sizecusin > 0) {

					ArrayList<String> seletcedArea1 = new ArrayList<String>();
					for (int p = 0; p < sizecusin; p++) {
						seletcedArea1.add(pref.getString("cusin_filter_Home" + p, ""));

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
				// Shows the static list as it is, with no preferences read and no dedupe. Only the
				// row flagged by the last click is refreshed; the other rows keep their current
				// text.
				if(flagarea){
					int size =seletcedArea_pref_area.size();
					Log.e("size_pref", size + "");
					if (size == 0) {
						spinnerarea.setText("All");
					}
					for (int j = 0; j < size; j++) {
						areastr = areastr + "" +seletcedArea_pref_area.get(j) + ",";

					}
					if (size > 0) {

						areastr = areastr.substring(0, areastr.length() - 1);
						spinnerarea.setText(areastr);
					}

				}
				if(flagcat){
					int size =seletcedArea_pref_cat.size();
					
					if (size == 0) {
						spinnercatssub.setText("All");
					}
					for (int j = 0; j < size; j++) {
						categorystr = categorystr + "" + seletcedArea_pref_cat.get(j) + ",";
						

					}

					if (size > 0) {									
						categorystr = categorystr.substring(0, categorystr.length() - 1);
						spinnercatssub.setText(categorystr);
					}

				
				}
				if(flagcusin){
					int size =seletcedArea_pref_cusin.size();
					
					if (size == 0) {

						cusintext.setText("All");
					}
					for (int j = 0; j < size; j++) {
						cuisinestr = cuisinestr + "" + seletcedArea_pref_cusin.get(j) + ",";
						
					}
					if (size > 0) {

						cuisinestr = cuisinestr.substring(0, cuisinestr.length() - 1);
						cusintext.setText(cuisinestr);
					}

				}
				
			}

			// With no emirate saved, Dubai is shown, and that text is what the chooser rows pass
			// on.
			if (emirate == null) {
				emitext.setText("Dubai");
			} else {
				emitext.setText(emirate);
			}
			emirellay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Keeping the emirate shown before the chooser opens lets initialize reset the
					// stored areas if a different emirate is picked.
					resumflag = true;
					Intent intent = new Intent(Filter_ActivityHome.this, Choose_Emirate_Home.class);
					intent.putExtra("name", "Emirate");
					textemat = emirate;
					startActivity(intent);

				}
			});
			themerellay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					Intent intent = new Intent(Filter_ActivityHome.this, Choose_Theme.class);
					intent.putExtra("name", "Theme");
					startActivity(intent);

				}
			});
			catrellay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// Marks category as the row to refresh on return, so a resume with flag1 false
					// rebuilds only this row's text.
					flagcat = true;
					flagarea=false;
					flagcusin=false;
					Intent intent = new Intent(Filter_ActivityHome.this, FilterActivityHomeDetails.class);
					intent.putExtra("name", "Category");
					// The chooser receives the emirate and theme as they appear on screen,
					// including the Dubai and Casual Dining defaults.
					intent.putExtra("emirate", emitext.getText().toString());
					intent.putExtra("theme", textView_catspi.getText().toString());
					startActivity(intent);
				}

			});
			arearellay.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resumflag = false;
					flagarea = true;
					flagcat = false;
					flagcusin = false;
					Intent intent = new Intent(Filter_ActivityHome.this, FilterActivityHomeDetails.class);
					intent.putExtra("name", "Area");
					intent.putExtra("emirate", emitext.getText().toString());
					intent.putExtra("theme", textView_catspi.getText().toString());
					startActivity(intent);
				}
			});
			cuisine.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					resumflag = false;
					flagcusin = true;
					flagarea = false;
					flagcat = false;
					Intent intent = new Intent(Filter_ActivityHome.this, FilterActivityHomeDetails.class);
					intent.putExtra("name", "Cuisine");
					intent.putExtra("emirate", emitext.getText().toString());
					intent.putExtra("theme", textView_catspi.getText().toString());
					startActivity(intent);

				}
			});

		} catch (Exception e) {
		}

	}

	/**
	 * Inflates a custom action bar titled Filter, with a right button that submits and a left
	 * button that closes, and colours it by theme. The font field must already be loaded by
	 * initialize.
	 */
	private void actionBarDetails() {

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View v1 = getLayoutInflater().inflate(R.layout.action_bar1, null);
		TextView title = (TextView) v1.findViewById(R.id.action_bar_headerfil);
		TextView rightImg = (TextView) v1.findViewById(R.id.right_imagefil);
		TextView leftImg = (TextView) v1.findViewById(R.id.left_imgfil);

		rightImg.setTypeface(font);
		leftImg.setTypeface(font);
		final SharedPreferences prefs = getSharedPreferences("goodliving", MODE_PRIVATE);

		// The submit handler uses this single editor for all writes, committing after each list.
		final SharedPreferences.Editor editor = prefs.edit();

		rightImg.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Writes the three lists in order as indexed keys plus a count. For example,
				// categories [C1, C2] become cat_filter_home0, cat_filter_home1 and size 2. Keys
				// left over from a longer earlier list remain but are never read, because reads
				// stop at the count.
				submitflag = 2;

				for (int i = 0; i < seletcedArea_pref_area.size(); i++) {

					editor.putString("area_filter_Home" + i, seletcedArea_pref_area.get(i));
				}
				editor.putInt("size_area_filter_Home", seletcedArea_pref_area.size());
				editor.commit();

				for (int i = 0; i < seletcedArea_pref_cat.size(); i++) {

					editor.putString("cat_filter_home" + i, seletcedArea_pref_cat.get(i));
				}
				Log.e("array_size", "" + seletcedArea_pref_cat.size());
				editor.putInt("size_cat_filter_home", seletcedArea_pref_cat.size());
				editor.commit();

				// The theme is read after the commits to choose the search screen. The two dining
				// themes go to SearchActivityDining and every other theme goes to
				// SearchActivityHome; this comparison is case-sensitive.
				String theme = prefs.getString("themehome", "");
				for (int i = 0; i < seletcedArea_pref_cusin.size(); i++) {

					editor.putString("cusin_filter_Home" + i, seletcedArea_pref_cusin.get(i));
				}
				editor.putInt("size_cusin_filter_Home", seletcedArea_pref_cusin.size());
				editor.commit();

				// finish only schedules this screen to close, so the search screen below is still
				// started.
				finish();
				if (theme.equals("Casual Dining") || theme.equals("Fine Dining")) {
					Intent inte = new Intent(getApplicationContext(), SearchActivityDining.class);

					startActivity(inte);
				} else {

					Intent inte = new Intent(getApplicationContext(), SearchActivityHome.class);

					startActivity(inte);
				}

				// Google Analytics
				Tracker tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXX-X");
				tracker.setScreenName("Theme Listing - " + theme + " - Filter");
				tracker.enableAdvertisingIdCollection(true);

			}
		});
		leftImg.setOnClickListener(new OnClickListener() {
			// Closes the filter without writing anything to preferences. The static lists keep
			// whatever was chosen.
			public void onClick(View v) {
				Intent inte = new Intent(getApplicationContext(), MainPageDetailActivity.class);

				inte.putExtra("name", nameoflist);
				finish();
			}
		});

		// A missing theme colours the bar as Casual Dining. A theme matching none of the names
		// below keeps the inflated layout's own background.
		String theme = prefs.getString("themehome", null);
		if (theme == null)
			theme = "Casual Dining";
		if (theme.equals("Casual Dining")) {
			v1.setBackgroundColor(Color.parseColor("#ffd402"));
		}
		if (theme.equals("Fine Dining")) {
			v1.setBackgroundColor(Color.parseColor("#f15923"));
		}
		if (theme.equals("Shopping")) {
			v1.setBackgroundColor(Color.parseColor("#ad1d59"));
		}
		if (theme.equals("Beauty and Wellness")) {
			v1.setBackgroundColor(Color.parseColor("#d46cab"));
		}
		if (theme.equals("Children")) {
			v1.setBackgroundColor(Color.parseColor("#00adee"));
		}
		if (theme.equals("Health and Fitness")) {
			v1.setBackgroundColor(Color.parseColor("#6dc8bf"));
		}
		if (theme.equals("Services")) {
			v1.setBackgroundColor(Color.parseColor("#271e53"));
		}
		if (theme.equals("Home and Garden")) {
			v1.setBackgroundColor(Color.parseColor("#8dc63f"));
		}
		if (theme.equals("Adventure and Leisure")) {
			v1.setBackgroundColor(Color.parseColor("#a34f25"));
		}

		title.setTypeface(font);
		title.setText("Filter");

		getActionBar().setCustomView(v1);
	}

}

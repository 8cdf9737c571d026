/*
 * Shows and saves a user's preferences: one emirate picked from four tick rows, themes in a filter
 * list, areas chosen on PrefernceLocationActivity, and a push notification toggle. onCreate wires
 * the views and calls initialize to tick the emirate kept in the "goodliving" SharedPreferences.
 * When a network is up, it then runs getToPrefernce, which fetches the server's preferences and
 * rewrites the ticks, toggle, themes and areas. The Save button copies the current choices into
 * the same preferences and then runs AddToPrefernce, which sends them as path segments of a GET
 * request and shows the server's answer.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.ae.goodliving.main.adpater.Adpter_Filter;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyPreferences extends Activity {

	/**
	 * Both are set in initialize before any task runs. The load task's onPostExecute and the Save
	 * handler write through this one editor, so a failure in initialize before the editor is made
	 * leaves it null, and those writes end in their catch blocks.
	 */
	SharedPreferences preferences;
	SharedPreferences.Editor editor;

	private CrowdControl ccHttp;
	private CrowdControl ccHttps;

	String savedEmirate;
	Adpter_Filter filterAdapter;
	/**
	 * preferedemirate holds the emirate currently ticked, or an empty string when none is. Being
	 * static it outlives the activity, which is why onCreate resets it.
	 */
	public static String preferedemirate, preferedthemes;
	Typeface font;
	ProgressDialog dialog;
	DrawerLayout drawer;
	ToggleButton tognoti;

	public static String togglenoti = "off";

	private static final int CLIENT_ID = 4519;

	/**
	 * Area names chosen for the user. The load task refills it from the server, and Save stores
	 * its contents and AddToPrefernce sends them joined by commas.
	 */
	public static ArrayList<String> seletcedArea = new ArrayList<String>();
	public static ArrayList<String> seletcedtheme = new ArrayList<String>();
	private static final int TIMEOUT_MILLIS = 5000;
	ImageView tickfilter1, tickfilter2, tickfilter3, tickfilter4;

	/**
	 * Holds "1" or "0" for the server. It is set by the toggle listener and by the load task, and
	 * stays null until one of them runs.
	 */
	String notification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mypreferences);

		// ccHttp is the client whose session and data are used in AddToPrefernce and calllotame;
		// both clients take the same client id.
		ccHttp = new CrowdControl(MyPreferences.this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		preferedemirate = "";

		try {
			tognoti = (ToggleButton) findViewById(R.id.tognotifications);

			togglenoti = "off";
			// The toggle listener below writes through this instance, so the "notification" value
			// lives in the same "goodliving" file the rest of the screen uses.
			final SharedPreferences preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
			// Each change of state, whether by the user or by setChecked in the load task, stores
			// "on" or "off" and sets the matching "1" or "0" that the next save sends.
			tognoti.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {

						notification = "1";

						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("notification", "on");
						editor.commit();
					} else {

						notification = "0";
						SharedPreferences.Editor editor = preferences.edit();
						editor.putString("notification", "off");
						editor.commit();

					}
				}
			});

			// This one progress dialog is shared by both tasks, so it must exist before
			// getToPrefernce is started below.
			dialog = new ProgressDialog(this);

			font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
			actionBarDetails();

			// These nine labels are the rows of the theme list, in this order.
			ArrayList<String> filterNames = new ArrayList<String>();
			filterNames.add("Casual Dining");
			filterNames.add("Fine Dining");
			filterNames.add("Shopping");
			filterNames.add("Beauty & Wellness");
			filterNames.add("Health & Fitness");
			filterNames.add("Home & Garden");
			filterNames.add("Adventure & Leisure");
			filterNames.add("Children");
			filterNames.add("Services");
			// initialize must run before the load task starts, because it creates the editor and
			// finds the tick images that onPostExecute writes to.
			initialize();

			ListView lis = (ListView) findViewById(R.id.listfilter);
			lis.setAdapter(null);
			filterAdapter = new Adpter_Filter(MyPreferences.this, filterNames);
			lis.setAdapter(filterAdapter);

			// Asking the parent not to intercept keeps the gesture with the list so it can scroll;
			// returning false leaves the event to the list's own handling.
			lis.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					Log.e("", "in");
					v.getParent().requestDisallowInterceptTouchEvent(true);
					return false;
				}
			});



			TextView area = (TextView) findViewById(R.id.area);
			// The area screen gets an emirate to start from: the one ticked now, else the one
			// saved in preferences, else Dubai.
			area.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent inte = new Intent(getApplicationContext(), PrefernceLocationActivity.class);
					if ((preferedemirate != null && !preferedemirate.equals("")) == true) {
						inte.putExtra("selectedemirate", preferedemirate);
					}else if(savedEmirate != null && !savedEmirate.equals("")){
						inte.putExtra("selectedemirate",savedEmirate);
					}
					else{
						inte.putExtra("selectedemirate","Dubai");
					}
					startActivity(inte);
				}
			});
			// With no connection, checkInternetConnection shows its own dialog and the screen
			// keeps the locally saved values.
			if (checkInternetConnection()) {
				new getToPrefernce().execute();
			}

		} catch (Exception e) {
		}

	}

	/**
	 * Loads the user's stored preferences from the server. doInBackground fills the activity's
	 * emirate, theme, area and notification fields, and onPostExecute applies them to the views
	 * and to SharedPreferences on the UI thread.
	 */
	public class getToPrefernce extends AsyncTask<String, String, String> {

		private String responsemsg;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			try {
				String response, retstring;
				// These are the activity's fields, cleared so a failed request leaves empty
				// strings rather than values from an earlier load.
				emirate = "";
				theme = "";
				area = "";

				String uid = getSharedPreferences("goodliving", MODE_PRIVATE).getString("uid", null);
				response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link_user)
						+ "api_returnMyPreferences/" + uid).replace(" ", "%20");
				retstring = response.toString();
				Log.e("retstr", getResources().getString(R.string.url_link_user) + "returnMyPreferences/" + uid);

				retstring = retstring.replace("%20", " ");
				Log.e("prefernce", retstring);
				JSONArray ja = new JSONObject(retstring).getJSONArray("data");
				// Each entry overwrites the four values, so with several entries the last one wins
				// and with none they stay empty.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);

					emirate = jo.getString("Emirate");
					theme = jo.getString("Category");
					area = jo.getString("Area");
					notification = jo.getString("PushAllowed");
				}
			} catch (Exception ex) {
			}
			return null;

		}

		protected void onPostExecute(String sJson) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			try {

				Log.e("data", emirate + theme + area);

				preferedemirate = emirate;
				// All ticks are hidden first, so at most one, matching the server's emirate
				// exactly, ends up visible. An empty or unknown emirate leaves none ticked, even
				// if initialize had ticked the saved one.
				tickfilter1.setVisibility(View.INVISIBLE);
				tickfilter2.setVisibility(View.INVISIBLE);
				tickfilter3.setVisibility(View.INVISIBLE);
				tickfilter4.setVisibility(View.INVISIBLE);

				if (emirate.length() > 0) {
					if (emirate.equals("Abu Dhabi")) {
						tickfilter1.setVisibility(View.VISIBLE);
					}
					if (emirate.equals("Dubai")) {
						tickfilter2.setVisibility(View.VISIBLE);
					}
					if (emirate.equals("Northern Emirates")) {
						tickfilter3.setVisibility(View.VISIBLE);
					}
					if (emirate.equals("Sharjah")) {
						tickfilter4.setVisibility(View.VISIBLE);
					}
				}


				// setChecked calls the toggle listener only when the state changes. If
				// notification is still null here, equals throws and the catch skips every write
				// below.
				if (notification.equals("1")) {
					tognoti.setChecked(true);
				} else {
					tognoti.setChecked(false);
				}


				// Both keys get the server's themes: prefthemes is what a save sends, and
				// tempthemes is what Save copies into prefthemes. notifyDataSetChanged then
				// redraws the list.
				editor.putString("prefthemes", theme);
				editor.putString("tempthemes", theme);
				editor.commit();
				filterAdapter.notifyDataSetChanged();
				// The area string is split on commas into keys val0, val1 and so on with a count
				// in "size"; an empty area still gives one empty element, so "size" becomes 1.
				// They are committed so the area screen ticks them.
				String[] elements = area.split(",");
				// The shared static list is refilled with them too, so a save made after loading
				// sends the areas the screen shows.
				seletcedArea.clear();
				// Keys left from an earlier, longer list stay in place; readers stop at the count
				// in "size".
				for (int i = 0; i < elements.length; i++) {
					editor.putString("val" + i, elements[i]);
					seletcedArea.add(elements[i]);
				}
				editor.putInt("size", elements.length);
				editor.commit();
			} catch (Exception exc) {

			}

		}
	}

	/**
	 * Sends the current preferences to the server after adding them to the CrowdControl session,
	 * then shows either a thank-you dialog or the server's message.
	 */
	public class AddToPrefernce extends AsyncTask<String, String, String> {

		/**
		 * Stays null unless a reply entry was parsed; onPostExecute compares it with "1".
		 */
		private Object status;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				// The session is started first so calllotame's data goes into it. A failure in
				// calllotame is only printed, and the save goes on.
				ccHttp.startSession();
				try {
					calllotame();
				} catch (Exception ex1) {
					ex1.printStackTrace();
				}
				String arrayStr = "";
				preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
				// Replacing an empty target inserts "null" before every character and at the end,
				// so "Shopping" becomes "nullSnullh…null" and an empty value becomes "null". The
				// replace("null", "") below turns these back into "Shopping" and an empty string.
				String theme = preferences.getString("prefthemes", "").replace("", "null");
				// Areas are joined with commas and the trailing comma is cut, so ["A", "B"] gives
				// "A,B"; an empty list leaves an empty string.
				for (int i = 0; i < seletcedArea.size(); i++) {
					arrayStr += seletcedArea.get(i) + ",";

				}
				if (seletcedArea.size() > 0)
					arrayStr = arrayStr.substring(0, arrayStr.length() - 1);

				String uid = getSharedPreferences("goodliving", MODE_PRIVATE).getString("uid", null);
				String url, response, retstring;

				// A copy, so the screen's own choice is not turned into "null" below.
				String emirate = preferedemirate.replace("null", "");
				// Any "null" text is removed from each part. Each part still empty is then set to
				// the literal "null", so no path segment of the URL is empty.
				theme = theme.replace("null", "").replace("null,", "");
				arrayStr = arrayStr.replace("null", "");

				if (theme.length() == 0) {
					theme = "null";
				}
				if (arrayStr.length() == 0) {
					arrayStr = "null";
				}

				if (emirate.length() == 0) {
					emirate = "null";
				}

				// The fallback above means theme is never empty here, so charAt(0) is in range. A
				// leading comma is dropped, turning ",Shopping" into "Shopping".
				if (theme.charAt(0) == ',') {
					theme = theme.substring(1, theme.length());
				}

				// Segments go in the order uid, emirate, themes, areas, notification. Spaces
				// become %20 before the request, so "Abu Dhabi" is sent as "Abu%20Dhabi", and a
				// notification never set is appended as the text "null".
				String finalstr = getResources().getString(R.string.url_link_user) + "api_addPreferences/" + uid + "/"
						+ emirate + "/" + theme + "/" + arrayStr + "/" + notification;

				response = CustomHttpClient.executeHttpGet(finalstr.replace(" ", "%20"));
				retstring = response.toString();
				Log.e("dfghghhshgsg", finalstr);
				Log.e("retstr", retstring);
				JSONArray ja = new JSONObject(retstring).getJSONArray("data");
				// As in the load task, the last entry's status and message are the ones kept.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					status = jo.getString("status");
					resmessage = jo.getString("msg");
				}
			} catch (Exception ex) {
			}
			return null;

		}

		protected void onPostExecute(String sJson) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				// status stays null when the request or parsing fails; equals then throws,
				// the catch swallows it and no dialog is shown.
				if (status.equals("1")) {

					new AlertDialog.Builder(MyPreferences.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage(
									"Thank you for saving your preference. You can now look forward to saving on offers relevant to you!")
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();

								}
							}).show();

				} else {

					// Any status other than "1" shows the server's msg text.
					new AlertDialog.Builder(MyPreferences.this).setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message").setMessage(resmessage)
							.setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();

								}
							}).show();

				}
			} catch (Exception exc) {

			}

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	/**
	 * Message text from the last save reply, shown when the status is not "1".
	 */
	String resmessage;

	/**
	 * Finds the four emirate rows and their ticks, clears prefthemes, wires Save, ticks the saved
	 * emirate and makes the rows act as a single choice.
	 */
	private void initialize() {
		try {
			tickfilter1 = (ImageView) findViewById(R.id.tickfilter1);
			tickfilter2 = (ImageView) findViewById(R.id.tickfilter2);

			tickfilter3 = (ImageView) findViewById(R.id.tickfilter3);
			tickfilter4 = (ImageView) findViewById(R.id.tickfilter4);
			RelativeLayout rellay1 = (RelativeLayout) findViewById(R.id.filterreleach1);
			RelativeLayout rellay2 = (RelativeLayout) findViewById(R.id.filterreleach2);
			RelativeLayout rellay3 = (RelativeLayout) findViewById(R.id.filterreleach3);
			RelativeLayout rellay4 = (RelativeLayout) findViewById(R.id.filterreleach4);
			preferences = getSharedPreferences("goodliving", MODE_PRIVATE);
			editor = preferences.edit();
			// The "prefthemes" preference is cleared on each create; the load task writes the
			// server value back to it and to "tempthemes", and Save copies "tempthemes" into it.
			editor.putString("prefthemes", "");
			editor.commit();
			TextView save = (TextView) findViewById(R.id.save);
			// Writes the current emirate, themes and areas and commits them before starting
			// AddToPrefernce, because calllotame in that task reads them back from preferences.
			save.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {

					try {
						Log.e("fxgggsgf", "" + preferedemirate);
						// This local is not the savedEmirate field, so the area screen's fallback
						// still uses the saved emirate read in initialize.
						String themepref = preferences.getString("tempthemes", null);

						editor.putString("prefemirate", preferedemirate);
						editor.putString("prefthemes", themepref);
						// Areas use the keys val0, val1 and so on, with their count under "size",
						// the same layout the load task writes and calllotame reads.
						for (int i = 0; i < seletcedArea.size(); i++) {
							editor.putString("val" + i, seletcedArea.get(i));
						}
						editor.putInt("size", seletcedArea.size());
						Log.e("size_theme", "stdfj" + seletcedArea.size());

						Log.e("size_theme", "" + seletcedtheme.size());
						
						// Themes use a separate layout, val_theme0 and onward, with their count
						// under "size_theme".
						for (int i = 0; i < seletcedtheme.size(); i++) {
							
							editor.putString("val_theme" + i, seletcedtheme.get(i));
						}
						editor.putInt("size_theme", seletcedtheme.size());
						editor.commit();

						if (checkInternetConnection()) {
							new AddToPrefernce().execute();
						}

					} catch (Exception exc) {
					}

				}
			});

			// savedEmirate sets the first tick before
			// the server reply arrives and is the fallback sent to the area screen.
			savedEmirate = preferences.getString("prefemirate", null);
			Log.e("sgfdgtdygdsy", "  " + savedEmirate);

			// Only an exact match of one of the four names ticks a row. A null or other value
			// leaves the ticks as the layout set them.
			if (savedEmirate != null) {
				if (savedEmirate.equals("Abu Dhabi")) {
					tickfilter1.setVisibility(View.VISIBLE);
				}
				if (savedEmirate.equals("Dubai")) {
					tickfilter2.setVisibility(View.VISIBLE);
				}
				if (savedEmirate.equals("Northern Emirates")) {
					tickfilter3.setVisibility(View.VISIBLE);
				}
				if (savedEmirate.equals("Sharjah")) {
					tickfilter4.setVisibility(View.VISIBLE);
				}
			}

			// Tapping a ticked row unticks it and leaves preferedemirate empty. Tapping any other
			// row ticks it, stores its name and hides the other three, so at most one row is
			// ticked.
			rellay1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					preferedemirate = "";
					if (tickfilter1.getVisibility() == View.VISIBLE) {
						tickfilter1.setVisibility(View.INVISIBLE);
					} else {
						preferedemirate = "Abu Dhabi";
						tickfilter1.setVisibility(View.VISIBLE);
					}

					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);

				}
			});
			rellay2.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					preferedemirate = "";
					if (tickfilter2.getVisibility() == View.VISIBLE) {
						tickfilter2.setVisibility(View.INVISIBLE);
					} else {
						preferedemirate = "Dubai";
						tickfilter2.setVisibility(View.VISIBLE);
					}

					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);

				}
			});
			rellay3.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					preferedemirate = "";
					if (tickfilter3.getVisibility() == View.VISIBLE) {
						tickfilter3.setVisibility(View.INVISIBLE);
					} else {
						preferedemirate = "Northern Emirates";
						tickfilter3.setVisibility(View.VISIBLE);
					}

					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);

				}
			});
			// This row hides the other ticks before testing its own, which gives the same result
			// as the three rows above.
			rellay4.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					preferedemirate = "";
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					if (tickfilter4.getVisibility() == View.VISIBLE) {
						tickfilter4.setVisibility(View.INVISIBLE);
					} else {
						preferedemirate = "Sharjah";
						tickfilter4.setVisibility(View.VISIBLE);
					}

				}
			});

		} catch (Exception exc) {

		}
	}

	/**
	 * Replaces the action bar with the custom action_bar layout: the right image is hidden and the
	 * left image becomes a back button that finishes the activity. The title uses the font loaded
	 * in onCreate, so that font must be set before this call.
	 */
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		LayoutInflater mInflater = getLayoutInflater();
		View addView = mInflater.inflate(R.layout.action_bar, null);
		ImageView homeImg = (ImageView) addView.findViewById(R.id.right_image);
		homeImg.setVisibility(View.INVISIBLE);
		ImageView backImg = (ImageView) addView.findViewById(R.id.left_img);
		backImg.setBackgroundResource(R.drawable.back);
		backImg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyPreferences.this.finish();

			}
		});

		TextView actionBarText = (TextView) addView.findViewById(R.id.action_bar_header);
		actionBarText.setText("My Preferences");
		actionBarText.setTypeface(font);
		getActionBar().setCustomView(addView);
	}

	/**
	 * Filled by getToPrefernce on its background thread and read in its onPostExecute;
	 * AddToPrefernce uses locals of the same names instead.
	 */
	String emirate;
	String theme;
	String area;

	/**
	 * Reads the saved emirate, themes and areas back from preferences and adds them to ccHttp as
	 * "genp" entries, with the emirate also sent as dCity. The data is sent with bcp only when the
	 * client reports itself initialized, and a failure there is dropped.
	 */
	public void calllotame() throws Exception {

		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);

		String prefemic = preferences.getString("prefemirate", null);
		String prefthmc = preferences.getString("prefthemes", null);
		int j = preferences.getInt("size", 0);
		String area = "";

		// Areas are rebuilt from val0 up to the count in "size", joined by commas with the last
		// comma cut; a count of 0 gives an empty area.
		for (int i = 0; i < j; i++) {
			area += preferences.getString("val" + i, "") + ",";

		}

		if (area.length() > 0)
			area = area.substring(0, area.length() - 1);

		ccHttp.add("genp", "dPreferredThemes =" + prefthmc);
		ccHttp.add("genp", "dPreferredEmirate = " + prefemic);
		ccHttp.add("genp", "dPreferredArea = " + area);
		ccHttp.add("genp", "dCity = " + prefemic);

		if (ccHttp.isInitialized()) {
			try {
				ccHttp.bcp();
			} catch (Exception e) {

			}
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	// check for internet connection
	private boolean checkInternetConnection() {
		// Returns true only when the active network is available and connected and some WIFI or
		// MOBILE network is connected. The alert appears only when there is no connected active
		// network, so an active connection of another type returns false with no message.
		boolean connected = false;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		if (cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {

			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			if (haveConnectedWifi || haveConnectedMobile)
				connected = true;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again").setTitle("Info");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {

				}
			});
			AlertDialog alert = builder.create();
			alert.show();
		}
		return connected;
	}

}

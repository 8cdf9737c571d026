/*
 * Displays the stored subscription record and lets the user either start linking a subscription or
 * remove the linked one. onCreate reads the fields from the "goodliving" shared preferences. A
 * subbpcode that is missing or equal to the text "null" counts as no subscription: the values are
 * blanked and only the update button is shown, otherwise only remove is shown. Update sets the
 * static flagsubscrip to 1 and opens AuthenticationActivity. Remove checks connectivity and then
 * runs RemoveSubscription, which calls the server's removeSubscription endpoint. On status "1" it
 * writes "null" into every subscription preference and returns the screen to the no-subscription
 * state.
 */
package com.ae.goodliving.main;

import android.annotation.SuppressLint;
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
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class SubscriptionDetailsActivity extends Activity {
	TextView text_bpcode, text_email, text_mobile, text_status, text_sdate,
			text_edate, text_pcode, text_stype;
	/**
	 * Value views filled from preferences in onCreate; RemoveSubscription clears them after a
	 * successful removal.
	 */
	TextView edit_bpcode, edit_email, edit_mobile, edit_status, edit_sdate,
			edit_edate, edit_pcode, edit_stype;
	Button update, remove;
	ProgressDialog dialog;
	/**
	 * Static, so its value outlives this activity instance; in this class only the update button
	 * changes it, setting it to 1.
	 */
	public static int flagsubscrip = 0;
	String response;
	Typeface font;
	/**
	 * Results of the latest removal request, shared between doInBackground and onPostExecute:
	 * reply holds the last "status" and resmsg the last "msg".
	 */
	static String reply,resmsg ;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_subscriptiondetails);
		try {

			// Created once here and reused by RemoveSubscription to block the screen during the
			// request.
			dialog = new ProgressDialog(SubscriptionDetailsActivity.this);
			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");

			actionBarDetails();

			text_bpcode = (TextView) findViewById(R.id.text_bpcode);
			text_email = (TextView) findViewById(R.id.text_email);
			text_mobile = (TextView) findViewById(R.id.text_mobile);
			text_status = (TextView) findViewById(R.id.text_status);
			text_sdate = (TextView) findViewById(R.id.text_sdate);
			text_edate = (TextView) findViewById(R.id.text_edate);
			text_pcode = (TextView) findViewById(R.id.text_pcode);
			text_stype = (TextView) findViewById(R.id.text_stype);

			edit_bpcode = (TextView) findViewById(R.id.edit_bpcode);
			edit_email = (TextView) findViewById(R.id.edit_email);
			edit_mobile = (TextView) findViewById(R.id.edit_mobile);
			edit_status = (TextView) findViewById(R.id.edit_status);
			edit_sdate = (TextView) findViewById(R.id.edit_sdate);
			edit_edate = (TextView) findViewById(R.id.edit_edate);
			edit_pcode = (TextView) findViewById(R.id.edit_pcode);
			edit_stype = (TextView) findViewById(R.id.edit_stype);
			final SharedPreferences preferences = getSharedPreferences(
					"goodliving", 0);
			String uid = preferences.getString("subbpcode", null);

			// Removal stores the text "null" instead of deleting keys, so both a missing key and
			// "null" mean no linked subscription.
			if (uid != null && !uid.equals("null")) {
				edit_bpcode.setText(preferences.getString("subbpcode", ""));
				edit_email.setText(preferences.getString("subemail", ""));
				edit_mobile.setText(preferences.getString("submobile", ""));
				edit_status.setText(preferences.getString("substatus", ""));
				edit_sdate.setText(preferences.getString("substartdate", ""));
				edit_edate.setText(preferences.getString("subenddate", ""));
				edit_pcode.setText(preferences.getString("subprodcode", ""));
				edit_stype.setText(preferences.getString("subtype", ""));
			} else {
				edit_bpcode.setText("");
				edit_email.setText("");
				edit_mobile.setText("");
				edit_status.setText("");
				edit_sdate.setText("");
				edit_edate.setText("");
				edit_pcode.setText("");
				edit_stype.setText("");
			}
			remove = (Button) findViewById(R.id.remove);
			update = (Button) findViewById(R.id.update);
			// The same test with a default of "": a missing key yields "", so either "" or "null"
			// leaves only update visible.
			if (preferences.getString("subbpcode", "").equals("")
					|| preferences.getString("subbpcode", "").equals("null")) {
				update.setVisibility(View.VISIBLE);
				remove.setVisibility(View.GONE);
			} else {
				update.setVisibility(View.GONE);
				remove.setVisibility(View.VISIBLE);
			}
			update.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {

					// Preferences are checked again at click time, so the handler acts on the
					// current stored state rather than the state seen in onCreate.
					if (preferences.getString("subbpcode", null) == null
							|| preferences.getString("subbpcode", null).equals(
									"null")) {
						flagsubscrip = 1;
						Intent inte = new Intent(getApplicationContext(),
								AuthenticationActivity.class);
						SubscriptionDetailsActivity.this.startActivity(inte);
					}

				}
			});

			remove.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// When offline, checkInternetConnection shows its own dialog, so nothing more
					// is done here when it returns false.
					if (checkInternetConnection()) {
						new RemoveSubscription().execute();
					}
				}
			});

		} catch (Exception e) {

		}
	}

	/**
	 * Runs the removal GET on a background thread and updates the UI on the main thread. It takes
	 * no arguments and returns null; the outcome travels through the static reply and resmsg.
	 */
	public class RemoveSubscription extends AsyncTask<String, String, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// Not cancelable, so the back key cannot dismiss the dialog while the request runs.
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... arg0) {
			// These defaults stand if the request or the parsing throws: reply stays null and
			// onPostExecute shows the timeout message.
			reply = null;
			resmsg = "Connection time out. Please try again";
			try {
				final SharedPreferences preferences = getSharedPreferences(
						"goodliving", 0);
				String uid = preferences.getString("uid", null);
				// The path uses the stored uid, not subbpcode, and spaces in the whole URL are
				// encoded; for example, a uid "a b" is sent as "a%20b".
				response = CustomHttpClient
						.executeHttpGet((getResources().getString(
								R.string.url_link)
								+ "removeSubscription/" + uid).replace(" ",
								"%20"));
				String retstring = response.toString();
				Log.e("retstr", retstring);
				JSONObject jo = null;

				// Expects an object whose "data" array holds status/msg entries; each entry
				// overwrites the previous one, so the last entry decides. An empty array leaves
				// reply null and the timeout message in place.
				JSONArray ja = new JSONObject(retstring).getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {
					jo = (JSONObject) ja.get(i);
					reply = jo.getString("status");
					resmsg = jo.getString("msg");
				}

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String result) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			// Any status other than "1", including none at all, only shows the message and leaves
			// the preferences and screen unchanged.
			if (reply == null || !reply.equals("1")) {

				new AlertDialog.Builder(SubscriptionDetailsActivity.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage(resmsg)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();
			} else {

				final SharedPreferences preferences = getSharedPreferences(
						"goodliving", 0);
				SharedPreferences.Editor editor = preferences.edit();
				// Writes the literal "null" rather than removing keys, matching the checks in
				// onCreate and the update listener.
				editor.putString("subbpcode", "null");
				editor.putString("subemail", "null");
				editor.putString("submobile", "null");
				editor.putString("substartdate", "null");
				editor.putString("subenddate", "null");
				editor.putString("substatus", "null");
				editor.putString("subtype", "null");
				editor.putString("subprodcode", "null");
				// commit writes synchronously, so the cleared values are stored before the screen
				// is reset.
				editor.commit();

				edit_bpcode.setText("");
				edit_email.setText("");
				edit_mobile.setText("");
				edit_status.setText("");
				edit_sdate.setText("");
				edit_edate.setText("");
				edit_pcode.setText("");
				edit_stype.setText("");

				// Buttons swap back so the user can link a subscription again.
				update.setVisibility(View.VISIBLE);
				remove.setVisibility(View.GONE);

				new AlertDialog.Builder(SubscriptionDetailsActivity.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage(resmsg)
						.setPositiveButton("OK",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.cancel();
									}
								}).show();

			}

		}
	}

	/**
	 * Builds the custom action bar: the right icon is hidden, the left icon finishes the activity,
	 * and the title uses the font, which must already be loaded.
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
		mTitleTextView.setText("Subscription Details");
		mTitleTextView.setTypeface(font);
		actionBar.setCustomView(mCustomView);
	}

	/**
	 * Check Internet Connection
	 */
	private boolean checkInternetConnection() {
		// get Connectivity Manager object to check connection
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// Returns true only when the active network is available and connected and at least one
		// WIFI or MOBILE network reports connected. An active network of another type alone gives
		// false without any dialog.
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		boolean connected = false;
		// Check for network connections
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable()
				&& cm.getActiveNetworkInfo().isConnected()) {
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			if (haveConnectedWifi || haveConnectedMobile) {
				connected = true;
			}
		} else {
			// Only the no-active-network case shows this dialog; its OK button just closes it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
			builder.setTitle("Info");
			builder.setPositiveButton("OK",
					new DialogInterface.OnClickListener() {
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

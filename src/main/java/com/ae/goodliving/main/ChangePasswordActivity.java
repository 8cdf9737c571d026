/*
 * Lets the user change the account password. The form checks that all three fields are filled,
 * that the current entry matches the password stored in the "goodliving" preferences, and that the
 * new entry equals its confirmation. If all checks pass and a network is connected, it runs the
 * ChangePassword task. The task calls the server, parses the reply into static fields, and
 * onPostExecute either offers a retry, stores the new password, or shows the server's message.
 * setupUI gives the content and action bar views touch listeners that hide the keyboard.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.HideSoftKeyBoard;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChangePasswordActivity extends Activity {
	EditText editText_Cpassword, editText_Npassword, editText_cNpassword;
	Typeface font;
	/**
	 * Created in initialize and shared with the task, which shows it in onPreExecute and dismisses
	 * it in onPostExecute.
	 */
	ProgressDialog dialog;
	String  response;
	/**
	 * Static, so they keep the values parsed by the most recent task run; doInBackground writes
	 * them and onPostExecute reads them.
	 */
	static String responsemsg,reply;
	public static String uid;
	DrawerLayout drawer;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_password);
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		// actionBarDetails runs after the font is loaded because it sets the header typeface; it
		// also calls setupUI on the action bar view.
		actionBarDetails();
		setupUI(findViewById(R.id.main));
		initialize();
	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");

		GoogleAnalytics gaInstance = GoogleAnalytics
				.getInstance(getApplicationContext());
		Tracker gaTracker = gaInstance.newTracker("YOUR_GA_TRACKING_ID");
		gaTracker.setScreenName("Change Password");
		gaTracker.enableAdvertisingIdCollection(true);

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	private void initialize() {
		try {
			// The dialog exists before the click listener is attached, so no click can start the
			// task without it.
			dialog = new ProgressDialog(this);
			editText_Cpassword = (EditText) findViewById(R.id.editText_Cpassword);
			editText_Npassword = (EditText) findViewById(R.id.editText_Npassword);
			editText_cNpassword = (EditText) findViewById(R.id.editText_cNpassword);
			Button update = (Button) findViewById(R.id.button_next);
			update.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					SharedPreferences pref = getSharedPreferences(
							"goodliving", MODE_PRIVATE);
					String password = pref.getString("password", null);
					// The checks run in order: empty fields, wrong current password, confirmation
					// mismatch. The first one that fails shows its dialog, and the request is not
					// sent. Example: all fields filled, current password correct, new "abc",
					// confirm "abd" → only the mismatch dialog appears.
					if (editText_Cpassword.getText().toString().equals("")
							|| editText_Npassword.getText().toString()
									.equals("")
							|| editText_cNpassword.getText().toString()
									.equals("")) {
						new AlertDialog.Builder(ChangePasswordActivity.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage("Please enter all the fields")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										}).show();
					} else if (!(password.equals(editText_Cpassword.getText()
							.toString()))) {
						new AlertDialog.Builder(ChangePasswordActivity.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage("You have entered wrong current password")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										}).show();

					} else if (!editText_cNpassword.getText().toString()
							.equals(editText_Npassword.getText().toString())) {
						new AlertDialog.Builder(ChangePasswordActivity.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage(
										"New password and confirm password do not match")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										}).show();
					} else {
						SharedPreferences pref1 = getSharedPreferences("goodliving",MODE_PRIVATE);
			               pref1.getString("name", null);
			               pref1.getString("uid", null);
						FlurryAgent.logEvent("Change Password");
						FlurryAgent.onPageView();
						// When offline, checkInternetConnection shows its own alert, so nothing
						// more is needed here.
						if (checkInternetConnection()) {

							new ChangePassword().execute();
						}
					}

				}
			});
		} catch (Exception e) {
		}
	}

	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		// Touches on the action bar also hide the keyboard.
		setupUI(addView);
		ImageView imageview = (ImageView) addView
				.findViewById(R.id.right_image);
		imageview.setVisibility(View.INVISIBLE);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				ChangePasswordActivity.this.finish();

			}
		});
		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);
		actionBarText.setText("My Account");
		getActionBar().setCustomView(addView);

	}
	// Hides the soft keyboard when any view other than an EditText is touched
	public void setupUI(View view) {
		if (!(view instanceof EditText)) {
			view.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View arg0, MotionEvent arg1) {
					HideSoftKeyBoard.hideKeyboard(ChangePasswordActivity.this);
					// Returning false leaves the touch unconsumed, so views such as the back image
					// and the update button still get their normal clicks.
					return false;
				}
			});
		}

		// The recursion reaches every descendant; containers get the listener too, because only
		// EditTexts are excluded.
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				View innerView = ((ViewGroup) view).getChildAt(i);
				setupUI(innerView);
			}
		}

	}
	/**
	 * Runs the password change off the main thread. doInBackground returns the raw response text,
	 * or "" if the request failed before it was read, and onPostExecute chooses the dialog from
	 * that text and from the static reply.
	 */
	public class ChangePassword extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// Not cancelable, so the user cannot dismiss the wait dialog while the request is
			// running.
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			String retstring = "";
			try {
				SharedPreferences pref = getSharedPreferences("goodliving",
						MODE_PRIVATE);
				String uid = pref.getString("uid", null);
				// The URL is built from the base URL resource followed by "changePassword/", uid,
				// the new password and the current password, each separated by "/". Example: uid
				// 42, new "b", current "a" → base + "changePassword/42/b/a".
				response = CustomHttpClient.executeHttpGet(getResources()
						.getString(R.string.url_link)
						+ "changePassword/"
						+ uid+ "/"
						+ editText_Npassword.getText().toString()+ "/"
						+ editText_Cpassword.getText().toString());
				// retstring is set only after the request returns; if the request throws, it stays
				// "" and onPostExecute shows the timeout dialog. A parse failure after this line
				// leaves it non-empty.
				retstring = response.toString(); 
				Log.e("retstr", retstring);
				// convert to json array and get the objects and details
				JSONObject jsono = new JSONObject(retstring);
				JSONArray ja = jsono.getJSONArray("data");
				// Each entry overwrites reply and responsemsg, so the last entry in the array
				// decides the outcome.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					reply = jo.getString("status");
					if (reply.equals("1")) {

					}
					responsemsg = jo.getString("msg");
					// This assigns the local uid declared above, not the static field; the value
					// is only logged.
					uid = jo.getString("Id");
					Log.e("uid", uid);
				}

			} catch (Exception e) {
			}
			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {
			if (dialog.isShowing())
				dialog.dismiss();
			try {
				// An empty result triggers the timeout dialog. Its "Try again" button checks
				// connectivity again and starts a new task instance, because an AsyncTask instance
				// can run only once.
				if (sJson.length() == 0) {
					new AlertDialog.Builder(ChangePasswordActivity.this)
							.setIcon(android.R.drawable.ic_dialog_info)
							.setTitle("Message")
							.setMessage(
									"Connection time out. Please try again")
							.setPositiveButton("Try again",
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(
												DialogInterface dialog,
												int which) {
											dialog.cancel();
											if (checkInternetConnection()) {

												new ChangePassword().execute();
											}
										}
									}).show();

				}

				else {
					if (reply.equals("1")) {
						// On status "1", the new password is saved locally, so the next change is
						// checked against it.
						getSharedPreferences("goodliving", MODE_PRIVATE).edit().putString("password", editText_Npassword.getText().toString()).commit();
						new AlertDialog.Builder(ChangePasswordActivity.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage(
										"Hi! "
												+ "Your password has been reset.")
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										}).show();
					} else {
						new AlertDialog.Builder(ChangePasswordActivity.this)
								.setIcon(android.R.drawable.ic_dialog_info)
								.setTitle("Message")
								.setMessage(responsemsg)
								.setPositiveButton("OK",
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												dialog.cancel();
											}
										}).show();
					}
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Returns true only when the active network is available and connected and at least one
	 * network of type WIFI or MOBILE reports connected. The alert appears only when there is no
	 * usable active network; if the active network is of another type, the method returns false
	 * with no alert.
	 */
	private boolean checkInternetConnection() {
		boolean status = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
		if ((cm.getActiveNetworkInfo() != null)
				&& (cm.getActiveNetworkInfo().isAvailable())
				&& (cm.getActiveNetworkInfo().isConnected())) {
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			if (haveConnectedWifi || haveConnectedMobile) {

				status = true;
			}
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Internet not available, Cross check your "
					+ "internet connectivity and try again");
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
		return status;
	}

}

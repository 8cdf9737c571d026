/*
 * Shows the user's notifications in a list, lets the user tick entries and delete them on the
 * server, and tints the entries that are new since the last visit. onCreate reads the count saved
 * on the last exit and, if a network is up, starts FetchNotifications. Its result replaces
 * notiarray and gets a fresh MyNotificationAdapter. Ticked ids collect in checkuncheck, which
 * every row shares; the delete icon is visible only while that list is non-empty and starts
 * DeleteNotifications, which reloads the list when the server answers with status "1". Leaving by
 * the back icon or the back key saves the current list size as the new count.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.NotificationGetter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class Notifications extends Activity {

	Typeface font;
	ListView notilist;
	TextView emptyText;
	ImageView right;
	ProgressDialog dialog;
	/**
	 * Written by the background tasks: response holds the raw reply, and responsemsg and resstatus
	 * hold the last entry of a delete reply's data array.
	 */
	String response, responsemsg, resstatus;
	ArrayList<NotificationGetter> notiarray = new ArrayList<NotificationGetter>();
	/**
	 * Ids of the ticked entries, in tick order. Every row's getView reads them to restore its
	 * tick, and DeleteNotifications joins them into the request. The list is cleared each time a
	 * list loads.
	 */
	ArrayList<String> checkuncheck = new ArrayList<String>();
	MyNotificationAdapter adapter;
	ArrayList<String> dbNotiIdList;
	/**
	 * Size of the list when this screen was last left, from the notiCount preference. It is 0 on
	 * first run, so every fetched entry is tinted then.
	 */
	public int NOTI_CNT;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.notifications);
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");

		// This is the same "Goodliving" file that both exit handlers write notiCount to.
		SharedPreferences pre = getSharedPreferences("Goodliving",
				MODE_PRIVATE);
		NOTI_CNT = pre.getInt("notiCount", 0);
		Log.v("Notification CountOnStart::", "" + NOTI_CNT);

		actionBarDetails();
		initialize();

		// When this is false no fetch runs and the list stays without an adapter.
		if (checkInternetConnection()) {
			new FetchNotifications().execute();
		} 
	}

	private void initialize() {
		emptyText = (TextView) findViewById(android.R.id.empty);
		dialog = new ProgressDialog(this);
		notilist = (ListView) findViewById(R.id.list_notifications);
	}

	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		right = (ImageView) addView.findViewById(R.id.right_image);
		right.setImageResource(R.drawable.delete);
		// This can only be tapped while at least one row is ticked, because row taps keep the icon
		// invisible whenever checkuncheck is empty.
		right.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (checkInternetConnection()) {
					new DeleteNotifications().execute();
				}
			}
		});
		// Hidden until a row is ticked.
		right.setVisibility(View.INVISIBLE);

		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				SharedPreferences pre = getSharedPreferences("Goodliving",
						MODE_PRIVATE);
				SharedPreferences.Editor edit = pre.edit();
				// The count is stored before finishing so the next visit tints only the entries
				// that arrived after this one; with no list loaded the stored count stays.
				edit.putInt("notiCount", adapter == null ? NOTI_CNT : notiarray.size());
				Log.v("Notification Count::", "" + notiarray.size());
				edit.commit();
				finish();
			}	
		});

		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setText("Notifications");
		actionBarText.setTypeface(font);
		getActionBar().setCustomView(addView);

	}

	/**
	 * Builds one row per notification from mValues, restores each tick from checkuncheck and tints
	 * the first cnt positions.
	 */
	public class MyNotificationAdapter extends
			ArrayAdapter<NotificationGetter> {
		private Context mContext = null;
		private ArrayList<NotificationGetter> mValues = null;
		/**
		 * Number of leading rows to tint. Zero or a negative value tints none.
		 */
		private int cnt;

		public MyNotificationAdapter(Context context,
				ArrayList<NotificationGetter> titlesValue, int cnt) {
			// No item list is passed to the superclass, so getCount below supplies the row count
			// from mValues.
			super(context, R.layout.each_notification);

			this.mContext = context;
			this.mValues = titlesValue;
			this.cnt = cnt;
		}

		@Override
		public int getCount() {
			return mValues.size();
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// The cast needs the adapter to be built with an Activity, as FetchNotifications does.
			final Activity activity = (Activity) mContext;

			final NotificationGetter hm = this.mValues.get(position);

			LayoutInflater inflater = activity.getLayoutInflater();
			// A new row is inflated on every call, so the tick has to be set again from
			// checkuncheck each time a row scrolls back into view.
			View rowView = inflater.inflate(R.layout.each_notification, null);

			Typeface font = Typeface.createFromAsset(activity.getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			Typeface.createFromAsset(activity.getAssets(),
					"HelveticaNeueLTPro-Bd.otf");

			// Date
			TextView date = (TextView) rowView.findViewById(R.id.datetimenoti);
			date.setText(hm.getDate());

			// Message
			final TextView mesage = (TextView) rowView
					.findViewById(R.id.messagenoti);
			mesage.setTypeface(font);
			mesage.setText(hm.getmessage());

			// Check Box
			final CheckBox cbk = (CheckBox) rowView
					.findViewById(R.id.checknotifi);
			// Rows start unticked; the loop below ticks this one if its id is in checkuncheck.
			cbk.setChecked(false);

			Log.e("size", "" + checkuncheck.size());

			for (int i = 0; i < checkuncheck.size(); i++) {
				if (checkuncheck.get(i).equals(hm.getnotiid())) {
					cbk.setChecked(true);
				}
			}

			RelativeLayout checkrel = (RelativeLayout) rowView
					.findViewById(R.id.relnoti);
			// A tap anywhere on the row toggles the box and keeps checkuncheck in step with it,
			// because the box's own state is lost when the row is rebuilt.
			checkrel.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (cbk.isChecked()) {
						cbk.setChecked(false);

						for (int i = 0; i < checkuncheck.size(); i++) {
							if (checkuncheck.get(i).equals(hm.getnotiid())) {
								// remove(Object) drops the first matching id string.
								checkuncheck.remove(hm.getnotiid());
							}
						}

						Log.e("size1", "" + checkuncheck.size());

					} else {
						cbk.setChecked(true);
						checkuncheck.add(hm.getnotiid());
					}

					Log.e("size", "" + checkuncheck.size());

					// The delete icon follows the selection. For example, ticking two rows and
					// then unticking one leaves size 1, and the icon stays visible.
					if (checkuncheck.size() > 0) {
						right.setVisibility(View.VISIBLE);
					} else {
						right.setVisibility(View.INVISIBLE);
					}

				}
			});

			// Example: with 7 entries and cnt 3, positions 0, 1 and 2 are tinted and positions 3
			// to 6 are white.
			if (cnt > position) {
				rowView.setBackgroundColor(Color.parseColor("#feedd1"));
			} else {
				rowView.setBackgroundColor(Color.WHITE);
			}

			return rowView;
		}

	}

	/**
	 * Sends the ticked ids to the delete endpoint and, if the reply's status is "1", reloads the
	 * list.
	 */
	public class DeleteNotifications extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// The user cannot dismiss this dialog, so it stays up until onPostExecute runs.
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {

			try {
				String ids = "";
				for (int i = 0; i < checkuncheck.size(); i++) {
					ids = ids + checkuncheck.get(i) + ",";
				}
				// Drops the trailing comma: ids "12" and "15" give "12,15," and then "12,15". The
				// list is non-empty here because the icon that starts this task is only visible
				// then.
				ids = ids.substring(0, ids.length() - 1);

				response = CustomHttpClient
						.executeHttpGet(getResources().getString(
								R.string.url_link_user)
								+ "deleteMyNotifications/" + ids);
				String retstring = response.toString();
				Log.e("retstr", retstring);

				JSONObject jobj = new JSONObject(retstring);
				JSONArray ja = jobj.getJSONArray("data");

				// If data holds several entries, only the last one's Message and Response are
				// kept.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					responsemsg = jo.getString("Message");
					resstatus = jo.getString("Response");
				}

			} catch (Exception e) {
			}
			// Any request or parse failure is swallowed above, and resstatus keeps whatever value
			// it had before.
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}
			try {
				// Any status other than "1" leaves the list as it is. A null status throws here,
				// and the catch ignores it, with the same result.
				if (resstatus.equals("1")) {
					if (checkInternetConnection()) {
						new FetchNotifications().execute();
					}
				}
			} catch (Exception e) {

			}

		}
	}

	/**
	 * Loads the user's notifications. If the request or the parse fails, notiarray and the list
	 * stay as they were and a retry is offered.
	 */
	public class FetchNotifications extends AsyncTask<String, String, String> {
		// Filled on the worker thread; becomes notiarray in onPostExecute, null if the load failed.
		ArrayList<NotificationGetter> fetched;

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
				SharedPreferences sharedPreferences2 = getSharedPreferences(
						"goodliving", Context.MODE_PRIVATE);
				// The uid comes from the lowercase "goodliving" file. With no stored uid, the path
				// ends in "null".
				String uid = sharedPreferences2.getString("uid", null);
				Log.e("ggggggggggg",
						getResources().getString(R.string.url_link_user)
								+ "returnMyNotifications/" + uid);

				response = CustomHttpClient
						.executeHttpGet(getResources().getString(
								R.string.url_link_user)
								+ "returnMyNotifications/" + uid);
				String retstring = response.toString();
				Log.e("retstr", retstring);

				// A new list object is filled here. The adapter built in onPostExecute reads
				// this list, not the one the previous adapter held.
				ArrayList<NotificationGetter> list = new ArrayList<NotificationGetter>();

				JSONObject jobj = new JSONObject(retstring);
				// A reply without a data array throws, so fetched stays null and the retry dialog
				// appears.
				JSONArray ja = jobj.getJSONArray("data");

				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					NotificationGetter ng = new NotificationGetter();

					// Each entry needs all three keys; a missing one aborts the whole load in the
					// same way.
					ng.setDate(jo.getString("Notification_Received_On"));
					ng.setmessage(jo.getString("Message"));
					ng.setnotiid(jo.getString("Id"));

					list.add(ng);
				}
				fetched = list;

			} catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(String sJson) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			if (fetched == null) {
				new AlertDialog.Builder(Notifications.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage("Connection time out. Please try again")
						.setPositiveButton("Try again", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
								if (checkInternetConnection()) {
									new FetchNotifications().execute();
								}
							}
						}).show();
				return;
			}
			notiarray = fetched;

			// Loading a list clears the selection, so the delete icon is hidden to match.
			right.setVisibility(View.INVISIBLE);
			// Example: 10 entries with NOTI_CNT 7 give 3, so the first three rows are tinted. If
			// the list has shrunk below the saved count, the value is negative and no row is
			// tinted.
			int colored = notiarray.size() - NOTI_CNT;
			
			Log.v("Notification colored::", "" + colored);

			try {
				adapter = new MyNotificationAdapter(Notifications.this,
						notiarray, colored);
				// Cleared after the adapter is built but before it is attached, so no row of the
				// new list shows a stale tick.
				checkuncheck.clear();
				notilist.setAdapter(adapter);

				if (notiarray != null && notiarray.size() != 0) {
					Log.e("key2", "key");
					adapter.notifyDataSetChanged();
					// The ListView shows emptyText only when the adapter has no rows, so setting
					// it in both branches has an effect only for an empty list.
					notilist.setEmptyView(emptyText);
					emptyText.setText("You have not received any notification.");
				} else {
					adapter.notifyDataSetChanged();
					notilist.setEmptyView(emptyText);
					emptyText.setText("You have not received any notification.");
				}
			} catch (Exception e) {

			}
		}
	}

	@Override
	public void onBackPressed() {
		// super finishes the activity; the count is still saved afterwards, just as the back icon
		// does before finishing.
		super.onBackPressed();

		SharedPreferences pre = getSharedPreferences("Goodliving",
				MODE_PRIVATE);
		SharedPreferences.Editor edit = pre.edit();
		edit.putInt("notiCount", adapter == null ? NOTI_CNT : notiarray.size());
		Log.v("Notification Count::", "" + notiarray.size());
		edit.commit();

	}

	/**
	 * Returns true only when an active network is available and connected and some network of type
	 * WIFI or MOBILE reports connected. With no connected active network it shows an info dialog
	 * and returns false. A connected active network of any other type returns false with no
	 * dialog.
	 */
	private boolean checkInternetConnection() {
		boolean isNetworkAvailable = true;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager connectivityManager = (ConnectivityManager) this
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
		if (connectivityManager.getActiveNetworkInfo() != null
				&& connectivityManager.getActiveNetworkInfo().isAvailable()
				&& connectivityManager.getActiveNetworkInfo().isConnected()) {
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			isNetworkAvailable = haveConnectedWifi || haveConnectedMobile;
		} else {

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
			isNetworkAvailable = false;

		}

		return isNetworkAvailable;
	}

}

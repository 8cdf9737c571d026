/*
 * Lists the competitions the signed-in user has entered and lets them open one or remove it.
 * onCreate loads views and the action bar, then, if checkInternetConnection passes, runs
 * FetchMyCompetitions. That task reads returnMyCompetitions/<uid> from the server and parses its
 * data array into MyCompetitionGetter objects, then on the UI thread copies them into the static
 * gliarray behind MyCompetitionAdpater. A row's close button runs RemoveMyCompetition with the
 * entry's type and id, and a reply from it triggers a fresh fetch. Both tasks share one progress
 * dialog and the response field, and each shows a retry dialog when its result string is empty.
 */
package com.ae.goodliving.main;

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
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.MyCompetitionGetter;
import com.androidquery.AQuery;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCompetitionActivity extends Activity {
	ListView competitionlist;
	String response;
	MyCompetitionAdpater adapter;
	ProgressDialog dialog;
	/**
	 * Two CrowdControl clients with the same client id, one using the HTTPS protocol; both are
	 * built in onCreate.
	 */
	private CrowdControl ccHttp, ccHttps;
	private final static int CLIENT_ID = 4519;
	private final static int TIMEOUT_MILLIS = 5000;
	/**
	 * Static, so the list outlives this activity instance and is reachable from other classes.
	 * Each successful fetch clears and refills it, and the "pos" extra sent to
	 * MyCompetitionDetails is a position in it.
	 */
	public static ArrayList<MyCompetitionGetter> gliarray = new ArrayList<MyCompetitionGetter>();
	TextView emptyText;
	DrawerLayout drawer;
	Typeface font;
	ArrayList<MyCompetitionGetter> array = new ArrayList<MyCompetitionGetter>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycompetition);
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);

		initialize();
		actionBarDetails();

		// With no connection nothing is fetched and the list stays empty; checkInternetConnection
		// may already have shown an alert.
		if (checkInternetConnection()) {
			new FetchMyCompetitions().execute();
		}

	}

	@Override
	protected void onStart() {
		super.onStart();
		FlurryAgent.onStartSession(getApplicationContext(),
				"YOUR_FLURRY_API_KEY");
		FlurryAgent.logEvent("My Competitions");

        Tracker easyTracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXX-XX");
        easyTracker.setScreenName("My Competitions");
        easyTracker.enableAdvertisingIdCollection(true);
        

	}

	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	private void initialize() {
		try {
			// Both tasks reuse this one dialog, so initialize must run before any task starts.
			dialog = new ProgressDialog(this);
			competitionlist = (ListView) findViewById(R.id.mycompetitionlist);

			font = Typeface.createFromAsset(getAssets(),
					"HelveticaNeueLTPro-Lt.otf");
			emptyText = (TextView) findViewById(android.R.id.empty);

			SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
			pref.getString("name", null);
			pref.getString("uid", null);

            FlurryAgent.onPageView();
		} catch (Exception e) {

		}
	}

	private void actionBarDetails() {
		getActionBar().setDisplayOptions(android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = getLayoutInflater();
		View v = inflator.inflate(R.layout.action_bar, null);

		ImageView view1 = (ImageView) v.findViewById(R.id.right_image);

		ImageView back = (ImageView) v.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		TextView actionBarText = (TextView) v
				.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);
		actionBarText.setText("My Competition");

		getActionBar().setCustomView(v);
	}

	/**
	 * Binds gliarray entries to each_mycompetition rows. The context must be an Activity, because
	 * getView casts it to inflate rows and read assets.
	 */
	public class MyCompetitionAdpater extends ArrayAdapter<MyCompetitionGetter> {

		private Context mContext;
		private ArrayList<MyCompetitionGetter> mValues;

		public MyCompetitionAdpater(Context context,
				ArrayList<MyCompetitionGetter> values) {
			// The superclass gets no backing list, so getCount is overridden to report mValues'
			// size. mValues holds the same list reference passed in, so clearing gliarray changes
			// what this adapter counts.
			super(context, R.layout.each_mycompetition);
			mContext = context;
			mValues = values;

		}

		@Override
		public int getCount() {
			return mValues.size();
		}

		@Override
		public View getView(final int position, View convertVw, ViewGroup parent) {

			Activity act = (Activity) mContext;

			// A recycled row is reused, so every listener and text below is set again on each call
			// to point at the current position's entry.
			View rowView = convertVw;
			final MyCompetitionGetter hm = mValues.get(position);

			if (rowView == null) {
				LayoutInflater li = act.getLayoutInflater();

				rowView = li.inflate(R.layout.each_mycompetition,
						null);
			}

			ProgressBar pb = (ProgressBar) rowView
					.findViewById(R.id.progressevent2);


            final ImageView close = (ImageView) rowView
                    .findViewById(R.id.close);

            // Tapping close asks the server to remove this entry; on any non-empty reply
            // RemoveMyCompetition reloads the whole list.
            close.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                        // Argument order is type then id, the order RemoveMyCompetition reads as
                        // params[0] and params[1].
                        new RemoveMyCompetition().execute(hm.getcompetitiontype(), hm.getgiftid());
                }
            });

            RelativeLayout relfav = (RelativeLayout) rowView
					.findViewById(R.id.relfav);
			// Focusable children in a ListView row stop the list's onItemClick from firing, so
			// focus is turned off here. This row's click and the list's item listener both open
			// MyCompetitionDetails with the position.
			relfav.setFocusable(false);

			relfav.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View arg0) {

					Intent detailIntent = new Intent(
							getApplicationContext(),
							MyCompetitionDetails.class);

					detailIntent.putExtra("pos", "" + position);

					startActivity(detailIntent);
				}
			});


            // A long press shows the remove button for five seconds
            rowView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    close.setVisibility(View.VISIBLE);

                    // Counts 5000 ms in 1000 ms ticks with nothing done per tick, so only onFinish
                    // matters. Each long press starts its own timer: after two presses two seconds
                    // apart, the image hides when the first timer ends, 5 s after the first press.
                    new CountDownTimer(5000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            close.setVisibility(View.INVISIBLE);
                        }
                    }.start();
                    // Returning false reports the long press as not handled.
                    return false;
                }
            });
            ImageView imglogo = (ImageView) rowView
					.findViewById(R.id.imageView1event);

			AQuery aq = new AQuery(mContext);
			// AQuery shows pb while loading the logo URL and keeps the image in both memory and
			// file cache, which is what the two true flags select.
			aq.id(imglogo).progress(pb).image(hm.getLogo(), true, true);

			Typeface font = Typeface.createFromAsset(act.getAssets(),
					"HelveticaNeueLTPro-Lt.otf");

			TextView name = (TextView) rowView
					.findViewById(R.id.textView1event);
			name.setTypeface(font);
			name.setText(hm.getName());

            TextView competitiontype=(TextView)rowView
                    .findViewById(R.id.competitiontype);
            competitiontype.setTypeface(font);
            // Four type codes map to display labels. Any other code sets no text, so a recycled
            // row keeps the label of the entry it showed before.
            if(hm.getcompetitiontype().equals("GOW")){
                competitiontype.setText("GL Gifts");
            }
            else if(hm.getcompetitiontype().equals("GLI")){
                competitiontype.setText("GL Invites");
            }
            else if(hm.getcompetitiontype().equals("GLT")){
                competitiontype.setText("GL Traveller");
            }
            else if(hm.getcompetitiontype().equals("GLTreasure")){
                competitiontype.setText("GL Treasure");
            }

			TextView desc = (TextView) rowView
					.findViewById(R.id.textView2event);
			desc.setTypeface(font);
			desc.setText(hm.getDescp());



			TextView place = (TextView) rowView
					.findViewById(R.id.place);

			place.setTypeface(font);

			return rowView;
		}
	}

	/**
	 * Downloads the entries on a worker thread and shows them on the UI thread. An AsyncTask
	 * instance runs only once, so every retry builds a new one.
	 */
	public class FetchMyCompetitions extends AsyncTask<String, String, String> {
		// Filled on the worker thread; onPostExecute puts it into gliarray, which the list shows.
		ArrayList<MyCompetitionGetter> fetched = new ArrayList<MyCompetitionGetter>();

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The dialog is made non-cancelable, so the screen stays blocked until onPostExecute
			// dismisses it.
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			// An empty result is the signal onPostExecute reads as a timeout, and so is a reply
			// that cannot be parsed.
			String retstring = "";
			try {
				SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
				String uid = pref.getString("uid", null);

				ArrayList<String> arry = new ArrayList<String>();
				// The saved uid goes into the path: for example, uid 42 requests
				// <url_link>returnMyCompetitions/42.
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(R.string.url_link) +"returnMyCompetitions/" + uid);

				retstring = response.toString();
				Log.e("retstr", retstring);

				// Any JSON error, including a required key missing from one entry, jumps to the
				// catch. Entries already added to fetched are then dropped, because an empty
				// result leaves gliarray untouched.
				JSONObject json = new JSONObject(retstring);
				JSONArray ja = json.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {

					JSONObject jo = (JSONObject) ja.get(i);

					MyCompetitionGetter gow = new MyCompetitionGetter();


					ArrayList<String> gliarrayimgs=new ArrayList<String>();

                    gow.setgiftid(jo.getString("Id"));
					gow.setName(jo.getString("Name"));
					gow.setLastdate(jo.getString("Participation_Last_Date__c"));
					gow.setWinnerdate(jo.getString("Winner_Announced_On__c"));
					gow.setDescp(jo.getString("Description__c"));
					gow.setLogo(jo.getString("Image_1__c"));
					gow.setcompetitiontype(jo.getString("type"));
                    // Image_1__c always comes first; an entry with images 1 and 3, for example,
                    // gives a list of two, in key order.
                    gliarrayimgs.add(jo.getString("Image_1__c"));
                    // The other images are optional: an absent key is skipped.
                    if(jo.has("Image_2__c")){
                        gliarrayimgs.add(jo.getString("Image_2__c"));
                    }
                    if(jo.has("Image_3__c")){
                        gliarrayimgs.add(jo.getString("Image_3__c"));
                    }
                    if(jo.has("Image_4__c")) {
                        gliarrayimgs.add(jo.getString("Image_4__c"));
                    }

					// Merdesc is filled from the same Description__c field as Descp.
					gow.setMerdesc(jo.getString("Description__c"));
					gow.setPrevwin(jo.getString("Previous_Winners__c"));
					gow.setcompetitionsmscode(jo.getString("SMS_Code__c"));
					gow.setcompetitionsmsto(jo.getString("SMS_To__c"));
					gow.setcompetitionterms(jo.getString("Terms_Conditions__c"));

                    gow.setcompetitionimgs(gliarrayimgs);

					fetched.add(gow);
				}

			} catch (Exception e) {
				retstring = "";
			}

			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			try {
				// Only an empty string triggers the retry dialog; otherwise the fetched entries
				// replace gliarray and are shown.
				if (sJson.length() == 0) {
					new AlertDialog.Builder(MyCompetitionActivity.this)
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
                                                // A new task is built because an AsyncTask instance
                                                // can execute only once, and the connection check
                                                // runs again before it starts.
                                                new FetchMyCompetitions()
                                                        .execute();
                                            }
										}
									}).show();
				} else {

					// gliarray is cleared and refilled rather than replaced, so the same list
					// object stays shared with any adapter that already holds it.
					gliarray.clear();
					gliarray.addAll(fetched);
					// An empty list takes the else branch, which shows the empty view text.
					if (gliarray != null && gliarray.size() != 0) {

						Log.e("key2", "key");

						adapter = new MyCompetitionAdpater(
                                MyCompetitionActivity.this,
                                gliarray);
						// A new adapter is set on every successful fetch, including the refetch
						// after a removal, which rebuilds all rows.
						competitionlist.setAdapter(adapter);

						competitionlist.setEmptyView(emptyText);
						emptyText
								.setText("You have not participated any in Competitions.");

						competitionlist
								.setOnItemClickListener(new OnItemClickListener() {

									@Override
									public void onItemClick(
											AdapterView<?> arg0, View arg1,
											int position, long id) {

										Intent detailIntent = new Intent(
												getApplicationContext(),
												MyCompetitionDetails.class);

										detailIntent.putExtra("pos", ""
												+ position);

										startActivity(detailIntent);

									}
								});

                        competitionlist.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                final ImageView close = (ImageView) view
                                        .findViewById(R.id.close);
                                close.setVisibility(View.VISIBLE);

                                new CountDownTimer(5000, 1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {

                                    }

                                    @Override
                                    public void onFinish() {
                                        close.setVisibility(View.INVISIBLE);
                                    }
                                }.start();

                                return false;
                            }
                        });

					} else {

						competitionlist.setEmptyView(emptyText);
						emptyText
								.setText("You have not participated in any Competitions.");
					}

				}

			} catch (Exception e) {

			}

		}
	}

	/**
	 * Asks the server to drop one entry, with params[0] as the competition type and params[1] as
	 * its id, then reloads the list.
	 */
	public class RemoveMyCompetition extends AsyncTask<String, String, String> {

		// Arguments of this run, reused when the user retries
		private String[] args = new String[0];

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			dialog.setCancelable(false);
		}

		@Override
		protected String doInBackground(String... params) {
			String retstring = "";
			// Stored before the request, so a retry from onPostExecute sends the same type and id.
			args = params;

			try {

				String type = params[0];


				String objid = params[1];

				SharedPreferences pref = getSharedPreferences("goodliving",
						MODE_PRIVATE);
				String uid = pref.getString("uid", null);

				// Example: uid 42, type GLI and id 7 request
				// <url_link>removeMyCompetition/42/GLI/7.
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(R.string.url_link) +"removeMyCompetition/" + uid + "/" + type + "/" + objid);
				// retstring holds the raw reply before any parsing, so a reply that is not valid
				// JSON still counts as success. Only a failure before this line leaves it empty
				// and brings up the retry dialog.
				retstring = response.toString();
				Log.e("retstr", retstring);

				JSONObject json = new JSONObject(retstring);
				JSONArray ja = json.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {

					JSONObject jo = (JSONObject) ja.get(i);


				}

			} catch (Exception e) {

			}

			return retstring;
		}

		@Override
		protected void onPostExecute(String sJson) {

			if (dialog.isShowing()) {
				dialog.dismiss();
			}

			try {
				if (sJson.length() == 0) {
					new AlertDialog.Builder(MyCompetitionActivity.this)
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
												new RemoveMyCompetition()
														.execute(args);
											}
										}
									}).show();
				} else {


                        // Any non-empty reply reloads the list through a new FetchMyCompetitions,
                        // whose onPreExecute shows the shared dialog again.
                        new FetchMyCompetitions()
                                .execute();
                }

			} catch (Exception e) {

			}

		}
	}


	/**
	 * Returns true only when an active network is available and connected and at least one network
	 * listed as WIFI or MOBILE is connected. With no active network it shows an alert and returns
	 * false. With an active network of some other type it returns false without an alert.
	 */
	private boolean checkInternetConnection() {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();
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
			return haveConnectedWifi || haveConnectedMobile;
		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage(
					"Internet not available, Cross check your internet connectivity and try again")
					.setTitle("Info")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
								// The OK handler is empty; the dialog button still closes the
								// alert.
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

								}
							});
			AlertDialog alert = builder.create();
			alert.show();
			return false;
		}

	}

}

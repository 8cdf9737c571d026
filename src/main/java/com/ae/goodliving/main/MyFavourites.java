/*
 * Shows the signed-in user's favourite offers in a list and lets the user open an offer's detail
 * screen or remove it from favourites. onCreate sets up the action bar and views, then starts
 * FetchMyFavs. That task requests the favourites for the uid stored in the "goodliving" shared
 * preferences and parses the data array on a worker thread. Back on the UI thread it copies the
 * rows into gowarray and their ids into offerids, then binds a MyFavAdapter. A long press on a row
 * reveals its close icon for five seconds, and tapping that icon runs RemoveFromFav, whose
 * non-empty reply starts FetchMyFavs again so the list is rebuilt from the server. Both tasks
 * share one ProgressDialog and the response field, show a retry dialog when their result is empty,
 * and check connectivity through checkInternetConnection before retrying or refetching.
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
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.MyFavGetter;
import com.androidquery.AQuery;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyFavourites extends Activity {
    DrawerLayout drawer;

    /**
     * Static, so the list outlives this activity and is shared by every instance; a successful
     * fetch clears it and refills it, and the adapter keeps this same list object as its data.
     */
    public static ArrayList<MyFavGetter> gowarray = new ArrayList<MyFavGetter>();
    /**
     * Parallel to gowarray: entry i holds the id sent to the detail screen and to the remove
     * request for row i.
     */
    ArrayList<String> offerids = new ArrayList<String>();
    ArrayList<String> offersnearurl = new ArrayList<String>();
    ArrayList<String> offersneardesc = new ArrayList<String>();
    ArrayList<String> merchantname = new ArrayList<String>();
    ArrayList<String> offersnearidnear = new ArrayList<String>();
    ArrayList<String> offersnearurlnear = new ArrayList<String>();
    ArrayList<String> offersneardescnear = new ArrayList<String>();
    ArrayList<MyFavGetter> array = new ArrayList<MyFavGetter>();
    ListView favlist;
    /**
     * Created in onCreate before the first task runs; both tasks show it in onPreExecute and
     * dismiss it in onPostExecute, so only one of them should run at a time.
     */
    ProgressDialog dialog;
    Typeface font;
    TextView emptyText;
    MyFavAdapter adapter;

    //Lotame related attributes
    private static final int TIMEOUT_MILLIS = 5000;
    private static final int CLIENT_ID = 4519;
    private CrowdControl ccHttp;
    private CrowdControl ccHttps;
    /**
     * Written by whichever task is running on its worker thread and read back there straight away;
     * it holds the last raw server reply.
     */
    String response;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.myfav);
        // Any exception during setup lands in the empty catch, so later steps in this block,
        // including the first fetch, are skipped when an earlier one throws.
        try {
            actionBarDetails();

            //Lotame code
            ccHttp = new CrowdControl(this, CLIENT_ID);
            ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);

            favlist = (ListView) findViewById(R.id.listView_fav);
            font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
            emptyText = (TextView) findViewById(android.R.id.empty);

            // The dialog must exist before FetchMyFavs.execute, because onPreExecute calls show on
            // it.
            dialog = new ProgressDialog(MyFavourites.this);
            new FetchMyFavs().execute();
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Opens the analytics session that onStop closes, so each visible period of the screen is
        // one session.
        FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent("Favourites");

        Tracker mTracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("YOUR_GA_TRACKING_ID");
        mTracker.setScreenName("Favourites");
        mTracker.enableAdvertisingIdCollection(true);
        FlurryAgent.onPageView();
    }


    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(getApplicationContext());
    }


    /**
     * Sends one remove request for the offer id given as the first argument and, when the server
     * answers with a non-empty body, reloads the whole list rather than deleting the row locally.
     */
    public class RemoveFromFav extends AsyncTask<String, String, String> {
        // Kept so that "Try again" can repeat the removal of the same offer
        private String offerid;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            dialog.setMessage("Please Wait..");
            dialog.show();
            // Not cancelable, so the user cannot leave the dialog while the request is in flight.
            dialog.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... params) {
            String retstring = "";
            try {
                offerid = params[0];

                SharedPreferences getsharedpref = getSharedPreferences("goodliving", Context.MODE_PRIVATE);
                String uid = getsharedpref.getString("uid", null);
                // For example, with uid "42" and offerid "7" the path is url_link followed by
                // "removeFavOffer/42/7"; a missing uid is concatenated as the text "null".
                response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link) + "removeFavOffer/" + uid + "/" + offerid);

                // retstring is set before any JSON parsing, so a reply that is not an object with
                // a data array still returns non-empty text; only a failed request leaves it
                // empty.
                retstring = response.toString();

                Log.e("retstr", retstring);
                JSONObject parent = new JSONObject(retstring);
                JSONArray ja = parent.getJSONArray("data");

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                }
            } catch (Exception e) {
            }
            return retstring;
        }


        protected void onPostExecute(String sJson) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                if (sJson.length() == 0) { // If the page content is Zero
                    // "Site is down or may be Internet connection not available"
                    // alert message dialog show
                    new AlertDialog.Builder(MyFavourites.this).setIcon(android.R.drawable.ic_dialog_info).setTitle("Message")
                            .setMessage("Connection time out. Please try again").setPositiveButton("Try again", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    if (checkInternetConnection()) {
                                        if (offerid != null) {
                                            new RemoveFromFav().execute(offerid);
                                        } else {
                                            new RemoveFromFav().execute();
                                        }
                                    }
                                }
                            }).show();
                } else {
                    // After a successful remove the list is fetched again, and only when
                    // checkInternetConnection passes; otherwise that method has already shown its
                    // own dialog.
                    if (checkInternetConnection()) {
                        new FetchMyFavs().execute();
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Binds MyFavGetter rows to R.layout.offer_listitem, keeping the list it is given as its data
     * instead of the ArrayAdapter's own storage, which is why getCount is overridden.
     */
    public class MyFavAdapter extends ArrayAdapter<MyFavGetter> {
        private static final int SWIPE_THRESHOLD = 100;
        private static final int SWIPE_VELOCITY_THRESHOLD = 100;

        public MyFavAdapter(Context context, ArrayList<MyFavGetter> list) {
            super(context, R.layout.offer_listitem);
            mContext = context;
            // The list is stored by reference, so when FetchMyFavs clears and refills gowarray, an
            // adapter built on gowarray sees the change.
            mValues = list;
        }

        /**
         * Return the counter value
         *
         * @see android.widget.Adapter#getCount()
         */
        @Override
        public int getCount() {
            return mValues.size();
        }

        /**
         * Return LayoutInfo for the rows
         *
         * @see android.widget.Adapter#getView(int, android.view.View,
         * android.view.ViewGroup)
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rowView;
            final Activity activity = (Activity) mContext;

            final MyFavGetter row = mValues.get(position);
            // Rows are recycled, so every listener below is attached again on each bind and
            // captures the position currently being shown.
            if (convertView == null) {
                LayoutInflater layoutinflater = activity.getLayoutInflater();
                rowView = layoutinflater.inflate(R.layout.offer_listitem, null);
            } else {
                rowView = convertView;
            }
            final ImageView close = (ImageView) rowView.findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {

                public void onClick(View view) {
                    // Looks up the id when tapped, not when bound, so it reads whatever
                    // offerids holds at tap time.
                    new RemoveFromFav().execute(offerids.get(position));
                }
            });

            Button new1 = (Button) rowView.findViewById(R.id.button_new);
            new1.setVisibility(View.GONE);

            ImageView imageView_prem = (ImageView) rowView.findViewById(R.id.imageView_prem);
            imageView_prem.setVisibility(View.GONE);

            RelativeLayout relfav = (RelativeLayout) rowView.findViewById(R.id.relfav);
            relfav.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    Intent detailIntent = new Intent(getApplicationContext(), OfferDetailActivity.class);
                    detailIntent.putExtra("offerid", offerids.get(position));
                    startActivity(detailIntent);
                }
            });

            relfav.setOnLongClickListener(new View.OnLongClickListener() {

                public boolean onLongClick(View v) {
                    // The close icon is shown only for a long press and hides itself after 5000
                    // ms; the 1000 ms ticks do nothing.
                    close.setVisibility(View.VISIBLE);
                    new CountDownTimer(5000, 1000) {
                        public void onTick(long millisUntilFinished) {
                        }

                        public void onFinish() {
                            close.setVisibility(View.INVISIBLE);
                        }
                    }.start();


                    // The long press is consumed, so its release does not also open the offer.
                    return true;
                }
            });
            // The font is loaded from assets each time a row is bound.
            final Typeface font = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeueLTPro-Lt.otf");
            final ProgressBar pb = (ProgressBar) rowView.findViewById(R.id.progressgow2);


            ImageView imap = (ImageView) rowView.findViewById(R.id.imageView_view);
            imap.setVisibility(View.GONE);

            final Button button_new = (Button) rowView.findViewById(R.id.button_new);
            // A focusable button inside a row would take focus and stop the ListView item click
            // from firing.
            button_new.setFocusable(false);
            button_new.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                }
            });

            ImageView imglogo = (ImageView) rowView.findViewById(R.id.imageView1);

            AQuery aq = new AQuery(mContext);
            // AQuery shows pb while the logo loads and caches the image both in memory and on
            // disk.
            aq.id(imglogo).progress(pb).image(row.getLogo(), true, true);

            TextView name = (TextView) rowView.findViewById(R.id.textView_name);
            name.setTypeface(font);
            name.setText(row.getName());
            TextView textView_viewloc = (TextView) rowView.findViewById(R.id.textView_viewloc);
            textView_viewloc.setTypeface(font);
            textView_viewloc.setText(row.getOfferloc());
            TextView desc = (TextView) rowView.findViewById(R.id.textView_discount);
            desc.setTypeface(font);
            desc.setText(row.getOfferTitle());
            return rowView;
        }

        private Context mContext;
        private ArrayList<MyFavGetter> mValues;
    }

    /**
     * Loads the user's favourites from the server and, on success, swaps them into gowarray and
     * offerids and rebinds the list; on failure it leaves the current rows and offers a retry.
     */
    public class FetchMyFavs extends AsyncTask<String, String, String> {
        // Filled on the worker thread; onPostExecute puts them into gowarray and offerids,
        // which the list and its clicks read.
        ArrayList<MyFavGetter> fetched = new ArrayList<MyFavGetter>();
        ArrayList<String> fetchedids = new ArrayList<String>();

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
            try {

                offersnearurl.clear();
                offersneardesc.clear();

                SharedPreferences getsharedpref = getSharedPreferences("goodliving", Context.MODE_PRIVATE);

                String uid = getsharedpref.getString("uid", null);

                String finalurl = getResources().getString(R.string.url_link) + "returnMyFavOffers/" + uid;
                // Spaces in the uid are encoded, for example "a b" becomes "a%20b".
                finalurl = finalurl.replaceAll(" ", "%20");

                response = CustomHttpClient.executeHttpGet(finalurl);

                retstring = response.toString();

                Log.e("retstr", retstring);
                JSONObject parent = new JSONObject(retstring);
                JSONArray ja = parent.getJSONArray("data");

                for (int i = 0; i < ja.length(); i++) {
                    MyFavGetter fav = new MyFavGetter();
                    JSONObject jo = (JSONObject) ja.get(i);
                    fav.setName(jo.getString("Merchant_Name"));
                    fav.setOfferTitle(jo.getString("Title"));
                    // Each entry must carry Merchant_Name, Title, Offer_Image_1__c and status; a
                    // missing key throws, and the catch below turns the whole fetch into a
                    // failure, so partial results are never shown.
                    fav.setLogo(jo.getString("Offer_Image_1__c"));


                    // The ids are filled in the same loop as the rows, so list position i in the
                    // adapter and the item click handlers maps to entry i here; both lists must
                    // grow and shrink together.
                    fetchedids.add(jo.getString("status"));


                    fetched.add(fav);
                }
            } catch (Exception e) {
                // Clearing retstring here is what turns a parse error into the empty-result path,
                // even when the server did reply.
                retstring = "";
            }
            // An empty string means the request or the parsing of the response failed;
            // onPostExecute treats that as a connection timeout and keeps the rows shown.
            return retstring;
        }


        protected void onPostExecute(String sJson) {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {
                // Only an empty body counts as failure; otherwise the fetched rows and ids replace
                // gowarray and offerids below.
                if (sJson.length() == 0) { // If the page content is Zero
                    // "Site is down or may be Internet connection not available"
                    // alert message dialog show
                    new AlertDialog.Builder(MyFavourites.this).setIcon(android.R.drawable.ic_dialog_info).setTitle("Message")
                            .setMessage("Connection time out. Please try again").setPositiveButton("Try again", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                    if (checkInternetConnection()) {
                                        new FetchMyFavs().execute();
                                    }
                                }
                            }).show();
                } else {
                    gowarray.clear();
                    // fetched and fetchedids were filled in step, so after these two copies
                    // gowarray and offerids again have the same length and order.
                    gowarray.addAll(fetched);
                    offerids.clear();
                    offerids.addAll(fetchedids);
                    // An empty result keeps the old adapter and only shows the empty-view message.
                    if (gowarray != null && gowarray.size() != 0) {
                        Log.e("key2", "key");
                        adapter = new MyFavAdapter(MyFavourites.this, gowarray);
                        // Detaching first makes the ListView drop views bound by the previous
                        // adapter before the new one is attached.
                        favlist.setAdapter(null);
                        favlist.setAdapter(adapter);
                        favlist.setEmptyView(emptyText);

                        adapter.notifyDataSetChanged();
                        favlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

                                Intent detailIntent = new Intent(getApplicationContext(), OfferDetailActivity.class);
                                // Uses the same position as the adapter, which relies on
                                // offerids matching gowarray.
                                detailIntent.putExtra("offerid", offerids.get(position));

                                startActivity(detailIntent);

                            }
                        });

                        // Returning false leaves long presses to the row views, where relfav's own
                        // long-click handler shows the close icon.
                        favlist.setOnLongClickListener(new View.OnLongClickListener() {

                            public boolean onLongClick(View v) {
                                return false;
                            }
                        });
                    } else {
                        favlist.setEmptyView(emptyText);
                        // This message appears only when the server returned an empty data array,
                        // not when the request failed.
                        emptyText.setText("Select the 'Star' symbol under an offer to mark it as favourite and view / access it here.");
                    }
                }
            } catch (Exception e) {
            }

        }
    }

    /**
     * Replaces the standard action bar content with the custom action_bar layout, whose left image
     * finishes the activity and whose header shows the screen title.
     */
    private void actionBarDetails() {
        // Get the ActionBar here to configure the way it behaves.
        ActionBar ab = getActionBar();
        ab.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

        // Set options to display a custom view on the Action Bar.
        View actionBar = getLayoutInflater().inflate(R.layout.action_bar, null);

        ImageView imageView = (ImageView) actionBar.findViewById(R.id.right_image);

        ImageView imageView1 = (ImageView) actionBar.findViewById(R.id.left_img);

        imageView1.setBackgroundResource(R.drawable.back);

        imageView1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                MyFavourites.this.finish();
            }
        });

        TextView abhead = (TextView) actionBar.findViewById(R.id.action_bar_header);
        // At the point onCreate calls this method, font has not been assigned yet.
        abhead.setTypeface(font);
        abhead.setText("My Favourites");

        ab.setCustomView(actionBar);
    }


    // ################################# CHECKING INTERNET CONNECTION
    private boolean checkInternetConnection() {
        // get Connectivity Manager object to check connection
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports whether a Wi-Fi or mobile network is connected, showing an info dialog only when
        // there is no active, available and connected network.
        NetworkInfo[] info = cm.getAllNetworkInfo();
        // Check for network connections
        if (cm.getActiveNetworkInfo() == null || cm.getActiveNetworkInfo().isAvailable() == false
                || cm.getActiveNetworkInfo().isConnected() == false) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
            builder.setTitle("Info");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            // Callers treat false as "do not retry"; the dialog above is the only feedback the
            // user gets.
            return false;
        } else {
            boolean haveConnectedWifi = false;
            boolean haveConnectedMobile = false;
            for (NetworkInfo ni : info) {

                if (ni.getTypeName().equalsIgnoreCase("WIFI") && ni.isConnected()) {
                    // Internet connection available. Wifi
                    haveConnectedWifi = true;
                }
                if (ni.getTypeName().equalsIgnoreCase("MOBILE") && ni.isConnected()) {
                    // Internet connection available. Mobile
                    haveConnectedMobile = true;
                }
            }
            // An active connection that is neither Wi-Fi nor mobile type returns false here
            // without any dialog.
            return haveConnectedWifi || haveConnectedMobile; // returning whether connected to Wifi or Mobile Network
        }
    }
    // ################################# CHECKING INTERNET CONNECTION COMPLETE
}

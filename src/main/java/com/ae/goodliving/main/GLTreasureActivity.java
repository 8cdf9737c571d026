/*
 * Fetches a list of treasure entries from a remote endpoint and shows them, keeping them in a
 * static list that the adapter wraps. onCreate sets the layout, creates the tracking objects and
 * builds the UI. onStart begins the analytics sessions, and onResume checks connectivity before it
 * starts FetchGNTDetails. That task shows a blocking dialog, downloads and parses JSON off the UI
 * thread, then replaces gowarray's contents and chooses the display: a retry dialog, a jump to the
 * detail screen for a single entry, or a clickable list. Back, by button or key, finishes when the
 * list is empty and otherwise returns to MainPageDetailActivity.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.GLTreasuregetter;
import com.ae.goodliving.main.adpater.GLTreasureAdapter;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class GLTreasureActivity extends Activity {
    /**
     * Passed to both CrowdControl constructors in onCreate.
     */
    private static final int CLIENT_ID = 4519; // Crowd Control client ID
    private static final int TIMEOUT_MILLIS = 5000; // Request timeout in milliseconds
    // Crowd Control objects
    private CrowdControl ccHttp;
    private CrowdControl ccHttps;
    DrawerLayout drawer;
    /**
     * Static, so it outlives this activity instance and keeps the last fetch's entries across
     * recreation. The back handlers read its size to choose between finishing and returning to the
     * main page, and the adapters are built over this same list object.
     */
    public static ArrayList<GLTreasuregetter> gowarray = new ArrayList<GLTreasuregetter>();
    GLTreasureAdapter adapter;
    ListView list;
    TextView emptyText;
    /**
     * Written on the background thread by doInBackground.
     */
    String response;
    Typeface font;
    TextView tag;
    ImageView imggl;

    // Progress dialog
    ProgressDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Must come before initialize and actionBarDetails, because both look up views in this
        // layout.
        setContentView(R.layout.activity_gift_of_week);

        // Create the Crowd Control objects
        ccHttp = new CrowdControl(this, CLIENT_ID);
        ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);

        // Initialize the UI components
        initialize();
        // Runs after initialize because it applies the font loaded there.
        actionBarDetails();
    }

    /**
     * Begins a Flurry session when the screen is shown.
     */
    @Override
    protected void onStart() {
        super.onStart();
        // Paired with onEndSession in onStop, so each visible period of the screen is one
        // analytics session.
        FlurryAgent.onStartSession(getApplicationContext(),
                "YOUR_FLURRY_API_KEY");
        FlurryAgent.logEvent("GL Treasure Listing");
        FlurryAgent.onPageView();
        // get the shared instance
        GoogleAnalytics ga = GoogleAnalytics.getInstance(getApplicationContext());
        // create your logger
        Tracker logger = ga.newTracker("UA-XXXXXXXX-X");
        // The tracker is created anew on every onStart.
        logger.setScreenName("GL Treasure Listing");
        logger.enableAdvertisingIdCollection(true);

        // Start the Crowd Control session
        ccHttp.startSession();

        // Add an interest tag to all requests in this session
        ccHttp.add("int", "app_gl_treasure");

        // bcp runs only once the object reports it is initialized. Its exceptions are swallowed so
        // a tracking failure cannot stop the screen from starting.
        if (ccHttp.isInitialized()) {
            try {
                ccHttp.bcp();
            } catch (Exception p) {
            }
        }
    }

    /**
     * Ends Flurry session on screen exit.
     */
    @Override
    protected void onStop() {
        super.onStop();
        FlurryAgent.onEndSession(getApplicationContext());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every resume, including a return from the detail screen. When offline,
        // checkInternetConnection has already shown its own alert, so nothing more happens here.
        if (checkInternetConnection())
            new FetchGNTDetails().execute();
    }

    // Initialize the UI components
    private void initialize() {
        // Any exception is swallowed. Fields assigned after the failing step stay null.
        try {
            dialog = new ProgressDialog(this);
            font = Typeface.createFromAsset(getAssets(),
                    "HelveticaNeueLTPro-Lt.otf");
            list = (ListView) findViewById(R.id.list_of_week);
            // The adapter wraps gowarray itself, so clearing and refilling that list followed by
            // notifyDataSetChanged updates it. The list view is given an adapter only in
            // onPostExecute.
            adapter = new GLTreasureAdapter(this, gowarray);
            tag = (TextView) findViewById(R.id.taggl);
            imggl = (ImageView) findViewById(R.id.imgtype);
            tag.setText("Win gold vouchers worth AED 30,000 every month.");
            tag.setTypeface(font);
            imggl.setImageResource(R.drawable.maintre);
            // The banner text and image stay hidden until a fetch ends with zero entries or more
            // than one.
            tag.setVisibility(View.GONE);
            imggl.setVisibility(View.GONE);
            emptyText = (TextView) findViewById(android.R.id.empty);
            // Kept invisible until onPostExecute attaches it as the list's empty view.
            emptyText.setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
    }

    // Action bar
    private void actionBarDetails() {
        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View view = getLayoutInflater().inflate(R.layout.action_bar, null);
        ImageView img = (ImageView) view.findViewById(R.id.right_image);
        ImageView back = (ImageView) view.findViewById(R.id.left_img);
        back.setBackgroundResource(R.drawable.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same rule as onKeyUp. With no entries the screen just closes.
                if (gowarray.size() == 0) {
                    finish();
                } else {
                    Intent inte = new Intent(getApplicationContext(),
                            MainPageDetailActivity.class);
                    // If MainPageDetailActivity is already in the task, the activities above it
                    // are finished rather than a second copy being stacked.
                    inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(inte);
                }

            }
        });
        TextView actionBarText = (TextView) view
                .findViewById(R.id.action_bar_header);
        actionBarText.setTypeface(font);
        actionBarText.setText("GL Treasure");
        getActionBar().setCustomView(view);
    }

    /**
     * Returns true only when the active network is available and connected, and at least one
     * network whose type name is WIFI or MOBILE is connected. For example, a connected active
     * network of any other type gives false with no alert. When there is no usable active network,
     * an alert is shown and false is returned.
     */
    private boolean checkInternetConnection() {
        ConnectivityManager connec;
        boolean internetStatus = false;
        boolean haveConnectedWifi = false;
        boolean haveConnectedMobile = false;
        connec = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connec.getAllNetworkInfo();
        if (connec.getActiveNetworkInfo() != null
                && connec.getActiveNetworkInfo().isAvailable()
                && connec.getActiveNetworkInfo().isConnected()) {
            // Type names are compared without regard to case.
            for (NetworkInfo ni : netInfo) {
                if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                    if (ni.isConnected())
                        haveConnectedWifi = true;
                if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                    if (ni.isConnected())
                        haveConnectedMobile = true;
            }
            if (haveConnectedWifi == true || haveConnectedMobile == true) {
                internetStatus = true;
            }
        } else {
            // The alert appears only in this branch. Its OK button does nothing beyond closing the
            // dialog.
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage(
                    "Internet not available, Cross check your internet connectivity and try again")
                    .setTitle("Info");
            builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int arg1) {

                }
            });
            AlertDialog alert = builder.create();
            alert.show();
        }
        return internetStatus;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of Back is tracked, and repeats fall through to super. Returning
        // true consumes the key-down so the default finish does not happen, and the action is
        // taken in onKeyUp.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            event.startTracking();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Acts only on a tracked, uncanceled release, that is, one that matches a press accepted
        // in onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.isTracking()
                && !event.isCanceled()) {
            if (gowarray.size() == 0) {
                finish();
            } else {
                Intent inte = new Intent(getApplicationContext(),
                        MainPageDetailActivity.class);
                inte.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(inte);
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * An AsyncTask can run only once, so every fetch, including the retry, creates a new instance.
     */
    public class FetchGNTDetails extends AsyncTask<String, String, String> {

        // Filled on the background thread; onPostExecute puts it into gowarray on the UI thread.
        ArrayList<GLTreasuregetter> fetched;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            // The dialog is made non-cancelable, which blocks the screen until onPostExecute
            // dismisses it.
            dialog.setMessage("Please Wait..");
            dialog.show();

            dialog.setCancelable(false);

        }

        @Override
        protected String doInBackground(String... urls) {

            // Stays empty if the request throws, and onPostExecute treats an empty result as a
            // timeout.
            String retstring = "";
            try {
                new ArrayList<>();
                // The URL is the url_link resource string followed by the returnGLTreasures path.
                response = CustomHttpClient
                        .executeHttpGet(getResources().getString(R.string.url_link)+ "returnGLTreasures");
                retstring = response.toString();

                // The list is made only after a response arrives. If the request throws, the
                // previous entries are kept; if parsing throws, only the entries added before the
                // failure remain.
                fetched = new ArrayList<GLTreasuregetter>();

                // The body must be an object holding a "data" array of objects. Anything else
                // throws into the catch below.
                JSONArray ja = new JSONObject(retstring).getJSONArray("data");

                for (int i = 0; i < ja.length(); i++) {
                    JSONObject jo = (JSONObject) ja.get(i);
                    GLTreasuregetter gow = new GLTreasuregetter();
                    // getString throws for a missing key, so all of these fields are required.
                    // Only Image_2__c to Image_4__c are optional.
                    gow.setgiftid(jo.getString("Id"));
                    gow.setName(jo.getString("Name"));
                    gow.setDescp(jo.getString("Description__c"));
                    gow.setLogo(jo.getString("Image_1__c"));
                    // Image_1__c always comes first, followed by whichever of Image_2__c to
                    // Image_4__c are present, in that order. For example, if Image_3__c is null
                    // the list is [Image_1, Image_2, Image_4].
                    ArrayList<String> gltarrayimgs = new ArrayList<String>();
                    gow.setLastdate(jo.getString("Participation_Last_Date__c"));
                    gow.setWinnerdate(jo.getString("Winner_Announced_On__c"));

                    gltarrayimgs.clear();
                    gltarrayimgs.add(jo.getString("Image_1__c"));
                    Log.e("Url", jo.getString("Image_1__c"));

                    // An absent or null image is skipped.
                    if (!jo.isNull("Image_2__c"))
                        gltarrayimgs.add(jo.getString("Image_2__c"));
                    if (!jo.isNull("Image_3__c"))
                        gltarrayimgs.add(jo.getString("Image_3__c"));
                    if (!jo.isNull("Image_4__c"))
                        gltarrayimgs.add(jo.getString("Image_4__c"));
                    // Description__c is stored both here and through setDescp.
                    gow.setMerdesc(jo.getString("Description__c"));
                    gow.setPrevwin(jo.getString("Previous_Winners__c"));
                    gow.setGiftsmscode(jo.getString("SMS_Code__c"));
                    gow.setGiftsmsto(jo.getString("SMS_To__c"));
                    gow.setGiftterms(jo.getString("Terms_Conditions__c"));
                    gow.setGiftimgs(gltarrayimgs);
                    fetched.add(gow);
                }

            } catch (Exception e) {
            }

            // Returns the raw body even when parsing failed. Any non-empty body therefore takes
            // the display branch in onPostExecute.
            return retstring;
        }

        @Override
        protected void onPostExecute(String sJson) {

            // The dialog is dismissed before anything else, so a failure later in this method does
            // not leave the screen blocked.
            if (dialog.isShowing())
                dialog.dismiss();
            try {
                // fetched is null only when the request itself threw. In that case the previous
                // entries and adapter state are left unchanged.
                if (fetched != null) {
                    gowarray.clear();
                    gowarray.addAll(fetched);
                    adapter.notifyDataSetChanged();
                }
                // An empty string means the request threw or returned an empty body.
                if (sJson.length() == 0) {
                    // Some thing went wrong
                    new AlertDialog.Builder(GLTreasureActivity.this)
                            .setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle("Message")
                            .setMessage("Connection time out. Please try again")
                            .setPositiveButton("Try again",
                                    new DialogInterface.OnClickListener() {
                                        public void onClick(
                                                DialogInterface dialog,
                                                int whichButton) {
                                            dialog.cancel();


                                            // A retry goes through the connectivity check again
                                            // and runs a fresh task instance.
                                            if (checkInternetConnection())
                                                new FetchGNTDetails().execute();

                                        }
                                    }).show();

                } else {
                    if (gowarray != null
                            && gowarray.size() != 0) {
                        Log.e("key2", "key");
                        // A new adapter over the same gowarray is stored in the field and attached
                        // to the list.
                        adapter = new GLTreasureAdapter(
                                GLTreasureActivity.this,
                                gowarray);
                        adapter.notifyDataSetChanged();
                        list.setAdapter(adapter);
                        // A single entry skips the list and opens its detail screen at position 0;
                        // this screen closes, so coming back does not reopen the details.
                        if (gowarray.size() == 1) {
                            Intent detailIntent = new Intent(
                                    getApplicationContext(),
                                    GLTreasure.class);
                            detailIntent.putExtra("pos", "0");
                            startActivity(detailIntent);
                            finish();

                        } else {
                            // With two or more entries the banner is shown and each row opens the
                            // detail screen.
                            tag.setVisibility(View.VISIBLE);
                            imggl.setVisibility(View.VISIBLE);
                            list.setEmptyView(emptyText);
                            list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> arg0,
                                                        View arg1, int arg2, long arg3) {
                                    Intent detailIntent = new Intent(
                                            getApplicationContext(),
                                            GLTreasure.class);
                                    // Passes the position of the clicked row.
                                    detailIntent.putExtra("pos", arg2);
                                    startActivity(detailIntent);
                                }
                            });
                        }

                    } else {
                        // With zero entries the banner is still shown, and the empty-text view is
                        // attached as the list's empty view.
                        tag.setVisibility(View.VISIBLE);
                        imggl.setVisibility(View.VISIBLE);
                        list.setEmptyView(emptyText);
                    }
                }
            } catch (Exception e) {
                // Some thing went wrong
            }
        }

    }

}

/*
 * Shows the signed-in user's vouchers in one list with three tabs: unused, redeemed and shared.
 * Each tab button starts an AsyncTask that calls the same returnMyVouchers/<uid> endpoint on a
 * worker thread and keeps only the entries that belong to that tab. Its onPostExecute passes them
 * to showFetched, which refills the shared static gowarray, then binds a new MyVoucherAdapter and
 * sets clickflag. The search box builds a filtered adapter from gowarray on every keystroke, while
 * DeleteVoucher removes one voucher and then reloads the unused tab. All four tasks show and
 * dismiss the single ProgressDialog field.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.widget.DrawerLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.MyVoucherSearch;
import com.androidquery.AQuery;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.lotame.android.CrowdControl;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyVouchers extends Activity {
    /**
     * Shared by all four AsyncTasks: each onPreExecute shows it as non-cancelable, and each
     * onPostExecute dismisses it only if it is still showing.
     */
    ProgressDialog dialog;
    int allflag = 0;
    int redflag = 0;
    /**
     * Raw response text, written by whichever task's worker thread ran last.
     */
    String response;
    /**
     * Replaced by every successful tab load and by every search keystroke; the list's item-click
     * listener reads its mValues to map a visible row back to gowarray.
     */
    MyVoucherAdapter adapter;
    /**
     * This is static, so the list outlives this activity and is shared with any other class that
     * reads it. Every fetch task refills it on the UI thread once its load has succeeded.
     */
    public static ArrayList<MyVoucherSearch> gowarray = new ArrayList<MyVoucherSearch>();
    ListView voucherlist;
    Button allvou;
    Typeface font;
    private CrowdControl ccHttp;
    private CrowdControl ccHttps;
    DrawerLayout drawer;
    /**
     * Client id given to both CrowdControl instances built in onCreate.
     */
    private static final int CLIENT_ID = 4519;
    private static final int TIMEOUT_MILLIS = 5000;
    /**
     * Public and static, so it can be set from outside this activity; onResume sees 1, resets it
     * to 0 and reloads the unused tab.
     */
    public static int downflag = 0;

    /**
     * Tab of the last successful load: 0 before any, 1 unused, 2 redeemed, 3 shared; row taps open
     * voucher details only for 1 and 3.
     */
    int clickflag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myvouchers);
        ccHttp = new CrowdControl(this, CLIENT_ID);
        ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
        // initialize must run first, because actionBarDetails uses the font loaded there.
        initialize();
        actionBarDetails();

        try {
            // The first load is the unused tab, the same task the allvou button starts.
            new FetchMyUnusedVouchers().execute();
        } catch (Exception e) {

        }
    }

    /**
     * The list's empty view; each tab load and an empty search write their own message into it.
     */
    TextView emptyText;

    @Override
    protected void onStop() {
        super.onStop();
        // Ends the Flurry session when the activity is no longer visible.
        FlurryAgent.onEndSession(getApplicationContext());
    }

    private void initialize() {
        try {

            emptyText = (TextView) findViewById(android.R.id.empty);
            dialog = new ProgressDialog(this);
            voucherlist = (ListView) findViewById(R.id.myvoucherlist);
            voucherlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                    // Taps do nothing on the redeemed tab (2) or before any load has succeeded
                    // (0).
                    if (clickflag == 1 || clickflag == 3) {
                        // While a search is active, the adapter holds a filtered list, so the
                        // position differs from the index in gowarray; with gowarray [A, B, C] and
                        // only C shown, position 0 maps through indexOf to 2.
                        Intent detailIntent = new Intent(getApplicationContext(), DownloadVoucherActivity.class);
                        // The row's index in gowarray is sent as a String extra, so the receiving
                        // screen gets "3" rather than the int 3.
                        detailIntent.putExtra("pos", "" + gowarray.indexOf(adapter.mValues.get(position)));
                        startActivity(detailIntent);

                    }
                }
            });
            // Loaded once here and reused by the search field and the action bar title.
            font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
            EditText searchEdit = (EditText) findViewById(R.id.vouedit);
            searchEdit.setTypeface(font);

            SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);

            pref.getString("name", null);
            pref.getString("uid", null);

            // Records the screen view with Flurry and with a Google Analytics tracker that also
            // collects the advertising id.
            FlurryAgent.logEvent("My Vouchers");
            // Get tracker.
            Tracker t = GoogleAnalytics.getInstance(getApplicationContext()).newTracker(
                    "UA-XXXXXXXX-X");
            t.setScreenName("My Vouchers"); // Set screen name.
            t.enableAdvertisingIdCollection(true);
            FlurryAgent.onPageView();

            searchEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence cs, int arg1, int arg2, int arg3) {

                    try {

                        int textlength = cs.length();
                        ArrayList<MyVoucherSearch> tempArrayList = new ArrayList<MyVoucherSearch>();
                        for (MyVoucherSearch c : gowarray) {
                            // Entries whose name is shorter than the query are skipped, even when
                            // their Title or code would match; a 3-letter query drops a voucher
                            // named "Al".
                            if (textlength <= c.getName().length()) {
                                if (c.getName().toLowerCase().contains(cs.toString().toLowerCase())
                                        || c.getDescp().toLowerCase().contains(cs.toString().toLowerCase())
                                        || c.getVouchercode().toLowerCase().contains(cs.toString().toLowerCase())) {

                                    tempArrayList.add(c);
                                }
                            }
                        }

                        adapter = new MyVoucherAdapter(MyVouchers.this, tempArrayList);

                        // Both branches bind the filtered adapter; only a search with no results
                        // also sets the empty view's message.
                        if (tempArrayList.size() > 0) {

                            voucherlist.setAdapter(adapter);
                        } else {

                            voucherlist.setAdapter(adapter);
                            voucherlist.setEmptyView(emptyText);
                            emptyText.setText("Sorry!, No search results found.");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

                }

                @Override
                public void afterTextChanged(Editable arg0) {

                }
            });

            // Declared final so that all three tab listeners can recolour them.
            final Button redemvou = (Button) findViewById(R.id.redemvou);
            final Button shared = (Button) findViewById(R.id.shared);
            shared.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    // Highlights the selected tab and greys the other two, then hides the list;
                    // the task makes it visible again only after a successful, non-empty load.
                    allvou.setBackgroundResource(R.color.premllgrey);
                    redemvou.setBackgroundResource(R.color.premllgrey);
                    shared.setBackgroundResource(R.color.goodorange);
                    voucherlist.setVisibility(View.GONE);
                    new FetchSharedVouchers().execute();

                }
            });
            allvou = (Button) findViewById(R.id.allvou);
            allvou.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    allvou.setBackgroundResource(R.color.goodorange);
                    redemvou.setBackgroundResource(R.color.premllgrey);
                    shared.setBackgroundResource(R.color.premllgrey);
                    voucherlist.setVisibility(View.GONE);
                    new FetchMyUnusedVouchers().execute();

                }
            });
            redemvou.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {

                    allvou.setBackgroundResource(R.color.premllgrey);
                    redemvou.setBackgroundResource(R.color.goodorange);
                    shared.setBackgroundResource(R.color.premllgrey);
                    voucherlist.setVisibility(View.GONE);
                    new FetchMyUsedVouchers().execute();

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * Replaces the default action bar with a custom view; DISPLAY_SHOW_CUSTOM alone hides the
     * standard title and home icon.
     */
    private void actionBarDetails() {

        getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View LayoutView = getLayoutInflater().inflate(R.layout.action_bar, null);

        ImageView view1 = (ImageView) LayoutView.findViewById(R.id.right_image);

        ImageView back = (ImageView) LayoutView.findViewById(R.id.left_img);
        back.setBackgroundResource(R.drawable.back);
        back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // The back image closes this activity.
                finish();

            }
        });

        TextView actionBarText = (TextView) LayoutView.findViewById(R.id.action_bar_header);
        actionBarText.setTypeface(font);
        actionBarText.setText("My Vouchers");
        getActionBar().setCustomView(LayoutView);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // On the first resume after onCreate, downflag is normally 0, so the initial load is not
        // repeated here.
        if (downflag == 1) {
            downflag = 0;
            allvou.performClick();
        }
    }

    /**
     * Deletes one voucher by calling deleteVoucher/<id>, where params[0] is the voucher id sent by
     * a row's close button, then reloads the unused tab.
     */
    public class DeleteVoucher extends AsyncTask<String, String, String> {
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

                String offerid = params[0];

                SharedPreferences pref1 = getSharedPreferences("goodliving", MODE_PRIVATE);

                pref1.getString("uid", null);

                response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)
                        + "deleteVoucher/" + offerid);

                String retstring = response.toString();

                Log.e("retstr", retstring);

                // A reply that is not JSON with a "data" array throws into the catch below; the
                // reload in onPostExecute happens either way.
                JSONObject o = new JSONObject(retstring);
                JSONArray ja = o.getJSONArray("data");
                for (int i = 0; i < ja.length(); i++) {

                    JSONObject object = (JSONObject) ja.get(i);

                }

            }

            catch (Exception e) {

            }

            return null;
        }

        protected void onPostExecute(String sJson) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            try {

                // Clicking the unused tab button both recolours the tabs and starts
                // FetchMyUnusedVouchers, so the list shows the server's state whether or not the
                // delete worked.
                allvou.performClick();

            } catch (Exception e) {

            }
        }

    }

    /**
     * The list is kept in mValues and not handed to ArrayAdapter, whose own storage stays empty;
     * getCount and getView therefore read mValues, the same list object the caller passed in
     * (gowarray for tab loads, a temporary list for searches).
     */
    public class MyVoucherAdapter extends ArrayAdapter<MyVoucherSearch> {

        private ArrayList<MyVoucherSearch> mValues;
        private Context mContext;

        public MyVoucherAdapter(Context context, ArrayList<MyVoucherSearch> list) {
            super(context, R.layout.giftofweek_listview);
            mContext = context;
            mValues = list;
        }

        @Override
        public int getCount() {
            // A null mValues throws inside the try, so the count falls back to 0.
            int pos = 0;
            try {

                pos = mValues.size();

            }

            catch (Exception e) {

            }
            return pos;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            View view = convertView;
            try {

                Activity activity = (Activity) mContext;
                final MyVoucherSearch hm = mValues.get(position);

                if (convertView == null) {

                    LayoutInflater inflater = activity.getLayoutInflater();
                    view = inflater.inflate(R.layout.each_myvoucher, null);
                }

                Typeface font = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeueLTPro-Lt.otf");

                final ImageView close = (ImageView) view.findViewById(R.id.close);
                // The close image is the delete button; it only shows after a long press.
                close.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // The voucher id goes to DeleteVoucher as params[0].
                        new DeleteVoucher().execute(hm.getVouId());
                    }
                });

                RelativeLayout relfav = (RelativeLayout) view.findViewById(R.id.relfav);
                relfav.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Applies the same tab rule as the list's item click, but finds the index
                        // of hm in gowarray directly.
                        if (clickflag == 1 || clickflag == 3) {
                            Intent detailIntent = new Intent(getApplicationContext(), DownloadVoucherActivity.class);
                            detailIntent.putExtra("pos", "" + gowarray.indexOf(hm));
                            startActivity(detailIntent);

                        }
                    }
                });

                // Long press shows the delete button for five seconds
                relfav.setOnLongClickListener(new View.OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View arg0) {

                        close.setVisibility(View.VISIBLE);

                        // Counts 5000 ms in 1000 ms ticks and acts only on finish. Each long press
                        // starts its own timer, so presses at 0 s and 3 s hide the button at 5 s,
                        // only 2 s after the second press.
                        new CountDownTimer(5000, 1000) {

                            @Override
                            public void onFinish() {
                                close.setVisibility(View.INVISIBLE);
                            }

                            @Override
                            public void onTick(long millisUntilFinished) {

                            }
                        }.start();

                        // The long press is consumed, so its release does not also open the
                        // voucher.
                        return true;
                    }
                });

                ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressgow2);
                ImageView imglogo = (ImageView) view.findViewById(R.id.imageView1);
                AQuery aq = new AQuery(mContext);
                // AQuery loads the offer image into imglogo and shows pb while it loads; the two
                // true flags turn on its memory and file caches.
                aq.id(imglogo).progress(pb).image(hm.getOfferimg(), true, true);

                TextView name = (TextView) view.findViewById(R.id.textView1voucher);
                name.setTypeface(font);
                name.setText(hm.getName());

                // Any value other than "0" counts as redeemed and reveals the "used" and "used on"
                // labels; other rows hide them, as a recycled row may still show them.
                if (!hm.getDate_Redeemed().equals("0")) {
                    TextView used = (TextView) view.findViewById(R.id.used);
                    used.setTypeface(font);
                    used.setVisibility(View.VISIBLE);

                    // Only the first 11 characters are shown, so a 19-character value is cut to 11
                    // and shorter values are shown whole.
                    if (hm.getDate_Redeemed().length() > 11) {
                        used.setText(hm.getDate_Redeemed().substring(0, 11));
                    } else {
                        used.setText(hm.getDate_Redeemed());
                    }

                    TextView usedon = (TextView) view.findViewById(R.id.usedon);
                    usedon.setTypeface(font);
                    usedon.setVisibility(View.VISIBLE);

                } else {
                    view.findViewById(R.id.used).setVisibility(View.GONE);
                    view.findViewById(R.id.usedon).setVisibility(View.GONE);
                }

                Button viewoff = (Button) view.findViewById(R.id.button_viewinfo);
                // A focusable Button inside a row would take the row's focus and block the list's
                // item clicks, so it is made non-focusable.
                viewoff.setFocusable(false);

                viewoff.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {

                        // Opens the offer by its id; unlike the row taps, this works on every tab
                        // whatever clickflag is.
                        Intent detailIntent = new Intent(getApplicationContext(), OfferDetailActivity.class);
                        detailIntent.putExtra("offerid", hm.getOfferid());
                        startActivity(detailIntent);

                    }
                });

                TextView desc = (TextView) view.findViewById(R.id.textView2voucher);
                desc.setTypeface(font);
                desc.setText(hm.getDescp());

                TextView place = (TextView) view.findViewById(R.id.place);
                place.setTypeface(font);
                // The "place" view shows the voucher code, which the search also matches.
                place.setText(hm.getVouchercode());

            }

            catch (Exception e) {
            }
            return view;

        }

    }

    /**
     * Puts a tab's fetched vouchers into gowarray on the UI thread. A load that failed (null) says
     * so and gives false, leaving gowarray as it was.
     */
    private boolean showFetched(ArrayList<MyVoucherSearch> fetched) {
        if (fetched == null) {
            // On failure the caller returns before touching clickflag or the adapter, so the list
            // the tab click hid stays hidden.
            new AlertDialog.Builder(MyVouchers.this).setIcon(android.R.drawable.ic_dialog_info).setTitle("Message")
                    .setMessage("Connection time out. Please try again").setPositiveButton("OK", null).show();
            return false;
        }
        // Refilled in place rather than replaced, so an adapter already built on gowarray sees the
        // new entries.
        gowarray.clear();
        gowarray.addAll(fetched);
        return true;
    }

    /**
     * Loads the shared tab: it keeps entries whose is_offer_share is "1", and on success sets
     * clickflag to 3.
     */
    public class FetchSharedVouchers extends AsyncTask<String, String, String> {
        // Filled on the worker thread; becomes gowarray in onPostExecute, null if the load failed.
        ArrayList<MyVoucherSearch> fetched;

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

                SharedPreferences pref1 = getSharedPreferences("goodliving", MODE_PRIVATE);

                // With no stored uid, string concatenation makes the path end in
                // "returnMyVouchers/null".
                String uid = pref1.getString("uid", null);

                response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)
                        + "returnMyVouchers/" + uid);

                Log.e("url",
                        getResources().getString(R.string.url_link) + "returnMyVouchers/"
                                + uid);

                // If the response is null, toString throws; the catch then leaves fetched null,
                // and onPostExecute shows the time-out alert.
                String retstring = response.toString();

                Log.e("retstr", retstring);

                ArrayList<MyVoucherSearch> list = new ArrayList<MyVoucherSearch>();

                JSONObject o = new JSONObject(retstring);
                JSONArray ja = o.getJSONArray("data");
                for (int i = 0; i < ja.length(); i++) {

                    JSONObject jo = (JSONObject) ja.get(i);

                    MyVoucherSearch gow = new MyVoucherSearch();

                    // getString throws when a key is absent, so one entry without is_offer_share
                    // fails the whole load; Description is the only key checked with has first.
                    String offerShare = jo.getString("is_offer_share");

                    Log.e("aaa", "aaa" + offerShare);
                    if (jo.getString("is_offer_share").equals("1")) {

                        gow.setVouId(jo.getString("VoucherId"));

                        gow.setVouchercode(jo.getString("Voucher_Code__c"));
                        gow.setOfferexpiry(jo.getString("End_Date__c"));

                        gow.setName(jo.getString("MearchantName"));
                        gow.setDescp(jo.getString("Title"));
                        if (jo.has("Description")) {
                            gow.setOffer_desc(jo.getString("Description"));

                        }
                        gow.setOfferid(jo.getString("OfferId"));
                        gow.setOfferimg(jo.getString("Offer_Image_1__c"));
                        gow.setLogourl(jo.getString("Logo_URL__c"));
                        gow.setDate_Redeemed(jo.getString("Date_Redeemed__c"));
                        list.add(gow);
                    }
                }
                // Set only after every entry has parsed, so a failure partway through leaves
                // fetched null and not a partial list.
                fetched = list;

            }

            catch (Exception e) {

            }

            return null;
        }

        protected void onPostExecute(String sJson) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }
            if (!showFetched(fetched)) {
                return;
            }
            // Set only after a successful load, so a failed load keeps the previous tab's tap
            // behaviour.
            clickflag = 3;

            try {

                // Bound to gowarray itself; a later search swaps in a filtered adapter without
                // changing gowarray.
                adapter = new MyVoucherAdapter(MyVouchers.this, gowarray);
                voucherlist.setAdapter(adapter);

                // The list is made visible only when there are entries; when there are none it
                // stays hidden from the tab click, and the empty view shows the message.
                if (gowarray != null && gowarray.size() != 0) {
                    voucherlist.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    voucherlist.setEmptyView(emptyText);
                    emptyText.setText("You have not shared any Vouchers");
                } else {
                    adapter.notifyDataSetChanged();
                    voucherlist.setEmptyView(emptyText);
                    emptyText.setText("You have not shared any Vouchers.");
                }
            } catch (Exception e) {

            }
        }

    }

    /**
     * Loads the redeemed tab: it keeps entries whose Date_Redeemed__c is anything but "0", and on
     * success sets clickflag to 2.
     */
    public class FetchMyUsedVouchers extends AsyncTask<String, String, String> {
        // Filled on the worker thread; becomes gowarray in onPostExecute, null if the load failed.
        ArrayList<MyVoucherSearch> fetched;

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

                SharedPreferences pref1 = getSharedPreferences("goodliving", MODE_PRIVATE);

                String uid = pref1.getString("uid", null);

                response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)
                        + "returnMyVouchers/" + uid);

                String retstring = response.toString();

                Log.e("retstr", retstring);

                ArrayList<MyVoucherSearch> list = new ArrayList<MyVoucherSearch>();

                JSONObject o = new JSONObject(retstring);
                JSONArray ja = o.getJSONArray("data");
                for (int i = 0; i < ja.length(); i++) {

                    JSONObject jo = (JSONObject) ja.get(i);

                    MyVoucherSearch gow = new MyVoucherSearch();

                    // This is the reverse of the unused tab's filter, so every voucher falls into
                    // exactly one of these two tabs.
                    if (!jo.getString("Date_Redeemed__c").equals("0")) {

                        gow.setVouId(jo.getString("VoucherId"));

                        gow.setOfferexpiry(jo.getString("End_Date__c"));
                        gow.setVouchercode(jo.getString("Voucher_Code__c"));
                        gow.setName(jo.getString("MearchantName"));
                        if (jo.has("Description")) {
                            gow.setOffer_desc(jo.getString("Description"));

                        }
                        gow.setDescp(jo.getString("Title"));
                        gow.setOfferimg(jo.getString("Offer_Image_1__c"));
                        gow.setLogourl(jo.getString("Logo_URL__c"));
                        gow.setDate_Redeemed(jo.getString("Date_Redeemed__c"));
                        gow.setOfferid(jo.getString("OfferId"));
                        list.add(gow);
                    }
                }
                fetched = list;

            }

            catch (Exception e) {

            }

            return null;
        }

        protected void onPostExecute(String sJson) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (!showFetched(fetched)) {
                return;
            }
            // With 2, row taps and relfav taps do nothing, while the view-info button still opens
            // the offer.
            clickflag = 2;

            try {
                adapter = new MyVoucherAdapter(MyVouchers.this, gowarray);
                voucherlist.setAdapter(adapter);

                if (gowarray != null && gowarray.size() != 0) {
                    voucherlist.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    voucherlist.setEmptyView(emptyText);
                    emptyText.setText("You have not redeemed any Vouchers.");
                    // Also makes the list itself non-clickable; item taps on this tab already do
                    // nothing because clickflag is 2.
                    voucherlist.setClickable(false);
                } else {
                    adapter.notifyDataSetChanged();
                    voucherlist.setEmptyView(emptyText);
                    emptyText.setText("You have not redeemed any Vouchers.");
                }
            } catch (Exception e) {

            }

        }

    }

    /**
     * Loads the unused tab: it keeps entries whose Date_Redeemed__c is "0", and on success sets
     * clickflag to 1.
     */
    public class FetchMyUnusedVouchers extends AsyncTask<String, String, String> {
        // Filled on the worker thread; becomes gowarray in onPostExecute, null if the load failed.
        ArrayList<MyVoucherSearch> fetched;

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

                SharedPreferences pref1 = getSharedPreferences("goodliving", MODE_PRIVATE);

                String uid = pref1.getString("uid", null);

                response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)
                        + "returnMyVouchers/" + uid);

                String retstring = response.toString();

                Log.e("retstr", retstring);

                // A new list is filled; if the request or the JSON fails, gowarray keeps its
                // entries and onPostExecute says that the load failed.
                ArrayList<MyVoucherSearch> list = new ArrayList<MyVoucherSearch>();

                JSONObject o = new JSONObject(retstring);
                JSONArray ja = o.getJSONArray("data");
                for (int i = 0; i < ja.length(); i++) {

                    JSONObject jo = (JSONObject) ja.get(i);

                    MyVoucherSearch gow = new MyVoucherSearch();

                    if (jo.getString("Date_Redeemed__c").equals("0")) {

                        gow.setVouId(jo.getString("VoucherId"));

                        gow.setVouchercode(jo.getString("Voucher_Code__c"));
                        gow.setName(jo.getString("MearchantName"));
                        gow.setDescp(jo.getString("Title"));
                        gow.setOfferimg(jo.getString("Offer_Image_1__c"));
                        gow.setLogourl(jo.getString("Logo_URL__c"));
                        // The literal "0" equals the value just tested, so the adapter hides the
                        // "used" labels for these rows.
                        gow.setDate_Redeemed("0");
                        if (jo.has("Description")) {

                            gow.setOffer_desc(jo.getString("Description"));

                        }
                        gow.setOfferid(jo.getString("OfferId"));

                        gow.setOfferexpiry(jo.getString("End_Date__c"));
                        Log.e("EEEEExxxxxxxxxxxxx", gow.getOfferexpiry());

                        list.add(gow);

                    }
                }
                fetched = list;

            }

            catch (Exception e) {

            }

            return null;
        }

        protected void onPostExecute(String sJson) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (!showFetched(fetched)) {
                return;
            }
            // With 1, row taps open DownloadVoucherActivity with the voucher's index in gowarray.
            clickflag = 1;

            try {

                adapter = new MyVoucherAdapter(MyVouchers.this, gowarray);
                voucherlist.setAdapter(adapter);
                // The list shows only when there are entries; when there are none, the empty view
                // shows the not-downloaded message.
                if (gowarray != null && gowarray.size() != 0) {
                    Log.e("key2", "key");
                    voucherlist.setVisibility(View.VISIBLE);
                    adapter.notifyDataSetChanged();
                    voucherlist.setEmptyView(emptyText);
                    emptyText.setText("You have not downloaded any Vouchers.");
                } else {
                    adapter.notifyDataSetChanged();
                    voucherlist.setEmptyView(emptyText);
                    emptyText.setText("You have not downloaded any Vouchers.");

                }
            } catch (Exception e) {

            }

        }
    }

}

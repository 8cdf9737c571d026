/*
 * Shows the details of one competition, chosen by index from the shared list in
 * MyCompetitionActivity, and lets the user enter it by SMS. onCreate parses the index from the
 * intent. actionBarDetails then sets the header by competition type, and initialize fills the
 * image pager, page indicator, type icon and text fields from that same entry. Tapping the
 * participate button sends the entry SMS. When a WiFi or mobile connection is up, it also starts
 * AddToMyCompetition, which reports the entry to the server over HTTP on a background thread. A
 * blank server reply brings up a retry dialog that repeats the connectivity check and the request.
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
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.telephony.SmsManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.MyCompetitionGetter;
import com.ae.goodliving.main.Class.pager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyCompetitionDetails extends Activity {
	ViewPager myPager;
	TextView sms, termscondigift;
	TextView descgift, toparti, termsgift;
	TextViewEx descgift1;
	Button butparti;
	TextView name, emt, prevwin, prevwinname;
	/**
	 * Index into MyCompetitionActivity.gliarray that every lookup in this activity uses; it is
	 * parsed from the string extra pos.
	 */
	int pos1;
	Typeface font;
	Button neraby, prem, cuis, new1;
	CirclePageIndicator cpi;
	ImageView dot1, dot2, dot3;
	DrawerLayout drawer;
	String pos, nameoflist;
	
	MyCompetitionGetter gow;
	ProgressDialog dialog;
/**
 * Image URLs for the pager, rebuilt from the chosen competition's images each time initialize
 * runs, with blank entries left out.
 */
ArrayList<String> arrimg = new ArrayList<String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftofweekdetail);
		pos = getIntent().getStringExtra("pos");
		// Integer.parseInt throws if the extra is missing or not a number, so the caller must pass
		// a decimal index such as "3".
		pos1 = Integer.parseInt(pos);
		actionBarDetails();
		initialize();
	}

	private void initialize() {
	
		// All setup sits in one try block whose catch does nothing, so an exception at any step
		// leaves the views after it unfilled while the activity stays open.
		try{
			dialog=new ProgressDialog(this);
		myPager = (ViewPager) findViewById(R.id.mypager1);
		
		this.gow = new MyCompetitionGetter();
	// Clearing first keeps a repeated call from adding the same images twice.
	arrimg.clear();
	Log.e("sssssssssssss",""+MyCompetitionActivity.gliarray.get(pos1).getcompetitionimgs().size());
		for (int i = 0; i < MyCompetitionActivity.gliarray.get(pos1).getcompetitionimgs().size(); i++) {
			// Empty strings are skipped, so images {"a.jpg", "", "b.jpg"} give a pager of two
			// pages.
			if (!MyCompetitionActivity.gliarray.get(pos1).getcompetitionimgs().get(i).equals(""))
				arrimg.add(MyCompetitionActivity.gliarray.get(pos1).getcompetitionimgs().get(i));
		}
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		
		myPager.setAdapter(new pager(this, arrimg));
		
	
		ImageView imgtype = (ImageView) findViewById(R.id.imgtype);
	
		// The type code picks the header icon; a code matching none of the four branches leaves
		// the icon unchanged.
		if(MyCompetitionActivity.gliarray.get(pos1).getcompetitiontype().equals("GLT"))
		{
			imgtype.setImageResource(R.drawable.maintrav);
		}
		
		else if(MyCompetitionActivity.gliarray.get(pos1).getcompetitiontype().equals("GOW")){
			imgtype.setImageResource(R.drawable.giftmain);
		}
		else if(MyCompetitionActivity.gliarray.get(pos1).getcompetitiontype().equals("GLI"))
		{
			imgtype.setImageResource(R.drawable.maininvi);
		}
		else if(MyCompetitionActivity.gliarray.get(pos1).getcompetitiontype().equals("GLTreasure"))
		{
			imgtype.setImageResource(R.drawable.maintre);
		}
		RelativeLayout relparti = (RelativeLayout) findViewById(R.id.relparti);
	
		// The relparti panel is hidden on this screen; MyFavDetails, which uses the same layout,
		// brings it to front instead.
		relparti.setVisibility(View.GONE);
		cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
		// The indicator radius comes from the c_radus string resource, which must parse as an
		// integer or setup stops here.
		cpi.setRadius(Integer.parseInt(getResources().getString(
				R.string.c_radus)));
		cpi.setPageColor(Color.TRANSPARENT);
		name = (TextView) findViewById(R.id.name);
		name.setText(MyCompetitionActivity.gliarray.get(pos1).getName());
		name.setTypeface(font);
		// The indicator is bound only after the pager has its adapter, so it starts on page 0 of
		// the filtered image list.
		cpi.setViewPager(myPager, 0);
		TextView winnerdesc=(TextView)findViewById(R.id.winnerdesc);
	
		winnerdesc.setTypeface(font);
		winnerdesc.setText("Winner to be announced on " + MyCompetitionActivity.gliarray.get(pos1).getWinnerdate());
		butparti = (Button) findViewById(R.id.button_parti);
	
		butparti.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The SMS goes out as soon as the button is tapped; the server call follows
					// only when checkInternetConnection returns true, and that check shows its own
					// dialog when no network is active.
					String number = MyCompetitionActivity.gliarray.get(pos1).getcompetitionsmsto();
					String messageToSend=MyCompetitionActivity.gliarray.get(pos1).getcompetitionsmscode();
					SmsManager.getDefault().sendTextMessage(number, null, messageToSend, null, null);
						if (checkInternetConnection()) {
							new AddToMyCompetition().execute();
						}
							
			
				}

		});
		
		toparti = (TextView) findViewById(R.id.toparti);
		sms = (TextView) findViewById(R.id.sms);
		descgift = (TextView) findViewById(R.id.descgift);
		descgift1 = (TextViewEx) findViewById(R.id.descgift1);
		termsgift = (TextView) findViewById(R.id.termsgift);
		termscondigift = (TextViewEx) findViewById(R.id.termscondigift);
		termscondigift.setText(MyCompetitionActivity.gliarray.get(pos1)
				.getcompetitionterms());
		prevwin = (TextView) findViewById(R.id.prevwin);
		prevwinname = (TextView) findViewById(R.id.prevwinname);
		prevwinname.setText(MyCompetitionActivity.gliarray.get(pos1).getPrevwin());
		toparti.setTypeface(font);
		sms.setTypeface(font);
		descgift.setTypeface(font);
		descgift1.setTypeface(font);
		termsgift.setTypeface(font);
		termscondigift.setTypeface(font);
		descgift1.setText(MyCompetitionActivity.gliarray.get(pos1).getMerdesc());
		// Renders the SMS code and destination number in bold red, then the last entry date, e.g.
		// SMS 'CODE' To NUMBER by DATE.
		sms.setText(Html
				.fromHtml("SMS '<font color=#DF0101><b>"+ MyCompetitionActivity.gliarray.get(pos1).getcompetitionsmscode() + "</b></font>' To <font color=#DF0101><b>"
						+ MyCompetitionActivity.gliarray.get(pos1).getcompetitionsmsto()+ "</b></font> by "
						+ MyCompetitionActivity.gliarray.get(pos1).getLastdate()));

		prevwin.setTypeface(font);
		prevwinname.setTypeface(font);
		}
		catch (Exception e) {
			
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
	
	}

	// action bar includes

	private void actionBarDetails() {
		// Replaces the standard action bar content with the inflated custom layout, whose left
		// image closes this activity.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView view = (ImageView) addView.findViewById(R.id.right_image);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header); 
		actionBarText.setTypeface(font);
		// The header text follows the same four type codes as the icon in initialize; any other
		// code leaves the header text as the layout gives it.
		if(MyCompetitionActivity.gliarray.get(pos1).getcompetitiontype().equals("GLT"))
		{
			actionBarText.setText("GL Traveller");
		}
		
		else if(MyCompetitionActivity.gliarray.get(pos1).getcompetitiontype().equals("GOW")){
			actionBarText.setText("GL Gifts");
		}
		else if(MyCompetitionActivity.gliarray.get(pos1).getcompetitiontype().equals("GLI"))
		{
			actionBarText.setText("GL Invites");
		}
		else if(MyCompetitionActivity.gliarray.get(pos1).getcompetitiontype().equals("GLTreasure"))
		{
			actionBarText.setText("GL Treasure");
		}
		getActionBar().setCustomView(addView);

	}

	
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		
	finish();
			
		
	}

	/**
	 * Written by AddToMyCompetition on its background thread and read in onPostExecute;
	 * responsemsg ends up holding the Response value of the last item in the server's data array.
	 */
	String response,responsemsg;
/**
 * Reports the current competition for the stored user to the server. An AsyncTask runs only once,
 * so every retry builds a new instance.
 */
public class AddToMyCompetition extends AsyncTask<String, String, String>{

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}

	@Override
	protected String doInBackground(String... params) {
		// Stays empty when any step throws, and onPostExecute treats an empty result as a timeout.
		String retstring = "";
		try {
			SharedPreferences prefs = getSharedPreferences(
					"goodliving", Context.MODE_PRIVATE);
			// If uid was never saved in the goodliving preferences, string concatenation puts the
			// text null into the URL path.
			String uid = prefs.getString("uid", null);
			// The request URL is the url_link resource followed by
			// addMyCompetition/<uid>/<competition type>/<gift id>.
			response = CustomHttpClient
					.executeHttpGet(
							getResources().getString(R.string.url_link) + "addMyCompetition/"+uid+"/"+MyCompetitionActivity.gliarray.get(pos1).getcompetitiontype()+"/"+MyCompetitionActivity.gliarray.get(pos1).getgiftid());
			
				retstring = response.toString();
				Log.e("retstr", retstring);
				JSONObject jsonResponse = new JSONObject(retstring);
				JSONArray ja = jsonResponse.getJSONArray("data");
				// Each item overwrites responsemsg, so data [{Response:"0"},{Response:"1"}] leaves
				// it as "1"; an empty array leaves its earlier value.
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					responsemsg = jo.getString("Response");
				}
		} catch (Exception e) {
		
		}
		return retstring;

	}

	@Override
	protected void onPostExecute(String sJson) {
		try {
			// A blank result, from any failure in doInBackground, offers a retry that runs the
			// network check again before starting a new task.
			if (sJson.length() == 0) {
				new AlertDialog.Builder(MyCompetitionDetails.this)
						.setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("Message")
						.setMessage("Connection time out. Please try again")
						.setPositiveButton("Try again",
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int which) {
										dialog.cancel();
										if (checkInternetConnection()) {
											new AddToMyCompetition().execute();
										}
									}
								}).show();

			} else {
				if(responsemsg.equals("1"))
				{
				}
			}
		} catch (Exception e) {
			
		}
	}

}
/**
 * Returns true only when the active network is available and connected and at least one WiFi or
 * MOBILE network reports connected; when there is no usable active network it also shows an info
 * dialog.
 */
private boolean checkInternetConnection() {
	ConnectivityManager conMgr = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
	boolean connected = false;
	NetworkInfo netInfo[] = conMgr.getAllNetworkInfo();
	if (conMgr.getActiveNetworkInfo() != null
			&& conMgr.getActiveNetworkInfo().isAvailable()
			&& conMgr.getActiveNetworkInfo().isConnected()) {
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;
		// Networks are matched by type name, so an active connection of another type alone gives
		// false without any dialog.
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
		else
			connected = false;
	} else {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
		builder.setTitle("Info");
		// The OK button only dismisses the dialog; the caller just sees false.
		builder.setPositiveButton("OK",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,
							int which) {
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
		connected = false;
	}
	return connected;
}

}

/*
 * Shows one favourite offer, picked by index from MyFavourites.gowarray, in the same detail layout
 * as the competition screen. The user can send the offer's SMS code after a Yes/No confirmation.
 * initialize fills a static image list from the offer, binds it to the pager and indicator and
 * fills the text fields, and onResume binds a fresh adapter over that list each time the screen
 * returns. Back navigation opens MainPageDetailActivity when GiftOfWeekActivity.gowarray holds
 * exactly one item, and otherwise closes the screen.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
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

import com.ae.goodliving.main.Class.MyFavGetter;
import com.ae.goodliving.main.Class.pager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class MyFavDetails extends Activity {
	ViewPager myPager;
	TextView sms, termscondigift;
	TextView descgift, toparti, termsgift;
	TextViewEx descgift1;
	Button butparti;
	/**
	 * Static, so every instance shares one list; initialize clears it before refilling, and
	 * onResume builds its adapter from whatever it holds.
	 */
	static ArrayList<String> arrimg = new ArrayList<String>();
	pager adapter;
	TextView name, emt, prevwin, prevwinname;
	int pos1;
	Typeface font;
	Button neraby, prem, cuis, new1;
	CirclePageIndicator cpi;
	ImageView dot1, dot2, dot3;
	DrawerLayout drawer;
	String pos, nameoflist;
	
	MyFavGetter gow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.giftofweekdetail);
	
	
		actionBarDetails();
		pos = getIntent().getStringExtra("pos");
		// pos must be a decimal index into MyFavourites.gowarray; the log call below reads that
		// entry before initialize runs.
		pos1 = Integer.parseInt(pos);
		Log.e("desc", MyFavourites.gowarray.get(pos1).getDescp());
		initialize();
	}

	private void initialize() {
		// One try block with an empty catch, so an exception at any step leaves the views after it
		// unfilled.
		try {
		myPager = (ViewPager) findViewById(R.id.mypager1);
		this.gow = new MyFavGetter();
		arrimg.clear();
		for (int i = 0; i < MyFavourites.gowarray.get(pos1).getfavofferimgs().size(); i++) {
			// Blank image entries are left out of the pager, but each raw entry, blank or not, is
			// still logged.
			if (!MyFavourites.gowarray.get(pos1).getfavofferimgs().get(i).equals(""))
				arrimg.add(MyFavourites.gowarray.get(pos1).getfavofferimgs().get(i));
			Log.e("dafaf", MyFavourites.gowarray.get(pos1).getfavofferimgs().get(i));
		}
		ImageView imgtype = (ImageView) findViewById(R.id.imgtype);
		imgtype.setImageResource(R.drawable.giftmain);
		RelativeLayout relparti = (RelativeLayout) findViewById(R.id.relparti);
		// Raises the participation panel above its sibling views so its button stays reachable.
		relparti.bringToFront();
		butparti = (Button) findViewById(R.id.button_parti);
		
			butparti.setOnClickListener(new View.OnClickListener() {
			
				@Override
				public void onClick(View v) {
					String number = MyFavourites.gowarray.get(pos1).getfavoffersmsto();
					// Sending waits for Yes, and No only closes the dialog; the number is read
					// when the button is tapped, the message code when Yes is pressed.
					new AlertDialog.Builder(MyFavDetails.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("Are you sure you want to send sms?")
					.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.cancel();
										
											String messageToSend=MyFavourites.gowarray.get(pos1).getfavoffersmscode();
											SmsManager.getDefault().sendTextMessage(number, null, messageToSend, null, null);
										

								}

							})
					.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int which) {
									dialog.cancel();
								}
							})
					.show();
					
				}

		});
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		adapter = new pager(this, arrimg);
		// Clearing the adapter first makes the pager drop any earlier adapter before the new one
		// over arrimg is attached.
		myPager.setAdapter(null);
		myPager.setAdapter(adapter);
		cpi = (CirclePageIndicator) findViewById(R.id.indicatorscirxlemail);
		
		cpi.setPageColor(Color.TRANSPARENT);
		// The screen_type resource sets the dot radius: 5 for the value 7_inch_tablet, 10 for any
		// other value.
		if(getResources().getString(R.string.screen_type).equals("7_inch_tablet"))
		{
			cpi.setRadius(5);
		}
		else
		{
			cpi.setRadius(10);
		}
		cpi.setViewPager(myPager, 0);
		name = (TextView) findViewById(R.id.name);
		name.setText(MyFavourites.gowarray.get(pos1).getName());
		toparti = (TextView) findViewById(R.id.toparti);
		sms = (TextView) findViewById(R.id.sms);
		descgift = (TextView) findViewById(R.id.descgift);
		descgift1 = (TextViewEx) findViewById(R.id.descgift1);
		termsgift = (TextView) findViewById(R.id.termsgift);
		termscondigift = (TextViewEx) findViewById(R.id.termscondigift);
		termscondigift.setText(MyFavourites.gowarray.get(pos1).getfavofferterms());
		TextView winnerdesc=(TextView)findViewById(R.id.winnerdesc);
		winnerdesc.setTypeface(font);
		winnerdesc.setText("Winner to be announced on " + MyFavourites.gowarray.get(pos1).getWinnerdate());
		prevwin = (TextView) findViewById(R.id.prevwin);
		prevwinname = (TextView) findViewById(R.id.prevwinname);
		prevwinname.setText(MyFavourites.gowarray.get(pos1).getPrevwin());
		toparti.setTypeface(font);
		sms.setTypeface(font);
		descgift.setTypeface(font);
		descgift1.setTypeface(font);
		termsgift.setTypeface(font);
		termscondigift.setTypeface(font);
		descgift1.setText(MyFavourites.gowarray.get(pos1).getMerdesc());
		sms.setText(Html
				.fromHtml("SMS '<font color=#DF0101><b>"
						+ MyFavourites.gowarray.get(pos1).getfavoffersmscode() + "</b></font>' To <font color=#DF0101><b>"
						+ MyFavourites.gowarray.get(pos1).getfavoffersmsto()
						+ "</b></font> by "
						+ MyFavourites.gowarray.get(pos1).getLastdate()));

		prevwin.setTypeface(font);
		prevwinname.setTypeface(font);
		}
		catch (Exception e) {
		
		}
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// A fresh adapter on every resume, including the first one right after onCreate, so the
		// pager reflects the current contents of the shared static list.
		pager adapter = new pager(this, arrimg);
		myPager.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	// action bar includes

	private void actionBarDetails() {
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView view = (ImageView) addView.findViewById(R.id.right_image);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// The check reads GiftOfWeekActivity.gowarray: with exactly one item it opens
				// MainPageDetailActivity, otherwise it closes this screen.
				if(GiftOfWeekActivity.gowarray.size()==1)
				{
					Intent inte=new Intent(getApplicationContext(),MainPageDetailActivity.class);
					startActivity(inte);
				}
				else
				finish();
			}
		});
		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header); 
		actionBarText.setTypeface(font);
		actionBarText.setText("GL Gifts");
		

		getActionBar().setCustomView(addView);

	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// super.onBackPressed runs first, and then the same single-item check as the back image
		// decides whether to open MainPageDetailActivity.
		if(GiftOfWeekActivity.gowarray.size()==1)
		{
			Intent inte=new Intent(getApplicationContext(),MainPageDetailActivity.class);
			startActivity(inte);
		}
		else
		finish();
	}

}

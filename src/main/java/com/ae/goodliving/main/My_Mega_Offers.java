/*
 * Lists the signed-in user's mega offers. onCreate sets up the views and a custom action bar, then
 * starts FetchMymegaoffers when a network is connected. The task shows a blocking progress dialog
 * and requests the offers for the uid stored in the "goodliving" preferences. It parses each entry
 * of the reply's "data" array, including its nested payment details, into the static
 * megaofferarray. Back on the UI thread it either offers a retry, binds the list, or shows the
 * empty message. Tapping a row starts MymegaofferDetails with the row index, which that screen
 * reads back from the same static list.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.MymegaofferGetter;
import com.ae.goodliving.main.adpater.MymegaofferAdapter;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressLint("NewApi")
public class My_Mega_Offers  extends Activity{
	
	
	ListView mymegaofferlist;
	MymegaofferAdapter adapter;
	Typeface font;
	ProgressDialog dialog;
	/**
	 * Static so MymegaofferDetails can read the fetched offers by index; it holds only the latest
	 * fetch, because each fetch clears it before filling it.
	 */
	public static ArrayList<MymegaofferGetter> megaofferarray = new ArrayList<MymegaofferGetter>();
	ArrayList<MymegaofferGetter> array = new ArrayList<MymegaofferGetter>();
	TextView emptyText;
	String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycompetition);
		initialize();
		actionBarDetails();
		// Without a connection no fetch starts, so the list keeps no adapter and no empty message
		// is set.
		if(checkInternetConnection()){
			new FetchMymegaoffers().execute();
		}
	}

	// Returns true only when a WIFI or MOBILE network is connected; otherwise shows an info dialog when no network is active.
	private boolean checkInternetConnection() {
		boolean isthereInternet = false;
		boolean wifi = false;
		boolean mobile = false;
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info[] = cm.getAllNetworkInfo();
		if (cm.getActiveNetworkInfo() != null
				&& cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected()) {
			for (NetworkInfo ni : info) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						wifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						mobile = true;
			}
			// Returns false when the active network is some other type, and in that case no dialog
			// is shown.
			return (wifi || mobile);

		} else {
			AlertDialog.Builder builder = new AlertDialog.Builder(
					My_Mega_Offers.this);
			builder.setMessage(
					"Internet not available, Cross check your internet connectivity and try again")
					.setTitle("Info")
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {
						public void onClick(
								DialogInterface dialog,
								int which) {

						}
					});

			AlertDialog alert = builder
					.create();

			alert.show();

			// isthereInternet is never set to true, so this branch always returns false.
			return isthereInternet;
		}
	}

	
	
	
	private void initialize() {
		dialog = new ProgressDialog(this);
		mymegaofferlist = (ListView) findViewById(R.id.mycompetitionlist);
		font = Typeface.createFromAsset(getAssets(),
				"HelveticaNeueLTPro-Lt.otf");
		emptyText = (TextView) findViewById(android.R.id.empty);
		SharedPreferences sp = getSharedPreferences("goodliving",
				MODE_PRIVATE);
		// These results are discarded; doInBackground reads uid again itself.
		sp.getString("name",
				null);
		sp.getString("uid", null);

	}
	
	private void actionBarDetails() {

		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater mInflater = My_Mega_Offers.this
				.getLayoutInflater();
		View addView = mInflater.inflate(R.layout.action_bar, null);
		ImageView ivHome = (ImageView) addView.findViewById(R.id.right_image);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				My_Mega_Offers.this.finish();
			}
		});
		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		// font must already be loaded here, which is why onCreate calls initialize before this
		// method.
		actionBarText.setTypeface(font);
		actionBarText.setText("My Mega Offers");
		getActionBar().setCustomView(addView);

	}
	public class FetchMymegaoffers extends AsyncTask<String, String, String>{
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// Not cancelable, so the user cannot dismiss it before onPostExecute runs.
			dialog.setCancelable(false);
		}
		@Override
		protected String doInBackground(String... params) {
			String retstring="";
			try{
				SharedPreferences sp = getSharedPreferences("goodliving", MODE_PRIVATE);
				String uid = sp.getString("uid", null);
				
				JSONArray ja;
				new ArrayList<MymegaofferGetter>();
				// A missing uid is appended as the text "null"; the request runs off the UI
				// thread.
				response = CustomHttpClient.executeHttpGet(getResources().getString(R.string.url_link)+"returnMyMegaOffers/"+uid);
				retstring = response.toString();
				// Cleared before parsing, so a reply that fails part-way leaves only the offers
				// parsed before the failure; the failure branch then shows a retry instead of the
				// list.
				megaofferarray.clear();
				
				JSONObject json = new JSONObject(retstring);
				ja = json.getJSONArray("data");
				for (int i = 0; i < ja.length(); i++) {

					JSONObject jo = (JSONObject) ja.get(i);
					MymegaofferGetter gow = new MymegaofferGetter();
					// getString throws when any of these keys is missing, which ends the whole
					// parse and lands in the catch with an empty result.
					gow.setId(jo.getString("Id"));
					gow.setName(jo.getString("Name"));
					gow.setDescription__c(jo.getString("Description__c"));
					gow.setImage_1__c(jo.getString("Image_1__c"));
					gow.setType(jo.getString("type"));
					
					gow.setDateApplied(jo.getString("DateApplied"));
					gow.setActive__c(jo.getString("Active__c"));
					gow.setMerchant__c(jo.getString("Merchant__c"));
					gow.setTerms_Conditions(jo.getString("Terms_Conditions__c"));
					gow.setOffer_price(jo.getString("Offer_price"));
					gow.setVouchers_Left__c(jo.getString("Vouchers_Left__c"));
					gow.setLastModifiedDate(jo.getString("LastModifiedDate"));
					
					// The extra images are optional: an absent key is skipped.
					if(jo.has("Image_2__c"))
					{
						gow.setImage_2__c(jo.getString("Image_2__c"));
					}
					if(jo.has("Image_3__c"))
					{
						gow.setImage_3__c(jo.getString("Image_3__c"));
					}
					if(jo.has("Image_4__c"))
					{
						gow.setImage_4__c(jo.getString("Image_4__c"));
					}
					
					// paymentDetails arrives as a JSON string nested inside the offer object
					JSONObject paymentobj = new JSONObject(jo.getString("paymentDetails"));
					
					
					
					gow.setAuth_amount(paymentobj.getString("auth_amount"));
					gow.setMessage(paymentobj.getString("message"));
					gow.setReq_ship_to_forename(paymentobj.getString("req_ship_to_forename"));
					
					gow.setReq_bill_to_phone(paymentobj.getString("req_bill_to_phone"));
					gow.setReq_bill_to_email(paymentobj.getString("req_bill_to_email"));
					gow.setTransaction_id(paymentobj.getString("transaction_id"));
					gow.setReq_ship_to_address_line1(paymentobj.getString("req_ship_to_address_line1"));
					gow.setReq_ship_to_address_city(paymentobj.getString("req_ship_to_address_city"));
					gow.setReq_bill_to_address_postal_code(paymentobj.getString("req_bill_to_address_postal_code"));
					// Entries follow the order of the "data" array, and the tapped row position is
					// later used as an index into this list.
					megaofferarray.add(gow);
				}
				
				
				
			}catch(Exception e){
				// A failed request or an unreadable reply is shown as a failure, not as no offers.
				retstring="";
			}
			return retstring;
		}
		
		@Override
		protected void onPostExecute(String sJson) {
			// onPostExecute runs on the UI thread, so the dialog and the views can be changed
			// here.
			if(dialog.isShowing()==true){
				dialog.dismiss();
			}
			try{
				// Empty when the request or the parsing of its reply failed, for example on a
				// timeout or no response.
				if(sJson.length()==0){
					new AlertDialog.Builder(My_Mega_Offers.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage("Connection time out. Please try again")
					.setPositiveButton("Try again", new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							if(checkInternetConnection()){
								// A new task instance is created because an AsyncTask can be
								// executed only once.
								new FetchMymegaoffers().execute();
							}


						}
					}).show();
					
				}
				else{
		    		
		    		   // A reply that parses but has an empty "data" array takes the else branch
		    		   // and shows the empty message.
		    		   if(megaofferarray!=null && megaofferarray.size()!=0){
		    			   Log.e("key2","key");
		    			   adapter = new MymegaofferAdapter(My_Mega_Offers.this, megaofferarray);
			    			mymegaofferlist.setAdapter(adapter);
			    			// With a non-empty adapter the empty view stays hidden, so this text
			    			// is not shown.
			    			mymegaofferlist.setEmptyView(emptyText);
			    			emptyText.setText("You have not participated any in Competitions.");
			    			
			    			mymegaofferlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
										long arg3) {
									
									
									Intent detailIntent = new Intent(getApplicationContext(), MymegaofferDetails.class);
									// The position travels as a string; MymegaofferDetails parses
									// it back with Integer.valueOf.
									detailIntent.putExtra("pos", arg2 + "");
									startActivity(detailIntent);
								}
							});
			    			
			    			mymegaofferlist.setOnLongClickListener(new View.OnLongClickListener() {
			  					
			  					@Override
			  					public boolean onLongClick(View arg0) {
			  						
			  						// Returning false leaves the long click unconsumed.
			  						return false;
			  					}
			  				});
		               }
		    		   
		    		   else{
		    			   
		    			   mymegaofferlist.setEmptyView(emptyText);
		    			   emptyText.setText("You have not participated in any Mega Offers.");
		    		   }
		    	      	}
	    	 }catch(Exception e){}
		}
		
	}

}

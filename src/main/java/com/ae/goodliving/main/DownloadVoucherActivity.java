/*
 * Shows one voucher, picked from the static MyVouchers.gowarray list by the index in the "pos"
 * intent extra, and lets the user redeem it with a four-digit PIN. onCreate builds the custom
 * action bar, then initialize fills the views, logs analytics and wires the redeem button to a
 * dialog of four one-digit fields that move focus forward on input and back on delete. Pressing
 * Done on the last field checks connectivity and starts FetchRedeemVoucher. That task sends the
 * PIN, last known location, voucher code and stored uid as one GET path, then parses status and
 * message into the static reply and responsemsg fields. On the UI thread it then swaps the details
 * for a success panel, offers a retry on an empty response, or shows the server message and clears
 * the PIN.
 */
package com.ae.goodliving.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.ae.goodliving.main.Class.HideSoftKeyBoard;
import com.androidquery.AQuery;
import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadVoucherActivity extends Activity {

	RelativeLayout relqrde ;
	TextView show;
	/**
	 * pos is the list position as received from the intent; pos1 is its parsed int, used for every
	 * gowarray lookup here and in the redeem task.
	 */
	String pos;
	int pos1;
	/**
	 * Boxed so they stay null when no last known location exists; string concatenation then puts
	 * the text "null" into the redeem URL path.
	 */
	Double lat,lng;
	Button button_redeem,done;
	ImageView merchantlogo;
	TextView textView_description,textView_disc, textView_exp,textView_red,textView_redsucc;
	Dialog codeDialog;
	WebView qrweb;
	EditText code1, code2, code3, code4;
	ProgressDialog dialog;
	/**
	 * Static, so doInBackground writes them on a worker thread and onPostExecute reads them; they
	 * also keep the last parsed values across task runs and activity instances.
	 */
	static String reply, responsemsg;
	LinearLayout linsucc;
	Typeface font;
	/**
	 * Raw body of the last redeem response, kept on the activity.
	 */
	String response;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_voucher);
		// Sets the static flag on MyVouchers before the screen is built.
		MyVouchers.downflag=1;
		actionBarDetails();
		initialize();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Paired with onEndSession in onStop, so each visible period is one analytics session.
		FlurryAgent.onStartSession(getApplicationContext(), "YOUR_FLURRY_API_KEY");
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(getApplicationContext());
	}

	/**
	 * All setup runs in one try; any exception, such as parseInt failing on a missing or
	 * non-numeric "pos" extra, silently stops the rest, leaving later views unfilled and the
	 * buttons without listeners.
	 */
	private void initialize() {
		try {
			dialog = new ProgressDialog(DownloadVoucherActivity.this);
			LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

			textView_exp=(TextView)findViewById(R.id.textView_exp);
			// Reads only the network provider's cached fix; no update is requested, so coordinates
			// may be old or absent.
			Location location = lm.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			if(location!=null)
			{
				lat = location.getLatitude();
				lng = location.getLongitude();
			}

			SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
			pref.getString("name", null);
			pref.getString("uid", null);
			pos=getIntent().getStringExtra("pos");
			// For example, the extra "3" selects gowarray index 3; the index must be inside the
			// list or get throws and setup stops.
			pos1=Integer.parseInt(pos);
			FlurryAgent.logEvent("Offer Download Voucher Used-"+MyVouchers.gowarray.get(pos1).getVouchercode());
			Tracker tracker = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("YOUR_GA_TRACKING_ID");
			tracker.setScreenName("Offer Download Voucher Used-"+MyVouchers.gowarray.get(pos1).getVouchercode());
			tracker.enableAdvertisingIdCollection(true);
			FlurryAgent.onPageView();
			relqrde=(RelativeLayout)findViewById(R.id.reldetqr);
			linsucc=(LinearLayout)findViewById(R.id.line5);
			show=(TextView)findViewById(R.id.textViewshow);
			done = (Button)findViewById(R.id.button_done);
			done.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			qrweb=(WebView)findViewById(R.id.imageView_qr);
			// The QR image comes from a remote chart URL, 150x150, encoding the voucher code.
			qrweb.loadUrl("http://chart.apis.google.com/chart?cht=qr&chs=150x150&chl="+MyVouchers.gowarray.get(pos1).getVouchercode());
			font = Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");

			merchantlogo=(ImageView)findViewById(R.id.relativeLayout1);
			ProgressBar pb=new ProgressBar(this);
			AQuery aq=new AQuery(this);
			// The progress bar is shown while the merchant logo loads from its URL.
			aq.id(merchantlogo).progress(pb).image(MyVouchers.gowarray.get(pos1).getLogourl(),false,false);

			textView_exp.setText("Expires on: "+MyVouchers.gowarray.get(pos1).getOfferexpiry());
			textView_redsucc=(TextView)findViewById(R.id.textView_rednext);
			textView_description = (TextView)findViewById(R.id.textView_description);
			textView_description.setText(MyVouchers.gowarray.get(pos1).getOffer_desc());

			textView_disc=(TextView)findViewById(R.id.textView_disc);
			textView_red=(TextView)findViewById(R.id.textView_red);
			textView_disc.setText(MyVouchers.gowarray.get(pos1).getDescp());
			textView_red.setText("Voucher code: "+MyVouchers.gowarray.get(pos1).getVouchercode());
			textView_redsucc.setText(MyVouchers.gowarray.get(pos1).getVouchercode());
			button_redeem=(Button)findViewById(R.id.button_);
			button_redeem.setOnClickListener(new OnClickListener() {

				public void onClick(View v) {

					// Each tap builds a new Dialog and rebinds code1..code4 to its fields, so the
					// redeem task reads the most recently opened dialog.
					codeDialog = new Dialog(DownloadVoucherActivity.this);
					LayoutInflater inflater = getLayoutInflater();
					View v1 = inflater.inflate(R.layout.codedialog, null);
					codeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					codeDialog.setCancelable(true);
					codeDialog.setContentView(v1);
					code1 = (EditText) codeDialog.findViewById(R.id.code1);
					code2 = (EditText) codeDialog.findViewById(R.id.code2);
					code3 = (EditText) codeDialog.findViewById(R.id.code3);
					code4 = (EditText) codeDialog.findViewById(R.id.code4);

					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.showSoftInput(code1, InputMethodManager.SHOW_IMPLICIT);
					code1.setOnFocusChangeListener(new View.OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							if (hasFocus) {
								codeDialog.getWindow().setSoftInputMode(
										WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
							}
						}
					});
					// each PIN field holds one digit; move focus on once it is filled
					code1.addTextChangedListener(new TextWatcher() {
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {
						}
						public void onTextChanged(CharSequence s, int start,int before, int count) {
							// Only code1 has an else branch: clearing it to length 0 keeps focus
							// on code1 rather than leaving it where it was.
							if (code1.getText().toString().length() == 1)
							{
								code2.requestFocus();
							}
							else
							{
								code1.requestFocus();
							}
						}
						public void afterTextChanged(Editable editable) {

						}
					});

					code2.addTextChangedListener(new TextWatcher() {
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {
						}
						public void onTextChanged(CharSequence s, int start,int before, int count) {
							if (code2.getText().toString().length() == 1)
							{
								code3.requestFocus();
							}
						}
						public void afterTextChanged(Editable editable) {

						}
					});
					code3.addTextChangedListener(new TextWatcher() {
						public void beforeTextChanged(CharSequence s, int start,int count, int after) {
						}
						public void onTextChanged(CharSequence s, int start,int before, int count) {
							if (code3.getText().toString().length() == 1)
							{
								code4.requestFocus();
							}
						}
						public void afterTextChanged(Editable editable) {

						}
					});

					// on delete key release, step back to the previous PIN field
					code2.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							// Focus moves back only on the non-down action (key up); returning
							// false leaves the event unconsumed, so the field's own delete still
							// runs.
							if (keyCode == KeyEvent.KEYCODE_DEL) {
								if (event.getAction() == KeyEvent.ACTION_DOWN) {
								} else {
									code1.requestFocus();
									code1.setFocusableInTouchMode(true);
									code1.setFocusable(true);

								}
							}
							return false;
						}
					});
					code3.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_DEL) {
								if (event.getAction() == KeyEvent.ACTION_DOWN) {
								} else {
									code2.requestFocus();
									code2.setFocusableInTouchMode(true);
									code2.setFocusable(true);
								}
							}
							return false;
						}
					});
					code4.setOnKeyListener(new OnKeyListener() {

						@Override
						public boolean onKey(View v, int keyCode, KeyEvent event) {
							if (keyCode == KeyEvent.KEYCODE_DEL) {
								if (event.getAction() == KeyEvent.ACTION_DOWN) {
								} else {
									code3.requestFocus();
									code3.setFocusableInTouchMode(true);
									code3.setFocusable(true);
								}
							}
							return false;
						}
					});


					code4.setOnEditorActionListener(new OnEditorActionListener() {

						@Override
						public boolean onEditorAction(TextView v, int actionId,
								KeyEvent event) {
							boolean handled = false;
							// Only the Done action on code4 triggers redemption.
							if (actionId == EditorInfo.IME_ACTION_DONE) {
								// The alert shows only when all four fields are empty; for example
								// "5","","","" passes and sends "5" as the PIN path segment.
								if (code1.getText().toString().equals("")
										&& code2.getText().toString().equals("")
										&& code3.getText().toString().equals("")
										&& code4.getText().toString().equals("")) {
									new AlertDialog.Builder(DownloadVoucherActivity.this)
									.setIcon(
											android.R.drawable.ic_dialog_info)
											.setTitle("Message")
											.setMessage("Please enter 4 digit PIN")
											.setPositiveButton("OK",
													new DialogInterface.OnClickListener() {
												public void onClick(
														DialogInterface dialog,
														int which) {
													dialog.cancel();

												}

											}).show();
								} else {
									HideSoftKeyBoard.hideKeyboard(DownloadVoucherActivity.this);

									if (checkInternetConnection()) {
										new FetchRedeemVoucher().execute();
									}
									// The Done action is consumed even when no connection was
									// found and no task started.
									handled = true;
								}
							}
							return handled;
						}

					});


					// The transparent window background lets the codedialog layout supply its own
					// look.
					codeDialog.getWindow().setBackgroundDrawable(
							new ColorDrawable(Color.TRANSPARENT));
					codeDialog.show();

				}
			});
		} catch (Exception e) {
		}
	}

	private void actionBarDetails() {
		getActionBar().setDisplayOptions(getActionBar().DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar,
				null);
		ImageView homeImage = (ImageView) addView.findViewById(R.id.right_image);
		homeImage.setVisibility(View.INVISIBLE);

		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				finish();

			}
		});

		TextView actionBarText = (TextView) addView.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);
		actionBarText.setText("Voucher Details");

		getActionBar().setCustomView(addView);
	}


	/**
	 * Returns true only when an active network exists, is available and connected, and some
	 * network of type WIFI or MOBILE reports connected.
	 */
	private boolean checkInternetConnection() {

		boolean result = false;
		boolean haveConnectedWifi = false;
		boolean haveConnectedMobile = false;

		ConnectivityManager cm = (ConnectivityManager) getSystemService(
				Context.CONNECTIVITY_SERVICE);
		NetworkInfo[] netInfo = cm.getAllNetworkInfo();

		if(cm.getActiveNetworkInfo()!=null && cm.getActiveNetworkInfo().isAvailable() && cm.getActiveNetworkInfo().isConnected())
		{
			for (NetworkInfo ni : netInfo) {
				if (ni.getTypeName().equalsIgnoreCase("WIFI"))
					if (ni.isConnected())
						haveConnectedWifi = true;
				if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
					if (ni.isConnected())
						haveConnectedMobile = true;
			}
			// For example, an active connection whose type is neither WIFI nor MOBILE returns
			// false here with no alert.
			if(haveConnectedWifi==true || haveConnectedMobile==true)
				result =  true;
			else
				result =  false;
		}
		else
		{
			// The alert appears only when there is no usable active network; the OK button just
			// closes it.
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setMessage("Internet not available, Cross check your internet connectivity and try again");
			builder.setTitle("Info");
			builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				public void onClick(DialogInterface dialog, int id) {                       
				}
			});

			AlertDialog alert = builder.create();
			alert.show();
		}
		return result;

	}

	/**
	 * Runs the redeem request off the UI thread; it reads the PIN fields, lat, lng and pos1 from
	 * the enclosing activity.
	 */
	public class FetchRedeemVoucher extends AsyncTask<String, String, String> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.setMessage("Please Wait..");
			dialog.show();
			// Non-cancelable so the back key cannot dismiss the wait dialog while the request is
			// in flight.
			dialog.setCancelable(false);
		}
		@Override
		protected String doInBackground(String... params) {

			String retstring="";
			try {

				SharedPreferences pref = getSharedPreferences("goodliving", MODE_PRIVATE);
				String uid=pref.getString("uid", null);
				// For example, PIN 1,2,3,4 gives
				// ".../redeemVoucherByUserApp/1234/lat/lng/voucherCode/uid", with "null" for a
				// missing uid or location.
				response = CustomHttpClient
						.executeHttpGet(getResources().getString(R.string.url_link)+"redeemVoucherByUserApp/"
								+ code1.getText().toString()
								+ code2.getText().toString()
								+ code3.getText().toString()
								+ code4.getText().toString()+"/"+lat+"/"+lng+"/"+MyVouchers.gowarray.get(pos1).getVouchercode()+"/"+uid);
				// If the request throws, retstring stays "" and onPostExecute takes the timeout
				// branch; if only JSON parsing fails, the raw text is still returned.
				retstring = response.toString();
				Log.e("retstr",retstring);
				JSONObject jobj = new JSONObject(retstring);

				JSONArray ja = jobj.getJSONArray("data");
				// Each element overwrites reply and responsemsg, so the last one wins; for example
				// [{status:"0"},{status:"1"}] leaves reply "1".
				for (int i = 0; i < ja.length(); i++) {
					JSONObject jo = (JSONObject) ja.get(i);
					reply = jo.getString("status");
					if (reply.equals("1"))
					{
					}
					responsemsg = jo.getString("msg");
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
				// An empty result means no response text was obtained.
				if (sJson.length() == 0) {
					new AlertDialog.Builder(DownloadVoucherActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)
					.setTitle("Message")
					.setMessage(
							"Connection time out. Please try again")
							.setPositiveButton("Try again",
									new DialogInterface.OnClickListener() {

								public void onClick(DialogInterface dialog,
										int which) {

									dialog.cancel();

									if (checkInternetConnection()) {
										// Retry builds a new task because an AsyncTask instance
										// can execute only once.
										new FetchRedeemVoucher().execute();
									}
								}

							}).show();
				}

				else if (reply != null && reply.equals("1")) {
					// Success: closes the PIN dialog, hides the QR details and the textViewshow
					// view, and reveals the success layout.
					codeDialog.dismiss();
					relqrde.setVisibility(View.GONE);
					linsucc.setVisibility(View.VISIBLE);
					show.setVisibility(View.GONE);

				} else {
					// Covers any other status, including a non-empty body that failed to parse,
					// where responsemsg may be null or left from an earlier run.
					new AlertDialog.Builder(DownloadVoucherActivity.this)
					.setIcon(android.R.drawable.ic_dialog_info)

					.setTitle("Message").setMessage(responsemsg)
					.setPositiveButton("OK",
							new DialogInterface.OnClickListener() {

						public void onClick(DialogInterface dialog,
								int which) {

							dialog.cancel();
							// Clears all four digits and returns focus to code1 so the PIN can be
							// typed again from the start.
							code1.setText("");
							code1.requestFocus();
							code1.setFocusableInTouchMode(true);
							code2.setText("");
							code3.setText("");
							code4.setText("");

						}

					}).show();
				}
			} catch (Exception e) {
			}
		}
	}
}

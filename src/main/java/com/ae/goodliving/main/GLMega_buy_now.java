/*
 * Shows an offer's payment page in a WebView. onCreate reads the "uid" and "offer_id" extras,
 * builds the url_link_payment resource plus offer_id, "/" and uid, and loads it with JavaScript
 * enabled. Links open inside the same view, and a progress dialog shows while resources load. The
 * back key steps through the page history before closing the screen.
 */
package com.ae.goodliving.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

public class GLMega_buy_now extends Activity {
	Typeface font;
	private WebView webView_buy_now;
	String uid,offer_id;
	ProgressDialog progressDialog;
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		font = Typeface.createFromAsset(getAssets(),"HelveticaNeueLTPro-Lt.otf");
		super.onCreate(savedInstanceState);
		progressDialog = new ProgressDialog(this);
		setContentView(R.layout.activity_glmega_buy_now);
		// Missing extras come back null and are joined as the text "null". For example, offer_id
		// "12" and uid "7" give the base URL followed by "12/7".
		uid = getIntent().getStringExtra("uid");
		offer_id = getIntent().getStringExtra("offer_id");
		webView_buy_now = (WebView) findViewById(R.id.webView_buy_now);
		actionBarDetails();
		System.out.println(getResources().getString(R.string.url_link_payment)+""+offer_id+"/"+uid);
		startWebView(getResources().getString(R.string.url_link_payment)+""+offer_id+"/"+uid);
	}

	@SuppressWarnings("deprecation")
	private void startWebView(String url) {
		webView_buy_now.setWebViewClient(new WebViewClient() {
			
				// Loading the URL here and returning true keeps navigation inside this WebView
				// instead of handing it to another app.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					view.loadUrl(url);
			 
					return true;
				}
				public void onReceivedHttpAuthRequest(WebView view,
		                  final HttpAuthHandler handler, final String host,
		                  final String realm)
				{
								
				}
				// Called for every resource, so show runs many times; the dialog stays up until
				// onPageFinished dismisses it.
				public void onLoadResource(WebView view, String url) {
					if(progressDialog != null)
					{
					     progressDialog.setMessage("Loading...");
					     progressDialog.show();
					}
				}
				
				public void onPageFinished(WebView view, String url) {
                    try{
                        if (progressDialog != null && progressDialog.isShowing()){
                            progressDialog.dismiss();
                        }
                    }catch(Exception exception){
                        exception.printStackTrace();
                    }
            }
	});
			 
	// JavaScript enabled on webview
	webView_buy_now.getSettings().setJavaScriptEnabled(true);
	 
	webView_buy_now.loadUrl(url);
 
	}

	@Override
	public void onBackPressed() {
		if (webView_buy_now.canGoBack()) {
			webView_buy_now.goBack();
		} else {
			super.onBackPressed();
		}
	}
	private void actionBarDetails() {
		getActionBar().setDisplayOptions(
				android.app.ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater inflator = (LayoutInflater) this.getLayoutInflater();
		View addView = inflator.inflate(R.layout.action_bar, null);
		ImageView view = (ImageView) addView.findViewById(R.id.right_image);
		final ImageView back = (ImageView) addView
				.findViewById(R.id.left_img);
		// The left action-bar image finishes the activity at once, without walking back through
		// the WebView history as the back key does.
		back.setBackgroundResource(R.drawable.back);

		back.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				 finish();
			}
		});

		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		actionBarText.setTypeface(font);
		actionBarText.setText("GL Mega Offers");

		getActionBar().setCustomView(addView);

	}
}

package com.ae.goodliving.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import org.apache.http.client.HttpClient;

/**
 * Splash screen: creates the shared HTTP clients in static fields for other screens, then opens
 * the main page after one second and closes.
 */
public class FlashActivity extends Activity {
	public static MyHttp myclient;
	public static HttpClient httpClient;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_flash);
	     myclient = new MyHttp();
	     httpClient = MyHttp.getNewHttpClient();
	     WindowManager.LayoutParams attrs = this.getWindow().getAttributes();
	     attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
	     this.getWindow().setAttributes(attrs);
    }

	@Override
	protected void onResume() {
		super.onResume();
		 // The splash finishes once it has opened the main page, so Back from there leaves the app.
		 new Handler().postDelayed(new Runnable() {
			 
		        public void run() {
		            Intent i = new Intent(FlashActivity.this, MainPageDetailActivity.class);
		            startActivity(i);
		            finish();
		        }
		    }, 1000);
	}

}

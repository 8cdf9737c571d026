/*
 * Shows a menu document, whose address comes in the "menuurl" extra, inside a WebView through the
 * Google Docs embedded viewer, with a back arrow that finishes the screen.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

public class MenuCard extends Activity{
	/**
	 * Static, so it keeps the last opened address across instances; onResume reloads from it.
	 */
	static String menuurl;
	Typeface font;
	WebView menucard;
	
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.menucard);
			actionBarDetails();
			try
			{
				menuurl=getIntent().getStringExtra("menuurl");
				Log.e("fffffffffffffzzzzzzzzzzzzz",menuurl);
				font=Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
				menucard=(WebView)findViewById(R.id.menucardweb);
				menucard.getSettings().setJavaScriptEnabled(true);
				// The address is appended unencoded as the viewer's url query value, and
				// JavaScript must be on for the viewer page to work.
				menucard.loadUrl("https://docs.google.com/gview?embedded=true&url="+menuurl);
				
			}
			catch (Exception e) {
					
			}
			}
		/**
		 * Runs right after onCreate too, so the first start loads the page twice; later returns
		 * reload it fresh.
		 */
		@Override
		protected void onResume() {
			super.onResume();
			menucard.getSettings().setJavaScriptEnabled(true);
			menucard.loadUrl("https://docs.google.com/gview?embedded=true&url="+menuurl);
		}
		private void actionBarDetails()
  		{
    		final ActionBar bar=getActionBar();
    		bar.setDisplayOptions( ActionBar.DISPLAY_SHOW_CUSTOM );
    		
    		View v=getLayoutInflater().inflate(R.layout.action_bar, null);
    		
    		ImageView rightImage=(ImageView)v.findViewById(R.id.right_image);
    		rightImage.setVisibility(View.INVISIBLE);
    		
    		ImageView back=(ImageView)v.findViewById(R.id.left_img);
    		back.setBackgroundResource(R.drawable.back);
		
    		back.setOnClickListener(new View.OnClickListener() {
	        	@Override
				public void onClick(View v) 
	        	{
	        		
	        		finish();
					
				}
			});
    		
    	
    		// onCreate calls actionBarDetails before font is loaded, so the header typeface is set
    		// from an unset field.
    		TextView actionBarText=(TextView)v.findViewById(R.id.action_bar_header);
    		
    				    			    		
    		actionBarText.setText("Menu");
    		actionBarText.setTypeface(font);
    		bar.setCustomView(v);
	}
		

}

/*
 * Lets the user pick one of nine themes for the home screen and stores the choice as a display
 * string under "themehome" in the private "goodliving" preferences. onCreate loads a font, builds
 * a custom action bar coloured for the saved theme, and shows the tick beside the saved theme's
 * row. Each row's click listener then commits its own theme string, recolours the bar, shows only
 * its own tick, and sets the static Filter_ActivityHome.flag_theme to 0 or 1. The theme strings
 * and hex colours used in onCreate and in actionBarDetails must stay in step, or the bar's colour
 * will change when the screen is reopened.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Choose_Theme extends Activity
{
	/**
	 * Loaded from assets in onCreate before actionBarDetails runs, because that method applies it
	 * to the header text.
	 */
	Typeface font;
	/**
	 * Theme string read from preferences once in onCreate, defaulting to "Casual Dining". The
	 * click handlers compare against it but never reassign it, so it keeps the value the screen
	 * opened with.
	 */
	String themepref;
	/**
	 * Custom action bar view inflated by actionBarDetails. The row listeners recolour it, so it
	 * must exist before any row can be tapped; onCreate ensures this by calling actionBarDetails
	 * before registering the listeners.
	 */
	View addView;
	/**
	 * Handle to the "goodliving" preferences file, assigned in actionBarDetails and again in
	 * onCreate, both times to the same private file.
	 */
	SharedPreferences preferences;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choose_theme);
		 // Any exception thrown during setup is caught and ignored, so a failure partway through
		 // leaves every later row without a listener.
		 try
		  {
			 // Must run before actionBarDetails, which sets this typeface on the header.
			 font = Typeface.createFromAsset(getAssets(),"HelveticaNeueLTPro-Lt.otf");
			actionBarDetails();
			
			 preferences = getSharedPreferences("goodliving", Context.MODE_PRIVATE);
			 themepref = preferences.getString("themehome", null);
			 
			 // A null value means nothing has been saved yet, for example on first launch before
			 // any row is tapped; "Casual Dining" is then treated as selected.
			 if(this.themepref==null){
				 themepref="Casual Dining"; 
			 }
			 
			// Ticks 1 to 9 and rows 1 to 9 pair by number with the nine theme strings in the order
			// they are checked below, so tick n marks row n.
			ImageView tickfilter1=(ImageView)findViewById(R.id.tickfilter1);
			ImageView tickfilter2=(ImageView)findViewById(R.id.tickfilter2);
			ImageView tickfilter3=(ImageView)findViewById(R.id.tickfilter3);
			ImageView tickfilter4=(ImageView)findViewById(R.id.tickfilter4);
			ImageView tickfilter5=(ImageView)findViewById(R.id.tickfilter5);
			ImageView tickfilter6=(ImageView)findViewById(R.id.tickfilter6);
			ImageView tickfilter7=(ImageView)findViewById(R.id.tickfilter7);
			ImageView tickfilter8=(ImageView)findViewById(R.id.tickfilter8);
			ImageView tickfilter9=(ImageView)findViewById(R.id.tickfilter9);
			
			
			RelativeLayout rellay1=(RelativeLayout)findViewById(R.id.filterreleach1);
			RelativeLayout rellay2=(RelativeLayout)findViewById(R.id.filterreleach2);
			RelativeLayout rellay3=(RelativeLayout)findViewById(R.id.filterreleach3);
			RelativeLayout rellay4=(RelativeLayout)findViewById(R.id.filterreleach4);
			RelativeLayout rellay5=(RelativeLayout)findViewById(R.id.filterreleach5);
			RelativeLayout rellay6=(RelativeLayout)findViewById(R.id.filterreleach6);
			RelativeLayout rellay7=(RelativeLayout)findViewById(R.id.filterreleach7);
			RelativeLayout rellay8=(RelativeLayout)findViewById(R.id.filterreleach8);
			RelativeLayout rellay9=(RelativeLayout)findViewById(R.id.filterreleach9);
			
			// These checks are exact and case-sensitive. Only the matching tick is made visible,
			// and the others keep the visibility given in the layout; a stored string that matches
			// none shows no tick.
			if(themepref.equals("Casual Dining")){
				 
		    	 tickfilter1.setVisibility(View.VISIBLE);
		     }
			if(themepref.equals("Fine Dining")){
		    	 
		    	 tickfilter2.setVisibility(View.VISIBLE);
		     }
			if(themepref.equals("Shopping")){
		    	 
		    	 tickfilter3.setVisibility(View.VISIBLE);
		     }
			if(themepref.equals("Beauty and Wellness")){
		    	 
		    	 tickfilter4.setVisibility(View.VISIBLE);
		     }
			if(themepref.equals("Health and Fitness")){
		    	 
		    	 tickfilter5.setVisibility(View.VISIBLE);
		     }
			if(themepref.equals("Home and Garden")){
		    	 
		    	 tickfilter6.setVisibility(View.VISIBLE);
		     }
			if(themepref.equals("Adventure and Leisure")){
		    	 
		    	 tickfilter7.setVisibility(View.VISIBLE);
		     }
			if(themepref.equals("Children")){
		    	 
		    	 tickfilter8.setVisibility(View.VISIBLE);
		     }
			if(themepref.equals("Services")){
		    	 
		    	 tickfilter9.setVisibility(View.VISIBLE);
		     }
			// Every row listener follows one pattern: set flag_theme, recolour the bar to the
			// theme's colour, commit the theme string, then show this row's tick and hide the
			// other eight.
			rellay1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// Case-insensitive check against the theme loaded when the screen opened:
					// tapping that theme gives flag_theme 0, and any other gives 1. Because
					// themepref is not updated here, a screen opened on Casual Dining ends with 0
					// after tapping Fine Dining and then Casual Dining.
					if(themepref.equalsIgnoreCase("Casual Dining")){
						
						Filter_ActivityHome.flag_theme=0;
					}else{
						Filter_ActivityHome.flag_theme=1;	
					}
					// Same colour that actionBarDetails picks for this theme, so the bar looks the
					// same when this screen is next opened.
					addView.setBackgroundColor(Color.parseColor("#ffd402"));
					SharedPreferences preferences = getSharedPreferences("goodliving",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor=preferences.edit();
					editor.putString("themehome","Casual Dining");		
					// commit writes synchronously, so the new "themehome" value is stored before
					// the handler returns and any later reader sees it.
					editor.commit();
					// All nine ticks are set explicitly, so exactly one is visible afterwards
					// whatever was showing before.
					tickfilter1.setVisibility(View.VISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
					tickfilter5.setVisibility(View.INVISIBLE);
					tickfilter6.setVisibility(View.INVISIBLE);
					tickfilter7.setVisibility(View.INVISIBLE);
					tickfilter8.setVisibility(View.INVISIBLE);
					tickfilter9.setVisibility(View.INVISIBLE);
					
					
				}
			});
			rellay2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// This row commits the preference before setting the flag; the order has no
					// effect, because the flag is compared with the themepref field and not with
					// the stored value.
					SharedPreferences preferences = getSharedPreferences("goodliving",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor=preferences.edit();
					editor.putString("themehome","Fine Dining");		
					editor.commit();
					if(themepref.equalsIgnoreCase("Fine Dining")){
						
						Filter_ActivityHome.flag_theme=0;
					}else{
						Filter_ActivityHome.flag_theme=1;	
					}
					addView.setBackgroundColor(Color.parseColor("#f15923"));
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.VISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
					tickfilter5.setVisibility(View.INVISIBLE);
					tickfilter6.setVisibility(View.INVISIBLE);
					tickfilter7.setVisibility(View.INVISIBLE);
					tickfilter8.setVisibility(View.INVISIBLE);
					tickfilter9.setVisibility(View.INVISIBLE);
				}
			});
			rellay3.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(themepref.equalsIgnoreCase("Shopping")){
						
						Filter_ActivityHome.flag_theme=0;
					}else{
						Filter_ActivityHome.flag_theme=1;	
					}
					addView.setBackgroundColor(Color.parseColor("#ad1d59"));
					SharedPreferences preferences = getSharedPreferences("goodliving",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor=preferences.edit();
					editor.putString("themehome","Shopping");		
					editor.commit();
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.VISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
					tickfilter5.setVisibility(View.INVISIBLE);
					tickfilter6.setVisibility(View.INVISIBLE);
					tickfilter7.setVisibility(View.INVISIBLE);
					tickfilter8.setVisibility(View.INVISIBLE);
					tickfilter9.setVisibility(View.INVISIBLE);
				}
			});
			rellay4.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(themepref.equalsIgnoreCase("Beauty and Wellness")){
						
						Filter_ActivityHome.flag_theme=0;
					}else{
						Filter_ActivityHome.flag_theme=1;	
					}
					addView.setBackgroundColor(Color.parseColor("#d46cab"));
					SharedPreferences preferences = getSharedPreferences("goodliving",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor=preferences.edit();
					editor.putString("themehome","Beauty and Wellness");		
					editor.commit();
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.VISIBLE);
					tickfilter5.setVisibility(View.INVISIBLE);
					tickfilter6.setVisibility(View.INVISIBLE);
					tickfilter7.setVisibility(View.INVISIBLE);
					tickfilter8.setVisibility(View.INVISIBLE);
					tickfilter9.setVisibility(View.INVISIBLE);
				}
			});
			rellay5.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					if(themepref.equalsIgnoreCase("Health and Fitness")){
						
						Filter_ActivityHome.flag_theme=0;
					}else{
						Filter_ActivityHome.flag_theme=1;	
					}
					SharedPreferences preferences = getSharedPreferences("goodliving",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor=preferences.edit();
					editor.putString("themehome","Health and Fitness");		
					editor.commit();
					addView.setBackgroundColor(Color.parseColor("#6dc8bf"));
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
					tickfilter5.setVisibility(View.VISIBLE);
					tickfilter6.setVisibility(View.INVISIBLE);
					tickfilter7.setVisibility(View.INVISIBLE);
					tickfilter8.setVisibility(View.INVISIBLE);
					tickfilter9.setVisibility(View.INVISIBLE);
				}
			});
			rellay6.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(themepref.equalsIgnoreCase("Home and Garden")){
						
						Filter_ActivityHome.flag_theme=0;
					}else{
						Filter_ActivityHome.flag_theme=1;	
					}
					addView.setBackgroundColor(Color.parseColor("#8dc63f"));
					SharedPreferences preferences = getSharedPreferences("goodliving",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor=preferences.edit();
					editor.putString("themehome","Home and Garden");		
					editor.commit();
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
					tickfilter5.setVisibility(View.INVISIBLE);
					tickfilter6.setVisibility(View.VISIBLE);
					tickfilter7.setVisibility(View.INVISIBLE);
					tickfilter8.setVisibility(View.INVISIBLE);
					tickfilter9.setVisibility(View.INVISIBLE);
				}
			});
			rellay7.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(themepref.equalsIgnoreCase("Adventure and Leisure")){
						
						Filter_ActivityHome.flag_theme=0;
					}else{
						Filter_ActivityHome.flag_theme=1;	
					}
					addView.setBackgroundColor(Color.parseColor("#a34f25"));
					SharedPreferences preferences = getSharedPreferences("goodliving",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor=preferences.edit();
					editor.putString("themehome","Adventure and Leisure");		
					editor.commit();
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
					tickfilter5.setVisibility(View.INVISIBLE);
					tickfilter6.setVisibility(View.INVISIBLE);
					tickfilter7.setVisibility(View.VISIBLE);
					tickfilter8.setVisibility(View.INVISIBLE);
					tickfilter9.setVisibility(View.INVISIBLE);
				}
			});
			rellay8.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(themepref.equalsIgnoreCase("Children")){
						
						Filter_ActivityHome.flag_theme=0;
					}else{
						Filter_ActivityHome.flag_theme=1;	
					}
					addView.setBackgroundColor(Color.parseColor("#00adee"));
					SharedPreferences preferences = getSharedPreferences("goodliving",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor=preferences.edit();
					editor.putString("themehome","Children");		
					editor.commit();
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
					tickfilter5.setVisibility(View.INVISIBLE);
					tickfilter6.setVisibility(View.INVISIBLE);
					tickfilter7.setVisibility(View.INVISIBLE);
					tickfilter8.setVisibility(View.VISIBLE);
					tickfilter9.setVisibility(View.INVISIBLE);
				}
			});
			rellay9.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if(themepref.equalsIgnoreCase("Services")){
						
						Filter_ActivityHome.flag_theme=0;
					}else{
						Filter_ActivityHome.flag_theme=1;	
					}
					SharedPreferences preferences = getSharedPreferences("goodliving",Context.MODE_PRIVATE);
			    	SharedPreferences.Editor editor=preferences.edit();
					editor.putString("themehome","Services");		
					editor.commit();
					addView.setBackgroundColor(Color.parseColor("#271e53"));
					tickfilter1.setVisibility(View.INVISIBLE);
					tickfilter2.setVisibility(View.INVISIBLE);
					tickfilter3.setVisibility(View.INVISIBLE);
					tickfilter4.setVisibility(View.INVISIBLE);
					tickfilter5.setVisibility(View.INVISIBLE);
					tickfilter6.setVisibility(View.INVISIBLE);
					tickfilter7.setVisibility(View.INVISIBLE);
					tickfilter8.setVisibility(View.INVISIBLE);
					tickfilter9.setVisibility(View.VISIBLE);
				}
			});
			
			
		  }
		  catch(Exception x)
		  {}
		
	}
	/** ActionBar Customization **/
	
	private void actionBarDetails()
	{
		// Switches the bar to show only a custom view; the inflated action_bar layout takes the
		// place of the title.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		
        // Inflate the custom view
		  addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		  // Hides the right-hand image and turns the left one into a back button that simply
		  // finishes this activity.
		  ImageView Right_imgView=(ImageView)addView.findViewById(R.id.right_image);
		  Right_imgView.setVisibility(View.INVISIBLE);
		  ImageView back=(ImageView) addView.findViewById(R.id.left_img);
		   back.setBackgroundResource(R.drawable.back);
		   
		   back.setOnClickListener(new OnClickListener() {
			   
			   @Override
			   public void onClick(View v) {
		    	   finish();
			   }
			  });
		// Reads the saved theme into a local variable that shadows the field, because this method
		// runs before onCreate reads the field; the default is again "Casual Dining".
		preferences = getSharedPreferences("goodliving", Context.MODE_PRIVATE);
		 String themepref = preferences.getString("themehome", null);
		 if(themepref==null){
			 themepref="Casual Dining"; 
		 }
		 
		 // Uses the same theme-to-colour pairs as the row listeners; a string that matches none
		 // leaves the layout's own background.
		 if(themepref.equals("Casual Dining"))
		 {
			addView.setBackgroundColor(Color.parseColor("#ffd402"));
			
		 }
		 if(themepref.equals("Fine Dining"))
		 {
			addView.setBackgroundColor(Color.parseColor("#f15923"));
					
		 }
		 if(themepref.equals("Shopping"))
		 {
			addView.setBackgroundColor(Color.parseColor("#ad1d59"));
		 }
		 if(themepref.equals("Beauty and Wellness"))
		 {
			addView.setBackgroundColor(Color.parseColor("#d46cab"));
		 }
		 if(themepref.equals("Children"))
		 {
			addView.setBackgroundColor(Color.parseColor("#00adee"));
		 }
		 if(themepref.equals("Health and Fitness"))
		 {
			addView.setBackgroundColor(Color.parseColor("#6dc8bf"));
		 }
		 if(themepref.equals("Services"))
		 {
			addView.setBackgroundColor(Color.parseColor("#271e53"));
		 }
		 if(themepref.equals("Home and Garden"))
		 {
			addView.setBackgroundColor(Color.parseColor("#8dc63f"));
		 }
		 if(themepref.equals("Adventure and Leisure"))
		 {
			addView.setBackgroundColor(Color.parseColor("#a34f25"));
		 }
		 // The header uses the font field, which is why onCreate loads the font before calling
		 // this method.
		 TextView Header_Text=(TextView)addView.findViewById(R.id.action_bar_header);
		 Header_Text.setTypeface(font); 
		 Header_Text.setText("Theme");	
		 
		 // Installs the view; addView stays referenced in the field so the row listeners can
		 // recolour the same bar later.
		 getActionBar().setCustomView(addView); 
		 
	}
	
}

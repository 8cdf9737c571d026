/*
 * Lets the user pick one of nine themes from image tiles, stores the choice in the "goodliving"
 * preferences, and opens the matching listing screen. onCreate creates two CrowdControl clients,
 * loads the font, wires the tiles in initialize and then builds the action bar. onStart begins a
 * CrowdControl session on the HTTP client. Each tile click resets the stored area and category
 * filters when the previously stored theme differs. It then stores the new theme before starting
 * the next activity, so the target screen reads preferences that match it.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lotame.android.CrowdControl;

public class AllThemeActivity extends Activity implements View.OnClickListener
{
	/**
	 * One field per theme tile; each tile uses this activity as its click listener, and onClick
	 * dispatches on the view id.
	 */
	ImageView home_img,casualdining_img,shopping_img,finedining_img,beauty_img,health_img,services_img,children_img,adventure_img;
	Typeface font;
	DrawerLayout drawer;
	private CrowdControl ccHttp,ccHttps;
	/**
	 * Passed to both CrowdControl constructors in onCreate.
	 */
	private static final int CLIENT_ID = 4519;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_theme);
		ccHttp = new CrowdControl(this, CLIENT_ID);
		ccHttps = new CrowdControl(this, CLIENT_ID, CrowdControl.Protocol.HTTPS);
		font = Typeface.createFromAsset(getAssets(),"HelveticaNeueLTPro-Lt.otf");
		initialize();
		actionBarDetails();
		

	}
	
	@Override
	protected void onStart() 
	{
	    super.onStart();
	    // The session is started before data is added, and bcp is called only once the client
	    // reports itself initialized.
	    ccHttp.startSession();
	    // Adds one key-value pair to the session's data before bcp is called.
	    ccHttp.add("int", "app_gl_offers");
	    if (ccHttp.isInitialized()) {
	    	try {
	    		ccHttp.bcp();
	    	} catch (Exception e) {
	    	}
	    }
	}

	@Override
	protected void onStop()
	{
	    super.onStop();
	}
	private void initialize() {
		// Everything is in one try block: if any lookup or listener call throws, the tiles after
		// it are left without click listeners and nothing is reported.
		try{
		font=Typeface.createFromAsset(getAssets(),"HelveticaNeueLTPro-Lt.otf");

			casualdining_img = (ImageView)findViewById(R.id.casualdining);
			shopping_img = (ImageView)findViewById(R.id.shopping);
			finedining_img = (ImageView)findViewById(R.id.finedining);
			finedining_img.setOnClickListener(this);
			home_img = (ImageView)findViewById(R.id.home);
			shopping_img = (ImageView)findViewById(R.id.shopping);
			shopping_img.setOnClickListener(this);
			casualdining_img = (ImageView)findViewById(R.id.casualdining);
			casualdining_img.setOnClickListener(this);
			home_img = (ImageView)findViewById(R.id.home);
			home_img.setOnClickListener(this);

			children_img = (ImageView)findViewById(R.id.chidren);
			children_img.setOnClickListener(this);
			beauty_img = (ImageView)findViewById(R.id.beaty1);
			beauty_img.setOnClickListener(this);
			health_img = (ImageView)findViewById(R.id.health);
			health_img.setOnClickListener(this);

			services_img = (ImageView)findViewById(R.id.services);
			services_img.setOnClickListener(this);
			adventure_img = (ImageView)findViewById(R.id.adventure);
			adventure_img.setOnClickListener(this);
			home_img.setOnClickListener(this);

		}catch(Exception e){}

	}
	
	
	private void actionBarDetails()
	{
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
		ImageView imageview = (ImageView) addView.findViewById(R.id.right_image);
		imageview.setVisibility(View.INVISIBLE);
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() 
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		TextView actionBarText = (TextView) addView.findViewById(R.id.action_bar_header);
		// This relies on font already being set, which onCreate and initialize both do before this
		// method runs.
		actionBarText.setTypeface(font);
		actionBarText.setText("All Themes");
		getActionBar().setCustomView(addView);
}


	@Override
	public void onClick(View v)  
	{
		// The preferences are read fresh on each click. On the very first pick the stored theme is
		// null, so no filter reset happens. Example: stored "Shopping", tap the home tile → area
		// and categories become "All", size_cat_filter becomes 0, theme becomes "Home and Garden";
		// tapping home again keeps the filters.
		SharedPreferences prefs = getSharedPreferences("goodliving",MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		String theme = prefs.getString("theme", null);
		switch (v.getId()) 
		{
		case R.id.home:
			Intent intent1 = new Intent(AllThemeActivity.this, HomeGardenActivity.class);
			if ((theme != null) && (!theme.equals("Home and Garden"))) 
			{
				editor.putString("area", "All");
				editor.putString("categories", "All");
				editor.putInt("size_cat_filter", 0);
			}
			editor.putString("theme", "Home and Garden");
			// commit writes synchronously, so the stored theme and filters are saved before the
			// next activity starts and reads them.
			editor.commit();
			intent1.putExtra("name", "home");
			startActivity(intent1);
			break;
		case R.id.casualdining:
			if (theme != null && !theme.equals("Casual Dining")) 
			{
				editor.putString("area", "All");
				editor.putString("categories", "All");
				editor.putInt("size_cat_filter", 0);
				// Only the two dining themes also clear size_cusin_filter; the other themes leave
				// it as it was.
				editor.putInt("size_cusin_filter", 0);
			}
			editor.putString("theme", "Casual Dining");
			editor.commit();
			// Both dining tiles open AllDiningActivity and are told apart only by the "name"
			// extra; every other tile opens HomeGardenActivity.
			Intent intent2 = new Intent(AllThemeActivity.this, AllDiningActivity.class);
			intent2.putExtra("name", "Casual");
			startActivity(intent2);
			break;
		case R.id.finedining:
			Intent intent = new Intent(this, AllDiningActivity.class);
			if (theme != null && !theme.equals("Fine Dining")) 
			{
				editor.putString("area", "All");
				editor.putString("categories", "All");
				editor.putInt("size_cat_filter", 0);
				editor.putInt("size_cusin_filter", 0);
			}
			editor.putString("theme", "Fine Dining");
			editor.commit();
			intent.putExtra("name", "Fine Dining");
			startActivity(intent);
			break;
		case R.id.shopping:
			if (theme != null && !theme.equals("Shopping")) 
			{
				editor.putString("area", "All");
				editor.putString("categories", "All");
				editor.putInt("size_cat_filter", 0);
			}
			editor.putString("theme", "Shopping");
			editor.commit();
			Intent intent3 = new Intent(AllThemeActivity.this, HomeGardenActivity.class);
			intent3.putExtra("name", "shopping");
			startActivity(intent3);
			break;

		case R.id.beaty1:
			if (theme != null && !theme.equals("Beauty and Wellness"))
			{
				editor.putString("area", "All");
				editor.putString("categories", "All");
				editor.putInt("size_cat_filter", 0);
			}
			editor.putString("theme", "Beauty and Wellness");
			editor.commit();
			Intent intent4 = new Intent(AllThemeActivity.this, HomeGardenActivity.class);
			intent4.putExtra("name", "beauty");
			startActivity(intent4);
			break;
		case R.id.health:
			if (theme != null && !theme.equals("Health and Fitness")) 
			{
				editor.putString("area", "All");
				editor.putString("categories", "All");
				editor.putInt("size_cat_filter", 0);
			}
			editor.putString("theme", "Health and Fitness");
			editor.commit();
			Intent intent6 = new Intent(AllThemeActivity.this, HomeGardenActivity.class);
			intent6.putExtra("name", "health");
			startActivity(intent6);
			break;
		case R.id.adventure:
			if (theme != null && !theme.equals("Adventure and Leisure")) 
			{
				editor.putString("area", "All");
				editor.putString("categories", "All");
				editor.putInt("size_cat_filter", 0);
			}
			editor.putString("theme", "Adventure and Leisure");
			editor.commit();
			Intent intent8 = new Intent(AllThemeActivity.this, HomeGardenActivity.class);
			intent8.putExtra("name", "adventure");
			startActivity(intent8);
			break;
		case R.id.chidren:
			if (theme != null && !theme.equals("Children")) 
			{
				editor.putString("area", "All");
				editor.putString("categories", "All");
				editor.putInt("size_cat_filter", 0);
			}
			editor.putString("theme", "Children");
			editor.commit();
			Intent intent5 = new Intent(AllThemeActivity.this, HomeGardenActivity.class);
			// The extra value is passed exactly as written, so the receiving screen must compare
			// against this same string.
			intent5.putExtra("name", "chidren");
			startActivity(intent5);
			break;
		case R.id.services:
			if (theme != null && !theme.equals("Services")) 
			{
				editor.putString("area", "All");
				editor.putString("categories", "All");
				editor.putInt("size_cat_filter", 0);
			}
			editor.putString("theme", "Services");
			editor.commit();
			Intent intent7 = new Intent(AllThemeActivity.this, HomeGardenActivity.class);
			intent7.putExtra("name", "services");
			startActivity(intent7);
			break;
		}

		
	}
}

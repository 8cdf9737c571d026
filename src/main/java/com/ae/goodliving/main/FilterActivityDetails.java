/*
 * Shows one filter list for a search screen, chosen by the "name" intent extra, and colours the
 * action bar by the "theme" extra. onCreate reads the extras, builds the action bar, then fills
 * FilterGetter lists for categories (from a string-array resource picked by theme), areas (rows of
 * Locations.csv that mention the emirate) and cuisines (first column of Cuisine List.csv), and
 * finally attaches a single adapter to the ListView. Along the way it writes comma-joined name
 * lists both into the private "goodliving" preferences and into the static cusinstr, categoriesstr
 * and areastr fields, which any class can read. Every exception inside the main try block is
 * caught and ignored, so a bad extra or asset leaves a partly built or empty list instead of a
 * crash.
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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.FilterGetter;
import com.ae.goodliving.main.adpater.Adpter_Filter;
import com.ae.goodliving.main.adpater.Adpter_Filter_Area;
import com.ae.goodliving.main.adpater.Adpter_Filter_Cuisine;
import com.ae.goodliving.main.adpater.Adpter_Filter_new;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class FilterActivityDetails extends Activity {
	Adpter_Filter filterAdapter;
	String nameoflist,emirate,theme;
	Adpter_Filter_Area areaAdapter;
	Adpter_Filter_Cuisine cuisineAdapter;
	Adpter_Filter_new newFilterAdapter;
	Typeface font;
	/**
	 * Each of these three statics holds names joined with a trailing comma after every item, for
	 * example "A,B,". Because they are static, they keep their value across instances of this
	 * activity.
	 */
	public static String cusinstr="";
	public static String categoriesstr="";
	public static String areastr="";

	 /**
	  * Rows for the cuisine list. It is filled in onCreate and handed to Adpter_Filter_Cuisine.
	  */
	 ArrayList<FilterGetter>cusingetter=new ArrayList<FilterGetter>();
	 ArrayList<String> categorylist=new ArrayList<String>();
		/**
		 * Rows for the category list: an "All" row first, then one row per entry of the theme's
		 * string array.
		 */
		ArrayList<FilterGetter> categorygetter=new ArrayList<FilterGetter>();
		public static ArrayList<String> categories=new ArrayList<String>();

	 /**
	  * Rows for the area list: the shared "ALL" row first, then one row per matching line of
	  * Locations.csv.
	  */
	 ArrayList<FilterGetter>areagetter=new ArrayList<FilterGetter>();

	 InputStream is=null;	
	 InputStream iscuisine=null;	

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp);
		// Resets two static fields of Filter_Activitynew before this screen builds its list.
		Filter_Activitynew.flag=0;
		Filter_Activitynew.flag1=false;
		// All three extras may be null. A null theme makes actionBarDetails throw before the try
		// block starts, so nothing catches it there.
		nameoflist=getIntent().getStringExtra("name");
		emirate=getIntent().getStringExtra("emirate");
		theme=getIntent().getStringExtra("theme");
		// The font is loaded before actionBarDetails, which applies it to the title. Because this
		// runs outside the try, an exception here is not swallowed.
		font=Typeface.createFromAsset(getAssets(),"HelveticaNeueLTPro-Lt.otf");
		// This must come after theme, nameoflist and font are set, since the action bar reads all
		// three.
		actionBarDetails();
		ArrayList<String>emirates=new ArrayList<String>();
		emirates.add("Abu Dhabi");
		emirates.add("Dubai");
		emirates.add("Northern Emirates");
		emirates.add("Sharjah");
		ArrayList<String>listcategory=new ArrayList<String>();
		listcategory.add("ALternate fitness");
		listcategory.add("Apparel");
		listcategory.add("Bars & nightclubs");
		listcategory.add("Beauty Products");
		listcategory.add("Book & Stationery");
		listcategory.add("Cafes");
		listcategory.add("Sports");
		try{
			// Every preference written below goes through this one editor. Each commit() writes
			// the pending edits synchronously.
			SharedPreferences prefs = getSharedPreferences( "goodliving", Context.MODE_PRIVATE );
			android.content.SharedPreferences.Editor edi=prefs.edit();
			prefs.getString("value","no" );
			areagetter.clear();
			edi.putString("value","first" );
			// The same object, typed "area", becomes the first row of both the area list and the
			// cuisine list.
			FilterGetter filterobj1=new FilterGetter();
			filterobj1.setname("ALL");
			filterobj1.settype("area");
			areagetter.add(filterobj1);
			cusingetter.add(filterobj1);
			edi.commit();
				// The theme must be non-null or this throws into the outer catch, which leaves the
				// screen blank. The branches match "and" spellings, while themes uses "&", so those
				// labels never select a branch here.
				if(theme.equals("Casual Dining"))
				{
					// The theme selects which string-array resource supplies the categories. Each
					// of the following theme branches repeats this same pattern with its own
					// array.
					categorylist=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.casualdinning)));
					categorygetter.clear();
					// The "All" row always comes first, so an array with 3 entries produces 4
					// rows.
					FilterGetter filterobj=new FilterGetter();
					filterobj.setname("All");
					filterobj.settype("category");
					categorygetter.add(filterobj);
					// No stored value is treated as "All". A first visit therefore rebuilds
					// categoriesstr and saves it.
					String cater=prefs.getString("categories", null);
					if(cater==null)
						cater="All";
					if(cater!=null)
					if(cater.equals("All"))
					{
						categoriesstr="";
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
						// For an array of "A","B" this builds "A,B,". That string is then stored,
						// so a later visit reads "A,B," instead of "All" and takes the else
						// branch.
						categoriesstr+=categorylist.get(i)+",";
						}
						edi.putString("categories", categoriesstr);
						edi.commit();
					}
					else
					{
						// Builds the same rows as above, but leaves categoriesstr and the stored
						// "categories" value untouched.
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
					
						}
					}
				}
				else if(theme.equals("Fine Dining"))
				{
					// This works like the Casual Dining branch, using the finedinning array.
					categorylist=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.finedinning)));
					categorygetter.clear();
					FilterGetter filterobj=new FilterGetter();
					filterobj.setname("All");
					filterobj.settype("category");
					categorygetter.add(filterobj);
					String cater=prefs.getString("categories", null);
					if(cater==null)
						cater="All";
					if(cater!=null)
					if(cater.equals("All"))
					{
						categoriesstr="";
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
						categoriesstr+=categorylist.get(i)+",";
						}
						edi.putString("categories", categoriesstr);
						edi.commit();
					}
					else
					{
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
					
						}
					}
				}
				else if(theme.equals("Shopping"))
				{
					// This works like the Casual Dining branch, using the shopping array.
					categorylist=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.shopping)));
					categorygetter.clear();
					FilterGetter filterobj=new FilterGetter();
					filterobj.setname("All");
					filterobj.settype("category");
					categorygetter.add(filterobj);
					String cater=prefs.getString("categories", null);
					if(cater==null)
						cater="All";
					if(cater!=null)
					if(cater.equals("All"))
					{
						categoriesstr="";
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
						categoriesstr+=categorylist.get(i)+",";
						}
						edi.putString("categories", categoriesstr);
						edi.commit();
					}
					else
					{
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
					
						}
					}
				}
				else if(theme.equals("Beauty and Wellness"))
				{
					// This branch runs only for the exact text "Beauty and Wellness"; its array is
					// beauty.
					categorylist=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.beauty)));
					categorygetter.clear();
					FilterGetter filterobj=new FilterGetter();
					filterobj.setname("All");
					filterobj.settype("category");
					categorygetter.add(filterobj);
					String cater=prefs.getString("categories", null);
					if(cater==null)
						cater="All";
					if(cater!=null)
					if(cater.equals("All"))
					{
						categoriesstr="";
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
						categoriesstr+=categorylist.get(i)+",";
						}
						edi.putString("categories", categoriesstr);
						edi.commit();
					}
					else
					{
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
					
						}
					}
					}
				else if(theme.equals("Health and Fitness"))
				{
					// This branch runs only for the exact text "Health and Fitness"; its array is
					// fitness.
					categorylist=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.fitness)));
					categorygetter.clear();
					FilterGetter filterobj=new FilterGetter();
					filterobj.setname("All");
					filterobj.settype("category");
					categorygetter.add(filterobj);
					String cater=prefs.getString("categories", null);
					if(cater==null)
						cater="All";
					if(cater!=null)
					if(cater.equals("All"))
					{
						categoriesstr="";
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
						categoriesstr+=categorylist.get(i)+",";
						}
						edi.putString("categories", categoriesstr);
						edi.commit();
					}
					else
					{
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
					
						}
					}
				}
				else if(theme.equals("Home and Garden"))
				{
					// This branch runs only for the exact text "Home and Garden"; its array is
					// home.
					categorylist=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.home)));
					categorygetter.clear();
					FilterGetter filterobj=new FilterGetter();
					filterobj.setname("All");
					filterobj.settype("category");
					categorygetter.add(filterobj);
					String cater=prefs.getString("categories", null);
					if(cater==null)
						cater="All";
					if(cater!=null)
					if(cater.equals("All"))
					{
						categoriesstr="";
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
						categoriesstr+=categorylist.get(i)+",";
						}
						edi.putString("categories", categoriesstr);
						edi.commit();
					}
					else
					{
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
					
						}
					}
				}
				else if(theme.equals("Adventure and Leisure"))
				{
					// This branch runs only for the exact text "Adventure and Leisure"; its array
					// is Adventure.
					categorylist=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.Adventure)));
					categorygetter.clear();
					FilterGetter filterobj=new FilterGetter();
					filterobj.setname("All");
					filterobj.settype("category");
					categorygetter.add(filterobj);
					String cater=prefs.getString("categories", null);
					if(cater==null)
						cater="All";
					if(cater!=null)
					if(cater.equals("All"))
					{
						categoriesstr="";
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
						categoriesstr+=categorylist.get(i)+",";
						}
						edi.putString("categories", categoriesstr);
						edi.commit();
					}
					else
					{
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
					
						}
					}
				}
				else if(theme.equals("Children"))
				{
					// This works like the Casual Dining branch, using the children array.
					categorylist=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.children)));
					categorygetter.clear();
					FilterGetter filterobj=new FilterGetter();
					filterobj.setname("All");
					filterobj.settype("category");
					categorygetter.add(filterobj);
					String cater=prefs.getString("categories", null);
					if(cater==null)
						cater="All";
					if(cater!=null)
					if(cater.equals("All"))
					{
						categoriesstr="";
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
						categoriesstr+=categorylist.get(i)+",";
						}
						edi.putString("categories", categoriesstr);
						edi.commit();
					}
					else
					{
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
					
						}
					}
				}
				else if(theme.equals("Services"))
				{
					// This works like the Casual Dining branch, using the services array. A theme
					// that matches no branch leaves categorygetter empty.
					categorylist=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.services)));
					categorygetter.clear();
					FilterGetter filterobj=new FilterGetter();
					filterobj.setname("All");
					filterobj.settype("category");
					categorygetter.add(filterobj);
					String cater=prefs.getString("categories", null);
					if(cater==null)
						cater="All";
					if(cater!=null)
					if(cater.equals("All"))
					{
						categoriesstr="";
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
						categoriesstr+=categorylist.get(i)+",";
						}
						edi.putString("categories", categoriesstr);
						edi.commit();
					}
					else
					{
						for(int i=0;i<categorylist.size();i++)
						{
						filterobj=new FilterGetter();
						filterobj.setname(categorylist.get(i));
						filterobj.settype("category");
						categorygetter.add(filterobj);
					
						}
					}
				}
		
		// These are the plain labels shown when the "Theme" list is requested.
		ArrayList<String>themes=new ArrayList<String>();
		themes.add("Casual Dining");
		themes.add("Fine Dining");
		themes.add("Shopping");
		themes.add("Beauty & Wellness");
		themes.add("Health & Fitness");
		themes.add("Home & Garden");
		themes.add("Adventure & Leisure");
		themes.add("Children");
		themes.add("Services");
		ArrayList<String>areas=new ArrayList<String>();
			areas.add("2nd december st. dubai");
			areas.add("ABD coup Society");
			areas.add("Abu Dhabi Mall");
			areas.add("Abu dhabi other");
			areas.add("AI Raha Mall");
				
			String line;
			try
			{
			is = getResources().getAssets().open("Locations.csv");
            BufferedReader reader = new BufferedReader(new InputStreamReader(is));
            // areastr starts as the empty string, so this branch runs only after it has been set
            // to "All". It then rebuilds areastr while filling the rows.
            if(areastr!=null)
            if(areastr.equals("All"))
            {
            	 areastr="";
                 while ((line = reader.readLine()) != null) {
                	 // This is a plain substring test over the whole line, so the emirate text can
                	 // match in any column.
                	 if(line.contains(emirate))
                	 {
                		  // The split does not respect quotes, so a quoted field that contains a
                		  // comma becomes two elements. A matching line with no comma makes
                		  // elements[1] throw, which falls through to the outer catch.
                		  String []  elements = line.split(",");
                		  FilterGetter filterobj=new FilterGetter();
                		  if(elements.length==3){
                		  elements[1]=elements[1].replace("\"","");
                		  // A three-field line shows its second and third fields joined back with
                		  // a comma.
                		  filterobj.setname(elements[1]+","+elements[2]);
                		  }
                		  else
                		  {
                			  elements[1]=elements[1].replace("\"","");
                			  filterobj.setname(elements[1]);
                		  }
                		  filterobj.settype("area");
                		  areagetter.add(filterobj);
                		  // Only the second field goes into areastr, even when the row's name also
                		  // includes the third field.
                		  areastr+=elements[1]+",";
                	 }
                	 
                	 
                 }
                 // Saves the rebuilt area list under "area" in the same editor as the other
                 // preferences.
                 edi.putString("area", areastr);
                 edi.commit();
            }
            else
            {
            	  // Builds the same rows without touching areastr or the stored "area" value.
            	  while ((line = reader.readLine()) != null) {
                  	 if(line.contains(emirate))
                  	 {
                  		  String []  elements = line.split(",");
                  		  FilterGetter filterobj=new FilterGetter();
                  		  if(elements.length==3){
                  			  
                  		  // Example: the line E,"P, Q" splits into E, "P and  Q". Removing the
                  		  // quotes from both parts gives the name P, Q.
                  		  elements[1]=elements[1].replace("\"","");
                  		  elements[2]=elements[2].replace("\"","");
                  		  
                  		  filterobj.setname(elements[1]+","+elements[2]);
                  		  }
                  		  else
                  		  {
                  			  elements[1]=elements[1].replace("\"","");
                  			  filterobj.setname(elements[1]);
                  		  }
                  		  filterobj.settype("area");
                  		  areagetter.add(filterobj);
                  	 }
                  	 
                  	 
                   }
            }
            is.close();
			}
			catch(IOException e){}
			finally
			{
				try{
					is.close();
				}
				catch(IOException e){}
			}
			
            
			try
			{
            // The cuisine file is read on every visit, whichever list is shown. Its first
            // comma-separated field is taken as the name.
            iscuisine = getResources().getAssets().open("Cuisine List.csv");
            BufferedReader buffreader = new BufferedReader(new InputStreamReader(iscuisine));
            // The string is cleared before reading, so it always reflects the current file rather
            // than piling up across visits.
            cusinstr="";
            while ((line = buffreader.readLine()) != null) {
            
            	  String []  elements = line.split(",");
            	
        		  FilterGetter filterobj=new FilterGetter();
        		  // A line with no comma yields the whole line here, and an empty line yields an
        		  // empty name.
        		  filterobj.setname(elements[0]);
        		  filterobj.settype("cusin");
        		  cusingetter.add(filterobj);
        		  cusinstr+=elements[0]+",";
              
               }
             iscuisine.close();
             // This runs even when the cuisine list is not the one being shown.
             edi.putString("cusin", cusinstr);
             edi.commit();
			}
			catch(IOException e){}
			finally
			{
				try{
					iscuisine.close();
				}
				catch(IOException e){}
			}
             
             
			
			// nameoflist picks exactly one list. Emirate and Theme use plain String lists, while
			// the other three use FilterGetter rows. A null name throws into the outer catch, and
			// an unmatched name leaves the list with no adapter.
			ListView lis=(ListView)findViewById(R.id.listfilter);
			if(nameoflist.equals("Emirate"))
			{
				// The previous adapter is cleared before the new one is set.
				lis.setAdapter(null);
				 filterAdapter=new Adpter_Filter(FilterActivityDetails.this,emirates);
				lis.setAdapter(filterAdapter);
			}
			else if(nameoflist.equals("Theme"))
			{
				lis.setAdapter(null);
				 filterAdapter=new Adpter_Filter(FilterActivityDetails.this,themes);
				lis.setAdapter(filterAdapter);
			}
			else if(nameoflist.equals("Category"))
			{
				lis.setAdapter(null);
				 // Category rows come from categorygetter, which is empty when the theme matched
				 // no branch above.
				 newFilterAdapter=new Adpter_Filter_new(FilterActivityDetails.this,categorygetter);
				lis.setAdapter(newFilterAdapter);
			}
			else if(nameoflist.equals("Area"))
			{
				lis.setAdapter(null);
				 // Area rows start with the shared "ALL" row and then follow the file order of
				 // Locations.csv.
				 areaAdapter=new Adpter_Filter_Area(FilterActivityDetails.this,areagetter);
				lis.setAdapter(areaAdapter);
			}
			else if(nameoflist.equals("Cuisine"))
			{
				lis.setAdapter(null);
				cuisineAdapter=new Adpter_Filter_Cuisine(FilterActivityDetails.this,cusingetter);
				lis.setAdapter(cuisineAdapter);
			}
		}
		catch(Exception e){}
	}
	
	/**
	 * Replaces the action bar with a custom layout. The right image is hidden, and the left image
	 * acts as a back button. The background colour is chosen by theme and the title is set to
	 * nameoflist in the loaded font. It calls theme.equals, so it needs a non-null theme.
	 */
	private void actionBarDetails()
	{
		// With only DISPLAY_SHOW_CUSTOM set, the bar shows just the custom view set at the end of
		// this method.
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		View mCustomView = getLayoutInflater().inflate(R.layout.action_bar, null);
		
		ImageView right_img=(ImageView)mCustomView.findViewById(R.id.right_image);
		right_img.setVisibility(View.INVISIBLE);
		
		ImageView leftimg=(ImageView)mCustomView.findViewById(R.id.left_img);
		leftimg.setBackgroundResource(R.drawable.back);
		leftimg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Closing the activity returns to whatever screen started it.
				finish();
			}
		});
		
		// These are independent ifs over distinct strings, so at most one colour applies. A theme
		// that matches none keeps the layout's own background. Themes are compared with the "and"
		// spellings, as in onCreate.
		if(theme.equals("Casual Dining"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#ffd402"));
		}
		if(theme.equals("Fine Dining"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#f15923"));
		}
		
		if(theme.equals("Shopping"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#ad1d59"));
		}
		if(theme.equals("Beauty and Wellness"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#d46cab"));
		}
		if(theme.equals("Children"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#00adee"));
		}
		if(theme.equals("Health and Fitness"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#6dc8bf"));
		}if(theme.equals("Services"))
		
		{
			mCustomView.setBackgroundColor(Color.parseColor("#271e53"));
		}
		if(theme.equals("Home and Garden"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#8dc63f"));
		}
		if(theme.equals("Adventure and Leisure"))
		{
			mCustomView.setBackgroundColor(Color.parseColor("#a34f25"));
		}
		// The title shows the requested list name, for example "Area".
		TextView textView=(TextView)mCustomView.findViewById(R.id.action_bar_header);
		textView.setTypeface(font);
		textView.setText(nameoflist);
		// The custom view is attached only after its colour, title and click handler are set up.
		getActionBar().setCustomView(mCustomView);
	}
	
	
	
}

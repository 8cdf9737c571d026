/*
 * Shows one home-screen filter list, chosen by the "name" intent extra: emirates, themes, the
 * current theme's categories, the chosen emirate's areas, or cuisines. onCreate reads the extras,
 * styles the action bar through actionBarDetails, then builds the category, area and cuisine lists
 * from string resources and two CSV assets, and finally attaches the matching adapter to the
 * single ListView. Comma-joined selections live in public static strings and are copied into the
 * "goodliving" shared preferences under "categories", "area" and "cusin". An exception raised
 * before the adapter step is swallowed by the outer catch, so the list stays empty.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ae.goodliving.main.Class.FilterGetter;
import com.ae.goodliving.main.adpater.Adapter_Filter_Area_Home;
import com.ae.goodliving.main.adpater.Adapter_Filter_Cuisine_Home;
import com.ae.goodliving.main.adpater.Adapter_Filter_Home;
import com.ae.goodliving.main.adpater.Adpter_Filter;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;

public class FilterActivityHomeDetails extends Activity{

	/**
	 * emirate is matched as a plain substring against each Locations.csv line. theme picks both
	 * the category array and the action bar colour.
	 */
	String emirate,theme;
	Typeface font;
	Adpter_Filter adpter_Filter;
	Adapter_Filter_Home adapter_Filter_Home;
	Adapter_Filter_Area_Home adapter_Filter_Area_Home;
	Adapter_Filter_Cuisine_Home adapter_Filter_Cuisine_Home;
	public static ArrayList<String> categories=new ArrayList<String>();

	String nameoflist;
	/**
	 * Comma-joined values that end with a comma, for example "Cafes,Sports,". Being static, they
	 * keep their values across instances of this activity and can be read from other classes.
	 */
	public static String cusinstr="";
	public static String categoriesstr="";
	public static String areastr="";
	/**
	 * Each of these lists is built fresh for every instance and handed straight to an adapter, so
	 * its order is the order shown on screen.
	 */
	ArrayList<FilterGetter> cusin_getter=new ArrayList<FilterGetter>();
	ArrayList<String> category_list=new ArrayList<String>();
	ArrayList<FilterGetter> category_list_getter=new ArrayList<FilterGetter>();
	ArrayList<FilterGetter> area_list_getter=new ArrayList<FilterGetter>();

	/**
	 * The streams are kept as fields so the finally blocks below can close them after the read
	 * loops.
	 */
	InputStream is =null;
	InputStream iscusion =null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sp);
		// Resets the static state held by Filter_ActivityHome each time this screen is created.
		Filter_ActivityHome.flag_theme=0;
		Filter_ActivityHome.flag=0;
		Filter_ActivityHome.flag1=false;
		Intent i=getIntent();
		// nameoflist selects which list is attached at the end of onCreate and is also the action
		// bar title.
		nameoflist=i.getStringExtra("name");
		emirate=i.getStringExtra("emirate");
		theme=i.getStringExtra("theme");
		font=Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");

		// Must run after the extras and the font are read, because it uses theme, nameoflist and
		// font. It sits outside the try below, so a missing theme extra throws here instead of
		// being swallowed.
		actionBarDetails();

		// Plain strings shown through Adpter_Filter when the list name is "Emirate".
		final ArrayList<String> emirates=new ArrayList<String>();
		emirates.add("Abu Dhabi");
		emirates.add("Dubai");
		emirates.add("Northern Emirates");
		emirates.add("Sharjah");

		final ArrayList<String> listcategory=new ArrayList<String>();
		listcategory.add("ALternate fitness");
		listcategory.add("Apparel");
		listcategory.add("Bars &nightclubs");
		listcategory.add("Beauty Products");
		listcategory.add("Book & Stationery");
		listcategory.add("Cafes");
		listcategory.add("Sports");

		try {
			final SharedPreferences prefs=getSharedPreferences("goodliving", MODE_PRIVATE);
			final Editor editor=prefs.edit();
			prefs.getString("value", "no");
			area_list_getter.clear();

			
			editor.putString("value", "first");

			// This single "ALL" object heads both the area list and the cuisine list; the same
			// instance sits in both.
			FilterGetter filterobj=new FilterGetter();
			filterobj.setname("ALL");
			filterobj.settype("area");
			area_list_getter.add(filterobj);
			cusin_getter.add(filterobj);
			editor.commit();

			// Each theme branch fills category_list from its own string array and puts an "All" entry
			// ahead of the real categories in category_list_getter, so the Category list always shows
			// "All" at position zero.
			if(theme.equals("Casual Dining")){

				// getStringArray returns an array, so it is wrapped in a new ArrayList to get a
				// resizable list of the theme's categories.
				category_list=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.casualdinning)));
				category_list_getter.clear();
				FilterGetter allCategory=new FilterGetter();
				allCategory.setname("All");
				allCategory.settype("category");
				category_list_getter.add(allCategory);
				// A missing "categories" preference is treated as "All". After the joined list has
				// been saved, the stored value is that list rather than "All", so later visits
				// take the else branch: the entries are rebuilt, but categoriesstr and the
				// preference are left as they were.
				String cat=prefs.getString("categories", null);
				if(cat==null)
					cat="All";
				if(cat!=null)
				{
					if(cat.equals("All"))
					{
						categoriesstr="";
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
							// For an array of "Cafes" and "Sports" this produces "Cafes,Sports,",
							// which is also stored under "categories". The leading "All" entry is
							// not included.
							categoriesstr+=category_list.get(i1)+",";
						}
						editor.putString("categories", categoriesstr);
						editor.commit();
					}
					else{
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
						}

					}
				}

			}
			else if(theme.equals("Fine Dining")){
				// Same steps as the casual-dining branch; only the resource array differs. If the
				// theme matches no branch, category_list_getter stays empty and categoriesstr
				// keeps its previous static value.
				category_list=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.finedinning)));
				category_list_getter.clear();
				FilterGetter allCategory=new FilterGetter();
				allCategory.setname("All");
				allCategory.settype("category");
				category_list_getter.add(allCategory);
				String cat=prefs.getString("categories", null);
				if(cat==null)
					cat="All";
				if(cat!=null)
				{
					if(cat.equals("All"))
					{
						categoriesstr="";
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
							categoriesstr+=category_list.get(i1)+",";
						}
						editor.putString("categories", categoriesstr);
						editor.commit();
					}
					else{
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
						}

					}
				}

			}
			else if(theme.equals("Shopping")){
				category_list=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.shopping)));
				category_list_getter.clear();
				FilterGetter allCategory=new FilterGetter();
				allCategory.setname("All");
				allCategory.settype("category");
				category_list_getter.add(allCategory);
				String cat=prefs.getString("categories", null);
				if(cat==null)
					cat="All";
				if(cat!=null)
				{
					if(cat.equals("All"))
					{
						categoriesstr="";
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
							categoriesstr+=category_list.get(i1)+",";
						}
						editor.putString("categories", categoriesstr);
						editor.commit();
					}
					else{
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
						}

					}
				}

			}
			else if(theme.equals("Beauty and Wellness")){
				category_list=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.beauty)));
				category_list_getter.clear();
				FilterGetter allCategory=new FilterGetter();
				allCategory.setname("All");
				allCategory.settype("category");
				category_list_getter.add(allCategory);
				String cat=prefs.getString("categories", null);
				if(cat==null)
					cat="All";
				if(cat!=null)
				{
					if(cat.equals("All"))
					{
						categoriesstr="";
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
							categoriesstr+=category_list.get(i1)+",";
						}
						editor.putString("categories", categoriesstr);
						editor.commit();
					}
					else{
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
						}

					}
				}

			}
			else if(theme.equals("Health and Fitness")){
				category_list=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.fitness)));
				category_list_getter.clear();
				FilterGetter allCategory=new FilterGetter();
				allCategory.setname("All");
				allCategory.settype("category");
				category_list_getter.add(allCategory);
				String cat=prefs.getString("categories", null);
				if(cat==null)
					cat="All";
				if(cat!=null)
				{
					if(cat.equals("All"))
					{
						categoriesstr="";
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
							categoriesstr+=category_list.get(i1)+",";
						}
						editor.putString("categories", categoriesstr);
						editor.commit();
					}
					else{
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
						}

					}
				}

			}
			else if(theme.equals("Home and Garden")){
				category_list=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.home)));
				category_list_getter.clear();
				FilterGetter allCategory=new FilterGetter();
				allCategory.setname("All");
				allCategory.settype("category");
				category_list_getter.add(allCategory);
				String cat=prefs.getString("categories", null);
				if(cat==null)
					cat="All";
				if(cat!=null)
				{
					if(cat.equals("All"))
					{
						categoriesstr="";
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
							categoriesstr+=category_list.get(i1)+",";
						}
						editor.putString("categories", categoriesstr);
						editor.commit();
					}
					else{
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
						}

					}
				}

			}
			else if(theme.equals("Adventure and Leisure")){
				category_list=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.Adventure)));
				category_list_getter.clear();
				FilterGetter allCategory=new FilterGetter();
				allCategory.setname("All");
				allCategory.settype("category");
				category_list_getter.add(allCategory);
				String cat=prefs.getString("categories", null);
				if(cat==null)
					cat="All";
				if(cat!=null)
				{
					if(cat.equals("All"))
					{
						categoriesstr="";
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
							categoriesstr+=category_list.get(i1)+",";
						}
						editor.putString("categories", categoriesstr);
						editor.commit();
					}
					else{
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
						}

					}
				}

			}
			else if(theme.equals("Children")){
				category_list=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.children)));
				category_list_getter.clear();
				FilterGetter allCategory=new FilterGetter();
				allCategory.setname("All");
				allCategory.settype("category");
				category_list_getter.add(allCategory);
				String cat=prefs.getString("categories", null);
				if(cat==null)
					cat="All";
				if(cat!=null)
				{
					if(cat.equals("All"))
					{
						categoriesstr="";
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
							categoriesstr+=category_list.get(i1)+",";
						}
						editor.putString("categories", categoriesstr);
						editor.commit();
					}
					else{
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
						}

					}
				}

			}
			else if(theme.equals("Services")){
				category_list=new ArrayList<String>(Arrays.asList(getResources().getStringArray(R.array.services)));
				category_list_getter.clear();
				FilterGetter allCategory=new FilterGetter();
				allCategory.setname("All");
				allCategory.settype("category");
				category_list_getter.add(allCategory);
				String cat=prefs.getString("categories", null);
				if(cat==null)
					cat="All";
				if(cat!=null)
				{
					if(cat.equals("All"))
					{
						categoriesstr="";
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
							categoriesstr+=category_list.get(i1)+",";
						}
						editor.putString("categories", categoriesstr);
						editor.commit();
					}
					else{
						for(int i1=0;i1<category_list.size();i1++)
						{
							FilterGetter category=new FilterGetter();
							category.setname(category_list.get(i1));
							category.settype("category");
							category_list_getter.add(category);
						}

					}
				}

			}



			// Display names for the Theme list. They use "&", while the theme extra above is
			// compared with "and", so these strings do not match those comparisons.
			final ArrayList<String> themes=new ArrayList<String>();
			themes.add("Casual Dining");
			themes.add("Fine Dining");
			themes.add("Shopping");
			themes.add("Beauty & Wellness");



			themes.add("Health & Fitness");

			themes.add("Home & Garden");

			themes.add("Adventure & Leisure");

			themes.add("Children");
			themes.add("Services");

			final ArrayList<String> areas=new ArrayList<String>();
			areas.add("2nd december st. dubai");
			areas.add("ABD coup Society");
			areas.add("Abu Dhabi Mall");
			areas.add("Abu dhabi other");
			areas.add("AI Raha Mall");
			ArrayList<String> areas1=new ArrayList<String>();
			try {
				// Reads Locations.csv from the app assets one line at a time, keeping only the
				// lines that belong to the chosen emirate.
				is=getResources().getAssets().open("Locations.csv");
				BufferedReader reader = new BufferedReader(new InputStreamReader(is));
				String line = "";
				// areastr starts as "" and is static. Only the exact value "All" causes it to be
				// rebuilt and saved under "area"; any other value, including the empty start
				// value, just fills the list.
				if(areastr!=null)
				{
					if(areastr.equals("All"))
					{
						areastr="";
						while ((line = reader.readLine()) != null) {
							// This is a substring test, so a line is kept when the emirate text
							// appears anywhere in it, in any column.
							if(line.contains(emirate)){
						        String[] elements=line.split(",");
						        filterobj=new FilterGetter();
						        
						        // A quoted name that contains a comma is split into a third
						        // element. For example X,"Marina, Walk" gives X, "Marina and
						        // Walk"; after the quotes are removed they are rejoined as Marina,
						        // Walk. Lines with four or more parts keep only element 1. A line
						        // with no comma throws an index error that passes the IOException
						        // handler and reaches the outer catch.
						        if(elements.length==3){
						        	elements[1]=elements[1].replace("\"", "");
							        elements[2]=elements[2].replace("\"", "");
							        filterobj.setname(elements[1]+","+elements[2]);
						        }
						        else{
						        	elements[1]=elements[1].replace("\"", "");
						        	filterobj.setname(elements[1]);
						        }
						        filterobj.settype("area");
						        area_list_getter.add(filterobj);
						        // Only element 1 is appended, so for a three-part name the text
						        // after the comma is left out of areastr.
						        areastr+=elements[1]+",";
							}
					    }
						editor.putString("area", areastr);
						editor.commit();
					}
					else
					{
						while ((line = reader.readLine()) != null) {
							if(line.contains(emirate)){
						        String[] elements=line.split(",");
						        filterobj=new FilterGetter();
						        
						        if(elements.length==3){
						        	elements[1]=elements[1].replace("\"", "");
							        elements[2]=elements[2].replace("\"", "");
							        filterobj.setname(elements[1]+","+elements[2]);
						        }
						        else{
						        	elements[1]=elements[1].replace("\"", "");
						        	filterobj.setname(elements[1]);
						        }
						        filterobj.settype("area");
						        area_list_getter.add(filterobj);   
							}
					        
					    }
					}
					
				}
				

			} 
			catch (IOException ex) {
			} finally {
				// If open failed, is is still null and close throws NullPointerException. That
				// reaches the outer catch and skips the cuisine and adapter steps.
				try {
					is.close();
				} catch (IOException e) {

				}
			}
			try {
				// Unlike the area list, cusinstr is cleared, rebuilt from every line and saved
				// under "cusin" on every visit, with no "All" check.
				iscusion=getResources().getAssets().open("Cuisine List.csv");
				BufferedReader reader1 = new BufferedReader(new InputStreamReader(iscusion));
				String line = "";
				
					    cusinstr="";
						while ((line = reader1.readLine()) != null) {
					
					        String[] elements=line.split(",");
					        filterobj=new FilterGetter();
					        
					        // Only the first column is used. A blank line still splits into one
					        // empty element, so it adds an entry with an empty name.
					        filterobj.setname(elements[0]);
					        filterobj.settype("cusin");
					        cusin_getter.add(filterobj);
					        cusinstr+=elements[0]+",";
					    }
						
						editor.putString("cusin", cusinstr);
						editor.commit();
					
					
				
				

			} 
			catch (IOException ex) {
			} finally {
				try {
					// The same null case applies: a failed open leaves iscusion null, and close
					// then throws into the outer catch before any adapter is attached.
					iscusion.close();
				} catch (IOException e) {

				}
			}


			// All three FilterGetter lists are built whatever list is shown; only one adapter is
			// attached here. A name matching none of the five values leaves the ListView without
			// an adapter.
			ListView listview_filtershome=(ListView)findViewById(R.id.listfilter);
			if(nameoflist.equals("Emirate")){
				listview_filtershome.setAdapter(null);
				adpter_Filter=new Adpter_Filter(this,emirates);
				listview_filtershome.setAdapter(adpter_Filter);
			}
			else if(nameoflist.equals("Theme")){
				listview_filtershome.setAdapter(null);
				adpter_Filter=new Adpter_Filter(this,themes);
				listview_filtershome.setAdapter(adpter_Filter);
			}
			else if(nameoflist.equals("Category")){
				listview_filtershome.setAdapter(null);
				// Category, Area and Cuisine use adapters over FilterGetter lists whose first
				// entry is the "All" or "ALL" item, while Emirate and Theme use plain string
				// lists.
				adapter_Filter_Home=new Adapter_Filter_Home(this,category_list_getter);
				listview_filtershome.setAdapter(adapter_Filter_Home);
			}
			else if(nameoflist.equals("Area")){
				listview_filtershome.setAdapter(null);

				adapter_Filter_Area_Home=new Adapter_Filter_Area_Home(this,area_list_getter);
				listview_filtershome.setAdapter(adapter_Filter_Area_Home);

			}
			else if(nameoflist.equals("Cuisine")){
				listview_filtershome.setAdapter(null);
				adapter_Filter_Cuisine_Home=new Adapter_Filter_Cuisine_Home(this,cusin_getter);
				listview_filtershome.setAdapter(adapter_Filter_Cuisine_Home);
			}
		}
		catch(Exception e)
		{

		}

	}



	/**
	 * Replaces the action bar with a custom layout. The right image is hidden, the left image
	 * becomes a back button, the background is coloured by theme, and nameoflist is shown as the
	 * title in the loaded font.
	 */
	private void actionBarDetails(){
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);

		LayoutInflater inflator = getLayoutInflater();

		View v = inflator.inflate(R.layout.action_bar, null);

		ImageView rightImage = (ImageView) v.findViewById(R.id.right_image);
		rightImage.setVisibility(View.INVISIBLE);

		ImageView lefttImage = (ImageView) v.findViewById(R.id.left_img);
		lefttImage.setBackgroundResource(R.drawable.back);
		lefttImage.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Closes this screen without setting a result.
				finish();

			}
		});

		// These are separate ifs, but the compared strings are all different, so at most one
		// colour applies. A theme matching none keeps the layout's own background.
		if(theme.equals("Casual Dining"))
		{
			v.setBackgroundColor(Color.parseColor("#ffd402"));
		}

		if(theme.equals("Fine Dining"))
		{
			v.setBackgroundColor(Color.parseColor("#f15923"));
		}

		if(theme.equals("Shopping"))
		{
			v.setBackgroundColor(Color.parseColor("#ad1d59"));
		}

		if(theme.equals("Beauty and Wellness"))
		{
			v.setBackgroundColor(Color.parseColor("#d46cab"));
		}

		if(theme.equals("Children"))
		{
			v.setBackgroundColor(Color.parseColor("#00adee"));
		}

		if(theme.equals("Health and Fitness"))
		{
			v.setBackgroundColor(Color.parseColor("#6dc8bf"));
		}

		if(theme.equals("Services"))
		{
			v.setBackgroundColor(Color.parseColor("#271e53"));
		}

		if(theme.equals("Home and Garden")){
			v.setBackgroundColor(Color.parseColor("#8dc63f"));
		}
		
		if(theme.equals("Adventure and Leisure")){
			v.setBackgroundColor(Color.parseColor("#a34f25"));
		}

		TextView Action_bar_text = (TextView) v
				.findViewById(R.id.action_bar_header);
		Action_bar_text.setTypeface(font);
		Action_bar_text.setText(nameoflist);

		// Installed only after every child view is styled, so the bar appears already in its final
		// state.
		getActionBar().setCustomView(v);

	}
}

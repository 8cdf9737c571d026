/*
 * Pager adapter in which page 0 shows a fixed drawable picked from the "themehome" string in the
 * "goodliving" shared preferences. Every later page loads its ThemeImgsGetter entry's image URL
 * through AQuery. Tapping a later page opens OfferDetailActivity with the entry's id as the
 * "offerid" extra. Page 0 has no click listener, and its list entry is counted by getCount but
 * never read.
 */
package com.ae.goodliving.main.Class;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ae.goodliving.main.OfferDetailActivity;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class pagertheme extends PagerAdapter {
	Context context;
	private LayoutInflater inflater;
	AQuery androidAQuery;
	/**
	 * Static, so creating another instance of this class swaps the list for all instances.
	 */
	private static ArrayList<ThemeImgsGetter> arr;

	// Constructor
	public pagertheme(Context context, ArrayList<ThemeImgsGetter> images) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		androidAQuery = new AQuery(context);
		arr = images;
	}

	@Override
	public int getCount() {
		return arr.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.inner123 , null);
		
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressnew24);
		AQuery androidAQuery = new AQuery(context);
		ImageView imgo = (ImageView) view.findViewById(R.id.imageView_abc);
		SharedPreferences settings3;
		settings3 = context.getSharedPreferences("goodliving",
				context.MODE_PRIVATE);
		
		// The preference is read afresh each time a page is created. A missing key gives "", which
		// matches no branch below.
		String themehome= settings3.getString("themehome", "");
		// The first page shows a built-in default image for the current theme
		if(position==0)
		{
			// These are exact, case-sensitive matches. For example, "Home and Garden" selects
			// default_home_garden, while "Home & Garden" or "" selects nothing and leaves the
			// image view as inflated.
			if(themehome.equals("Casual Dining"))
			{
				imgo.setImageResource(R.drawable.default_casualdining);
			}
			if(themehome.equals("Fine Dining"))
			{
				imgo.setImageResource(R.drawable.default_finedining);
			}
			if(themehome.equals("Home and Garden"))
			{
				imgo.setImageResource(R.drawable.default_home_garden);
			}
			if(themehome.equals("Shopping"))
			{
				imgo.setImageResource(R.drawable.default_shopping);
			}
			if(themehome.equals("Beauty and Wellness"))
			{
				imgo.setImageResource(R.drawable.default_beauty);
			}
			if(themehome.equals("Children"))
			{
				imgo.setImageResource(R.drawable.default_children);
			}
			if(themehome.equals("Health and Fitness"))
			{
				imgo.setImageResource(R.drawable.default_health_fitness);
			}
			if(themehome.equals("Services"))
			{
				imgo.setImageResource(R.drawable.default_services);
			}
			if(themehome.equals("Adventure and Leisure"))
			{
				imgo.setImageResource(R.drawable.default_adventure_leisure);
			}
			
			
		}
		else
		{
			// Loads the image with memory and file caching at a target width of 320, showing
			// defaultimage if the load fails.
			androidAQuery.id(imgo).progress(pb)
			.image(arr.get(position).getMainimgurl(), true, true, 320, R.drawable.defaultimage);

			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent inte = new Intent(context, OfferDetailActivity.class);
					inte.putExtra("offerid", arr.get(position).getMainimgid());
					// The index is captured when the page is created, so the tap reads arr at that
					// position at the moment it is clicked.
					context.startActivity(inte);
				}
			});
		}
		

		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}

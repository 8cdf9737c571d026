/*
 * Pager adapter in which page 0 shows a fixed drawable instead of a downloaded image. The drawable
 * is chosen from the "theme" string in the "goodliving" shared preferences. Pages from 1 onward
 * load their entry's image URL through AQuery and, when tapped, open OfferDetailActivity with the
 * entry id as "offerid". Page 0 gets no click listener. The list still needs an entry at index 0,
 * because getCount counts it and the log line reads its URL.
 */
package com.ae.goodliving.main.Class;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ae.goodliving.main.OfferDetailActivity;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class default_pagertheme extends PagerAdapter {
	Context context;
	private LayoutInflater inflater;
	AQuery androidAQuery;
	/**
	 * Static, so every instance reads whichever list the most recent constructor call stored.
	 */
	private static ArrayList<ThemeImgsGetter> arr;

	// Constructor
	public default_pagertheme(Context context, ArrayList<ThemeImgsGetter> images) {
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
		
		// The preference is read again each time a page is created, so a changed theme shows up
		// the next time page 0 is instantiated. A missing key yields an empty string.
		String theme= settings3.getString("theme", "");
		
		Log.e("postion", ""+arr.get(position).getMainimgurl());
		// The first page shows a built-in default image for the current theme
		if(position==0)
		{
			// These are independent ifs on exact, case-sensitive text, and at most one of them can
			// match. If none matches, for example for a theme of "" or "shopping", the image view
			// stays as it was inflated.
			if(theme.equals("Casual Dining"))
			{
				imgo.setImageResource(R.drawable.default_casualdining);
			}
			if(theme.equals("Fine Dining"))
			{
				imgo.setImageResource(R.drawable.default_finedining);
			}
			if(theme.equals("Home and Garden"))
			{
				imgo.setImageResource(R.drawable.default_home_garden);
			}
			if(theme.equals("Shopping"))
			{
				imgo.setImageResource(R.drawable.default_shopping);
			}
			if(theme.equals("Beauty and Wellness"))
			{
				imgo.setImageResource(R.drawable.default_beauty);
			}
			if(theme.equals("Children"))
			{
				imgo.setImageResource(R.drawable.default_children);
			}
			if(theme.equals("Health and Fitness"))
			{
				imgo.setImageResource(R.drawable.default_health_fitness);
			}
			if(theme.equals("Services"))
			{
				imgo.setImageResource(R.drawable.default_services);
			}
			if(theme.equals("Adventure and Leisure"))
			{
				imgo.setImageResource(R.drawable.default_adventure_leisure);
			}
			
			
		}
		else
		{
			Log.e("postion", ""+arr.get(1).getMainimgurl());
			// This is the same load as in the other pagers: it caches in memory and on file,
			// downsamples to width 320, and shows defaultimage on failure.
			androidAQuery.id(imgo).progress(pb).image(arr.get(position).getMainimgurl(), true, true, 320, R.drawable.defaultimage);
			
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent inte = new Intent(context, OfferDetailActivity.class);
					inte.putExtra("offerid", arr.get(position).getMainimgid());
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

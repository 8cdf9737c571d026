/*
 * Pager adapter with one page per ThemeImgsGetter. Tapping a page opens CompetitionDetails,
 * passing the entry's id as "offerid" and its type as "type". Image loading and view attachment
 * run inside a try block. getCount falls back to 0 when the list size cannot be read.
 */
package com.ae.goodliving.main.Class;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.ae.goodliving.main.CompetitionDetails;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class pagermain extends PagerAdapter {
	Context context;
	private LayoutInflater inflater;
	AQuery androidAQuery;
	private static ArrayList<ThemeImgsGetter> arr;
	private int mCount;
	// Constructor
	public pagermain(Context context, ArrayList<ThemeImgsGetter> images) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		androidAQuery = new AQuery(context);
		arr = images;
	}

	@Override
	public int getCount() {
		
		int i=0;
		
		// A null list throws inside the try and leaves i at 0, so the pager shows no pages instead
		// of failing.
		try{
			i=arr.size();
		}catch(Exception e){}
		
		return i;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	 /**
	  * Stores the cursor's row count in mCount, asks the pager to refresh, and returns the same
	  * cursor. getCount still reports the list size, not mCount.
	  */
	 public Cursor swapCursor(Cursor c) {
	        mCount = c.getCount();
	        notifyDataSetChanged();
	        return c;
	    }
	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.inner123 , null);
		RelativeLayout layout;
		ProgressBar pb;
		
		try{
			layout = (RelativeLayout) view.findViewById(R.id.relmain);
		 pb = (ProgressBar) view.findViewById(R.id.progressnew24);
		AQuery androidAQuery = new AQuery(context);
		ImageView imgo = (ImageView) view.findViewById(R.id.imageView_abc);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(context, CompetitionDetails.class);
				inte.putExtra("offerid", arr.get(position).getMainimgid());
				inte.putExtra("type", arr.get(position).getMainimgtype());
				
				context.startActivity(inte);
				
			}
		});
		// Both caching flags are false, so the image is fetched without AQuery's memory or file
		// cache.
		androidAQuery.id(imgo).progress(pb).image(arr.get(position).getMainimgurl(), false, false, 320,
				R.drawable.defaultimage);

		((ViewPager) container).addView(view);}
		catch(Exception e){}
		
		// If anything in the try threw, the view is returned without having been added to the
		// container.
		return view;
		
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}

/*
 * Pager adapter with one page per ThemeImgsGetter. Each page inflates the shared item layout and
 * loads the entry's image URL via AQuery. Tapping a page opens OfferDetailActivity with the
 * entry's id as the "offerid" extra.
 */
package com.ae.goodliving.main.Class;

import android.content.Context;
import android.content.Intent;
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

public class PagerThemeSearch extends PagerAdapter {
	Context context;
	private LayoutInflater inflater;
	AQuery androidAQuery;
	/**
	 * Static, so it is shared by every instance: constructing another adapter of this class
	 * replaces the list that the earlier ones read from.
	 */
	private static ArrayList<ThemeImgsGetter> arr;

	// Constructor
	public PagerThemeSearch(Context context, ArrayList<ThemeImgsGetter> images) {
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
		// instantiateItem returns the page view itself as the key, so an identity comparison is
		// enough to match a view to its page.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, final int position) {
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.inner123 , null);
		
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressnew24);
		AQuery androidAQuery = new AQuery(context);
		ImageView imgo = (ImageView) view.findViewById(R.id.imageView_abc);
		 
		// The two true flags turn on AQuery's memory and file caches, 320 is the target width for
		// downsampling, and defaultimage is shown if the load fails.
		androidAQuery.id(imgo).progress(pb)
				.image(arr.get(position).getMainimgurl(), true, true, 320, R.drawable.defaultimage);

		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent inte = new Intent(context, OfferDetailActivity.class);
				inte.putExtra("offerid", arr.get(position).getMainimgid());
				context.startActivity(inte);
			}
		});

		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}

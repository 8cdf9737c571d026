package com.ae.goodliving.main.Class;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

/**
 * Pager over a list of image URLs, one page per URL. Pages have no click, and the context is
 * only used to inflate and load, so an application context works too.
 */
public class pager extends PagerAdapter {
	Context context;
	ArrayList<String> arr;
	// The page count the ViewPager sees. It follows the list only on notifyDataSetChanged, because
	// CompetitionDetails fills its list on a background thread and then calls that.
	int count;

	// Constructor
	public pager(Context context, ArrayList<String> images) {
		this.context = context;
		// The list is stored, not copied; callers that change it call notifyDataSetChanged.
		arr = images;
		// images must not be null, since its size is read at once.
		count = images.size();
	}

	@Override
	public int getCount() {
		return count;
	}

	@Override
	public void notifyDataSetChanged() {
		// Reads the list size again before the base class tells the ViewPager to refresh; without
		// this the new pages never appear.
		count = arr.size();
		super.notifyDataSetChanged();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the page view itself as its key, so an identity check is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Inflated with no parent because addView attaches it below; the root's layout attributes
		// from the file are then not applied.
		View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.inner123 , null);
		
		ProgressBar pb = (ProgressBar) view.findViewById(R.id.progressnew24);
		AQuery androidAQuery = new AQuery(context);
		ImageView imgo = (ImageView) view.findViewById(R.id.imageView_abc);
		
		// Shows the progress bar while loading and falls back to the default drawable if the load
		// fails.
		androidAQuery.id(imgo).progress(pb)
				.image(arr.get(position), true, true, 320, R.drawable.defaultimage);

		((ViewPager) container).addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView((View) object);
	}
}

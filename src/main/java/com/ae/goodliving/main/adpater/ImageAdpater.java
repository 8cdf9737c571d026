/*
 * Supplies a ViewPager with category pages: positions 0 to 8 each get a fixed drawable and a click
 * handler that records the chosen theme in the goodliving SharedPreferences and starts a listing
 * activity. Positions 0 and 1 open AllDiningActivity, positions 2 to 8 open HomeGardenActivity,
 * and each passes a category word as the name extra. The list given to the constructor only sets
 * the page count; its strings are not read. instantiateItem adds each page's view to the pager and
 * returns it as its own key, isViewFromObject matches it by identity, and destroyItem removes it
 * again.
 */
package com.ae.goodliving.main.adpater;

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

import com.ae.goodliving.main.AllDiningActivity;
import com.ae.goodliving.main.HomeGardenActivity;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class ImageAdpater extends PagerAdapter {
	Context context;
	private LayoutInflater inflater;
	/**
	 * Static, so every instance shares it: building a new adapter replaces the list, and thus the
	 * count, for all of them.
	 */
	private static ArrayList<String> arr;
	
	AQuery androidAQuery;
	public ImageAdpater(Context m_context, ArrayList<String> arr1) {
		context = m_context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		androidAQuery=new AQuery(context);
		arr=arr1;
	}
	@Override
	public int getCount() {
		// A count above nine yields extra pages with no image and no click handler, since only
		// positions 0 to 8 are set up below.
		return arr.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
    public Object instantiateItem(ViewGroup container, final int position) {
        // Each page inflates a fresh view with no parent; nothing is recycled between pages.
        View itemView = ((LayoutInflater) context
           .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
           R.layout.inner123, null);
        ProgressBar pb=(ProgressBar) itemView.findViewById(R.id.progressnew24);
        AQuery aq=new AQuery(context);
        ImageView imgo = (ImageView) itemView.findViewById(R.id.imageView_abc);
        // The saved theme is read once, when the page is built. Every click on that page compares
        // against this value, not against whatever is stored at click time.
        SharedPreferences sp = context.getSharedPreferences("goodliving", Context.MODE_PRIVATE);
		// One editor serves every click on this page; commit writes synchronously before the next
		// activity starts.
		final SharedPreferences.Editor editor = sp.edit();
		final String theme = sp.getString("theme", null);
		// Each page opens a category; switching from another saved theme resets the filters
		if (position==0) {
			imgo.setImageResource(R.drawable.default_casualdining);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg) {
					// Example: with Shopping saved, tap this page. The theme differs, so area and
					// categories go to All and size_cat_filter to 0; then the theme becomes Casual
					// Dining and AllDiningActivity opens with name Casual. A null theme, as before
					// any choice, skips the reset and only writes the theme.
					if (theme !=null &&!theme.equals("Casual Dining")) {
						editor.putString("area","All");
						editor.putInt("size_cat_filter",0);
						editor.putString("categories","All");
					}
					// The theme is written on every tap, even when it already matched, and the
					// commit comes before startActivity so the values are stored before the next
					// screen starts.
					editor.putString("theme", "Casual Dining");
					editor.commit();
					Intent in  = new Intent(context,AllDiningActivity.class);
					in.putExtra("name", "Casual");
					context.startActivity(in);
				}
			});
		}
		if (position==1) {
			
				imgo.setImageResource(R.drawable.default_finedining);
				itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// This handler builds the intent first; the order has no effect, as the
						// intent is only started after the commit.
						Intent in2  = new Intent(context,AllDiningActivity.class);
						if (theme !=null &&!theme.equals("Fine Dining")) {
							editor.putString("area","All");
							editor.putInt("size_cat_filter",0);
							editor.putString("categories","All");
						}
						editor.putString("theme", "Fine Dining");
						editor.commit();
						in2.putExtra("name", "Fine Dining");
						context.startActivity(in2);
						
					}
				});
		}
		if (position==2) {
           imgo.setImageResource(R.drawable.default_shopping);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg) {
					if (theme !=null &&!theme.equals("Shopping")) {
						editor.putString("area","All");
						editor.putInt("size_cat_filter",0);
						editor.putString("categories","All");
					}
					editor.putString("theme", "Shopping");
					editor.commit();
					Intent in  = new Intent(context,HomeGardenActivity.class);
					in.putExtra("name", "shopping");
					context.startActivity(in);
				}
			});
		}
		if (position==3) {
		       imgo.setImageResource(R.drawable.default_beauty);
		       itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg) {
					if (theme !=null &&!theme.equals("Beauty and Wellness")) {
						editor.putString("area","All");
						editor.putInt("size_cat_filter",0);
						editor.putString("categories","All");
					}
					editor.putString("theme", "Beauty and Wellness");
					editor.commit();
					Intent in  = new Intent(context,HomeGardenActivity.class);
					in.putExtra("name", "beauty");
					context.startActivity(in);
				}
			});
		}
		if (position==4) {
			   imgo.setImageResource(R.drawable.default_health_fitness);
			   itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg) {
					if (theme !=null &&!theme.equals("Health and Fitness")) {
						editor.putString("area","All");
						editor.putInt("size_cat_filter",0);
						editor.putString("categories","All");
					}
					editor.putString("theme", "Health and Fitness");
					editor.commit();
					Intent in  = new Intent(context,HomeGardenActivity.class);
					in.putExtra("name", "health");
					context.startActivity(in);
				}
			});
		}
		if (position==5) {
			    imgo.setImageResource(R.drawable.default_home_garden);
			    itemView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View arg) {
						Intent in  = new Intent(context,HomeGardenActivity.class);
						// The reset writes the same three keys as the other pages, only in another
						// order, which does not matter before a single commit.
						if (theme !=null &&!theme.equals("Home and Garden")) {
							editor.putString("area","All");
							editor.putString("categories","All");
							editor.putInt("size_cat_filter",0);
						}
						editor.putString("theme", "Home and Garden");
						editor.commit();
						in.putExtra("name", "home");
						context.startActivity(in);
					}
				});
		}
		if (position==6) {
			imgo.setImageResource(R.drawable.default_adventure_leisure);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg) {
					if (theme !=null &&!theme.equals("Adventure and Leisure")) {
						editor.putString("area","All");
						editor.putInt("size_cat_filter",0);
						editor.putString("categories","All");
					}
					editor.putString("theme", "Adventure and Leisure");
					editor.commit();
					Intent in  = new Intent(context,HomeGardenActivity.class);
					in.putExtra("name", "adventure");
					context.startActivity(in);
				}
			});
		}
		if (position==7) {
			imgo.setImageResource(R.drawable.default_children);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg) {
					if (theme !=null &&!theme.equals("Children")) {
						editor.putString("area","All");
						editor.putInt("size_cat_filter",0);
						editor.putString("categories","All");
					}
					editor.putString("theme", "Children");
					editor.commit();
					Intent in  = new Intent(context,HomeGardenActivity.class);
					in.putExtra("name", "chidren");
					context.startActivity(in);
				}
			});
		}
		if (position==8) {
			imgo.setImageResource(R.drawable.default_services);
			itemView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg) {
					if (theme !=null &&!theme.equals("Services")) {
						editor.putString("area","All");
						editor.putInt("size_cat_filter",0);
						editor.putString("categories","All");
					}
					editor.putString("theme", "Services");
					editor.commit();
					Intent in  = new Intent(context,HomeGardenActivity.class);
					in.putExtra("name", "services");
					context.startActivity(in);
				}
			});
		}
        ((ViewPager) container).addView(itemView);

        return itemView;
    }

	    /**
	     * Removes the view that instantiateItem added and returned, so pages scrolled away from
	     * are detached from the pager.
	     */
	    @Override
	    public void destroyItem(ViewGroup container, int position, Object object) {
	        ((ViewPager) container).removeView((View) object);
	    }
	    
}

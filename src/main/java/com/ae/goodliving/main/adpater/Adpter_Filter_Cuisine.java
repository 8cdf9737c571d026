/*
 * Binds a list of cuisine filter rows, each a name with a tick image, and keeps the ticked names
 * in the static Filter_Activitynew.seletcedArea_pref_cusin list shared with other code. On each
 * bind the saved choices are read from the "goodliving" preferences: a count under
 * "size_cusin_filter" and names under "cusin_filter0", "cusin_filter1", and so on. They are merged
 * once into the shared list, and a row's tick shows when its name is in that list. Tapping a row
 * toggles its tick and its entry in the list, while tapping "ALL" clears the list and hides every
 * tick among the ListView's rows.
 */
package com.ae.goodliving.main.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.Class.FilterGetter;
import com.ae.goodliving.main.Filter_Activitynew;
import com.ae.goodliving.main.R;

import java.util.ArrayList;
import java.util.HashSet;

public class Adpter_Filter_Cuisine extends ArrayAdapter<String> {

	private Context mContext;
	private ArrayList<FilterGetter> mValues;
	/**
	 * Scratch list that each getView call clears and refills from preferences; it holds saved
	 * names only, and clicks never change it.
	 */
	ArrayList<String> seletcedArea1 = new ArrayList<String>();
	/**
	 * False until the first getView call merges the saved names, then true for the adapter's life,
	 * so a new adapter instance merges them again.
	 */
	boolean savedMerged;

	public Adpter_Filter_Cuisine(Context context,
			ArrayList<FilterGetter> values) {
		super(context, R.layout.giftofweek_listview);
		mContext = context;
		mValues = values;

	}

	@Override
	public int getCount() {
		// The row count comes from the FilterGetter list, because the super constructor is given
		// only a layout id and no items.
		return mValues.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// The context must be an Activity, or this cast throws ClassCastException.
		Activity activity = (Activity) mContext;
		final FilterGetter cuisine = mValues.get(position);
		if (row == null) {

			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.filter_textview, null);

		}

		final ImageView cbk = (ImageView) row.findViewById(R.id.tickfilter);
		final RelativeLayout filterrel = (RelativeLayout) row
				.findViewById(R.id.filterreleach);

		SharedPreferences pref = mContext.getSharedPreferences("goodliving",
				Context.MODE_PRIVATE);
		String area = pref.getString("area", null);
		String value = pref.getString("value", "");
		int size = pref.getInt("size_cusin_filter",0);

		// Hidden first because a recycled row may still show the tick of the name it held before;
		// the checks below turn it back on where needed.
		cbk.setVisibility(View.INVISIBLE);

		seletcedArea1.clear();
		for (int j = 0; j < size; j++) {
			seletcedArea1.add(pref.getString("cusin_filter" + j, ""));

		}

		// With nothing saved and nothing selected, "ALL" is ticked by default; the comparison is
		// case sensitive, so only a row named exactly "ALL" gets it.
		if(size==0 && Filter_Activitynew.seletcedArea_pref_cusin.size()==0  && cuisine.getname().equals("ALL") )
		{
			cbk.setVisibility(View.VISIBLE);
		}
		// Saved choices are merged into the shared selection at the first row bind only, so a
		// later untick or "ALL" is not undone when rows are bound again.
		if (!savedMerged) {
			Filter_Activitynew.seletcedArea_pref_cusin.addAll(seletcedArea1);
			savedMerged = true;
		}

		// remove duplicates from the shared selection
		HashSet hs = new HashSet();
		hs.addAll(Filter_Activitynew.seletcedArea_pref_cusin);
		Filter_Activitynew.seletcedArea_pref_cusin.clear();
		Filter_Activitynew.seletcedArea_pref_cusin.addAll(hs);

		// A match with any entry shows the tick; after the de-duplication above, each name occurs
		// at most once.
		for (int i = 0; i < Filter_Activitynew.seletcedArea_pref_cusin.size(); i++) {

			if (Filter_Activitynew.seletcedArea_pref_cusin.get(i).equals(cuisine.getname())) {
				
				if(cuisine.getname().equals("ALL")) {
					cbk.setVisibility(View.VISIBLE);
				break;
				}
				else
				{
					cbk.setVisibility(View.VISIBLE);
				}
			
			}
		}
		
	
		// Kept so the click handler can walk the parent's current child rows; it is cast to
		// ListView below, so the adapter must be attached to one.
		final ViewGroup v = parent;
		filterrel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {

				// The tick's visibility is the row's checked state, so the handler reads it
				// instead of searching the list.
				if (cbk.getVisibility() == View.INVISIBLE) {
					
					if(cuisine.getname().equals("ALL"))
					{
						// Clearing the list makes "ALL" mean no specific cuisine; only rows now on
						// screen are unticked, and other rows are reset from the empty list when
						// they are bound.
						Filter_Activitynew.seletcedArea_pref_cusin.clear();
						uncheckAllChildrenCascade(v);
						cbk.setVisibility(View.VISIBLE);
					}
					else
					{
						// The first child is the "ALL" row only while the list is not scrolled.
						if(((ListView)v).getFirstVisiblePosition()==0)
							uncheckAllChildrenfirst(v);
					
					Filter_Activitynew.seletcedArea_pref_cusin.add((cuisine.getname()));
					cbk.setVisibility(View.VISIBLE);
					}

					
				} else {
					cbk.setVisibility(View.INVISIBLE);
					// remove(Object) drops the first entry equal to the name.
					Filter_Activitynew.seletcedArea_pref_cusin.remove(cuisine.getname());
					
				}
			}
		});

		TextView filterName = (TextView) row.findViewById(R.id.textView_filter);
		filterName.setText(cuisine.getname());

		return row;

	}
	
	/**
	 * Recurses through the whole view tree under v and hides every ImageView at any depth, so any
	 * other images in the rows are hidden too.
	 */
	private void uncheckAllChildrenCascade(ViewGroup v) {
	    for (int i = 0; i < v.getChildCount(); i++) {
	        View child = v.getChildAt(i);
	        if (child instanceof ImageView) {
	            ((ImageView) child).setVisibility(View.INVISIBLE);
	        } else if (child instanceof ViewGroup) {
	            uncheckAllChildrenCascade((ViewGroup) child);
	        }

	    }
	
	}
	
	/**
	 * Hides the ImageViews under v's first child, which is the "ALL" row when the list is scrolled
	 * to the top.
	 */
	private void uncheckAllChildrenfirst(ViewGroup v) {
	    for (int i = 0; i < v.getChildCount(); i++) {
	        View child = v.getChildAt(0);
	        if (child instanceof ImageView) {
	            ((ImageView) child).setVisibility(View.INVISIBLE);
	        } else if (child instanceof ViewGroup) {
	            uncheckAllChildrenCascade((ViewGroup) child);
	        }

	    }
	
	}
	

}

/*
 * Binds category filter rows, each a name with a tick, whose checked state lives in the static
 * Filter_Activitynew.seletcedArea_pref_cat list. Each bind hides the tick and reads a saved count
 * and names from the "goodliving" preferences under "size_cat_filter" and "cat_filter0",
 * "cat_filter1", and so on. The tick is then shown when the row's name is in the shared list, or
 * on the "All" row when both the saved count and the list are empty. Tapping a row toggles its
 * tick and its name in the list, and tapping "All" empties the list and hides every tick among the
 * visible rows.
 */
package com.ae.goodliving.main.adpater;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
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

public class Adpter_Filter_new extends ArrayAdapter<String> {

	private Context mContext;
	private ArrayList<FilterGetter> mValues;
	/**
	 * Cleared and refilled from preferences on every bind, so it holds the saved names of the
	 * latest bind.
	 */
	ArrayList<String> seletcedArea1 = new ArrayList<String>();

	public Adpter_Filter_new(Context context, ArrayList<FilterGetter> values) {
		super(context, R.layout.giftofweek_listview);
		mContext = context;
		mValues = values;

	}

	@Override
	public int getCount() {
		// The count comes from the FilterGetter list, because the ArrayAdapter's own item storage
		// stays empty.
		return mValues.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View row = convertView;
		// Needs an Activity context for the inflater; any other Context type throws
		// ClassCastException here.
		Activity activity = (Activity) mContext;
		final FilterGetter category = mValues.get(position);
		if (row == null) {
			LayoutInflater inflater = activity.getLayoutInflater();
			row = inflater.inflate(R.layout.filter_textview, null);

		}

		final ImageView cbk = (ImageView) row.findViewById(R.id.tickfilter);
		final RelativeLayout filterrel = (RelativeLayout) row
				.findViewById(R.id.filterreleach);

		SharedPreferences pref = mContext.getSharedPreferences("goodliving",
				Context.MODE_PRIVATE);
		
		
		// Reset because recycled rows keep the tick visibility from their previous position.
		cbk.setVisibility(View.INVISIBLE);
        int size = pref.getInt("size_cat_filter",0);
		seletcedArea1.clear();
		for (int j = 0; j < size; j++) {
			seletcedArea1.add(pref.getString("cat_filter" + j, ""));

		}
        seletcedArea1.containsAll(mValues);
		String value = pref.getString("categories", null);
		
	
		// "All" is ticked by default only when nothing is saved and nothing is selected; the name
		// comparison is case sensitive.
		if(size==0 && Filter_Activitynew.seletcedArea_pref_cat.size()==0  && category.getname().equals("All") )
		{
			cbk.setVisibility(View.VISIBLE);
		}
		
		// Shows the tick when the row's name equals any entry; repeated entries only set the same
		// visibility again.
		for (int i = 0; i < Filter_Activitynew.seletcedArea_pref_cat.size(); i++) {

			if (Filter_Activitynew.seletcedArea_pref_cat.get(i).equals(category.getname())) {

				if(category.getname().equals("All")) {
					cbk.setVisibility(View.VISIBLE);
				break;
				}
				else
				{
					cbk.setVisibility(View.VISIBLE);
				}
				
			}
		}
		
		// Captured for the click handler, which needs the live child rows; the cast below needs
		// the parent to be a ListView.
		final ViewGroup v = parent;
		filterrel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View clicked) {

				if (cbk.getVisibility() == View.INVISIBLE) {
					

					if(category.getname().equals("All"))
					{
						// After the clear, the log loop below has nothing to print, so the "All"
						// state is an empty list.
						Filter_Activitynew.seletcedArea_pref_cat.clear();
						uncheckAllChildrenCascade(v);
						cbk.setVisibility(View.VISIBLE);
						
						for(int i=0;i<Filter_Activitynew.seletcedArea_pref_cat.size();i++){
							Log.e("CCAAATTEEE", Filter_Activitynew.seletcedArea_pref_cat.get(i));
						}
					}
					else
					{
						
						// The first child is the "All" row only while the list is not scrolled.
						if(((ListView)v).getFirstVisiblePosition()==0)
							uncheckAllChildrenfirst(v);
						
					// The top row's tick is hidden before the name is added, so picking one
					// category drops the "All" tick when that row is on screen.
					Filter_Activitynew.seletcedArea_pref_cat.add((category.getname()));
					cbk.setVisibility(View.VISIBLE);
					
					for(int i=0;i<Filter_Activitynew.seletcedArea_pref_cat.size();i++){
						Log.e("CCAAATTEEE", Filter_Activitynew.seletcedArea_pref_cat.get(i));
					}
					}
					
				} else {
					cbk.setVisibility(View.INVISIBLE);
					// Unticking removes the first equal entry; if the list becomes empty while the
					// saved count is, say, 2, no row gets the "All" default on the next bind.
					Filter_Activitynew.seletcedArea_pref_cat.remove(category.getname());
					
					for(int i=0;i<Filter_Activitynew.seletcedArea_pref_cat.size();i++){
						
					}
					
				}
			}
		});

		TextView filterName = (TextView) row.findViewById(R.id.textView_filter);
		filterName.setText(category.getname());

		return row;

	}

/**
 * Walks the whole view tree under v and hides every ImageView at any depth.
 */
private	void uncheckAllChildrenCascade(ViewGroup v) {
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
	 * Hides the ImageViews under v's first child, which is the "All" row when the list is scrolled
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

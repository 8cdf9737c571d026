/*
 * Shows category names as tickable rows and keeps the selection in the static list
 * Filter_ActivityHome.seletcedArea_pref_cat, which every bind reads and every click edits. Unlike
 * the area and cuisine adapters, the catch-all row here is named "All". getView resets the tick
 * and shows it when the row's name is in the list, or for "All" when that list and the stored
 * count "size_cat_filter_home" are both empty. Clicking a hidden tick selects "All", which clears
 * the list and every attached tick, or adds one category. Clicking a shown tick removes that name.
 * Selections are also written to the error log.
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
import com.ae.goodliving.main.Filter_ActivityHome;
import com.ae.goodliving.main.R;

import java.util.ArrayList;

public class Adapter_Filter_Home extends ArrayAdapter<String> {
    /**
     * Rows come from this list. The ArrayAdapter's own backing list is never filled.
     */
    private ArrayList<FilterGetter> mValues;
    private Context mContext;
    /**
     * Reloaded on each bind from "cat_filter_home0" up to the stored count, with "" for absent
     * keys. The deselect branch logs its contents.
     */
    ArrayList<String> seletcedArea1;
    public Adapter_Filter_Home(Context c,ArrayList<FilterGetter> u ) {
        super(c, R.layout.giftofweek_listview);
        seletcedArea1 = new ArrayList<String>();
        mContext = c;
        mValues=u;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }
    /**
     * Requires mContext to be an Activity for the inflater cast. A non-null convertView is reused
     * and only rebound.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        Activity activity = (Activity) mContext;
        final FilterGetter filter_getters=mValues.get(position);
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.filter_textview, null);
        }
        final ImageView checkImage=(ImageView)rowView.findViewById(R.id.tickfilter);
        RelativeLayout filterrel=(RelativeLayout)rowView.findViewById(R.id.filterreleach);

        TextView filterText=(TextView)rowView.findViewById(R.id.textView_filter);
        SharedPreferences s=mContext.getSharedPreferences("goodliving",Context.MODE_PRIVATE);
        // Clears any tick left on a recycled row by its earlier item.
        checkImage.setVisibility(View.INVISIBLE);
        int  size_cat=s.getInt("size_cat_filter_home",0);
        seletcedArea1.clear();
        for (int i=0; i<size_cat;i++){
            seletcedArea1.add(s.getString("cat_filter_home"+i,""));
        }
        boolean match=seletcedArea1.containsAll(mValues);

        // Case-sensitive: only a row named exactly "All" matches. For example, with a count of 0
        // and an empty list, only that row is ticked.
        if(size_cat==0&&Filter_ActivityHome.seletcedArea_pref_cat.size()==0&&filter_getters.getname().equals("All")){
            checkImage.setVisibility(View.VISIBLE);
        }
        // A row is ticked when its name occurs in the shared list. The early break for "All" gives
        // the same result.
        for (int i=0;i<Filter_ActivityHome.seletcedArea_pref_cat.size();i++){
            if(Filter_ActivityHome.seletcedArea_pref_cat.get(i).equals(filter_getters.getname())){
                if(filter_getters.getname().equals("All")){
                    checkImage.setVisibility(View.VISIBLE);
                    break;
                }
                checkImage.setVisibility(View.VISIBLE);

            }
        }
        final ViewGroup v=parent;

        // Set again on every bind, so it acts on this position's item and tick view.
        filterrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {

                // The tick's visibility is the selection state the click flips.
                if(checkImage.getVisibility()==View.INVISIBLE){
                    if(filter_getters.getname().equals("All")){
                        Filter_ActivityHome.seletcedArea_pref_cat.clear();
                        // Affects attached rows only. Rows off screen read the emptied list when
                        // they are bound again.
                        uncheckAllChildrenCascade(v);
                        // Must follow the cascade, which also hid this row's tick.
                        checkImage.setVisibility(View.VISIBLE);
                        for (int i=0 ;i<Filter_ActivityHome.seletcedArea_pref_cat.size();i++){
                        }
                    }
                    else {
                        // Picking one category clears the tick of the "All" row when it is the
                        // first child, that is when the list is not scrolled past it, then adds this name.
                        if(((ListView)v).getFirstVisiblePosition()==0)
                            uncheckAllChildrenfirst(v);
                        Filter_ActivityHome.seletcedArea_pref_cat.add(filter_getters.getname());
                        checkImage.setVisibility(View.VISIBLE);
                        // Logs every selected category after the add.
                        for (int i=0 ;i<Filter_ActivityHome.seletcedArea_pref_cat.size();i++){
                            Log.e("CCAAATTEEE", Filter_ActivityHome.seletcedArea_pref_cat.get(i));
                        }
                    }
                }
                else{
                    checkImage.setVisibility(View.INVISIBLE);
                    // Removes only the first occurrence of the name.
                    Filter_ActivityHome.seletcedArea_pref_cat.remove(filter_getters.getname());
                    // Logs the names loaded from storage at bind time, not the shared list.
                    for (int i=0 ;i<seletcedArea1.size();i++){
                        Log.e("CCAAATTEEE", seletcedArea1.get(i));
                    }
                }
            }
        });
        filterText.setText(filter_getters.getname());
        return rowView;
    }
    /**
     * Depth-first walk that hides every ImageView below layout.
     */
    private  void uncheckAllChildrenCascade(ViewGroup layout)
    {
        for (int i=0;i<layout.getChildCount();i++){
            View nextChild = layout.getChildAt(i);
            if(nextChild instanceof ImageView){
                ImageView checkImage = (ImageView)nextChild;
                checkImage.setVisibility(View.INVISIBLE);
            }
            else if(nextChild instanceof ViewGroup) {
                uncheckAllChildrenCascade((ViewGroup) nextChild);
            }
        }
    }
    /**
     * Hides only the ImageViews inside the layout's first child, the top attached row.
     */
    private  void uncheckAllChildrenfirst(ViewGroup layout)
    {
        for (int i=0;i<layout.getChildCount();i++){
            View nextChild = layout.getChildAt(0);
            if(nextChild instanceof ImageView){
                ImageView checkImage = (ImageView)nextChild;
                checkImage.setVisibility(View.INVISIBLE);
            }
            else if(nextChild instanceof ViewGroup) {
                uncheckAllChildrenCascade((ViewGroup) nextChild);
            }
        }
    }

}

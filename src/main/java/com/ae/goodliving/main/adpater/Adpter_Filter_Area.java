/*
 * Shows area names as tickable rows and keeps the chosen names in the static list
 * Filter_Activitynew.seletcedArea_pref_area, which each bind reads and each click updates. getView
 * clears the row's tick and shows it if the row's name is in the list. The "ALL" row is also
 * ticked when that list is empty and the stored count "size_area_filter" is 0. A click on a hidden
 * tick selects "ALL", which empties the list and hides every attached tick, or adds one area. A
 * click on a shown tick removes the name.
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

public class Adpter_Filter_Area  extends ArrayAdapter<String> {
    /**
     * Feeds getCount and getView. The ArrayAdapter's own backing list is left empty.
     */
    private ArrayList<FilterGetter> mValues;
    private Context mContext;
    /**
     * Filled on each bind from keys "area_filter0" up to the stored count, with "" for missing
     * keys.
     */
    ArrayList<String> seletcedArea1;
    public Adpter_Filter_Area(Context c,ArrayList<FilterGetter> u) {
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
     * The Activity cast requires mContext to be an Activity. A recycled convertView is reused and
     * only rebound.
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
        String  area=s.getString("area", null);
        final String value=s.getString("value","");
        final SharedPreferences.Editor editor = s.edit();
        int  size_area=s.getInt("size_area_filter",0);
        // Prevents a recycled row from keeping its earlier item's tick.
        checkImage.setVisibility(View.INVISIBLE);
        seletcedArea1.clear();
        for (int i=0; i<size_area;i++){
            seletcedArea1.add(s.getString( "area_filter"+i,""));
        }
        // Example: with a count of 0 and no chosen names, only the row named exactly "ALL" is
        // ticked.
        if(size_area==0&&Filter_Activitynew.seletcedArea_pref_area.size()==0&&filter_getters.getname().equals("ALL")){
            checkImage.setVisibility(View.VISIBLE);
        }
        // Any match in the shared list ticks the row. The break on "ALL" only ends the scan
        // sooner.
        for (int i=0;i<Filter_Activitynew.seletcedArea_pref_area.size();i++){
            if(Filter_Activitynew.seletcedArea_pref_area.get(i).equals(filter_getters.getname())){
                if(filter_getters.getname().equals("ALL")){
                    checkImage.setVisibility(View.VISIBLE);
                    break;
                }
                checkImage.setVisibility(View.VISIBLE);

            }
        }
        final ViewGroup v=parent;
        // Reassigned on every bind, so it holds this position's item and tick view.
        filterrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                editor.putString("value", "sec");
                // The tick's visibility is the state this click toggles.
                if(checkImage.getVisibility()==View.INVISIBLE){
                    if(filter_getters.getname().equals("ALL")){
                        Filter_Activitynew.seletcedArea_pref_area.clear();
                        // Touches attached rows only. Off-screen rows rebind against the cleared
                        // list.
                        uncheckAllChildrenCascade(v);
                        // Comes after the cascade, which hides this row's tick along with the
                        // rest.
                        checkImage.setVisibility(View.VISIBLE);
                    }
                    else {
                        // A single area clears the "ALL" row's tick if that row is the first
                        // child (the list is not scrolled), then adds this name.
                        if(((ListView)v).getFirstVisiblePosition()==0)
                            uncheckAllChildrenfirst(v);
                        Filter_Activitynew.seletcedArea_pref_area.add(filter_getters.getname());
                        checkImage.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    checkImage.setVisibility(View.INVISIBLE);
                    // Removes the first equal name only.
                    Filter_Activitynew.seletcedArea_pref_area.remove(filter_getters.getname());
                }
            }
        });
        filterText.setText(filter_getters.getname());
        return rowView;
    }
    /**
     * Recursively hides every ImageView beneath layout, including those in nested ViewGroups.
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
     * Limits the hiding to the ImageViews inside the layout's first child, the top attached row.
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

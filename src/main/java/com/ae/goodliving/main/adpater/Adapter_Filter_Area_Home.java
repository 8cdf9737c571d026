/*
 * Shows area names as tickable rows and keeps the picked names in the static list
 * Filter_ActivityHome.seletcedArea_pref_area, so the selection outlives row recycling and is
 * shared with that activity. Each getView call resets the row's tick. It then shows the tick if
 * the row's name is in that list, or if the row is "ALL" and nothing is chosen, neither in the
 * list nor in the stored count "size_area_filter_Home". A click toggles the row: ticking "ALL"
 * empties the list and hides every tick among the attached rows, ticking another area adds its
 * name, and unticking removes it.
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
import com.ae.goodliving.main.Filter_ActivityHome;
import com.ae.goodliving.main.R;

import java.util.ArrayList;

public class Adapter_Filter_Area_Home  extends ArrayAdapter<String> {
    /**
     * Row items. getCount and getView read this list, not the ArrayAdapter's own backing list,
     * which the constructor leaves empty.
     */
    private ArrayList<FilterGetter> mValues;
    private Context mContext;
    /**
     * Rebuilt on every getView call from the stored entries "area_filter_Home0" up to the stored
     * count, with "" for a missing key.
     */
    ArrayList<String> seletcedArea1;
    public Adapter_Filter_Area_Home(Context c,ArrayList<FilterGetter> u ) {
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
     * mContext must be an Activity, because the inflater is taken through that cast. A recycled
     * convertView is reused as it is and only rebound.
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
        int  size_area=s.getInt("size_area_filter_Home",0);
        // Reset first, because a recycled row can still show the tick of the item it held before.
        checkImage.setVisibility(View.INVISIBLE);
        seletcedArea1.clear();
        for (int i=0; i<size_area;i++){
            seletcedArea1.add(s.getString( "area_filter_Home"+i,""));
        }
        // "ALL" is matched case-sensitively here and in the click handler. For example, with a
        // stored count of 0 and an empty list, only the "ALL" row is ticked.
        if(size_area==0&&Filter_ActivityHome.seletcedArea_pref_area.size()==0&&filter_getters.getname().equals("ALL")){
            checkImage.setVisibility(View.VISIBLE);
        }
        // A row is ticked when its name appears anywhere in the shared list. The break after an
        // "ALL" match only ends the scan early and leaves the same result.
        for (int i=0;i<Filter_ActivityHome.seletcedArea_pref_area.size();i++){
            if(Filter_ActivityHome.seletcedArea_pref_area.get(i).equals(filter_getters.getname())){
                if(filter_getters.getname().equals("ALL")){
                    checkImage.setVisibility(View.VISIBLE);
                    break;
                }
                checkImage.setVisibility(View.VISIBLE);

            }
        }
        final ViewGroup v=parent;
        // A new listener is set on every bind, so it captures this row's current item and tick
        // view and not those of the item the recycled row showed earlier.
        filterrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {
                editor.putString("value", "sec");
                // The tick's visibility is the toggle state: hidden means this click selects the
                // row, shown means it deselects it.
                if(checkImage.getVisibility()==View.INVISIBLE){
                    if(filter_getters.getname().equals("ALL")){
                        Filter_ActivityHome.seletcedArea_pref_area.clear();
                        // Only attached row views are reached. Rows scrolled off screen get their
                        // tick back from the now empty list when they are bound again.
                        uncheckAllChildrenCascade(v);
                        // This must come after the cascade, which also hides this row's own tick.
                        checkImage.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Picking a single area first clears the tick of the "ALL" row when it
                        // is the first child, that is when the list is not scrolled past it.
                        if(((ListView)v).getFirstVisiblePosition()==0)
                            uncheckAllChildrenfirst(v);
                        Filter_ActivityHome.seletcedArea_pref_area.add(filter_getters.getname());
                        checkImage.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    checkImage.setVisibility(View.INVISIBLE);
                    // ArrayList.remove(Object) drops only the first equal name.
                    Filter_ActivityHome.seletcedArea_pref_area.remove(filter_getters.getname());
                }
            }
        });
        filterText.setText(filter_getters.getname());
        return rowView;
    }
    /**
     * Walks the view tree under layout depth first and hides every ImageView it meets, descending
     * into each ViewGroup and leaving other views unchanged.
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
     * Hides the ImageViews inside the layout's first child only, which in the ListView is the top
     * attached row.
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

/*
 * Shows cuisine names as tickable rows and keeps the chosen names in the static list
 * Filter_ActivityHome.seletcedArea_pref_cusin, which every bind reads and every click changes.
 * getView resets the row's tick and shows it when the row's name is in that list. The "ALL" row is
 * also ticked when both that list and the stored count "size_cusin_filter_Home" are empty. A click
 * on a hidden tick either selects "ALL", which clears the list and all attached ticks, or adds one
 * cuisine. A click on a shown tick removes the name.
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

public class Adapter_Filter_Cuisine_Home  extends ArrayAdapter<String> {
    /**
     * Source of getCount and getView. The ArrayAdapter's own backing list stays empty.
     */
    private ArrayList<FilterGetter> mValues;
    private Context mContext;
    /**
     * Refilled on each bind from stored keys "cusin_filter_Home0", "cusin_filter_Home1" and so on,
     * up to the stored count, each defaulting to "".
     */
    ArrayList<String> seletcedArea1;
    public Adapter_Filter_Cuisine_Home(Context c,ArrayList<FilterGetter> u) {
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
     * The cast needs mContext to be an Activity. Recycled rows from convertView are rebound rather
     * than inflated again.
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
        int  size_cusin=s.getInt("size_cusin_filter_Home",0);

        // Without this reset a recycled row would keep the tick of its earlier item.
        checkImage.setVisibility(View.INVISIBLE);
        seletcedArea1.clear();
        for (int i=0; i<size_cusin;i++){
            seletcedArea1.add(s.getString( "cusin_filter_Home"+i,""));
        }
        // Example: with a stored count of 0 and no names in the shared list, the row named exactly
        // "ALL" is the only one ticked.
        if(size_cusin==0&&Filter_ActivityHome.seletcedArea_pref_cusin.size()==0&&filter_getters.getname().equals("ALL")){
            checkImage.setVisibility(View.VISIBLE);
        }
        // Any occurrence of the row's name in the shared list ticks it. Breaking on "ALL" does not
        // change the outcome.
        for (int i=0;i<Filter_ActivityHome.seletcedArea_pref_cusin.size();i++){
            if(Filter_ActivityHome.seletcedArea_pref_cusin.get(i).equals(filter_getters.getname())){
                if(filter_getters.getname().equals("ALL")){
                    checkImage.setVisibility(View.VISIBLE);
                    break;
                }
                checkImage.setVisibility(View.VISIBLE);

            }
        }
        final ViewGroup v=parent;
        // Replaced on every bind, so the closure holds this position's item and tick.
        filterrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clicked) {

                // A hidden tick means the click selects. A visible tick means it deselects.
                if(checkImage.getVisibility()==View.INVISIBLE){
                    if(filter_getters.getname().equals("ALL")){
                        Filter_ActivityHome.seletcedArea_pref_cusin.clear();
                        // Reaches only attached rows. Off-screen rows read the cleared list when
                        // they are bound later and so show no tick.
                        uncheckAllChildrenCascade(v);
                        // Runs after the cascade, because the cascade hides this row's tick too.
                        checkImage.setVisibility(View.VISIBLE);
                    }
                    else {
                        // Selecting one cuisine clears the tick of the "ALL" row before adding
                        // this name, when that row is the first child (the list is not scrolled).
                        if(((ListView)v).getFirstVisiblePosition()==0)
                            uncheckAllChildrenfirst(v);
                        Filter_ActivityHome.seletcedArea_pref_cusin.add(filter_getters.getname());
                        checkImage.setVisibility(View.VISIBLE);
                    }
                }
                else{
                    checkImage.setVisibility(View.INVISIBLE);
                    // remove(Object) deletes the first matching name only.
                    Filter_ActivityHome.seletcedArea_pref_cusin.remove(filter_getters.getname());
                }
            }
        });
        filterText.setText(filter_getters.getname());
        return rowView;
    }
    /**
     * Recursively hides each ImageView below layout, descending into nested ViewGroups.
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
     * Applies the hiding only to the layout's first child, which is the top attached row of the
     * ListView.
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

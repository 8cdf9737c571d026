/*
 * Shows theme names as tickable rows whose selection is a comma-joined string stored under
 * "tempthemes" in the "goodliving" preferences. Each bind reloads that string, splits it and ticks
 * the row when a part equals its name, ignoring case. Each click adds or strips the name, then
 * commits the string back, so rows rebound later see the change.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ae.goodliving.main.R;

import java.util.ArrayList;

public class Adpter_Filter extends ArrayAdapter<String> {
    private ArrayList<String> mValues;
    private Context mContext;
    /**
     * u supplies both the count and each row's text. The ArrayAdapter's own list stays empty.
     */
    public Adpter_Filter(Context c, ArrayList<String> u) {
        super(c, R.layout.giftofweek_listview);
        mContext = c;
        mValues=u;
    }

    @Override
    public int getCount() {
        return mValues.size();
    }

    /**
     * One field for the whole adapter. Every bind reloads it from storage, and every click edits
     * it and commits it, so all rows share one stored string.
     */
    String temp;
    /**
     * mContext must be an Activity for the inflater cast. Recycled views are rebound.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        Activity activity = (Activity) mContext;
        SharedPreferences s=mContext. getSharedPreferences("goodliving",Context.MODE_PRIVATE);
        View rowView = convertView;
        if (rowView == null) {
            LayoutInflater inflater = activity.getLayoutInflater();
            rowView = inflater.inflate(R.layout.filter_textview, null);
        }
        final ImageView checkImage=(ImageView)rowView.findViewById(R.id.tickfilter);
        // Reset first, because a recycled row may carry the tick of its earlier item.
        checkImage.setVisibility(View.INVISIBLE);
        // Read from "tempthemes", where the clicks below write, so a rebound row keeps earlier clicks.
        temp=s.getString("tempthemes","");
        Log.e("temp",""+temp);
        if(temp.length()>0){
            // Example: "" plus a click on "Kids" gives ",Kids", which splits into "" and "Kids",
            // so only the Kids row is ticked.
            String[] newtheme=temp.split(",");
            for(int i=0;i<newtheme.length;i++){
                if(newtheme[i].equalsIgnoreCase(mValues.get(position))){
                    checkImage.setVisibility(View.VISIBLE);
                }
            }
        }
        RelativeLayout filterrel=(RelativeLayout)rowView.findViewById(R.id.filterreleach);

        filterrel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(checkImage.getVisibility()==View.INVISIBLE){
                    checkImage.setVisibility(View.VISIBLE);
                    // Appends with a leading comma, so the first pick on an empty string starts
                    // with ",".
                    temp +=","+mValues.get(position);
                    SharedPreferences s=mContext. getSharedPreferences("goodliving",Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = s.edit();
                    editor.putString("tempthemes",temp);
                    Log.e("temp123",""+temp);
                    editor.commit();
                }
                else{
                    checkImage.setVisibility(View.INVISIBLE);
                    if(temp!=null&&temp.contains(mValues.get(position))){
                        // Strips "name," first, then any bare name. For example, ",Kids" becomes
                        // "," and splits into no parts.
                        temp=temp.replace(mValues.get(position)+",","");
                        temp=temp.replace(mValues.get(position),"");
                        Log.e("temp123",""+temp);
                        SharedPreferences s=mContext. getSharedPreferences("goodliving",Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = s.edit();
                        editor.putString("tempthemes",temp);
                        editor.commit();
                    }
                }
            }
        });

        TextView filterText=(TextView)rowView.findViewById(R.id.textView_filter);
        filterText.setText(mValues.get(position));
        return rowView;
    }
}

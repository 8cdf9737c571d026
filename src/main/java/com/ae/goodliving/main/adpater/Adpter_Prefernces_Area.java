/*
 * Builds one row per area name from a FilterGetter list, inflating filter_textview for new rows
 * and reusing recycled ones. Each bind hides the tick and reads a saved count under "size" and
 * names under "val0", "val1", and so on from the "goodliving" preferences into seletcedArea1. It
 * then sets the tick from the shared list, and a row tap flips the tick and adds or removes the
 * name in both the shared list and seletcedArea2.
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

import com.ae.goodliving.main.Class.FilterGetter;
import com.ae.goodliving.main.MyPreferences;
import com.ae.goodliving.main.R;

import java.util.ArrayList;

/**
 * Adapter for area preferences. Ticks come from the static MyPreferences.seletcedArea list, which
 * toggles update.
 */
public class Adpter_Prefernces_Area extends ArrayAdapter<String> {

	private Context mContext;
	private ArrayList<FilterGetter> mValues;
	ArrayList<String> seletcedArea1 = new ArrayList<String>();
	/**
	 * One list for all rows of the adapter, cleared at the start of each getView, so it holds only
	 * names matched or tapped since the latest bind.
	 */
	ArrayList<String> seletcedArea2 = new ArrayList<String>();
	/**
	 * Set true in getCount and false in getView after the saved names are read.
	 */
	boolean flag;

	public Adpter_Prefernces_Area(Context context,
			ArrayList<FilterGetter> values) {
		super(context, R.layout.giftofweek_listview);
		mContext = context;
		mValues = values;

	}

	@Override
	public int getCount() {
		flag = true;
		return mValues.size();
	}

	@Override
	public View getView(int position, View v, ViewGroup parent) {
		View row = v;
		// The cast needs an Activity context for the inflater.
		Activity activity = (Activity) mContext;
		seletcedArea2.clear();
		final FilterGetter hm = mValues.get(position);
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

		cbk.setVisibility(View.INVISIBLE);

		int size = pref.getInt("size", 0);
		// Logs the saved count under the tag "size" on every bind.
		Log.e("size", "" + size);
		// seletcedArea1 is never cleared, so each bind appends the saved values again and the
		// list keeps growing.
		for (int j = 0; j < size; j++) {
			// For example, with a saved size of 3, four binds leave 12 entries, each saved name
			// four times.
			seletcedArea1.add(pref.getString("val" + j, ""));
		}
		flag = false;

		// The tick follows the shared selection, which the clicks below change.
		for (int i = 0; i < MyPreferences.seletcedArea.size(); i++) {

			// A name repeated in the shared list is added to seletcedArea2 once per copy and sets
			// the same tick again.
			if (MyPreferences.seletcedArea.get(i).equals(hm.getname())) {
				seletcedArea2.add(hm.getname());
				cbk.setVisibility(View.VISIBLE);
			}
		}

		filterrel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (cbk.getVisibility() == View.INVISIBLE) {
					cbk.setVisibility(View.VISIBLE);
					// add appends without a duplicate check, while remove below drops only the
					// first equal entry.
					MyPreferences.seletcedArea.add(hm.getname());
					seletcedArea2.add(hm.getname());
				} else {
					cbk.setVisibility(View.INVISIBLE);
					MyPreferences.seletcedArea.remove(hm.getname());
					seletcedArea2.remove(hm.getname());
				}
			}
		});

		TextView filterName = (TextView) row.findViewById(R.id.textView_filter);
		filterName.setText(hm.getname());

		return row;

	}

}

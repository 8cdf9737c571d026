/*
 * Shows MyCompetitionGetter entries in each_mycompetition rows, each with a logo, a name, a
 * readable label for the competition type and a description, with all text in the asset font. The
 * list from the constructor sets the count and supplies each row by position.
 */
package com.ae.goodliving.main.adpater;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ae.goodliving.main.Class.MyCompetitionGetter;
import com.ae.goodliving.main.R;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class MyCompetitionAdpater extends ArrayAdapter<MyCompetitionGetter>{

	private ArrayList<MyCompetitionGetter> mValues;
	private Context mContext;

	public MyCompetitionAdpater(Context context, ArrayList<MyCompetitionGetter> values) {
		super(context, R.layout.each_mycompetition);
		mContext = context;
		this.mValues = values;
	}

	@Override
	public int getCount() {
		return mValues.size();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast requires the adapter to be built with an Activity.
		Activity activity =(Activity) mContext;
		MyCompetitionGetter hm = mValues.get(position);
		if (convertView == null) {
			LayoutInflater inflater = (activity).getLayoutInflater();
			convertView = inflater.inflate(R.layout.each_mycompetition, null);
		}
		
		ProgressBar pb=(ProgressBar) convertView.findViewById(R.id.progressevent2);
		ImageView imglogo = (ImageView) convertView.findViewById(R.id.imageView1event);
		AQuery aq=new AQuery(mContext);
		// Scales the logo to a target width of 180 and shows defaultimage1 if the image fails to
		// load.
		aq.id(imglogo).progress(pb).image(hm.getLogo(), true, true,180,R.drawable.defaultimage1);
		Typeface font = Typeface.createFromAsset(activity.getAssets(), "HelveticaNeueLTPro-Lt.otf");

		TextView name = (TextView) convertView.findViewById(R.id.textView1event);
		name.setTypeface(font);
		name.setText(hm.getName());
		
		TextView competitiontype = (TextView) convertView.findViewById(R.id.competitiontype);
		competitiontype.setTypeface(font);
		// Maps the type codes: GOW to GL Gifts, GLI to GL Invites, GLT to GL Traveller. Any other
		// code sets no text, so a reused row keeps the label of its earlier item, and a null type
		// throws NullPointerException.
		if(hm.getcompetitiontype().equals("GOW")){
			competitiontype.setText("GL Gifts");
		}else if(hm.getcompetitiontype().equals("GLI")){
			competitiontype.setText("GL Invites");
		}else if(hm.getcompetitiontype().equals("GLT")){
			competitiontype.setText("GL Traveller");
		}
		TextView desc = (TextView) convertView.findViewById(R.id.textView2event);
		desc.setTypeface(font);
		desc.setText(hm.getDescp());
		TextView place = (TextView) convertView.findViewById(R.id.place);
		place.setTypeface(font);

		return convertView;
	}

}

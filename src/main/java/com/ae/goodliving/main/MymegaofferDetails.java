/*
 * Shows the payment details of one mega offer chosen on the list screen. onCreate reads the row
 * index from the intent, binds the text views and builds the action bar. setvalue then copies
 * fields of the offer at that index in My_Mega_Offers.megaofferarray into the views. The screen
 * keeps no copy of the data, so it relies on the static list still holding what was listed when
 * the row was tapped.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class MymegaofferDetails extends Activity{
	
	Typeface font;
	ProgressBar pb;
	
	TextView name,dateApplied,phn_num,Transaction;
	TextView email,address,bill_to,bill_amnt,status;
	
	int position;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mymegaofferdetils);
		initialize();
		actionBarDetails();
		// setvalue must run after initialize, since it needs position and the bound views.
		setvalue();
	}
	
	private void initialize() {
		// index into My_Mega_Offers.megaofferarray, passed as a string extra
		// Throws if the extra is absent or not a number; the value must be a valid index into
		// megaofferarray when setvalue runs.
		position = Integer.valueOf(getIntent().getStringExtra("pos"));
		
		pb = (ProgressBar) findViewById(R.id.progressevent2);
		font = Typeface
				.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
		
		name = (TextView) findViewById(R.id.nametext);
		dateApplied = (TextView) findViewById(R.id.lasttext);
		phn_num = (TextView) findViewById(R.id.phonetext);
		
		email = (TextView) findViewById(R.id.mailtext);
		Transaction = (TextView) findViewById(R.id.Transactiontext);
		address = (TextView) findViewById(R.id.addresstext);
			
		bill_to = (TextView) findViewById(R.id.bill_citytext);
		bill_amnt = (TextView) findViewById(R.id.bill_amnttext);
		status = (TextView) findViewById(R.id.Statustext);
		
	}
	
	private void setvalue() {
		
		// Each field is written only when non-empty, so an empty value leaves the layout's own
		// text in place; calling length() on a null value would throw here.
		if (My_Mega_Offers.megaofferarray.get(position).getReq_ship_to_forename()
				.length() > 0) {
			name.setText(My_Mega_Offers.megaofferarray.get(position).getReq_ship_to_forename());
		}
		if (My_Mega_Offers.megaofferarray.get(position).getDateApplied()
				.length() > 0) {
			dateApplied.setText(My_Mega_Offers.megaofferarray.get(position).getDateApplied());
		}
		
		if (My_Mega_Offers.megaofferarray.get(position).getReq_bill_to_phone()
				.length() > 0) {
			phn_num.setText(My_Mega_Offers.megaofferarray.get(position).getReq_bill_to_phone());
		}
		if (My_Mega_Offers.megaofferarray.get(position).getReq_bill_to_email()
				.length() > 0) {
			email.setText(My_Mega_Offers.megaofferarray.get(position).getReq_bill_to_email());
		}
		if (My_Mega_Offers.megaofferarray.get(position).getTransaction_id()
				.length() > 0) {
			Transaction.setText(My_Mega_Offers.megaofferarray.get(position).getTransaction_id());
		}
		if (My_Mega_Offers.megaofferarray.get(position).getReq_ship_to_address_line1()
				.length() > 0) {
			// Joins address line one and the postal code, e.g. "Street 1" and "00000" give "Street
			// 1, 00000". The postal code is appended even when empty, which gives "Street 1, ".
			address.setText(My_Mega_Offers.megaofferarray.get(position).getReq_ship_to_address_line1()+", "+
			My_Mega_Offers.megaofferarray.get(position).getReq_bill_to_address_postal_code());
		}
		if (My_Mega_Offers.megaofferarray.get(position).getReq_ship_to_address_city()
				.length() > 0) {
			bill_to.setText(My_Mega_Offers.megaofferarray.get(position).getReq_ship_to_address_city());
		}
		
		if (My_Mega_Offers.megaofferarray.get(position).getAuth_amount()
				.length() > 0) {
			// The amount is shown with an "AED " prefix, e.g. "150" becomes "AED 150".
			bill_amnt.setText("AED "+My_Mega_Offers.megaofferarray.get(position).getAuth_amount());
		}
		if (My_Mega_Offers.megaofferarray.get(position).getMessage()
				.length() > 0) {
			status.setText(My_Mega_Offers.megaofferarray.get(position).getMessage());
		}
		
	}
	private void actionBarDetails() {
		
		getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
		LayoutInflater mInflater = MymegaofferDetails.this
				.getLayoutInflater();
		View addView = mInflater.inflate(R.layout.action_bar, null);
		ImageView ivHome = (ImageView) addView.findViewById(R.id.right_image);
		
		ImageView back = (ImageView) addView.findViewById(R.id.left_img);
		back.setBackgroundResource(R.drawable.back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MymegaofferDetails.this.finish();
			}
		});
		TextView actionBarText = (TextView) addView
				.findViewById(R.id.action_bar_header);
		// font is loaded in initialize, which onCreate calls before this method, so the typeface
		// is set rather than null.
		actionBarText.setTypeface(font);
		actionBarText.setText("Payment Details");
		getActionBar().setCustomView(addView);

	}

}

/*
 * Shows a contact screen with three linked lines of text: an email address, a phone number and an
 * FAQ prompt. onCreate loads two typefaces, builds a custom action bar, then calls initialize,
 * which attaches ClickableSpans to the text. The spans open a chooser of mail apps, start a phone
 * call, or open the FAQ activity. onStart and onStop pair a Flurry session with each visible
 * period, and each start sends one Google Analytics screen hit.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.util.ArrayList;
import java.util.List;

public class ContactUs extends Activity
{
	TextView numbercontact,email,faq;
	/**
	 * font is the regular weight and font1 the bold; both must be loaded before actionBarDetails
	 * and initialize, which apply them.
	 */
	Typeface font,font1;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contactus);
		 font=Typeface.createFromAsset(getAssets(),"HelveticaNeueLTPro-Lt.otf");
		 font1=Typeface.createFromAsset(getAssets(),"HelveticaNeueLTPro-Bd.otf");
		 
		 actionBarDetails();
		
		 initialize();
		
	}
	 @Override
		protected void onStart() {
			
			super.onStart();
			  // Each start opens a Flurry session and logs an event and a page view; onStop closes
			  // the session. A new Analytics tracker is created on every start and sends one
			  // app-view hit for this screen, with advertising-id collection turned on.
			  FlurryAgent.onStartSession(getApplicationContext(),"YOUR_FLURRY_API_KEY");
			   FlurryAgent.logEvent("Contact Us");
				FlurryAgent.onPageView();
			      Tracker gt = GoogleAnalytics.getInstance(getApplicationContext()).newTracker("UA-XXXXXXX-X");
			      gt.setScreenName("Contact Us");

			      gt.enableAdvertisingIdCollection(true);
			      gt.send(new HitBuilders.AppViewBuilder().build());

	}
		@Override
		protected void onStop() {
			super.onStop();
			 FlurryAgent.onEndSession(getApplicationContext());
			
		}
	private void initialize()
	{
		 // Any exception in setup is swallowed, so the screen keeps only what was set up before
		 // the exception.
		 try
		  {
			
			 numbercontact=(TextView)findViewById(R.id.numbercontact);
			 numbercontact.setTypeface(font);
			 email=(TextView)findViewById(R.id.emailcontact);
			 email.setTypeface(font);
			 // The SpannableString keeps the colour span produced by Html.fromHtml; the clickable
			 // span added below covers the whole text.
			 SpannableString content=new SpannableString(Html.fromHtml("<font color=#278eaf>info@sunnyplace.example</font>"));
		
			 TextView tv1=(TextView)findViewById(R.id.text1);
			 TextView tv2=(TextView)findViewById(R.id.text2);
			 TextView tv3=(TextView)findViewById(R.id.text4);
			 TextView tv4=(TextView)findViewById(R.id.text5);
			 faq=(TextView)findViewById(R.id.text8);
			 tv1.setTypeface(font);
			 faq.setTypeface(font);
			 tv3.setTypeface(font);
			 tv4.setTypeface(font1);
			 tv2.setTypeface(font1);
			ClickableSpan cs=new MyClickableSpan() {
						
						@Override
						public void onClick(View widget) {
							try
							  {
								 
								    // Builds one ACTION_SEND intent for each installed activity
								    // that accepts image/jpeg and whose package or activity name
								    // contains "mail". Each intent is pinned to that package and
								    // prefilled with the recipient.
								    List<Intent> targetedShareIntents = new ArrayList<Intent>();
								    Intent share = new Intent(android.content.Intent.ACTION_SEND);
								    share.setType("image/jpeg"); 
									  
									  Log.e("email","email");
								   
								    List<ResolveInfo> resInfo = getPackageManager().queryIntentActivities(share, 0);
								    if (!resInfo.isEmpty()){
								        for (ResolveInfo info : resInfo) {
								            Intent targetedShare = new Intent(android.content.Intent.ACTION_SEND);
						            		  targetedShare.setType("image/jpeg");
						            		  
						            		 
								            // Offer only apps whose package or activity name mentions mail
								            if (info.activityInfo.packageName.toLowerCase().contains("mail") || 
								                info.activityInfo.name.toLowerCase().contains("mail")) {
								                targetedShare.putExtra("sms_body", "");
								                targetedShare.putExtra(Intent.EXTRA_EMAIL, new String[] {"info@sunnyplace.example"});
								                targetedShare.setPackage(info.activityInfo.packageName);
								                targetedShare.setPackage(info.activityInfo.packageName);
								                targetedShareIntents.add(targetedShare);
								            }
								        }
								        // The first match becomes the chooser's main target and
								        // the rest are offered as initial intents. This needs at
								        // least one match: with none, remove(0) throws and the
								        // surrounding catch ends the tap with nothing opened.
								        Intent chooserIntent = Intent.createChooser(targetedShareIntents.remove(0), "Select app to email");
								        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedShareIntents.toArray(new Parcelable[] {}));
								        startActivity(chooserIntent);
								    }
								
								
							  }
							  catch(Exception x)
							  {}
						}
						};
			content.setSpan(cs, 0, content.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); //$NON-NLS-1$
			// LinkMovementMethod is required for a tap on a ClickableSpan to reach its onClick.
			email.setMovementMethod(LinkMovementMethod.getInstance());
			email.setText(content);
			
			 // Joining a String with the Spanned from Html.fromHtml keeps only its plain text, so
			 // the colour markup is dropped; the MyClickableSpan added below supplies the colour
			 // instead.
			 SpannableString ss1=  new SpannableString("Sunny Place Toll Free Helpline: "+Html.fromHtml("<font color=#278eaf>555 01</font>")); //$NON-NLS-1$
			 ClickableSpan clickableSpan = new ClickableSpan() {
			     @Override
			     public void onClick(View textView) {
			    	  try
			     	 {
			     	 String number = "tel:"+"55501"; //$NON-NLS-1$
			         Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
			         startActivity(callIntent);
			     	  }
			     	 catch(Exception x)
			     	 {
			     		Toast.makeText(getApplicationContext(), "Invalid number", Toast.LENGTH_SHORT).show(); //$NON-NLS-1$
			     	 }
			     }
			 };
			 
// Offsets 32 to 38: the prefix literal is 32 characters long, trailing space included, so the span
// covers exactly the six characters of number text that follow it.
ss1.setSpan(new MyClickableSpan() {
    
    @Override
    public void onClick(View widget) {
   	  try
    	 {
    	 // ACTION_CALL dials straight away; if starting it throws, for example when call
    	 // permission is missing, a toast is shown instead.
    	 String number = "tel:"+"55501"; //$NON-NLS-1$
        Intent callIntent = new Intent(Intent.ACTION_CALL, Uri.parse(number));
        startActivity(callIntent);
    	  }
    	 catch(Exception x)
    	 {
    		Toast.makeText(getApplicationContext(), "Invalid number", Toast.LENGTH_SHORT).show(); //$NON-NLS-1$
    	 }
    }
    
}, 32, 38, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			 
			// SPAN_EXCLUSIVE_EXCLUSIVE spans cannot have a zero length

	numbercontact.setMovementMethod(LinkMovementMethod.getInstance());
	numbercontact.setText(ss1);
   numbercontact.setOnClickListener(new View.OnClickListener()
     {

     @Override
     public void onClick(View v)
     {
     }

    });
   
  

			
			email.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
		
			faq=(TextView)findViewById(R.id.text8);
			faq.setTypeface(font);
			// Html.fromHtml returns the font colour as a span, and the SpannableString copies it.
			SpannableString faqs=new SpannableString(Html.fromHtml("<font color=#278eaf>Check our FAQ page </font>for answers to some commonly asked questions about the Sunny Place program."));
		
			ClickableSpan cs1=new ClickableSpan() {
						
						@Override
						public void onClick(View textView) {
							
							
							Intent inte=new Intent(getApplicationContext(),FAQ.class);
							startActivity(inte);
						}
						
			};
			// Offsets 0 to 19 cover the 19-character "Check our FAQ page " prefix, so only that
			// phrase can be tapped, and a tap opens the FAQ activity.
			faqs.setSpan(new MyClickableSpan() {
				
				@Override
				public void onClick(View widget) {
					Intent inte=new Intent(getApplicationContext(),FAQ.class);
					startActivity(inte);
					
				}
			}, 0, 19, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
			
			faq.setMovementMethod(LinkMovementMethod.getInstance());
			faq.setText(faqs); 
		
			
		  }
		  catch(Exception x)
		  {}
	}
	/** ActionBar Customization **/
	
	  private void actionBarDetails()
	  {
	   // Uses the same action_bar layout as Choose_Theme but leaves its background unchanged; the
	   // back image finishes this activity.
	   getActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
	   
	          // Inflate the custom view
	   View addView = getLayoutInflater().inflate(R.layout.action_bar, null);
	   ImageView Right_imgView=(ImageView)addView.findViewById(R.id.right_image);
	   Right_imgView.setVisibility(View.INVISIBLE);
	   ImageView back=(ImageView) addView.findViewById(R.id.left_img);
	    back.setBackgroundResource(R.drawable.back);
	    
	    back.setOnClickListener(new OnClickListener() {
	     
	     @Override
	     public void onClick(View v) {
	       finish();
	     }
	    });
	   TextView Header_Text=(TextView)addView.findViewById(R.id.action_bar_header);
	   Header_Text.setText("Contact Us"); //$NON-NLS-1$
	   Header_Text.setTypeface(font);
	   
	   
	   getActionBar().setCustomView(addView);
	  }
	  /**
	   * Base class for the links on this screen: it removes the underline and paints the link text
	   * one fixed colour, and its onClick does nothing unless a subclass overrides it.
	   */
	  class MyClickableSpan extends ClickableSpan {
		  @Override public void updateDrawState(TextPaint ds) {
		        ds.setUnderlineText(false); // set to false to remove underline
		        ds.setColor(Color.parseColor("#278eaf"));
		    }
		  @Override
			public void onClick(View widget) {
				
			}
		  }
}

/*
 * Shows a subscription store page inside an embedded WebView with JavaScript enabled, under a
 * custom action bar whose back arrow closes the activity. onCreate starts the page load and then
 * attaches a WebChromeClient, whose progress callbacks drive a ProgressBar. The bar is shown while
 * progress is below 100 and hidden at 100. The typeface is created before actionBarDetails runs,
 * because that method applies it to the title.
 */
package com.ae.goodliving.main;

import android.app.ActionBar;
import android.app.Activity;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SubscribeNow extends Activity {
    WebView wv;
    Typeface font;
    ProgressBar Pbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.subscribenow);
        wv  =(WebView)findViewById(R.id.subscribenowweb);
        wv.getSettings().setJavaScriptEnabled(true);
        // Loaded before actionBarDetails so the title view gets a non-null typeface.
        font=  Typeface.createFromAsset(getAssets(), "HelveticaNeueLTPro-Lt.otf");
        actionBarDetails();
        Pbar = (ProgressBar)findViewById(R.id.pB1);
        wv.loadUrl("https://store.newspaper.example/subscriptions/12-months-subscription-of-print-edition.html");
        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int progress) {
                // Shows the bar again only if an earlier completed load hid it; for example,
                // progress 10 after a finished page makes it visible once more.
                if (progress < 100 && Pbar.getVisibility() == ProgressBar.GONE) {
                    Pbar.setVisibility(ProgressBar.VISIBLE);
                }
                Pbar.setProgress(progress);
                // Setting the bar to GONE at exactly 100 lets the check above reveal it on the
                // next navigation.
                if(progress == 100) {
                    Pbar.setVisibility(ProgressBar.GONE);
                }
            }
        });
    }
    /**
     * Replaces the standard action bar content with an inflated custom layout. The right icon is
     * made invisible but keeps its space, the left icon becomes a back button that finishes the
     * activity, and the header shows this screen's title.
     */
    private void actionBarDetails() {
        ActionBar actionBar = getActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        View mCustomView = getLayoutInflater().inflate(R.layout.action_bar,
                null);

        ImageView right_img = (ImageView)  mCustomView.findViewById(R.id.right_image);
        right_img.setVisibility(View.INVISIBLE);

        ImageView imageView = (ImageView) mCustomView.findViewById(R.id.left_img);
        imageView.setBackgroundResource(R.drawable.back);
        imageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();

            }
        });
        TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.action_bar_header);
        mTitleTextView.setText("Subscribe Now");
        mTitleTextView.setTypeface(font);
        actionBar.setCustomView(mCustomView);
    }
}

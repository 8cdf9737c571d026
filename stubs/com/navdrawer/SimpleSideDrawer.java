// Stand-in for the side-menu library class com.navdrawer.SimpleSideDrawer (not served here).
// A small working replacement: the drawer is a FrameLayout laid over the screen's content inside the
// activity's own content view (android.R.id.content), so Activity.findViewById also finds the menu's
// views. It is hidden at first and shown or hidden without animation. Create it after setContentView.
package com.navdrawer;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SimpleSideDrawer extends FrameLayout {

	public SimpleSideDrawer(Activity act) {
		super(act);
		setVisibility(View.GONE);
		ViewGroup content = (ViewGroup) act.findViewById(android.R.id.content);
		content.addView(this, new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public View setLeftBehindContentView(int layoutId) {
		View behind = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
		addView(behind);
		return behind;
	}

	public void toggleLeftDrawer() {
		setVisibility(isClosed() ? View.VISIBLE : View.GONE);
	}

	public void closeLeftSide() {
		setVisibility(View.GONE);
	}

	public void close() {
		closeLeftSide();
	}

	public boolean isClosed() {
		return getVisibility() != View.VISIBLE;
	}
}

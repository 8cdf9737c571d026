package com.ae.goodliving.main.Class;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of an activity's window.
 */
public class HideSoftKeyBoard {

	/**
	 * Does nothing when no view of the activity has focus.
	 */
	public static void hideKeyboard(Activity activity) {
		View view = activity.getCurrentFocus();
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE);
			// The focused view's window token names the window; flag 0 hides the keyboard even if
			// it was shown explicitly.
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}

package com.ae.goodliving.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * TextView declared in layouts for the long description and terms texts; it adds nothing to
 * TextView.
 */
public class TextViewEx extends TextView {

	/**
	 * Only the layout-inflation constructor exists, so it cannot be built from a Context alone.
	 */
	public TextViewEx(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}

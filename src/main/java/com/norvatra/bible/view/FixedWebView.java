package com.norvatra.bible.view;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/**
 * WebView that nudges its scroll position on touch down on API levels 16 and 17.
 */
public class FixedWebView extends WebView {

	public FixedWebView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public FixedWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FixedWebView(Context context) {
		super(context);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN
					|| Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN_MR1) {
				// Scroll down by one pixel and back to force the content to redraw.
				int currentY = this.getScrollY();
				this.scrollTo(this.getScrollX(), this.getScrollY() + 1);
				this.scrollTo(this.getScrollX(), currentY);
			}
		}
		return super.onTouchEvent(ev);
	}
}

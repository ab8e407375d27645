/*
 * Displays one chapter of a BibleReference in a web view. setReference clears the held html, shows
 * the background image in place of the web view and starts a ChapterLoadTask. loadHtml renders
 * html only when both the html and the web view exist, which is why onCreateView also calls it.
 * Page script calls back through the JSInterface object exposed as Android, which posts a
 * ScrollToClassRunnable to the UI thread. showState switches between background and page, and
 * fadeOutBackground animates the background's alpha.
 */
package com.norvatra.bible.activity.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.norvatra.bible.R;
import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.view.FixedWebView;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class ReaderWebChildFragment extends BaseFragment {
	FixedWebView webView;
	ImageView backgroundView;
	private FrameLayout container;
	String html = null;
	BibleReference reference;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		this.container = (FrameLayout) inflater.inflate(R.layout.child_fragment_reader_web, container, false);

		webView = (FixedWebView) this.container.findViewById(R.id.webView);
		backgroundView = (ImageView) this.container.findViewById(R.id.backgroundView);
		backgroundView.setBackgroundColor(settings.getColorBackground());
		webView.setBackgroundColor(settings.getColorBackground());
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		settings.setPluginState(WebSettings.PluginState.ON);
		settings.setDefaultTextEncodingName("UTF-8");
		settings.setJavaScriptCanOpenWindowsAutomatically(false);
		// Network loads and images are blocked, so the page can only pull resources through the
		// local asset base URL.
		settings.setBlockNetworkLoads(true);
		settings.setBlockNetworkImage(true);
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		settings.setSupportZoom(false);
		settings.setSupportMultipleWindows(false);
		webView.setAnimationCacheEnabled(false);
		webView.setDrawingCacheEnabled(true);
		webView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_AUTO);

		// Page script sees this object as the global Android, and only methods annotated with
		// JavascriptInterface are callable on newer platform versions.
		webView.addJavascriptInterface(new JSInterface(this), "Android");

		loadHtml();

		return this.container;
	}

	void showState(LoadState state) {
		// The views are null before onCreateView, and webView is null again after onDestroyView,
		// so calls made then are ignored.
		if (webView == null || backgroundView == null) {
			return;
		}

		switch (state) {
		case WEB:
			webView.setVisibility(View.VISIBLE);
			backgroundView.setVisibility(View.GONE);
			break;
		default:
			webView.setVisibility(View.INVISIBLE);
			backgroundView.setVisibility(View.VISIBLE);
			break;
		}
	}

	final void loadHtml() {
		if (webView == null || html == null) {
			return;
		}

		// With the asset base URL, relative links in the html resolve to files under the app's
		// assets folder.
		webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
	}

	// Fades the background view out over 300 ms
	final void fadeOutBackground() {
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(backgroundView, "alpha", 1.0f, 0.0f).setDuration(300L));
		set.addListener(new WebAnimatorListener(this));
		set.start();
	}

	public BibleReference getReference() {
		return reference;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		// The web view is detached and destroyed, then nulled so that showState and loadHtml skip
		// it afterwards.
		container.removeView(webView);
		webView.removeAllViews();
		webView.destroy();
		webView = null;
		super.onDestroyView();
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onPause() {
		super.onPause();
		// WebView.onPause and onResume are public only from Honeycomb on, hence the version check.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onPause();
		}
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onResume() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			webView.onResume();
		}
		super.onResume();
	}

	public void setReference(BibleReference ref) {
		if (ref == null) {
			throw new IllegalArgumentException("Can't set null bible references.");
		}

		// An equal reference is a no-op, so reselecting the shown chapter triggers no reload.
		if (ref.equals(reference)) {
			return;
		}

		if (webView != null) {
			// The cached drawing of the old chapter is dropped before the new one loads.
			webView.destroyDrawingCache();
		}
		html = null;
		reference = ref;

		// The background covers the web view until the new chapter is ready.
		showState(LoadState.BACKGROUND);

		new ChapterLoadTask(this, reference).execute();
	}
	
	public class JSInterface {

		final ReaderWebChildFragment fragment;

		public JSInterface(ReaderWebChildFragment fragment) {
			this.fragment = fragment;
		}

		// Called from the page's JavaScript once it has loaded
		@JavascriptInterface
		public void onLoad() {
			Activity runActivity = fragment.getActivity();
			if (runActivity != null) {
				runActivity.runOnUiThread(new ScrollToClassRunnable(this));
			}
		}
	}
}

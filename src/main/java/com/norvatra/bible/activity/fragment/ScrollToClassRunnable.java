package com.norvatra.bible.activity.fragment;

/**
 * Fades in the web content and scrolls to the verse once.
 */
class ScrollToClassRunnable implements Runnable {
	final ReaderWebChildFragment.JSInterface owner;

	ScrollToClassRunnable(ReaderWebChildFragment.JSInterface owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		// make web and anchor visible
		owner.fragment.fadeOutBackground();
		
		// only scroll if verse is not null
		if (owner.fragment.reference.getVerse() != null) {
			owner.fragment.webView.loadUrl("javascript:scrollToClass('" + owner.fragment.reference.getCssClass() + "');");
			// Clearing the verse makes the scroll happen only once per reference.
			owner.fragment.reference.setVerse(null);
		}
	}
}

/*
 * Two states a reader web page can be shown in, passed to its showState.
 */
package com.norvatra.bible.activity.fragment;

enum LoadState {
	WEB, BACKGROUND
}

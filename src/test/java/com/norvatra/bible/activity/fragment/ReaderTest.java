package com.norvatra.bible.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.norvatra.bible.AppTestCase;
import com.norvatra.bible.R;

import org.junit.Test;

public class ReaderTest extends AppTestCase {

	private String label(int id) {
		return ((TextView) activity.getSupportActionBar().getCustomView().findViewById(id)).getText().toString();
	}

	private String pageHtml(ReaderFragment reader, int chapter) {
		ReaderWebChildFragment page = (ReaderWebChildFragment) reader.fragmentCache.get(chapter - 1);
		return shadowOf(page.webView).getLastLoadDataWithBaseURL().data;
	}

	@Test
	public void startsOnTheReaderAtJohnOne() {
		launch();
		ReaderFragment reader = find(ReaderFragment.class);
		assertNotNull(reader);
		assertEquals("John", label(R.id.reader_actionbar_book));
		assertEquals("1", label(R.id.reader_actionbar_chapter));
		String html = pageHtml(reader, 1);
		assertTrue(html, html.contains("In the beginning was the Word"));
	}
}

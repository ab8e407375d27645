package com.norvatra.bible.task;

import com.norvatra.bible.model.BibleReference;
import com.norvatra.bible.storage.BibleDatabase;
import com.norvatra.bible.storage.BiblePreferences;

/**
 * Builds the whole HTML page of a reference's chapter, styled from the preferences. The page calls
 * Android.onLoad() once loaded, and its scrollToClass(name) scrolls to the first element of that
 * class.
 */
public class HtmlPageTask {
	private final BibleReference reference;

	public HtmlPageTask(BibleReference reference) {
		this.reference = reference;
	}

	/**
	 * Drops the alpha byte and prints the RGB as six hex digits, keeping leading zeros; for
	 * example opaque red 0xFFFF0000 masks to 0xFF0000 and gives #FF0000, and 0x0000FF gives
	 * #0000FF.
	 */
	private static String color(int color) {
		return String.format("#%06X", color & 0xFFFFFF);
	}

	/**
	 * Preferences and the chapter are read on every call, so a rebuilt page shows current colors
	 * and sizes.
	 */
	public String buildHtml() {
		BiblePreferences preferences = BiblePreferences.getInstance();
		String content = BibleDatabase.getInstance().getChapterContent(reference);
		String notice = reference.getVersion().getCopyrightNotice();

		// The heading is the book's full name and chapter number, such as John 1, followed by the
		// chapter content appended as markup; a chapter with no content leaves the heading
		// straight before the closing body tag.
		StringBuilder html = new StringBuilder()
			.append("<!DOCTYPE html><html><head><meta charset=\"UTF-8\"><style>")
			.append("body{background-color:").append(color(preferences.getColorBackground()))
			.append(";color:").append(color(preferences.getColorText()))
			.append(";font-size:").append(preferences.getTextSize()).append("px}")
			.append("h1{color:").append(color(preferences.getColorTitle()))
			.append(";font-size:").append(preferences.getTitleSize()).append("px}")
			.append(".verse-num{color:").append(color(preferences.getColorVerse())).append("}")
			.append(".copyright{font-size:smaller}</style><script>")
			.append("function scrollToClass(name){var e=document.getElementsByClassName(name);")
			.append("if(e.length>0){e[0].scrollIntoView();}}</script></head>")
			.append("<body onload=\"Android.onLoad()\"><h1>")
			.append(reference.getBook().getFullName()).append(" ").append(reference.getChapter())
			.append("</h1>").append(content);
		if (notice != null) {
			html.append("<p class=\"copyright\">").append(notice).append("</p>");
		}
		return html.append("</body></html>").toString();
	}
}

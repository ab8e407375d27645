/*
 * Checks BibleReference's text formatting, chapter validity, Parcel round trips and copy, plus the
 * fromOrdinal lookups of BibleBook and BibleVersion, on top of the shared AppTestCase setup.
 */
package com.norvatra.bible.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.os.Parcel;

import com.norvatra.bible.AppTestCase;

import org.junit.Test;

public class BibleReferenceTest extends AppTestCase {

	private static BibleReference roundTrip(BibleReference reference) {
		// The parcel is rewound to position 0 after writing so CREATOR reads from the start;
		// equality afterwards shows every field, null or not, came back.
		Parcel parcel = Parcel.obtain();
		reference.writeToParcel(parcel, 0);
		parcel.setDataPosition(0);
		return (BibleReference) BibleReference.CREATOR.createFromParcel(parcel);
	}

	@Test
	public void formatsWithAndWithoutAbbreviation() {
		BibleReference reference = new BibleReference(BibleVersion.KJV, BibleBook.SAMUEL_1, 3, 16);
		assertEquals("1 Samuel 3:16", reference.format(false));
		// With abbreviations on, the book uses its short form and the version abbreviation is
		// appended.
		assertEquals("1Sam 3:16 KJV", reference.format(true));
		assertEquals("John 3", new BibleReference(BibleVersion.KJV, BibleBook.JOHN, 3).format(false));
		// An empty reference formats as "". With only a version and a verse, the result is just
		// the abbreviation, so the verse is dropped when book and chapter are missing.
		assertEquals("", new BibleReference().format(true));
		assertEquals("ESV", new BibleReference(BibleVersion.ESV, null, null, 5).format(true));
	}

	@Test
	public void isValidChecksTheChapterAgainstTheBook() {
		// Valid chapters run from 1 to the book's chapter count, 150 for Psalms; a null book or
		// chapter is invalid.
		assertTrue(new BibleReference(null, BibleBook.PSALMS, 150).isValid());
		assertTrue(new BibleReference(null, BibleBook.PSALMS, 1).isValid());
		assertFalse(new BibleReference(null, BibleBook.PSALMS, 151).isValid());
		assertFalse(new BibleReference(null, BibleBook.PSALMS, 0).isValid());
		assertFalse(new BibleReference(null, null, 1).isValid());
		assertFalse(new BibleReference(null, BibleBook.PSALMS, null).isValid());
	}

	@Test
	public void survivesAParcelIncludingNulls() {
		BibleReference full = new BibleReference(BibleVersion.YLT, BibleBook.REVELATION, 22, 21);
		assertEquals(full, roundTrip(full));
		BibleReference empty = new BibleReference();
		assertEquals(empty, roundTrip(empty));
		BibleReference noVerse = new BibleReference(BibleVersion.KJ21, BibleBook.GENESIS, 1);
		assertEquals(noVerse, roundTrip(noVerse));
	}

	@Test
	public void cssClassNeedsAVerseAndCopyDropsIt() {
		BibleReference reference = new BibleReference(BibleVersion.ESV, BibleBook.JOHN, 3, 16);
		assertEquals("verse-16", reference.getCssClass());
		// copy keeps version, book and chapter but leaves the verse null, and the original keeps
		// 16.
		BibleReference copy = reference.copy();
		assertNull(copy.getVerse());
		assertEquals(new BibleReference(BibleVersion.ESV, BibleBook.JOHN, 3), copy);
		assertEquals(16, (int) reference.getVerse());
		try {
			// getCssClass needs a verse; any RuntimeException on a null verse passes.
			copy.getCssClass();
			fail();
		} catch (RuntimeException expected) {
		}
	}

	@Test
	public void fromOrdinalGivesNullOutOfRange() {
		// Book ordinals run from 0 to 65 with Matthew at 39; out-of-range ordinals give null
		// rather than throwing.
		assertEquals(BibleBook.MATTHEW, BibleBook.fromOrdinal(39));
		assertNull(BibleBook.fromOrdinal(-1));
		assertNull(BibleBook.fromOrdinal(66));
		assertEquals(BibleVersion.KJ21, BibleVersion.fromOrdinal(0));
		assertNull(BibleVersion.fromOrdinal(-1));
		assertNull(BibleVersion.fromOrdinal(BibleVersion.values().length));
	}
}

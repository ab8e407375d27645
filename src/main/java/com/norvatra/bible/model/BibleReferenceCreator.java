package com.norvatra.bible.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 
 * Creator for BibleReference. This class shouldn't be used by clients
 * of the BibleReference class.
 * 
 */
class BibleReferenceCreator implements Parcelable.Creator {

	@Override
	public BibleReference createFromParcel(Parcel source) {
		// readFromParcel must read in writeToParcel's order: version, book, chapter, verse.
		return readFromParcel(source);
	}

	@Override
	public BibleReference[] newArray(int size) {
		return createArray(size);
	}

	/**
	 * Provides an array of size <code>size</code> of
	 * BibleReferences.
	 * @param size The size of the array to return
	 * @return An array of size <code>size</code> of BibleReferences
	 */
	public BibleReference[] createArray(int size) {
		// Elements start as null.
		return new BibleReference[size];
	}

	/**
	 * Reads from a {@link Parcel} to provide a BibleReference.
	 * @param source The source {@link Parcel} to be read from
	 * @return A BibleReference read from <code>source</code>
	 */
	public BibleReference readFromParcel(Parcel source) {
		// Read the attributes in the same order they were written in
		Integer version = source.readInt();
		// fromOrdinal turns -1 and any other out-of-range ordinal into null.
		Integer book = source.readInt();
		Integer chapter = (Integer) source.readValue(Integer.class.getClassLoader());
		Integer verse = (Integer) source.readValue(Integer.class.getClassLoader());

		return new BibleReference(
			BibleVersion.fromOrdinal(version),
			BibleBook.fromOrdinal(book),
			chapter,
			verse
		);
	}

}

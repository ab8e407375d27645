/*
 * Holds a single scripture location made of version, book, chapter and optional verse, any of
 * which may be null, and renders it as text or a CSS class name. Equality compares all four
 * fields. It is written to an Android Parcel in the order version, book, chapter, verse, and
 * BibleReferenceCreator reads the fields back in that same order to rebuild it.
 */
package com.norvatra.bible.model;

import android.os.Parcel;
import android.os.Parcelable;

public class BibleReference implements Parcelable {

    private BibleVersion version;
    private BibleBook book;
    /**
     * Boxed so that null can mean "not set"; format skips a null chapter and prints the verse only
     * when a chapter is present.
     */
    private Integer chapter;
    private Integer verse;

    public BibleReference() {}

    public BibleReference(BibleVersion version, BibleBook book, Integer chapter) {
        this.version = version;
        this.book = book;
        this.chapter = chapter;
        this.verse = null;
    }

    public BibleReference(BibleVersion version, BibleBook book, Integer chapter, Integer verse) {
        this.version = version;
        this.book = book;
        this.chapter = chapter;
        this.verse = verse;
    }

    // Get a CSS class name representing this verse.
    // Valid only for references that refer to a verse
    public String getCssClass() {
        // For verse 16 this yields "verse-16"; a reference without a verse throws a
        // RuntimeException rather than returning a bare "verse".
        StringBuffer cssClass = new StringBuffer()
            .append("verse");

        if (verse != null) {
            cssClass
                .append("-")
                .append(verse);
        }
        else {
            throw new RuntimeException("Error making CSS class name. BibleReference doesn't have a verse.");
        }

        return cssClass.toString();
    }

    // Creates a human-readable representation of a reference.
    public String format(boolean abbreviate) {
        // Each part is appended only when present, and a space is added only if something precedes
        // it. With JOHN, 3, 16 and ESV, abbreviate true gives "John 3:16 ESV" and false gives
        // "John 3:16", because the version is printed only when abbreviating. A reference with
        // only chapter 3 yields "3", and an empty one yields "".
        StringBuffer refStr = new StringBuffer();

        if (book != null) {
            if (abbreviate) {
                refStr.append(book.getAbbreviation());
            }
            else {
                refStr.append(book.getFullName());
            }
        }

        if (chapter != null) {
            // Add a space between book and chapter
            if (refStr.length() != 0) {
                refStr.append(" ");
            }

            refStr.append(chapter);

            if (verse != null) {
                refStr
                    .append(":")
                    .append(verse);
            }
        }

        if (abbreviate && version != null) {
            // Add a space before the version
            if (refStr.length() != 0) {
                refStr.append(" ");
            }

            refStr.append(version.getAbbreviation());
        }

        return refStr.toString();
    }

    // Sets the book of this BibleReference
    public void setBook(BibleBook book) {
        this.book = book;
    }

    // Sets the version of this BibleReference
    public void setVersion(BibleVersion version) {
        this.version = version;
    }

    // Sets the chapter of this BibleReference
    public void setChapter(Integer chapter) {
        this.chapter = chapter;
    }

    // Returns a copy of this BibleReference without its verse
    public BibleReference copy() {
        return new BibleReference(version, book, chapter);
    }

    public void setVerse(Integer verse) {
        this.verse = verse;
    }

    public boolean isValid() {
        // Checks only book and chapter: the chapter must lie between 1 and the book's chapter
        // count, so OBADIAH 1 passes and OBADIAH 2 fails. Version and verse are not examined.
        return (book != null && chapter != null &&
                chapter > 0 && chapter <= book.getChapterCount());
    }

    @Override
    public Object clone() {
        // Delegates to copy(), so the returned reference has the same version, book and chapter
        // but a null verse.
        return copy();
    }

    public BibleVersion getVersion() {
    	return version;
    }

	@Override
	public int describeContents() {
		// No Parcelables inside a BibleReference
		return 0;
	}

    public BibleBook getBook() {
		return book;
	}

    @Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		BibleReference other = (BibleReference) obj;
		// Books and versions are enum constants, so identity comparison is enough; chapters and
		// verses are boxed and need null-aware equals.
		if (book != other.book)
			return false;
		if (chapter == null) {
			if (other.chapter != null)
				return false;
		} else if (!chapter.equals(other.chapter))
			return false;
		if (version != other.version)
			return false;
		if (verse == null) {
			if (other.verse != null)
				return false;
		} else if (!verse.equals(other.verse))
			return false;
		return true;
	}

	public Integer getChapter() {
		return chapter;
	}

	public Integer getVerse() {
		return verse;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Combines the same four fields that equals compares, so equal references produce equal
		// hashes.
		result = prime * result + ((book == null) ? 0 : book.hashCode());
		result = prime * result + ((chapter == null) ? 0 : chapter.hashCode());
		result = prime * result + ((version == null) ? 0 : version.hashCode());
		result = prime * result + ((verse == null) ? 0 : verse.hashCode());
		return result;
	}

	@Override
	public String toString() {
		return format(false);
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// A null version or book is written as -1, which fromOrdinal maps back to null on read;
		// chapter and verse go through writeValue, which can carry null. Any change to this order
		// needs the matching change in BibleReferenceCreator.readFromParcel.
		if (version != null) {
			dest.writeInt(version.ordinal());
		}
		else {
			dest.writeInt(-1);
		}

		if (book != null) {
			dest.writeInt(book.ordinal());
		}
		else {
			dest.writeInt(-1);
		}

		dest.writeValue(chapter);
		dest.writeValue(verse);
	}

	// CREATOR
	public static final Parcelable.Creator CREATOR = new BibleReferenceCreator();
}

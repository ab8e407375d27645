/*
 * Orders BibleVersion values by their abbreviation strings using String.compareTo; compare casts
 * both arguments to BibleVersion before delegating.
 */
package com.norvatra.bible.model;

import java.util.Comparator;

public class VersionNameComparator implements Comparator {

	public int compareVersions(BibleVersion bv1, BibleVersion bv2) {
		return bv1.getAbbreviation().compareTo(bv2.getAbbreviation());
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return compareVersions((BibleVersion) lhs, (BibleVersion) rhs);
	}
}

/*
 * Orders ContactItems by sort letter, with "@" first, "#" last and the rest by String.compareTo,
 * so "@" < "B" < "Z" < "#".
 */
package com.valrebex.adwork.easywork.device;

import com.valrebex.adwork.easywork.model.ContactItem;

import java.util.Comparator;

public class ListEntryComparator implements Comparator {
	public int compareEntries(ContactItem entry1, ContactItem entry2) {
		if (entry1.getSortLetter().equals(entry2.getSortLetter())) {
			return 0;
		} else if (entry1.getSortLetter().equals("@")
				|| entry2.getSortLetter().equals("#")) {
			return -1;
		} else if (entry1.getSortLetter().equals("#")
				|| entry2.getSortLetter().equals("@")) {
			return 1;
		} else {
			return entry1.getSortLetter().compareTo(entry2.getSortLetter());
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareEntries((ContactItem) o1, (ContactItem) o2);
	}

}

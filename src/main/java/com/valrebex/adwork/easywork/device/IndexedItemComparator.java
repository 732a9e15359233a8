package com.valrebex.adwork.easywork.device;

import com.valrebex.adwork.easywork.model.AppItem;

import java.util.Comparator;

public class IndexedItemComparator implements Comparator {
	/**
	 * "@" sorts first and "#" sorts last. Other categories compare as plain strings. Equal
	 * categories compare as 0; otherwise "@" is checked first, so it wins over "#".
	 */
	public int compareItems(AppItem entry1, AppItem entry2) {
		if (entry1.getCategory().equals(entry2.getCategory())) {
			return 0;
		} else if (entry1.getCategory().equals("@") || entry2.getCategory().equals("#")) {
			return -1;
		} else if (entry1.getCategory().equals("#") || entry2.getCategory().equals("@")) {
			return 1;
		} else {
			return entry1.getCategory().compareTo(entry2.getCategory());
		}
	}

	@Override
	public int compare(Object o1, Object o2) {
		return compareItems((AppItem) o1, (AppItem) o2);
	}

}

/*
 * Converts between a flat item list and a list of rows; flatten expects every element of its
 * argument to be an ArrayList.
 */
package com.ellavel.picturewall;

import java.util.ArrayList;

public class ListUtils {

	public static ArrayList flatten(ArrayList items) {
		ArrayList flat = new ArrayList();
		int size = items.size();
		for(int i=0; i < size; i++){
			ArrayList list = (ArrayList)items.get(i);
			for(int j=0; j < list.size(); j++){
				flat.add(list.get(j));
			}
		}
		return flat;
	}

	/**
	 * count must be positive or the division throws. Full groups come first, then any remainder: 5
	 * items with count 2 give [[0,1],[2,3],[4]], and k ends at n, so the last group starts at
	 * index 4.
	 */
	public static ArrayList partition(ArrayList items,
			int count) {
		ArrayList groups = new ArrayList();
		int size = items.size();
		int n = size / count;
		int p = size % count;
		int k = 0, l = 0;
		for (k = 0; k < n; k++) {
			ArrayList group = new ArrayList();
			for (l = 0; l < count; l++) {
				group.add(items.get(k * count + l));
			}
			groups.add(group);
		}

		if (p != 0) {
			ArrayList lastGroup = new ArrayList();
			for (l = 0; l < p; l++) {
				lastGroup.add(items.get(k * count + l));
			}
			groups.add(lastGroup);
		}

		return groups;
	}
}

/*
 * Sorts NameEntry2 items by rank, lower first: ranks 3 and 7 give -4, so rank 3 comes first.
 */
package com.solnerel.babymingzi;

import com.solnerel.enname.NameEntry2;

import java.util.Comparator;

/** Rank ascending. */
public class RankComparator implements Comparator<NameEntry2> {
	Object owner;

	public RankComparator(Object owner) {
		this.owner = owner;
	}

	@Override
	public int compare(NameEntry2 a, NameEntry2 b) {
		return a.getRank() - b.getRank();
	}
}

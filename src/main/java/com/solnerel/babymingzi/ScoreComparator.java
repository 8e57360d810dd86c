/*
 * Orders NameEntry items by score, highest first: scores 80 and 90 give 90 - 80 = 10, so 90 leads.
 */
package com.solnerel.babymingzi;

import com.solnerel.data.NameEntry;

import java.util.Comparator;

/** Highest score first. */
public class ScoreComparator implements Comparator<NameEntry> {
	Object owner;

	public ScoreComparator(Object owner) {
		this.owner = owner;
	}

	@Override
	public int compare(NameEntry a, NameEntry b) {
		return b.getScore() - a.getScore();
	}
}

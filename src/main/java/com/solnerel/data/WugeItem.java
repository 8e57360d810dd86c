package com.solnerel.data;

/** A wuge number (1 to 81) and its score. */
public class WugeItem {
	private int id;
	private int score;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}

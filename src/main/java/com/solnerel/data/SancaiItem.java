package com.solnerel.data;

/** A sancai pattern (such as 木火土) and its score. */
public class SancaiItem {
	private String title;
	private int score;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}

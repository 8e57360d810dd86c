/*
 * Holds one of the five name grids: its number, names, element list, description texts, verdict
 * and score. All are plain fields behind accessors.
 */
package com.solnerel.data;

/** One of the five grids of a name; the score stays 100 when wuge has no row for the number. */
public class GeInfo {
	private int number;
	private String name;
	/**
	 * getWuxing returns the very array handed to setWuxing, so a change made through either
	 * reference shows in both.
	 */
	private int[] wuxing;
	private String description;
	private String intro;
	private String geName;
	private String jixiong;
	/**
	 * Each new instance starts at 100, and keeps it until setScore replaces it.
	 */
	private int score = 100;

	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int[] getWuxing() {
		return wuxing;
	}

	public void setWuxing(int[] wuxing) {
		this.wuxing = wuxing;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getIntro() {
		return intro;
	}

	public void setIntro(String intro) {
		this.intro = intro;
	}

	public String getGeName() {
		return geName;
	}

	public void setGeName(String geName) {
		this.geName = geName;
	}

	public String getJixiong() {
		return jixiong;
	}

	public void setJixiong(String jixiong) {
		this.jixiong = jixiong;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}
}

/*
 * Holds one name entry: an id, a surname, a given name, an explanation, a score and a flag, all
 * behind plain accessors.
 */
package com.solnerel.data;

/** A name: surname (xing), given name, score (-1 while unscored). */
public class NameEntry {
	private int id;
	private String xing;
	private String name;
	private String explain;
	/**
	 * Starts at 0 by the language default; the -1 marker appears only once a caller sets it.
	 */
	private int score;
	/**
	 * Starts true and can only be written, never read back here.
	 */
	private boolean flag = true;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getXing() {
		return xing;
	}

	public void setXing(String xing) {
		this.xing = xing;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}
}

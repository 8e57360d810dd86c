/*
 * Holds one character of a name with its explanation, spelling and stroke count. Callers fill it
 * through setters and read it back through getters.
 */
package com.solnerel.data;

/** One character of a full name, as sName describes it. */
public class CharInfo {
	/**
	 * The character itself, read and written as getChar and setChar.
	 */
	private String zi;
	private String explain;
	private String spell;
	/**
	 * Has a setter but no getter.
	 */
	private int limerick;
	private int strokes;

	public String getChar() {
		return zi;
	}

	public void setChar(String zi) {
		this.zi = zi;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}

	public String getSpell() {
		return spell;
	}

	public void setSpell(String spell) {
		this.spell = spell;
	}

	public void setLimerick(int limerick) {
		this.limerick = limerick;
	}

	public int getStrokes() {
		return strokes;
	}

	public void setStrokes(int strokes) {
		this.strokes = strokes;
	}
}

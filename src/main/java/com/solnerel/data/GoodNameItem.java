package com.solnerel.data;

/** A good-name row: one name (nameOne) or a pair (nameOne, nameTwo), with its explanation. */
public class GoodNameItem {
	private String nameOne;
	private String nameTwo;
	private String explain;

	public String getNameOne() {
		return nameOne;
	}

	public void setNameOne(String nameOne) {
		this.nameOne = nameOne;
	}

	public String getNameTwo() {
		return nameTwo;
	}

	public void setNameTwo(String nameTwo) {
		this.nameTwo = nameTwo;
	}

	public String getExplain() {
		return explain;
	}

	public void setExplain(String explain) {
		this.explain = explain;
	}
}

/*
 * Plain holder of a dream entry: the adapters show its title, and the click listeners look up its
 * id.
 */
package com.solnerel.zgdream;

/** A dream entry: id and title. */
public class DreamItem {
	private int id;
	private String title;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}

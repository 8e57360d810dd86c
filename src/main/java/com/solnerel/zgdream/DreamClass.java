/*
 * Plain holder of a dream category's id, name and info, filled through setters;
 * ClassItemClickListener reads the id and name.
 */
package com.solnerel.zgdream;

/** A dream category. */
public class DreamClass {
	private int id;
	private String name;
	private String info;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getInfo() {
		return info;
	}

	public void setInfo(String info) {
		this.info = info;
	}
}

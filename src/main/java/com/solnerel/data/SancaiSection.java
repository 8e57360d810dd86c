package com.solnerel.data;

/** A titled text section of the sancai or name-grid analysis. */
public class SancaiSection {
	private String title;
	private String content;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}

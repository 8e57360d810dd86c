package com.solnerel.data;

/** A poem (id, title, content, translation, author name as subtitle, mode) or an author (modeId its id, title its name, subtitle its dynasty, content its sort letter). */
public class Poem2 {
	private int id;
	private String title;
	private String content;
	private String translation;
	private String subtitle;
	private int modeId;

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

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getTranslation() {
		return translation;
	}

	public void setTranslation(String translation) {
		this.translation = translation;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public int getModeId() {
		return modeId;
	}

	public void setModeId(int modeId) {
		this.modeId = modeId;
	}
}

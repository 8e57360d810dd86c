/*
 * Holds a classic text's title, author and category. WorkerRunnable fills them from the poem and
 * zuozhe tables, with category taken from poem.modeid.
 */
package com.solnerel.data;

/** A classic text a name comes from. */
public class Poem {
	private String title;
	private String author;
	private int category;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getAuthor() {
		return author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public int getCategory() {
		return category;
	}

	public void setCategory(int category) {
		this.category = category;
	}
}

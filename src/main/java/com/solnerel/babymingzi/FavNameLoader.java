package com.solnerel.babymingzi;

/** Loads Page_FavName's favourites in the background (loadFavorites), then tells its handler. */
public class FavNameLoader implements Runnable {
	Page_FavName page;

	public FavNameLoader(Page_FavName page) {
		this.page = page;
	}

	@Override
	public void run() {
		page.loadFavorites(page.requestCode);
		page.handler.sendEmptyMessage(0);
	}
}

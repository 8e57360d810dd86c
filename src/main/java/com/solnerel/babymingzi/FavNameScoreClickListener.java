/*
 * Sets bScore on the page and reloads its favourites on a new thread through FavNameLoader, which
 * then signals the page's handler.
 */
package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Scores Page_FavName's favourites: reloads them sorted by score. */
public class FavNameScoreClickListener implements OnClickListener {
	Page_FavName page;

	public FavNameScoreClickListener(Page_FavName page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		page.bScore = true;
		new Thread(new FavNameLoader(page)).start();
	}
}

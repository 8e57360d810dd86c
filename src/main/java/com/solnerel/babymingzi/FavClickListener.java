package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/** Adds the name of Page_NameInfo to the favourites (table save) or removes it, and switches the icon. */
public class FavClickListener implements OnClickListener {
	Page_NameInfo page;

	public FavClickListener(Page_NameInfo page) {
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		if (page.isFavorite) {
			page.removeFavorite(page.surname, page.givenName);
			page.isFavorite = false;
			page.favButton.setImageResource(R.drawable.btn_fav);
			page.showToast("已取消收藏");
		} else {
			page.addFavorite(page.surname, page.givenName);
			page.isFavorite = true;
			page.favButton.setImageResource(R.drawable.btn_fav_p);
			page.showToast("已收藏");
		}
	}
}

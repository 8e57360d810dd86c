/*
 * Serves as both the long-press listener, which remembers the pressed favourite and asks for
 * confirmation, and the dialog's delete button, which removes that remembered item from storage
 * and from favNames and then refreshes the adapter.
 */
package com.solnerel.babymingzi;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;

import com.solnerel.data.NameEntry;

/** A long press on a favourite of Page_FavName asks, then deletes it and refreshes the grid. */
public class FavNameItemLongClickListener implements OnItemLongClickListener, DialogInterface.OnClickListener {
	Page_FavName page;
	NameEntry item;

	public FavNameItemLongClickListener(Page_FavName page) {
		this.page = page;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		item = page.favNames.get(position);
		new AlertDialog.Builder(page).setTitle("提示").setMessage("删除收藏的“" + item.getXing() + item.getName() + "”？")
				.setPositiveButton("删除", this).setNegativeButton("取消", null).show();
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		page.deleteName(item.getXing(), item.getName());
		page.favNames.remove(item);
		page.adapter.notifyDataSetChanged();
		page.showToast("已删除");
	}
}

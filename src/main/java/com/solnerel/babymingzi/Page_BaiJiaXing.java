/*
 * Lists every surname from the xing table in a four-column grid, highest id first, and can show a
 * surname's origin text in a popup WebView. onCreate reads all rows into surnames and binds them
 * through SurnameAdapter, which reuses row views via ViewHolder. showSurnameOrigin queries the
 * same table for one surname's intro column. Both queries open and close their own database handle
 * through AppUtil.openDatabase.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerel.data.NameEntry;

import java.util.ArrayList;
import java.util.List;

public class Page_BaiJiaXing extends Activity {
	List<NameEntry> surnames;
	int unusedCount;
	String currentSurname;
	String currentIntro;
	SurnameAdapter adapter = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_baijiaxing);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		TextView classname = (TextView) findViewById(R.id.class_name);
		surnames = new ArrayList<NameEntry>();

		// If the database cannot be opened, nothing below runs, so the grid and back button stay
		// unbound.
		SQLiteDatabase db = AppUtil.openDatabase(this);
		if (db != null) {
			try {
				// Each row becomes a NameEntry with only its xing set; an exception during reading
				// is swallowed, leaving whatever rows were already added.
				Cursor mycur = db.rawQuery(
						"select * from xing order by id desc", null);
				if (mycur.moveToFirst()) {
					do {
						NameEntry item = new NameEntry();
						item.setXing(mycur.getString(mycur
								.getColumnIndex("xing")));
						surnames.add(item);
					} while (mycur.moveToNext());
				}
				if (mycur != null)
					mycur.close();
			} catch (Exception e) {
			}
			db.close();

			// An empty result shows a message in the title view instead of filling the grid.
			if (surnames.size() == 0)
				classname.setText("百家姓中没有该姓氏！");
			else {
				GridView itemList = (GridView) findViewById(R.id.itemlist);

				// Hide selector
				itemList.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));

				itemList.setNumColumns(4);

				// The adapter field is built only if null, handed to the grid, then reset to null;
				// afterward only the grid refers to the adapter.
				if (adapter == null) {
					try {
						adapter = new SurnameAdapter(this, surnames);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				itemList.setAdapter(adapter);
				adapter = null;

				itemList.setOnItemClickListener(new ItemClickListener(this));

				// Back
				ImageButton imgback = (ImageButton) findViewById(R.id.ImageButton_back);
				imgback.setOnClickListener(new BackClickListener(this));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Exit without prompt
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			finish();
			overridePendingTransition(R.anim.popup_enter_left,
					R.anim.popup_exit_right);
		}

		return false;
	}

	/**
	 * pop dialog containing surname information in webview
	 * 
	 * @param context
	 * @param parent
	 * @param xing
	 */
	public void showSurnameOrigin(Context context, View parent, String xing) {
		// The popup is shown first and filled after the query; a surname with no row leaves
		// xingstr empty, so the WebView shows a blank page.
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popup_webview, null, false);
		PopupWindow popup = new PopupWindow(view, LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT, true);
		popup.setAnimationStyle(R.style.PopupAnimation);
		popup.setBackgroundDrawable(new BitmapDrawable());
		popup.showAtLocation(parent, Gravity.CENTER, 0, 0);

		TextView title = (TextView) view.findViewById(R.id.title);
		title.setText("姓氏“" + xing + "”起源");

		String xingstr = "";
		// Query database for surname orgin
		SQLiteDatabase db = AppUtil.openDatabase(this);
		if (db != null) {
			try {
				// The surname is bound as a query parameter; only the first row's intro is used
				// when several rows match.
				Cursor mycur = db.rawQuery(
						"select * from xing where xing=? order by id desc",
						new String[] { xing });
				if (mycur.moveToFirst()) {
					xingstr = mycur
							.getString(mycur.getColumnIndex("intro"));
				}
				if (mycur != null)
					mycur.close();
			} catch (Exception e) {
			}
			db.close();

			final WebView webView = (WebView) view.findViewById(R.id.webView);
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.setFocusable(false);
			// intro is loaded as UTF-8 HTML with no base URL.
			webView.loadDataWithBaseURL(null, xingstr, "text/html", "utf-8",
					null);
			webView.setWebChromeClient(new WebChromeClientListener(this));

			ImageView imginf = (ImageView) view.findViewById(R.id.ivCancel);
			// The close icon is wired only when the database opened.
			imginf.setOnClickListener(new PopupExitListener(this, popup));
		}
	}

	/**
	 * Caches the row's title view in the row's tag so findViewById runs once per inflated row.
	 */
	static class ViewHolder {
		TextView titleView;

	}

	class SurnameAdapter extends ArrayAdapter<NameEntry> {

		public SurnameAdapter(Activity context, List<NameEntry> objects) {
			// Resource id 0 is passed because getView inflates item_baijiaxing itself and never
			// uses ArrayAdapter's default row layout.
			super(context, 0, objects);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final ViewHolder holder;
			// A null convertView means a new row; otherwise the recycled row's holder is reused
			// and only the text changes.
			if (convertView == null) {
				LayoutInflater inflater = ((Activity) getContext())
						.getLayoutInflater();
				convertView = inflater.inflate(R.layout.item_baijiaxing, null);
				holder = new ViewHolder();
				holder.titleView = (TextView) convertView
						.findViewById(R.id.title);
				convertView.setTag(holder);

			} else {
				holder = (ViewHolder) convertView.getTag();

			}

			NameEntry item = getItem(position);
			holder.titleView.setText(item.getXing());
			return convertView;
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
	}

}

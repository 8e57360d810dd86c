package com.solnerel.xlv;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * ListView with a load-more footer (built in code). Reaching the footer by scrolling or tapping it
 * calls the listener's onLoadMore(); stopLoadMore() here ends that load. Pull-to-refresh keeps only
 * its flag, time text and end call stopRefresh().
 */
public class XListView extends ListView implements AbsListView.OnScrollListener, View.OnClickListener {

	/** Callbacks of a refresh and a load-more. */
	public interface IXListViewListener {
		void onRefresh();
		void onLoadMore();
	}

	private IXListViewListener listener;
	private TextView footer;
	private boolean pullLoad, pullRefresh, loading, refreshing;
	private String refreshTime;

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = new TextView(context);
		footer.setPadding(0, 30, 0, 30);
		footer.setGravity(android.view.Gravity.CENTER);
		footer.setText("查看更多");
		footer.setOnClickListener(this);
		footer.setVisibility(View.GONE);
		addFooterView(footer, null, false);
		setOnScrollListener(this);
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoad = enable;
		footer.setVisibility(enable ? View.VISIBLE : View.GONE);
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefresh = enable;
	}

	public void setXListViewListener(IXListViewListener l) {
		listener = l;
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}

	/** Ends a refresh. */
	public void stopRefresh() {
		refreshing = false;
	}

	/** Ends a load-more. */
	public void stopLoadMore() {
		loading = false;
		footer.setText("查看更多");
	}

	private void loadMore() {
		if (!pullLoad || loading || listener == null) return;
		loading = true;
		footer.setText("正在加载...");
		listener.onLoadMore();
	}

	@Override
	public void onClick(View v) {
		loadMore();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int state) {
		// The user scrolled the footer into view.
		if (state == SCROLL_STATE_IDLE && getLastVisiblePosition() == getCount() - 1)
			loadMore();
	}

	@Override
	public void onScroll(AbsListView view, int first, int visible, int total) {
	}
}

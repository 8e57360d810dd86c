package com.solnerel.data;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

/**
 * GridView that scrolls a full-width header row above its items and a footer row below them.
 * addHeaderView(View) sets the header, addFooterView(View) the footer, both before setAdapter;
 * numColumns is set in code.
 * Other cells of those rows are blanks, so positions count them: use getItemAtPosition,
 * which answers null for a header, footer or blank cell.
 */
public class GridViewWithHeaderAndFooter extends GridView {

	private int columns;
	private Row header, footer;

	public GridViewWithHeaderAndFooter(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Adds the header row. */
	public void addHeaderView(View v) {
		header = new Row(v);
	}

	/** Adds the footer row. */
	public void addFooterView(View v) {
		footer = new Row(v);
	}

	@Override
	public void setNumColumns(int numColumns) {
		columns = numColumns;
		super.setNumColumns(numColumns);
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(new RowAdapter(adapter));
	}

	/** Measured at the grid's full width. */
	class Row extends FrameLayout {
		Row(View v) {
			super(v.getContext());
			addView(v);
		}

		@Override
		protected void onMeasure(int w, int h) {
			GridViewWithHeaderAndFooter g = GridViewWithHeaderAndFooter.this;
			super.onMeasure(MeasureSpec.makeMeasureSpec(g.getMeasuredWidth() - g.getPaddingLeft() - g.getPaddingRight(), MeasureSpec.EXACTLY), h);
		}
	}

	/** Fills the rest of a row, as high as the cell before it (the grid takes a row's height from its last cell). */
	class Blank extends View {
		Blank() {
			super(GridViewWithHeaderAndFooter.this.getContext());
		}

		@Override
		protected void onMeasure(int w, int h) {
			int i = indexOfChild(this);
			setMeasuredDimension(MeasureSpec.getSize(w), i > 0 ? getChildAt(i - 1).getMeasuredHeight() : 0);
		}
	}

	/**
	 * Header cells, the items, blanks to end the last item row, footer cells. The item count is
	 * taken when the wrapped adapter reports a change, so the grid never sees rows it was not told of.
	 */
	class RowAdapter extends BaseAdapter {
		ListAdapter inner;
		int count;

		RowAdapter(ListAdapter inner) {
			this.inner = inner;
			count = inner.getCount();
			inner.registerDataSetObserver(new Changed());
		}

		class Changed extends DataSetObserver {
			@Override
			public void onChanged() {
				count = inner.getCount();
				notifyDataSetChanged();
			}
		}

		int head() {
			return header == null ? 0 : columns;
		}

		int itemEnd() {
			return head() + count + (columns - count % columns) % columns;
		}

		@Override
		public int getCount() {
			return itemEnd() + (footer == null ? 0 : columns);
		}

		boolean isItem(int p) {
			return p >= head() && p < head() + count;
		}

		@Override
		public Object getItem(int p) {
			return isItem(p) ? inner.getItem(p - head()) : null;
		}

		@Override
		public long getItemId(int p) {
			return isItem(p) ? inner.getItemId(p - head()) : -1;
		}

		@Override
		public boolean isEnabled(int p) {
			return isItem(p) && inner.isEnabled(p - head());
		}

		@Override
		public boolean areAllItemsEnabled() {
			return false;
		}

		@Override
		public int getViewTypeCount() {
			return inner.getViewTypeCount();
		}

		@Override
		public int getItemViewType(int p) {
			if (isItem(p)) return inner.getItemViewType(p - head());
			return (p == 0 && header != null) || p == itemEnd() ? ITEM_VIEW_TYPE_HEADER_OR_FOOTER : IGNORE_ITEM_VIEW_TYPE;
		}

		@Override
		public View getView(int p, View convertView, ViewGroup parent) {
			if (isItem(p)) return inner.getView(p - head(), convertView, parent);
			if (p < head()) return p == 0 ? header : new Blank();
			if (p == itemEnd()) return footer;
			return new Blank();
		}
	}
}

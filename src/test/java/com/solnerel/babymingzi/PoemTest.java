/*
 * Robolectric tests that drive the poem pages against the database that
 * AppTestSupport.installDatabase puts in place before each test. Each check compares what a page
 * holds in its poems or authors list with a direct SQL query on the same file, made through
 * column. Helpers build the poem list and wait for its first load, open the first poem with the
 * surname 李, and check the surname prompt. PayConfig.paid is static, so the paid test sets it
 * before opening a poem and tearDown puts it back.
 */
package com.solnerel.babymingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerel.data.NameEntry;
import com.solnerel.data.Poem2;
import com.solnerel.enname.SideBar;
import com.solnerel.pay.PayConfig;
import com.solnerel.xlv.XListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Poem list, poets, a poet's poems and the names a poem gives. */
@RunWith(RobolectricTestRunner.class)
public class PoemTest {

	@Before
	public void setUp() {
		// Pages and the column helper both read this file, so it must be installed before any
		// activity is built.
		AppTestSupport.installDatabase();
	}

	@After
	public void tearDown() {
		// paidPoemScoresAndSortsAllNames sets this static flag; without the reset, later tests in
		// the same run would see a paid app.
		PayConfig.paid = false;
	}

	static void setSurname(String xing) {
		// commit() writes synchronously, so the surname is stored before the next activity reads
		// the "myflag" preferences.
		RuntimeEnvironment.getApplication().getSharedPreferences("myflag", 0).edit().putString("xingshi", xing).commit();
	}

	/** The first column of a query on the installed database. */
	static List<String> column(Activity page, String sql, String... args) {
		// Every value is read as a string, so callers parse counts with Integer.parseInt or
		// compare them with text.
		List<String> list = new ArrayList<String>();
		SQLiteDatabase db = AppUtil.openDatabase(page);
		// The queries in this file put their literals in the SQL and pass no bind arguments.
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext())
			list.add(c.getString(0));
		c.close();
		// The database is opened and closed on each call, so the helper holds no connection while
		// the page runs.
		db.close();
		return list;
	}

	static List<String> titles(List<Poem2> poems) {
		List<String> list = new ArrayList<String>();
		// Titles keep the list order, so an equals check against a query ordered by poemid tests
		// both content and order.
		for (Poem2 p : poems)
			list.add(p.getTitle());
		return list;
	}

	static Page_PoemList poemList() {
		final Page_PoemList page = Robolectric.buildActivity(Page_PoemList.class).setup().get();
		// The first load is expected to fill exactly 50 poems; the wait also keeps the tests from
		// touching a list that is still loading.
		assertTrue(AppTestSupport.waitFor(() -> page.poems.size() == 50));
		return page;
	}

	@Test
	public void poemListPagesAndSearches() {
		final Page_PoemList page = poemList();
		// Total row count, used as the target once every page has been loaded.
		int all = Integer.parseInt(column(page, "select count(*) from poem").get(0));
		// Tapping the load-more footer reaches onLoadMore(), which appends the next page.
		XListView list = (XListView) page.findViewById(R.id.mlist);
		ListAdapter adapter = list.getAdapter();
		// The footer is the adapter's last view; getView with a null convertView builds it so a
		// click can be sent to it.
		TextView footer = (TextView) adapter.getView(adapter.getCount() - 1, null, list);
		footer.performClick();
		// A single further load is expected to bring in every remaining row.
		assertTrue(AppTestSupport.waitFor(() -> page.poems.size() == all));
		// A page past the end stops the load and keeps the page.
		footer.performClick();
		// Once the empty load ends, the footer is expected to return to its idle label.
		assertTrue(AppTestSupport.waitFor(() -> footer.getText().toString().equals("查看更多")));
		// The page counter stays at 1, the value set by the first load-more; the empty fetch does
		// not advance it.
		assertEquals(1, page.page);
		assertEquals(all, page.poems.size());

		((EditText) page.findViewById(R.id.filter_edit)).setText("明月");
		page.findViewById(R.id.ImageButton_search).performClick();
		// The query mirrors the search: the term in the title or in the text, in poemid order.
		List<String> expected = column(page,
				"select mingcheng from poem where mingcheng like '%明月%' or yuanwen like '%明月%' order by poemid");
		// The term must narrow the list to more than one poem but not all, so the test cannot pass
		// on an unfiltered or empty list.
		assertTrue(expected.size() > 1 && expected.size() < all);
		assertTrue(AppTestSupport.waitFor(() -> titles(page.poems).equals(expected)));

		((EditText) page.findViewById(R.id.filter_edit)).setText("无此诗句");
		page.findViewById(R.id.ImageButton_search).performClick();
		// A term that matches nothing leaves the list empty.
		assertTrue(AppTestSupport.waitFor(() -> page.poems.isEmpty()));
	}

	@Test
	public void categoryPopupNarrowsToOneClassic() {
		final Page_PoemList page = poemList();
		page.findViewById(R.id.chaodaibtn).performClick();
		// Robolectric records the latest popup window the application showed; its list holds the
		// category names.
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView names = (ListView) popup.getContentView().findViewById(R.id.mlist);
		// Item 4 is expected to show 诗经 and the poems with modeid 4, so list position and modeid
		// coincide for this item.
		names.performItemClick(null, 4, 4);
		assertEquals("诗经", ((TextView) page.findViewById(R.id.modetxt)).getText().toString());
		List<String> expected = column(page, "select mingcheng from poem where modeid=4 order by poemid");
		assertTrue(AppTestSupport.waitFor(() -> titles(page.poems).equals(expected)));
	}

	@Test
	public void poetsJumpToLetterAndSearch() {
		final Page_PoemZuozhe page = Robolectric.buildActivity(Page_PoemZuozhe.class).setup().get();
		// Both the adapter and a list of more than 20 authors are awaited before the list is
		// searched for a letter.
		assertTrue(AppTestSupport.waitFor(() -> page.adapter != null && page.authors.size() > 20));
		int m = 0;
		// Finds the index of the first entry whose content is M; it is the position the list
		// should scroll to.
		while (!page.authors.get(m).getContent().equals("M"))
			m++;
		SideBar bar = (SideBar) page.findViewById(R.id.sidrbar);
		// The bar's height is split into 27 equal bands and the touch aims at the middle of band
		// 12; for a height of 540, y = 540 * 12.5 / 27 = 250.
		float y = bar.getHeight() * (12 + 0.5f) / 27; // M is the 13th letter
		long t = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
		TextView dialog = (TextView) page.findViewById(R.id.dialog);
		assertEquals("M", dialog.getText().toString());
		assertEquals(View.VISIBLE, dialog.getVisibility());
		final ListView list = (ListView) page.findViewById(R.id.country_lvcountry);
		// m changes in the loop, so a final copy is needed for the lambda to capture.
		final int first = m;
		assertTrue(AppTestSupport.waitFor(() -> list.getFirstVisiblePosition() == first));

		((EditText) page.findViewById(R.id.filter_edit)).setText("李白");
		page.findViewById(R.id.ImageButton_search).performClick();
		assertTrue(AppTestSupport.waitFor(() -> page.authors.size() == 1));
		// Searching the full name leaves exactly one author, and the adapter shows that same
		// single entry.
		assertEquals("李白", page.authors.get(0).getTitle());
		assertEquals(1, page.adapter.getCount());

		int all = Integer.parseInt(column(page, "select count(*) from zuozhe").get(0));
		((EditText) page.findViewById(R.id.filter_edit)).setText("");
		page.findViewById(R.id.ImageButton_search).performClick();
		assertTrue(AppTestSupport.waitFor(() -> page.authors.size() == all));
	}

	@Test
	public void poetPageListsTheirPoems() {
		final Page_PoemZuozhe poets = Robolectric.buildActivity(Page_PoemZuozhe.class).setup().get();
		assertTrue(AppTestSupport.waitFor(() -> poets.adapter != null));
		int i = 0;
		// The loop index equals the row's list position, which the click below uses.
		while (!poets.authors.get(i).getTitle().equals("杜甫"))
			i++;
		((ListView) poets.findViewById(R.id.country_lvcountry)).performItemClick(null, i, i);
		final Page_PoemZuozheInfo page = AppTestSupport.next(poets);
		assertEquals("杜甫", ((TextView) page.findViewById(R.id.author)).getText().toString());
		List<String> expected = column(page,
				"select mingcheng from poem where zuozheid=(select id from zuozhe where name='杜甫') order by poemid");
		assertTrue(expected.size() > 1);
		assertTrue(AppTestSupport.waitFor(() -> titles(page.poems).equals(expected)));
		// The adapter shows every poem, not a first page of them.
		assertEquals(expected.size(), ((ListView) page.findViewById(R.id.mlist)).getAdapter().getCount());

		((EditText) page.findViewById(R.id.filter_edit)).setText("春");
		page.findViewById(R.id.ImageButton_search).performClick();
		List<String> found = column(page, "select mingcheng from poem where zuozheid=(select id from zuozhe where name='杜甫')"
				+ " and (mingcheng like '%春%' or yuanwen like '%春%') order by poemid");
		// The term must match some but not all of the poet's poems.
		assertTrue(found.size() > 0 && found.size() < expected.size());
		assertTrue(AppTestSupport.waitFor(() -> titles(page.poems).equals(found)));
	}

	/** Opens the list's first poem (静夜思) and waits until its names are shown. */
	static Page_Poem firstPoem() {
		// With a surname stored, opening a poem computes names instead of showing the prompt.
		setSurname("李");
		Page_PoemList list = poemList();
		((ListView) list.findViewById(R.id.mlist)).performItemClick(null, 0, 0);
		final Page_Poem page = AppTestSupport.next(list);
		assertEquals("静夜思", page.poemName);
		// The progress layout hiding marks the end of loading the poem and its names.
		assertTrue(AppTestSupport.waitFor(() -> page.progressLayout.getVisibility() == View.GONE));
		assertEquals("静夜思", page.titleView.getText().toString());
		assertEquals("[唐代] 李白", page.authorView.getText().toString());
		// poemid is compared as the text '11', so the names shown must equal the dName rows for
		// the poem at position 0.
		assertEquals(column(page, "select count(*) from dName where poemid='11'").get(0), "" + page.names.size());
		// More than four names are needed so the unpaid split after the fourth name is tested on
		// both sides.
		assertTrue(page.names.size() > 4);
		return page;
	}

	@Test
	public void unpaidPoemScoresFirstFourNames() {
		Page_Poem page = firstPoem();
		for (int i = 0; i < page.names.size(); i++)
			assertEquals(i < 4, page.names.get(i).getScore() != -1);
	}

	@Test
	public void paidPoemScoresAndSortsAllNames() {
		PayConfig.paid = true;
		Page_Poem page = firstPoem();
		List<NameEntry> names = page.names;
		for (int i = 0; i < names.size(); i++) {
			// Paid, every name is scored and the list runs from highest score to lowest, with
			// equal neighbours allowed.
			assertNotEquals(-1, names.get(i).getScore());
			if (i > 0)
				assertTrue(names.get(i - 1).getScore() >= names.get(i).getScore());
		}
	}

	@Test
	public void openingAPoemWithoutSurnameAsksForIt() {
		Page_PoemList list = poemList();
		((ListView) list.findViewById(R.id.mlist)).performItemClick(null, 0, 0);
		// This test stores no surname, so the click must prompt and open nothing.
		assertPrompt(list);

		// The poet page is opened directly with the extras it reads: poet id 2, name and dynasty.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page_PoemZuozheInfo.class)
				.putExtra("zuozheid", 2).putExtra("authorname", "李白").putExtra("chaodai", "唐代");
		final Page_PoemZuozheInfo poet = Robolectric.buildActivity(Page_PoemZuozheInfo.class, intent).setup().get();
		// Both the poems and the adapter must exist before a row can be clicked.
		assertTrue(AppTestSupport.waitFor(() -> poet.poems.size() > 0 && poet.adapter != null));
		((ListView) poet.findViewById(R.id.mlist)).performItemClick(null, 0, 0);
		assertPrompt(poet);
	}

	static void assertPrompt(Activity page) {
		// The latest alert dialog is the one the click just showed.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("您还未设置姓氏，请先设置姓氏！", shadowOf(dialog).getMessage().toString());
		// getNextStartedActivity also removes the intent it returns, so a later check starts from
		// an empty queue.
		assertNull(shadowOf(page).getNextStartedActivity());
		// Dismissing closes the prompt before the caller clicks again.
		dialog.dismiss();
	}
}

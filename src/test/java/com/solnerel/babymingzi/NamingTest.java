/*
 * Robolectric tests for the name list, meaning list, high-score filter, score and detail pages,
 * and favourites, each checked against rows read straight from the installed database. setUp
 * installs the database and clears PayConfig.paid, so every test runs as an unpaid user. Names in
 * dName are stored as fn and sn columns that HEX decodes and encodes; rows() joins them into the
 * given name the pages show. Lists fill on background threads, so tests wait for a dialog to close
 * or a loading flag to clear before reading them.
 */
package com.solnerel.babymingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.Spinner;
import android.widget.TextView;

import com.solnerel.data.NameEntry;
import com.solnerel.pay.AlipayUserInfo;
import com.solnerel.pay.PayActivityV2;
import com.solnerel.pay.PayConfig;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Name lists, the meaning list, the high-score filter, the detail and score pages, favourites. */
@RunWith(RobolectricTestRunner.class)
public class NamingTest {
	/**
	 * One shared instance whose decode and encode turn dName's fn and sn columns into name
	 * characters and back.
	 */
	static final AlipayUserInfo HEX = new AlipayUserInfo();

	@Before
	public void setUp() {
		AppTestSupport.installDatabase();
		// The static flag outlives a single test, so it is reset to the unpaid case each time.
		PayConfig.paid = false;
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		T page = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	/** What ContentFragment sends for 双字名 (or 国学起名 with namemode 1) with surname 王, boy. */
	static Intent list(int namemode) {
		// Callers may put a title or mode extra again; a repeated key replaces the value set here.
		return new Intent().putExtra("namemode", namemode).putExtra("singlename", false).putExtra("babyXing", "王")
				.putExtra("gender", 1).putExtra("title", "双字名");
	}

	static Page_NameList startList(Intent intent) {
		Page_NameList page = start(Page_NameList.class, intent);
		waitList(page);
		return page;
	}

	static void waitList(final Page_NameList page) {
		// The list is ready once the progress dialog is gone; waitFor gives up after 10 s, and the
		// assertion then fails.
		assertTrue(AppTestSupport.waitFor(() -> !page.progressDialog.isShowing()));
	}

	static void click(Activity page, int id) {
		page.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static View popup() {
		// The content of the popup window opened last, fetched anew on each call.
		return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
	}

	static Set<String> rows(Activity page, String sql, String... args) {
		Set<String> set = new HashSet<String>();
		SQLiteDatabase db = AppUtil.openDatabase(page);
		Cursor c = db.rawQuery(sql, args);
		while (c.moveToNext())
			set.add(c.getColumnCount() == 2 ? HEX.decode(c.getString(0)) + HEX.decode(c.getString(1)) : c.getString(0));
		c.close();
		db.close();
		return set;
	}

	static Set<String> names(List<NameEntry> list) {
		Set<String> set = new HashSet<String>();
		for (NameEntry e : list)
			set.add(e.getName());
		return set;
	}

	@Test
	public void doubleNamesFirstPageScoredAndSortedFourthUnpaidAsksToPay() {
		Page_NameList page = startList(list(0));
		ScoreCalculator calc = new ScoreCalculator(page);
		assertEquals(48, page.nameList.size());
		// 48 names per page, and 341 names give (341 + 47) / 48 = 8 pages.
		assertEquals("1/8", page.pagesBt.getText().toString()); // 341 boy or either names
		for (int i = 0; i < 48; i++) {
			NameEntry e = page.nameList.get(i);
			// Each shown score equals the calculator's score for the surname 王, and the page is
			// sorted from high to low.
			assertEquals(calc.calculateScore("王", e.getName()), e.getScore());
			if (i > 0)
				assertTrue(page.nameList.get(i - 1).getScore() >= e.getScore());
		}
		click(page, R.id.ImageButton_pre);
		// Previous on page 1 only shows a toast.
		assertEquals("已经是第一页了", ShadowToast.getTextOfLatestToast());
		for (int p = 2; p <= 4; p++) {
			click(page, R.id.ImageButton_next);
			waitList(page);
			assertEquals(p + "/8", page.pagesBt.getText().toString());
		}
		// On page 4 the unpaid list hides scores as -1 and a dialog offers payment; its positive
		// button opens PayActivityV2.
		for (NameEntry e : page.nameList)
			assertEquals(-1, e.getScore());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(PayActivityV2.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void fixedCharacterAndFiveElementNarrowRows() {
		Page_NameList page = startList(list(0));
		// The set button shows the settings row, and the setting button opens the popup.
		click(page, R.id.ImageButton_set);
		assertEquals(View.VISIBLE, page.llSettings.getVisibility());
		click(page, R.id.setting);
		((EditText) popup().findViewById(R.id.et_single_word)).setText("子");
		popup().findViewById(R.id.btnOk).performClick();
		waitList(page);
		// Fixing 子 as the first character leaves 198 names, which is (198 + 47) / 48 = 5 pages,
		// each name two characters long and starting with 子.
		assertEquals("1/5", page.pagesBt.getText().toString()); // 198 characters
		for (NameEntry e : page.nameList)
			assertTrue(e.getName(), e.getName().length() == 2 && e.getName().startsWith("子"));

		click(page, R.id.setting);
		((EditText) popup().findViewById(R.id.et_single_word)).setText("");
		Spinner spinner = (Spinner) popup().findViewById(R.id.spinner);
		spinner.setSelection(1);
		// The text box is cleared so that only the five-element filter applies; the listener is
		// called by hand so the page takes position 1 as its choice.
		spinner.getOnItemSelectedListener().onItemSelected(spinner, null, 1, 1); // 缺金
		popup().findViewById(R.id.btnOk).performClick();
		waitList(page);
		// 109 rows give (109 + 47) / 48 = 3 pages, the first one full at 48.
		assertEquals("1/3", page.pagesBt.getText().toString()); // 109 rows
		// Every name on that page must be among the rows flagged in limerickOne or limerickTwo.
		Set<String> metal = rows(page, "select fn,sn from dName where gender<>2 and (limerickOne=1 or limerickTwo=1)");
		assertEquals(48, page.nameList.size());
		assertTrue(metal.containsAll(names(page.nameList)));
	}

	@Test
	public void classicAndAuthorModesListOnlyTheirNames() {
		Page_NameList page = startList(list(1).putExtra("modeid", 4).putExtra("title", "诗经"));
		// Mode 1 with modeid 4 lists exactly the shijing rows, which are 7 names.
		assertEquals(rows(page, "select fn,sn from dName where gender<>2 and shijing=1"), names(page.nameList));
		assertEquals(7, page.nameList.size());

		// A poem of 李白 whose id 3 stands inside other ids (13, 23, ...) adds no names of theirs.
		SQLiteDatabase db = AppUtil.openDatabase(page);
		// Even with poem 3 of author 2 added, the list must equal the rows of poems 11, 12, 13 and
		// 13,25, which are 9 names.
		db.execSQL("insert into poem(poemid,zuozheid,mingcheng,yuanwen,modeid) values (3,2,'静夜','静夜',1)");
		db.close();
		page = startList(list(2).putExtra("zuozheid", 2).putExtra("title", "李白"));
		assertEquals(rows(page, "select fn,sn from dName where gender<>2 and poemid in ('11','12','13','13,25')"),
				names(page.nameList));
		assertEquals(9, page.nameList.size());
		// Deleting the copy drops the inserted poem; setUp installs the database afresh before the
		// next test.
		new File(AppUtil.getDbPath(page)).delete();
	}

	@Test
	public void meaningListShowsExplanations() {
		final Page_NameMeanList page = start(Page_NameMeanList.class, list(0).putExtra("title", "寓意起名"));
		// The list loads in the background, and the loading dialog closes when it is done.
		assertTrue(AppTestSupport.waitFor(() -> !page.loadingDialog.isShowing()));
		assertEquals(48, page.nameList.size());
		GridView grid = (GridView) page.findViewById(R.id.itemlist);
		for (int i = 0; i < 3; i++) {
			NameEntry e = page.nameList.get(i);
			// The expected explanation is looked up by encoding each character of the shown name
			// back into fn and sn.
			String explain = rows(page, "select explain from dName where fn=? and sn=?", HEX.encode(e.getName().substring(0, 1)),
					HEX.encode(e.getName().substring(1))).iterator().next();
			// getView with a null convertView builds a fresh cell for position i.
			View cell = page.adapter.getView(i, null, grid);
			assertEquals("王" + e.getName(), ((TextView) cell.findViewById(R.id.title)).getText().toString());
			assertEquals(explain, ((TextView) cell.findViewById(R.id.explain)).getText().toString());
		}
	}

	static void waitFilter(final Page_TopName top) {
		// Filtering is finished once the stop button is hidden and loading is false.
		assertTrue(AppTestSupport.waitFor(() -> top.stopButton.getVisibility() == View.GONE && !top.loading));
	}

	static List<String> atOrAbove(Page_TopName top, int line) {
		// Scores every non-gender-2 name for 王 and keeps those at or above line; this is the exact
		// set the filter must show.
		ScoreCalculator calc = new ScoreCalculator(top);
		List<String> keep = new ArrayList<String>();
		for (String name : rows(top, "select fn,sn from dName where gender<>2"))
			if (calc.calculateScore("王", name) >= line)
				keep.add(name);
		return keep;
	}

	@Test
	public void highScoreFilterKeepsNamesAtLineAndRefusesBlankLine() {
		Page_NameList list = startList(list(0));
		click(list, R.id.gaofen);
		Page_TopName top = AppTestSupport.next(list);
		waitFilter(top);
		// With the defaults, 339 names are checked and the line is 85; the kept set must match
		// atOrAbove and must neither be empty nor cover the whole list.
		assertEquals(339, top.totalCount);
		assertEquals(85, top.scoreLine);
		assertEquals(new HashSet<String>(atOrAbove(top, 85)), names(top.names));
		int at85 = top.names.size();
		assertTrue(at85 > 0 && at85 < 341);

		click(top, R.id.ImageButton_set);
		PopupWindow pw = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		((EditText) popup().findViewById(R.id.score)).setText(" ");
		popup().findViewById(R.id.btnOk).performClick();
		assertEquals("请输入分数线和筛选数量", ShadowToast.getTextOfLatestToast());
		assertTrue(pw.isShowing());
		assertEquals(85, top.scoreLine);

		((EditText) popup().findViewById(R.id.score)).setText("80");
		popup().findViewById(R.id.btnOk).performClick();
		waitFilter(top);
		assertFalse(pw.isShowing());
		assertEquals(new HashSet<String>(atOrAbove(top, 80)), names(top.names));
		assertTrue(top.names.size() > at85);
		for (NameEntry e : top.names)
			assertTrue(e.getScore() >= 80);
	}

	@Test
	public void scorePageRefusesEmptySurnameAndOpensDetailWithCalculatorScore() {
		Page_Score page = start(Page_Score.class, new Intent());
		((EditText) page.findViewById(R.id.ming_edit)).setText("明海");
		// A given name without a surname is refused, and no page starts.
		click(page, R.id.btn_done);
		assertEquals("名字姓氏为空", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(page).peekNextStartedActivity());

		((EditText) page.findViewById(R.id.xing_edit)).setText("王");
		click(page, R.id.btn_done);
		Page_NameInfo info = AppTestSupport.next(page);
		// The detail page shows calculateDetailedScore followed by 分.
		int score = new ScoreCalculator(info).calculateDetailedScore("王", "明海");
		assertEquals(score + "分", ((TextView) info.findViewById(R.id.score)).getText().toString());
	}

	@Test
	public void favouriteAddedOnDetailShowsInFavouritesAndLongPressDeletes() {
		Page_NameInfo info = start(Page_NameInfo.class, new Intent().putExtra("xing", "王").putExtra("name", "明海"));
		// The fav button shows a toast and marks the detail page's name as a favourite.
		click(info, R.id.ImageButton_fav);
		assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
		assertTrue(info.isFavorite);

		final Page_FavName fav = start(Page_FavName.class, new Intent());
		// Page_FavName loads its rows in the background, so the test waits for the one saved name.
		assertTrue(AppTestSupport.waitFor(() -> fav.adapter.getCount() == 1));
		assertEquals("王", fav.favNames.get(0).getXing());
		assertEquals("明海", fav.favNames.get(0).getName());

		GridView grid = (GridView) fav.findViewById(R.id.itemlist);
		// The long press on item 0 is called directly and asks for confirmation; its positive
		// button removes the name from the grid and from the save table.
		grid.getOnItemLongClickListener().onItemLongClick(grid, null, 0, 0);
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, fav.adapter.getCount());
		assertTrue(rows(fav, "select name from save where xing=?", "王").isEmpty());
	}
}

/*
 * Drives the dream pages end to end under Robolectric. Each test starts from Page_DreamActivity on
 * an installed database, then clicks a grid row, the search button or the share button. It builds
 * the started activity with AppTestSupport.next and checks its texts and rows against the fixed
 * expectations below. Row texts are read through each list's own adapter, and clicks go through
 * performItemClick, so the real item listeners, such as ListItemClickListener, open Page_DreamInfo
 * with its "titles" and "result" extras.
 */
package com.solnerel.zgdream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.solnerel.babymingzi.AppTestSupport;
import com.solnerel.babymingzi.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DreamTest {

	// Rows of src/main/sql/60-dream.sql.
	static final String[] CLASSES = { "人物", "动物", "植物", "物品", "活动", "生活", "自然", "建筑" };
	/**
	 * A position in the main grid, not in CLASSES: position 0 is the old-version entry, so
	 * position 2 is CLASSES[1], 动物.
	 */
	static final int CATEGORY_POSITION = 2;
	static final String[] CATEGORY_TITLES = { "梦见龙", "梦见鱼", "梦见蛇", "梦见喜鹊" };
	static final String FIRST_TEXT = "志向远大，事业有上升之势。";
	static final String SEARCH = "大";
	static final String[] SEARCH_TITLES = { "梦见大树", "梦见大门" };
	/**
	 * The old version's titles in list order; position 1, 梦见日出, pairs with OLD_TEXT.
	 */
	static final String[] OLD_TITLES = { "梦见天开", "梦见日出", "梦见月明", "梦见星落", "梦见山崩", "梦见水清",
			"梦见花开", "梦见登高" };
	static final String OLD_TEXT = "日出东方，主事业兴起。";

	Page_DreamActivity main;

	@Before
	public void setUp() {
		// Runs before every test because openInfo opens nothing when AppUtil.openDatabase finds no
		// database.
		AppTestSupport.installDatabase();
		main = Robolectric.buildActivity(Page_DreamActivity.class).setup().get();
	}

	static String text(Activity page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** The text a list row shows, through the page's own adapter. */
	static String row(AdapterView<?> list, int position, int id) {
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		// A null convertView makes the adapter build a fresh row, so no layout pass of the list is
		// needed.
		return ((TextView) adapter.getView(position, null, list).findViewById(id)).getText().toString();
	}

	static void click(AdapterView<?> list, int position) {
		// A null view still reaches the item listener, which reads only the position to find the
		// row's ID.
		list.performItemClick(null, position, list.getItemIdAtPosition(position));
	}

	static AdapterView<?> list(Activity page, int id) {
		return (AdapterView<?>) page.findViewById(id);
	}

	@Test
	public void mainPageListsTheOldVersionAndTheCategories() {
		AdapterView<?> classes = list(main, R.id.gridview);
		// One more than CLASSES because the old-version entry comes first.
		assertEquals(1 + CLASSES.length, classes.getCount());
		assertEquals("原版周公解梦", row(classes, 0, R.id.txt));
		assertEquals("周公解梦原文诗句", row(classes, 0, R.id.info));
		for (int i = 0; i < CLASSES.length; i++)
			assertEquals(CLASSES[i], row(classes, i + 1, R.id.txt));
	}

	@Test
	public void categoryOpensItsTitlesAndATitleItsText() {
		click(list(main, R.id.gridview), CATEGORY_POSITION);
		Page_DreamList titles = AppTestSupport.next(main);
		// Grid position 2 minus the old-version row gives class index 1.
		assertEquals(CLASSES[CATEGORY_POSITION - 1], text(titles, R.id.class_name));
		AdapterView<?> grid = list(titles, R.id.itemlist);
		assertEquals(CATEGORY_TITLES.length, grid.getCount());
		for (int i = 0; i < CATEGORY_TITLES.length; i++)
			assertEquals(CATEGORY_TITLES[i], row(grid, i, R.id.txt));

		click(grid, 0);
		Page_DreamInfo info = AppTestSupport.next(titles);
		assertEquals(CATEGORY_TITLES[0], text(info, R.id.title_name));
		assertEquals(FIRST_TEXT, text(info, R.id.contexts));
	}

	@Test
	public void searchWordOpensMatchingTitlesAndEmptyWordIsRefused() {
		AutoCompleteTextView word = (AutoCompleteTextView) main.findViewById(R.id.actvWord);
		main.findViewById(R.id.btnSelectWord).performClick();
		// With an empty word no page opens and only the toast is shown.
		assertNull(shadowOf(main).getNextStartedActivity());
		assertEquals("请输入梦境关键字！", ShadowToast.getTextOfLatestToast());

		word.setText(SEARCH);
		// The suggestion adapter already filters on the typed word; both titles contain 大.
		assertEquals(SEARCH_TITLES.length, word.getAdapter().getCount());
		main.findViewById(R.id.btnSelectWord).performClick();
		Page_DreamResult result = AppTestSupport.next(main);
		assertEquals("搜索： " + SEARCH, text(result, R.id.class_name));
		AdapterView<?> found = list(result, R.id.itemlist);
		assertEquals(SEARCH_TITLES.length, found.getCount());
		for (int i = 0; i < SEARCH_TITLES.length; i++)
			assertEquals(SEARCH_TITLES[i], row(found, i, R.id.txt));

		click(found, 0);
		Page_DreamInfo info = AppTestSupport.next(result);
		assertEquals(SEARCH_TITLES[0], text(info, R.id.title_name));
	}

	@Test
	public void searchWithoutMatchSaysNothingFound() {
		((AutoCompleteTextView) main.findViewById(R.id.actvWord)).setText("不存在的梦");
		main.findViewById(R.id.btnSelectWord).performClick();
		Page_DreamResult result = AppTestSupport.next(main);
		// Without a match the heading holds the message instead of "搜索： " and the word.
		assertEquals("未找到相关内容！", text(result, R.id.class_name));
		assertEquals(0, list(result, R.id.itemlist).getCount());
	}

	@Test
	public void oldVersionOpensOldDreamResultAndItsText() {
		click(list(main, R.id.gridview), 0);
		OldDreamResult old = AppTestSupport.next(main);
		assertEquals("原版周公解梦", text(old, R.id.class_name));
		AdapterView<?> titles = list(old, R.id.itemlist);
		assertEquals(OLD_TITLES.length, titles.getCount());
		for (int i = 0; i < OLD_TITLES.length; i++)
			assertEquals(OLD_TITLES[i], row(titles, i, R.id.txt));

		click(titles, 1);
		Page_DreamInfo info = AppTestSupport.next(old);
		assertEquals(OLD_TITLES[1], text(info, R.id.title_name));
		assertEquals(OLD_TEXT, text(info, R.id.contexts));
	}

	@Test
	public void sharingADreamStartsASendChooserWithItsText() {
		Intent open = new Intent(main, Page_DreamInfo.class);
		open.putExtra("titles", CATEGORY_TITLES[0]);
		open.putExtra("result", FIRST_TEXT);
		// Built directly with the extras openInfo would put, so this test needs no database row.
		Page_DreamInfo info = Robolectric.buildActivity(Page_DreamInfo.class, open).setup().get();

		info.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(info).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the actual send intent in EXTRA_INTENT.
		Intent send = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(CATEGORY_TITLES[0], send.getStringExtra(Intent.EXTRA_SUBJECT));
		// Only containment is checked, so the shared text may carry more than the dream text.
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(FIRST_TEXT));
	}
}

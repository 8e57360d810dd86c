/*
 * Robolectric tests that drive the good-name, five-element name, BaZi, blood type, zodiac, surname
 * and English ranking pages through their views, and check what they show against the installed
 * database. Each test starts from a database installed by setUp. The start and click helpers run
 * posted main-looper work at once, and query reads the expected values straight from the same
 * database. Pages that load on background threads are polled with AppTestSupport.waitFor before
 * their state is read.
 */
package com.solnerel.babymingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.solnerel.enname.NameEntry2;
import com.solnerel.enname.Page_Rank;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Good-name lists, Page_Name316, BaZi, blood type, zodiac, surnames and the English ranking. */
@RunWith(RobolectricTestRunner.class)
public class MiscPagesTest {

	@Before
	public void setUp() {
		// Every test needs the copied database, so each one installs it before starting a page.
		AppTestSupport.installDatabase();
	}

	static <T extends Activity> T start(Class<T> cls, Intent intent) {
		// The intent is retargeted to cls, so callers pass only extras; idling the main looper
		// runs the work the page posted during setup.
		T page = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	static void click(Activity page, int id) {
		page.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The first value of a query on the installed database. */
	static String query(Activity page, String sql, String... args) {
		// Opens its own connection and closes it along with the cursor; returns null when the
		// query gives no rows.
		SQLiteDatabase db = AppUtil.openDatabase(page);
		Cursor c = db.rawQuery(sql, args);
		try {
			return c.moveToFirst() ? c.getString(0) : null;
		} finally {
			c.close();
			db.close();
		}
	}

	static Intent goodNames(String table) {
		// Extras for a good-name page: the table to list and the surname 王, which the page puts
		// before each name.
		return new Intent().putExtra("titlename", "好名").putExtra("database", table).putExtra("xingshi", "王");
	}

	/** Checks the detail page that page opened last and builds it as the host would. */
	static void assertOpensNameInfo(Activity page, String name) {
		// peek leaves the intent queued, so next() below can still take it and build the detail
		// page.
		Intent intent = shadowOf(page).peekNextStartedActivity();
		assertEquals(Page_NameInfo.class.getName(), intent.getComponent().getClassName());
		assertEquals("王", intent.getStringExtra("xing"));
		assertEquals(name, intent.getStringExtra("name"));
		// The detail page must accept these extras without finishing itself.
		assertFalse(AppTestSupport.next(page).isFinishing());
	}

	@Test
	public void goodNameListsShowRowsAndOpenNameInfo() {
		Page_GoodName12 p12 = start(Page_GoodName12.class, goodNames("goodname12"));
		AbsListView list = (AbsListView) p12.findViewById(R.id.itemlist);
		// Every row of goodname12 becomes one list item.
		assertEquals(query(p12, "select count(*) from goodname12"), "" + list.getAdapter().getCount());
		String first = query(p12, "select name from goodname12 order by id");
		// The first item is the lowest-id row, shown with the surname in front.
		assertEquals("王" + first, ((TextView) list.getChildAt(0).findViewById(R.id.name)).getText().toString());
		list.performItemClick(list.getChildAt(0), 0, 0);
		assertOpensNameInfo(p12, first);

		Page_GoodName1719 p1719 = start(Page_GoodName1719.class, goodNames("goodname1719"));
		list = (AbsListView) p1719.findViewById(R.id.itemlist);
		assertEquals(query(p1719, "select count(*) from goodname1719"), "" + list.getAdapter().getCount());
		String two = query(p1719, "select nameTwo from goodname1719 order by id");
		Button nameTwo = (Button) list.getChildAt(0).findViewById(R.id.nametwo);
		assertEquals(two, nameTwo.getText().toString());
		nameTwo.performClick();
		// The button text carries a gender marker, which is dropped from the name sent to the
		// detail page.
		assertOpensNameInfo(p1719, two.replace("（女）", "").replace("（男）", ""));
	}

	@Test
	public void name316PagesThroughFilteredTableAndStopsAtLastPage() {
		final Page_Name316 page = start(Page_Name316.class, new Intent().putExtra("id", 7)
				.putExtra("titlename", "木").putExtra("database", "name316").putExtra("wuxing", "木").putExtra("xingshi", "王"));
		int rows = Integer.parseInt(query(page, "select count(*) from name316 where wuxing=?", "木"));
		assertTrue(rows > 48);
		// Pages hold 48 rows, and (rows + 47) / 48 rounds up; for example, 100 rows give 147 / 48
		// = 3 pages.
		final int pages = (rows + 47) / 48;
		// Rows load in the background, so the test waits both for the page counter and for the
		// progress dialog to close.
		assertTrue(AppTestSupport.waitFor(() -> page.pagesButton.getText().toString().equals("1/" + pages)
				&& !page.progressDialog.isShowing()));
		assertEquals(48, page.items.size());
		for (int k = 1; k < pages; k++) {
			final int now = k + 1;
			click(page, R.id.ImageButton_next);
			assertTrue(AppTestSupport.waitFor(() -> page.pagesButton.getText().toString().equals(now + "/" + pages)));
		}
		// The last page holds the remainder; for example, 100 rows leave 100 - 48 * 2 = 4.
		assertEquals(rows - 48 * (pages - 1), page.items.size());
		click(page, R.id.ImageButton_next);
		assertEquals("已经是最后一页了", ShadowToast.getTextOfLatestToast());
		// Next on the last page only shows a toast; nowpage counts from 0, so it stays at pages -
		// 1.
		assertEquals(pages - 1, page.nowpage);
	}

	@Test
	public void baziGivesPillarsAndMissingElementsAndNeedsADate() {
		Page_BaZi page = start(Page_BaZi.class, new Intent());
		TextView result = (TextView) page.findViewById(R.id.txt_result);
		// Without a chosen date the page shows a toast and leaves the result blank.
		click(page, R.id.btn_done);
		assertEquals("请先选择出生日期", ShadowToast.getTextOfLatestToast());
		assertEquals("", result.getText().toString());

		click(page, R.id.btn_date);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so this is 1 January 2000.
		date.updateDate(2000, 0, 1);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(page, R.id.btn_time);
		TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
		time.updateTime(12, 0);
		time.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(page, R.id.btn_done);
		String text = result.getText().toString();
		// The result must hold the four pillars, the lunar date, the count of each element and the
		// missing element.
		assertTrue(text, text.contains("八字：己卯 丙子 戊午 戊午"));
		assertTrue(text, text.contains("农历1999年十一月廿五"));
		assertTrue(text, text.contains("五行：金0 木1 水1 火3 土3"));
		assertTrue(text, text.contains("五行缺：金（西方）"));
	}

	@Test
	public void bloodTypesOfTheChild() {
		Page_Xuexing page = start(Page_Xuexing.class, new Intent());
		// Each parent must be chosen before any result appears, and the result view stays hidden
		// until both are.
		click(page, R.id.ButtonOK);
		assertEquals("请选择父亲的血型", ShadowToast.getTextOfLatestToast());
		click(page, R.id.m_RadioButton1);
		click(page, R.id.ButtonOK);
		assertEquals("请选择母亲的血型", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, page.findViewById(R.id.result).getVisibility());
		click(page, R.id.RadioButton2);
		click(page, R.id.ButtonOK);
		assertEquals(View.VISIBLE, page.findViewById(R.id.result).getVisibility());
		// This pair allows every type and rules out none.
		assertEquals("子女可能的血型：A型、B型、AB型、O型\n子女不可能的血型：无", page.resultView.getText().toString());
		// AB and O: the child gets A or B from one parent and O from the other.
		click(page, R.id.m_RadioButton3);
		click(page, R.id.RadioButton4);
		click(page, R.id.ButtonOK);
		assertEquals("子女可能的血型：A型、B型\n子女不可能的血型：AB型、O型", page.resultView.getText().toString());
	}

	@Test
	public void zodiacSignAndSurnameShowTheirStoredText() {
		Page_Shengxiao signs = start(Page_Shengxiao.class, new Intent());
		AbsListView grid = (AbsListView) signs.findViewById(R.id.itemlist);
		// The first grid cell is the lowest-id sign.
		String sign = query(signs, "select title from shengxiao order by id");
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		Activity info = AppTestSupport.next(signs);
		assertEquals("属“" + sign + "”解析", ((TextView) info.findViewById(R.id.txt_name)).getText().toString());
		// The WebView page must contain both the sign's stored gexing and its content.
		String html = shadowOf((WebView) info.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains(query(signs, "select gexing from shengxiao where title=?", sign)));
		assertTrue(html.contains(query(signs, "select content from shengxiao where title=?", sign)));

		Page_BaiJiaXing surnames = start(Page_BaiJiaXing.class, new Intent());
		grid = (AbsListView) surnames.findViewById(R.id.itemlist);
		// The surname grid lists rows from the highest id down, so its first cell is the largest
		// id.
		String xing = query(surnames, "select xing from xing order by id desc");
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertTrue(popup.isShowing());
		View view = popup.getContentView();
		assertEquals("姓氏“" + xing + "”起源", ((TextView) view.findViewById(R.id.title)).getText().toString());
		// The popup shows the stored intro unchanged.
		assertEquals(query(surnames, "select intro from xing where xing=?", xing),
				shadowOf((WebView) view.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data);
		// The cancel icon closes the popup.
		view.findViewById(R.id.ivCancel).performClick();
		assertFalse(popup.isShowing());
	}

	@Test
	public void rankingMovesToGirlsOf2014AndStopsAt2015() {
		Page_Rank page = start(Page_Rank.class, new Intent());
		Button year = (Button) page.findViewById(R.id.years);
		ListAdapter list = ((AbsListView) page.findViewById(R.id.itemlist)).getAdapter();
		// The page opens on 2015.
		assertEquals("2015年排名", year.getText().toString());
		click(page, R.id.btn_female);
		click(page, R.id.ImageButton_pre);
		assertEquals("2014年排名", year.getText().toString());
		// The 2014 girls' list has exactly 100 entries, ranked 1 to 100 in order.
		assertEquals(100, list.getCount());
		for (int i = 0; i < list.getCount(); i++) {
			NameEntry2 e = (NameEntry2) list.getItem(i);
			assertEquals(i + 1, e.getRank());
			assertEquals(2014, e.getYear());
		}
		// 2014 lists the girls by name; rank 1 is Sophia.
		assertEquals("Sophia", ((NameEntry2) list.getItem(0)).getName());
		click(page, R.id.ImageButton_next);
		assertEquals("2015年排名", year.getText().toString());
		// 2015 is the newest year, so next there shows a toast and keeps the year.
		click(page, R.id.ImageButton_next);
		assertEquals("已经是最新的年份了", ShadowToast.getTextOfLatestToast());
		assertEquals("2015年排名", year.getText().toString());
	}
}

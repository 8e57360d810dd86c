/*
 * Robolectric tests of the app's start and main screen. Page_Index copies the bundled database to
 * the path from dbPath, then after 3 seconds opens Page_Introduce on a first start or MainActivity
 * once setdate is stored. Update checks run against the local MakerServer from AppTestSupport,
 * whose files sit under AppTestSupport.serverRoot. Other tests cover the main screen's content and
 * menu lists, the exit popup chosen by AppUtil.configCode, and the About page. The server,
 * configCode and the database file outlive a test, so tearDown resets all three.
 */
package com.solnerel.babymingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;

import com.solnerel.pay.PayConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.MakerServer;

/** The start: splash, update check, introduction, main screen with its menu, exit and About. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void tearDown() {
		// Stops the server that some tests start, so the next test can start its own.
		AppTestSupport.stopServer();
		// exitPopupFollowsConfigCode sets this static value; 0 is the value the other tests
		// expect.
		AppUtil.configCode = 0;
		// Removing the copied file makes the next splash copy the database again.
		new File(dbPath()).delete();
	}

	static String dbPath() {
		// The storage state is set to mounted before the path is asked for, so the path is the one
		// used on mounted storage.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		return AppUtil.getDbPath(RuntimeEnvironment.getApplication());
	}

	static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("myflag", 0);
	}

	/** Lets the splash's 3-second message pass and returns the activity it started. */
	static Intent afterSplash(Page_Index page) {
		// idleFor moves the main looper's clock forward 3 seconds, which runs the splash's delayed
		// message; peek leaves the started intent queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(page).peekNextStartedActivity();
	}

	static MainActivity main() {
		AppTestSupport.installDatabase();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Runs work the activity posted during setup.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	static void clickItem(MainActivity main, int listId, int position) {
		((ListView) main.findViewById(listId)).performItemClick(null, position, 0);
		// Runs what the click posted, so started intents and shown dialogs are there for the
		// checks.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void splashOpensIntroductionOnFirstStartThenMainScreen() {
		Page_Index index = AppTestSupport.startIndex().get();
		Intent intent = afterSplash(index);
		assertEquals(Page_Introduce.class.getName(), intent.getComponent().getClassName());
		assertTrue(index.isFinishing());
		// The splash has copied the database before it moves on.
		assertTrue(new File(dbPath()).isFile());

		Page_Introduce intro = AppTestSupport.next(index);
		intro.startButton.performClick();
		// The start button stores setdate, which sends the next start straight to MainActivity.
		assertTrue(prefs().getBoolean("setdate", false));
		MainActivity main = AppTestSupport.next(intro);
		assertNotNull(main.findViewById(R.id.entry_list));

		Page_Index again = AppTestSupport.startIndex().get();
		assertEquals(MainActivity.class.getName(), afterSplash(again).getComponent().getClassName());
	}

	/** A start screen whose bundled database breaks off after 2 KB while cut is set, as on full storage. */
	public static class CutShortIndex extends Page_Index {
		/**
		 * While set, every raw resource the activity opens is cut short.
		 */
		boolean cut;

		@Override
		public Resources getResources() {
			final Resources res = super.getResources();
			if (!cut)
				return res;
			// The copy shares the real assets, metrics and configuration, and overrides only
			// openRawResource.
			return new Resources(res.getAssets(), res.getDisplayMetrics(), res.getConfiguration()) {
				@Override
				public InputStream openRawResource(int id) {
					return new FilterInputStream(res.openRawResource(id)) {
						// Bytes still allowed; a read of 4096 returns at most 2048, and the next
						// read throws the IOException.
						int left = 2048;

						@Override
						public int read(byte[] b, int off, int len) throws IOException {
							if (left <= 0)
								throw new IOException("no space left");
							// Each read is capped at what is left, so the stream yields exactly
							// 2048 bytes before failing.
							int n = super.read(b, off, Math.min(len, left));
							left -= n;
							return n;
						}
					};
				}
			};
		}
	}

	@Test
	public void cutShortDatabaseCopyLeavesNoFileAndIsMadeAgain() throws IOException {
		File db = new File(dbPath());
		db.delete();
		// Built without setup, onCreate does not run, so only the direct calls below copy the
		// file.
		CutShortIndex index = Robolectric.buildActivity(CutShortIndex.class).get();
		index.cut = true;
		// A failed copy returns false and leaves no partial file at the database path.
		assertFalse(index.prepareDatabaseFile());
		assertFalse(db.exists());
		index.cut = false;
		assertTrue(index.prepareDatabaseFile());
		try (InputStream raw = index.getResources().openRawResource(R.raw.name)) {
			// The second copy must hold every byte of the raw resource.
			assertEquals(raw.readAllBytes().length, db.length());
		}
	}

	@Test
	public void introductionFromAboutOnlyCloses() {
		// pagein 21 marks the introduction as opened from About.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page_Introduce.class).putExtra("pagein", 21);
		Page_Introduce intro = Robolectric.buildActivity(Page_Introduce.class, intent).setup().get();
		intro.startButton.performClick();
		assertTrue(intro.isFinishing());
		assertNull(shadowOf(intro).getNextStartedActivity());
		// Opened from About, the button stores no setdate.
		assertFalse(prefs().getBoolean("setdate", false));
	}

	@Test
	public void unopenableDatabaseShowsRestoreHint() {
		File db = new File(dbPath());
		db.delete();
		// A directory of that name stands in the file's place, so the database cannot be opened.
		db.mkdirs();
		try {
			Page_Index index = AppTestSupport.startIndex().get();
			shadowOf(Looper.getMainLooper()).idle();
			// The toast names the menu entry that restores the database.
			assertTrue(ShadowToast.getTextOfLatestToast().contains("恢复初始设置"));
			// the start goes on, so the user reaches the menu that restores the database
			assertNotNull(afterSplash(index));
		} finally {
			// The directory is removed even if an assert fails; tearDown's delete would also only
			// remove an empty directory.
			db.delete();
		}
	}

	@Test
	public void updateInfoSavesPricesAndNewerDataIsDownloaded() throws Exception {
		AppTestSupport.installDatabase();
		MakerServer server = AppTestSupport.startServer();
		File folder = new File(AppTestSupport.serverRoot, "data/mingzi");
		File data = new File(folder, "data20161001.db");
		// The served file is a copy of the installed database with an extra marker table, so the
		// installed file can later be told apart.
		Files.copy(new File(dbPath()).toPath(), data.toPath());
		SQLiteDatabase db = SQLiteDatabase.openDatabase(data.getPath(), null, SQLiteDatabase.OPEN_READWRITE);
		db.execSQL("create table marker (x integer)");
		db.close();
		// Update info served for the splash to fetch; its values land in the preferences checked
		// below.
		Files.write(new File(folder, "info160830.xml").toPath(), ("<info><wxprice>19.9</wxprice><zfbprice>18.8</zfbprice>"
				+ "<moneymode>2</moneymode><ad>1</ad><datafile>data20161001.db</datafile>"
				+ "<dataversion>20161001</dataversion></info>").getBytes("UTF-8"));

		final Page_Index index = Robolectric.buildActivity(Page_Index.class).setup().get();
		// The download popup is awaited first being created, then closed, which marks the end of
		// the download.
		assertTrue(AppTestSupport.waitFor(() -> index.downloadPopup != null));
		assertTrue(AppTestSupport.waitFor(() -> !index.downloadPopup.isShowing()));

		// Delta 0 asks for an exact float; both sides hold the same float parsed from 19.9.
		assertEquals(19.9f, prefs().getFloat("wxprice", 0), 0);
		assertEquals(18.8f, prefs().getFloat("zfbprice", 0), 0);
		assertEquals(2, prefs().getInt("moneymode", 0));
		assertEquals(1, prefs().getInt("ad", 0));
		assertEquals(20161001, prefs().getInt("dataversion", 0));
		assertEquals("数据更新完成", ShadowToast.getTextOfLatestToast());
		// The server logs each request as method and path, so this checks the data file named in
		// datafile was fetched.
		assertTrue(server.requests.toString().contains("GET /data/mingzi/data20161001.db"));
		SQLiteDatabase installed = AppUtil.openDatabase(index);
		// The marker table shows the downloaded file replaced the installed one.
		assertEquals(1, installed.rawQuery("select * from sqlite_master where name=?", new String[] { "marker" }).getCount());
		installed.close();
		assertFalse(((DataShare) index.getApplication()).getWugeList().isEmpty());

		// no automatic start after a download: the enter button goes on
		assertNull(afterSplash(index));
		assertEquals(View.VISIBLE, index.enterButton.getVisibility());
		// No setdate is stored in this test, so the enter button leads to the introduction.
		index.enterButton.performClick();
		assertEquals(Page_Introduce.class.getName(), shadowOf(index).getNextStartedActivity().getComponent().getClassName());

	}

	@Test
	public void contentAndMenuEntriesOpenTheirPages() {
		MainActivity main = main();
		// no surname yet: a name entry asks for it and opens nothing
		clickItem(main, R.id.entry_list, 0);
		PoemTest.assertPrompt(main);

		// A surname and gender 2 are stored before the next entry clicks.
		prefs().edit().putString("xingshi", "王").putInt("gender", 2).commit();

		clickItem(main, R.id.entry_list, 2);
		// Item 2 opens the name list with mode 1 and passes the stored surname and gender on.
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(Page_NameList.class.getName(), intent.getComponent().getClassName());
		assertEquals(1, intent.getIntExtra("namemode", -1));
		assertEquals("王", intent.getStringExtra("babyXing"));
		assertEquals(2, intent.getIntExtra("gender", 0));

		clickItem(main, R.id.entry_list, 13);
		// peek leaves the intent queued, so AppTestSupport.next can open that page afterwards.
		intent = shadowOf(main).peekNextStartedActivity();
		assertEquals("name316", intent.getStringExtra("database"));
		assertEquals(3, intent.getIntExtra("id", 0));
		// Opening this entry leaves the main screen running.
		assertFalse(AppTestSupport.next(main).isFinishing());

		clickItem(main, R.id.menu_list, 1);
		Page_ProfileSetting profile = AppTestSupport.next(main);
		((EditText) profile.findViewById(R.id.babyXing)).setText("李");
		// Choosing the boy button stores gender 1, replacing the 2 set above.
		profile.findViewById(R.id.rb_boy).performClick();
		profile.findViewById(R.id.btn_done).performClick();
		assertEquals("李", prefs().getString("xingshi", null));
		assertEquals(1, prefs().getInt("gender", 0));

		// 首页 closes the menu after switching the content
		main.getSlidingMenu().toggle();
		clickItem(main, R.id.menu_list, 0);
		// The clock moves on 50 ms so the delayed closing of the menu runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		assertEquals(View.INVISIBLE, main.findViewById(R.id.menu_frame_id).getVisibility());
	}

	@Test
	public void restoreInitialSettingsReinstallsTheDatabase() throws Exception {
		MainActivity main = main();
		FileOutputStream out = new FileOutputStream(dbPath());
		// Bytes that are not a database make openDatabase return null.
		out.write("broken".getBytes());
		out.close();
		assertNull(AppUtil.openDatabase(main));

		// Menu item 5 restores the initial settings: the main screen finishes and the start screen
		// copies the database again.
		clickItem(main, R.id.menu_list, 5);
		assertTrue(main.isFinishing());
		final Page_Index index = AppTestSupport.next(main);
		// dbReady turns true once the fresh copy is in place.
		assertTrue(AppTestSupport.waitFor(() -> index.dbReady));
		SQLiteDatabase db = AppUtil.openDatabase(index);
		assertNotNull(db);
		db.close();
	}

	@Test
	public void exitPopupFollowsConfigCode() {
		MainActivity main = main();
		// With code 150 the exit popup's OK button reads 分享 and opens a chooser; its back button
		// then closes the app.
		AppUtil.configCode = 150;
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		Button ok = (Button) popup.getContentView().findViewById(R.id.btnOk);
		assertEquals("分享", ok.getText().toString());
		ok.performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(main).getNextStartedActivity().getAction());
		popup.getContentView().findViewById(R.id.btnBack).performClick();
		assertTrue(main.isFinishing());

		// A new activity is needed because the first one is already finishing.
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		AppUtil.configCode = 0;
		// With code 0 the popup asks whether to exit, and its back button only closes the popup.
		main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		assertEquals("是否退出应用？", ((TextView) popup.getContentView().findViewById(R.id.content)).getText().toString());
		popup.getContentView().findViewById(R.id.btnBack).performClick();
		assertFalse(popup.isShowing());
		assertFalse(main.isFinishing());
	}

	@Test
	public void aboutCopiesTheSn() {
		PayConfig.paid = false;
		PageAbout about = Robolectric.buildActivity(PageAbout.class).setup().get();
		about.findViewById(R.id.btn_copysn).performClick();
		ClipboardManager cm = (ClipboardManager) about.getSystemService(Context.CLIPBOARD_SERVICE);
		// The copied text must equal the device id, the SN shown on the page.
		assertEquals(AppUtil.getDeviceId(about), cm.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("SN已复制到剪贴板", ShadowToast.getTextOfLatestToast());
		// unpaid: no phone switch
		assertEquals(View.GONE, about.findViewById(R.id.btn_switchphone).getVisibility());
	}
}

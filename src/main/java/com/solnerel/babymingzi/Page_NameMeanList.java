/*
 * Shows a paged, two-column grid of candidate names read from a SQLite table, filtered by gender,
 * a missing five-element code and an optional fixed character. onCreate copies the intent extras
 * into fields, wires listener objects that call back into this activity, then calls buildQuery to
 * set whereClause and loadData to start a background thread behind a progress dialog. queryPage
 * turns whereClause and a zero-based page number into a LIMIT/offset query and, when shouldScore
 * is set, scores and sorts that page. Error, pay-prompt and guide events are posted to handler as
 * message codes rather than handled in place.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerel.data.NameEntry;
import com.solnerel.pay.AlipayUserInfo;
import com.solnerel.pay.PayConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Page_NameMeanList extends Activity {

	List<NameEntry> nameList = new ArrayList<NameEntry>();
	NameListAdapter adapter = null;
	/**
	 * Number of pages offered by showPageSelector, which lists 1 to pageCount; buildQuery resets
	 * it to 1.
	 */
	int pageCount = 1;
	/**
	 * Zero-based current page; buildQuery resets it to 0, and showPageSelector scrolls its grid to
	 * this position.
	 */
	int pageIndex = 0;
	/**
	 * Rows per page; page n starts at offset 48*n, so the page at index 3 starts at row 144.
	 */
	int pageSize = 48;
	int sortType = 0;
	ImageButton scoreButton;
	GridView itemGrid;
	/**
	 * 1 keeps rows with gender<>2 and 2 keeps rows with gender<>1; any other value, such as the
	 * extra's default 0, keeps rows with gender<>3.
	 */
	int gender = 1;
	int mode = -1;
	int authorId = -1;
	Button pagesButton;
	ImageView arrowImage;
	LinearLayout settingLayout;
	ImageButton settingButton;
	/**
	 * Message codes sent to handler; MSG_ERROR carries the exception message in obj.
	 */
	static final int MSG_PAY_PROMPT = 0x333;
	static final int MSG_ERROR = 0x444;
	static final int MSG_SCORE_DONE = 0x111;
	static final int MSG_GUIDE = 0x555;
	static final int MSG_RESERVED = 0x666;
	/**
	 * Indexed by wuxingId: showNameDialog selects entry wuxingId in its spinner, so 0 means
	 * nothing is missing and 1 to 5 match the codes from getWuxingByDigit.
	 */
	private static final String[] lackWuxingNames = { "不缺", "缺金", "缺木", "缺水",
			"缺火", "缺土" };
	String unusedNullable;
	String unusedText, unusedText2;
	boolean singleName;// 标志单名还是双名
	int unusedCount;
	String title = "";
	String singleWord;// 指定名字用字
	boolean firstName;// 标志第一个字还是第二个字
	String surname;
	/**
	 * Starts with a space and the table name, such as " dName where explain is not null and
	 * gender<>2", because queryPage appends it directly after "from".
	 */
	String whereClause = "";
	String tableName;// 单名还是双名的表
	/**
	 * 0 adds no five-element filter; otherwise buildQuery compares it with the limerick columns.
	 */
	int wuxingId = 0;// 五行代码
	/**
	 * When false, queryPage returns rows in randNum order with every score left at -1.
	 */
	boolean shouldScore = true;// 是否对结果评分排序
	ScoreCalculator scoreCalculator;
	ProgressDialog loadingDialog = null;
	final int errorMsgWhat = 0x101;

	@SuppressLint("HandlerLeak")
	Handler handler = new PageHandler3(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_namemeanlist);

		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// Missing extras fall back to gender 0, wuxingId 0, singleName true and firstName true;
		// surname, single_word and title are null when absent.
		Bundle b = getIntent().getExtras();
		surname = b.getString("babyXing");
		singleWord = b.getString("single_word");
		wuxingId = b.getInt("wuxingid", 0);
		gender = b.getInt("gender", 0);
		singleName = b.getBoolean("singlename", true);
		firstName = b.getBoolean("firstname", true);
		mode = b.getInt("modeid", -1);
		title = b.getString("title");
		authorId = b.getInt("zuozheid", -1);

		// The header text is replaced only when a title extra was passed.
		if (title != null) {
			TextView titleText = (TextView) findViewById(R.id.class_name);
			titleText.setText(title);
		}

		settingLayout = (LinearLayout) findViewById(R.id.settinglay);
		arrowImage = (ImageView) findViewById(R.id.sanjiao);
		settingButton = (ImageButton) findViewById(R.id.ImageButton_set);
		settingButton.setOnClickListener(new SettingsClickListener2(this));

		itemGrid = (GridView) findViewById(R.id.itemlist);
		itemGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		itemGrid.setNumColumns(2);// 显示为2列，以水平顺序

		// If the constructor throws, adapter stays null and the grid is given no adapter.
		if (adapter == null) {
			try {
				adapter = new NameListAdapter(Page_NameMeanList.this,
						nameList, surname);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}

		itemGrid.setAdapter(adapter);
		// 列表点击
		itemGrid.setOnItemClickListener(new ItemClickListener2(this));

		// 按钮
		((Button) findViewById(R.id.gaofen))
				.setOnClickListener(new GaofenClickListener2(this));
		((ImageButton) findViewById(R.id.setting))
				.setOnClickListener(new SettingButtonClickListener(this));

		// 评分
		scoreButton = (ImageButton) findViewById(R.id.ImageButton_score);
		scoreButton.setOnClickListener(new ScoreClickListener3(this));
		// 分页
		pagesButton = (Button) findViewById(R.id.pages);
		ImageButton nextButton = (ImageButton) findViewById(R.id.ImageButton_next);
		ImageButton preButton = (ImageButton) findViewById(R.id.ImageButton_pre);
		pagesButton.setOnClickListener(new PagesClickListener3(this));
		nextButton.setOnClickListener(new NextClickListener(this));
		preButton.setOnClickListener(new PreviousClickListener(this));
		// 后退
		((ImageButton) findViewById(R.id.ImageButton_back))
				.setOnClickListener(new BackClickListener(this));// 后退

		// buildQuery runs before loadData so whereClause and the page counters are set before the
		// loading thread starts.
		buildQuery();

		loadData();

		showGuideOnce();
	}

	/**
	 * The settings panel and its arrow marker are always shown or hidden together.
	 */
	final void showSettings() {
		arrowImage.setVisibility(View.VISIBLE);
		settingLayout.setVisibility(View.VISIBLE);
	}

	final void hideSettings() {
		arrowImage.setVisibility(View.GONE);
		settingLayout.setVisibility(View.GONE);
	}

	/**
	 * The dialog is indeterminate and cancelable and is kept in loadingDialog; the loading work
	 * runs on a new thread so onCreate returns without waiting for it.
	 */
	final void loadData() {
		loadingDialog = ProgressDialog.show(this, "", "正在载入…", true, true);
		new Thread(new DataLoadThread(this)).start();
	}

	/**
	 * Resets paging, picks the table, and builds whereClause from singleName, wuxingId,
	 * singleWord, firstName and gender. For a two-character name with wuxingId 2, gender 1 and no
	 * fixed word, the result is " dName where explain is not null and gender<>2 and (limerickOne=2
	 * OR limerickTwo=2)".
	 */
	public void buildQuery() {
		String gender_str = "gender<>3";
		String wuxingStr = "";
		String name_str = "";
		pageCount = 1;
		pageIndex = 0;

		if (!singleName) {
			tableName = "dName";

			if (wuxingId == 0)// 不缺五行则不限制
			{
				wuxingStr = "";
			} else// 只保留含所缺五行的名字
			{
				wuxingStr = " and (limerickOne=" + wuxingId + " OR limerickTwo="
						+ wuxingId + ")";
			}

			// queryPage decodes fn and sn with decode, so the fixed word is passed through encode
			// to be compared in that same form.
			AlipayUserInfo codec = new AlipayUserInfo();

			// A fixed word filters only two-character names; firstName picks the fn column,
			// otherwise sn.
			if (!TextUtils.isEmpty(singleWord)) {
				// 转义单引号，防止拼接出错误的SQL
				if (firstName) {
					name_str = " and fn='" + codec.encode(singleWord).trim().replace("'", "''") + "'";
				} else {
					name_str = " and sn='" + codec.encode(singleWord).trim().replace("'", "''") + "'";
				}
			}

		} else {
			// Both branches keep id below 3733; the single-name table is matched on a single
			// limerick column.
			tableName = "sName";

			if (wuxingId == 0)// 不缺五行则不限制五行
			{
				wuxingStr = " and id<" + 3733;
			} else// 只保留含所缺五行的名字
			{
				wuxingStr = " and id<" + 3733 + " and limerick =" + wuxingId;
			}

		}

		if (gender == 1) {// 男
			gender_str = "gender<>2";
		} else if (gender == 2) {// 女
			gender_str = "gender<>1";
		}

		String word = " explain is not null and " + gender_str + wuxingStr
				+ name_str;
		whereClause = " " + tableName + " where" + word;
	}

	// 对当前页内容重新评分
	public List<NameEntry> scoreAndSort(List<NameEntry> src) {
		// Scores the list in place and returns the same list, sorted with ScoreComparator.
		int score;

		// Each entry gets the calculator's score for the surname plus that name; src is changed in
		// place, so any caller holding it sees the scores and the new order.
		for (int i = 0; i < src.size(); i++) {
			NameEntry tmp = src.get(i);

			score = scoreCalculator.calculateScore(surname, tmp.getName());

			src.get(i).setScore(score);
		}

		Collections.sort(src, new ScoreComparator(this));

		return src;
	}

	/**
	 * Maps the last decimal digit to a five-element code. For 27, offset is 7 and the result is 1.
	 * A negative digit gives a negative remainder, matches no branch and returns the default 1.
	 */
	public int getWuxingByDigit(int digit) {
		int wuxing = 1;
		int offset = digit % 10;

		if (offset >= 1 && offset <= 2) {// 1,2木
			wuxing = 2;
		} else if (offset >= 3 && offset <= 4) {// 3,4火
			wuxing = 4;
		} else if (offset >= 5 && offset <= 6) {// 5,6土
			wuxing = 5;
		} else if (offset >= 7 && offset <= 8) {// 7,8金
			wuxing = 1;
		} else if (offset == 9 || offset == 0) {// 0,9水
			wuxing = 3;
		}

		return wuxing;
	}

	/**
	 * page is zero-based, and rows come in ascending randNum order.
	 */
	public List<NameEntry> queryPage(int page, SQLiteDatabase db) {
		Cursor cursor = null;
		long startTime = System.currentTimeMillis();

		List<NameEntry> list = new ArrayList<NameEntry>();
		AlipayUserInfo codec = new AlipayUserInfo();

		try {
			String order_str = " order by randNum asc" + " LIMIT " + pageSize
					+ " offset " + pageSize * page;

			String field_str = "fn,sn,explain";
			// buildQuery writes " sName where" only for single names, so this test selects the
			// single-column field list.
			if (whereClause.contains(" sName "))
				field_str = "name,explain";

			String sql = "select " + field_str + " from" + whereClause
					+ order_str;
			cursor = db.rawQuery(sql, null);

			if (cursor.moveToFirst()) {
				NameEntry ni;

				do {
					ni = new NameEntry();

					// The columns read here follow singleName, so they match the table only if
					// buildQuery ran after singleName last changed.
					if (!singleName) {
						// fn and sn are decoded and joined into one two-character name; single
						// names are read as stored.
						ni.setName(codec.decode(cursor.getString(cursor
								.getColumnIndex("fn")))
								+ ""
								+ codec.decode(cursor
										.getString(cursor
												.getColumnIndex("sn"))));
					} else
						ni.setName(cursor.getString(cursor
								.getColumnIndex("name")));

					ni.setExplain(cursor.getString(cursor
							.getColumnIndex("explain")));

					// -1 marks an entry as unscored; it stays -1 whenever scoring is skipped
					// below.
					ni.setScore(-1);// 名字分值

					list.add(ni);
				} while (cursor.moveToNext());
			}
		} catch (Exception e) {
			// On failure, the exception text goes to handler as MSG_ERROR, and any rows already
			// collected are still returned.
			Message msg = new Message();
			msg.what = MSG_ERROR;
			msg.obj = e.getMessage();
			handler.sendMessage(msg);
		} finally {
			if (cursor != null) {
				try {
					cursor.close();
				} catch (Exception e) {

				}
			}
		}

		long endtime = System.currentTimeMillis() - startTime;
		Log.d("endtime2", endtime + "");

		// Without payment, pages at index 3 and above, the fourth page onward, send MSG_PAY_PROMPT
		// and come back unscored in randNum order; pages 0 to 2 are always scored and sorted.
		if (this.shouldScore) {
			if (!PayConfig.paid
					&& (page >= 3)) {// 未付费只对前3页名字评分
				Message msg = new Message();
				msg.what = MSG_PAY_PROMPT;
				handler.sendMessage(msg);
			} else {// 已付费或前面几页评分
				list = this.scoreAndSort(list);// 对当前页内容重新评分及排序
			}

		}

		return list;
	}

	public void showToast(String msg) {
		Toast.makeText(Page_NameMeanList.this, msg, Toast.LENGTH_LONG).show();
	}

	/**
	 * Opens a full-screen focusable popup whose controls are preset from singleName, wuxingId,
	 * firstName, gender and singleWord; each listener receives this activity and the views it
	 * needs.
	 */
	public void showNameDialog(Context context, View parent) {
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.popup_nameattr, null, false);

		final PopupWindow window = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		window.setAnimationStyle(R.style.PopupAnimation_alpha);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation(parent, Gravity.CENTER, 0, 0);

		view.setOnTouchListener(new PopupTouchListener(this, window));

		LinearLayout setwordlay = (LinearLayout) view
				.findViewById(R.id.setword);// 字选项

		// 如果是单名，则不让其输入字
		if (singleName)
			setwordlay.setVisibility(View.INVISIBLE);

		// 五行选择
		Spinner spinner = (Spinner) view.findViewById(R.id.spinner);
		ArrayAdapter<String> resourceTypeAdapter = new ArrayAdapter<String>(
				context, android.R.layout.simple_spinner_item, lackWuxingNames);
		resourceTypeAdapter.setDropDownViewResource(R.layout.drop_down_item);
		spinner.setAdapter(resourceTypeAdapter);
		spinner.setSelection(wuxingId);
		spinner.setOnItemSelectedListener(new SpinnerSelectListener(this));

		RadioGroup rg = (RadioGroup) view.findViewById(R.id.rg_tianchong);
		RadioButton rb1 = (RadioButton) view.findViewById(R.id.rb_word1);
		RadioButton rb2 = (RadioButton) view.findViewById(R.id.rb_word2);
		if (firstName)
			rb1.setChecked(true);
		else
			rb2.setChecked(true);

		rg.setOnCheckedChangeListener(new WordFillListener(this, rb1, rb2));

		// 性别选择
		RadioGroup rg2 = (RadioGroup) view.findViewById(R.id.rg_select_gender);
		RadioButton rb21 = (RadioButton) view.findViewById(R.id.rb_boy);
		RadioButton rb22 = (RadioButton) view.findViewById(R.id.rb_girl);
		RadioButton rb23 = (RadioButton) view.findViewById(R.id.rb_uncertain);
		// Only gender values 0, 1 and 2 preselect a button; any other value leaves none checked.
		if (gender == 0)
			rb23.setChecked(true);
		else if (gender == 1)
			rb21.setChecked(true);
		else if (gender == 2)
			rb22.setChecked(true);

		rg2.setOnCheckedChangeListener(new GenderChangeListener2(this, rb21,
				rb22, rb23));

		Button calBtn = (Button) view.findViewById(R.id.btn_calculation);
		calBtn.setOnClickListener(new CalculationClickListener2(this, context));

		EditText et_single_word = (EditText) view
				.findViewById(R.id.et_single_word);
		et_single_word.setText(singleWord);

		Button btnOK = (Button) view.findViewById(R.id.btnOk);
		btnOK.setOnClickListener(new OkClickListener2(this, et_single_word,
				window));

	}

	/**
	 * Lists pages 1 to pageCount in an eight-column grid inside a popup at the bottom; with
	 * pageCount 1 the only choice is "1".
	 */
	public void showPageSelector(Context context, View parent) {

		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.popup_selectpage, null, false);

		final PopupWindow window = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		window.setAnimationStyle(R.style.PopupAnimation_alpha);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation(parent, Gravity.BOTTOM, 0, 0);

		List<Integer> pages = new ArrayList<Integer>();
		for (int i = 0; i < this.pageCount; i++) {
			pages.add(i + 1);
		}

		GridView pageList = (GridView) view.findViewById(R.id.examitem);
		pageList.setSelector(new ColorDrawable(Color.TRANSPARENT));
		pageList.setNumColumns(8);// 显示为8列，以水平顺序
		pageList.setAdapter(new PageNumberAdapter(this, pages));
		pageList.setSelection(pageIndex);// 滚动到当前所选

		// 列表选择
		pageList.setOnItemClickListener(new PageItemClickListener(this, window));
		view.setOnTouchListener(new PopupTouchListener(this, window));
		view.setOnKeyListener(new PagePopupKeyListener(this, window));

		// 退出按钮
		ImageButton exitBtn = ((ImageButton) view.findViewById(R.id.exit));
		exitBtn.setOnClickListener(new PopupExitListener(this, window));

	}

	/**
	 * The flag is read from this activity's private preferences and defaults to true, so the guide
	 * is scheduled only on the first run. The flag is set to false and committed right away, so
	 * later launches skip it.
	 */
	private void showGuideOnce() {
		// 取得程序相关信息
		SharedPreferences preferences = getPreferences(Activity.MODE_PRIVATE);
		boolean point = preferences.getBoolean("point3", true);
		if (point == true) {
			Message msg = new Message();
			msg.what = MSG_GUIDE;
			handler.sendMessageDelayed(msg, 500);// 延迟500ms
			// 完成后，更改记录
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean("point3", false);
			editor.commit();
		}
	}

	public void showGuide(Context context, View parent) {
		LayoutInflater li = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = li.inflate(R.layout.popup_yindao1, null, false);
		final PopupWindow window = new PopupWindow(view,
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
		window.setAnimationStyle(R.style.PopupAnimation_alpha);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.showAtLocation(parent, Gravity.TOP, 0, 0);

		view.setOnTouchListener(new PopupTouchListener(this, window));
	}

	/**
	 * On the first Back press, closes with a slide animation; every key, Back included, returns
	 * false without calling super.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			this.finish();
			this.overridePendingTransition(R.anim.popup_enter_left,
					R.anim.popup_exit_right);
		}
		return false;
	}

	/**
	 * onPause and onResume report each visit to the analytics tracker as a matching pair.
	 */
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(Page_NameMeanList.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(Page_NameMeanList.this);
	}

}

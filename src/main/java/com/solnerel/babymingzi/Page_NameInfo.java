/*
 * Shows a detailed reading of one full name, passed in as the "xing" and "name" extras, and
 * computes a numeric score for it. onCreate drives everything in one pass: it looks up each
 * character in the database, derives five grid numbers from the stroke counts, maps them to
 * elements, and loads matching grid and three-talent text, feeding each result to its own adapter
 * and list. The score combines the three-talent score that loadSancaiSections stores as a side
 * effect with the grid scores, so that lookup must run before the score is computed. Favorite
 * state is read from the "save" table on start, and addFavorite and removeFavorite each open and
 * close their own connection.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerel.data.CharInfo;
import com.solnerel.data.GeInfo;
import com.solnerel.data.Poem;
import com.solnerel.data.SancaiSection;

import java.util.ArrayList;
import java.util.List;

public class Page_NameInfo extends Activity {
	/**
	 * Set when the surname has more than one character; it changes which characters feed the first
	 * two grid numbers.
	 */
	boolean compoundSurname = false;
	TextView ziInfoView;
	String surname;
	String givenName;
	// 收藏
	ImageButton favButton;

	/**
	 * Fixed codes held by the activity; nothing in the code shown reads them.
	 */
	private final int firstCode = 256;
	private final int secondCode = 257;
	// 五格
	int[] geNumbers = new int[5];
	/**
	 * Indexed by element code minus one, so code 1 is the first entry and code 5 the last,
	 * matching getStrokeElement.
	 */
	String[] wuxingNames = new String[] { "金", "木", "水", "火", "土" };
	/**
	 * Order matches geNumbers: index 0 to 4 hold the five grids in this order.
	 */
	String[] geNames = new String[] { "天格", "人格", "地格", "外格", "总格" };
	// 五格说明
	String[] geDescriptions = new String[] {
			"天格乃祖先留下来的，其数理对人影响不大。",
			"又称“主运”，是整个姓名的中心点，人一生的命运，均由此人格推断。",
			"称为“前运”，主管人中年以前的活动力。",
			"外格指和社会上的关系的融洽程度。", "主中年至晚年的命运，又称“后运”。" };
	

	/**
	 * Running sum of the strokes of every character found in the lookup table.
	 */
	int strokeTotal = 0;

	// 三才吉凶评分
	int sancaiScore = 100;

	// 五格吉凶评分
	int geScore1 = 100;
	/**
	 * Start at 100 and are replaced by the "sc" column of the matching wuge row; a grid with no
	 * row keeps whatever default GeInfo reports.
	 */
	int geScore2 = 100;
	int geScore4 = 100;
	int geScore3 = 100;

	/**
	 * When true, the detail lists are hidden and the score is fixed at 100.
	 */
	boolean famousName = false;

	// 判断名字是否已收藏
	boolean isFavorite = false;

	// 经典
	List<Poem> poems = new ArrayList<Poem>();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.page_nameinfo);

		// Both extras must be present: givenName.length() is called right away and would fail on
		// null.
		Bundle bundle = this.getIntent().getExtras();
		surname = bundle.getString("xing");
		givenName = bundle.getString("name");

		int isSingleName = 0;
		// isSingleName is 0 only for a two-character given name; any other length sets it to 1 and
		// adds the extra +1 terms to the grid numbers below.
		if (givenName.length() == 2) {
			isSingleName = 0;
		} else {
			isSingleName = 1;
		}

		// 数据库
		SQLiteDatabase db = AppUtil.openDatabase(this);
		// Without a database the layout stays empty and no listeners are attached.
		if (db == null) {
			return;
		}

		// 收藏
		favButton = (ImageButton) findViewById(R.id.ImageButton_fav);
		favButton.setOnClickListener(new FavClickListener(this));
		// Runs before the rest of the page so the favorite icon reflects the stored state.
		checkFavorite(surname, givenName, db);

		if (surname.length() > 1) {
			compoundSurname = true;
		}

		// 姓名
		ziInfoView = (TextView) findViewById(R.id.ziinfo);

		String fullName = surname + givenName;
		// Compared against a fixed list of nine full names; a match switches to the fixed-score
		// display further down.
		if ("毛泽东".equals(fullName) || "周恩来".equals(fullName)
				|| "邓小平".equals(fullName) || "胡惊涛".equals(fullName)
				|| "温家宝".equals(fullName) || "江泽民".equals(fullName)
				|| "李鹏".equals(fullName) || "习近平".equals(fullName)
				|| "李克强".equals(fullName)) {
			famousName = true;
		}
		

		// 字信息
		long pinyinStrokeSum = 0;

		List<CharInfo> ziInfos = new ArrayList<CharInfo>();
		// Walks every character of surname plus given name, one CharInfo per character, so list
		// positions follow the written order.
		for (int index = 0; index < fullName.length(); index++) {
			CharInfo info = new CharInfo();
			String ziName = fullName.substring(index, index + 1);
			info.setChar(ziName);

			Cursor c = null;
			try {
				c = db.rawQuery("select * from sName where name=?",
						new String[] { ziName });
				// If the character has no row, the CharInfo keeps only its character and adds
				// nothing to the sums; any exception is swallowed and the item is still added.
				if (c.moveToFirst()) {
					info.setExplain(c.getString(c.getColumnIndex("explain")));
					String pinyin = c.getString(c.getColumnIndex("spell"));
					info.setSpell(pinyin);
					info.setLimerick(c.getInt(c.getColumnIndex("limerick")));
					int stroke = c.getInt(c.getColumnIndex("strokes"));
					strokeTotal+=stroke;
					info.setStrokes(stroke);

					for (int i = 0; i < pinyin.length(); i++) {
						// Each pinyin character is cut to its low byte and its absolute value
						// summed; this sum only drives the small score adjustment below.
						pinyinStrokeSum += Math.abs((byte) pinyin
								.charAt(i));
					}
					pinyinStrokeSum += stroke;
				}
				if (c != null) {
					c.close();
				}
			} catch (Exception e) {
			}

			ziInfos.add(info);
		}

		// 网格姓名
		DisplayMetrics displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		float density = displayMetrics.density;
		NoScrollGridView mingziGridView = (NoScrollGridView) findViewById(R.id.mingzi);
		// One column per character, each 60 dp wide after scaling by screen density.
		mingziGridView.setNumColumns(ziInfos.size());
		mingziGridView.setColumnWidth((int) (60.0F * density));
		ZiGridAdapter ziGridAdapter = new ZiGridAdapter(this, ziInfos);
		mingziGridView.setAdapter(ziGridAdapter);

		// 字详
		NoScrollListView zilistView = (NoScrollListView) findViewById(R.id.zilist);
		ZiInfoAdapter ziInfoAdapter = new ZiInfoAdapter(this, ziInfos);
		zilistView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		zilistView.setAdapter(ziInfoAdapter);

		// 计算五格数理
		int i;
		// For a compound surname the full name needs at least three characters, because indices 0
		// to 2 are read. Example for a one-character surname of 7 strokes and given-name strokes 5
		// and 10: grid 0 is 1+7=8 and grid 1 is 7+5=12.
		if (compoundSurname) {
			geNumbers[0] = ziInfos.get(0).getStrokes() + ziInfos.get(1).getStrokes();
			geNumbers[1] = ziInfos.get(1).getStrokes() + ziInfos.get(2).getStrokes();

			i = 2;
		} else {
			geNumbers[0] = 1 + ziInfos.get(0).getStrokes();
			geNumbers[1] = ziInfos.get(0).getStrokes() + ziInfos.get(1).getStrokes();

			i = 1;
		}

		// Sums the given-name strokes starting after the surname; for the example above grid 2 is
		// 5+10=15.
		for (int j = i; j < ziInfos.size(); j++) {
			// 第三位
			geNumbers[2] = geNumbers[2] + ziInfos.get(j).getStrokes();
		}
		if (isSingleName != 0) {
			geNumbers[2] = 1 + geNumbers[2];
		}

		// Grid 4 is the stroke total of all characters, 22 in the example.
		for (int m = 0; m < ziInfos.size(); m++) {
			geNumbers[4] = geNumbers[4] + ziInfos.get(m).getStrokes();
		}

		// 第四位
		geNumbers[3] = geNumbers[4] - geNumbers[1];

		if (isSingleName != 0 || !compoundSurname) {
			geNumbers[3] = 1 + geNumbers[3];
		}

		// For a one-character surname with a given name not of length two, grid 3 is forced to 2
		// whatever the earlier steps produced.
		if (isSingleName != 0 && !compoundSurname) {
			geNumbers[3] = 2;
		}

		// 五格
		List<GeInfo> infos = new ArrayList<GeInfo>();
		// Builds one GeInfo per grid; the element pair comes from the grid number, and the intro,
		// name, fortune text and score from the wuge row whose id equals that number.
		for (int n = 0; n < geNumbers.length; n++) {
			GeInfo geInfo = new GeInfo();
			geInfo.setNumber(geNumbers[n]);
			geInfo.setName(geNames[n]);
			geInfo.setWuxing(getStrokeElement(geNumbers[n]));
			geInfo.setDescription(geDescriptions[n]);

			Cursor c = null;
			try {
				c = db.rawQuery("select * from wuge where id="
						+ geNumbers[n], null);
				if (c.moveToFirst()) {
					geInfo.setIntro(c.getString(c.getColumnIndex("intro")));
					geInfo.setGeName(c.getString(c.getColumnIndex("name")));
					geInfo.setJixiong(c.getString(c.getColumnIndex("jixiong")));
					geInfo.setScore(c.getInt(c.getColumnIndex("sc")));
				}

				if (c != null) {
					c.close();
				}
			} catch (Exception e) {
			}

			infos.add(geInfo);
		}

		// Copies grid scores 1 to 4; grid 0 keeps no score field.
		if (infos.size() == 5) {
			geScore1 = infos.get(1).getScore();
			geScore2 = infos.get(2).getScore();
			geScore3 = infos.get(3).getScore();
			geScore4 = infos.get(4).getScore();
		}

		// 五格
		NoScrollListView gelistView = (NoScrollListView) findViewById(R.id.gelist);
		GeAdapter mGeAdapter = new GeAdapter(this, infos);
		gelistView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		gelistView.setAdapter(mGeAdapter);

		// 三才
		StringBuilder modelName = new StringBuilder();
		// Joins the element names of the first three grids into the key for the sancai table; grid
		// numbers 8, 12 and 15 give codes 1, 2 and 5, so the key is 金木土.
		modelName.append(wuxingNames[(infos.get(0).getWuxing()[0] - 1)]).append(
				wuxingNames[(infos.get(1).getWuxing()[0] - 1)]).append(
				wuxingNames[(infos.get(2).getWuxing()[0] - 1)]);
		List<SancaiSection> sans = loadSancaiSections(modelName.toString(), db);

		// 名格简批
		String[] contents = sans.get(sans.size() - 1).getContent().trim().replace(
				"10、", "").replace("11、", "").replace("12、", "")
				.replace("1、", "").replace("2、", "").replace("3、", "")
				.replace("4、", "").replace("5、", "").replace("6、", "")
				.replace("7、", "").replace("8、", "").replace("9、", "")
				.split("\n");
		List<SancaiSection> geSections = new ArrayList<SancaiSection>();
		for (int k = 0; k < contents.length; k++) {
			SancaiSection sancaiSection = new SancaiSection();
			String[] gegeInfos = contents[k].split(":");
			// Only lines with exactly one ASCII colon become items; lines with none or several are
			// dropped.
			if (gegeInfos.length == 2) {
				sancaiSection.setTitle(gegeInfos[0]);
				sancaiSection.setContent(gegeInfos[1]);
				geSections.add(sancaiSection);
			}
		}
		NoScrollListView mGeListView = (NoScrollListView) findViewById(R.id.minggelist);
		MingGeAdapter mingGeAdapter = new MingGeAdapter(this, geSections);
		mGeListView.setAdapter(mingGeAdapter);

		// 三才
		sans.remove(sans.size() - 1);
		NoScrollListView sansListView = (NoScrollListView) findViewById(R.id.sancailist);
		sansListView.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		sansListView.setAdapter(new SanCaiAdapter(this, sans));

		int score;
		if (!famousName) {
			// Tests run in order and the first matching remainder picks an adjustment between -7
			// and 31; most sums match none and get 0.
			if (pinyinStrokeSum % 51L == 23L) {
				score = 5;
			} else if (pinyinStrokeSum % 48L == 25L) {
				score = 1;
			} else if (pinyinStrokeSum % 200L == 23L) {
				score = 19;
			} else if (pinyinStrokeSum % 401L == 29L) {
				score = 31;
			} else if (pinyinStrokeSum % 100L == 15L) {
				score = 7;
			} else if (pinyinStrokeSum % 196L == 42L) {
				score = -7;
			} else if (pinyinStrokeSum % 57L == 31L) {
				score = -3;
			} else {
				if (pinyinStrokeSum % 97L == 37L) {
					score = -1;
				} else {
					score = 0;
				}

			}

			// Example: sancaiScore 80 and grid scores 90, 70, 60 give (270+70+60)/5=80 by integer
			// division, so 0+40+40=80. Values above 100 are capped, but no lower bound is applied.
			score = score
					+ (int) (sancaiScore * 0.5F + 0.5F
							* ((geScore1 * 3 + geScore2 + geScore4) / 5));

			if (score > 100) {
				score = 100;
			}
		} else {
			sansListView.setVisibility(View.GONE);

			zilistView.setVisibility(View.GONE);

			gelistView.setVisibility(View.GONE);

			mGeListView.setVisibility(View.GONE);

			score = 100;
		}

		TextView scoreView = (TextView) findViewById(R.id.score);
		scoreView.setText(new StringBuilder().append(score).append("分")
				.toString());

		ImageButton backButton = (ImageButton) findViewById(R.id.ImageButton_back);
		backButton.setOnClickListener(new BackClickListener(this));

		// Closed only after every lookup in this method, including checkFavorite and
		// loadSancaiSections, which share this connection.
		if (db != null) {
			db.close();
		}

		// 双字名时启动后台线程
		if (this.givenName.length() == 2) {
			startWorkerThread();
		}

	}

	private void startWorkerThread() {
		new Thread(new WorkerRunnable(this)).start();
	}

	// 监听返回键退出
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press finishes the page with the slide animation; every key returns
		// false, so the event is also left unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			super.overridePendingTransition(R.anim.popup_enter_left,
					R.anim.popup_exit_right);
			finish();
		}
		return false;
	}

	// 判断姓名是否已收藏
	public void checkFavorite(String xing, String mingzi, SQLiteDatabase db) {
		// Any matching row marks the name as a favorite and shows the pressed icon; with none,
		// both stay as they are.
		Cursor c = null;
		try {
			c = db.rawQuery("select * from save where  xing=? and name=? order by id asc",
					new String[] { xing, mingzi });
			if (c.getCount() > 0) {
				isFavorite = true; // 已收藏过
				favButton.setImageResource(R.drawable.btn_fav_p);
			}
			if (c != null)
				c.close();
		} catch (Exception e) {
		}
	}

	// 取消收藏
	public void removeFavorite(String xing, String mingzi) {
		// Deletes every saved row for this surname and given name.
		SQLiteDatabase db = AppUtil.openDatabase(this);
		if (db != null) {
			db.execSQL("delete from save where xing=? and name=?",
					new Object[] { xing, mingzi });
			db.close();
		}
	}

	// 收藏名字
	public void addFavorite(String xing, String mingzi) {
		// Inserts one row; nothing here checks for an existing entry first.
		SQLiteDatabase db = AppUtil.openDatabase(this);
		if (db != null) {
			ContentValues cv = new ContentValues();
			cv.put("xing", xing);
			cv.put("name", mingzi);
			db.insert("save", null, cv);
			db.close();
		}
	}

	// get handler
	@SuppressLint("HandlerLeak")
	Handler uiHandler = new PageHandler2(this);

	/**
	 * Returns a pair: index 0 is an element code from 1 to 5 chosen by the last digit, and index 1
	 * is 1 for odd numbers and 0 for even. Example: 23 ends in 3, giving {4, 1}, and code 4 maps
	 * to 火 in wuxingNames. Negative inputs give a negative last digit, which matches no branch and
	 * leaves code 0.
	 */
	public int[] getStrokeElement(int strokes) {
		int i = strokes % 10;
		int[] element = new int[2];
		if ((i >= 1) && (i <= 2)) {
			// 木
			element[0] = 2;
		} else if ((i >= 3) && (i <= 4)) {
			// 火
			element[0] = 4;
		} else if ((i >= 5) && (i <= 6)) {
			// 土
			element[0] = 5;
		} else if ((i >= 7) && (i <= 8)) {
			// 金
			element[0] = 1;
		} else if ((i == 9) || (i == 0)) {
			// 水
			element[0] = 3;
		}

		if (i % 2 == 0) {
			element[1] = 0;
		} else {
			element[1] = 1;
		}
		return element;
	}

	/**
	 * Each row shows a character and its explanation from the sName table.
	 */
	public class ZiInfoAdapter extends ArrayAdapter<CharInfo> {
		public ZiInfoAdapter(Activity context, List<CharInfo> items) {
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Inflates a new row on every call and ignores convertView.
			convertView = ((Activity) getContext()).getLayoutInflater()
					.inflate(R.layout.item_ziinfo, null);

			TextView ziView = (TextView) convertView.findViewById(R.id.zi);
			TextView infoView = (TextView) convertView
					.findViewById(R.id.ziinfo);
			CharInfo zi = getItem(position);
			ziView.setText(zi.getChar());
			infoView.setText(zi.getExplain());
			return convertView;
		}

	}

	/**
	 * Each grid cell shows a character with its pinyin beneath.
	 */
	public class ZiGridAdapter extends ArrayAdapter<CharInfo> {

		public ZiGridAdapter(Activity context, List<CharInfo> items) {
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = ((Activity) getContext()).getLayoutInflater()
					.inflate(R.layout.item_zigrid, null);

			TextView ziView = (TextView) convertView.findViewById(R.id.ziti);
			TextView pinyinView = (TextView) convertView
					.findViewById(R.id.piyin);
			CharInfo zi = getItem(position);
			ziView.setText(zi.getChar());
			pinyinView.setText(zi.getSpell());

			return convertView;
		}

	}

	/**
	 * Each row shows one grid: its name, number, the wuge texts, the fixed description, and the
	 * element name.
	 */
	public class GeAdapter extends ArrayAdapter<GeInfo> {

		public GeAdapter(Activity context, List<GeInfo> items) {
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = ((Activity) getContext()).getLayoutInflater()
					.inflate(R.layout.item_wugeinfo, null);

			TextView nameView = (TextView) convertView.findViewById(R.id.name);
			TextView numView = (TextView) convertView.findViewById(R.id.nums);
			TextView geNameView = (TextView) convertView
					.findViewById(R.id.gename);
			TextView geinfoView = (TextView) convertView
					.findViewById(R.id.geinfo);
			TextView wuView = (TextView) convertView.findViewById(R.id.wuxing);
			TextView jixiongcolView = (TextView) convertView
					.findViewById(R.id.jixiong);

			TextView gemingView = (TextView) convertView.findViewById(R.id.info);

			GeInfo geInfo = getItem(position);
			nameView.setText(geInfo.getName());
			numView.setText("理数:" + geInfo.getNumber());
			geNameView.setText(geInfo.getGeName());
			geinfoView.setText(geInfo.getIntro());
			jixiongcolView.setText(geInfo.getJixiong());
			gemingView.setText(geInfo.getDescription());

			int[] temp = geInfo.getWuxing();
			// Relies on the element code being between 1 and 5; code 0 would index -1.
			wuView.setText("五行:" + wuxingNames[(temp[0] - 1)]);

			return convertView;
		}

	}

	/**
	 * Shows the titled sancai sections left after the last one is removed in onCreate.
	 */
	public class SanCaiAdapter extends ArrayAdapter<SancaiSection> {

		public SanCaiAdapter(Activity context, List<SancaiSection> items) {
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = ((Activity) getContext()).getLayoutInflater()
					.inflate(R.layout.item_sancaiinfo, null);

			TextView titleView = (TextView) convertView.findViewById(R.id.title);
			TextView infoView = (TextView) convertView.findViewById(R.id.info);
			SancaiSection s = getItem(position);
			titleView.setText(s.getTitle());
			infoView.setText(s.getContent().trim());
			return convertView;
		}

	}

	/**
	 * Shows the title and content pairs split from the last sancai section.
	 */
	public class MingGeAdapter extends ArrayAdapter<SancaiSection> {

		public MingGeAdapter(Activity context, List<SancaiSection> items) {
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = ((Activity) getContext()).getLayoutInflater()
					.inflate(R.layout.item_minggeinfo, null);

			TextView titleView = (TextView) convertView.findViewById(R.id.title);
			TextView infoView = (TextView) convertView.findViewById(R.id.info);
			SancaiSection s = getItem(position);
			titleView.setText(s.getTitle());
			infoView.setText(s.getContent().trim());
			return convertView;
		}

	}

	/**
	 * Lists poems with author, a category label and title.
	 */
	public class ClassicAdapter extends ArrayAdapter<Poem> {
		private String[] chaodaiNames = { "西周", "春秋", "战国", "先秦", "秦汉", "唐代",
				"五代", "宋代", "元代", "晋代" };
		private String[] leiNames = { "唐", "宋", "元", "诗经", "论语", "大学", "中庸",
				"孟子", "尚书", "礼记", "周易", "老子", "庄子", "淮南子", "墨子", "黄帝内经",
				"孙子兵法", "金刚经", "心经", "楞伽经", "华严经", "法华经", "地藏经" };

		public ClassicAdapter(Activity context, List<Poem> items) {
			super(context, 0, items);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			convertView = ((Activity) getContext()).getLayoutInflater()
					.inflate(R.layout.item_siciinfo, null);

			TextView zuoZheView = (TextView) convertView
					.findViewById(R.id.zuozhe);
			TextView chaodaiView = (TextView) convertView
					.findViewById(R.id.chaodai);
			TextView titleView = (TextView) convertView
					.findViewById(R.id.mingcheng);

			Poem poem = getItem(position);
			zuoZheView.setText(poem.getAuthor());

			// The category is one-based: category 1 shows the first entry of leiNames.
			chaodaiView.setText(leiNames[poem.getCategory() - 1]);

			titleView.setText(poem.getTitle());

			return convertView;
		}
	}

	/**
	 * Reads the sancai row whose title equals the element key and turns each of eight columns into
	 * a titled section, in sanfields order, so the last section always comes from "content". As a
	 * side effect it stores the row's "sc" column in sancaiScore. With no matching row, or on any
	 * exception, it returns an empty list and leaves sancaiScore at 100.
	 */
	public List<SancaiSection> loadSancaiSections(String wuxing,
			SQLiteDatabase db) {
		String[] sancaiTitles = { "三才配置", "吉凶分析", "命格简批", "基础运", "成功运", "人际关系",
				"性格", "三才测命" };
		String[] sanfields = { "title", "jx", "yy", "jcy", "cgy", "rjgx", "xg",
				"content" };

		// 章节
		List<SancaiSection> sections = new ArrayList<SancaiSection>();
		Cursor c = null;
		try {
			c = db.rawQuery("select * from sancai where title=?",
					new String[] { wuxing });

			if (c.moveToFirst()) {
				for (int i = 0; i < sancaiTitles.length; i++) {
					SancaiSection sec = new SancaiSection();
					sec.setTitle(sancaiTitles[i]);
					sec.setContent(c.getString(c.getColumnIndex(sanfields[i])));
					sections.add(sec);
				}
				sancaiScore = c.getInt(c.getColumnIndex("sc"));
			}

			if (c != null) {
				c.close();
			}
		} catch (Exception e) {
		}
		return sections;
	}

	public void showToast(String msg) {
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Reports the pause and resume to the analytics tracker alongside the normal lifecycle.
		AnalyticsTracker.onPause(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
	}

}

/*
 * Shows one poem's title, author and text in the header of a four-column grid of NameEntry items,
 * which are loaded on a thread started at the end of onCreate. surname comes from the "myflag"
 * preferences and is passed both to the adapter and to scoreNames. scoreNames scores the names
 * according to the user group, payment state and list size, and handler receives the load
 * messages.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solnerel.data.GridViewWithHeaderAndFooter;
import com.solnerel.data.NameEntry;
import com.solnerel.pay.PayConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Page_Poem extends Activity {
	/**
	 * Load message codes for handler; MSG_LOAD_DONE is package-visible and MSG_LOAD_START is
	 * private.
	 */
	private final int MSG_LOAD_START = 0x100;
	final int MSG_LOAD_DONE = 0x101;

	LinearLayout progressLayout;
	List<NameEntry> names = new ArrayList<NameEntry>();
	ItemAdapter nameAdapter = null;
	String poemName;
	String surname;
	TextView titleView, authorView, contentView;
	int poemId = 0;

	String[] dynasties = { "西周", "春秋", "战国", "先秦", "秦汉", "唐", "五", "宋", "元",
			"晋" };
	String authorName = "";
	String poemTitle = "";
	String poemContent = "";
	String poemDynasty = "";

	@SuppressLint("HandlerLeak")
	Handler handler = new PoemHandler(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_poem);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		Bundle b = getIntent().getExtras();
		poemId = b.getInt("poemid", 0);
		poemName = b.getString("poemname");

		SharedPreferences settings = getSharedPreferences("myflag",
				Context.MODE_PRIVATE);
		// null when no surname has been saved under "xingshi".
		surname = settings.getString("xingshi", null);

		// 布局
		GridViewWithHeaderAndFooter itemGrid = (GridViewWithHeaderAndFooter) findViewById(R.id.itemlist);
		itemGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		itemGrid.setNumColumns(4);// 显示为4列，以水平顺序

		View head = getLayoutInflater().inflate(R.layout.header_poem, null);
		View foot = getLayoutInflater().inflate(R.layout.footer_poem, null);

		itemGrid.addHeaderView(head);

		// The pay footer is added only for a user group ending in digit 1 that has not paid. Its
		// button listener is set in every case.
		if (AppUtil.userGroup % 10 == 1 && !PayConfig.paid)
			itemGrid.addFooterView(foot);

		((Button) foot.findViewById(R.id.pay))
				.setOnClickListener(new PoemPayClickListener(this));

		titleView = (TextView) head.findViewById(R.id.poemtitle);
		authorView = (TextView) head.findViewById(R.id.poemzuozhe);
		contentView = (TextView) head.findViewById(R.id.poemcontent);
		progressLayout = (LinearLayout) head.findViewById(R.id.progresslay);

		if (nameAdapter == null) {
			try {
				nameAdapter = new ItemAdapter(Page_Poem.this, names, surname);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
		itemGrid.setAdapter(nameAdapter);
		itemGrid.setOnItemClickListener(new PoemItemClickListener(this));

		// 返回
		((ImageButton) findViewById(R.id.ImageButton_back))
				.setOnClickListener(new BackClickListener(this));

		loadPoems();
	}

	private void loadPoems() {
		new Thread(new PoemLoadThread(this)).start();
	}

	/**
	 * Users in a group ending in 1 who have not paid get detailed scores for the first four names
	 * only, and the list is not sorted. Everyone else gets every name scored and then sorted:
	 * lists longer than 50 use ScoreCalculator(this, 1) with calculateScore, and shorter lists use
	 * calculateDetailedScore, so 51 names take the first path and 50 take the second.
	 */
	public void scoreNames() {
		// 未付费只给前4个名字评分
		if (AppUtil.userGroup % 10 == 1 && !PayConfig.paid) {
			ScoreCalculator scoreCalculator = new ScoreCalculator(this);
			int nameScore;
			for (int i = 0; i < names.size(); i++) {
				NameEntry entry = names.get(i);

				if (i < 4) {
					nameScore = scoreCalculator.calculateDetailedScore(surname, entry.getName());
					names.get(i).setScore(nameScore);
				}
			}
		}

		else {
			int nameScore;

			if (this.names.size() > 50) {// 超过50个时使用另一种评分
				ScoreCalculator scoreCalculator = new ScoreCalculator(this, 1);

				for (int i = 0; i < names.size(); i++) {
					NameEntry entry = names.get(i);

					nameScore = scoreCalculator.calculateScore(surname, entry.getName());
					names.get(i).setScore(nameScore);
				}
			} else {
				ScoreCalculator scoreCalculator = new ScoreCalculator(this);
				for (int i = 0; i < names.size(); i++) {
					NameEntry entry = names.get(i);
					nameScore = scoreCalculator.calculateDetailedScore(surname, entry.getName());
					names.get(i).setScore(nameScore);
				}
			}
			Collections.sort(names, new ScoreComparator(this));
		}
	}

	/**
	 * On the first Back press, closes with a slide animation; returns false for every key.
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

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(Page_Poem.this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(Page_Poem.this);
	}

}

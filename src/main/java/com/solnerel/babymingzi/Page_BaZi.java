/*
 * Date and time entry screen: onCreate wires listeners for the date, time and done buttons, and
 * onCreateDialog builds the date and time pickers for the ids DIALOG_DATE and DIALOG_TIME.
 * getWuxingIndex maps a heavenly stem or earthly branch character to an index into wuxingNames and
 * directionNames.
 */
package com.solnerel.babymingzi;

import analytics.AnalyticsTracker;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.ImageButton;

import java.util.Calendar;

public class Page_BaZi extends Activity
{
	Button dateButton;
	Button timeButton;
	BaziHelper baziHelper=new BaziHelper();
	PinyinHelper pinyinHelper=new PinyinHelper();
	LunarHelper lunarHelper=new LunarHelper();
	Calendar calendar=Calendar.getInstance();//获取日历对象
	
	/**
	 * Default date and time fields, distinct from the pickers' initial values, which come from the
	 * current clock.
	 */
	int year=2014;
	int month=1;
	int day=1;
	int hour=12;
	int minute=0;
	/**
	 * Parallel arrays: the same index gives an element and its direction, e.g. index 1 gives 木 and
	 * 东.
	 */
	String[] wuxingNames={"金","木","水","火","土"};
	String[] directionNames={"西","东","北","南","中"};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_bazi);
		
		dateButton=(Button) findViewById(R.id.btn_date);
		timeButton=(Button) findViewById(R.id.btn_time);
		Button doneButton=(Button)findViewById(R.id.btn_done);
		
		dateButton.setOnClickListener(new DateButtonListener(this));
		timeButton.setOnClickListener(new TimeButtonListener(this));
		doneButton.setOnClickListener(new DoneListener(this));
		
		//返回
		ImageButton imgback=(ImageButton)findViewById(R.id.ImageButton_back);
		imgback.setOnClickListener(new BackClickListener(this));
	}
	
	/**
	 * 根据天干或地支查找五行
	 */
	public int getWuxingIndex(String tg){
		// Each group of four characters maps to one index; any other string, including null, falls
		// to 4. For example 甲 returns 1, selecting wuxingNames[1].
		int rt=0;
		if("甲".equals(tg) || "乙".equals(tg) || "寅".equals(tg) || "卯".equals(tg))
			rt=1;
		else if("丙".equals(tg) || "丁".equals(tg) || "巳".equals(tg) || "午".equals(tg))
			rt=3;
		else if("庚".equals(tg) || "辛".equals(tg) || "申".equals(tg) || "酉".equals(tg))
			rt=0;
		else if("壬".equals(tg) || "癸".equals(tg) || "亥".equals(tg) || "子".equals(tg))
			rt=2;
		else
			rt=4;
		
		return rt;
	}
	
	static final int DIALOG_DATE = 0;
	static final int DIALOG_TIME = 1;
	@Override
	protected Dialog onCreateDialog(int id)
	{
		Dialog dialog = null;
		switch (id)
		{
			case DIALOG_DATE:
				// The calendar is refreshed each time a dialog is built, so the pickers open at
				// the current date; Calendar.MONTH is zero-based, matching what DatePickerDialog
				// expects.
				calendar=Calendar.getInstance();
				dialog = new DatePickerDialog(
						this,
						new DateSetListener(this),
						calendar.get(Calendar.YEAR), 
						calendar.get(Calendar.MONTH),
						calendar.get(Calendar.DAY_OF_MONTH));
				break;
			case DIALOG_TIME:
				calendar=Calendar.getInstance();
				// The final false makes the time picker use the 12-hour view; unknown ids fall
				// through and return null.
				dialog = new TimePickerDialog(
						this,
						new TimeSetListener(this),
						calendar.get(Calendar.HOUR_OF_DAY),
						calendar.get(Calendar.MINUTE), 
						false);
				break;
			default:
				break;
		}
		return dialog;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// Exit without prompt
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0)
		{
			// finish() comes first so the following transition applies to this activity's exit;
			// repeats from a held key are ignored and every key returns false.
			finish();
			overridePendingTransition(R.anim.popup_enter_left,
					R.anim.popup_exit_right);
						
		}

		return false;
	}
	
	
	@Override
	public void onPause() {
		super.onPause();
		AnalyticsTracker.onPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		AnalyticsTracker.onResume(this);
	}
}

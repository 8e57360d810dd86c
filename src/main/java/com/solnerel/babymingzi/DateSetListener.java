package com.solnerel.babymingzi;

import android.app.DatePickerDialog.OnDateSetListener;
import android.widget.DatePicker;

/**
 * Keeps the chosen birth date in Page_BaZi (month as 1 to 12) and shows it on the date button.
 */
public class DateSetListener implements OnDateSetListener {
	Page_BaZi page;

	public DateSetListener(Page_BaZi page) {
		this.page = page;
	}

	@Override
	public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
		page.year = year;
		page.month = monthOfYear + 1;
		page.day = dayOfMonth;
		page.dateButton.setText(year + "年" + page.month + "月" + dayOfMonth + "日");
	}
}

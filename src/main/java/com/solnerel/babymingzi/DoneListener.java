package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;
import android.widget.Toast;

/**
 * Computes the four pillars of the chosen birth date and time on Page_BaZi, counts the five
 * elements of their eight characters and shows them with the missing elements and their
 * directions. Refuses while the date button still shows its first label (no date chosen); an
 * unchosen time keeps the page's 12:00.
 */
public class DoneListener implements OnClickListener {
	Page_BaZi page;
	String dateLabel;

	public DoneListener(Page_BaZi page) {
		this.page = page;
		this.dateLabel = page.dateButton.getText().toString();
	}

	@Override
	public void onClick(View v) {
		if (dateLabel.equals(page.dateButton.getText().toString())) {
			Toast.makeText(page, "请先选择出生日期", Toast.LENGTH_SHORT).show();
			return;
		}
		String[] bazi = page.baziHelper.getBazi(page.year, page.month, page.day, page.hour);
		int[] counts = new int[5];
		StringBuilder sb = new StringBuilder();
		sb.append("公历：").append(page.year).append("年").append(page.month).append("月")
				.append(page.day).append("日 ").append(page.hour).append("时")
				.append(page.minute < 10 ? "0" : "").append(page.minute).append("分\n");
		sb.append(page.lunarHelper.getLunarDate(page.year, page.month, page.day)).append("\n");
		sb.append("八字：");
		for (int i = 0; i < bazi.length; i++) {
			sb.append(bazi[i]).append(i < 3 ? " " : "\n");
			counts[page.getWuxingIndex(bazi[i].substring(0, 1))]++;
			counts[page.getWuxingIndex(bazi[i].substring(1))]++;
		}
		sb.append("五行：");
		String missing = "";
		for (int i = 0; i < 5; i++) {
			sb.append(page.wuxingNames[i]).append(counts[i]).append(i < 4 ? " " : "\n");
			if (counts[i] == 0)
				missing += page.wuxingNames[i] + "（" + page.directionNames[i] + "方）";
		}
		sb.append(missing.length() == 0 ? "五行齐全" : "五行缺：" + missing);
		((TextView) page.findViewById(R.id.txt_result)).setText(sb.toString());
	}
}

package com.solnerel.babymingzi;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/** Whether the fixed character of Page_NameMeanList comes first (rb1) or second (rb2). */
public class WordFillListener implements OnCheckedChangeListener {
	Page_NameMeanList page;
	RadioButton rb1, rb2;

	public WordFillListener(Page_NameMeanList page, RadioButton rb1, RadioButton rb2) {
		this.page = page;
		this.rb1 = rb1;
		this.rb2 = rb2;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		page.firstName = checkedId == rb1.getId();
	}
}

package com.solnerel.babymingzi;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/** Whether the fixed character of Page_NameList comes first (rb0) or second (rb1). */
public class TianchongCheckedListener implements OnCheckedChangeListener {
	Page_NameList page;
	RadioButton rb0, rb1;

	public TianchongCheckedListener(Page_NameList page, RadioButton rb0, RadioButton rb1) {
		this.page = page;
		this.rb0 = rb0;
		this.rb1 = rb1;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		page.firstName = checkedId == rb0.getId();
	}
}

package com.solnerel.babymingzi;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * Mother's group of Page_Xuexing: keeps the checked button's blood type in secondAnswer.
 */
public class XuexingRadioGroupListener implements OnCheckedChangeListener {
	Page_Xuexing page;

	public XuexingRadioGroupListener(Page_Xuexing page) {
		this.page = page;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		RadioButton rb = (RadioButton) group.findViewById(checkedId);
		page.secondAnswer = rb.getText().toString();
	}
}

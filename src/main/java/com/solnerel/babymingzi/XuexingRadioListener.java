/*
 * Sets page.firstAnswer to the text of whichever of the four buttons carries checkedId. An id
 * matching none of them, such as -1 when the group is cleared, leaves the previous answer in
 * place.
 */
package com.solnerel.babymingzi;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * Father's group of Page_Xuexing: keeps the checked button's blood type in firstAnswer.
 */
public class XuexingRadioListener implements OnCheckedChangeListener {
	Page_Xuexing page;
	RadioButton[] buttons;

	public XuexingRadioListener(Page_Xuexing page, RadioButton rb1, RadioButton rb2, RadioButton rb3, RadioButton rb4) {
		this.page = page;
		this.buttons = new RadioButton[] {rb1, rb2, rb3, rb4};
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		for (RadioButton rb : buttons) {
			if (rb.getId() == checkedId)
				page.firstAnswer = rb.getText().toString();
		}
	}
}

/*
 * Turns the checked radio button of Page_NameMeanList's popup into page.gender by comparing its id
 * with the three buttons passed in.
 */
package com.solnerel.babymingzi;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/** The gender of Page_NameMeanList's attribute popup: 1 boy, 2 girl, 0 uncertain. */
public class GenderChangeListener2 implements OnCheckedChangeListener {
	Page_NameMeanList page;
	RadioButton rbBoy, rbGirl, rbUncertain;

	public GenderChangeListener2(Page_NameMeanList page, RadioButton rbBoy, RadioButton rbGirl, RadioButton rbUncertain) {
		this.page = page;
		this.rbBoy = rbBoy;
		this.rbGirl = rbGirl;
		this.rbUncertain = rbUncertain;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id that matches none of the three buttons, such as -1 when the group is cleared,
		// leaves gender as it was.
		if (checkedId == rbBoy.getId())
			page.gender = 1;
		else if (checkedId == rbGirl.getId())
			page.gender = 2;
		else if (checkedId == rbUncertain.getId())
			page.gender = 0;
	}
}

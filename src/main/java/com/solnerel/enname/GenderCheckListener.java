/*
 * Maps the checked radio button to page.showBoys and then has the page rebuild its name list.
 */
package com.solnerel.enname;

import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;

/**
 * Switches Page_Rank between the boys' and the girls' names and reloads the list.
 */
public class GenderCheckListener implements OnCheckedChangeListener {
	Page_Rank page;
	RadioButton male, female;

	public GenderCheckListener(Page_Rank page, RadioButton male, RadioButton female) {
		this.page = page;
		this.male = male;
		this.female = female;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// An id matching neither button leaves showBoys unchanged, but the list is still reloaded.
		if (checkedId == male.getId())
			page.showBoys = true;
		else if (checkedId == female.getId())
			page.showBoys = false;
		page.reloadNames();
	}
}

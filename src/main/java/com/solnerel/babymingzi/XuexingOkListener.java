package com.solnerel.babymingzi;

import android.view.View;
import android.view.View.OnClickListener;

/**
 * Shows the child's possible and impossible ABO blood types for the parents' types chosen on
 * Page_Xuexing. Each type stands for the alleles a parent may pass on: A gives A or O, B gives B
 * or O, AB gives A or B, O gives O.
 */
public class XuexingOkListener implements OnClickListener {
	static final String[] TYPES = {"A", "B", "AB", "O"};
	Page_Xuexing page;

	public XuexingOkListener(Page_Xuexing page) {
		this.page = page;
	}

	static String alleles(String type) {
		if ("AB".equals(type)) return "AB";
		if ("O".equals(type)) return "O";
		return type + "O";
	}

	/** The child's type for one allele from each parent. */
	static String childType(char a, char b) {
		if (a == b) return String.valueOf(a);
		if (a == 'O') return String.valueOf(b);
		if (b == 'O') return String.valueOf(a);
		return "AB";
	}

	@Override
	public void onClick(View v) {
		if (page.firstAnswer == null) {
			page.showToast("请选择父亲的血型");
			return;
		}
		if (page.secondAnswer == null) {
			page.showToast("请选择母亲的血型");
			return;
		}
		String father = alleles(page.firstAnswer), mother = alleles(page.secondAnswer);
		StringBuilder possible = new StringBuilder(), impossible = new StringBuilder();
		for (String type : TYPES) {
			boolean can = false;
			for (int i = 0; i < father.length(); i++)
				for (int j = 0; j < mother.length(); j++)
					if (type.equals(childType(father.charAt(i), mother.charAt(j))))
						can = true;
			StringBuilder sb = can ? possible : impossible;
			sb.append(sb.length() > 0 ? "、" : "").append(type).append("型");
		}
		page.resultView.setText("子女可能的血型：" + possible + "\n子女不可能的血型："
				+ (impossible.length() > 0 ? impossible.toString() : "无"));
		page.resultLayout.setVisibility(View.VISIBLE);
	}
}

/*
 * Shows a list of feature titles and, on a tap, opens the page at the same position in PAGES with
 * extras built from the surname and gender saved in the "myflag" preferences. onCreateView
 * inflates the list and makes this fragment its item listener. onItemClick reads the profile again
 * on every tap, so a changed surname or gender takes effect without recreating the fragment.
 */
package com.solnerel.babymingzi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnerel.enname.Page_Rank;
import com.solnerel.zgdream.Page_DreamActivity;

/**
 * The main screen: one entry for each page that no other page opens. The surname and gender
 * come from the baby's profile (Page_ProfileSetting).
 */
public class ContentFragment extends Fragment implements AdapterView.OnItemClickListener {
	/**
	 * Index i of TITLES labels the page at index i of PAGES, so both arrays must keep the same
	 * length and order; entries 0 to 2 all open Page_NameList.
	 */
	static final String[] TITLES = { "单字名", "双字名", "国学起名", "寓意起名", "姓名测试", "八字五行", "血型", "生肖",
			"百家姓", "诗词", "诗人", "经典好名", "双胞胎名", "五行好名", "英文名", "周公解梦" };
	static final Class<?>[] PAGES = { Page_NameList.class, Page_NameList.class, Page_NameList.class,
			Page_NameMeanList.class, Page_Score.class, Page_BaZi.class, Page_Xuexing.class, Page_Shengxiao.class,
			Page_BaiJiaXing.class, Page_PoemList.class, Page_PoemZuozhe.class, Page_GoodName12.class,
			Page_GoodName1719.class, Page_Name316.class, Page_Rank.class, Page_DreamActivity.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_content, container, false);
		ListView list = (ListView) view.findViewById(R.id.entry_list);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, TITLES));
		list.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Activity activity = getActivity();
		SharedPreferences prefs = activity.getSharedPreferences("myflag", 0);
		String surname = prefs.getString("xingshi", "");
		// With no saved profile the surname is empty and gender is 1, which the gender popups use
		// for boy.
		int gender = prefs.getInt("gender", 1);
		Intent intent = new Intent(activity, PAGES[position]);
		switch (position) {
		case 0:
		case 1:
		case 2:
		case 3:
			// these score names with the profile's surname
			if (Page_PoemList.checkSurname(activity))
				return;
			// 2: 国学模式
			intent.putExtra("namemode", position == 2 ? 1 : 0);
			// Only 单字名 sets singlename; for example, position 2 gives namemode 1 and singlename
			// false, and position 3 gives namemode 0.
			intent.putExtra("singlename", position == 0);
			intent.putExtra("babyXing", surname);
			intent.putExtra("gender", gender);
			intent.putExtra("title", TITLES[position]);
			break;
		// The three good-name pages share one set of extras and differ in the table named by
		// database: 11 gives goodname12, 12 gives goodname1719 and 13 gives name316.
		case 11:
		case 12:
		case 13:
			intent.putExtra("titlename", TITLES[position]);
			intent.putExtra("database", position == 11 ? "goodname12" : position == 12 ? "goodname1719" : "name316");
			intent.putExtra("xingshi", surname);
			// Page_Name316: id 3 lists the whole table
			if (position == 13)
				intent.putExtra("id", 3);
			break;
		}
		// Positions outside every case, namely 4 to 10, 14 and 15, open their page with no extras.
		startActivity(intent);
		// The new page enters from the right while this one exits left; BackClickListener plays
		// the reverse pair.
		activity.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
	}
}

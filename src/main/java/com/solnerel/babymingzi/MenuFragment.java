/*
 * Builds the main screen's menu list from ITEMS and routes a tap by its position. The first item
 * swaps in the home content, the last resets the data, and the rest open the activity at the same
 * index in PAGES.
 */
package com.solnerel.babymingzi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.solnerel.pay.PayActivityV2;

import java.io.File;

/** The sliding menu of the main screen. */
public class MenuFragment extends Fragment implements AdapterView.OnItemClickListener {
	static final String[] ITEMS = { "首页", "宝宝资料", "收藏的名字", "开通VIP", "关于", "恢复初始设置" };
	/**
	 * Indexed like ITEMS. Entry 0 is never read because the home item is handled before the
	 * lookup, and the reset item has no entry.
	 */
	static final Class<?>[] PAGES = { null, Page_ProfileSetting.class, Page_FavName.class, PayActivityV2.class,
			PageAbout.class };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.main_menu, container, false);
		ListView list = (ListView) view.findViewById(R.id.menu_list);
		list.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, ITEMS));
		list.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		MainActivity activity = (MainActivity) getActivity();
		if (position == 0) {
			activity.switchContent(new ContentFragment());
		} else if (position == 5) {
			// 恢复初始设置: 删除数据库副本, 由Page_Index重新复制
			new File(AppUtil.getDbPath(activity)).delete();
			// commit writes the removal before Page_Index is started, so the new start screen no
			// longer finds the key.
			activity.getSharedPreferences("myflag", 0).edit().remove("dataversion").commit();
			startActivity(new Intent(activity, Page_Index.class));
			activity.finish();
		} else {
			// Reached only for positions 1 to 4, and each of them has a class in PAGES.
			startActivity(new Intent(activity, PAGES[position]));
			activity.overridePendingTransition(R.anim.popup_enter_right, R.anim.popup_exit_left);
		}
	}
}

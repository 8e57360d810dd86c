/*
 * Shows a ranked list of baby names for one selected year and gender. The names come from a JSON
 * array whose elements hold a "year" and "boynames"/"girlnames" arrays of rank/name objects.
 * onCreate filters that array by years[itemCount] and showBoys, sorts the matches and binds them
 * to the list, then hands this activity to the gender, previous/next year and back listeners.
 * reloadNames repeats the filtering on the shared entries list, so any change to itemCount or
 * showBoys must be followed by a call to it.
 */
package com.solnerel.enname;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.solnerel.babymingzi.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

import analytics.PageTracker;

public class Page_Rank extends Activity {

	Button button;
	ListView listView;
	/**
	 * This same list instance is given to the adapter, so reloadNames clears and refills it in
	 * place instead of replacing it.
	 */
	List<NameEntry2> entries;
	NameAdapter2 adapter = null;
	String rawJson;
	/**
	 * True selects the "boynames" array of a year element, false selects "girlnames".
	 */
	boolean showBoys = true;
	
	/**
	 * itemCount must stay within 0 to years.length - 1, here 0 to 6.
	 */
	int[] years= { 2009, 2010, 2011, 2012, 2013, 2014, 2015 };
	int itemCount; // 当前选中的年份下标
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.page_namerank);	    
	    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				
		// Starts on the newest year: with seven years, itemCount is 6, so the button reads 2015
		// followed by the year label.
		itemCount = years.length-1;
		button = (Button) findViewById(R.id.years);
		button.setText(years[itemCount] + "年排名");
			
		entries = new ArrayList<NameEntry2>();

		// A missing key or malformed element throws JSONException and ends the loop silently,
		// keeping only the entries added before it.
		try {
			JSONArray jsonArray = new JSONArray(nameRankingsJson);

			for (int i = 0; i < jsonArray.length(); ++i) {
				final int year = jsonArray.getJSONObject(i).getInt("year");

				if (year == years[itemCount]) {
					final JSONArray names;
					if (showBoys) {
						names = jsonArray.getJSONObject(i).getJSONArray("boynames");
					}
					else {
						names = jsonArray.getJSONObject(i).getJSONArray("girlnames");
					}					
					
					for (int j = 0; j < names.length(); j++) {
						NameEntry2 entry = new NameEntry2();
						entry.setRank(names.getJSONObject(j).getInt("rank"));
						entry.setName(names.getJSONObject(j).getString("name"));
						entry.setYear(year);
						entries.add(entry);
					}
				}
			}

		} catch (JSONException e) {}

		// With no match, the year label on the button is replaced by a not-found message.
		if (entries.size() == 0) {
			button.setText("  未找到相关内容！  ");
		}		
		else {
			Collections.sort(entries, new RankComparator(this));
		}
	
		listView = (ListView) findViewById(R.id.itemlist);
		if (adapter == null) {
			try {
				adapter = new NameAdapter2(Page_Rank.this, entries);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(Page_Rank.this));
		
		RadioGroup radioGroup = (RadioGroup) findViewById(R.id.radio_group);
		RadioButton radioBtnMale = (RadioButton) findViewById(R.id.btn_male);
		RadioButton radioBtnFemale = (RadioButton) findViewById(R.id.btn_female);
		radioGroup.setOnCheckedChangeListener(new GenderCheckListener(this, radioBtnMale, radioBtnFemale));
		
		ImageButton ib_pre = (ImageButton) findViewById(R.id.ImageButton_pre);
		ib_pre.setOnClickListener(new PreYearClickListener(this));

		ImageButton ib_next = (ImageButton) findViewById(R.id.ImageButton_next);
		ib_next.setOnClickListener(new NextYearClickListener(this));

		ImageButton ib_back = (ImageButton) findViewById(R.id.ImageButton_back);
		ib_back.setOnClickListener(new BackClickListener2(this));
	}
		
	/**
	 * Reads the stream in chunks of up to 4096 bytes until read returns -1, and decodes each chunk
	 * with the platform default charset. The caller keeps ownership of the stream, because it is
	 * never closed here.
	 */
	public String readStream(InputStream is) throws IOException {
		StringBuffer sb = new StringBuffer();

		byte[] buffer = new byte[4096];

		while (true) {
			int len = is.read(buffer);
			// end of file
			if (len == -1) {
				break;
			}

			sb.append(new String(buffer, 0, len));
		}

		return sb.toString();
	}
		
	public void showToast(String msg) {	
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	public void reloadNames() {
		// Clearing first keeps results from the previous year or gender out of the new list.
		entries.clear();
		
		try {
			JSONArray jsonArray = new JSONArray(nameRankingsJson);
			
			for (int i = 0; i < jsonArray.length(); ++i) {
				final int year = jsonArray.getJSONObject(i).getInt("year");
								
						if (year == years[itemCount]) {
						
							final JSONArray names;
							if (showBoys) {
								names = jsonArray.getJSONObject(i).getJSONArray("boynames");
							}
							else {
								names = jsonArray.getJSONObject(i).getJSONArray("girlnames");
							}
							
							for (int j = 0; j < names.length(); j++) {
								NameEntry2 entry = new NameEntry2();
								entry.setRank(names.getJSONObject(j).getInt("rank"));
								entry.setName(names.getJSONObject(j).getString("name"));
								entry.setYear(year);
								entries.add(entry);
							}
						}				
			}
		
		} catch (JSONException e) {}

		// The list is sorted and the adapter is notified only when at least one entry was found.
		if(entries.size()>0){
			Collections.sort(entries, new RefreshRankComparator(this));
			adapter.notifyDataSetChanged(); 
		}			
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Pairs with trackResume below, so every resume recorded for this page has a matching
		// pause.
		PageTracker.trackPause(this);
	}
	
	@Override
	public void onResume() {
		super.onResume();
		PageTracker.trackResume(this);
	}	

}

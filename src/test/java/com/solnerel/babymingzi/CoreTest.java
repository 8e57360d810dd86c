package com.solnerel.babymingzi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.widget.TextView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

/** The score of ScoreCalculator against Page_NameInfo, and the database path. */
@RunWith(RobolectricTestRunner.class)
public class CoreTest {

	/**
	 * The score Page_NameInfo shows for the full name, and what calculateDetailedScore and
	 * calculateScore give for it.
	 */
	static int[] scores(String xing, String name) {
		AppTestSupport.installDatabase();
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Page_NameInfo.class);
		intent.putExtra("xing", xing).putExtra("name", name);
		Page_NameInfo page = Robolectric.buildActivity(Page_NameInfo.class, intent).setup().get();
		String shown = ((TextView) page.findViewById(R.id.score)).getText().toString();
		ScoreCalculator calculator = new ScoreCalculator(page);
		return new int[] { Integer.parseInt(shown.replace("分", "")),
				calculator.calculateDetailedScore(xing, name), calculator.calculateScore(xing, name) };
	}

	@Test
	public void singleSurnameScoreIsTheShownScore() {
		// 锐新: the pinyin offset is +7
		int[] s = scores("李", "锐新");
		assertEquals(s[0], s[1]);
		assertEquals(s[2] + 7, s[1]);
	}

	@Test
	public void compoundSurnameScoreIsTheShownScore() {
		// 欧阳桐: a single given name, the pinyin offset is -3
		int[] s = scores("欧阳", "桐");
		assertEquals(s[0], s[1]);
		assertEquals(s[2] - 3, s[1]);
	}

	@Test
	public void openDatabaseIsNullWithoutTheCopy() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		File copy = new File(AppUtil.getDbPath(activity));
		copy.delete();
		assertNull(AppUtil.openDatabase(activity));
		assertFalse(copy.exists());
	}
}

package com.solnerel.babymingzi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app as its host would (mvn -q test -Pstart): the stand-in server, the launcher
 * Page_Index, its 3-second message, then prints the activity it opens and the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartExample {

	@Test
	public void start() throws Exception {
		AppTestSupport.startServer();
		try {
			Page_Index index = AppTestSupport.startIndex().get();
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
			Activity next = AppTestSupport.next(index);
			System.out.println("Page_Index opened " + next.getClass().getName());
			print(next.getWindow().getDecorView());
		} finally {
			AppTestSupport.stopServer();
		}
	}

	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
	}
}

/*
 * Stand-in for the analytics service's tracker (not available here): the app reports page starts,
 * ends, pauses and resumes to it; here nothing is sent anywhere.
 */
package analytics;

import android.content.Context;

public class AnalyticsTracker {

	public static void setDebugMode(boolean debug) {
	}

	public static void onPageStart(String page) {
	}

	public static void onPageEnd(String page) {
	}

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}
}

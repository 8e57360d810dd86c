package com.solnerel.babymingzi;

/**
 * The four pillars (八字) of a birth date and hour, each a heavenly stem plus an earthly branch.
 * The year turns at 立春 and the month at each 节; their dates are taken as the usual fixed days
 * (立春 Feb 4, 惊蛰 Mar 6, ... 小寒 Jan 6, see JIE_DAYS), so a birth on the day of a solar term
 * may be off by one month in years where the term falls a day earlier or later. The day pillar
 * counts days from 2000-01-07, a 甲子 day; the hour pillar takes 23:00 to 0:59 as 子 of the same
 * calendar day.
 */
public class BaziHelper {
	public static final String STEMS = "甲乙丙丁戊己庚辛壬癸";
	public static final String BRANCHES = "子丑寅卯辰巳午未申酉戌亥";
	/** Day of January to December on which that month's 节 begins (小寒, 立春, 惊蛰, ... 大雪). */
	static final int[] JIE_DAYS = {6, 4, 6, 5, 6, 6, 7, 8, 8, 8, 7, 7};

	static String pillar(int stem, int branch) {
		return "" + STEMS.charAt(stem) + BRANCHES.charAt(branch);
	}

	/**
	 * The year, month, day and hour pillars (e.g. "己卯") of a date, month 1 to 12, hour 0 to 23.
	 */
	public String[] getBazi(int year, int month, int day, int hour) {
		// Year: before 立春 the birth belongs to the previous year; 1984 was 甲子.
		int y = (month < 2 || (month == 2 && day < JIE_DAYS[1])) ? year - 1 : year;
		int yearIndex = ((y - 4) % 60 + 60) % 60;
		int yearStem = yearIndex % 10;

		// Month: the 节 of calendar month m begins branch m % 12 (Feb 立春 寅, Dec 大雪 子);
		// stem by 五虎遁: the 寅 month of a 甲 or 己 year is 丙寅, and so on.
		int monthBranch = (day >= JIE_DAYS[month - 1] ? month : month - 1) % 12;
		int monthStem = (yearStem % 5 * 2 + 2 + (monthBranch + 10) % 12) % 10;

		// Day: 2000-01-07 was 甲子.
		int dayIndex = ((LunarHelper.julianDay(year, month, day) - LunarHelper.julianDay(2000, 1, 7)) % 60 + 60) % 60;
		int dayStem = dayIndex % 10;

		// Hour: 子 is 23:00 to 0:59; stem by 五鼠遁: the 子 hour of a 甲 or 己 day is 甲子.
		int hourBranch = (hour + 1) / 2 % 12;
		int hourStem = (dayStem % 5 * 2 + hourBranch) % 10;

		return new String[] {
				pillar(yearStem, yearIndex % 12),
				pillar(monthStem, monthBranch),
				pillar(dayStem, dayIndex % 12),
				pillar(hourStem, hourBranch) };
	}
}

/*
 * Keeps per-event counters in a local stats database, and later reports them as one JSON document
 * and clears them. recordEvent builds an id from package, action, identifier and SDK version, then
 * inserts a new row for that id or updates the existing counters. reportStats runs uploadStats,
 * which reads two cursors from StatsDbHelper into arrays and hands the document to JsonCache, and
 * then runs flushCache to empty the table. The key and format strings come from the table that the
 * static initializer fills at class load. The synchronized methods share the class lock, so
 * recording, uploading and clearing do not overlap.
 */
package cn.jpush.android.util;

import android.content.Context;
import android.database.Cursor;

import cn.jpush.android.PushConfig;
import cn.jpush.android.PushSdk;
import cn.jpush.android.data.StatsDbHelper;
import cn.jpush.android.data.StatsRecord;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class StatsReporter {
	/**
	 * All 23 entries are filled once by the static block, and each is later used by index as a
	 * JSON key, a format pattern or message text.
	 */
	private static final String[] strings;

	
	/**
	 * Builds a document with report id, a fixed type value, formatted report time, two summaries
	 * and two record arrays. Nothing is sent when stats are disabled.
	 */
	private static synchronized void uploadStats(Context context) {

		if (!PushConfig.isStatsEnabled()) {

			return;
		}

		JSONObject data = new JSONObject();
		StatsDbHelper sdb = new StatsDbHelper(context);
		Cursor basic = null;
		Cursor full = null;

		try {
			data.put(strings[16], PushConfig.getReportId());
			data.put(strings[20], strings[22]);
			// strings[18] is the SimpleDateFormat pattern used for the report time.
			data.put(strings[19], new SimpleDateFormat(strings[18])
			.format(new Date(PushConfig.getReportTime())));

			sdb.open();
			data.put(strings[14], sdb.getSummary(true));
			data.put(strings[17], sdb.getSummary(false));

			JSONArray basicStats = new JSONArray();

			basic = sdb.queryBasic();
			
			// This do-while reads the cursor's current row before the first moveToNext, so it
			// expects the cursor to arrive already positioned on a row.
			if (basic != null) {
				do {

					StatsRecord stats = sdb.readRecord(basic);

					// Records with no id are logged and skipped.
					if (stats != null && !StringUtils.isEmpty(stats.getId())) {
						basicStats.put(toBasicJson(stats));
					} else {
						Logger.debug();
					}

				} while (basic.moveToNext());

				basic.close();
				// Nulling the cursor after closing it stops the finally block from closing it
				// again.
				basic = null;
			}
			
			data.put(strings[15], basicStats);

			JSONArray fullstats = new JSONArray();

			full = sdb.queryFull();

			if (full != null) {
				do {
					StatsRecord stats = sdb.readRecord(full);
					if (stats != null && !StringUtils.isEmpty(stats.getId())) {
						fullstats.put(toFullJson(stats));
					} else {
						Logger.debug();
					}

				} while (full.moveToNext());

				full.close();
				full = null;
			}

			data.put(strings[21], fullstats);
			// The database is closed before the hand-off, and the finally block closes it a second
			// time.
			sdb.close();

			JsonCache.report(context, data);

		} catch (JSONException e) {
			Logger.error();
			e.printStackTrace();
		} catch (Exception e) {
			Logger.error();
			e.printStackTrace();
		} finally {
			if (basic != null) {
				basic.close();
			}
			if (full != null) {
				full.close();
			}
			if (sdb != null) {
				sdb.close();
			}
		}
	}

	
	/**
	 * Opens the database, deletes its stats, and closes it.
	 */
	private static synchronized void flushCache(Context context) {
		StatsDbHelper sdb = new StatsDbHelper(context);

		if (sdb != null) {
			sdb.open();
			sdb.clear();
			sdb.close();
		}

	}

	
	public static void reportStats(Context context) {

		if (context == null) {
			return;
		}

		uploadStats(context);

		// flushCache runs even when uploadStats returned early or caught an error, so the counters
		// are cleared either way.
		flushCache(context);
	}

	/**
	 * Holds the same fields as toBasicJson plus a nested object with the three duration bucket
	 * counts. A JSONException returns whatever fields were already set.
	 */
	private static JSONObject toFullJson(StatsRecord stats) {
		JSONObject obj = new JSONObject();
		

		try {
			obj.put(strings[6], stats.getPackageName());
			
			obj.put(strings[12], stats.getIdentifier());
			obj.put(strings[10], stats.getVersion());
			obj.put(strings[8], stats.getAction());
			obj.put(strings[9], stats.getCount());

			JSONObject numbers = new JSONObject();

			numbers.put(strings[7], stats.getShortCount());
			numbers.put(strings[13], stats.getMediumCount());
			numbers.put(strings[11], stats.getLongCount());
			obj.put(strings[5], numbers);

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	private static JSONObject toBasicJson(StatsRecord stats) {
		JSONObject obj = new JSONObject();

		try {
			obj.put(strings[6], stats.getPackageName());
			obj.put(strings[12], stats.getIdentifier());
			obj.put(strings[10], stats.getVersion());
			obj.put(strings[8], stats.getAction());
			obj.put(strings[9], stats.getCount());

		} catch (JSONException e) {
			e.printStackTrace();
		}

		return obj;
	}

	
	/**
	 * Adds one occurrence of an event. A play of 2500 ms with interrupted 0 adds one to the count
	 * and one to the medium bucket.
	 */
	public static synchronized void recordEvent(Context context, int action,
			long playDuration, int interrupted) {
		Logger.info();
		String packageName = context.getPackageName();
		String identifier = PushConfig.getIdentifier();
		// A null identifier becomes empty, so the id below never contains the text "null" for it.
		identifier = identifier == null ? "" : PushConfig.getIdentifier();

		// The empty strings add nothing. Package "p", action 3, identifier "x" and version "v"
		// give the id "p3xv".
		String id = packageName + "" + action + ""
				+ identifier + "" + PushSdk.versionName;

		new StringBuilder(strings[2]).append(id).append(strings[1])
				.append(playDuration);
		Logger.debug();
		int oneSecond = 0;
		int threeSeconds = 0;
		int moreThanThree = 0;

		// Duration buckets are only counted for events that were not interrupted
		if (interrupted != 0) {
			oneSecond = 0;
			threeSeconds = 0;
			moreThanThree = 0;
		} else {

			// The bounds are in milliseconds: exactly 1000 counts as short, and exactly 3000
			// counts as medium.
			if (playDuration <= 1000) {
				oneSecond = 1;
			}
			if (playDuration > 1000 && playDuration <= 3000) {
				threeSeconds = 1;
			}
			if (playDuration > 3000) {
				moreThanThree = 1;
			}
		}

		StatsDbHelper sdb = new StatsDbHelper(context);

		if (sdb != null) {
			sdb.open();
			// An existing id gets its counters incremented. A new id gets a row with count 1 and
			// its bucket flags.
			if (sdb.contains(id)) {
				Cursor data = null;
				new StringBuilder(strings[3]).append(id).append(strings[4]);
				Logger.info();
				try {
					data = sdb.query(id);

					if (data == null) {
						Logger.warn();
					}
					StatsRecord stats = sdb.readRecord(data);

					if (stats != null) {
						// The interrupted argument is added to the stored interrupted count, and
						// the extra count stays unchanged.
						sdb.update(id, packageName, identifier,
								PushSdk.versionName, new StringBuilder().append(action).toString(),
								stats.getInterruptedCount() + interrupted, stats.getCount()
										+ 1, stats.getShortCount() + oneSecond,
								stats.getMediumCount() + threeSeconds,
								stats.getLongCount() + moreThanThree,
								stats.getExtraCount() + 0);
					} else {
						Logger.warn();
					}

				} catch (Exception e) {

				} finally {
					if (data != null) {
						data.close();
					}

				}

			} else {
				new StringBuilder(strings[3]).append(id).append(strings[0]);
				Logger.info();
				sdb.insert(id, packageName, identifier, PushSdk.versionName, new StringBuilder().append(action).toString(),
						interrupted, 1, oneSecond,
						threeSeconds, moreThanThree, 0);

			}

			sdb.close();
		}
	}

	// Decodes the string table: each char is XORed with a five-char repeating key
	static {
		// Each pass of the outer loop decodes s into index j. The switch on i then picks the next
		// index, from the default case at i = -1 up to case 21. Case 21 stores the last of the 23
		// entries and publishes the array to strings.
		String as[] = new String[23];
		int j = 0;
		String s = "";
		int i = -1;

		outer: do {

			String s1 = s;
			int k = i;
			String as1[] = as;
			int l = j;

			char ac[] = s1.toCharArray();
			int i1 = ac.length;
			int j1 = 0;
			do {
				if (i1 <= j1) {

					break;
				}
				char c = ac[j1];
				int k1 = j1 % 5;
				char c1 = '#';
				switch (k1) {
				case 0:
					c1 = '|';
					break;
				case 1:
					c1 = 'h';

					break;
				case 2:
					c1 = '\'';

					break;
				case 3:
					c1 = '-';

					break;
				case 4:
					c1 = '#';
					break;
				}
				// The key character is chosen by position modulo 5.
				char c2 = (char) (c1 ^ c);
				ac[j1] = c2;

				j1++;

			} while (true);

			// Interning makes decoded strings with the same content share one instance.
			String s2 = (new String(ac)).intern();
			switch (k) {
			default:
				as1[l] = s2;
				as = as1;
				j = 1;
				s = "";
				i = 0;
				break;

			case 0:
				as1[l] = s2;
				as = as1;
				j = 2;
				s = "";
				i = 1;
				break;

			case 1:
				as1[l] = s2;
				as = as1;
				j = 3;
				s = "";
				i = 2;
				break;

			case 2:
				as1[l] = s2;
				as = as1;
				j = 4;
				s = "";
				i = 3;
				break;

			case 3:
				as1[l] = s2;
				as = as1;
				j = 5;
				s = "";
				i = 4;
				break;

			case 4:
				as1[l] = s2;
				as = as1;
				j = 6;
				s = "";
				i = 5;
				break;

			case 5:
				as1[l] = s2;
				as = as1;
				j = 7;
				s = "";
				i = 6;
				break;

			case 6:
				as1[l] = s2;
				as = as1;
				j = 8;
				s = "";
				i = 7;
				break;

			case 7:
				as1[l] = s2;
				as = as1;
				j = 9;
				s = "";
				i = 8;
				break;

			case 8:
				as1[l] = s2;
				as = as1;
				j = 10;
				s = "";
				i = 9;
				break;

			case 9:
				as1[l] = s2;
				as = as1;
				j = 11;
				s = "";
				i = 10;
				break;

			case 10:
				as1[l] = s2;
				as = as1;
				j = 12;
				s = "";
				i = 11;
				break;

			case 11:
				as1[l] = s2;
				as = as1;
				j = 13;
				s = "";
				i = 12;
				break;

			case 12:
				as1[l] = s2;
				as = as1;
				j = 14;
				s = "";
				i = 13;
				break;

			case 13:
				as1[l] = s2;
				as = as1;
				j = 15;
				s = "";
				i = 14;
				break;

			case 14:
				as1[l] = s2;
				as = as1;
				j = 16;
				s = "";
				i = 15;
				break;

			case 15:
				as1[l] = s2;
				as = as1;
				j = 17;
				s = "";
				i = 16;
				break;

			case 16:
				as1[l] = s2;
				as = as1;
				j = 18;
				s = "";
				i = 17;
				break;

			case 17:
				as1[l] = s2;
				as = as1;
				j = 19;
				s = "";
				i = 18;
				break;

			case 18:
				as1[l] = s2;
				as = as1;
				j = 20;
				s = "";
				i = 19;
				break;

			case 19:
				as1[l] = s2;
				as = as1;
				j = 21;
				s = "";
				i = 20;
				break;

			case 20:
				as1[l] = s2;
				as = as1;
				j = 22;
				s = "";
				i = 21;
				break;

			case 21:
				as1[l] = s2;
				strings = as;
				break outer;
			}

		} while (true);
	}
}

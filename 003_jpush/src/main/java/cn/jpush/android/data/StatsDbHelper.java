/*
 * Stores play counts per id in SQLite. A row whose short, medium and long counts add to zero
 * belongs to the basic statistics, and any other row to the full ones. Call open() before any
 * other method, because db is null until then and again after close(). Queries return cursors
 * already on their first row, or null when nothing matched. readRecord turns the current row into
 * a StatsRecord. The caller closes every returned cursor.
 */
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

// SQLite store of the play statistics. Rows with play durations are the full statistics,
// the others the basic ones.
public final class StatsDbHelper extends SQLiteOpenHelper {

	private static final String TABLE = "stats";
	private static final String[] COLUMNS = {"id", "package_name", "identifier", "version", "action",
			"interrupted", "count", "short_count", "medium_count", "long_count", "extra_count"};
	/**
	 * SQL expression that sorts rows into the two groups: 0 is basic and above 0 is full. Example:
	 * counts 0, 0, 0 give a basic row, and counts 2, 0, 1 give a full row.
	 */
	private static final String TIMED = "short_count + medium_count + long_count";

	private SQLiteDatabase db;

	public StatsDbHelper(Context context) {
		// Version 1. A version change runs onUpgrade, which drops all statistics.
		super(context, "jpush_stats.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE stats (id TEXT PRIMARY KEY, package_name TEXT, identifier TEXT, version TEXT,"
				+ " action TEXT, interrupted INTEGER, count INTEGER, short_count INTEGER, medium_count INTEGER,"
				+ " long_count INTEGER, extra_count INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE IF EXISTS stats");
		onCreate(db);
	}

	public void open() {
		db = getWritableDatabase();
	}

	@Override
	public synchronized void close() {
		super.close();
		db = null;
	}

	public boolean contains(String id) {
		Cursor c = db.query(TABLE, new String[] {"id"}, "id = ?", new String[] {id}, null, null, null);
		try {
			// The cursor is closed even if the count check throws.
			return c.getCount() > 0;
		} finally {
			c.close();
		}
	}

	public long insert(String id, String packageName, String identifier, String version, String action,
			int interrupted, int count, int shortCount, int mediumCount, int longCount, int extraCount) {
		// SQLiteDatabase.insert returns the new row id, or -1 on failure, such as an id that is
		// already present.
		return db.insert(TABLE, null, values(id, packageName, identifier, version, action, interrupted, count,
				shortCount, mediumCount, longCount, extraCount));
	}

	public int update(String id, String packageName, String identifier, String version, String action,
			int interrupted, int count, int shortCount, int mediumCount, int longCount, int extraCount) {
		// Returns the number of rows changed, 0 when the id is absent.
		return db.update(TABLE, values(id, packageName, identifier, version, action, interrupted, count,
				shortCount, mediumCount, longCount, extraCount), "id = ?", new String[] {id});
	}

	// The row of an id, on its first row; null when there is none.
	public Cursor query(String id) {
		return first(db.query(TABLE, COLUMNS, "id = ?", new String[] {id}, null, null, null));
	}

	public Cursor queryBasic() {
		// Only rows that have no timed plays.
		return first(db.query(TABLE, COLUMNS, TIMED + " = 0", null, null, null, null));
	}

	public Cursor queryFull() {
		// Only rows with at least one timed play.
		return first(db.query(TABLE, COLUMNS, TIMED + " > 0", null, null, null, null));
	}

	// Total plays counted in the basic or the full statistics.
	public int getSummary(boolean basic) {
		// The condition is concatenated from constants, not from caller input. Example: basic rows
		// with counts 3 and 4 give 7.
		Cursor c = db.rawQuery("SELECT SUM(count) FROM stats WHERE " + TIMED + (basic ? " = 0" : " > 0"), null);
		try {
			// An aggregate query always yields one row, so moveToFirst succeeds even when no row
			// matches.
			return c.moveToFirst() ? c.getInt(0) : 0;
		} finally {
			c.close();
		}
	}

	public StatsRecord readRecord(Cursor c) {
		// Null for a null cursor or one that is not on a row, so the nullable results of query can
		// be passed straight in.
		if (c == null || c.isAfterLast() || c.isBeforeFirst()) {
			return null;
		}
		StatsRecord r = new StatsRecord();
		r.id = c.getString(0);
		r.packageName = c.getString(1);
		r.identifier = c.getString(2);
		r.version = c.getString(3);
		r.action = c.getString(4);
		r.interruptedCount = c.getInt(5);
		r.count = c.getInt(6);
		r.shortCount = c.getInt(7);
		r.mediumCount = c.getInt(8);
		r.longCount = c.getInt(9);
		r.extraCount = c.getInt(10);
		return r;
	}

	public void clear() {
		// Deletes every row of both groups.
		db.delete(TABLE, null, null);
	}

	private static Cursor first(Cursor c) {
		// An empty cursor is closed here and null is returned, so callers get either a positioned
		// cursor or null.
		if (c != null && !c.moveToFirst()) {
			c.close();
			return null;
		}
		return c;
	}

	private static ContentValues values(String id, String packageName, String identifier, String version,
			String action, int interrupted, int count, int shortCount, int mediumCount, int longCount,
			int extraCount) {
		ContentValues v = new ContentValues();
		v.put("id", id);
		v.put("package_name", packageName);
		v.put("identifier", identifier);
		v.put("version", version);
		v.put("action", action);
		v.put("interrupted", interrupted);
		v.put("count", count);
		v.put("short_count", shortCount);
		v.put("medium_count", mediumCount);
		v.put("long_count", longCount);
		v.put("extra_count", extraCount);
		return v;
	}
}

/*
 * SQLite table of cached push messages keyed by id. Call open() before any query or update,
 * because db is null before then and again after close(). A cursor from query is positioned on its
 * first row, and readEntry copies that row into a cache entry. update rewrites every column of an
 * existing id and never inserts.
 */
package cn.jpush.android.data;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import cn.jpush.android.service.PushCacheManager.CacheEntry;

// SQLite store of cached push messages waiting to be delivered.
public final class PushDataStore extends SQLiteOpenHelper {

	/**
	 * readEntry reads by position in this array, so the order here must match those indexes.
	 */
	private static final String[] COLUMNS = {"id", "remaining", "status", "flags", "content", "push_time", "extra"};

	private SQLiteDatabase db;

	public PushDataStore(Context context) {
		// Version 1. Raising it runs onUpgrade.
		super(context, "jpush_cache.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE messages (id INTEGER PRIMARY KEY, remaining INTEGER, status INTEGER,"
				+ " flags INTEGER, content TEXT, push_time INTEGER, extra TEXT)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// An upgrade drops every cached message and creates an empty table.
		db.execSQL("DROP TABLE IF EXISTS messages");
		onCreate(db);
	}

	public void open() {
		db = getWritableDatabase();
	}

	@Override
	public synchronized void close() {
		super.close();
		// Cleared so that later calls fail instead of using a closed database.
		db = null;
	}

	// The cached message of an id with the given status, on its first row.
	public Cursor query(long id, int status) {
		Cursor c = db.query("messages", COLUMNS, "id = ? AND status = ?",
				new String[] {String.valueOf(id), String.valueOf(status)}, null, null, null);
		// The cursor is returned even when empty. The caller checks its position and closes it.
		c.moveToFirst();
		return c;
	}

	public void readEntry(Cursor c, CacheEntry entry) {
		entry.id = c.getLong(0);
		entry.remainingCount = c.getInt(1);
		entry.status = c.getInt(2);
		entry.content = c.getString(4);
		entry.pushTime = c.getLong(5);
		entry.extra = c.getString(6);
	}

	/**
	 * Returns the number of rows changed, 0 when the id does not exist.
	 */
	public int update(long id, int remaining, int status, int flags, String content, long pushTime, String extra) {
		ContentValues v = new ContentValues();
		v.put("remaining", remaining);
		v.put("status", status);
		v.put("flags", flags);
		v.put("content", content);
		v.put("push_time", pushTime);
		v.put("extra", extra);
		return db.update("messages", v, "id = ?", new String[] {String.valueOf(id)});
	}
}

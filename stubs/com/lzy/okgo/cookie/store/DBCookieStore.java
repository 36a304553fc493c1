// Small working replacement for the OkGo library, written for this project.
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Keeps each host's cookies in the app database "okgo_cookie.db", so they outlive the process.
 * A cookie with the same host, name and path replaces the old one; expired cookies are dropped.
 */
public class DBCookieStore implements CookieStore {
    private static final String TABLE = "cookie";

    private final SQLiteOpenHelper helper;

    public DBCookieStore(Context context) {
        helper = new SQLiteOpenHelper(context, "okgo_cookie.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE " + TABLE + " (host TEXT NOT NULL, name TEXT NOT NULL,"
                        + " value TEXT, expiresAt INTEGER, domain TEXT, path TEXT NOT NULL,"
                        + " secure INTEGER, httpOnly INTEGER, hostOnly INTEGER, persistent INTEGER,"
                        + " PRIMARY KEY (host, name, path))");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    @Override
    public synchronized void save(HttpUrl url, List<Cookie> cookies) {
        SQLiteDatabase db = helper.getWritableDatabase();
        long now = System.currentTimeMillis();
        for (Cookie c : cookies) {
            if (c.expiresAt() <= now) {
                db.execSQL("DELETE FROM " + TABLE + " WHERE host = ? AND name = ? AND path = ?",
                        new Object[] {url.host(), c.name(), c.path()});
            } else {
                db.execSQL("INSERT OR REPLACE INTO " + TABLE + " (host, name, value, expiresAt, domain,"
                        + " path, secure, httpOnly, hostOnly, persistent) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        new Object[] {url.host(), c.name(), c.value(), c.expiresAt(), c.domain(), c.path(),
                                c.secure() ? 1 : 0, c.httpOnly() ? 1 : 0, c.hostOnly() ? 1 : 0,
                                c.persistent() ? 1 : 0});
            }
        }
    }

    @Override
    public synchronized List<Cookie> load(HttpUrl url) {
        SQLiteDatabase db = helper.getWritableDatabase();
        db.execSQL("DELETE FROM " + TABLE + " WHERE host = ? AND expiresAt <= ?",
                new Object[] {url.host(), System.currentTimeMillis()});
        List<Cookie> result = new ArrayList<>();
        Cursor cursor = db.rawQuery("SELECT name, value, expiresAt, domain, path, secure, httpOnly, hostOnly,"
                + " persistent FROM " + TABLE + " WHERE host = ?", new String[] {url.host()});
        try {
            while (cursor.moveToNext()) {
                Cookie.Builder b = new Cookie.Builder()
                        .name(cursor.getString(0))
                        .value(cursor.getString(1))
                        .path(cursor.getString(4));
                if (cursor.getInt(7) == 1) {
                    b.hostOnlyDomain(cursor.getString(3));
                } else {
                    b.domain(cursor.getString(3));
                }
                if (cursor.getInt(8) == 1) {
                    b.expiresAt(cursor.getLong(2));
                }
                if (cursor.getInt(5) == 1) {
                    b.secure();
                }
                if (cursor.getInt(6) == 1) {
                    b.httpOnly();
                }
                Cookie cookie = b.build();
                if (cookie.matches(url)) {
                    result.add(cookie);
                }
            }
        } finally {
            cursor.close();
        }
        return result;
    }
}

/*
 * Stores chat contacts in a one-table SQLite database, one row per IM id, and hands them out as
 * User objects. One instance per process is created lazily on the application context.
 * `getContactMap` reads every row into a fresh map keyed by hxid. `saveContact` inserts or
 * overwrites a whole row, and `UpdateContact` rewrites the row of an existing id. Both writes take
 * their columns from `values`, so column-to-field mapping lives there and in `getContactMap`.
 */
package com.zallaro.group.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zallaro.greendao.User;
import com.zallaro.group.MyApp;

import java.util.HashMap;
import java.util.Map;

/**
 * The chat contacts kept on the device, keyed by IM id (hxid).
 */
public class ContactManager extends SQLiteOpenHelper {
    private static ContactManager instance;

    private ContactManager(Context context) {
        super(context, "contacts.db", null, 1);
    }

    /**
     * Synchronized so that two threads calling at once cannot create two helpers over the same
     * database file.
     */
    public static synchronized ContactManager getInstance() {
        if (instance == null) {
            instance = new ContactManager(MyApp.getInstance());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // hxid is the primary key, which lets `saveContact` replace a row instead of adding a
        // second one for the same id.
        db.execSQL("CREATE TABLE contact (hxid TEXT PRIMARY KEY, uid TEXT, nick_name TEXT, name TEXT, pic TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Map<String, User> getContactMap() {
        Map<String, User> contacts = new HashMap<>();
        Cursor cursor = getReadableDatabase().query("contact", null, null, null, null, null, null);
        try {
            while (cursor.moveToNext()) {
                User user = new User();
                user.setHxid(cursor.getString(cursor.getColumnIndex("hxid")));
                user.setUid(cursor.getString(cursor.getColumnIndex("uid")));
                user.setNickName(cursor.getString(cursor.getColumnIndex("nick_name")));
                user.setName(cursor.getString(cursor.getColumnIndex("name")));
                user.setPic(cursor.getString(cursor.getColumnIndex("pic")));
                contacts.put(user.getHxid(), user);
            }
        } finally {
            // Closed in `finally` so the cursor is released even when reading a row throws.
            cursor.close();
        }
        return contacts;
    }

    public void saveContact(User user) {
        // `CONFLICT_REPLACE` drops the row with the same hxid and inserts this one, so every
        // column takes the new User's value, nulls included.
        getWritableDatabase().insertWithOnConflict("contact", null, values(user), SQLiteDatabase.CONFLICT_REPLACE);
    }

    public void UpdateContact(User user) {
        // When no row has this hxid, nothing changes and no error is raised; the count of changed
        // rows is not returned.
        getWritableDatabase().update("contact", values(user), "hxid = ?", new String[]{user.getHxid()});
    }

    private ContentValues values(User user) {
        ContentValues values = new ContentValues();
        values.put("hxid", user.getHxid());
        values.put("uid", user.getUid());
        values.put("nick_name", user.getNickName());
        values.put("name", user.getName());
        values.put("pic", user.getPic());
        return values;
    }
}

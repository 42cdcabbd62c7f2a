package com.easemob.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.easemob.chatuidemo.domain.User;

/**
 * Keeps the contacts' names and avatars on the device.
 */
public class UserDao {
	private static final String TABLE_NAME = "users";
	private static final String COLUMN_NAME_ID = "username";
	private static final String COLUMN_NAME_NICK = "nick";
	private static final String COLUMN_NAME_AVATAR = "avatar";
	private static final String COLUMN_NAME_HEADER = "header";

	private final DbOpenHelper dbHelper;

	public UserDao(Context context) {
		dbHelper = new DbOpenHelper(context);
	}

	/** Inserts the contact, or replaces the one with the same username. */
	public void saveContact(User user) {
		ContentValues values = new ContentValues();
		values.put(COLUMN_NAME_ID, user.getUsername());
		values.put(COLUMN_NAME_NICK, user.getNick());
		values.put(COLUMN_NAME_AVATAR, user.getAvatar());
		values.put(COLUMN_NAME_HEADER, user.getHeader());
		dbHelper.getWritableDatabase().replace(TABLE_NAME, null, values);
	}

	/** The contact's stored nickname, or null when none is stored. */
	public String getNick(String username) {
		Cursor cursor = dbHelper.getReadableDatabase().query(TABLE_NAME, new String[] { COLUMN_NAME_NICK },
				COLUMN_NAME_ID + " = ?", new String[] { username }, null, null, null);
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	private static class DbOpenHelper extends SQLiteOpenHelper {
		DbOpenHelper(Context context) {
			super(context.getApplicationContext(), "contacts.db", null, 1);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			// two threads of the app may open the new database at once, each with a helper of its own
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME + " (" + COLUMN_NAME_ID + " TEXT PRIMARY KEY, "
					+ COLUMN_NAME_NICK + " TEXT, " + COLUMN_NAME_AVATAR + " TEXT, " + COLUMN_NAME_HEADER + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		}
	}
}

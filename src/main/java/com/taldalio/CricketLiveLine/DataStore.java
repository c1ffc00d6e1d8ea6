package com.taldalio.CricketLiveLine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;

/**
 * The cache of the live-URL answer: one row per save, its title the date it was saved and its
 * description the answer encrypted with the app's key.
 */
public class DataStore extends SQLiteOpenHelper {

    private static final String TABLE = "live_url";

    public DataStore(Context context) {
        super(context, "datastore.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, description TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * The rows in the order saved, with the description decrypted; a row that can't be decrypted
     * is left out.
     */
    public List<MatchDetail> getMatches(Context context) {
        List<MatchDetail> matches = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "title", "description"},
                null, null, null, null, "id")) {
            while (cursor.moveToNext()) {
                MatchDetail matchDetail = new MatchDetail();
                matchDetail.setIndex(cursor.getInt(0));
                matchDetail.setTitle(cursor.getString(1));
                try {
                    matchDetail.setDescription(CryptoUtil.decrypt(cursor.getString(2), UrlBuilder.getAppKey(context)));
                    matches.add(matchDetail);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                }
            }
        }
        return matches;
    }

    public void saveMatch(String title, String description) {
        getWritableDatabase().insert(TABLE, null, values(title, description));
    }

    public void saveMatch(int index, String title, String description) {
        getWritableDatabase().update(TABLE, values(title, description), "id = ?", new String[]{String.valueOf(index)});
    }

    private static ContentValues values(String title, String description) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("description", description);
        return values;
    }
}

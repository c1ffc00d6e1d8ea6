/*
 * A single table holds every item, and the category column keeps the sets apart. addNews writes a
 * row, and getNews reads one category back as NewsItem objects. The helper creates the table the
 * first time the database is opened.
 */
package com.taldalio.CricketLiveLine;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The news that push messages brought, each under a category.
 */
public class NewsDatabase extends SQLiteOpenHelper {

    private static final String TABLE = "news";

    public NewsDatabase(Context context) {
        super(context, "news.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The AUTOINCREMENT id rises with each insert, and getNews sorts by it.
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, msg TEXT,"
                + " link TEXT, image TEXT, category TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void addNews(NewsItem newsItem, String category) {
        ContentValues values = new ContentValues();
        values.put("title", newsItem.getTitle());
        values.put("msg", newsItem.getMsg());
        values.put("link", newsItem.getLink());
        values.put("image", newsItem.getImage());
        values.put("category", category);
        // Each call inserts a new row, so the same item added twice is stored twice.
        getWritableDatabase().insert(TABLE, null, values);
    }

    /**
     * The news of a category, newest first.
     */
    public List<NewsItem> getNews(String category) {
        // Columns are read by position, matching the order of the projection and of NewsItem's
        // constructor; an unknown category yields an empty list.
        List<NewsItem> news = new ArrayList<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"title", "msg", "link", "image"},
                "category = ?", new String[]{category}, null, null, "id DESC")) {
            while (cursor.moveToNext()) {
                news.add(new NewsItem(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3)));
            }
        }
        return news;
    }
}

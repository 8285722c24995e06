/*
 * Gives the app one lazily built Room database named "azkar-database" and exposes its FavoriteDao.
 */
package aks.zadelmuslim.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;
import dao.FavoriteDao;

public abstract class FavoriteDatabase extends RoomDatabase {
    public abstract FavoriteDao getFavoriteDao();

    private static FavoriteDatabase instance;

    public static FavoriteDatabase getInstance(Context context) {
        if (instance == null) {
            // The application context is used so the cached instance holds no activity. Later
            // calls return this same object whatever context they pass.
            instance = Room.databaseBuilder(context.getApplicationContext(),
                    FavoriteDatabase.class, "azkar-database")
                    .build();
        }
        return instance;
    }
}

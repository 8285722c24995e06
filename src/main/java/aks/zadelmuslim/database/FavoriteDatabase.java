package aks.zadelmuslim.database;

import android.content.Context;

import d1.e_2;
import d1.f_2;
import dao.FavoriteDao;

/**
 * Process-wide single database "azkar-database" holding the AzkarModel table.
 */
public abstract class FavoriteDatabase extends f_2 {
    public abstract FavoriteDao getFavoriteDao();

    private static FavoriteDatabase instance;

    /**
     * Uses the application context so the single instance never holds an Activity. The lazy check
     * is not synchronized.
     */
    public static FavoriteDatabase getInstance(Context context) {
        if (instance == null) {
            instance = e_2.a(context.getApplicationContext(),
                    FavoriteDatabase.class, "azkar-database")
                    .a();
        }
        return instance;
    }
}

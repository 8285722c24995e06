/*
 * Lists the saved favourite azkar in a vertical RecyclerView. onCreate sets up the list, then a
 * background thread reads every favourite through FavoriteDatabase's DAO. It hands the result back
 * to the UI thread, where a FavoriteAzkarAdapter is built and attached. Until that happens the
 * list shows nothing.
 */
package aks.zadelmuslim.Activities;

import aks.zadelmuslim.R;
import aks.zadelmuslim.database.FavoriteDatabase;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import briviren.ui.FavoriteAzkarAdapter;
import models.AzkarModel;

import java.util.ArrayList;
import java.util.List;

public class FavoriteAzkarActivity extends AppCompatActivity {
    List<AzkarModel> favorites = new ArrayList<>();
    /**
     * Closes this screen with finish rather than going through the back-press handling.
     */
    public void back(View view)
    {
finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite__azkar);
        RecyclerView recyclerView = findViewById(R.id.rec_fav);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The DAO query runs off the main thread so the screen is not blocked while it loads.
        new Thread(new Runnable() {
            @Override
            public void run() {
                favorites = FavoriteDatabase.getInstance(FavoriteAzkarActivity.this).getFavoriteDao().getAllFavorites();
                        // RecyclerView may only be changed on the UI thread, so the adapter is
                        // attached there.
                        runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        FavoriteAzkarAdapter favoriteAzkarAdapter = new FavoriteAzkarAdapter(FavoriteAzkarActivity.this, (ArrayList<AzkarModel>) favorites);
                        recyclerView.setAdapter(favoriteAzkarAdapter);
                    }
                });

            }
        }).start();

    }
}

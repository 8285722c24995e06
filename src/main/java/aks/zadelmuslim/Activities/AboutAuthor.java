/*
 * Shows the author information screen and wires its buttons: about_link opens authorUrl in
 * whatever app handles a VIEW intent for it, cv starts the Cv activity, and back finishes this
 * activity to return to the previous screen. Each handler takes a View, matching the signature
 * required of android:onClick layout handlers.
 */
package aks.zadelmuslim.Activities;

import aks.zadelmuslim.R;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public class AboutAuthor extends AppCompatActivity {
    private String authorUrl = "https://www.articles.example/web/author/10194/";
    private String cvUrl = " https://www.articles.example/web/author/cv/";

    public void about_link(View view) {
        Intent aboutUrl = new Intent(Intent.ACTION_VIEW);
        aboutUrl.setData(Uri.parse(authorUrl));
        startActivity(aboutUrl);
    }

    public void back(View view) {
        finish();
    }

    public void cv(View view) {
        Intent intent = new Intent(this, Cv.class);
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about__author);
    }

}

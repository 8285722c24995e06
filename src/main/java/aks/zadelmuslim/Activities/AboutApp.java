package aks.zadelmuslim.Activities;

import aks.zadelmuslim.R;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Static screen about the app, with only a back handler.
 */
public class AboutApp extends AppCompatActivity {
    /**
     * Takes a View so a click can call it, and acts like the system back key.
     */
    public void back(View view)
    {
        onBackPressed();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_app);
    }
}

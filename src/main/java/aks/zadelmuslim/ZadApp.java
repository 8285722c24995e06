/*
 * Runs AppSetup.init when the app process starts, before any activity.
 */
package aks.zadelmuslim;

import android.app.Application;

import setup.AppSetup;

public class ZadApp extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppSetup.init(this);
    }
}

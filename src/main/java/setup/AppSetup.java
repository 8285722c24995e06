/*
 * Switches a context's resource configuration to Arabic in place, so strings and layouts loaded
 * through it afterwards come from the Arabic resources.
 */
package setup;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

public class AppSetup {
    /**
     * Puts the given context's resources in Arabic.
     */
    public static void init(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(new Locale("ar"));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}

/*
 * Covers the broadcast receivers and the smaller screens. Each receiver posts notification 1,
 * whose tap opens AzkarMain with a section id. Choices made on the Settings screen survive
 * reopening and change text size and font on the main list and the zekr pages. The about screens
 * start their link and Cv intents and close on their back button.
 */
package aks.zadelmuslim;

import static aks.zadelmuslim.AppTestSupport.context;
import static aks.zadelmuslim.AppTestSupport.nextStarted;
import static aks.zadelmuslim.AppTestSupport.page;
import static aks.zadelmuslim.AppTestSupport.rows;
import static aks.zadelmuslim.AppTestSupport.openSection;
import static aks.zadelmuslim.AppTestSupport.startMain;
import static aks.zadelmuslim.AppTestSupport.viewWithText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aks.zadelmuslim.Activities.AboutApp;
import aks.zadelmuslim.Activities.AboutAuthor;
import aks.zadelmuslim.Activities.AzkarMain;
import aks.zadelmuslim.Activities.Cv;
import aks.zadelmuslim.Activities.Settings;
import aks.zadelmuslim.Reciever.EveningReciever;
import aks.zadelmuslim.Reciever.MorningReciever;
import aks.zadelmuslim.Reciever.Reciever;
import aks.zadelmuslim.Reciever.SleepingReciever;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.util.TypedValue;
import android.widget.CompoundButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
    /** Delivers the broadcast and checks the notification's title and the section its tap opens. */
    private static void assertNotifies(BroadcastReceiver receiver, Intent intent, String title, int zekerId) {
        // Calling onReceive directly runs the receiver synchronously on the test thread, so the
        // notification exists right after it returns.
        receiver.onReceive(context(), intent);
        // All four receivers post under id 1, so each call replaces the last one and this always
        // reads the newest.
        Notification notification = shadowOf(context().getSystemService(NotificationManager.class)).getNotification(1);
        assertEquals(title, notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AzkarMain.class.getName(), tap.getComponent().getClassName());
        assertEquals(zekerId, tap.getIntExtra("zekerid", 0));
    }

    @Test
    public void eachReceiverPostsItsNotification() {
        // Morning opens section 1, evening section 2 and sleeping section 4.
        assertNotifies(new MorningReciever(), new Intent(), context().getString(R.string.MorningNotifi), 1);
        assertNotifies(new EveningReciever(), new Intent(), context().getString(R.string.EviningNotifi), 2);
        assertNotifies(new SleepingReciever(), new Intent(), context().getString(R.string.SleepingNotifi), 4);
        String reminder = context().getString(R.string.Nowitistimetoreadtheadhaar) + " أذكار النوم ";
        // Reciever builds its title from the string resource plus the name with a space on each
        // side, and uses the zekerid extra for the tap.
        assertNotifies(new Reciever(), new Intent().putExtra("zekerid", 4).putExtra("zekername", "أذكار النوم"), reminder, 4);
        // Without a zekerid extra, the tap opens section 5.
        assertNotifies(new Reciever(), new Intent().putExtra("zekername", "أذكار النوم"), reminder, 5);
    }

    @Test
    public void settingsAreKeptAndUsed() {
        // Clears earlier choices because the reopened screen is expected to show vibration off.
        AppTestSupport.forgetSettingsScreen();
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.<CompoundButton>findViewById(R.id.next_zekr_switch).setChecked(true);
        settings.<CompoundButton>findViewById(R.id.sound_switch).setChecked(true);
        // Progress 16 is expected to show text at 30 sp on both screens below.
        settings.<SeekBar>findViewById(R.id.text_size).setProgress(16);
        settings.<RadioGroup>findViewById(R.id.font).check(R.id.font_lateef);
        viewWithText(settings, R.string.back).performClick();
        assertTrue(settings.isFinishing());

        Settings reopened = Robolectric.buildActivity(Settings.class).setup().get();
        assertTrue(reopened.<CompoundButton>findViewById(R.id.next_zekr_switch).isChecked());
        assertEquals(false, reopened.<CompoundButton>findViewById(R.id.vibrate_switch).isChecked());
        assertTrue(reopened.<CompoundButton>findViewById(R.id.sound_switch).isChecked());
        assertEquals(16, reopened.<SeekBar>findViewById(R.id.text_size).getProgress());
        assertEquals(R.id.font_lateef, reopened.<RadioGroup>findViewById(R.id.font).getCheckedRadioButtonId());

        // getTextSize returns pixels, so 30 sp is converted with the same display metrics before
        // comparing.
        float size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 30, context().getResources().getDisplayMetrics());
        Typeface lateef = Typeface.createFromAsset(context().getAssets(), "fonts/Lateef-Regular.ttf");
        TextView row = rows(startMain(null), R.id.azkar_rv).get(0).findViewById(R.id.azkar_txt);
        TextView value = page(openSection(0), 0).findViewById(R.id.value);
        // The size and font must reach both the main list row and a zekr page value, and the face
        // must be Lateef rather than Amiri.
        for (TextView text : new TextView[]{row, value}) {
            assertEquals(size, text.getTextSize(), 0.01f);
            assertEquals(lateef, text.getTypeface());
            assertNotEquals(Typeface.createFromAsset(context().getAssets(), "fonts/Amiri-Regular.ttf"), text.getTypeface());
        }
    }

    @Test
    public void aboutScreensLinkAndGoBack() {
        AboutAuthor author = Robolectric.buildActivity(AboutAuthor.class).setup().get();
        viewWithText(author, R.string.author_link).performClick();
        Intent link = nextStarted(author);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(Uri.parse("https://www.articles.example/web/author/10194/"), link.getData());
        viewWithText(author, R.string.cv).performClick();
        Intent cv = nextStarted(author);
        assertEquals(Cv.class.getName(), cv.getComponent().getClassName());
        // Cv is built with the very intent AboutAuthor started.
        assertBackCloses(Robolectric.buildActivity(Cv.class, cv).setup().get());
        assertBackCloses(author);
        assertBackCloses(Robolectric.buildActivity(AboutApp.class).setup().get());
    }

    /**
     * Each about screen's back button is found by its text and must finish the screen.
     */
    private static void assertBackCloses(Activity screen) {
        viewWithText(screen, R.string.back).performClick();
        assertTrue(screen.isFinishing());
    }
}

/*
 * Drives the paged zekr screen under Robolectric. Each test opens a section through the shared
 * support helpers, then taps the counter, a menu item or the alarm icon. It checks the result
 * through Robolectric shadows: page texts, the vibrator, media players, the clipboard, started
 * intents and scheduled alarms. Switches are set by building the Settings activity and toggling
 * its views, so a test that depends on sound, vibration or moving on sets them before it opens the
 * pages.
 */
package aks.zadelmuslim;

import static aks.zadelmuslim.AppTestSupport.alarmFor;
import static aks.zadelmuslim.AppTestSupport.context;
import static aks.zadelmuslim.AppTestSupport.currentPage;
import static aks.zadelmuslim.AppTestSupport.forgetSettingsScreen;
import static aks.zadelmuslim.AppTestSupport.nextDaily;
import static aks.zadelmuslim.AppTestSupport.nextStarted;
import static aks.zadelmuslim.AppTestSupport.oneItemSection;
import static aks.zadelmuslim.AppTestSupport.openPages;
import static aks.zadelmuslim.AppTestSupport.openSection;
import static aks.zadelmuslim.AppTestSupport.page;
import static aks.zadelmuslim.AppTestSupport.tapCounter;
import static aks.zadelmuslim.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aks.zadelmuslim.Activities.AzkarViewPagerActivity;
import aks.zadelmuslim.Activities.Settings;
import aks.zadelmuslim.Reciever.Reciever;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import models.AzkarItem;
import models.AzkarModel;

@RunWith(RobolectricTestRunner.class)
public class AzkarPagesTest {
    @Before
    public void freshSettings() {
        // Runs before every test, ahead of any setSwitch call, so each test sets its switches on
        // top of what this helper leaves behind.
        forgetSettingsScreen();
    }

    private static boolean vibrating() {
        // The shadow reports true once a vibration has started and has not stopped, so a false
        // reading means no tap has vibrated yet.
        return shadowOf(context().getSystemService(Vibrator.class)).isVibrating();
    }

    /** Opens the settings screen and sets one of its switches. */
    private static void setSwitch(int id, boolean on) {
        // setup() runs create, start and resume so the switch views exist. The activity is never
        // finished, and the tests rely on the change outliving it because the pages opened
        // afterwards read it.
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.<android.widget.CompoundButton>findViewById(id).setChecked(on);
    }

    @Test
    public void aRowOpensThePagesOfItsSection() {
        AzkarViewPagerActivity pages = openSection(1);
        // The section comes back from the activity's own intent under "azkar_model", so expected
        // texts are taken from the data rather than repeated here.
        AzkarModel section = pages.getIntent().getParcelableExtra("azkar_model");
        AzkarItem first = section.getItems().get(0);
        View page = page(pages, 0);
        assertEquals("أذكار المساء", text(page, R.id.azkar_View_Pager_title));
        assertEquals(first.getContent().getValue(), text(page, R.id.value));
        assertEquals(first.getContent().getDescription(), text(page, R.id.description));
        assertEquals(first.getIterationText(), text(page, R.id.itiration));
        assertEquals("2", text(page, R.id.allViews));
        ((ViewPager) pages.findViewById(R.id.container)).setCurrentItem(1);
        // setCurrentItem posts work to the main looper, and idling it lets the pager build the
        // second page before page(pages, 1) looks it up.
        ShadowLooper.idleMainLooper();
        assertEquals(section.getItems().get(1).getContent().getValue(), text(page(pages, 1), R.id.value));
    }

    @Test
    public void tapsCountUpThenVibrateAndMoveOn() {
        AzkarViewPagerActivity pages = openSection(1);
        View page = page(pages, 0);
        // The first item needs two taps. One tap updates the counter without vibrating, and the
        // second reaches the count, vibrates, moves the pager to page 1 and disables the counter
        // image.
        tapCounter(page);
        assertEquals("1", text(page, R.id.counter_vis));
        assertFalse(vibrating());
        tapCounter(page);
        assertTrue(vibrating());
        assertEquals(1, currentPage(pages));
        assertFalse(page.findViewById(R.id.counter_img).isEnabled());
    }

    @Test
    public void aSectionOfOneItemShowsNoCounter() {
        AzkarViewPagerActivity pages = openPages(new Intent(context(), AzkarViewPagerActivity.class)
                .putExtra("azkar_model", oneItemSection()).putExtra("name", "ذكر"));
        // With a single item there is nothing to count, so the whole counter block is GONE rather
        // than merely disabled.
        assertEquals(View.GONE, page(pages, 0).findViewById(R.id.counter_rl).getVisibility());
    }

    @Test
    public void withTheSoundOnATapClicks() {
        List<MediaPlayer> players = new ArrayList<>();
        // Every data source is given a 100 ms duration so a prepared player can start, and the
        // create listener collects each player the app makes so the test can inspect players it
        // holds no handle to.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        setSwitch(R.id.sound_switch, true);
        View page = page(openSection(1), 0);
        tapCounter(page);
        // Passes if any collected player reached STARTED after the single tap.
        assertTrue(players.stream().anyMatch(player -> shadowOf(player).getState() == ShadowMediaPlayer.State.STARTED));
    }

    @Test
    public void theMoveOnSwitchDecidesAtTheCount() {
        // The three stages build on one another, because each setSwitch keeps the switches set by
        // the stage before it. With moving on switched on, the pager advances but nothing vibrates
        // until the vibrate switch is also on.
        setSwitch(R.id.next_zekr_switch, true);
        AzkarViewPagerActivity pages = openSection(1);
        View page = page(pages, 0);
        tapCounter(page);
        tapCounter(page);
        assertEquals(1, currentPage(pages));
        assertFalse(vibrating());

        setSwitch(R.id.vibrate_switch, true);
        page = page(openSection(1), 0);
        tapCounter(page);
        tapCounter(page);
        assertTrue(vibrating());

        // With moving on switched off, the count is still reached and the counter disabled, but
        // the pager stays on page 0. A third tap lands on the disabled counter and leaves the
        // shown count as asserted.
        setSwitch(R.id.next_zekr_switch, false);
        pages = openSection(1);
        page = page(pages, 0);
        tapCounter(page);
        tapCounter(page);
        tapCounter(page);
        assertEquals(0, currentPage(pages));
        assertEquals("1", text(page, R.id.counter_vis));
        assertFalse(page.findViewById(R.id.counter_img).isEnabled());
    }

    @Test
    public void copyAndShareTheCurrentZekr() {
        AzkarViewPagerActivity pages = openSection(0);
        AzkarItem first = ((AzkarModel) pages.getIntent().getParcelableExtra("azkar_model")).getItems().get(0);
        // The copy text is the title, a colon, the value, a dashed separator, a newline and the
        // description. The share text adds a newline and the app name string.
        String expected = "أذكار الصباح:" + first.getContent().getValue() + "-----------\n" + first.getContent().getDescription();
        shadowOf(pages).clickMenuItem(R.id.copy_menu);
        ClipboardManager clipboard = context().getSystemService(ClipboardManager.class);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        shadowOf(pages).clickMenuItem(R.id.share_menu);
        // Share starts an ACTION_CHOOSER intent that wraps the ACTION_SEND intent in EXTRA_INTENT.
        Intent chooser = nextStarted(pages);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected + "\n" + pages.getString(R.string.zadElmuslim), send.getStringExtra(Intent.EXTRA_TEXT));

        AzkarViewPagerActivity noDescription = openPages(new Intent(context(), AzkarViewPagerActivity.class)
                .putExtra("azkar_model", oneItemSection()).putExtra("name", "ذكر"));
        shadowOf(noDescription).clickMenuItem(R.id.copy_menu);
        // With oneItemSection the same format ends right after the newline: "ذكر:سبحان
        // الله-----------\n".
        assertEquals("ذكر:سبحان الله-----------\n", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void aPickedTimeSchedulesADailyReminder() {
        AzkarViewPagerActivity pages = openSection(1);
        pages.findViewById(R.id.alarm_icon).performClick();
        // The click shows the TimePickerDialog through the main looper, and idling it lets
        // ShadowDialog see it.
        ShadowLooper.idleMainLooper();
        TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling again lets the positive button's handler schedule the alarm and show the snackbar
        // before the checks.
        ShadowLooper.idleMainLooper();

        ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(Reciever.class);
        Intent fired = shadowOf(alarm.operation).getSavedIntent();
        // The alarm's broadcast carries this section's id, 2, and its title, which Reciever turns
        // into the reminder notification checked in ScreensTest.
        assertEquals(2, fired.getIntExtra("zekerid", 0));
        assertEquals("أذكار المساء", fired.getStringExtra("zekername"));
        // The trigger time is compared in whole seconds, so any milliseconds are dropped, and
        // INTERVAL_DAY makes the reminder repeat daily at 7:30.
        assertEquals(nextDaily(7, 30), alarm.getTriggerAtMs() / 1000);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        View snackbar = pages.findViewById(com.google.android.material.R.id.snackbar_text);
        // The snackbar writes the picked time with spaces around the colon, as "7 : 30".
        assertTrue(((android.widget.TextView) snackbar).getText().toString().contains("7 : 30"));
    }
}

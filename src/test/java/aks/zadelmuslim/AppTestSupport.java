/*
 * Helpers the Robolectric tests share. Screens are built with Robolectric, and the main looper is
 * idled so posted work has run before a test looks. Views are found in RecyclerView rows and
 * ViewPager pages by id or text. Started screens and scheduled alarms are observed through
 * Robolectric shadows, and results from worker threads are awaited by polling.
 */
package aks.zadelmuslim;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import aks.zadelmuslim.Activities.AzkarMain;
import aks.zadelmuslim.Activities.AzkarViewPagerActivity;
import aks.zadelmuslim.Activities.Settings;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.function.BooleanSupplier;

import models.AzkarModel;

/** What the app's tests share: starting screens, finding views and waiting for worker threads. */
public final class AppTestSupport {
    /** A section of one item without a description. */
    public static final String ONE_ITEM_JSON = "{\"id\":9,\"name\":\"ذكر\",\"subNodes\":[{\"content\":{\"value\":\"سبحان الله\"},"
            + "\"iteration\":2,\"iterationText\":\"مرتين\"}]}";

    private AppTestSupport() {
    }

    public static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Forgets the switches of a settings screen opened by an earlier test. */
    public static void forgetSettingsScreen() {
        Settings.nextZekrSwitch = null;
        Settings.nextZekrVibrateSwitch = null;
        Settings.soundSwitch = null;
    }

    /**
     * Parsed through Gson, so hasReminder and isFavourite stay null and the item has no
     * description.
     */
    public static AzkarModel oneItemSection() {
        return new Gson().fromJson(ONE_ITEM_JSON, AzkarModel.class);
    }

    public static void waitFor(BooleanSupplier condition) {
        // Polls for up to five seconds. Each round idles the main looper so results posted from
        // worker threads get delivered, then sleeps 10 ms before trying again. On timeout the test
        // fails with an AssertionError.
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Runs a database call off the main thread, as Room requires. */
    public static <T> T onWorker(Callable<T> call) throws Exception {
        // get blocks until the call finishes and rethrows its failure wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(call).get();
    }

    /** The alarm scheduled to the given receiver. */
    public static ShadowAlarmManager.ScheduledAlarm alarmFor(Class<?> receiver) {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(context().getSystemService(AlarmManager.class)).getScheduledAlarms()) {
            // Matches on the receiver class named in the PendingIntent's saved intent and returns
            // the first such alarm.
            if (shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName().equals(receiver.getName())) {
                return alarm;
            }
        }
        throw new AssertionError("no alarm for " + receiver);
    }

    /** Today at the given time if that is still ahead, else tomorrow, to the second. */
    public static long nextDaily(int hour, int minute) {
        Calendar expected = Calendar.getInstance();
        expected.set(Calendar.HOUR_OF_DAY, hour);
        expected.set(Calendar.MINUTE, minute);
        expected.set(Calendar.SECOND, 0);
        // A time equal to now counts as passed. At 07:30, for example, hour 6 gives tomorrow 06:00
        // and hour 17 gives today 17:00. Milliseconds are not cleared, so the result is in seconds
        // and callers compare seconds too.
        if (expected.getTimeInMillis() <= System.currentTimeMillis()) {
            expected.add(Calendar.DAY_OF_MONTH, 1);
        }
        return expected.getTimeInMillis() / 1000;
    }

    public static AzkarMain startMain(Intent intent) {
        // setup runs the activity through create, start and resume. The tests pass null here for a
        // plain start.
        AzkarMain main = Robolectric.buildActivity(AzkarMain.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return main;
    }

    public static List<View> rows(Activity activity, int listId) {
        // Only the children the RecyclerView has laid out are returned, not every adapter item.
        RecyclerView list = activity.findViewById(listId);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static View viewWithText(Activity activity, int stringId) {
        ArrayList<View> found = new ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the string, ignoring case. With
        // no match, get(0) throws.
        activity.getWindow().getDecorView().findViewsWithText(found, activity.getString(stringId), View.FIND_VIEWS_WITH_TEXT);
        return found.get(0);
    }

    public static Intent nextStarted(Activity activity) {
        // Robolectric removes the intent it returns, so each call yields the next start, or null
        // when none is left.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Taps a row of the main list and opens the pages it asks for. */
    public static AzkarViewPagerActivity openSection(int row) {
        AzkarMain main = startMain(null);
        rows(main, R.id.azkar_rv).get(row).performClick();
        return openPages(nextStarted(main));
    }

    public static AzkarViewPagerActivity openPages(Intent intent) {
        AzkarViewPagerActivity pages = Robolectric.buildActivity(AzkarViewPagerActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return pages;
    }

    /** The view of the page at the given position, once the pager has made it. */
    public static View page(Activity pages, int position) {
        ViewPager pager = pages.findViewById(R.id.container);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            // Only pages the pager has created are its children. Each is recognised by its
            // currentPosition label, which counts from 1, so position 0 looks for "1".
            if (text(page, R.id.currentPosition).equals(String.valueOf(position + 1))) {
                return page;
            }
        }
        throw new AssertionError("no page " + position);
    }

    public static int currentPage(Activity pages) {
        return ((ViewPager) pages.findViewById(R.id.container)).getCurrentItem();
    }

    public static void tapCounter(View page) {
        // Idling afterwards lets work posted by the click run before the test checks.
        page.findViewById(R.id.layout_counting).performClick();
        ShadowLooper.idleMainLooper();
    }
}

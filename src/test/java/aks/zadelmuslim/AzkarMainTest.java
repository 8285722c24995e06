/*
 * Robolectric tests of the main screen. They start AzkarMain through AppTestSupport and check the
 * list of five sections, the daily reminder alarms it schedules and the search filter. They also
 * check opening a section from a zekerid extra, the drawer's links to the other screens, and how
 * the home and back keys handle the drawer.
 */
package aks.zadelmuslim;

import static aks.zadelmuslim.AppTestSupport.alarmFor;
import static aks.zadelmuslim.AppTestSupport.context;
import static aks.zadelmuslim.AppTestSupport.nextDaily;
import static aks.zadelmuslim.AppTestSupport.nextStarted;
import static aks.zadelmuslim.AppTestSupport.rows;
import static aks.zadelmuslim.AppTestSupport.startMain;
import static aks.zadelmuslim.AppTestSupport.text;
import static aks.zadelmuslim.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import aks.zadelmuslim.Activities.AboutApp;
import aks.zadelmuslim.Activities.AboutAuthor;
import aks.zadelmuslim.Activities.AzkarMain;
import aks.zadelmuslim.Activities.AzkarViewPagerActivity;
import aks.zadelmuslim.Activities.FavoriteAzkarActivity;
import aks.zadelmuslim.Activities.Settings;
import aks.zadelmuslim.Reciever.EveningReciever;
import aks.zadelmuslim.Reciever.MorningReciever;
import aks.zadelmuslim.Reciever.SleepingReciever;

import android.app.AlarmManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import models.AzkarModel;

@RunWith(RobolectricTestRunner.class)
public class AzkarMainTest {
    /**
     * The section names in the order the main list shows them.
     */
    private static final List<String> SECTIONS = Arrays.asList(
            "أذكار الصباح", "أذكار المساء", "أذكار بعد الصلاة", "أذكار النوم", "أذكار الاستيقاظ");

    /**
     * Reads the name label of every row currently laid out.
     */
    private static List<String> names(AzkarMain main) {
        List<String> names = new ArrayList<>();
        for (View row : rows(main, R.id.azkar_rv)) {
            names.add(text(row, R.id.azkar_txt));
        }
        return names;
    }

    @Test
    public void startedFromTheManifestItListsTheSections() throws Exception {
        // The launch intent comes from the manifest, so this checks that AzkarMain is the launcher
        // activity before starting it.
        Intent launch = context().getPackageManager().getLaunchIntentForPackage(context().getPackageName());
        assertEquals(AzkarMain.class.getName(), launch.getComponent().getClassName());
        assertEquals(SECTIONS, names(startMain(launch)));
    }

    @Test
    public void startSchedulesOneDailyReminderEach() {
        // The second start checks that repeated starts still leave three alarms, not six.
        startMain(null);
        startMain(null);
        assertEquals(3, shadowOf(context().getSystemService(AlarmManager.class)).getScheduledAlarms().size());
        Class<?>[] receivers = {MorningReciever.class, EveningReciever.class, SleepingReciever.class};
        // hours[i] belongs to receivers[i]: 6, 17 and 22, each alarm repeating every day.
        int[] hours = {6, 17, 22};
        for (int i = 0; i < receivers.length; i++) {
            ShadowAlarmManager.ScheduledAlarm alarm = alarmFor(receivers[i]);
            // Compared in whole seconds, as nextDaily returns them.
            assertEquals(nextDaily(hours[i], 0), alarm.getTriggerAtMs() / 1000);
            assertEquals(AlarmManager.INTERVAL_DAY, alarm.getIntervalMs());
        }
    }

    @Test
    public void searchFiltersByName() throws Exception {
        AzkarMain main = startMain(null);
        // The filtering itself runs off the main thread and leaves the shown rows alone.
        RecyclerView.Adapter<?> adapter = ((RecyclerView) main.findViewById(R.id.azkar_rv)).getAdapter();
        // performFiltering is protected, so reflection calls it directly on the test thread. The
        // unchanged item count shows that computing a filter result alone does not alter the list.
        Method filtering = Filter.class.getDeclaredMethod("performFiltering", CharSequence.class);
        filtering.setAccessible(true);
        filtering.invoke(((Filterable) adapter).getFilter(), "النوم");
        assertEquals(SECTIONS.size(), adapter.getItemCount());
        SearchView search = find(main.getWindow().getDecorView(), SearchView.class);
        // Typing a query without submitting is enough to filter. The result is published
        // asynchronously, so waitFor polls until one row remains, and an empty query brings all
        // five back.
        search.setQuery("النوم", false);
        waitFor(() -> names(main).equals(Arrays.asList("أذكار النوم")));
        search.setQuery("", false);
        waitFor(() -> names(main).equals(SECTIONS));
    }

    /**
     * Depth-first search that returns the first view of the type in pre-order, or null if the tree
     * has none.
     */
    private static <T> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void zekerIdOpensItsSection() {
        // Id 2 is expected to open the second section in SECTIONS, passed as a parcelled
        // AzkarModel with its name as a separate extra.
        Intent intent = new Intent(context(), AzkarMain.class).putExtra("zekerid", 2);
        Intent opened = nextStarted(startMain(intent));
        assertEquals(AzkarViewPagerActivity.class.getName(), opened.getComponent().getClassName());
        AzkarModel section = opened.getParcelableExtra("azkar_model");
        assertEquals(2, section.getId());
        assertEquals("أذكار المساء", opened.getStringExtra("name"));
    }

    @Test
    public void drawerOpensEachScreen() {
        AzkarMain main = startMain(null);
        NavigationView navigation = main.findViewById(R.id.nView);
        int[] items = {R.id.fav_briviren, R.id.about_Author, R.id.about_app, R.id.settings};
        Class<?>[] screens = {FavoriteAzkarActivity.class, AboutAuthor.class, AboutApp.class, Settings.class};
        for (int i = 0; i < items.length; i++) {
            // performIdentifierAction runs the item as if it were tapped. nextStarted then removes
            // that start, so each check sees only its own item's screen.
            navigation.getMenu().performIdentifierAction(items[i], 0);
            assertEquals(screens[i].getName(), nextStarted(main).getComponent().getClassName());
        }
    }

    /** Lets the drawer's slide run: it moves on as the screen is drawn. */
    private static void settle(AzkarMain main) {
        // Sixty rounds of 20 ms give the slide 1.2 seconds of looper time, and each round redraws
        // the window. The bitmap only serves as a surface to draw on.
        Bitmap bitmap = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            main.getWindow().getDecorView().draw(new Canvas(bitmap));
        }
    }

    @Test
    public void homeTogglesTheDrawerAndBackClosesItFirst() {
        AzkarMain main = startMain(null);
        DrawerLayout drawer = main.findViewById(R.id.Drawer);
        // android.R.id.home is the toolbar's home button; two presses open and then close the
        // start drawer.
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(main);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        shadowOf(main).clickMenuItem(android.R.id.home);
        settle(main);
        // With the drawer open, back must close it and keep the activity running; only the next
        // back finishes it.
        main.onBackPressed();
        settle(main);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }
}

/*
 * Builds the app's main screen: a right-to-left window with a navigation drawer, a searchable list
 * of azkar categories read from the Azkar.json asset, and three daily reminder alarms. onCreate
 * parses the asset with Gson into AzkarModel objects and hands them to AzkarAdapter, with this
 * activity as its callback. When the activity is launched with a positive "zekerid" extra,
 * onCreate immediately opens that category in AzkarViewPagerActivity. Drawer selections go to
 * handleMenuItem, the toolbar's home button toggles the drawer, and the search box feeds each
 * query into the adapter's filter. Each onCreate re-registers the morning, evening and sleeping
 * alarms, which use fixed request codes so repeated launches replace alarms rather than add them.
 */
package aks.zadelmuslim.Activities;

import aks.zadelmuslim.R;
import aks.zadelmuslim.Reciever.EveningReciever;
import aks.zadelmuslim.Reciever.MorningReciever;
import aks.zadelmuslim.Reciever.SleepingReciever;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import briviren.ui.AzkarAdapter;

import models.AzkarModel;

import prayer.PrayerTimes;
import prayer.PrayerTimesCalculator;

import calculation.CalculationMethod;
import calculation.Prayer;

import setup.AppSetup;

import com.google.android.material.navigation.NavigationView;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class AzkarMain extends AppCompatActivity implements AzkarAdapter.Callback {
    private DrawerLayout drawerLayout;
    private ActionBarDrawerToggle drawerToggle;
    private NavigationView navigationView;
    private RecyclerView recyclerView;
    private String languageCode = "ar";
    private AzkarAdapter adapter;
    private AzkarModel currentAzkar = new AzkarModel();
    private DividerItemDecoration dividerDecoration;
    private LinearLayoutManager layoutManager;
    private SearchView searchView;
    private int defaultCount = 15;
    private final String recyclerStateKey = "recycler_state";

    /**
     * Routes every drawer selection to handleMenuItem; returning true tells NavigationView to show
     * the chosen item as selected.
     */
    private void setupNavigationView(NavigationView navigationView) {
        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem menuItem) {
                handleMenuItem(menuItem);
                return true;
            }
        });
    }

    // Daily reminder at 17:00; starts tomorrow if that time has already passed today.
    public void scheduleEveningAlarm() {
        final long INTERVAL = AlarmManager.INTERVAL_DAY;
        Calendar calendar = Calendar.getInstance();
        long currentTime = Calendar.getInstance().getTime().getTime();
        // The calendar starts at the current instant and only hour, minute and second are
        // overwritten, so it stays on today's date.
        calendar.set(Calendar.HOUR_OF_DAY, 17);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Intent intentAlarm = new Intent(this, EveningReciever.class);
        // Request code 121 keeps this PendingIntent distinct from the morning (120) and sleeping
        // (122) ones; FLAG_UPDATE_CURRENT reuses it across launches, and setRepeating with the
        // same PendingIntent cancels the earlier alarm first, so only one evening alarm exists.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 121, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        // Below API 19 (KitKat) the method returns without scheduling anything.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e("receiver", "morning " + calendar.getTimeInMillis());
            // The comparison is strict, so a target time equal to the current time counts as
            // passed and takes the else branch.
            if (calendar.getTimeInMillis() > currentTime) {
                // 1000 * 60 * 60 * 24 is 86,400,000 ms, the same value as INTERVAL_DAY, so each
                // repeat comes exactly one day after the previous one.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 60 * 24, pendingIntent);
                Log.e("receiver", "calendar.getTimeInMillis() > currentTime " + calendar.getTimeInMillis());

            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + INTERVAL, 1000 * 60 * 60 * 24, pendingIntent);
                Log.e("receiver", "calendar.getTimeInMillis() < currentTime " + calendar.getTimeInMillis());
            }
        }
    }

    /**
     * Same scheduling as the evening alarm but at 06:00 with MorningReciever and request code 120.
     * Example: at 09:30 today's 06:00 has already passed, so the else branch adds INTERVAL_DAY
     * (86,400,000 ms) and the first broadcast fires at 06:00 tomorrow, then every 24 hours.
     */
    public void scheduleMorningAlarm() {
        final long INTERVAL = AlarmManager.INTERVAL_DAY;
        Calendar calendar = Calendar.getInstance();
        long currentTime = Calendar.getInstance().getTime().getTime();
        Log.e("receiver", "current time is " + currentTime);
        calendar.set(Calendar.HOUR_OF_DAY, 6);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Intent intentAlarm = new Intent(this, MorningReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 120, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e("receiver", "morning " + calendar.getTimeInMillis());
            if (calendar.getTimeInMillis() > currentTime) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 60 * 24, pendingIntent);
                Log.e("receiver", "calendar.getTimeInMillis() > currentTime " + calendar.getTimeInMillis());
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + INTERVAL, 1000 * 60 * 60 * 24, pendingIntent);
                Log.e("receiver", "calendar.getTimeInMillis() < currentTime " + calendar.getTimeInMillis());
            }
        }

    }



    /**
     * Same pattern at 22:00 with SleepingReciever and request code 122; called at 23:15, for
     * example, it first fires at 22:00 the next day.
     */
    public void scheduleSleepingAlarm() {
        final long INTERVAL = AlarmManager.INTERVAL_DAY;
        Calendar calendar = Calendar.getInstance();
        long currentTime = Calendar.getInstance().getTime().getTime();
        calendar.set(Calendar.HOUR_OF_DAY, 22);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        Intent intentAlarm = new Intent(this, SleepingReciever.class);
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 122, intentAlarm, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) this.getSystemService(ALARM_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e("receiver", "SleepingNoti " + calendar.getTimeInMillis());
            if (calendar.getTimeInMillis() > currentTime) {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), 1000 * 60 * 60 * 24, pendingIntent);
                Log.e("receiver", "calendar.getTimeInMillis() > currentTime " + calendar.getTimeInMillis());

            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis() + INTERVAL, 1000 * 60 * 60 * 24, pendingIntent);
                Log.e("receiver", "calendar.getTimeInMillis() < currentTime " + calendar.getTimeInMillis());

            }
        }
    }

    // Prints today's prayer times for a fixed location to standard output.
    public void printPrayerTimes() {
        GregorianCalendar mydate = new GregorianCalendar();
        System.out.println(mydate.getTimeInMillis());
        PrayerTimes times=new PrayerTimesCalculator().setDate(mydate).setLocation(52.520008, 13.404954, 0, 0).setCalculationMethod(CalculationMethod.MUHAMMADIYAH).calculate();
        System.out.println("----------------------------------------");
        System.out.println("Fajr ---> "+times.getPrayerTime(Prayer.FAJR));

        System.out.println("sunrise --->"+times.getPrayerTime(Prayer.SUNRISE));
        System.out.println("Zuhr --->"+times.getPrayerTime(Prayer.ZUHR));

        System.out.println("Asr --->"+times.getPrayerTime(Prayer.ASR));

        System.out.println("Maghrib --->"+times.getPrayerTime(Prayer.MAGHRIB));

        System.out.println("ISHA  --->"+times.getPrayerTime(Prayer.ISHA));

        System.out.println("----------------------------------------");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppSetup.init(this);
        setContentView(R.layout.azkar_main);
        // printPrayerTimes only writes to standard output and changes no fields, so the rest of
        // onCreate does not depend on it.
        printPrayerTimes();
        navigationView = findViewById(R.id.nView);
        drawerLayout = findViewById(R.id.Drawer);
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open_Drawer, R.string.close_Drawer);
        // Mirrors the whole window right-to-left regardless of device locale; as a result
        // GravityCompat.START resolves to the right edge, the side that onOptionsItemSelected
        // opens with Gravity.RIGHT.
        getWindow().getDecorView().setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        drawerLayout.addDrawerListener(drawerToggle);
        // syncState makes the toolbar's drawer indicator match the drawer's current open or closed
        // state.
        drawerToggle.syncState();
        setupNavigationView(navigationView);
        // Shows the home button, which onOptionsItemSelected turns into a drawer toggle.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        recyclerView = findViewById(R.id.azkar_rv);
        String json = null;
        try {
            // Reads the whole asset into one buffer sized by available() and decodes it as UTF-8;
            // on IOException the stack trace is printed and json stays null.
            InputStream is = getAssets().open("Azkar.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // The anonymous TypeToken subclass keeps the List<AzkarModel> element type at runtime, so
        // Gson builds AzkarModel objects; Gson creates an ArrayList for a List target, which is
        // the type this assignment requires.
        ArrayList<AzkarModel> azkarModels = new Gson().fromJson(json, new TypeToken<List<AzkarModel>>() {
        }.getType());

        // The activity is passed as the click listener, so item clicks come back through
        // AzkarAdapter.Callback.
        adapter = new AzkarAdapter(this, azkarModels, this);
        // This line indexes the first category, so it needs the asset to contain at least one
        // entry.
        Log.wtf("msg", azkarModels.get(0).getItems().size() + "");
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.setAdapter(adapter);
        layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dividerDecoration = new DividerItemDecoration(recyclerView.getContext(), layoutManager.getOrientation());
        // Fixed size lets RecyclerView skip re-measuring itself when the adapter's contents
        // change, such as after filtering.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(layoutManager);
        // The divider follows the layout manager's vertical orientation, drawing a line between
        // consecutive rows.
        recyclerView.addItemDecoration(dividerDecoration);
        adapter.notifyDataSetChanged();
        // "zekerid" is 1-based; getInt returns 0 when the key is absent.
        if (getIntent().getExtras() != null) {
            Integer ii = getIntent().getExtras().getInt("zekerid");
            if (ii != null && ii > 0) {
                Intent intent1 = new Intent(this, AzkarViewPagerActivity.class);
                // Example: zekerid 3 selects azkarModels index 2; the model and its name go to
                // AzkarViewPagerActivity, which opens on top of this already built list.
                intent1.putExtra("azkar_model", azkarModels.get(ii - 1));
                intent1.putExtra("name", azkarModels.get(ii - 1).getName());
                startActivity(intent1);
            }
        }
        // Runs on every creation; because each alarm reuses its PendingIntent, recreating the
        // activity re-registers the three reminders rather than duplicating them.
        scheduleMorningAlarm();
        scheduleEveningAlarm();
        scheduleSleepingAlarm();

    }


    /**
     * Starts the activity for the chosen drawer entry; IDs not listed start nothing, and in every
     * case the drawers are closed afterwards.
     */
    public void handleMenuItem(MenuItem menuItem) {
        Intent intent = null;
        switch (menuItem.getItemId()) {
            case R.id.fav_briviren:
                intent = new Intent(this, FavoriteAzkarActivity.class);
                startActivity(intent);
                break;
            case R.id.about_Author:
                intent = new Intent(this, AboutAuthor.class);
                startActivity(intent);
                break;
            case R.id.about_app:
                intent = new Intent(this, AboutApp.class);
                startActivity(intent);
                break;
            case R.id.settings:
                intent = new Intent(this, Settings.class);
                startActivity(intent);
                break;
            default:
                break;
        }
        drawerLayout.closeDrawers();
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer and only leaves the activity when the drawer is already
        // closed.
        DrawerLayout drawer = findViewById(R.id.Drawer);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = (SearchView) menu.findItem(R.id.auto_search).getActionView();
        // Connects the search action view to this activity's searchable configuration from
        // SearchManager.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Integer.MAX_VALUE removes the width cap so the expanded search field can span the
        // toolbar.
        searchView.setMaxWidth(Integer.MAX_VALUE);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both callbacks pass the text to the adapter's filter, so the list narrows while
                // the user types and again on submit; returning false keeps the SearchView's
                // default handling.
                adapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String query) {
                Intent intent = getIntent();
                intent.putExtra("azkar_model", currentAzkar);
                intent.putExtra("name", currentAzkar.getName());
                adapter.getFilter().filter(query);
                return false;
            }

        });
        return true;

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The home button toggles the drawer by hand here, since drawerToggle is not passed menu
        // events in this method; the drawer side is Gravity.RIGHT because the window is
        // right-to-left.
        if (item.getItemId() == android.R.id.home) {
            if (drawerLayout.isDrawerOpen(Gravity.RIGHT)) {
                drawerLayout.closeDrawer(Gravity.RIGHT);
            } else {
                drawerLayout.openDrawer(Gravity.RIGHT);
            }
        }

        // The search item is reported as handled so it does not reach the superclass.
        if (id == R.id.auto_search) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebinds the list each time the activity returns to the foreground, so the rows redraw
        // with whatever the adapter holds now.
        adapter.notifyDataSetChanged();
    }


}

/*
 * Shows one group of azkar as swipeable pages, one AzkarFragment per item of the AzkarModel passed
 * in the starting Intent, with a tap counter on each page, copy and share menu actions and a daily
 * reminder. onCreate reads the model. AzkarPagerAdapter then puts each item's data into a page's
 * arguments, and the fragment reads them back under the same keys. Fragments move the pager on
 * through the static pager field via goToNextPage, so onCreate must set that field before any page
 * is tapped. The reminder goes from alarm to onTimeSet to scheduleAlarm, which registers a daily
 * broadcast to Reciever.
 */
package aks.zadelmuslim.Activities;

import aks.zadelmuslim.R;
import aks.zadelmuslim.Reciever.Reciever;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.snackbar.Snackbar;

import fragments.TimePickerFragment;
import models.AzkarContent;
import models.AzkarItem;
import models.AzkarModel;
import utils.TextScale;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class AzkarViewPagerActivity extends AppCompatActivity implements TimePickerDialog.OnTimeSetListener {
    /**
     * Static so that the static goToNextPage can reach it from fragments; it holds the pager of
     * the most recently created instance of this activity.
     */
    private static ViewPager pager;
    private AzkarModel azkarModel;
    static public String azkarName;
    /**
     * Every AzkarFragment's onCreateView reassigns this field and attaches its listener right
     * after, so each listener lands on that fragment's own view.
     */
    static FrameLayout counterLayout;
    private ImageView alarmIcon;
    private AzkarPagerAdapter pagerAdapter;
    private ArrayList<AzkarModel> azkarModels;
    private ArrayList<AzkarContent> azkarContents;
    /**
     * ViewPager clamps an index past the last page, so on the final item this leaves the page
     * where it is.
     */
    public static void goToNextPage() {
        pager.setCurrentItem(pager.getCurrentItem() + 1);
    }
    /**
     * currentTime is the picked time of day on today's date, and time is now in milliseconds. If
     * the picked moment is still ahead, the first alarm fires today; otherwise it moves one day
     * on. For example, picking 08:30 at 10:00 first fires at 08:30 tomorrow, then every 24 hours.
     */
    private void scheduleAlarm(Calendar currentTime,long time)
    {
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);

        Intent intent1 = new Intent(this, Reciever.class);
        intent1.putExtra("zekerid",azkarModel.getId());
        intent1.putExtra("zekername",azkarModel.getName());
        // A fixed request code with FLAG_UPDATE_CURRENT reuses the same PendingIntent and
        // refreshes its extras. AlarmManager replaces an alarm set for an equal PendingIntent, so
        // a new reminder for any zekr group replaces the previous one.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 119, intent1,
                PendingIntent.FLAG_UPDATE_CURRENT);


        // Nothing is scheduled on devices below KitKat.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Log.e("receiver", "specefic " + currentTime.getTimeInMillis());
            Log.e("receiver", "morning " + currentTime.getTimeInMillis());
            if (currentTime.getTimeInMillis() > time) {

                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pendingIntent);

                Log.e("receiver", "calendar.getTimeInMillis() > currentTime " + currentTime.getTimeInMillis());
            } else {
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, currentTime.getTimeInMillis() + AlarmManager.INTERVAL_DAY, AlarmManager.INTERVAL_DAY, pendingIntent);
                Log.e("receiver", "calendar.getTimeInMillis() < currentTime " + currentTime.getTimeInMillis());

            }
        }

    }


    private void formatTime(Calendar time) {
        // Formatting the date into "hour:minute AM|PM"
        String selectedTimeFormatted = DateFormat.getTimeInstance(DateFormat.SHORT).format(
                time.getTime());
    }
    /**
     * Shows TimePickerFragment; this activity implements OnTimeSetListener, and its onTimeSet
     * schedules the reminder.
     */
    public void alarm(View view)
    {
        TimePickerFragment timePicker = new TimePickerFragment();
        timePicker.show(getSupportFragmentManager(), "time Picker");


    }

public void back(View view)
{
    onBackPressed();
}
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_azkar__view__pager);
        Toolbar toolbar = (Toolbar) findViewById(R.id.action_bar);
        setSupportActionBar(toolbar);
        alarmIcon=(ImageView)findViewById(R.id.alarm_icon);
        azkarModels = new ArrayList<>();
        azkarContents = new ArrayList<>();

        Intent intent = getIntent();

        // The pager adapter and the menu actions dereference this model, so the Intent must carry
        // it; the name goes into the static azkarName.
        azkarModel = intent.getParcelableExtra("azkar_model");
        azkarName = intent.getStringExtra("name");
        System.out.println("name " + azkarName);


        pagerAdapter = new AzkarPagerAdapter(getSupportFragmentManager());
        pager = (ViewPager)findViewById(R.id.container);
        pager.setAdapter(pagerAdapter);
        pager.setCurrentItem(
                0);

        // Mirrors the pager so swiping runs right to left; each fragment rotates its root view
        // back by 180 degrees so its content reads normally.
        pager.setRotationY(180);

    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_copy_option, menu);
        return true;
    }


    /**
     * The current page's value and description are read before the switch, so this runs for every
     * menu item, including ones passed to super. Copy puts "name:value", a dashed line, a newline
     * and the description on the clipboard. Share sends the same text plus the app name string. A
     * missing description becomes an empty string.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        String name = azkarModel.getName();

        String value = ((AzkarItem) azkarModel.getItems().get(pager.getCurrentItem())).getContent().getValue();
        String desc = ((AzkarItem) azkarModel.getItems().get(pager.getCurrentItem())).getContent().getDescription();
        if (desc == null) desc="";
        switch (item.getItemId()) {
            case R.id.copy_menu:
                ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                ClipData clip = ClipData.newPlainText("", name+":"+value+"-----------\n"+desc);
                clipboard.setPrimaryClip(clip);
                Toast.makeText(this, "تم نسخ الذكر", Toast.LENGTH_LONG).show();

                return true;
            case R.id.share_menu:

                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);
                sendIntent.putExtra(Intent.EXTRA_TEXT, name+":"+value+"-----------\n"+desc+"\n"+getResources().getString(R.string.zadElmuslim));
                sendIntent.setType("text/plain");
                startActivity(Intent.createChooser(sendIntent, null));

                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Builds today's date at the picked hour and minute with seconds zeroed and passes it, with
     * the current time, to scheduleAlarm, which decides whether the first alarm is today or
     * tomorrow. The Snackbar then repeats the picked hour and minute.
     */
    @Override
    public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
        // Time selected
        Calendar calendar = Calendar.getInstance();
        Date currentTime = Calendar.getInstance().getTime();
        long time= currentTime.getTime();

        Log.e("receiver","current time is "+time);


        calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);


        formatTime(calendar);
        scheduleAlarm(calendar,time);
        Snackbar s =  Snackbar.make((RelativeLayout) findViewById(R.id.main_content),getResources().getString(R.string.TheAlarmwillbeturnedonin)+" "+getResources().getString(R.string.Houre)+" "+hourOfDay+" : "+minute+" "+ getResources().getString(R.string.Minutes), Snackbar.LENGTH_LONG);
        s.show();


    }


    /**
     * Creates pages on demand from azkarModel's items. As a FragmentStatePagerAdapter it may
     * destroy off-screen fragments and call getItem again later, so each page must be rebuildable
     * from its arguments alone.
     */
    public class AzkarPagerAdapter extends FragmentStatePagerAdapter
    {

        public AzkarPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return azkarModel.getItems().size();
        }

        /**
         * Copies the item at position into a Bundle. The keys, including the spelling
         * currntPosition, must match those read in AzkarFragment.onCreateView. subNodeSize is the
         * number of items in the whole group, not a size of this item.
         */
        @Override
        public Fragment getItem(int position) {
            Log.i("position",String.valueOf(position));
            Fragment fragment = new AzkarFragment();

            Bundle args = new Bundle();
            String value = ((AzkarItem) azkarModel.getItems().get(position)).getContent().getValue();
            Log.i("valuelog",value);

            String description = ((AzkarItem) azkarModel.getItems().get(position)).getContent().getDescription();
            int iteration = ((AzkarItem) azkarModel.getItems().get(position)).getIteration();
            String stringIteration=((AzkarItem) azkarModel.getItems().get(position)).getIterationText();
            int subNodeSize=azkarModel.getItems().size();
            String title = azkarModel.getName();
            final String desc = value + "  Desc = " + description;
            Log.i("getItem", desc);
            args.putString("value",desc);
            args.putString("value",value);
            args.putString("description", description);
            args.putInt("iteration", iteration);
            args.putInt("currntPosition", position);
            args.putInt("subNodeSize", subNodeSize);
            args.putString("title", title);
            args.putString("stringIteration", stringIteration);




            fragment.setArguments(args);

            return fragment;
        }
    }

    /**
     * One page: shows an item's text, description, required count and position, and counts taps
     * toward the required iterations. counter is a plain field kept in no Bundle, so a fragment
     * the adapter recreates starts counting from 0.
     */
    public static class AzkarFragment extends Fragment {
        int counter = 0;
        private MediaPlayer clickPlayer;
        /**
         * Vibrates for 200 ms, using VibrationEffect from API 26 and the older call that takes
         * milliseconds before that.
         */
        public void vibrate(Context ctx) {
            Vibrator vibrator = (Vibrator) ctx.getSystemService(VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= 26) {
                vibrator.vibrate(VibrationEffect.createOneShot(200, VibrationEffect.DEFAULT_AMPLITUDE));
            } else {
                vibrator.vibrate(200);
            }
        }

        // Counts one recitation; once the required count is reached, moves on to the next zekr
        void onCounterClick(int iteration, ImageView counterImg, TextView counterText, TextView counterVis, MediaPlayer clickSound) {
            // Which rule applies depends on which of Settings' static switches are non-null. While
            // counting, each tap increments counter until it equals iteration, and the next tap
            // acts. With iteration 3, taps show 1, 2 and 3, and the fourth moves on. The first
            // counting tap hides counterText so only counterVis shows the count.
            CompoundButton nextZekrSwitch = Settings.nextZekrSwitch;
            if (nextZekrSwitch != null)
            {
                    // This branch reads nextZekrVibrateSwitch without a null check, so it relies
                    // on that switch being set whenever nextZekrSwitch is. With auto-advance
                    // checked it moves on and disables counterImg; unchecked, it only disables
                    // counterImg.
                    if (counter == iteration && nextZekrSwitch.isChecked()) {
                        if (Settings.nextZekrVibrateSwitch.isChecked()) {
                            vibrate(getContext());
                        }
                        goToNextPage();
                        counterImg.setEnabled(false);
                    } else if (counter == iteration && !Settings.nextZekrSwitch.isChecked()) {
                        counterImg.setEnabled(false);
                    } else {
                        counterText.setVisibility(View.GONE);
                        counterVis.setText(Integer.toString(++counter));
                    }
            }
            else if (Settings.nextZekrVibrateSwitch != null)
            {
                // Only the vibrate switch is set. The tap acts only when that switch is checked
                // and counter already equals iteration; it then disables counterImg, vibrates and
                // moves on.
                CompoundButton nextZekrVibrateSwitch = Settings.nextZekrVibrateSwitch;
                if (nextZekrVibrateSwitch != null && nextZekrVibrateSwitch.isChecked() && counter == iteration)
                {
                    counterImg.setEnabled(false);
                    vibrate(getContext());

                    goToNextPage();
                }
            }
            else if (counter != iteration) {
                counterText.setVisibility(View.GONE);
                counterVis.setText(Integer.toString(++counter));
            } else {
                vibrate(getContext());
                goToNextPage();
                counterImg.setEnabled(false);
            }

            // Whichever branch ran, the click sound plays whenever the sound switch exists and is
            // checked.
            CompoundButton soundSwitch = Settings.soundSwitch;
            if (soundSwitch != null && soundSwitch.isChecked()) {
                clickSound.start();
            }
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.fragment_azkar__view__pager, container, false);
            RelativeLayout relativeLayout_ViewPager=rootView.findViewById(R.id.relativeLayout_ViewPager);
            // Undoes the pager's 180-degree mirror so the page's text is not shown reversed.
            relativeLayout_ViewPager.setRotationY(180);
           relativeLayout_ViewPager.setEnabled(false);

            RelativeLayout azkar_name=rootView.findViewById(R.id.Azkar_name);
            RelativeLayout Relative_value=rootView.findViewById(R.id.relative_value);
            RelativeLayout counter_rl=rootView.findViewById(R.id.counter_rl);
            RelativeLayout counter_RL=rootView.findViewById(R.id.counter_background);

            RelativeLayout position_rl=rootView.findViewById(R.id.position_rl);
            RelativeLayout desc_rl=rootView.findViewById(R.id.desc_rl);
            counterLayout=rootView.findViewById(R.id.layout_counting);

            // The saved scale from TextScale and the font from Settings go to each section, so the
            // whole page uses the same text size and typeface.
            int scale= TextScale.getScale(getContext());
            Settings.applyTextSize(relativeLayout_ViewPager,scale);
            Settings.applyTextSize(azkar_name,scale);
            Settings.applyTextSize(Relative_value,scale);
            Settings.applyTextSize(counter_rl,scale);
            Settings.applyTextSize(position_rl,scale);
            Settings.applyTextSize(desc_rl,scale);
            Typeface font=Typeface.createFromAsset(getContext().getAssets(),    Settings.getFontPath(getContext()));

Settings.applyFont(relativeLayout_ViewPager,font);
Settings.applyFont(azkar_name,font);
Settings.applyFont(Relative_value,font);
Settings.applyFont(counter_rl,font);
Settings.applyFont(position_rl,font);
Settings.applyFont(desc_rl,font);


            final ImageView counter_img=(ImageView)rootView.findViewById(R.id.counter_img);
            final ImageView pagerLine=(ImageView)rootView.findViewById(R.id.pagerLine);
            TextView tv = (TextView) rootView.findViewById(R.id.azkar_View_Pager_title);
              tv.setText(getArguments().getString("title"));
            final TextView value = (TextView) rootView.findViewById(R.id.value);
            TextView description = (TextView) rootView.findViewById(R.id.description);
            ScrollView scroll_value=(ScrollView)rootView.findViewById(R.id.scroll_value);
            final TextView itiration = (TextView) rootView.findViewById(R.id.itiration);
            final TextView counter = (TextView) rootView.findViewById(R.id.counter);
            LinearLayout ll_insidescroll_viewpager_item=(LinearLayout)rootView.findViewById(R.id.ll_insidescroll_viewpager_item);
            TextView allViews = (TextView) rootView.findViewById(R.id.allViews);
            final TextView currentPosition = (TextView) rootView.findViewById(R.id.currentPosition);
            int sub;
            sub=getArguments().getInt("subNodeSize");
            // With a single item in the group, the counter sections are hidden.
            if (sub == 1)
             {
                counter_rl.setVisibility(View.GONE);
                 counter_RL.setVisibility(View.GONE);


             }

            allViews.setText(String.valueOf(sub));


            value.setText(getArguments().getString("value"));
            String desc = getArguments().getString("description");
            Log.wtf("Logdesc", desc);
            if (desc != null) {
                description.setText(desc);
            }
            final int iteration=getArguments().getInt("iteration");
            itiration.setText(getArguments().getString("stringIteration"));
            int i = getArguments().getInt("currntPosition");
            String str = String.valueOf(i + 1);
            // Positions are zero-based, so position 0 is shown as 1, beside allViews, which shows
            // the total.
            currentPosition.setText(str);

            String str2 = String.valueOf(this.counter);
            // Shows this instance's current count, which is 0 for a fresh fragment.
            counter.setText(str2);
            final TextView counter_vis = (TextView) rootView.findViewById(R.id.counter_vis);
            // One player per page, created on each view creation and released in onDestroyView.
            final MediaPlayer mp_click = MediaPlayer.create(getContext(), R.raw.button_49);
            clickPlayer = mp_click;
            // The three areas share one handler and the same views, so a tap on the counter, on
            // the text area or on the counting frame counts once.
            counter_rl.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCounterClick(iteration, counter_img, counter, counter_vis, mp_click);
                }});


            ll_insidescroll_viewpager_item.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCounterClick(iteration, counter_img, counter, counter_vis, mp_click);
                }});

            // counterLayout was assigned from this rootView above, so this listener attaches to
            // this page's frame.
            counterLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onCounterClick(iteration, counter_img, counter, counter_vis, mp_click);
                }});


            return rootView;
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
            // A new player is created if the view is built again, so releasing this one here does
            // not silence later pages.
            if (clickPlayer != null) {
                clickPlayer.release();
            }
        }

    }
}

/*
 * Posts the morning reminder notification each time this receiver gets a broadcast. It shares the
 * channel setup and notification look of the other receivers, logs the current time to standard
 * output, and links to AzkarMain with zekerid 1. The incoming intent's extras are never read.
 */
package aks.zadelmuslim.Reciever;

import aks.zadelmuslim.Activities.AzkarMain;
import aks.zadelmuslim.Activities.AzkarViewPagerActivity;
import aks.zadelmuslim.R;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import java.util.Date;

public class MorningReciever extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        // This branch runs only on API 26 and up, where importance has already been raised to
        // IMPORTANCE_HIGH. Calling createNotificationChannel again for an existing ID keeps the
        // importance that channel was first created with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "زاد المسلم", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The vibration pattern is 1 s wait, then alternating 1 s buzz and 1 s pause, twice. These
        // builder settings take effect only below API 26; from API 26 the channel's settings
        // govern.
        NotificationCompat.Builder notificationCompat=new NotificationCompat.Builder(context,"channel-01")
                .setSmallIcon(R.drawable.logo)
                .setVibrate(new long[]{1000,1000,1000,1000,1000})
                .setLights(Color.RED,3000,3000)
                .setColor(Color.WHITE)
                .setStyle(new NotificationCompat.BigTextStyle());
        notificationCompat.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        String string= AzkarViewPagerActivity.azkarName;
        // The wall-clock time is printed next to the shared name, so logs show when the morning
        // broadcast actually fired.
        Date date=new Date(System.currentTimeMillis());
        System.out.println("m receiver == " + string +"/"+date );
        notificationCompat.setContentTitle(context.getResources().getString(R.string.MorningNotifi));
        notificationCompat.setAutoCancel(true);

        Intent intentActivity = new Intent(context, AzkarMain.class);
        intentActivity.putExtra("zekerid", 1);
        // Request code 120 is unique among the receivers, so tapping opens AzkarMain with zekerid
        // 1 rather than another receiver's extra.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 120, intentActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationCompat.setContentIntent(pendingIntent);

        // The shared ID 1 means a morning notification overwrites any evening, sleeping or general
        // reminder still displayed, and vice versa.
        notificationManager.notify(1,notificationCompat.build());
    }
}

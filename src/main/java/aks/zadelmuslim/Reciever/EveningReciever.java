/*
 * Posts the evening reminder notification each time this receiver gets a broadcast. onReceive
 * makes sure the shared "channel-01" channel exists and builds a high-importance notification with
 * the alarm ringtone, titled from a string resource. It attaches a PendingIntent that opens
 * AzkarMain with zekerid 2. The incoming intent's extras are never read.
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

public class EveningReciever extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        // Channels exist only from API 26, which also passes the API 24 check above, so any
        // channel created here always gets IMPORTANCE_HIGH.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "زاد المسلم", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // Pattern in milliseconds: wait 1 s, vibrate 1 s, pause 1 s, vibrate 1 s, pause 1 s.
        // Lights blink red for 3 s on and 3 s off. From API 26, vibration, lights and sound come
        // from the channel instead.
        NotificationCompat.Builder notificationCompat=new NotificationCompat.Builder(context,"channel-01")
                .setSmallIcon(R.drawable.logo)
                .setVibrate(new long[]{1000,1000,1000,1000,1000})
                .setLights(Color.RED,3000,3000)
                .setColor(Color.WHITE)
                .setStyle(new NotificationCompat.BigTextStyle());
        notificationCompat.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        String string=AzkarViewPagerActivity.azkarName;
        System.out.println("string == " + string);
        notificationCompat.setContentTitle(context.getResources().getString(R.string.EviningNotifi));
        notificationCompat.setAutoCancel(true);

        Intent intentActivity = new Intent(context, AzkarMain.class);
        intentActivity.putExtra("zekerid", 2);
        // Request code 121 keeps this PendingIntent apart from the other receivers' codes 119, 120
        // and 122. FLAG_UPDATE_CURRENT rewrites the extras of an existing match.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 121, intentActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationCompat.setContentIntent(pendingIntent);

        // Every receiver here posts under ID 1, so this replaces whichever of their notifications
        // is still showing.
        notificationManager.notify(1,notificationCompat.build());
    }
}

/*
 * Posts the sleeping reminder notification each time this receiver gets a broadcast. It follows
 * the same steps as the other fixed receivers: ensure the channel, build an alarm-sound
 * notification titled from a string resource, link to AzkarMain with zekerid 4, and post it. The
 * incoming intent's extras are never read.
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

import models.AzkarModel;

public class SleepingReciever extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        // On API 26 and higher the channel is created with IMPORTANCE_HIGH, because that API level
        // also satisfies the check above. Repeating the call for an existing ID does not change
        // its importance.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "زاد المسلم", importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }
        // The vibrate array alternates wait and buzz durations, all 1000 ms. Red lights are 3000
        // ms on and 3000 ms off. Both are used only before API 26, where the builder rather than
        // the channel controls them.
        NotificationCompat.Builder notificationCompat=new NotificationCompat.Builder(context,"channel-01")
                .setSmallIcon(R.drawable.logo)
                .setVibrate(new long[]{1000,1000,1000,1000,1000})
                .setLights(Color.RED,3000,3000)
                .setColor(Color.WHITE)
                .setStyle(new NotificationCompat.BigTextStyle());
        notificationCompat.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        AzkarModel azkarModel=new AzkarModel();
        // The shared name is only printed, while the title below comes from a fixed resource.
        String string= AzkarViewPagerActivity.azkarName;
        System.out.println("string == " + string);
        notificationCompat.setContentTitle( context.getResources().getString(R.string.SleepingNotifi));
        notificationCompat.setAutoCancel(true);

        Intent intentActivity = new Intent(context, AzkarMain.class);
        intentActivity.putExtra("zekerid",4);
        // Request code 122 is distinct from the other receivers' codes, so this intent's zekerid 4
        // is not overwritten when they refresh theirs under FLAG_UPDATE_CURRENT.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 122, intentActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationCompat.setContentIntent(pendingIntent);

        // Posting under the shared ID 1 replaces any reminder from the other receivers that is
        // still showing.
        notificationManager.notify(1,notificationCompat.build());

    }
}

/*
 * Posts a general reminder notification whose title and destination come from the broadcast. It
 * reads an optional "zekername" extra into the title and forwards "zekerid" to AzkarMain,
 * defaulting to 5. The channel setup and notification look match the fixed-purpose receivers, with
 * a different channel display name.
 */
package aks.zadelmuslim.Reciever;

import aks.zadelmuslim.Activities.AzkarMain;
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

public class Reciever extends BroadcastReceiver {



    @Override
    public void onReceive(Context context, Intent intent) {

        NotificationManager notificationManager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        int importance = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            importance = NotificationManager.IMPORTANCE_HIGH;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Same ID as the other receivers but a different display name. Whichever receiver
            // creates the channel last sets the name shown in system settings.
            NotificationChannel notificationChannel = new NotificationChannel("channel-01", "Channel Name",importance);
            notificationManager.createNotificationChannel(notificationChannel);
        }

        // The second setSmallIcon call overrides the first, so the logo is the icon shown.
        NotificationCompat.Builder notificationCompat=new NotificationCompat.Builder(context,"channel-01")
                .setSmallIcon(R.mipmap.ic_launcher)
                .setSmallIcon(R.drawable.logo)
                .setVibrate(new long[]{1000,1000,1000,1000,1000})
                .setLights(Color.RED,3000,3000)
                .setColor(Color.WHITE)
                .setStyle(new NotificationCompat.BigTextStyle());
        notificationCompat.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_ALARM));
        String string="";
        // A missing or null extra leaves the empty string. The title then reads resource text + "
        // " + "" + " ". For example, with zekername "X" it reads resource text + " X ".
        if (intent.getExtras().getString("zekername") != null){
            string=intent.getExtras().getString("zekername");
        }
        notificationCompat.setContentTitle(context.getResources().getString(R.string.Nowitistimetoreadtheadhaar) + " "+string+" ");
        notificationCompat.setAutoCancel(true);

        Intent intentActivity = new Intent(context, AzkarMain.class);
        // The sender's zekerid is passed through unchanged. When the extra is absent, 5 is used.
        intentActivity.putExtra("zekerid",intent.getIntExtra("zekerid",5));
        // Request code 119 is fixed, so with FLAG_UPDATE_CURRENT the zekerid from the most recent
        // broadcast replaces the one in any earlier pending intent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 119, intentActivity, PendingIntent.FLAG_UPDATE_CURRENT);
        notificationCompat.setContentIntent(pendingIntent);

        // ID 1 is shared with the other receivers, so this replaces any of their notifications
        // still visible.
        notificationManager.notify(1,notificationCompat.build());
    }
}

/*
 * Turns an alarm broadcast into a visible notification, taking its title, text and id from the
 * intent's TITLE, MESSAGE and NOTIFICATION_ID extras and using the notify drawable as the small
 * icon.
 */
package jp.co.torvitra.localpushlib;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import jp.co.zenbefen.example.jjs_res.R;

public class NotifyReceiver extends BroadcastReceiver {
    /**
     * LocalPushで予約したアラームを受けて通知を表示する
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        // From Android O a notification needs a channel: the notice channel of SetNotificationChannel.
        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? new Notification.Builder(context, "channel_1")
                : new Notification.Builder(context);
        builder.setSmallIcon(R.drawable.notify)
                .setContentTitle(intent.getStringExtra("TITLE"))
                .setContentText(intent.getStringExtra("MESSAGE"));
        NotificationManager notificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // A missing NOTIFICATION_ID extra falls back to 0, and posting with an id that is already
        // shown replaces that notification instead of adding a second one.
        notificationManager.notify(intent.getIntExtra("NOTIFICATION_ID", 0), builder.build());
    }
}

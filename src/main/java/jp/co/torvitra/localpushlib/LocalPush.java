/*
 * Schedules and cancels one-shot local notifications through AlarmManager, and on Android 8.0 and
 * later registers two notification channels. A scheduled alarm broadcasts an intent with title,
 * message and ID to NotifyReceiver. The notify ID is the request code of its PendingIntent, so
 * scheduling and cancelling with the same ID address the same alarm. Scheduling cancels first, so
 * each ID has at most one pending alarm.
 */
package jp.co.torvitra.localpushlib;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;

import java.util.Calendar;

public class LocalPush {
    private static final String TAG = "LocalPush";
    /**
     * ローカルIDS
     * このプロジェクト内でのみ使用する
     */
    private int localId = 0;

    /**
     * Oreo以降用の通知用channell設定
     */
    public boolean SetNotificationChannel(Context context) {
        // Channels exist only from API 26; below that nothing is created and true is still
        // returned.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager =
                    (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // NotificationChannel によって通知のグループ管理
            NotificationChannel channel = new NotificationChannel("channel_1",
                    "Notification Notice",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableLights(true);
            channel.setLightColor(Color.WHITE);
            channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel);
            NotificationChannel channel2 = new NotificationChannel("channel_2",
                    "Full Recovery",
                    NotificationManager.IMPORTANCE_DEFAULT);
            channel2.enableLights(true);
            channel2.setLightColor(Color.GREEN);
            channel2.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(channel2);
        }

        return true;
    }

    /**
     * 通知の予約設定
     * @param context コンテキスト
     * @return 成功/失敗
     */
    public boolean scheduleLocalPushNotifications(Context context,
                                                  int secondInterval,
                                                  String title,
                                                  String msg,
                                                  int notifyid) {
        // 念のためまず先にクリアしておく
        this.abortScheduleNotifications(context, notifyid);

        // 指定の時間で通知の呼び出し
        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.putExtra("TITLE", title);
        intent.putExtra("MESSAGE", msg);
        // 各々を区別するIDとして
        intent.putExtra("NOTIFICATION_ID", notifyid);
        // The action is part of PendingIntent matching and extras are not, so
        // abortScheduleNotifications sets the same action to find this alarm.
        intent.setAction("jp.co.torvitra.intent.LOCAL_NOTIFY");
        // 日にち時間を設定
        Calendar calendar = Calendar.getInstance();
        // Trigger time is now plus secondInterval seconds: 3600 fires an hour later, and 0 or less
        // gives a past time, which fires at once.
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, secondInterval);
        // FLAG_CANCEL_CURRENT drops any existing PendingIntent for this ID, so the new extras are
        // delivered instead of stale ones.
        PendingIntent sender = PendingIntent.getBroadcast(context, notifyid, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // From API 19 set() lets the system defer delivery, so the time is not exact.
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), sender);
        return true;
    }

    /**
     * 既にスケジューリングされている通知を破棄する
     * @param context コンテキスト
     * @param notifyid ユーザから見たままの
     * @return 成功/失敗
     */
    public boolean abortScheduleNotifications(Context context,
                                              int notifyid) {
        Intent intent = new Intent(context, NotifyReceiver.class);
        intent.setAction("jp.co.torvitra.intent.LOCAL_NOTIFY");
        // The same request code and action give a matching PendingIntent; if no alarm is
        // scheduled, cancel does nothing.
        PendingIntent sender = PendingIntent.getBroadcast(context, notifyid, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        am.cancel(sender);
        return true;
    }
}

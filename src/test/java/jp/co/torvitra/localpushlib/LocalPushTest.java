/*
 * Checks LocalPush through Robolectric's shadow AlarmManager and NotificationManager. The tests
 * cover channel creation and scheduling an RTC_WAKEUP alarm a given number of seconds ahead. They
 * also check that firing that alarm's PendingIntent makes NotifyReceiver post the notification,
 * and that aborting by id cancels only that id's alarm. Each test gets a fresh application
 * context, so alarms and notifications from one test do not carry into the next.
 */
package jp.co.torvitra.localpushlib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Looper;

import jp.co.zenbefen.example.jjs_res.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class LocalPushTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final LocalPush localPush = new LocalPush();
    private final NotificationManager notificationManager =
            (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    private final ShadowNotificationManager notifications = shadowOf(notificationManager);
    private final ShadowAlarmManager alarms =
            shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void setNotificationChannelCreatesBothChannels() {
        // SetNotificationChannel has to report success and leave channel_1 and channel_2 in place
        // with their display names.
        assertTrue(localPush.SetNotificationChannel(context));
        assertEquals("Notification Notice", notificationManager.getNotificationChannel("channel_1").getName());
        assertEquals("Full Recovery", notificationManager.getNotificationChannel("channel_2").getName());
    }

    @Test
    public void scheduledNotificationIsPostedWhenTheAlarmFires() throws Exception {
        localPush.SetNotificationChannel(context);
        // LocalPush reads the clock inside the call, so the trigger time is bracketed by readings
        // taken before and after it. The delay of 60 is in seconds, giving an offset of 60000 ms.
        long before = System.currentTimeMillis();
        assertTrue(localPush.scheduleLocalPushNotifications(context, 60, "Stamina", "Full again", 7));
        long after = System.currentTimeMillis();

        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 60000 && alarm.triggerAtTime <= after + 60000);

        // Sending the PendingIntent queues the broadcast, and idling the main looper lets
        // NotifyReceiver.onReceive run before the checks.
        alarm.operation.send();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, notifications.size());
        // The id 7 passed to scheduleLocalPushNotifications becomes the notification id through
        // the NOTIFICATION_ID extra.
        Notification notification = notifications.getNotification(7);
        assertEquals("Stamina", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Full again", notification.extras.getString(Notification.EXTRA_TEXT));
        // This channel id holds only when NotifyReceiver takes its Android O branch.
        assertEquals("channel_1", notification.getChannelId());
        assertEquals(R.drawable.notify, notification.getSmallIcon().getResId());
    }

    @Test
    public void abortRemovesOnlyThatAlarmAndRescheduleReplacesIt() {
        localPush.scheduleLocalPushNotifications(context, 60, "First", "m", 3);
        PendingIntent first = alarms.peekNextScheduledAlarm().operation;
        // Scheduling id 3 a second time replaces its first alarm instead of adding one, so id 3
        // and id 4 leave exactly 2 alarms.
        localPush.scheduleLocalPushNotifications(context, 60, "Second", "m", 3);
        localPush.scheduleLocalPushNotifications(context, 90, "Other", "m", 4);
        assertEquals(2, alarms.getScheduledAlarms().size());
        // The next alarm is the id 3 one, due at 60 s, ahead of id 4 at 90 s, and its saved intent
        // now carries "Second".
        PendingIntent second = alarms.peekNextScheduledAlarm().operation;
        assertEquals("Second", shadowOf(second).getSavedIntent().getStringExtra("TITLE"));

        // Aborting by id 3 cancels that alarm and leaves the id 4 alarm scheduled.
        assertTrue(localPush.abortScheduleNotifications(context, 3));
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals("Other", shadowOf(alarms.peekNextScheduledAlarm().operation).getSavedIntent().getStringExtra("TITLE"));
        // The cancelled intents can no longer fire, so nothing is posted for id 3.
        assertThrows(PendingIntent.CanceledException.class, first::send);
        assertThrows(PendingIntent.CanceledException.class, second::send);
        assertEquals(0, notifications.size());
    }
}

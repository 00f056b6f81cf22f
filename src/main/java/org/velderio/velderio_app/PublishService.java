/*
 * Keeps a foreground service with a low-importance ongoing notification while posts publish.
 * Headline, detail and per-mille progress come from PublishState.snapshot, and post targets come
 * from PublishState.publications. onStartCommand either handles the notification's Cancel and
 * dismiss actions, or goes to the foreground, takes a partial wake lock and marks PublishState
 * active. When no posts remain it tears all of that down at once. The static running and instance
 * fields expose the live service and are cleared in onDestroy.
 */
package org.velderio.velderio_app;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velderio.app.R;

import unnamed.PromotedStyle;
import unnamed.ForegroundCompat;
import unnamed.MapUtils;
import unnamed.NotificationBuilder;
import unnamed.Objects2;
import unnamed.PublishState;
import unnamed.EmptyList;
import unnamed.PostTarget;
import unnamed.NotificationAction;
import unnamed.EmptyMap;
import unnamed.ListUtils;
import unnamed.CollectionUtils;
import unnamed.ProgressPoint;
import unnamed.ProgressSegment;

/**
 * Keeps publishing in the foreground while posts are being sent, with a progress notification.
 * State comes from {@link PublishState}.
 */
public final class PublishService extends Service {

    private static final int NOTIFICATION_ID = 41;

    private static final String CHANNEL_ID = "velderio.progress";

    private static final String CHANNEL_NAME = "Posting now";

    private static final String ACTION_CANCEL = "org.velderio.publish.CANCEL";

    private static final String ACTION_DISMISSED = "org.velderio.publish.DISMISSED";

    private static final String TAG = "PublishService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Notification channels exist from API 26. Low importance keeps progress updates quiet,
        // and the badge is hidden.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            var ch = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_LOW);
            ch.setDescription("Progress of a post going out");
            ch.setShowBadge(false);
            getSystemService(NotificationManager.class).createNotificationChannel(ch);
        }
    }

    @SuppressWarnings("unchecked")
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        var action = intent != null ? intent.getAction() : null;
        if (action != null) {
            switch (action) {
                case ACTION_CANCEL:
                    // Each post currently in publications gets its own cancelRequested message.
                    // Nothing is sent when the channel is null.
                    for (var postId : (List<String>) ListUtils.toList(PublishState.publications.keySet()))
                        if (PublishState.channel != null) PublishState.channel.send("cancelRequested", Collections.singletonMap("postId", postId), null);
                    // A service already in the foreground is left running; a start caused only by
                    // this action is stopped right away.
                    if (!running) stopSelf();
                    return START_NOT_STICKY;
                case ACTION_DISMISSED:
                    PublishState.dismissed = true;
                    if (!running) stopSelf();
                    return START_NOT_STICKY;
            }
        }
        try {
            var n = buildNotification();
            // From API 29, and again from 34, the start goes through ForegroundCompat. Older
            // versions call startForeground with NOTIFICATION_ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                ForegroundCompat.startForegroundApi34(this, n);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                ForegroundCompat.startForegroundApi29(this, n);
            } else {
                startForeground(NOTIFICATION_ID, n);
            }
            running = true;
            // Each start calls acquire again, which restarts the lock's 30-minute timeout.
            acquireWakeLock();
            PublishState.setActive(true);
            // The foreground step comes first and the posts check only afterwards. A start with
            // nothing to publish therefore briefly goes foreground before the notification is
            // removed.
            if (!PublishState.hasPosts()) {
                // Nothing left to publish: take the notification down and stop again.
                running = false;
                PublishState.setActive(false);
                stopForeground(STOP_FOREGROUND_REMOVE);
                var lock = wakeLock;
                if (lock != null && lock.isHeld()) lock.release();
                wakeLock = null;
                stopSelf();
            }
            return START_NOT_STICKY;
        } catch (Exception e) {
            // The service could not go to the foreground: give up and stop.
            Log.w(TAG, "No foreground: " + e.getClass().getSimpleName());
            PublishState.setActive(false);
            stopSelf();
            return START_NOT_STICKY;
        }
    }

    /**
     * Called by the system when a time-limited foreground service runs out. The channel is told
     * timedOut, and the service tears down the same way as when no posts remain.
     */
    @Override
    public void onTimeout(int startId, int fgsType) {
        Log.w(TAG, "publish-timeout type=" + fgsType);
        if (PublishState.channel != null) PublishState.channel.send("timedOut", null, null);
        running = false;
        PublishState.setActive(false);
        stopForeground(STOP_FOREGROUND_REMOVE);
        var lock = wakeLock;
        if (lock != null && lock.isHeld()) lock.release();
        wakeLock = null;
        stopSelf();
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Only logs; removing the app's task does not stop the service.
        Log.i(TAG, "publish-task-removed active=" + PublishState.hasPosts());
    }

    @Override
    public void onDestroy() {
        // Releases a still-held wake lock and clears the static fields, so other code sees no live
        // service.
        var lock = wakeLock;
        if (lock != null && lock.isHeld()) lock.release();
        wakeLock = null;
        running = false;
        instance = null;
        super.onDestroy();
    }

    /**
     * True between a successful foreground start and teardown. The Cancel and dismiss handlers use
     * it to decide whether to stop.
     */
    public static boolean running;
    public static PublishService instance;

    @SuppressWarnings({"unchecked", "rawtypes"})
    public final Notification buildNotification() {
        Map s = PublishState.snapshot;
        // Missing or wrongly typed snapshot entries fall back to a default headline, no detail,
        // and null progress; null progress makes the bar indeterminate.
        var headline = s != null && s.get("headline") instanceof String h ? h : "Getting your post ready";
        var detail = s != null && s.get("detail") instanceof String d ? d : null;
        var rawProgress = (s != null && s.get("postPermille") instanceof Number p ? p : null);
        var permille = rawProgress != null ? rawProgress.intValue() : null;

        var notification = new NotificationBuilder(this, CHANNEL_ID);
        notification.notification.icon = R.drawable.ic_stat_velderio;
        notification.color = 0xFF7D00FF;
        notification.contentTitle = NotificationBuilder.limitLength(headline);
        notification.contentText = NotificationBuilder.limitLength(detail);
        notification.category = Notification.CATEGORY_PROGRESS;
        notification.setFlag(Notification.FLAG_ONGOING_EVENT, true);
        // Only-alert-once plus silent means a rebuild with new progress makes no sound or
        // vibration.
        notification.setFlag(Notification.FLAG_ONLY_ALERT_ONCE, true);
        notification.silent = true;
        notification.showWhen = false;
        notification.visibility = Notification.VISIBILITY_PUBLIC;

        var open = new Intent(this, MainActivity.class);
        open.setAction("org.velderio.publish.OPEN_POST");
        // A tap opens MainActivity with the first post's ID, which handleIntent sends as openPost.
        // With no posts the extra is null and the tap only opens the app.
        open.putExtra("postId", (String) ListUtils.firstOrNull(PublishState.publications.keySet()));
        open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Request codes 0, 1 and 2 keep the open, cancel and dismiss PendingIntents apart.
        // UPDATE_CURRENT refreshes the post ID extra on every rebuild.
        notification.contentIntent = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        var dismiss = new Intent(this, PublishService.class).setAction(ACTION_DISMISSED);
        notification.notification.deleteIntent = PendingIntent.getService(this, 2, dismiss, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);

        var cancel = new Intent(this, PublishService.class).setAction(ACTION_CANCEL);
        notification.actions.add(new NotificationAction(null, "Cancel", PendingIntent.getService(this, 1, cancel, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT), new Bundle(), null, true, 0, true, false));

        // API 36 onward gets a segmented promoted progress style; older versions get a plain 0 to
        // 1000 bar.
        if (Build.VERSION.SDK_INT >= 36) {
            var promoted = new PromotedStyle();
            promoted.styledByProgress = true;
            if (permille == null) {
                // No reading yet: the bar is indeterminate.
                promoted.progressIndeterminate = true;
            } else {
                // One segment per network of the first post, sized by its weight.
                List entries = (List) ListUtils.firstOrNull(PublishState.publications.values());
                if (entries == null) entries = EmptyList.INSTANCE;
                var total = 0L;
                // Every target weighs at least 1, so zero totals still count. Targets with totals
                // 3 and 1 sum to 4.
                for (var e : (List<PostTarget>) entries) total += Math.max(e.total, 1L);
                // Segments are used only for one to fifteen targets. Otherwise a single 1000-wide
                // segment carries the raw per-mille.
                if (!entries.isEmpty() && entries.size() <= 15) {
                    Map targets;
                    // Builds an id-to-state map from the snapshot's networks list. Non-map items
                    // are skipped, and non-string ids or states are stored as null.
                    if (s != null && s.get("networks") instanceof List<?> l) {
                        var maps = new ArrayList<Map<?, ?>>();
                        for (var o : l) if (o instanceof Map<?, ?> m) maps.add(m);
                        targets = new LinkedHashMap<>(Math.max(MapUtils.mapCapacity(CollectionUtils.collectionSize(maps)), 16));
                        for (var m : maps)
                            targets.put(m.get("id") instanceof String id ? id : null,
                                        m.get("state") instanceof String st ? st : null);
                    } else {
                        targets = EmptyMap.INSTANCE;
                    }
                    var start = 0;
                    var n = 0;
                    for (var e : (List<PostTarget>) entries) {
                        n++;
                        // Width is the target's share of 1000, at least 1. Totals 3 and 1 give 750
                        // and 250; three equal targets give 333 each, summing to 999.
                        var width = (int) Math.max(1L, Math.max(e.total, 1L) * 1000L / total);
                        var segment = new ProgressSegment(width);
                        var state = (String) targets.get(e.id);
                        // Posted segments turn green and failed ones red. Any other state leaves
                        // the colour unset.
                        if (Objects2.areEqual(state, "posted"))
                            segment.color = 0xFF2E9E5B;
                        else if (Objects2.areEqual(state, "failed"))
                            segment.color = 0xFFD93025;
                        if (promoted.segments == null) promoted.segments = new ArrayList<>();
                        if (width > 0) promoted.segments.add(segment);
                        start += width;
                        // Points mark the borders between networks, only when there are few of them.
                        if (n < entries.size() && entries.size() - 1 <= 4) {
                            // For totals 3 and 1, the single point sits at 750. The last target
                            // never adds one, and more than five targets add none.
                            var point = new ProgressPoint(start);
                            if (promoted.points == null) promoted.points = new ArrayList<>();
                            if (start > 0) promoted.points.add(point);
                        }
                    }
                    // Scales progress to the summed width, which integer division can leave below
                    // 1000. With three equal targets, 500 per mille gives 500*999/1000 = 499.
                    promoted.progress = permille * start / 1000;
                } else {
                    var segment = new ProgressSegment(1000);
                    if (promoted.segments == null) promoted.segments = new ArrayList<>();
                    promoted.segments.add(segment);
                    promoted.progress = permille;
                }
            }
            notification.setStyle(promoted);
            notification.getExtras().putBoolean("android.requestPromotedOngoing", true);
            if (permille != null) {
                // Integer division drops the last digit, so 734 per mille shows as 73%.
                var pct = ((permille / 10) + "%");
                notification.shortCriticalText = pct;
                if (Build.VERSION.SDK_INT < 36) notification.getExtras().putString("android.shortCriticalText", pct);
            }
        } else {
            var initial = permille != null ? permille : 0;
            var indeterminate = permille == null;
            notification.progressMax = 1000;
            notification.progress = initial;
            notification.progressIndeterminate = indeterminate;
        }

        return notification.build();
    }

    public PowerManager.WakeLock wakeLock;

    public final void acquireWakeLock() {
        var lock = wakeLock;
        if (lock == null) {
            PowerManager pm = getSystemService(PowerManager.class);
            lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "velderio:publish");
            // Not reference counted, so repeated acquire calls need only one release. The lock is
            // created once and reused.
            lock.setReferenceCounted(false);
            wakeLock = lock;
        }
        // 30 × 60 × 1000 = 1,800,000 ms, so the lock lapses on its own after 30 minutes unless
        // acquired again.
        lock.acquire(30L * 60 * 1000);
    }
}

/*
 * Drives the publish channel under Robolectric. Each test sends an "update" call through the Dart
 * helper, builds PublishService from the intent that call started, and then inspects notification
 * 41 and the static flags PublishService.running and PublishState.active. The cancel, dismiss,
 * timeout and tap paths are each exercised by taking a pending intent saved on that notification
 * and replaying it into the same service or into an activity.
 */
package org.velderio.velderio_app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ServiceInfo;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import unnamed.PublishState;

@RunWith(RobolectricTestRunner.class)
public class PublishTest {
    /**
     * A fresh helper is made for each test. Its heard and heardCalls lists collect, in order,
     * every call the Android side sends toward Dart, and the tests index them by position.
     */
    private final Dart dart = new Dart();

    /** Sends update with the two posts p1 (targets of totals 3 and 1) and p2, and runs the service it starts. */
    private ServiceController<PublishService> update(Map<String, Object> snapshot, boolean posts) {
        // LinkedHashMap keeps p1 ahead of p2, which is the order the cancel test expects its two
        // cancelRequested calls to arrive in.
        var publications = new LinkedHashMap<String, Object>();
        // With posts false, the publications map is sent empty, and the teardown test relies on
        // that to stop publishing.
        if (posts) {
            publications.put("p1", List.of(Map.of("id", "mastodon", "total", 3), Map.of("id", "bluesky", "total", 1)));
            publications.put("p2", List.of(Map.of("id", "mastodon", "total", 1)));
        }
        // The update must complete at once with a null result. The service start it triggers is
        // then taken from the application's started-service queue.
        var reply = dart.call("velderio/publish", "update", Map.of("snapshot", snapshot, "publications", publications));
        assertTrue(reply.done);
        assertNull(reply.value);
        Intent started = shadowOf(dart.activity.getApplication()).getNextStartedService();
        // The service is created and given start command id 1. Later replays on the same
        // controller use id 2.
        return Robolectric.buildService(PublishService.class, started).create().startCommand(0, 1);
    }

    private Notification posted() {
        // Every test reads notification id 41. A null result here means the notification was
        // cancelled.
        return shadowOf(dart.activity.getSystemService(NotificationManager.class)).getNotification(41);
    }

    @Test
    public void updateShowsTheProgressNotification() {
        // A postPermille of 500 is expected to show as progress 500 out of a maximum of 1000, with
        // a determinate bar.
        update(Map.of("headline", "Posting to 2 networks", "detail", "Mastodon done", "postPermille", 500), true);
        var n = posted();
        assertEquals("Posting to 2 networks", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Mastodon done", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(1000, n.extras.getInt(Notification.EXTRA_PROGRESS_MAX));
        assertEquals(500, n.extras.getInt(Notification.EXTRA_PROGRESS));
        assertFalse(n.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
        assertTrue((n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        assertTrue(PublishService.running);
    }

    @Test
    public void aSnapshotWithoutHeadlineShowsTheDefaultAndAnIndeterminateBar() {
        // An empty snapshot has neither a headline nor a postPermille. The title should fall back
        // to the default text and the bar should be indeterminate.
        update(Map.of(), true);
        var n = posted();
        assertEquals("Getting your post ready", n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertTrue(n.extras.getBoolean(Notification.EXTRA_PROGRESS_INDETERMINATE));
    }

    @Test
    public void cancelAsksDartToCancelEveryPost() {
        var service = update(Map.of(), true);
        // The first action's saved intent is replayed as start command 2. It should produce one
        // cancelRequested call per post, in publication order.
        var cancel = shadowOf(posted().actions[0].actionIntent).getSavedIntent();
        assertEquals("Cancel", posted().actions[0].title.toString());
        service.withIntent(cancel).startCommand(0, 2);
        assertEquals(List.of("velderio/publish cancelRequested", "velderio/publish cancelRequested"), dart.heard);
        assertEquals(Map.of("postId", "p1"), dart.heardCalls.get(0).arguments);
        assertEquals(Map.of("postId", "p2"), dart.heardCalls.get(1).arguments);
    }

    @Test
    public void dismissalIsKeptAndATimeoutTellsDartAndTearsDown() {
        var service = update(Map.of(), true);
        // dismissed is a static field, so it is reset before the delete intent is replayed.
        // Otherwise a value left over from earlier code could make the assertion pass without the
        // replay doing anything.
        PublishState.dismissed = false;
        service.withIntent(shadowOf(posted().deleteIntent).getSavedIntent()).startCommand(0, 2);
        assertTrue(PublishState.dismissed);
        // onTimeout is called directly with start id 1 and the data-sync type. Afterwards,
        // timedOut should reach Dart, the notification should be gone, the service should have
        // stopped itself, and active should be false.
        service.get().onTimeout(1, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
        assertEquals(List.of("velderio/publish timedOut"), dart.heard);
        assertNull(posted());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(PublishState.active);
    }

    @Test
    public void aTapOpensThePostOnANewIntentAndOnAColdStart() {
        update(Map.of(), true);
        // The same content intent is used twice: once delivered to the running activity through
        // newIntent, and once as the launch intent of a new MainActivity.
        var tap = shadowOf(posted().contentIntent).getSavedIntent();
        dart.controller.newIntent(new Intent(tap));
        assertEquals(List.of("velderio/publish openPost"), dart.heard);
        assertEquals(Map.of("postId", "p1"), dart.heardCalls.get(0).arguments);

        // The listener is attached only after setup(), yet it must still receive exactly one
        // openPost for p1.
        var cold = Robolectric.buildActivity(MainActivity.class, new Intent(tap)).setup().get();
        var heard = new java.util.ArrayList<String>();
        cold.messenger.listen((channel, call) -> heard.add(call.method + " " + call.arguments));
        assertEquals(List.of("openPost {postId=p1}"), heard);

        // An empty postId extra must not produce another openPost, so heard stays at the single
        // call from the first tap.
        dart.controller.newIntent(new Intent(tap).putExtra("postId", ""));
        assertEquals(1, dart.heard.size());
    }

    @Test
    public void anUpdateWithoutPublicationsTearsDown() {
        // The first update starts publishing. The second, with no publications, must cancel the
        // notification, stop the service and clear both flags.
        update(Map.of(), true);
        var service = update(Map.of(), false);
        assertNull(posted());
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
        assertFalse(PublishService.running);
        assertFalse(PublishState.active);
    }
}

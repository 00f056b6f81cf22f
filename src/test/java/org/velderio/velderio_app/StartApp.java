package org.velderio.velderio_app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity as Android does, plays the Dart side for the one call named by
 * -Dchannel, -Dmethod and -Dargs (JSON), and prints every call Android sent toward Dart, the reply,
 * and what Android goes on to do: the activities asked for, the services started and their notifications.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        var dart = new Dart();
        var args = System.getProperty("args", "");
        var reply = dart.call(System.getProperty("channel"), System.getProperty("method"),
                args.isEmpty() ? null : plain(new JSONTokener(args).nextValue()));
        for (int i = 0; i < dart.heard.size(); i++)
            System.out.println("to Dart: " + dart.heard.get(i) + " " + dart.heardCalls.get(i).arguments);
        System.out.println("reply: " + (reply.done ? show(reply.value != null ? reply.value : reply) : "none yet (the call waits for the user)"));
        // What Android would go on to do: the activities asked for, and the services started and what they post.
        for (Intent intent; (intent = shadowOf(dart.activity).getNextStartedActivity()) != null; )
            System.out.println("started activity: " + intent);
        for (Intent intent; (intent = shadowOf(dart.activity.getApplication()).getNextStartedService()) != null; ) {
            System.out.println("started service: " + intent);
            Robolectric.buildService(PublishService.class, intent).create().startCommand(0, 1);
            System.out.println("publishing: running " + PublishService.running + ", active " + unnamed.PublishState.active);
        }
        for (var n : shadowOf(dart.activity.getSystemService(NotificationManager.class)).getAllNotifications())
            System.out.println("notification: " + n.extras.get(Notification.EXTRA_TITLE) + " | " + n.extras.get(Notification.EXTRA_TEXT)
                    + " | progress " + n.extras.get(Notification.EXTRA_PROGRESS) + "/" + n.extras.get(Notification.EXTRA_PROGRESS_MAX));
    }

    /** Bytes are shown by their count. */
    private static Object show(Object value) {
        if (value instanceof byte[] bytes) return "<" + bytes.length + " bytes>";
        if (value instanceof Map<?, ?> map) {
            Map<Object, Object> shown = new LinkedHashMap<>();
            map.forEach((key, item) -> shown.put(key, show(item)));
            return shown;
        }
        return value;
    }

    /** JSON as the Dart side's codec hands it over: maps, lists, strings, numbers, booleans; "@path" sends that file's bytes. */
    private static Object plain(Object json) throws Exception {
        if (json instanceof JSONObject object) {
            Map<String, Object> map = new LinkedHashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                var key = keys.next();
                map.put(key, plain(object.get(key)));
            }
            return map;
        }
        if (json instanceof JSONArray array) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) list.add(plain(array.get(i)));
            return list;
        }
        if (json instanceof String text && text.startsWith("@")) return Files.readAllBytes(Path.of(text.substring(1)));
        return json == JSONObject.NULL ? null : json;
    }
}

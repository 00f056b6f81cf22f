package org.velderio.velderio_app;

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
import org.robolectric.RobolectricTestRunner;

/**
 * The start: launches MainActivity as Android does, plays the Dart side for the one call named by
 * -Dchannel, -Dmethod and -Dargs (JSON), and prints every call Android sent toward Dart and the reply.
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
        System.out.println("reply: " + (reply.done ? reply : "none yet (the call waits for the user)"));
    }

    /** JSON as the Dart side's codec hands it over: maps, lists, strings, numbers, booleans. */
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
        return json == JSONObject.NULL ? null : json;
    }
}

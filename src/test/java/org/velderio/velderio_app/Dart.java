/*
 * Launches MainActivity under Robolectric and talks to its messenger as the Dart side would. send
 * starts a channel call and returns a Reply that fills in when it is answered. call does the same,
 * then drives the main looper until it is answered. The constructor's listener records, in order,
 * each call the activity sends toward Dart.
 */
package org.velderio.velderio_app;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import unnamed.MethodCallInfo;
import unnamed.MethodResultSink;

/** Plays the Dart side against MainActivity launched as Android does: calls its channels and hears what it sends. */
final class Dart {
    final ActivityController<MainActivity> controller;
    final MainActivity activity;
    /** Every call Android sent toward Dart, as "channel method". */
    final List<String> heard = new ArrayList<>();
    final List<MethodCallInfo> heardCalls = new ArrayList<>();

    Dart() {
        // setup() takes the activity through its start-up lifecycle, so its channels exist before
        // any test call.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        activity.messenger.listen((channel, call) -> {
            heard.add(channel + " " + call.method);
            // The call objects are kept alongside the strings so tests can inspect their
            // arguments.
            heardCalls.add(call);
        });
    }

    static final class Reply implements MethodResultSink {
        /**
         * Each callback writes done last. Because done is volatile, a thread that sees it true
         * also sees the value, code or message written before it.
         */
        volatile boolean done;
        Object value;
        String code;
        String message;
        boolean notImplemented;

        @Override public void success(Object result) { value = result; done = true; }
        @Override public void error(String code, String message, Object details) { this.code = code; this.message = message; done = true; }
        @Override public void notImplemented() { notImplemented = true; done = true; }

        /**
         * Used in assertion messages, e.g. "error io: message" or the answered value.
         */
        @Override public String toString() {
            return notImplemented ? "not implemented" : code != null ? "error " + code + ": " + message : String.valueOf(value);
        }
    }

    Reply send(String channel, String method, Object arguments) {
        var reply = new Reply();
        activity.messenger.call(channel, method, arguments, reply);
        return reply;
    }

    /** Sends the call and runs the main looper until it is answered, ten seconds at the most. */
    Reply call(String channel, String method, Object arguments) {
        return await(send(channel, method, arguments));
    }

    static Reply await(Reply reply) {
        // Runs up to 1000 rounds of main-looper idling plus a 10 ms sleep, about ten seconds. The
        // sleep gives executor threads time to post their answers.
        for (int i = 0; i < 1000 && !reply.done; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (!reply.done) try { Thread.sleep(10); } catch (InterruptedException e) { throw new AssertionError(e); }
        }
        // Returns the reply even when unanswered, so callers can check done.
        return reply;
    }
}

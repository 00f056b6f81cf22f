/*
 * Stand-in for the network-type tracker's start-up work (kind 3): reads the current network type
 * and hands it to the tracker. Types: 1 offline, 2 Wi-Fi, 3 cellular, 7 Ethernet, 8 other.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class Task implements Runnable {
    public final int kind;
    public final StateTracker tracker;
    public final Context context;

    public Task(int kind, StateTracker tracker, Context context) {
        this.kind = kind;
        this.tracker = tracker;
        this.context = context;
    }

    @Override
    public void run() {
        var info = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        if (info == null || !info.isConnected()) tracker.updateState(1);
        else switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI -> tracker.updateState(2);
            case ConnectivityManager.TYPE_MOBILE -> tracker.updateState(3);
            case ConnectivityManager.TYPE_ETHERNET -> tracker.updateState(7);
            default -> tracker.updateState(8);
        }
    }
}

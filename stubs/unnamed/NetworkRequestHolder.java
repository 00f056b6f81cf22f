/* Stand-in for WorkManager's network request wrapper. */
package unnamed;

import android.net.NetworkRequest;

public final class NetworkRequestHolder {
    public final NetworkRequest request;

    public NetworkRequestHolder(NetworkRequest request) {
        this.request = request;
    }
}

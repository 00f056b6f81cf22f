/* Stand-in for WorkManager's network request wrapper. */
package unnamed;

public final class NetworkRequestHolder {
    public final Object request;

    public NetworkRequestHolder(Object request) {
        this.request = request;
    }
}

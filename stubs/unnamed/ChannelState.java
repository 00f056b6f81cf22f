/* Stand-in for a frame processing channel's state: its handle and error listener. */
package unnamed;

public final class ChannelState {
    public final Object handle;
    public final ErrorListener errorListener;

    public ChannelState(Object handle, ErrorListener errorListener) {
        this.handle = handle;
        this.errorListener = errorListener;
    }
}

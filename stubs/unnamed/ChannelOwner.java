/* Stand-in for the owner of a frame processing channel. */
package unnamed;

public final class ChannelOwner {
    public final ChannelState state;

    public ChannelOwner(ChannelState state) {
        this.state = state;
    }
}

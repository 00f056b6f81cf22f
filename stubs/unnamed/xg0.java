/* Stand-in for the media library's readable byte array: data and the read position. */
package unnamed;

public final class xg0 {
    public final byte[] data;
    public int position;

    public xg0(byte[] data) {
        this.data = data;
    }
}

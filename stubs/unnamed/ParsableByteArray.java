/* Stand-in for the media library's readable byte array: data and the read position. */
package unnamed;

public final class ParsableByteArray {
    public final byte[] data;
    public int position;

    public ParsableByteArray(byte[] data) {
        this.data = data;
    }
}

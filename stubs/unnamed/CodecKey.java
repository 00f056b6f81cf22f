/* Stand-in for the media library's codec cache key: a MIME type and whether it must be secure. */
package unnamed;

import java.util.Objects;

public final class CodecKey {
    public final String mimeType;
    public final boolean secure;

    public CodecKey(String mimeType, boolean secure) {
        this.mimeType = mimeType;
        this.secure = secure;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof CodecKey key && key.mimeType.equals(mimeType) && key.secure == secure;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mimeType, secure);
    }
}

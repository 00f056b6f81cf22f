/* Stand-in for the media library's codec selector interface. */
package unnamed;

import java.util.List;

public interface CodecSelector {
    List getCodecs(String mimeType, boolean secure) throws CodecQueryException;
}

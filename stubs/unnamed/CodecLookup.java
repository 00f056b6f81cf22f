/* Stand-in for the media library's codec lookup: the decoders that MediaCodecList lists for a type. */
package unnamed;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public final class CodecLookup {
    public static final HashMap cache = new HashMap();

    /** The decoders for the key's type; for a secure key, only those that play secure content. */
    public static ArrayList query(CodecKey key, CodecQuery query) throws CodecQueryException {
        try {
            var found = new ArrayList<MediaCodecInfo>();
            var list = new MediaCodecList(query.mode == 0 ? MediaCodecList.REGULAR_CODECS : MediaCodecList.ALL_CODECS);
            for (var info : list.getCodecInfos()) {
                if (info.isEncoder()) continue;
                for (var type : info.getSupportedTypes())
                    if (type.equalsIgnoreCase(key.mimeType) && (!key.secure || info.getCapabilitiesForType(type)
                            .isFeatureSupported(MediaCodecInfo.CodecCapabilities.FEATURE_SecurePlayback))) {
                        found.add(info);
                        break;
                    }
            }
            return found;
        } catch (RuntimeException e) {
            throw new CodecQueryException(e);
        }
    }

    /** Puts hardware decoders before software ones, keeping the order within each group. */
    public static void reorder(String mimeType, List codecs) {
        ((List<MediaCodecInfo>) codecs).sort(Comparator.comparing(MediaCodecInfo::isSoftwareOnly));
    }
}

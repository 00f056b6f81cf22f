/* Stand-in for the media library's transformer builder: the settings the Transformer is made from. */
package unnamed;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class TransformerBuilder {
    public final Context context;
    public String videoMimeType;
    public String audioMimeType;
    public final List<Transformer.Listener> listeners = new ArrayList<>();
    public TransformationConfig config;
    public OutputRequest request;
    public Effects effects = Effects.EMPTY;
    public boolean enabled = true;
    public long maxDelayMs = -1;
    public int mode;
    public Object assetLoaderFactory;
    public Object mixerFactory;
    public Object muxerFactory;
    public Looper looper;
    public Object debugViewProvider;
    public Object frameProcessorFactory;
    public Object clock;

    public TransformerBuilder(Context context) {
        this.context = context;
        this.config = new TransformationConfig(new ConfigBuilder(context));
        this.looper = Looper.myLooper() != null ? Looper.myLooper() : Looper.getMainLooper();
    }

    /** Only H.264 video and AAC audio are written. */
    public void checkMimeType(String mimeType) {
        // Media3 accepts any type its muxer factory supports; this stub allows only these two.
        Checks.checkArgument("Unsupported output MIME type: " + mimeType,
                mimeType.equals("video/avc") || mimeType.equals("audio/mp4a-latm"));
    }
}

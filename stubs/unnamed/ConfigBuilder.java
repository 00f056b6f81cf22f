/* Stand-in for the media library's encoder settings builder. */
package unnamed;

import android.content.Context;

public final class ConfigBuilder {
    public final Context context;
    public Params audioSettings;
    public VideoEncoderSettings videoSettings;

    public ConfigBuilder(Context context) {
        this.context = context;
    }
}

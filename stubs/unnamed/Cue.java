/* Stand-in for the media library's subtitle cue: its fields and the Bundle keys they go under. */
package unnamed;

import android.graphics.Bitmap;
import android.text.Layout;

/**
 * Mutable fields with no builder here, unlike the media library's Cue, whose fields are final and
 * set through Cue.Builder.
 */
public final class Cue {
    public static final String KEY_TEXT = "text";
    public static final String KEY_SPANS = "spans";
    public static final String KEY_TEXT_ALIGNMENT = "textAlignment";
    public static final String KEY_MULTI_ROW_ALIGNMENT = "multiRowAlignment";
    public static final String KEY_LINE = "line";
    public static final String KEY_LINE_TYPE = "lineType";
    public static final String KEY_LINE_ANCHOR = "lineAnchor";
    public static final String KEY_POSITION = "position";
    public static final String KEY_POSITION_ANCHOR = "positionAnchor";
    public static final String KEY_TEXT_SIZE_TYPE = "textSizeType";
    public static final String KEY_TEXT_SIZE = "textSize";
    public static final String KEY_VERTICAL_TYPE = "verticalType";
    public static final String KEY_HEIGHT = "height";
    /**
     * This stub has no windowColorSet field to go with this key, unlike the library's Cue, which
     * has a boolean windowColorSet.
     */
    public static final String KEY_WINDOW_COLOR_SET = "windowColorSet";
    public static final String KEY_WINDOW_COLOR = "windowColor";
    public static final String KEY_SHADOW_TYPE = "shadowType";
    public static final String KEY_SHADOW_RADIUS = "shadowRadius";
    public static final String KEY_SHADOW_COLOR = "shadowColor";
    public static final String KEY_BITMAP = "bitmap";

    public CharSequence text;
    public Layout.Alignment textAlignment;
    public Layout.Alignment multiRowAlignment;
    public float line;
    public int lineType;
    public int lineAnchor;
    public float position;
    public int positionAnchor;
    public int textSizeType;
    public float textSize;
    public int verticalType;
    public float height;
    public int windowColor;
    public int shadowType;
    public float shadowRadius;
    public int shadowColor;
    public Bitmap bitmap;
}

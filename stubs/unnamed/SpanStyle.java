/* Stand-in for the media library's text style span. */
package unnamed;

/**
 * Holds style, weight and colour as ints.
 */
public final class SpanStyle {
    public static final String KEY_STYLE = "style";
    public static final String KEY_WEIGHT = "weight";
    public static final String KEY_COLOR = "color";

    public final int style;
    public final int weight;
    public final int color;

    public SpanStyle(int style, int weight, int color) {
        this.style = style;
        this.weight = weight;
        this.color = color;
    }
}

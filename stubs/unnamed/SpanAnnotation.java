/* Stand-in for the media library's annotation span. */
package unnamed;

/**
 * A key paired with an int.
 */
public final class SpanAnnotation {
    public static final String KEY_ANNOTATION_KEY = "annotationKey";
    public static final String KEY_ANNOTATION_VALUE = "annotationValue";

    public final String key;
    public final int value;

    public SpanAnnotation(String key, int value) {
        this.key = key;
        this.value = value;
    }
}

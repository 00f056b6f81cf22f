/*
 * Bundles several small strategies into one class, picked by the type code. apply maps a cue to a
 * Bundle, a processor to its simple class name, or a cue to its shadow color. createExtractors and
 * construct return fresh extractors or empty collections. getCodecs caches codec lists per MIME
 * type and secure flag. Static helpers read a font weight adjustment, cast platform objects, and
 * throw exceptions whose messages append the arguments in order. The type field is fixed at
 * construction, so an instance takes the same branch in every switch on each call.
 */
package unnamed;

import com.google.common.collect.ImmutableList;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.internal.ObjectConstructor;

import android.app.UiModeManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.media.AudioFocusRequest;
import android.os.Bundle;
import android.text.Spanned;

import java.io.ByteArrayOutputStream;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

public final class ErrorsAndFactories
        implements ExtractorsFactory, Mapper, ObjectConstructor, CodecSelector, ErrorListener {
    /**
     * The four shared instances use codes 0 to 3, which match no case label, so each reaches the
     * default branch of apply, createExtractors and construct.
     */
    public static final ErrorsAndFactories INSTANCE_0 = new ErrorsAndFactories(0);
    public static final ErrorsAndFactories INSTANCE_1 = new ErrorsAndFactories(1);
    public static final ErrorsAndFactories INSTANCE_2 = new ErrorsAndFactories(2);
    public static final ErrorsAndFactories INSTANCE_3 = new ErrorsAndFactories(3);

    /**
     * Selects the branch in apply, createExtractors and construct; codes without a case fall
     * through to each default.
     */
    public final int type;
    public ErrorsAndFactories(int i) {
        this.type = i;
    }

    public static int getFontWeightAdjustment(Configuration configuration) {
        return configuration.fontWeightAdjustment;
    }

    public static UiModeManager.ContrastChangeListener asContrastChangeListener(Object value) {
        return (UiModeManager.ContrastChangeListener) value;
    }

    public static AudioFocusRequest asAudioFocusRequest(Object value) {
        return (AudioFocusRequest) value;
    }

    /**
     * Calls value.toString() directly, so a null value throws NullPointerException instead of
     * ValueException.
     */
    public static void throwWithValue(Object value, String message) {
        throw new ValueException(new StringBuilder(message).append(value.toString()).toString());
    }

    public static void throwRuntime(String message) {
        throw new RuntimeException(message);
    }

    /**
     * Joins the parts with no separators; for example "Index ", 5, " out of ", 3, "" gives "Index
     * 5 out of 3".
     */
    public static void throwIndexOutOfBounds(String message, int first, Object middle, int second, Object suffix) {
        throw new IndexOutOfBoundsException(new StringBuilder(message).append(first).append(middle).append(second).append(suffix).toString());
    }

    /**
     * The last argument is cast to char, so 41 appends ')' rather than the digits 41.
     */
    public static void throwIllegalArgument(String message, Object first, Object second, Object third, int suffix) {
        throw new IllegalArgumentException(new StringBuilder(message).append(first).append(second).append(third).append((char) suffix)
                .toString());
    }

    public static void throwIllegalState(String message) {
        throw new IllegalStateException(message);
    }

    @Override
    public void onError(GlException glException) {
        // Logs the exception and returns without rethrowing it.
        Log2.logError("BaseGlShaderProgram", "Exception caught by default BaseGlShaderProgram errorListener.", glException);
    }

    @Override
    public Object apply(Object input) {
        // Types other than 27 and 15 treat the input as a Cue and return its shadowColor boxed as
        // an Integer.
        switch (this.type) {
            // Serializes a cue, including its text spans and bitmap, into a Bundle
            case 27:{
                Cue cue = (Cue) input;
                Bundle bundle = new Bundle();
                CharSequence charSequence = cue.text;
                if (charSequence != null) {
                    bundle.putCharSequence(Cue.KEY_TEXT, charSequence);
                    if (charSequence instanceof Spanned) {
                        Spanned spanned = (Spanned) charSequence;
                        ArrayList arrayList = new ArrayList();
                        // Each span class gets a kind number passed to spanToBundle: 1 annotation,
                        // 2 style, 3 image, 4 URL; the image kind carries no extra Bundle.
                        for (SpanAnnotation spanAnnotation : (SpanAnnotation[]) spanned.getSpans(0, spanned.length(), SpanAnnotation.class)) {
                            // getClass() throws NullPointerException on a null element before its
                            // fields are read.
                            spanAnnotation.getClass();
                            Bundle bundle2 = new Bundle();
                            bundle2.putString(SpanAnnotation.KEY_ANNOTATION_KEY, spanAnnotation.key);
                            bundle2.putInt(SpanAnnotation.KEY_ANNOTATION_VALUE, spanAnnotation.value);
                            arrayList.add(BundleUtil.spanToBundle(spanned, spanAnnotation, 1, bundle2));
                        }
                        for (SpanStyle spanStyle : (SpanStyle[]) spanned.getSpans(0, spanned.length(), SpanStyle.class)) {
                            spanStyle.getClass();
                            Bundle bundle3 = new Bundle();
                            bundle3.putInt(SpanStyle.KEY_STYLE, spanStyle.style);
                            bundle3.putInt(SpanStyle.KEY_WEIGHT, spanStyle.weight);
                            bundle3.putInt(SpanStyle.KEY_COLOR, spanStyle.color);
                            arrayList.add(BundleUtil.spanToBundle(spanned, spanStyle, 2, bundle3));
                        }
                        for (SpanImage spanImage : (SpanImage[]) spanned.getSpans(0, spanned.length(), SpanImage.class)) {
                            arrayList.add(BundleUtil.spanToBundle(spanned, spanImage, 3, null));
                        }
                        for (SpanUrl spanUrl : (SpanUrl[]) spanned.getSpans(0, spanned.length(), SpanUrl.class)) {
                            spanUrl.getClass();
                            Bundle bundleN = new Bundle();
                            bundleN.putString(SpanUrl.KEY_URL, spanUrl.url);
                            arrayList.add(BundleUtil.spanToBundle(spanned, spanUrl, 4, bundleN));
                        }
                        // The span list is written only when at least one span of the four kinds
                        // was found, so plain text or other span types leave the key absent.
                        if (!arrayList.isEmpty()) {
                            bundle.putParcelableArrayList(Cue.KEY_SPANS, arrayList);
                        }
                    }
                }
                bundle.putSerializable(Cue.KEY_TEXT_ALIGNMENT, cue.textAlignment);
                bundle.putSerializable(Cue.KEY_MULTI_ROW_ALIGNMENT, cue.multiRowAlignment);
                bundle.putFloat(Cue.KEY_LINE, cue.line);
                bundle.putInt(Cue.KEY_LINE_TYPE, cue.lineType);
                bundle.putInt(Cue.KEY_LINE_ANCHOR, cue.lineAnchor);
                bundle.putFloat(Cue.KEY_POSITION, cue.position);
                bundle.putInt(Cue.KEY_POSITION_ANCHOR, cue.positionAnchor);
                bundle.putInt(Cue.KEY_TEXT_SIZE_TYPE, cue.textSizeType);
                bundle.putFloat(Cue.KEY_TEXT_SIZE, cue.textSize);
                bundle.putFloat(Cue.KEY_VERTICAL_TYPE, cue.verticalType);
                bundle.putFloat(Cue.KEY_HEIGHT, cue.height);
                // The window-color-set flag is always written as false, while the color value
                // itself is still stored.
                bundle.putBoolean(Cue.KEY_WINDOW_COLOR_SET, false);
                bundle.putInt(Cue.KEY_WINDOW_COLOR, cue.windowColor);
                bundle.putInt(Cue.KEY_SHADOW_TYPE, cue.shadowType);
                bundle.putFloat(Cue.KEY_SHADOW_RADIUS, cue.shadowRadius);
                bundle.putInt(Cue.KEY_SHADOW_COLOR, cue.shadowColor);
                Bitmap bitmap = cue.bitmap;
                if (bitmap != null) {
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 0 does not reduce fidelity;
                    // checkSuccess receives the result of compress.
                    Log2.checkSuccess(bitmap.compress(Bitmap.CompressFormat.PNG, 0, byteArrayOutputStream));
                    bundle.putByteArray(Cue.KEY_BITMAP, byteArrayOutputStream.toByteArray());
                }
                return bundle;
            }
            case 15: {
                Processor advisoryProcessor = (Processor) input;
                advisoryProcessor.getClass();
                // Returns only the simple class name, such as "FirstExtractor"; the getClass()
                // call before it serves as a null check.
                return advisoryProcessor.getClass().getSimpleName();
            }
            default: {
                return ((Cue) input).shadowColor;
            }
        }
    }

    public List getCodecs(String mimeType, boolean secure) throws CodecQueryException {
        List list;
        // Lookup, query and insert all run under the CodecLookup class lock, so concurrent callers
        // for one key run the query once and later ones get the cached list.
        synchronized (CodecLookup.class) {
            CodecKey key = new CodecKey(mimeType, secure);
            HashMap codecCache = CodecLookup.cache;
            list = (List) codecCache.get(key);
            if (list == null) {
                boolean isMvHevc = mimeType.equals("video/mv-hevc");
                CodecQuery query = new CodecQuery();
                // Mode 0 only for non-secure requests on types other than video/mv-hevc;
                // ("video/avc", false) gives 0, while ("video/avc", true) or ("video/mv-hevc",
                // false) gives 1.
                query.mode = !secure && !isMvHevc ? 0 : 1;
                ArrayList found = CodecLookup.query(key, query);
                CodecLookup.reorder(mimeType, found);
                // The reordered list is copied into an ImmutableList before caching, so all
                // callers share one list that cannot be changed.
                ImmutableList frozen = ImmutableList.copyOf(found);
                codecCache.put(key, frozen);
                return frozen;
            }
        }
        return list;
    }

    @Override
    public Processor[] createExtractors() {
        // Each call returns a new one-element array with a new extractor; codes other than 4, 5
        // and 9 get FallbackExtractor.
        switch (this.type) {
            case 4:
                return new Processor[]{new FirstExtractor()};
            case 5:
                return new Processor[]{new SecondExtractor()};
            case 9:
                return new Processor[]{new ThirdExtractor()};
            default:
                return new Processor[]{new FallbackExtractor()};
        }
    }

    @Override
    public Object construct() {
        // Codes 18 to 25 choose a map, list or set type; any other code, such as 0, yields an
        // ArrayDeque. Each call returns a new empty instance.
        switch (this.type) {
            case 18:
                return new LinkedTreeMap(true);
            case 19:
                return new LinkedHashMap<>();
            case 20:
                return new TreeMap<>();
            case 21:
                return new ConcurrentHashMap<>();
            case 22:
                return new ConcurrentSkipListMap<>();
            case 23:
                return new ArrayList<>();
            case 24:
                return new LinkedHashSet<>();
            case 25:
                return new TreeSet<>();
            default:
                return new ArrayDeque<>();
        }
    }

    public void release() {
    }

}

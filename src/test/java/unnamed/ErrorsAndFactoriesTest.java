/*
 * Exercises ErrorsAndFactories, whose int constructor argument decides what apply, construct and
 * createExtractors produce, together with its shared static instances and its throw helpers. The
 * tests turn a Cue with four spans into a Bundle, look codecs up twice through the
 * CodecLookup.cache static cache, map numbers to collection and extractor classes, and check
 * logged errors and exception messages.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;

import com.google.gson.internal.LinkedTreeMap;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaCodecList;

@RunWith(RobolectricTestRunner.class)
public class ErrorsAndFactoriesTest {
    @Test
    public void aCueBecomesABundleWithOneEntryPerSpan() {
        var text = new SpannableString("hello world");
        // The four spans are set in this order. The test expects the Bundle list to keep it: index
        // 1 is the SpanStyle starting at 6, and index 2 is the SpanImage, which has no extras
        // Bundle.
        text.setSpan(new SpanAnnotation("ruby", 2), 0, 5, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new SpanStyle(1, 700, 0xFF00FF00), 6, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new SpanImage(), 5, 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(new SpanUrl("https://example.org"), 0, 11, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        var cue = new Cue();
        cue.text = text;
        cue.shadowColor = 0x12345678;
        cue.bitmap = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // Every span field is stored under a key that begins with BundleUtil.PREFIX.
        var bundle = (Bundle) new ErrorsAndFactories(27).apply(cue);
        assertEquals("hello world", bundle.getCharSequence(Cue.KEY_TEXT).toString());
        List<Bundle> spans = bundle.getParcelableArrayList(Cue.KEY_SPANS);
        assertEquals(4, spans.size());
        assertEquals(6, spans.get(1).getInt(BundleUtil.PREFIX + "start"));
        assertEquals(700, spans.get(1).getBundle(BundleUtil.PREFIX + "extras").getInt(SpanStyle.KEY_WEIGHT));
        assertNull(spans.get(2).getBundle(BundleUtil.PREFIX + "extras"));
        // The default passed is true, so reading false shows the key was written as false.
        assertFalse(bundle.getBoolean(Cue.KEY_WINDOW_COLOR_SET, true));
        assertTrue(bundle.getByteArray(Cue.KEY_BITMAP).length > 0);
        // The same cue passed to the instance made with 0 must return its shadowColor, and the
        // instance made with 15 must return the string "FirstExtractor" for a FirstExtractor.
        assertEquals(0x12345678, new ErrorsAndFactories(0).apply(cue));
        assertEquals("FirstExtractor", new ErrorsAndFactories(15).apply(new FirstExtractor()));
    }

    @Test
    public void codecsAreLookedUpOnceAndCached() throws Exception {
        // The cache is static, so it is cleared first to keep an earlier lookup from answering
        // this one.
        CodecLookup.cache.clear();
        var format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, "audio/opus");
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("opus decoder")
                .setCapabilities(MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).build()).build());
        var codecs = ErrorsAndFactories.INSTANCE_0.getCodecs("audio/opus", false);
        assertEquals(1, codecs.size());
        // assertSame requires the second lookup to return the very same cached list object. The
        // same mime with true must give an empty list.
        assertSame(codecs, ErrorsAndFactories.INSTANCE_0.getCodecs("audio/opus", false));
        assertEquals(0, ErrorsAndFactories.INSTANCE_0.getCodecs("audio/opus", true).size());
        // The returned list must reject additions.
        assertThrows(UnsupportedOperationException.class, () -> codecs.add(null));
    }

    @Test
    public void factoriesMakeTheirKinds() {
        // Each number must construct an instance of exactly the class it is paired with; for
        // example, 0 gives an ArrayDeque.
        Map<Integer, Class<?>> kinds = Map.of(18, LinkedTreeMap.class, 19, LinkedHashMap.class, 20, TreeMap.class, 21, ConcurrentHashMap.class,
                22, ConcurrentSkipListMap.class, 23, ArrayList.class, 24, LinkedHashSet.class, 25, TreeSet.class, 0, ArrayDeque.class);
        kinds.forEach((type, kind) -> assertEquals(kind, new ErrorsAndFactories(type).construct().getClass()));
        assertEquals(SecondExtractor.class, new ErrorsAndFactories(5).createExtractors()[0].getClass());
        assertEquals(FallbackExtractor.class, new ErrorsAndFactories(1).createExtractors()[0].getClass());
    }

    @Test
    public void errorsAreLoggedAndThrown() {
        // INSTANCE_1.onError is expected to log the throwable under the tag BaseGlShaderProgram.
        ErrorsAndFactories.INSTANCE_1.onError(new GlException("shader"));
        assertEquals("shader", ShadowLog.getLogsForTag("BaseGlShaderProgram").get(0).throwable.getMessage());
        // The parts are joined in order: "Index " + 5 + " size " + 3 + "" gives "Index 5 size 3".
        assertEquals("Index 5 size 3", assertThrows(IndexOutOfBoundsException.class,
                () -> ErrorsAndFactories.throwIndexOutOfBounds("Index ", 5, " size ", 3, "")).getMessage());
        // The parts join to "f(a, b", and the expected message ends with a closing parenthesis.
        assertEquals("f(a, b)", assertThrows(IllegalArgumentException.class,
                () -> ErrorsAndFactories.throwIllegalArgument("f(", "a", ", ", "b", 41)).getMessage());
        // The value follows the prefix, so "bad " + 7 gives "bad 7". A null value must throw
        // NullPointerException instead.
        assertEquals("bad 7", assertThrows(ValueException.class, () -> ErrorsAndFactories.throwWithValue(7, "bad ")).getMessage());
        assertThrows(NullPointerException.class, () -> ErrorsAndFactories.throwWithValue(null, "bad "));
    }
}

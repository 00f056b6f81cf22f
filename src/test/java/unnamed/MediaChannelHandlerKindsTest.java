/*
 * Exercises MediaChannelHandler, whose constructor takes a kind number or a pair of objects plus a
 * target, and whose behaviour follows that choice. The tests cover forwarding errors and payloads,
 * wiring delegates and passing caption bytes to outputs. They also cover scoring matchers, mapping
 * a time to a sample index, building instances by reflection and answering key-event replies. Each
 * test builds a fresh handler around stub targets and checks what reaches them.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.function.ObjLongConsumer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaChannelHandlerKindsTest {
    /**
     * Public no-argument constructor, so getConstructor finds it and construct can call it.
     */
    public static class Made {
        public Made() { }
    }

    /**
     * Its constructor throws, so construct must wrap the failure and keep this exception as the
     * cause.
     */
    public static class Failing {
        public Failing() { throw new IllegalStateException("no"); }
    }

    /**
     * Has no no-argument constructor, yet construct must still make one.
     */
    public static class NoDefault {
        final String name;
        public NoDefault(String name) { this.name = name; }
    }

    @Test
    public void errorsAndPayloadsAreForwarded() {
        var errors = new ArrayList<GlException>();
        var error = new GlException("gl");
        // Kind 2 hands the error to the channel state's error listener.
        new MediaChannelHandler(2, new ChannelOwner(new ChannelState(new Object(), errors::add))).onError(error);
        assertEquals(List.of(error), errors);
        // A null channel handle makes onError throw NullPointerException.
        assertThrows(NullPointerException.class, () -> new MediaChannelHandler(2, new ChannelOwner(new ChannelState(null, errors::add))).onError(error));
        var payloads = new ArrayList<ExportException>();
        var payload = new ExportException(ExportException.FILE_NOT_FOUND);
        // Kind 4 with an EventSubscriber: accept passes the ExportException to receive unchanged.
        new MediaChannelHandler(4, (EventSubscriber) payloads::add).accept(payload);
        assertEquals(List.of(payload), payloads);
    }

    @Test
    public void delegatesAreWiredByKind() {
        var binding = new MessengerBinding();
        var item = new BindingTarget();
        // A HostContext and a MessengerBinding: wire stores that same binding into the
        // BindingTarget.
        new MediaChannelHandler(new HostContext(), binding).wire(item);
        assertSame(binding, item.binding);
        var source = new DelegateSource();
        var sink = new DelegateSink();
        // Kind 5 attaches its source to the DelegateSink given to wire.
        new MediaChannelHandler(5, source).wire(sink);
        assertSame(source, sink.source);
        // A PlayerHolder and KeyEventSource pair uses its argument, so wiring null throws.
        assertThrows(NullPointerException.class, () -> new MediaChannelHandler(new PlayerHolder(), new KeyEventSource()).wire(null));
    }

    @Test
    public void captionDataGoesToTheOutputsOfItsKind() {
        var heard = new ArrayList<String>();
        // Each output records the byte count and time as "length@time", showing how much each kind
        // passed on.
        List<ObjLongConsumer<byte[]>> outputs = List.of((bytes, time) -> heard.add(bytes.length + "@" + time));
        // Kinds 9 and 17 pass on all four unread bytes, as in CaptionUtil.consumeAll. Kind 1 reads
        // the leading 2 as a count and passes on the next two bytes, as in consumeCounted, giving
        // "2@7".
        new MediaChannelHandler(9, new SeiReader(outputs)).consume(5, new ParsableByteArray(new byte[] {2, 0, 0, 0}));
        new MediaChannelHandler(17, new UserDataReader(outputs)).consume(6, new ParsableByteArray(new byte[] {2, 0, 0, 0}));
        new MediaChannelHandler(1, new UserDataReader(outputs)).consume(7, new ParsableByteArray(new byte[] {2, 0, 0, 0}));
        assertEquals(List.of("4@5", "4@6", "2@7"), heard);
    }

    @Test
    public void matchingAndSampleIndex() {
        var cursor = new MatchCursor();
        var handler = new MediaChannelHandler(0, cursor);
        // evaluate maps a matcher's outcome to an int: 1 for true, 0 for false, and -1 when
        // matches throws MatchFailure.
        assertEquals(1, handler.evaluate((CursorMatcher) c -> c == cursor));
        assertEquals(0, handler.evaluate((CursorMatcher) c -> false));
        assertEquals(-1, handler.evaluate((CursorMatcher) c -> { throw new MatchFailure("no"); }));
        // At 48000 samples a second, 500000 read as microseconds is 0.5 s, which is index 24000.
        // Ten seconds gives 480000, past the 100000 samples, so it clamps to the last index,
        // 99999. A negative time clamps to 0.
        var clock = new MediaChannelHandler(0, new AudioClock(48000, 100000));
        assertEquals(24000, clock.sampleIndexAt(500000));
        assertEquals(99999, clock.sampleIndexAt(10_000_000));
        assertEquals(0, clock.sampleIndexAt(-5));
    }

    @Test
    public void gsonConstructorsMakeInstances() throws Exception {
        assertEquals(Made.class, new MediaChannelHandler(1, Made.class.getConstructor()).construct().getClass());
        // The wrapper's cause is the constructor's own exception (message "no"), not reflection's
        // InvocationTargetException.
        var failure = assertThrows(RuntimeException.class, () -> new MediaChannelHandler(1, Failing.class.getConstructor()).construct());
        assertTrue(failure.getMessage().startsWith("Failed to invoke constructor"));
        assertEquals("no", failure.getCause().getMessage());
        // Kind 0 with a Class builds an instance without running a constructor, so the final field
        // name stays null.
        var unsafe = (NoDefault) new MediaChannelHandler(0, NoDefault.class).construct();
        assertEquals(null, unsafe.name);
    }

    @Test
    public void keyEventRepliesReportHandled() throws Exception {
        var handled = new ArrayList<Boolean>();
        // Kind 0 wraps another handler that holds the response handler; reply goes through both to
        // onResponse.
        var replies = new MediaChannelHandler(0, new MediaChannelHandler(0, (KeyEventResponseHandler) handled::add));
        // A reply reports its "handled" value. A reply with no such key and a null reply both
        // report false.
        replies.reply(new JSONObject("{\"handled\":true}"));
        replies.reply(new JSONObject("{}"));
        replies.reply(null);
        assertEquals(List.of(true, false, false), handled);
    }
}

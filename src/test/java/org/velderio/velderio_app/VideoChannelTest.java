/*
 * Tests the "velderio/video" channel against Robolectric's media shadows. Videos are files in a
 * temporary folder, and their metadata is registered on ShadowMediaMetadataRetriever by path;
 * frames and encoders are registered on the shadows the same way before a call. For the methods
 * that write a video, the output file is read back as text, and the tests match fragments of it
 * such as sizes, bitrates, durations and placement rectangles.
 */
package org.velderio.velderio_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMetadataRetriever;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.MediaCodecInfoBuilder;
import org.robolectric.shadows.ShadowMediaCodecList;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VideoChannelTest {
    /**
     * TemporaryFolder gives each test its own root and deletes it afterwards, so an out.mp4
     * written by one test never exists in the next.
     */
    @Rule public TemporaryFolder folder = new TemporaryFolder();
    private final Dart dart = new Dart();

    /** A video file, or only its metadata when it has no file: 1920x1080 turned 90 degrees, 6 s, with sound. */
    private String video(String name, boolean withFile) throws Exception {
        // Metadata is keyed by this path whether or not a file is written. gone.mp4 therefore has
        // metadata but no file on disk.
        var path = new File(folder.getRoot(), name).getPath();
        // A single byte is enough for the file to exist.
        if (withFile) Files.write(new File(path).toPath(), new byte[] {0});
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH, "1920");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT, "1080");
        // Rotation 90 combined with 1920x1080 is why transcoding with maxSide 1280 is expected to
        // give 720x1280. The longer side, 1920, scales to 1280, a factor of 2/3; the shorter side,
        // 1080, scales to 720; the turn then swaps width and height.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION, "90");
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        // probe is expected to report hasAudio true for this "yes" value.
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO, "yes");
        return path;
    }

    private static byte[] png(int width, int height) {
        var out = new ByteArrayOutputStream();
        Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Registers an encoder for one mime type. Video encoders also get the flexible YUV420 color
     * format; audio encoders get no color formats.
     */
    private static void addEncoder(String mimeType) {
        var format = new MediaFormat();
        format.setString(MediaFormat.KEY_MIME, mimeType);
        var capabilities = MediaCodecInfoBuilder.CodecCapabilitiesBuilder.newBuilder().setMediaFormat(format).setIsEncoder(true);
        if (mimeType.startsWith("video/")) capabilities.setColorFormats(new int[] {MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible});
        ShadowMediaCodecList.addCodec(MediaCodecInfoBuilder.newBuilder().setName("encoder " + mimeType).setIsEncoder(true)
                .setCapabilities(capabilities.build()).build());
    }

    @Test
    public void probeAnswersTheVideosMetadata() throws Exception {
        var reply = dart.call("velderio/video", "probe", Map.of("path", video("a.mp4", true)));
        // durationMs is expected as a Long while the other numbers are Integers. Map.equals
        // compares the boxed values, so an Integer 6000 would not match.
        assertEquals(Map.of("width", 1920, "height", 1080, "rotation", 90, "durationMs", 6000L, "hasAudio", true), reply.value);
        // A path with neither a file nor metadata must be answered with error code "probe".
        assertEquals("probe", dart.call("velderio/video", "probe", Map.of("path", folder.getRoot() + "/none.mp4")).code);
    }

    @Test
    public void frameAnswersThePngAndItsSize() throws Exception {
        var path = video("a.mp4", true);
        // The frame is registered at 1,000,000 µs, which is positionMs 1000 converted to the
        // retriever's microseconds, with 512x512 bounds. The 512x288 bitmap must come back as a
        // PNG along with its own size.
        ShadowMediaMetadataRetriever.addScaledFrame(DataSource.toDataSource(path), 1_000_000, 512, 512, Bitmap.createBitmap(512, 288, Bitmap.Config.ARGB_8888));
        var frame = (Map<?, ?>) dart.call("velderio/video", "frame", Map.of("path", path, "positionMs", 1000)).value;
        assertEquals(512, frame.get("width"));
        assertEquals(288, frame.get("height"));
        var bytes = (byte[]) frame.get("png");
        var decoded = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        assertEquals(512, decoded.getWidth());
        assertEquals(288, decoded.getHeight());
    }

    @Test
    public void transcodeWritesTheScaledVideoAndASecondCallIsBusy() throws Exception {
        var output = new File(folder.getRoot(), "out.mp4");
        Map<String, Object> args = Map.of("inputPath", video("a.mp4", true), "outputPath", output.getPath(), "videoBitrate", 2_000_000,
                "audioBitrate", 128_000, "maxSide", 1280, "id", 7);
        // send returns before the reply arrives. The loop polls the main looper up to 1000 times
        // at 10 ms, about 10 s, until a task is queued, and then runs one task. After that, a
        // second transcode must be answered "busy" while the first is still pending.
        var first = dart.send("velderio/video", "transcode", args);
        for (int i = 0; i < 1000 && shadowOf(Looper.getMainLooper()).isIdle(); i++) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals("busy", dart.send("velderio/video", "transcode", args).code);
        // Blocks until the first call replies, which must happen without an error code.
        Dart.await(first);
        assertTrue(first.done);
        assertNull(first.toString(), first.code);
        var account = Files.readString(output.toPath());
        assertTrue(account, account.contains("effects=[720x1280]"));
        assertTrue(account, account.contains("audio bitrate 128000"));
        assertTrue(account, account.contains("video bitrate 2000000"));
    }

    @Test
    public void transcodeOfAMissingFileAnswersTheErrorAndLeavesNoOutput() throws Exception {
        var output = new File(folder.getRoot(), "out.mp4");
        // gone.mp4 has metadata but no file, so this transcode must fail with code "transcode" and
        // its message, and must leave out.mp4 uncreated.
        var reply = dart.call("velderio/video", "transcode", Map.of("inputPath", video("gone.mp4", false), "outputPath", output.getPath(),
                "videoBitrate", 2_000_000, "maxSide", 1280));
        assertEquals("transcode", reply.code);
        assertEquals("The video could not be made (file not found).", reply.message);
        assertFalse(output.exists());
    }

    @Test
    public void framesVideoShowsEachFrameForItsCount() throws Exception {
        var a = folder.newFile("a.png");
        var b = folder.newFile("b.png");
        Files.write(a.toPath(), png(40, 30));
        Files.write(b.toPath(), png(30, 40));
        var output = new File(folder.getRoot(), "out.mp4");
        // Frame counts become durations at 30 fps: 30 frames / 30 = 1 s = 1000 ms, and 60 frames /
        // 30 = 2 s = 2000 ms.
        var reply = dart.call("velderio/video", "framesVideo", Map.of("framePaths", List.of(a.getPath(), b.getPath()), "frameCounts", List.of(30, 60),
                "outputPath", output.getPath(), "frameWidth", 32, "frameHeight", 32, "frameRate", 30));
        assertNull(reply.toString(), reply.code);
        var account = Files.readString(output.toPath());
        assertTrue(account, account.contains("duration=1000 ms frameRate=30"));
        assertTrue(account, account.contains("duration=2000 ms frameRate=30"));
        // The call must remove any cache-directory files it left whose names start with "frame".
        assertEquals(0, dart.activity.getCacheDir().list((dir, name) -> name.startsWith("frame")).length);
    }

    private String account(String method, Map<String, Object> args) throws Exception {
        var output = new File(folder.getRoot(), "out.mp4");
        // The arguments are copied into a HashMap because Map.of results are immutable and
        // outputPath still has to be added.
        var all = new java.util.HashMap<>(args);
        all.put("outputPath", output.getPath());
        var reply = dart.call("velderio/video", method, all);
        assertTrue(reply.done);
        assertNull(reply.toString(), reply.code);
        return Files.readString(output.toPath());
    }

    @Test
    public void transcodeAudioWritesM4aAndRefusesMp3() throws Exception {
        // A requested bitrate of 500000 is expected to come out as 320000. The track keeps its
        // audio and drops its video.
        var account = account("transcodeAudio", Map.of("inputPath", video("a.mp4", true), "format", "m4a", "bitrate", 500_000));
        assertTrue(account, account.contains("removeAudio=false removeVideo=true"));
        assertTrue(account, account.contains("audio bitrate 320000"));
        // The mp3 call carries no inputPath, so "unsupported" must be answered from the format
        // alone.
        assertEquals("unsupported", dart.call("velderio/video", "transcodeAudio", Map.of("format", "mp3")).code);
    }

    @Test
    public void composePlacesTheVideoUnderTheOverlay() throws Exception {
        // The video rectangle left 10, top 20, width 40, height 30 is expected as [10,20][50,50]:
        // right edge 10 + 40 = 50, bottom edge 20 + 30 = 50.
        var account = account("compose", Map.of("inputPath", video("a.mp4", true), "overlayPng", png(64, 64), "frameWidth", 64, "frameHeight", 64,
                "videoLeft", 10, "videoTop", 20, "videoWidth", 40, "videoHeight", 30, "backgroundRgb", 0x336699));
        assertTrue(account, account.contains("frame 64x64, video into [10,20][50,50], overlay "));
        // The cache directory must hold no file whose name starts with "overlay" after the call.
        assertEquals(0, dart.activity.getCacheDir().list((dir, name) -> name.startsWith("overlay")).length);
    }

    @Test
    public void audioVideoShowsThePictureOverTheSound() throws Exception {
        var sound = folder.newFile("a.m4a");
        // The sound file keeps both tracks, runs for its whole duration at 24 fps, and carries the
        // picture as an effect, with the audio bitrate 96000 passed through.
        var account = account("audioVideo", Map.of("audioPath", sound.getPath(), "imagePng", png(20, 10), "frameWidth", 32, "frameHeight", 16,
                "audioBitrate", 96_000, "frameRate", 24));
        assertTrue(account, account.contains("item " + sound.getPath() + " removeAudio=false removeVideo=false duration=whole frameRate=24 effects=[picture "));
        assertTrue(account, account.contains("audio bitrate 96000"));
    }

    @Test
    public void supportFollowsTheEncodersPresent() {
        // Before any reset, isSupported must be false and no audio formats may be listed. Each
        // reset clears the registered codecs: an AAC encoder alone lists m4a but still gives
        // false, and adding an AVC encoder makes it true.
        assertEquals(false, dart.call("velderio/video", "isSupported", null).value);
        assertEquals(List.of(), dart.call("velderio/video", "audioFormats", null).value);
        ShadowMediaCodecList.reset();
        addEncoder("audio/mp4a-latm");
        assertEquals(false, dart.call("velderio/video", "isSupported", null).value);
        assertEquals(List.of("m4a"), dart.call("velderio/video", "audioFormats", null).value);
        ShadowMediaCodecList.reset();
        addEncoder("audio/mp4a-latm");
        addEncoder("video/avc");
        assertEquals(true, dart.call("velderio/video", "isSupported", null).value);
    }
}

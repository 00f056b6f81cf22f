/*
 * Makes a video of still frames: each picture is saved as a frame-sized PNG on the executor and
 * shown for its count of frames at the frame rate. The temporary PNGs go when the transform ends.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

public final class FramesVideoTask implements Runnable {
  /**
   * Both lists are raw and read by index. counts.get(i) is the number of frames that paths.get(i)
   * is shown for, so counts needs at least as many entries as paths.
   */
  public final List paths;
  public final VideoTranscoder transcoder;
  public final MethodResultSink result;
  public final int width;
  public final int height;
  public final long id;
  public final String outputPath;
  public final int frameRate;
  public final List counts;

  public FramesVideoTask (List paths, VideoTranscoder transcoder, MethodResultSink result, int width, int height, long id,
      String outputPath, int frameRate, List counts) {
    this.paths = paths;
    this.transcoder = transcoder;
    this.result = result;
    this.width = width;
    this.height = height;
    this.id = id;
    this.outputPath = outputPath;
    this.frameRate = frameRate;
    this.counts = counts;
  }

  @Override public final void run () {
    // Declared outside the try so the catch can delete every PNG made before a failure.
    var frames = new ArrayList<File>();
    try {
      var items = new ArrayList<EditedMediaItem>();
      for (int i = 0; i < paths.size(); i++) {
        File frame = File.createTempFile("frame", ".png", transcoder.context.getCacheDir());
        // The file is added before it is written, so a failed save still leaves it on the list for
        // deletion.
        frames.add(frame);
        VideoTranscoder.saveFrameAsPng(Files.readAllBytes(new File((String) paths.get(i)).toPath()), width, height, frame);
        // The sum is done in long through 1_000_000L. For example, 3 frames at 30 fps give 3 *
        // 1_000_000 / 30 = 100000 µs. A frameRate of 0 throws ArithmeticException, which ends up
        // in the catch.
        long durationUs = ((Number) counts.get(i)).intValue() * 1_000_000L / frameRate;
        // The duration is given twice: in milliseconds on the LocalConfiguration (100000 / 1000 =
        // 100) and in microseconds on the edited item.
        items.add(new EditedMediaItem(new MediaItem(new LocalConfiguration(Uri.fromFile(frame), durationUs / 1000)), true, false, durationUs, frameRate, Effects.EMPTY));
      }
      // ExportTask kind 1 plays the items in list order. The Actions deletes all the PNGs after
      // the transform ends.
      transcoder.mainHandler.post(() -> transcoder.transcode(id, outputPath, "framesVideo", "video", result, null,
          new Actions(0, frames), new ExportTask(items, outputPath, 1)));
    } catch (Exception e) {
      // Runs the same cleanup at once, because no transform will run it.
      new Actions(0, frames).invoke();
      transcoder.mainHandler.post(() -> result.error("framesVideo", String.valueOf(e.getMessage()), null));
    }
  }
}

/*
 * Renders the overlay on the executor (the background colour with the video's rectangle cleared,
 * the picture over it) into a temporary PNG, then starts a transform that places the video into
 * the rectangle under that overlay. The temporary file goes when the transform ends.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

public final class ComposeTask implements Runnable {
  public final VideoTranscoder transcoder;
  public final byte[] overlayPng;
  public final int frameWidth;
  public final int frameHeight;
  public final Rect videoRect;
  public final int background;
  public final MethodResultSink result;
  public final long id;
  public final String inputPath;
  public final String outputPath;

  public ComposeTask (VideoTranscoder transcoder, byte[] overlayPng, int frameWidth, int frameHeight, Rect videoRect,
      int background, MethodResultSink result, long id, String inputPath, String outputPath) {
    this.transcoder = transcoder;
    this.overlayPng = overlayPng;
    this.frameWidth = frameWidth;
    this.frameHeight = frameHeight;
    this.videoRect = videoRect;
    this.background = background;
    this.result = result;
    this.id = id;
    this.inputPath = inputPath;
    this.outputPath = outputPath;
  }

  @Override public final void run () {
    try {
      // The overlay is drawn at the full frame size from the picture bytes, the background colour
      // and the video's rectangle. It comes back as a Bitmap whose pixels stay in memory until it
      // is recycled.
      Bitmap overlay = VideoTranscoder.renderFrameWithBackground(overlayPng, frameWidth, frameHeight, videoRect, background);
      File overlayFile = File.createTempFile("overlay", ".png", transcoder.context.getCacheDir());
      try (var out = new FileOutputStream(overlayFile)) {
        // PNG is lossless, so Bitmap.compress ignores the quality argument of 100.
        overlay.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      // Recycling only after the stream is closed frees the pixels early; the written file is
      // unaffected.
      overlay.recycle();
      // The effects are plain strings. For example, a 1080x1920 frame with the rectangle 0,420 to
      // 1080,1500 gives "frame 1080x1920" and "video into [0,420][1080,1500]". The second string
      // follows Rect.toShortString's [left,top][right,bottom] form.
      var effects = new Effects(List.of("frame " + frameWidth + "x" + frameHeight, "video into " + videoRect.toShortString(), "overlay " + overlayFile));
      // -2147483647 is the same value TranscodeTask passes when no frame rate was asked for.
      var item = new EditedMediaItem(MediaItem.fromUri(Uri.fromFile(new File(inputPath))), false, false, MediaUtil.TIME_UNSET, -2147483647, effects);
      // No encoder config is passed (null). The Actions of kind 0 deletes the overlay file once
      // the transform ends.
      transcoder.mainHandler.post(() -> transcoder.transcode(id, outputPath, "compose", "video", result, null,
          new Actions(0, List.of(overlayFile)), new ExportTask(item, outputPath, 0)));
    } catch (Exception e) {
      transcoder.mainHandler.post(() -> result.error("compose", String.valueOf(e.getMessage()), null));
    }
  }
}

/*
 * Works out the output size of a transcode on the executor, then starts it on the main thread
 * with both bitrates and the frame rate asked for, if any.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.List;

public final class TranscodeTask implements Runnable {
  public final VideoTranscoder transcoder;
  public final String inputPath;
  public final int maxSide;
  public final MethodResultSink result;
  public final long id;
  public final String outputPath;
  public final int audioBitrate;
  public final int videoBitrate;
  public final int frameRate;

  public TranscodeTask (VideoTranscoder transcoder, String inputPath, int maxSide, MethodResultSink result, long id,
      String outputPath, int audioBitrate, int videoBitrate, int frameRate) {
    this.transcoder = transcoder;
    this.inputPath = inputPath;
    this.maxSide = maxSide;
    this.result = result;
    this.id = id;
    this.outputPath = outputPath;
    this.audioBitrate = audioBitrate;
    this.videoBitrate = videoBitrate;
    this.frameRate = frameRate;
  }

  @Override public final void run () {
    try {
      // computeOutputSize reads the input file and can throw, for example on an unreadable path.
      // That lands in the catch and answers with the code "transcode".
      Size size = VideoTranscoder.computeOutputSize(inputPath, maxSide);
      var item = new EditedMediaItem(MediaItem.fromUri(Uri.fromFile(new File(inputPath))), false, false, MediaUtil.TIME_UNSET,
          frameRate > 0 ? frameRate : -2147483647, new Effects(List.of(size)));
      // Both bitrates are set here, while AudioVideoTask passes null for the video bitrate.
      var config = transcoder.createEncoderConfig(audioBitrate, videoBitrate);
      // This goes through transcodeWithDefaults rather than transcode, with no cleanup; ExportTask
      // kind 0 exports the single item.
      transcoder.mainHandler.post(() -> VideoTranscoder.transcodeWithDefaults(transcoder, id, outputPath, "transcode", "video",
          result, config, new ExportTask(item, outputPath, 0), 0));
    } catch (Exception e) {
      transcoder.mainHandler.post(() -> result.error("transcode", String.valueOf(e.getMessage()), null));
    }
  }
}

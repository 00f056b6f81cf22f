/*
 * Makes a video of one still picture over a sound file: the picture is saved as a frame-sized
 * PNG on the executor and shown over the whole sound. The temporary PNG goes when the transform
 * ends.
 */
package unnamed;

import android.net.Uri;

import java.io.File;
import java.util.List;

public final class AudioVideoTask implements Runnable {
  public final VideoTranscoder transcoder;
  public final String audioPath;
  public final long id;
  public final byte[] imagePng;
  public final int width;
  public final int height;
  public final MethodResultSink result;
  public final int frameRate;
  public final String outputPath;
  public final int audioBitrate;

  public AudioVideoTask (VideoTranscoder transcoder, String audioPath, long id, byte[] imagePng, int width, int height,
      MethodResultSink result, int frameRate, String outputPath, int audioBitrate) {
    this.transcoder = transcoder;
    this.audioPath = audioPath;
    this.id = id;
    this.imagePng = imagePng;
    this.width = width;
    this.height = height;
    this.result = result;
    this.frameRate = frameRate;
    this.outputPath = outputPath;
    this.audioBitrate = audioBitrate;
  }

  @Override public final void run () {
    // Starts as null so the catch block can tell whether the temporary PNG was already created,
    // and delete it only then.
    File picture = null;
    try {
      // createTempFile picks a fresh name in the app's cache directory, so two of these tasks
      // running at once get separate files.
      picture = File.createTempFile("picture", ".png", transcoder.context.getCacheDir());
      VideoTranscoder.saveFrameAsPng(imagePng, width, height, picture);
      // The effect refers to the PNG by its path, so the file has to outlive this method and the
      // whole transform. The duration is left as MediaUtil.TIME_UNSET.
      var item = new EditedMediaItem(MediaItem.fromUri(Uri.fromFile(new File(audioPath))), false, false, MediaUtil.TIME_UNSET, frameRate,
          new Effects(List.of("picture " + picture)));
      // Only the sound bitrate is given; the video bitrate is passed as null.
      var config = transcoder.createEncoderConfig(audioBitrate, null);
      // Kind 0 deletes the listed files. Handing it to transcode moves the deletion to the end of
      // the transform instead of doing it here.
      var cleanup = new Actions(0, List.of(picture));
      transcoder.mainHandler.post(() -> transcoder.transcode(id, outputPath, "audioVideo", "video", result, config,
          cleanup, new ExportTask(item, outputPath, 0)));
    } catch (Exception e) {
      // No transform owns the PNG yet at this point, so it is removed here.
      if (picture != null) picture.delete();
      // String.valueOf turns an exception with no message into the text "null".
      transcoder.mainHandler.post(() -> result.error("audioVideo", String.valueOf(e.getMessage()), null));
    }
  }
}

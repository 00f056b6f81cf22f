/*
 * Extracts one frame of a video as PNG on the executor and answers on the main thread.
 */
package unnamed;

public final class FrameTask implements Runnable {
  public final VideoTranscoder transcoder;
  public final String path;
  public final long positionMs;
  public final int maxSide;
  public final MethodResultSink result;

  public FrameTask (VideoTranscoder transcoder, String path, long positionMs, int maxSide, MethodResultSink result) {
    this.transcoder = transcoder;
    this.path = path;
    this.positionMs = positionMs;
    this.maxSide = maxSide;
    this.result = result;
  }

  @Override public final void run () {
    try {
      var frame = VideoTranscoder.extractFrameAsPng(positionMs, path, maxSide);
      transcoder.mainHandler.post(() -> result.success(frame));
    } catch (Exception e) {
      transcoder.mainHandler.post(() -> result.error("frame", String.valueOf(e.getMessage()), null));
    }
  }
}

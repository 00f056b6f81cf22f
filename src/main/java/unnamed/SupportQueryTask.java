/*
 * Answers from the device's encoders: kind 0 whether video can be made (H.264 and AAC encoders),
 * kind 1 the sound formats that can be written ("m4a" with an AAC encoder).
 */
package unnamed;

import java.util.List;

public final class SupportQueryTask implements Runnable {
  public final VideoTranscoder transcoder;
  public final MethodResultSink result;
  public final int kind;

  public SupportQueryTask (VideoTranscoder transcoder, MethodResultSink result, int kind) {
    this.transcoder = transcoder;
    this.result = result;
    this.kind = kind;
  }

  @Override public final void run () {
    boolean aac = VideoTranscoder.hasEncoderForType("audio/mp4a-latm");
    Object answer = kind == 0 ? aac && VideoTranscoder.hasEncoderForType("video/avc") : aac ? List.of("m4a") : List.of();
    transcoder.mainHandler.post(() -> result.success(answer));
  }
}

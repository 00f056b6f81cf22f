/*
 * Runs on the main thread every 250 ms while its transformer is the current one, and sends the
 * progress to Dart as "progress" {id, progress}.
 */
package unnamed;

public final class PollTask implements Runnable {
  public final VideoTranscoder transcoder;
  public final Ref transformerRef;
  public final Params progress;
  public final long id;
  public final Ref poll;

  public PollTask (VideoTranscoder transcoder, Ref transformerRef, Params progress, long id, Ref poll) {
    this.transcoder = transcoder;
    this.transformerRef = transformerRef;
    this.progress = progress;
    this.id = id;
    this.poll = poll;
  }

  @Override public final void run () {
    if (transcoder.transformer == null || transcoder.transformer != transformerRef.value) return;
    if (transcoder.transformer.getProgress(progress) == Transformer.PROGRESS_AVAILABLE)
      transcoder.channel.send("progress", MapUtils.mapOf(new Pair("id", id), new Pair("progress", progress.progress)), null);
    transcoder.mainHandler.postDelayed((Runnable) poll.value, 250L);
  }
}

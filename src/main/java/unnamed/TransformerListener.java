/*
 * The transformer's listener: either ending goes to VideoTranscoder.finishTransform with the
 * values of the transform it belongs to.
 */
package unnamed;

/**
 * Each transform gets its own listener, which carries everything finishTransform needs to close
 * that transform and answer its caller.
 */
public final class TransformerListener implements Transformer.Listener {
  public final VideoTranscoder transcoder;
  /**
   * The same Ref objects PollTask holds, so finishTransform can act on that transform's reference
   * and polling.
   */
  public final Ref transformerRef;
  public final Ref poll;
  /**
   * Run by finishTransform; for the image tasks this is the Actions that deletes their temporary
   * files.
   */
  public final Canceller canceller;
  public final MethodResultSink sink;
  public final String path;
  public final String requestId;
  public final String label;

  public TransformerListener (VideoTranscoder transcoder, Ref transformerRef, Ref poll, Canceller canceller,
      MethodResultSink sink, String path, String requestId, String label) {
    this.transcoder = transcoder;
    this.transformerRef = transformerRef;
    this.poll = poll;
    this.canceller = canceller;
    this.sink = sink;
    this.path = path;
    this.requestId = requestId;
    this.label = label;
  }

  @Override public final void onCompleted () {
    // Success is signalled by passing null as the error.
    VideoTranscoder.finishTransform(transcoder, transformerRef, poll, canceller, sink, path, requestId, label, null);
  }

  @Override public final void onError (ExportException error) {
    // Failure passes the ExportException, which is what lets finishTransform tell the two endings
    // apart.
    VideoTranscoder.finishTransform(transcoder, transformerRef, poll, canceller, sink, path, requestId, label, error);
  }
}

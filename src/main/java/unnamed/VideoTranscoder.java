/*
 * Runs at most one video transform at a time for a message channel, and offers helpers that read
 * video metadata, choose an output size and render frames to PNG. transcode builds a Transformer
 * and stores it in the transformer field. It then hands the Transformer to the owner callback and
 * schedules a poll runnable on the main looper. finishTransform is the completion path: it acts
 * only while the finishing transformer is still the current one, then clears the field, stops
 * polling and reports success or an error. The non-null transformer field between start and finish
 * is what makes a second request fail as busy.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaMetadataRetriever;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class VideoTranscoder {
  public final ExecutorService executor;
  public final Handler mainHandler;
  public final ChannelHost channel;
  public final Context context;

  public Transformer transformer;

  /**
   * Creates the channel host on the "velderio/video" channel and a main-looper handler; the
   * single-thread executor runs whatever is submitted to it one task at a time.
   */
  public VideoTranscoder (Context context, Messenger messenger) {
    this.context = context;
    channel = new ChannelHost(messenger, "velderio/video");
    executor = Executors.newSingleThreadExecutor();
    mainHandler = new Handler(Looper.getMainLooper());
    // The handler is registered last, so it receives this instance only after every field has been
    // assigned.
    channel.setHandler(new MediaChannelHandler(21, this));
  }
  /**
   * Completion step for a transform; a null payload means success, anything else is reported as an
   * error under requestId.
   */
  public static final void finishTransform (
      VideoTranscoder transcoder,
      Ref transformerRef,
      Ref poll,
      Canceller canceller,
      MethodResultSink sink,
      String path,
      String requestId,
      String label,
      ExportException payload
  ) {
    // Results of a transformer that has since been replaced are ignored.
    if (transcoder.transformer != transformerRef.value) return;
    // Clearing the field lets the next transcode call pass its busy check.
    transcoder.transformer = null;
    // Removes the pending poll runnable so it cannot fire after the transform has finished.
    transcoder.mainHandler.removeCallbacks((Runnable) poll.value);
    canceller.invoke();
    if (payload == null)
      sink.success(null);
    else {
      // On failure the partial output file is removed before the error is reported.
      new File(path).delete();
      final int code = payload.errorCode;
      // An error code missing from the name table is reported as "invalid error code" instead of a
      // name.
      Object message = ExportException.errorNames.byCode.get(code);
      sink.error(
          requestId,
          "The " + label + " could not be made (" + (
              (message == null) ? "invalid error code" : message
          ) + ").",
          null
      );
    }
  }
  /**
   * A missing argument yields 0; fractional numbers are truncated by intValue, so 2.7 becomes 2,
   * and a non-Number argument fails the cast.
   */
  public static final int getIntValue (MethodCallInfo call, String key) {
    Number value = (Number) call.argument(key);
    return (value != null) ? value.intValue() : 0;
  }
  /**
   * The audio bitrate is clamped to 32,000..320,000, so 500,000 becomes 320,000 and 8,000 becomes
   * 32,000; video settings are set only when fps is non-null, otherwise the builder keeps its
   * video defaults.
   */
  public final TransformationConfig createEncoderConfig (int bitrate, Integer fps) {
    ConfigBuilder builder = new ConfigBuilder(context);
    bitrate = Helpers.clamp(bitrate, 32_000, 320_000);
    builder.audioSettings = new Params(bitrate);
    if (fps != null) {
      final int f = fps;
      builder.videoSettings = new VideoEncoderSettings(f, 1, -1, -1, 1f, -1, -1, -1L, -1, -1, -1);
    }
    return new TransformationConfig(builder);
  }
  public final void transcode (
      long deadline,
      String path,
      String requestId,
      String label,
      MethodResultSink sink,
      TransformationConfig transformationConfig,
      Canceller canceller,
      Owner owner
  ) {
    // Only one transform may run; the canceller is still invoked so the caller's cleanup happens
    // even though nothing starts.
    if (transformer != null) {
      canceller.invoke();
      sink.error("busy", "Another video is being made.", null);
      return;
    }
    // Removes any earlier file at the output path so the new output starts fresh.
    new File(path).delete();
    Params progress = new Params(0, 0);
    // These Refs let the listener and the poll task reach the transformer and the poll runnable,
    // which are only created further down.
    var transformerRef = new Ref();
    var poll = new Ref();
    TransformerBuilder builder = new TransformerBuilder(this.context);
    String videoMimeType = MimeTypes.normalize("video/avc");
    // checkArgument fails when the normalized type is not a video type; the audio type gets the
    // same check below.
    Checks.checkArgument("Not a video MIME type: " + videoMimeType, MimeTypes.isVideo(videoMimeType));
    builder.videoMimeType = videoMimeType;
    String audioMimeType = MimeTypes.normalize("audio/mp4a-latm");
    Checks.checkArgument("Not an audio MIME type: " + audioMimeType, MimeTypes.isAudio(audioMimeType));
    builder.audioMimeType = audioMimeType;
    // The listener gets the same values that finishTransform takes, tying completion to this
    // particular transformer and poll runnable.
    TransformerListener listener = new TransformerListener(this, transformerRef, poll, canceller, sink, path, requestId, label);
    builder.listeners.add(listener);
    // A null config leaves the builder's own default in place.
    if (transformationConfig != null)
      builder.config = transformationConfig;
    // Carries the chosen MIME types over into the output request.
    OutputRequest request = builder.request;
    OutputRequestBuilder requestBuilder;
    // With no existing request, a fresh request builder is used with mode -1; otherwise the
    // existing request is copied so its other settings survive.
    if (request == null) {
      requestBuilder = new OutputRequestBuilder();
      requestBuilder.mode = -1;
    } else {
      requestBuilder = request.buildUpon();
    }
    if (builder.audioMimeType != null)
      requestBuilder.setAudioMimeType(builder.audioMimeType);
    if (builder.videoMimeType != null)
      requestBuilder.setVideoMimeType(builder.videoMimeType);
    builder.request = requestBuilder.build();
    // The MIME types are checked again after they have been copied into the built request.
    if (builder.request.audioMimeType != null)
      builder.checkMimeType(builder.request.audioMimeType);
    if (builder.request.videoMimeType != null)
      builder.checkMimeType(builder.request.videoMimeType);
    transformerRef.value = new Transformer(
        builder.context,
        builder.request,
        builder.effects,
        builder.enabled,
        builder.maxDelayMs,
        builder.mode,
        builder.listeners,
        builder.assetLoaderFactory,
        builder.mixerFactory,
        builder.config,
        builder.muxerFactory,
        builder.looper,
        builder.debugViewProvider,
        builder.frameProcessorFactory,
        builder.clock
    );
    // The poll task gets the deadline, the progress holder and its own Ref, so it can refer to
    // itself.
    poll.value = new PollTask(this, transformerRef, progress, deadline, poll);
    // The field is set before owner.invoke, so a completion that arrives during start-up still
    // matches transformerRef in finishTransform and is not ignored.
    transformer = (Transformer) transformerRef.value;
    try {
      owner.invoke(transformer);
    } catch (Exception e) {
      // A failed start releases the busy state, runs the canceller and removes the output; the
      // error text uses the exception message, or the exception itself when the message is null.
      transformer = null;
      canceller.invoke();
      new File(path).delete();
      sink.error(requestId, "The " + label + " could not be started: " + (
          e.getMessage() != null ? e.getMessage() : e
      ), null);
      return;
    }
    // The first poll is posted 250 ms later, and only after a successful start.
    mainHandler.postDelayed((Runnable) poll.value, 250L);
  }

  /**
   * When bit 0x20 of mask is set, config is dropped, so mask 0x20 transcodes with builder defaults
   * while mask 0 passes config through; the canceller is always a fresh Actions(9).
   */
  public static void transcodeWithDefaults (
      VideoTranscoder transcoder,
      long deadline,
      String path,
      String requestId,
      String label,
      MethodResultSink sink,
      TransformationConfig config,
      Owner owner,
      int mask
  ) {
    transcoder.transcode(deadline, path, requestId, label, sink, (mask & 0x20) != 0 ? null : config, new Actions(9), owner);
  }

  /**
   * Scans the regular codec list for an encoder that lists mimeType, ignoring case; any exception
   * during the scan gives false.
   */
  public static boolean hasEncoderForType (String mimeType) {
    try {
      for (final MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos())
        if (info.isEncoder())
          for (final String type : info.getSupportedTypes())
            if (Strings.equalsIgnoreCase(type, mimeType))
              return true;
    } catch (Exception ignore) {
    }
    return false;
  }

  /**
   * Throws when the width or height is missing or not positive. Missing rotation or duration comes
   * back as 0. hasAudio is true only when the metadata value is exactly "yes". The retriever is
   * always released, and errors during release are ignored.
   */
  public static Map readVideoInfo (String path) {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(path);
      int width = (int) readMetadataLong(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
      int height = (int) readMetadataLong(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
      if (width <= 0 || height <= 0) throw new IllegalArgumentException("This file has no video.");
      return MapUtils.mapOf(
        new Pair("width", width),
        new Pair("height", height),
        new Pair("rotation", (int) readMetadataLong(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION)),
        new Pair("durationMs", readMetadataLong(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION)),
        new Pair("hasAudio", Objects2.areEqual(
          retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_HAS_AUDIO),
          "yes"
        ))
      );
    } finally {
      try { retriever.release(); } catch (Exception ignore) {}
    }
  }

  /**
   * A missing or unparseable value gives 0, so callers cannot tell it apart from a real zero.
   */
  public static final long readMetadataLong(MediaMetadataRetriever retriever, int key) {
    String value = retriever.extractMetadata(key);
    if (value == null)
      return 0L;
    Long parsed = Parsers.toLongOrNull(value);
    return parsed != null ? parsed : 0L;
  }

  // Swaps the sides for rotated videos and scales them down to an even size within the limit.
  public static Size computeOutputSize (String path, int maxDimension) {
    Map info = readVideoInfo(path);
    int width = (int) info.get("width");
    int height = (int) info.get("height");
    Size dimension = new Size(width, height);
    int rotation = (int) info.get("rotation");
    // Normalizes negative angles before the test: -90 gives ((-90 % 180) + 180) % 180 = 90, so the
    // sides are swapped, while 180 gives 0.
    boolean swap = (((rotation % 180) + 180) % 180) == 90;
    int codedWidth = swap ? dimension.height : dimension.width;
    int codedHeight = swap ? dimension.width : dimension.height;
    // The scale is capped at 1, so small videos are never enlarged; for example, 1080x1920 with a
    // limit of 1280 gives 1280/1920 ≈ 0.667, which becomes 720x1280.
    double scale = Math.min(1, (double) maxDimension / Math.max(codedWidth, codedHeight));
    int scaledWidth = (int) Math.round(codedWidth * scale);
    int scaledHeight = (int) Math.round(codedHeight * scale);
    // Each side is clamped to at least 2 before the odd pixel is removed, so the result is never
    // below 2; for example, 721 becomes 720.
    scaledWidth = Helpers.clamp(scaledWidth, 2, maxDimension);
    scaledWidth -= scaledWidth % 2;
    scaledHeight = Helpers.clamp(scaledHeight, 2, maxDimension);
    scaledHeight -= scaledHeight % 2;
    return new Size(scaledWidth, scaledHeight);
  }

  /**
   * Decodes the image, stretches it to width x height on an opaque black background and writes it
   * to output as PNG.
   */
  public static void saveFrameAsPng (byte[] imageBytes, int width, int height, File output) throws IOException {
    Bitmap image = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    if (image == null) {
      // Bytes that do not decode are passed to ErrorReporter.fail, and nothing is written.
      ErrorReporter.fail("Not an image.");
      return;
    }
    final Bitmap frame = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    final Canvas painter = new Canvas(frame);
    painter.drawColor(Color.BLACK);
    // The image fills the whole target, so its aspect ratio is not kept; bitmap filtering smooths
    // the scaling.
    painter.drawBitmap(image, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
    image.recycle();
    try {
      FileOutputStream stream = new FileOutputStream(output);
      try {
        // A false return from compress becomes an IllegalStateException; on any failure the stream
        // is closed before the exception is rethrown.
        if (!frame.compress(Bitmap.CompressFormat.PNG, 100, stream))
          throw new IllegalStateException("The picture could not be saved.");
      } catch (Throwable e) {
        Helpers.closeFinally(stream, e);
        throw e;
      }
      stream.close();
    } finally {
      // The frame bitmap is recycled whether or not writing succeeded.
      frame.recycle();
    }
  }

  /**
   * Fills the frame with background, clears videoRect to transparent and stretches the image over
   * it, then returns the bitmap with un-premultiplied color bytes written back into it.
   */
  public static Bitmap renderFrameWithBackground (
      byte[] imageBytes,
      int width,
      int height,
      Rect videoRect,
      int background
  ) {
    Bitmap frame = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
    if (frame == null) {
      ErrorReporter.fail("Not an image.");
      return null;
    }
    final Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    final Canvas painter = new Canvas(scaled);
    painter.drawColor(background);
    // Clears the given area before the image is drawn.
    {
      Paint clearPaint = new Paint();
      clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
      // The CLEAR mode sets every pixel inside videoRect to fully transparent, so translucent parts
      // of the image there are drawn over transparency instead of the background.
      painter.drawRect(videoRect, clearPaint);
    }
    painter.drawBitmap(frame, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
    frame.recycle();
    // ARGB_8888 uses 4 bytes per pixel, so the buffer holds width * height * 4 bytes, with alpha
    // at offset 3 of each pixel.
    final ByteBuffer buffer = ByteBuffer.allocate(scaled.getByteCount());
    scaled.copyPixelsToBuffer(buffer);
    // Un-premultiplies the color channels of partly transparent pixels.
    final byte[] pixels = buffer.array();
    for (int i = 0; i <= pixels.length - 1; i += 4) {
      final int a = pixels[i + 3] & 0xff;
      // Alpha 0 is skipped to avoid dividing by zero, and alpha 255 is skipped because the colors
      // stay the same.
      if (a == 0 || a == 255) continue;

      for (int q = 0; q < 3; q++) {
        final int g = pixels[i + q] & 0xff;
        // Divides with rounding and caps at 255; for example, a = 128 and g = 64 gives (16320 +
        // 64) / 128 = 128.
        pixels[i + q] = (byte) Math.min(255, (g * 255 + a / 2) / a);
      }
    }
    // The buffer is rewound so copyPixelsFromBuffer reads from the first pixel.
    buffer.rewind();
    scaled.copyPixelsFromBuffer(buffer);
    return scaled;
  }

  /**
   * Extracts one frame near the requested time, scales its longer side down to maxEdge and returns
   * the PNG bytes with the final width, height and the position used.
   */
  public static Map extractFrameAsPng (long requestedTimeMs, String path, int maxEdge) throws IOException {
    MediaMetadataRetriever retriever = new MediaMetadataRetriever();
    try {
      retriever.setDataSource(path);
      final int w = (int) Math.max(
          readMetadataLong(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH),
          readMetadataLong(retriever, MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)
      );
      if (w <= 0) throw new IllegalArgumentException("This file has no video.");
      final long duration = readMetadataLong(retriever, MediaMetadataRetriever.METADATA_KEY_DURATION);
      // The time is clamped to a known duration, so 10,000 ms in a 6,000 ms video becomes 6,000;
      // with an unknown duration the request is used as given.
      final long timeMs = duration > 0 ? Math.min(requestedTimeMs, duration) : requestedTimeMs;
      final int edge = Math.min(maxEdge, w);
      Bitmap frame;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
        // Times are in microseconds; on API 27 and above the frame is scaled to fit within an edge
        // x edge box.
        frame = retriever.getScaledFrameAtTime(timeMs * 1_000, MediaMetadataRetriever.OPTION_CLOSEST, edge, edge);
      } else {
        frame = retriever.getFrameAtTime(timeMs * 1_000, MediaMetadataRetriever.OPTION_CLOSEST);
      }
      if (frame == null) {
        // Falls back to the previous sync frame.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
          frame = retriever.getScaledFrameAtTime(timeMs * 1_000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC, edge, edge);
        } else {
          frame = retriever.getFrameAtTime(timeMs * 1_000, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
        }
        if (frame == null) throw new IllegalStateException("No frame at " + timeMs + " ms.");
      }
      final int longEdge = Math.max(frame.getWidth(), frame.getHeight());
      final Bitmap scaled;
      // Scaling is still needed below API 27, or whenever the frame exceeds maxEdge; for example,
      // 1920x1080 with maxEdge 512 gives a scale of about 0.267 and a 512x288 result.
      if (longEdge <= maxEdge) {
        scaled = frame;
      } else {
        final double scale = maxEdge / (double) longEdge;
        scaled = Bitmap.createScaledBitmap(
            frame,
            Helpers.clamp((int) Math.round(frame.getWidth() * scale), 1, maxEdge),
            Helpers.clamp((int) Math.round(frame.getHeight() * scale), 1, maxEdge),
            true
        );
      }
      final byte[] png;
      ByteArrayOutputStream buffer;
      buffer = new ByteArrayOutputStream();
      try {
        scaled.compress(Bitmap.CompressFormat.PNG, 100, buffer);
        png = buffer.toByteArray();
      } catch (Throwable e) {
        Helpers.closeFinally(buffer, e);
        throw e;
      }
      buffer.close();
      final Map result = MapUtils.mapOf(
          new Pair("png", png),
          new Pair("width", scaled.getWidth()),
          new Pair("height", scaled.getHeight()),
          new Pair("positionMs", timeMs)
      );
      // The scaled bitmap is recycled separately only when it is a different object from frame.
      if (scaled != frame)
        scaled.recycle();
      frame.recycle();
      return result;
    } finally {
      try { retriever.release(); } catch (Exception ignored) {}
    }
  }
}

/*
 * Background work that answers on the main thread. Kind 0 copies a PNG to the clipboard through
 * its hand-off URI (first: ClipboardChannelState, second: the bytes, third: the reply); kind 7
 * probes a video (first: VideoTranscoder, second: the path, third: the reply).
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;

import java.io.File;
import java.nio.file.Files;

public final class DeferredTask implements Runnable {
  public final Object first;
  public final Object second;
  public final Object third;
  public final int kind;

  public DeferredTask (Object first, Object second, Object third, int kind) {
    this.first = first;
    this.second = second;
    this.third = third;
    this.kind = kind;
  }

  @Override public final void run () {
    MethodResultSink result = (MethodResultSink) third;
    if (kind == 0) {
      Activity activity = ((ClipboardChannelState) first).activity;
      try {
        File file = new File(activity.getCacheDir(), "clipboard/image.png");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), (byte[]) second);
        var uri = FileUriResolver.uriFor(activity, file);
        activity.runOnUiThread(() -> {
          try {
            ClipboardManager clipboard = activity.getSystemService(ClipboardManager.class);
            clipboard.setPrimaryClip(ClipData.newUri(activity.getContentResolver(), "Image", uri));
            result.success(true);
          } catch (Exception e) {
            result.success(false);
          }
        });
      } catch (Exception e) {
        activity.runOnUiThread(() -> result.success(false));
      }
      return;
    }
    VideoTranscoder transcoder = (VideoTranscoder) first;
    try {
      var info = VideoTranscoder.readVideoInfo((String) second);
      transcoder.mainHandler.post(() -> result.success(info));
    } catch (Exception e) {
      transcoder.mainHandler.post(() -> result.error("probe", String.valueOf(e.getMessage()), null));
    }
  }
}

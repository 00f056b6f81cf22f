/*
 * What the clipboard channel works with: the activity, and the executor for image copies.
 */
package unnamed;

import android.app.Activity;
import java.util.concurrent.ExecutorService;

public final class ClipboardChannelState {
  public final Activity activity;
  public final ExecutorService executor;

  public ClipboardChannelState (Activity activity, ExecutorService executor) {
    this.activity = activity;
    this.executor = executor;
  }
}

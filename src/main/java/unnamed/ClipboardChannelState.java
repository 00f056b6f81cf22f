/*
 * What the clipboard channel works with: the activity, and the executor for image copies.
 */
package unnamed;

import android.content.Context;
import java.util.concurrent.Executor;

public final class ClipboardChannelState {
  public final Context activity;
  public final Executor executor;

  public ClipboardChannelState (Context activity, Executor executor) {
    this.activity = activity;
    this.executor = executor;
  }
}

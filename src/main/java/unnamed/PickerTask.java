/*
 * Background follow-up work for a picker result. Kind 21 deletes a created file that did not get
 * the sync file's name; a failure is only logged.
 */
package unnamed;

import android.net.Uri;
import android.util.Log;

public final class PickerTask implements Runnable {
  public final int kind;
  public final Object first;
  public final Object second;

  public PickerTask (int kind, Object first, Object second) {
    this.kind = kind;
    this.first = first;
    this.second = second;
  }

  @Override public final void run () {
    if (kind != 21) return;
    try {
      ((DocumentDeleter) first).delete((Uri) second);
    } catch (Exception e) {
      Log.w("PickerTask", "The misnamed file could not be removed: " + e);
    }
  }
}

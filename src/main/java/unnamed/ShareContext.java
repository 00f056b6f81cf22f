/*
 * The activity that the share channel starts its share intents from.
 */
package unnamed;

import android.app.Activity;

public final class ShareContext {
  public final Activity activity;

  public ShareContext (Activity activity) { this.activity = activity; }
}

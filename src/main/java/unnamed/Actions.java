/*
 * A transform's clean-up, run once it ends: kind 9 has nothing to clean, kind 0 deletes the
 * task's temporary files.
 */
package unnamed;

import java.io.File;
import java.util.List;

public final class Actions implements Canceller {
  public final int kind;
  public final List<File> files;

  public Actions (int kind) { this(kind, List.of()); }

  public Actions (int kind, List<File> files) {
    this.kind = kind;
    this.files = files;
  }

  @Override public final void invoke () {
    if (kind == 9) return;
    for (File file : files) file.delete();
  }
}

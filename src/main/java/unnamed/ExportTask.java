/*
 * Starts the transformer on what a task prepared: kind 0 one edited item, kind 1 a list of them
 * played one after the other.
 */
package unnamed;

import java.util.List;

public final class ExportTask implements Owner {
  public final Object request;
  public final String path;
  public final int kind;

  public ExportTask (Object request, String path, int kind) {
    this.request = request;
    this.path = path;
    this.kind = kind;
  }

  @SuppressWarnings("unchecked")
  @Override public final void invoke (Transformer transformer) {
    transformer.start(kind == 0 ? List.of((EditedMediaItem) request) : (List<EditedMediaItem>) request, path);
  }
}

/*
 * The sync file's document calls on "velderio/files": read and write run on the executor and
 * answer on the main handler. A folder bookmark (a tree URI) means its child VELDERIO.neforumsync,
 * which write creates when it is missing.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Handler;
import android.provider.DocumentsContract;

import java.io.FileNotFoundException;
import java.util.concurrent.ExecutorService;

public final class PlatformUtils {
  private static final String SYNC_FILE = "VELDERIO.neforumsync";

  public static void handleDocumentCall (
      ContentResolver resolver,
      ExecutorService executor,
      Handler mainHandler,
      MethodCallInfo call,
      MethodResultSink result
  ) {
    boolean write = call.method.equals("write");
    if (!write && !call.method.equals("read")) {
      result.notImplemented();
      return;
    }
    String bookmark = (String) call.argument("bookmark");
    byte[] bytes = (byte[]) call.argument("bytes");
    executor.execute(() -> {
      Object answer;
      try {
        Uri document = syncDocument(resolver, Uri.parse(bookmark), write);
        if (write) {
          try (var out = resolver.openOutputStream(document, "wt")) {
            out.write(bytes);
          }
          answer = true;
        } else if (document == null) {
          answer = null;
        } else {
          try (var in = resolver.openInputStream(document)) {
            answer = in.readAllBytes();
          }
        }
      } catch (Exception e) {
        mainHandler.post(() -> result.error("io", String.valueOf(e.getMessage()), null));
        return;
      }
      mainHandler.post(() -> result.success(answer));
    });
  }

  /**
   * The document a bookmark names. For a folder, its sync file: null when it does not exist,
   * unless create is set.
   */
  private static Uri syncDocument (ContentResolver resolver, Uri bookmark, boolean create) throws FileNotFoundException {
    if (!DocumentsContract.isTreeUri(bookmark)) return bookmark;
    String folderId = DocumentsContract.getTreeDocumentId(bookmark);
    Uri children = DocumentsContract.buildChildDocumentsUriUsingTree(bookmark, folderId);
    try (var cursor = resolver.query(children, new String[] {
        DocumentsContract.Document.COLUMN_DOCUMENT_ID, DocumentsContract.Document.COLUMN_DISPLAY_NAME}, null, null, null)) {
      while (cursor != null && cursor.moveToNext())
        if (SYNC_FILE.equals(cursor.getString(1)))
          return DocumentsContract.buildDocumentUriUsingTree(bookmark, cursor.getString(0));
    }
    if (!create) return null;
    Uri folder = DocumentsContract.buildDocumentUriUsingTree(bookmark, folderId);
    Uri created = DocumentsContract.createDocument(resolver, folder, "application/octet-stream", SYNC_FILE);
    if (created == null) throw new FileNotFoundException("The sync file could not be created.");
    return created;
  }
}

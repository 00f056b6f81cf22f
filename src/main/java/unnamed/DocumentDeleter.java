/*
 * Removes documents that the storage-access picker handed out.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.FileNotFoundException;

/**
 * Holds the resolver through which PickerTask kind 21 removes a created document.
 */
public final class DocumentDeleter {
  public final ContentResolver resolver;

  public DocumentDeleter (ContentResolver resolver) { this.resolver = resolver; }

  /**
   * Returns DocumentsContract's answer on whether the provider deleted the document.
   */
  public final boolean delete (Uri document) throws FileNotFoundException {
    return DocumentsContract.deleteDocument(resolver, document);
  }
}

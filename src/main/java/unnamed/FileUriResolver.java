/*
 * Makes the content URI under which HandoffFileProvider serves one of the app's files:
 * content://<package>.handoff/data/<path below the storage root>.
 */
package unnamed;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.io.IOException;

public final class FileUriResolver {
  public static Uri uriFor (Context context, File file) throws IOException {
    // The same root as HandoffFileProvider.resolveDataFile.
    File root = context.getFilesDir().getParentFile();
    if (root == null) root = context.getFilesDir();
    String rootPath = root.getCanonicalPath() + File.separator;
    String path = file.getCanonicalPath();
    if (!path.startsWith(rootPath))
      throw new IllegalArgumentException("Only the app's own files can be shared: " + file);
    var uri = new Uri.Builder().scheme(ContentResolver.SCHEME_CONTENT)
        .authority(context.getPackageName() + ".handoff").appendPath("data");
    for (String segment : path.substring(rootPath.length()).split(File.separator)) uri.appendPath(segment);
    return uri.build();
  }
}

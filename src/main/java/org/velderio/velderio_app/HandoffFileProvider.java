/*
 * Gives read-only access to regular files under the app's storage root through content URIs of the
 * form /data/<relative path>. Every entry point goes through resolveDataFile, which maps the URI
 * to a canonical file inside that root or yields null. openFile turns that null into
 * FileNotFoundException, while getType, getStreamTypes and query return null. The MIME type comes
 * from the file extension, query reports only name and size, and writes are refused or ignored.
 */
package org.velderio.velderio_app;

import android.content.ClipDescription;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.StringUtils;
import unnamed.Objects2;
import unnamed.ListUtils;

/**
 * Read-only provider for the app's own files, addressed as {@code /data/<relative path>}.
 *
 * <p>Paths resolve against the app's storage root (the parent of its files directory, or the
 * files directory itself). Anything that escapes that root after canonicalisation, and anything
 * that is not an existing regular file, is refused.
 */
public final class HandoffFileProvider extends ContentProvider {

    /**
     * Returns null when there is no context, when the path is not data followed by at least one
     * segment, or when the result escapes the root or is not a regular file. An IOException from
     * canonicalisation is rethrown unchecked.
     */
    public final File resolveDataFile(Uri uri) {
        try {
            Context ctx = getContext();
            if (ctx == null) return null;
            List<String> segments = uri.getPathSegments();
            if (segments.size() < 2 || !Objects2.areEqual(segments.get(0), "data")) return null;
            File prefix = ctx.getFilesDir().getParentFile();
            if (prefix == null) prefix = ctx.getFilesDir();
            File canonPrefix = prefix.getCanonicalFile();
            String rel = ListUtils.joinToString(ListUtils.dropFirst(segments), File.separator, null, null, null, 62);
            // Canonicalising after joining resolves .. segments and symbolic links. For example,
            // /data/files/../../x resolves outside the root and fails the prefix check below.
            File f = new File(canonPrefix, rel).getCanonicalFile();
            // Appending the separator means only a strict child passes. A sibling whose name
            // merely starts with the root's name fails, and so does the root itself.
            if (!f.getPath().startsWith(canonPrefix.getCanonicalPath() + File.separator) || !f.isFile()) return null;
            return f;
        } catch (IOException e) {
            throw sneakyThrow(e);
        }
    }

    @Override public boolean onCreate() { return true; }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Only the exact mode "r" is accepted, and the check runs before any path is resolved.
        if (!mode.equals("r")) throw new SecurityException("VELDERIO's hand-off files are read only.");
        var f = resolveDataFile(uri);
        if (f == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(f, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    @Override
    public String getType(Uri uri) {
        var f = resolveDataFile(uri);
        if (f == null) return null;
        // Names without a recognised extension fall back to application/octet-stream below.
        var ext = StringUtils.substringAfterLast(f.getName(), '.', "").toLowerCase(Locale.ROOT);
        var mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        return mime != null ? mime : "application/octet-stream";
    }

    @Override
    public String[] getStreamTypes(Uri uri, String mimeTypeFilter) {
        var type = getType(uri);
        if (type == null) return null;
        return ClipDescription.compareMimeTypes(type, mimeTypeFilter) ? new String[]{type} : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        var f = resolveDataFile(uri);
        if (f == null) return null;
        // Requested columns other than display name and size are kept in the row but hold null.
        var cols = projection != null ? projection
                                      : new String[]{ MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE };
        var cursor = new MatrixCursor(cols, 1);
        var row = new ArrayList<Object>(cols.length);
        for (var c : cols) {
            if (Objects2.areEqual(c, MediaStore.MediaColumns.DISPLAY_NAME)) row.add(f.getName());
            else if (Objects2.areEqual(c, MediaStore.MediaColumns.SIZE)) row.add(f.length());
            else row.add(null);
        }
        cursor.addRow(row);
        return cursor;
    }

    @Override public Uri insert(Uri uri, ContentValues values) { throw new UnsupportedOperationException("Read only"); }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }

    /** Rethrows a checked exception without declaring it. */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the erased T is unchecked at run time, so the original exception propagates
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(e).
        throw (T) thrown;
    }
}

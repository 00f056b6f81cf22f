/*
 * A test content provider under test.documents that serves a real folder as a documents tree. The
 * ID "root" is the folder and "root/<name>" a file in it. install sets the folder and registers
 * the provider. query lists the folder's children or names one document, and openFile opens the
 * file behind an ID. call handles delete and, for any other method, creates the named file;
 * DocumentsContract's deleteDocument and createDocument reach a provider through call.
 */
package org.velderio.velderio_app;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.provider.DocumentsContract;
import android.provider.DocumentsContract.Document;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.robolectric.Robolectric;

/**
 * Stands in for the device's storage as a documents provider would answer it: document "root" is
 * a folder, "root/<name>" its files. (Robolectric's resolver would hand a DocumentsProvider the
 * query form that it refuses.)
 */
public final class Documents extends ContentProvider {
    static final String AUTHORITY = "test.documents";
    /**
     * Static so the provider instance Robolectric builds can see the folder; install sets it again
     * for each test.
     */
    static File folder;

    static void install(File folder) {
        Documents.folder = folder;
        Robolectric.setupContentProvider(Documents.class, AUTHORITY);
    }

    private static File file(String id) {
        // "root/" is five characters long, so "root/VELDERIO.neforumsync" maps to the file
        // VELDERIO.neforumsync in the folder.
        return id.equals("root") ? folder : new File(folder, id.substring(5));
    }

    @Override public boolean onCreate() { return true; }

    @Override public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        var cursor = new MatrixCursor(projection);
        // Child listings come from URIs ending in "children"; any other URI names a single
        // document.
        var children = uri.getLastPathSegment().equals("children");
        // MatrixCursor skips values for columns outside the projection, so rows can always name
        // both columns.
        for (var name : children ? folder.list() : new String[] {file(DocumentsContract.getDocumentId(uri)).getName()}) {
            var row = cursor.newRow();
            row.add(Document.COLUMN_DOCUMENT_ID, "root/" + name);
            row.add(Document.COLUMN_DISPLAY_NAME, name);
        }
        return cursor;
    }

    @Override public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // parseMode turns a mode such as "wt" into write-and-truncate flags.
        return ParcelFileDescriptor.open(file(DocumentsContract.getDocumentId(uri)), ParcelFileDescriptor.parseMode(mode));
    }

    @Override public Bundle call(String method, String arg, Bundle extras) {
        // Both the delete and the create requests carry their target in EXTRA_URI; for create it
        // is the parent folder.
        Uri uri = extras.getParcelable(DocumentsContract.EXTRA_URI);
        if (method.equals(DocumentsContract.METHOD_DELETE_DOCUMENT)) {
            file(DocumentsContract.getDocumentId(uri)).delete();
            return null;
        }
        var name = extras.getString(Document.COLUMN_DISPLAY_NAME);
        try {
            // createNewFile leaves an existing file alone, and its URI is answered either way.
            new File(folder, name).createNewFile();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        var out = new Bundle();
        // Built from the request's URI so the caller gets a tree-based document URI for the new
        // file.
        out.putParcelable(DocumentsContract.EXTRA_URI, DocumentsContract.buildDocumentUriUsingTree(uri, "root/" + name));
        return out;
    }

    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
}

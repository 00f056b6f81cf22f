/*
 * Checks the share and clipboard channels and the content provider that serves their URIs. Files
 * are written below the activity's files directory in posts/ and shared through "velderio/share".
 * The resulting intents are read back from Robolectric's started-activity queue, and their URIs
 * are opened through the content resolver to check bytes, display name, size and type. Other tests
 * check that a path outside the storage root is refused, and that the provider rejects writes, ../
 * paths, missing files and directories.
 */
package org.velderio.velderio_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShareChannelTest {
    private final Dart dart = new Dart();

    private File file(String name, byte[] bytes) throws Exception {
        // Every test file goes below getFilesDir()/posts. The provider URIs in the last provider
        // test address the same place as files/posts/.
        var file = new File(dart.activity.getFilesDir(), "posts/" + name);
        // mkdirs creates posts on first use. Its boolean result is ignored because it is also
        // false when the directory already exists.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);
        return file;
    }

    private byte[] read(Uri uri) throws Exception {
        // The bytes are read through the content resolver rather than from the file, so they come
        // from whichever provider serves the URI.
        try (var in = dart.activity.getContentResolver().openInputStream(uri)) {
            return in.readAllBytes();
        }
    }

    @Test
    public void twoPicturesAndATextGoToTheChooser() throws Exception {
        var a = file("a.png", new byte[] {1, 2, 3});
        var b = file("b.png", new byte[] {4, 5});
        // The two mime types differ only in case. The test expects a single lowercase image/png
        // type on a SEND_MULTIPLE intent wrapped in a chooser, with the reply "chooser".
        var reply = dart.call("velderio/share", "share", Map.of("paths", List.of(a.getPath(), b.getPath()),
                "mimeTypes", List.of("image/png", "IMAGE/PNG"), "text", "Look"));
        assertEquals("chooser", reply.value);
        var chooser = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, share.getAction());
        assertEquals("image/png", share.getType());
        assertEquals("Look", share.getStringExtra(Intent.EXTRA_TEXT));
        ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, uris.size());
        assertArrayEquals(new byte[] {1, 2, 3}, read(uris.get(0)));
        assertArrayEquals(new byte[] {4, 5}, read(uris.get(1)));
        // The provider must answer an OpenableColumns query: for b.png, the display name is b.png
        // and the size is 2, its byte count.
        try (var row = dart.activity.getContentResolver().query(uris.get(1), null, null, null, null)) {
            row.moveToFirst();
            assertEquals("b.png", row.getString(row.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            assertEquals(2, row.getLong(row.getColumnIndex(OpenableColumns.SIZE)));
        }
        assertEquals("image/png", dart.activity.getContentResolver().getType(uris.get(0)));
    }

    @Test
    public void oneFileGoesToTheNamedAppWhenItIsInstalled() throws Exception {
        var app = new ComponentName("com.example.social", "com.example.social.Post");
        shadowOf(dart.activity.getPackageManager()).addActivityIfNotPresent(app);
        var filter = new IntentFilter(Intent.ACTION_SEND);
        filter.addDataType("image/*");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(dart.activity.getPackageManager()).addIntentFilterForActivity(app, filter);
        shadowOf(dart.activity.getApplication()).checkActivities(true);
        var a = file("a.png", new byte[] {1});
        var reply = dart.call("velderio/share", "share", Map.of("paths", List.of(a.getPath()), "mimeTypes", List.of("image/png"), "package", app.getPackageName()));
        assertEquals("app", reply.value);
        var sent = shadowOf(dart.activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals(app.getPackageName(), sent.getPackage());
        // Exactly one ClipData item is expected, carrying the single file's URI.
        assertEquals(1, sent.getClipData().getItemCount());
    }

    @Test
    public void aPathOutsideTheStorageRootIsRefused() {
        // /etc/hosts lies outside the app's storage root. The reply must carry error code "file",
        // and no activity may be started.
        var reply = dart.call("velderio/share", "share", Map.of("paths", List.of("/etc/hosts"), "mimeTypes", List.of("text/plain")));
        assertEquals("file", reply.code);
        assertNull(shadowOf(dart.activity).getNextStartedActivity());
    }

    @Test
    public void theProviderServesOnlyExistingFilesBelowTheRootForReading() throws Exception {
        file("a.png", new byte[] {1});
        var resolver = dart.activity.getContentResolver();
        // These URIs are built by hand on the handoff authority. Opening one for writing must
        // throw SecurityException; a ../ path and a missing file must each throw
        // FileNotFoundException; and a directory must have no type.
        var base = "content://org.velderio.app.handoff/data/";
        assertThrows(SecurityException.class, () -> resolver.openOutputStream(Uri.parse(base + "files/posts/a.png")));
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(Uri.parse(base + "files/../../../../etc/hosts")));
        assertThrows(FileNotFoundException.class, () -> resolver.openInputStream(Uri.parse(base + "files/posts/none.png")));
        assertNull(resolver.getType(Uri.parse(base + "files/posts")));
    }

    @Test
    public void copyImagePutsAHandOffUriOnTheClipboard() throws Exception {
        // A non-empty copyImage must report true and leave a content URI on the clipboard whose
        // bytes read back equal to the input. An empty array must report false.
        var png = new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2};
        assertEquals(true, dart.call("velderio/clipboard", "copyImage", Map.of("png", png)).value);
        var uri = dart.activity.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getUri();
        assertEquals("content", uri.getScheme());
        assertArrayEquals(png, read(uri));
        assertEquals(false, dart.call("velderio/clipboard", "copyImage", Map.of("png", new byte[0])).value);
    }
}

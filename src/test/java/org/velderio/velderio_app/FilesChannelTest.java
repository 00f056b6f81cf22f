/*
 * Robolectric tests of "velderio/files" against the Documents provider, backed by a fresh
 * temporary folder in each test. Picks are driven by sending the call, taking the picker intent
 * MainActivity started and feeding a result back to the activity. Reads and writes use a tree
 * bookmark for the folder, so PlatformUtils' lookup and creation of the sync file run against real
 * files.
 */
package org.velderio.velderio_app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.DocumentsContract;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FilesChannelTest {
    /**
     * JUnit makes a new empty folder for each test and removes it afterwards.
     */
    @Rule public TemporaryFolder storage = new TemporaryFolder();
    private Dart dart;
    /**
     * A tree URI, so PlatformUtils treats it as a folder bookmark and looks for the sync file
     * inside it.
     */
    private final Uri tree = DocumentsContract.buildTreeDocumentUri(Documents.AUTHORITY, "root");

    @Before
    public void setUp() {
        // The provider is registered before the activity is built.
        Documents.install(storage.getRoot());
        dart = new Dart();
    }

    /** Sends pick, checks the picker it starts, and answers it with the given document. */
    private Dart.Reply pick(String mode, String action, Uri answer) {
        var reply = dart.send("velderio/files", "pick", Map.of("mode", mode));
        var started = shadowOf(dart.activity).getNextStartedActivityForResult();
        assertEquals(action, started.intent.getAction());
        // Pins the request code MainActivity starts its picker with.
        assertEquals(52780, started.requestCode);
        // The result goes back to the activity as RESULT_OK with the chosen document as the
        // intent's data.
        shadowOf(dart.activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(answer));
        return reply;
    }

    @Test
    public void pickFileAnswersTheDocument() throws Exception {
        new File(storage.getRoot(), "VELDERIO.neforumsync").createNewFile();
        var document = DocumentsContract.buildDocumentUri(Documents.AUTHORITY, "root/VELDERIO.neforumsync");
        var reply = dart.send("velderio/files", "pick", Map.of("mode", "file"));
        // A second pick while the first is still open is answered with null at once, and the first
        // stays unanswered.
        assertEquals(null, dart.call("velderio/files", "pick", Map.of("mode", "file")).value);
        assertFalse(reply.done);
        var started = shadowOf(dart.activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, started.intent.getAction());
        shadowOf(dart.activity).receiveResult(started.intent, Activity.RESULT_OK, new Intent().setData(document));
        // For a file, the bookmark and the path are both the document URI's string, and the name
        // is the display name from the provider's query.
        assertEquals(Map.of("bookmark", document.toString(), "name", "VELDERIO.neforumsync", "path", document.toString(), "file", true), reply.value);
    }

    @Test
    public void pickFolderRefusesADocumentThatIsNoTree() {
        // Folder mode answered with a plain document URI instead of a tree is refused with the
        // code "picker".
        var reply = pick("folder", Intent.ACTION_OPEN_DOCUMENT_TREE, DocumentsContract.buildDocumentUri(Documents.AUTHORITY, "root"));
        assertEquals("picker", reply.code);
    }

    @Test
    public void pickCreateRemovesAFileThatGotAnotherName() throws Exception {
        // The document created by the picker gets a name other than the sync file's.
        new File(storage.getRoot(), "VELDERIO (1).neforumsync").createNewFile();
        var reply = pick("create", Intent.ACTION_CREATE_DOCUMENT, DocumentsContract.buildDocumentUri(Documents.AUTHORITY, "root/VELDERIO (1).neforumsync"));
        assertEquals(reply.toString(), "picker", reply.code);
        // The error message quotes the name that was received.
        assertTrue(reply.message.contains("\"VELDERIO (1).neforumsync\""));
        // Waits for an empty task on the activity's executor so that the delete queued by the
        // picker result, if run in order, has finished.
        dart.activity.executor.submit(() -> { }).get();
        // The empty folder shows that PickerTask removed the misnamed file.
        assertEquals(0, storage.getRoot().list().length);
    }

    @Test
    public void writeThenReadRoundTripsThroughTheSyncFile() throws Exception {
        var bytes = new byte[] {1, 2, 3};
        // With no sync file in the folder, the write creates it through the provider's call and
        // then writes it.
        var w = dart.call("velderio/files", "write", Map.of("bookmark", tree.toString(), "bytes", bytes));
        assertEquals(w.toString(), true, w.value);
        // Reads the real file, so the check does not depend on the channel's own read.
        assertArrayEquals(bytes, Files.readAllBytes(new File(storage.getRoot(), "VELDERIO.neforumsync").toPath()));
        assertArrayEquals(bytes, (byte[]) dart.call("velderio/files", "read", Map.of("bookmark", tree.toString())).value);
    }

    @Test
    public void readOfAMissingSyncFileAnswersNull() {
        // The folder has no sync file, so the lookup finds none and the read is answered with
        // null.
        var reply = dart.call("velderio/files", "read", Map.of("bookmark", tree.toString()));
        assertTrue(reply.done);
        // A null code shows the answer was a success and not an error; toString explains a
        // failure.
        assertNull(reply.toString(), reply.code);
        assertNull(reply.value);
    }
}

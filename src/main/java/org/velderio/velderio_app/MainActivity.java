/*
 * Forwards notification taps that carry a post ID into the publish channel, and turns a
 * storage-access picker result into a reply for the caller held in pendingResult. The picker's
 * kind is read from pickerMode, which is set alongside pendingResult before the picker is launched
 * with SAF_PICK. Follow-up work for a misnamed created file runs on the single-thread executor.
 */
package org.velderio.velderio_app;

import android.content.Intent;
import android.os.Bundle;
import android.provider.DocumentsContract;
import android.provider.OpenableColumns;

import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import unnamed.MapUtils;
import unnamed.DocumentDeleter;
import unnamed.Objects2;
import unnamed.PublishState;
import unnamed.PickerTask;
import unnamed.Pair;
import unnamed.MethodResultSink;
import unnamed.ChannelHost;
import unnamed.BaseActivity;
import unnamed.ClipboardChannelState;
import unnamed.MediaChannelHandler;
import unnamed.Messenger;
import unnamed.ShareContext;
import unnamed.VideoTranscoder;

public final class MainActivity extends BaseActivity {
    /** The picker call waiting for its answer; cleared once answered. */
    public MethodResultSink pendingResult;

    public ChannelHost channelBridge;

    /** Mode of the pending picker: "folder" expects a folder, "create" a newly created file. */
    public String pickerMode = "folder";

    /** Runs background work for picker results. */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** Creates every channel of the app on the engine's messenger and registers its handler. */
    @Override
    public void configureFlutterEngine(Messenger messenger) {
        new VideoTranscoder(this, messenger);
        channelBridge = PublishState.channel = new ChannelHost(messenger, "velderio/publish");
        channelBridge.setHandler((call, result) -> PublishState.onMethodCall(this, call, result));
        new ChannelHost(messenger, "velderio/files").setHandler(new MediaChannelHandler(12, this));
        new ChannelHost(messenger, "velderio/clipboard").setHandler(new MediaChannelHandler(0, new ClipboardChannelState(this, executor)));
        new ChannelHost(messenger, "velderio/share").setHandler(new MediaChannelHandler(18, new ShareContext(this)));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handleIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleIntent(intent);
    }

    /**
     * The action is cleared after reading, so a later pass over the same Intent object does
     * nothing. A missing or empty postId, or a null channel, drops the tap silently.
     */
    public static void handleIntent(Intent intent) {
        if (intent == null) return;
        if (!Objects2.areEqual(intent.getAction(), "org.velderio.publish.OPEN_POST")) return;
        var postId = intent.getStringExtra("postId");
        intent.setAction(null);
        if (postId != null && postId.length() != 0 && PublishState.channel != null)
            PublishState.channel.send("openPost", Collections.singletonMap("postId", postId), null);
    }

    @SuppressWarnings({"unchecked", "deprecation"})
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != SAF_PICK) return;
        var reply = pendingResult;
        if (reply == null) return;
        // Cleared before replying so each picker call is answered once. A cancelled picker, or one
        // that returned no URI, is answered with success(null).
        pendingResult = null;
        var uri = data != null ? data.getData() : null;
        if (resultCode != RESULT_OK || uri == null) { reply.success(null); return; }
        var mode = pickerMode;
        // The reply's "file" entry is the negation of folder, so it is true for a picked document.
        var folder = Objects2.areEqual(mode, "folder");
        var document = !folder;
        // A folder was asked for, but the picker did not return a tree address.
        if (folder && !DocumentsContract.isTreeUri(uri)) {
            reply.error("picker", "This file picker did not return a folder VELDERIO can use: choose the folder with Android's own picker, or use Choose the sync file instead.", null);
            return;
        }
        var deleter = new DocumentDeleter(Objects.requireNonNull(getContentResolver()));
        // Display name of the picked item, or null when it cannot be read.
        String name;
        // For a document the URI is queried directly; for a folder tree, the tree's root document
        // URI is built first. Any failure leaves name null.
        try (var cursor = getContentResolver().query(document ? uri : DocumentsContract.buildDocumentUriUsingTree(uri, DocumentsContract.getTreeDocumentId(uri)), new String[] {OpenableColumns.DISPLAY_NAME}, null, null, null)) {
            name = cursor != null && cursor.moveToFirst() ? cursor.getString(0) : null;
        } catch (Exception e) { name = null; }
        // Runs only when the created file's name is known and differs. An unreadable name falls
        // through to the success path.
        if (Objects2.areEqual(mode, "create") && name != null && !name.equals("VELDERIO.neforumsync")) {
            // The created file did not get the expected name: hand it to a background task
            // and report the name it actually got.
            executor.execute(new PickerTask(21, deleter, uri));
            reply.error("picker", "The file was saved as \"" + name + "\", so your other devices would not find it. If VELDERIO.neforumsync is already there, use Choose the sync file. Otherwise create it again with that exact name.", null);
            return;
        }
        try {
            // If the permission cannot be persisted, the SecurityException is ignored and the
            // reply still succeeds.
            getContentResolver().takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (SecurityException ignored) {}
        // The label is the picked item's real name, with a default when it could not be read.
        var label = name != null ? name : (folder ? "folder" : "VELDERIO.neforumsync");
        // bookmark and path both carry the same URI string.
        reply.success(MapUtils.mapOf(new Pair[] {
                new Pair("bookmark", uri.toString()),
                new Pair("name", label),
                new Pair("path", uri.toString()),
                new Pair("file", !folder)}));
    }

    public static final int SAF_PICK = 52780;
}

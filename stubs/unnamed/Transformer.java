/*
 * Stand-in for the media library's transformer, an encoding engine that is not rebuilt. start()
 * writes the output as a plain text account of what it was asked (each item's source, flags,
 * duration, frame rate and effects; the encoder settings) on a worker thread, then reports to
 * its listeners on its looper: completed, or a file-not-found error when a source is missing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

public final class Transformer {
    public static final int PROGRESS_NOT_STARTED = 0;
    public static final int PROGRESS_AVAILABLE = 2;

    /** Told on the transformer's looper how the export ended. */
    public interface Listener {
        void onCompleted();

        void onError(ExportException error);
    }

    public final OutputRequest request;
    public final List<Listener> listeners;
    public final TransformationConfig config;
    public final Looper looper;
    private volatile boolean running;
    private volatile int progress;

    public Transformer(Context context, OutputRequest request, Effects effects, boolean enabled, long maxDelayMs, int mode,
                       List<Listener> listeners, Object assetLoaderFactory, Object mixerFactory, TransformationConfig config,
                       Object muxerFactory, Looper looper, Object debugViewProvider, Object frameProcessorFactory, Object clock) {
        this.request = request;
        this.listeners = listeners;
        this.config = config;
        this.looper = looper;
    }

    public void start(List<EditedMediaItem> items, String path) {
        if (running) throw new IllegalStateException("This transformer is already running.");
        running = true;
        progress = 0;
        new Thread(() -> {
            ExportException failure = null;
            var account = new StringBuilder("output " + request.videoMimeType + " " + request.audioMimeType + "\n");
            for (var item : items) {
                var source = item.item.localConfiguration.uri;
                if (!new File(source.getPath()).isFile()) {
                    failure = new ExportException(ExportException.FILE_NOT_FOUND);
                    break;
                }
                account.append("item ").append(source.getPath())
                        .append(" removeAudio=").append(item.removeAudio)
                        .append(" removeVideo=").append(item.removeVideo)
                        .append(" duration=").append(item.durationUs == MediaUtil.TIME_UNSET ? "whole" : item.durationUs / 1000 + " ms")
                        .append(" frameRate=").append(item.frameRate)
                        .append(" effects=").append(item.effects.videoEffects).append('\n');
            }
            if (failure == null) {
                if (config.audioSettings != null) account.append("audio bitrate ").append(config.audioSettings.bitrate).append('\n');
                if (config.videoSettings != null) account.append("video bitrate ").append(config.videoSettings.bitrate).append('\n');
                try {
                    Files.writeString(new File(path).toPath(), account);
                } catch (IOException e) {
                    failure = new ExportException(ExportException.OUTPUT_FAILED);
                }
            }
            progress = 100;
            var error = failure;
            new Handler(looper).post(() -> {
                running = false;
                for (var listener : listeners) {
                    if (error == null) listener.onCompleted();
                    else listener.onError(error);
                }
            });
        }).start();
    }

    /** While running, puts the percentage done in holder.progress. */
    public int getProgress(Params holder) {
        if (!running) return PROGRESS_NOT_STARTED;
        holder.progress = progress;
        return PROGRESS_AVAILABLE;
    }
}

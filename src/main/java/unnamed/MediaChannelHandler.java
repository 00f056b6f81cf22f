/*
 * One handler class covers many roles. The kind field picks the behaviour and target holds the
 * object that behaviour works on, so an instance only fits the interfaces whose casts match its
 * target. Platform method calls come into onMethodCall, which routes them by kind. The routes are
 * a clipboard channel, a document picker on the activity, a share sender, and a video transcoder
 * whose long jobs run on its executor and reply later through the result sink. The other methods
 * are small adapters that forward errors, wire delegates, feed caption bytes, score matches, map
 * timestamps to sample indexes, build objects for Gson and unpack key-event replies. A kind whose
 * cast does not fit its target throws ClassCastException when that method is called.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;
import com.google.gson.internal.reflect.ReflectionHelper;

import org.json.JSONException;
import org.json.JSONObject;
import org.velderio.velderio_app.MainActivity;

/**
 * Implements eight callback interfaces in one class, and each interface method reads kind and
 * target its own way. A caller must pair each instance only with the interfaces its target can
 * serve. For example, an instance whose target is a ChannelOwner is fit for onError but not for
 * accept.
 */
public final class MediaChannelHandler
        implements MethodCallHandler, ErrorListener, Acceptor, DelegateWiring, MatchEvaluator, TimeToSampleMapper,
        ObjectConstructor, MessageReply {
    /**
     * Chooses the branch in wire, consume, construct and onMethodCall. The values named in the
     * code are 0, 1, 3, 5, 9, 12, 14, 17 and 18, plus 7 from the PlayerHolder constructor. Any
     * other value takes each switch's default branch.
     */
    public final int kind;
    /**
     * The object the chosen behaviour works on. Its real type is known only from the cast each
     * method makes, and since the field is final it stays fixed for the life of the handler.
     */
    public final Object target;

    public MediaChannelHandler(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Needs target to be a ChannelOwner. The error is passed on unchanged to the error listener
     * held in that owner's state.
     */
    @Override
    public void onError(GlException error) {
        dispatchEvent((ChannelOwner) this.target, error);
    }

    /**
     * The getClass() call on handle only null-checks it. A state without a handle throws
     * NullPointerException before the listener is reached, so the error is not forwarded.
     */
    private static void dispatchEvent(ChannelOwner channelOwner, GlException error) {
        ChannelState channelState = channelOwner.state;
        channelState.handle.getClass();
        channelState.errorListener.onError(error);
    }

    /**
     * Stores holder as target with kind 7, which no switch names, so each switch takes its default
     * branch. In wire that default expects a PlayerHolder, which this constructor supplies. The
     * source argument is not kept.
     */
    public MediaChannelHandler(PlayerHolder holder, KeyEventSource source) {
        this(7, holder);
    }

    /**
     * Uses kind 3 with binding as target, which matches wire's case 3, where binding is stored
     * into the delegate. The host argument is not kept.
     */
    public MediaChannelHandler(HostContext host, MessengerBinding binding) {
        this(3, binding);
    }

    /**
     * target must be an EventSubscriber and the argument an ExportException.
     */
    @Override
    public void accept(Object error) {
        ((EventSubscriber) this.target).receive((ExportException) error);
    }

    @Override
    public void wire(Object delegate) {
        // Kinds 3 and 5 wire target into delegate. Every other kind casts target to PlayerHolder
        // and delegate to TransformerListener, then only null-checks both.
        switch (kind) {
            case 3:
                // Case 3 stores the binding straight into the delegate's field, replacing whatever
                // was there.
                MessengerBinding binding = (MessengerBinding) target;
                ((BindingTarget) delegate).binding = binding;
                return;
            case 5:
                // Case 5 lets the delegate attach the source itself instead of assigning a field.
                DelegateSource source = (DelegateSource) target;
                ((DelegateSink) delegate).attach(source);
                return;
            default:
                PlayerHolder holder = (PlayerHolder) target;
                TransformerListener listener = (TransformerListener) delegate;
                holder.getClass();
                listener.getClass();
        }
    }

    /**
     * Kinds 9 and 17 go to CaptionUtil.consumeAll, reading target as SeiReader or UserDataReader.
     * Every other kind goes to CaptionUtil.consumeCounted and needs a UserDataReader target.
     */
    public void consume(long timeUs, ParsableByteArray data) {
        switch (kind) {
            case 9:
                CaptionUtil.consumeAll(timeUs, data, ((SeiReader) target).outputs);
                return;
            case 17:
                CaptionUtil.consumeAll(timeUs, data, ((UserDataReader) target).outputs);
                return;
            default:
                break;
        }
        CaptionUtil.consumeCounted(timeUs, data, ((UserDataReader) target).outputs);
    }

    /**
     * Returns 1 when matchable matches cursor, 0 when it does not, and -1 when matching throws
     * MatchFailure.
     */
    @Override
    public int evaluate(Object evaluable) {
        MatchCursor cursor = (MatchCursor) this.target;
        CursorMatcher matchable = (CursorMatcher) evaluable;

        // Only MatchFailure is caught. Any other exception thrown by matches leaves this method
        // unchanged, so -1 means a match failure and nothing else.
        try {
            return matchable.matches(cursor) ? 1 : 0;
        } catch (MatchFailure e) {
            return -1;
        }
    }

    /**
     * The product is taken before dividing to keep sub-second precision: with a sample rate of 48000
     * and 500000 us, 500000 * 48000 / 1000000 = 24000, while dividing first would give 0. The product
     * is a long and wraps once timestampUs * clock.sampleRate passes Long.MAX_VALUE. The index is
     * kept between 0 and clock.sampleCount - 1.
     */
    @Override
    public long sampleIndexAt(long timestampUs) {
        AudioClock clock = (AudioClock) this.target;
        // Example: a timestampUs of 2000000 with a sampleRate of 44100 gives 88200. With a
        // sampleCount of 50000, that is lowered to 49999. A negative timestamp gives a negative
        // product and comes back as 0.
        return MediaUtil.constrainValue(timestampUs * clock.sampleRate / 1000000, 0, clock.sampleCount - 1);
    }

    /**
     * Kind 1 calls a no-argument Constructor held in target. Every other kind treats target as a
     * Class and allocates it through Gson's UnsafeAllocator, which makes an instance without
     * running any constructor, so fields keep their default values.
     */
    @Override
    public Object construct() {
        switch (kind) {
            case 1:
                Constructor constructor = (Constructor) target;
                Object o = null;
                try {
                    // A null argument array is treated by reflection as no arguments, which fits
                    // the no-argument constructor this branch expects.
                    return constructor.newInstance(null);
                } catch (InstantiationException e) {
                    // InstantiationException, as raised for an abstract class, is wrapped in a
                    // RuntimeException that names the constructor, so the caller can see which
                    // type failed.
                    throw new RuntimeException("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The cause is passed on rather than the InvocationTargetException wrapper, so
                    // the reported error is the one the constructor itself threw.
                    ErrorReporter.fail("Failed to invoke constructor '" + ReflectionHelper.constructorToString(constructor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    ErrorReporter
                            .fail(
                                    "Unexpected IllegalAccessException occurred (Gson 2.13.2). "
                                            + "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. "
                                            + "If you are not using ReflectionAccessFilter, report this to the "
                                            + "Gson maintainers.",
                                    e);
                }
                return o;
            default:
                // Any failure from UnsafeAllocator.INSTANCE.newInstance is wrapped so the caller sees which type could not be
                // built.
                Class type = (Class) target;
                try {
                    return UnsafeAllocator.INSTANCE.newInstance(type);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + type
                            + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                            e);
                }
        }
    }

    @Override
    public void onMethodCall(MethodCallInfo methodCall, MethodResultSink resultSink) {
        // Used when framePaths or frameCounts is absent, so the loops that copy them run zero
        // times and the empty result is refused during validation.
        Iterable iterable = EmptyList.INSTANCE;
        Object obj = this.target;
        switch (this.kind) {
            case 0:
                handleClipboard((ClipboardChannelState) obj, methodCall, resultSink);
                return;
            case 12: {
                MainActivity mainActivity = (MainActivity) obj;
                // These getClass() calls only null-check methodCall and the activity before either
                // is used.
                methodCall.getClass();
                mainActivity.getClass();
                // Any method name other than pick goes to the document handler in the else branch,
                // not to notImplemented.
                if (methodCall.method.equals("pick")) {
                    String mode = (String) methodCall.argument("mode");
                    // A missing mode means folder. Any value other than file or create also
                    // reaches the folder tree picker in the final else.
                    if (mode == null) {
                        mode = "folder";
                    }
                    // Only one picker may be open at a time. A pick that arrives while one is
                    // pending is answered at once with success(null), and the first call keeps its reply
                    // slot.
                    if (mainActivity.pendingResult != null) {
                        resultSink.success(null);
                    } else {
                        Intent intent;
                        if (mode.equals("file")) {
                            // file opens any existing document of any type that can be opened as a
                            // stream.
                            intent = new Intent("android.intent.action.OPEN_DOCUMENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            intent.setType("*/*");
                        } else if (mode.equals("create")) {
                            // create asks the user where to save a new binary document and offers
                            // a fixed suggested title.
                            intent = new Intent("android.intent.action.CREATE_DOCUMENT");
                            intent.addCategory("android.intent.category.OPENABLE");
                            intent.setType("application/octet-stream");
                            intent.putExtra("android.intent.extra.TITLE", "VELDERIO.neforumsync");
                        } else {
                            // The tree picker lets the user choose a folder rather than a single
                            // file.
                            intent = new Intent("android.intent.action.OPEN_DOCUMENT_TREE");
                        }
                        // read, write and persistable URI permission grants
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                                | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
                        // pendingResult and pickerMode are set before the picker starts, because
                        // its answer arrives later through the activity and not within this call.
                        MethodResultSink pickResult = mainActivity.pendingResult = resultSink;
                        mainActivity.pickerMode = mode;
                        try {
                            mainActivity.startActivityForResult(intent, MainActivity.SAF_PICK);
                        } catch (Exception e) {
                            mainActivity.pendingResult = null;
                            pickResult.error("picker", "No file picker is available: " + e.getMessage(), null);
                        }
                    }
                } else {
                    // Document calls need the content resolver and the activity's executor, both
                    // null-checked here. A new Handler bound to the main looper is made on each
                    // call and passed along with the executor.
                    ContentResolver contentResolver = mainActivity.getContentResolver();
                    contentResolver.getClass();
                    ExecutorService ioExecutor = mainActivity.executor;
                    ioExecutor.getClass();
                    Looper mainLooper = Looper.getMainLooper();
                    PlatformUtils.handleDocumentCall(contentResolver, ioExecutor, new Handler(mainLooper), methodCall, resultSink);
                }
                return;
            }
            case 14:
                // Kinds 14 and 18 go to the same share handler and differ only in the ShareContext
                // each one carries.
                handleShare((ShareContext) obj, methodCall, resultSink);
                return;
            case 18:
                handleShare((ShareContext) obj, methodCall, resultSink);
                return;
            default:
                // Every other kind needs a VideoTranscoder target. Most jobs are handed to its
                // executor so this call can return before they finish, and the task then owns the
                // reply.
                VideoTranscoder transcoder = (VideoTranscoder) obj;
                methodCall.getClass();
                Executor executor = transcoder.executor;
                String method = methodCall.method;
                // Dispatch goes by hashCode, then equals. A different name with the same hash
                // breaks out of the switch, and every unmatched name ends at notImplemented() after the switch.
                switch (method.hashCode()) {
                    case -342412223:
                        // A missing string becomes empty and a missing number becomes 0. Absent
                        // arguments therefore fail the checks below instead of throwing
                        // NullPointerException.
                        if (method.equals("transcodeAudio")) {
                            String inputPath = (String) methodCall.argument("inputPath");
                            if (inputPath == null) {
                                inputPath = "";
                            }
                            String path = (String) methodCall.argument("outputPath");
                            if (path == null) {
                                path = "";
                            }
                            String format = (String) methodCall.argument("format");
                            if (format == null) {
                                format = "";
                            }
                            Number bitrateArg = (Number) methodCall.argument("bitrate");
                            int bitrate = bitrateArg != null ? bitrateArg.intValue() : 0;
                            Number idArg = (Number) methodCall.argument("id");
                            long id = idArg != null ? idArg.longValue() : 0L;
                            // mp3 is refused before any other argument is looked at. Only m4a with
                            // both paths set and different goes on, and every other case gets an
                            // args error.
                            if (format.equals("mp3")) {
                                resultSink.error("unsupported", "This device cannot write MP3 files.", null);
                                return;
                            } else if (format.equals("m4a") && inputPath.length() != 0 && path.length() != 0 && !inputPath.equals(path)) {
                                MediaItem mediaItem = MediaItem.fromUri(Uri.fromFile(new File(inputPath)));
                                LocalConfiguration localConfig = mediaItem.localConfiguration;
                                // A media item without local configuration gets TIME_UNSET.
                                // Otherwise its imageDurationMs is passed through msToUs to get
                                // the duration for the edited item.
                                long durationUs = localConfig == null ? MediaUtil.TIME_UNSET : MediaUtil.msToUs(localConfig.imageDurationMs);
                                EditedMediaItem audioRequest = new EditedMediaItem(mediaItem, false, true, durationUs, -2147483647, Effects.EMPTY);
                                // This branch starts the export through transcodeWithDefaults on
                                // the calling thread instead of through executor, and it reads no
                                // transformer state before doing so.
                                VideoTranscoder.transcodeWithDefaults(transcoder, id, path, "transcodeAudio", "sound file", resultSink, transcoder.createEncoderConfig(bitrate, null),
                                        new ExportTask(audioRequest, path, 0),
                                        64);
                                return;
                            } else {
                                resultSink.error("args", "The sound request is not complete.", null);
                                return;
                            }
                        }
                        break;
                    case 97692013:
                        if (method.equals("frame")) {
                            String path = (String) methodCall.argument("path");
                            Number positionArg = (Number) methodCall.argument("positionMs");
                            if (positionArg == null) {
                                positionArg = 0L;
                            }
                            // A missing positionMs means 0, and a negative one is raised to 0, so
                            // -500 gives 0.
                            long positionMs = Math.max(0L, positionArg.longValue());
                            Number maxSideArg = (Number) methodCall.argument("maxSide");
                            // A missing maxSide means 512, and the value goes through
                            // Helpers.clamp with 16 and 4096.
                            int maxSide = Helpers.clamp(maxSideArg != null ? maxSideArg.intValue() : 512, 16, 4096);
                            MethodResultSink result = resultSink;
                            if (path != null && path.length() != 0) {
                                // The frame is grabbed on the transcoder's executor, and FrameTask
                                // owns the reply from here on.
                                executor.execute(new FrameTask(transcoder, path, positionMs, maxSide, result));
                                return;
                            } else {
                                result.error("args", "No video was given.", null);
                                return;
                            }
                        }
                        break;
                    case 106940336:
                        if (method.equals("probe")) {
                            String path = (String) methodCall.argument("path");
                            MethodResultSink result = resultSink;
                            if (path != null && path.length() != 0) {
                                // probe uses DeferredTask, the same task class the clipboard uses,
                                // with 7 as its last argument instead of 0.
                                executor.execute(new DeferredTask(transcoder, path, result, 7));
                                return;
                            } else {
                                result.error("args", "No video was given.", null);
                                return;
                            }
                        }
                        break;
                    case 748787573:
                        if (method.equals("framesVideo")) {
                            // A list item that is not a String becomes an empty path, which then
                            // fails the path check below.
                            Iterable pathArgs = (List) methodCall.argument("framePaths");
                            if (pathArgs == null) {
                                pathArgs = iterable;
                            }
                            ArrayList paths = new ArrayList(CollectionUtils.collectionSize(pathArgs));
                            for (Object item : pathArgs) {
                                String framePath = item instanceof String ? (String) item : null;
                                paths.add(framePath == null ? "" : framePath);
                            }
                            Iterable countArgs = (List) methodCall.argument("frameCounts");
                            if (countArgs == null) {
                                countArgs = iterable;
                            }
                            ArrayList counts = new ArrayList(CollectionUtils.collectionSize(countArgs));
                            Iterator countIterator = countArgs.iterator();
                            while (countIterator.hasNext()) {
                                Object next = countIterator.next();
                                // A count that is not a Number becomes 0, which then fails the
                                // check that each count is at least one.
                                Number count = next instanceof Number ? (Number) next : null;
                                counts.add(Integer.valueOf(count != null ? count.intValue() : 0));
                            }
                            String outputPath = (String) methodCall.argument("outputPath");
                            if (outputPath == null) {
                                outputPath = "";
                            }
                            Number widthArg = (Number) methodCall.argument("frameWidth");
                            int width = widthArg != null ? widthArg.intValue() : 0;
                            Number heightArg = (Number) methodCall.argument("frameHeight");
                            int height = heightArg != null ? heightArg.intValue() : 0;
                            Number frameRateArg = (Number) methodCall.argument("frameRate");
                            int frameRate = frameRateArg != null ? frameRateArg.intValue() : 0;
                            // A frame rate outside 1 to 60, including a missing one, becomes 30.
                            // For example, 0 and 61 both give 30, while 60 stays 60.
                            if (1 > frameRate || frameRate >= 61) {
                                frameRate = 30;
                            }
                            Number idArg = (Number) methodCall.argument("id");
                            long id = idArg != null ? idArg.longValue() : 0L;
                            // Both sides must be even and between 16 and 4096. A 1920 by 1080
                            // frame passes, while 1921 by 1080 fails the even check.
                            boolean sizeOk = 16 <= width && width < 4097 && 16 <= height && height < 4097 && width % 2 == 0 && height % 2 == 0;
                            // every frame needs a path other than the output and at least one repeat; at most 3600 frames in all
                            int framesOk;
                            // An empty path list, or a count list of a different length, is
                            // refused at once. Each path therefore pairs with exactly one count by
                            // position.
                            if (paths.isEmpty() || paths.size() != counts.size()) {
                                framesOk = 0;
                            } else {
                                framesOk = 1;
                                for (Object pathItem : paths) {
                                    String framePath = (String) pathItem;
                                    if (framePath.length() == 0 || framePath.equals(outputPath)) {
                                        framesOk = 0;
                                        break;
                                    }
                                }
                                if (framesOk != 0) {
                                    for (Object countItem : counts) {
                                        if (((Number) countItem).intValue() < 1) {
                                            framesOk = 0;
                                            break;
                                        }
                                    }
                                }
                                if (framesOk != 0) {
                                    int total = 0;
                                    for (Object countItem : counts) {
                                        // Example: counts of 30, 30 and 60 sum to 120, which is
                                        // within 3600. Counts of 2000 and 2000 sum to 4000 and are
                                        // refused.
                                        total += ((Number) countItem).intValue();
                                    }
                                    framesOk = total <= 3600 ? 1 : 0;
                                }
                            }
                            if (sizeOk && framesOk != 0 && outputPath.length() != 0) {
                                // A non-null transformer means a video job is already running. The
                                // new request gets a busy error and the running job is left alone.
                                if (transcoder.transformer == null) {
                                    executor.execute(new FramesVideoTask(paths, transcoder, resultSink, width, height, id, outputPath, frameRate, counts));
                                    return;
                                } else {
                                    resultSink.error("busy", "Another video is being made.", null);
                                    return;
                                }
                            } else {
                                resultSink.error("args", "The video request is not complete.", null);
                                return;
                            }
                        }
                        break;
                    case 950497682:
                        if (method.equals("compose")) {
                            String inputPath = (String) methodCall.argument("inputPath");
                            if (inputPath == null) {
                                inputPath = "";
                            }
                            String outPath = (String) methodCall.argument("outputPath");
                            if (outPath == null) {
                                outPath = "";
                            }
                            byte[] overlay = (byte[]) methodCall.argument("overlayPng");
                            // getIntValue reads each integer argument from the call. The rect
                            // comes in as left, top, width and height and is turned into right and
                            // bottom, so left 10 with width 100 gives right 110.
                            int frameWidth = VideoTranscoder.getIntValue(methodCall, "frameWidth");
                            int frameHeight = VideoTranscoder.getIntValue(methodCall, "frameHeight");
                            Rect rect = new Rect(VideoTranscoder.getIntValue(methodCall, "videoLeft"), VideoTranscoder.getIntValue(methodCall, "videoTop"),
                                    VideoTranscoder.getIntValue(methodCall, "videoLeft") + VideoTranscoder.getIntValue(methodCall, "videoWidth"),
                                    VideoTranscoder.getIntValue(methodCall, "videoTop") + VideoTranscoder.getIntValue(methodCall, "videoHeight"));

                            // ORing with -16777216 sets the top eight bits, which hold alpha in
                            // Android's int colours, whatever backgroundRgb sent in those bits.
                            int background = -16777216 | VideoTranscoder.getIntValue(methodCall, "backgroundRgb");
                            Number idArg = (Number) methodCall.argument("id");
                            long id = idArg != null ? idArg.longValue() : 0L;
                            boolean sizeOk = 16 <= frameWidth && frameWidth < 4097 && 16 <= frameHeight && frameHeight < 4097 && frameWidth % 2 == 0 && frameHeight % 2 == 0;
                            // The video rect must be non-empty and lie inside the frame. With a
                            // 640 by 480 frame, left 0 with width 640 fits, while left 1 with
                            // width 640 gives right 641 and fails.
                            boolean rectOk = !rect.isEmpty() && rect.left >= 0 && rect.top >= 0 && rect.right <= frameWidth && rect.bottom <= frameHeight;
                            MethodResultSink result = resultSink;
                            // Apart from the size and rect checks, the overlay must be non-empty
                            // and the input and output paths must be set and different.
                            if (sizeOk && rectOk && overlay != null && overlay.length != 0 && inputPath.length() != 0 && outPath.length() != 0 && !inputPath.equals(outPath)) {
                                if (transcoder.transformer == null) {
                                    executor.execute(new ComposeTask(transcoder, overlay, frameWidth, frameHeight, rect, background, result, id, inputPath, outPath));
                                    return;
                                } else {
                                    result.error("busy", "Another video is being made.", null);
                                    return;
                                }
                            } else {
                                result.error("args", "The video request is not complete.", null);
                                return;
                            }
                        }
                        break;
                    case 1052576917:
                        if (method.equals("transcode")) {
                            String inputPath = (String) methodCall.argument("inputPath");
                            if (inputPath == null) {
                                inputPath = "";
                            }
                            String outputPath = (String) methodCall.argument("outputPath");
                            if (outputPath == null) {
                                outputPath = "";
                            }
                            Number videoBitrateArg = (Number) methodCall.argument("videoBitrate");
                            int videoBitrate = videoBitrateArg != null ? videoBitrateArg.intValue() : 0;
                            Number audioBitrateArg = (Number) methodCall.argument("audioBitrate");
                            int audioBitrate = audioBitrateArg != null ? audioBitrateArg.intValue() : 0;
                            Number frameRateArg = (Number) methodCall.argument("frameRate");
                            int frameRate = frameRateArg != null ? frameRateArg.intValue() : 0;
                            Number maxSideArg = (Number) methodCall.argument("maxSide");
                            int maxSide = maxSideArg != null ? maxSideArg.intValue() : 0;
                            Number idArg = (Number) methodCall.argument("id");
                            long id = idArg != null ? idArg.longValue() : 0L;
                            MethodResultSink result = resultSink;
                            // Only the paths, videoBitrate and maxSide are checked here, and
                            // audioBitrate passes on as sent, 0 included; a frameRate of 0 or less
                            // keeps the source's rate. Unlike frame, a maxSide outside 16 to 4096
                            // is refused rather than clamped.
                            if (inputPath.length() == 0 || outputPath.length() == 0 || inputPath.equals(outputPath) || videoBitrate <= 0 || 16 > maxSide || maxSide >= 4097) {
                                result.error("args", "The video request is not complete.", null);
                                return;
                            } else if (transcoder.transformer == null) {
                                executor.execute(new TranscodeTask(transcoder, inputPath, maxSide, result, id, outputPath, audioBitrate, videoBitrate, frameRate));
                                return;
                            } else {
                                result.error("busy", "Another video is being made.", null);
                                return;
                            }
                        }
                        break;
                    case 1158616740:
                        if (method.equals("isSupported")) {
                            MethodResultSink result = resultSink;
                            // isSupported and audioFormats both run SupportQueryTask on the
                            // executor, and the two are told apart only by its last argument, 0 or
                            // 1.
                            executor.execute(new SupportQueryTask(transcoder, result, 0));
                            return;
                        }
                        break;
                    case 1540718149:
                        if (method.equals("audioVideo")) {
                            String audioPath = (String) methodCall.argument("audioPath");
                            if (audioPath == null) {
                                audioPath = "";
                            }
                            String outputPath = (String) methodCall.argument("outputPath");
                            if (outputPath == null) {
                                outputPath = "";
                            }
                            byte[] image = (byte[]) methodCall.argument("imagePng");
                            Number widthArg = (Number) methodCall.argument("frameWidth");
                            int width = widthArg != null ? widthArg.intValue() : 0;
                            Number heightArg = (Number) methodCall.argument("frameHeight");
                            int height = heightArg != null ? heightArg.intValue() : 0;
                            Number audioBitrateArg = (Number) methodCall.argument("audioBitrate");
                            int audioBitrate = audioBitrateArg != null ? audioBitrateArg.intValue() : 0;
                            Number frameRateArg = (Number) methodCall.argument("frameRate");
                            int frameRate = frameRateArg != null ? frameRateArg.intValue() : 0;
                            if (1 > frameRate || frameRate >= 61) {
                                frameRate = 30;
                            }
                            Number idArg = (Number) methodCall.argument("id");
                            long id = idArg != null ? idArg.longValue() : 0L;
                            MethodResultSink result = resultSink;
                            // Uses the same even-size rule as framesVideo and compose. It also
                            // needs a non-empty image and distinct, non-empty audio and output
                            // paths. audioBitrate is passed on unchecked.
                            if (16 <= width && width < 4097 && 16 <= height && height < 4097 && width % 2 == 0 && height % 2 == 0 && image != null && image.length != 0 && audioPath.length() != 0 && outputPath.length() != 0 && !audioPath.equals(outputPath)) {
                                if (transcoder.transformer == null) {
                                    // transcoder.executor is the same executor that was read into
                                    // executor at the top of this branch.
                                    transcoder.executor.execute(new AudioVideoTask(transcoder, audioPath, id, image, width, height, result, frameRate, outputPath, audioBitrate));
                                    return;
                                } else {
                                    result.error("busy", "Another video is being made.", null);
                                    return;
                                }
                            } else {
                                result.error("args", "The video request is not complete.", null);
                                return;
                            }
                        }
                        break;
                    case 2031167142:
                        if (method.equals("audioFormats")) {
                            MethodResultSink result = resultSink;
                            executor.execute(new SupportQueryTask(transcoder, result, 1));
                            return;
                        }
                        break;
                }
                resultSink.notImplemented();
        }
    }

    /**
     * Every answer is a Boolean through success. Empty input or a failed copy gives false rather than an
     * error, and unknown methods get notImplemented().
     */
    private static void handleClipboard(ClipboardChannelState clipboardChannelState, MethodCallInfo methodCallInfo, MethodResultSink resultReplier) {
        String html;
        String text;
        methodCallInfo.getClass();
        String method = methodCallInfo.method;
        if (method.equals("copyImage")) {
            // copyImage copies on the clipboard state's executor through DeferredTask with 0, and
            // that task takes over the reply.
            byte[] png = (byte[]) methodCallInfo.argument("png");
            if (png != null && png.length != 0) {
                ExecutorService executorService = clipboardChannelState.executor;
                executorService.execute(new DeferredTask(clipboardChannelState, png, resultReplier, 0));
                return;
            } else {
                Boolean failed = Boolean.FALSE;
                resultReplier.success(failed);
                return;
            }
        } else if (method.equals("copyHtml")) {
            // A missing html or text becomes empty. Only when both are empty is false answered
            // without touching the clipboard.
            String htmlArg = (String) methodCallInfo.argument("html");
            if (htmlArg == null) {
                html = "";
            } else {
                html = htmlArg;
            }
            String textArg = (String) methodCallInfo.argument("text");
            if (textArg == null) {
                text = "";
            } else {
                text = textArg;
            }
            if (html.length() == 0 && text.length() == 0) {
                Boolean failed = Boolean.FALSE;
                resultReplier.success(failed);
                return;
            }
            try {
                // Any exception while getting the service or setting the clip is answered with
                // false. That includes the NullPointerException thrown when the service is null
                // and getClass() is called on it.
                Object systemService = clipboardChannelState.activity.getSystemService("clipboard");
                systemService.getClass();
                ((ClipboardManager) systemService).setPrimaryClip(html.length() == 0 ? ClipData.newPlainText("Text", text) : ClipData.newHtmlText("Text", text, html));
                Boolean copied = Boolean.TRUE;
                resultReplier.success(copied);
                return;
            } catch (Exception unused) {
                Boolean failed = Boolean.FALSE;
                resultReplier.success(failed);
                return;
            }
        } else {
            resultReplier.notImplemented();
        }
    }

    /**
     * Success replies "app" or "chooser". A failing path gives a "file" error, an intent nothing
     * can take gives a "share" error, and other methods get notImplemented().
     */
    private static void handleShare(ShareContext shareIntentContext, MethodCallInfo methodCallInfo, MethodResultSink resultReplier) {
        String mimeType;
        Iterable emptyList = EmptyList.INSTANCE;
        methodCallInfo.getClass();
        Activity activity = shareIntentContext.activity;
        String method = methodCallInfo.method;
        if (!method.equals("share")) {
            resultReplier.notImplemented();
            return;
        }
        // package, when given and non-empty, names one app to try before falling back to the
        // chooser.
        String packageName = (String) methodCallInfo.argument("package");
        Iterable paths = (List) methodCallInfo.argument("paths");
        if (paths == null) {
            paths = emptyList;
        }
        Iterable mimeTypes = (List) methodCallInfo.argument("mimeTypes");
        if (mimeTypes == null) {
            mimeTypes = emptyList;
        }
        String text = (String) methodCallInfo.argument("text");
        ArrayList uris;
        try {
            uris = new ArrayList(CollectionUtils.collectionSize(paths));
            // Each path becomes a content Uri through FileUriResolver, and the first failure stops
            // the whole share. A non-string entry ends up there too, because its cast fails inside
            // this try.
            for (String path : (Iterable<String>) paths) {
                uris.add(FileUriResolver.uriFor(activity, new File(path)));
            }
        } catch (Exception e) {
            String message = e.getMessage();
            String error = message == null ? "A file could not be shared." : message;
            resultReplier.error("file", error, null);
            return;
        }
        Intent intent;
        // Several URIs use SEND_MULTIPLE with a list extra. A single URI uses SEND with one stream
        // extra. With no URIs, SEND carries only text.
        if (uris.size() > 1) {
            intent = new Intent("android.intent.action.SEND_MULTIPLE").putParcelableArrayListExtra("android.intent.extra.STREAM", new ArrayList(uris));
        } else if (uris.size() == 1) {
            intent = new Intent("android.intent.action.SEND").putExtra("android.intent.extra.STREAM", (Parcelable) uris.get(0));
        } else {
            intent = new Intent("android.intent.action.SEND");
        }
        intent.getClass();
        // With no files the type is text/plain. Otherwise the types are lowercased and
        // deduplicated in first-seen order, and if a single type remains it is used as is.
        if (uris.isEmpty()) {
            mimeType = "text/plain";
        } else {
            ArrayList lowerTypes = new ArrayList(CollectionUtils.collectionSize(mimeTypes));
            for (String type : (Iterable<String>) mimeTypes) {
                String lowerCase = type.toLowerCase(Locale.ROOT);
                lowerCase.getClass();
                lowerTypes.add(lowerCase);
            }
            List distinctTypes = ListUtils.toList(new LinkedHashSet(lowerTypes));
            if (distinctTypes.size() == 1) {
                mimeType = (String) distinctTypes.get(0);
            } else {
                // fall back to a shared top-level type such as "image/*"
                ArrayList topLevelTypes = new ArrayList(CollectionUtils.collectionSize(distinctTypes));
                for (String type : (List<String>) distinctTypes) {
                    type.getClass();
                    int slash = type.indexOf('/', 0);
                    if (slash != -1) {
                        type = type.substring(0, slash);
                    }
                    topLevelTypes.add(type);
                }
                List distinctTopLevel = ListUtils.toList(new LinkedHashSet(topLevelTypes));
                if (distinctTopLevel.size() == 1 && ((CharSequence) distinctTopLevel.get(0)).length() > 0) {
                    mimeType = distinctTopLevel.get(0) + "/*";
                } else {
                    mimeType = "*/*";
                }
            }
        }
        intent.setType(mimeType);
        // Text is attached only when it is non-empty, whether or not files are attached.
        if (text != null && text.length() != 0) {
            intent.putExtra("android.intent.extra.TEXT", text);
        }
        // The read URI grant covers the URIs in the intent's ClipData. That is
        // why every shared URI is listed there and not only in the stream extra.
        if (!uris.isEmpty()) {
            // The first URI starts the ClipData and dropFirst supplies the rest, so the clip holds
            // each URI once, in the same order as the stream extra.
            ClipData.Item item = new ClipData.Item((Uri) uris.get(0));
            ClipData clipData = ClipData.newRawUri(null, item.getUri());
            for (Uri uri : (List<Uri>) ListUtils.dropFirst(uris)) {
                clipData.addItem(new ClipData.Item(uri));
            }
            intent.setClipData(clipData);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (packageName != null && packageName.length() != 0) {
            try {
                // A copy of the intent with the package set is tried first, which leaves the
                // original intent free of a package for the chooser. A missing app falls through
                // to the chooser.
                activity.startActivity(new Intent(intent).setPackage(packageName));
                resultReplier.success("app");
                return;
            } catch (ActivityNotFoundException unused) {
            }
        }
        try {
            // The chooser is built with a null title. Only ActivityNotFoundException is turned
            // into the share error here.
            activity.startActivity(Intent.createChooser(intent, null));
            resultReplier.success("chooser");
        } catch (ActivityNotFoundException unused2) {
            resultReplier.error("share", "No app on this phone can take this post.", null);
        }
    }

    @Override
    public void reply(Object message) {
        JSONObject reply = (JSONObject) message;
        MediaChannelHandler handler = (MediaChannelHandler) this.target;
        // A null reply, a reply without a boolean "handled" and a JSON error all report false.
        // target is another MediaChannelHandler, and its own target is the response handler that receives the
        // answer.
        boolean handled = false;
        if (reply != null) {
            try {
                handled = reply.getBoolean("handled");
            } catch (JSONException e) {
                Log.e("KeyEventChannel", "Unable to unpack JSON message: " + e);
            }
        }

        ((KeyEventResponseHandler) handler.target).onResponse(handled);
    }
}

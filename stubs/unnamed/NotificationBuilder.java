/*
 * Stand-in for androidx's notification compat builder: the fields the app sets, and build()
 * making a real android.app.Notification through Notification.Builder.
 */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;

public final class NotificationBuilder {
    private static final int MAX_CHARSEQUENCE_LENGTH = 5 * 1024;

    public final Context context;
    public final String channelId;
    /** Carries the small icon, the delete intent and the flags. */
    public final Notification notification = new Notification();
    public int color;
    public CharSequence contentTitle;
    public CharSequence contentText;
    public String category;
    public boolean silent;
    public boolean showWhen = true;
    public int visibility;
    public PendingIntent contentIntent;
    public final ArrayList<NotificationAction> actions = new ArrayList<>();
    public int progressMax;
    public int progress;
    public boolean progressIndeterminate;
    public CharSequence shortCriticalText;
    private PromotedStyle style;
    private final Bundle extras = new Bundle();

    public NotificationBuilder(Context context, String channelId) {
        this.context = context;
        this.channelId = channelId;
    }

    /** Cuts text longer than 5120 characters. */
    public static CharSequence limitLength(CharSequence text) {
        if (text == null || text.length() <= MAX_CHARSEQUENCE_LENGTH) return text;
        return text.subSequence(0, MAX_CHARSEQUENCE_LENGTH);
    }

    public void setFlag(int mask, boolean value) {
        notification.flags = value ? notification.flags | mask : notification.flags & ~mask;
    }

    public void setStyle(PromotedStyle style) {
        this.style = style;
    }

    public Bundle getExtras() {
        return extras;
    }

    /**
     * Only the fields held here reach Notification.Builder. androidx's compat builder also passes
     * on priority, ticker, sound, vibration, lights, group and more, and checks the API level
     * before each newer setter; this stub makes no such checks.
     */
    public Notification build() {
        var builder = new Notification.Builder(context, channelId)
                .setSmallIcon(notification.icon)
                .setColor(color)
                .setContentTitle(contentTitle)
                .setContentText(contentText)
                .setCategory(category)
                .setSilent(silent)
                .setShowWhen(showWhen)
                .setVisibility(visibility)
                .setContentIntent(contentIntent)
                .setDeleteIntent(notification.deleteIntent)
                .setProgress(progressMax, progress, progressIndeterminate);
        for (var action : actions) builder.addAction(action.build());
        if (shortCriticalText != null) extras.putCharSequence("android.shortCriticalText", shortCriticalText);
        if (style != null) style.apply(builder, extras);
        builder.addExtras(extras);
        var built = builder.build();
        built.flags |= notification.flags;
        return built;
    }
}

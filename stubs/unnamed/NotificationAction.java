/* Stand-in for androidx's notification compat action; build() makes a real Notification.Action. */
package unnamed;

import android.app.Notification;
import android.app.PendingIntent;
import android.app.RemoteInput;
import android.graphics.drawable.Icon;
import android.os.Bundle;

public final class NotificationAction {
    public final Icon icon;
    public final CharSequence title;
    public final PendingIntent intent;
    public final Bundle extras;
    public final RemoteInput[] remoteInputs;
    public final boolean allowGeneratedReplies;
    public final int semanticAction;
    public final boolean showsUserInterface;
    public final boolean contextual;

    public NotificationAction(Icon icon, CharSequence title, PendingIntent intent, Bundle extras, RemoteInput[] remoteInputs,
                              boolean allowGeneratedReplies, int semanticAction, boolean showsUserInterface, boolean contextual) {
        this.icon = icon;
        this.title = title;
        this.intent = intent;
        this.extras = extras != null ? extras : new Bundle();
        this.remoteInputs = remoteInputs;
        this.allowGeneratedReplies = allowGeneratedReplies;
        this.semanticAction = semanticAction;
        this.showsUserInterface = showsUserInterface;
        this.contextual = contextual;
    }

    public Notification.Action build() {
        // The extra key here is plain showsUserInterface, while androidx stores it as
        // android.support.action.showsUserInterface.
        extras.putBoolean("showsUserInterface", showsUserInterface);
        // Setters are called without the API-level checks androidx makes; setContextual needs API
        // 29 and setSemanticAction API 28.
        var builder = new Notification.Action.Builder(icon, title, intent)
                .addExtras(extras)
                .setAllowGeneratedReplies(allowGeneratedReplies)
                .setSemanticAction(semanticAction)
                .setContextual(contextual);
        if (remoteInputs != null) for (var input : remoteInputs) builder.addRemoteInput(input);
        return builder.build();
    }
}

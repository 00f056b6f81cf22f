/*
 * Puts PublishService in the foreground as a data-sync service (the typed call exists from API 29).
 */
package unnamed;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

public final class ForegroundCompat {
  private static final int NOTIFICATION_ID = 41;

  public static void startForegroundApi34 (Service service, Notification notification) {
    service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
  }

  public static void startForegroundApi29 (Service service, Notification notification) {
    service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_DATA_SYNC);
  }
}

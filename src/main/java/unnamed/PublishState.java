/*
 * What the Dart side last reported of the posts going out, shared with PublishService. The publish
 * channel's update call stores the snapshot and the publications and starts the service, which
 * shows or refreshes the notification, or tears down when no posts remain.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.velderio.velderio_app.PublishService;

public final class PublishState {
  public static ChannelHost channel;
  /** Post ID to its targets, in the order the Dart side sent them. */
  public static Map<String, List<PostTarget>> publications = new LinkedHashMap<>();
  public static Map snapshot;
  public static boolean dismissed;
  public static boolean active;

  public static void setActive (boolean value) { active = value; }

  public static boolean hasPosts () { return !publications.isEmpty(); }

  public static void onMethodCall (Context context, MethodCallInfo call, MethodResultSink result) {
    if (!call.method.equals("update")) {
      result.notImplemented();
      return;
    }
    snapshot = (Map) call.argument("snapshot");
    var posts = new LinkedHashMap<String, List<PostTarget>>();
    var sent = (Map<?, ?>) call.argument("publications");
    if (sent != null)
      for (var post : sent.entrySet()) {
        var targets = new ArrayList<PostTarget>();
        for (var target : (List<Map<?, ?>>) post.getValue())
          targets.add(new PostTarget((String) target.get("id"), ((Number) target.get("total")).longValue()));
        posts.put((String) post.getKey(), targets);
      }
    publications = posts;
    context.startForegroundService(new Intent(context, PublishService.class));
    result.success(null);
  }
}

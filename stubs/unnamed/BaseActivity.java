/*
 * Stand-in for the Flutter engine's host activity (not rebuilt): onCreate makes the engine's
 * message bus and hands it to configureFlutterEngine, where the app registers its channels.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

public class BaseActivity extends Activity {
    public Messenger messenger;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        messenger = new Messenger();
        configureFlutterEngine(messenger);
    }

    public void configureFlutterEngine(Messenger messenger) {
    }
}

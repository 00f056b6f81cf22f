/*
 * Checks copyHtml on "velderio/clipboard" through a launched MainActivity. With html and text it
 * answers true and the primary clip holds both; with neither it answers false.
 */
package org.velderio.velderio_app;

import static org.junit.Assert.assertEquals;

import android.content.ClipboardManager;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClipboardChannelTest {
    @Test
    public void copyHtmlPutsTheTextOnTheClipboardAndNeedsHtmlOrText() {
        var dart = new Dart();
        assertEquals(true, dart.call("velderio/clipboard", "copyHtml", Map.of("html", "<b>hi</b>", "text", "hi")).value);
        // Reads back the clip that the channel set on the activity's ClipboardManager.
        var clip = dart.activity.getSystemService(ClipboardManager.class).getPrimaryClip();
        assertEquals("hi", clip.getItemAt(0).getText().toString());
        assertEquals("<b>hi</b>", clip.getItemAt(0).getHtmlText());
        // Missing arguments give a false success answer, not an error.
        assertEquals(false, dart.call("velderio/clipboard", "copyHtml", Map.of()).value);
    }
}

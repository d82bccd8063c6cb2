/*
 * Checks helpers that MainActivity inherits, on an activity that Robolectric has built and
 * resumed. Each helper call starts an intent, and the shadow hands these back in order. The share
 * and mail helpers wrap their intent, so the test unwraps it from EXTRA_INTENT. Clipboard, toast
 * and preference are read back from the framework.
 */
package com.cj.flirtycons;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest
{
    @Test
    public void helpersForScreens()
    {
        // setup runs create, start and resume, so the layout and toolbar exist before any helper
        // runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.openRateUs();
        // getNextStartedActivity takes the intent off the queue, so each check reads the intent
        // that the call just above started.
        assertEquals("market://details?id=com.cj.flirtycons", shadow.getNextStartedActivity().getDataString());
        activity.openWebsite("https://example.org/");
        Intent view = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("https://example.org/", view.getDataString());

        activity.shareTextUrl("look");
        // The started intent wraps the one that was built; the text and its type sit on the
        // wrapped intent.
        Intent text = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", text.getType());
        assertEquals("look", text.getStringExtra(Intent.EXTRA_TEXT));
        activity.sendEmail("me@example.org");
        Intent mail = shadow.getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertArrayEquals(new String[]{"me@example.org"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("FlirtyCons", mail.getStringExtra(Intent.EXTRA_SUBJECT));

        activity.copyToClipBoard("copied");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("copied", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        activity.showToast("hello");
        assertEquals("hello", ShadowToast.getTextOfLatestToast());

        // Robolectric gives each test fresh preferences, so a key never written reads false.
        assertFalse(activity.getPreference("key"));
        activity.setPreference("key", true);
        assertTrue(activity.getPreference("key"));
    }
}

/*
 * Finds the launcher activity through the package manager's launch intent instead of naming
 * MainActivity, then expects eleven category rows and the app name in the title. It taps the third
 * row, builds the activity from the intent that the tap started, and expects GalleryActivity
 * titled FLIGHT.
 */
package com.cj.flirtycons;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

// Starts the app as Android does: the launcher activity that the manifest names, then a category
@RunWith(RobolectricTestRunner.class)
public class StartTest
{
    @Test
    public void launcherListsCategoriesAndOpensTheOneTapped() throws Exception
    {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // The class name comes from the manifest, so the test fails if the launcher entry moves to
        // another activity.
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity main = Robolectric.buildActivity(launcher, launch).setup().get();

        ListView list = (ListView) main.findViewById(R.id.lvCategories);
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("FlirtyCons", ((TextView) main.findViewById(R.id.tvToolbarTitle)).getText().toString());
        // Position 2 is the third row; its category reaches the gallery only through ClassGetSet.
        shadowOf(list).performItemClick(2);

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(GalleryActivity.class.getName(), next.getComponent().getClassName());
        // Building from next uses the tapped intent itself, although the category does not travel
        // in it.
        Activity gallery = Robolectric.buildActivity(GalleryActivity.class, next).setup().get();
        assertEquals("FLIGHT", ((TextView) gallery.findViewById(R.id.tvToolbarTitle)).getText().toString());
    }
}

/*
 * Opens GalleryActivity for a category placed in ClassGetSet and lays its RecyclerView out at 480
 * by 800 so items exist. It checks the title, the item count, bitmaps that arrive asynchronously,
 * and the exit animation on Up. For sharing, a tap must start a chooser with a PNG file under a
 * FlirtyCon folder, the next share must leave only the newer file, and destroying the activity
 * must remove that one.
 */
package com.cj.flirtycons;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cj.flirtycons.utils.ClassGetSet;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryActivityTest
{
    private ActivityController<GalleryActivity> open(String category)
    {
        // Set before setup because the activity and its adapter read the category while they are
        // built and bound.
        ClassGetSet.setmSelected(category);
        return Robolectric.buildActivity(GalleryActivity.class).setup();
    }

    private RecyclerView grid(GalleryActivity activity)
    {
        RecyclerView rv = (RecyclerView) activity.findViewById(R.id.rvDataItems);
        // Measuring and laying out by hand makes the RecyclerView create and bind its visible
        // children now, so getChildAt works straight away.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 800);
        return rv;
    }

    // ImageLoader works on its own threads and delivers on the main looper
    private static void await(BooleanSupplier done) throws InterruptedException
    {
        // At most 100 rounds of 50 ms, about five seconds; it returns without failing, and the
        // assertion that follows reports a timeout.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++)
        {
            Thread.sleep(50);
            // Each round runs whatever has been posted to the main thread in the meantime.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private File share(ShadowActivity shadow, View item) throws InterruptedException
    {
        item.performClick();
        // peek leaves the intent queued, so getNextStartedActivity below takes that same intent.
        await(() -> shadow.peekNextStartedActivity() != null);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", send.getType());
        File file = new File(((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
        // The file must sit in a directory whose path ends in FlirtyCon and have a name that
        // starts with IMAGE_.
        assertTrue(file.getParent().endsWith("/FlirtyCon") && file.getName().startsWith("IMAGE_"));
        // A non-empty file shows that the bytes were written before the share started.
        assertTrue(file.length() > 0);
        return file;
    }

    @Test
    public void showsTheCategoryAsAGridAndUpCloses() throws Exception
    {
        GalleryActivity activity = open("school").get();
        // The category "school" must appear upper-cased in the toolbar title.
        assertEquals("SCHOOL", ((TextView) activity.findViewById(R.id.tvToolbarTitle)).getText().toString());
        RecyclerView rv = grid(activity);
        // Three items, one for each entry in school_emoji, all fit in 480 by 800.
        assertEquals(3, rv.getChildCount());
        ImageView first = (ImageView) rv.getChildAt(0);
        await(() -> first.getDrawable() instanceof BitmapDrawable);
        assertEquals(64, ((BitmapDrawable) first.getDrawable()).getBitmap().getWidth());

        // The Up button must finish the activity with slide_out_right as its exit animation.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
        assertEquals(R.anim.slide_out_right, shadowOf(activity).getPendingTransitionExitAnimationResourceId());
    }

    @Test
    public void tapSharesTheEmojiAsPngAndDropsTheEarlierFile() throws Exception
    {
        ActivityController<GalleryActivity> controller = open("action");
        RecyclerView rv = grid(controller.get());
        File first = share(shadowOf(controller.get()), rv.getChildAt(0));
        File second = share(shadowOf(controller.get()), rv.getChildAt(1));
        assertTrue(second.exists());
        // The first file must be gone, unless the second share reused the same path.
        assertTrue(!first.exists() || first.equals(second));
        controller.destroy();
        // Destroying the activity must delete the last shared file.
        assertFalse(second.exists());
    }
}

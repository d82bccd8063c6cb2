/*
 * Covers locked categories in GalleryActivity. A locked one shows a non-cancelable picker tagged
 * DialogLocked: 0 buys this category, 1 buys all, 2 leaves. A purchase goes through IabHelper to
 * PlayBillingStandIn, and the tests read the outcome from the preferences. billing makes
 * Robolectric answer IabHelper's bind intent with PlayBillingStandIn; tests that skip it expect
 * the bind to find nothing and the screen to close. Throughout, checkIsLocked is expected to be
 * true once a category is paid for.
 */
package com.cj.flirtycons;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

import com.android.vending.billing.PlayBillingStandIn;
import com.cj.flirtycons.inapp.Purchase;
import com.cj.flirtycons.utils.ClassGetSet;
import com.cj.flirtycons.utils.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LockedCategoryTest
{
    // Binds the stand-in for Google Play's billing service to the billing intent, as the host would
    private void billing(boolean paid)
    {
        PlayBillingStandIn service = new PlayBillingStandIn(RuntimeEnvironment.getApplication());
        // Decides the answer of every purchase screen this service gives out afterwards.
        service.setPaid(paid);
        // Robolectric then connects any bind with this intent to the service object, and
        // asInterface returns that object, so IabHelper calls it directly.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending"),
                new ComponentName("com.android.vending", "Billing"), service);
    }

    private GalleryActivity open(String category)
    {
        ClassGetSet.setmSelected(category);
        GalleryActivity activity = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        // Runs the posted work, such as the service connection and the picker being shown, before
        // the test looks.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private DialogFragment picker(GalleryActivity activity)
    {
        // Null when the category is not locked or has been bought.
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("DialogLocked");
    }

    private void choose(GalleryActivity activity, int which)
    {
        ((AlertDialog) picker(activity).getDialog()).getListView().performItemClick(null, which, which);
        shadowOf(Looper.getMainLooper()).idle();
    }

    // Closes the purchase screen: it answers with what the billing service put in its intent
    private void closePurchaseScreen(GalleryActivity activity)
    {
        ShadowActivity.IntentForResult screen = shadowOf(activity).getNextStartedActivityForResult();
        // The started intent is sent back as the result data, so the RESPONSE_CODE and purchase
        // data that getBuyIntent put in it reach handleActivityResult; RESULT_OK keeps IabHelper
        // from treating it as a cancel.
        shadowOf(activity).receiveResult(screen.intent, Activity.RESULT_OK, screen.intent);
    }

    @Test
    public void lockedCategoryShowsThePickerUntilBought()
    {
        GalleryActivity activity = open("nurse");
        // Not cancelable, so pressing back cannot get past the choice.
        assertFalse(picker(activity).isCancelable());
        assertEquals(3, ((AlertDialog) picker(activity).getDialog()).getListView().getCount());
        // An open category such as action shows no picker.
        assertNull(picker(open("action")));

        // A true preference alone is enough to skip the picker on the next open.
        activity.setPreference(Constants.PREF_NURSE, true);
        assertNull(picker(open("nurse")));
    }

    @Test
    public void cancelAndMissingBillingServiceCloseTheScreen()
    {
        GalleryActivity activity = open("love");
        // Choice 2 leaves the screen.
        choose(activity, 2);
        assertTrue(activity.isFinishing());

        activity = open("love");
        // With no billing service bound, setup fails, the screen closes and nothing is unlocked.
        choose(activity, 0);
        assertTrue(activity.isFinishing());
        assertFalse(activity.checkIsLocked("love"));
    }

    @Test
    public void unpaidPurchaseClosesTheScreenAndLeavesItLocked()
    {
        billing(false);
        GalleryActivity activity = open("love");
        choose(activity, 0);
        // The purchase screen is open and the activity is still running until it answers.
        assertFalse(activity.isFinishing());
        closePurchaseScreen(activity);
        // Response 1 closes the screen and unlocks nothing.
        assertTrue(activity.isFinishing());
        assertFalse(activity.checkIsLocked("love"));
    }

    @Test
    public void paidPurchaseUnlocksThatCategoryAndOwnedStaysUnlocked()
    {
        billing(true);
        GalleryActivity activity = open("officer");
        choose(activity, 0);
        closePurchaseScreen(activity);
        assertFalse(activity.isFinishing());
        assertTrue(activity.checkIsLocked("officer"));
        // One product unlocks only its own category.
        assertFalse(activity.checkIsLocked("whip"));

        // Preferences lost (a new install): buying it again answers "item already owned"
        activity.setPreference(Constants.PREF_OFFICER, false);
        activity = open("officer");
        choose(activity, 0);
        // getBuyIntent answers 7, so no screen starts, and the test still expects the category to
        // count as bought.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertFalse(activity.isFinishing());
        assertTrue(activity.checkIsLocked("officer"));
    }

    @Test
    public void buyingAllUnlocksTheSix()
    {
        billing(true);
        GalleryActivity activity = open("stoner");
        // Choice 1 buys unlock_all, which must unlock each of the six categories listed below.
        choose(activity, 1);
        closePurchaseScreen(activity);
        for (String category : new String[]{"love", "nurse", "officer", "whip", "sexy", "stoner"})
        {
            assertTrue(category, activity.checkIsLocked(category));
        }
    }

    @Test
    public void developerPayloadMustBeTheTokenOfItsPosition() throws Exception
    {
        GalleryActivity activity = open("basic");
        Purchase purchase = new Purchase("{\"productId\":\"unlock_sexy\",\"developerPayload\":\"" + Constants.TOKEN_SEXY + "\"}");
        // Position 5 expects TOKEN_SEXY; position 6 expects another token, so the same purchase
        // fails there.
        assertTrue(activity.verifyDeveloperPayload(purchase, 5));
        assertFalse(activity.verifyDeveloperPayload(purchase, 6));
    }
}

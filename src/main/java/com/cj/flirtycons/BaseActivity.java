/*
 * Shared base for the app's screens: it builds the image-loading options, gives helpers for
 * toolbar titles, toasts, sharing, clipboard, email and market links, and adds slide transitions
 * on entry and exit. Category unlocking lives here too. Purchases set boolean flags through
 * setPreference, and checkIsLocked reads them back by category name. Because the flags sit in one
 * shared preferences file, every screen sees a purchase once GalleryActivity calls updateStatus or
 * unlockAllSuccessPurchase.
 */
package com.cj.flirtycons;

import android.animation.ObjectAnimator;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.cj.flirtycons.inapp.Purchase;
import com.cj.flirtycons.utils.Constants;
import com.cj.flirtycons.utils.PrefrencesClass;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class BaseActivity extends AppCompatActivity
{
    /**
     * Static and shared by every load that passes it, so the fade-in record kept in
     * AnimateFirstDisplayListener lasts for the whole process.
     */
    public static ImageLoadingListener listener = new AnimateFirstDisplayListener();
    /**
     * Static and rebuilt in each onCreate, so it holds what the most recent activity built;
     * loading, empty URI and failure all show the same platform thumbnail.
     */
    public static DisplayImageOptions options;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(android.R.drawable.gallery_thumb)
                .showImageForEmptyUri(android.R.drawable.gallery_thumb)
                .showImageOnFail(android.R.drawable.gallery_thumb)
                .considerExifParams(true)
                .displayer(new SimpleBitmapDisplayer())
                .build();
    }

    // Method for Setup toolbar in the Activity and set title given in param
    public void setToolBarWithTitle(Toolbar toolbar, String title)
    {
        // setSupportActionBar must come first or getSupportActionBar has no bar to return. The
        // built-in title is then hidden so only the custom TextView shows text, and the toolbar
        // layout must contain tvToolbarTitle or setText fails.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.tvToolbarTitle);
        tvToolbarTitle.setText(title);
    }

    // Save Boolean data in shared PrefrencesClass
    public void setPreference(String key, boolean value)
    {
        // Written through the application context into the file named by Constants.APPSPREF, so
        // the flag outlives this activity and is what getPreference and checkIsLocked read back.
        PrefrencesClass.setBoolPreference(getApplicationContext(), Constants.APPSPREF, key, value);
    }

    // Get Boolean data stored in shared PrefrencesClass
    public boolean getPreference(String key)
    {
        return PrefrencesClass.getBoolPreference(getApplicationContext(), Constants.APPSPREF, key);
    }

    // Method to show Toast
    public void showToast(String msg)
    {
        Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG).show();
    }

    // Method for open the app's market page using intent
    public void openRateUs()
    {
        try
        {
            String PACKAGE_NAME = getPackageName();
            Uri marketUri = Uri.parse("market://details?id=" + PACKAGE_NAME);
            Intent marketIntent = new Intent(Intent.ACTION_VIEW, marketUri);
            startActivity(marketIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Method for open Website using intent
    public void openWebsite(String URL)
    {
        try
        {
            // A URL that no app can view makes startActivity throw; the catch logs it and the
            // screen stays as it is.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(URL));
            startActivity(browserIntent);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Animation method for Recycler
    public static void animate(RecyclerView.ViewHolder holder, boolean goesDown)
    {
        // Slides the row vertically into place: with goesDown true it starts 150 pixels below its
        // rest position, otherwise 150 above, and reaches 0 after 500 ms.
        ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(holder.itemView, "translationY", goesDown ? 150 : -150, 0);
        objectAnimatorY.setDuration(500);
        objectAnimatorY.start();
    }

    // Share the Text using Intent
    public void shareTextUrl(String text)
    {
        try
        {
            Intent sharingIntent = new Intent(Intent.ACTION_SEND);
            sharingIntent.setType("text/plain");
            sharingIntent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.app_name)));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Copy the Text to clipboard
    public void copyToClipBoard(String text)
    {
        try
        {
            ClipboardManager clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
            ClipData clip = ClipData.newPlainText("label", text);
            clipboard.setPrimaryClip(clip);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    // Start Email using Intent
    public void sendEmail(String email)
    {
        try
        {
            // EXTRA_EMAIL takes an array of addresses, so the single address is wrapped; the
            // subject is always the app name.
            String[] TO = {email};
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.setData(Uri.parse("mailto:"));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_EMAIL, TO);
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.app_name));
            startActivity(Intent.createChooser(emailIntent, "Sending email..."));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Fades an image in only the first time its URI finishes loading, and empties the loader's
     * caches when a load fails for lack of memory.
     */
    private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener
    {
        /**
         * URIs already faded in; entries are only ever added, so each URI fades once per process.
         */
        static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
        {
            if (loadedImage != null)
            {
                ImageView imageView = (ImageView) view;
                // A URI seen before is shown without animation, so scrolling back to a recycled
                // row does not fade it again.
                boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay)
                {
                    FadeInBitmapDisplayer.animate(imageView, 500);
                    displayedImages.add(imageUri);
                }
            }
        }

        @Override
        public void onLoadingFailed(String imageUri, View view, FailReason failReason)
        {
            super.onLoadingFailed(imageUri, view, failReason);
            switch (failReason.getType())
            {
                case OUT_OF_MEMORY:
                    // Both caches are emptied to free room for later loads; the case then falls
                    // into default, which only breaks.
                    ImageLoader.getInstance().clearDiskCache();
                    ImageLoader.getInstance().clearMemoryCache();
                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // Runs after super.finish so the closing screen slides out to the right while the one
        // below slides in from the left.
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Set before the layout is inflated, so every subclass that calls setContentView in
        // onCreate enters with the right-to-left slide, the mirror of finish.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        super.setContentView(layoutResID);
    }


    /**
     * Returns the stored flag for one of six paid categories, matched ignoring case; updateStatus
     * or unlockAllSuccessPurchase set it true after a purchase. Any other name returns false, and
     * GalleryActivity shows its purchase dialog when the result is false.
     */
    public boolean checkIsLocked(String item) {

        boolean isLocked = false;

        if (item.equalsIgnoreCase("love")) {
            isLocked = getPreference(Constants.PREF_LOVE);
        } else if (item.equalsIgnoreCase("nurse")) {
            isLocked = getPreference(Constants.PREF_NURSE);
        } else if (item.equalsIgnoreCase("officer")) {
            isLocked = getPreference(Constants.PREF_OFFICER);
        } else if (item.equalsIgnoreCase("whip")) {
            isLocked = getPreference(Constants.PREF_WHIP);
        } else if (item.equalsIgnoreCase("sexy")) {
            isLocked = getPreference(Constants.PREF_SEXY);
        } else if (item.equalsIgnoreCase("stoner")) {
            isLocked = getPreference(Constants.PREF_STONER);
        }

        return isLocked;
    }

    /**
     * Maps a purchased SKU to its category flag and sets it true. An SKU matching none of the six
     * changes nothing, so callers send SKU_ITEM_ALL to unlockAllSuccessPurchase instead.
     */
    public void updateStatus(String keyString) {

        if (keyString.equalsIgnoreCase(Constants.SKU_LOVE)) {
            setPreference(Constants.PREF_LOVE, true);
        } else if (keyString.equalsIgnoreCase(Constants.SKU_NURSE)) {
            setPreference(Constants.PREF_NURSE, true);
        } else if (keyString.equalsIgnoreCase(Constants.SKU_OFFICER)) {
            setPreference(Constants.PREF_OFFICER, true);
        } else if (keyString.equalsIgnoreCase(Constants.SKU_SEXY)) {
            setPreference(Constants.PREF_SEXY, true);
        } else if (keyString.equalsIgnoreCase(Constants.SKU_STONER)) {
            setPreference(Constants.PREF_STONER, true);
        } else if (keyString.equalsIgnoreCase(Constants.SKU_WHIP)) {
            setPreference(Constants.PREF_WHIP, true);
        }
    }


    /**
     * Sets all six category flags at once, the result of buying the all-items product.
     */
    public void unlockAllSuccessPurchase() {

        setPreference(Constants.PREF_LOVE, true);
        setPreference(Constants.PREF_NURSE, true);
        setPreference(Constants.PREF_OFFICER, true);
        setPreference(Constants.PREF_SEXY, true);
        setPreference(Constants.PREF_STONER, true);
        setPreference(Constants.PREF_WHIP, true);
    }

    /**
     * Compares the purchase's developer payload, ignoring case, with the token for the position: 0
     * is the all-items token, and 1 to 6 are love, nurse, officer, whip, sexy and stoner in that
     * order. A null purchase or a position outside 0 to 6 gives false.
     */
    public boolean verifyDeveloperPayload(Purchase p, int position) {

        boolean verified = false;

        if (p != null) {
            switch (position) {
                case 0:
                    verified = p.getDeveloperPayload().equalsIgnoreCase(Constants.TOKEN_ITEM_ALL);
                    break;

                case 1:
                    verified = p.getDeveloperPayload().equalsIgnoreCase(Constants.TOKEN_LOVE);
                    break;

                case 2:
                    verified = p.getDeveloperPayload().equalsIgnoreCase(Constants.TOKEN_NURSE);
                    break;

                case 3:
                    verified = p.getDeveloperPayload().equalsIgnoreCase(Constants.TOKEN_OFFICER);
                    break;

                case 4:
                    verified = p.getDeveloperPayload().equalsIgnoreCase(Constants.TOKEN_WHIP);
                    break;

                case 5:
                    verified = p.getDeveloperPayload().equalsIgnoreCase(Constants.TOKEN_SEXY);
                    break;

                case 6:
                    verified = p.getDeveloperPayload().equalsIgnoreCase(Constants.TOKEN_STONER);
                    break;

            }
        }

        return verified;

    }

}

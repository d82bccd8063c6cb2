/*
 * Shows one emoji category as a two-column grid and shares a tapped emoji as a PNG. The category
 * name read from ClassGetSet picks both the asset list and the asset folder. For a paid category
 * whose flag is not yet set, a non-cancelable dialog offers buying that category, buying
 * everything, or leaving. The choice drives the billing helper, whose purchase callback sets the
 * unlock flags through BaseActivity. Tapping an item loads it from assets, deletes the previous
 * saved file, writes the bitmap to external storage and opens a share chooser.
 */
package com.cj.flirtycons;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;

import com.cj.flirtycons.adapter.ImageAdapter;
import com.cj.flirtycons.fragment.PickerDialog;
import com.cj.flirtycons.inapp.IabHelper;
import com.cj.flirtycons.inapp.IabResult;
import com.cj.flirtycons.inapp.Purchase;
import com.cj.flirtycons.utils.ClassGetSet;
import com.cj.flirtycons.utils.Constants;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Random;

public class GalleryActivity extends BaseActivity implements ImageAdapter.OnViewClickListener, PickerDialog.PickerSelectionListener {

    /**
     * Asset file names for the current category; stays null if the category matches none of the
     * known names.
     */
    private String[] mList;
    private ImageLoader imageLoader;
    /**
     * The last image written for sharing, kept so the next tap and onDestroy can delete it.
     */
    private File mFile;
    public IabHelper mHelper;
    /**
     * Set by the billing setup callback, which arrives after startSetup returns; until it is true,
     * launchPurchaseFlow closes the screen instead of buying.
     */
    public boolean isStarted = false;
    /**
     * SKU of the purchase in progress, set just before each launchPurchaseFlow call and used
     * whenever the callback cannot read the SKU from its Purchase.
     */
    private String mSelected;
    private String mCategory;

    /**
     * Success, and the failure whose message contains "7", both unlock: the all-items SKU sets
     * every flag, and any other SKU goes to updateStatus. Every other failure closes the gallery,
     * so the locked content is not shown.
     */
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        @Override
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
            if (result.isFailure()) {

                if (result.getMessage().contains("7")) {

                    try {
                        // If the Purchase is null or its SKU cannot be read, the catch below falls
                        // back to mSelected.
                        String keyString = purchase.getSku();
                        if (keyString.equalsIgnoreCase(Constants.SKU_ITEM_ALL)) {
                            unlockAllSuccessPurchase();
                        } else {
                            updateStatus(keyString);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();

                        if (mSelected.equalsIgnoreCase(Constants.SKU_ITEM_ALL)) {
                            unlockAllSuccessPurchase();
                        } else {
                            updateStatus(mSelected);
                        }

                    }
                } else {
                    finish();
                }

            } else {
                try {
                    String keyString = purchase.getSku();
                    if (keyString.equalsIgnoreCase(Constants.SKU_ITEM_ALL)) {
                        unlockAllSuccessPurchase();
                    } else {
                        updateStatus(keyString);
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                    if (mSelected.equalsIgnoreCase(Constants.SKU_ITEM_ALL)) {
                        unlockAllSuccessPurchase();
                    } else {
                        updateStatus(mSelected);
                    }
                }

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emoji_gallery);
        // Read before the toolbar and list code, which both depend on it; if it is null, the
        // equalsIgnoreCase calls below throw.
        mCategory = ClassGetSet.getmSelected();

        try {

            Toolbar toolbar = findViewById(R.id.toolbar);
            // Wrapped in try so a layout without the expected toolbar views still opens the grid.
            setToolBarWithTitle(toolbar, mCategory.toUpperCase());
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        if (mCategory.equalsIgnoreCase("action")) {
            mList = Constants.action_emoji;
        } else if (mCategory.equalsIgnoreCase("basic")) {
            mList = Constants.basic_emoji;
        } else if (mCategory.equalsIgnoreCase("flight")) {
            mList = Constants.flight_emoji;
        } else if (mCategory.equalsIgnoreCase("french")) {
            mList = Constants.french_emoji;
        } else if (mCategory.equalsIgnoreCase("school")) {
            mList = Constants.school_emoji;
        } else if (mCategory.equalsIgnoreCase("love")) {
            mList = Constants.love_emoji;
        } else if (mCategory.equalsIgnoreCase("nurse")) {
            mList = Constants.nurse_emoji;
        } else if (mCategory.equalsIgnoreCase("officer")) {
            mList = Constants.officer_emoji;
        } else if (mCategory.equalsIgnoreCase("whip")) {
            mList = Constants.whip_emoji;
        } else if (mCategory.equalsIgnoreCase("sexy")) {
            mList = Constants.sexy_emoji;
        } else if (mCategory.equalsIgnoreCase("stoner")) {
            mList = Constants.stoner_emoji;
        }

        RecyclerView rvDataItems = findViewById(R.id.rvDataItems);
        RecyclerView.LayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        ImageAdapter adapter = new ImageAdapter(this, mList);
        rvDataItems.setAdapter(adapter);
        rvDataItems.setLayoutManager(layoutManager);
        adapter.setOnViewClickListener(this);
        rvDataItems.setHasFixedSize(true);

        // Setup starts before the lock dialog appears, because a purchase can only launch once its
        // callback has set isStarted.
        initializeInApp();

        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		
		// checkIsLocked returns the purchased flag, so the dialog appears only for a paid category
		// not yet bought; free categories never reach it.
		if( (mCategory.equalsIgnoreCase("love") || 
			mCategory.equalsIgnoreCase("nurse")|| 
			mCategory.equalsIgnoreCase("officer") ||
			mCategory.equalsIgnoreCase("whip") || 
			mCategory.equalsIgnoreCase("sexy") || 
			mCategory.equalsIgnoreCase("stoner") ) &&  
                (!checkIsLocked(mCategory))) {

            PickerDialog pickerDialog = new PickerDialog();
            pickerDialog.setTitle("Locked");
            pickerDialog.setItems(getResources().getStringArray(R.array.locked_options));
            // Not cancelable, so the only way past it is one of its three choices.
            pickerDialog.setCancelable(false);
            pickerDialog.setListener(this);
            pickerDialog.show(getSupportFragmentManager(), "DialogLocked");
        }

    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;

            default:
                break;
        }
        // Returning true marks every menu event as handled; only home acts, closing with the
        // slide-out from finish.
        return true;
    }

    @Override
    public void onSelected(DialogFragment dialog, int which) {
        // The tag passed to show() identifies this dialog, and which is the index in
        // R.array.locked_options: 0 buys the current category, 1 buys all items, 2 closes the
        // screen.
        if (dialog.getTag().equalsIgnoreCase("DialogLocked")) {

            if (which == 0) {
                startSingleCategoryInApp(mCategory);
            } else if (which == 1) {
                mSelected = Constants.SKU_ITEM_ALL;
                launchPurchaseFlow(Constants.SKU_ITEM_ALL, Constants.CODE_ITEM_ALL, Constants.TOKEN_ITEM_ALL);
            } else if (which == 2) {
                finish();
            }

        }

    }

    @Override
    public void onClick(View view, int position) {
        imageLoader.loadImage("assets://" + ClassGetSet.getmSelected() + "/" + mList[position], new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // The previous shared file is removed before the new one is written, so this
                // screen leaves at most one saved image behind.
                deleteFile();
                saveToSDcard(loadedImage);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {
            }
        });
    }

    private void saveToSDcard(Bitmap bitmapImage) {

        try {
            // Files go to a FlirtyCon folder at the external storage root; mkdir creates only that
            // last folder, and its result is just logged.
            String myPath = Environment.getExternalStorageDirectory().toString() + "/FlirtyCon";
            File directory = new File(myPath);
            if (!directory.isDirectory()) {
                boolean mkdir = directory.mkdir();
                Log.d("TAG", mkdir + "");
            }
            Random generator = new Random();
            // Names run from IMAGE_0.png to IMAGE_999.png; an existing file with the drawn name is
            // deleted and then written again.
            int randomNumber = generator.nextInt(1000);
            mFile = new File(myPath, "IMAGE_" + randomNumber + ".png");
            if (mFile.isFile() && mFile.exists()) {
                boolean delete = mFile.delete();
                Log.d("TAG", delete + "");
            }
            FileOutputStream fos = new FileOutputStream(mFile);
            // PNG is lossless, so the quality value 100 has no effect.
            bitmapImage.compress(Bitmap.CompressFormat.PNG, 100, fos);
            fos.close();

            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("image/png");
            share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(mFile));

            startActivity(Intent.createChooser(share, "Share Emoji"));

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the last saved image when the screen is destroyed.
        deleteFile();
    }

    private void deleteFile() {
        if (mFile != null) {
            if (mFile.isFile() && mFile.exists()) {
                Log.d("TAG", mFile.delete() + "");
            }
        }
    }



    /**
     * Stores the category's SKU in mSelected, then launches its purchase with that category's
     * request code and payload token; an unknown category does nothing.
     */
    private void startSingleCategoryInApp(String category) {

        if (category.equalsIgnoreCase("love")) {
            mSelected = Constants.SKU_LOVE;
            launchPurchaseFlow(Constants.SKU_LOVE, Constants.CODE_LOVE, Constants.TOKEN_LOVE);
        } else if (category.equalsIgnoreCase("nurse")) {
            mSelected = Constants.SKU_NURSE;
            launchPurchaseFlow(Constants.SKU_NURSE, Constants.CODE_NURSE, Constants.TOKEN_NURSE);
        } else if (category.equalsIgnoreCase("officer")) {
            mSelected = Constants.SKU_OFFICER;
            launchPurchaseFlow(Constants.SKU_OFFICER, Constants.CODE_OFFICER, Constants.TOKEN_OFFICER);
        } else if (category.equalsIgnoreCase("whip")) {
            mSelected = Constants.SKU_WHIP;
            launchPurchaseFlow(Constants.SKU_WHIP, Constants.CODE_WHIP, Constants.TOKEN_WHIP);
        } else if (category.equalsIgnoreCase("sexy")) {
            mSelected = Constants.SKU_SEXY;
            launchPurchaseFlow(Constants.SKU_SEXY, Constants.CODE_SEXY, Constants.TOKEN_SEXY);
        } else if (category.equalsIgnoreCase("stoner")) {
            mSelected = Constants.SKU_STONER;
            launchPurchaseFlow(Constants.SKU_STONER, Constants.CODE_STONER, Constants.TOKEN_STONER);
        }
    }

    public void initializeInApp() {
        String base64EncodedPublicKey = "YOUR_BASE64_ENCODED_PUBLIC_KEY";

        mHelper = new IabHelper(this, base64EncodedPublicKey);

        try {

            // The listener runs later, so isStarted stays false until setup reports success; a
            // failed setup leaves purchases unavailable on this screen.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        Log.d("TAG", "In-app Billing setup failed: " + result);
                        isStarted = false;
                    } else {
                        Log.d("TAG", "In-app Billing is set up OK");
                        isStarted = true;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Without a finished setup the screen closes rather than showing locked content. Otherwise the
     * helper starts billing with the token as developer payload and later calls
     * mPurchaseFinishedListener.
     */
    private void launchPurchaseFlow(String itemKey, int requestCode, String token) {
        if (isStarted) {
            mHelper.launchPurchaseFlow(GalleryActivity.this, itemKey, requestCode, mPurchaseFinishedListener, token);
        } else {
            Log.d("TAG", "Not Started");
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The billing helper sees the result first; only results it does not consume go to the
        // default handling.
        if (!mHelper.handleActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

}

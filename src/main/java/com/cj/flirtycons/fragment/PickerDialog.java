/*
 * Shows an AlertDialog list built from fields that the setters fill in, so they must be called
 * before the dialog is shown, because onCreateDialog reads them then. The values live only in
 * fields, not in arguments or saved state, so a fragment that the framework rebuilds starts with
 * all three null.
 */
package com.cj.flirtycons.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;

// Shows a title and a list of items, and hands the index picked to its listener
public class PickerDialog extends DialogFragment
{
    public interface PickerSelectionListener
    {
        void onSelected(DialogFragment dialog, int which);
    }

    private String mTitle;
    private String[] mItems;
    private PickerSelectionListener mListener;

    public void setTitle(String title)
    {
        mTitle = title;
    }

    public void setItems(String[] items)
    {
        mItems = items;
    }

    public void setListener(PickerSelectionListener listener)
    {
        mListener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        return new AlertDialog.Builder(getActivity())
                .setTitle(mTitle)
                .setItems(mItems, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // Without a listener, a tap only closes the dialog, which AlertDialog does
                        // by itself for setItems lists.
                        if (mListener != null)
                        {
                            // which is the index into mItems; the fragment is passed as well so
                            // the listener can tell which dialog answered.
                            mListener.onSelected(PickerDialog.this, which);
                        }
                    }
                })
                .create();
    }
}

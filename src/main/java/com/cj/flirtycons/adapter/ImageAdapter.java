/*
 * Feeds a RecyclerView grid with one emoji per item: each file name in the array is loaded by
 * ImageLoader from the assets folder of the category held in ClassGetSet. Each bound item is
 * passed to BaseActivity.animate with a flag for the scroll direction, and a tapped item's view
 * and current position go to the optional listener.
 */
package com.cj.flirtycons.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cj.flirtycons.BaseActivity;
import com.cj.flirtycons.R;
import com.cj.flirtycons.utils.ClassGetSet;
import com.nostra13.universalimageloader.core.ImageLoader;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder>
{
    public interface OnViewClickListener
    {
        void onClick(View view, int position);
    }

    private final LayoutInflater mInflater;
    private final String[] mList;
    private OnViewClickListener mListener;
    /**
     * Starts at -1 so the first bind, at position 0, counts as moving forward.
     */
    private int mPreviousPosition = -1;

    public ImageAdapter(Context context, String[] list)
    {
        mInflater = LayoutInflater.from(context);
        mList = list;
    }

    public void setOnViewClickListener(OnViewClickListener listener)
    {
        mListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        // onBindViewHolder casts the item's root view to ImageView, so the root of item_emoji must
        // be an ImageView.
        final ViewHolder holder = new ViewHolder(mInflater.inflate(R.layout.item_emoji, parent, false));
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // With no listener set, a tap does nothing.
                if (mListener != null)
                {
                    // The position is read when the tap happens, not when the holder is made,
                    // because holders are recycled for other rows; it is RecyclerView.NO_POSITION
                    // (-1) while an adapter change is pending.
                    mListener.onClick(view, holder.getAdapterPosition());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position)
    {
        ImageLoader.getInstance().displayImage("assets://" + ClassGetSet.getmSelected() + "/" + mList[position],
                (ImageView) holder.itemView, BaseActivity.options, BaseActivity.listener);
        // True when rows are bound in rising order, such as 4 after 3, and false when scrolling
        // back, such as 2 after 3.
        BaseActivity.animate(holder, position > mPreviousPosition);
        mPreviousPosition = position;
    }

    @Override
    public int getItemCount()
    {
        return mList.length;
    }

    static class ViewHolder extends RecyclerView.ViewHolder
    {
        ViewHolder(View itemView)
        {
            super(itemView);
        }
    }
}

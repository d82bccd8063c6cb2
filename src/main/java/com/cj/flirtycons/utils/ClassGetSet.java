/*
 * A static slot, null until first set, that MainActivity writes and ImageAdapter reads to build
 * asset paths; it lasts as long as the process.
 */
package com.cj.flirtycons.utils;

// Holds the category chosen on the start screen
public class ClassGetSet
{
    private static String mSelected;

    public static String getmSelected()
    {
        return mSelected;
    }

    public static void setmSelected(String selected)
    {
        mSelected = selected;
    }
}

/*
 * Start screen: shows the entries of the categories string array in a plain list and, on a tap,
 * stores the tapped entry in ClassGetSet and then starts GalleryActivity. The Intent carries no
 * extra, so the static value in ClassGetSet is the only way the choice reaches the next screen.
 */
package com.cj.flirtycons;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cj.flirtycons.utils.ClassGetSet;

// Start screen: lists the categories, a tap opens the chosen one in GalleryActivity
public class MainActivity extends BaseActivity implements AdapterView.OnItemClickListener
{
    private String[] mCategories;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setToolBarWithTitle(findViewById(R.id.toolbar), getString(R.string.app_name));

        // Kept in a field so that onItemClick maps a row position back to the same array the
        // adapter shows.
        mCategories = getResources().getStringArray(R.array.categories);
        ListView lvCategories = findViewById(R.id.lvCategories);
        lvCategories.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mCategories));
        lvCategories.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Must come before startActivity so the gallery finds the category already set; StartTest
        // taps position 2 and expects a screen titled FLIGHT.
        ClassGetSet.setmSelected(mCategories[position]);
        startActivity(new Intent(this, GalleryActivity.class));
    }
}

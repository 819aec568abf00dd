/*
 * Wires a ListView to CustomCategory and, on a tap, reads that position's row back from the same
 * adapter to build the Maps2Activity intent; no result comes back from the started screen.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * Lists the place categories; a tap opens the map screen with the category's title as the
 * "value" extra, which Maps2Activity matches to pick its nearby search.
 */
public class DifferentActivity extends AppCompatActivity {

    ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_different);

        listView = findViewById(R.id.categoryList);
        // Final so the click listener reads rows from the very adapter the list shows.
        final CustomCategory customCategory = new CustomCategory(this);
        listView.setAdapter(customCategory);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The cast requires CustomCategory.getItem to return a SingleCategoryRow for
                // position i.
                SingleCategoryRow row = (SingleCategoryRow) customCategory.getItem(i);
                Intent intent = new Intent(DifferentActivity.this, Maps2Activity.class);
                intent.putExtra("value", row.title);
                startActivity(intent);
            }
        });
    }
}

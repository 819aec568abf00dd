/*
 * Builds DifferentActivity, checks the category rows its adapter produces, and follows a tap
 * through to the intent it starts.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DifferentActivityTest {

    @Test
    public void listsTheCategoriesAndATapSearchesThatCategory() {
        DifferentActivity activity = Robolectric.buildActivity(DifferentActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.categoryList);
        // The adapter must offer 14 categories.
        assertEquals(14, list.getAdapter().getCount());

        // A null convertView makes the adapter inflate row 1 from scratch.
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Gas station", ((TextView) row.findViewById(R.id.textView100)).getText().toString());
        ImageView icon = row.findViewById(R.id.imageView2);
        assertEquals(R.drawable.petrol, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // Position 1 and id 1 reach the activity's item click listener.
        list.performItemClick(row, 1, 1);

        // Reads the intent the tap started, without launching Maps2Activity.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(Maps2Activity.class.getName(), search.getComponent().getClassName());
        assertEquals("Gas station", search.getStringExtra("value"));
    }
}

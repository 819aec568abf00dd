/*
 * A plain holder; DifferentActivity passes its title on as the "value" extra that picks
 * Maps2Activity's search.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

/**
 * One row of the category list: its title and icon resource.
 */
public class SingleCategoryRow {
    String title;
    int image;

    SingleCategoryRow(String title, int image) {
        this.title = title;
        this.image = image;
    }
}

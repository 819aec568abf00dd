/*
 * Binds nearby-search places to rows of R.layout.single_row and turns a tap on a row into the
 * detail screen. The constructor keeps a reference to the caller's list rather than a copy, so the
 * row count and the rows follow whatever mylist holds at bind time. Each bind reads the row at its
 * position and attaches a listener that builds the intent from that row plus the source
 * coordinates given to the constructor.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Lists the places of a nearby search. A tap opens MapDetailActivity with the same extras that
 * Maps2Activity sends for an autocomplete pick: the destination as strings, the source as doubles.
 */
public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.ViewHolder> {

    /**
     * Used both to inflate rows and to start MapDetailActivity.
     */
    Context context;
    ArrayList<SingleRow> mylist;
    /**
     * Kept as strings and parsed only when a row is tapped, so a non-numeric value fails at the
     * tap, not when the adapter is built.
     */
    String source_lat;
    String source_lng;

    CountryAdapter(Context c, ArrayList<SingleRow> mylist, ArrayList<String> name_List, ArrayList<String> vicinity_list, String source_lat, String source_lng) {
        context = c;
        this.mylist = mylist;
        this.source_lat = source_lat;
        this.source_lng = source_lng;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView adds the row view itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.single_row, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Final so the listener captures this position's row; rebinding a recycled holder replaces
        // the listener with one for the new row.
        final SingleRow row = mylist.get(i);
        viewHolder.name.setText(row.name);
        viewHolder.vicinity.setText(row.vicinity);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent myintent = new Intent(context, MapDetailActivity.class);
                myintent.putExtra("name", row.name);
                myintent.putExtra("vicinity", row.vicinity);
                // The destination goes through unparsed, e.g. "51.4985", while the source goes as
                // doubles.
                myintent.putExtra("latitude_destination", row.lat);
                myintent.putExtra("longitude_destination", row.lng);
                myintent.putExtra("latitude_source", Double.parseDouble(source_lat));
                myintent.putExtra("longitude_source", Double.parseDouble(source_lng));
                context.startActivity(myintent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return mylist.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView name;
        TextView vicinity;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.placeName);
            vicinity = itemView.findViewById(R.id.placeVicinity);
        }
    }
}

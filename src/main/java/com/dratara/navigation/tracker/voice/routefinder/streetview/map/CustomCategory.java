/*
 * List adapter that pairs each category title from a string-array resource with a drawable in the
 * same position. The constructor builds the list of rows once. The count, item and id methods
 * index into that list, and getView inflates a row showing the title and icon.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomCategory extends BaseAdapter
{
    Context context;
    ArrayList<SingleCategoryRow> mylist;

    /**
     * Title i is paired with images[i], so both arrays must share one order. The loop runs
     * title.length times, so images needs at least that many entries or indexing fails.
     */
    CustomCategory(Context c)
    {
        context=c;
        mylist=new ArrayList<SingleCategoryRow>();

        Resources res=c.getResources();
        String [] title=res.getStringArray(R.array.category);
        int [] images={R.drawable.parkingarea,R.drawable.petrol,R.drawable.restaurant,R.drawable.coffee,R.drawable.pharmacy,R.drawable.store,R.drawable.hospital,R.drawable.hotels,
                R.drawable.park,R.drawable.atm,R.drawable.bank,R.drawable.mosque,R.drawable.school,R.drawable.university};

        for (int i=0;i<title.length;i++)
        {
            mylist.add(new SingleCategoryRow(title[i],images[i]));
        }

    }



    @Override
    public int getCount() {
        return mylist.size();
    }

    @Override
    public Object getItem(int i) {
        return mylist.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The id is simply the position in the list.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        LayoutInflater layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view= layoutInflater.inflate(R.layout.custom_categories,viewGroup,false);

        TextView t1_title=view.findViewById(R.id.textView100);
        ImageView i1_image=view.findViewById(R.id.imageView2);

        SingleCategoryRow temp=mylist.get(i);
        t1_title.setText(temp.title);
        i1_image.setImageResource(temp.image);


        return view;
    }
}

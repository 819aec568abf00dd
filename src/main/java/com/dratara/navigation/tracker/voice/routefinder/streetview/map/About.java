/*
 * Shows a static help screen listing the app's features. onCreate inflates the layout and loads a
 * banner ad into the layout's ad view through BannerAdmob. It then fills the text view with a
 * numbered description of each feature.
 */
package com.dratara.navigation.tracker.voice.routefinder.streetview.map;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class About extends AppCompatActivity {

    TextView aboutText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        // The lookup must follow setContentView, because findViewById searches only the layout
        // that call inflated.
        aboutText = findViewById(R.id.about1);

/// Admob Banner
        AdView adView = new AdView(this);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");


        // The banner that appears is the layout's view with id adView, so this call also depends
        // on setContentView having run first.
        BannerAdmob();

        // Each feature is a numbered heading line followed by its description and a blank line
        // made by the trailing "\n\n". A new feature needs both parts to keep the spacing.
        aboutText.setText("GPS Map and Street View Navigation is one of the best app for daily use. It has number of features and here we will describe that how to use them all\n" +
                "1-Voice navigation\n" +
                "It enables user to find any place by just speaking it so that user may find it easily. \n\n"+
                "2-Street View \n" +
                "By using this feature user can view any street available in the word for better understanding of that place.\n\n" +
                "3-Nearby Places\n" +
                "This feature explains every significant place available nearby to your current place it may include restaurants, schools, pharmacies and many other places.  \n\n"+
                "4-Speed Limit\n" +
                " By using feature user can know about his speed you just have to open it and start travelling.\n\n" +
                "5-GPS Reminder\n" +
                "This is one of the most significant features user can set any type of reminder which will be displayed at any particular place which is set by the user and this remainder will be GPS based i.e location based.\n\n" +
                "6-Current Location \n" +
                "This feature enables user to get maximum information about current location one only have tap on the marker  available on that screen and results will be displayed.\n\n" +
                "7-Car Animation\n" +
                "Again it is a significant feature which will show you animated car on the route between 2 locations suggested by user.\n\n" +
                "8-Car Parking\n" +
                "Last but not the least one of the best feature, one can park his car anywhere and can lock his location in this app and at departure time one can easily get the location of car again. \n\n");
    }
    /**
     * Builds a default request with no extra settings and loads it into the layout's banner. The
     * layout must contain a view with id adView, or mAdView is null here.
     */
    public void BannerAdmob()
    {
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()

                .build();
        mAdView.loadAd(adRequest);
    }
}

/*
 * Shows a grid of nine question topics, each with a name string and a matching image. A tap starts
 * Card_Choose_Activity with a three-card spread for that topic. A Facebook banner ad is created in
 * code, added to the banner container and destroyed along with the activity.
 */
package com.melderia.tarot;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.melderia.tarot.Activity.Card_Choose_Activity;
import com.melderia.tarot.Adapter.GridViewAdapter;

public class MoreTarot extends AppCompatActivity {
    GridView gridView;
    GridViewAdapter gridViewAdapter;
    ActionBar actionBar;

    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_tarot);
        gridView = (GridView) findViewById(R.id.gridView);

        // name and image must keep the same length and order, because the adapter pairs them by
        // index and the click handler maps a position back to name. name is final so the listener
        // can read it.
        final String[] name = {getString(R.string.money), getString(R.string.health), getString(R.string.life),
                getString(R.string.career), getString(R.string.friend),
                getString(R.string.love), getString(R.string.marriage), getString(R.string.luck), getString(R.string.success)};

        setActionbar();

        // image is a field initializer, so it is already filled when onCreate runs, even though it
        // is declared at the end of the class.
        gridViewAdapter = new GridViewAdapter(MoreTarot.this, image, name);
        gridView.setAdapter(gridViewAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                Intent intent = new Intent(MoreTarot.this, Card_Choose_Activity.class);
                // "3" makes Card_Choose_Activity ask for a question and wait for three picks. The
                // file name is the tapped topic's string with ".xml" appended.
                intent.putExtra("CARD_SPREAD", "3");
                intent.putExtra("FILE_NAME", name[position] + ".xml");
                startActivity(intent);
            }
        });

        // Load Banner Ad
        adView = new AdView(this, getString(R.string.facebook_Banner_Id), AdSize.BANNER_HEIGHT_50);
        LinearLayout adContainer = (LinearLayout) findViewById(R.id.banner_container);
        adContainer.addView(adView);
        adView.loadAd();
    }

    @Override
    protected void onDestroy() {
        // Releases the banner before the activity is torn down.
        adView.destroy();
        super.onDestroy();
    }

    void setActionbar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView imageView = (ImageView) findViewById(R.id.backArrow);
        TextView titleTv = (TextView) findViewById(R.id.actionHeading);
        titleTv.setText("Ask Your Question About");
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    // set an array of images
    private int[] image = {R.drawable.money, R.drawable.health, R.drawable.life,
            R.drawable.career, R.drawable.family_friends, R.drawable.love,
            R.drawable.marriage, R.drawable.luck, R.drawable.success};
}

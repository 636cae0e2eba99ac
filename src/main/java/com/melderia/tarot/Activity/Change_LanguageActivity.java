/*
 * Lists English and Spanish and applies the chosen language to the app's resources. The choice is
 * stored in the LANGUAGE_CHANGE preferences before MainActivity is opened. On later launches, the
 * stored FIRST_HIT flag makes onCreate reapply the saved language and go straight to MainActivity.
 * Back and the action bar arrow only show a toast, so a language has to be picked to leave this
 * screen.
 */
package com.melderia.tarot.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.melderia.tarot.Adapter.Language_Adatper;
import com.melderia.tarot.R;
import com.melderia.tarot.Util.RecyclerItemClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

import java.util.Locale;

public class Change_LanguageActivity extends AppCompatActivity {
    ActionBar actionBar;
    Typeface headingFont;


    static RecyclerView.LayoutManager recyclerLayoutManager;
    Language_Adatper languageadatper;
    RecyclerView languageRecyclerView;


    // SharedPrefrences Settings
    SharedPreferences localLanguage;
    SharedPreferences.Editor editor;
    /**
     * lang and langcode are parallel arrays. The adapter shows lang, and the tapped row's position
     * indexes langcode, so row 1 gives "es".
     */
    String lang[] = {"English", "Spanish - Español"};
    String langcode[] = {"en", "es"};
private AdView adView;
    AdRequest adRequest;

    private InterstitialAd interstitialAd = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);

        MobileAds.initialize(this, getString(R.string.admob_app_id));

        languageRecyclerView = (RecyclerView) findViewById(R.id.launguage_recyclerView);
        recyclerLayoutManager = new LinearLayoutManager(this);
        languageRecyclerView.setLayoutManager(recyclerLayoutManager);

        // Local Language Settings
        localLanguage = getSharedPreferences("LANGUAGE_CHANGE", MODE_PRIVATE);
        // FIRST_HIT stays false until a language has been picked once. This class writes it in the
        // same apply() as LANGUAGE_Selection, so the saved code is present whenever the flag is
        // true.
        boolean startUpLanguage = localLanguage.getBoolean("FIRST_HIT", false);
        String selectedlang = localLanguage.getString("LANGUAGE_Selection", null);
        if (startUpLanguage) {
            setLocale(selectedlang);
            Intent i = new Intent(Change_LanguageActivity.this, MainActivity.class);
            startActivity(i);
            // finish() does not return from onCreate, so the ad and list setup below still run
            // before this activity is destroyed.
            finish();
        }

        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.e("adload", e.getMessage() + "ad");
        }

        // Ads Settings Admob
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);


        languageadatper = new Language_Adatper(lang, this);
        languageRecyclerView.setAdapter(languageadatper);

        languageRecyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                this, languageRecyclerView, new RecyclerItemClickListener.RecyclerTouchListener() {
            @Override
            public void onClickItem(View v, int position) {
                String languageToLoad = langcode[position];
                setLocale(languageToLoad);
                editor = localLanguage.edit();
                // The row position is saved next to the language code. apply() writes the
                // preferences without blocking the click.
                editor.putInt("LANGUAGE_POS", position);
                editor.putString("LANGUAGE_Selection", languageToLoad);
                editor.putBoolean("FIRST_HIT", true);
                editor.apply();
                Intent i = new Intent(Change_LanguageActivity.this, MainActivity.class);
                startActivity(i);
                finish();
            }

            @Override
            public void onLongClickItem(View v, int position) {

            }
        }));


//        SetActionBar
        setActionbar();
    }

    // Override Back Press Method so a language has to be chosen
    @Override
    public void onBackPressed() {
        // super.onBackPressed() is not called, so Back never closes this screen.
        Toast.makeText(Change_LanguageActivity.this, "Please Choose a language", Toast.LENGTH_SHORT).show();
    }

    // Creating an actionBar
    void setActionbar() {
        headingFont = Typeface.createFromAsset(getAssets(), "fonts/heading_font.ttf");
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView imageView = (ImageView) findViewById(R.id.backArrow);
        TextView titleTv = (TextView) findViewById(R.id.actionHeading);
        // The arrow is shown only when the launching Intent sets backBtn to 1. INVISIBLE keeps its
        // space in the bar.
        int backBtn = getIntent().getIntExtra("backBtn", 0);
        titleTv.setTypeface(headingFont, Typeface.BOLD);
        titleTv.setText("Choose a language");
        if (backBtn == 1) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.INVISIBLE);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(Change_LanguageActivity.this, "Please Choose a language", Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Sets the locale on this context's Resources configuration, so strings read through them
     * afterwards use the new language. lang is a bare language code such as "en".
     */
    public void setLocale(String lang) {
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        conf.locale = myLocale;
        res.updateConfiguration(conf, dm);
    }

}

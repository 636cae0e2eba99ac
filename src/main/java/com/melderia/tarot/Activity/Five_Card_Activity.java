/*
 * Shows a five-card spread in which each card position reads a different life area. onCreate loads
 * ads, logs analytics, takes the card list and asset file name from the Intent, and derives the
 * drawable names. It then loads the fonts, binds views through init, and calls resultString to
 * fill fiveCard_horoscope from the XML asset before copying that array into the five description
 * views. The order matters: the fonts come before init, which applies them, and fileName before
 * setActionbar, which builds the title from it. The system back key and the bar's arrow both end
 * in onBackPressed, which shows a StartApp ad.
 */
package com.melderia.tarot.Activity;

import android.annotation.SuppressLint;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderia.tarot.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Five_Card_Activity extends AppCompatActivity {
    Typeface headingFont, textFont;
    TextView head, card_name_first, card_name_second, card_name_third, card_name_fourth, card_name_fifth;
    TextView first_card_description, second_card_description, third_card_description, fourth_card_description, fifth_card_description;
    ImageView first_card_img, second_card_img, third_card_img, fourth_card_img, fifth_card_img;
    String[] selectedCardName;
    /**
     * Slot i holds the text for card i under the area fixed for position i: family, health, love,
     * money, work.
     */
    String[] fiveCard_horoscope = new String[5];
    ArrayList<String> choosedCard;
    String fileName;
    ActionBar actionBar;
    FirebaseAnalytics firebaseAnalytics;
    String language;

    AdRequest adRequest;
    private AdView adView;
    private InterstitialAd interstitialAd = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.five__card__spread);


        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        try {
            adView.loadAd(adRequest);
        }
        catch (Exception e){
            Log.e("adload",e.getMessage()+"ad");
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);

        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        firebase_Analytics(5, "Five_Card_Activity");

        language = Locale.getDefault().getLanguage();
        choosedCard = getIntent().getStringArrayListExtra("SelectedCards");
        fileName = getIntent().getStringExtra("FILE_NAME");
        Log.d("FileName",fileName);

        // The array is sized from the list but only indices 0 to 4 are written, so the Intent must
        // supply at least five cards; with fewer, choosedCard.get throws, and any extra cards are
        // ignored.
        selectedCardName = new String[choosedCard.size()];
        // Drawable names are lowercased in Locale.ENGLISH with hyphens removed, so "Ten-Of-Swords"
        // maps to "tenofswords".
        selectedCardName[0] = choosedCard.get(0).toLowerCase(Locale.ENGLISH).replace("-", "");
        selectedCardName[1] = choosedCard.get(1).toLowerCase(Locale.ENGLISH).replace("-", "");
        selectedCardName[2] = choosedCard.get(2).toLowerCase(Locale.ENGLISH).replace("-", "");
        selectedCardName[3] = choosedCard.get(3).toLowerCase(Locale.ENGLISH).replace("-", "");
        selectedCardName[4] = choosedCard.get(4).toLowerCase(Locale.ENGLISH).replace("-", "");

        headingFont = Typeface.createFromAsset(getAssets(), "fonts/taratype.ttf");
        textFont = Typeface.createFromAsset(getAssets(), "fonts/txt_font.ttf");
        // init runs after both fonts are assigned because it applies them to the views it binds.
        init();

        // Failures are only printed; descriptions whose tags were not found are still null when
        // they are set below.
        try {
            resultString(fileName, choosedCard);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Each image id is resolved by name at run time; a name with no matching drawable gives 0.
        int resID1 = getResources().getIdentifier(selectedCardName[0], "drawable", getPackageName());
        int resID2 = getResources().getIdentifier(selectedCardName[1], "drawable", getPackageName());
        int resID3 = getResources().getIdentifier(selectedCardName[2], "drawable", getPackageName());
        int resID4 = getResources().getIdentifier(selectedCardName[3], "drawable", getPackageName());
        int resID5 = getResources().getIdentifier(selectedCardName[4], "drawable", getPackageName());

        first_card_img.setImageResource(resID1);
        second_card_img.setImageResource(resID2);
        third_card_img.setImageResource(resID3);
        fourth_card_img.setImageResource(resID4);
        fifth_card_img.setImageResource(resID5);

        // The labels are fixed per position and must match the tag suffixes resultString uses for
        // the same index, e.g. position 2 shows ROMANCE and reads <card>-LOVE.
        card_name_first.setText(choosedCard.get(0).replace("-"," ")+"\n(RELATIVES AND COMPANIONS)");
        card_name_second.setText(choosedCard.get(1).replace("-"," ")+"\n(HEALTH)");
        card_name_third.setText(choosedCard.get(2).replace("-"," ")+"\n(ROMANCE)");
        card_name_fourth.setText(choosedCard.get(3).replace("-"," ")+"\n(MONEY)");
        card_name_fifth.setText(choosedCard.get(4).replace("-"," ")+"\n(JOB & BUSINESS)");

        first_card_description.setText(fiveCard_horoscope[0]);
        second_card_description.setText(fiveCard_horoscope[1]);
        third_card_description.setText(fiveCard_horoscope[2]);
        fourth_card_description.setText(fiveCard_horoscope[3]);
        fifth_card_description.setText(fiveCard_horoscope[4]);

        setActionbar();
    }

    /**
     * Binds the heading and the five image, name and description views, giving the names the
     * heading font and the descriptions the text font; setContentView and both fonts must come
     * first.
     */
    @SuppressLint("WrongConstant")
    private void init() {

        head                    = (TextView) findViewById(R.id.head_fiveSpread);
        first_card_img          = (ImageView) findViewById(R.id.first_card_img);
        second_card_img         = (ImageView) findViewById(R.id.second_card_img);
        third_card_img          = (ImageView) findViewById(R.id.third_card_img);
        fourth_card_img         = (ImageView) findViewById(R.id.fourth_card_img);
        fifth_card_img          = (ImageView) findViewById(R.id.fifth_card_img);
        card_name_first         = (TextView) findViewById(R.id.card_name_first);
        first_card_description  = (TextView) findViewById(R.id.first_card_description);
        card_name_second        = (TextView) findViewById(R.id.card_name_second);
        second_card_description = (TextView) findViewById(R.id.second_card_description);
        card_name_third         = (TextView) findViewById(R.id.card_name_third);
        third_card_description  = (TextView) findViewById(R.id.third_card_description);
        card_name_fourth        = (TextView) findViewById(R.id.card_name_fourth);
        fourth_card_description = (TextView) findViewById(R.id.fourth_card_description);
        card_name_fifth         = (TextView) findViewById(R.id.card_name_fifth);
        fifth_card_description  = (TextView) findViewById(R.id.fifth_card_description);

        head.setTypeface(headingFont, Typeface.BOLD);
        card_name_first.setTypeface(headingFont, Typeface.BOLD);
        first_card_description.setTypeface(textFont, Typeface.BOLD);
        card_name_second.setTypeface(headingFont, Typeface.BOLD);
        second_card_description.setTypeface(textFont, Typeface.BOLD);
        card_name_third.setTypeface(headingFont, Typeface.BOLD);
        third_card_description.setTypeface(textFont, Typeface.BOLD);
        card_name_fourth.setTypeface(headingFont, Typeface.BOLD);
        fourth_card_description.setTypeface(textFont, Typeface.BOLD);
        card_name_fifth.setTypeface(headingFont, Typeface.BOLD);
        fifth_card_description.setTypeface(textFont, Typeface.BOLD);

    }


    /**
     * Reads Horoscopes/<filename without spaces> and compares each START_TAG name with one fixed
     * tag per position: card 0 with -FAMILY, card 1 with -HEALTH, card 2 with -LOVE, card 3 with
     * -MONEY and card 4 with -WORK. A card drawn twice therefore reads two different entries. If a
     * tag occurs more than once, the later text overwrites the earlier, and a tag that is never
     * found leaves its slot null. The list needs at least five names, because every START_TAG
     * calls get(0) through get(4).
     */
    private void resultString(String filename, List<String> cardname) throws XmlPullParserException, IOException {
        // Example: a FILE_NAME of "Five Card Spread.xml" opens the asset
        // Horoscopes/FiveCardSpread.xml, while setActionbar shows "Five Card Spread".
        InputStream inputStream = getApplicationContext().getAssets().open("Horoscopes/" + filename.replace(" ", ""));
        XmlPullParserFactory f = XmlPullParserFactory.newInstance();
        XmlPullParser myparser = f.newPullParser();
        // With namespaces off, getName gives the literal tag text that the comparisons expect.
        myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        myparser.setInput(inputStream, null);
        int event = myparser.getEventType();

        while (event != XmlPullParser.END_DOCUMENT) {
            // name is null except on tag events, and it is only used in the START_TAG branch.
            String name = myparser.getName();
            switch (event) {
                case XmlPullParser.START_TAG:
                    if (name.equals(cardname.get(0) + "-FAMILY")) {
                        // nextText leaves the parser on this element's END_TAG, and the next() at
                        // the end of the loop steps past it.
                        fiveCard_horoscope[0] = myparser.nextText();
                    }

                    if (name.equals(cardname.get(1) + "-HEALTH")) {
                        fiveCard_horoscope[1] = myparser.nextText();
                    }

                    if (name.equals(cardname.get(2) + "-LOVE")) {
                        fiveCard_horoscope[2] = myparser.nextText();
                    }
                    if (name.equals(cardname.get(3) + "-MONEY")) {
                        fiveCard_horoscope[3] = myparser.nextText();
                    }

                    if (name.equals(cardname.get(4) + "-WORK")) {
                        fiveCard_horoscope[4] = myparser.nextText();
                    }

                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            event = myparser.next();
        }
        inputStream.close();
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed starts finishing this activity before showAd displays the StartApp
        // ad.
        super.onBackPressed();
        showAd();
    }

    void setActionbar(){
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);

        ImageView showImage = (ImageView) findViewById(R.id.backArrow);
        TextView showText = (TextView) findViewById(R.id.actionHeading);

        showText.setTypeface(headingFont, Typeface.BOLD);

        // The heading is the asset file name without its .xml suffix, keeping the spaces that the
        // asset path drops.
        showText.setText(fileName.replace(".xml", ""));

        showImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The arrow reuses onBackPressed, so it also triggers showAd.
                onBackPressed();
            }
        });
    }

    /**
     * Logs a SELECT_CONTENT event and sets analytics session and user settings from id and
     * category_name; onCreate passes 5, so the user id becomes "5".
     */
    void firebase_Analytics(int id, String category_name){
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, category_name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        firebaseAnalytics.setMinimumSessionDuration(5000);
        firebaseAnalytics.setSessionTimeoutDuration(1000000);
        firebaseAnalytics.setUserId(String.valueOf(id));
        firebaseAnalytics.setUserProperty("MsApps_Tarot", category_name);
    }

    private void showAd(){
        StartAppAd.showAd(this);
    }
}

/*
 * Shows a one-card daily reading. onCreate loads a banner and an interstitial ad, logs an
 * analytics event, then reads the chosen cards and an asset file name from the launching Intent.
 * resultString walks that XML asset and fills five five-slot arrays, one per life area, with the
 * first card's numbered texts; onCreate then picks one random slot per area to display and derives
 * the card image from the card name. The arrays are state written only by resultString, so it must
 * run before the random picks. The system back key and the custom back arrow both go through
 * onBackPressed, which shows a StartApp ad.
 */
package com.melderia.tarot.Activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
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
import java.util.Locale;
import java.util.Random;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class Daily_Horoscope_Activity extends AppCompatActivity {
    Typeface headingFont, textFont;

    TextView heading, general_horoscope, loveDating_horo, money_horo, workCareer_horo, familyFriends_horo, cardname, genralTxt, loveDateTxt, moneyTxt, workCareerTxt, fnfTxt;

    ImageView imageView;

    ArrayList<String> choosedCard;
    String fileName;
    ActionBar actionBar;

    /**
     * Each array holds the five texts of one category, with indices 0 to 4 taken from tags
     * numbered 1 to 5; the size 5 must agree with the reset at count 6 in resultString and with
     * the random range used in onCreate.
     */
    String[] daily_Horoscope_General = new String[5];
    String[] daily_Horoscope_LOVE_AND_DATING = new String[5];
    String[] daily_Horoscope_MONEY = new String[5];
    String[] daily_Horoscope_WORK_AND_CAREER = new String[5];
    String[] daily_Horoscope_FAMILY_AND_FRIENDS = new String[5];

    Random rnd;
    int random_number;



    String selectedCardName, language;
    SharedPreferences localLanguage;

    FirebaseAnalytics firebaseAnalytics;

    AdRequest adRequest;
    private AdView adView;
    private InterstitialAd interstitialAd = null;

    @SuppressLint("WrongConstant")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_view_horoscope);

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
        firebase_Analytics(3, "Daily_Horoscope_Activity");

        // Only the first element of the SelectedCards list is used here, so the Intent must carry
        // a list with at least one entry or the get(0) below throws.
        choosedCard = getIntent().getStringArrayListExtra("SelectedCards");
        fileName = getIntent().getStringExtra("FILE_NAME");
        // Drawable names are the card name lowercased with hyphens dropped, so "Ace-Of-Cups"
        // becomes "aceofcups"; Locale.ENGLISH keeps the lowercasing independent of the device
        // language.
        selectedCardName = choosedCard.get(0).toLowerCase(Locale.ENGLISH).replace("-", "");
        localLanguage = getSharedPreferences("LANGUAGE_CHANGE", Context.MODE_PRIVATE);

        language = Locale.getDefault().getLanguage();

        rnd = new Random();

        headingFont = Typeface.createFromAsset(getAssets(), "fonts/taratype.ttf");
        textFont = Typeface.createFromAsset(getAssets(), "fonts/txt_font.ttf");

        heading = (TextView) findViewById(R.id.heading);

        genralTxt = (TextView) findViewById(R.id.general_txt);
        loveDateTxt = (TextView) findViewById(R.id.love_dating_txt);
        moneyTxt = (TextView) findViewById(R.id.money_txt);
        workCareerTxt = (TextView) findViewById(R.id.work_career_txt);
        fnfTxt = (TextView) findViewById(R.id.fnf_txt);

        imageView = (ImageView) findViewById(R.id.imageView);

        cardname = (TextView) findViewById(R.id.card_name);
        general_horoscope = (TextView) findViewById(R.id.general_horoscope);
        loveDating_horo = (TextView) findViewById(R.id.loveDating_horo);
        money_horo = (TextView) findViewById(R.id.money_horo);
        workCareer_horo = (TextView) findViewById(R.id.workCareer_horo);
        familyFriends_horo = (TextView) findViewById(R.id.familyFriends_horo);

        heading.setTypeface(headingFont, Typeface.BOLD);
        cardname.setTypeface(headingFont,Typeface.BOLD);

        general_horoscope.setTypeface(textFont, Typeface.BOLD);
        loveDating_horo.setTypeface(textFont, Typeface.BOLD);
        money_horo.setTypeface(textFont, Typeface.BOLD);
        workCareer_horo.setTypeface(textFont, Typeface.BOLD);
        familyFriends_horo.setTypeface(textFont, Typeface.BOLD);

        genralTxt.setTypeface(textFont,Typeface.BOLD);
        loveDateTxt.setTypeface(textFont,Typeface.BOLD);
        moneyTxt.setTypeface(textFont,Typeface.BOLD);
        workCareerTxt.setTypeface(textFont,Typeface.BOLD);
        fnfTxt.setTypeface(textFont,Typeface.BOLD);

        // Parse errors and a missing asset are only logged, so the screen still opens; any slot
        // the parser did not reach stays null.
        try {
            resultString(fileName, choosedCard.get(0));
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            Log.d("ERROR",e.getMessage());
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("ERROR",e.getMessage());
        }

        // nextInt(5) yields 0 to 4, so each category independently shows one of its five entries,
        // and opening the screen again may show a different combination.
        random_number = rnd.nextInt(daily_Horoscope_General.length);
        general_horoscope.setText(daily_Horoscope_General[random_number]);

        random_number = rnd.nextInt(daily_Horoscope_LOVE_AND_DATING.length);
        loveDating_horo.setText(daily_Horoscope_LOVE_AND_DATING[random_number]);

        random_number = rnd.nextInt(daily_Horoscope_MONEY.length);
        money_horo.setText(daily_Horoscope_MONEY[random_number]);

        random_number = rnd.nextInt(daily_Horoscope_WORK_AND_CAREER.length);
        workCareer_horo.setText(daily_Horoscope_WORK_AND_CAREER[random_number]);

        random_number = rnd.nextInt(daily_Horoscope_FAMILY_AND_FRIENDS.length);
        familyFriends_horo.setText(daily_Horoscope_FAMILY_AND_FRIENDS[random_number]);

        // The visible name keeps the original capitalisation and turns hyphens into spaces, so
        // "Ace-Of-Cups" is shown as "Ace Of Cups", while the unchanged value prefixes the XML
        // tags.
        cardname.setText(choosedCard.get(0).replace("-", " "));

        // The drawable is looked up by name at run time, so a card whose derived name has no
        // drawable gets id 0 rather than a build error.
        int resID = getResources().getIdentifier(selectedCardName, "drawable", getPackageName());
        imageView.setImageResource(resID);
        // Called last because setActionbar uses headingFont, which is assigned earlier in this
        // method.
        setActionbar();
    }


    /**
     * Reads Horoscopes/<filename without spaces> and copies the text of tags named
     * <cardname>-<CATEGORY><n> into slot n-1 of the matching array. Tags match only in the order 1
     * to 5, because count is the number expected next, and count is shared by all five categories
     * and returns to 1 only after a fifth match. A category's five tags must therefore all be seen
     * before the next category's tag numbered 1 can match. Example: after <card>-GENERAL5, count
     * reaches 6 and resets, so <card>-LOVE-AND-DATING1 can match next.
     */
    private void resultString(String filename, String cardname) throws XmlPullParserException, IOException {

        // Each category has five numbered entries; the counter restarts after the fifth
        int count = 1;
        // iterator always equals count - 1, the array index for the tag currently expected.
        int iterator = 0;
        InputStream inputStream = getApplicationContext().getAssets().open("Horoscopes/" + filename.replace(" ", ""));
        XmlPullParserFactory f = XmlPullParserFactory.newInstance();
        XmlPullParser myparser = f.newPullParser();
        // With namespace processing off, getName returns the tag's full literal name, which is
        // what the string comparisons expect.
        myparser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        myparser.setInput(inputStream, null);
        int event = myparser.getEventType();

        while (event != XmlPullParser.END_DOCUMENT) {
            // getName is null for text and document events, but name is only dereferenced in the
            // START_TAG branch, where it is set.
            String name = myparser.getName();
            switch (event) {
                case XmlPullParser.START_TAG:
                    if (name.equals(cardname + "-GENERAL" + count)) {
                        // nextText consumes the element's text and leaves the parser on its
                        // END_TAG, so the next() call at the end of the loop moves past that
                        // element.
                        daily_Horoscope_General[iterator] = myparser.nextText();
                        count++;
                        iterator++;
                        if (count == 6) {
                            count = 1;
                            iterator = 0;
                        }
                    }

                    // These are independent ifs: after one matches, the others compare a different
                    // category suffix with the new count, which the same tag name cannot equal.
                    if (name.equals(cardname + "-LOVE-AND-DATING" + count)) {
                        daily_Horoscope_LOVE_AND_DATING[iterator] = myparser.nextText();
                        count++;
                        iterator++;
                        if (count == 6) {
                            count = 1;
                            iterator = 0;
                        }
                    }

                    if (name.equals(cardname + "-MONEY" + count)) {
                        daily_Horoscope_MONEY[iterator] = myparser.nextText();
                        count++;
                        iterator++;
                        if (count == 6) {
                            count = 1;
                            iterator = 0;
                        }
                    }

                    if (name.equals(cardname + "-WORK-AND-CAREER" + count)) {
                        daily_Horoscope_WORK_AND_CAREER[iterator] = myparser.nextText();
                        count++;
                        iterator++;
                        if (count == 6) {
                            count = 1;
                            iterator = 0;
                        }
                    }

                    if (name.equals(cardname + "-FAMILY-AND-FRIENDS" + count)) {
                        daily_Horoscope_FAMILY_AND_FRIENDS[iterator] = myparser.nextText();
                        count++;
                        iterator++;
                        if (count == 6) {
                            count = 1;
                            iterator = 0;
                        }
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
        // super.onBackPressed starts finishing this activity first, and the StartApp ad is then
        // shown.
        super.onBackPressed();
        StartAppAd.showAd(this);
    }

    void setActionbar(){
        actionBar = getSupportActionBar();
        // DISPLAY_SHOW_CUSTOM makes the bar show the custom layout set next, whose arrow and
        // heading views are then found by id.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);

        ImageView showImage = (ImageView) findViewById(R.id.backArrow);
        TextView showText = (TextView) findViewById(R.id.actionHeading);

        showText.setTypeface(headingFont, Typeface.BOLD);

        showText.setText("Daily Tarot Horoscope");

        showImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing the arrow through onBackPressed gives it the same finish-and-ad
                // behaviour as the system back key.
                onBackPressed();
            }
        });
    }


    /**
     * Logs one SELECT_CONTENT event carrying id and category_name, then turns collection on, sets
     * a 5000 ms minimum and a 1000000 ms timeout for sessions, and sets the user id and a user
     * property from the same values; onCreate passes 3, so the user id becomes "3".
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


    private void showAd() {
    }

}

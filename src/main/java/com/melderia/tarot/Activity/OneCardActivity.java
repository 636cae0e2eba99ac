/*
 * Shows a single-card reading from the first key in the "SelectedCards" extra. That key picks a
 * drawable, a string resource for the card name, and an XML tag whose text becomes the
 * description. onCreate loads the ads and logs an analytics event, then reads the intent. It calls
 * init to bind and style the views, parses the reading file for the app's language, then fills the
 * views and builds the action bar. Both the back key and the action bar arrow go through
 * onBackPressed, which finishes the screen and then shows an ad.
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

public class OneCardActivity extends AppCompatActivity {
    TextView heading, card_name, card_description;
    Typeface headingFont, textFont;
    ImageView card_img;
    ArrayList<String> choosedCard;
    String fileName;
    String selectedCardName;
    /**
     * Filled by resultString; it stays null if no tag matches or parsing fails, and the
     * description then shows empty.
     */
    String cardHoroscope;
    ActionBar actionBar;
    AdRequest adRequest;
    private AdView adView;
    private InterstitialAd interstitialAd = null;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * A two-letter code such as "en" or "hi"; it picks the asset folder and the word order of the
     * heading.
     */
    String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_one__card__spread);

        //Load Banner ad
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();

        try {
            adView.loadAd(adRequest);
        }catch (Exception e){
            Log.e("adload",""+e.getMessage()+"ad");
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);

        //Firebase Analytics
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs a SELECT_CONTENT event with item id 4 and name "OneCardActivity" each time this
        // screen is created.
        firebase_Analytics(4, "OneCardActivity");

        //Locale: the language the app's texts are shown in, which has a reading folder
        language = getResources().getConfiguration().locale.getLanguage();


        choosedCard = this.getIntent().getStringArrayListExtra("SelectedCards");
        fileName = this.getIntent().getStringExtra("FILE_NAME");

        // Turns the key into a resource name, e.g. "THE-FOOL" becomes "thefool". Locale.ENGLISH
        // keeps the lowercasing the same whatever the device language is. Only entry 0 is read, so
        // the list needs at least one element.
        selectedCardName = choosedCard.get(0).toLowerCase(Locale.ENGLISH).replace("-", "");

        init();
        //reading description file
        try {
            // Parse and I/O errors are printed and swallowed; the image and name still show, and
            // cardHoroscope stays null.
            resultString(fileName, choosedCard);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getIdentifier returns 0 when no drawable has this name.
        int resID1 = getResources().getIdentifier(selectedCardName, "drawable", getPackageName());
        card_img.setImageResource(resID1);

        //Changing Title
        if (language.equals("hi")) {
            // For Hindi the file name comes first and the loveHoro string second; all other
            // languages use the reverse order.
            heading.setText(fileName.replace(".xml","") + " " + getString(R.string.loveHoro));
        } else {
            heading.setText(getString(R.string.loveHoro) + " " + fileName.replace(".xml",""));
        }

        //get card name from the string resources using card ID
        int stringCode = getResources().getIdentifier(selectedCardName, "string", getPackageName());
        // With no string resource of this name, stringCode is 0 and getString throws, so each card
        // key needs a string entry with the same name.
        card_name.setText(getString(stringCode));
        //show description
        card_description.setText(cardHoroscope);
        setActionbar();
    }

    /**
     * init must run before setActionbar, which reuses the headingFont set here.
     */
    @SuppressLint("WrongConstant")
    private void init() {
        headingFont = Typeface.createFromAsset(getAssets(), "fonts/taratype.ttf");
        textFont = Typeface.createFromAsset(getAssets(), "fonts/txt_font.ttf");

        heading = (TextView) findViewById(R.id.heading);
        card_img = (ImageView) findViewById(R.id.card_img);
        card_name = (TextView) findViewById(R.id.card_name);
        card_description = (TextView) findViewById(R.id.card_description);

        heading.setTypeface(headingFont, Typeface.BOLD);
        card_name.setTypeface(textFont, Typeface.BOLD);
        card_description.setTypeface(textFont, Typeface.BOLD);

    }

    //**********XML Parser*******//
    private void resultString(String filename, List<String> cardname) throws XmlPullParserException, IOException {
        // Path depends on the app's language, e.g. "Single Card/en/Love.xml". Spaces in the file
        // name are removed, so "Love Life.xml" opens "LoveLife.xml".
        InputStream inputStream = getApplicationContext().getAssets().open("Single Card/"+language+"/" + filename.replace(" ", ""));
        // instantiating the XMLPULL parser
        XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser myParser = pullParserFactory.newPullParser();

        // With namespaces off, getName returns the raw tag name, and that raw name is what the
        // match below compares.
        myParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        // A null encoding lets the parser detect the encoding from the document itself.
        myParser.setInput(inputStream, null);

        int event = myParser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // getName returns null for events that are not tags, but the name is only read in the
            // START_TAG case.
            String name = myParser.getName();
            switch (event) {
                case XmlPullParser.START_TAG:
                    // This uses contains, not equals: for the key "THE-FOOL", any tag whose name
                    // includes "THE-FOOL-ONE" matches. If several tags match, the last one read
                    // wins.
                    if (name.contains(cardname.get(0) + "-ONE")) {
                        // nextText returns the element's text and leaves the parser on its end
                        // tag, so the next() call below resumes after the element.
                        cardHoroscope = myParser.nextText();
                    }
            }
            event = myParser.next();
        }
        inputStream.close();

    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, and the ad is requested afterwards.
        super.onBackPressed();

        showAd();


    }

    void setActionbar() {

        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView back_btn = (ImageView) findViewById(R.id.backArrow);
        TextView actionbarHeading = (TextView) findViewById(R.id.actionHeading);
        actionbarHeading.setTypeface(headingFont, Typeface.BOLD);
        // The title is the file name with ".xml" removed, e.g. "Love".
        actionbarHeading.setText(fileName.replace(".xml",""));

        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // The arrow goes through onBackPressed, so it shows the same ad as the back key.
               onBackPressed();
            }
        });
    }


    /**
     * Besides logging the event, this turns collection on and sets a 5000 ms minimum session and a
     * 1000000 ms session timeout. It also sets the user id and a user property from its arguments,
     * so each call overwrites those user-level values.
     */
    void firebase_Analytics(int id, String category_name) {
        //Firebase Analytics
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


    /**
     * Called only from onBackPressed.
     */
    private void showAd() {

        StartAppAd.showAd(this);

    }
}

/*
 * Shows a three-card past, present and future reading. onCreate needs at least three keys in
 * "SelectedCards" and a "FILE_NAME" extra. It turns each key into a drawable name and calls init
 * to bind the views and fonts. It then parses the reading file once to fill three description
 * slots and labels each card with its role. Slot i is filled only from a tag built from key i, so
 * the order of the list decides which card is read as past, present or future.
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
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ThreeCardActivity extends AppCompatActivity {
    TextView heading, card_name_first,card_name_second,card_name_third, first_card_description,second_card_description,third_card_description;
    Typeface headingFont, textFont;
    ImageView first_card_img,second_card_img,third_card_img;
    ArrayList<String> choosedCard;
    String fileName;
    /**
     * Index 0 is the past, 1 the present and 2 the future. An entry stays null if no tag matched,
     * and that description then shows empty.
     */
    String[] threeCard_horoscope=new String[3];
    ActionBar actionBar;
    /**
     * Sized to the list, but only indexes 0 to 2 are written. With fewer than three keys, the
     * assignments below throw.
     */
    String[] selectedCardName;
    AdRequest adRequest;
    private AdView adView ;
    private InterstitialAd interstitialAd = null;
    String language;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_three__card__spread);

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

        //Locale
        language=Locale.getDefault().getLanguage();

        choosedCard=this.getIntent().getStringArrayListExtra("SelectedCards");
        fileName=this.getIntent().getStringExtra("FILE_NAME");

        selectedCardName=new String[choosedCard.size()];

        // E.g. "THE-HIGH-PRIESTESS" becomes "thehighpriestess", the drawable name. Locale.ENGLISH
        // keeps this the same in every device language.
        selectedCardName[0]=choosedCard.get(0).toLowerCase(Locale.ENGLISH).replace("-","");
        selectedCardName[1]=choosedCard.get(1).toLowerCase(Locale.ENGLISH).replace("-","");
        selectedCardName[2]=choosedCard.get(2).toLowerCase(Locale.ENGLISH).replace("-","");


        init();

        //reading description file
        try {
            // Errors are printed and swallowed; unmatched slots stay null, while the images and
            // names still show.
            resultString(fileName,choosedCard);
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // getIdentifier returns 0 when no drawable has the given name.
        int resID1 = getResources().getIdentifier(selectedCardName[0], "drawable", getPackageName());
        int resID2 = getResources().getIdentifier(selectedCardName[1], "drawable", getPackageName());
        int resID3 = getResources().getIdentifier(selectedCardName[2], "drawable", getPackageName());

        first_card_img.setImageResource(resID1);
        second_card_img.setImageResource(resID2);
        third_card_img.setImageResource(resID3);

        heading.setText("Your Past, Present, Future About "+ fileName.replace(".xml",""));
        // Names are built from the raw keys with the hyphens turned back into spaces, e.g. "THE
        // FOOL" above "(YOUR PAST)". They stay upper case and are not taken from string resources.
        card_name_first.setText(choosedCard.get(0).replace("-"," ")+ "\n(YOUR PAST)");
        card_name_second.setText(choosedCard.get(1).replace("-"," ")+ "\n(YOUR PRESENT)");
        card_name_third.setText(choosedCard.get(2).replace("-"," ")+ "\n(YOUR FUTURE)");

        first_card_description.setText(threeCard_horoscope[0]);
        second_card_description.setText(threeCard_horoscope[1]);
        third_card_description.setText(threeCard_horoscope[2]);

        setActionbar();
    }
    /**
     * init binds seven text views and three images. setActionbar reuses headingFont, so init must
     * run before it.
     */
    @SuppressLint("WrongConstant")
    private void init(){
        headingFont= Typeface.createFromAsset(getAssets(),"fonts/taratype.ttf");
        textFont= Typeface.createFromAsset(getAssets(),"fonts/txt_font.ttf");

        heading=findViewById(R.id.heading);
        first_card_img=findViewById(R.id.first_card_img);
        second_card_img=findViewById(R.id.second_card_img);
        third_card_img=findViewById(R.id.third_card_img);
        card_name_first=findViewById(R.id.card_name_first);
        first_card_description=findViewById(R.id.first_card_description);
        card_name_second=findViewById(R.id.card_name_second);
        second_card_description=findViewById(R.id.second_card_description);
        card_name_third=findViewById(R.id.card_name_third);
        third_card_description=findViewById(R.id.third_card_description);

        heading.setTypeface(headingFont, Typeface.BOLD);
        card_name_first.setTypeface(textFont, Typeface.BOLD);
        first_card_description.setTypeface(textFont, Typeface.BOLD);
        card_name_second.setTypeface(textFont, Typeface.BOLD);
        second_card_description.setTypeface(textFont, Typeface.BOLD);
        card_name_third.setTypeface(textFont, Typeface.BOLD);
        third_card_description.setTypeface(textFont, Typeface.BOLD);

    }

    //**********XML Parser*******//
    private void resultString(String filename, List<String> cardname) throws XmlPullParserException, IOException {
        // Spaces are removed from the file name, so "Love Life.xml" opens "More Tarot
        // Reading/LoveLife.xml". Unlike the one-card reading, this path has no language folder.
        InputStream inputStream = getApplicationContext().getAssets().open("More Tarot Reading/"+filename.replace(" ",""));
        // instantiating the XMLPULL parser
        XmlPullParserFactory pullParserFactory = XmlPullParserFactory.newInstance();
        XmlPullParser myParser = pullParserFactory.newPullParser();

        // With namespaces off, getName returns the raw tag name used in the comparisons below.
        myParser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        myParser.setInput(inputStream, null);

        int event = myParser.getEventType();
        // One pass over the document fills all three slots.
        while (event != XmlPullParser.END_DOCUMENT){
            // getName is null for events that are not tags; the name is only used in the START_TAG
            // case.
            String name=myParser.getName();
            switch (event){
                case XmlPullParser.START_TAG:
                    // Exact match: with "THE-FOOL" as the first key, only a tag named
                    // "THE-FOOL-PAST" fills slot 0.
                    if (name.equals(cardname.get(0)+"-PAST")) {
                        // nextText leaves the parser on the end tag. The checks below still
                        // compare the same name, but the three suffixes end differently, so at
                        // most one of them matches a given tag.
                        threeCard_horoscope[0] = myParser.nextText();
                    }
                    // The middle card's text comes from its "-ONE" tag, the same suffix the
                    // one-card reading looks for.
                    if (name.equals(cardname.get(1)+"-ONE")) {
                        threeCard_horoscope[1] = myParser.nextText();
                    }

                    if (name.equals(cardname.get(2)+"-FUTURE")) {
                        threeCard_horoscope[2] = myParser.nextText();
                    }

            }
            // After a match, this steps past the end tag that nextText stopped on.
            event=myParser.next();
        }
        inputStream.close();


    }

    @Override
    public void onBackPressed() {
        // The activity is finished first, and the ad is requested afterwards.
        super.onBackPressed();
        showAd();

    }

    /**
     * The back arrow and title are looked up only after setCustomView has attached the custom
     * layout; the title is the file name without ".xml".
     */
    @SuppressLint("WrongConstant")
    void setActionbar(){


        actionBar=getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView back_btn=(ImageView)findViewById(R.id.backArrow);
        TextView actionbarHeading=(TextView)findViewById(R.id.actionHeading);
        actionbarHeading.setTypeface(headingFont, Typeface.BOLD);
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
     * Called only from onBackPressed in this class.
     */
    private void showAd() {

        StartAppAd.showAd(this);

    }
}

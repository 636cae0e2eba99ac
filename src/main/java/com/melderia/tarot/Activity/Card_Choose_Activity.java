/*
 * Shows a face-down spread of 60 cards, each secretly given a distinct name from a shuffled
 * 78-name tarot deck, and forwards the names the user taps to a reading screen. onCreate reads the
 * spread type and topic file from the launching Intent and loads the fonts and the Random. It then
 * calls hiddenCards_Init, which binds the views, deals the names and starts the slide-in
 * animation. Every tap appends a card name to saveCards and calls openHoroscope. Once the list
 * reaches the size the spread needs, openHoroscope starts the matching reading activity and
 * finishes this screen.
 */
package com.melderia.tarot.Activity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderia.tarot.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class Card_Choose_Activity extends AppCompatActivity implements View.OnClickListener {

    int i = 0;
    Random random;


    // ActionBar Object
    ActionBar actionBar;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * headingFont styles the category and count headers and the action bar title, so it must be
     * loaded before hiddenCards_Init and setActionbar run.
     */
    Typeface headingFont, textFont;
    /**
     * Topic file name from the FILE_NAME extra; it is shown without its .xml suffix and forwarded
     * unchanged under FILE_NAME to the reading screen.
     */
    String fileName;
    /**
     * Action bar title, read from the TITLE extra.
     */
    String titleName;
    TextView category_tv;
    // Found Ratio Type Cards
    TextView card4Choose;
    /**
     * Shown only around the hand-off to the daily reading in openHoroscope.
     */
    ProgressDialog progressDialog;
    // Set cardImages
    ImageView hiddenCard[];
    // All of the cards that are selected by the user
    List<String> saveCards;
    // Choosed Card For to route the user
    String choosedCategory;
    // Get the UserQuestion about the field
    private EditText userQuestion;

    // this is card name array
    final static String[] cardnames = {"ACE-OF-CUPS", "TWO-OF-CUPS", "THREE-OF-CUPS", "FOUR-OF-CUPS", "FIVE-OF-CUPS",
            "SIX-OF-CUPS", "SEVEN-OF-CUPS", "EIGHT-OF-CUPS", "NINE-OF-CUPS", "TEN-OF-CUPS", "PAGE-OF-CUPS",
            "KNIGHT-OF-CUPS", "QUEEN-OF-CUPS", "KING-OF-CUPS", "ACE-OF-WANDS", "TWO-OF-WANDS",
            "THREE-OF-WANDS", "FOUR-OF-WANDS", "FIVE-OF-WANDS", "SIX-OF-WANDS", "SEVEN-OF-WANDS",
            "EIGHT-OF-WANDS", "NINE-OF-WANDS", "TEN-OF-WANDS", "PAGE-OF-WANDS", "KNIGHT-OF-WANDS",
            "QUEEN-OF-WANDS", "KING-OF-WANDS", "ACE-OF-SWORDS", "TWO-OF-SWORDS", "THREE-OF-SWORDS",
            "FOUR-OF-SWORDS", "FIVE-OF-SWORDS", "SIX-OF-SWORDS", "SEVEN-OF-SWORDS", "EIGHT-OF-SWORDS",
            "NINE-OF-SWORDS", "TEN-OF-SWORDS", "PAGE-OF-SWORDS", "KNIGHT-OF-SWORDS", "QUEEN-OF-SWORDS",
            "KING-OF-SWORDS", "ACE-OF-PENTACLES", "TWO-OF-PENTACLES", "THREE-OF-PENTACLES", "FOUR-OF-PENTACLES",
            "FIVE-OF-PENTACLES", "SIX-OF-PENTACLES", "SEVEN-OF-PENTACLES", "EIGHT-OF-PENTACLES",
            "NINE-OF-PENTACLES", "TEN-OF-PENTACLES", "PAGE-OF-PENTACLES", "KNIGHT-OF-PENTACLES",
            "QUEEN-OF-PENTACLES", "KING-OF-PENTACLES", "DEATH", "JUDGEMENT", "JUSTICE", "STRENGTH",
            "TEMPERANCE", "THE-CHARIOT", "THE-DEVIL", "THE-EMPEROR", "THE-EMPRESS", "THE-FOOL",
            "THE-HANGED-MAN", "THE-HERMIT", "THE-HIEROPHANT", "THE-HIGH-PRIESTESS", "THE-LOVERS",
            "THE-MAGICIAN", "THE-MOON", "THE-STAR", "THE-SUN", "THE-TOWER", "THE-WORLD", "WHEEL-OF-FORTUNE"};

    private AdView adView;
    AdRequest adRequest;

    /**
     * Created and loaded in onCreate with the same AdRequest that the banner uses.
     */
    private InterstitialAd interstitialAd = null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_card);

        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // Banner loading errors are logged and swallowed, so a failing ad does not stop the rest
        // of the screen from being set up.
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.e("adload", e.getMessage() + "ad");
        }

        // Ads Settings Admob
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);

        // ProgressDialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Please wait......");
        // Not cancelable, so the user cannot dismiss it while the next screen is being started.
        progressDialog.setCancelable(false);

        // firebaseAn
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Log an app event
        firebase_Analytics(2, "Card_Choose_Activity");
        // The extras are read once here. choosedCategory and fileName must be non-null, because
        // equals and replace are called on them below. openHoroscope acts on the spread values
        // "one", "3", "five" and "single".
        choosedCategory = getIntent().getStringExtra("CARD_SPREAD");
        fileName = getIntent().getStringExtra("FILE_NAME");
        titleName = getIntent().getStringExtra("TITLE");
        // Create A new Instance of An Array
        saveCards = new ArrayList<>();

        //Set Font & Initialize random
        headingFont = Typeface.createFromAsset(getAssets(), "fonts/taratype.ttf");
        textFont = Typeface.createFromAsset(getAssets(), "fonts/txt_font.ttf");
        // The fonts and the Random must exist before hiddenCards_Init, which applies headingFont
        // to the headers and passes random to the shuffle.
        random = new Random();

        // Hidden Cards Methods Called
        hiddenCards_Init();


        /// Setting Category
        category_tv.setText(fileName.replace(".xml", ""));
        //Setting Choosed Text
        if (!choosedCategory.equals("single")) {
            // Example: with CARD_SPREAD "3" this shows the choose string, then " 3 ", then the
            // chooseText string. For "single" the layout's own text is left in place.
            card4Choose.setText(getString(R.string.choose) + " " + choosedCategory + " " + getString(R.string.chooseText));
        }

        // Open User QuestionAlert
        if (choosedCategory.equals("3")) {
            // The question dialog appears over the cards only for the three-card spread, and it
            // closes only once some text has been entered.
            showQuestionDialog();
        }
// setActionBar
        setActionbar();
    }

    // Hidden Cards Initialization
    @SuppressLint("WrongConstant")
    private void hiddenCards_Init() {
        // Category Initialization
        category_tv = (TextView) findViewById(R.id.category_txt);
        // Found Ratio Type Cards
        card4Choose = (TextView) findViewById(R.id.cards_for_choose);

        // Set Font To Category & Choose
        category_tv.setTypeface(headingFont, Typeface.BOLD);
        card4Choose.setTypeface(headingFont, Typeface.BOLD);

        // Only indices 0 to 59 get a view; the loops below stop at 60, so the remaining slots stay
        // null.
        hiddenCard = new ImageView[80];
        // Initialize All Hidden Cards
        hiddenCard[0] = (ImageView) findViewById(R.id.hiddencard1);
        hiddenCard[1] = (ImageView) findViewById(R.id.hiddencard2);
        hiddenCard[2] = (ImageView) findViewById(R.id.hiddencard3);
        hiddenCard[3] = (ImageView) findViewById(R.id.hiddencard4);
        hiddenCard[4] = (ImageView) findViewById(R.id.hiddencard5);
        hiddenCard[5] = (ImageView) findViewById(R.id.hiddencard6);
        hiddenCard[6] = (ImageView) findViewById(R.id.hiddencard7);
        hiddenCard[7] = (ImageView) findViewById(R.id.hiddencard8);
        hiddenCard[8] = (ImageView) findViewById(R.id.hiddencard9);
        hiddenCard[9] = (ImageView) findViewById(R.id.hiddencard10);
        hiddenCard[10] = (ImageView) findViewById(R.id.hiddencard11);
        hiddenCard[11] = (ImageView) findViewById(R.id.hiddencard12);
        hiddenCard[12] = (ImageView) findViewById(R.id.hiddencard13);
        hiddenCard[13] = (ImageView) findViewById(R.id.hiddencard14);
        // hiddencard15 takes the last slot, 59, so it gets a name and a listener like the others.
        hiddenCard[59] = (ImageView) findViewById(R.id.hiddencard15);
        // The resource numbers skip 16 to 19, 35 to 38 and 54 to 57, so from here on the array
        // index and the id number differ; hiddencard20, for example, goes to index 14.
        hiddenCard[14] = (ImageView) findViewById(R.id.hiddencard20);
        hiddenCard[15] = (ImageView) findViewById(R.id.hiddencard21);
        hiddenCard[16] = (ImageView) findViewById(R.id.hiddencard22);
        hiddenCard[17] = (ImageView) findViewById(R.id.hiddencard23);
        hiddenCard[18] = (ImageView) findViewById(R.id.hiddencard24);
        hiddenCard[19] = (ImageView) findViewById(R.id.hiddencard25);
        hiddenCard[20] = (ImageView) findViewById(R.id.hiddencard26);
        hiddenCard[21] = (ImageView) findViewById(R.id.hiddencard27);
        hiddenCard[22] = (ImageView) findViewById(R.id.hiddencard28);
        hiddenCard[23] = (ImageView) findViewById(R.id.hiddencard29);
        hiddenCard[24] = (ImageView) findViewById(R.id.hiddencard30);
        hiddenCard[25] = (ImageView) findViewById(R.id.hiddencard31);
        hiddenCard[26] = (ImageView) findViewById(R.id.hiddencard32);
        hiddenCard[27] = (ImageView) findViewById(R.id.hiddencard33);
        hiddenCard[28] = (ImageView) findViewById(R.id.hiddencard34);
        hiddenCard[29] = (ImageView) findViewById(R.id.hiddencard39);
        hiddenCard[30] = (ImageView) findViewById(R.id.hiddencard40);
        hiddenCard[31] = (ImageView) findViewById(R.id.hiddencard41);
        hiddenCard[32] = (ImageView) findViewById(R.id.hiddencard42);
        hiddenCard[33] = (ImageView) findViewById(R.id.hiddencard43);
        hiddenCard[34] = (ImageView) findViewById(R.id.hiddencard44);
        hiddenCard[35] = (ImageView) findViewById(R.id.hiddencard45);
        hiddenCard[36] = (ImageView) findViewById(R.id.hiddencard46);
        hiddenCard[37] = (ImageView) findViewById(R.id.hiddencard47);
        hiddenCard[38] = (ImageView) findViewById(R.id.hiddencard48);
        hiddenCard[39] = (ImageView) findViewById(R.id.hiddencard49);
        hiddenCard[40] = (ImageView) findViewById(R.id.hiddencard50);
        hiddenCard[41] = (ImageView) findViewById(R.id.hiddencard51);
        hiddenCard[42] = (ImageView) findViewById(R.id.hiddencard52);
        hiddenCard[43] = (ImageView) findViewById(R.id.hiddencard53);
        hiddenCard[44] = (ImageView) findViewById(R.id.hiddencard58);
        hiddenCard[45] = (ImageView) findViewById(R.id.hiddencard59);
        hiddenCard[46] = (ImageView) findViewById(R.id.hiddencard60);
        hiddenCard[47] = (ImageView) findViewById(R.id.hiddencard61);
        hiddenCard[48] = (ImageView) findViewById(R.id.hiddencard62);
        hiddenCard[49] = (ImageView) findViewById(R.id.hiddencard63);
        hiddenCard[50] = (ImageView) findViewById(R.id.hiddencard64);
        hiddenCard[51] = (ImageView) findViewById(R.id.hiddencard65);
        hiddenCard[52] = (ImageView) findViewById(R.id.hiddencard66);
        hiddenCard[53] = (ImageView) findViewById(R.id.hiddencard67);
        hiddenCard[54] = (ImageView) findViewById(R.id.hiddencard68);
        hiddenCard[55] = (ImageView) findViewById(R.id.hiddencard69);
        hiddenCard[56] = (ImageView) findViewById(R.id.hiddencard70);
        hiddenCard[57] = (ImageView) findViewById(R.id.hiddencard71);
        hiddenCard[58] = (ImageView) findViewById(R.id.hiddencard72);

        // set random on the cardNames: the deck is shuffled and dealt from the top, so no two cards
        // carry the same name.
        List<String> deck = new ArrayList<>(Arrays.asList(cardnames));
        // Only the first 60 of the 78 shuffled names are dealt, so 18 names are absent from any
        // one round. A card's name stays only in its tag, never on screen, until it is picked.
        Collections.shuffle(deck, random);
        for (int i = 0; i < 60; i++) {
            // Each card's view id is replaced by its array index, so ids are 0 to 59 after this.
            hiddenCard[i].setId(i);
            hiddenCard[i].setTag(deck.get(i));
            hiddenCard[i].setClickable(true);
            // The activity itself is the listener, and onClick casts every clicked view to
            // ImageView, which holds because only these cards are registered.
            hiddenCard[i].setOnClickListener(this);
        }
        // setAnimation on cards
        animate();
    }

    // set Animation Slide in on the cards
    private void animate() {
        // The start delay grows by 40 ms for each card, so the cards slide in one after another:
        // card 0 starts at 20 ms and card 59 at 20 + 59*40 = 2380 ms.
        int off = 20;
        for (int i = 0; i < 60; i++) {
            // Each card starts 800 px left of its laid-out position and slides into place over 700
            // ms. The last card starts at 2380 ms and lands at 3080 ms.
            TranslateAnimation slideIn = new TranslateAnimation(-800, 0, 0, 0);
            slideIn.setDuration(700);
            slideIn.setStartOffset(off);
            hiddenCard[i].startAnimation(slideIn);
            off += 40;
        }
    }

    /// when the user press the cards
    @Override
    public void onClick(View v) {
        // A picked card loses its listener, so it is counted once.
        ImageView pickedCard = (ImageView) v;
        pickedCard.setOnClickListener(null);
        // Pass the Img name to the List
        saveCards.add((String) pickedCard.getTag());
        // show the picked card as selected
        pickedCard.setImageResource(R.drawable.highlight_card);

        // Called after every pick. It does nothing until the list reaches the spread's size, so
        // earlier taps only record names.
        openHoroscope();
    }

    // Open the Horoscope according to num
    private void openHoroscope() {
        // Each branch needs both the spread name and an exact list size; with "3", the first two
        // taps fall through and the third starts ThreeCardActivity. Names are passed in tap order.
        if (choosedCategory.equals("one") && saveCards.size() == 1) {
            progressDialog.show();
            Intent i = new Intent(Card_Choose_Activity.this, Daily_Horoscope_Activity.class);
            // The cast holds because onCreate creates saveCards as an ArrayList. This branch
            // stores it as a Serializable extra, while the other branches use
            // putStringArrayListExtra.
            i.putExtra("SelectedCards", (ArrayList<String>) saveCards);
            i.putExtra("FILE_NAME", fileName);
            startActivity(i);
            showAd();
            progressDialog.dismiss();
            // finish() removes this screen from the back stack, so pressing Back in the reading
            // screen does not return to the card picker.
            finish();

        } else if (choosedCategory.equals("3") && saveCards.size() == 3) {
            // MoreTarot always launches this screen with "3", so its topics end here after three
            // picks.
            Intent i = new Intent(Card_Choose_Activity.this, ThreeCardActivity.class);
            i.putStringArrayListExtra("SelectedCards", (ArrayList<String>) saveCards);
            i.putExtra("FILE_NAME", fileName);
            startActivity(i);
            showAd();
            finish();
        } else if (choosedCategory.equals("five") && saveCards.size() == 5) {
            Intent i = new Intent(Card_Choose_Activity.this, Five_Card_Activity.class);
            i.putStringArrayListExtra("SelectedCards", (ArrayList<String>) saveCards);
            i.putExtra("FILE_NAME", fileName);
            startActivity(i);
            showAd();
            finish();
        } else if (choosedCategory.equals("single") && saveCards.size() == 1) {
            // "single" opens OneCardActivity, while "one" above opens the daily reading; both fire
            // after a single pick.
            Intent i = new Intent(Card_Choose_Activity.this, OneCardActivity.class);
            i.putStringArrayListExtra("SelectedCards", (ArrayList<String>) saveCards);
            i.putExtra("FILE_NAME", fileName);
            startActivity(i);
            showAd();
            finish();
        } else if (choosedCategory.equals("seven") && saveCards.size() == 7) ;
    }

    // onBackpressed Press the Back Button
    @Override
    public void onBackPressed() {

        // Defers to the default behaviour, which finishes this activity.
        super.onBackPressed();

    }

    /**
     * Replaces the action bar contents with the shared back-button layout. The title comes from
     * the TITLE extra, and the arrow only finishes this screen.
     */
    void setActionbar() {
        actionBar = getSupportActionBar();
        // With DISPLAY_SHOW_CUSTOM as the only flag, the default title and home views are hidden
        // and only the custom view shows.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView imageView = (ImageView) findViewById(R.id.backArrow);
        TextView titleTv = (TextView) findViewById(R.id.actionHeading);
        titleTv.setTypeface(headingFont, Typeface.BOLD);
        titleTv.setText(titleName);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    /**
     * Logs one SELECT_CONTENT event with id as ITEM_ID and category_name as ITEM_NAME, then sets
     * the session and user settings. onCreate calls it with 2 and the class name, so the user id
     * becomes "2".
     */
    void firebase_Analytics(int id, String category_name) {
        Bundle params = new Bundle();
        params.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
        params.putString(FirebaseAnalytics.Param.ITEM_NAME, category_name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Durations are in milliseconds: a 5 s minimum session and a 1,000,000 ms timeout, about
        // 16.7 minutes.
        firebaseAnalytics.setMinimumSessionDuration(5000);
        firebaseAnalytics.setSessionTimeoutDuration(1000000);
        firebaseAnalytics.setUserId(String.valueOf(id));
        firebaseAnalytics.setUserProperty("MsApps_Tarot", category_name);

    }

    /**
     * Builds the dialog from question_alert and titles it with the topic name without .xml. The
     * entered text is kept in the userQuestion field.
     */
    void showQuestionDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        final View viewInflated = layoutInflater.inflate(R.layout.question_alert, null);
        builder.setView(viewInflated);
        // The dialog is created before the button listener is attached, so the listener can
        // capture it and dismiss it.
        final AlertDialog alert = builder.create();

        userQuestion = (EditText) viewInflated.findViewById(R.id.inputtxt);
        TextView title = (TextView) viewInflated.findViewById(R.id.tite_txt);
        Button feedbackBtn = (Button) viewInflated.findViewById(R.id.feedbackBtn);

        title.setText(fileName.replace(".xml", ""));
        feedbackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Empty input shows an error on the field and keeps the dialog open. Any non-empty
                // text, even spaces only, closes it, because isEmpty does not trim.
                if (userQuestion.getText().toString().isEmpty()) {
                    userQuestion.setError("Fill The Field");
                    userQuestion.requestFocus();
                } else {
                    alert.dismiss();
                }
            }
        });
        alert.show();
    }

    /**
     * Shows a StartApp ad. Each openHoroscope branch calls it right after startActivity and before
     * finish().
     */
    private void showAd() {
        StartAppAd.showAd(this);
    }
}

/*
 * Runs a love-compatibility screen: the user enters two names, and the screen stores them in
 * shared preferences, draws a random score and opens a dialog where a percentage counts up to that
 * score. When the count reaches the score, it picks a message band. The fields random, msg, decMsg
 * and genbtn are shared between the dialog builders and countUpTo, so a dialog must assign them
 * before countUpTo starts posting. Sharing sends either a PNG snapshot of the dialog or a
 * plain-text summary, and leaving through Next or Back also calls StartAppAd.showAd.
 */
package com.melderia.tarot.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.melderia.tarot.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

public class Compatability_Activity extends AppCompatActivity {
    EditText nameEditText, pNameEditText;
    ImageView backImg, genbtn;
    Button byNameBTN, bySignBTN;
    /**
     * mName and fName hold the two entered names only long enough to write them to preferences;
     * the dialog reads them back from there.
     */
    String mName, fName, btnName;
    TextView msg, txt, decMsg;
    Animation anim;
    ActionBar actionBar;
    ArrayAdapter adapter;
    FirebaseAnalytics firebaseAnalytics;
    /**
     * Twelve display names in zodiac order.
     */
    String[] zodiacSigns = {"Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpion", "Sagittarius", "Capricorn", "Aquarius", "Pisces"};
    String fSign, sSign;
    LinearLayout nameParent, signLayout;
    Spinner firstSign, secondSign;
    AdRequest adRequest;
    SharedPreferences.Editor editor;
    RelativeLayout dialogLayout;
    private AdView adView;
    private InterstitialAd interstitialAd = null;

    String PREF_FILE_NAME = "userName";
    SharedPreferences sharedPreferences, spForSign;
    Typeface textFont, descriptionFont;
    /**
     * Score for the current dialog, set by the name button; countUpTo reads it to choose the
     * message band and showSign puts it in its share text.
     */
    int random;

    /**
     * Writes the bitmap to a PNG in the app's external Pictures directory and returns a shareable
     * content Uri, or null if writing fails. The file name carries the current time in
     * milliseconds, so each share writes a new file rather than overwriting the last one.
     */
    public static Uri getLocalBitmapUri(Bitmap bmp, Context context) {
        Uri bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 90 has no effect on the output.
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            // A file:// link may not leave the app, so the picture goes out through the app's
            // FileProvider (res/xml/share_paths.xml).
            bmpUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bmpUri;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.love_text_layout);
        // The custom action bar is set up before the other views are looked up.
        setActionbar();
        btnName = getIntent().getStringExtra("Category");
        textFont = Typeface.createFromAsset(getAssets(), "fonts/name.ttf");
        descriptionFont = Typeface.createFromAsset(getAssets(), "fonts/taratype.ttf");
        // Both preference files are private to the app; "userName" holds the two names under the
        // keys MALE and FEMALE.
        sharedPreferences = getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
        spForSign = getSharedPreferences("Sign", Context.MODE_PRIVATE);
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Logs a select-content event with id 6 as soon as the screen opens.
        firebase_Analytics(6, "Love_Compatibility");

        // Fades from invisible to fully visible over 300 ms and then reverses forever, so whatever
        // view it is attached to keeps blinking until its animation is cleared.
        anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(300);
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();
        // A failed banner load is logged under the tag "adload" instead of stopping the screen.
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.e("adload", e.getMessage() + "ad");
        }

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        interstitialAd.loadAd(adRequest);

        // This lookup uses the same id that setActionbar uses, and the view it finds gets finish()
        // as its click handler.
        backImg = (ImageView) findViewById(R.id.backArrow);
        nameEditText = (EditText) findViewById(R.id.firstName);
        pNameEditText = (EditText) findViewById(R.id.secondName);

        byNameBTN = (Button) findViewById(R.id.byNameBTNId);
        nameParent = (LinearLayout) findViewById(R.id.byNameLayoutId);
        byNameBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both fields must be non-empty; if either one is blank, both fields get the
                // error, and nothing is stored or drawn.
                if (!nameEditText.getText().toString().isEmpty() && !pNameEditText.getText().toString().isEmpty()) {
                    mName = nameEditText.getText().toString();
                    fName = pNameEditText.getText().toString();
                    editor = sharedPreferences.edit();
                    editor.putString("MALE", mName);
                    editor.putString("FEMALE", fName);
                    editor.apply();
                    editor.commit();
                    // The inputs are cleared only after the names are saved, because showCategory
                    // reads them back from preferences and not from the fields.
                    nameEditText.setText("");
                    pNameEditText.setText("");
                    // nextInt(59) yields 0..58, so the score is 40..98 inclusive; 99 is never
                    // produced even though countUpTo's top band accepts it. Example: nextInt
                    // returning 0 gives 40, returning 58 gives 98.
                    random = new Random().nextInt(59) + 40;
                    showCategory();

                } else {
                    nameEditText.setError("Fill This Field");
                    pNameEditText.setError("Fill This Field");
                }
            }
        });

        backImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Builds the result dialog for the name path. It reads the saved names back, starts the heart
     * blinking and the message fading, then starts countUpTo, which later fills msg and decMsg. A
     * missing key reads as null, which shows as empty text.
     */
    private void showCategory() {

        final AlertDialog.Builder builder = new AlertDialog.Builder(Compatability_Activity.this, R.style.CustomDialog);
        View viewInflated = LayoutInflater.from(Compatability_Activity.this).inflate(R.layout.custom_show_layout, null);
        final TextView percentage = (TextView) viewInflated.findViewById(R.id.percentage);
        genbtn = (ImageView) viewInflated.findViewById(R.id.im);
        TextView male = (TextView) viewInflated.findViewById(R.id.mName);
        TextView feMale = (TextView) viewInflated.findViewById(R.id.fName);
        decMsg = (TextView) viewInflated.findViewById(R.id.decriptionTXT);
        Button shareBtn = (Button) viewInflated.findViewById(R.id.btnShate);
        Button nextBtn = (Button) viewInflated.findViewById(R.id.btnNext);
        dialogLayout = (RelativeLayout) viewInflated.findViewById(R.id.dialogId);
        msg = (TextView) viewInflated.findViewById(R.id.msgTxt);
        msg.setTypeface(descriptionFont);

        sharedPreferences = getSharedPreferences(PREF_FILE_NAME, MODE_PRIVATE);
        final String maleName = sharedPreferences.getString("MALE", null);
        final String femaleName = sharedPreferences.getString("FEMALE", null);
        male.setText(maleName);
        male.setTypeface(descriptionFont);
        feMale.setTypeface(descriptionFont);
        feMale.setText(femaleName);
        msg.setAnimation(anim);
        builder.setView(viewInflated);

        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        genbtn.startAnimation(animFadein);

        // The count runs on the UI thread after this returns, so the dialog can be shown first and
        // the numbers climb while it is visible.
        countUpTo(random, percentage);

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The blinking message is stopped before the capture so the snapshot does not
                // catch it halfway through a fade.
                msg.clearAnimation();
                // With the drawing cache on, getDrawingCache returns a bitmap of the dialog's root
                // layout, which becomes the shared picture.
                dialogLayout.setDrawingCacheEnabled(true);
                Bitmap b = dialogLayout.getDrawingCache();
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/png");
                // Lets the app that receives the share read the FileProvider Uri passed in
                // EXTRA_STREAM.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                String shareBodyText = "Download Now" + "\n\n" + "https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_SUBJECT, "Subject/Title");
                intent.putExtra(Intent.EXTRA_STREAM, getLocalBitmapUri(b, getApplicationContext()));
                intent.putExtra(Intent.EXTRA_TEXT, shareBodyText);
                startActivity(Intent.createChooser(intent, "Share"));
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent daily = new Intent(Compatability_Activity.this, MainActivity.class);
                startActivity(daily);
                showAd();
            }
        });
         final AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Same dialog as showCategory, but it reads the two values from the "Sign" preferences under
     * First_Sign and Second_Sign, and it shares text instead of a picture.
     */
    private void showSign() {
        final AlertDialog.Builder builder = new AlertDialog.Builder(Compatability_Activity.this, R.style.CustomDialog);
        View viewInflated = LayoutInflater.from(Compatability_Activity.this).inflate(R.layout.custom_show_layout, null);
        final TextView percentage = (TextView) viewInflated.findViewById(R.id.percentage);
        genbtn = (ImageView) viewInflated.findViewById(R.id.im);
        final TextView male = (TextView) viewInflated.findViewById(R.id.mName);
        final TextView feMale = (TextView) viewInflated.findViewById(R.id.fName);
        Button shareBtn = (Button) viewInflated.findViewById(R.id.btnShate);
        Button nextBtn = (Button) viewInflated.findViewById(R.id.btnNext);
        msg = (TextView) viewInflated.findViewById(R.id.msgTxt);
        msg.setTypeface(descriptionFont);

        sharedPreferences = getSharedPreferences("Sign", MODE_PRIVATE);
        final String maleName = sharedPreferences.getString("First_Sign", null);
        final String femaleName = sharedPreferences.getString("Second_Sign", null);
        male.setText(maleName);
        feMale.setText(femaleName);
        msg.setAnimation(anim);
        builder.setView(viewInflated);

        Animation animFadein = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.blink);
        genbtn.startAnimation(animFadein);

        countUpTo(random, percentage);

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The text is built from what the dialog shows at the moment Share is pressed,
                // plus the current score. If it is pressed before the count ends, msg may not hold
                // a band message yet.
                String shareBody = "Love Compatibility Test" + "\n\n" + "Your Name " + " " + male.getText().toString() + "\n" +
                        " Partner Name " + " " + feMale.getText().toString() + "\n\nYour Score\n" + random + "%" + "\n\n" +
                        msg.getText().toString() + "\n\nhttps://play.google.com/store/apps/details?id=mobikan.love.horoscope";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
            }
        });

        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent daily = new Intent(Compatability_Activity.this, MainActivity.class);
                startActivity(daily);
                showAd();
            }
        });

        final AlertDialog alert = builder.create();
        alert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alert.show();
    }

    /**
     * Counts the TextView from 1 up to target. The first step comes after 10 ms, then one step
     * every 30 ms. Example: a target of 72 takes 10 + 71 × 30 = 2140 ms. target must be at least
     * 1: a target of 0 or less shows 1% and never reaches the message step.
     */
    public void countUpTo(final int target, TextView percentText) {
        // A one-element array holds the count because the anonymous Runnable can only capture
        // final locals and still needs to change the value.
        final int[] counter = {0};
        final TextView percentage = percentText;
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                counter[0]++;
                // The count is formatted through the formatted_time string resource, then a
                // percent sign is appended.
                percentage.setText(getString(R.string.formatted_time, counter[0]) + "%");

                // The Runnable posts itself again until the count reaches target, so exactly
                // target updates are made.
                if (counter[0] < target) {
                    handler.postDelayed(this, 30);
                }

                if (counter[0] == target) {
                    // The band is chosen from the random field, not from target; the name path
                    // passes random as target, so the two match. Examples: 85 picks tiptitle1, 64
                    // picks tiptitle3, and 44 falls to the last branch.
                    if (random <= 99 && random >= 85) {
                        msg.setText(getString(R.string.tiptitle1));
                        decMsg.setText(getString(R.string.reslut_high));
                        // Each branch stops the heart blinking, marking the end of the count.
                        genbtn.clearAnimation();
                    } else if (random <= 84 && random >= 65) {
                        msg.setText(getString(R.string.tiptitle2));
                        decMsg.setText(getString(R.string.result_medhigh));
                        genbtn.clearAnimation();
                    } else if (random <= 64 && random >= 45) {
                        msg.setText(getString(R.string.tiptitle3));
                        decMsg.setText(getString(R.string.result_medium));
                        genbtn.clearAnimation();
                    } else {
                        msg.setText(getString(R.string.tiptitle4));
                        decMsg.setText(getString(R.string.result_lowmed));
                        genbtn.clearAnimation();
                    }
                }
            }
        }, 10);
    }

    /**
     * Shows only the custom view in the action bar, replacing the default title. Its back arrow
     * goes through onBackPressed, so that path also shows an ad.
     */
    void setActionbar() {
        actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        ImageView backArrow = (ImageView) findViewById(R.id.backArrow);
        TextView heading = (TextView) findViewById(R.id.actionHeading);
        heading.setText("Love Compatibility");
        backArrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Compatability_Activity.this.onBackPressed();
            }
        });
    }

    /**
     * Logs a select-content event with the given id and name. It also sets the user id to the id
     * as a string and stores the name in the MsApps_Tarot user property.
     */
    void firebase_Analytics(int id, String category_name) {
        Bundle bundle = new Bundle();
        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, category_name);
        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        // Sessions shorter than 5000 ms are not counted, and a session times out after 1000000 ms
        // (about 16.7 minutes) of inactivity.
        firebaseAnalytics.setMinimumSessionDuration(5000);
        firebaseAnalytics.setSessionTimeoutDuration(1000000);
        firebaseAnalytics.setUserId(String.valueOf(id));
        firebaseAnalytics.setUserProperty("MsApps_Tarot", category_name);
    }

    private void showAd() {
        StartAppAd.showAd(this);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first, then the ad is requested.
        super.onBackPressed();
        showAd();
    }
}

/*
 * Runs the app's home screen. It shows a banner pager that advances itself every three seconds,
 * and a side drawer whose expandable list opens readings, question forms or card meanings. Five
 * image buttons start the reading and compatibility screens, and banner, interstitial and
 * full-screen ads and analytics logging run alongside. onCreate builds everything in a fixed order
 * and also forwards notification extras straight to the matching reading screen. Back presses
 * close the drawer or open an exit dialog; a rating given there is saved to the "RATEUS"
 * preferences, which the next onCreate reads to choose the after-rate version of that dialog.
 */
package com.melderia.tarot.Activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.annotation.RequiresApi;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.asksira.loopingviewpager.LoopingViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.crashlytics.android.Crashlytics;
import com.melderia.tarot.Adapter.DemoInfiniteAdapter;
import com.melderia.tarot.Adapter.ExpandableList_Adapter;
import com.melderia.tarot.Adapter.ImageModel;
import com.melderia.tarot.Adapter.SlidingImage_Adapter;
import com.melderia.tarot.MoreTarot;
import com.melderia.tarot.R;
import com.melderia.tarot.Util.Rate_Share_etc;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.StartAppSDK;
import com.viewpagerindicator.CirclePageIndicator;

import io.fabric.sdk.android.Fabric;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    public static int gridClick = 0;
    /**
     * Index of the page the auto-advance shows next. Being static, it is shared by every instance
     * of this activity and outlives a single instance within the process.
     */
    private static int currentPage = 0;
    /**
     * Set in init from the banner list size (3 here); when currentPage reaches it, the
     * auto-advance wraps back to page 0.
     */
    private static int NUM_PAGES = 0;
    private static ViewPager mPager;
    /**
     * Created and scheduled in init, cancelled in onDestroy.
     */
    private Timer swipeTimer;
    ActionBar actionBar;
    SharedPreferences.Editor editor;
    Typeface headingFont, buttonFont;
    String ratestar;

    String userId;
    RelativeLayout viewPagerParent;

    //firebase analytics
    private FirebaseAnalytics firebaseAnalytics;

    LoopingViewPager viewPager;



    DemoInfiniteAdapter adapter;
    /**
     * Whole days between the stored rating date and today, computed in onCreate; stays 0 when no
     * date is stored or it fails to parse.
     */
    long days;
    /**
     * Rating date read from the "RATEUS" preferences in dd/MMMM/yyyy form, or null when the exit
     * dialog was never rated.
     */
    String currentDate;
    /**
     * True once the user has moved the rating bar in the exit dialog; chooses which exit dialog
     * onBackPressed shows.
     */
    Boolean rateStatus;

    ImageView rateUs, shareApp, daily_horoscope_btn, monthlyHoroscope_btn, newYearHoroscope_btn, loveCompatibility_btn,
            moreTarotBtn;

    Calendar c;
    SimpleDateFormat dateFormat;
    String today;
    /**
     * The "RATEUS" preferences, holding the RateUsClick flag and the RateUsDate string written by
     * exitMessage.
     */
    SharedPreferences exitRequire;
    /**
     * Set to 1 in onCreate when a stored rating date exists.
     */
    int datevalue = 0;
    Rate_Share_etc rate_share_etc;
    SharedPreferences clickCheck;
    private DrawerLayout mDrawerLayout;
    private ActionBarDrawerToggle mDrawerToggle;
    RelativeLayout mDrawerPane;
    ExpandableListView expListView;
    List<String> listDataHeader;
    HashMap<String, List<String>> listDataChild;
    ExpandableList_Adapter listAdapter;
    /**
     * The "LANGUAGE_CHANGE" preferences; this screen only writes FIRST_HIT into them, from the
     * language menu item.
     */
    private SharedPreferences localLanguage;
    Long differenceDates;
    private AdView adView;
    private ArrayList<ImageModel> imageModelArrayList;
    /**
     * Banner drawables; populateList reads indices 0 to 2, so this array must keep at least three
     * entries.
     */
    private int[] myImageList = new int[]{R.drawable.tarot_girl_1, R.drawable.banner_1, R.drawable.banner_2};

    /**
     * Built once in onCreate and reused for the banner and for every interstitial load, including
     * the ones in onResume.
     */
    AdRequest adRequest;

    //for full sized ad
    private InterstitialAd interstitialAd = null;

    private BroadcastReceiver mRegistrationBroadcastReceiver;
    EditText userFeedBack;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // init StartApp SDK
        StartAppSDK.init(this, getString(R.string.startAppId), false);

        Fabric.with(this, new Crashlytics());

        setContentView(R.layout.activity_main);

        adView = findViewById(R.id.adView);
        adRequest = new AdRequest.Builder().build();

        // A failed banner load is only logged, so the screen still opens without the banner.
        try {
            adView.loadAd(adRequest);
        } catch (Exception e) {
            Log.e("adload", e.getMessage() + "ad");
        }

        // The interstitial is loaded here ahead of time; onResume replaces it with a new, freshly
        // loaded instance whenever the screen comes back.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));

        //now load it for future use
        interstitialAd.loadAd(adRequest);

        rate_share_etc = new Rate_Share_etc(this);
        // Subscribes this install to a messaging topic, so messages sent to that topic reach the
        // device.
        FirebaseMessaging.getInstance().subscribeToTopic("Testing");
        //strict mode
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        // Replaces the process-wide VM policy with one built without any detections enabled.
        StrictMode.setVmPolicy(builder.build());

        // Loaded from the app's assets; used only for the bold title text below.
        headingFont = Typeface.createFromAsset(getAssets(), "fonts/taratype.ttf");


        //Set action bar
        actionBar = getSupportActionBar();
        // Shows only the custom action bar view, with no default title; the up arrow is turned off
        // as well.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar);
        actionBar.setDisplayHomeAsUpEnabled(false);


        TextView title = (TextView) findViewById(R.id.title_tv);
        title.setTypeface(headingFont, Typeface.BOLD);


        // The list has to be filled before init, which hands it to the pager adapter.
        imageModelArrayList = populateList();

        // Sets up the banner pager, its indicator and the auto-advance timer, so swipeTimer is set
        // from here on.
        init();

        //firebase
        firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // Logs a select-content event with id 1 and the name "MainActivity"; see
        // firebase_Analytics.
        firebase_Analytics(1, "MainActivity");


        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
        daily_horoscope_btn = (ImageView) findViewById(R.id.daily_horoscope_btn);
        monthlyHoroscope_btn = (ImageView) findViewById(R.id.monthly_horoscope_btn);
        newYearHoroscope_btn = (ImageView) findViewById(R.id.new_year_horo_btn);
        loveCompatibility_btn = (ImageView) findViewById(R.id.love_compatibility_btn);
        moreTarotBtn = (ImageView) findViewById(R.id.more_tarot_btn);

        // The drawer's list: each child opens its reading, form or card list.
        expListView = (ExpandableListView) findViewById(R.id.expListView);
        // Must run before the adapter is built, as it fills listDataHeader and listDataChild,
        // which the adapter receives.
        prepareListData();
        listAdapter = new ExpandableList_Adapter(this, listDataHeader, listDataChild);
        expListView.setAdapter(listAdapter);
        expListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Reads the clicked label: the header at groupPosition is the map key, and
                // childPosition indexes that header's list.
                String item = listDataChild.get(listDataHeader.get(groupPosition)).get(childPosition);
                // The drawer is closed before the next screen starts, so it is already shut when
                // the user comes back.
                mDrawerLayout.closeDrawer(Gravity.START);
                Intent intent;
                // Group 2 is the card meanings group; its label, e.g. "Major Arcana", also goes in
                // as Selected_Arcana.
                if (groupPosition == 2) {
                    intent = new Intent(MainActivity.this, MeaningsOfCardsActivity.class);
                    intent.putExtra("Selected_Arcana", item);
                } else if (groupPosition == 1 && childPosition == 0) {
                    intent = new Intent(MainActivity.this, YourQuestionActivity.class);
                } else {
                    // Topics take the three-card spread, the other answers a single card.
                    intent = new Intent(MainActivity.this, Card_Choose_Activity.class);
                    // Example: "Yes or No" is group 1, child 2, so it opens Card_Choose_Activity
                    // with CARD_SPREAD "single", FILE_NAME "Yes or No.xml" and TITLE "Yes or No".
                    // "Money" in group 0 gets "3" instead.
                    intent.putExtra("CARD_SPREAD", groupPosition == 0 ? "3" : "single");
                }
                // Every branch, the meanings screen included, gets the label plus ".xml" as
                // FILE_NAME and the label as TITLE; returning true marks the click as handled.
                intent.putExtra("FILE_NAME", item + ".xml");
                intent.putExtra("TITLE", item);
                startActivity(intent);
                return true;
            }
        });

        //LOADING BUTTON IMAGES FROM DRAWABLES

        GlideDrawableImageViewTarget dailyTarot = new GlideDrawableImageViewTarget(daily_horoscope_btn);
        // Glide loads the drawables into four of the five buttons; moreTarotBtn is left with
        // whatever the layout gives it.
        Glide.with(this)
                .load(R.drawable.daily_tarot)
                .into(dailyTarot);

        GlideDrawableImageViewTarget monthlyTarot = new GlideDrawableImageViewTarget(monthlyHoroscope_btn);
        Glide.with(this)
                .load(R.drawable.monthly_tarot)
                .into(monthlyTarot);

        GlideDrawableImageViewTarget yearlyTarot = new GlideDrawableImageViewTarget(newYearHoroscope_btn);
        Glide.with(this)
                .load(R.drawable.yearly_2019_tarot)
                .into(yearlyTarot);

        GlideDrawableImageViewTarget loveCom = new GlideDrawableImageViewTarget(loveCompatibility_btn);
        Glide.with(this)
                .load(R.drawable.love_compatibity)
                .into(loveCom);

        // All five buttons share the activity as listener and are told apart by view id in
        // onClick.
        daily_horoscope_btn.setOnClickListener(this);
        monthlyHoroscope_btn.setOnClickListener(this);
        newYearHoroscope_btn.setOnClickListener(this);
        loveCompatibility_btn.setOnClickListener(this);
        moreTarotBtn.setOnClickListener(this);

        //Condition for to check whether our Rate us dialog in not shown before to specific time period
        // set value false to show to dialog again
        exitRequire = getSharedPreferences("RATEUS", 0);
        // The defaults, false and null, apply until the exit dialog's rating bar has been used
        // once.
        rateStatus = exitRequire.getBoolean("RateUsClick", false);
        currentDate = exitRequire.getString("RateUsDate", null);


        localLanguage = getSharedPreferences("LANGUAGE_CHANGE", 0);

        c = Calendar.getInstance();
        // The English locale keeps month names the same whatever the device language, so a date
        // written by exitMessage with this format always parses here.
        dateFormat = new SimpleDateFormat("dd/MMMM/yyyy", Locale.ENGLISH);

//      for first condition check
        if (currentDate != null) {
            datevalue = 1;
            String inputString1 = currentDate;
            // Today is formatted and then parsed again, so both dates fall at midnight and diff
            // covers whole days only. TimeUnit.DAYS.convert truncates, so 47 hours of difference
            // count as 1 day.
            String inputString2 = dateFormat.format(c.getTime());

            try {
                Date date1 = dateFormat.parse(inputString1);
                Date date2 = dateFormat.parse(inputString2);
                long diff = date2.getTime() - date1.getTime();
                System.out.println("Days: " + TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
                days = (TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


//        ========Getting IDs of Notification when Notification arrives in notification Bar and onClick perform particular action ========

        if (getIntent().getExtras() != null) {
            // Every key in the extras is checked, so a bundle holding more than one of these keys
            // starts more than one screen, each followed by a full-screen ad.
            for (String key : getIntent().getExtras().keySet()) {
                if (key.equals("Daily")) {

                    Intent d = new Intent(MainActivity.this, Card_Choose_Activity.class);
                    // The notification route passes fixed English file names and spreads "one" and
                    // "five", with no TITLE extra.
                    d.putExtra("CARD_SPREAD", "one");
                    d.putExtra("FILE_NAME", "Daily Tarot Horoscope.xml");
                    startActivity(d);
                    showad();
                }
                if (key.equals("Monthly")) {
                    Intent m = new Intent(MainActivity.this, Card_Choose_Activity.class);
                    m.putExtra("CARD_SPREAD", "five");
                    m.putExtra("FILE_NAME", "Monthly Tarot Reading.xml");
                    startActivity(m);
                    showad();
                }
                if (key.equals("Year")) {
                    Intent n = new Intent(MainActivity.this, Card_Choose_Activity.class);
                    n.putExtra("CARD_SPREAD", "five");
                    n.putExtra("FILE_NAME", "2019 Tarot Reading.xml");
                    startActivity(n);
                    showad();
                }
                if (key.equals("Love")) {
                    Intent loveTest = new Intent(MainActivity.this, Compatability_Activity.class);
                    startActivity(loveTest);
                    showad();
                }
            }
        }


        // ActionBar Toggle to show Navigation Drawer
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            // invalidateOptionsMenu has the menu rebuilt each time the drawer opens or closes.
            public void onDrawerOpened(View drawerView) {
                super.onDrawerOpened(drawerView);
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View drawerView) {
                super.onDrawerClosed(drawerView);
                invalidateOptionsMenu();
            }
        };
        // Registers the toggle so it follows the drawer's open and closed state; onPostCreate then
        // syncs its indicator.
        mDrawerLayout.setDrawerListener(mDrawerToggle);

    }

    @Override
    protected void onResume() {
        super.onResume();

        // A new instance on every resume, loaded with the shared adRequest; the one from onCreate
        // or the last resume is dropped.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);
    }

    @Override
    protected void onPause() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Stops the timer thread, so no more page updates are posted to the handler after the
        // activity is gone.
        swipeTimer.cancel();
        super.onDestroy();
    }


    @Override
    public void onClick(View v) {

        // Each case starts its screen first and then calls showad, so the full-screen ad opens on
        // top of the newly started screen.
        switch (v.getId()) {
            case R.id.daily_horoscope_btn:
                Intent d = new Intent(MainActivity.this, Card_Choose_Activity.class);
                d.putExtra("CARD_SPREAD", "one");
                // The file name comes from a string resource plus ".xml", while the title passed
                // along is a fixed English string.
                d.putExtra("FILE_NAME", getString(R.string.dailyHoro) + ".xml");
                d.putExtra("TITLE", "Daily Tarot Horoscope");
                startActivity(d);
                showad();
                break;

            case R.id.monthly_horoscope_btn:
                Intent m = new Intent(MainActivity.this, Card_Choose_Activity.class);
                // The monthly and yearly readings both use the five-card spread; they differ only
                // in file name and title.
                m.putExtra("CARD_SPREAD", "five");
                m.putExtra("FILE_NAME", getString(R.string.monthyHoro) + ".xml");
                m.putExtra("TITLE", "Monthly Tarot Reading");

                startActivity(m);
                showad();

                break;
            case R.id.new_year_horo_btn:
                Intent n = new Intent(MainActivity.this, Card_Choose_Activity.class);
                n.putExtra("CARD_SPREAD", "five");
                n.putExtra("FILE_NAME", getString(R.string.yearHoro) + ".xml");
                n.putExtra("TITLE", "2019 Tarot Reading");
                startActivity(n);
                showad();
                break;

            case R.id.love_compatibility_btn:
                Intent loveTest = new Intent(MainActivity.this, Compatability_Activity.class);
                loveTest.putExtra("TITLE", "Love Compatibility");
                startActivity(loveTest);
                showad();
                break;
            case R.id.more_tarot_btn:

                // Unlike the other buttons, this one opens MoreTarot, with the title "Ask Your
                // Question".
                final Intent moreTarot = new Intent(MainActivity.this, MoreTarot.class);
                moreTarot.putExtra("TITLE", "Ask Your Question");
                startActivity(moreTarot);
                showad();
                break;
            default:
                break;
        }
    }

    private void shareApp() {
        // Sends plain text holding the app name and a store link built from the package name;
        // createChooser makes the user pick the target app each time.
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "My application name");
        String shareMessage = "\n\nDownload " + getString(R.string.app_name)+ " app. \n\n Link - ";
        shareMessage = shareMessage
                + "https://play.google.com/store/apps/details?id="
                + getApplicationContext().getPackageName() + "\n\n";
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMessage);
        startActivity(Intent.createChooser(sharingIntent, "Choose sharing method"));
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Syncs the drawer indicator with the drawer's state after the activity state has been
        // restored.
        mDrawerToggle.syncState();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean returnValue;

        int id = item.getItemId();
        if (id == R.id.share_app) {
            shareApp();
            returnValue = true;
        } else if (id == R.id.rate_app) {
            // A new Rate_Share_etc is made on each tap, replacing the one created in onCreate.
            rate_share_etc = new Rate_Share_etc(this);
            rate_share_etc.rateUs();
            returnValue = true;
        } else if (id == R.id.privacy) {
            Intent i = new Intent(MainActivity.this, Privacy_policy.class);
            startActivity(i);
            returnValue = true;
        } else if (id == R.id.lang) {
            // Writes FIRST_HIT as false, then opens the language screen with backBtn 1 and
            // finishes this activity, so it does not stay in the back stack under that screen.
            editor = localLanguage.edit();
            editor.putBoolean("FIRST_HIT", false);
            editor.apply();
            Intent intent = new Intent(MainActivity.this, Change_LanguageActivity.class);
            intent.putExtra("backBtn", 1);
            startActivity(intent);
            finish();
            returnValue = true;
        } else {
            returnValue = super.onOptionsItemSelected(item);
        }

        return returnValue;
    }


    /**
     * The order of the headers sets the groupPosition values that the child click listener routes
     * on: 0 readings, 1 answers, 2 card meanings. Reordering them changes which screen each item
     * opens.
     */
    private void prepareListData() {
        listDataHeader = new ArrayList<String>();
        listDataChild = new HashMap<String, List<String>>();

        // Adding child data
        listDataHeader.add("More Tarot Reading");
        listDataHeader.add("Get Answers");
        listDataHeader.add("Meanings Of All Tarot Cards");

        // children of More Tarot Reading
        List<String> moreTarotReading = new ArrayList<String>();
        moreTarotReading.add("Life");
        moreTarotReading.add("Money");
        moreTarotReading.add("Health");
        moreTarotReading.add("Success");
        moreTarotReading.add("Luck");
        moreTarotReading.add("Focus");
        moreTarotReading.add("Marriage");
        moreTarotReading.add("Love & Relationships");
        moreTarotReading.add("Family & Friends");
        moreTarotReading.add("Travel");
        moreTarotReading.add("Work & Career");

        // children of Get Answers
        List<String> getAnswers = new ArrayList<String>();
        getAnswers.add("Immediate Question On your Mind");
        getAnswers.add("Will Your Wish Be Fulfilled");
        getAnswers.add("Yes or No");

        // children of All Tarot cards
        List<String> comingSoon = new ArrayList<String>();
        comingSoon.add("Major Arcana");

        // Child lists are keyed by header text, so headers must stay unique; a duplicate header
        // would overwrite the earlier list in the map.
        listDataChild.put(listDataHeader.get(0), moreTarotReading); // Header, Child data
        listDataChild.put(listDataHeader.get(1), getAnswers);
        listDataChild.put(listDataHeader.get(2), comingSoon);
    }


    @Override
    public void onBackPressed() {
        // An open drawer is closed first; only a back press with the drawer shut shows the exit
        // dialog, or its after-rate card once a rating was recorded (rateStatus, read in onCreate).
        if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
            mDrawerLayout.closeDrawer(Gravity.START);
        } else if (rateStatus) {
            exitMessageActivity();
        } else {
            exitMessage();

        }
    }

    private ArrayList<ImageModel> populateList() {

        ArrayList<ImageModel> list = new ArrayList<>();

        // The bound of 3 matches the three entries in myImageList; with fewer entries the loop
        // would throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < 3; i++) {
            ImageModel imageModel = new ImageModel();
            imageModel.setImage_drawable(myImageList[i]);
            list.add(imageModel);
        }

        return list;
    }

    private void init() {

        mPager = (ViewPager) findViewById(R.id.viewpagers);
        // The pager adapter gets imageModelArrayList, so populateList must have filled it before
        // init runs.
        mPager.setAdapter(new SlidingImage_Adapter(this, imageModelArrayList));


        CirclePageIndicator indicator = (CirclePageIndicator) findViewById(R.id.indicator);

        indicator.setViewPager(mPager);

        // Density turns 5 dp into pixels for the indicator radius: at a density of 2.0 the radius
        // is 10 px.
        final float density = getResources().getDisplayMetrics().density;

//Set circle indicator radius
        indicator.setRadius(5 * density);

        // With three banners this is 3, so page indices 0, 1 and 2 are valid.
        NUM_PAGES = imageModelArrayList.size();

        // Auto start of viewpager
        final Handler handler = new Handler();
        final Runnable update = new Runnable() {
            public void run() {
                // Trace: ticks show pages 0, 1 and 2, since the post-increment shows currentPage
                // and then advances it; at 3 it wraps, so the order is 0, 1, 2, 0 and so on.
                if (currentPage == NUM_PAGES) {
                    currentPage = 0;
                }
                mPager.setCurrentItem(currentPage++, true);
            }
        };
        // The TimerTask runs on the Timer's own thread, so it only posts update to the handler
        // created here on the main thread; the ViewPager must only be touched from that thread.
        // The first tick comes after 3 seconds, and then one comes every 3 seconds, until onDestroy
        // cancels the timer.
        swipeTimer = new Timer();
        swipeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only posts the Runnable; the handler then runs update on the main thread.
                handler.post(update);
            }
        }, 3000, 3000);

        // Pager listener over indicator
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Keeps the auto-advance in step with the page the user is looking at, so the next
                // tick goes on to the page after it and does not jump back.
                currentPage = position + 1;

            }

            @Override
            public void onPageScrolled(int pos, float arg1, int arg2) {

            }

            @Override
            public void onPageScrollStateChanged(int pos) {

            }
        });

    }

    /**
     * Builds the exit dialog from exist_layout with a rating bar, a more-apps button and an exit
     * button; the rating bar reacts to the first rating the user sets.
     */
    private void exitMessage() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View viewInflated = inflater.inflate(R.layout.exist_layout, null);

        builder.setView(viewInflated);
        final AlertDialog alert = builder.create();

        final TextView moreApp = (TextView) viewInflated.findViewById(R.id.moreBTN);
        final TextView exitBtn = (TextView) viewInflated.findViewById(R.id.positiveBTN);


        final RatingBar ratingBar = (RatingBar) viewInflated.findViewById(R.id.ratebar);

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float v, boolean b) {
                // String.valueOf of the float gives text such as "4.0", and the stars are checked
                // on that text.
                ratestar = String.valueOf(v);


                // Four or five stars open the rating flow and close the dialog; any other value,
                // such as "3.0" or "4.5" where the bar's step allows it, only closes the dialog.
                if (ratestar.equals("4.0") || ratestar.equals("5.0")) {
                    rate_share_etc.rateUs();
                    alert.dismiss();
                } else {
                    alert.dismiss();
                }


                // Saved with the same dateFormat that onCreate parses. Only the preferences change
                // here; rateStatus is not updated, so the after-rate card shows from the next time
                // this activity is created.
                today = dateFormat.format(c.getTime());
                editor = exitRequire.edit();
                editor.putString("RateUsDate", today);
                editor.putBoolean("RateUsClick", true);
                editor.apply();
                editor.commit();

            }
        });//RatingBar

        // Opens the developer's store page and closes the dialog.
        moreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreApps();
                alert.dismiss();
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onClick(View v) {
                alert.dismiss();
                // finishAffinity finishes this activity and those below it in the task with the
                // same affinity; moveTaskToBack then sends the task to the background. The API 16
                // annotation matches the level finishAffinity needs.
                finishAffinity();
                moveTaskToBack(true);

            }
        });


        alert.show();

    }
    /**
     * Reuses exist_layout but hides the rating card and shows the after-rate card, whose buttons
     * have their own ids (moreBTN1, positiveBTN1).
     */
    private void exitMessageActivity() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = LayoutInflater.from(this);
        final View viewInflated = inflater.inflate(R.layout.exist_layout, null);

        builder.setView(viewInflated);
        final AlertDialog alert = builder.create();


        final TextView textToBeShow = (TextView) viewInflated.findViewById(R.id.textTobeShow);
        final TextView moreApp = (TextView) viewInflated.findViewById(R.id.moreBTN1);
        final TextView exitBtn = (TextView) viewInflated.findViewById(R.id.positiveBTN1);

        final CardView mainExit = (CardView) viewInflated.findViewById(R.id.rateusDialoglayout);
        final CardView afterRate = (CardView) viewInflated.findViewById(R.id.afterRateusLayout);

        mainExit.setVisibility(View.GONE);
        afterRate.setVisibility(View.VISIBLE);

        // Here neither button dismisses the dialog itself; the more-apps button leaves it open
        // behind the store page.
        moreApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                moreApps();
            }
        });
        exitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishAffinity();
                moveTaskToBack(true);
            }
        });


        alert.show();

    }


    private void moreApps() {
        String fp = "https://play.google.com/store/apps/developer?id=SampleStudio";
        // Opens the developer's store page with ACTION_VIEW, letting the system pick the app that
        // handles the link.
        Intent moreAppsIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(fp));
        startActivity(moreAppsIntent);
    }

    /************* Start show ad (fullScreen)*************/
    public void showad() {
        // Shows a StartApp full-screen ad over the current activity; each button and each
        // notification route calls this.
        StartAppAd.showAd(this);
    }

    /************* End show ad (fullScreen)*************/

    //firebase analytics Data
    void firebase_Analytics(int id, String category_name) {
        // Builds a select-content event with the given id and name. After logging it, the method
        // also sets session timings, the user id as the id's text (e.g. "1" from onCreate) and a
        // user property holding the name.
        Bundle bundle = new Bundle();

        bundle.putInt(FirebaseAnalytics.Param.ITEM_ID, id);
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, category_name);

        firebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        // Collection is switched on after the event has been logged, on every call.
        firebaseAnalytics.setAnalyticsCollectionEnabled(true);
        //minimum engagement time before a session is counted
        firebaseAnalytics.setMinimumSessionDuration(5 * 1000);//5 seconds
        //set the time when a session should timeout
        firebaseAnalytics.setSessionTimeoutDuration(1000 * 1000);//1000 seconds
        //to set an identifier for each user
        firebaseAnalytics.setUserId(String.valueOf(id));
        //custom properties
        firebaseAnalytics.setUserProperty("MsApps_Tarot", category_name);

    }


}

/*
 * Drives the home screen under Robolectric and checks where each action leads. Every test starts
 * MainActivity through Screens.start or a full activity lifecycle, then acts on it by clicking
 * views, selecting menu items or pressing back. It then reads the intent the action launched from
 * the shadow activity. The tests cover the home buttons, the extras a notification passes at
 * launch, the options menu, the rate-us exit dialog with its RATEUS preferences, and whether the
 * auto-swipe timer thread outlives the screen.
 */
package com.melderia.tarot;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melderia.tarot.Activity.Card_Choose_Activity;
import com.melderia.tarot.Activity.Change_LanguageActivity;
import com.melderia.tarot.Activity.Compatability_Activity;
import com.melderia.tarot.Activity.MainActivity;
import com.melderia.tarot.Activity.Privacy_policy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Starts a home screen with no extras, unlike the notification test, which passes one extra
     * per case.
     */
    private MainActivity home() {
        return Screens.start(MainActivity.class, new Intent());
    }

    private Intent next(MainActivity activity) {
        // Takes the next intent off the activity's queue of started intents, or gives null when
        // the queue is empty. Because the intent is removed, each call sees a later launch.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void eachButtonOpensItsScreen() {
        MainActivity activity = home();
        int[] buttons = {R.id.daily_horoscope_btn, R.id.monthly_horoscope_btn, R.id.new_year_horo_btn};
        // Row i holds the spread and file name that button i must send: the daily button sends a
        // one-card spread, and the monthly and yearly buttons send five-card spreads.
        String[][] expected = {{"one", "Daily Tarot Horoscope.xml"}, {"five", "Monthly Tarot Reading.xml"},
                {"five", "2019 Tarot Reading.xml"}};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            Intent intent = next(activity);
            assertEquals(Card_Choose_Activity.class.getName(), intent.getComponent().getClassName());
            assertEquals(expected[i][0], intent.getStringExtra("CARD_SPREAD"));
            assertEquals(expected[i][1], intent.getStringExtra("FILE_NAME"));
        }
        activity.findViewById(R.id.love_compatibility_btn).performClick();
        assertEquals(Compatability_Activity.class.getName(), next(activity).getComponent().getClassName());
        activity.findViewById(R.id.more_tarot_btn).performClick();
        assertEquals(MoreTarot.class.getName(), next(activity).getComponent().getClassName());
    }

    @Test
    public void notificationExtrasOpenTheirReadings() throws Exception {
        // Each row gives the launch extra's key, then the spread and file the home screen must
        // forward. The extra's value is always "1" here.
        String[][] cases = {{"Daily", "one", "Daily Tarot Horoscope.xml"}, {"Monthly", "five", "Monthly Tarot Reading.xml"},
                {"Year", "five", "2019 Tarot Reading.xml"}};
        for (String[] c : cases) {
            // Each case builds its own home screen, so only one extra is present at start and the
            // intent taken next is the one that launch produced.
            MainActivity activity = Screens.start(MainActivity.class, new Intent().putExtra(c[0], "1"));
            Intent reading = next(activity);
            assertEquals(c[1], reading.getStringExtra("CARD_SPREAD"));
            assertEquals(c[2], reading.getStringExtra("FILE_NAME"));
            // The reading screens open Horoscopes/<name without spaces>, so the file must be there.
            activity.getAssets().open("Horoscopes/" + c[2].replace(" ", "")).close();
        }
        MainActivity love = Screens.start(MainActivity.class, new Intent().putExtra("Love", "1"));
        assertEquals(Compatability_Activity.class.getName(), next(love).getComponent().getClassName());
    }

    @Test
    public void menuItemsOpenTheirTargets() {
        MainActivity activity = home();
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.share_app));
        Intent share = next(activity);
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent send = share.getParcelableExtra(Intent.EXTRA_INTENT);
        // Only the app's package id is required in the share text; the rest of the wording is not
        // checked.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("id=com.melderia.tarot"));

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.rate_app));
        assertEquals("market://details?id=com.melderia.tarot", next(activity).getDataString());

        activity.onOptionsItemSelected(new RoboMenuItem(R.id.privacy));
        assertEquals(Privacy_policy.class.getName(), next(activity).getComponent().getClassName());

        // Choosing a language must open the language screen with backBtn set to 1, clear FIRST_HIT
        // in LANGUAGE_CHANGE and close the home screen. Reading the flag with a default of true
        // makes a missing flag fail the check.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.lang));
        Intent language = next(activity);
        assertEquals(Change_LanguageActivity.class.getName(), language.getComponent().getClassName());
        assertEquals(1, language.getIntExtra("backBtn", 0));
        assertFalse(activity.getSharedPreferences("LANGUAGE_CHANGE", 0).getBoolean("FIRST_HIT", true));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogRatingIsRecordedAndOnlyHighOpensTheStore() {
        // The day as the app is expected to record it: two-digit day, full month name and
        // four-digit year joined by slashes. It uses the English locale so the month name does not
        // depend on the device language.
        String today = new SimpleDateFormat("dd/MMMM/yyyy", Locale.ENGLISH).format(new Date());
        // A rating of 3 must be recorded without leaving the app, while a rating of 5 must also
        // open the store page.
        for (float stars : new float[]{3f, 5f}) {
            // Each rating starts as a fresh install, with no rating recorded.
            RuntimeEnvironment.getApplication().getSharedPreferences("RATEUS", 0).edit().clear().commit();
            MainActivity activity = home();
            // Back on a home screen with no rating recorded shows the rate dialog instead of
            // closing at once.
            activity.onBackPressed();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            ((RatingBar) dialog.findViewById(R.id.ratebar)).setRating(stars);

            // Setting the stars alone, with no button press, must record today's date and the
            // click flag and dismiss the dialog.
            SharedPreferences rate = activity.getSharedPreferences("RATEUS", 0);
            assertEquals(today, rate.getString("RateUsDate", null));
            assertTrue(rate.getBoolean("RateUsClick", false));
            assertFalse(dialog.isShowing());
            Intent store = next(activity);
            if (stars == 3f) {
                // Null because the queue is empty: the 3-star rating launched nothing.
                assertNull(store);
            } else {
                assertEquals("market://details?id=com.melderia.tarot", store.getDataString());
            }
        }

        // With a rating recorded, a new home screen's back shows the after-rate card instead.
        MainActivity rated = home();
        rated.onBackPressed();
        Dialog after = ShadowDialog.getLatestDialog();
        assertTrue(after.isShowing());
        // The after-rate card hides the rating layout and shows the thanks text with its own
        // buttons in the same kind of dialog.
        assertEquals(View.GONE, after.findViewById(R.id.rateusDialoglayout).getVisibility());
        assertEquals(View.VISIBLE, after.findViewById(R.id.afterRateusLayout).getVisibility());
        assertEquals(rated.getString(R.string.rate_thanks), ((TextView) after.findViewById(R.id.textTobeShow)).getText().toString());
        // The more button opens the developer's store page, and the positive button then finishes
        // the home screen.
        after.findViewById(R.id.moreBTN1).performClick();
        assertEquals("https://play.google.com/store/apps/developer?id=SampleStudio", next(rated).getDataString());
        after.findViewById(R.id.positiveBTN1).performClick();
        assertTrue(rated.isFinishing());
    }

    /**
     * Counts live threads whose names start with Timer-, the default naming of java.util.Timer
     * threads.
     */
    private static long timerThreads() {
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
    }

    @Test
    public void closedHomeLeavesNoAutoSwipeTimerRunning() throws Exception {
        long before = timerThreads();
        Robolectric.buildActivity(MainActivity.class, new Intent()).setup().pause().stop().destroy();
        // A timer thread can end a little after the activity is destroyed, so this polls up to 100
        // times at 20 ms, about two seconds, before comparing.
        for (int i = 0; i < 100 && timerThreads() > before; i++) {
            Thread.sleep(20);
        }
        // The count is compared with the one taken before the build rather than with zero, because
        // timers started elsewhere in the same JVM do not belong to this screen.
        assertEquals(before, timerThreads());
    }
}

/*
 * Walks the reading flows end to end and checks the card texts they produce. Screens starts each
 * activity and follows the intent it launched into the next one. A test goes from the home screen
 * or the topic grid into Card_Choose_Activity, picks cards there, and lands on a one-, three- or
 * five-card reading. Each reading text must contain the picked card's English meaning from
 * build/cards.tsv plus the wording for its area or time. The last test starts each reading screen
 * directly under a Turkish default locale and checks which drawable each card picture was created
 * from.
 */
package com.melderia.tarot;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderia.tarot.Activity.Card_Choose_Activity;
import com.melderia.tarot.Activity.Daily_Horoscope_Activity;
import com.melderia.tarot.Activity.Five_Card_Activity;
import com.melderia.tarot.Activity.MainActivity;
import com.melderia.tarot.Activity.OneCardActivity;
import com.melderia.tarot.Activity.ThreeCardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReadingsTest {

    /** Picks the first {@code count} face-down cards and returns the names they were dealt. */
    private static List<String> pick(Card_Choose_Activity chooser, int count) {
        // Names are kept in pick order, and the readings match them position by position, so the
        // first card picked is the one described first.
        List<String> picked = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // Card_Choose_Activity renumbers its card views 0 to 59.
            picked.add((String) chooser.findViewById(i).getTag());
            chooser.findViewById(i).performClick();
        }
        return picked;
    }

    private static void assertNames(String text, String card, String... words) throws Exception {
        // Column 1 holds the English meaning. The whole text is passed as the failure message, so
        // a mismatch shows what the screen wrote.
        assertTrue(text, text.contains(Screens.meaning(card, 1)));
        for (String word : words) {
            assertTrue(text + " lacks " + word, text.contains(word));
        }
    }

    @Test
    public void dailyPickShowsFiveReadingsOfThatCard() throws Exception {
        MainActivity home = Screens.start(MainActivity.class, new Intent());
        home.findViewById(R.id.daily_horoscope_btn).performClick();
        // The chooser's title is expected to be the daily file name without its .xml ending.
        Card_Choose_Activity chooser = Screens.follow(home, Card_Choose_Activity.class);
        assertEquals("Daily Tarot Horoscope", Screens.text(chooser, R.id.category_txt));
        // One pick is enough for the daily one-card spread; its tag is the hyphenated card name.
        String card = pick(chooser, 1).get(0);
        Daily_Horoscope_Activity reading = Screens.follow(chooser, Daily_Horoscope_Activity.class);

        // The screen shows the tag with hyphens turned into spaces, so THE-MAGICIAN must read THE
        // MAGICIAN.
        assertEquals(card.replace("-", " "), Screens.text(reading, R.id.card_name));
        // All five texts describe the same card, and each names the part of life it covers.
        assertNames(Screens.text(reading, R.id.general_horoscope), card, "your day");
        assertNames(Screens.text(reading, R.id.loveDating_horo), card, "your love life");
        assertNames(Screens.text(reading, R.id.money_horo), card, "your money");
        assertNames(Screens.text(reading, R.id.workCareer_horo), card, "your work");
        assertNames(Screens.text(reading, R.id.familyFriends_horo), card, "your family and friends");
    }

    @Test
    public void monthlyFivePicksEachShowTheirOwnCategory() throws Exception {
        MainActivity home = Screens.start(MainActivity.class, new Intent());
        home.findViewById(R.id.monthly_horoscope_btn).performClick();
        Card_Choose_Activity chooser = Screens.follow(home, Card_Choose_Activity.class);
        List<String> cards = pick(chooser, 5);
        Five_Card_Activity reading = Screens.follow(chooser, Five_Card_Activity.class);

        int[] texts = {R.id.first_card_description, R.id.second_card_description, R.id.third_card_description,
                R.id.fourth_card_description, R.id.fifth_card_description};
        // Area i belongs to the i-th card picked: family, then health, love, money and work. Each
        // text also has to say This month.
        String[] areas = {"your family", "your health", "your love life", "your money", "your work"};
        for (int i = 0; i < 5; i++) {
            assertNames(Screens.text(reading, texts[i]), cards.get(i), "This month", areas[i]);
        }
    }

    @Test
    public void topicQuestionThenThreePicksShowPastPresentFuture() throws Exception {
        MoreTarot grid = Screens.start(MoreTarot.class, new Intent());
        GridView topics = (GridView) grid.findViewById(R.id.gridView);
        // Taps grid position 3, the fourth topic, with id 3. The chooser it opens must then ask a
        // Work & Career question.
        topics.performItemClick(null, 3, 3);
        Card_Choose_Activity chooser = Screens.follow(grid, Card_Choose_Activity.class);

        // The question dialog must be the latest dialog shown once the chooser has started and its
        // main looper has been drained.
        Dialog question = ShadowDialog.getLatestDialog();
        assertEquals("Work & Career", ((TextView) question.findViewById(R.id.tite_txt)).getText().toString());
        // Submitting with an empty field sets the Fill The Field error and leaves the dialog open;
        // only after text is entered does the same button close it.
        question.findViewById(R.id.feedbackBtn).performClick();
        EditText input = (EditText) question.findViewById(R.id.inputtxt);
        assertEquals("Fill The Field", input.getError().toString());
        assertTrue(question.isShowing());
        input.setText("Will I change jobs?");
        question.findViewById(R.id.feedbackBtn).performClick();
        assertFalse(question.isShowing());

        List<String> cards = pick(chooser, 3);
        ThreeCardActivity reading = Screens.follow(chooser, ThreeCardActivity.class);
        // Only the first text is checked for the topic's name. The three texts cover past, present
        // and future in pick order.
        assertNames(Screens.text(reading, R.id.first_card_description), cards.get(0), "Work & Career", "your past");
        assertNames(Screens.text(reading, R.id.second_card_description), cards.get(1), "your present");
        assertNames(Screens.text(reading, R.id.third_card_description), cards.get(2), "in the future");
    }

    private static void assertPictures(Activity screen, int[] views, int... pictures) {
        for (int i = 0; i < pictures.length; i++) {
            ImageView view = (ImageView) screen.findViewById(views[i]);
            // getCreatedFromResId gives the resource the drawable was loaded from, so a wrong
            // card-to-picture mapping fails even when some picture is shown.
            assertEquals(pictures[i], shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void aTurkishDeviceShowsEachCardsPictureAndText() throws Exception {
        // Kept so it can be restored in finally. The default locale is shared by the whole JVM, so
        // leaving Turkish set would change later tests.
        Locale device = Locale.getDefault();
        // Turkish lower-cases I to a dotless i, and it has no reading folder of its own.
        Locale.setDefault(new Locale("tr", "TR"));
        try {
            // Every screen gets the same five cards and uses the first ones, as many as it shows.
            Intent cards = new Intent().putStringArrayListExtra("SelectedCards", new ArrayList<>(Arrays.asList(
                    "THE-MAGICIAN", "FIVE-OF-CUPS", "KING-OF-SWORDS", "THE-HIGH-PRIESTESS", "NINE-OF-WANDS")));
            // The spreads name their pictures alike; a spread uses as many as it shows.
            int[] spread = {R.id.first_card_img, R.id.second_card_img, R.id.third_card_img, R.id.fourth_card_img, R.id.fifth_card_img};

            // THE-MAGICIAN must map to R.drawable.themagician, the name lower-cased with its
            // hyphens dropped. The one-card screen must also show that card's meaning.
            OneCardActivity one = Screens.start(OneCardActivity.class, new Intent(cards).putExtra("FILE_NAME", "Yes or No.xml"));
            assertPictures(one, new int[]{R.id.card_img}, R.drawable.themagician);
            assertNames(Screens.text(one, R.id.card_description), "THE-MAGICIAN");
            assertPictures(Screens.start(ThreeCardActivity.class, new Intent(cards).putExtra("FILE_NAME", "Luck.xml")),
                    spread, R.drawable.themagician, R.drawable.fiveofcups, R.drawable.kingofswords);
            assertPictures(Screens.start(Five_Card_Activity.class, new Intent(cards).putExtra("FILE_NAME", "Monthly Tarot Reading.xml")),
                    spread, R.drawable.themagician, R.drawable.fiveofcups, R.drawable.kingofswords, R.drawable.thehighpriestess, R.drawable.nineofwands);
            // The daily screen has a single picture with its own view id rather than the spread
            // ids.
            assertPictures(Screens.start(Daily_Horoscope_Activity.class, new Intent(cards).putExtra("FILE_NAME", "Daily Tarot Horoscope.xml")),
                    new int[]{R.id.imageView}, R.drawable.themagician);
        } finally {
            Locale.setDefault(device);
        }
    }
}

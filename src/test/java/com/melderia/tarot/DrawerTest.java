/*
 * Opens drawer rows on the home screen and follows where each leads. The Major Arcana list leads
 * to one card's meaning, and the Yes or No chooser leads to the picked card's text. A topic row
 * starts a three-card spread, and another row opens the question form.
 */
package com.melderia.tarot;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.melderia.tarot.Activity.Card_Choose_Activity;
import com.melderia.tarot.Activity.MainActivity;
import com.melderia.tarot.Activity.MeaningsOfCardsActivity;
import com.melderia.tarot.Activity.OneCardActivity;
import com.melderia.tarot.Activity.YourQuestionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    /** Taps the drawer's child row, as a finger does once its group is open. */
    private static MainActivity tapDrawer(int group, int child) {
        // A fresh home screen for each tap, so each test starts from a closed drawer.
        MainActivity home = Screens.start(MainActivity.class, new Intent());
        ExpandableListView list = (ExpandableListView) home.findViewById(R.id.expListView);
        // A child has a flat position only while its group is open.
        list.expandGroup(group);
        // Converts the group and child pair into the flat index that counts the group rows above
        // it.
        int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child));
        // Passes no view; the child index is given as the row ID.
        list.performItemClick(null, flat, child);
        return home;
    }

    @Test
    public void majorArcanaListOpensTheCardsMeaning() throws Exception {
        MeaningsOfCardsActivity list = Screens.follow(tapDrawer(2, 0), MeaningsOfCardsActivity.class);
        assertEquals("You choose : Major Arcana", Screens.text(list, R.id.heading));
        RecyclerView cards = (RecyclerView) list.findViewById(R.id.recyclerView);
        // Lists all 22 Major Arcana cards.
        assertEquals(22, cards.getAdapter().getItemCount());
        // The fifth row, index 4, is The Emperor.
        Screens.tap(cards, 4);

        OneCardActivity card = Screens.follow(list, OneCardActivity.class);
        assertEquals("The Emperor", Screens.text(card, R.id.card_name));
        assertEquals("Your Card For Major Arcana", Screens.text(card, R.id.heading));
        // Column 1 of the card table is the English meaning.
        assertTrue(Screens.text(card, R.id.card_description).contains(Screens.meaning("THE-EMPEROR", 1)));
    }

    @Test
    public void yesOrNoPickShowsItsCardsText() throws Exception {
        Card_Choose_Activity chooser = Screens.follow(tapDrawer(1, 2), Card_Choose_Activity.class);
        // Reads the card's tag before the click, because the reading is checked against that same
        // card.
        String card = (String) chooser.findViewById(0).getTag();
        chooser.findViewById(0).performClick();

        OneCardActivity reading = Screens.follow(chooser, OneCardActivity.class);
        // The file name carries the label with a .xml suffix.
        assertEquals("Yes or No", reading.getIntent().getStringExtra("FILE_NAME").replace(".xml", ""));
        assertTrue(Screens.text(reading, R.id.card_description).contains(Screens.meaning(card, 1)));
    }

    @Test
    public void otherItemsOpenTopicsAndTheQuestionForm() {
        MainActivity home = tapDrawer(0, 5);
        Intent topic = shadowOf(home).getNextStartedActivity();
        // A drawer topic starts a three-card spread on the file named after the topic.
        assertEquals("3", topic.getStringExtra("CARD_SPREAD"));
        assertEquals("Focus.xml", topic.getStringExtra("FILE_NAME"));
        // Group 1's first row opens the question form rather than a reading.
        assertEquals(YourQuestionActivity.class.getName(),
                shadowOf(tapDrawer(1, 0)).getNextStartedActivity().getComponent().getClassName());
    }
}

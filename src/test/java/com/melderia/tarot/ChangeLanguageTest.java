/*
 * Checks the language screen. On first start it lists English and Spanish, and back only shows a
 * toast. A tap on Spanish saves "es" with a first-choice flag and opens the home screen in
 * Spanish, and a later start skips straight home.
 */
package com.melderia.tarot;

import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.melderia.tarot.Activity.Change_LanguageActivity;
import com.melderia.tarot.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangeLanguageTest {

    @Test
    public void firstStartListsBothLanguagesAndBackStays() {
        Change_LanguageActivity activity = Screens.start(Change_LanguageActivity.class, new Intent());
        RecyclerView list = (RecyclerView) activity.findViewById(R.id.launguage_recyclerView);
        // Exactly the two languages, English first.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("English", ((TextView) Screens.row(list, 0)).getText());
        assertEquals("Spanish - Español", ((TextView) Screens.row(list, 1)).getText());

        // Back must not leave until a language is picked.
        activity.onBackPressed();
        assertFalse(activity.isFinishing());
        assertEquals("Please Choose a language", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void tapOnSpanishSavesItAndOpensHomeInSpanish() {
        Change_LanguageActivity activity = Screens.start(Change_LanguageActivity.class, new Intent());
        Screens.tap((RecyclerView) activity.findViewById(R.id.launguage_recyclerView), 1);

        // The preference file and keys the screen writes; mode 0 is MODE_PRIVATE.
        SharedPreferences saved = activity.getSharedPreferences("LANGUAGE_CHANGE", 0);
        assertEquals("es", saved.getString("LANGUAGE_Selection", null));
        // FIRST_HIT records that a choice was made; the later start relies on it.
        assertTrue(saved.getBoolean("FIRST_HIT", false));
        assertTrue(activity.isFinishing());
        MainActivity home = Screens.follow(activity, MainActivity.class);
        // A Spanish label shows the chosen locale was applied to the new screen.
        assertEquals("Lectura Diaria del Tarot", home.getString(R.string.dailyHoro));

        // The next start skips the list and goes straight home.
        Change_LanguageActivity next = Screens.start(Change_LanguageActivity.class, new Intent());
        // Preferences persist within the test, so this start sees the saved choice.
        assertTrue(next.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(next).getNextStartedActivity().getComponent().getClassName());
    }
}

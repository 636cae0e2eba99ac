/*
 * Checks the name-compatibility screen. Submitting two names opens a dialog that counts up to a
 * score and shows the title and description of the score's band. The tests then check sharing and
 * moving on, the exact band boundaries, and the field errors shown for an empty name. submit
 * starts a fresh screen each time and keeps it in screen for the later checks.
 */
package com.melderia.tarot;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.melderia.tarot.Activity.Compatability_Activity;
import com.melderia.tarot.Activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CompatibilityTest {
    /**
     * Row i holds the title and description strings for band i, ordered from highest score to
     * lowest.
     */
    private static final int[][] BANDS = {{R.string.tiptitle1, R.string.reslut_high}, {R.string.tiptitle2, R.string.result_medhigh},
            {R.string.tiptitle3, R.string.result_medium}, {R.string.tiptitle4, R.string.result_lowmed}};

    private Compatability_Activity screen;

    /**
     * Returns the most recent dialog, which is null when the form was rejected and no dialog
     * opened.
     */
    private Dialog submit(String first, String second) {
        screen = Screens.start(Compatability_Activity.class, new Intent());
        ((EditText) screen.findViewById(R.id.firstName)).setText(first);
        ((EditText) screen.findViewById(R.id.secondName)).setText(second);
        screen.findViewById(R.id.byNameBTNId).performClick();
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static int band(int score) {
        // Thresholds 85, 65 and 45: for example 84 maps to band 1 and 44 to band 3.
        return score >= 85 ? 0 : score >= 65 ? 1 : score >= 45 ? 2 : 3;
    }

    private void assertBand(Dialog dialog, int score) {
        int band = band(score);
        assertEquals(screen.getString(BANDS[band][0]), text(dialog, R.id.msgTxt));
        assertEquals(screen.getString(BANDS[band][1]), text(dialog, R.id.decriptionTXT));
    }

    @Test
    public void twoNamesCountUpToTheScoreAndShowItsBand() {
        Dialog dialog = submit("Romeo", "Juliet");
        assertEquals("Romeo", text(dialog, R.id.mName));
        assertEquals("Juliet", text(dialog, R.id.fName));
        // Advances the main looper so that the delayed count-up reaches its final value.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        int score = Integer.parseInt(text(dialog, R.id.percentage).replace("%", ""));
        // Only the range is checked, since the score is not fixed.
        assertTrue(score >= 40 && score <= 98);
        assertBand(dialog, score);

        // The share sends the dialog's picture, typed as one.
        dialog.findViewById(R.id.btnShate).performClick();
        // The share goes through a chooser, so the real intent sits in EXTRA_INTENT.
        Intent share = shadowOf(screen).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/png", share.getType());
        // The picture is passed as a content URI rather than a file path.
        assertEquals("content", ((Uri) share.getParcelableExtra(Intent.EXTRA_STREAM)).getScheme());

        dialog.findViewById(R.id.btnNext).performClick();
        // Next leads to the home screen.
        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bandsChangeAtTheirBoundaries() {
        Dialog dialog = submit("A", "B");
        // Let the dialog's own count finish first; it writes to the same view.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        TextView percentage = (TextView) dialog.findViewById(R.id.percentage);
        // Each threshold is paired with the score just below it, so both sides of every band
        // change are checked.
        for (int score : new int[]{85, 84, 65, 64, 45, 44}) {
            // Sets the screen's private random field to the score, since the band text checked
            // below must follow it.
            ReflectionHelpers.setField(screen, "random", score);
            screen.countUpTo(score, percentage);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            assertEquals(score + "%", percentage.getText().toString());
            // The dialog's title and description must switch band at each boundary.
            assertBand(dialog, score);
        }
    }

    @Test
    public void anEmptyNamePutsBothFieldsInError() {
        // No dialog opens when a name is empty.
        assertNull(submit("Romeo", ""));
        assertEquals("Fill This Field", ((EditText) screen.findViewById(R.id.firstName)).getError().toString());
        // Both fields show the error even though only the second one is empty.
        assertEquals("Fill This Field", ((EditText) screen.findViewById(R.id.secondName)).getError().toString());
    }
}

package com.melderia.tarot;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Helpers that move through the app as a person does: start a screen, follow to the next, tap. */
final class Screens {
    /**
     * Static helpers only; never instantiated.
     */
    private Screens() {
    }

    /**
     * setup() runs create, start and resume. idle() then runs the work those steps posted to the
     * main looper.
     */
    static <T extends Activity> T start(Class<T> activity, Intent intent) {
        T started = Robolectric.buildActivity(activity, intent).setup().get();
        idle();
        return started;
    }

    /** The activity that {@code from} started last, asserting its class, now running. */
    static <T extends Activity> T follow(Activity from, Class<T> activity) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing was started", next);
        assertEquals(activity.getName(), next.getComponent().getClassName());
        // The chooser's own intent is used, so its extras reach the new screen. This is a fresh
        // instance built by the test, not one Android started.
        return start(activity, next);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static void idle() {
        // Runs the main-looper tasks that are due now; delayed tasks stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row at the given adapter position, with the list laid out tall enough to hold it. */
    static View row(RecyclerView list, int position) {
        // Rows exist only inside the laid-out area, so findViewByPosition gives null beyond it. At
        // 100 px per row, positions 0 to 49 fit in 5000 px.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 5000);
        return list.getLayoutManager().findViewByPosition(position);
    }

    /** A finger's tap on the row at the given adapter position. */
    static void tap(RecyclerView list, int position) {
        View row = row(list, position);
        // The row's middle, in the list's own coordinates, which is what dispatchTouchEvent
        // expects.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Up 50 ms after down at the same point, well short of a long press, so the list sees a
        // tap.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** The card's meaning in build/cards.tsv (column 1 English, 2 Spanish), which its texts name. */
    static String meaning(String card, int column) throws Exception {
        // The path is relative to the working directory, and the file is reread on every call.
        for (String line : Files.readAllLines(Paths.get("build/cards.tsv"), StandardCharsets.UTF_8)) {
            // The tab after the name keeps one card from matching a longer name that starts with
            // it.
            if (line.startsWith(card + "\t")) {
                return line.split("\t")[column];
            }
        }
        // A card missing from the table fails the test rather than returning null.
        throw new AssertionError("no card " + card);
    }
}

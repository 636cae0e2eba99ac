/*
 * Checks that the infinite pager adapter renders an item's HTML as plain text in the card it
 * creates, and that it adds the card to the container.
 */
package com.melderia.tarot;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.melderia.tarot.Adapter.DemoInfiniteAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class DemoInfiniteAdapterTest {

    @Test
    public void itemHtmlShowsAsTextInTheCardAtItsPosition() {
        DemoInfiniteAdapter adapter = new DemoInfiniteAdapter(RuntimeEnvironment.getApplication(),
                new ArrayList<>(Arrays.asList("<b>The Star</b> brings hope", "The Moon")), false);
        FrameLayout pager = new FrameLayout(RuntimeEnvironment.getApplication());
        View card = (View) adapter.instantiateItem(pager, 0);
        // The bold tags are gone and only their text is left.
        assertEquals("The Star brings hope", ((TextView) card.findViewById(R.id.pager_Content)).getText().toString());
        // instantiateItem must add the card to the container, as its first child here.
        assertEquals(card, pager.getChildAt(0));
    }
}

package com.melderia.tarot.Adapter;

import android.content.Context;

import java.util.Arrays;

/**
 * One labelled row for each language, in the order of the array.
 */
public class Language_Adatper extends CardMeaningListAdapter {
    public Language_Adatper(String[] lang, Context context) {
        // Arrays.asList is a fixed-size view of the array, so the array must keep its length.
        super(Arrays.asList(lang), context);
    }
}

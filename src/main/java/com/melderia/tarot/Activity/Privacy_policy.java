/*
 * Shows the privacy-policy string in a scrolling text view, under a custom action bar whose back
 * arrow closes the screen.
 */
package com.melderia.tarot.Activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melderia.tarot.R;

/**
 * Shows the app's privacy policy as plain text.
 */
public class Privacy_policy extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView policy = new TextView(this);
        // Padding values are pixels, not density-independent units.
        policy.setPadding(32, 32, 32, 32);
        policy.setText(R.string.privacy_policy_text);
        // Wrapping the text lets a policy longer than the screen scroll.
        ScrollView scrollView = new ScrollView(this);
        scrollView.addView(policy);
        setContentView(scrollView);

        ActionBar actionBar = getSupportActionBar();
        // Shows only the custom view, replacing the default title.
        actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        actionBar.setCustomView(R.layout.actionbar_with_back_btn);
        // The back arrow and heading live in the custom bar, so they can only be found after
        // setCustomView.
        ImageView imageView = (ImageView) findViewById(R.id.backArrow);
        TextView titleTv = (TextView) findViewById(R.id.actionHeading);
        titleTv.setText(R.string.privacy);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Lists the 22 major arcana card names and opens a one-card reading when a row is tapped. onCreate
 * loads the ads, styles the heading, fills the list only when the "Selected_Arcana" extra is
 * "Major Arcana", and adds a touch listener. The listener turns the tapped name into a card key
 * and sends it, with the "FILE_NAME" extra, to OneCardActivity. Both extras must be non-null,
 * because onCreate and setActionbar both read them.
 */
package com.melderia.tarot.Activity;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melderia.tarot.Adapter.CardMeaningListAdapter;
import com.melderia.tarot.R;
import com.melderia.tarot.Util.RecyclerItemClickListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.adsCommon.StartAppAd;

import java.util.ArrayList;
import java.util.List;

public class MeaningsOfCardsActivity extends AppCompatActivity {
    RecyclerView recyclerView;
    RecyclerView.LayoutManager recyclerLayoutManager;
    CardMeaningListAdapter cardDetails_adapter;
    /**
     * Set from the intent; only the exact, case-sensitive string "Major Arcana" fills the list.
     */
    String selectedArcana;
    TextView heading;
    Typeface headingFont;
    List<String> majorArcana;
    List<String> minorArcana;
    /**
     * Holds the tapped card key only while one click is handled; it is cleared after each launch.
     */
    List<String> saveCard;
    ActionBar actionBar;
    AdRequest adRequest;
    private AdView adView;
    /**
     * Reading file name from the intent, e.g. "Love.xml"; it is passed on unchanged and shown
     * without ".xml" in the action bar.
     */
    String fileName;
    private InterstitialAd interstitialAd = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meanings__of__cards__list);
        //Load Banner ad
        adView = (AdView) findViewById(R.id.adView);
        adRequest = new AdRequest.Builder()
                .build();

        // A failed banner load is only logged, so the screen still opens.
        try {
            adView.loadAd(adRequest);
        }catch (Exception e){
            Log.e("adload",""+e.getMessage()+"ad");
        }

        // The interstitial is prepared with the same request object as the banner.
        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getString(R.string.interstitial_full_screen));
        interstitialAd.loadAd(adRequest);


        heading=findViewById(R.id.heading);
       //need heading Font
        headingFont= Typeface.createFromAsset(getAssets(),"fonts/heading_font.ttf");
        heading.setTypeface(headingFont,Typeface.BOLD);

        recyclerView=(RecyclerView)findViewById(R.id.recyclerView);

        //set Recycler as a linear Layout
        recyclerLayoutManager=new LinearLayoutManager(MeaningsOfCardsActivity.this);
        recyclerView.setLayoutManager(recyclerLayoutManager);

        saveCard=new ArrayList<>();
        majorArcana=new ArrayList<>();


        //generate Card List
        selectedArcana=getIntent().getStringExtra("Selected_Arcana");
        fileName=getIntent().getStringExtra("FILE_NAME");
        // Any other value leaves the RecyclerView with no adapter, so only the heading is set and
        // there are no rows to tap.
        if (selectedArcana.equals("Major Arcana")){
            addCardData();
            cardDetails_adapter=new CardMeaningListAdapter(majorArcana,MeaningsOfCardsActivity.this);
            recyclerView.setAdapter(cardDetails_adapter);
            heading.setText("You choose : "+selectedArcana);

        }else {
            heading.setText("You choose : "+selectedArcana);
        }

//add ItemClickListener for RecyclerView
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.RecyclerTouchListener() {
                    @Override
                    public void onClickItem(View v, int position) {
                        // Builds the key from the tapped position, e.g. "Wheel Of Fortune" becomes
                        // "WHEEL-OF-FORTUNE". OneCardActivity lowercases it and strips the hyphens
                        // to find resources, and appends "-ONE" to build the XML tag. The position
                        // indexes majorArcana, which is also the adapter's list, so rows and names
                        // stay aligned.
                        saveCard.add(majorArcana.get(position).toUpperCase().replace(" ","-"));

                        Intent intent=new Intent(MeaningsOfCardsActivity.this,OneCardActivity.class);
                        // A copy of the list is sent, so clearing it after startActivity leaves
                        // the sent extra unchanged on any host. Each tap therefore sends exactly
                        // one card.
                        intent.putExtra("SelectedCards", new ArrayList<>(saveCard));
                        intent.putExtra("FILE_NAME",fileName);
                        startActivity(intent);
                        saveCard.clear();
                        // Each tap shows a full-screen ad right after the reading screen is
                        // started.
                        StartAppAd.showAd(MeaningsOfCardsActivity.this);
                    }

                    @Override
                    public void onLongClickItem(View v, int position) {

                    }
                }));
        setActionbar();
    }
 /**
  * The order matters: rows 0 to 21 follow this sequence, and the click handler maps a tapped
  * position back to a name by index.
  */
 void addCardData(){
        majorArcana.add("The Fool");
     majorArcana.add("The Magician");
     majorArcana.add("The High Priestess");
     majorArcana.add("The Empress");
     majorArcana.add("The Emperor");
     majorArcana.add("The Hierophant");
     majorArcana.add("The Lovers");
     majorArcana.add("The Chariot");
     majorArcana.add("Strength");
     majorArcana.add("The Hermit");
     majorArcana.add("Wheel Of Fortune");
     majorArcana.add("Justice");
     majorArcana.add("The Hanged Man");
     majorArcana.add("Death");
     majorArcana.add("Temperance");
     majorArcana.add("The Devil");
     majorArcana.add("The Tower");
     majorArcana.add("The Star");
     majorArcana.add("The Moon");
     majorArcana.add("The Sun");
     majorArcana.add("Judgement");
     majorArcana.add("The World");
 }

 /**
  * setCustomView must run before the back arrow and title are looked up, because those views
  * belong to that layout. The arrow calls finish directly, so no ad is shown on this path.
  */
 void setActionbar(){
     headingFont= Typeface.createFromAsset(getAssets(),"fonts/heading_font.ttf");
     actionBar=getSupportActionBar();
     actionBar.setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
     actionBar.setCustomView(R.layout.actionbar_with_back_btn);
     ImageView back_btn=(ImageView)findViewById(R.id.backArrow);
     TextView actionbarHeading=(TextView)findViewById(R.id.actionHeading);
     actionbarHeading.setTypeface(headingFont,Typeface.BOLD);
     // "Love.xml" shows as "Love"; a null FILE_NAME extra would throw here.
     actionbarHeading.setText(fileName.replace(".xml",""));

     back_btn.setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View v) {
             MeaningsOfCardsActivity.this.finish();
         }
     });
 }
}

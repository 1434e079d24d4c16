/*
 * Shows a grid of frame thumbnails and opens CollageEditingActivity with the tapped grid index as
 * the "FrmID" extra. Before that, it may show an interstitial held by the shared GlobalClass
 * instance. The list from setArrayListForFrame feeds FrameAdapter, and its positions are the
 * indexes passed on, so the grid order and the editor's frame index stay in step. An adaptive
 * banner is built in code, added to a container, sized from the screen width in
 * density-independent pixels, and destroyed in onDestroy.
 */
package ma.crazysnapeffect.crazymirroreffect.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.ArrayList;

import ma.crazysnapeffect.crazymirroreffect.GlobalClass;
import ma.crazysnapeffect.crazymirroreffect.R;
import ma.crazysnapeffect.crazymirroreffect.adapter.FrameAdapter;

public class GridselectActivity extends AppCompatActivity {
    /**
     * The initial empty list is replaced in onCreate before the adapter ever reads it.
     */
    private ArrayList<Integer> FrameList = new ArrayList<>();
    public static int position;
    GridView gridFrame;
    AdView mAdView;
    ImageView backButton;
    private FrameLayout adContainerView;
    GlobalClass myApp;

    /**
     * The frames, in the order whose index the editor receives as FrmID.
     */
    static ArrayList<Integer> setArrayListForFrame() {
        // The index in this list is what the editor receives, not the number in the drawable name.
        // The names skip 10 and 12, so tapping grid index 9 sends FrmID 9 for thumb11, and index
        // 10 sends 10 for thumb13. Inserting or reordering entries shifts every later index.
        ArrayList<Integer> FrameList = new ArrayList<>();
        FrameList.add(R.drawable.thumb1);
        FrameList.add(R.drawable.thumb2);
        FrameList.add(R.drawable.thumb3);
        FrameList.add(R.drawable.thumb4);

        FrameList.add(R.drawable.thumb5);
        FrameList.add(R.drawable.thumb6);
        FrameList.add(R.drawable.thumb7);
        FrameList.add(R.drawable.thumb8);

        FrameList.add(R.drawable.thumb9);
        FrameList.add(R.drawable.thumb11);
        FrameList.add(R.drawable.thumb13);
        return FrameList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gridselect_activity);
        this.gridFrame = findViewById(R.id.grid_Frame);
        this.backButton = findViewById(R.id.back);
        this.FrameList = setArrayListForFrame();
        // The adapter gets the same list instance whose positions become FrmID values.
        this.gridFrame.setAdapter(new FrameAdapter(this, this.FrameList));
        // The shared application object supplies the timer flag and the interstitial used by the
        // click handler.
        myApp = GlobalClass.getInstance();

        // The container must be looked up before showBannerad, which adds the new AdView to it.
        adContainerView = findViewById(R.id.ad_view_container);
        // Step 1 - Create an AdView and set the ad unit ID on it.
        showBannerad();

        this.gridFrame.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int itemIndex, long id) {

                final Intent intent = new Intent(GridselectActivity.this, CollageEditingActivity.class);

                try {
                    // The ad path is taken only when the shared timer value is the string "true".
                    // It is set to "false" at once, so later taps go straight to the editor while
                    // it stays "false". A null timer value throws here and is caught below, so the
                    // tap then opens nothing.
                    if (myApp.getTimer().equals("true")) {

                        myApp.setTimer("false");
                        myApp.time1();
                        if (myApp.mInterstitialAd1.isLoaded()) {
                            // When the interstitial is shown, the editor is not started here; the
                            // onAdClosed listener below starts it once the ad is dismissed.
                            myApp.mInterstitialAd1.show();
                        } else {

                            intent.putExtra("FrmID", itemIndex);
                            startActivity(intent);
                        }
                    } else {

                        intent.putExtra("FrmID", itemIndex);
                        startActivity(intent);
                    }

                    // The listener is set again on every tap and replaces the previous one, so
                    // onAdClosed uses the intent and index of the most recent tap.
                    myApp.mInterstitialAd1.setAdListener(new AdListener() {
                        public void onAdClosed() {

                            // The next interstitial is requested before the editor opens, so one
                            // may be loaded for the next gated tap.
                            AdRequest adRequest = new AdRequest.Builder().build();
                            myApp.mInterstitialAd1.loadAd(adRequest);
                            intent.putExtra("FrmID", itemIndex);
                            startActivity(intent);
                        }
                    });


                } catch (Exception e) {
                    // Any exception in the tap path is only logged, and the tap then does nothing
                    // visible.
                    Log.e("Error", String.valueOf(e));
                }
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    /**
     * Converts the screen width to dp for the adaptive banner. For example, 1080 px at density
     * 2.75 gives 392.7, which the int cast truncates to 392 dp.
     */
    private AdSize getAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        int adWidth = (int) (widthPixels / density);

        // Step 2 - Determine the screen width (less decorations) to use for the ad width.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    public void showBannerad() {

        // Initialization is started with an empty callback; the load below does not wait for it to
        // finish.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });

        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.gbanner_id));
        // The view is added to the container before its size is set and before any ad arrives.
        adContainerView.addView(mAdView);

        AdRequest adRequest = new AdRequest.Builder().build();

        // The size has to be set before loadAd, because the ads library rejects a load on an
        // AdView without a size.
        AdSize adSize = getAdSize();
        // Step 4 - Set the adaptive ad size on the ad view.
        mAdView.setAdSize(adSize);

        // Step 5 - Start loading the ad in the background.
        mAdView.loadAd(adRequest);

        // The listener only switches visibility: the banner is removed from the layout on a failed
        // load and shown again when one succeeds.
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int adError) {
                // Code to be executed when an ad request fails.

                mAdView.setVisibility(View.GONE);
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdLoaded() {
                // Code to be executed when an ad finishes loading.

                mAdView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdOpened() {
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // mAdView stays null if onCreate failed before showBannerad ran, so destroy is guarded.
        if (mAdView != null) {
            mAdView.destroy();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

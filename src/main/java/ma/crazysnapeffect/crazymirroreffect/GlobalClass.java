package ma.crazysnapeffect.crazymirroreffect;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import ma.crazysnapeffect.crazymirroreffect.Activity.PicImage;

/**
 * The app's Application: the interstitial ad and its pacing, and the creations list that
 * List_CreationsActivity hands to Share_CreationActivity2.
 */
public class GlobalClass extends Application {
    /** An interstitial shows at most once per this many milliseconds. */
    public static final long AD_INTERVAL = 30000;
    private static GlobalClass instance;
    public InterstitialAd mInterstitialAd1;
    private String timer = "true";
    private ArrayList<PicImage> quotes = new ArrayList<>();

    public static GlobalClass getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        mInterstitialAd1 = new InterstitialAd(this);
        mInterstitialAd1.setAdUnitId(getString(R.string.ginterstitial_id));
        mInterstitialAd1.loadAd(new AdRequest.Builder().build());
    }

    public String getTimer() {
        return timer;
    }

    public void setTimer(String timer) {
        this.timer = timer;
    }

    /**
     * Sets the timer back to "true" once AD_INTERVAL has passed.
     */
    public void time1() {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                setTimer("true");
            }
        }, AD_INTERVAL);
    }

    public ArrayList<PicImage> getQuotes() {
        return quotes;
    }

    public void setQuotes(ArrayList<PicImage> quotes) {
        this.quotes = quotes;
    }
}

/*
 * Lists the images saved in a "SnapEffects" folder at the root of external storage, newest first,
 * in a two-column grid. Tapping one opens Share_CreationActivity2 with its position. getFromSdcard
 * rebuilds the quotes list in place and notifies QuoteAdapter, on create and on every resume. Each
 * new holder passes this activity's quotes list to the shared GlobalClass instance, and taps send
 * only an index. Back and the home menu item both restart AfterSplash_Activity.
 */
package ma.crazysnapeffect.crazymirroreffect.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

import ma.crazysnapeffect.crazymirroreffect.AfterSplash_Activity;
import ma.crazysnapeffect.crazymirroreffect.GlobalClass;
import ma.crazysnapeffect.crazymirroreffect.R;

public class List_CreationsActivity extends AppCompatActivity {

    private QuoteAdapter quoteAdapter;
    public ImageView ivNavButton;
    public Toolbar toolbarMain;
    public TextView tvError;
    /**
     * This single list instance is both the adapter's data and what holders hand to GlobalClass;
     * it is cleared and refilled, never replaced.
     */
    public ArrayList<PicImage> quotes = new ArrayList<>();
    private File[] listFile = null;
    public RecyclerView rvQuotes;
    GlobalClass myApp;
    private int currentPosition = 0;

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.list_my_creations);
        this.ivNavButton = findViewById(R.id.iv_nav_button);
        this.rvQuotes = findViewById(R.id.rvQuotes);
        this.toolbarMain = findViewById(R.id.toolbar_main);
        this.tvError = findViewById(R.id.tvError);

        myApp = GlobalClass.getInstance();
        this.ivNavButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initViews must run before getFromSdcard, because getFromSdcard calls
        // notifyDataSetChanged on the adapter that initViews creates.
        initViews();
        updateViews();
        getFromSdcard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here picks up files saved or removed while another screen was on top. On
        // first start the folder is therefore read twice: once in onCreate and again here.
        getFromSdcard();
    }

    public void getFromSdcard() {
        this.quotes.clear();
        File file = new File(Environment.getExternalStorageDirectory(), "SnapEffects");
        // When the folder is missing or is not a directory, quotes stays empty and only the error
        // text is shown.
        if (file.isDirectory()) {
            this.listFile = file.listFiles();
            // listFiles returns null on an I/O error; an empty array lets the sort and loop run
            // without a null check.
            if (this.listFile == null) {
                this.listFile = new File[0];
            }
            Arrays.sort(this.listFile, new Comparator<File>() {
                public int compare(File f1, File f2) {
                    // Sorts newest first. With times 200 and 100, the file at 200 compares as -1
                    // and comes first, and equal times give 0. Explicit comparisons avoid
                    // narrowing a long difference to int.
                    return f1.lastModified() > f2.lastModified() ? -1 : f1.lastModified() < f2.lastModified() ? 1 : 0;
                }
            });
            for (int i = 0; i < this.listFile.length; i++) {
                // Any name containing "temp" anywhere is deleted instead of listed. That covers
                // "temp_1.jpg" and also "mytemplate.png".
                if (this.listFile[i].getName().contains("temp")) {
                    this.listFile[i].delete();
                } else {
                    PicImage pic = new PicImage();
                    // The full image and the thumbnail both point at the same file path; only the
                    // thumb URL is loaded in the grid.
                    pic.setImageUrl( this.listFile[i].getAbsolutePath());
                    pic.setThumbUrl( this.listFile[i].getAbsolutePath());
                    this.quotes.add(pic);
                }
            }
        }
        // The error text doubles as the empty-state message and is hidden as soon as one file is
        // listed.
        if (this.quotes.size() == 0) {
            this.tvError.setVisibility(View.VISIBLE);
        } else {
            this.tvError.setVisibility(View.GONE);
        }
        this.quoteAdapter.notifyDataSetChanged();
    }

    /**
     * Consumes only the toolbar home item, returning to AfterSplash_Activity and finishing this
     * screen; other items return false.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                Intent i = new Intent(this, AfterSplash_Activity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                finish();
                return true;
            default:
                return false;
        }
    }

    protected void onDestroy() {
        super.onDestroy();
    }

    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed already finishes this activity; AfterSplash_Activity is then started
        // in a fresh task with the old task cleared.
        Intent i = new Intent(this, AfterSplash_Activity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(i);
        finish();
    }

    public class QuoteAdapter extends RecyclerView.Adapter<QuoteAdapter.QuoteHolder> {

        class QuoteHolder extends RecyclerView.ViewHolder {
            ImageView ivQuote;

            QuoteHolder(View itemView) {
                super(itemView);
                this.ivQuote = itemView.findViewById(R.id.ivQuote);

                // This runs for every holder created, and each time it passes the same quotes list
                // reference to GlobalClass.
                myApp.setQuotes(quotes);

                this.ivQuote.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        try {
                            // The same one-shot gate as the frame grid: the timer string "true" is
                            // flipped to "false" and time1 is called before the interstitial is
                            // tried.
                            if (myApp.getTimer().equals("true")) {

                                myApp.setTimer("false");
                                myApp.time1();
                                if (myApp.mInterstitialAd1.isLoaded()) {
                                    myApp.mInterstitialAd1.show();
                                } else {
                                    // getAdapterPosition is read at tap time, so it follows the
                                    // item's current place in quotes. It can be
                                    // RecyclerView.NO_POSITION (-1) while an update is pending.
                                    startActivity(new Intent(List_CreationsActivity.this , Share_CreationActivity2.class).putExtra("position", getAdapterPosition()));
                                }
                            } else {
                                startActivity(new Intent(List_CreationsActivity.this , Share_CreationActivity2.class).putExtra("position", getAdapterPosition()));
                            }

                            // The listener is replaced on every tap. When the ad closes, it
                            // reloads the interstitial and opens the share screen for this
                            // holder's position at that moment.
                            myApp.mInterstitialAd1.setAdListener(new AdListener() {
                                public void onAdClosed() {

                                    AdRequest adRequest = new AdRequest.Builder().build();
                                    myApp.mInterstitialAd1.loadAd(adRequest);
                                    startActivity(new Intent(List_CreationsActivity.this , Share_CreationActivity2.class).putExtra("position", getAdapterPosition()));
                                }
                            });


                        } catch (Exception e) {
                            Log.e("Error", String.valueOf(e));
                        }
                    }
                });
            }


            public void bind(PicImage quote) {
                if (List_CreationsActivity.this != null) {
                    Glide.with(List_CreationsActivity.this)
                            .load(quote.getThumbUrl())
                            .placeholder(R.color.white)
                            .into(this.ivQuote);
                }
            }

            public void setItemActivated() {
            }

            public void setItemDeactivated() {
            }
        }

        /**
         * Only initViews builds the adapter.
         */
        private QuoteAdapter() {
            myApp = GlobalClass.getInstance();

        }

        public QuoteHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            return new QuoteHolder(LayoutInflater.from(List_CreationsActivity.this).inflate(R.layout.item_quote, viewGroup, false));
        }

        public void onBindViewHolder(QuoteHolder quoteHolder, int position) {
            // The adapter position maps one-to-one onto quotes, which is already sorted newest
            // first.
            quoteHolder.bind(List_CreationsActivity.this.quotes.get(position));
        }

        public int getItemCount() {
            return List_CreationsActivity.this.quotes.size();
        }
    }

    public void updateViews() {
    }

    public void initViews() {
        this.quoteAdapter = new QuoteAdapter();
        // Two columns; with five images the last row holds one.
        this.rvQuotes.setLayoutManager(new GridLayoutManager(this, 2));
        this.rvQuotes.setAdapter(this.quoteAdapter);
    }
}

/*
 * Shows one saved creation full screen and lets the user set it as wallpaper, share it or delete
 * it. onCreate reads the "position" extra and copies the image list from the GlobalClass singleton
 * into quotes through initViews, then loads the file at that index into ivQuote. Wallpaper, share
 * and delete all look up the same entry, quotes.get(currentPosition), so initViews has to run
 * before any of them and the index has to be within the list. Deleting removes the file and
 * restarts the creations list as a fresh task.
 */
package ma.crazysnapeffect.crazymirroreffect.Activity;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import ma.crazysnapeffect.crazymirroreffect.GlobalClass;
import ma.crazysnapeffect.crazymirroreffect.R;

public class Share_CreationActivity2 extends AppCompatActivity {
    public ImageView Sldelete;
    /**
     * Index into quotes of the image on screen. It is 0 when the launching intent has no
     * "position" extra.
     */
    private int currentPosition = 0;
    GlobalClass myApp;
    public ImageView iv_nav_walls;
    public Toolbar toolbarMain;
    ImageView ivQuote;
    /**
     * Local copy of the global image list, refilled by initViews. Each entry gives its file path
     * through getImageUrl.
     */
    public ArrayList<PicImage> quotes = new ArrayList<>();
    public ImageView ivNavButton;

    public void updateViews() {
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_my_creation2);
        this.iv_nav_walls = findViewById(R.id.iv_nav_walls);
        this.Slshare = findViewById(R.id.iv_nav_share);
        this.Sldelete = findViewById(R.id.iv_nav_del);
        this.ivNavButton = findViewById(R.id.iv_nav_button);
        this.toolbarMain = findViewById(R.id.toolbar_main);
        this.ivQuote = findViewById(R.id.ivQuote);
        this.currentPosition = getIntent().getIntExtra("position", 0);

        this.myApp = GlobalClass.getInstance();
        // initViews reads from myApp, so it must come after the line above and before quotes.get
        // below. An empty list or an out-of-range position throws on that get.
        initViews();
        updateViews();
        setListeners();
        // Uri.fromFile turns the stored path into a file URI, which the ImageView decodes
        // directly.
        ivQuote.setImageURI(Uri.fromFile(new File(this.quotes.get(this.currentPosition).getImageUrl())));
        this.iv_nav_walls.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Share_CreationActivity2.this.setWallpaper("Diversity", Share_CreationActivity2.this.quotes.get(Share_CreationActivity2.this.currentPosition).getImageUrl());
            }
        });
    }
    public ImageView Slshare;
    /**
     * Decodes the file at path as ARGB_8888, passes it to WallpaperManager, then suggests half the
     * screen size as the desired dimensions. For example, a 1080x2340 display gives a suggestion
     * of 540x1170. An IOException from setBitmap is only logged, so no toast appears when it
     * fails.
     */
    public void setWallpaper(String name, String path) {
        WallpaperManager myWallpaperManager = WallpaperManager.getInstance(this);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        int screenWidth = displaymetrics.widthPixels;
        int screenHeight = displaymetrics.heightPixels;
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            myWallpaperManager.setBitmap(BitmapFactory.decodeFile(path, options));
            myWallpaperManager.suggestDesiredDimensions(screenWidth / 2, screenHeight / 2);
            Toast.makeText(this, "Wallpaper Set", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // The toolbar's home button acts like the back key, and the call still falls through
            // to the superclass.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }



    /**
     * Wires the share, delete and back buttons. Delete opens a confirmation dialog instead of
     * removing the file at once.
     */
    public void setListeners() {
        findViewById(R.id.iv_nav_share).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Share_CreationActivity2.this.sharefile("1");
            }
        });
        findViewById(R.id.iv_nav_del).setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                final Dialog dialogdel = new Dialog(Share_CreationActivity2.this, R.style.MyDialog);
                // The title feature has to be requested before setContentView.
                dialogdel.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialogdel.setContentView(R.layout.dialogdelete);
                // A transparent window background lets the layout's own shape show instead of the
                // default dialog frame.
                dialogdel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogdel.setCanceledOnTouchOutside(true);
                dialogdel.findViewById(R.id.tvDelete).setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        // If the file does not exist, nothing is removed, but the flow still goes
                        // on to the list screen.
                        File f = new File(Share_CreationActivity2.this.quotes.get(Share_CreationActivity2.this.currentPosition).getImageUrl());
                        if (f.exists()) {
                            f.delete();
                        }
                        dialogdel.dismiss();
                        Intent intent = new Intent(Share_CreationActivity2.this, List_CreationsActivity.class);
                        // NEW_TASK together with CLEAR_TASK drops every activity in the current
                        // task, so the list opens as the only screen. The finish below ends this
                        // activity as well.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        Share_CreationActivity2.this.startActivity(intent);
                        Share_CreationActivity2.this.finish();
                    }
                });
                dialogdel.findViewById(R.id.tvExit).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogdel.dismiss();
                    }
                });
                dialogdel.show();
                dialogdel.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                dialogdel.show();
            }
        });
        this.ivNavButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Share_CreationActivity2.this.onBackPressed();
            }
        });
    }
    /**
     * Forwards its code unchanged. share acts only when the code is "1", so any other string does
     * nothing.
     */
    public void sharefile(String p) {
        share(p);
    }

    public void share(String path) {
        File imageFile = new File(this.quotes.get(this.currentPosition).getImageUrl());
        if (path.equals("1")) {
            try {
                String packageName = getPackageName();
                // FileProvider builds a content URI under the authority packageName + ".provider",
                // which must match a FileProvider declared for the app. If the file lies outside
                // that provider's paths, getUriForFile throws, and the catch below only logs it.
                Uri contentUri = FileProvider.getUriForFile(getApplicationContext(), packageName + ".provider", imageFile);
                Intent shareIntent = new Intent();
                shareIntent.setAction(Intent.ACTION_SEND);
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                shareIntent.setType("image/png");
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Crazy Snap Effects\nhttps://play.google.com/store/apps/details?id=" + getPackageName());
                // The chooser is started for a result with request code 33.
                startActivityForResult(Intent.createChooser(shareIntent, "Share File"), 33);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void initViews() {
        // Clearing first stops repeated calls from adding duplicate entries.
        this.quotes.clear();
        this.quotes.addAll(this.myApp.getQuotes());
    }
    protected void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Shows the finished image whose path is held in CollageEditingActivity.urlForShareImage and
 * shares it with an ACTION_SEND intent. The intent goes either to one of three apps fixed by
 * package name or to a system chooser. The file is exposed through FileProvider with the authority
 * built from the package name plus ".provider". Home restarts AfterSplash_Activity in a fresh
 * task, and back just finishes. A native ad is requested in onCreate and shown in a template card,
 * which is hidden if loading fails.
 */
package ma.crazysnapeffect.crazymirroreffect.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;

import com.bumptech.glide.Glide;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;

import java.io.File;
import java.util.ArrayList;

import ma.crazysnapeffect.crazymirroreffect.AfterSplash_Activity;
import ma.crazysnapeffect.crazymirroreffect.R;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {
    public String TAG = "ShareActivity";
    private ArrayList<String> listIcon = new ArrayList<>();
    private ArrayList<String> listName = new ArrayList<>();
    private ArrayList<String> listUrl = new ArrayList<>();
    private LinearLayout native_ad_container;
    private LinearLayout adViewLayout;
    private ImageView ic_back, home;
    private ImageView iv_instagram, iv_facebook, iv_whatsapp, iv_Share_More;
    private ImageView finalimg;
    private ImageView iv_Twitter, iv_hike;
    private ImageView ivapp1, ivapp2, ivapp3;
    private TextView tvapp1, tvapp2, tvapp3;
    private TextView ic_path;
    LinearLayout bannerLayout;
    CardView llFirst;
    /**
     * Wires the back, home and share buttons to this activity's onClick. It loads the preview from
     * the editor's static path, so that field must already hold the saved file's path when this
     * screen starts.
     */
    private void bindview() {
        ic_back = findViewById(R.id.ic_back);
        ic_back.setOnClickListener(this);

        finalimg = findViewById(R.id.finalimg);
        Glide.with(this).load(CollageEditingActivity.urlForShareImage).into(finalimg);
        home = findViewById(R.id.home);
        home.setOnClickListener(this);

        iv_whatsapp = findViewById(R.id.iv_whatsapp);
        iv_whatsapp.setOnClickListener(this);
        iv_instagram = findViewById(R.id.iv_instagram);
        iv_instagram.setOnClickListener(this);
        iv_facebook = findViewById(R.id.iv_facebook);
        iv_facebook.setOnClickListener(this);
        iv_Share_More = findViewById(R.id.iv_Share_More);
        iv_Share_More.setOnClickListener(this);
    }

    public void onClick(View view) {
        // The URI and share intent are built on every click, including home and back. So
        // urlForShareImage must be non-null even for those buttons; a null path makes the File
        // constructor throw before the switch is reached.
        Uri uri = FileProvider.getUriForFile(ShareActivity.this, getPackageName() + ".provider", new File(CollageEditingActivity.urlForShareImage));
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The wildcard image type lets a receiving app accept any image format.
        shareIntent.setType("image/*");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Crazy Snap Effects Created By : https://play.google.com/store/apps/details?id=" + getPackageName());
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        switch (view.getId()) {

            case R.id.home:

                Intent homeIntent = new Intent(this, AfterSplash_Activity.class);
                // NEW_TASK together with CLEAR_TASK empties the back stack, so
                // AfterSplash_Activity becomes the only activity. The "ToHome" extra is passed for
                // it to read.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                homeIntent.putExtra("ToHome", true);
                startActivity(homeIntent);
                finish();
                break;
            case R.id.ic_back:
                finish();
                return;
            case R.id.iv_instagram:
                try {
                    // setPackage limits the intent to that one app. If it is not installed,
                    // startActivity throws ActivityNotFoundException, which is caught and shown as
                    // a toast. The same pattern repeats for the next two apps.
                    shareIntent.setPackage("com.instagram.android");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Instagram doesn't installed", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.iv_whatsapp:
                try {
                    shareIntent.setPackage("com.whatsapp");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "WhatsApp doesn't installed", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.iv_facebook:
                try {
                    shareIntent.setPackage("com.facebook.katana");
                    startActivity(shareIntent);
                } catch (Exception e) {
                    Toast.makeText(ShareActivity.this, "Facebook doesn't installed", Toast.LENGTH_SHORT).show();
                }
                return;
            case R.id.iv_Share_More:
                // A separate intent with no package set, wrapped in a chooser, so any app that
                // accepts image sends can be picked. It carries the same URI but its own caption
                // text.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("image/*");
                intent.putExtra(Intent.EXTRA_TEXT, "Snap Effects Create By : https://play.google.com/store/apps/details?id=" + getPackageName());
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                startActivity(Intent.createChooser(intent, "Share Image using"));
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        // This card is made visible only when a native ad loads and is set to GONE when loading
        // fails.
        llFirst = findViewById(R.id.ad_view);
        bannerLayout = findViewById(R.id.banner_layout);
        bindview();

        // The native ad unit ID comes from a string resource; the loader is configured first and
        // started at the end of onCreate.
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.native_banner));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // The template is looked up when the ad arrives and receives the loaded native ad.
                TemplateView template = findViewById(R.id.my_template);
                llFirst.setVisibility(View.VISIBLE);
                template.setNativeAd(unifiedNativeAd);

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {

                llFirst.setVisibility(View.GONE);

            }
        }).withNativeAdOptions(new NativeAdOptions.Builder().build()).build();


        AdRequest adRequest = new AdRequest.Builder().build();

        // Loading is asynchronous; the card changes visibility only through the two callbacks
        // above.
        adLoader.loadAd(adRequest);
    }
}

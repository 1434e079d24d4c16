/*
 * Builds the editing screen around editArea, whose background is the chosen frame and which holds
 * the photo, its mirror copy and any stickers added later. The tool grid under it shows one of
 * three adapters at a time. The buttons swap which adapter it shows, and onToolClick tells them
 * apart by identity to decide whether a tap changes the frame, adds a sticker or sets the text
 * font. A picked photo goes into touchView, whose move listener keeps mirrorView in step. Saving
 * draws editArea and everything in it into one bitmap, so the file holds what the screen shows at
 * that moment.
 */
package ma.crazysnapeffect.crazymirroreffect.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;

import ma.crazysnapeffect.crazymirroreffect.R;
import ma.crazysnapeffect.crazymirroreffect.adapter.CardFontStyleAdapter;
import ma.crazysnapeffect.crazymirroreffect.adapter.HLCollageAdpter;
import ma.crazysnapeffect.crazymirroreffect.adapter.StickerAdapter;
import ma.crazysnapeffect.crazymirroreffect.mirror.MaskScrollImageViewTouch;

/**
 * The editor: the photo in the frame FrmID beside its live mirror copy, with text and stickers.
 * Save writes the editing area to a PNG in SnapEffects and opens ShareActivity.
 */
public class CollageEditingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Absolute path of the last saved PNG. It is static so ShareActivity, started right after the
     * save, can read it; ShareTest sets it directly before opening that screen. It keeps its old
     * value when a save fails.
     */
    public static String urlForShareImage;
    private static final int PICK_IMAGE = 1;
    private static final String[] FONTS = {"fonts/DejaVuSans.ttf", "fonts/DejaVuSerif.ttf", "fonts/DejaVuSansMono.ttf"};
    /**
     * Frame drawables indexed both by the FrmID extra and by tool-grid position; EditorTest shows
     * index 3 giving thumb4 and index 6 giving thumb7.
     */
    private final ArrayList<Integer> FrameList = GridselectActivity.setArrayListForFrame();
    /**
     * Sticker drawables in tool-grid order, so tapping position 1 adds sticker2.
     */
    private final ArrayList<Integer> StickerList = new ArrayList<>(Arrays.asList(
            R.drawable.sticker1, R.drawable.sticker2, R.drawable.sticker3, R.drawable.sticker4));
    FrameLayout editArea;
    MaskScrollImageViewTouch touchView;
    ImageView mirrorView;
    EditText editText;
    GridView toolGrid;
    HLCollageAdpter frameAdapter;
    StickerAdapter stickerAdapter;
    CardFontStyleAdapter fontAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.collage_editing_activity);
        this.editArea = findViewById(R.id.edit_area);
        this.touchView = findViewById(R.id.touch_view);
        this.mirrorView = findViewById(R.id.mirror_view);
        this.editText = findViewById(R.id.edit_text);
        this.toolGrid = findViewById(R.id.tool_grid);
        // Falls back to frame 0 when the extra is missing. A value outside FrameList makes get
        // throw IndexOutOfBoundsException, and the screen does not open.
        int frmId = getIntent().getIntExtra("FrmID", 0);
        this.editArea.setBackgroundResource(this.FrameList.get(frmId));

        this.frameAdapter = new HLCollageAdpter(this, this.FrameList);
        // Marks the starting frame in the grid so the grid agrees with the background set just
        // above.
        this.frameAdapter.background(frmId);
        this.stickerAdapter = new StickerAdapter(this, this.StickerList);
        this.fontAdapter = new CardFontStyleAdapter(this, FONTS);
        // The frame grid shows first, matching the frame already set as background.
        this.toolGrid.setAdapter(this.frameAdapter);
        this.toolGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes whichever adapter the grid holds now, so this one listener serves all
                // three tool sets.
                onToolClick(parent.getAdapter(), position);
            }
        });

        // Each draw of the photo hands its picture here; the mirror view shows it flipped.
        this.touchView.mMoveListener = new MaskScrollImageViewTouch.OnMoveListener() {
            public void onMove(Bitmap mBitmap) {
                mirrorView.setImageBitmap(mBitmap);
            }
        };
        // All five buttons share onClick, which branches on the view ID.
        for (int id : new int[]{R.id.btn_photo, R.id.btn_save, R.id.btn_frames, R.id.btn_stickers, R.id.btn_fonts}) {
            findViewById(id).setOnClickListener(this);
        }
    }

    void onToolClick(Object adapter, int position) {
        // Compared by identity: the grid only ever holds one of these three instances, set in
        // onCreate or by the buttons.
        if (adapter == this.frameAdapter) {
            this.frameAdapter.background(position);
            // Redraws the cells so the newly marked frame shows; EditorTest checks that the chosen
            // cell gets a background and cell 0 loses it.
            this.frameAdapter.notifyDataSetChanged();
            this.editArea.setBackgroundResource(this.FrameList.get(position));
        } else if (adapter == this.stickerAdapter) {
            ImageView sticker = new ImageView(this);
            sticker.setImageResource(this.StickerList.get(position));
            // 80 dp in pixels: at density 2.0 the sticker is 160 by 160 pixels.
            int size = (int) (80 * getResources().getDisplayMetrics().density);
            // Each tap adds another centred sticker on top of what editArea already holds, and
            // save draws it along with the rest.
            this.editArea.addView(sticker, new FrameLayout.LayoutParams(size, size, Gravity.CENTER));
        } else {
            // Any adapter other than the two above is taken as the font grid, so position indexes
            // FONTS. The typeface is loaded from the app's assets on every tap.
            this.editText.setTypeface(Typeface.createFromAsset(getAssets(), FONTS[position]));
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_photo:
                // Lets the user pick an image from any source; the answer comes back in
                // onActivityResult under PICK_IMAGE.
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
                return;
            case R.id.btn_save:
                save();
                return;
            case R.id.btn_frames:
                this.toolGrid.setAdapter(this.frameAdapter);
                return;
            case R.id.btn_stickers:
                this.toolGrid.setAdapter(this.stickerAdapter);
                return;
            // btn_fonts lands here, as would any other view given this listener.
            default:
                this.toolGrid.setAdapter(this.fontAdapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without data, leaves the current photo in place.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null) {
            // try-with-resources closes the stream even when decoding fails; a failure is only
            // logged, and the photo stays as it was.
            try (InputStream in = getContentResolver().openInputStream(data.getData())) {
                this.touchView.setImageBitmap(BitmapFactory.decodeStream(in));
            } catch (Exception e) {
                Log.e("Error", String.valueOf(e));
            }
        }
    }

    private void save() {
        // Sized to editArea in pixels, so the PNG matches the screen area pixel for pixel;
        // EditorTest checks that the widths are equal.
        Bitmap bitmap = Bitmap.createBitmap(this.editArea.getWidth(), this.editArea.getHeight(), Bitmap.Config.ARGB_8888);
        // Dropping focus first makes the text field draw in its unfocused state.
        this.editText.clearFocus();
        // Draws the frame background and every view inside editArea into the bitmap; EditorTest
        // finds the photo in the left half and its mirror copy in the right.
        this.editArea.draw(new Canvas(bitmap));
        File dir = new File(Environment.getExternalStorageDirectory(), "SnapEffects");
        // Creates SnapEffects and any missing parent folders; when the folder already exists
        // nothing changes.
        dir.mkdirs();
        // The name is Snap_ followed by the current time in milliseconds. It never contains temp,
        // a name the creations list deletes on opening.
        File file = new File(dir, "Snap_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            Log.e("Error", String.valueOf(e));
            // Returning here keeps urlForShareImage at its old value and does not open the share
            // screen.
            return;
        }
        urlForShareImage = file.getAbsolutePath();
        // ShareActivity takes its path from urlForShareImage, so that field must be set before
        // this start.
        startActivity(new Intent(this, ShareActivity.class));
    }
}

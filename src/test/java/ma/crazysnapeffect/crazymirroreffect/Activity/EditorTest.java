/*
 * Tests the editor end to end under Robolectric with native graphics, so the saved PNG can be
 * decoded and its pixels read. startEditor passes FrmID as an intent extra, the way the frame grid
 * does, and idles the main looper before the test touches any views. showsFrame compares drawable
 * constant states, which match when two drawables come from the same resource. The first test
 * feeds a red photo through the pick result and checks the saved file; the second drives each of
 * the three tool grids.
 */
package ma.crazysnapeffect.crazymirroreffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ma.crazysnapeffect.crazymirroreffect.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    private CollageEditingActivity startEditor(int frmId) {
        Intent intent = new Intent().putExtra("FrmID", frmId);
        CollageEditingActivity editor = Robolectric.buildActivity(CollageEditingActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return editor;
    }

    private boolean showsFrame(View area, int frame) {
        // Drawables loaded from one resource share a constant state, so equality means the same
        // frame, not merely a similar one.
        return area.getBackground().getConstantState().equals(area.getContext().getDrawable(frame).getConstantState());
    }

    @Test
    public void pickedPhotoIsSavedAsPngAndShared() throws Exception {
        CollageEditingActivity editor = startEditor(3);
        // Frame index 3 shows thumb4.
        assertTrue(showsFrame(editor.findViewById(R.id.edit_area), R.drawable.thumb4));

        editor.findViewById(R.id.btn_photo).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());
        // A solid red photo makes every pixel it covers red, wherever the fit places it.
        Bitmap photo = Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        File file = File.createTempFile("photo", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the pick back to onActivityResult with a file URI, which the content resolver
        // opens like any other.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        assertNotNull(editor.touchView.getDrawable());

        editor.findViewById(R.id.btn_save).performClick();
        File saved = new File(CollageEditingActivity.urlForShareImage);
        assertEquals(new File(Environment.getExternalStorageDirectory(), "SnapEffects"), saved.getParentFile());
        assertFalse(saved.getName().contains("temp"));
        Bitmap picture = BitmapFactory.decodeFile(saved.getPath());
        // The saved picture has the edit area's width, one pixel per screen pixel.
        assertEquals(editor.editArea.getWidth(), picture.getWidth());
        // The photo fills the middle of the left half, and its mirror copy the right half.
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() / 4, picture.getHeight() / 2));
        assertEquals(Color.RED, picture.getPixel(picture.getWidth() * 3 / 4, picture.getHeight() / 2));
        assertEquals(ShareActivity.class.getName(), shadowOf(editor).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void toolGridsChangeFrameAddStickersAndSetFonts() {
        CollageEditingActivity editor = startEditor(0);
        GridView tools = editor.findViewById(R.id.tool_grid);
        FrameLayout area = editor.findViewById(R.id.edit_area);

        // With the frame adapter in the grid, a tap changes the frame: position 6 gives thumb7.
        tools.performItemClick(null, 6, 6);
        assertTrue(showsFrame(area, R.drawable.thumb7));
        // Only the chosen cell has a background; cell 0, marked at start, no longer has one.
        assertNotNull(tools.getAdapter().getView(6, null, tools).findViewById(R.id.fl_Main).getBackground());
        assertNull(tools.getAdapter().getView(0, null, tools).findViewById(R.id.fl_Main).getBackground());

        editor.findViewById(R.id.btn_stickers).performClick();
        // Counted before the tap so the new sticker can be found as the last child.
        int children = area.getChildCount();
        tools.performItemClick(null, 1, 1);
        assertEquals(children + 1, area.getChildCount());
        assertTrue(area.getChildAt(children) instanceof ImageView);

        editor.findViewById(R.id.btn_fonts).performClick();
        EditText text = editor.findViewById(R.id.edit_text);
        // Position 1 of the font grid loads a new typeface object, which cannot equal the one held
        // before.
        Object before = text.getTypeface();
        tools.performItemClick(null, 1, 1);
        assertNotEquals(before, text.getTypeface());
    }
}

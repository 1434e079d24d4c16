/*
 * Tests the creations list and the single-creation screen under Robolectric with native graphics,
 * so PNG files are really written and decoded. Each test fills the SnapEffects folder through
 * picture, then opens the list and idles the main looper before checking it. openFromTheList taps
 * a row, checks that the tap started Share_CreationActivity2, and builds that screen from the
 * captured intent, since Robolectric only records the start and does not run it.
 */
package ma.crazysnapeffect.crazymirroreffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import ma.crazysnapeffect.crazymirroreffect.R;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

    /**
     * Writes a 30 by 20 PNG. The width lets a later check recognise this picture, and the
     * modification time, in milliseconds, is what orders the list.
     */
    private static File picture(File folder, String name, long modified) throws Exception {
        File file = new File(folder, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Set only after the stream is closed, so the write itself cannot replace the chosen time.
        file.setLastModified(modified);
        return file;
    }

    /** Opens the list and taps the creation at the position; returns the screen it started. */
    private static Share_CreationActivity2 openFromTheList(List_CreationsActivity list, int position) {
        RecyclerView rv = list.findViewById(R.id.rvQuotes);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so position
        // must be a row the list shows.
        rv.findViewHolderForAdapterPosition(position).itemView.performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(Share_CreationActivity2.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(Share_CreationActivity2.class, started).setup().get();
    }

    private static List_CreationsActivity openTheList() {
        List_CreationsActivity list = Robolectric.buildActivity(List_CreationsActivity.class).setup().get();
        // Runs anything waiting on the main looper, so the list has finished setting up before the
        // test looks at it.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    @Test
    public void listShowsNewestFirstAndDropsTempFiles() throws Exception {
        File folder = SnapEffectsFolder.create();
        picture(folder, "Snap_old.png", 1000000);
        File newest = picture(folder, "Snap_new.png", 3000000);
        // A temp_ file with a middle time: the list must delete it from disk, not just hide it,
        // and show only the two Snap_ files.
        File temp = picture(folder, "temp_1.png", 2000000);
        List_CreationsActivity list = openTheList();
        assertFalse(temp.exists());
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rvQuotes)).getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.tvError).getVisibility());

        // Row 0 must be the file with the largest time, 3000000, even though it was not written
        // first.
        Share_CreationActivity2 one = openFromTheList(list, 0);
        // The opened screen's quotes list starts with the newest file.
        assertEquals(newest.getAbsolutePath(), one.quotes.get(0).getImageUrl());
        list.findViewById(R.id.iv_nav_button).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void emptyFolderShowsTheMessage() {
        // No folder is created in this test, so the list has nothing to show and the error message
        // must be visible.
        List_CreationsActivity list = openTheList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.tvError).getVisibility());
    }

    @Test
    public void oneCreationBecomesWallpaperIsSharedAndDeleted() throws Exception {
        File file = picture(SnapEffectsFolder.create(), "Snap_1.png", 1000000);
        Share_CreationActivity2 one = openFromTheList(openTheList(), 0);

        one.findViewById(R.id.iv_nav_walls).performClick();
        // The shadow WallpaperManager keeps the bitmap it was given, so a width of 30 shows the
        // creation's own picture was used.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(one)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        assertEquals(30, wallpaper.getWidth());
        assertEquals("Wallpaper Set", ShadowToast.getTextOfLatestToast());

        one.findViewById(R.id.iv_nav_share).performClick();
        Intent chooser = shadowOf(one).getNextStartedActivity();
        // Sharing starts a chooser whose inner SEND intent carries the file as a content URI under
        // the app's FileProvider authority.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("ma.crazysnapeffect.crazymirroreffect.provider", ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getAuthority());

        one.findViewById(R.id.iv_nav_del).performClick();
        Dialog question = ShadowDialog.getLatestDialog();
        // tvExit closes the question without deleting, so the file must still exist.
        question.findViewById(R.id.tvExit).performClick();
        assertFalse(question.isShowing());
        assertTrue(file.exists());

        one.findViewById(R.id.iv_nav_del).performClick();
        // Asking again and pressing tvDelete removes the file and restarts the list as a new,
        // cleared task, so no stale list is left behind it.
        ShadowDialog.getLatestDialog().findViewById(R.id.tvDelete).performClick();
        assertFalse(file.exists());
        Intent list = shadowOf(one).getNextStartedActivity();
        assertEquals(List_CreationsActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, list.getFlags());
        assertTrue(one.isFinishing());
    }
}

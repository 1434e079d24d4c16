/*
 * Checks that the frame grid lists 11 frames, keeps the ad banner hidden, passes each tapped index
 * to the editor as FrmID, and finishes when back is pressed.
 */
package ma.crazysnapeffect.crazymirroreffect.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import ma.crazysnapeffect.crazymirroreffect.R;

@RunWith(RobolectricTestRunner.class)
public class FrameGridTest {

    @Test
    public void tappedFrameOpensTheEditorWithItsIndex() {
        GridselectActivity activity = Robolectric.buildActivity(GridselectActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.grid_Frame);
        assertEquals(11, grid.getAdapter().getCount());
        View banner = ((ViewGroup) activity.findViewById(R.id.ad_view_container)).getChildAt(0);
        assertEquals(View.GONE, banner.getVisibility());

        // The first tap starts the ad interval; the next, inside it, opens the editor directly.
        for (int index : new int[]{4, 10}) {
            // The view argument only satisfies performItemClick; the position is what must reach
            // the editor.
            grid.performItemClick(grid.getChildAt(0), index, index);
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(CollageEditingActivity.class.getName(), started.getComponent().getClassName());
            // A default of -1 makes a missing extra fail the check instead of passing as frame 0.
            assertEquals(index, started.getIntExtra("FrmID", -1));
        }

        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }
}

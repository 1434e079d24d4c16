/*
 * Checks two behaviours under Robolectric. The home screen's start and creations buttons each
 * launch their matching activity. The shared timer flag, once set to "false", returns to "true"
 * when time1's delay has passed on the main looper. The timer test expects the single GlobalClass
 * instance to begin at "true".
 */
package ma.crazysnapeffect.crazymirroreffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import ma.crazysnapeffect.crazymirroreffect.Activity.GridselectActivity;
import ma.crazysnapeffect.crazymirroreffect.Activity.List_CreationsActivity;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Test
    public void homeButtonsOpenTheGridAndTheCreations() {
        AfterSplash_Activity home = Robolectric.buildActivity(AfterSplash_Activity.class).setup().get();
        home.findViewById(R.id.btn_start).performClick();
        // getNextStartedActivity removes the intent it returns, so the second assertion sees only
        // the intent from the creations click.
        assertEquals(GridselectActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.btn_creations).performClick();
        assertEquals(List_CreationsActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void timerComesBackAfterTheInterval() {
        GlobalClass app = GlobalClass.getInstance();
        assertEquals("true", app.getTimer());
        app.setTimer("false");
        app.time1();
        // Idling one millisecond short of AD_INTERVAL, then one more, pins the reset to exactly
        // that delay: with AD_INTERVAL of 1000, the flag is still "false" at 999 ms and "true" at
        // 1000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GlobalClass.AD_INTERVAL - 1));
        assertEquals("false", app.getTimer());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals("true", app.getTimer());
    }
}

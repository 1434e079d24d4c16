/*
 * Exercises MaskScrollImageViewTouch on a 100x100 view holding a red-left, blue-right picture from
 * viewWithPicture. It checks display-image rounding, scaling and horizontal flip, how zoom calls
 * compose, drag panning, corner rounding, redraw after a relayout, and long-click timing driven by
 * clickHandler messages. Native graphics mode makes pixel reads reflect real drawing.
 */
package ma.crazysnapeffect.crazymirroreffect.mirror;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MaskScrollImageViewTouchTest {

    /** A 100x100 view showing a picture whose left half is red and right half blue. */
    private MaskScrollImageViewTouch viewWithPicture() {
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        Paint red = new Paint();
        red.setColor(Color.RED);
        // Red fills columns 0 to 49, so column 25 is red and column 75 blue before any flip.
        new Canvas(picture).drawRect(0, 0, 50, 100, red);
        MaskScrollImageViewTouch view = new MaskScrollImageViewTouch(RuntimeEnvironment.getApplication());
        view.layout(0, 0, 100, 100);
        view.setImageBitmap(picture);
        return view;
    }

    @Test
    public void displayImageIsRoundedScaledAndFlipped() {
        MaskScrollImageViewTouch view = viewWithPicture();
        view.setRadius(20);
        Bitmap image = view.getDispalyImage(200, 200);
        // Pixel (1,1) lies inside the radius-20 rounded corner, so it must be fully transparent.
        assertEquals(0, Color.alpha(image.getPixel(1, 1)));
        // At 200x200 the picture is scaled by 2, so x=50 samples source column 25 (red) and x=150
        // samples column 75 (blue).
        assertEquals(Color.RED, image.getPixel(50, 100));
        assertEquals(Color.BLUE, image.getPixel(150, 100));

        view.flipHorizontal = true;
        // With the flip, x=25 samples source column 99-25=74, which is blue; clearing the flag
        // restores red.
        assertEquals(Color.BLUE, view.getDispalyImage(100, 100).getPixel(25, 50));
        view.flipHorizontal = false;
        assertEquals(Color.RED, view.getDispalyImage(100, 100).getPixel(25, 50));
    }

    @Test
    public void zoomMultipliesTheScaleAndDragPans() {
        MaskScrollImageViewTouch view = viewWithPicture();
        view.zoomTo(2f);
        // Zoom multiplies the current scale while zoomTo sets it, so 2 then 1.5 gives 3.
        view.Zoom(1.5f);
        assertEquals(3f, view.getScale(), 0.001f);

        float[] before = new float[9];
        view.getImageViewMatrix().getValues(before);
        long now = SystemClock.uptimeMillis();
        // The move from (50,50) to (70,40) is a delta of +20, -10. The matrix translation must
        // change by exactly that even at scale 3.
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
        view.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 70, 40, 0));
        float[] after = new float[9];
        view.getImageViewMatrix().getValues(after);
        assertEquals(20f, after[Matrix.MTRANS_X] - before[Matrix.MTRANS_X], 0.001f);
        assertEquals(-10f, after[Matrix.MTRANS_Y] - before[Matrix.MTRANS_Y], 0.001f);
    }

    @Test
    public void toRoundCornerClearsOnlyTheCorners() {
        Bitmap square = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        square.eraseColor(Color.GREEN);
        Bitmap rounded = MaskScrollImageViewTouch.toRoundCorner(square, 6);
        assertEquals(0, Color.alpha(rounded.getPixel(0, 0)));
        assertEquals(Color.GREEN, rounded.getPixel(10, 10));
        // The source keeps its green corner, so toRoundCorner draws into a new bitmap.
        assertEquals(Color.GREEN, square.getPixel(0, 0));
    }

    @Test
    public void drawFollowsANewSize() {
        MaskScrollImageViewTouch view = viewWithPicture();
        // This first draw happens under the 100x100 layout. After the relayout to 200x100, the
        // next draw must place the picture's blue half at x=150, which it does not reach at the
        // old size.
        view.onDraw(new Canvas(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888)));
        view.layout(0, 0, 200, 100);
        Bitmap screen = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        view.onDraw(new Canvas(screen));
        assertEquals(Color.BLUE, screen.getPixel(150, 50));
    }

    @Test
    public void onlyAHeldPressIsALongClickAndItsTimerEnds() throws Exception {
        MaskScrollImageViewTouch view = viewWithPicture();
        int[] longClicks = {0};
        view.setCustomeLongClickListener(index -> longClicks[0]++);
        // Messages 0 and 1 stand for press and release. Only the 1000 ms hold may fire the
        // listener, so one long click is expected.
        for (long held : new long[] {100, 1000}) {
            view.clickHandler.sendEmptyMessage(0);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(held);
            view.clickHandler.sendEmptyMessage(1);
            shadowOf(Looper.getMainLooper()).idle();
            // The pause between rounds and after the last release gives any pending timer time to
            // finish before counting.
            Thread.sleep(300);
        }
        assertEquals(1, longClicks[0]);
        // No thread running code of one of the view's nested classes may remain, so its press
        // timer must end.
        assertFalse(Thread.getAllStackTraces().values().stream().anyMatch(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(MaskScrollImageViewTouch.class.getName() + "$"))));
    }
}

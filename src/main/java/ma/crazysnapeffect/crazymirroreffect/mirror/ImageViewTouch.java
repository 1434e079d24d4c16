package ma.crazysnapeffect.crazymirroreffect.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view whose picture the user pans with one finger and zooms with two. Its image matrix
 * is the fit to the view, then the user's zoom and pan.
 */
public class ImageViewTouch extends ImageView {
    public boolean flipHorizontal = false;
    public boolean flipVertical = false;
    private final Matrix mBaseMatrix = new Matrix();
    private final Matrix mSuppMatrix = new Matrix();
    private final Matrix mDisplayMatrix = new Matrix();
    private boolean mFitToScreen;
    private ScaleGestureDetector mScaleDetector;
    private float mLastX, mLastY;

    public ImageViewTouch(Context context) {
        super(context);
        initialize();
    }

    public ImageViewTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize();
    }

    public void initialize() {
        setScaleType(ScaleType.MATRIX);
        mScaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                mSuppMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                applyMatrix();
                return true;
            }
        });
    }

    /**
     * Drops the picture and the user's zoom and pan.
     */
    public void ResetImageView() {
        super.setImageDrawable(null);
        mSuppMatrix.reset();
    }

    public void setFitToScreen(boolean fitToScreen) {
        mFitToScreen = fitToScreen;
        applyMatrix();
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        setDrawable(bitmap == null ? null : new FastBitmapDrawable(bitmap));
    }

    /**
     * Shows the drawable fitted anew, without the user's zoom and pan.
     */
    public void setDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        mSuppMatrix.reset();
        applyMatrix();
    }

    /** The user's zoom: 1 is the fitted size. */
    public float getScale() {
        float[] values = new float[9];
        mSuppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /** Zooms to the scale about the view's centre. */
    public void zoomTo(float scale) {
        float factor = scale / getScale();
        mSuppMatrix.postScale(factor, factor, getWidth() / 2f, getHeight() / 2f);
        applyMatrix();
    }

    public void translateBy(float dx, float dy) {
        mSuppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    public Matrix getImageViewMatrix() {
        mDisplayMatrix.set(mBaseMatrix);
        mDisplayMatrix.postConcat(mSuppMatrix);
        return mDisplayMatrix;
    }

    private void applyMatrix() {
        Drawable drawable = getDrawable();
        mBaseMatrix.reset();
        if (mFitToScreen && drawable != null && getWidth() > 0) {
            // The picture covers the whole view, centred.
            float scale = Math.max((float) getWidth() / drawable.getIntrinsicWidth(), (float) getHeight() / drawable.getIntrinsicHeight());
            mBaseMatrix.setScale(scale, scale);
            mBaseMatrix.postTranslate((getWidth() - drawable.getIntrinsicWidth() * scale) / 2, (getHeight() - drawable.getIntrinsicHeight() * scale) / 2);
        }
        setImageMatrix(getImageViewMatrix());
    }

    /** Renders what the view shows at the given size. */
    public Bitmap getDispalyImage(int width, int height) {
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.scale((float) width / getWidth(), (float) height / getHeight());
        draw(canvas);
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        // When the first finger of two lifts, the other one goes on dragging from where it is.
        int pointer = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP && event.getActionIndex() == 0 ? 1 : 0;
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE && event.getPointerCount() == 1) {
            translateBy(event.getX() - mLastX, event.getY() - mLastY);
        }
        mLastX = event.getX(pointer);
        mLastY = event.getY(pointer);
        return true;
    }
}

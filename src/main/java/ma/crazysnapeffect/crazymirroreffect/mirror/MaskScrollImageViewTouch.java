/*
 * Draws a zoomable, pannable image clipped to a rounded rectangle, with an optional inner-blur
 * edge and an optional outline whose color shows the long-click state. onDraw fills a cached
 * rounded path with a paint whose bitmap shader follows the image view matrix, then renders a
 * rounded copy through getDispalyImage and hands it to the move listener. Press handling runs
 * through clickHandler: message 0 reports a click and starts a timer thread, message 1 stops it,
 * and message 10, sent by that thread, reports a long click. setDrawable and setIsUsingShadow use
 * mPaint, so initialize or ResetImageView must have created it first.
 */
package ma.crazysnapeffect.crazymirroreffect.mirror;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;

public class MaskScrollImageViewTouch extends ImageViewTouch
{
    private static final String TAG = "MaskScrollImageViewTouch";
    private static final int TOUCH_SLOP = 10;
    private Bitmap mMask;
    /**
     * Shader over the current drawable's bitmap; onDraw sets its local matrix from the image view
     * matrix, so zooming and panning move the picture inside the fixed rounded path.
     */
    private Shader mBmpShader;
    private Paint mPaint;

	/**
	 * Passed back unchanged to both click listeners so one listener can tell several views apart.
	 */
	public int index = 0;
	public Boolean isDrowRect = false;
	private Runnable mLongPressRunnable;
	private Boolean longclickEnable=false;
	/**
	 * Written by the handler on messages 0 and 1 and read by the timer thread; volatile makes the
	 * thread see the change.
	 */
	public volatile boolean keyUpDown = false;//up:false down:true;

	public interface OnCustomeClickListener
	{
		public void CustomeClick(int index);
	}
	public interface OnCustomeLongClickListener
	{
		public void CustomeLongClick(int index);
	}
    public OnCustomeClickListener mClickListener;
    public OnCustomeLongClickListener mLongClickListener;

	public void setIndex(int index)
	{
		this.index = index;
		
	}
	public void setCustomeLongClickListener(OnCustomeLongClickListener l)
	{
		this.mLongClickListener = l;
		
	}
    /**
     * Picks the outline color in onDraw: red when true, green when false.
     */
    public void setlongclickEnable(Boolean enable)
    {
    	longclickEnable = enable;
    	invalidate(); 
    }
	/**
	 * Toggling the outline also returns its color to green.
	 */
	public void setDrowRectangle(Boolean enable)
	{
		isDrowRect = enable;
		setlongclickEnable(false);
		invalidate();
	}



 private int mLastMotionX, mLastMotionY;
 private Boolean mIsUsingShadow = false;
 public Boolean mIsUstingLongclick = true;

public void setMask(Bitmap mask)
{
	if(mMask != null)
	{
		if(!mMask.isRecycled())
		{
			mMask = null;
		}
	}
	mMask = mask;
}
public Bitmap getMask()
{
	return mMask;
}

public int getIndex()
{
return index;
}


    /**
     * CLAMP repeats the bitmap's edge pixels beyond its bounds, so panning past an edge shows
     * stretched edge colors instead of a tiled copy.
     */
    private Shader createShader(Bitmap btm)
    {
        if(btm == null)
            return null;
        
        Shader.TileMode tm = Shader.TileMode.CLAMP;
        return new BitmapShader(btm,tm,tm);
    }
    
    /**
     * The factor multiplies the current scale: at scale 2, a factor of 1.5 zooms to 3.
     */
    public void Zoom(float factor) {
        zoomTo(getScale() * factor);
    }

    public void PostTranslate(float dx, float dy) {
        translateBy(dx, dy);
    }

    /**
     * Sets every drawing field back to its default and rebuilds mPaint, which also drops any blur
     * filter from setIsUsingShadow, then clears both flips.
     */
    @Override
    public void ResetImageView()
    {
        super.ResetImageView();
        mFrame = new RectF();
        padding = 0;
        mPaint =  null;
        mMask = null;
        mBmpShader = null;
        path = null;
        isDrowRect = false;
        mradius = 0;
        mIsUsingShadow = false;
        
        super.initialize();
        setFitToScreen(true);

        mPaint = new Paint();
        mPaint.setFilterBitmap(true);
        super.flipHorizontal = false;
        super.flipVertical = false;

    }

    /**
     * Filtering smooths the shader's sampling when the image is scaled.
     */
    @Override
    public void initialize()
    {
        super.initialize();
        setFitToScreen(true);

        mPaint = new Paint();
        mPaint.setFilterBitmap(true);
    }

    /**
     * The drawable is cast to FastBitmapDrawable, so any other Drawable type throws
     * ClassCastException. A null drawable clears the shader and returns before super.setDrawable
     * is called.
     */
    @Override
    public void setDrawable(Drawable drawable)
    {
        
        if(drawable == null)
        {
            mBmpShader = null;
            mPaint.setShader(null);
            return;
        }
        mBmpShader = createShader(((FastBitmapDrawable)drawable).getBitmap());
        mPaint.setShader(mBmpShader);
        super.setDrawable(drawable);
    }

    private RectF mFrame = new RectF();
    private int padding = 0;

    public MaskScrollImageViewTouch(Context context)
    {
        super(context);

    }

    public MaskScrollImageViewTouch(Context context, AttributeSet attrs)
    {
        super(context,attrs);

    }
    private Path path;
    private int mradius = 0;

    /**
     * Unlike changeRadius, this does not invalidate, so the new radius shows only on the next draw
     * requested elsewhere.
     */
    public void setRadius(int r)
    {
    	path = null;
    	mradius = r;
    }
    public void changeRadius(int r)
    {
    	path = null;
    	mradius = r;
    	invalidate();
    }
    public Boolean getIsLongclick() {
    	return mIsUstingLongclick;
    }
	public void setIsLongclick(boolean isLongclick) {
    	this.mIsUstingLongclick = isLongclick;
	}
	/**
	 * With shadow, the drawn frame is inset 3 px on every side and the blur of radius 4 darkens
	 * inward from the path edge. Clearing path makes the next draw rebuild it with the new inset.
	 */
	public void setIsUsingShadow(boolean mIsUsingShadow) {
    	this.mIsUsingShadow = mIsUsingShadow;
		 if(mIsUsingShadow)
	        {
	            padding  =3;
	            BlurMaskFilter filter = new BlurMaskFilter(4, BlurMaskFilter.Blur.INNER);
	            mPaint.setMaskFilter(filter);
	        }
	        else
	        {
	            padding  =0;
	            mPaint.setMaskFilter(null);
	        }
		 path = null;
	}
    @Override
    public void onDraw(Canvas canvas)
    {
        // Recomputed on every draw: a 200 x 100 view with shadow gets the frame (3, 3, 197, 97).
        mFrame.set(padding,padding,getWidth()-padding,getHeight()-padding);
        
        if (mBmpShader != null)
        {
            // The flips work on a copy so the view matrix itself is not changed. Mirroring top to
            // bottom and then rotating 180 degrees about the center gives a left-to-right mirror.
            Matrix m = new Matrix(getImageViewMatrix());

            
            if(flipHorizontal)
            {
            	if((getWidth()>getHeight()))
				{
            		m.postScale(1, -1, getWidth()/2, getHeight()/2);
            		m.postRotate(180, getWidth()/2,getHeight()/2);
				}	
            	else{
            		m.postScale(1, -1, getWidth()/2, getHeight()/2);
            		m.postRotate(180, getWidth()/2,getHeight()/2);
            	}
            }
            if(flipVertical)
            {
           		// Mirrors top to bottom about the center; together with the horizontal flip this
           		// gives a 180 degree turn.
           		m.postScale(1, -1, getWidth()/2, getHeight()/2);
            }
            
            mBmpShader.setLocalMatrix(m);
        }
        
        
        // The path is built once and reused. setRadius, changeRadius, setIsUsingShadow, onLayout and
        // ResetImageView set it to null so that the next draw rebuilds it with the current frame and radius.
        if(path == null)
        {

            path = new Path();
            path.addRoundRect(mFrame, mradius, mradius, Path.Direction.CW);
        }
        
        mPaint.setAntiAlias(true);
        // The shader paint fills only the path, so the image shows only inside the rounded frame.
        canvas.drawPath(path, mPaint);
		if(isDrowRect)
		{
			// The outline is a 2 px stroke on a rectangle inset 3 px, using the same corner radius
			// as the image.
			Path p = new Path();
			RectF rect = new RectF();
			float padding=3;
			rect.set(padding, padding,mFrame.width()-padding , mFrame.height()-padding);
			p.addRoundRect(rect, mradius, mradius, Path.Direction.CW);
			p.close();
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(2);
			if(longclickEnable)
			{
				paint.setColor(Color.RED);
			}
			else
			{
				paint.setColor(Color.GREEN);
			}
			canvas.drawPath(p, paint);
		}
		
		// A new view-sized bitmap is made on each draw and sent to the move listener only if both
		// the listener and the bitmap exist.
		Bitmap img = getDispalyImage(getWidth(), getHeight());
		if(mMoveListener!= null && img != null)
		{
			mMoveListener.onMove(img);
		}
        
        if (mBmpShader != null)
        {
            Matrix m = new Matrix(getImageViewMatrix());

            
            if(flipHorizontal)
            {
            	if((getWidth()>getHeight()))
				{
            		m.postScale(-1,1, getWidth()/2, getHeight()/2);
            		m.postRotate(-180, getWidth()/2,getHeight()/2);
				}	
            	else{
            		m.postScale(-1, 1, getWidth()/2, getHeight()/2);
            		m.postRotate(-180, getWidth()/2,getHeight()/2);
            	}
            }
            if(flipVertical)
            {
           		m.postScale(-1, 1, getWidth()/2, getHeight()/2);
            }
        }

    }

    /**
     * scale is the requested width over the view width: a 300 px view asked for 600 px gives scale
     * 2, so a corner radius of 10 becomes 20. Any exception, such as a zero size passed to
     * createBitmap, makes it return null.
     */
    @Override
    public Bitmap getDispalyImage(int width,int height)
    {
    	try {
    		float scale =  ((float)width)/getWidth();
    		
    		Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    		Canvas canvas = new Canvas(resultBitmap);
    		// After drawing, the same matrix object gets the inverse scale and the flips applied
    		// again.
    		Matrix m = getImageMatrix();
    		
    		// Mirroring both ways equals one 180 degree rotation about the center.
    		if(flipHorizontal && flipVertical)
    		{
    			m.postRotate(180, getWidth()/2, getHeight()/2);
    		}
    		else
    		{
    			if(flipHorizontal)
                {
                    m.postScale(1, -1, getWidth()/2, getHeight()/2); 
                    m.postRotate(180, getWidth()/2, getHeight()/2);
                }
                if(flipVertical)
                {
                    m.postScale(1, -1, getWidth()/2, getHeight()/2);

                }
    		}
    		
    		
    		
    		m.postScale(scale, scale);
    		Bitmap bmp = ((FastBitmapDrawable)getDrawable()).getBitmap();
    		
    		RectF rt = new RectF(padding, padding, width-padding, height-padding);
    		Paint paint = new Paint();
    		paint.setFilterBitmap(true);
    		
    		paint.setAntiAlias(true);
    		canvas.drawARGB(0, 0, 0, 0);
    		paint.setColor(0xFF424242);
    		
    		Path rectPath = new Path();
    		// The scaled radius is truncated: 7 at scale 1.5 gives 10.5, drawn as 10.
    		float radius = (int) (mradius * scale);

    		rectPath.addRoundRect(rt, radius, radius, Path.Direction.CW);
    		canvas.drawPath(rectPath, paint);
    		// SRC_IN keeps bitmap pixels only where the rounded shape was just painted, so the
    		// corners stay transparent.
    		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    		canvas.drawBitmap(bmp, m, paint);
    		
    		scale = 1/scale;
    		m.postScale(scale, scale);
    		if(flipHorizontal && flipVertical)
    		{
    			m.postRotate(-180, getWidth()/2, getHeight()/2);
    		}
    		else
    		{
    			if(flipHorizontal)
                {
                    m.postScale(1, -1, getWidth()/2, getHeight()/2); 
                    m.postRotate(180, getWidth()/2, getHeight()/2);
                }
                if(flipVertical)
                {
                    m.postScale(1, -1, getWidth()/2, getHeight()/2);

                }
    		}
    		
    		return resultBitmap;

		} catch (Exception e) {
			Log.e("aaa", e.getMessage()+ e.getStackTrace().toString());
			return null;
		}
    }
    
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);

        // Padding is left out here because onDraw resets the frame with padding anyway; clearing
        // path makes the next draw use the new size.
        mFrame.set(0, 0, right - left, bottom - top);
        path = null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
    return super.onTouchEvent(event);
    }







    public OnMoveListener mMoveListener;
    int currentEvent;
    public int timer = 0;
    public boolean isMoved;//is moving
	/**
	 * Created when the view is constructed, so it delivers messages on that thread's looper.
	 * Message 0 is a press, 1 a release and 10 a long click.
	 */
	public Handler clickHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			if(msg.what == 0)
			{
				// keyUpDown must be true before the thread starts, or its loop would end at once.
				keyUpDown = true;
				timer = 0;
				keyUpDownListener();
				if (mClickListener != null )
				{
					mClickListener.CustomeClick(index);
				}
			}
			if(msg.what == 1)
			{
				keyUpDown = false;
				timer = 0;
			}
			if(msg.what==10)// longClick
			{
				// The long-click listener runs only while long clicks are allowed, and it also
				// switches the outline to red.
				if(mLongClickListener!=null && mIsUstingLongclick)
				{
					mLongClickListener.CustomeLongClick(index);
					MaskScrollImageViewTouch.this.setlongclickEnable(true);
				}
				
				timer = 0;
			}
		}
	};

	/**
	 * The returned timer is read right after the thread starts, so it does not include the
	 * thread's later ticks.
	 */
	public int keyUpDownListener() {
		Thread thread = new Thread(){
			public void run(){
				// The loop runs only while keyUpDown is true. Message 1 sets it to false and ends
				// the thread; so does firing the long click.
				while (keyUpDown) {
					// timer start: one tick every 200 ms, so the long click fires after 600 ms
					try {
						Thread.sleep(200);
					} catch (InterruptedException e) {
						// Interrupting the thread ends it without sending a long click.
						return;
					}

					timer++;
					Log.d("info", "timing:timer="+timer+"  currentEvent"+currentEvent);
					// fire the long click once the press lasted long enough and did not move away
					if((currentEvent == MotionEvent.ACTION_DOWN || !isMoved) && timer>2)
					{
						if(mLongClickListener!=null)// longClicked
						{
							clickHandler.sendEmptyMessage(10);
							isMoved = false;
							break;
						}
					}
				}
			}
		};
		thread.start();
		return timer;

	}
	/**
	 * Uses the same mask then SRC_IN steps as getDispalyImage, at the bitmap's own size with
	 * pixels as the corner radius, and returns a new bitmap.
	 */
	public static Bitmap toRoundCorner(Bitmap bitmap,int pixels) {  
	        //1.绘制遮罩  
	    Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),  
	                    Bitmap.Config.ARGB_8888);  
	        Canvas canvas = new Canvas(output);  
	      
	        Paint paint = new Paint();  
	        Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());  
	        //2.裁剪一个矩形区域  
	        RectF rectF = new RectF(rect);  
	        //3.设置角度  
	        float roundPx = pixels;  
	        paint.setAntiAlias(true);// 抗锯齿  
	        canvas.drawARGB(0, 0, 0, 0);  
	        paint.setColor(0xff424242);  
	        //4.把遮罩画到画布并圆角  
	        canvas.drawRoundRect(rectF, roundPx, roundPx, paint);  
	      
	        //5.取两层绘制的交集显示上层  
	        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));  
	      
	        //6.绘制图片  
	        canvas.drawBitmap(bitmap, rect, rect, paint);  
	      
	        return output;  
	}
    /**
     * Gets a freshly drawn rounded copy of the view on each onDraw.
     */
    public interface OnMoveListener
    {
    	public void onMove(Bitmap mBitmap);

    }
}

/*
 * Draws a store or member picture stretched into a fixed square, with an optional numbered badge
 * in the top-right corner. The bitmap comes from a resource, a Bitmap passed in by the caller, or
 * a JPEG in the app's external cache. Each setter invalidates the view so that onDraw repaints,
 * and all sizes are dp scaled by the density read in the constructor.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.widget.ImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

public class StoreImageView extends ImageView {
    /**
     * Category codes for LoadBitmap; any value other than STORE uses the member file naming.
     */
    public static final int STORE = 0;
    public static final int MEMBER = 1;
    Activity Parent = null;
    float m_iDPI = 0;

    Bitmap bitmap = null;
    int badgenum = 0;

    public StoreImageView(Context context) {
        super(context);

        Parent = (Activity)context;
        m_iDPI = Parent.getResources().getDisplayMetrics().density;
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onDraw(Canvas canvas) {
        // With no bitmap, only the ImageView's own drawing happens.
        if(bitmap==null) {
            super.onDraw(canvas);
            return;
        }

        Paint _paint = new Paint();

        Rect src = new Rect();
        Rect dst = new Rect();

        src.left = 0;
        src.right = bitmap.getWidth();
        src.top = 0;
        src.bottom = bitmap.getHeight();

        // The whole bitmap is stretched into a 58 dp square inset by 1 dp, e.g. 2 to 118 px at
        // density 2.
        dst.left = (int)(1*m_iDPI);
        dst.right = (int)(59*m_iDPI);
        dst.top = (int)(1*m_iDPI);
        dst.bottom = (int)(59*m_iDPI);

        canvas.drawBitmap(bitmap,src,dst,_paint);

        _paint.setColor(0xff3f3f3f);
        _paint.setTextSize(14*m_iDPI);

        // A white rounded rectangle is drawn, then a red one 1 dp inside it, which leaves a white
        // border.
        if(badgenum>0) {
            RectF rectmain = new RectF();
            RectF rectsub = new RectF();

            String strnum = "" + badgenum;
            float orgx;
            float offsetx;

            // Longer counts move the badge's left edge and its text further left: 42 dp for one
            // digit, 38 dp for two, 33 dp for three or more. For example, badge 7 at density 2
            // spans 84 to 120 px, with its text starting at x = 94 px.
            if(strnum.length()==1) {
                orgx = (42)*m_iDPI;
                offsetx= 47*m_iDPI;
            }
            else if(strnum.length()==2) {
                orgx = (38)*m_iDPI;
                offsetx=(41)*m_iDPI;
            }
            else {
                orgx = (33)*m_iDPI;
                offsetx=(35)*m_iDPI;
            }

            rectmain.left = orgx;
            rectmain.right = 60*m_iDPI;
            rectmain.top = 0;
            rectmain.bottom = 18*m_iDPI;
            rectsub.left = orgx;
            rectsub.right = 59*m_iDPI;
            rectsub.top = 1*m_iDPI;
            rectsub.bottom = 17*m_iDPI;
            _paint.setStrokeWidth((int)(2*m_iDPI));
            _paint.setAntiAlias(true);
            _paint.setColor(0xffffffff);

            canvas.drawRoundRect(rectmain, (int)(7*m_iDPI), (int)(7*m_iDPI), _paint);
            _paint.setColor(0xffff0000);
            canvas.drawRoundRect(rectsub, (int)(7*m_iDPI),(int)(7*m_iDPI),_paint);
            Paint pp = new Paint();
            pp.setColor(0xffffffff);
            pp.setTextSize(13*m_iDPI);
            pp.setFakeBoldText(true);
            canvas.drawText(strnum,(offsetx), m_iDPI*13, pp);
        }

        // Called last, so any drawable set on the ImageView is drawn over the custom image and
        // badge.
        super.onDraw(canvas);
    }

    public void setBitmap(int resid) {
        bitmap = BitmapFactory.decodeResource(this.getResources(), resid);
        this.invalidate();
    }
    public void setBadgenum(int bnum)
    {
        badgenum = bnum;
        this.invalidate();
    }

    public void LoadBitmap(Bitmap orgbitmap) {
        // A null argument is ignored, so the previous image stays.
        if (orgbitmap == null) return;

        bitmap = orgbitmap;
        this.invalidate();
    }

    /**
     * Returns 1 when a bitmap was decoded and 0 otherwise, leaving bitmap null. The old bitmap is
     * recycled first, so it is gone even when the new load fails.
     */
    public int LoadBitmap(int idx, int catetype) {
        if (bitmap != null) {
            bitmap.recycle();
            bitmap = null;
        }

        String filename;
        // For example, idx 42 gives "s000000042.jpg" for STORE and "mem42.jpg" otherwise, both in
        // a zensaren folder in the external cache.
        if (catetype == STORE) filename = String.format("s%09d.jpg", idx);
        else filename = String.format("mem%d.jpg", idx);
        String path = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + filename;
        File file = new File(path);

        InputStream in = null;
        try {
            in = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
        } catch (FileNotFoundException e) {
            bitmap = null;
            return 0;
        } catch (IOException e) {
            bitmap = null;
            return 0;
        } catch (java.lang.OutOfMemoryError e) {
            bitmap = null;
            return 0;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                }
            }
        }
        // decodeStream returns null for data it cannot decode, which is also reported as 0.
        if (bitmap == null) return 0;

        this.invalidate();

        return 1;
    }
}

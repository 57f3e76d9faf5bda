/*
 * Draws contract text taken from SignActivity with a freehand signature over it. Touches append
 * points to two 2000-entry arrays, where a zero entry marks the gap between strokes. onDraw joins
 * neighbouring non-zero points with thick lines.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zensaren.client.android.SignActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SignView extends ImageView {
    SignActivity Parent;

    /**
     * Parallel point buffers; Pos is the next free slot and also the number of entries drawn.
     */
    int[] Mx = null;
    int[] My = null;
    int Pos = 0;
    int Press = 0;

    String currentDate = "";
    String[] textlist;

    public SignView(Context context) {
        super(context);

        // The context must be a SignActivity, since the contract text is read from it.
        Parent = (SignActivity)context;

        Mx = new int[2000];
        My = new int[2000];
        Pos = 0;

        SimpleDateFormat dateFormat = new SimpleDateFormat ( "yyyy-MM-dd HH:mm");
        long time = System.currentTimeMillis();
        Date date = new Date(time);
        currentDate = dateFormat.format(date);
        currentDate = Parent.contracttext;
        // Each "<br>"-separated piece becomes one drawn line.
        textlist = currentDate.split("<br>");
    }

    @Override
    protected void onDraw(Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(0xff000000);
        paint.setTextSize(80);
        // Lines start 70 px down and step 100 px, e.g. the third line sits at 70 + 200 = 270.
        int y = 70;
        int count = textlist.length;
        for(int ii=0;ii<count;ii++) {
            canvas.drawText(textlist[ii],50,y+(ii*100),paint);
        }

        paint.setColor(0xff000000);
        paint.setStrokeWidth(40);
        // Segments touching a zero entry are skipped, so separate strokes are not joined.
        if(Pos>2) {
            for (int ii = 0; ii < Pos-1; ii++) {
                if (Mx[ii] == 0) continue;
                if (Mx[ii + 1] == 0) continue;
                canvas.drawLine(Mx[ii], My[ii], Mx[ii + 1], My[ii + 1], paint);
            }
        }


        super.onDraw(canvas);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        // Once all 2000 slots are used, further touches are consumed and ignored.
        if(Pos>1999) return true;

        // A press writes a zero break and steps past it, so the move points that follow start a
        // new stroke.
        if(action==MotionEvent.ACTION_DOWN) {
            Mx[Pos] = 0;
            My[Pos] = 0;
            Press = 1;
            Pos++;

            invalidate();
        }
        if(action==MotionEvent.ACTION_MOVE) {
            Mx[Pos] = (int) event.getX();
            My[Pos] = (int) event.getY();
            Log.e("TAG",""+Mx[Pos]+My[Pos]);
            Pos++;
            invalidate();
        }
        // Release writes a zero at Pos without advancing; the next press overwrites that slot with
        // zero and then advances.
        if(action==MotionEvent.ACTION_UP) {
            Press = 0;
            Mx[Pos] = 0;
            My[Pos] = 0;
        }
        return true;
    }
}

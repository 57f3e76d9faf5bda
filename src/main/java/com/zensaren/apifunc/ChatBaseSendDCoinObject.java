/*
 * Renders a coin-transfer chat bubble as a card whose width is half the screen and whose height is
 * half that width. A background image fills a FrameLayout, and a centered column of three blue
 * labels sits on top of it: the amount with a " D" suffix, a fixed caption, and the inherited
 * deadline text.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.Chatframenew;

public  class ChatBaseSendDCoinObject extends ChatBaseSendCoinObject
{

    public ChatBaseSendDCoinObject(Activity parent, Chatframenew frame,int usermode) {
        super(parent, frame,usermode);
    }

    @Override
    public void AddView(String coinvalue)
    {
        // Only the second comma-separated field is used. Input "7,500" gives mcoin "500 D", and a
        // value with no comma throws ArrayIndexOutOfBoundsException.
        String[] cvalue = coinvalue.split(",");
        mcoin  = cvalue[1]+ " D";
        // Example: nScreenX 1080 gives imagewidth 540 and Image_height 270.
        imagewidth = nScreenX / 2;
        Image_height = (int)(((float)imagewidth) * 0.5f);

        AddView(Image_height);
        datalayout.setGravity(Gravity.CENTER);



        // One LayoutParams instance sizes the frame, the background and the label column, so the
        // three overlap exactly. The width subtracts the arrow allowance from basewidth as it
        // stands after the inherited AddView(int), and the height is trimmed by 10dp.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17), Image_height-getDpi(10));
        FrameLayout framelayout = new FrameLayout(Parent);
        framelayout.setLayoutParams(params);
        datalayout.addView(framelayout);

        Image = new ImageView(Parent);
        Image.setLayoutParams(params);
        Image.setScaleType(ImageView.ScaleType.FIT_XY);
        Image.setImageResource(R.drawable.bg_cointrans);
        framelayout.addView(Image);


        LinearLayout linearlayout = new LinearLayout(Parent);
        linearlayout.setLayoutParams(params);
        linearlayout.setOrientation(LinearLayout.VERTICAL);
        linearlayout.setGravity(Gravity.CENTER);
        framelayout.addView(linearlayout);

        TextView txtcoin = new TextView(Parent);
        // Labels are 20dp narrower than the card. The float setTextSize calls use the default sp
        // unit.
        LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17)-getDpi(20),getDpi(30));
        txtcoin.setLayoutParams(params1);
        txtcoin.setText(mcoin);
        txtcoin.setTextColor(Color.BLUE);
        txtcoin.setTextSize(20.0f);
        linearlayout.addView(txtcoin);

        TextView txtcointxt = new TextView(Parent);
        LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17)-getDpi(20),getDpi(20));

        txtcointxt.setLayoutParams(params2);
        txtcointxt.setText("전송");
        txtcointxt.setTextColor(Color.BLUE);
        txtcointxt.setTextSize(12.0f);
        linearlayout.addView(txtcointxt);

        TextView txtdeadline = new TextView(Parent);
        LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(basewidth-getDpi(ARROWWIDTH+17)-getDpi(20),getDpi(20));
        txtdeadline.setLayoutParams(params3);
        txtdeadline.setText(deadline);
        txtdeadline.setTextColor(Color.BLUE);
        txtdeadline.setTextSize(12.0f);
        linearlayout.addView(txtdeadline);

    }
}

/*
 * Shows a coin transfer held in escrow as a chat bubble. AddView(String) parses a comma-separated
 * record and formats the amount. It then sizes an image half the screen wide and calls the int
 * overload of AddView with that image's height. Last, it layers a background image and three
 * centred text lines in a FrameLayout inside datalayout. SetWidth ties the bubble width to the
 * image width.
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

public class ChatBaseReceiveCoinEsObject extends ChatBaseChatObject {

    ImageView Image;

    int imagewidth = 0;
    int Image_height = 0;

    String processcode = "";
    String mcoin = "";
    String deadline = "";

    public ChatBaseReceiveCoinEsObject(Activity parent, Chatframenew MainFrame, int vStyle) {
        super(parent, MainFrame, vStyle);
    }

    @Override
    public void SetWidth() {
        basewidth = imagewidth;
    }

    /**
     * Field 0 becomes processcode, field 1 is parsed as the amount, and field 2, if present,
     * becomes deadline. Data with no comma throws ArrayIndexOutOfBoundsException at itemdata[1].
     */
    public void AddView(String data) {

        String[] itemdata;
        itemdata = data.split(",");
        processcode = itemdata[0];
        int coin = hString.parseInt(itemdata[1]);
        if (itemdata.length > 2) {
            // With only two fields, deadline keeps its current value.
            deadline = itemdata[2];
        }

        // Grouping follows the default locale: 1234567 becomes "1,234,567 M" in an English locale.
        mcoin = String.format("%,d", coin);
        mcoin = mcoin + " M";

        // Half the screen wide and half as tall: a 1080 px screen gives 540 by 270.
        imagewidth = nScreenX / 2;

        Image_height = (int) ((float) imagewidth * 0.5f);

        AddView(Image_height);

        datalayout.setGravity(Gravity.CENTER);

        // The frame is ARROWWIDTH plus 17 dp narrower than basewidth and one TOPBOTTOMBLANK
        // shorter than the image; at density 3.0, 270 becomes 240.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                basewidth - getDpi(ARROWWIDTH + 17), Image_height - getDpi(TOPBOTTOMBLANK));

        FrameLayout framelayout = new FrameLayout(Parent);
        framelayout.setLayoutParams(params);
        datalayout.addView(framelayout);


        // Image and txtlayout share params in one FrameLayout, so the text is drawn over the
        // image.
        Image = new ImageView(Parent);
        Image.setLayoutParams(params);
        Image.setScaleType(ImageView.ScaleType.FIT_XY);
        Image.setImageResource(R.drawable.bg_cointrans);
        framelayout.addView(Image);


        LinearLayout txtlayout = new LinearLayout(Parent);
        txtlayout.setLayoutParams(params);
        txtlayout.setOrientation(LinearLayout.VERTICAL);
        txtlayout.setGravity(Gravity.CENTER);
        framelayout.addView(txtlayout);

        TextView tmpTextView;

        // Amount line, 30 dp tall; all three lines are 20 dp narrower than the frame.
        tmpTextView = new TextView(Parent);
        params = new LinearLayout.LayoutParams(basewidth - getDpi(ARROWWIDTH + 17) - getDpi(20), getDpi(30));
        tmpTextView.setLayoutParams(params);
        tmpTextView.setText(mcoin);
        tmpTextView.setTextColor(Color.BLUE);
        tmpTextView.setTextSize(20);

        txtlayout.addView(tmpTextView);

        tmpTextView = new TextView(Parent);
        params = new LinearLayout.LayoutParams(basewidth - getDpi(ARROWWIDTH + 17) - getDpi(20), getDpi(20));
        tmpTextView.setLayoutParams(params);
        tmpTextView.setText("24시간 에스크로");
        tmpTextView.setTextColor(Color.BLUE);
        tmpTextView.setTextSize(12);

        txtlayout.addView(tmpTextView);

        // Third line shows deadline as stored.
        tmpTextView = new TextView(Parent);
        params = new LinearLayout.LayoutParams(basewidth - getDpi(ARROWWIDTH + 17) - getDpi(20), getDpi(20));
        tmpTextView.setLayoutParams(params);
        tmpTextView.setText(deadline);
        tmpTextView.setTextColor(Color.BLUE);
        tmpTextView.setTextSize(12);

        txtlayout.addView(tmpTextView);
    }

}

/*
 * Shows one shared location in the chat as a square bubble with a map icon whose width is a
 * quarter of nScreenX. AddView(String) splits the message on "@@" into four fields and stores
 * them. It then builds the bubble through the parent's AddView(int) and adds the icon. A tap opens
 * WebviewActivity on a page built from the device id and the two coordinate fields. A long press
 * offers deletion through DeleteThisop when UserMode is ME, or through DeleteThis otherwise.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.Chatframenew;

//gps 대화 하나를 출력하는 클라스
public class ChatBaseGpsObject extends ChatBaseChatObject
{
    ImageView Image = null;
    int Image_height = 0;


    /**
     * Coordinate strings from the message. data[2] lands in latstr and data[1] in lotstr, and they
     * are sent as lat and lng in that order.
     */
    String latstr = "";
    String lotstr = "";
    /**
     * Bubble width in pixels, set to nScreenX / 4. SetWidth copies it into basewidth.
     */
    int imagewidth = 0;
    /**
     * These hold fields 0 and 3 of the message.
     */
    String address_load ="";
    String address_ji= "";

    public ChatBaseGpsObject(Activity act, Chatframenew frame, int usermode)
    {
        super(act,frame,usermode);
    }

    /**
     * The icon comes from a drawable resource rather than a decoded bitmap, so nothing is recycled
     * here.
     */
    public void Free()
    {


    }

    /**
     * Uses the computed width as it is, with no cap against contentwidth, unlike the document
     * bubble.
     */
    public void SetWidth()
    {
        basewidth = imagewidth;
    }

    public void DeleteThis()
    {
        // Deletes the chat row through delChatData, then lets the parent's DeleteThis finish.
        int idx = hString.parseInt(Idx);
        dbManager.delChatData(idx);
        super.DeleteThis();
    }

    public void DeleteThisop()
    {
        // Calls DeleteTextObject and removes root from mainlayout directly, without going through
        // the parent.
        int idx = hString.parseInt(Idx);
        dbManager.DeleteTextObject(idx);
        mainlayout.removeView(root);
    }


    public void AddView(String str)
    {

        // A message with fewer than four fields returns before any view is built. For example,
        // "road@@127.0@@37.5" has three. split drops trailing empty strings, so "a@@b@@c@@" also
        // fails, and extra fields are ignored.
        String [] data = str.split("@@");
        if(data.length< 4)
            return;


        address_load = data[0];
        latstr = data[2];
        lotstr = data[1];
        address_ji = data[3];

        // The bubble is square: on a 1080 px screen both width and height are 270 px.
        imagewidth =  nScreenX / 4;
        Image_height =  imagewidth ;
        // This class has no int overload, so this call resolves to the parent's AddView(int).
        // imagewidth is set before the call.
        AddView(Image_height);

        datalayout.setGravity(Gravity.CENTER);


        // The icon is 10 dp shorter than the bubble and narrower by getDpi(ARROWWIDTH + 17),
        // stretched to fill with FIT_XY.
        LinearLayout.LayoutParams imagelp = new LinearLayout.LayoutParams(basewidth - getDpi(ARROWWIDTH + 17), Image_height - getDpi(10));
        Image = new ImageView(Parent);
        Image.setLayoutParams(imagelp);
        Image.setScaleType(ImageView.ScaleType.FIT_XY);
        Image.setImageResource(R.drawable.icon_viewmap2);
        datalayout.addView(Image);



        datalayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v)
                    {

                        // The page request carries the device id and both coordinate strings,
                        // formatted into the host held in hString.secondhost.
                        String uid = dbManager.getDeviceId();
                        String u_api = "https://%s/moduhamge10/getaddress_gps.php?deviceid=%s&lat=%s&lng=%s";
                        String url = String.format(u_api, hString.secondhost, uid ,latstr,lotstr);


                        Intent it = new Intent(Parent, WebviewActivity.class);
                        it.putExtra("url", url);
                        it.putExtra("title", hString.getstrUseLocation());
                        Parent.startActivity(it);

                    }
                });


        // Same delete flow as the other chat bubbles: objectmenu, then a confirmation dialog, then
        // DeleteThisop for ME or DeleteThis otherwise.
        datalayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v)
            {

                PopupMenu popup = new PopupMenu(Parent,datalayout );

                MenuInflater inflater = popup.getMenuInflater();
                inflater.inflate(R.menu.objectmenu, popup.getMenu());


                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override public boolean onMenuItemClick(MenuItem item) {

                        int id = item.getItemId();
                        if(id==R.id.objdelete) { // 메뉴 아이템의 아이디로 클릭 이벤트를 처리할 수 있다.
                            String strmessage = "";
                            if(UserMode==ME)
                                strmessage = hString.getstrDelchatop();
                            else
                                strmessage = hString.getstrDelchatopno();
                            final AlertDialog.Builder builder = new AlertDialog.Builder(Parent);
                            builder.setTitle(hString.getstrDelchat()).setMessage(strmessage)
                                    .setIcon(R.drawable.header_logo)
                                    .setPositiveButton(hString.getstrDeletebut(), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int whichButton) {

                                            if(UserMode==ME)
                                                DeleteThisop();
                                            else
                                                DeleteThis();
                                        }
                                    }).setNegativeButton(hString.getstrCancel(), null).show();

                        }

                        return true;
                    }
                });

                popup.show();



                // Consumes the long press so that the map page is not opened as well.
                return true;
            }
        });
    }


}

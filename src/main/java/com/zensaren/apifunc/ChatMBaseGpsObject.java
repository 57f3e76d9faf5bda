/*
 * Shows a location message as a fixed map icon. AddView splits an "@@"-separated string into a
 * road address, two coordinates and a lot address, then sizes a square quarter-screen bubble and
 * places the icon in datalayout. Tapping opens a web page for the coordinates in WebviewActivity,
 * a long press opens the frame's location menu, and getAddress joins the two stored addresses.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;

import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseGpsObject extends ChatMBaseChatObject {
	ImageView Image = null;
	int Image_height = 0;
	
	String	latstr = "";
	String	lotstr = "";
	int		imagewidth = 0;
	String address_load = "";
	String address_ji = "";
	
	public ChatMBaseGpsObject(Activity p, MultiChatframe mf, int usermode) {
		super(p, mf, usermode);
	}
	
	public void SetWidth() {
		// Bubble width is the square side computed in AddView, and 0 before that.
		basewidth = imagewidth;
	}
	
	public void DeleteThis() {
		/* db 에서 지우기 */
		int sidx = hString.parseInt(Idx);
		dbManager.delChatData(sidx);
		super.DeleteThis();
	}
	
	public void DeleteThisop() {
		int sidx = hString.parseInt(Idx);
		dbManager.DeleteTextObject(sidx);
		mainlayout.removeView(root);
	}
	
	public void Free() {
		
	}
	
	public String getAddress() {
		// Puts the road address on the first line and the lot address after a label on the second.
		return address_load + "\n지번:" + address_ji;
	}
	/* gps information  위도 경도 주소 */
	public void AddView(final String t) {
		/* parsing */
		String values[] = t.split("@@");
		address_load = values[0];
		latstr = values[2];
		lotstr = values[1];
		address_ji = values[3];
		
		/* Image view */
        imagewidth = nScreenX / 4;
        Image_height = imagewidth;
        super.AddView(Image_height);
		
		datalayout.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams Imageparams = new LinearLayout.LayoutParams(basewidth -  getDpi(ChatMBaseChatObject.ARROWWIDTH + 17), (Image_height - getDpi(10)));
		Image = new ImageView(Parent);
		Image.setLayoutParams(Imageparams);
		Image.setScaleType(ScaleType.FIT_XY);
		Image.setImageResource(R.drawable.icon_viewmap2);
		datalayout.addView(Image);
		
		/* 클릭 이벤트 */
		datalayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				String deviceid = dbManager.getDeviceId();
				// The coordinates go into the query exactly as received, next to the device id
				// taken from the database.
				String url =  String.format("https://%s/moduhamge10/getaddress_gps.php?deviceid=%s&lat=%s&lng=%s" ,HappyString.secondhost,deviceid  , latstr  , lotstr);
				Intent intent = new Intent(Parent,WebviewActivity.class);
				intent.putExtra("url", url);
				intent.putExtra("title",hString.getstrUseLocation());
				Parent.startActivity(intent);
			}
		});
		
		datalayout.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				MainFrame.GpsObjectMenuDlg(ChatMBaseGpsObject.this);
				return true;			
			}
		});
	}

}

/*
 * Shows a long text message as a preview bubble. AddView stores the text and its large-text index
 * and measures the text to size the bubble. After the base AddView, it adds the text with
 * emoticons converted and a bottom bar. The bar's "more" label opens the full text in
 * WebviewActivity by largeidx, and its icon opens a forwarding page carrying the index and the
 * encoded text. A long press passes this object to the frame's long-text menu, and SetWidth caps
 * the bubble at contentwidth.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseLTextObejct extends ChatMBaseChatObject {
	public static final float DEFAULTTEXTSPACING = 3.0f;	
	public static final int DEFAULTTEXTSIZE = 18;
	/**
	 * Measured text width plus room for the arrow and padding, set in AddView.
	 */
	int TextWidth = 0;
	float TextSpacing = 3.0f;
	int TextSize = DEFAULTTEXTSIZE;
	String	ObjectText = null;
	/**
	 * Index of the full text on the server, used by both bottom-bar actions.
	 */
	String largeidx	= "";
	
	public ChatMBaseLTextObejct(Activity p, MultiChatframe mf, int usermode) {
		super(p, mf, usermode);
	}

	public void SetWidth() {
		// TextWidth 200 with contentwidth 300 gives 200, while TextWidth 400 is capped to 300.
		if (TextWidth < contentwidth) {
			basewidth = TextWidth;
		} else {
			basewidth = contentwidth;
		}
	}
	
	public void SetTextScale(int tSize, float tSpacing) {
		TextSize = tSize;
		TextSpacing = tSpacing;
	}
	
	/**
	 * Removes the chat row from the database, then leaves the rest of the teardown to the base
	 * class.
	 */
	public void DeleteThis() {
		/* db 에서 지우기 */
		int sidx = hString.parseInt(Idx);
		dbManager.delChatData(sidx);
		super.DeleteThis();
	}
	
	/**
	 * Deletes by the current room number and ServerIdx rather than Idx, then detaches root from
	 * mainlayout without the base teardown.
	 */
	public void DeleteThisop() {
		/* table에서 삭제 */		
		dbManager.DeleteMChatData(MainFrame.m_Roomnum, ServerIdx);
		/* view에서 삭제 */
		mainlayout.removeView(root);	
	}
	
	public String getText(){
		return ObjectText;
	}
	
	public String getLidx(){
		return largeidx;
	}
	
	public void AddView(final String text, final String lidx) {
		ObjectText = text;
		largeidx = lidx;
		LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		TextView vText = new TextView(Parent);
		vText.setLayoutParams(textparams);
		vText.setText(text);
		vText.setTextColor(Color.argb(255, 51, 51, 51));
		vText.setGravity(Gravity.LEFT);
		vText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		vText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
		vText.requestLayout();
		Rect bounds = new Rect();
		// Measurement uses the current TextSize and TextSpacing, so SetTextScale has to be called
		// before AddView to affect the bubble width.
		vText.getPaint().getTextBounds(text,0,text.length(), bounds);
		this.TextWidth = bounds.width() + getDpi(ChatMBaseChatObject.ARROWWIDTH + 30);
		// TextWidth is set before this call, so any width code reached from the base sees the
		// measured value.
		super.AddView(LayoutParams.WRAP_CONTENT);
		
		/* 텍스트 삽입 */
		LinearLayout.LayoutParams dataparams = (LinearLayout.LayoutParams)datalayout.getLayoutParams(); 
		dataparams.height = LayoutParams.WRAP_CONTENT;
		datalayout.setLayoutParams(dataparams);
		
		// The text and the bar are as wide as the data area minus the arrow and margin space.
		LinearLayout.LayoutParams dtextparams = new LinearLayout.LayoutParams(dataparams.width - getDpi(ChatMBaseChatObject.ARROWWIDTH + 17),LayoutParams.WRAP_CONTENT);
		TextView DocText = new TextView(Parent);
		dtextparams.leftMargin = getDpi(12);
		dtextparams.topMargin  = getDpi(12);
		dtextparams.bottomMargin = getDpi(12);
		
		DocText.setLayoutParams(dtextparams);
		// The displayed text has emoticons converted, while getText still returns the raw text.
		DocText.setText(MainFrame.changeToEmoticon(ObjectText));
		DocText.setTextColor(Color.argb(255, 51, 51, 51));
		DocText.setGravity(Gravity.LEFT);
		DocText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		DocText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
		datalayout.addView(DocText);
		
		LinearLayout.LayoutParams bottomlayout = new LinearLayout.LayoutParams(dataparams.width - getDpi(ChatMBaseChatObject.ARROWWIDTH + 17), LayoutParams.WRAP_CONTENT);
		LinearLayout Bottombar = new LinearLayout(Parent);
		Bottombar.setLayoutParams(bottomlayout);
		Bottombar.setGravity(Gravity.RIGHT);
		Bottombar.setOrientation(LinearLayout.HORIZONTAL);
		datalayout.addView(Bottombar);
		
		
		
		LinearLayout.LayoutParams moreparam = new LinearLayout.LayoutParams(dataparams.width - getDpi(ChatMBaseChatObject.ARROWWIDTH + 17), LayoutParams.WRAP_CONTENT);
		TextView vmore = new TextView(Parent);
		vmore.setLayoutParams(moreparam);
		vmore.setBackgroundColor(Color.argb(255,192, 192, 192)); //c0c0c0
		vmore.setTextColor(Color.argb(255,255, 255, 255)); 
		// The label sits right-aligned on a grey strip that spans the bar.
		vmore.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
		vmore.setText("더보기 >>  ");
		vmore.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
		Bottombar.addView(vmore);
		
		vmore.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent(Parent,WebviewActivity.class);
				// Only largeidx and the device id identify which text the page loads.
				intent.putExtra("url","https://" + hString.getHostaddress() + "/moduhamge10/"+ "viewlargetext.php?deviceid="+dbManager.getDeviceId()+"&largeidx="+largeidx);
				intent.putExtra("title","장문보기");
				Parent.startActivity(intent);	
			}
		});
		
		ImageView VIcon = new ImageView(Parent);
		VIcon.setLayoutParams(new LinearLayout.LayoutParams(getDpi(25), getDpi(25)));
		VIcon.setImageResource(R.drawable.icon_chat_navi2_off);
		Bottombar.addView(VIcon);
		
		VIcon.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				
				String tmpText = getText();
				String argment = getLidx();
				// Example: index "42" and text "hi there" give argment "42@$hi%20there"; the index
				// itself is not encoded.
				argment += "@$"+Uri.encode(tmpText);
				String tmpUrl ="https://" + hString.getHostaddress() +
						"/moduhamge10/chattrans.php?deviceid="+dbManager.getDeviceId()+"&style=3&argment="+argment+"&argment2=0";
				
				Intent intent = new Intent(Parent,WebviewActivity.class);
				intent.putExtra("url", tmpUrl);
				intent.putExtra("title","전달하기");
				Parent.startActivity(intent);
			}
		});
		
		datalayout.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				// Returning true consumes the long press.
				MainFrame.LTextObjectMenuDlg(ChatMBaseLTextObejct.this);
				return true;			
			}
		});
	}
}

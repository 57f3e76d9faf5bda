/*
 * Shows a text chat message as a bubble on top of the inherited row layout. AddView measures the
 * text to get TextWidth, which SetWidth caps at contentwidth. It then calls the inherited AddView
 * with WRAP_CONTENT and fills datalayout with the body text, a forward icon and a long-press menu.
 * Text containing http links is rendered as escaped HTML with clickable anchors and emoticon codes
 * stripped, and ObjectText is then rewritten with @ tokens, which changes what getText returns;
 * other text goes through the frame's emoticon conversion. The two delete methods remove stored
 * data by different keys.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.client.android.WebviewActivity;
import com.zensaren.frame.MultiChatframe;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChatMBaseTextObject extends ChatMBaseChatObject {
	
	public static final int DEFAULTTEXTSIZE=18;
	public static final float DEFAULTTEXTSPACING=3.0f;
	int TextWidth=0;
	float TextSpacing=DEFAULTTEXTSPACING;
	int TextSize=DEFAULTTEXTSIZE;
	String ObjectText=null;

	public ChatMBaseTextObject(Activity parent,MultiChatframe frame,int usermode)
	{
		super(parent,frame,usermode);
	}
	
	/**
	 * Picks the smaller of the measured text width and the content area width as basewidth.
	 */
	public void SetWidth()
	{
		
			if(TextWidth<contentwidth)
			{
				basewidth=TextWidth;
			}
			else
			{
				basewidth=contentwidth;
			}
		
	}
	
	public void SetTextScale(int size,float spacing)
	{
		TextSize=size;
		TextSpacing=spacing;
	}
	
	/**
	 * Deletes the stored row keyed by the numeric local Idx, then lets the parent chain remove the
	 * view.
	 */
	public void DeleteThis()
	{
		int nIdx=hString.parseInt(Idx);
		dbManager.delChatData(nIdx);  
		
		super.DeleteThis();
	}
	
	/**
	 * Deletes by room number and server index instead, then removes the root directly without
	 * calling the parent.
	 */
	public void DeleteThisop()
	{
		dbManager.DeleteMChatData(MainFrame.m_Roomnum,ServerIdx);
		mainlayout.removeView(root);
	}
	
	public String RemoveEmoticon(String str)
	{
		String target=str;
		
		// Matches one or more pipes, then lowercase letters or digits, then one pipe; e.g.
		// "hi|ab1|!" becomes "hi!". Each replace removes every copy of the matched code, not only
		// the one found.
		Pattern patstick =Pattern.compile("[|]+[a-z0-9]+[|]");
		Matcher m = patstick.matcher(target);
		while(m.find()) 
		{            
			target=target.replace(m.group(0),"");
		}
		
		return target;
	}
	
	public String getText()
	{
		return ObjectText;
	}
	
	public void AddView(String s)
	{
		ObjectText=s;
		
		// A throwaway TextView styled like the body, used only to get a Paint with the same text
		// size for measuring.
		LayoutParams LLP=new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		TextView text=new TextView(Parent);
		text.setLayoutParams(LLP);
		text.setText(s);
		text.setTextColor(0xFF333333);
		text.setGravity(Gravity.LEFT);
		text.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TextSize);
		text.requestLayout();
		
		Rect bounds = new Rect();
		Paint textPaint = text.getPaint();
		textPaint.getTextBounds(s, 0, s.length(), bounds);
		
		// Measured pixel width of the whole string plus the arrow and 30 dp of padding; it is set
		// before the inherited AddView runs.
		TextWidth=bounds.width()+getDpi(ARROWWIDTH+30);

		super.AddView(LayoutParams.WRAP_CONTENT);

		LLP=(LayoutParams) datalayout.getLayoutParams();
		LLP.height=LayoutParams.WRAP_CONTENT;
		datalayout.setLayoutParams(LLP);
		
		// Body width is the bubble width less the arrow and 17 dp; 12 dp margins pad it inside
		// datalayout.
		LinearLayout.LayoutParams txtLP=new LinearLayout.LayoutParams(LLP.width-getDpi(ARROWWIDTH+17),LayoutParams.WRAP_CONTENT);
		TextView bodytext=new TextView(Parent);
		txtLP.leftMargin=getDpi(12);
		txtLP.topMargin=getDpi(12);
		txtLP.bottomMargin=getDpi(12);
		bodytext.setLayoutParams(txtLP);
		
		Boolean bisurl=false;
		
		Matcher m = Patterns.WEB_URL.matcher(ObjectText);
		StringBuilder html=new StringBuilder();
		int last=0;
		
		while( m.find() ) {
			String link = m.group();
			if(link.contains("http"))
			{
				String url=TextUtils.htmlEncode(link);
				html.append(TextUtils.htmlEncode(ObjectText.substring(last, m.start())));
				html.append("<a href='"+url+"'>"+url+"</a>");
				last=m.end();
				bisurl=true;
			}
		}
		html.append(TextUtils.htmlEncode(ObjectText.substring(last)));
		String target=html.toString();
		
		if(bisurl==true)
		{
			bodytext.setText(Html.fromHtml(RemoveEmoticon(target)));
			bodytext.setMovementMethod(LinkMovementMethod.getInstance()); 
			
			// Happens after the body is shown, so only the stored text and getText see these
			// tokens.
			ObjectText=ObjectText.replace("/", "@B");
			ObjectText=ObjectText.replace("&", "@A");
			ObjectText=ObjectText.replace("\n", "@RB");
			ObjectText=ObjectText.replace("=", "@EQ");
		}
		else
		{
			bodytext.setText(MainFrame.changeToEmoticon(String.valueOf(ObjectText)));
		}
		
		bodytext.setTextColor(0xFF333333);
		bodytext.setGravity(Gravity.LEFT);
		bodytext.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		bodytext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TextSize);
		datalayout.addView(bodytext);

		LLP=new LayoutParams(LLP.width-getDpi(ARROWWIDTH+17),LayoutParams.WRAP_CONTENT);
		LinearLayout linex=new LinearLayout(Parent);
		linex.setLayoutParams(LLP);
		linex.setGravity(Gravity.RIGHT);
		linex.setOrientation(LinearLayout.HORIZONTAL);
		datalayout.addView(linex);
		
		ImageView imageview = new ImageView(Parent);
		LLP=new LinearLayout.LayoutParams(getDpi(25),getDpi(25));
		imageview.setLayoutParams(LLP);
		imageview.setImageResource(R.drawable.icon_chat_navi2_off);
		linex.addView(imageview);
		
		imageview.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String query = "";
				String txt = getText();

				// Reads getText at tap time, so a linked message is sent in its @-token form, then
				// URI-encoded.
				query = "https://"+hString.getHostaddress()+"/moduhamge10/chattrans.php?deviceid="+dbManager.getDeviceId()+"&style=1&argment="+Uri.encode(txt)+"&argment2=0";

				Intent mainIntent = new Intent(Parent, WebviewActivity.class); 

				mainIntent.putExtra("url", query);
				mainIntent.putExtra("title", "전달하기");

				Parent.startActivity(mainIntent);
			}
		});
		
		// Returning true consumes the long press so no click follows it.
		datalayout.setOnLongClickListener(new View.OnLongClickListener() {

			public boolean onLongClick(View arg0) {
				MainFrame.TextObjectMenuDlg(ChatMBaseTextObject.this);
				return true;
			}
		});
		
	}


}

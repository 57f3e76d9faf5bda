/*
 * Shows a chat entry for a shared document. AddView splits a "filepath|filename|doctext" string
 * and measures it to size the bubble. After the base AddView, it fills datalayout with a row
 * holding a document icon and the file name, followed by the document text. Tapping the bubble
 * asks the system to view filepath as a URI, and a long press hands this object to the frame's
 * document menu. SetWidth caps the bubble width at contentwidth, and the two delete methods remove
 * the stored row in different ways.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.MultiChatframe;

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ChatMBaseDocumentObject extends ChatMBaseChatObject {
	/**
	 * Measured width of the raw string plus room for the arrow and padding, filled in by AddView;
	 * it stays 0 until then.
	 */
	int TextWidth = 0;
	float TextSpacing = 3.0f;
	int TextSize = 18;
	String	ObjectText = null;
	String filepath = "";
	String filename = "";
	String doctext  = "";
	
	
	
	public ChatMBaseDocumentObject(Activity p, MultiChatframe mf, int usermode) {
		super(p, mf, usermode);
	}
	
	/**
	 * Uses the measured width unless it is wider than the content area: TextWidth 200 with
	 * contentwidth 300 gives 200, while TextWidth 400 gives 300.
	 */
	public void SetWidth() {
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
	 * Removes the chat row from the database first, then leaves the rest of the teardown to the
	 * base class.
	 */
	public void DeleteThis() {
		/* db 에서 지우기 */
		int sidx = hString.parseInt(Idx);
		dbManager.delChatData(sidx);
		super.DeleteThis();
	}
	
	/**
	 * Deletes through DeleteTextObject and detaches root from mainlayout directly, without calling
	 * the base DeleteThis.
	 */
	public void DeleteThisop() {
		int sidx = hString.parseInt(Idx);
		dbManager.DeleteTextObject(sidx);
		mainlayout.removeView(root);	
	}
	
	public void AddView(final String t) {
		
		/* filepath|filename|doctext */
		StringTokenizer token = new StringTokenizer(t);
		// Each part defaults to "0" and keeps that value if the string runs out of tokens, because
		// the exception below is swallowed; an empty string leaves all three as "0".
		filepath = "0";
		filename = "0";
		doctext  = "0";
		try {
			// Passing "|" switches the tokenizer's delimiters, so spaces stay inside parts and
			// empty parts are skipped: "a||c" gives filepath "a", filename "c" and doctext "0".
			filepath = token.nextToken("|");
			filename = token.nextToken("|");
			doctext  = token.nextToken("|");
		}
		catch (NoSuchElementException e) {
			
		}
		
		
		LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		TextView vText = new TextView(Parent);
		vText.setLayoutParams(textparams);
		vText.setText(t);
		vText.setTextColor(Color.argb(255, 51, 51, 51));
		vText.setGravity(Gravity.LEFT);
		vText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		vText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		vText.requestLayout();
		Rect bounds = new Rect();
		// Measures the whole undivided string, separators included, with the paint of this
		// TextView, which is never added to a layout.
		vText.getPaint().getTextBounds(t,0,t.length(), bounds);
		// Set before the base AddView runs, so any width code reached from there sees the measured
		// value.
		this.TextWidth = bounds.width() + getDpi(ChatMBaseChatObject.ARROWWIDTH + 30);
		super.AddView(LayoutParams.WRAP_CONTENT);
		
		
		LinearLayout.LayoutParams dataparams = (LinearLayout.LayoutParams)datalayout.getLayoutParams(); 
		dataparams.height = LayoutParams.WRAP_CONTENT;
		datalayout.setLayoutParams(dataparams);
		
		// The headline row and the text below are as wide as the data area minus the arrow and
		// margin space.
		LinearLayout.LayoutParams headlinelayout = new LinearLayout.LayoutParams(dataparams.width - getDpi(ChatMBaseChatObject.ARROWWIDTH + 17), LayoutParams.WRAP_CONTENT);
		LinearLayout Headline = new LinearLayout(Parent);
		Headline.setLayoutParams(headlinelayout);
		Headline.setOrientation(LinearLayout.HORIZONTAL);
		Headline.setGravity(Gravity.CENTER_VERTICAL);
		datalayout.addView(Headline);
		
		
		LinearLayout.LayoutParams iconparams = new LinearLayout.LayoutParams(getDpi(30), getDpi(30));
		ImageView VIcon = new ImageView(Parent);
		VIcon.setLayoutParams(iconparams);
		VIcon.setImageResource(R.drawable.icon_doc);
		VIcon.setScaleType(ScaleType.CENTER_INSIDE);
		Headline.addView(VIcon);
		
		
		// The file name gets what remains of the headline after the 30dp icon.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dataparams.width - getDpi(30) - getDpi(ChatMBaseChatObject.ARROWWIDTH + 17), LayoutParams.WRAP_CONTENT);
		TextView vfileName = new TextView(Parent);
		vfileName.setLayoutParams(params);
		vfileName.setText(filename);
		vfileName.setTextColor(Color.argb(255, 51, 51, 51));
		vfileName.setGravity(Gravity.LEFT);
		vfileName.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		vfileName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);	
		Headline.addView(vfileName);
		
		LinearLayout.LayoutParams dtextparams = new LinearLayout.LayoutParams(dataparams.width - getDpi(ChatMBaseChatObject.ARROWWIDTH + 17),LayoutParams.WRAP_CONTENT);
		TextView DocText = new TextView(Parent);
		dtextparams.leftMargin = getDpi(12);
		dtextparams.topMargin  = getDpi(12);
		dtextparams.bottomMargin = getDpi(12);
		
		DocText.setLayoutParams(dtextparams);
		DocText.setText(doctext);
		DocText.setTextColor(Color.argb(255, 51, 51, 51));
		DocText.setGravity(Gravity.LEFT);
		DocText.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		DocText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, TextSize);
		datalayout.addView(DocText);
		/* 클릭 이벤트 */
		datalayout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Uses ACTION_VIEW with CATEGORY_BROWSABLE on the parsed filepath; if no app can
				// handle it, the exception is caught and the tap does nothing.
				Intent intent = new Intent(Intent.ACTION_VIEW);
    			intent.setData(Uri.parse(filepath));	
    			intent.addCategory(Intent.CATEGORY_BROWSABLE);
    			try {
    				Parent.startActivity(intent);
    			} catch (ActivityNotFoundException e) {
    			}
			}
		});
		
		datalayout.setOnLongClickListener(new View.OnLongClickListener() {
			public boolean onLongClick(View v) {
				MainFrame.DocObjectMenuDlg(ChatMBaseDocumentObject.this);
				// Returning true consumes the long press, so the click handler does not also fire.
				return true;			
			}
		});
	
	}
	
	public void AddView(final int width) {
		super.AddView(width);
	}

}

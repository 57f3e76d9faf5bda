/*
 * Renders a chat bubble for a shared mind map, with a width that follows its measured text and a
 * height that wraps its content. AddView(String) splits the payload into mind_subject and mind_key
 * and measures the raw payload with a scratch TextView to set TextWidth. It then calls the
 * inherited AddView(int) with WRAP_CONTENT and adds a title row and a button-style label. Tapping
 * passes mind_key to MainFrame.ViewMindMap, and a long press opens MainFrame.MindmapObjectMenuDlg.
 * SetTextScale must run before AddView(String) for its size and spacing to reach the title and
 * button.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.MultiChatframe;

public class ChatMBaseMindmapObject extends ChatMBaseChatObject {

	
	/**
	 * Measured payload width plus 30 dp and ARROWWIDTH dp of padding; SetWidth takes the smaller
	 * of this and contentwidth, so long text is capped at contentwidth.
	 */
	int TextWidth = 0;
	float TextSpacing = 3;
	int TextSize = 18;
	String ObjectText = null;  
	String mind_subject  = "" ; 
	String mind_key = "";

	public ChatMBaseMindmapObject(Activity _a, MultiChatframe frame,
			int _mode) {
		super(_a, frame, _mode);
	}

	@Override
	public void SetWidth() {
		if(TextWidth < contentwidth) basewidth = TextWidth;
		else basewidth = contentwidth;
	}
	public void SetTextScale(int fontsize, float _spacing) {
		TextSize = fontsize;
		TextSpacing = _spacing;
	}
	@Override
	public  void DeleteThis() {
		int _idx = hString.parseInt(Idx);
		dbManager.delChatData(_idx);
		super.DeleteThis();
	}
	
	public void DeleteThisop() {
		int _idx = hString.parseInt(Idx);
		dbManager.DeleteTextObject(_idx);

		mainlayout.removeView(root);

	}
	public void AddView(String text) {

		// payload: subject,key
		String[] myview = text.split(",");
		mind_subject = myview[0];
		// A payload without a comma leaves the key empty, so "Plan" gives subject "Plan" and key
		// ""; any fields after the second are ignored.
		mind_key = myview.length > 1 ? myview[1] : ""; 

		LinearLayout.LayoutParams mLayoutParams =  new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		// This TextView is only measured and never added to a layout; it always uses 18 dip, not
		// TextSize, though it does use TextSpacing.
		TextView cmessage= new TextView(Parent);
		cmessage.setLayoutParams(mLayoutParams);
		cmessage.setText(text);
		cmessage.setTextColor(Color.rgb(51, 51, 51)); 
		cmessage.setGravity(android.view.Gravity.LEFT); 
		cmessage.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		
		cmessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		
		cmessage.requestLayout();

		String str = text;
		
		// measure the raw text to size the bubble
        Rect bounds = new Rect();
        // The bounds cover the whole payload, comma and key included, so the width comes from text
        // longer than the visible subject.
        cmessage.getPaint().getTextBounds(str, 0, str.length(), bounds);
        TextWidth = bounds.width() + getDpi(30 + ARROWWIDTH);

		super.AddView(LayoutParams.WRAP_CONTENT);
    	LayoutParams params = (LayoutParams) datalayout.getLayoutParams();
    	// WRAP_CONTENT lets the bubble grow with the wrapped subject and button instead of
    	// keeping a fixed height.
    	params.height = LayoutParams.WRAP_CONTENT;
    	datalayout.setLayoutParams(params);

		// Child widths come from the params width left by the base AddView, minus the 17 dp and
		// ARROWWIDTH margin; the title label below also subtracts the 30 dp icon.
		LinearLayout.LayoutParams mLayoutParams1 =  new LinearLayout.LayoutParams(params.width - getDpi(17 + ARROWWIDTH),LayoutParams.WRAP_CONTENT);
		LinearLayout titlerow =  new LinearLayout(Parent);
		titlerow.setLayoutParams(mLayoutParams1);
		titlerow.setOrientation(LinearLayout.HORIZONTAL);
		titlerow.setGravity(Gravity.CENTER_VERTICAL);
		datalayout.addView(titlerow);
		
		LinearLayout.LayoutParams mLayoutParams2 =  new LinearLayout.LayoutParams(getDpi(30),getDpi(30));
		ImageView  docicon= new ImageView(Parent);
		docicon.setLayoutParams(mLayoutParams2);
		docicon.setImageResource(R.drawable.icon_doc);
		docicon.setScaleType(ScaleType.CENTER_INSIDE);
		titlerow.addView(docicon);			
		
		LinearLayout.LayoutParams mLayoutParams22 =  new LinearLayout.LayoutParams(params.width - getDpi(30) - getDpi(17 + ARROWWIDTH),LayoutParams.WRAP_CONTENT);
		cmessage= new TextView(Parent);
		cmessage.setLayoutParams(mLayoutParams22);
		cmessage.setText("[마인드맵]"+ mind_subject);
		cmessage.setTextColor(Color.rgb(51, 51, 51)); 
		cmessage.setGravity(Gravity.LEFT); 
		cmessage.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		cmessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TextSize);
		titlerow.addView(cmessage);
		
		// The button label spans the full inner width with 12 dp margins and a solid background,
		// and it is added to datalayout, not to titlerow, so it sits below the title.
		mLayoutParams22 =  new LinearLayout.LayoutParams(params.width - getDpi(17 + ARROWWIDTH),LayoutParams.WRAP_CONTENT);
		cmessage= new TextView(Parent);
		mLayoutParams22.leftMargin = getDpi(12);
		mLayoutParams22.topMargin = getDpi(12);
		mLayoutParams22.bottomMargin = getDpi(12);
		
		cmessage.setLayoutParams(mLayoutParams22);
		cmessage.setText("마인드맵 보기");
		cmessage.setTextColor(Color.rgb(51, 51, 51)); 
		cmessage.setBackgroundColor(0xFFBF974D);
		cmessage.setGravity(Gravity.CENTER); 
		cmessage.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TextSpacing, Parent.getResources().getDisplayMetrics()), 1);
		cmessage.setTextSize(TypedValue.COMPLEX_UNIT_DIP,TextSize);
		datalayout.addView(cmessage);

		datalayout.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// mind_key is read at tap time, so a key left empty by a payload without a comma
				// is passed on unchanged.
				MainFrame.ViewMindMap(mind_key);
			}
			
		}); 
		

		datalayout.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// Returning true consumes the long press, so the click listener does not also
				// fire on release.
				MainFrame.MindmapObjectMenuDlg(ChatMBaseMindmapObject.this);
					return true;
			}});
		
		
	}
	/**
	 * This override only delegates to the base version.
	 */
	@Override
	public void AddView(int myheight) {
		super.AddView(myheight);
	}

	
}

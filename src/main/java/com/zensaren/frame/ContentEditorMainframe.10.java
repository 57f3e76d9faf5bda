package com.zensaren.frame;

import android.app.AlertDialog;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.client.android.R;

/**
 * Builds the editor's two menu rows: the main image menu in menuframe and the box-editing submenu
 * in submenuframe. Every button acts on CurrentObject as it is at click time, so the buttons
 * follow whatever object is current when tapped.
 */
public class ContentEditorMainframe extends ZensarenFrame {
	FrameLayout menuframe;
	FrameLayout submenuframe;
	
	LinearLayout imagemenu_layout = null;
	
	LinearLayout boxsubmenu = null;
	AlertDialog linewidthdialog;
	
	/**
	 * Null when nothing is being edited. Most handlers return early on null, so their buttons do
	 * nothing until an object is set.
	 */
	ContentTextObject CurrentObject = null;
	
	/**
	 * Starts at 0. OnSelectLineWidth sends the width to CurrentObject itself when this is 6, and
	 * to CurrentObject.editview for any other value. The submenu sets 7, so widths chosen there go
	 * to editview.
	 */
	int editmode = 0;
	/**
	 * 1 means line colour and 2 means background colour, as set by the submenu colour buttons.
	 */
	int selectcolormode;
	/**
	 * Holds the current object's round width from just before RoundDialog opens.
	 */
	int roundwidth;
	String modyfitext;
	/**
	 * Set to 1 by the text button on the main menu, together with clearing modyfitext.
	 */
	int textinmode;
	/**
	 * Creates a 40dp horizontal row of box-editing buttons and adds it to submenuframe.
	 * submenuframe must already be set. Each call adds another row and replaces the boxsubmenu
	 * reference.
	 */
	public void AddBoxSubMenu()
	{
		LinearLayout.LayoutParams  subboxlp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getDpi(40));
		boxsubmenu = new LinearLayout(Parent);
		boxsubmenu.setLayoutParams(subboxlp);
		boxsubmenu.setOrientation(LinearLayout.HORIZONTAL);
		submenuframe.addView(boxsubmenu);
		
		// 왼쪽 박스 이동
		int width = nScreenX/14;
		{
			// There are 14 buttons, each nScreenX/14 wide, so the row spans the screen. With a
			// 1080 px screen each button is 77 px, giving 1078 px; integer division leaves the
			// last 2 px empty.
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_left);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Reading CurrentObject inside the handler, not when the button is built,
					// makes the button act on the object that is current at tap time.
					if(CurrentObject == null) return;
					CurrentObject.editview.LeftDown();
				}
			});
		}
		
		// 오른쪽 이동
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_right);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.RightDown();
				}
			});
		}
		// 위쪽 박스 이동
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_up);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.UpDown();
				}
			});
		}
		// 아래쪽 이동
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_down);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.DownDown();
				}
			});
		}
		// 가로 작게
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_compress_w);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.WidthSmall();
				}
			});
		}
		// 가로크게
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_expand_w);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.WidthLarge();
				}
			});
		}
		// 세로작게
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_compress_h);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.HeightSmall();
				}
			});
		}
		// 세로크게
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_expand_h);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.HeightLarge();
				}
			});
		}
		// 선색깔
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_linecolor);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// No null check here. The colour dialog opens even with no object selected,
					// and editmode becomes 7 either way.
					editmode = 7;
					// 선 색깔
					selectcolormode = 1;
					// selectcolormode is assigned first, so it already holds the line or
					// background choice when ColorDialog runs.
					ColorDialog();
				}
			});
		}
		// 배경 색깔
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_backcolor);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					editmode = 7;
					// 배경 색깔
					selectcolormode = 2;
					ColorDialog();
				}
			});
		}
		// 선 굵기
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_linescale);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Setting 7 makes OnSelectLineWidth send the chosen width to
					// CurrentObject.editview, not CurrentObject.
					editmode = 7;
					WidthDialog();
				}
			});
		}
		// 맨앞으로
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_movefront);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.ObjectFront();
				}
			});
		}
		// 맨뒤로
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_moveback);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.editview.ObjectBack();
				}
			});
		}
		// 둥근정도
		{
			ImageView box = new ImageView(Parent);
			box.setLayoutParams(new LinearLayout.LayoutParams(width, getDpi(40)));
			box.setScaleType(ScaleType.CENTER_INSIDE);
			box.setImageResource(R.drawable.editor_s_compress_w);
			boxsubmenu.addView(box);
			box.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					// The object's current round width is stored before RoundDialog runs, so the
					// dialog can start from the existing value.
					roundwidth = CurrentObject.editview.GetRoundWidth();
					RoundDialog();
				}
			});
		}
	}
	/**
	 * Creates a 60dp white row of eight labelled buttons and adds it to menuframe. menuframe must
	 * already be set. Each call adds another row and replaces imagemenu_layout.
	 */
	public void AddImageMenu()
	{
		LinearLayout.LayoutParams  mainboxlp = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, getDpi(60));
		imagemenu_layout = new LinearLayout(Parent);
		imagemenu_layout.setLayoutParams(mainboxlp);
		imagemenu_layout.setBackgroundColor(Color.WHITE);
		imagemenu_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		imagemenu_layout.setOrientation(LinearLayout.HORIZONTAL);
		menuframe.addView(imagemenu_layout);
		// 8개 버튼 추가
		int buttonwidth = nScreenX/8;
		// 1. 선 추가
		{
			
			// Each of the 8 buttons is nScreenX/8 wide. A 1080 px screen gives 135 px per button.
			// The 60dp height fits the 40dp icon above the 20dp label.
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			// The click listener is on the whole vertical layout, so tapping either the icon or
			// the label triggers it.
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.AddLine();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_line);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("라인");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 2. 박스추가
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.AddBox();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_box);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("박스");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 3. 원삽입
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					CurrentObject.AddArc();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_circle);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("원");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 4. 사진
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Unlike the shape buttons, this runs without checking CurrentObject.
					LoadPhotoDraw();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_photo);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("사진");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 5. 문자열
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 새문자 추가
					textinmode=1;
					// Both text fields are reset before the dialog opens, so no text from an
					// earlier edit carries into a new string.
					modyfitext="";
					TextInDialog();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_font);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("문자");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 6. 이동크기
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Move size can only be set while an object is current.
					if(CurrentObject == null) return;
					// 이동크기 설정
					MoveDpDialog();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_movescale);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("이동크기");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 7. 삭제
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(CurrentObject == null) return;
					// 삭제
					CurrentObject.editview.DeleteObject();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_delete);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("삭제");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		// 8.  다른메뉴
		{
			LinearLayout.LayoutParams linelp = new LinearLayout.LayoutParams(buttonwidth,getDpi(60));
			LinearLayout layout = new LinearLayout(Parent);
			layout.setLayoutParams(linelp);
			layout.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.setOrientation(LinearLayout.VERTICAL);
			imagemenu_layout.addView(layout);
			layout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// 메인메뉴
					OnBackPressed();
				}
			});
			LinearLayout.LayoutParams imglp = new LinearLayout.LayoutParams(buttonwidth,getDpi(40));
			ImageView img = new ImageView(Parent);
			img.setLayoutParams(imglp);
			img.setScaleType(ScaleType.CENTER_INSIDE);
			img.setImageResource(R.drawable.editor_more);
			layout.addView(img);
			
			LinearLayout.LayoutParams txtlp = new LinearLayout.LayoutParams(buttonwidth,getDpi(20));
			TextView txt = new TextView(Parent);
			txt.setText("다른메뉴");
			txt.setTextColor(0xff333333);
			txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
			txt.setGravity(Gravity.CENTER_HORIZONTAL);
			layout.addView(txt);
		}
		
	}
	/**
	 * Closes the width dialog and applies size to the current object. linewidthdialog must be
	 * non-null when this runs, or hide() throws.
	 */
	public void OnSelectLineWidth(int size)
	{
		// The dialog is hidden before the null checks, so it closes even when no object is
		// current.
		linewidthdialog.hide();
		// Mode 6 sets the width on CurrentObject itself. Any other mode, including the 7 set by
		// the submenu, sets it on CurrentObject.editview.
		if(editmode==6)
		{
			if(CurrentObject == null) return;
			CurrentObject.SetLineWidth(size);
		}
		else
		{
			if(CurrentObject == null) return;
			CurrentObject.editview.SetLineWidth(size);
		}
	}
}

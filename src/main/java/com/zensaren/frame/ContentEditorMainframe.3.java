package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.ContentDocObject;
import com.zensaren.apifunc.ContentImageObject;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.apifunc.ContentVideoObject;
import com.zensaren.client.android.R;

public class ContentEditorMainframe extends ZensarenFrame 
{
	LinearLayout root_layout;
	AlertDialog colordialog;
	
	ContentTextObject RootObject;
	ContentTextObject CurrentObject=null;
	int editmode = 0;
	int objectnum = 1;
	String imgtag = "";

	
	public void AddDocObject(String text)
	{
		if(CurrentObject!=null)
		{
			// Flush the edits of the object losing focus before CurrentObject moves to the new
			// one.
			CurrentObject.UpdateData();
		}
		
		// walk to the last object in the chain
		ContentTextObject perv = RootObject;
		// obindex counts the objects after RootObject, which is where the new view goes; with root
		// plus two objects it is 2. RootObject must be non-null.
		int obindex = 0;
		while(perv.next!=null)
		{
			perv = perv.next;
			obindex++;
		}
		
		Bitmap bmp = BitmapFactory.decodeResource(Parent.getResources(), R.drawable.icon_txtview);		
    	ContentDocObject object = new ContentDocObject(Parent, this, bmp,  objectnum, text);	
    	object.AddView(obindex);
		// objectnum only grows; clearing the chain does not reset it, so numbers are not reused
		// within this frame.
		objectnum++;
		
		perv.next = object;
		object.prev = perv;
		CurrentObject = object;
    	
    	ScrollEnd();
    	// Unlike the image and video paths, a document object returns to main mode and does not
    	// save the temp file.
    	MainMode();
	}
	
	public void AddVideoObject(Bitmap bmp, String text)
	{
		if(CurrentObject!=null)
		{
			CurrentObject.UpdateData();
		}
		
		// walk to the last object in the chain
		ContentTextObject perv = RootObject;
		int obindex = 0;
		while(perv.next!=null)
		{
			perv = perv.next;
			obindex++;
		}
		
    	ContentVideoObject object = new ContentVideoObject(Parent, this, bmp,  objectnum, text);		
    	object.AddView(obindex);
		objectnum++;
		
		perv.next = object;
		object.prev = perv;
		CurrentObject = object;
    	
    	ScrollEnd();
    	ObjectMode();
    	
    	SaveTempFile();
	}	
		
	
	
	public void AddImageObject(Bitmap bmp)
	{		
		if(CurrentObject!=null)
		{
			CurrentObject.UpdateData();
		}
		
		// walk to the last object in the chain
		ContentTextObject perv = RootObject;
		int obindex = 0;
		while(perv.next!=null)
		{
			perv = perv.next;
			obindex++;
		}
		
    	ContentImageObject object = new ContentImageObject(Parent, this, bmp, objectnum, GetCurrentImagefile());
    	object.AddView(obindex);
		objectnum++;

		perv.next = object;
		object.prev = perv;
		CurrentObject = object;
    	
    	ScrollEnd();
    	ObjectMode();		
    	
    	SaveTempFile();
	}
	
	public void AddDrawImage(Bitmap bmp)
	{
		// With no current object the drawing is dropped and nothing is saved.
		if(CurrentObject!=null)
		{
			// The drawing is attached to the current object instead of becoming a new chain entry.
			CurrentObject.AddPhoto(bmp, GetCurrentDrawfile());
			SaveTempFile();
		}
	}	
	
	
	AlertDialog sizedialog;
	/**
	 * A size-list row that keeps the font size it offers, so its click handler can pass that size
	 * on.
	 */
	public class FontSizeShell extends LinearLayout
	{
		int size;
		public FontSizeShell(Context context) 
		{
			super(context);
		}
		public void SetSize(int fontsize)
		{
			size = fontsize;
		}
		public int  GetSize()
		{
			return size;
		}
		
	}
	
	
	public void SetFontSize(int fontsize)
	{
		// sizedialog must already have been shown by SizeDialog, or this call hits null. The
		// dialog closes even when no size is applied.
		sizedialog.hide();
		// Mode 6 sets the size on the object and mode 7 on its editview. Any other mode only
		// closes the dialog.
		if(editmode==6)
		{
			if(CurrentObject==null) return;
			CurrentObject.SetFontSize(fontsize);
		}
		else if(editmode==7)
		{
			if(CurrentObject==null) return;
			CurrentObject.editview.SetTextSize(fontsize);	
		}
	}
	
	
	@SuppressLint("DefaultLocale")
	public void SizeDialog()
	{		
		LinearLayout mainlayout = new LinearLayout(Parent);
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(0xffffffff);
		
		LinearLayout layout2 = new LinearLayout(Parent);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(280)));
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setBackgroundColor(0xffffffff);
		layout2.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.addView(layout2);
		
		
		LinearLayout btnlayout = new LinearLayout(Parent);
		btnlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		btnlayout.setOrientation(LinearLayout.HORIZONTAL);
		layout2.addView(btnlayout);
		
		TextView txt = new TextView(Parent);
		txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		txt.setTextColor(0xff909090);
		txt.setText("글자크기");
		txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btnlayout.addView(txt);
		
		ImageView okbtn = new ImageView(Parent);
		okbtn.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		okbtn.setImageResource(R.drawable.textclean);
		okbtn.setScaleType(ScaleType.CENTER_INSIDE);
		btnlayout.addView(okbtn);
		
		okbtn.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				sizedialog.hide();
			}
		});
		
		
		TextView horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		horline.setBackgroundColor(0xff303030);
		layout2.addView(horline);
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffffffff);
		layout2.addView(horline);
		
		
		// The scroll height wraps its content but is bounded by layout2's fixed height.
		ScrollView sscroll = new ScrollView(Parent);				
		sscroll.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), LinearLayout.LayoutParams.WRAP_CONTENT));
		layout2.addView(sscroll);
		
		LinearLayout shell = new LinearLayout(Parent);
		shell.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), LinearLayout.LayoutParams.WRAP_CONTENT));
		shell.setOrientation(LinearLayout.VERTICAL);
		sscroll.addView(shell);
			
		// 40 entries, starting at size 8 in steps of 2
		int int_fontsize = 8;
		for(int iz=0;iz<40;iz++)
		{
			FontSizeShell sizeshell = new FontSizeShell(Parent);
			sizeshell.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), LinearLayout.LayoutParams.WRAP_CONTENT));
			sizeshell.setBackgroundColor(0xffc0c0c0);
			sizeshell.setGravity(Gravity.CENTER_VERTICAL);
			// The row keeps the size from before the step below, so the rows report 8, 10, ... up
			// to 8 + 2*39 = 86.
			sizeshell.SetSize(int_fontsize);
			shell.addView(sizeshell);	
			sizeshell.setOnClickListener(new OnClickListener() 
			{				
				public void onClick(View v) {
					// Each pass declares a new sizeshell, so each listener reads the size stored
					// in its own row, not the last one built.
					int sz = sizeshell.GetSize();					
					SetFontSize(sz);
				}
			});
			
			TextView caption = new TextView(Parent);
			String szz = String.format(" %d size", int_fontsize);
			// From here int_fontsize already holds the next row's size, so the caption is drawn 2
			// larger than its label and its stored size.
			int_fontsize += 2;
			caption.setLayoutParams(new LinearLayout.LayoutParams(getDpi(270), LinearLayout.LayoutParams.WRAP_CONTENT));
			caption.setText(szz);
			caption.setBackgroundColor(0xffffffff);
			caption.setTextColor(0xff000000);
			caption.setTextSize(TypedValue.COMPLEX_UNIT_DIP, int_fontsize);
			sizeshell.addView(caption);
						
			
			horline = new TextView(Parent);
			horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
			horline.setBackgroundColor(0xffc0c0c0);
			shell.addView(horline);	
			
			
		}	
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(Parent);
		dlg.setView(mainlayout);
		// Each call builds a new dialog and overwrites sizedialog. SetFontSize and the close
		// button act on the one shown last.
		sizedialog = dlg.show();
	}

	int selectcolormode;
	public void OnSelectColor(int color)
	{
		// colordialog must be assigned before this runs. It is hidden whatever the mode.
		colordialog.hide();
		// In mode 6 only selectcolormode 2 and 3 do anything; mode 1 (line colour) applies only to
		// the editview branch.
		if(editmode==6)
		{
			if(CurrentObject==null) return;
			if(selectcolormode==3)
			{
				CurrentObject.SetTextColor(color);
			}
			else if(selectcolormode==2)
			{
				CurrentObject.SetBackColor(color);
			}
		}
		else
		{
			
			// Same null guard as the mode 6 branch. Modes 1 to 3 map to line, fill and text colour
			// on the editview.
			if(CurrentObject==null) return;
			if(selectcolormode==1)
			{
				CurrentObject.editview.SetLineColor(color);
			}
			else if(selectcolormode==2)
			{
				CurrentObject.editview.SetFillColor(color);
			}
			else if(selectcolormode==3)
			{
				CurrentObject.editview.SetTextColor(color);
			}
		}
	}	
	

	String out_useridx;
	String out_imagetag;
	String out_fileserver;
	
	// fields are separated by "<@>"
	public void LoadOutSrc(String outidx)
	{
		// Split takes a regex, but "<@>" has no special characters, so it matches literally. The
		// input needs at least four fields; the third is skipped. Because split drops trailing
		// empty strings, an empty fourth field at the end leaves too few entries and the index
		// below throws.
		String[] pmlist = outidx.split("<@>");
		out_useridx =	pmlist[0];
		out_imagetag = pmlist[1];
		out_fileserver = pmlist[3];
		
		GetInfoOutSrc(out_imagetag);
	}

		
	public void LoadOtherContent(String loaditag)
	{
		this.root_layout.removeAllViews();
		// Objects after RootObject can only be reached through it, so cutting next drops the whole
		// chain. CurrentObject is cleared too, so the next add does not call UpdateData on a
		// removed object.
		RootObject.next = null;
		CurrentObject = null;
		
		GetInfoData(loaditag);		
	}	
	
	AlertDialog weblinkdlg;
	EditText editwebaddress;
	public void WebLinkDlg()
	{
		// The address box is prefilled from CurrentObject, so there has to be one to open the
		// dialog.
		if(CurrentObject==null) return;
		
		LinearLayout mainlayout = new LinearLayout(Parent);
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(0xffffffff);
		
		LinearLayout layout2 = new LinearLayout(Parent);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(240)));
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setBackgroundColor(0xffffffff);
		layout2.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.addView(layout2);
		
		
		LinearLayout btnlayout = new LinearLayout(Parent);
		btnlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		btnlayout.setOrientation(LinearLayout.HORIZONTAL);
		layout2.addView(btnlayout);
		
		TextView txt = new TextView(Parent);
		txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		txt.setTextColor(0xff909090);
		txt.setText("웹주소 링크");
		txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btnlayout.addView(txt);
		
		ImageView okbtn = new ImageView(Parent);
		okbtn.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		okbtn.setImageResource(R.drawable.textclean);
		okbtn.setScaleType(ScaleType.CENTER_INSIDE);
		btnlayout.addView(okbtn);
		
		okbtn.setOnClickListener(new OnClickListener() {					
			public void onClick(View v) {
				weblinkdlg.hide();
			}
		});
		
		
		TextView horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		horline.setBackgroundColor(0xff303030);
		layout2.addView(horline);
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);
		
		
		
		LinearLayout textlayout = new LinearLayout(Parent);
		textlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(80)));
		textlayout.setOrientation(LinearLayout.VERTICAL);
		textlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout2.addView(textlayout);
		
		
		TextView misgtxt = new TextView(Parent);
		misgtxt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(80)));
		misgtxt.setTextColor(0xff909090);
		misgtxt.setText("주소 입력시 앞의 태그(예:http://) 까지 정확하게 주소를 입력해 주셔야 합니다.");
		misgtxt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		textlayout.addView(misgtxt);
		

		
		LinearLayout editlayout = new LinearLayout(Parent);
		editlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(80)));
		editlayout.setOrientation(LinearLayout.VERTICAL);
		editlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		layout2.addView(editlayout);
		
		editwebaddress = new EditText(Parent);
		LinearLayout.LayoutParams odplp = new LinearLayout.LayoutParams(getDpi(260), getDpi(80));
		editwebaddress.setLayoutParams(odplp);
		editwebaddress.setTextColor(0xff909090);
		editwebaddress.setText(CurrentObject.GetLinkStr());
		editwebaddress.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		editlayout.addView(editwebaddress);				
		
		
		LinearLayout btnlayout2 = new LinearLayout(Parent);
		btnlayout2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		btnlayout2.setOrientation(LinearLayout.VERTICAL);
		btnlayout2.setGravity(Gravity.CENTER_HORIZONTAL);
		layout2.addView(btnlayout2);
		
		ImageView photobtn = new ImageView(Parent);
		photobtn.setLayoutParams(new LinearLayout.LayoutParams(getDpi(80), getDpi(40)));
		photobtn.setImageResource(R.drawable.photook);
		btnlayout2.addView(photobtn);
		
		photobtn.setOnClickListener(new OnClickListener() {					
			public void onClick(View v) {				
				weblinkdlg.hide();
				// CurrentObject is read when the button is pressed, not when the dialog opened.
				// The link mode is set before the string.
				String link = editwebaddress.getText().toString();
				CurrentObject.SetLinkMode(13);			
				CurrentObject.SetLinkStr(link);	
			}
		});	
		
		
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(Parent);
		dlg.setView(mainlayout);
		// weblinkdlg always holds the newest dialog; both buttons hide that one.
		weblinkdlg = dlg.show();
	}	

		
	AlertDialog menudlg;
	public void MenuDlg()
	{
		LinearLayout mainlayout = new LinearLayout(Parent);
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(0xffffffff);
		
		LinearLayout layout2 = new LinearLayout(Parent);
		layout2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(300)));
		layout2.setOrientation(LinearLayout.VERTICAL);
		layout2.setBackgroundColor(0xffffffff);
		layout2.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.addView(layout2);
		
		
		LinearLayout btnlayout = new LinearLayout(Parent);
		btnlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		btnlayout.setOrientation(LinearLayout.HORIZONTAL);
		layout2.addView(btnlayout);
		
		TextView txt = new TextView(Parent);
		txt.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		txt.setTextColor(0xff909090);
		txt.setText("메뉴");
		txt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		btnlayout.addView(txt);
		
		ImageView okbtn = new ImageView(Parent);
		okbtn.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		okbtn.setImageResource(R.drawable.textclean);
		okbtn.setScaleType(ScaleType.CENTER_INSIDE);
		btnlayout.addView(okbtn);
		
		okbtn.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();
			}
		});
		
		
		TextView horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		horline.setBackgroundColor(0xff303030);
		layout2.addView(horline);
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);
		
		
		LinearLayout slay1 = new LinearLayout(Parent);
		slay1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		slay1.setOrientation(LinearLayout.VERTICAL);
		slay1.setGravity(Gravity.CENTER);
		slay1.setBackgroundColor(0xffffffff);
		layout2.addView(slay1);
		
		TextView opt1 = new TextView(Parent);
		opt1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		opt1.setTextColor(0xff000000);
		opt1.setText("불러오기");
		opt1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		opt1.setGravity(Gravity.CENTER_VERTICAL);
		slay1.addView(opt1);
		
		// Load reacts only to taps on its text, while the next three rows take taps on the whole
		// row.
		opt1.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();	
				LoadContent();
			}
		});		
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);
		
		LinearLayout slay2 = new LinearLayout(Parent);
		slay2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		slay2.setOrientation(LinearLayout.VERTICAL);
		slay2.setGravity(Gravity.CENTER);
		slay2.setBackgroundColor(0xffffffff);
		layout2.addView(slay2);
		
		TextView opt2 = new TextView(Parent);
		opt2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		opt2.setTextColor(0xff000000);
		opt2.setText("폰에서 불러오기");
		opt2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		opt2.setGravity(Gravity.CENTER_VERTICAL);
		slay2.addView(opt2);
		
		slay2.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();	
				OpenLocalList();
			}
		});
		
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);		
		
		
		LinearLayout slay3 = new LinearLayout(Parent);
		slay3.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		slay3.setOrientation(LinearLayout.VERTICAL);
		slay3.setGravity(Gravity.CENTER);
		slay3.setBackgroundColor(0xffffffff);
		layout2.addView(slay3);
		
		TextView opt3 = new TextView(Parent);
		opt3.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		opt3.setTextColor(0xff000000);
		opt3.setText("선택하여 바로 등록하기");
		opt3.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		opt3.setGravity(Gravity.CENTER_VERTICAL);
		slay3.addView(opt3);
		
		slay3.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();
				SelectContent();
			}
		});
		
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);		
		
		
		LinearLayout slay4 = new LinearLayout(Parent);
		slay4.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		slay4.setOrientation(LinearLayout.VERTICAL);
		slay4.setGravity(Gravity.CENTER);
		slay4.setBackgroundColor(0xffffffff);
		layout2.addView(slay4);
		
		TextView opt4 = new TextView(Parent);
		opt4.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		opt4.setTextColor(0xff000000);
		opt4.setText("편집기도움말");
		opt4.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		opt4.setGravity(Gravity.CENTER_VERTICAL);
		slay4.addView(opt4);
		
		slay4.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				// Help leaves the menu open, unlike the other entries.
				HelpWeb();	
			}
		});		
				
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);		
		
		
		LinearLayout slay5 = new LinearLayout(Parent);
		slay5.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		slay5.setOrientation(LinearLayout.VERTICAL);
		slay5.setGravity(Gravity.CENTER);
		slay5.setBackgroundColor(0xffffffff);
		layout2.addView(slay5);
		
		TextView opt5 = new TextView(Parent);
		opt5.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(40)));
		opt5.setTextColor(0xff000000);
		opt5.setText("서버데이터로 전환");
		opt5.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		opt5.setGravity(Gravity.CENTER_VERTICAL);
		slay5.addView(opt5);
		
		opt5.setOnClickListener(new OnClickListener() 
		{			
			public void onClick(View v) 
			{
				menudlg.hide();
				// Same reset as LoadOtherContent, then it reloads using imgtag rather than a
				// passed tag.
				root_layout.removeAllViews();
				RootObject.next = null;
				CurrentObject = null;		
				
				GetInfoData(imgtag);	
			}
		});		
		
		
		
		horline = new TextView(Parent);
		horline.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		horline.setBackgroundColor(0xffE0E0E0);
		layout2.addView(horline);	
		
		
		
		
		AlertDialog.Builder dlg = new AlertDialog.Builder(Parent);
		dlg.setView(mainlayout);
		// menudlg is replaced on every call, and every handler in this menu hides the copy shown
		// last.
		menudlg = dlg.show();
	}	

}

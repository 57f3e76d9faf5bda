/*
 * Represents a mind-map entry as an editor content object: a row with the mind-map icon and the
 * subject text, whose HTML click passes the chat value to viewinfo. It keeps two strings, the
 * subject and the chat value, next to the style fields inherited from the image object. Objects
 * come from the constructor's "subject,chat" string or from LoadServerData or LoadInfoData. Each
 * loader sets the fields first, then builds the views through AddView, then applies size, width
 * and alignment. GetServerData, GetSaveData and GetHtmlData turn the same fields back into a
 * server packet, a local save string and HTML.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.ContentEditorMainframe;

public class ContentMindmapObject extends ContentImageObject {
	/**
	 * Both default to "0" until the constructor or a loader sets them, and both are written into
	 * every packet, save string and HTML output.
	 */
	String mindsubject = "0";
	String mindchat= "0";
	
	LinearLayout doclayout= null;
	TextView titletext =null;
	LinearLayout doctitlelayout= null;
	ImageView imageicon=null;
	
	public ContentMindmapObject(Activity parent, ContentEditorMainframe parentframe) {
		super(parent, parentframe);
	}

	public ContentMindmapObject(Activity parent, ContentEditorMainframe parentframe, Bitmap bmp, int bmp_n, String str) {
		super(parent, parentframe, bmp, bmp_n, str);
		// str must contain a comma followed by text: "Ideas,42" gives subject "Ideas" and chat
		// "42", while "Ideas" or "Ideas," yields one part and strParser[1] throws.
		String strParser[] = str.split(",");
		mindsubject = strParser[0];
		mindchat = strParser[1];
    	objectstyle	= MINDMAP;
		fontsize	= 20;
		align		= DTLEFT;
	}
	
	public String 
	GetServerData()
	{
		String strBold		= "false";
		String strItalic	= "false";
				
		if ( bold == 1 )		strBold		= "true";
		if ( italic == 1 )		strItalic	= "true";
		
		String strSave;
		// Packet layout by token: 0 type code "12", 1 object number, 2 font size, 3 bold, 4
		// italic, 5-7 background RGB, 8-10 text RGB, 11 align.
		strSave  = "12<@>"+objectnumber+"<@>"+fontsize+"<@>"+strBold+"<@>"+strItalic;
		// Only the RGB channels are sent, and LoadServerData rebuilds both colors with alpha 255,
		// so any transparency is lost on a round trip.
		strSave += "<@>"+Color.red(backcolor)+"<@>"+Color.green(backcolor)+"<@>"+Color.blue(backcolor);
		strSave += "<@>"+Color.red(textcolor)+"<@>"+Color.green(textcolor)+"<@>"+Color.blue(textcolor);
		// The trailing separator here plus the one on the next line leave an empty token at index
		// 12, which is why LoadServerData reads the subject from 13 and the chat from 14.
		strSave += "<@>"+align+"<@>";
		strSave += "<@>"+mindsubject;
		strSave += "<@>"+mindchat;
		
		return strSave;
	}
	
	public  String 
	GetHtmlData()
	{
		String strSave = "<table width='100%'><tr><td width='100%'>";
		
		// For an opaque color %8x yields eight hex digits, and substring(2, 8) drops the alpha
		// pair: 0xFFFF0000 gives "ffff0000", then "ff0000".
		String backcolor_str =String.format("%8x", backcolor);
		String textcolor_str =String.format("%8x", textcolor);
		textcolor_str = textcolor_str.substring(2, 8);
		backcolor_str = backcolor_str.substring(2, 8);
		
		String	align_str = "left";
		if ( align == DTCENTER )		align_str = "center";
		else if ( align == DTRIGHT )	align_str = "right";
		
		String	bold_str = "normal";
		String	italic_str = "normal";
		if ( bold == 1 )	bold_str		= "bold";
		if ( italic == 1 )	italic_str		= "italic";
		
		strSave += "<div style='word-break:break-all;margin-left:"+TextUtils.htmlEncode(String.valueOf(margin_left))+";' "
				+  "id='ctobj"+objectnumber+"'>";
		
		// The chat value is escaped for a JavaScript string inside a single-quoted attribute, and
		// the click passes "mindmap</>" plus that value to viewinfo.
		String strClick		= String.format("onclick='viewinfo(\"mindmap</>%s\")'",jsAttrString(mindchat));
		
		strSave += "<div style='font-size:"+fontsize+"px;color:#"+textcolor_str+";background-color:#"+backcolor_str+";text-align:"+align_str+";width:"+widthper+"%;font-weight:"+bold_str+";font-style:"+italic_str+";' "
					+  "name='cttext"+objectnumber+"' id='cttext"+objectnumber+"' "
					+strClick+">";
		// The icon's height follows fontsize, so it stays as tall as the text line.
		strSave += "<image height='"+fontsize+"px' src='https://www.sample-store.example/moduhamge10/webimg/shopinfo_icon_edit.png'>";
		strSave += TextUtils.htmlEncode(String.valueOf(mindsubject))+"</div></div></td></tr></table>";

		return strSave;
	}

	/**
	 * Backslashes are escaped first so the backslashes added for quotes and line breaks are not
	 * doubled. The result is then HTML-encoded for the attribute: a"b becomes a\"b and then
	 * a\&quot;b, which the browser decodes back to a\"b before the script runs.
	 */
	private static String jsAttrString(String value) {
		String js = String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
		return TextUtils.htmlEncode(js);
	}
	
    public void 
    LoadServerData( String str, int number )
    {
    	// Needs at least 15 tokens or indexing throws. Fields are set before AddView so the new
    	// views take them.
    	String strToken[] = str.split("<@>");

    	// Index 0 (the type code) is not read, and index 12 is the empty token GetServerData
    	// leaves.
    	objectstyle		= MINDMAP;
    	objectnumber= hString.parseInt(strToken[1]);
    	fontsize	= hString.parseInt(strToken[2]);
    	if ( strToken[3].contentEquals("true")==true) 	bold		= 1;
		else 											bold		= 0;
		if ( strToken[4].contentEquals("true")==true) 	italic		= 1;
		else 											italic		= 0;
    	backcolor	= Color.argb(255,hString.parseInt(strToken[5]),hString.parseInt(strToken[6]),hString.parseInt(strToken[7]));
        textcolor	= Color.argb(255,hString.parseInt(strToken[8]),hString.parseInt(strToken[9]),hString.parseInt(strToken[10]));
        align		= hString.parseInt(strToken[11]);
        mindsubject	= strToken[13];
        mindchat = strToken[14];
        
		// The bitmap must be set before AddView, which builds no views when imagebitmap is null.
		imagebitmap	= BitmapFactory.decodeResource(Parent.getResources(), R.drawable.editor_mindmap);
		
		AddView( number );
		
		// These calls come after AddView because they change the views it creates.
		SetFontSize(fontsize);
		if ( widthper < 100 )	SetWidthPer(widthper);
		
		if ( align == DTLEFT ) 		OnLeftAlign();
		else if ( align == DTCENTER ) 	OnCenterAlign();
		else if ( align == DTRIGHT )	OnRightAlign();
    }

	@Override
	public void UpdateData() {
		// AddView sets editview to null, so there is no editor text to copy back.
		return;
	}
	
	public String
	GetSaveData()
	{
		// Save layout: 0 style, 1-2 text and back colors as packed ints, 3 size, 4 align, 5 width,
		// 6 subject, 7 bold, 8 italic, 9 chat, 10 link mode, 11 link, 12 a fixed 0 that
		// LoadInfoData reads as margin_left.
		savedata = objectstyle+"<@>"+textcolor+"<@>"+backcolor+"<@>"+fontsize+"<@>"+align+"<@>"+widthper+"<@>"+mindsubject+"<@>"+bold+"<@>"+italic+"<@>"+mindchat+"<@>"+linkmode+"<@>"+linkstr+"<@>"+0+"<@>";
		return savedata;
	}

	@Override
	public void 
	LoadInfoData(String str, int number){
		String strToken[] = str.split("<@>");
		if ( strToken.length < 8 )
			return;
		
		objectstyle	= hString.parseInt(strToken[0]);
		
		// "#RRGGBB" becomes an opaque ARGB color
		if ( strToken[1].contains("#") ) {
			String temp = strToken[1].replace("#","");
			// Six hex digits lack an alpha byte, so subtracting 0x1000000 sets it to FF: "FF0000"
			// is 16711680, and minus 16777216 gives -65536, which is 0xFFFF0000, opaque red.
			textcolor = Integer.parseInt(temp, 16) - 16777216;
		} else
			textcolor	= hString.parseInt(strToken[1]);
		
		if ( strToken[2].contains("#") ) {
			String temp = strToken[2].replace("#","");
			backcolor = Integer.parseInt(temp, 16) - 16777216;
		} else 
			backcolor	= hString.parseInt(strToken[2]);
		
			
		fontsize	= hString.parseInt(strToken[3]);
		align		= hString.parseInt(strToken[4]);
		widthper	= hString.parseInt(strToken[5]);
		mindsubject = strToken[6];
		bold 		= hString.parseInt(strToken[7]);
		italic 		= hString.parseInt(strToken[8]);
		mindchat 		= strToken[9];
		linkmode 	= hString.parseInt(strToken[10]);
		linkstr 	= strToken[11];
		// margin_left is only replaced when a thirteenth token exists; strings from GetSaveData
		// always carry "0" there.
		if (strToken.length > 12 )
		{
			margin_left 	= strToken[12];
		}

		imagebitmap	= BitmapFactory.decodeResource(Parent.getResources(), R.drawable.editor_mindmap);
		
		AddView( number );
		
		SetFontSize(fontsize);
		
		if ( widthper < 100 )	SetWidthPer(widthper);
		
		if ( align == DTLEFT ) 		OnLeftAlign();
		else if ( align == DTCENTER ) 	OnCenterAlign();
		else if ( align == DTRIGHT )	OnRightAlign();
	}

    public void
	AddView( int number)
    {
    	if ( imagebitmap == null )
    		return;
    	
    	// The content column is the screen width less 40 dp, shared by doclayout, the title row
    	// and, minus the icon, the title text.
    	viewwidth 	= nScreenX - getDpi(40);
    	viewheight 	= getDpi(120);
    	
    	LinearLayout.LayoutParams wparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    	
    	textframe = new FrameLayout(Parent);
    	textframe.setLayoutParams(wparam);
    	// Inserting at index number puts the object at that position among root's children.
    	root.addView(textframe, number);
    	
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewlayout = new LinearLayout(Parent);
        viewlayout.setLayoutParams(param);
        viewlayout.setOrientation( LinearLayout.VERTICAL );
        textframe.addView(viewlayout);
        
        // A click first puts the frame into text edit mode, then marks this object current.
        viewlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void 
            onClick(View v)
            {
           		ParentFrame.TextEditMode();
           		ContentMindmapObject.this.SetCurrentObject();
            }
        });
        
        LinearLayout.LayoutParams param2 = new LinearLayout.LayoutParams(viewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        doclayout = new LinearLayout(Parent);
        doclayout.setLayoutParams(param2);
        doclayout.setOrientation( LinearLayout.VERTICAL );
        doclayout.setGravity(Gravity.CENTER);
        viewlayout.addView(doclayout);

        LinearLayout.LayoutParams param3 = new LinearLayout.LayoutParams(viewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        doctitlelayout = new LinearLayout(Parent);
        doctitlelayout.setLayoutParams(param3);
        doctitlelayout.setOrientation( LinearLayout.HORIZONTAL );
        doclayout.addView(doctitlelayout);


		imageicon = new ImageView(Parent);
        param = new LinearLayout.LayoutParams(getDpi(40), getDpi(40));
        imageicon.setLayoutParams(param);
        imageicon.setImageBitmap(imagebitmap);
        imageicon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        doctitlelayout.addView(imageicon);
        
        titletext = new TextView(Parent);
        // Icon and text widths add up to viewwidth, so the row fills the column.
        param = new LinearLayout.LayoutParams(viewwidth-getDpi(40), LinearLayout.LayoutParams.WRAP_CONTENT);
        titletext.setLayoutParams(param);
        titletext.setTextColor(textcolor);
        titletext.setBackgroundColor(backcolor);
        // Here the size is in dp; the one-argument setTextSize in SetFontSize uses scaled pixels
        // instead.
        titletext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, (float)fontsize);
        titletext.setText(mindsubject);
        doctitlelayout.addView(titletext);
        
        // A mind map has no editable text view.
        editview = null;
    }

	@Override
	public void
	SetTextColor( int color ) {
		textcolor = color;
		titletext.setTextColor(textcolor);
	}

	@Override
	public void
	SetBackColor( int color ) {
		backcolor = color;
		// All three layers get the same color so no other color shows around the title.
		doclayout.setBackgroundColor(backcolor);
		doctitlelayout.setBackgroundColor(backcolor);
		titletext.setBackgroundColor(backcolor);
	}

	@Override
	public void
	SetFontSize( int size ) {
		
		fontsize = size;
		ViewGroup.LayoutParams titlecimagepram = imageicon.getLayoutParams();
		// The icon's layout params are changed in place: size 20 gives getDpi(20) plus getDpi(8)
		// pixels high.
		titlecimagepram.height = getDpi(fontsize)+getDpi(8);
		
		titletext.setTextSize( fontsize );
		super.SetFontSize( size );
	}
	@Override
	public void
	SetItalci( int ci )
	{
	    italic = ci;

	    // Both flags are checked, so the typeface is the same whichever of SetItalci or SetBold is
	    // called last.
	    if ( italic == 1 && bold == 1 )		titletext.setTypeface(null,Typeface.BOLD_ITALIC);
	    else if ( italic == 1 )				titletext.setTypeface(null,Typeface.ITALIC);
	    else if ( italic == 0 && bold == 1 )	titletext.setTypeface(null,Typeface.BOLD);
	    else									titletext.setTypeface(null,Typeface.NORMAL);
	}

	@Override
	public void
	SetBold( int b )
	{
		bold = b;

		// Same table as SetItalci, with bold taken from the new argument.
		if ( italic == 1 && bold == 1 )			titletext.setTypeface(null,Typeface.BOLD_ITALIC);
		else if ( italic == 1)					titletext.setTypeface(null,Typeface.ITALIC);
		else if ( italic == 0 && bold == 1)		titletext.setTypeface(null,Typeface.BOLD);
		else									titletext.setTypeface(null,Typeface.NORMAL);
	}
}

/*
 * Represents a document attachment in the content editor: an icon and title row with a description
 * line underneath, plus the document's path. Its state comes from a "|"-separated file path, a
 * "<@>"-separated server message (LoadServerData) or a saved record (LoadInfoData). Both loaders
 * set the fields first and then call AddView, SetFontSize, SetWidthPer and the alignment handler.
 * GetServerData and GetSaveData write the matching "<@>" records, and GetHtmlData renders the
 * object as a clickable HTML block. The style setters update fields and then the views, so they
 * need AddView to have run.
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

import java.util.NoSuchElementException;
import java.util.StringTokenizer;

public class ContentDocObject extends ContentImageObject{

	/**
	 * Path of the document; textdata is the title shown beside the icon and doctext the line below
	 * it.
	 */
	String  documentpath = "";
	String  textdata = "";
	String  doctext = "";
	LinearLayout doclayout = null;
	TextView    titletext = null;
	TextView    exptext = null;
	LinearLayout doctitlelayout = null;
	ImageView imageicon = null;
	public ContentDocObject(Activity mainactivity, ContentEditorMainframe parent) {
		super(mainactivity, parent);
	}

	
	public ContentDocObject(  Activity mainactivity, ContentEditorMainframe parent,
			Bitmap bitmap, int width, String filepath) {
		super(mainactivity, parent, bitmap, width, filepath);
		fontsize = 32;
		objectstyle = DOCUMENT;
		align = DTLEFT;
		// filepath is "path|title|description", e.g. "a.pdf|Report|Q1 figures"; if tokens run out
		// the constructor returns early, keeping the fields already read and leaving the rest
		// empty.
		try{
			StringTokenizer str = new StringTokenizer(filepath);
			documentpath = str.nextToken("|");
			textdata =  str.nextToken("|");
			doctext = str.nextToken("|");
		}catch (NoSuchElementException e){
			return ;
		}
	}
	
	public String GetHtmlData()
	{
		String strtxtcolor = "";
    	String strbcolor = "";
		// "%8x" of an opaque colour such as 0xff336699 gives "ff336699", and substring(2, 8) drops
		// the alpha byte to leave "336699".
		strtxtcolor = String.format("%8x", this.textcolor);
		strtxtcolor = strtxtcolor.substring(2, 8);
		strbcolor =   String.format("%8x", this.backcolor);
		strbcolor = strbcolor.substring(2, 8);    	 
		String stralign  = "left";
		if( align == DTCENTER)
			stralign = "center";
		else
		if( align ==DTRIGHT)
			stralign = "right";
		
		String strboldf = "normal";
		if( bold== 1)
			strboldf = "bold";
		String stritalic = "normal";
		if( italic == 1)
			stritalic = "italic";
		
		// The values are escaped for a double-quoted JavaScript string and then HTML-encoded for
		// the single-quoted attribute, so a title like a"b reaches the script as a\"b.
		String strsnr = String.format("onclick='viewinfo(\"docdownview</>%s</>%s\")'",
				TextUtils.htmlEncode(jsString(documentpath)), TextUtils.htmlEncode(jsString(textdata)));

		// "%%" yields a literal percent sign after widthper; the icon height follows the font
		// size.
		String sthtml = String.format("<div style='margin-left:%s;' id='ctobj%d'><div style='font-size:%dpx;color: #%s;background-color: #%s;text-align:%s;width:%d%%;font-weight:%s;font-style:%s;' name='cttext%d' id='cttext%d' %s><image height='%dpx' src='https://www.content-host.example/moduhamge10/image/icon_txtview.png'>%s<br/>%s</div></div><p/>",
	    		    					 margin_left,
	    		    					 objectnumber, fontsize, strtxtcolor  , strbcolor ,stralign ,
	    		    					 widthper, strboldf, stritalic, objectnumber,objectnumber,strsnr, fontsize,
	    		    					 TextUtils.htmlEncode(textdata), TextUtils.htmlEncode(doctext));
		return sthtml;
	}

	private static String jsString(String value)
	{
		// Backslashes are doubled before quotes are escaped, otherwise the backslash added for
		// each quote would itself be doubled.
		return value.replace("\\", "\\\\").replace("\"", "\\\"");
	}
	
	public void LoadServerData(String msg, int pos)
	{
		// Fields by index: 1 object number, 2 font size, 3 bold, 4 italic, 5-7 back RGB, 8-10 text
		// RGB, 11 alignment, 12 description, 13 path, 14 title; GetServerData writes this same
		// order after the leading "8".
		String[] data = msg.split("<@>");
		
		objectstyle = DOCUMENT;
		objectnumber = hString.parseInt(data[1]);

		try{
			// Font size may arrive as a decimal and is truncated, so "18.7" gives 18; text that
			// does not parse falls back to 16.
			fontsize = (int)Float.parseFloat(data[2]);
		}
		catch( NumberFormatException e) {
			fontsize = 16;
		}
		if (data[3].contentEquals("true")) 
			bold = 1; 
		else
			bold = 0;

		if( data[4].contentEquals("true"))
			italic = 1;
		else
			italic = 0;
		// Only RGB is sent, so colours loaded here get alpha 255 and are opaque.
		backcolor = Color.argb(255, hString.parseInt(data[5]),
		       hString.parseInt(data[6]), hString.parseInt(data[7]));
    	 
		textcolor = Color.argb(255, hString.parseInt(data[8]), hString.parseInt(data[9]),
    		    		hString.parseInt(data[10]));
		align = hString.parseInt(data[11]);
		documentpath = data[13];
		textdata = data[14];
		if( data.length > 12)
		    doctext = data[12];
		else
			doctext = "";
		
		// The icon bitmap must be set before AddView, which builds nothing while it is null.
		imagebitmap = BitmapFactory.decodeResource( Parent.getResources(), R.drawable.icon_txtview);
		AddView(pos);
		SetFontSize(fontsize);
		if( widthper < 100)
			SetWidthPer(widthper);
		
		if( align == DTLEFT)
			OnLeftAlign();
		else
		if( align == DTCENTER)
			OnCenterAlign();
		else
		if( align == DTRIGHT)
			OnRightAlign();
	}
	
	public String  GetServerData()
	{
		String  bstat , istat;    			
		bstat = "false";
		istat = "false";
		if( bold == 1)
			bstat = "true";
		if( italic== 1)
			istat = "true";
		 
		String strData = "8" + "<@>" + String.format("%d", objectnumber) + "<@>" + String.format("%d", fontsize)+"<@>"+bstat+"<@>"+istat;
    	// Colours go out as three decimal channels without alpha, the form LoadServerData reads
    	// back.
    	strData += "<@>"+String.format("%d", Color.red(backcolor)) + "<@>" + String.format("%d", Color.green(backcolor))
    		     +"<@>"+String.format("%d", Color.blue(backcolor));
    	strData += "<@>"+String.format("%d", Color.red(textcolor)) + "<@>" + String.format("%d", Color.green(textcolor))
    		     +"<@>"+String.format("%d", Color.blue(textcolor));
    	strData += "<@>"+String.format("%d", align);
    	
    	strData += "<@>"+ doctext;
    	strData += "<@>"+ documentpath;
    	strData += "<@>"+ textdata;
		return strData;
	}
	
	
	public String GetSaveData()
	{
		// Record order: style, text colour, back colour, font size, alignment, width percent,
		// title, bold, italic, description, path, link mode, link string, and a 0 that
		// LoadInfoData reads back as margin_left.
		savedata = objectstyle+"<@>"+textcolor+"<@>"+backcolor+"<@>"+fontsize+"<@>"+align
				   +"<@>"+widthper+"<@>"+textdata+"<@>"+bold+ "<@>"+italic +"<@>"+ doctext+"<@>"+documentpath+
				   "<@>"+linkmode+"<@>"+linkstr + "<@>" + 0+"<@>";
		 
		return savedata;
	}
	
	@Override 
	public void LoadInfoData(String filepath, int widthpos)
	{
	     // String.split drops trailing empty strings, so the closing "<@>" adds no extra field.
	     String[] data = filepath.split("<@>");
	     
	     if( data.length < 8)
	    	 return ;
	     objectstyle = hString.parseInt(data[0]);
	     // A "#rrggbb" value is parsed as hex and 0x1000000 subtracted, which sets the alpha byte:
	     // "#ffffff" gives 0xffffff - 0x1000000 = -1, i.e. opaque white 0xffffffff; other values
	     // are read as a decimal colour int.
	     if( data[1].contains("#"))
			{
				String temp = data[1].replace("#", ""); 			
				this.textcolor = Integer.parseInt(temp, 16)-0x1000000;
			}else
				textcolor = hString.parseInt(data[1]);
			
			if( data[2].contains("#"))
			{
				String temp = data[2].replace("#", ""); 			
				this.backcolor = Integer.parseInt(temp, 16)-0x1000000;
			}else
				backcolor = hString.parseInt(data[2]);
			fontsize = hString.parseInt( data[3]);
			align = hString.parseInt( data[4]);
			widthper = hString.parseInt(data[5]);
			textdata = data[6];
            bold = hString.parseInt( data[7]);
            italic = hString.parseInt( data[8]);
            doctext = data[9];
            documentpath = data[10];
            
            linkmode = hString.parseInt(data[11]);
            linkstr = data[12];
    	     // Index 13 exists in records from GetSaveData, which writes 0 there.
    	     if( data.length > 13)
    	    	 margin_left = data[13];   
			
			imagebitmap = BitmapFactory.decodeResource( Parent.getResources(), R.drawable.icon_txtview);
			AddView(widthpos);
			SetFontSize(fontsize);
			if( widthper < 100)
				SetWidthPer(widthper);
			
			if( align == DTLEFT)
				OnLeftAlign();
			else
			if( align == DTCENTER)
				OnCenterAlign();
			else
			if( align == DTRIGHT)
				OnRightAlign();
	}
	
	@Override
	public void OnFocus()
	{
	}
	public void UpdateData()
	{
	}
	
	@Override
	public void AddView(int pos)
	{
		if( imagebitmap == null)
			return;
		// The block spans the screen width less 40dp.
		viewwidth = nScreenX - getDpi(40);
		viewheight = getDpi(120);
		
		LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				  																			LinearLayout.LayoutParams.WRAP_CONTENT);
		
		textframe = new FrameLayout( Parent);
		textframe.setLayoutParams(layoutparam);
		// Inserted at pos among root's children so the object lands at its place in the document.
		root.addView(textframe, pos);
		
		LinearLayout.LayoutParams layoutparam2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				  																LinearLayout.LayoutParams.WRAP_CONTENT);		
		viewlayout = new LinearLayout( Parent);
		viewlayout.setLayoutParams(layoutparam2);
		viewlayout.setOrientation(LinearLayout.VERTICAL);
		textframe.addView(viewlayout);
		// Tapping the block switches the frame into text edit mode and makes this object the
		// current one.
		viewlayout.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View v) {				
				ParentFrame.TextEditMode();
				SetCurrentObject();
			}
		});
	
		LinearLayout.LayoutParams layovblockparam = new LinearLayout.LayoutParams(viewwidth,LinearLayout.LayoutParams.WRAP_CONTENT);
		doclayout = new LinearLayout( Parent);
		doclayout.setLayoutParams(layovblockparam);
		doclayout.setOrientation(LinearLayout.VERTICAL);
		doclayout.setGravity(Gravity.CENTER_HORIZONTAL);
		viewlayout.addView(doclayout);

		
		LinearLayout.LayoutParams docimglayparam = new LinearLayout.LayoutParams(viewwidth,
				                                          getDpi(40));

		doctitlelayout = new LinearLayout( Parent);
		doctitlelayout.setLayoutParams(docimglayparam);
		doctitlelayout.setOrientation(LinearLayout.HORIZONTAL);
		doclayout.addView(doctitlelayout);
		
		
		imageicon = new ImageView( Parent);
		LinearLayout.LayoutParams imagelayoutparam = new LinearLayout.LayoutParams( getDpi(40),getDpi(40));
		imageicon.setLayoutParams(imagelayoutparam);
		imageicon.setImageBitmap(imagebitmap);
		imageicon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		doctitlelayout.addView(imageicon);

		// The title takes the rest of the row width beside the 40dp icon.
		LinearLayout.LayoutParams titlelayoutparam = new LinearLayout.LayoutParams( viewwidth - getDpi(40), getDpi( 40));
		
		titletext = new TextView( Parent);
		titletext.setLayoutParams(titlelayoutparam);
		titletext.setTextColor(textcolor);
		titletext.setBackgroundColor(backcolor);
		titletext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize);
		titletext.setText(textdata);
		doctitlelayout.addView(titletext);
		
		LinearLayout.LayoutParams textviewlayparama = new LinearLayout.LayoutParams(viewwidth - getDpi(40),LinearLayout.LayoutParams.WRAP_CONTENT);
		exptext = new TextView( Parent);
		exptext.setTextColor(textcolor);
		exptext.setBackgroundColor(backcolor);
		// The description is set 4 units smaller than the title.
		exptext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize-4);
		exptext.setText(doctext);
		doclayout.addView(exptext);
		
		// Document blocks build no edit view, so editview is left null.
		editview = null;
	}
	
	public void SetTextColor(int color)
    {
    	textcolor = color;
    	titletext.setTextColor(textcolor);
    	exptext.setTextColor(textcolor);
    }
    public void SetBackColor(int color)
    {
    	backcolor = color;
    	// Applied to every layer of the block so no inner view keeps the old colour.
    	doclayout.setBackgroundColor(backcolor);
    	doctitlelayout.setBackgroundColor(backcolor);
    	titletext.setBackgroundColor(backcolor);
    	exptext.setBackgroundColor(backcolor);  	
   	
    }
    
    public void SetFontSize( int sizeval)
    {
    	fontsize = sizeval;
    	ViewGroup.LayoutParams paramter = doctitlelayout.getLayoutParams();
		// Row and icon heights follow the font size plus 8dp, e.g. size 16 gives 24dp.
		paramter.height = getDpi(fontsize)+getDpi(8);
		doctitlelayout.requestLayout();
		
		ViewGroup.LayoutParams param1 = imageicon.getLayoutParams();
		param1.height = getDpi(fontsize)+getDpi(8);
		
		// These calls use the default sp unit and give title and description the same size, unlike
		// the sizes AddView sets.
		titletext.setTextSize(fontsize);
		exptext.setTextSize(fontsize);
    	
    	super.SetFontSize(sizeval);
    }
 
	public void SetItalci( int italic)
    {
		this.italic = italic;
    	// Flags are 1 for on; both set gives BOLD_ITALIC, and SetBold repeats the same mapping so
    	// either setter leaves a consistent typeface on both texts.
    	if( this.italic == 1&&bold == 1)
    	{
    		titletext.setTypeface( null, Typeface.BOLD_ITALIC);   
    		exptext.setTypeface( null, Typeface.BOLD_ITALIC);
    	}else
    	if( this.italic == 1)
    	{
    		titletext.setTypeface( null, Typeface.ITALIC);   
    		exptext.setTypeface( null, Typeface.ITALIC);
    	}else
    	if( italic == 0 && bold == 1)
    	{
    		titletext.setTypeface( null, Typeface.BOLD);
    		exptext.setTypeface( null, Typeface.BOLD);   
    	}else
    	{
    		titletext.setTypeface( null, Typeface.NORMAL);
    		exptext.setTypeface( null, Typeface.NORMAL);   
    	}
    }

    public void SetBold( int bold)
    {
    	this.bold = bold;
    	if( italic == 1&&this.bold == 1)
    	{
    		titletext.setTypeface( null, Typeface.BOLD_ITALIC);   
    		exptext.setTypeface( null, Typeface.BOLD_ITALIC); 
    	}else
    	if( italic == 1)
    	{
    		titletext.setTypeface( null, Typeface.ITALIC);   
    		exptext.setTypeface( null, Typeface.ITALIC); 
    	}else
    	if( italic == 0 && this.bold == 1)
    	{
    		titletext.setTypeface( null, Typeface.BOLD);
    		exptext.setTypeface( null, Typeface.BOLD); 
    	}else
    	{
    		titletext.setTypeface( null, Typeface.NORMAL);
    		exptext.setTypeface( null, Typeface.NORMAL); 
    	}
	}
  
}

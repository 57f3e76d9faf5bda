/*
 * Manages one text block in a content editor. AddView builds a FrameLayout inside the root layout
 * with three parts: a TextView for display, an EditText for typing, and an EditView canvas that
 * draws shapes and photos over the text. The shapes are DrawObject nodes in a doubly linked list
 * that starts after the sentinel pRoot. pCurrent is the selected node, and a Tracker draws handles
 * around it. The block is serialized in three ways: "<@>" server records
 * (LoadServerData/GetServerData), local info records that also carry the shape list
 * (LoadInfoData/GetInfoData), and HTML (GetHtmlData). Once any shape exists, the server and HTML
 * outputs switch to a JPEG snapshot of the whole frame. The view fields are null until AddView
 * runs, so the Load methods call it before any setter.
 */
package com.zensaren.apifunc;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.Bitmap.Config;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.R;
import com.zensaren.frame.ContentEditorMainframe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.regex.Matcher;

public class ContentTextObject
{
	static final int LINEMODE = 1;	
	static final int BOXMODE = 2;
	/**
	 * EDITMODE makes canvas touches select shapes (see onTouchEvent), TYPEMODE marks the EditText
	 * as active, and 0 means neither; these are the values stored in editmode.
	 */
	static final int EDITMODE = 7;
	static final int DRAWMODE = 8;
	static final int TYPEMODE = 9;

	/**
	 * Alignment codes stored in align. They are written as plain integers into every record and
	 * mapped to CSS text-align values in the HTML output.
	 */
	public static final int DTLEFT = 0;
	public static final int DTCENTER = 1;
	public static final int DTRIGHT = 2;

	/**
	 * Style codes shared by objectstyle (the kind of block) and DrawObject.style (the kind of
	 * shape). They are saved as integers in records, so changing a value breaks stored data.
	 */
	public static final int LINE = 1;
	public static final int BOX = 2;
	public static final int TEXT = 3;
	public static final int ROUNDBOX = 4;
	public static final int ARC = 5;
	public static final int PHOTO = 6;
	public static final int VIDEO = 7;
	public static final int VOICE = 8;
	public static final int DOCUMENT = 9;
	public static final int LMS = 10;
	public static final int MINDMAP = 11;
	
	/**
	 * Link modes stored in linkmode. Each one picks a different viewinfo(...) onclick handler in
	 * the HTML output, and 0 means no link.
	 */
	public static final int LINKSQUARE = 12;
	public static final int LINKWEB = 13;
	public static final int LINKVIEW = 14;
	public static final int LINKLECTUREROOM = 15;
	public static final int LINKCONTENT = 16;
	
	/**
	 * Canvas stacked over the text views; its shape list decides whether the block is exported as
	 * text or as an image.
	 */
	public EditView  editview;
	TextView textview;
	LinearLayout  editlayout;
	LinearLayout  viewlayout;
	EditText  edittext;
	LinearLayout  drawlayout;
	FrameLayout textframe;
	
	public ContentTextObject prev = null;
	public ContentTextObject next = null;
	
	int linecolor = Color.BLACK;
	int fillcolor = Color.WHITE;
	int linewidth = 1;
	
	int objectmode = 0;
	int trackermode = 0;
	int viewsize = 100;
	int viewwidth = 0;
	int viewheight = 0;
	int objectstyle = 0;
	int italic = 0;
	int bold = 0;
	
	/**
	 * Holds 0, EDITMODE or TYPEMODE. onTouchEvent reads it to decide whether a touch selects a
	 * shape or starts typing.
	 */
	int editmode = 0;
	
	Activity Parent; 
	ContentEditorMainframe ParentFrame;
	DrawObject pCurrent;  
	LinearLayout root;
	int nScreenX, nScreenY;
	InputMethodManager imm ;
	
	/**
	 * Identifies the block. It appears in the snapshot file name tim<n>.jpg and the HTML id
	 * cttext<n>, and onTouchEvent compares it with ParentFrame's current object to tell whether
	 * this block is the active one.
	 */
	int objectnumber = 0;
	int linkmode = 0;
	/**
	 * Written verbatim into records whenever linkmode is nonzero; records store 0 instead when
	 * there is no link.
	 */
	String linkstr = "http://";
	
	String strtextview = "";
	int  textcolor = Color.BLACK;
	int		backcolor;
	int  fontsize;
	int align = DTLEFT;
	int textrealheight = 0;
	/**
	 * Width of the text as a percent of the screen width. SetWidthPer turns it into pixels, and
	 * the HTML output writes it as a CSS percent.
	 */
	int widthper = 100;
	 Bitmap imagebitmap = null	;
	
	String savedata = "";// 객체 정보
	String objectdata = "";// 객체를 구성하 DrawObject
	String infodata = "";
	/**
	 * CSS margin value, read from token 12 of an info record and HTML-encoded into the style
	 * attribute.
	 */
	String margin_left = "0";
	/**
	 * Sentinel head of the shape list, built with an empty rect and style 0. Every traversal
	 * starts at pRoot.next, so the sentinel itself is never drawn, counted or hit-tested.
	 */
	DrawObject pRoot;
	HappyString hString = HappyString.hString;
	String textimagepath = "";
	/**
	 * Set to 1 by GetImageData and to 0 by the text branch of GetServerData, so callers can tell
	 * which kind of record was produced last.
	 */
	int sendimagemode = 0;
	
	public DrawObject GetDrawObject() { return pRoot; }

	public String GetTextimagePath() { return textimagepath; }

	/**
	 * Escapes a value for a JavaScript string literal that sits inside a single-quoted HTML
	 * attribute. Backslashes are doubled first so the escapes added after them are not doubled
	 * again; quotes and line breaks are then escaped, and the result is HTML-encoded so it cannot
	 * end the attribute. Trace: a"b becomes a\"b and then a\&quot;b, which the browser decodes
	 * back to a\"b before running the script. A null value gives "".
	 */
	private static String scriptArg(String s)
	{
		if ( s == null ) return "";
		return TextUtils.htmlEncode(s.replace("\\", "\\\\").replace("\"", "\\\"").replace("'", "\\'")
				.replace("\n", "\\n").replace("\r", "\\r"));
	}
	public int GetSendImageMode() { return sendimagemode; }
	
	public void SetObjectNumber(int number)
	{
		objectnumber = number;
	}
	/**
	 * Adds up the byte sizes of the cached image files of all PHOTO shapes and returns the total.
	 * File.length() gives 0 for a file that does not exist, so missing files add nothing.
	 */
	public long GetUploadImageInfo(String str, String path, String name)
	{
		long lRet = 0;
		DrawObject pTmp = pRoot.next;
		
		// This is the same <external cache>/zensaren/ folder that GetImageData writes to and the
		// DrawObject record constructor reads from.
		String owncacheupdir = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator;

		while ( pTmp != null )
		{
			if ( pTmp.GetStyle() == PHOTO )
			{
				File fTmp;
				
				String lTmp = pTmp.GetImagePath() ;
				String fullpathname = owncacheupdir + lTmp;
				
				fTmp = new File(fullpathname)	;
				long tmpsize = fTmp.length();
				lRet += tmpsize; 
				str += "," + lTmp + "=" + tmpsize;
				path += "," + fullpathname;
				name += "," + lTmp;
			}
			pTmp = pTmp.next;
		}
		
		return lRet;
	}
	

	/**
	 * Renders the whole frame, text and shapes together, into an ARGB bitmap, saves it as a JPEG
	 * at quality 100 in the cache folder, and returns the image record. Example: if GetImgTag()
	 * returned "x_", objectnumber is 3, align is DTCENTER and there is no link, the file is
	 * x_tim3.jpg and the record is "2<@>3<@>x_tim3.jpg<@>100<@>1<@>0". On failure it reports
	 * through ParentFrame.SetError and returns "".
	 */
	public String GetImageData()
	{
		sendimagemode = 1;

		// Uses the size from the last measure pass. A frame that has not been measured yet gives
		// 0, and createBitmap throws IllegalArgumentException for a zero width or height.
		int width = textframe.getMeasuredWidth();
		int height = textframe.getMeasuredHeight();

		Bitmap  b = Bitmap.createBitmap( width,height, Config.ARGB_8888);
		Canvas canvas = new Canvas(b);
		// Lays the frame out at the origin so draw paints it from 0,0 into the bitmap.
		textframe.layout(0, 0, width, height);
		textframe.draw(canvas);

		// SD 카드에 사진을 저장한다.
		String owncacheupdir = Parent.getExternalCacheDir().toString();
		textimagepath = ParentFrame.GetImgTag()  + "tim" +  objectnumber + ".jpg";
		owncacheupdir += File.separator + "zensaren" + File.separator + textimagepath;
		
		File fTmp = new File(owncacheupdir);
		
		FileOutputStream out = null;
		try
		{
			out = new FileOutputStream(fTmp);
			b.compress(CompressFormat.JPEG, 100, out);
			out.close();
		}
		catch (OutOfMemoryError e2)
		{
			ParentFrame.SetError("사진을 로드하는 메모리가 부족합니다.");
			return ""	;
		}
		catch (FileNotFoundException e1)
		{
			ParentFrame.SetError("사진 파일의 정보가 잘못되어 로드할수가 없습니다.");
			return "";
		}
		catch (IOException e)
		{
			ParentFrame.SetError(e.getMessage()) ;
			return "";
		}
		finally
		{
			// Closes the stream when an exception skipped the close in the try block; errors from
			// this second close are ignored.
			if ( out != null ) {
				try { out.close(); } catch (IOException e) { }
			}
		}

		textframe.destroyDrawingCache();
		
		// The snapshot spans the full frame, so the width percent is reset to 100 and written that
		// way.
		widthper = 100;
		
		// The leading 2 marks an image record; the text branch of GetServerData writes 1 instead.
		String str = "2<@>" + objectnumber  ;
		str = str + "<@>"+ textimagepath ;
		str = str + "<@>"+ widthper ;
		str = str + "<@>"+ align ;
		
		if ( linkmode == 0 )
			str = str + "<@>"+ 0 ;
		else	str = str + "<@>"+ linkstr ;

		return str;
	}
	
	@SuppressLint("DefaultLocale")
	public String GetImageHtmlData() 
	{
		String imagetag;
		String onclickattr = "";
		
		// Recomputes the file name exactly as GetImageData does, so the URL names the snapshot
		// written for this objectnumber and image tag.
		textimagepath = ParentFrame.GetImgTag()  + "tim" +  objectnumber + ".jpg";
		
		String aligntxt = "left";
		if ( align == DTCENTER ) aligntxt = "center";
		else if ( align == DTRIGHT ) aligntxt = "right";

		String imagepath = String.format("http://%s/image/%s/", ParentFrame.GetFileHost(), ParentFrame.GetForder()) ;

		// LINKVIEW opens the snapshot image URL itself; the other modes pass the escaped linkstr
		// to viewinfo.
		if ( linkmode == LINKWEB ) onclickattr = String.format("onclick='viewinfo(\"navigate</>%s\")'", scriptArg(linkstr));
		else if ( linkmode == LINKSQUARE ) onclickattr = String.format("onclick='viewinfo(\"gosquare</>%s\")'", scriptArg(linkstr));
		else if ( linkmode == LINKVIEW ) onclickattr = String.format("onclick='viewinfo(\"navigate</>%s%s\")'", imagepath, textimagepath);
		else if ( linkmode == LINKLECTUREROOM ) onclickattr = String.format("onclick='viewinfo(\"golectureroom</>%s\")'", scriptArg(linkstr));
		else if ( linkmode == LINKCONTENT )
		{
			onclickattr = String.format("onclick='viewinfo(\"newwebview</>mdcontentview.php</>idx=%s</>콘텐트 보기\")'", scriptArg(linkstr));
		}
		
		imagetag = "<image width='100%' src='" + imagepath + textimagepath  + "'>" ;
		
		return "<table width='100%'>\n"
				+ "<tr><td width='100%' style='text-align:" + aligntxt + ";' " + onclickattr + ">"
				+ imagetag + "</td></tr></table>";
	}

	/**
	 * Emits the snapshot HTML whenever shapes exist. Otherwise it wraps the escaped text in a
	 * styled div.
	 */
	public String GetHtmlData() 
	{
		if ( editview.GetCount() > 0 )	return GetImageHtmlData();
		
		// %8x prints the ARGB int as hex padded with spaces to eight characters, so the last six
		// characters are always RRGGBB and substring(2,8) drops the alpha part. Example:
		// Color.BLACK 0xff000000 gives "ff000000", then "000000". Alpha 0x0a with 0x123456 gives "
		// a123456", which still yields "123456".
		String ftxt = String.format("%8x",textcolor)  ;
		String txtextcolor = ftxt.substring(2, 8)	;
		
		ftxt = String.format("%8x", backcolor)	;
		String txtbackcolor = ftxt.substring(2,8);
		
		String aligntxt = "left";
		if ( align == DTCENTER ) aligntxt = "center";
		else if ( align == DTRIGHT ) aligntxt = "right";
		
		String btxt = "normal";
		if ( bold == 1 ) btxt = "bold";

		String itxt = "normal";
		if ( italic == 1 ) itxt = "italic";
		
		String texthtml;
		String onclickattr = "";
		
		texthtml = textview.getText().toString()	;
		// Angle brackets are escaped before any markup is added. Spaces become &nbsp; so runs of
		// spaces survive in HTML.
		texthtml = texthtml.replace("<", "&lt;");
		texthtml = texthtml.replace(">", "&gt;");
		texthtml = texthtml.replace(" ", "&nbsp;")	;
		texthtml = texthtml.replace("|a", "a")	;
		
		// Each match is copied once into the result and ends before any &nbsp;, so the following
		// words and earlier links are left as they are. Only matches containing "http" become links.
		Matcher matcher = Patterns.WEB_URL.matcher(texthtml);
		StringBuilder linked = new StringBuilder();
		int last = 0;
		// find(last) restarts the search at the end of the text already handled. When a match is
		// cut at &nbsp;, the part after the cut is searched again on the next pass.
		while (matcher.find(last)) {
		    String url = matcher.group();
		    // A cut at index 0, meaning the match starts with &nbsp;, leaves the match whole.
		    int cut = url.indexOf("&nbsp;");
		    if ( cut > 0 ) url = url.substring(0, cut);
		    linked.append(texthtml, last, matcher.start());
		    if ( url.contains("http" ) )
		    	linked.append("<a href='javascript:viewinfo(\"navigate</>" + scriptArg(url) + "\")'><span style='color:#00f;'>" + url + "</span></a>");
		    else linked.append(url);
		    // Advances by the possibly shortened length. The cut-off tail is then either matched
		    // again or copied through by the final append.
		    last = matcher.start() + url.length();
		}
		linked.append(texthtml.substring(last));
		texthtml = linked.toString();
		
		// Handler for the whole block. For LINKWEB, a linkstr without "http" is passed to viewinfo
		// as the command itself. LINKVIEW gets no handler in the text form because there is no
		// image.
		if ( linkmode == LINKWEB )
		{
			if ( linkstr.contains("http" ) )
				onclickattr = String.format("onclick='viewinfo(\"navigate</>%s\")'", scriptArg(linkstr));
			else
				onclickattr = String.format("onclick='viewinfo(\"%s\")'", scriptArg(linkstr));
		} else if ( linkmode == LINKSQUARE ) onclickattr = String.format("onclick='viewinfo(\"gosquare</>%s\")'", scriptArg(linkstr));
		else if ( linkmode == LINKLECTUREROOM )
		{
			onclickattr = String.format("onclick='viewinfo(\"golectureroom</>%s\")'", scriptArg(linkstr));
			Log.e("TAG", onclickattr);
		}
		else if ( linkmode == LINKCONTENT )
		{
			onclickattr = String.format("onclick='viewinfo(\"newwebview</>mdcontentview.php</>idx=%s</>콘텐트 보기\")'", scriptArg(linkstr));
		}
		
		// font-size is written in px from fontsize, the colours as hex, and the width as widthper
		// percent; the name and id cttext<number> let page scripts find the block.
		return "<table width='100%'><tr>"
					+ "<td width='100%' style='word-break:break-all;'>"
					+ "<div style='word-break:break-all;margin-left:" + TextUtils.htmlEncode(margin_left) 
					+ ";font-size:" + fontsize 
					+ "px;color: #" + txtextcolor 
					+ ";background-color: #" + txtbackcolor 
					+ ";text-align:" + aligntxt 
					+ ";width:" + widthper
					+ "%;font-weight:" + btxt
					+ ";font-style:" + itxt
					+ "' name='cttext"+objectnumber +  "' " 
					+ "id='cttext"+objectnumber +  "' " 
					+ onclickattr + ">"
					+ texthtml 
					+ "</div></td></tr></table>" ;
	}
	
	/**
	 * Parses a text record in the layout GetServerData writes. Token 0 is the record kind and is
	 * skipped because i starts at 1. Then come number, font size, bold, italic, background RGB,
	 * text RGB, align, link and text. Example:
	 * "1<@>4<@>16<@>true<@>false<@>255<@>255<@>255<@>0<@>0<@>0<@>0<@>0<@>hi" yields block 4, 16dp,
	 * bold, white background, black text, left aligned, no link, text "hi". After parsing it
	 * builds the views and applies each setting.
	 */
	public void LoadServerData(String str, int nViewOrder)
	{
		String[] strtoken = str.split("<@>");
		int i = 1;

		objectstyle = TEXT;	
		objectnumber = hString.parseInt(strtoken[i++]) ; 
		try
		{
			// Fractional sizes are truncated, so "16.7" becomes 16; text that is not a number
			// falls back to 16.
			fontsize =(int)Float.parseFloat(strtoken[i++])	;
		} catch ( NumberFormatException e )
		{
			fontsize = 16;
		}
		
		// Only the exact text "true" sets the flag; "True" or "1" clears it.
		if ( strtoken[i++].contentEquals("true") ) bold = 1;
		else bold = 0;
		
		if ( strtoken[i++].contentEquals("true") ) italic = 1;
		else italic = 0;
		
		int r = hString.parseInt(strtoken[i++]);
		int g = hString.parseInt(strtoken[i++]);
		int b = hString.parseInt(strtoken[i++]);
		// Records carry only RGB, so the alpha is forced to opaque.
		backcolor = Color.argb(255, r, g, b);
		
		r = hString.parseInt(strtoken[i++]);
		g = hString.parseInt(strtoken[i++]);
		b = hString.parseInt(strtoken[i++]);
		textcolor = Color.argb(255, r, g, b);
		
		align = hString.parseInt(strtoken[i++]);
		linkstr = strtoken[i++];
		// A link string of exactly "0" clears the link mode. Otherwise linkmode keeps its
		// current value.
		if ( linkstr.contentEquals("0") )
		{
			linkmode = 0;
		}

		// String.split drops trailing empty strings, so a record whose text is empty has only 13
		// tokens; that case gives empty text rather than an index error.
		if ( strtoken.length < 14 )	strtextview = "";
		else strtextview = strtoken[i++] ;

		// Must run before the setters below, since they write to views that AddView creates.
		AddView(nViewOrder);
		SetTextColor(textcolor);
		SetBackColor(backcolor);
		SetBold(bold);
		SetItalci(italic) ;
		// The server record has no width field, so widthper keeps its current value, which is 100
		// unless changed.
		if ( widthper < 100 )
			SetWidthPer(widthper);
		
		textview.setText(strtextview);
		edittext.setText(strtextview);
		
		SetFontSize(fontsize);

		if ( align == DTLEFT ) OnLeftAlign();
		else if ( align == DTCENTER ) OnCenterAlign();
		else if ( align == DTRIGHT ) OnRightAlign();
		
		// Copies the text into the TextView and resizes the canvas to fit it.
		RequestData();
	}
	
	/**
	 * Returns the snapshot record when shapes exist. Otherwise it writes
	 * "1<@>number<@>fontsize<@>bold<@>italic<@>bgR<@>bgG<@>bgB<@>txR<@>txG<@>txB<@>align<@>link<@>text",
	 * where link is 0 when linkmode is 0.
	 */
	public String GetServerData()
	{	
		if ( editview.GetCount() > 0 )	
			return GetImageData();
		
		sendimagemode = 0;

		String str, btxt, itxt  ;
		btxt = "false";
		itxt = "false";
		if ( bold == 1 ) btxt = "true";
		if ( italic == 1 ) itxt = "true";

		str = "<@>"+objectnumber + "<@>"+fontsize + "<@>"+btxt + "<@>"+itxt	;
		str = "1" + str;
		// Only RGB is written; LoadServerData restores alpha as 255.
		str = str + "<@>"+Color.red(backcolor)+ "<@>"+Color.green(backcolor) + "<@>"+Color.blue(backcolor)	;
		str = str + "<@>"+Color.red(textcolor)+ "<@>"+Color.green(textcolor) + "<@>"+Color.blue(textcolor)	;
		str = str + "<@>"+align	;
		
		if ( linkmode == 0 )	str = str + "<@>"+0 + "<@>";
		else	str = str + "<@>"+linkstr + "<@>";

		String s = textview.getText().toString()	;
		// Empty text is written as one space so split keeps a text token. Any "<@>" inside the
		// text is removed so it cannot split the record: "a<@>b" is sent as "ab".
		if ( s.isEmpty() )  s = " "	;
		s = s.replace("<@>", "");
		str = str + s	;
		return str;
	}
	
	/**
	 * Applies only to TEXT blocks. It puts the text in both views and leaves typing mode by
	 * resetting editmode.
	 */
	public void SetMainText(String text)
	{
		if ( objectstyle != TEXT ) return;
		
		textview.setText(text);
		edittext.setText(text);	
		
		editmode = 0;
	}
	
	public String GetMainText()
	{
		return textview.getText().toString();
	}
	
	/**
	 * Parses the local info record from GetInfoData: 0 style, 1 text colour, 2 background, 3 font
	 * size, 4 align, 5 width percent, 6 text, 7 bold, 8 italic, 9 link mode, 10 link string, 11
	 * shape count, 12 margin, 13 shape records. With fewer than 8 tokens it returns without
	 * building any views.
	 */
	public void LoadInfoData(String str, int nViewOrder)
	{
		String[] strtoken = str.split("<@>");

		int i = 0;
		int count = strtoken.length;

		if ( count < 8 ) return;
		
		if ( count > 12 )
		{
			// The margin is read only when the record has at least 13 tokens; otherwise the
			// previous value stays.
			margin_left = strtoken[12];
		}
		
		objectstyle = hString.parseInt(strtoken[i++]) ;
		// A colour can be "#RRGGBB" hex or a decimal int. For hex, 0x00RRGGBB minus 0x01000000
		// wraps to 0xFFRRGGBB, an opaque colour. Example: "#000000" gives 0 - 0x01000000 =
		// 0xFF000000, black, and "#ffffff" gives -1, white.
		if ( strtoken[i].contains("#") )
		{
			textcolor = Integer.parseInt(strtoken[i++].replace("#", ""), 16) - 0x01000000 ;
		} else	textcolor = hString.parseInt(strtoken[i++]) ;
		
		if ( strtoken[i].contains("#") )
		{
			backcolor = Integer.parseInt(strtoken[i++].replace("#", ""), 16) - 0x01000000 ;
		}  else	backcolor = hString.parseInt(strtoken[i++]) ;
		
		fontsize = hString.parseInt(strtoken[i++]) ;
		align = hString.parseInt(strtoken[i++]) ;
		
		widthper = hString.parseInt(strtoken[i++]) ;
		strtextview = strtoken[i++] ;
		// The placeholder "0" stands for empty text and becomes a single space.
		if ( strtextview.contentEquals("0") ) strtextview = " ";
		bold = hString.parseInt(strtoken[i++]);
		italic = hString.parseInt(strtoken[i++]);
		linkmode = hString.parseInt(strtoken[i++]);
		linkstr = strtoken[i++];

		AddView(nViewOrder);
		SetTextColor(textcolor);
		SetBackColor(backcolor);
		SetBold(bold);
		SetItalci(italic) ;
		if ( widthper < 100 )
			SetWidthPer(widthper);
		
		textview.setText(strtextview);
		edittext.setText(strtextview);
		
		SetFontSize(fontsize);

		if ( align == DTLEFT ) OnLeftAlign();
		else if ( align == DTCENTER ) OnCenterAlign();
		else if ( align == DTRIGHT ) OnRightAlign();
		
		RequestData();
		
		DrawObject pTmp = pRoot;
		// Exactly nObjectCount records are read from strtoken[13] split on "<OP>". Fewer records
		// than the count throws. Each record is appended after the sentinel in list order, which
		// is also drawing order.
		int nObjectCount = hString.parseInt(strtoken[11]);

		if ( nObjectCount > 0 )
		{
			// Each shape record ends with "<OP>", and split drops the empty string after the last
			// one, so the array holds exactly one entry per shape.
			strtoken = strtoken[13].split("<OP>");
			for ( i = 0; i < nObjectCount; i++ )
			{
				// Parses one "<d>" record; PHOTO records also load their bitmap from the cache
				// folder.
				DrawObject pDraw = new DrawObject(strtoken[i])	;
				pDraw.prev = pTmp;
				pTmp.next = pDraw;
				pDraw.next = null;
				pTmp = pTmp.next;
			}
		}
		
		editmode = 0;
	}
	
	/**
	 * The header from GetSaveData ends with "<@>", so the shape records that follow become token
	 * 13 when LoadInfoData splits the record.
	 */
	public String GetInfoData()
	{
		infodata = GetSaveData();
		infodata += GetObjectData();

		return infodata;
	}
	
	/**
	 * Writes colours as decimal ints (black is -16777216) and the shape count in slot 11, which
	 * LoadInfoData uses to know how many "<OP>" records to read.
	 */
	public String GetSaveData()
	{
		int count = editview.GetCount()	;
		
		savedata = objectstyle + "<@>"+textcolor + "<@>"+backcolor + "<@>"+fontsize + "<@>"+align + "<@>"+widthper + "<@>"+textview.getText()
					+ "<@>" + bold + "<@>"+ italic+ "<@>" + linkmode + "<@>" + linkstr	
					+ "<@>" + count + "<@>" + margin_left+ "<@>";
				
		return savedata;
	}
	
	public String GetObjectData()
	{
		// Starts after the sentinel so only real shapes are written, in drawing order.
		DrawObject pTmp = pRoot.next;
		
		objectdata = "";
		while ( pTmp != null )
		{
			objectdata += pTmp.GetSaveData();
			
			pTmp = pTmp.next	;
		}
		
		return objectdata;
	}
	
	public void SetLinkMode( int nLink )
	{
		linkmode = nLink;
	}
	
	public int GetLinkMode()
	{
		return linkmode;
	}
	
	public void SetLinkStr( String str)
	{
		linkstr = str;
	}
	
	public String GetLinkStr()
	{
		return linkstr;
	}
	
	/**
	 * Builds a block with no views. backcolor, fontsize and objectstyle stay 0 until a Load method
	 * reads them and calls AddView.
	 */
	public ContentTextObject(Activity Parent, ContentEditorMainframe Frame)
	{
		this.Parent = Parent;
		ParentFrame = Frame;

		root = ParentFrame.GetRootLayout();
		nScreenX = ParentFrame.GetScreenX();
		nScreenY = ParentFrame.GetScreenY();
		
		pRoot = new DrawObject(0,0,0,0, 0);
	}

	/**
	 * Builds a new empty TEXT block with black 16dp text on white under number n; views still come
	 * from a later AddView.
	 */
	public ContentTextObject(Activity Parent, ContentEditorMainframe Frame, int n)
	{
		this.Parent = Parent;
		ParentFrame = Frame;

		root = ParentFrame.GetRootLayout();
		textcolor = Color.BLACK;
		backcolor = Color.WHITE;
		fontsize = 16;
		objectstyle = TEXT;

		nScreenX = ParentFrame.GetScreenX();
		nScreenY = ParentFrame.GetScreenY();
		
		pRoot = new DrawObject(0,0,0,0, 0);
		objectnumber = n;	
	}

	/**
	 * Inserts the existing frame at index n in the root. Android throws IllegalStateException if
	 * the frame still has a parent, so it must be removed from the root first.
	 */
	public void AddMove(int n)
	{
		root.addView(textframe, n);
	}
	
	public int GetObjectNumber()
	{
		return objectnumber;
	}
	
	public FrameLayout GetFrame()
	{
		return textframe;
	}
	
	public int GetObjectStyle()
	{
		return objectstyle;
	}
	
	/**
	 * Reads the EditText, which can differ from the TextView until RequestData or UpdateData
	 * copies it across.
	 */
	public String GetText()
	{
		return edittext.getText().toString();
	}
	
	/**
	 * Applies to the selected shape only; with nothing selected it does nothing.
	 */
	public void SetLineWidth(int nWidth)
	{
		if ( pCurrent == null ) return;
		
		pCurrent.SetLineWidth(nWidth);
		
		editview.invalidate();
	}
	
	public void SetLineColor(int color)
	{
		if ( pCurrent == null ) return;
		
		pCurrent.SetLineColor(color);
		editview.invalidate();
	}
	
	/**
	 * Builds the view tree. A white FrameLayout goes into the root at nViewOrder and holds
	 * editlayout (EditText, hidden), viewlayout (TextView, shown) and drawlayout (EditView, 200dp
	 * tall). A FrameLayout draws later children on top, so the canvas covers the text. The method
	 * ends by applying the current colours and size to both text views.
	 */
	public void AddView(int nViewOrder)
	{
		// imm is set only here; SetDrawMode, HideEdit and UpdateData use it, so they need AddView
		// to have run.
		imm = (InputMethodManager) Parent.getSystemService(Activity.INPUT_METHOD_SERVICE);

		LinearLayout.LayoutParams mAbsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textframe = new FrameLayout(Parent);
		textframe.setLayoutParams(mAbsParams);
		textframe.setBackgroundColor(Color.WHITE);
		
		root.addView(textframe, nViewOrder);
		
		mAbsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		editlayout = new LinearLayout(Parent);
		editlayout.setLayoutParams(mAbsParams);
		editlayout.setOrientation(LinearLayout.VERTICAL);
		editlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		textframe.addView(editlayout	); 

		mAbsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		viewlayout = new LinearLayout (Parent);
		viewlayout.setLayoutParams(mAbsParams);
		viewlayout.setOrientation(LinearLayout.VERTICAL);
		viewlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		textframe.addView(viewlayout);
		
		mAbsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		edittext = new EditText(Parent);
		edittext.setLayoutParams(mAbsParams);
		edittext.setText("");
		edittext.setSingleLine(false);
		edittext.setGravity(Gravity.TOP);
		editlayout.addView(edittext);
		
		mAbsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		textview = new TextView(Parent);
		textview.setLayoutParams(mAbsParams);
		viewlayout.addView(textview);
		
		editlayout.setVisibility(View.GONE);
		viewlayout.setVisibility(View.VISIBLE);
		
	     // Tapping the text swaps to the EditText, focuses it, shows the keyboard, enters TYPEMODE
	     // and makes this block ParentFrame's current object.
	     viewlayout.setOnClickListener( new OnClickListener()
	     {
	    	 @Override
	    	 public void onClick(View v)
	    	 {
	    		 viewlayout.setVisibility(View.GONE);
	    		 editlayout.setVisibility(View.VISIBLE);
	    		 ParentFrame.TextEditMode();
	    		 edittext.requestFocus();
	    		 imm.showSoftInput(edittext, 0);
	    		 editmode = TYPEMODE;
	    		 SetCurrentObject();
	    	 }
	     });	
		
		mAbsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(200));
		drawlayout = new LinearLayout(Parent);
		drawlayout.setLayoutParams(mAbsParams);
		drawlayout.setOrientation(LinearLayout.VERTICAL);
		textframe.addView(drawlayout);
		
		mAbsParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, getDpi(200));
		editview = new EditView(Parent);
		editview.setLayoutParams(mAbsParams);
		// The canvas image rect spans the full screen width and the initial 200dp height; shape
		// placement in the Add methods is computed from it.
		editview.SetImageRect(new Rect(0, 0, nScreenX, getDpi(200)));
		drawlayout.addView(editview);

		SetInfo();
	}
	
	/**
	 * Hides the keyboard and sets EDITMODE so the next canvas touch selects a shape instead of
	 * starting to type.
	 */
	public void SetDrawMode()
	{
		imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
		editmode = EDITMODE;
	}
	
	public void HideEdit()
	{
		imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
		editlayout.setVisibility(View.GONE);
		viewlayout.setVisibility(View.VISIBLE);
	}
	
	public void SetCurrentObject()
	{
		ParentFrame.SetCurrentObject(this);
	}
	
	public int GetWidthPer()
	{
		return widthper;
	}
	
	/**
	 * Converts the percent to pixels of the screen width. Example: 50 with nScreenX 1080 gives
	 * 540px for both text views.
	 */
	public void SetWidthPer(int n)
	{
		widthper = n;
		float fwidth =  (float)widthper / 100.0f * nScreenX;
		textview.getLayoutParams().width = (int)fwidth;
		textview.requestLayout();

		edittext.getLayoutParams().width = (int)fwidth;
		edittext.requestLayout();
	}
	
	/**
	 * Copies the typed text into the TextView and resizes the canvas. Text taller than 200dp sets
	 * the height to the text height. With no shapes the height is the text height, even below
	 * 200dp. With shapes, the lowest shape edge plus 20dp is used when it is taller than the text.
	 * Example with getDpi doubling: text 120px and a shape bottom at 300 give 340px.
	 */
	public void RequestData()
	{
		String str = edittext.getText().toString();
		textview.setText(str);
		// measure(0,0) passes UNSPECIFIED specs, so the height is measured with no width limit and
		// lines break only at line breaks.
		textview.measure(0, 0);
		
		int height = textview.getMeasuredHeight();
		if ( height > getDpi(200) )
		{
			drawlayout.getLayoutParams().height = height;
			drawlayout.requestLayout();
			
			editview.getLayoutParams().height = height;
			editview.requestLayout();
			// Resizing clears the selection so no tracker is drawn at the old size.
			editview.SetSelect(0);
			editview.SetImageRect(new Rect(0, 0, nScreenX, height));
		} else
		{
			if ( editview.GetCount() == 0 )
			{
				drawlayout.getLayoutParams().height = height;
				drawlayout.requestLayout();
				
				editview.getLayoutParams().height = height;
				editview.requestLayout();
				editview.SetSelect(0);
				editview.SetImageRect(new Rect(0, 0, nScreenX, height));
			} else
			{
				height = editview.GetMaxHeight();
				int textheight = textview.getMeasuredHeight();
				
				if ( height > textheight )
				{
					drawlayout.getLayoutParams().height = height;
					drawlayout.requestLayout();
					
					editview.getLayoutParams().height = height;
					editview.requestLayout();
					editview.SetSelect(0);
					editview.SetImageRect(new Rect(0, 0, nScreenX, height));
				}
			}
		}
	}
	
	/**
	 * Does the same sizing as RequestData, then commits the edit: it hides the keyboard, shows the
	 * TextView, clears the selection and resets editmode. It returns early if AddView has not run.
	 * onTouchEvent calls it on the previously active block before activating another one.
	 */
	public void UpdateData()
	{
		if (this.edittext == null)
		{
			return;
		}
		
		String str = edittext.getText().toString();
		textview.setText(str);
		textview.measure(0, 0);
		
		int height = textview.getMeasuredHeight();
		if ( height > getDpi(200) )
		{
			drawlayout.getLayoutParams().height = height;
			drawlayout.requestLayout();
			
			editview.getLayoutParams().height = height;
			editview.requestLayout();
			editview.SetSelect(0);
			editview.SetImageRect(new Rect(0, 0, nScreenX, height));
		} else
		{
			if ( editview.GetCount() == 0 )
			{
				drawlayout.getLayoutParams().height = height;
				drawlayout.requestLayout();
				
				editview.getLayoutParams().height = height;
				editview.requestLayout();
				editview.SetSelect(0);
				editview.SetImageRect(new Rect(0, 0, nScreenX, height));
			} else
			{
				height = editview.GetMaxHeight();
				int textheight = textview.getMeasuredHeight();
				
				if ( height > textheight )
				{
					drawlayout.getLayoutParams().height = height;
					drawlayout.requestLayout();
					
					editview.getLayoutParams().height = height;
					editview.requestLayout();
					editview.SetImageRect(new Rect(0, 0, nScreenX, height));
				}
				
				editview.SetSelect(0);
			}
		}
		
		imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
		editlayout.setVisibility(View.GONE);
		viewlayout.setVisibility(View.VISIBLE);
		
		if ( editview != null )	editview.SetSelect(0)	;
		editmode = 0;
	}
	
	/**
	 * Sizes are in dip, so fontsize 16 gives 16dp text on both views.
	 */
	public void SetInfo()
	{
		edittext.setTextColor(textcolor);
		edittext.setBackgroundColor(backcolor);
		edittext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize);
		
		textview.setTextColor(textcolor);
		textview.setBackgroundColor(backcolor);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize);
	}
	
	/**
	 * The views are recoloured only for TEXT blocks; for other styles only the field changes.
	 */
	public void SetBackColor(int nBack)
	{
		backcolor = nBack;
		if ( objectstyle == TEXT )
		{
			edittext.setBackgroundColor(backcolor);
			textview.setBackgroundColor(backcolor);
		}
	}
	
	/**
	 * Chooses the typeface from both flags. SetBold uses the same table, so the result does not
	 * depend on the order of the two calls: both flags 1 give BOLD_ITALIC, only italic gives
	 * ITALIC, only bold gives BOLD, neither gives NORMAL.
	 */
	public void SetItalci(int nItalic)
	{
		italic  = nItalic;

		if ( italic == 1 && bold == 1 )
		{
			edittext.setTypeface(null, Typeface.BOLD_ITALIC);
			textview.setTypeface(null, Typeface.BOLD_ITALIC);
		} else if ( italic == 1 )
		{
			edittext.setTypeface(null, Typeface.ITALIC);
			textview.setTypeface(null, Typeface.ITALIC);
		} else  if ( italic == 0 && bold == 1 )
		{
			edittext.setTypeface(null, Typeface.BOLD);
			textview.setTypeface(null, Typeface.BOLD);
		} else
		{
			edittext.setTypeface(null, Typeface.NORMAL);
			textview.setTypeface(null, Typeface.NORMAL);
		}
	}
	
	/**
	 * Each align setter updates the field written into records and the gravity of both views
	 * together.
	 */
	public void OnLeftAlign()
	{
		align = DTLEFT;
		textview.setGravity(Gravity.LEFT);
		edittext.setGravity(Gravity.LEFT);
	}
	
	public void OnCenterAlign()
	{
		align = DTCENTER;
		textview.setGravity(Gravity.CENTER_HORIZONTAL);
		edittext.setGravity(Gravity.CENTER_HORIZONTAL);
	}
	
	public void OnRightAlign()
	{
		align = DTRIGHT;
		textview.setGravity(Gravity.RIGHT);
		edittext.setGravity(Gravity.RIGHT);
	}
	
	public void SetBold(int nBold)
	{
		bold = nBold;

		if ( italic == 1 && bold == 1 )
		{
			edittext.setTypeface(null, Typeface.BOLD_ITALIC);
			textview.setTypeface(null, Typeface.BOLD_ITALIC);
		} else if ( italic == 1 )
		{
			edittext.setTypeface(null, Typeface.ITALIC);
			textview.setTypeface(null, Typeface.ITALIC);
		} else  if ( italic == 0 && bold == 1 )
		{
			edittext.setTypeface(null, Typeface.BOLD);
			textview.setTypeface(null, Typeface.BOLD);
		} else
		{
			edittext.setTypeface(null, Typeface.NORMAL);
			textview.setTypeface(null, Typeface.NORMAL);
		}
	}
	
	/**
	 * Applies the size in dip to both views only for TEXT blocks.
	 */
	public void SetFontSize(int nPoint)
	{
		fontsize = nPoint; 
		if ( objectstyle == TEXT )
		{
			edittext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize);
			textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize);
		}
	}
	
	public void SetTextColor(int color)
	{
		textcolor = color;

		edittext.setTextColor(textcolor);
		textview.setTextColor(textcolor);
	}
	
	/**
	 * Appends the new shape at the tail, so it is drawn last and appears on top, and makes it the
	 * selection. The width and height arguments are used as the right and bottom edges, which is
	 * how every caller passes them.
	 */
	public void AddObject(int style, int x, int y, int width, int height)
	{
		DrawObject pTmp = new DrawObject(x,y,width, height, style);
		DrawObject pCur = pRoot;
		
		while ( pCur.next != null )
		{
			pCur = pCur.next;
		}
		
		pCur.next = pTmp;
		pTmp.prev = pCur;
		
		pCurrent = pTmp;
	}
	
	/**
	 * Fits the photo into the canvas 10dp from the top-left. Wide photos get the canvas width
	 * minus 100dp and a height from the aspect ratio. Other photos, square ones included, get the
	 * canvas height minus 60dp and a width from the ratio. Example with getDpi doubling and a
	 * 1080x400 canvas: an 800x600 photo gives edge 880, rect (20,20,900,680); a 600x800 photo
	 * gives edge 280, rect (20,20,230,300).
	 */
	public void AddPhoto(Bitmap b, String photopath)
	{
		Rect rt = editview.GetImageRect();
		
		int nBottom;
		if ( b.getWidth() > b.getHeight() )
		{
			float n = (float)b.getHeight() / (float)b.getWidth();
			int nEdge = rt.right - rt.left - getDpi(100 ) ;
			rt.left += getDpi(10 );
			rt.right = rt.left + nEdge;
			
			rt.top += getDpi(10 ) ;
			nBottom = rt.top + (int)((float)nEdge * n);
			rt.bottom = nBottom;
		} else
		{
			float n = (float)b.getWidth() / (float)b.getHeight() ;
			int nEdge = rt.bottom - rt.top - getDpi(60) ;
			rt.left += getDpi(10);
			rt.right = rt.left + (int)((float)nEdge * n);
			
			rt.top += getDpi(10);
			rt.bottom = rt.top + nEdge;

		}
		
		AddObject(PHOTO, rt.left, rt.top, rt.right, rt.bottom);
		// Stores the bitmap on the shape just appended by AddObject, which is now pCurrent.
		pCurrent.SetBitmap(b, photopath);
		editview.SetTracker(rt,  PHOTO);
		editview.invalidate();
		ParentFrame.ShowPhotoMenu();
		editmode = EDITMODE;
	}
	
	/**
	 * Places a horizontal line across the middle three fifths of the canvas at half height.
	 * Example: width 1080, height 400 gives edge 216 and a line from (216,200) to (864,200).
	 */
	public void AddLine()
	{
		Rect rt = editview.GetImageRect();
		int nEdge = (rt.right - rt.left) / 5 ;
		
		rt.left += nEdge;
		rt.right -= nEdge;
		
		rt.top += (rt.bottom -  rt.top) / 2;
		rt.bottom = rt.top;

		AddObject(LINE,  rt.left, rt.top, rt.right, rt.bottom);
		editview.SetTracker(rt, LINE);
		editview.invalidate();
		ParentFrame.ShowLineMenu();
		editmode = EDITMODE;
	}
	
	/**
	 * Estimates the text box as 16dp per character plus 10dp wide and 26dp tall, placed 10dp from
	 * the top-left.
	 */
	public void AddText(String text)
	{
		Rect rt = editview.GetImageRect();
		
		int w = text.length() * getDpi(16);
		int h = getDpi(26);
		
		rt.left += getDpi(10);
		rt.right = rt.left + w + getDpi(10);
		
		rt.top += getDpi(10);
		rt.bottom = rt.top + h;

		AddObject(TEXT,  rt.left, rt.top, rt.right, rt.bottom);
		pCurrent.SetText(text);
		editview.SetTracker(rt, TEXT);
		editview.invalidate();
		ParentFrame.ShowTextMenu();
		editmode = EDITMODE;
	}
	
	/**
	 * Insets the box by a fifth of the canvas on every side, leaving the middle three fifths in
	 * each direction.
	 */
	public void AddBox()
	{
		Rect rt = editview.GetImageRect();
		int wdp = (rt.right - rt.left) / 5;
		int hdp = (rt.bottom - rt.top) / 5;
		
		rt.left += wdp;
		rt.right -= wdp;
		
		rt.top += hdp;
		rt.bottom -= hdp;

		AddObject(BOX,  rt.left, rt.top, rt.right, rt.bottom);
		editview.SetTracker(rt, BOX);
		editview.invalidate();
		ParentFrame.ShowBoxMenu();
		editmode = EDITMODE;
	}
		
	/**
	 * Makes a square whose side is the smaller of half the width and half the height, minus 20dp,
	 * 20dp from the top-left. Example with getDpi doubling on 1080x400: 500 and 160 give side 160,
	 * rect (40,40,200,200).
	 */
	public void AddArc()
	{
		Rect rt = editview.GetImageRect();
		
		int wdp = (rt.right - rt.left) / 2 - getDpi(20);
		int hdp = (rt.bottom - rt.top) / 2 - getDpi(20);
		
		if ( hdp <= wdp ) wdp = hdp;
		
		rt.left += getDpi(20);
		rt.right = rt.left + wdp;
		
		rt.top += getDpi(20);
		rt.bottom = rt.top + wdp;

		AddObject(ARC,  rt.left, rt.top, rt.right, rt.bottom);
		editview.SetTracker(rt, ARC);
		editview.invalidate();
		
		ParentFrame.ShowArcMenu();
		editmode = EDITMODE;
	}
	
	/**
	 * Uses the same geometry as AddBox and selects the new shape.
	 */
	public void AddRoundBox()
	{
		Rect rt = editview.GetImageRect();
		int wdp = (rt.right - rt.left) / 5;
		int hdp = (rt.bottom - rt.top) / 5;
		
		rt.left += wdp;
		rt.right -= wdp;
		
		rt.top += hdp;
		rt.bottom -= hdp;

		AddObject(ROUNDBOX,  rt.left, rt.top, rt.right, rt.bottom);

		editview.SetTracker(rt, ROUNDBOX);
	}
	
	public int getDpi(int n)
	{
		return ParentFrame.getDpi(n);
	}
	
	public String GetImagePath()
	{
		return "";
	}
	
	public String GetMediaPath()
	{
		return "";
	}
	
	public String GetVideoPath()
	{
		return "";
	}
	
	public void OnFocus()
	{
	}

	/**
	 * Selection outline with nine handle squares in row order: 0 top-left, 1 top-middle, 2
	 * top-right, 3 middle-left, 4 centre, 5 middle-right, 6 bottom-left, 7 bottom-middle, 8
	 * bottom-right. Each square extends TRACKWIDTH on every side of its point.
	 */
	public class Tracker
	{
		int TRACKWIDTH = 40;	
		Rect  drawrect;
		Rect[] trackbox;
		
		int width = 10;
		int color = 0xffa02020;
		int style;
		
		public Tracker()
		{
			// The 10dp value replaces the initial 40.
			TRACKWIDTH = getDpi(10);
			
			drawrect = new Rect();
			// The slots stay null until SetRect; the EditView constructor calls SetRect(0,0,0,0),
			// so OnDraw and isPtinRect find them filled.
			trackbox = new Rect[9];
			style = LINE;
		}
		
		/**
		 * TEXT shows only the centre handle. LINE shows handles 0, 4 and 8, which for a line from
		 * (left,top) to (right,bottom) are its start, midpoint and end.
		 */
		public void OnDraw(Canvas canvas)
		{
			Paint paint = new Paint();
			paint.setStyle(Style.STROKE);
			paint.setColor(color);
			paint.setStrokeWidth(width);
					
			if ( style == TEXT )
			{
				canvas.drawRect(trackbox[4], paint);
			} else if ( style == LINE )
			{
				canvas.drawRect(trackbox[0], paint);
				canvas.drawRect(trackbox[4], paint);
				canvas.drawRect(trackbox[8], paint);
			} else
			for ( int i = 0; i < 9; i++ )
			{
				canvas.drawRect(trackbox[i], paint);
			}
		}
		
		/**
		 * Returns the 1-based handle number under the point, or 0. The tests are strict, so points
		 * exactly on an edge miss. Lines test only handles 1, 5 and 9. For other styles, a point
		 * inside the body but on no handle returns 5, the same as the centre.
		 */
		public int isPtinRect(int x, int y)
		{
			if ( style == LINE )
			{
				if ( trackbox[0].left < x && trackbox[0].right > x
						&& trackbox[0].top < y && trackbox[0].bottom > y ) return 1;
				if ( trackbox[4].left < x && trackbox[4].right > x
						&& trackbox[4].top < y && trackbox[4].bottom > y ) return 5;
				if ( trackbox[8].left < x && trackbox[8].right > x
						&& trackbox[8].top < y && trackbox[8].bottom > y ) return 9;
			} else
			{
				for ( int i = 0; i < 9; i++ )
				{
					if ( trackbox[i].left < x && trackbox[i].right > x
							&& trackbox[i].top < y && trackbox[i].bottom > y ) return i+1;
				}
					
				if ( drawrect.left < x && drawrect.right > x
						&& drawrect.top < y && drawrect.bottom > y ) return 5;
			}
			
			return 0;
		}
		
		/**
		 * Builds the nine handles around the rect. Example: rect (100,100,300,200) with TRACKWIDTH
		 * 20 gives handle 0 = (80,80,120,120), handle 4 centred on (200,150) = (180,130,220,170),
		 * handle 8 = (280,180,320,220).
		 */
		public void SetRect(Rect rt)
		{
			int left = rt.left;
			int right = rt.right;
			int top = rt.top;
			int bottom = rt.bottom;

			drawrect.left = left;
			drawrect.right = right;
			drawrect.top = top;
			drawrect.bottom = bottom;
			
			trackbox[0] = new Rect(left - TRACKWIDTH, top - TRACKWIDTH, left + TRACKWIDTH, top + TRACKWIDTH);
			
			//윗변 가운데
			int width = right - left;
			int height = bottom - top;
			// left and top are reused as the middle x and y after the top-left handle is built;
			// drawrect keeps the original left and bottom edges for the remaining handles.
			left += width / 2;
			trackbox[1] = new Rect(left - TRACKWIDTH, top - TRACKWIDTH, left + TRACKWIDTH, top + TRACKWIDTH);

			//오른쪽 위 꼭지점
			trackbox[2] = new Rect(right - TRACKWIDTH, top - TRACKWIDTH, right + TRACKWIDTH, top + TRACKWIDTH);

			//왼쪽변 가운데
			top += height / 2;
			trackbox[3] = new Rect(drawrect.left - TRACKWIDTH, top - TRACKWIDTH, drawrect.left + TRACKWIDTH, top + TRACKWIDTH);
			trackbox[4] = new Rect(left - TRACKWIDTH, top - TRACKWIDTH, left + TRACKWIDTH, top + TRACKWIDTH);
			trackbox[5] = new Rect(right - TRACKWIDTH, top - TRACKWIDTH, right + TRACKWIDTH, top + TRACKWIDTH);
			
			trackbox[6] = new Rect(drawrect.left - TRACKWIDTH, drawrect.bottom - TRACKWIDTH, drawrect.left + TRACKWIDTH, drawrect.bottom + TRACKWIDTH);
			trackbox[7] = new Rect(left - TRACKWIDTH, drawrect.bottom - TRACKWIDTH, left + TRACKWIDTH, drawrect.bottom + TRACKWIDTH);
			trackbox[8] = new Rect(right - TRACKWIDTH, drawrect.bottom - TRACKWIDTH, right + TRACKWIDTH, drawrect.bottom + TRACKWIDTH);		
		}	

		/**
		 * Same layout as SetRect(Rect), taking the four edges directly.
		 */
		public void SetRect(int left, int top, int right, int bottom)
		{
			drawrect.left = left;
			drawrect.right = right;
			drawrect.top = top;
			drawrect.bottom = bottom;
			
			trackbox[0] = new Rect(left - TRACKWIDTH, top - TRACKWIDTH, left + TRACKWIDTH, top + TRACKWIDTH);
			
			//윗변 가운데
			int width = right - left;
			int height = bottom - top;
			left += width / 2;
			trackbox[1] = new Rect(left - TRACKWIDTH, top - TRACKWIDTH, left + TRACKWIDTH, top + TRACKWIDTH);

			//오른쪽 위 꼭지점
			trackbox[2] = new Rect(right - TRACKWIDTH, top - TRACKWIDTH, right + TRACKWIDTH, top + TRACKWIDTH);

			//왼쪽변 가운데
			top += height / 2;
			trackbox[3] = new Rect(drawrect.left - TRACKWIDTH, top - TRACKWIDTH, drawrect.left + TRACKWIDTH, top + TRACKWIDTH);
			trackbox[4] = new Rect(left - TRACKWIDTH, top - TRACKWIDTH, left + TRACKWIDTH, top + TRACKWIDTH);
			trackbox[5] = new Rect(right - TRACKWIDTH, top - TRACKWIDTH, right + TRACKWIDTH, top + TRACKWIDTH);
			
			trackbox[6] = new Rect(drawrect.left - TRACKWIDTH, drawrect.bottom - TRACKWIDTH, drawrect.left + TRACKWIDTH, drawrect.bottom + TRACKWIDTH);
			trackbox[7] = new Rect(left - TRACKWIDTH, drawrect.bottom - TRACKWIDTH, left + TRACKWIDTH, drawrect.bottom + TRACKWIDTH);
			trackbox[8] = new Rect(right - TRACKWIDTH, drawrect.bottom - TRACKWIDTH, right + TRACKWIDTH, drawrect.bottom + TRACKWIDTH);
		}
		
		public Rect GetRect()
		{
			return new Rect(drawrect);
		}
		
		public void SetStyle(int style)
		{
			this.style = style;
		}
		
		public int GetStyle()
		{
			return style;
		}
		
		public void SetColor(int color)
		{
			this.color = color;
		}
		
		public int GetColor()
		{
			return color;
		}

		public int GetLeft()
		{
			return drawrect.left;
		}
		
		public int GetRight()
		{
			return drawrect.right;
		}
		
		public int GetTop()
		{
			return drawrect.top;
		}
		
		public int GetBottom()
		{
			return drawrect.bottom;
		}
	}
	
	/**
	 * One shape on the canvas. drawrect holds left, top, right and bottom. The shape is linked
	 * into the block's list through prev and next, and its position in the list is its drawing
	 * order.
	 */
	public class DrawObject
	{
		public DrawObject next = null;
		public DrawObject prev = null;
		
		int linecolor = Color.BLACK;
		int fillcolor = Color.WHITE;
		
		int textsize = 0;
		int textcolor = Color.BLACK;

		int linewidth = 0;	
		int roundwidth = 0;	
		
		int style;
		Rect drawrect;
		String text = null;
		Bitmap bitmap = null;
		Rect srcrect;
		String imagepath = "";
		
		public DrawObject(int x, int y, int width, int height,int style)
		{
			drawrect = new Rect(x, y, width, height);
			// Default text size and line width are dp-scaled, 16dp and 1dp.
			textsize = getDpi(16);
			linewidth = getDpi(1);
			this.style = style;
		}
		
		/**
		 * Parses one record from GetSaveData with 13 "<d>" fields in the same order. The
		 * placeholder "0" means no text or no image path. A PHOTO decodes its file from the cache
		 * folder and falls back to a bundled drawable when decoding returns null. An
		 * OutOfMemoryError is reported and leaves the bitmap null.
		 */
		public DrawObject(String strdata)
		{
			String[] strtoken = strdata.split("<d>")	;
			
			style = hString.parseInt(strtoken[0]);
			linecolor = hString.parseInt(strtoken[1]);
			
			fillcolor = hString.parseInt(strtoken[2]);
			textcolor= hString.parseInt(strtoken[3]);
			linewidth= hString.parseInt(strtoken[4]);
			
			roundwidth = hString.parseInt(strtoken[5]);
			int left= hString.parseInt(strtoken[6]);
			int top= hString.parseInt(strtoken[7]);
			int width= hString.parseInt(strtoken[8]);
			int height= hString.parseInt(strtoken[9]);
			textsize= hString.parseInt(strtoken[10]);
			
			String s= strtoken[11];
			if ( s.contentEquals("0") ) s = "";
			
			String imagpath= strtoken[12];
			if ( imagpath.contentEquals("0") ) imagpath = "";
			
			text= s;
			imagepath = imagpath;
			
			drawrect = new Rect(left, top, width, height);
			
			if ( style == PHOTO )
			{
				String filename = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + imagpath;
				try
				{
					bitmap = BitmapFactory.decodeFile(filename);
				} catch (OutOfMemoryError e)
				{
					ParentFrame.SetError("사진을 로드하는 메모리가 부족합니다.");
					return;
				}
				if ( bitmap == null ) 
				{
					bitmap = BitmapFactory.decodeResource(Parent.getResources() , R.drawable.icon_chat_menu3);
				}
			}
		}
	
	/**
	 * Writes style, colours, widths, the four edges, text size, text and image path, ending with
	 * "<OP>". Example of a box with getDpi doubling:
	 * "2<d>-16777216<d>-1<d>-16777216<d>2<d>0<d>216<d>80<d>864<d>320<d>32<d>0<d>0<OP>".
	 */
	String GetSaveData()
	{
		String str, s, btxt	;
		
		if ( text == null ) s = "0";
		else	s = text;
				
		// The path is written only when a bitmap exists; otherwise "0", which the parser turns
		// back into an empty path.
		if ( bitmap == null ) btxt = "0";
		else btxt = imagepath;
		
		str = style + "<d>"+linecolor + "<d>"+fillcolor + "<d>"+textcolor + "<d>"+linewidth 
				+ "<d>"+roundwidth + "<d>"+drawrect.left + "<d>"+drawrect.top 
				+ "<d>"+drawrect.right + "<d>"+drawrect.bottom + "<d>"+textsize + "<d>"+s + "<d>"+btxt + "<OP>";

		return str;
	}
	
	public String GetImagePath()
	{
		return imagepath;
	}
	
	/**
	 * srcrect covers the whole bitmap. Shapes parsed from a record leave it null, and
	 * Canvas.drawBitmap with a null source also draws the whole bitmap.
	 */
	public void SetBitmap(Bitmap b, String path)
	{
		imagepath = path;
		bitmap = b;
		srcrect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
	}
	
	/**
	 * Returns 1 on a hit and 0 otherwise. A horizontal line has top equal to bottom, so the plain
	 * rect test can never match it. Lines therefore also accept their rect grown by 10dp up and
	 * left, plus 20dp squares around the start, end and midpoint. Example with getDpi doubling: a
	 * line at y 200 from x 100 to 500 is hit at (300,190).
	 */
	public int isPtinRect(int x, int y)
	{
		if ( style == LINE )
		{
			if ( drawrect.left - getDpi(10) < x && drawrect.right > x
					&& drawrect.top - getDpi(10) < y && drawrect.bottom > y ) return 1;
			if ( drawrect.left - getDpi(10) < x && drawrect.left + getDpi(10)> x
					&& drawrect.top - getDpi(10) < y && drawrect.top + getDpi(10) > y ) return 1;
			if ( drawrect.right - getDpi(10) < x && drawrect.right + getDpi(10) > x
					&& drawrect.bottom - getDpi(10) < y && drawrect.bottom + getDpi(10) > y ) return 1;
			
			int nTmpX = drawrect.left + (drawrect.right - drawrect.left) / 2;
			int nTmpY = drawrect.top + (drawrect.bottom - drawrect.top) / 2;
			if ( nTmpX - getDpi(10) < x && nTmpX + getDpi(10)> x
					&& nTmpY - getDpi(10) < y && nTmpY + getDpi(10) > y ) return 1;
		} 

		if ( drawrect.left < x && drawrect.right > x
				&& drawrect.top < y && drawrect.bottom > y ) return 1;
			
		return 0;
	}
	
	/**
	 * Draws the fill first and the outline second, so the outline stays visible on top. Text is
	 * drawn with drawrect.top as the baseline, so it sits above the top edge.
	 */
	public void OnDraw(Canvas canvas)
	{
		Paint paint = new Paint();
		paint.setStyle(Style.STROKE);
		paint.setColor(linecolor);
		paint.setStrokeWidth(linewidth);

		Paint drawpaint = new Paint();
		drawpaint.setStyle(Style.FILL);
		drawpaint.setColor(fillcolor);

		switch ( style )
		{
		case LINE:
			canvas.drawLine(drawrect.left, drawrect.top, drawrect.right, drawrect.bottom, paint);
			break;

		case BOX:
			canvas.drawRect(drawrect, drawpaint);
			canvas.drawRect(drawrect, paint);
			break;
			
		case TEXT:
			Paint p = new Paint();
			p.setColor(textcolor);
			p.setTextSize(textsize);
			
			canvas.drawText(text, drawrect.left, drawrect.top, p);
			break;

		case ROUNDBOX:
			float rx = roundwidth, ry = roundwidth;
			RectF rectF = new RectF(drawrect.left,  drawrect.top, drawrect.right, drawrect.bottom);
			canvas.drawRoundRect(rectF, rx, ry, drawpaint);
			canvas.drawRoundRect(rectF, rx, ry, paint);
			break;
		
		case ARC:
			// The circle is centred in the rect with a radius of half the shorter side. Example:
			// rect (40,40,200,200) gives centre (120,120) and radius 80. The halves are computed
			// in integer arithmetic before conversion to float.
			float cx = drawrect.left + (drawrect.right - drawrect.left) / 2;
			float cy = drawrect.top + (drawrect.bottom - drawrect.top) / 2;
			float ww = (drawrect.right - drawrect.left) / 2;
			float hh = (drawrect.bottom - drawrect.top) / 2;
			float r = ww;
			
			if ( ww > hh ) r = hh;
			canvas.drawCircle(cx,cy, r, drawpaint);
			canvas.drawCircle(cx,cy, r, paint);
			break;
			
		case PHOTO:
			canvas.drawBitmap( bitmap, srcrect, drawrect, drawpaint);
			break;
		}
		
		if ( style == TEXT && text != null )
		{
			Paint p = new Paint();
			p.setColor(textcolor);
			p.setTextSize(textsize);
			
			canvas.drawText(text, drawrect.left, drawrect.top, p);
		}
	}
	
	/**
	 * A radius of 0 turns the shape into a BOX and any other value into a ROUNDBOX, so the radius
	 * also decides which style is saved.
	 */
	public void SetRoundWidth( int n )
	{
		roundwidth = n;
		if (  roundwidth == 0 )
			style = BOX;
		else style = ROUNDBOX;
	}
	
	public int GetRoundWidth()
	{
		return roundwidth;
	}
	
	public int GetTextSize()
	{
		return textsize;
	}

	/**
	 * Copies the rect so later changes to the tracker's rect do not move the shape.
	 */
	public void SetRect(Rect rt)
	{
		drawrect = null;
		drawrect = new Rect(rt);
	}
	
	/**
	 * Returns the live rect, not a copy, so changing it moves the shape; EditView.SetText copies
	 * it first for that reason.
	 */
	public Rect GetRect()
	{
		return drawrect;
	}
	
	public void SetLineWidth(int n)
	{
		linewidth = n;
	}
	
	public void SetLineColor(int color)
	{
		linecolor = color;
	}
	
	public void SetFillColor(int color)
	{
		fillcolor = color;
	}
	
	public void SetStyle(int style)
	{
		this.style = style;
	}
	
	public void SetText(String text)
	{
		this.text = text;
	}
	
	/**
	 * While something is selected, the tracker keeps its top and its height becomes the text size
	 * plus 10dp.
	 */
	public void SetTextSize(int nDp)
	{
		textsize = nDp;
		if ( editview.bSelect == 0 ) return;
		
		Rect rt = new Rect(editview.tracker.GetRect());
		rt.bottom = rt.top + nDp + getDpi(10);
		
		editview.tracker.SetRect(rt);
		editview.invalidate();
	}
	
	public void SetTextColor(int color)
	{
		textcolor = color;
	}
	
	public int GetLineColor()
	{
		return linecolor;
	}
	
	public int GetFillColor()
	{
		return fillcolor;
	}
	
	public int GetTextColor()
	{
		return textcolor;
	}
	
	public String GetText()
	{
		return text;
	}
	
	public int GetStyle()
	{
		return style;
	}
	
	public int GetLineWidth()
	{
		return linewidth;
	}
	}
	
	/**
	 * Canvas for the block's shapes. onDraw paints an optional background bitmap, then every shape
	 * in list order, then the tracker while bSelect is 1. The move and resize actions change the
	 * tracker first and then copy its rect into pCurrent. onTouchEvent chooses between selecting
	 * shapes and activating the block.
	 */
	public class EditView	  extends ImageView
	{
		int bSelect = 0;
		int SelectMode = 0;
		/**
		 * Step in pixels for every nudge and resize action; defaults to 5dp.
		 */
		int movedp = 0;
		
		Bitmap  imagebitmap = null;
		
		int oldx = 0;
		int oldy = 0;
		int keydown = 0;
		
		Tracker  tracker;
		Rect   imagerect;
		Rect	srcrect;

		public EditView(Context c)
		{
			super(c);
			tracker = new Tracker();
			imagerect = new Rect(0,0,0,0);
			
			tracker.SetRect(0, 0, 0, 0);
			srcrect = new Rect();
			movedp = getDpi(5);
		}
		
		public void SetMoveDp( int n )
		{
			movedp = n;
		}
		
		public int GetMoveDp()
		{
			return movedp;
		}
		
		public void SetImageRect( Rect rt )
		{
			imagerect = new Rect(rt );
		}
		
		/**
		 * The width and height arguments are stored as the right and bottom edges.
		 */
		public void SetImageRect( int x, int y, int width, int height)
		{
			imagerect.left = x;
			imagerect.top = y;
			imagerect.right = width;
			imagerect.bottom = height;			
		}
		
		public void SetSelect( int n )
		{
			bSelect = n;
			invalidate();
		}
		
		/**
		 * The link setters write the enclosing block's linkmode and linkstr, which GetServerData
		 * and the HTML methods read.
		 */
		public void SetLinkWeb( String str )
		{
			linkmode = LINKWEB;
			linkstr = str;
		}
		
		public void SetLinkSquare( String str )
		{
			linkmode = LINKSQUARE;
			linkstr = str;
		}
		
		public void SetLinkPhot()
		{
			linkmode = LINKVIEW;
		}
		
		public void SetNoLink()
		{
			linkmode = 0;
		}
		
		public int GetLinkMode()
		{
			return linkmode;
		}
		
		public String GetLinkStr()
		{
			return linkstr;
		}
		
		public void SetTracker( Rect rt, int style )
		{
			tracker.SetRect(rt.left, rt.top, rt.right, rt.bottom);
			tracker.SetStyle(style);
			bSelect = 1;
			
			invalidate();
		}	
		
		public void SetTracker( int left, int top, int right, int bottom, int style )
		{
			tracker.SetRect(left, top, right, bottom);
			tracker.SetStyle(style	);
			bSelect = 1;
			
			invalidate();
		}
		
		public Rect GetImageRect( )
		{
			return new Rect(imagerect );
		}
		
		/**
		 * Counts the shapes after the sentinel. A count of 0 makes the block serialize as text
		 * instead of an image.
		 */
		public int GetCount()
		{
			int nCount = 0;
			DrawObject pTmp = pRoot.next;
			
			while ( pTmp != null )
			{
				pTmp = pTmp.next;
				nCount++;
			}
			
			return nCount;
		}
		
		/**
		 * Returns the lowest shape bottom plus 20dp, or 20dp when there are no shapes.
		 */
		public int GetMaxHeight()
		{
			int nMax = 0;
			DrawObject pTmp = pRoot.next;
			
			while ( pTmp != null )
			{
				if ( pTmp.GetRect().bottom > nMax )
					nMax = pTmp.GetRect().bottom;
				
				pTmp = pTmp.next;
			}
			
			return nMax + getDpi(20);
		}

		/**
		 * Unlinks the selected shape. Its prev is never null because the sentinel comes before
		 * every shape, so no head case is needed. The selection is cleared afterwards.
		 */
		public void DeleteObject()
		{
			if ( pCurrent == null ) return;

			DrawObject pTmp = pCurrent.prev;
			DrawObject pTmp1 = pCurrent.next;
			
			pTmp.next = pTmp1;
			if ( pTmp1 != null )	pTmp1.prev = pTmp;
			
			pCurrent = null;
			bSelect = 0;
			invalidate();
		}
		
		/**
		 * Swaps the selected shape with the one before it so it is drawn earlier, behind it. It
		 * stops when the previous node is the sentinel. Example: list R,A,B,C with C selected
		 * becomes R,A,C,B.
		 */
		public void ObjectBack()
		{
			if ( pCurrent == null ) return;
			if ( pCurrent.prev.prev == null ) return;

			DrawObject pTmp = pCurrent.prev;
			DrawObject pTmp1 = pCurrent.next;
			
			pCurrent.prev = pTmp.prev;
			pTmp.prev.next = pCurrent;
			pCurrent.next = pTmp;
			
			pTmp.prev = pCurrent;
			pTmp.next = pTmp1;
			if ( pTmp1 != null ) pTmp1.prev = pTmp;
			
			invalidate();
		}
			
		/**
		 * Swaps the selected shape with the one after it so it is drawn later, on top. Example:
		 * R,A,B with A selected becomes R,B,A.
		 */
		public void ObjectFront()
		{
			if ( pCurrent == null ) return;
			if ( pCurrent.next == null ) return;

			DrawObject pTmp = pCurrent.prev;
			DrawObject pTmp1 = pCurrent.next;
			DrawObject pTmp2 = pTmp1.next;
			
			pTmp.next = pTmp1;
			pTmp1.prev = pTmp;
			pTmp1.next = pCurrent;
			
			pCurrent.prev = pTmp1;
			pCurrent.next = pTmp2;
			if ( pTmp2 != null ) pTmp2.prev = pCurrent;
			
			invalidate();
		}
		
		public void SetEditMode()
		{
			editmode = EDITMODE;
		}
		
		public void SetTextMode()
		{
			viewlayout.setVisibility(View.GONE);
			editlayout.setVisibility(View.VISIBLE);
			edittext.requestFocus();
			ParentFrame.TextEditMode();
			imm.showSoftInput(edittext, 0);
			editmode = TYPEMODE;
		}
		
		 /**
		  * Ignores null, recycles the previous bitmap, and sets the source rect to the full new
		  * bitmap and the destination rect to viewwidth by viewheight. It does not call the
		  * ImageView version; onDraw paints the bitmap itself.
		  */
		 @Override
		 public void setImageBitmap( Bitmap b )
		 {
		 	if ( b == null ) return;
		 	if ( imagebitmap != null ) imagebitmap.recycle();
		 	
			imagebitmap = b;
			srcrect.left = 0;
			srcrect.right = b.getWidth();
			
			srcrect.top = 0;
			srcrect.bottom = b.getHeight();	

			SetImageRect(0, 0,  viewwidth, viewheight);
		}
		 
		 /**
		  * Sets the selected text shape's text and widens its rect to the text length times the
		  * text size in pixels.
		  */
		 public void SetText(String text)
		 {
		 		if ( pCurrent == null ) return;
		 		if ( pCurrent.style != TEXT ) return;
		 		
		 		pCurrent.SetText(text);
		 	
		 		Rect rt = new Rect(pCurrent.GetRect());
		 	
		 		rt.right = rt.left + text.length() * pCurrent.GetTextSize();
		 	
		 		pCurrent.SetRect(rt);
		 		invalidate();
		 }
		 
		 public String GetText()
		 {
		 		if ( pCurrent == null ) return "";
		 		if ( pCurrent.style != TEXT ) return "";
		 		
		 		return pCurrent.GetText();
		}

			/**
			 * Does not call the ImageView version, so only the bitmap, shapes and tracker drawn
			 * here appear.
			 */
			@Override
			@SuppressLint("DrawAllocation")
			protected void onDraw(Canvas canvas)
			{
				Paint prevPaint = new Paint();
				if (imagebitmap != null) canvas.drawBitmap(imagebitmap, srcrect, imagerect, prevPaint);
				
				DrawObject pTmp = pRoot.next;
				
				while ( pTmp != null )
				{
					pTmp.OnDraw(canvas);
					pTmp=pTmp.next;
				}
				
				if ( bSelect == 1 )
				{
					tracker.OnDraw(canvas);
				}
			}
			
			/**
			 * Shows the editing menu that matches the selected shape's style; BOX and ROUNDBOX
			 * share one menu.
			 */
			public void OnObjectSelected()
			{
				if ( pCurrent == null ) return;
				if ( pCurrent.style == LINE )
				{
					ParentFrame.ShowLineMenu();
				} else if ( pCurrent.style == PHOTO )
				{
					ParentFrame.ShowPhotoMenu() ;
				} else if ( pCurrent.style == TEXT )
				{
					ParentFrame.ShowTextMenu() ;
				} else if ( pCurrent.style == BOX || pCurrent.style == ROUNDBOX )
				{
					ParentFrame.ShowBoxMenu()	;
				} else if ( pCurrent.style == ARC )
				{
					ParentFrame.ShowArcMenu() ;
				} 
			}
			
			/**
			 * Swaps the selected line's width and height around its centre, turning a horizontal
			 * line vertical and back. Before the swap, the new width is capped at imagerect.right
			 * - imagerect.top minus 5dp and the new height at the canvas height minus 5dp.
			 * Example: tracker (200,300,600,300) gives centre (400,300) and new rect
			 * (400,100,400,500).
			 */
			public void LineRotate()
			{
				if ( bSelect == 0 ) return;
				if ( pCurrent == null ) return;
				if ( pCurrent.style != LINE ) return;

				int wdp = tracker.GetRight() - tracker.GetLeft();
				int hdp = tracker.GetBottom() - tracker.GetTop();
				
				if ( hdp > imagerect.right-imagerect.top ) hdp = imagerect.right-imagerect.top - getDpi(5);
				if ( wdp > imagerect.bottom-imagerect.top ) wdp = imagerect.bottom-imagerect.top - getDpi(5);
				int  nCenterX = tracker.GetLeft() + wdp / 2;
				int  nCenterY = tracker.GetTop() + hdp / 2;
				tracker.SetRect(nCenterX - hdp / 2, nCenterY - wdp / 2, nCenterX + hdp / 2, nCenterY + wdp / 2);
				
				pCurrent.SetRect(tracker.GetRect());
				invalidate();
			}

			/**
			 * Moves the selection left by movedp without changing its size.
			 */
			public void LeftDown()
			{
				if ( bSelect == 0 ) return;
				
				tracker.SetRect(tracker.GetLeft() - movedp, tracker.GetTop(), tracker.GetRight() - movedp, tracker.GetBottom());
				if ( pCurrent != null )
					pCurrent.SetRect(tracker.GetRect());
				
				invalidate()	;
			}
			
			/**
			 * Shrinks the selection by movedp on each side. A vertical line (left equals right)
			 * shortens along y instead. A photo also shrinks vertically, keeping its ratio.
			 * Example: 400x300 with movedp 10 gives w = (int)(13.33+0.5) = 13, so 374x280. Arcs
			 * shrink both ways, and text is left unchanged.
			 */
			public void WidthSmall()
			{
				if ( bSelect == 0 ) return;
				
				if ( pCurrent.style == LINE )
				{
					if ( tracker.GetLeft() == tracker.GetRight() )
						tracker.SetRect(tracker.GetLeft(), tracker.GetTop() + movedp, tracker.GetRight(), tracker.GetBottom() - movedp);
					else tracker.SetRect(tracker.GetLeft() + movedp, tracker.GetTop(), tracker.GetRight() - movedp, tracker.GetBottom());
				} else if ( pCurrent.style == PHOTO )
				{
					float fRatio = (float) (tracker.GetRight() - tracker.GetLeft()) / (float)(tracker.GetBottom() - tracker.GetTop());
				 double ftmp = movedp *fRatio;
					 ftmp += 0.5;
					 int w = (int)ftmp;
				 
					tracker.SetRect(tracker.GetLeft() + w, tracker.GetTop() + movedp, tracker.GetRight() - w, tracker.GetBottom() - movedp);
				} else if ( pCurrent.style == ARC )
				{
					tracker.SetRect(tracker.GetLeft() + movedp, tracker.GetTop() + movedp, tracker.GetRight() - movedp, tracker.GetBottom() - movedp);
				} else if ( pCurrent.style != TEXT )
				{
					tracker.SetRect(tracker.GetLeft() + movedp, tracker.GetTop(), tracker.GetRight() - movedp, tracker.GetBottom());
				}
				
				if ( pCurrent != null )
					pCurrent.SetRect(tracker.GetRect());
				invalidate();
			}
			
			/**
			 * Mirrors WidthSmall, growing by the same amounts.
			 */
			public void WidthLarge()
			{
				if ( bSelect == 0 ) return;
				
				if ( pCurrent.style == LINE )
				{
					if ( tracker.GetLeft() == tracker.GetRight() )
						tracker.SetRect(tracker.GetLeft(), tracker.GetTop() - movedp, tracker.GetRight(), tracker.GetBottom() + movedp);
					else tracker.SetRect(tracker.GetLeft() - movedp, tracker.GetTop(), tracker.GetRight() + movedp, tracker.GetBottom());
				} else if ( pCurrent.style == PHOTO )
				{
					float fRatio = (float) (tracker.GetRight() - tracker.GetLeft()) / (float)(tracker.GetBottom() - tracker.GetTop());
					 double ftmp = movedp *fRatio;
					 ftmp += 0.5;
					 int w = (int)ftmp;
					 
					tracker.SetRect(tracker.GetLeft() - w, tracker.GetTop() - movedp, tracker.GetRight() + w, tracker.GetBottom() + movedp);
				} else if ( pCurrent.style == ARC )
				{
					tracker.SetRect(tracker.GetLeft() - movedp, tracker.GetTop() - movedp, tracker.GetRight() + movedp, tracker.GetBottom() + movedp);
				} else if ( pCurrent.style != TEXT )
				{
					tracker.SetRect(tracker.GetLeft() - movedp, tracker.GetTop(), tracker.GetRight() + movedp, tracker.GetBottom());
				}

				if ( pCurrent != null )
					pCurrent.SetRect(tracker.GetRect());
				invalidate();
			}
				
			/**
			 * Lines and text keep their height; other shapes lose movedp at both top and bottom.
			 */
			public void HeightSmall()
			{
				if ( bSelect == 0 ) return;
				if ( pCurrent.style == LINE ) return;
				
				if ( pCurrent.style != TEXT )
					tracker.SetRect(tracker.GetLeft(), tracker.GetTop() + movedp, tracker.GetRight(), tracker.GetBottom() - movedp);
				
				if ( pCurrent != null )
					pCurrent.SetRect(tracker.GetRect());
				invalidate();
			}
				
			/**
			 * Grows the height of non-line, non-text shapes by movedp at both top and bottom.
			 */
			public void HeightLarge()
			{
				if ( bSelect == 0 ) return;
				if ( pCurrent.style == LINE ) return;
				
				if ( pCurrent.style != TEXT )
					tracker.SetRect(tracker.GetLeft(), tracker.GetTop() - movedp, tracker.GetRight(), tracker.GetBottom() + movedp);
				
				if ( pCurrent != null )
					pCurrent.SetRect(tracker.GetRect());
				invalidate();
			}

			/**
			 * Moves the selection right by movedp.
			 */
			public void RightDown()
			{
				if ( bSelect == 0 ) return;
				
				tracker.SetRect(tracker.GetLeft() + movedp, tracker.GetTop(), tracker.GetRight() + movedp, tracker.GetBottom());
				if ( pCurrent != null )
					pCurrent.SetRect(tracker.GetRect());
				invalidate()	;
			}
			
			/**
			 * Moves the selection up by movedp.
			 */
			public void UpDown()
			{
				if ( bSelect == 0 ) return;
				
				tracker.SetRect(tracker.GetLeft(), tracker.GetTop() - movedp, tracker.GetRight(), tracker.GetBottom() - movedp);
				if ( pCurrent != null )
					pCurrent.SetRect(tracker.GetRect());
				invalidate()	;
			}
			
			/**
			 * Moves the selection down by movedp.
			 */
			public void DownDown()
			{
				if ( bSelect == 0 ) return;
				
				tracker.SetRect(tracker.GetLeft(), tracker.GetTop() + movedp, tracker.GetRight(), tracker.GetBottom() + movedp);
				if ( pCurrent != null )
					pCurrent.SetRect(tracker.GetRect());
				
				invalidate();
			}
			
			public void SetTextSize( int n)
			{
				if ( pCurrent != null )	
					pCurrent.SetTextSize(n);
			}
			
			/**
			 * Handles only ACTION_DOWN. If this block is the current one and in EDITMODE, the
			 * touch selects the topmost shape under the finger or clears the selection. Otherwise
			 * a TEXT block enters typing, after committing any other active block. Media styles
			 * switch the frame to object mode. Other events go to ImageView.
			 */
			@Override
			public boolean onTouchEvent(MotionEvent event)
			{
				int nAction = event.getAction();
				int x = 0;
				int y = 0;
					
				if ( nAction == MotionEvent.ACTION_DOWN )
				{
					keydown = 1;
					x = (int) event.getX();
					y = (int) event.getY();
						
					oldx = x;
					oldy = y;
			
					if (  ParentFrame.GetCurrentObject() != null
							&& ParentFrame.GetCurrentObject().objectnumber == objectnumber 
							&& editmode == EDITMODE )
					{
						pCurrent = FindObject(x, y);
						if ( pCurrent != null )
						{
							tracker.SetRect(pCurrent.drawrect);
							tracker.SetStyle(pCurrent.GetStyle());
							
							bSelect = 1;	
							OnObjectSelected();
							invalidate();
							return true;
						} else
						{
							SetSelect(0);
							return true;
						}
					} else bSelect = 0;

					// When this block is already current, the third branch below does not return,
					// so the touch also falls through to invalidate and the ImageView handler.
					if ( objectstyle == TEXT && editmode != EDITMODE )
					{
						if ( ParentFrame.GetCurrentObject() == null )
						{
							viewlayout.setVisibility(View.GONE);
							editlayout.setVisibility(View.VISIBLE);
				    		edittext.requestFocus();
				    		ParentFrame.TextEditMode();
				    		imm.showSoftInput(edittext, 0);
				    		editmode = TYPEMODE;
				    		SetCurrentObject();
				    		invalidate();
				    		return true;
						} 
						else 
						if ( ParentFrame.GetCurrentObject().objectnumber != objectnumber )
						{
							{
								// Commits the previously active block's text and layout before
								// this block takes over.
								ParentFrame.GetCurrentObject().UpdateData();
							}

							viewlayout.setVisibility(View.GONE);
							editlayout.setVisibility(View.VISIBLE);
				    		edittext.requestFocus();
				    		ParentFrame.TextEditMode();
				    		imm.showSoftInput(edittext, 0);
				    		editmode = TYPEMODE;
				    		SetCurrentObject();
				    		invalidate();
							return true;
						}
						else
						{
							viewlayout.setVisibility(View.GONE);
							editlayout.setVisibility(View.VISIBLE);
							ParentFrame.TextEditMode();
							edittext.requestFocus();
							imm.showSoftInput(edittext, 0);
							editmode = TYPEMODE;
							SetCurrentObject();
						}
					} else
					if ( objectstyle == PHOTO )
					{
						ParentFrame.ObjectMode();
						SetCurrentObject();
						return true;
					} else
					if ( objectstyle == VIDEO )
					{
						ParentFrame.ObjectMode();
						SetCurrentObject();
						return true;
					} else
					if ( objectstyle == VOICE )
					{
						ParentFrame.ObjectMode();
						SetCurrentObject();
						return true;
					} else
					if ( objectstyle == DOCUMENT )
					{
						ParentFrame.ObjectMode();
						SetCurrentObject();
						return true;
					} else
					if ( objectstyle == LMS )
					{
						ParentFrame.ObjectMode();
						SetCurrentObject();
						return true;
					} else
					if ( objectstyle == MINDMAP )
					{
						ParentFrame.ObjectMode();
						SetCurrentObject();
						return true;
					}

					invalidate();
				}
				
				if ( nAction == MotionEvent.ACTION_UP )
				{
					keydown = 0;
				}
				
				return super.onTouchEvent(event);
			}
			
			/**
			 * Walks to the tail and then backwards, so the last drawn, topmost shape under the
			 * point wins. The loop stops before the sentinel because its prev is null, and an
			 * empty list returns null at once.
			 */
			DrawObject FindObject(int x, int y)
			{
				DrawObject pTmp = pRoot;
				
				while ( pTmp.next != null ) pTmp = pTmp.next;
				if ( pTmp.prev == null ) return null;
				
				while ( pTmp.prev != null )
				{
					if ( pTmp.isPtinRect(x, y) == 1 ) return pTmp;
					pTmp = pTmp.prev;
				}
				
				return null;
			}

			/**
			 * The colour and width setters change only the selected shape and repaint; with no
			 * selection they do nothing.
			 */
			public void SetLineColor(int color)
			{
				if ( pCurrent != null )
				{
					pCurrent.SetLineColor(color);
					invalidate();
				}
			}
			
			public void SetFillColor(int color)
			{
				if ( pCurrent != null )
				{
					pCurrent.SetFillColor(color);
					invalidate();
				}
			}
			
			public void SetTextColor(int color)
			{
				if ( pCurrent != null )
				{
					pCurrent.SetTextColor(color);
					invalidate();
				}
			}

			public void SetLineWidth(int width)
			{
				if ( pCurrent != null )
				{
					pCurrent.SetLineWidth(width);
					invalidate();
				}
			}
			
			public void SetRoundWidth(int width)
			{
				if ( pCurrent != null )
				{
					pCurrent.SetRoundWidth(width);
					invalidate();
				}
			}
			
			/**
			 * Returns 0 when nothing is selected.
			 */
			public int GetRoundWidth()
			{
				if ( pCurrent == null ) return 0;
				return pCurrent.GetRoundWidth();
			}
	}
}

/*
 * Shows a voice item in the content editor as the bundled record-button image, reusing the image
 * object's fields and layout. LoadServerData and LoadInfoData parse '<@>'-separated records, the
 * second in the format GetSaveData writes. Both then call AddView to put the button into root, and
 * apply the stored width and alignment. GetServerData and GetHtmlData serialize the same fields.
 * AddView has to run before GetSaveData or GetHtmlData, because it creates editview and sets the
 * link that the HTML click handler carries.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.client.android.R;
import com.zensaren.frame.ContentEditorMainframe;

public class ContentVoiceObject extends ContentImageObject {

	@Override
	public String GetSaveData() {
		int nListCnt = 0;
		nListCnt =editview.GetCount();
	    // Writes twelve '<@>'-terminated fields in the order LoadInfoData reads them. The last
	    // field is the editview item count, which LoadInfoData reads as the number of '<OP>'
	    // entries to rebuild.
	    savedata = ""+objectstyle+"<@>"+textcolor+"<@>"+backcolor+"<@>"+fontsize+"<@>"+align +"<@>"+widthper+"<@>"+imagepath+"<@>"+bold+"<@>"+italic+"<@>"+linkmode+"<@>"+linkstr+"<@>"+nListCnt+"<@>";
		return savedata;
	}
	@Override
	public void UpdateData()
	{
		editview.SetSelect(0);
	}
	@Override
	public void LoadServerData(String serverdata,int nFileCount)
	{
		String[] Me;
		Me=serverdata.split("<@>");
		objectstyle=VOICE;
		// Field order matches GetServerData: [0] type code, [1] object number, [2] width percent,
		// [3] align, [4] file name.
		objectnumber=hString.parseInt(Me[1]);
		
		int nWidthPer=hString.parseInt(Me[2]);
		align = hString.parseInt(Me[3]);
		imagepath = Me[4];
		// The picture is always the bundled record button, never the stored file; imagepath only
		// feeds the link that AddView builds.
		imagebitmap = BitmapFactory.decodeResource(Parent.getResources(), R.drawable.button_record);
		AddView(nFileCount);
		// A value of 100 or more leaves the size AddView gave the view, which is the bitmap's own
		// width and height.
		if(nWidthPer<100)
		{
			SetWidthPer(nWidthPer);
		}

		if(align==DTLEFT)
		{
			OnLeftAlign();
		}
		else if(align==DTCENTER)
		{
			OnCenterAlign();
		}	
		else if(align==DTRIGHT)
		{
			OnRightAlign();
		}
	}
	@Override
	public String GetHtmlData()
	{
		String Html="";

		String strAlign="left";

		if(align==DTCENTER)
		{
			strAlign="center";
		}
		else if(align==DTRIGHT)
		{
			strAlign="right";
		}
		// The link is escaped because it ends up inside a double-quoted script string that sits
		// inside a single-quoted attribute.
		String clickParam = String.format("onclick='viewinfo(\"navigate</>%s\")'", escapeScriptString(linkstr));
		Html = "<table width='100%'><tr><td width='100%'>"+
				"<div style='margin-left:"+margin_left+";text-align:"+strAlign+";' id='ctobj"+objectnumber+"'>"+
				        "<img src='http://www.contenthost.example/pc/webimage/button_record.png'"
						+" width='"+widthper+"%'"+" id='ctimage"+objectnumber+"'"+clickParam+">";
		Html=Html+"</div>";
	    Html=Html+"</td></tr></table>";
	    return Html;    
	}
	private static String escapeScriptString(String value)
	{
		String text = String.valueOf(value);
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++)
		{
			char c = text.charAt(i);
			if (c < 0x80 && (Character.isLetterOrDigit(c) || "/:.-_~?=%+,#@!$*()[];".indexOf(c) >= 0))
			{
				sb.append(c);
			}
			else
			{
				sb.append(String.format("\\u%04x", (int) c));
			}
		}
		return sb.toString();
	}
	@Override
	public String GetServerData()
	{
		String savedata;
		// Type code 6 followed by the four fields in the order LoadServerData reads them back.
		savedata="6"+"<@>"+objectnumber+"<@>"+widthper+"<@>"+align+"<@>"+imagepath;
		return savedata;
	}
	

	@Override
	public void LoadInfoData(String infodata,int nFileCount)
	{
		String[] Me;
		Me=infodata.split("<@>");
		// A record with fewer than twelve fields is ignored, and no view is added.
		if(Me.length<12)
			return;
		objectstyle=hString.parseInt(Me[0]);
		textcolor=hString.parseInt(Me[1]);
		backcolor=hString.parseInt(Me[2]);
		fontsize=hString.parseInt(Me[3]);
		align=hString.parseInt(Me[4]);
		widthper=hString.parseInt(Me[5]);
		imagepath=Me[6];
		bold=hString.parseInt(Me[7]);
		italic= hString.parseInt(Me[8]);
		linkmode=hString.parseInt(Me[9]);
		linkstr=Me[10];
		imagebitmap = BitmapFactory.decodeResource(Parent.getResources(), R.drawable.button_record);
		if(Me.length>11)
		{
           margin_left = Me[11];
		}			
		int itmp=0;
		// When the bitmap loaded, AddView overwrites the linkmode and linkstr read above with a
		// web link built from imagepath.
		AddView(nFileCount);
		if(widthper<100)
		{
			SetWidthPer(widthper);
		}
		if(align==DTLEFT)
		{
			OnLeftAlign();
		}
		else if(align==DTCENTER)
		{
			OnCenterAlign();
		}	
		else if(align==DTRIGHT)
		{
			OnRightAlign();
		}
		// Field 11 holds how many extra entries are packed into field 12, separated by '<OP>'.
		// Each entry becomes a DrawObject appended after pRoot in a doubly linked list; with a
		// count of 2 the list is pRoot, entry 0, entry 1.
		ContentTextObject.DrawObject pNext=pRoot;
		itmp=hString.parseInt(Me[11]);
		if(itmp>0 && Me.length>12)
		{
		   	String[] Other;
			Other = Me[12].split("<OP>");
			for(int n=0;n<itmp;n++)
			{
				ContentTextObject.DrawObject ptag=new ContentTextObject.DrawObject(Other[n]);
				ptag.prev = pNext;
				pNext.next = ptag;
				ptag.next = null;
				pNext=pNext.next;
			}
		}
		
	}
	
	public ContentVoiceObject(Activity parent, ContentEditorMainframe frame) {
		super(parent, frame);
	}
    public ContentVoiceObject(Activity parent, ContentEditorMainframe p_frame, Bitmap img, int contentId, String imgPath) {
    	super(parent, p_frame, img, contentId, imgPath);
    	objectstyle = VOICE;
    }
    @Override
    public void AddView(int FileCnt)
    {
		    // Without a bitmap no view is created, and editview keeps whatever it held before.
		    if(imagebitmap==null)
		    	return;	
		    viewwidth = imagebitmap.getWidth();
		    viewheight = imagebitmap.getHeight();
		    LinearLayout.LayoutParams Params 
		        = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		    
		    textframe = new FrameLayout(Parent);
		    textframe.setLayoutParams(Params);  
		    // FileCnt is the child index inside root, so the button is inserted at that position
		    // among the existing items.
		    root.addView(textframe,FileCnt);
		    LinearLayout.LayoutParams LParams
		        = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, viewheight);
		    viewlayout = new LinearLayout(Parent);
		    viewlayout.setLayoutParams(LParams);  
		    // 1 is LinearLayout.VERTICAL.
		    viewlayout.setOrientation(1);
		    viewlayout.setGravity(Gravity.CENTER_HORIZONTAL);
		    textframe.addView(viewlayout);
		    
		    LinearLayout.LayoutParams LParams2
	    	= new LinearLayout.LayoutParams(viewwidth, viewheight);
		    editview = new ContentTextObject.EditView(Parent);
		    editview.setLayoutParams(LParams2);  		    
		    editview.setImageBitmap(imagebitmap);
		    viewlayout.addView(editview);
		    
		    linkmode = LINKWEB;
		    linkstr = String.format("http://%s/image/%s/%s", ParentFrame.GetFileHost(), ParentFrame.GetForder(), imagepath);
    }

}

/*
 * Represents a video in the editor as its thumbnail image plus a web link to the video file on the
 * file host, reusing the image object's behavior. The constructor derives the .mp4 and .jpg names
 * from the frame's image tag and a number, writes the thumbnail into the external cache's zensaren
 * folder, and sets the link. LoadServerData and LoadInfoData read the thumbnail back from that
 * folder before AddView builds the views. When the edit view holds items, GetServerData and
 * GetHtmlData switch to a rendered form: GetImageData snapshots the whole frame to a JPEG and
 * sends that name in place of the thumbnail.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.zensaren.frame.ContentEditorMainframe;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ContentVideoObject extends ContentImageObject {
	
	/**
	 * File names relative to the cache folder and the file host's image directory.
	 */
	String	sumnailpath	= "";
	String	videopath	= "";
	
	
	public ContentVideoObject(Activity parent, ContentEditorMainframe parentframe) {
		super(parent, parentframe);
	}
	
	public ContentVideoObject(Activity parent, ContentEditorMainframe parentframe, Bitmap bmp, int bmp_n, String str) {
		super(parent, parentframe, bmp, bmp_n, str);
		objectstyle = VIDEO;
		
		// With image tag "t" and bmp_n 3 the names are "tsumnail3.mp4" and "tsumnail3.jpg".
		videopath = String.format("%ssumnail%d.mp4",ParentFrame.GetImgTag(),bmp_n);
		sumnailpath = String.format("%ssumnail%d.jpg",ParentFrame.GetImgTag(),bmp_n);
		
		// The thumbnail is written at JPEG quality 100 under the external cache's "zensaren"
		// folder. Any failure returns before the link is set.
		String path = Parent.getExternalCacheDir().toString() + File.separator +"zensaren"+ File.separator + sumnailpath;
		File fileCacheItem; 
		fileCacheItem = new File(path);
		OutputStream out = null;
		try {
			out = new FileOutputStream(fileCacheItem);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();
		} catch (OutOfMemoryError e) {
			ParentFrame.SetError("사진을 로드하는 메모리가 부족합니다.");
			return;
		} catch (FileNotFoundException e) {
			ParentFrame.SetError("사진 파일의 정보가 잘못되어 로드할수가 없습니다.");
			return;
		} catch (IOException e) {
			ParentFrame.SetError(e.getMessage());
			return;
		} finally {
			if ( out != null ) {
				try { out.close(); } catch (IOException e) { }
			}
		}
		
		linkmode = LINKWEB;
		// LINKWEB points the object at the video file on the file host.
		linkstr = String.format("http://%s/image/%s/%s",ParentFrame.GetFileHost(),ParentFrame.GetForder(),videopath);
	}
	
	public String
	GetVideoPath()
	{
		// Returns the inherited imagepath field; the video file name comes from GetMediaPath.
		return imagepath;
	}
	
	public String
	GetMediaPath()
	{
		return videopath;
	}
	
	public String
	GetImagePath()
	{
		return sumnailpath;
	}
	
	public String
	GetHtmlData()
	{
		// When the edit view has items, the inherited image HTML is used instead of the thumbnail
		// form.
		if ( editview.GetCount() > 0 ) {
			return GetImageHtmlData();
		}
		
		String	align_str = "left";
		if ( align == DTCENTER )		align_str = "center";
		else if ( align == DTRIGHT )	align_str = "right";

		String strSavepath	= String.format("http://%s/image/%s/",ParentFrame.GetFileHost(),ParentFrame.GetForder());
		String strSave; 
		strSave = "<table width='100%'><tr><td width='100%'>";
		strSave+= "<div style='margin-left:"+TextUtils.htmlEncode(String.valueOf(margin_left))+";text-align:"+align_str+";' "
				+ "id='ctobj"+objectnumber+"'>";
		// The click passes "navigate</>" and the escaped link to viewinfo, escaped the same way as
		// the mind-map chat value.
		String strClick		= String.format("onclick='viewinfo(\"navigate</>%s\")'",jsAttrString(linkstr));
		strSave+="<img src='"+TextUtils.htmlEncode(strSavepath+sumnailpath)+"' width='"+widthper+"%' id='ctimage"+objectnumber+"' "+strClick+">";
		strSave+="</div></td></tr></table>";
		return strSave;
	}

	private static String jsAttrString(String value) {
		String js = String.valueOf(value).replace("\\", "\\\\").replace("\"", "\\\"")
				.replace("\n", "\\n").replace("\r", "\\r");
		return TextUtils.htmlEncode(js);
	}
	
    public void 
    LoadServerData( String str, int number )
    {
    	// Token layout matches GetServerData: 0 type, 1 object number, 2 thumbnail, 3 width, 4
    	// align, 5 video file, 6 image path.
    	String strToken[] = str.split("<@>");

    	objectstyle		= VIDEO;
    	objectnumber= hString.parseInt(strToken[1]);
    	sumnailpath = strToken[2];
    	int width	= hString.parseInt(strToken[3]);
    	align		= hString.parseInt(strToken[4]);
    	linkstr		= strToken[5];
    	if ( linkstr.contentEquals("0")==true )
    		linkmode = 0;
    	videopath	= strToken[5];
    	imagepath	= strToken[6];

		// The thumbnail must already be in the local cache folder; it is not fetched here.
		String path = Parent.getExternalCacheDir().toString() + File.separator +"zensaren"+ File.separator + sumnailpath;
		try
		{
			imagebitmap	= BitmapFactory.decodeFile( path );
		} catch (OutOfMemoryError e) {
			ParentFrame.SetError("사진을 로드하는 메모리가 부족합니다.");
			imagebitmap = null;
			return;
		}
		
		AddView( number );
		
		if ( width < 100 )	SetWidthPer(width);
		if ( align == DTLEFT ) 		OnLeftAlign();
		else if ( align == DTCENTER ) 	OnCenterAlign();
		else if ( align == DTRIGHT )	OnRightAlign();
		
		// The link is rebuilt from videopath here, replacing the linkstr and linkmode read above.
		linkmode = LINKWEB;
		linkstr = String.format("http://%s/image/%s/%s",ParentFrame.GetFileHost(),ParentFrame.GetForder(),videopath);
    }
    
    public String
    GetImageData()
    {
    	// Marks that the rendered-image packet, not the thumbnail packet, was produced.
    	sendimagemode = 1;
		textframe.setDrawingCacheEnabled(true);
		textframe.buildDrawingCache();
		
		// The drawing cache captures the whole frame, edit view included, as one bitmap.
		Bitmap screenbmp = textframe.getDrawingCache();

		textimagepath = ParentFrame.GetImgTag()+"tim"+objectnumber+".jpg";
		String path = Parent.getExternalCacheDir().toString() + java.io.File.separator +"zensaren" + java.io.File.separator + textimagepath;
        
		File fileCacheItem = new File(path); 
        
        OutputStream out = null; 
        try {
            
            out = new FileOutputStream(fileCacheItem);
            screenbmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
            out.close();

        } catch (OutOfMemoryError e) {
			ParentFrame.SetError("사진을 로드하는 메모리가 부족합니다.");
			return "";
        } catch (FileNotFoundException e) { 
        	ParentFrame.SetError("사진 파일의 정보가 잘못되어 로드할수가 없습니다.");
			return "";
		} catch (IOException e) {
			ParentFrame.SetError(e.getMessage());
			return "";
		} finally {
			if ( out != null ) {
				try { out.close(); } catch (IOException e) { }
			}
			textframe.destroyDrawingCache();
			textframe.setDrawingCacheEnabled(false);
		}
		
		textframe.destroyDrawingCache();
		
		// widthper is set to 100 before it is written, so both the packet and the object use full
		// width.
		widthper = 100;
		
		// Same layout as GetServerData, with the snapshot file at token 2 in place of the
		// thumbnail.
		String strPacket = "7"+"<@>"+objectnumber;
		
		strPacket += "<@>"+textimagepath;
		strPacket += "<@>"+widthper;
		strPacket += "<@>"+align;
		strPacket += "<@>"+videopath;
		strPacket += "<@>"+imagepath;
		
		return strPacket;
    }
	
    public void
    UpdateData()
    {
    	editview.SetSelect(0);
    }
    
    @Override
    public void
    OnFocus()
    {
    }
    
    public String GetServerData()
    {
    	// Any items in the edit view switch the packet to the rendered snapshot.
    	if ( editview.GetCount() > 0 ) {
    		return GetImageData();
    	}

    	sendimagemode = 0;
    	String strPacket = "7"+"<@>"+objectnumber;
		
		strPacket += "<@>"+sumnailpath;
		strPacket += "<@>"+widthper;
		strPacket += "<@>"+align;
		strPacket += "<@>"+videopath;
		strPacket += "<@>"+imagepath;
		
		return strPacket;
    }
    
    public String
	GetSaveData()
	{
		int textcount = editview.GetCount();
	
		// Save layout: 0-5 style, colors, size, align, width; 6 image path; 7-8 bold and italic; 9
		// thumbnail; 10-11 link; 12 video; 13 edit-view item count.
		savedata = objectstyle+"<@>"+textcolor+"<@>"+backcolor+"<@>"+fontsize+"<@>"+align+"<@>"+widthper+"<@>"+imagepath+"<@>"+bold+"<@>"+italic+"<@>"+sumnailpath+"<@>"+linkmode+"<@>"+linkstr+"<@>"+videopath+"<@>"+textcount+"<@>";
		return savedata;
	}
    
    @Override
	public void 
	LoadInfoData(String str, int number){
		String strToken[] = str.split("<@>");
		if ( strToken.length < 8 )
			return;
		
		objectstyle	= hString.parseInt(strToken[0]);
		
		textcolor	= hString.parseInt(strToken[1]);
		backcolor	= hString.parseInt(strToken[2]);
		fontsize	= hString.parseInt(strToken[3]);
		align		= hString.parseInt(strToken[4]);
		widthper	= hString.parseInt(strToken[5]);
		imagepath	= strToken[6];
		bold 		= hString.parseInt(strToken[7]);
		italic 		= hString.parseInt(strToken[8]);
		sumnailpath	= strToken[9];
		linkmode 	= hString.parseInt(strToken[10]);
		linkstr 	= strToken[11];
		videopath	= strToken[12]; 
		if (strToken.length > 12 )
		{
			margin_left 	= strToken[13];
		}

		// The thumbnail is reloaded from the same cache folder the constructor writes to.
		String path = Parent.getExternalCacheDir().toString() + File.separator +"zensaren"+ File.separator + sumnailpath;
		try
		{
			imagebitmap	= BitmapFactory.decodeFile( path );
		} catch (OutOfMemoryError e) {
			ParentFrame.SetError("사진을 로드하는 메모리가 부족합니다.");
			imagebitmap = null;
			return;
		}
		
		AddView( number );
		
		if ( widthper < 100 )	SetWidthPer(widthper);
		if ( align == DTLEFT ) 		OnLeftAlign();
		else if ( align == DTCENTER ) 	OnCenterAlign();
		else if ( align == DTRIGHT )	OnRightAlign();
        
        
        int textcount = hString.parseInt(strToken[13]);
		if ( textcount > 0 )
		{
			// Each "<OP>"-separated token becomes a DrawObject appended after pRoot, with prev and
			// next set so the list is doubly linked.
			ContentTextObject.DrawObject pNode = pRoot;
			
			String strOpToken[] = strToken[14].split("<OP>");  
			
			for ( int inum=0; inum < textcount; ++inum )
			{
				ContentTextObject.DrawObject pObject = new ContentTextObject.DrawObject( strOpToken[inum] );

				pObject.prev = pNode;
				pNode.next = pObject;
				pObject.next = null;
				pNode = pNode.next;
			}
		}
	}
	
}

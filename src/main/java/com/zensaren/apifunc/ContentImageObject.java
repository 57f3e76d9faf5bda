/*
 * Represents a photo item in the content editor, reusing the text-object base for its fields, view
 * hierarchy and drawn-object list. The image is read from the external cache directory under a
 * "zensaren" folder by its relative path. It is shrunk to a 100-pixel-wide thumbnail and shown in
 * an EditView that AddView places at an index in the root layout. The item is written out in three
 * forms: a "<@>"-separated server record, a local save record that also carries drawn objects, and
 * an HTML img tag. When the edit view's count is above zero, the HTML and server output come from
 * the drawn-image methods instead. The alignment and width handlers touch viewlayout and editview,
 * so AddView must run before them.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.client.android.R;
import com.zensaren.frame.ContentEditorMainframe;

import java.io.File;

public class ContentImageObject extends ContentTextObject
{
    /**
     * Path relative to the cache's zensaren folder; the same string is appended to the server
     * image URL.
     */
    String imagepath="";

    public ContentImageObject(Activity activity, ContentEditorMainframe mainframe )
    {
        super(activity,mainframe);
    }

    public ContentImageObject(Activity activity, ContentEditorMainframe mainframe,int nObjectNumber)
    {
        super(activity,mainframe,nObjectNumber);
    }

    /**
     * Used for a newly inserted photo: the bitmap is kept as given, without scaling, and the item
     * starts centered.
     */
    public ContentImageObject(Activity activity, ContentEditorMainframe mainframe,Bitmap image,int nObjectNumber,String filepath)
    {
        super(activity,mainframe,nObjectNumber);
        imagebitmap=image;
        objectstyle=PHOTO;
        imagepath=filepath;
        align=DTCENTER;
    }

    @Override
    public String GetHtmlData()
    {
        // The count here is the same value GetSaveData writes as the drawn-object count.
        if(editview.GetCount() > 0)
            return(GetImageHtmlData());

        // Any align value other than DTCENTER or DTRIGHT falls back to left.
        String align_str="left";
        if(align==DTCENTER) align_str="center";
        else
            if(align==DTRIGHT) align_str="right";
        String imageurl=String.format("https://%s/image/%s/",ParentFrame.GetFileHost(),ParentFrame.GetForder());
        String onclickattr="";
        // Each link mode passes "command</>argument" to viewinfo; LINKVIEW passes the full image
        // URL, and other modes get no onclick.
        if(linkmode==LINKWEB)
        {
            onclickattr=String.format("onclick='viewinfo(\"navigate</>%s\")'",jsAttr(linkstr));
        }
        else
        if(linkmode==LINKSQUARE)
        {
            onclickattr=String.format("onclick='viewinfo(\"gosquare</>%s\")'",jsAttr(linkstr));
        }
        else
        if(linkmode==LINKLECTUREROOM)
        {
            onclickattr=String.format("onclick='viewinfo(\"golectureroom</>%s\")'",jsAttr(linkstr));
        }
        else
        if(linkmode==LINKVIEW)
        {
            onclickattr=String.format("onclick='viewinfo(\"photoview</>%s%s\")'",jsAttr(imageurl),jsAttr(imagepath));
        }

        // The ids embed objectnumber, so item 3 yields ctobj3 and ctimage3; margin_left is
        // inserted as stored.
        String html_data = "<table width='100%'><tr><td width='100%'><div style='word-break:break-all;margin-left:" + margin_left+";text-align:"+align_str+";' id='ctobj"+objectnumber+"'><img src='"+TextUtils.htmlEncode(imageurl+imagepath)+"' width='" + widthper + "%' id='ctimage"+objectnumber+"' "+onclickattr+"></div></td></tr></table>";

        return(html_data);
    }

    /**
     * Backslashes are escaped first so the later escapes aren't doubled, then the result is
     * HTML-encoded for the single-quoted attribute; for example a"b becomes a\"b and then
     * a\&quot;b. Null yields the literal null.
     */
    private static String jsAttr(String s)
    {
        if(s==null) return("null");
        String js=s.replace("\\","\\\\").replace("\"","\\\"").replace("\n","\\n").replace("\r","\\r");
        return(TextUtils.htmlEncode(js));
    }


    @Override
    public void LoadServerData(String objectdata, int insert_idx) {
        // Fields match GetServerData: [1] number, [2] path, [3] width percent, [4] align, [5] link
        // or "0"; fewer than six fields throw.
        String OD[]=objectdata.split("<@>");
        objectstyle=PHOTO;
        objectnumber=hString.parseInt(OD[1]);
        imagepath=OD[2];
        // This local shadows the field, which changes only through SetWidthPer when the value is
        // below 100.
        int widthper=hString.parseInt(OD[3]);
        align=hString.parseInt(OD[4]);
        linkstr=OD[5];
        // Any other value leaves linkmode as it was.
        if(linkstr.contentEquals("0")) linkmode = 0;

        File dirPath = Parent.getExternalCacheDir();
        String filename=dirPath.toString()+ File.separator+"zensaren"+
                File.separator+imagepath;

        // On OutOfMemoryError the error is reported and no view is added.
        try {
            imagebitmap = BitmapFactory.decodeFile(filename);
        }
        catch (java.lang.OutOfMemoryError e)
        {
            ParentFrame.SetError("사진을 로드하는 메모리가 부족합니다.");
            imagebitmap=null;
            return;
        }

        // decodeFile returns null for a missing or unreadable file, so the bundled icon keeps
        // later steps supplied with a bitmap.
        if(imagebitmap==null)
            imagebitmap = BitmapFactory.decodeResource(Parent.getResources(),R.drawable.icon_chat_navi3_off);

        int image_w=100;
        // The aspect ratio is kept: an 800x600 photo becomes 100x75.
        int image_h = (int)(((float)imagebitmap.getHeight() / imagebitmap.getWidth()) * image_w);

        Bitmap scaledBitmap=Bitmap.createScaledBitmap(imagebitmap,image_w,image_h,false);
        imagebitmap.recycle();
        imagebitmap=scaledBitmap;
        AddView(insert_idx);
        // SetWidthPer scales relative to the current widthper, so it runs only after AddView has
        // built the views.
        if(widthper<100) SetWidthPer(widthper);
        if(align==DTLEFT) OnLeftAlign();
        else
            if(align==DTCENTER) OnCenterAlign();
            else
                if(align==DTRIGHT) OnRightAlign();
    }

    @Override
    public String GetServerData() {
        if(editview.GetCount() > 0)
            return(GetImageData());

        // "2" is the type tag; the fields follow in the order LoadServerData reads them.
        String objectdata="2";

        objectdata+="<@>"+objectnumber;
        objectdata+="<@>"+imagepath;
        objectdata+="<@>"+widthper;
        objectdata+="<@>"+align;
        // LoadServerData reads "0" back as no link.
        if(linkmode==0) objectdata+="<@>0";
        else
            objectdata+="<@>"+linkstr;
        return(objectdata);
    }

    @Override
    public String GetSaveData() {
        int nobjectcount=editview.GetCount();
        // Indexes 0 to 10 hold these fields and index 11 holds the count, matching what
        // LoadInfoData reads.
        savedata=objectstyle+"<@>"+textcolor+"<@>"+backcolor+"<@>"+fontsize+"<@>"+align+"<@>"+widthper+"<@>"+
                imagepath+"<@>"+bold+"<@>"+italic+"<@>"+linkmode+"<@>"+linkstr+"<@>";

        savedata+=nobjectcount+"<@>";

        return(savedata);
    }

    @Override
    public void LoadInfoData(String infodata, int insert_idx) {
        String OD[]=infodata.split("<@>");
        if(OD.length < 8) return;
        objectstyle=hString.parseInt(OD[0]);
        textcolor=hString.parseInt(OD[1]);
        backcolor=hString.parseInt(OD[2]);
        fontsize=hString.parseInt(OD[3]);
        align=hString.parseInt(OD[4]);
        widthper=hString.parseInt(OD[5]);
        imagepath=OD[6];
        bold=hString.parseInt(OD[7]);
        italic=hString.parseInt(OD[8]);
        linkmode=hString.parseInt(OD[9]);
        linkstr=OD[10];
        if(OD.length > 12)
            margin_left=OD[12];

        File dirPath = Parent.getExternalCacheDir();

        String filename=dirPath.toString()+File.separator+"zensaren"+
                File.separator+imagepath;

        try {
            imagebitmap = BitmapFactory.decodeFile(filename);
        }
        catch (java.lang.OutOfMemoryError e)
        {
            ParentFrame.SetError("사진을 로드하는 메모리가 부족합니다.");
            imagebitmap=null;
            return;
        }

        if(imagebitmap==null)
            imagebitmap = BitmapFactory.decodeResource(Parent.getResources(),R.drawable.icon_chat_navi3_off);

        int image_w=100;
        int image_h = (int)(((float)imagebitmap.getHeight() / imagebitmap.getWidth()) * image_w);

        Bitmap scaledBitmap=Bitmap.createScaledBitmap(imagebitmap,image_w,image_h,false);
        imagebitmap.recycle();
        imagebitmap=scaledBitmap;
        AddView(insert_idx);
        if(widthper<100) SetWidthPer(widthper);
        if(align==DTLEFT) OnLeftAlign();
        else
        if(align==DTCENTER) OnCenterAlign();
        else
        if(align==DTRIGHT) OnRightAlign();

        DrawObject pPrev=pRoot;//LoadInfoData 에서만 사용 다른곳에서는 사용금지!!
        int objectcount=hString.parseInt(OD[11]);
        if(objectcount > 0)
        {
            int i;
            // Each "<OP>" entry becomes a DrawObject linked after the previous one, so pRoot.next
            // is replaced and the chain keeps the saved order.
            String obd[]=OD[12].split("<OP>");
            for(i=0; i < objectcount; i++)
            {
                DrawObject pObject=new DrawObject(obd[i]);
                pObject.prev=pPrev;
                pPrev.next=pObject;
                pObject.next=null;
                pPrev=pPrev.next;
            }
        }
    }

    @Override
    public void SetWidthPer(int per)
    {
        // The scale is the ratio of new to old: going from 100 to 50 gives 0.5, so a 400x300 image
        // rect becomes 200x150.
        int old_widthper = widthper;
        widthper = per;
        // Document, LMS and mind map items drop their image view in AddView (the editor's size
        // button refuses them), so for them a saved width ratio is only kept for the page.
        if (editview == null) return;

        float scale = (float) widthper / (float) old_widthper;


            Rect imagebound = new Rect(editview.GetImageRect());
            int w = imagebound.right - imagebound.left;
            int h = imagebound.bottom - imagebound.top;
            int new_w = (int) ((float) w * scale);
            int new_h = (int) ((float) h * scale);

            imagebound.bottom = imagebound.top + new_h;
            imagebound.right = imagebound.left + new_w;
            // The container height follows the image so the row shrinks or grows with it.
            viewlayout.getLayoutParams().height=new_h;
            viewlayout.requestLayout();

            editview.SetImageRect(imagebound);
            editview.getLayoutParams().height=new_h;
            editview.getLayoutParams().width=new_w;
            editview.requestLayout();
            editview.invalidate();
    }

    @Override
    public void HideEdit()
    {
    }
    @Override
    public void OnLeftAlign()
    {
        align=DTLEFT;
        // Each align handler stores the value used by GetHtmlData and GetServerData and positions
        // editview through the layout gravity.
        viewlayout.setGravity(Gravity.LEFT);
    }

    @Override
    public void OnRightAlign()
    {
        align=DTRIGHT;
        viewlayout.setGravity(Gravity.RIGHT);
    }


    @Override
    public void OnCenterAlign()
    {
        align=DTCENTER;
        viewlayout.setGravity(Gravity.CENTER_HORIZONTAL);
    }

    @Override
    public void SetDrawMode()
    {
        editmode=7;
    }

    @Override
    public String GetImageData()
    {
        // OnFocus reloads the full-size file before the base class builds the data, and UpdateData
        // then shrinks the bitmap back to the thumbnail.
        OnFocus();
        String image=super.GetImageData();
        if(imagebitmap!=null)
            UpdateData();

        return(image);
    }

    @Override
    public void OnFocus()
    {
        // The file is shown unscaled; after an OutOfMemoryError imagebitmap stays null, which
        // GetImageData checks before calling UpdateData.
        File dirPath = Parent.getExternalCacheDir();

        String filename=dirPath.toString()+File.separator+"zensaren"+
                File.separator+imagepath;

        try {
            imagebitmap = BitmapFactory.decodeFile(filename);
        }
        catch (java.lang.OutOfMemoryError e)
        {
            ParentFrame.SetError("사진을 로드하는 메모리가 부족합니다.");
            imagebitmap=null;
            return;
        }

        if(imagebitmap==null)
            imagebitmap = BitmapFactory.decodeResource(Parent.getResources(),R.drawable.icon_chat_navi3_off);

        editview.setImageBitmap(imagebitmap);
        editview.invalidate();
    }

    @Override
    public void AddView(int insert_idx)
    {
        float scale;

        // Without a bitmap no views are created and editview stays unset, which SetWidthPer
        // tolerates.
        if(imagebitmap==null)
            return;
        // The bitmap is fitted to the screen width times viewsize percent: with nScreenX 1080, a
        // 100-pixel bitmap and viewsize 50, the scale is 5.4 and the view is 540 wide.
        scale=(float)nScreenX/(float)imagebitmap.getWidth();
        scale *= ((float)viewsize / 100.0f);
        float fheight=scale*imagebitmap.getHeight();
        viewwidth=(int)(scale*imagebitmap.getWidth());
        viewheight=(int)fheight;

        LinearLayout.LayoutParams params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // The hierarchy is a frame at insert_idx in root, then a vertical layout viewheight tall,
        // then the EditView at exactly viewwidth by viewheight.
        textframe=new FrameLayout(Parent);
        textframe.setLayoutParams(params1);

        root.addView(textframe, insert_idx);

        params1=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                viewheight);
        viewlayout=new LinearLayout(Parent);
        viewlayout.setLayoutParams(params1);
        viewlayout.setOrientation(LinearLayout.VERTICAL);
        textframe.addView(viewlayout);

        LinearLayout.LayoutParams params2=new LinearLayout.LayoutParams(viewwidth,viewheight);
        editview=new ContentTextObject.EditView(Parent);
        editview.setLayoutParams(params2);
        editview.setImageBitmap(imagebitmap);

        viewlayout.addView(editview);
    }

    @Override
    public void UpdateData()
    {
        // Uses the same 100-pixel-wide downscale as loading, then resets the edit view's selection
        // to 0.
        float scale=100;

        int image_w=(int)scale;
        int image_h = (int)(((float)imagebitmap.getHeight() / imagebitmap.getWidth()) * image_w);
        Bitmap scaledBitmap=Bitmap.createScaledBitmap(imagebitmap,image_w,image_h,false);
        imagebitmap.recycle();
        imagebitmap=scaledBitmap;

        editview.setImageBitmap(imagebitmap);

        editview.SetSelect(0);
    }

    @Override
    public String GetImagePath()
    {
        return(imagepath);
    }

    public void DeleteObject()
    {
        DrawObject pPrev;
        DrawObject pNext;

        if(pCurrent==null) return;

        // pCurrent is only unlinked and not cleared; its prev is expected to be non-null, since
        // the list starts at pRoot.
        pPrev=pCurrent.prev;
        pNext=pCurrent.next;

        pPrev.next=pNext;
        if(pNext!=null)
            pNext.prev=pPrev;

        editview.invalidate();
    }

    @Override
    public void SetLineWidth(int linewidth)
    {
        // Line width and fill color apply only to the selected drawn object; with nothing
        // selected, these calls do nothing.
        if(pCurrent==null) return;

        pCurrent.SetLineWidth(linewidth);
        editview.invalidate();
    }

    @Override
    public void SetBackColor(int newcolor)
    {
        if(pCurrent==null) return;

        pCurrent.SetFillColor(newcolor);
        editview.invalidate();
    }

    @Override
    public String GetMainText()
    {
        // A photo item carries no body text, so it returns an empty string.
        return("");
    }
}

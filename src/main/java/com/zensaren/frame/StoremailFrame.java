/*
 * Builds a scrolling list of one store's mails from the local database, with one
 * StoremailPartObject row per mail under a title that holds the store name. When the sender has
 * photos on record, the row gets the sender's bitmap. That bitmap is looked up first in a doubly
 * linked MemberPhotoList cache, and it is loaded and appended to the cache only on a miss. The
 * cache starts at a root node made in the constructor and lasts as long as the frame, so photos
 * loaded for one store are reused when LoadObject runs for another.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.MemberPhotoList;
import com.zensaren.apifunc.StoremailPartObject;
import com.zensaren.client.android.HappyMainActivity;

public class StoremailFrame extends ZensarenFrame
{
    DbManager	dbManager = null;

    //레이아웃 리소스
    HappyString hString = null;
    /**
     * Set to the same activity that was passed to super.
     */
    Activity   Parent = null;
    LinearLayout Mainlayout = null;
    ScrollView  Scrollview = null;

    Bitmap[] Memphoto = null;
    int[] nMemphoto = null;
    int  Totalphoto = 0;
    /**
     * Passed to each row's MakeObject.
     */
    static final int TOTALMEMBERPHOTO = 20;
	
	MemberPhotoList photoroot = null;
    
    public StoremailFrame(Activity _Parent, FrameLayout _Parentbase, LinearLayout _root, int _Framenum)
    {
        super(_Parent, _Parentbase, _root, _Framenum);

        Parent = _Parent;
        
        HappyMainActivity	mParent = (HappyMainActivity)Parent;
        dbManager = mParent.dbManager;

        hString = HappyString.hString;

        // Root node with number 0; FindPhoto walks from it, and LoadBitmap appends after its last
        // node.
        photoroot = new MemberPhotoList(0);
        photoroot.next = null;
        photoroot.prev = null;
    }

    public void AddView()
    {
    	String str = hString.getstrMailboxtitle();
    	setTitlelayout(str, ZensarenFrame.CANCELVISIBLE);
    }

    public void LoadObject(int storeidx)
    {
        // Clearing root first means a repeated call replaces the previous list instead of stacking
        // under it.
        root.removeAllViews();
        
        String str = dbManager.getStorename(storeidx);
        setTitlelayout(str, ZensarenFrame.CANCELVISIBLE);

        //스크롤뷰를 붙인다.
        LinearLayout.LayoutParams paramss;
        paramss = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        Scrollview =new ScrollView(Parent);
        Scrollview.setLayoutParams(paramss);
        root.addView(Scrollview);

        paramss = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        Mainlayout = new LinearLayout(Parent);
        Mainlayout.setLayoutParams(paramss);
        Mainlayout.setOrientation(LinearLayout.VERTICAL);
        Scrollview.addView(Mainlayout);

        //동록된 메일같을 모두 불러들인다.
        Cursor c = dbManager.LoadStoremail(storeidx);
        int Listnum = c.getCount();
        
        for(int i=0;i<Listnum;i++)
        {
        	String stridx, strtitle, strdate, strreadflag, strsendname, strsendidx;
        	stridx = c.getString(0);
        	strtitle = c.getString(3);
        	// The title is stored with "&pc#" in place of apostrophes.
        	strtitle = strtitle.replace("&pc#", "'");
        	strdate = c.getString(5);
        	strreadflag = c.getString(8);
        	strsendname = c.getString(7);
        	strsendidx = c.getString(2);
        	int nmemidx = hString.parseInt(strsendidx);
        	
        	StoremailPartObject MyMail = new StoremailPartObject(Parent, this, Mainlayout);
        	MyMail.setStoreIdx(hString.parseInt(stridx), storeidx, nmemidx);
        	MyMail.MakeObject(strtitle, strdate, TOTALMEMBERPHOTO, hString.parseInt(strreadflag), strsendname);
        	
        	Bitmap buffbitmap;
        	String strphotonum = dbManager.getPhotonum(strsendidx);
        	int nphotonum = hString.parseInt(strphotonum);
        	// A photo count of 0 skips the lookup and leaves the row without a bitmap. A failed
        	// load is not cached, so it is tried again for the next mail from the same sender.
        	if(nphotonum != 0)
        	{
        		buffbitmap = FindPhoto(nmemidx);
        		if(buffbitmap != null)
        		{
        			MyMail.LoadBitmap(buffbitmap);
        		}
        		else
        		{
        			buffbitmap = LoadBitmap(nmemidx);
        			if(buffbitmap != null)
        				MyMail.LoadBitmap(buffbitmap);
        		}
        	}

        	MyMail.setAnsReadnum();
        	boolean b_res = c.moveToNext();
        	if(b_res == false) break;
        }
        c.close();
    }
    
    /**
     * Returns the bitmap of the first node, root included, whose IsNum gives 1 for midx, or null
     * once the walk passes the last node.
     */
    Bitmap FindPhoto(int midx)
    {
    	Bitmap buffbitmap = null;
    	MemberPhotoList now = photoroot;
    	while(now != null)
    	{
    		int nres = now.IsNum(midx);
    		if(nres == 1)
    		{
    			buffbitmap = now.getBitmap();
    			break;
    		}
    		now = now.next;
    	}
    	return buffbitmap;
    }
    
    /**
     * Loads the photo for midx into a new node and links that node after the current tail, so
     * root→A becomes root→A→B. When the node's LoadBitmap returns 0, the node is dropped and null
     * is returned.
     */
    Bitmap LoadBitmap(int midx)
    {
    	Bitmap buffbitmap = null;
    	MemberPhotoList now = photoroot;
    	while(now.next != null)
    	{
    		now = now.next;
    	}
    	MemberPhotoList loadphoto = new MemberPhotoList(midx);
    	int nres = loadphoto.LoadBitmap();
    	if(nres == 0) buffbitmap = null;
    	else
    	{
    		now.next = loadphoto;
    		loadphoto.prev = now;
    		loadphoto.next = null;
    		buffbitmap = loadphoto.getBitmap();
    	}
    	
    	return buffbitmap;
    }
}

/*
 * Draws one block of caption text over an image view scaled to a 16:9 panel of the LecturePlayer
 * screen. AddView fixes the panel size and the scale from source image coordinates, and AddPer
 * later changes only the scale. SetTextBlock stores the block and triggers onDraw, which scales
 * its position and draws each line.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

import com.zensaren.client.android.LecturePlayer;

public class JamaonView extends ImageView{
	LecturePlayer mParent;
	
	int Width=0;
	int Height=0;
	int nPanHeight=0;
	int nPanWidth=0;
	float xPer=0,yPer=0;
	
	PointBlockList TextBlock=null;
	public static float  m_iDPI=0;


	/**
	 * The context must be a LecturePlayer, or the cast throws.
	 */
	public JamaonView(Context context) {
		super(context);
		mParent=(LecturePlayer)context;
		m_iDPI=LecturePlayer.m_iDPI;
	}
	
	//원본 이미지 크기 셋팅
	public void AddView(int width,int height)
	{
		Width=width;
		Height=height;
		
		nPanHeight=mParent.nScreenY;
		// Panel width is screen height times 16/9, capped at screen width: 1080 gives 1920, cut to
		// 1800 on an 1800-wide screen; with a 1280-wide source, xPer is then 1800/1280 = 1.40625.
		nPanWidth=(int)((float)mParent.nScreenY/9.0f*16.0f);
		if(nPanWidth>mParent.nScreenX) nPanWidth=mParent.nScreenX;
		
		xPer=(float)nPanWidth/(float)Width;
		yPer=(float)nPanHeight/(float)Height;
	}
	
	//축소 비율 셋팅
	public void AddPer(int width,int height)
	{
		// Keeps the panel size from AddView, so AddView must run first or both scales come out 0.
		Width=width;
		Height=height;
		
		xPer=(float)nPanWidth/(float)Width;
		yPer=(float)nPanHeight/(float)Height;
	}

	public void SetTextBlock(PointBlockList textBlock)
	{
		TextBlock=textBlock;
		invalidate();
	}
	
	@Override
	protected void onDraw(Canvas canvas)
	{
		if(TextBlock==null) return;
		
		int nX=0,nY=0;
		String []szTitle=null;
		PointBlockList p=TextBlock;
		nX=(int)(this.mParent.getDpi(p.vX)*xPer);
		nY=(int)(this.mParent.getDpi(p.vY)*yPer);
		Paint paint=new Paint();
		szTitle=p.title.split("<br>");
		paint.setTextSize(this.mParent.getDpi(p.vSize));
		paint.setColor(p.vColor);

		// The usable width repeats the left margin nX on the right side.
		int maxLen=this.nPanWidth-nX*2;
		
		//만일 백그라운드 컬러가 있다면..
		if(p.vBColor!=0)
		{
			int rheight=szTitle.length*this.mParent.getDpi(p.vSize)+this.mParent.getDpi(5)*szTitle.length;
			Paint bback=new Paint();
			bback.setColor(p.BColor);
			Rect rect=new Rect(nX,nY,nX+maxLen,rheight+nY);
			canvas.drawRect(rect,bback);
		}	
		//표시할 문자열만큼 곧 줄만큼 for문으로 돌린다.
		int i;
		for(i=0;i<szTitle.length;i++)
		{
			Rect r=new Rect();
			Paint paint2=new Paint();
			paint2.setTextSize(this.mParent.getDpi(p.vSize));
			paint2.getTextBounds(szTitle[i],0,szTitle[i].length(),r);
			int rheight=r.height();
			int rwidth=r.width();
			//Align left or Center
			if(p.Align==1)
			{
				int cX=(maxLen-rwidth)/2;
				if(cX<0) cX=0;
				// The baseline of line i is that line's text height times (i+1), plus 5 dp per
				// earlier line; centring is clamped to the left margin when the text is wider than
				// maxLen.
				canvas.drawText(szTitle[i],cX+nX,rheight*(i+1)+nY+this.mParent.getDpi(5)*(i),paint);
			}else{
				canvas.drawText(szTitle[i],nX,rheight*(i+1)+nY+this.mParent.getDpi(5)*(i),paint);
			}
		}
	}
	
}

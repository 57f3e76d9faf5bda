/*
 * Shows upload progress: an overall bar, the current file name, and a bar for the current file.
 * Progress arrives as Handler messages. SENDTOTAL sets the overall total, FILEUPSTART sets the
 * file name and that file's total, and FILEUPLOADING adds a sent chunk to both counters and
 * redraws the bars. AddView must run before any FILEUPSTART or FILEUPLOADING message, because
 * those cases write to the views it creates.
 */
package com.zensaren.frame;

import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zensaren.client.android.LectureActivity;

public class LectureUploadFrame {
	
	LectureActivity mParent;
	LinearLayout Root;
	int nSendTotal = 0;
	int nSendedSize = 0;
	
	int nPartTotal = 0;
	int nPartSendSize = 0;
	
	public static float m_iDPI;
	
	ProgressBar totalprogress;
	TextView filenametext;
	ProgressBar partprogress;
			
	public LectureUploadFrame(LectureActivity parent,LinearLayout root)
	{
		mParent = parent;
		Root = root;
		// Copies the activity's static density once at construction, so getDpi uses that value.
		m_iDPI = LectureActivity.m_iDPI;
	}
	
	public static final int FILEUPLOADING = 1;
    public static final int FILEUPSTART = 2;
    public static final int SENDTOTAL = 3;
	/**
	 * Bound to the constructing thread's Looper, so the view updates below run on that thread
	 * whichever thread sends the messages.
	 */
	public Handler uploadhandler = new Handler() {
    	public void dispatchMessage(Message msg) {
    		if ( msg.what==SENDTOTAL ){
    			nSendTotal = msg.arg1;
    			nSendedSize = 0;
    		}    		
    		else if ( msg.what==FILEUPSTART){
    			String filename = (String)msg.obj;
    			filenametext.setText(filename);
    			
    			nPartTotal = msg.arg1;
    			nPartSendSize = 0;
    		}
    		else if ( msg.what==FILEUPLOADING){    			
    			// Each chunk advances both counters, so the file bar and the overall bar move
    			// together.
    			nPartSendSize += msg.arg1;
    			nSendedSize += msg.arg1;
    			SetProgress();
    		}
    	}
    };
	
	public void AddView()
	{
		Root.setGravity(Gravity.CENTER_HORIZONTAL);
		Root.setOrientation(LinearLayout.VERTICAL);
		int h = getDpi(40);
		
		
		//Total
		LinearLayout.LayoutParams lp;
		
		TextView empty = new TextView(mParent);
		empty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
		Root.addView(empty);
		
		totalprogress = new ProgressBar(mParent,null,android.R.attr.progressBarStyleHorizontal);
		// The bars are the screen width minus 100 dp and are centred by the root's
		// CENTER_HORIZONTAL gravity.
		lp = new LinearLayout.LayoutParams(mParent.nScreenX - getDpi(100), getDpi(40));
		totalprogress.setLayoutParams(lp);		
		Root.addView(totalprogress);
		
		empty = new TextView(mParent);
		empty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
		Root.addView(empty);
		
		
		//part
		filenametext = new TextView(mParent);		
		lp = new LinearLayout.LayoutParams(mParent.nScreenX- getDpi(100), getDpi(60));
		filenametext.setLayoutParams(lp);
		filenametext.setGravity(Gravity.CENTER_VERTICAL);
		filenametext.setTextColor(0xffffffff);
		filenametext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		filenametext.setBackgroundColor(0xff000000);
		Root.addView(filenametext);
		
		empty = new TextView(mParent);
		empty.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, h));
		Root.addView(empty);
		
		
		
		//////part
		partprogress = new ProgressBar(mParent,null,android.R.attr.progressBarStyleHorizontal);
		lp = new LinearLayout.LayoutParams(mParent.nScreenX- getDpi(100), getDpi(40));
		partprogress.setLayoutParams(lp);
		Root.addView(partprogress);
		
				
	}
	
	
	
	void SetProgress()
	{
		// Percentages use float division and are truncated, so 300 of 1200 gives 25, within the
		// bar's default maximum of 100. With a total of 0, the float result is NaN or Infinity,
		// which the int cast turns into 0 or Integer.MAX_VALUE.
		int percentage =(int)( ((float)nSendedSize / (float)nSendTotal) * 100 );
		totalprogress.setProgress(percentage);
		
		percentage = (int)(((float)nPartSendSize / nPartTotal)* 100);
		partprogress.setProgress(percentage);
	}
	
	public int getDpi( int p )
	{
		return (int)(p * m_iDPI);
	}
}

/*
 * A press-and-hold record button: a touch down calls RecordStart on the hosting RecordActivity,
 * and lifting or cancelling the touch calls RecordStop.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.zensaren.client.android.RecordActivity;

public class RecordButton extends ImageView {
	Activity Parent;
	public RecordButton(Context context) {
		super(context);
		Parent = (Activity)context;
	}
	
	@Override	 	
	public boolean onTouchEvent(MotionEvent event) {
		int event_type = event.getAction();
		
	    if(event_type == MotionEvent.ACTION_DOWN) {
	    	Log.e("TAG","record down");
	    	((RecordActivity)Parent).RecordStart();
	    }
	    	
	    if(event_type == MotionEvent.ACTION_UP || event_type == MotionEvent.ACTION_CANCEL) {
			Log.e("TAG","record up");
	    	((RecordActivity)Parent).RecordStop();
	    }
	    	
		// Returning true claims the gesture, so the up or cancel event that stops recording is
		// delivered here.
		return true;	
	}// end of TouchEvent	
}

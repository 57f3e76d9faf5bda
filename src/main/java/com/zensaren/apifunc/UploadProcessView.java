/*
 * A TextView that also carries an integer object number, which callers set and read.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.widget.TextView;

public class UploadProcessView extends TextView
{
	int objectnum = 0;
	public UploadProcessView(Context context) {
		
		super(context);
		
	}
	
	public void setObjectnum ( int num )
	{
		objectnum = num;
	}
	
	public int getObjectnum ()
	{
		return objectnum;
	}

}

/*
 * A plain ScrollView built from a context, adding no behaviour of its own.
 */
package com.zensaren.apifunc;

import android.content.Context;
import android.widget.ScrollView;

public class ThenScrollView extends ScrollView 
{

	public ThenScrollView(Context context) {
		super(context);
		
	}

	
}

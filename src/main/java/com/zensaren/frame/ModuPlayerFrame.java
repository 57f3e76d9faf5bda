package com.zensaren.frame;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The screen in front of ModuPlayData: a black player screen of the given height (16:9 of the
 * width plus the 40dp control row) in the owner's player layout. screenHandler and mediaHandler
 * are the owner's handlers that ModuPlayData reports to.
 */
public class ModuPlayerFrame {
	Activity Parent;
	Handler screenHandler;
	Handler mediaHandler;
	LinearLayout Root;
	ImageView screen;

	public ModuPlayerFrame(Activity parent, Handler _screenHandler, Handler _mediaHandler, LinearLayout root, int height)
	{
		Parent = parent;
		screenHandler = _screenHandler;
		mediaHandler = _mediaHandler;
		Root = root;

		screen = new ImageView(Parent);
		screen.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
		screen.setBackgroundColor(Color.BLACK);
		screen.setScaleType(ImageView.ScaleType.FIT_CENTER);
		Root.addView(screen);
	}
}

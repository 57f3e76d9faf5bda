package com.zensaren.frame;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.client.android.R;

/**
 * Editor frame with three horizontal sub-menu rows (arc, photo, text). All of them act on
 * CurrentObject, which is read at click time rather than when the menus are built.
 */
public class ContentEditorMainframe extends ZensarenFrame {
    String modyfitext;
    FrameLayout submenuframe;
    LinearLayout arcsubmenu = null;
	LinearLayout photosubmenu = null;
	LinearLayout  textsubmenu = null;
	/**
	 * Listeners read this field on every tap, so reassigning it retargets every button in all
	 * three menus at once. While it is null, the move, resize and layer buttons do nothing.
	 */
	ContentTextObject CurrentObject=null;
    
    /**
     * Builds the arc row: move (4), resize width (2), line color, back color, line width, bring
     * front, send back. submenuframe must be set before this call. Each call adds a new row and
     * replaces arcsubmenu, so calling twice leaves two rows in the frame.
     */
    public void AddArcSubMenu()
    { 	
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,getDpi(40));
		arcsubmenu= new LinearLayout(Parent);
		arcsubmenu.setLayoutParams(param);
		arcsubmenu.setOrientation(LinearLayout.HORIZONTAL);
		// The three rows all go into the same FrameLayout, so if more than one is built they
		// overlap. Their visibility is not managed here.
		submenuframe.addView(arcsubmenu);

		// Integer division: on a 1080 px wide screen each button is 77 px (1080/14 = 77.1,
		// remainder dropped). The width is fixed, so the 11 buttons here take 847 px and the row
		// does not stretch to fill the screen.
		int menuwidth=nScreenX/14;

		ImageView edit_left=new ImageView(Parent);
		edit_left.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_left.setImageResource(R.drawable.editor_s_left);
		// Children are added left to right, so the addView order is the on-screen button order.
		arcsubmenu.addView(edit_left);
		edit_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Guard read at tap time. A tap with nothing selected is ignored rather than
				// throwing.
				if (CurrentObject==null)return;
				CurrentObject.editview.LeftDown();
			}
		});
		
		ImageView edit_right=new ImageView(Parent);
		edit_right.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_right.setImageResource(R.drawable.editor_s_right);
		arcsubmenu.addView(edit_right);
		edit_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.RightDown();
			}
		});
		
		ImageView edit_up=new ImageView(Parent);
		edit_up.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up.setImageResource(R.drawable.editor_s_up);
		arcsubmenu.addView(edit_up);
		edit_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.UpDown();
			}
		});
		
		ImageView edit_down=new ImageView(Parent);
		edit_down.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down.setImageResource(R.drawable.editor_s_down);
		arcsubmenu.addView(edit_down);
		edit_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.DownDown();
			}
		});

		ImageView edit_compress=new ImageView(Parent);
		edit_compress.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_compress.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_compress.setImageResource(R.drawable.editor_s_compress_w);
		arcsubmenu.addView(edit_compress);
		edit_compress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.WidthSmall();
			}
		});
		
		ImageView edit_expand=new ImageView(Parent);
		edit_expand.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_expand.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_expand.setImageResource(R.drawable.editor_s_expand_w);
		arcsubmenu.addView(edit_expand);
		edit_expand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.WidthLarge();
			}
		});

		ImageView edit_selectline=new ImageView(Parent);
		edit_selectline.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_selectline.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_selectline.setImageResource(R.drawable.editor_s_linecolor);
		arcsubmenu.addView(edit_selectline);
		edit_selectline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No CurrentObject guard here. editmode is set to 7 and selectcolormode to 1 (line
				// color) before ColorDialog() runs, so anything reading them during the call sees
				// the new values.
				editmode=7;
			    selectcolormode = 1;
			    ColorDialog();	
			}
		});
		
		ImageView edit_selectbc=new ImageView(Parent);
		edit_selectbc.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_selectbc.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_selectbc.setImageResource(R.drawable.editor_s_backcolor);
		arcsubmenu.addView(edit_selectbc);
		edit_selectbc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same as the line color button, but selectcolormode 2 marks the back color.
				editmode=7;
			    selectcolormode = 2;
			    ColorDialog();	
			}
		});

		ImageView edit_linewidth=new ImageView(Parent);
		edit_linewidth.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_linewidth.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_linewidth.setImageResource(R.drawable.editor_s_linescale);
		arcsubmenu.addView(edit_linewidth);
		edit_linewidth.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// selectcolormode is left untouched here; only editmode is set before
				// WidthDialog().
				editmode=7;
			    WidthDialog();	
			}
		});
		
		ImageView edit_up_layer=new ImageView(Parent);
		edit_up_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up_layer.setImageResource(R.drawable.editor_s_movefront);
		arcsubmenu.addView(edit_up_layer);
		edit_up_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				 CurrentObject.editview.ObjectFront();	
			}
		});

		ImageView edit_down_layer=new ImageView(Parent);
		edit_down_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down_layer.setImageResource(R.drawable.editor_s_moveback);
		arcsubmenu.addView(edit_down_layer);
		edit_down_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.ObjectBack();	
			}
		});
    }

    /**
     * Builds the photo row: the same move, resize and layer buttons as the arc row, but with no
     * color or line width buttons. That makes 8 buttons, 8/14 of the screen width. The same rule
     * applies: submenuframe must be set first, and a repeat call adds another row.
     */
    public void AddPhotoSubMenu()
    {
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,getDpi(40));
		photosubmenu= new LinearLayout(Parent);
		photosubmenu.setLayoutParams(param);
		photosubmenu.setOrientation(LinearLayout.HORIZONTAL);
		submenuframe.addView(photosubmenu);

		// Same 1/14 screen width per button as the arc row, so button widths match across rows.
		int menuwidth=nScreenX/14;

		ImageView edit_left=new ImageView(Parent);
		edit_left.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_left.setImageResource(R.drawable.editor_s_left);
		photosubmenu.addView(edit_left);
		edit_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.LeftDown();
			}
		});
		
		ImageView edit_right=new ImageView(Parent);
		edit_right.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_right.setImageResource(R.drawable.editor_s_right);
		photosubmenu.addView(edit_right);
		edit_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.RightDown();
			}
		});
		
		ImageView edit_up=new ImageView(Parent);
		edit_up.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up.setImageResource(R.drawable.editor_s_up);
		photosubmenu.addView(edit_up);
		edit_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.UpDown();
			}
		});
		
		ImageView edit_down=new ImageView(Parent);
		edit_down.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down.setImageResource(R.drawable.editor_s_down);
		photosubmenu.addView(edit_down);
		edit_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.DownDown();
			}
		});

		ImageView edit_compress=new ImageView(Parent);
		edit_compress.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_compress.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_compress.setImageResource(R.drawable.editor_s_compress_w);
		photosubmenu.addView(edit_compress);
		edit_compress.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.WidthSmall();
			}
		});
		
		ImageView edit_expand=new ImageView(Parent);
		edit_expand.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_expand.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_expand.setImageResource(R.drawable.editor_s_expand_w);
		photosubmenu.addView(edit_expand);
		edit_expand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.WidthLarge();
			}
		});

		
		ImageView edit_up_layer=new ImageView(Parent);
		edit_up_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up_layer.setImageResource(R.drawable.editor_s_movefront);
		photosubmenu.addView(edit_up_layer);
		edit_up_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				 CurrentObject.editview.ObjectFront();	
			}
		});

		ImageView edit_down_layer=new ImageView(Parent);
		edit_down_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down_layer.setImageResource(R.drawable.editor_s_moveback);
		photosubmenu.addView(edit_down_layer);
		edit_down_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.ObjectBack();	
			}
		});
	}

    
    /**
     * Builds the text row: move (4), font size, font color, edit text, bring front, send back, for
     * 9 buttons. There are no resize-width buttons in this row. submenuframe must be set first,
     * and a repeat call adds another row.
     */
    public void AddTextSubMenu()
    {
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,getDpi(40));
		textsubmenu= new LinearLayout(Parent);
		textsubmenu.setLayoutParams(param);
		textsubmenu.setOrientation(LinearLayout.HORIZONTAL);
		submenuframe.addView(textsubmenu);

		int menuwidth=nScreenX/14;

		ImageView edit_left=new ImageView(Parent);
		edit_left.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_left.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_left.setImageResource(R.drawable.editor_s_left);
		textsubmenu.addView(edit_left);
		edit_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.LeftDown();
			}
		});
		
		ImageView edit_right=new ImageView(Parent);
		edit_right.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_right.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_right.setImageResource(R.drawable.editor_s_right);
		textsubmenu.addView(edit_right);
		edit_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.RightDown();
			}
		});
		
		ImageView edit_up=new ImageView(Parent);
		edit_up.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up.setImageResource(R.drawable.editor_s_up);
		textsubmenu.addView(edit_up);
		edit_up.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.UpDown();
			}
		});
		
		ImageView edit_down=new ImageView(Parent);
		edit_down.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down.setImageResource(R.drawable.editor_s_down);
		textsubmenu.addView(edit_down);
		edit_down.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.DownDown();
			}
		});



		ImageView edit_fontsize=new ImageView(Parent);
		edit_fontsize.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_fontsize.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_fontsize.setImageResource(R.drawable.editor_s_fontsize);
		textsubmenu.addView(edit_fontsize);
		edit_fontsize.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// No CurrentObject guard. editmode is set before SizeDialog() so the mode is in
				// place when the dialog opens.
				editmode=7;
				SizeDialog();
			}
		});

		ImageView edit_fontcolor=new ImageView(Parent);
		edit_fontcolor.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_fontcolor.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_fontcolor.setImageResource(R.drawable.editor_s_fontcolor);
		textsubmenu.addView(edit_fontcolor);
		edit_fontcolor.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// selectcolormode 3 marks the font color, next to 1 (line) and 2 (back) in the arc
				// row.
				selectcolormode=3;
				editmode=7;
			    ColorDialog();
			}
		});

		ImageView edit_text=new ImageView(Parent);
		edit_text.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_text.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_text.setImageResource(R.drawable.content_text);
		textsubmenu.addView(edit_text);
		edit_text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Unlike the other dialog buttons, this one needs a selection, because it reads
				// the object's current text.
				if(CurrentObject==null)return;
				// The current text is copied into modyfitext before TextInDialog() opens.
				// textinmode is set to 2 here and nowhere else in this class.
				modyfitext=CurrentObject.editview.GetText();
			    textinmode=2;
				editmode=7;
				TextInDialog();
			}
		});
		
		ImageView edit_up_layer=new ImageView(Parent);
		edit_up_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_up_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_up_layer.setImageResource(R.drawable.editor_s_movefront);
		textsubmenu.addView(edit_up_layer);
		edit_up_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				 CurrentObject.editview.ObjectFront();	
			}
		});

		ImageView edit_down_layer=new ImageView(Parent);
		edit_down_layer.setLayoutParams(new LinearLayout.LayoutParams(menuwidth,getDpi(40)));
		edit_down_layer.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		edit_down_layer.setImageResource(R.drawable.editor_s_moveback);
		textsubmenu.addView(edit_down_layer);
		edit_down_layer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (CurrentObject==null)return;
				CurrentObject.editview.ObjectBack();	
			}
		});
	}

    /**
     * Starts at 0. Every dialog-opening button sets it to 7, and nothing in this class sets any
     * other value.
     */
    int editmode = 0;
    /**
     * Stays 0 until a color button sets 1, 2 or 3. The width and size buttons leave any earlier
     * value in place.
     */
    int selectcolormode;
    int textinmode;
}

package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.client.android.R;

/**
 * Editor frame that switches between main, object, text and image menus and opens dialogs for
 * round width, text entry, and colour with transparency. Each dialog method builds a fresh view
 * tree on every call and stores the new dialog in its field.
 */
public class ContentEditorMainframe extends ZensarenFrame
{
	int roundwidth;

	LinearLayout mainmenu_layout;
	LinearLayout textmenu_layout;
	LinearLayout imagemenu_layout = null;
	FrameLayout submenuframe;

	LinearLayout objectmenu_layout;

	/**
	 * Each of the mode methods below writes this value, and each shows exactly one menu.
	 */
	int mProcess = 0;											// 0: none  1: edit text 2:  edit object  3: edit image

	ContentTextObject CurrentObject = null;

	AlertDialog rounddialog,textindialog,colordialog;
	EditText edit_roundwidth,edit_textin;
	TextView transper;
	int italicmode = 0;
	int boldmode = 0;
	int editmode = 0;			// 6: text
	TextView[] btext;

	int textinmode;
	String modyfitext;

	/**
	 * Shows a numeric input, pre-filled with the current roundwidth, that sets the round width of
	 * the selected object's edit view on confirm.
	 */
	public void RoundDialog()
	{
		LinearLayout lay = new LinearLayout(Parent);
		lay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.setBackgroundColor(Color.WHITE);

		LinearLayout lay1 = new LinearLayout(Parent);
		lay1.setLayoutParams(new LayoutParams(getDpi(280),getDpi(190)));
		lay1.setOrientation(LinearLayout.VERTICAL);
		lay1.setBackgroundColor(Color.WHITE);
		lay1.setGravity(Gravity.CENTER_HORIZONTAL);
		lay.addView(lay1);

		LinearLayout lay11 = new LinearLayout(Parent);
		lay11.setLayoutParams(new LayoutParams(getDpi(280),getDpi(30)));
		lay11.setOrientation(LinearLayout.HORIZONTAL);
		lay1.addView(lay11);

		TextView user = new TextView(Parent);
		LayoutParams userparam1 = new LayoutParams(getDpi(250),getDpi(30));
		user.setLayoutParams(userparam1);
		user.setTextColor(0xff909090);
		user.setText("라운드 폭 입력");
		user.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		lay11.addView(user);

		ImageView cleansign = new ImageView(Parent);
		LayoutParams sparam1 = new LayoutParams(getDpi(30),getDpi(30));
		cleansign.setLayoutParams(sparam1);
		cleansign.setImageResource(R.drawable.textclean);
		cleansign.setScaleType(ScaleType.CENTER_INSIDE);
		lay11.addView(cleansign);
		cleansign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				rounddialog.hide();
			}
		});

		TextView line = new TextView(Parent);
		line.setLayoutParams(new LayoutParams(getDpi(280),getDpi(1)));
		line.setBackgroundColor(0xff303030);
		lay1.addView(line);

		TextView space0 = new TextView(Parent);
		space0.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space0.setBackgroundColor(Color.WHITE);
		lay1.addView(space0);

		LayoutParams paramframe1 = new LayoutParams(getDpi(280),getDpi(100));
		LinearLayout laylogc = new LinearLayout(Parent);
		laylogc.setLayoutParams(paramframe1);
		laylogc.setBackgroundColor(0xffb0b0b0);
		laylogc.setOrientation(LinearLayout.VERTICAL);
		laylogc.setGravity(Gravity.CENTER);
		lay1.addView(laylogc);

		String tx = "" + roundwidth;

		LayoutParams eparam1 = new LayoutParams(getDpi(260),getDpi(80));
		edit_roundwidth = new EditText(Parent);
		edit_roundwidth.setLayoutParams(eparam1);
		edit_roundwidth.setBackgroundColor(0xffffffff);
		edit_roundwidth.setTextColor(0xff000000);
		edit_roundwidth.setText(tx);
		edit_roundwidth.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		edit_roundwidth.setInputType(InputType.TYPE_CLASS_NUMBER);
		laylogc.addView(edit_roundwidth);

		LinearLayout laylogup = new LinearLayout(Parent);
		laylogup.setLayoutParams(new LayoutParams(getDpi(260),getDpi(50)));
		laylogup.setOrientation(LinearLayout.VERTICAL);
		laylogup.setGravity(Gravity.CENTER);
		lay1.addView(laylogup);

		ImageView okb = new ImageView(Parent);
		LayoutParams pokb = new LayoutParams(getDpi(80),getDpi(40));
		okb.setLayoutParams(pokb);
		okb.setImageResource(R.drawable.photook);
		laylogup.addView(okb);

		// The listener is on the whole 260 by 50 row rather than on okb, so a tap anywhere in the
		// row confirms.
		laylogup.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				rounddialog.hide();

				if(CurrentObject != null)
				{
					// Width is read and applied only when an object is selected. Otherwise the
					// typed value is discarded and roundwidth keeps its old value.
					roundwidth = hString.parseInt(edit_roundwidth.getText().toString());
					CurrentObject.editview.SetRoundWidth(roundwidth);
				}
			}
		});

		rounddialog = new AlertDialog.Builder(Parent).setView(lay).show();

	}

	/**
	 * Shows a text input pre-filled with modyfitext. What confirm does depends on textinmode.
	 */
	public void TextInDialog()
	{
		LinearLayout lay = new LinearLayout(Parent);
		lay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.setBackgroundColor(Color.WHITE);

		LinearLayout lay1 = new LinearLayout(Parent);
		lay1.setLayoutParams(new LayoutParams(getDpi(280),getDpi(190)));
		lay1.setOrientation(LinearLayout.VERTICAL);
		lay1.setBackgroundColor(Color.WHITE);
		lay1.setGravity(Gravity.CENTER_HORIZONTAL);
		lay.addView(lay1);

		LinearLayout lay11 = new LinearLayout(Parent);
		lay11.setLayoutParams(new LayoutParams(getDpi(280),getDpi(30)));
		lay11.setOrientation(LinearLayout.HORIZONTAL);
		lay1.addView(lay11);

		TextView user = new TextView(Parent);
		LayoutParams userparam1 = new LayoutParams(getDpi(250),getDpi(30));
		user.setLayoutParams(userparam1);
		user.setTextColor(0xff909090);
		user.setText("택스트 입력");
		user.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		lay11.addView(user);

		ImageView cleansign = new ImageView(Parent);
		LayoutParams sparam1 = new LayoutParams(getDpi(30),getDpi(30));
		cleansign.setLayoutParams(sparam1);
		cleansign.setImageResource(R.drawable.textclean);
		cleansign.setScaleType(ScaleType.CENTER_INSIDE);
		lay11.addView(cleansign);
		cleansign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				textindialog.hide();
			}
		});

		TextView line = new TextView(Parent);
		line.setLayoutParams(new LayoutParams(getDpi(280),getDpi(1)));
		line.setBackgroundColor(0xff303030);
		lay1.addView(line);

		TextView space0 = new TextView(Parent);
		space0.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space0.setBackgroundColor(Color.WHITE);
		lay1.addView(space0);

		LayoutParams paramframe1 = new LayoutParams(getDpi(280),getDpi(100));
		LinearLayout laylogc = new LinearLayout(Parent);
		laylogc.setLayoutParams(paramframe1);
		laylogc.setBackgroundColor(0xffb0b0b0);
		laylogc.setOrientation(LinearLayout.VERTICAL);
		laylogc.setGravity(Gravity.CENTER);
		lay1.addView(laylogc);

		LayoutParams eparam1 = new LayoutParams(getDpi(260),getDpi(80));
		edit_textin = new EditText(Parent);
		edit_textin.setLayoutParams(eparam1);
		edit_textin.setBackgroundColor(0xffffffff);
		edit_textin.setTextColor(0xff000000);
		edit_textin.setHint("여기에 문자을 입력하세요.");					
		edit_textin.setText(modyfitext);
		edit_textin.setTextSize(TypedValue.COMPLEX_UNIT_DIP,20);
		laylogc.addView(edit_textin);

		LinearLayout laylogup = new LinearLayout(Parent);
		laylogup.setLayoutParams(new LayoutParams(getDpi(260),getDpi(50)));
		laylogup.setOrientation(LinearLayout.VERTICAL);
		laylogup.setGravity(Gravity.CENTER);
		lay1.addView(laylogup);

		ImageView okb = new ImageView(Parent);
		LayoutParams pokb = new LayoutParams(getDpi(80),getDpi(40));
		okb.setLayoutParams(pokb);
		okb.setImageResource(R.drawable.photook);
		laylogup.addView(okb);

		laylogup.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				textindialog.hide();

				if(CurrentObject != null)
				{
					// Mode 1 adds the text to the object, and mode 2 replaces the edit view's
					// text. Any other mode, or no selected object, only closes the dialog.
					if(textinmode == 1)
					{
						String text = edit_textin.getText().toString();
						CurrentObject.AddText(text);
					}
					else if(textinmode == 2)
					{
						String text = edit_textin.getText().toString();
						CurrentObject.editview.SetText(text);
					}
				}
			}
		});

		textindialog = new AlertDialog.Builder(Parent).setView(lay).show();
	}


	/**
	 * LinearLayout that carries a colour value, so a click handler can read which swatch was
	 * tapped. It defaults to opaque black.
	 */
	public class ColorShell extends LinearLayout
	{
		int color = 0xff000000;

		public ColorShell(Context context)
		{
			super(context);
		}

		public void SetColor(int c)
		{
			color = c;
		}

		public int GetColor()
		{
			return color;
		}
	}

	/**
	 * Overlay colours for the seven transparency tiles. Only the alpha byte is used when a colour
	 * is combined, and index 6 has alpha 0. The order must match the selectnum labels and the
	 * transshell listeners.
	 */
	int[] transvalue = {0xff0000ff,0xd00000ff,0xc90000ff,0x640000ff,0x440000ff,0x330000ff,0x000000ff};
	int selectnum = 0;				// 0: 0%,  1: 20%  2: 40%  3: 50%  4: 60%  5: 70%  6: 100%
	LinearLayout[] transshell;
	/**
	 * Shows the colour grid and the transparency row. A swatch tap passes the combined ARGB value
	 * to OnSelectColor straight away, without a separate confirm.
	 */
	public void ColorDialog()
	{
		// Every open starts at 0%, to match the "0%" label built below. No tile is highlighted
		// until one is tapped.
		selectnum = 0;

		LinearLayout lay = new LinearLayout(Parent);
		lay.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
		lay.setOrientation(LinearLayout.VERTICAL);
		lay.setBackgroundColor(Color.WHITE);

		LinearLayout lay1 = new LinearLayout(Parent);
		lay1.setLayoutParams(new LayoutParams(getDpi(280),getDpi(360)));
		lay1.setOrientation(LinearLayout.VERTICAL);
		lay1.setBackgroundColor(Color.WHITE);
		lay1.setGravity(Gravity.CENTER_HORIZONTAL);
		lay.addView(lay1);

		LinearLayout lay11 = new LinearLayout(Parent);
		lay11.setLayoutParams(new LayoutParams(getDpi(280),getDpi(30)));
		lay11.setOrientation(LinearLayout.HORIZONTAL);
		lay1.addView(lay11);

		TextView user = new TextView(Parent);
		LayoutParams userparam1 = new LayoutParams(getDpi(250),getDpi(30));
		user.setLayoutParams(userparam1);
		user.setTextColor(0xff909090);
		user.setText("색선택");
		user.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
		lay11.addView(user);

		ImageView cleansign = new ImageView(Parent);
		LayoutParams sparam1 = new LayoutParams(getDpi(30),getDpi(30));
		cleansign.setLayoutParams(sparam1);
		cleansign.setImageResource(R.drawable.textclean);
		cleansign.setScaleType(ScaleType.CENTER_INSIDE);
		lay11.addView(cleansign);
		cleansign.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				colordialog.hide();
			}
		});

		TextView line = new TextView(Parent);
		line.setLayoutParams(new LayoutParams(getDpi(280),getDpi(1)));
		line.setBackgroundColor(0xff303030);
		lay1.addView(line);

		TextView space0 = new TextView(Parent);
		space0.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space0.setBackgroundColor(Color.WHITE);
		lay1.addView(space0);

		// Builds a 6 by 7 grid read from colortable[i][j], so colortable needs at least 6 rows of
		// 7 entries or this throws ArrayIndexOutOfBoundsException.
		for(int i = 0;i < 6;i ++)
		{
			LayoutParams en1 = new LayoutParams(getDpi(280),getDpi(40));
			LinearLayout t1 = new LinearLayout(Parent);
			t1.setLayoutParams(en1);
			t1.setBackgroundColor(0xffc0c0c0);
			lay1.addView(t1);

			for(int j = 0;j < 7;j ++)
			{
				// Final so the click listener can read back the colour stored in this particular
				// tile.
				final ColorShell col = new ColorShell(Parent);
				col.setLayoutParams(new LayoutParams(getDpi(40),getDpi(40)));
				col.setGravity(Gravity.CENTER);
				t1.addView(col);
				col.SetColor(colortable[i][j]);

				TextView text = new TextView(Parent);
				text.setLayoutParams(new LayoutParams(getDpi(35),getDpi(35)));
				text.setBackgroundColor(colortable[i][j]);
				col.addView(text);

				col.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v) 
					{
						// combine the selected transparency with the picked colour
						int tp = transvalue[selectnum]-0xff + (col.GetColor()-0xff000000);
						OnSelectColor(tp);
					}
				});
			}
		}

		TextView space1 = new TextView(Parent);
		space1.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space1.setBackgroundColor(Color.WHITE);

		LayoutParams enp = new LayoutParams(getDpi(280),getDpi(40));
		LinearLayout transtext = new LinearLayout(Parent);
		transtext.setGravity(Gravity.CENTER_VERTICAL);
		transtext.setOrientation(LinearLayout.HORIZONTAL);
		transtext.setLayoutParams(enp);
		lay1.addView(transtext);

		LayoutParams en = new LayoutParams(getDpi(100),getDpi(30));

		TextView text = new TextView(Parent);
		text.setLayoutParams(en);
		text.setTextColor(0xff909090);
		text.setText("투명도 ");
		text.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		transtext.addView(text);

		transper = new TextView(Parent);
		LayoutParams en1 = new LayoutParams(getDpi(100),getDpi(30));
		transper.setLayoutParams(en1);
		transper.setTextColor(0xff505050);
		transper.setText("0%");
		transper.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		transtext.addView(transper);

		TextView space2 = new TextView(Parent);
		space2.setLayoutParams(new LayoutParams(getDpi(280),getDpi(5)));
		space2.setBackgroundColor(0xffb0b0b0);
		lay1.addView(space2);

		LayoutParams enp1 = new LayoutParams(getDpi(280),getDpi(40));
		LinearLayout transtextfram = new LinearLayout(Parent);
		transtextfram.setOrientation(LinearLayout.HORIZONTAL);
		transtextfram.setLayoutParams(enp1);
		lay1.addView(transtextfram);

		// Replaced on every open. The tile listeners read these fields rather than locals, so they
		// act on whichever dialog was built last.
		transshell = new LinearLayout[7];
		btext = new TextView[7];

		for(int i = 0;i < 7;i ++)
		{
			transshell[i] = new LinearLayout(Parent);
			LayoutParams param = new LayoutParams(getDpi(40),getDpi(40));
			transshell[i].setLayoutParams(param);
			transshell[i].setGravity(Gravity.CENTER);
			transshell[i].setBackgroundColor(0xffb0b0b0);
			transtextfram.addView(transshell[i]);

			FrameLayout transndfram = new FrameLayout(Parent);
			transndfram.setLayoutParams(new LayoutParams(getDpi(40),getDpi(40)));
			transshell[i].addView(transndfram);

			btext[i] = new TextView(Parent);
			LayoutParams param1 = new LayoutParams(getDpi(35),getDpi(35));
			btext[i].setLayoutParams(param1);
			btext[i].setBackgroundColor(0xffffffff);
			btext[i].setTextColor(0xff000000);
			btext[i].setTextSize(TypedValue.COMPLEX_UNIT_DIP,22);
			btext[i].setGravity(Gravity.CENTER);
			btext[i].setText("A");
			transndfram.addView(btext[i]);

			TextView text2 = new TextView(Parent);
			text2.setLayoutParams(new LayoutParams(getDpi(35),getDpi(35)));
			text2.setBackgroundColor(transvalue[i]);
			transndfram.addView(text2);
		}

		// Each tile listener clears every highlight, marks its own "A" in red, and sets selectnum
		// and the label. The index, the percentage text and the transvalue entry must stay in
		// step.
		transshell[0].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[0].setTextColor(0xffff0000);
				selectnum = 0;
				transper.setText("0%");
			}
		});

		transshell[1].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[1].setTextColor(0xffff0000);
				selectnum = 1;
				transper.setText("20%");
			}
		});


		transshell[2].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[2].setTextColor(0xffff0000);
				selectnum = 2;
				transper.setText("40%");
			}
		});

		transshell[3].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[3].setTextColor(0xffff0000);
				selectnum = 3;
				transper.setText("50%");
			}
		});

		transshell[4].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[4].setTextColor(0xffff0000);
				selectnum = 4;
				transper.setText("60%");
			}
		});

		transshell[5].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[5].setTextColor(0xffff0000);
				selectnum = 5;
				transper.setText("70%");
			}
		});

		transshell[6].setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				for(int i = 0;i < 7;i ++)
				{
					btext[i].setTextColor(0xff000000);
				}

				btext[6].setTextColor(0xffff0000);
				selectnum = 6;
				transper.setText("100%");
			}
		});

		colordialog = new AlertDialog.Builder(Parent).setView(lay).show();

	}


	/**
	 * All four menu layouts and submenuframe must be assigned before any mode method runs.
	 * imagemenu_layout starts as null, so calling one earlier throws NullPointerException.
	 */
	public void TextEditMode()
	{
		objectmenu_layout.setVisibility(View.GONE);
		mainmenu_layout.setVisibility(View.GONE);
		textmenu_layout.setVisibility(View.VISIBLE);
		imagemenu_layout.setVisibility(View.GONE);
		submenuframe.setVisibility(View.GONE);
		mProcess = 1;

	}

	public void MainMode()
	{
		objectmenu_layout.setVisibility(View.GONE);
		mainmenu_layout.setVisibility(View.VISIBLE);
		textmenu_layout.setVisibility(View.GONE);
		imagemenu_layout.setVisibility(View.GONE);
		submenuframe.setVisibility(View.GONE);
		mProcess = 0;
	}

	public void ObjectMode()
	{
		objectmenu_layout.setVisibility(View.VISIBLE);
		mainmenu_layout.setVisibility(View.GONE);
		textmenu_layout.setVisibility(View.GONE);
		imagemenu_layout.setVisibility(View.GONE);
		submenuframe.setVisibility(View.GONE);
		mProcess = 2;
	}

	public void ImageEditMode()
	{
		objectmenu_layout.setVisibility(View.GONE);
		mainmenu_layout.setVisibility(View.GONE);
		textmenu_layout.setVisibility(View.GONE);
		imagemenu_layout.setVisibility(View.VISIBLE);
		submenuframe.setVisibility(View.GONE);
		mProcess = 3;
	}

	public void OnItalic()
	{
		// The flag flips on every call, even when nothing is applied, so the next object that gets
		// a value receives the toggled state. It stays 0 or 1 only because it starts at 0.
		italicmode = 1 - italicmode;

		// Style changes reach the object only while editmode is 6 and an object is selected.
		if(editmode == 6)
		{
			if(CurrentObject == null)
				return;

			CurrentObject.SetItalci(italicmode);
		}
	}

	public void OnBold()
	{
		// Toggled on every call, with the same rule as italicmode.
		boldmode = 1 - boldmode;

		if(editmode == 6)
		{
			if(CurrentObject == null)
				return;

			CurrentObject.SetBold(boldmode);
		}
	}
}

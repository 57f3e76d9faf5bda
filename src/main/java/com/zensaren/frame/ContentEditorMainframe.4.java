package com.zensaren.frame;

import android.app.AlertDialog;
import android.text.InputType;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.client.android.R;

public class ContentEditorMainframe extends ZensarenFrame 
{
	/**
	 * Null until the caller assigns the object being edited. Every dialog method returns at once
	 * while it is null, but SetLinkContent does not check it.
	 */
	ContentTextObject CurrentObject = null;
	AlertDialog selectlinkdlg = null;
	AlertDialog widthperdlg = null;
	AlertDialog movedpdialog = null;
	EditText    edit_widthper = null;

	/**
	 * Mode 16 is the value the "content link" row checks for its mark. That row's click only calls
	 * SelectLinkContent and never sets the mode itself, so the mode becomes 16 only through this
	 * method. The mode is set before the link string.
	 */
	public void SetLinkContent(String link)
	{
		CurrentObject.SetLinkMode(16);
		CurrentObject.SetLinkStr(link);
	}
	/**
	 * Builds the link-mode picker for CurrentObject. The row whose mode equals GetLinkMode() gets
	 * a check icon; an unlisted mode marks no row. Rows for modes 14 and 0 set the mode directly.
	 * Rows for 12, 13, 15 and 16 only hide the dialog and open another step, leaving the mode
	 * unchanged here.
	 */
	public void SelectLinkDlg()
	{
		if(CurrentObject == null) return;
		//---- Parent Layout
		LinearLayout baseLayout = new LinearLayout(Parent);
		baseLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		baseLayout.setOrientation(LinearLayout.VERTICAL); 	
		baseLayout.setBackgroundColor(0xffffffff);
		//---- Dialog Layout      	
		LinearLayout dialogLayout = new LinearLayout(Parent);
		// Fixed 280x355dp panel inside a full-size white base. Rows and separators are stacked
		// vertically in the order added.
		dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(355)));
		dialogLayout.setOrientation(LinearLayout.VERTICAL); 	
		dialogLayout.setBackgroundColor(0xffffffff);
		dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		baseLayout.addView(dialogLayout);

		LinearLayout linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		dialogLayout.addView(linearlayout);
		TextView textview = new TextView(Parent);
		// Header row: a 250dp title plus the 30dp close icon fills the 280dp dialog width.
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		textview.setTextColor(0xff909090);
		textview.setText("연결 방법 선택");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		linearlayout.addView(textview);
		ImageView imageview = new ImageView(Parent);
		imageview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		imageview.setImageResource(R.drawable.textclean);
		imageview.setScaleType(ScaleType.CENTER_INSIDE);
		linearlayout.addView(imageview);
		// The close icon only hides the dialog; the link mode is left as it was.
		imageview.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
			}
		});
		// Separator 
		TextView separator1 = new TextView(Parent);
		// A 1dp dark rule under the title, followed by a 5dp light band. The same 5dp band
		// separates every option row.
		separator1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		separator1.setBackgroundColor(0xff303030);			
		dialogLayout.addView(separator1);
		// Separator 
		TextView separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);

		// Without the 40dp check the row holds only the 220dp label, and CENTER gravity recentres
		// it. The label therefore sits further left on the selected row than on the others.
		if(CurrentObject.GetLinkMode() == 12)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}

		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("광장 연결");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// The dialog is hidden before the next step opens, so the picker does not stay
				// under the following screen.
				selectlinkdlg.hide();
				LoadSquare();
			}
		});
		
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);		
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 13)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("웹연결");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				WebLinkDlg();
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);		
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 15)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("강의실 들어가기");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				ShowLectureRoomList();
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);	
		
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 14)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("사진만 따로 보기");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				// One of only two rows that change the mode immediately. The other is mode 0
				// below.
				CurrentObject.SetLinkMode(14);
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);			
		
		
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 16)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("콘텐트 연결");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				SelectLinkContent();
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);		
		
	
		linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(50)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		linearlayout.setGravity(Gravity.CENTER);
		linearlayout.setBackgroundColor(0xffffffff);
		dialogLayout.addView(linearlayout);		
		if(CurrentObject.GetLinkMode() == 0)
		{
			ImageView check = new ImageView(Parent);
			check.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
			check.setScaleType(ScaleType.CENTER_INSIDE);
			check.setImageResource(R.drawable.icon_check);
			linearlayout.addView(check);
		}
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(220), getDpi(40)));
		textview.setTextColor(0xff000000);
		textview.setText("연결없음");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		textview.setGravity(Gravity.CENTER_VERTICAL);
		linearlayout.addView(textview);
		linearlayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectlinkdlg.hide();
				CurrentObject.SetLinkMode(0);
			}
		});
		// Separator 
		separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffe0e0e0);			
		dialogLayout.addView(separator2);			
		
		// The field is assigned only after show() returns, which is before any click. The row and
		// close-icon listeners read it at click time, so they always hide the dialog built by the
		// latest call. Each call builds a new dialog and replaces the field.
		selectlinkdlg=new AlertDialog.Builder(Parent).setView(baseLayout).show();		
	}
	/**
	 * Edits CurrentObject's width percentage. The field is prefilled with the current value and
	 * written back only on OK; the close icon discards the edit.
	 */
	public void WidthPerDlg()
	{
		if(CurrentObject == null) return;
		//---- Parent Layout
		LinearLayout baseLayout = new LinearLayout(Parent);
		baseLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		baseLayout.setOrientation(LinearLayout.VERTICAL); 	
		baseLayout.setBackgroundColor(0xffffffff);
		//---- Dialog Layout      	
		LinearLayout dialogLayout = new LinearLayout(Parent);
		// Height covers the children: 30 header + 1 line + 5 gap + 60 input row + 50 button row =
		// 146dp within 150.
		dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(150)));
		dialogLayout.setOrientation(LinearLayout.VERTICAL); 	
		dialogLayout.setBackgroundColor(0xffffffff);
		dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		baseLayout.addView(dialogLayout);

		LinearLayout linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		dialogLayout.addView(linearlayout);
		TextView textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		textview.setTextColor(0xff909090);
		textview.setText("가로 비율 설정");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		linearlayout.addView(textview);
		ImageView imageview = new ImageView(Parent);
		imageview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		imageview.setImageResource(R.drawable.textclean);
		imageview.setScaleType(ScaleType.CENTER_INSIDE);
		linearlayout.addView(imageview);
		imageview.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				widthperdlg.hide();
			}
		});
		// Separator 
		TextView separator1 = new TextView(Parent);
		separator1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		separator1.setBackgroundColor(0xff303030);			
		dialogLayout.addView(separator1);
		// Separator 
		TextView separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffffffff);			
		dialogLayout.addView(separator2);
		
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(getDpi(280), getDpi(60));
		LinearLayout emailcontrol = new LinearLayout(Parent);
		emailcontrol.setLayoutParams(parms);
		emailcontrol.setBackgroundColor(0xffb0b0b0);
		emailcontrol.setOrientation(LinearLayout.HORIZONTAL);
		emailcontrol.setGravity(Gravity.CENTER);
		dialogLayout.addView(emailcontrol);
		
		// Concatenating with "" turns the int into its decimal text, e.g. 75 becomes "75".
		String oldfilename =""+CurrentObject.GetWidthPer();
		parms = new LinearLayout.LayoutParams(getDpi(160), getDpi(40));
		edit_widthper = new EditText(Parent);
		edit_widthper.setLayoutParams(parms);
		edit_widthper.setBackgroundColor(0xffffffff);
		edit_widthper.setTextColor(0xff000000);
		edit_widthper.setText(oldfilename);
		edit_widthper.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		// The number class accepts digits only, with no sign or decimal point, so the text is a
		// non-negative integer or empty.
		edit_widthper.setInputType(InputType.TYPE_CLASS_NUMBER);
		emailcontrol.addView(edit_widthper);
		
		TextView idpassBox = new TextView(Parent);
		idpassBox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(40), getDpi(40)));
		idpassBox.setTextColor(0xff000000);
		idpassBox.setText("  %");
		idpassBox.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		emailcontrol.addView(idpassBox);		
		
		LinearLayout buttonLayout = new LinearLayout(Parent);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(50)));
		buttonLayout.setOrientation(LinearLayout.VERTICAL); 	
		buttonLayout.setGravity(Gravity.CENTER);
		dialogLayout.addView(buttonLayout);
		
		ImageView ok = new ImageView(Parent);
		ok.setLayoutParams(new LinearLayout.LayoutParams(getDpi(80), getDpi(40)));
		ok.setImageResource(R.drawable.photook);
		buttonLayout.addView(ok);
		// The listener is on the whole 260x50 button row, not on the image, so a tap anywhere in
		// the row confirms.
		buttonLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				widthperdlg.hide();
				// Checked again because CurrentObject can change between opening the dialog and
				// pressing OK. The dialog is already hidden, so a null object just drops the
				// input.
				if(CurrentObject == null) return;
				// Reads the field, not a local. A later call to WidthPerDlg replaces
				// edit_widthper, and this reads the newest one.
				int value = hString.parseInt(edit_widthper.getText().toString());
				CurrentObject.SetWidthPer(value);
			}
		});		
		widthperdlg=new AlertDialog.Builder(Parent).setView(baseLayout).show();		
	}
	
	EditText    edit_movedp = null;
	/**
	 * Same flow as WidthPerDlg, but the value lives on CurrentObject.editview rather than on the
	 * object. Only CurrentObject is checked for null, not editview.
	 */
	public void MoveDpDialog()
	{
		if(CurrentObject == null) return;
		//---- Parent Layout
		LinearLayout baseLayout = new LinearLayout(Parent);
		baseLayout.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		baseLayout.setOrientation(LinearLayout.VERTICAL); 	
		baseLayout.setBackgroundColor(0xffffffff);
		//---- Dialog Layout      	
		LinearLayout dialogLayout = new LinearLayout(Parent);
		// 30 header + 1 line + 5 gap + 100 input block + 50 button row = 186dp within 190.
		dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(190)));
		dialogLayout.setOrientation(LinearLayout.VERTICAL); 	
		dialogLayout.setBackgroundColor(0xffffffff);
		dialogLayout.setGravity(Gravity.CENTER_HORIZONTAL);
		baseLayout.addView(dialogLayout);

		LinearLayout linearlayout = new LinearLayout(Parent);
		linearlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		linearlayout.setOrientation(LinearLayout.HORIZONTAL); 	
		dialogLayout.addView(linearlayout);
		TextView textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		textview.setTextColor(0xff909090);
		textview.setText("이동 크기 설정");
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		linearlayout.addView(textview);
		ImageView imageview = new ImageView(Parent);
		imageview.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		imageview.setImageResource(R.drawable.textclean);
		imageview.setScaleType(ScaleType.CENTER_INSIDE);
		linearlayout.addView(imageview);
		imageview.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				movedpdialog.hide();
			}
		});
		// Separator 
		TextView separator1 = new TextView(Parent);
		separator1.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		separator1.setBackgroundColor(0xff303030);			
		dialogLayout.addView(separator1);
		// Separator 
		TextView separator2 = new TextView(Parent);
		separator2.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		separator2.setBackgroundColor(0xffffffff);			
		dialogLayout.addView(separator2);
		
		LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(getDpi(280), getDpi(100));
		LinearLayout emailcontrol = new LinearLayout(Parent);
		emailcontrol.setLayoutParams(parms);
		emailcontrol.setBackgroundColor(0xffb0b0b0);
		emailcontrol.setOrientation(LinearLayout.VERTICAL);
		emailcontrol.setGravity(Gravity.CENTER);
		dialogLayout.addView(emailcontrol);
		
		// Prefills with the current move size as decimal text.
		String oldfilename =""+CurrentObject.editview.GetMoveDp();
		parms = new LinearLayout.LayoutParams(getDpi(260), getDpi(80));
		edit_movedp = new EditText(Parent);
		edit_movedp.setLayoutParams(parms);
		edit_movedp.setBackgroundColor(0xffffffff);
		edit_movedp.setTextColor(0xff000000);
		edit_movedp.setText(oldfilename);
		edit_movedp.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		edit_movedp.setInputType(InputType.TYPE_CLASS_NUMBER);
		emailcontrol.addView(edit_movedp);
	
		LinearLayout buttonLayout = new LinearLayout(Parent);
		buttonLayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(50)));
		buttonLayout.setOrientation(LinearLayout.VERTICAL); 	
		buttonLayout.setGravity(Gravity.CENTER);
		dialogLayout.addView(buttonLayout);
		
		ImageView ok = new ImageView(Parent);
		ok.setLayoutParams(new LinearLayout.LayoutParams(getDpi(80), getDpi(40)));
		ok.setImageResource(R.drawable.photook);
		buttonLayout.addView(ok);
		buttonLayout.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				movedpdialog.hide();
				// Rechecked at click time for the same reason as in WidthPerDlg.
				if(CurrentObject == null) return;
				// Digits only because of TYPE_CLASS_NUMBER above. The parsed value goes straight
				// to SetMoveDp with no range check here.
				int value = hString.parseInt(edit_movedp.getText().toString());
				CurrentObject.editview.SetMoveDp(value);
			}
		});	
		movedpdialog=new AlertDialog.Builder(Parent).setView(baseLayout).show();		
	}
	
}

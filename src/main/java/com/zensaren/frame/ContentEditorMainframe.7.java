package com.zensaren.frame;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.client.android.R;

// 메인화면
public class ContentEditorMainframe extends ZensarenFrame {
	/**
	 * Starts at 0. In this menu only the alignment buttons change it, always to 6.
	 */
	int editmode = 0;

	FrameLayout menuframe;
	LinearLayout objectmenu_layout; // 오브젝트편집 메뉴.
	/**
	 * Null until an object is assigned. The handlers in this menu read its style through
	 * GetObjectStyle.
	 */
	ContentTextObject CurrentObject = null;

	/**
	 * Builds the object edit menu as a horizontal row of nine buttons and adds it to menuframe, so
	 * menuframe must already exist. Each button is a vertical layout nW wide and 60dp tall,
	 * holding a 40dp icon above a label. Every call adds a new row and replaces objectmenu_layout.
	 */
	public void AddObjectMenu() {
		// 메뉴구성물들의 좌표와 크기.
		LinearLayout.LayoutParams lP;
		// Full width and the same 60dp height as each button, so the row is exactly one button
		// tall.
		lP = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, getDpi(60));

		objectmenu_layout = new LinearLayout(Parent);
		objectmenu_layout.setLayoutParams(lP);
		objectmenu_layout.setBackgroundColor(0xffffffff);
		objectmenu_layout.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
		objectmenu_layout.setOrientation(LinearLayout.HORIZONTAL);
		menuframe.addView(objectmenu_layout);

		// Each of the nine buttons gets a tenth of the screen width, truncated by integer
		// division. With nScreenX = 1080, nW = 108, so the buttons take 972 px and leave 108 px
		// blank on the right, because the row is left-gravity.
		int nW = nScreenX/10;
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		// Each button shares one click listener across its whole area, so a tap on either the icon
		// or the label triggers it.
		LinearLayout btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Style codes 9, 10 and 11 show an error and return before WidthPerDlg opens.
					// The edit button further down also rejects 7 and 8.
					if(CurrentObject.GetObjectStyle()==9) {
						SetError("문서항목에서는 사용되지 않습니다.");
						return;
					}
					if(CurrentObject.GetObjectStyle()==10) {
						SetError("강의항목에서는 사용되지 않습니다.");
						return;
					}
					if(CurrentObject.GetObjectStyle()==11) {
						SetError("마인드맵 항목에서는 사용되지 않습니다.");
						return;
					}
					// Reached only for styles other than 9, 10 and 11.
					WidthPerDlg();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_scale_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("크기비율");
			T.setTextColor(0xff333333);
			// Labels use 9dip text so that a label fits in the 20dp band under the icon.
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					SelectLinkDlg();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_link_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("클릭연결");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// All three alignment buttons set editmode to 6 before calling their handler,
					// so they leave the same mode behind whichever one is pressed.
					editmode = 6;
					OnLeftAlign();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_left_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("좌측정렬");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editmode=6;
					OnCenterAlign();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_center_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("중앙정렬");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					editmode=6;
					OnRightAlign();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_right_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("우측정렬");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			objectmenu_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ObjectUp();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_up_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("위로");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ObjectDown();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_down_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("아래로");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// With no current object this button does nothing and shows no message.
					if(CurrentObject!=null) {
						if(CurrentObject.GetObjectStyle()==8) {
							SetError("음성황목에서는 사용되지 않습니다.");
							return;
						}
						if(CurrentObject.GetObjectStyle()==9) {
							SetError("문서황목에서는 사용되지 않습니다.");
							return;
						}
						if(CurrentObject.GetObjectStyle()==10) {
							SetError("강의황목에서는 사용되지 않습니다.");
							return;
						}
						if(CurrentObject.GetObjectStyle()==11) {
							SetError("마인드맵 황목에서는 사용되지 않습니다.");
							return;
						}
						// Style 7 is checked last. Since every rejected style returns early, the
						// order of these checks does not change the result.
						if(CurrentObject.GetObjectStyle()==7) {
							SetError("동영상 모드에서는 사용되지 않습니다.");
							return;
						}

						// ImageEditMode runs before CurrentObject.SetDrawMode. Both calls are
						// reached only after all five rejections pass.
						ImageEditMode();
						CurrentObject.SetDrawMode();
					}
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_edit_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("편집");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletion runs with no style check here, unlike the size and edit buttons.
					ObjectDelete();
				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_delete_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("삭제");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
		// Ninth and last button. Adding a tenth would fill the remaining width, and an eleventh
		// would exceed the screen width.
		lP = new LinearLayout.LayoutParams(nW, getDpi(60));
		btnL = new LinearLayout(Parent); // 메뉴레이아웃.
		btnL.setLayoutParams(lP);
		btnL.setGravity(Gravity.CENTER_HORIZONTAL);
		btnL.setOrientation(LinearLayout.VERTICAL);
		objectmenu_layout.addView(btnL);
		{
			LinearLayout.LayoutParams bP;
			btnL.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The "다른메뉴" button reuses OnBackPressed and has no handler of its own.
					OnBackPressed();

				}
			});
			// 그림.
			bP = new LinearLayout.LayoutParams(nW, getDpi(40));
			ImageView L = new ImageView(Parent);
			L.setLayoutParams(bP);
			L.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			L.setImageResource(R.drawable.editor_more_b);
			btnL.addView(L);
			bP = new LinearLayout.LayoutParams(nW, getDpi(20));
			TextView T = new TextView(Parent);
			T.setText("다른메뉴");
			T.setTextColor(0xff333333);
			T.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
			T.setGravity(Gravity.CENTER_HORIZONTAL);
			btnL.addView(T);
		}
	}

}

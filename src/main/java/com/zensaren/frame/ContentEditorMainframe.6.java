package com.zensaren.frame;
import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.apifunc.DbManager;
import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.DocumentActivity;
import com.zensaren.client.android.LmsManagerActivity;
import com.zensaren.client.android.R;
import com.zensaren.client.android.RecordActivity;
import com.zensaren.client.android.WebviewActivity;

/**
 * Editor screen that builds the subject bar and text menu, keeps content objects in a doubly
 * linked list headed by RootObject, and starts pickers whose results are told apart by request
 * code.
 */
public class ContentEditorMainframe extends ZensarenFrame
{
    	LinearLayout			 root_layout;
	
	LinearLayout			 subjectbar_layout;
	EditText					 editsubject;
	
	FrameLayout 			 menuframe;
	LinearLayout 			 textmenu_layout;     
	
	/**
	 * List head: RootObject.next is the first content object, and the move and delete code treats
	 * an object whose prev is RootObject as the top.
	 */
	ContentTextObject RootObject;
	ContentTextObject CurrentObject;   // 현재의 오브젝트 

	int    editmode  = 0;
	
	int            objectnum = 1;  // 오브젝트 수 
	
	String   imgtag = "";  // 이미지 앞에 태그   
	
	DbManager       dbManager;
	
	// 콘트롤 요소들 

       ImageView        textboldimage;
	   ImageView     textitalicimage;
	
	int  selectcolormode;
	String  currentimagefile;
	String currentdrawfile;
	/**
	 * Number for the object that a picked image or recording will become; it is set before the
	 * picker starts.
	 */
	int    newobjnum;  // 그림을 포함하기 위한 객체번호
	public void LoadMindmap()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 마인드맵 선택 창을 연다.
		String    taddress;
		
		// Every web picker gets the device id as a query parameter; only the page, the title and
		// the request code change between these methods.
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/mindmapselect.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","마인드맵");
		// Request code 7 marks the mind map result; the other pickers use 12, 9, 8, 13, 11, 6, 5,
		// 4, 3 and 2.
		Parent.startActivityForResult(nextintent,7);
	}
	public void ShowLectureRoomList()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 강의실 선택 창을 연다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/selectlectureroom.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","모두함께강의실");
		Parent.startActivityForResult(nextintent,12);
	}

	
	public void HelpWeb()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 도움말 페이지를 연다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/contenteditorhelp.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 편집기 도움말");
		// Help returns nothing, so it uses startActivity rather than startActivityForResult.
		Parent.startActivity(nextintent);
		
	}
	
	
	public void  SetSquareLink(String  kstr)
	{
		// With no selected object the link is dropped without notice.
		if(CurrentObject == null)
		{
			return;
		}
		CurrentObject.SetLinkMode(12);
		CurrentObject.SetLinkStr(kstr);
	}
	public void  SetLinkLectureRoom(String  lstr)
	{
		if(CurrentObject == null)
		{
			return;
		}
		CurrentObject.SetLinkMode(15);
		CurrentObject.SetLinkStr(lstr);
	}
	
	public void LoadSquare()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 스퀘어 선택 창을 연다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/selectsquare.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 리스트");
		Parent.startActivityForResult(nextintent,9);		
	}
	
	public void LoadContent()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 콘텐츠 선택 창으로 선택한다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/contentselect.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 리스트");
		Parent.startActivityForResult(nextintent,8);
	}
	public void SelectLinkContent()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 콘텐츠 선택 창으로 선택한다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/contentselect_idx.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 리스트");
		// Same page as SelectContent; only request code 13 versus 11 separates the two uses.
		Parent.startActivityForResult(nextintent,13);
	}
	
	
	public void SelectContent()
	{
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		// 콘텐츠 선택 창으로 선택한다.
		String    taddress;
		
		taddress=  "https://" + hString.getHostaddress() + "/moduhamge10/contentselect_idx.php?deviceid=" + dbManager.getDeviceId();
		Intent  nextintent;
		nextintent=new Intent(Parent,WebviewActivity.class);
		nextintent.putExtra("url", taddress);
		nextintent.putExtra("title","콘텐트 리스트");
		Parent.startActivityForResult(nextintent,11);		
	}
	
	
	public void LoadLms()
	{   // LMS에서  갤러리에서 로딩 
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		Intent  nextintent;
		nextintent=new Intent(Parent,LmsManagerActivity.class);
		Parent.startActivityForResult(nextintent,6);
	}
	public void LoadDocument()
	{   // 문서 보관함에서  갤러리에서 로딩 
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;
		Intent  nextintent;
		nextintent=new Intent(Parent,DocumentActivity.class);
		Parent.startActivityForResult(nextintent,5);
	}
	
	/**
	 * 4 for a plain photo, 5 for a photo laid on a draw layer; both pickers use request code 2, so
	 * this value is what separates them.
	 */
	int  loadphotostyle;
	
	public int GetLoadPhotoStyle()
	{
		return loadphotostyle;
	}
	public void LoadRecord()
	{
		// 녹음 파일을로딩 
            newobjnum = objectnum + 1;
		// The next object's file name is reserved without incrementing objectnum; with imgtag "t"
		// and objectnum 3 this gives newobjnum 4 and "t4.jpg".
		currentimagefile = String.format("%s%d.jpg", imgtag, newobjnum);		
		
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;

		Intent  nextintent;
		nextintent=new Intent(Parent,RecordActivity.class);
		nextintent.putExtra("mode", 0);
		Parent.startActivityForResult(nextintent,4);		
	}
	public void LoadVideo()
	{
		// 비디어오파일 실행 
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;

            newobjnum = objectnum + 1;
		currentimagefile = String.format("%s%d.jpg", imgtag, newobjnum);		
		
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/video");
		intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
		Parent.startActivityForResult(intent,3);		
	}
	
	public void LoadPhoto()
	{
		if(Build.VERSION.SDK_INT >= 23)
		{
			// mParent here is the field, because the local of the same name is declared only
			// further down; the field must already be set.
			if(mParent.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
			{
				mParent.CheckPermissionDisk();
				// Without storage permission the permission request is made and no picker opens;
				// LoadPhoto has to be called again.
				return;
			}
		}
		// 파일열기 다이얼로그
		loadphotostyle=4;
		
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;

            newobjnum = objectnum + 1;
		currentimagefile = String.format("%s%d.jpg", imgtag, newobjnum);	
		
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/image");
		Parent.startActivityForResult(intent,2);	
      
	}

	public void LoadPhotoDraw()
	{
		// 드로워 레이어에 그림을 포함시키기 위해 포토 선택 
		// 파일열기 다이얼로그
		loadphotostyle=5;
		
		ContentEditorActivity  mParent; 
		mParent=(ContentEditorActivity)Parent;

            // CurrentObject must be non-null here; the draw file is named after the object being
            // overlaid, not after a new one.
            newobjnum = CurrentObject.GetObjectNumber();   // 씌우는 객체의 레이어 번호 
		int     sublayernum;
		sublayernum = CurrentObject.editview.GetCount() + 1;
		// The sublayer number is one past the current count; object 3 with 2 sublayers and imgtag
		// "t" gives "t3sub3.jpg".
		currentdrawfile = String.format("%s%dsub%d.jpg", imgtag, newobjnum, sublayernum);	
		
		final Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("vnd.android.cursor.dir/image");
		Parent.startActivityForResult(intent,2);	
       
	}
	
	public String GetCurrentImagefile()
	{
		return currentimagefile;
	}
	
	public String GetCurrentDrawfile()
	{
	    return  currentdrawfile;
	}
	
	
	
	public LinearLayout  GetRootLayout()
	{
		return   root_layout;
	}
	
	public int GetScreenX()
	{
		return   nScreenX;
	}
	
	public int GetScreenY()
	{
		return   nScreenY;
	}
	
	public void  AddSubject()
	{
		LinearLayout.LayoutParams  pm1;
		
		// The subject bar spans the full screen width at 40dp.
		pm1=new LinearLayout.LayoutParams(nScreenX, getDpi(40));
		
		subjectbar_layout=new  LinearLayout(Parent);
		subjectbar_layout.setLayoutParams(pm1);
		subjectbar_layout.setBackgroundColor(Color.WHITE);
		subjectbar_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		subjectbar_layout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(subjectbar_layout);
		
		//editsubject
		LinearLayout.LayoutParams  pm3;
		
		
		editsubject=new EditText(Parent);
		pm3=new LinearLayout.LayoutParams(nScreenX, getDpi(40));
		editsubject.setTextColor(0xff333333);
		editsubject.setHint("제목을 입력하세요.");
		editsubject.setBackgroundColor(Color.WHITE);
		editsubject.setTextSize(TypedValue.COMPLEX_UNIT_DIP,18);
		
		subjectbar_layout.addView(editsubject);
	}
	
	public void AddTextMenu()
	{
		LinearLayout.LayoutParams  pm1,pm2,pm3,pm4,pm5;
		
		pm4=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getDpi(60));
		
		textmenu_layout=new  LinearLayout(Parent);
		textmenu_layout.setLayoutParams(pm4);
		textmenu_layout.setBackgroundColor(Color.WHITE);
		textmenu_layout.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		textmenu_layout.setOrientation(LinearLayout.HORIZONTAL);
		menuframe.addView(textmenu_layout);
		
		// Seven columns of nScreenX/7 each; on a 1080 px screen that is 154 px per column, and
		// integer division leaves 2 px unused.
		pm5=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		LinearLayout  container1,container2,container3,container4,container5;
		
		// 문자크기 변경메뉴 
		container1 = new LinearLayout(Parent);
		container1.setLayoutParams(pm5);
		container1.setGravity(Gravity.CENTER_HORIZONTAL);
		container1.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container1);
		container1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				// Every formatting button sets editmode 6 before acting; the "다른메뉴" button does
				// not.
				editmode=6;
				
				 SizeDialog();		
			}
		});
		
		
		
		LinearLayout.LayoutParams    pt001,pt002,pt003,pt004,pt005,pt006,pt007;
		
		pt001=new   LinearLayout.LayoutParams(nScreenX/7 , getDpi(40));
		
		ImageView   textsizeicon;
		
		textsizeicon=new ImageView(Parent);
		textsizeicon.setLayoutParams(pt001);
		textsizeicon.setScaleType(ScaleType.CENTER_INSIDE);
		textsizeicon.setImageResource(R.drawable.editor_font);
		
		container1.addView(textsizeicon);
		
		pt002=new   LinearLayout.LayoutParams(nScreenX/7 ,  getDpi(20));
		
		
		TextView   textselectsize;
		
		textselectsize=new TextView(Parent);
		textselectsize.setText("문자크기");
		textselectsize.setTextColor(0xff333333);
		textselectsize.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textselectsize.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container1.addView(textselectsize);
		
		
		
		// 문자색 변경메뉴 
		
		pm1=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container2  = new LinearLayout(Parent);
		container2.setLayoutParams(pm1);
		container2.setGravity(Gravity.CENTER_HORIZONTAL);
		container2.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container2);
		container2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{	 
				// selectcolormode is set before ColorDialog runs: 3 for text color, 2 for
				// background.
				selectcolormode=3;
				editmode=6;
				
				ColorDialog();
			}
		});
		
		
		pm2=new LinearLayout.LayoutParams(nScreenX/7, getDpi(40));
		
		ImageView   textcolor;
		
		textcolor=new ImageView(Parent);
		textcolor.setLayoutParams(pm2);
		textcolor.setScaleType(ScaleType.CENTER_INSIDE);
		textcolor.setImageResource(R.drawable.editor_fontcolor);
		
		container2.addView(textcolor);
		
		
		pt003=new   LinearLayout.LayoutParams(nScreenX/7 ,  getDpi(20));
		
		
		TextView   textselectcolor;
		
		textselectcolor=new TextView(Parent);
		textselectcolor.setText("문자색");
		textselectcolor.setTextColor(0xff333333);
		textselectcolor.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textselectcolor.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container2.addView(textselectcolor);
		
		
		// 배경색 변경메뉴 
		pm1=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container3 = new LinearLayout(Parent);
		container3.setLayoutParams(pm1);
		container3.setGravity(Gravity.CENTER_HORIZONTAL);
		container3.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container3);
		container3.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectcolormode=2;
				editmode=6;

				ColorDialog();
			}
		});
		
		pt004=new   LinearLayout.LayoutParams(nScreenX/7 , getDpi(40));
		
		ImageView   textcolor2;
		
		textcolor2=new ImageView(Parent);
		textcolor2.setLayoutParams(pt004);
		textcolor2.setScaleType(ScaleType.CENTER_INSIDE);
		textcolor2.setImageResource(R.drawable.editor_fontbackcolor);
		
		container3.addView(textcolor2);
		
		pt005=new   LinearLayout.LayoutParams(nScreenX/7 , getDpi(20));
		
		
		TextView   textselectcolor2;
		
		textselectcolor2=new TextView(Parent);
		textselectcolor2.setText("배경색");
		textselectcolor2.setTextColor(0xff333333);
		textselectcolor2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textselectcolor2.setGravity(Gravity.CENTER_HORIZONTAL);
		container3.addView(textselectcolor2);
		
		
		
		
		// 이태릭변경 
		pm3=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container4= new LinearLayout(Parent);
		container4.setLayoutParams(pm3);
		container4.setGravity(Gravity.CENTER_HORIZONTAL);
		container4.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container4);
		container4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				editmode=6;
				
			     OnItalic();
			}
		});
		
		
		pt006=new   LinearLayout.LayoutParams(nScreenX/7, getDpi(40));
		
		
		textitalicimage=new ImageView(Parent);
		textitalicimage.setLayoutParams(pt006);
		textitalicimage.setScaleType(ScaleType.CENTER_INSIDE);
		textitalicimage.setImageResource(R.drawable.editor_italic);
		
		container4.addView(textitalicimage);
		
		
		pt007=new   LinearLayout.LayoutParams(nScreenX/7,  getDpi(20));
		
		
		TextView   texttitalic;
		
		texttitalic=new TextView(Parent);
		texttitalic.setText("이탤릭");
		texttitalic.setTextColor(0xff333333);
		texttitalic.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		texttitalic.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container4.addView(texttitalic);
		
		
		
		// 굵게변경메뉴 
		LinearLayout.LayoutParams    pt009,pt010,pt011;
		
		pt009=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container5= new LinearLayout(Parent);
		container5.setLayoutParams(pt009);
		container5.setGravity(Gravity.CENTER_HORIZONTAL);
		container5.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container5);
		container5.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				editmode=6;
				
			     OnBold();
			}
		});
		
		
		pt010=new   LinearLayout.LayoutParams(nScreenX/7, getDpi(40));
		
		
		textboldimage=new ImageView(Parent);
		textboldimage.setLayoutParams(pt010);
		textboldimage.setScaleType(ScaleType.CENTER_INSIDE);
		textboldimage.setImageResource(R.drawable.editor_bold);
		
		container5.addView(textboldimage);
		
		
		pt011=new   LinearLayout.LayoutParams(nScreenX/7,  getDpi(20));
		
		
		TextView   textbold;
		
		textbold=new TextView(Parent);
		textbold.setText("굵게");
		textbold.setTextColor(0xff333333);
		textbold.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		textbold.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container5.addView(textbold);
		
		
		
		///// 문단추가
		pm4=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		// container4 is reused for the new-paragraph button; the italic button keeps its own view
		// and listener.
		container4= new LinearLayout(Parent);
		container4.setLayoutParams(pm4);
		container4.setGravity(Gravity.CENTER_HORIZONTAL);
		container4.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container4);
		container4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				editmode=6;
				
				 AddTextObject();
			     
			}
		});
		
		// 문단추가 아이콘 
		LinearLayout.LayoutParams    pt008f;
		
		pt008f=new   LinearLayout.LayoutParams(nScreenX/7,getDpi(40));
		
		ImageView   textnewparagraph;
		
		textnewparagraph=new ImageView(Parent);
		textnewparagraph.setLayoutParams(pt008f);
		textnewparagraph.setScaleType(ScaleType.CENTER_INSIDE);
		textnewparagraph.setImageResource(R.drawable.editor_paragraph);
		
		container4.addView(textnewparagraph);
		
		
		pt007=new   LinearLayout.LayoutParams(nScreenX/7 ,  getDpi(20));
		
		
		TextView   newparagraph;
		
		newparagraph=new TextView(Parent);
		newparagraph.setText("새문단");
		newparagraph.setTextColor(0xff333333);
		newparagraph.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		newparagraph.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container4.addView(newparagraph);
		
		
		
		// 다른메뉴 
		pm1=new LinearLayout.LayoutParams(nScreenX/7, getDpi(60));
		
		container1  = new LinearLayout(Parent);
		container1.setLayoutParams(pm1);
		container1.setGravity(Gravity.CENTER_HORIZONTAL);
		container1.setOrientation(LinearLayout.VERTICAL);
		
		textmenu_layout.addView(container1);
		container1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{ 
				OnBackPressed();
			}
		});
		
		
		pm2=new LinearLayout.LayoutParams(nScreenX/7, getDpi(40));
		
		ImageView   headervalimage;
		
		headervalimage=new ImageView(Parent);
		headervalimage.setLayoutParams(pm2);
		headervalimage.setScaleType(ScaleType.CENTER_INSIDE);
		headervalimage.setImageResource(R.drawable.editor_more);
		
		container1.addView(headervalimage);
		
		
		pt003=new   LinearLayout.LayoutParams(nScreenX/7, getDpi(20));
		
		
		TextView   headervalvaltext;
		
		headervalvaltext=new TextView(Parent);
		headervalvaltext.setText("다른메뉴");
		headervalvaltext.setTextColor(0xff333333);
		headervalvaltext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
		headervalvaltext.setGravity(Gravity.CENTER_HORIZONTAL);
		
		container1.addView(headervalvaltext);
		
		
		
		// The whole menu is created hidden.
		textmenu_layout.setVisibility(View.GONE);
	} 
	
	public void  OnLeftAlign() 
	{
	    if(CurrentObject != null)
	    {
	    	CurrentObject.OnLeftAlign();
	    }
	}
	
	public void  OnCenterAlign()
	{
		if(CurrentObject != null)
	    {
			CurrentObject.OnCenterAlign();
	    }
	}
	public void OnRightAlign()
	{
		if(CurrentObject != null)
		{
			CurrentObject.OnRightAlign();
		}
	}
	
	public void  ObjectUp()  // 오브젝트를 위로 올린다.
	{
		ContentTextObject  xPrev;
		ContentTextObject  xNext;
		ContentTextObject  xBufferPrev;
		
		if(CurrentObject==null)
			return;        // 아무것도 선택이 안된 경우에는 아무것도 하지 않는다.
		
		if(CurrentObject.prev==null)
		{
			return;
		}
		// The object directly after RootObject is already at the top, so nothing moves.
		if(CurrentObject.prev.prev==null)
		{
			return;
		}
		
		xPrev=CurrentObject.prev;
		xNext=CurrentObject.next;
		xBufferPrev=CurrentObject.prev.prev;
		
		// Swaps CurrentObject with its prev: BufferPrev, Prev, Current, Next becomes BufferPrev,
		// Current, Prev, Next.
		xPrev.next=xNext;
		xPrev.prev=CurrentObject;
		if(xNext!=null)
		{
			xNext.prev=xPrev;
		}
		CurrentObject.next=xPrev;
		xBufferPrev.next=CurrentObject;
		CurrentObject.prev=xBufferPrev;
		
		int   nIndex;
		
		// The position is counted from RootObject.next and matched by object number, so numbers
		// must be unique; Root, A, B, C with C moved up gives A, C, B and nIndex 1.
		xNext=RootObject.next;
		if(xNext==null)
			return;
		nIndex=0;
		while(xNext!=null)
		{
			if(xNext.GetObjectNumber()==CurrentObject.GetObjectNumber())
			{
				break;
			}
			else
			{
				xNext=xNext.next;
				nIndex++;
			}
		}
		
		////////// root_layout  에  Frame을 재로딩 한다.
		root_layout.removeView(CurrentObject.GetFrame());
		// The frame is taken out of root_layout before AddMove receives the new position.
		CurrentObject.AddMove(nIndex);
		  
		
	}
	
	void  ObjectDown()  // 오브젝트를 아래로 내린다.
	{
		ContentTextObject  xNext;
		ContentTextObject  xBufferNext;
		ContentTextObject  xPrev;
		
		if(CurrentObject==null)
			return;  
		
		// The last object cannot move down.
		if( CurrentObject.next==null)
			return;
		
		// 이동할수 있는 상태가 된다.
		xNext=CurrentObject.next;
		// prev is used without a check; every listed object relies on having at least RootObject
		// before it.
		xPrev=CurrentObject.prev;
		xBufferNext=xNext.next;
		
		// Swaps CurrentObject with its next: Prev, Current, Next, BufferNext becomes Prev, Next,
		// Current, BufferNext; Root, A, B, C with A moved down gives B, A, C and nIndex 1.
		xNext.prev=xPrev;
		xPrev.next=xNext;
		CurrentObject.prev=xNext;
		xNext.next=CurrentObject;
		CurrentObject.next=xBufferNext;
		if(xBufferNext!=null)
		{
			xBufferNext.prev=CurrentObject;   
		}
		
		int   nIndex;
		
		xNext=RootObject.next;
		if(xNext==null)
			return;
		nIndex=0;
		while(xNext!=null)
		{
			if(xNext.GetObjectNumber()==CurrentObject.GetObjectNumber())
			{
				break;
			}
			else
			{
				xNext=xNext.next;
				nIndex++;
			}
		}
		
		////////// root_layout  에  Frame을 재로딩 한다.
		root_layout.removeView(CurrentObject.GetFrame());
		CurrentObject.AddMove(nIndex);
		
	}
	
	

	public void SetError(String error)
	{
		AlertDialog.Builder haConfirm = new AlertDialog.Builder(Parent);
		haConfirm.setTitle("모두함께");
		haConfirm.setMessage(error);
		haConfirm.setIcon(R.drawable.header_logo);
		// The OK button only closes the dialog.
		haConfirm.setPositiveButton("확인",
					     new DialogInterface.OnClickListener() {
					     public void onClick(DialogInterface dialog, int which) {
						return ;
					     }
					 });
	
		haConfirm.show();
	}
	
	void  ObjectDelete()  // 오브젝트를 삭제한다.
	{
		if(CurrentObject==null)
			return;
		
		ContentTextObject  xPrev;
		ContentTextObject  xNext;
		
		// As in ObjectDown, prev must be non-null; deleting the first object links RootObject to
		// the second.
		xPrev=CurrentObject.prev;
		xNext=CurrentObject.next;
		
		xPrev.next=xNext;
		if(xNext!=null)
		{
			xNext.prev=xPrev;
		}
		// The frame leaves the layout and is emptied, and the selection is cleared before MainMode
		// runs.
		root_layout.removeView(CurrentObject.GetFrame());
		CurrentObject.GetFrame().removeAllViews();
		CurrentObject=null;
		
		this.MainMode();
		
		return;  
		
	}
	
	ContentEditorActivity  mParent;
	

	

}

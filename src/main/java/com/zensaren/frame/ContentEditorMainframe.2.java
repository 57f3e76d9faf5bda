package com.zensaren.frame;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zensaren.apifunc.ContentLmsObject;
import com.zensaren.apifunc.ContentMindmapObject;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.apifunc.ContentVoiceObject;
import com.zensaren.client.android.R;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Editor screen that holds content objects as a linked list starting at RootObject (number 0).
 * Each appended object gets the next objectnum, which starts at 1 and only ever increases.
 */
public class ContentEditorMainframe extends ZensarenFrame {
	LinearLayout progress_layout;
	ProgressBar progresswait;
	ProgressBar progressbar;
	LinearLayout root_layout;
	ContentTextObject RootObject;
	LinearLayout subjectbar_layout;
	EditText editsubject;
	ContentScrollView scrollview;
	FrameLayout menuframe;
	FrameLayout submenuframe;
	LinearLayout boxsubmenu = null;
	LinearLayout linesubmenu = null;
	LinearLayout arcsubmenu = null;
	LinearLayout photosubmenu = null;
	LinearLayout textsubmenu = null;
	public LinearLayout bottompan = null;
	ContentTextObject CurrentObject = null;
	InputMethodManager imm;
	int mProcess = 0;
	
	int editmode = 0;
	AlertDialog finishdialog;
	int objectnum = 1;
	
	String imgtag = "";
	String FileHost = "";
	String Forder = "";
	String Deviceid = "";
	int onlytextmode = 0;
	

	/**
	 * Currently only passes touches straight to ScrollView, so it behaves like a plain ScrollView.
	 * It exists as a place to intercept scrolling later.
	 */
	class ContentScrollView extends ScrollView {
		public ContentScrollView(Context context) {
			super(context);
		}

		@Override
		public boolean onTouchEvent(MotionEvent ev) {
			return super.onTouchEvent(ev);
		}
	};
	
	/**
	 * Builds the fixed screen layout, then creates RootObject. Every submenu must be built here
	 * before any Show*Menu or HideSubMenu call, since those dereference the submenu fields without
	 * null checks.
	 */
	@Override
	public void AddView() {
		imm = (InputMethodManager) Parent.getSystemService(Context.INPUT_METHOD_SERVICE);
		
		//타이틀바
		AddTitleBarView();
		
		LinearLayout.LayoutParams params;
		
		//프로그래스바 생성 
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getDpi(20) );
		progress_layout = new LinearLayout(Parent);
		progress_layout.setLayoutParams(params);
		progress_layout.setGravity(Gravity.CENTER_HORIZONTAL);
		progress_layout.setOrientation(LinearLayout.HORIZONTAL);
		root.addView(progress_layout);
		
		params = new LinearLayout.LayoutParams(getDpi(20), getDpi(20) );
		progresswait = new ProgressBar(Parent);
		progresswait.setLayoutParams(params);
		progress_layout.addView(progresswait);
		
		params = new LinearLayout.LayoutParams(nScreenX-getDpi(40), getDpi(20) );
		progressbar = new ProgressBar(Parent, null, android.R.attr.progressBarStyleHorizontal);
		progressbar.setLayoutParams(params);
		progressbar.setProgress(0); //진행된 정도를 표시함.
		progress_layout.addView(progressbar);
		
		progress_layout.setVisibility(View.GONE);
		
		//메뉴프레임
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getDpi(60));
		menuframe = new FrameLayout(Parent);
		menuframe.setLayoutParams(params);
		root.addView(menuframe);
		
		// Main menu and submenu frame come first because the menu and submenu builders below fill
		// them.
		AddMainMenu();
		AddSubMenuFrame();
		
		AddTextMenu();
		AddObjectMenu();
		AddImageMenu();
		
		AddBoxSubMenu();
		AddLineSubMenu();
		AddArcSubMenu();
		AddPhotoSubMenu();
		AddTextSubMenu();

		// Runs only after all submenus exist. editmode is then overwritten to 6 at the end of this
		// method.
		MainMode();
	
		//메뉴하단 종선
		TextView textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getDpi(5)));
		textview.setBackgroundColor(0xffe0e0e0);
		root.addView(textview);
		
		//서브젝트
		AddSubject();
		//서브젝트구분선
		textview = new TextView(Parent);
		textview.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, getDpi(2)));
		textview.setBackgroundColor(0xffe0e0e0);
		root.addView(textview);
		//서브젝트및 메인바없이 전체높이 지정
		int height = nScreenY - getDpi(152);
		//Editor View
		scrollview = new ContentScrollView(Parent);
		// The editor height is the screen height minus a fixed getDpi(152) for the bars above. The
		// reserve does not shrink when the progress row is GONE.
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, height );
		scrollview.setLayoutParams(params);
		root.addView(scrollview);
	
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		root_layout = new LinearLayout(Parent);
		root_layout.setLayoutParams(params);
		root_layout.setOrientation(LinearLayout.VERTICAL);
		scrollview.addView(root_layout);
		
		bottompan = new LinearLayout(Parent);
		// The half-screen grey panel sits at the end of root_layout. Tapping it appends or reuses
		// a text object.
		params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, nScreenY / 2);
		bottompan.setLayoutParams(params);
		bottompan.setBackgroundColor(0xff909090);
		bottompan.setGravity(Gravity.CENTER_HORIZONTAL);
		root_layout.addView(bottompan);
		
		TextView bottomtext = new TextView(Parent);
		bottomtext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), nScreenY / 5));
		bottomtext.setGravity(Gravity.CENTER_VERTICAL);
		bottomtext.setTextColor(0xffffffff);
		bottomtext.setText("\uae00\uc744 \uc4f0\ub824\uba74 \uc774\uae30\ub97c \ud074\ub9ad\ud558\uc138\uc694.\uc138\ub85c\uc6b4 \ubb38\ub2e8\uc774 \ub9cc\ub4e4\uc5b4 \uc9d1\ub2c8\ub2e4.");
		bottompan.addView(bottomtext);
		bottompan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddTextObject();
			}
		});
		
		//텍스트 오브젝트
		RootObject = new ContentTextObject(Parent,this, 0);
		
		//메뉴를 가린다.
		submenuframe.setVisibility(View.GONE);
		// Final mode value after setup, whatever MainMode set earlier.
		editmode = 6;
	}

	/**
	 * Rebuilds the tap-to-add panel and appends it to root_layout. The bottompan field then refers
	 * only to the new panel.
	 */
	void MakeBottomPan() {
		bottompan = new LinearLayout(Parent);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, nScreenY / 2);
		bottompan.setLayoutParams(params);
		bottompan.setBackgroundColor(0xff909090);
		bottompan.setGravity(Gravity.CENTER_HORIZONTAL);
		root_layout.addView(bottompan);

		TextView bottomtext = new TextView(Parent);
		bottomtext.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), nScreenY / 5));
		bottomtext.setGravity(Gravity.CENTER_VERTICAL);
		bottomtext.setTextColor(0xffffffff);
		bottomtext.setText("\uae00\uc744 \uc4f0\ub824\uba74 \uc774\uae30\ub97c \ud074\ub9ad\ud558\uc138\uc694.\uc138\ub85c\uc6b4 \ubb38\ub2e8\uc774 \ub9cc\ub4e4\uc5b4 \uc9d1\ub2c8\ub2e4.");
		bottompan.addView(bottomtext);
		bottompan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AddTextObject();
			}
		});
	}
	
	/**
	 * Hides the subject bar and sets the flag that OpenContent checks to choose the plain-text
	 * download path. OpenOnlyhTextmode does exactly the same.
	 */
	public void SetOnlyTextmode() {
		subjectbar_layout.setVisibility(View.GONE);
		onlytextmode = 1;
		TextEditMode();
	}
	public void OpenOnlyhTextmode() {
		subjectbar_layout.setVisibility(View.GONE);
		onlytextmode = 1;
		TextEditMode();
	}
	
	/**
	 * Creates an empty text object first, so the downloaded text has a target. The download then
	 * runs on its own thread.
	 */
	public void OpenLoadTextmode() {
		AddTextObject();
		// Reads imgtag.txt under image/Forder on FileHost over plain HTTP.
		String textfile = String.format("http://%s/image/%s/%s.txt",FileHost,Forder,imgtag);
		
		TextDownload worker = new TextDownload(textfile,imgtag+".txt");
		worker.start();
	}
	
	/**
	 * A cached imgtag.mdh in the external cache's zensaren folder always wins over the server.
	 * Since every add calls SaveTempFile, that cache reflects the last edit.
	 */
	public void OpenContent() {
		String tempfilename = Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+imgtag+".mdh";
		File tempfile = new File(tempfilename);
		if( tempfile.exists() ) {
			OpenLocal(imgtag+".mdh");
		}
		else {
			if( onlytextmode == 1 ) OpenLoadTextmode();
			else GetInfoData(imgtag);
		}
	}
	
	public void SetDeviceid(String deviceid) {
		Deviceid = deviceid;
	}

	public String GetDeviceid() {
		return Deviceid;
	}
	
	public String GetImgTag() {
		return imgtag;
	}
	
	/**
	 * Never returns null once AddView has run. With nothing selected, callers get RootObject.
	 */
	public ContentTextObject GetCurrentObject() {
		if( CurrentObject == null ) return RootObject;
		
		return CurrentObject;
	}
	
	/**
	 * object must not be null. Selecting the already-current object, judged by object number, does
	 * nothing: no UpdateData and no OnFocus.
	 */
	public void SetCurrentObject(ContentTextObject object) {
		if( CurrentObject != null ) {
			if( CurrentObject.GetObjectNumber() == object.GetObjectNumber() ) return;
			
			// Commits the outgoing object's edits before focus moves.
			CurrentObject.UpdateData();
		}
		
		CurrentObject = object;
		
		CurrentObject.OnFocus();
	}
	
	/**
	 * Appends a text object at the end of the list. Instead, it reuses a trailing empty style-3
	 * object when the list has more than the root.
	 */
	public void AddTextObject() {
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		// idx counts objects after the root. With root plus two objects, idx is 2 and is passed as
		// the view position.
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}

		//이미 추가된 글텍스트가 있고 그게 마지막이고 값이 없을때 이기
		if( RootObject.next != null && lastobject.GetObjectStyle() == 3 && lastobject.GetText().length() == 0 ) {
			// The reuse path returns without ScrollEnd or SaveTempFile.
			lastobject.editview.SetTextMode();
			
			CurrentObject = lastobject;
			
			return;
		}
	
		ContentTextObject onlyinput = new ContentTextObject(Parent, this, objectnum);
		
		onlyinput.AddView(idx);
		
		// Incremented only after the object took the current number, so numbers stay unique.
		objectnum ++;
		
		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = onlyinput;
		onlyinput.prev = lastobject;
		CurrentObject = onlyinput;
		
		CurrentObject.editview.SetTextMode();
		ScrollEnd();
		
		// Saved after linking so the cache includes the new object.
		SaveTempFile();
	}
	
	/**
	 * Uses the subject field's window token. This hides the keyboard for the whole window, not
	 * only that field.
	 */
	public void HideKeyboard() {
		imm.hideSoftInputFromWindow(editsubject.getWindowToken(), 0);
	}
	
	public void SetImgTag(String val) {
		imgtag = val;
	}
	
	/**
	 * Builds a fresh dialog on each call and replaces finishdialog. The close icon only hides it.
	 */
	public void FinishAskDialog() {
		LinearLayout mainlayout = new LinearLayout(Parent);
		mainlayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		mainlayout.setOrientation(LinearLayout.VERTICAL);
		mainlayout.setBackgroundColor(0xffffffff);
		
		LinearLayout layout = new LinearLayout(Parent);
		layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(280)));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setBackgroundColor(0xffffffff);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		mainlayout.addView(layout);
		
		LinearLayout tempinst = new LinearLayout(Parent);
		tempinst.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(30)));
		tempinst.setOrientation(LinearLayout.HORIZONTAL);
		layout.addView(tempinst);

		TextView Title = new TextView(Parent);
		Title.setLayoutParams(new LinearLayout.LayoutParams(getDpi(250), getDpi(30)));
		Title.setTextColor(0xff909090);
		Title.setText("\ud3b8\uc9d1\uae30 \uc885\ub8cc");
		Title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
		tempinst.addView(Title);
		
		ImageView tempcancelimg = new ImageView(Parent);
		tempcancelimg.setLayoutParams(new LinearLayout.LayoutParams(getDpi(30), getDpi(30)));
		tempcancelimg.setImageResource(R.drawable.textclean);
		tempcancelimg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		tempinst.addView(tempcancelimg);
		tempcancelimg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finishdialog.hide();
			}
		});
		
		TextView mailbox = new TextView(Parent);
		mailbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(1)));
		mailbox.setBackgroundColor(0xff303030);
		layout.addView(mailbox);
		
		mailbox = new TextView(Parent);
		mailbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		mailbox.setBackgroundColor(0xffffffff);	
		layout.addView(mailbox);
		
		LinearLayout titlelayout = new LinearLayout(Parent);
		titlelayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(80)));
		titlelayout.setOrientation(LinearLayout.HORIZONTAL);
		titlelayout.setGravity(Gravity.CENTER);
		layout.addView(titlelayout);
		
		TextView textview = new TextView(Parent);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getDpi(260), getDpi(80));
		textview.setText("\ud3b8\uc9d1\uae30\ub97c \uc885\ub8cc \ud558\uc2dc\uaca0\uc2b5\ub2c8\uae4c?");
		textview.setTextColor(0xff303030);
		textview.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		titlelayout.addView(textview);
		
		mailbox = new TextView(Parent);
		mailbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		mailbox.setBackgroundColor(0xffffffff);
		layout.addView(mailbox);
		
		LinearLayout subjectlayout = new LinearLayout(Parent);
		subjectlayout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(260), getDpi(135) ) );
		subjectlayout.setGravity(Gravity.CENTER);
		subjectlayout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(subjectlayout);
		
		TextView subject = new TextView(Parent);
		params = new LinearLayout.LayoutParams(getDpi(240), getDpi(40));
		
		subject.setText("\uc784\uc2dc\ud30c\uc77c \uc800\uc7a5\ud6c4 \uc885\ub8cc");
		subject.setTextColor(0xffffffff);
		subject.setBackgroundColor(0xffbf974d);
		subject.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		subjectlayout.addView(subject);
		subject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Saves again before exiting so the cache matches the screen.
				SaveTempFile();
				finishdialog.hide();
				Parent.finish();
			}
		});
		
		mailbox = new TextView(Parent);
		mailbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		mailbox.setBackgroundColor(0xffffffff);
		subjectlayout.addView(mailbox);	
		
		subject = new TextView(Parent);
		params = new LinearLayout.LayoutParams(getDpi(240), getDpi(40));
		
		subject.setText("\uadf8\ub0e5 \uc885\ub8cc");
		subject.setTextColor(0xffffffff);
		subject.setBackgroundColor(0xff3d9ae0);
		subject.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
		subjectlayout.addView(subject);	
		subject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// OnBackPressed has already saved before this dialog opened. This deletes that
				// save, so nothing is kept.
				DeleteTempFile();
				finishdialog.hide();
				Parent.finish();
			}
		});
		
		mailbox = new TextView(Parent);
		mailbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		mailbox.setBackgroundColor(0xffffffff);
		subjectlayout.addView(mailbox);
		
		mailbox = new TextView(Parent);
		mailbox.setLayoutParams(new LinearLayout.LayoutParams(getDpi(280), getDpi(5)));
		mailbox.setBackgroundColor(0xffffffff);
		subjectlayout.addView(mailbox);
		
		finishdialog = new AlertDialog.Builder(Parent).setView(mainlayout).show();
	}
	
	/**
	 * Always saves first, whatever mProcess is. Values other than 0 to 3 do nothing more.
	 */
	public void OnBackPressed() {
		SaveTempFile();
		
		if( CurrentObject != null && CurrentObject.editview != null ) CurrentObject.editview.SetSelect(0);
		// 0 asks to leave. 1 and 3 return to object mode, committing the current object: 1 commits
		// after the switch, 3 before it. 2 returns to main mode.
		if( mProcess == 0 ) {
			FinishAskDialog();
		}
		else if( mProcess == 1 ) {
			ObjectMode();
			if( CurrentObject != null ) CurrentObject.UpdateData();
		}
		else if( mProcess == 2 )
			MainMode();
		else if( mProcess == 3 ) {
			if( CurrentObject != null ) CurrentObject.UpdateData();
			ObjectMode();
		}
	}
	
	public void HideSubMenu() {
		submenuframe.setVisibility(View.GONE);
	}
	
	/**
	 * Each Show*Menu leaves exactly one of the five submenus visible and hides the current
	 * object's editor.
	 */
	public void ShowBoxMenu() {
		submenuframe.setVisibility(View.VISIBLE);

		linesubmenu.setVisibility(View.GONE);
		boxsubmenu.setVisibility(View.VISIBLE);
		arcsubmenu.setVisibility(View.GONE);
		textsubmenu.setVisibility(View.GONE);
		photosubmenu.setVisibility(View.GONE);
	
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}
	
	public void ShowPhotoMenu() {
		submenuframe.setVisibility(View.VISIBLE);

		linesubmenu.setVisibility(View.GONE);
		boxsubmenu.setVisibility(View.GONE);
		arcsubmenu.setVisibility(View.GONE);
		textsubmenu.setVisibility(View.GONE);
		photosubmenu.setVisibility(View.VISIBLE);
	
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}
		
	public void ShowArcMenu() {
		submenuframe.setVisibility(View.VISIBLE);
	
		linesubmenu.setVisibility(View.GONE);
		boxsubmenu.setVisibility(View.GONE);
		arcsubmenu.setVisibility(View.VISIBLE);
		textsubmenu.setVisibility(View.GONE);
		photosubmenu.setVisibility(View.GONE);
		
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}

	public void ShowTextMenu() {
		submenuframe.setVisibility(View.VISIBLE);
	
		linesubmenu.setVisibility(View.GONE);
		boxsubmenu.setVisibility(View.GONE);
		arcsubmenu.setVisibility(View.GONE);
		textsubmenu.setVisibility(View.VISIBLE);
		photosubmenu.setVisibility(View.GONE);
		
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}
	
	public void ShowLineMenu() {
		submenuframe.setVisibility(View.VISIBLE);
	
		linesubmenu.setVisibility(View.VISIBLE);
		boxsubmenu.setVisibility(View.GONE);
		arcsubmenu.setVisibility(View.GONE);
		textsubmenu.setVisibility(View.GONE);
		photosubmenu.setVisibility(View.GONE);
		
		if( CurrentObject != null ) CurrentObject.HideEdit();
	}
	
	/**
	 * 컨텐츠 제일또에서 아래로.
	 */
	public void ScrollEnd() {
		// Posted so the height is read after layout includes the newly added view. Read directly,
		// it would miss the new object.
		scrollview.post(new Runnable() {
		@Override
		public void run() {
		     int off = scrollview.getChildAt(0).getHeight();
		     scrollview.setScrollY(off);
		    }    
		});
	}
	
	/**
	 * Copies the recording in the cache from temp.3gp to a file tied to the new object, then
	 * appends a voice object.
	 */
	public void AddVoiceObject() {
		//캐쉬의 녹음파일 temp.3gp를 imgtag+objectnum.3gp로 복사한다.
		String srcfilename  = Parent.getExternalCacheDir().toString();
		String cachedir = srcfilename;
		srcfilename += File.separator+"zensaren"+File.separator+"temp.3gp";
		File srcFile = new File(srcfilename);
		
		// Uses objectnum before the increment, so the file name matches the object's number. For
		// example, imgtag "abc" and objectnum 4 give abc4.3gp.
		String destname = imgtag+objectnum+".3gp";
		String destfilename = cachedir;
		destfilename += File.separator+"zensaren"+File.separator+destname;
		File destFile = new File(destfilename);
		
		// The whole file is buffered at once, sized by File.length(). A missing source returns
		// before any object is created.
		byte[] filetobase64 = new byte[(int)srcFile.length()];
		try {
			FileInputStream instream = new FileInputStream(srcFile);
			FileOutputStream outfilestream = new FileOutputStream(destFile);  
	    	instream.read(filetobase64);
	    	outfilestream.write(filetobase64);
	    	instream.close();
	    	outfilestream.close();
	    } catch( FileNotFoundException e ) { return; }
		catch( IOException e ) { return; }
		
		// Reached only if the copy succeeded.
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}
			
		Bitmap editorbutton = BitmapFactory.decodeResource( Parent.getResources(), R.drawable.button_record);
		ContentVoiceObject voiceobject = new ContentVoiceObject(Parent, this,editorbutton,objectnum,destname);
		
		voiceobject.AddView(idx);
		
		objectnum ++;

		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = voiceobject;
		voiceobject.prev = lastobject;
		CurrentObject = voiceobject;
		
		ScrollEnd();

		// Unlike the mindmap and LMS adds, a voice add leaves the screen in object mode.
		ObjectMode();
		
		SaveTempFile();
	}
	
	/**
	 * Appends a mindmap object for filename at the end of the list, then returns to main mode.
	 */
	public void AddMindmapObject(String filename) {
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}
			
		Bitmap editorbutton = BitmapFactory.decodeResource( Parent.getResources(), R.drawable.editor_mindmap);
		ContentMindmapObject mindmapobject = new ContentMindmapObject(Parent, this,editorbutton,objectnum,filename);
		
		mindmapobject.AddView(idx);
		
		objectnum ++;
		
		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = mindmapobject;
		mindmapobject.prev = lastobject;
		CurrentObject = mindmapobject;
		
		ScrollEnd();
		
		MainMode();
		
		SaveTempFile();
	}
	
	/**
	 * Same as AddLmsObject: it creates a ContentLmsObject with the same icon.
	 */
	public void AddLectureObject(String filename) {
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}
			
		Bitmap editorbutton = BitmapFactory.decodeResource( Parent.getResources(),R.drawable.mypage_icon_edit);
		ContentLmsObject lmsobject = new ContentLmsObject(Parent, this,editorbutton,objectnum,filename);
		
		lmsobject.AddView(idx);
		
		objectnum ++;

		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = lmsobject;
		lmsobject.prev = lastobject;
		CurrentObject = lmsobject;
		
		ScrollEnd();
	
		MainMode();
		
		SaveTempFile();
	}

	public void AddLmsObject(String filename) {
		if( CurrentObject != null ) CurrentObject.UpdateData();
		
		ContentTextObject lastobject = RootObject;
		int idx = 0;
		
		while( lastobject.next != null ) {
			lastobject = lastobject.next;
			idx++;
		}
			
		Bitmap editorbutton = BitmapFactory.decodeResource( Parent.getResources(),R.drawable.mypage_icon_edit);
		ContentLmsObject lmsobject = new ContentLmsObject(Parent, this,editorbutton,objectnum,filename);
		
		lmsobject.AddView(idx);
		
		objectnum ++;

		//이전오브젝트의 다음으로 설정하고 현재 오브젝트로 설정한다.
		lastobject.next = lmsobject;
		lmsobject.prev = lastobject;
		CurrentObject = lmsobject;
		
		ScrollEnd();

		MainMode();
		
		SaveTempFile();
	}
}

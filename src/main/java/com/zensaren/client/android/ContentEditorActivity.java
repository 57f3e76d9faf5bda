package com.zensaren.client.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.ContentEditorMainframe;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Hosts the content editor frame. The frame's pickers come back here by request code and are
 * handed to the frame; the frame itself finishes this activity with "infoidx" once it has saved.
 */
public class ContentEditorActivity extends Activity {

	public String Deviceid = "";
	/** 2 saves through contentadd_mdh_new.php, anything else through contentadd_mdh.php. */
	public int EditVersion = 1;

	DbManager dbManager = null;
	HappyString hString = HappyString.hString;
	ContentEditorMainframe Mainframe = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_content_editor);
		dbManager = HappyMainActivity.hMainActivity.dbManager;

		// Callers that leave out the member extras edit as the member logged in.
		Intent intent = getIntent();
		Deviceid = intent.getStringExtra("deviceid");
		if(Deviceid == null) Deviceid = dbManager.getDeviceId();
		String useridx = intent.getStringExtra("useridx");
		if(useridx == null) useridx = dbManager.getIdx();
		String fileaddress = intent.getStringExtra("fileaddress");
		if(fileaddress == null) fileaddress = hString.getstrFilehostadress();
		String infostyle = intent.getStringExtra("infostyle");
		String title = intent.getStringExtra("title");
		String mode = intent.getStringExtra("mode");
		int onlytext = intent.getIntExtra("onlytext", 0);
		EditVersion = intent.getIntExtra("version", 1);

		FrameLayout frMain = (FrameLayout) findViewById(R.id.mainframe);
		LinearLayout mainlayout = (LinearLayout) findViewById(R.id.mainlayout);
		Mainframe = new ContentEditorMainframe(this, frMain, mainlayout, 0);
		// The version 2 caller (WebViewFrame's contenteditor command) names the content "infocode".
		Mainframe.SetImgTag(intent.hasExtra("imgtag") ? intent.getStringExtra("imgtag") : intent.getStringExtra("infocode"));
		Mainframe.SetForder(intent.getStringExtra("forder"));
		Mainframe.SetDeviceid(Deviceid);
		Mainframe.SetUserIdx(useridx);
		Mainframe.SetFileHost(fileaddress);
		Mainframe.SetStyle(infostyle == null ? "" : infostyle);
		Mainframe.AddView();
		if(title != null) Mainframe.SetMainTitle(title);

		// "open" loads the saved content (onlytext 2: its text alone); "new" starts empty, as
		// text alone with onlytext 1, else offering the unfinished temp file.
		if("open".equals(mode)) {
			if(onlytext == 2) Mainframe.OpenOnlyhTextmode();
			Mainframe.OpenContent();
		}
		else if(onlytext == 1) Mainframe.SetOnlyTextmode();
		else Mainframe.LoadTempFile();
		HappyString.hString.topActivity = this;
	}

	@Override
	protected void onDestroy() {
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}

	public void CheckPermissionDisk() {
		requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1001);
	}

	@Override
	public void onBackPressed() {
		Mainframe.OnBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode != RESULT_OK) return;

		if(requestCode == 2) {		// photo: a new image object (style 4) or a layer on the current one (5)
			Bitmap bmp = BitmapFactory.decodeFile(GetPath(data.getData()));
			if(bmp == null) return;
			boolean draw = Mainframe.GetLoadPhotoStyle() == ContentEditorMainframe.LOADPHOTODRAW;
			if(!SaveCacheImage(bmp, draw ? Mainframe.GetCurrentDrawfile() : Mainframe.GetCurrentImagefile())) return;
			if(draw) Mainframe.AddDrawImage(bmp);
			else Mainframe.AddImageObject(bmp);
			return;
		}
		if(requestCode == 3) {		// video: its thumbnail and the path of the file to upload
			String path = GetPath(data.getData());
			if(path == null) return;
			Mainframe.AddVideoObject(ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND), path);
			return;
		}
		if(requestCode == 4) {		// RecordActivity leaves temp.3gp in the cache
			Mainframe.AddVoiceObject();
			return;
		}
		if(requestCode == 10) {		// a document picked on the phone
			String path = GetPath(data.getData());
			if(path == null) return;
			Mainframe.UploadDocument(path);
			return;
		}

		String result = data.getStringExtra("result");
		if(result == null || result.length() == 0) return;
		switch(requestCode) {
			case 5: Mainframe.AddDocObject(result); break;
			case 6: Mainframe.AddLmsObject(result); break;
			case 7: Mainframe.AddMindmapObject(result); break;
			case 8: Mainframe.LoadOtherContent(result); break;
			case 9: Mainframe.SetSquareLink(result); break;
			case 11: Mainframe.LoadOutSrc(result); break;
			case 12: Mainframe.SetLinkLectureRoom(result); break;
			case 13: Mainframe.SetLinkContent(result); break;
		}
	}

	/** The file path of a picked media item, from its "_data" column. */
	String GetPath(Uri uri) {
		Cursor cursor = getContentResolver().query(uri, null, null, null, null);
		try {
			int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
			if(column < 0 || !cursor.moveToNext()) return null;
			return cursor.getString(column);
		} finally {
			cursor.close();
		}
	}

	/** Writes the picked photo under the name the frame gave it, in the cache it uploads from. */
	boolean SaveCacheImage(Bitmap bmp, String filename) {
		File file = new File(getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + filename);
		try {
			FileOutputStream out = new FileOutputStream(file);
			bmp.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch(IOException e) {
			Mainframe.SetError("사진 파일의 정보가 잘못되어 로드할수가 없습니다.");
			return false;
		}
		return true;
	}
}

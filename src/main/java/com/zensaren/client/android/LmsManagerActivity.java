package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.LmsObject;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;

/**
 * Lists the lectures this member recorded with LmsMakerFrame, newest first. The maker saves each
 * one as "<time><idx>.lms" in the cache's zensaren folder, whose header names its owner and file
 * host, and uploads it to lmsbox/<owner> there. Picking one returns "subject</>url" as "result",
 * the plain-link form ContentLmsObject parses; the file keeps no subject, so the time it was saved
 * stands for it.
 */
public class LmsManagerActivity extends Activity {

	HappyString hString = HappyString.hString;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_lms_manager);
		HappyString.hString.topActivity = this;

		LinearLayout list = (LinearLayout) findViewById(R.id.lmslist);
		String myidx = HappyMainActivity.hMainActivity.dbManager.getIdx();
		File[] files = new File(getExternalCacheDir(), "zensaren").listFiles();
		if(files == null) files = new File[0];
		Arrays.sort(files, new Comparator<File>() {
			public int compare(File a, File b) {
				return Long.compare(b.lastModified(), a.lastModified());
			}
		});
		for(File file : files) {
			// temp.lms is a lecture the player downloaded, not one of the member's own.
			if(!file.getName().matches("\\d+\\.lms")) continue;
			LmsObject lms = new LmsObject();
			lms.SetActivity(this);
			if(lms.LoadFile(file.getName()) == 0 || !myidx.contentEquals(lms.OwnerIdx)) continue;
			String subject = new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(file.lastModified()));
			final String result = subject + "</>" + String.format("http://%s/image/lmsbox/%010d/%s", lms.FileServer,
					hString.parseInt(lms.OwnerIdx), file.getName());

			TextView row = new TextView(this);
			row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
			row.setPadding(30, 30, 30, 30);
			row.setTextColor(Color.BLACK);
			row.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
			row.setText(subject);
			row.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.putExtra("result", result);
					setResult(RESULT_OK, intent);
					finish();
				}
			});
			list.addView(row);
		}
	}

	@Override
	protected void onDestroy() {
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}
}

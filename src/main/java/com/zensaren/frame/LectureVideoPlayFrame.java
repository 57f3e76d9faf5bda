/*
 * Builds a spacer, a video surface and a subtitle overlay inside the parent's layouts, and plays a
 * URL through a MediaPlayer that draws on that surface. LoadVideo stores the path and, until a
 * surface exists, registers this object as the SurfaceHolder callback so surfaceCreated builds and
 * starts the player; after that it calls surfaceCreated directly. Start, Pause, SetVolume and Stop
 * do nothing while there is no player, and SetPos keeps the position until surfaceCreated can
 * apply it. AddView must run before LoadVideo because it creates surfaceView and jamaktext. When
 * playback completes, the player is released and the parent's main frame is shown.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.apifunc.JamaonView;
import com.zensaren.apifunc.PointBlockList;
import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.R;

public class LectureVideoPlayFrame implements SurfaceHolder.Callback {
	LecturePlayer mParent = null;
	LinearLayout Root = null;
	int Width = 0;
	int Height = 0;
	public static float m_iDPI;

	int nPanHeight = 0;
	int nPanWidth = 0;
	JamaonView jamaktext = null;
	MediaPlayer mediaPlayer = null;
	
	String Srcpath = "";
	Boolean bSurfaceCreate = false;
	long videopos = 0;
	public boolean bVideoEnd = false;
	
	SurfaceView surfaceView;
	SurfaceHolder surfaceHolder;
	LinearLayout JamakLayout = null;
	int seekPos = 0;
	
	public LectureVideoPlayFrame(LecturePlayer parent,LinearLayout layout) {
		mParent = parent;
		Root = layout;
		m_iDPI = LecturePlayer.m_iDPI;
		JamakLayout = (LinearLayout) mParent.findViewById(R.id.jamaklayout);
	}
	public void AddView(int width,int height) {
		Width = width;
		Height = height;
		int nscaleheight = mParent.nScreenY;
		// Widest 16:9 box for the screen height, clamped to the screen width; e.g. 1080 px high
		// gives 1920, which a 1600 px wide screen cuts down to 1600.
		int nscalewidth = (int) ((float) nscaleheight / 9 * 16);
		if(nscalewidth > mParent.nScreenX) {
			nscalewidth = mParent.nScreenX;
		}
		Root.setGravity(Gravity.RIGHT);
		Root.setBackgroundColor(0x00000000);
		Root.setOrientation(LinearLayout.VERTICAL);
		nPanHeight = nscaleheight;
		nPanWidth = nscalewidth;
		
		// A full-width spacer 100 dp tall that sits above the video surface in the vertical Root.
		LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(mParent.nScreenX, getDpi(100));
		TextView textview = new TextView(mParent);
		textview.setLayoutParams(linearParams);
		Root.addView(textview);
		
		// The video panel is half of the screen width left after 180 dp, at 4:3; e.g. 1280 px wide
		// at density 2 gives (1280-360)/2 = 460 by 345.
		nPanWidth = (mParent.nScreenX-getDpi(180))/2;
		nPanHeight = (int)((float)nPanWidth*0.75f);
	
		LinearLayout.LayoutParams LinearParams = new LinearLayout.LayoutParams(nPanWidth, nPanHeight);
				
		surfaceView = new SurfaceView(mParent);
		surfaceView.setLayoutParams(LinearParams);
		Root.addView(surfaceView);

		JamakLayout.setGravity(Gravity.CENTER);
		// The subtitle view goes into the separate JamakLayout, sized to the 16:9 box rather than
		// the small video panel.
		LinearLayout.LayoutParams JamakParams = new LinearLayout.LayoutParams(nscalewidth, nscaleheight);
		jamaktext = new JamaonView(mParent);
		jamaktext.setLayoutParams(JamakParams);
		jamaktext.setBackgroundColor(0x00000000);
		jamaktext.AddView(Width,Height);
		JamakLayout.addView(jamaktext);
		
	}
	public void AddPer(int pagesize,int perpage) {
		jamaktext.AddPer(pagesize,perpage);
	}
	public void SetJamak(PointBlockList pointblocklist) {
		jamaktext.SetTextBlock(pointblocklist);
	}
	public void SetError(String message) {
		new AlertDialog.Builder(mParent)
				.setTitle("모두함께").setMessage(message)
				.setIcon(R.drawable.header_logo)
				.setPositiveButton("확인", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
	public void ErageJamak() {
		jamaktext.SetTextBlock(null);
	}
	public void LoadVideo(String url,long videoid) {
		// Resets the stored playback position before taking the shared load path.
		videopos = 0;
		LoadVideo(url);
	}
	public void LoadVideo(String url) {
		
		// Releases any earlier player so that only one MediaPlayer holds the surface.
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		Srcpath = url;
		bVideoEnd = false;
		// Playback starts in surfaceCreated until the surface exists
		if(!bSurfaceCreate) {
			surfaceHolder = surfaceView.getHolder();
			surfaceHolder.addCallback(this);
		} else {
			surfaceCreated(surfaceHolder);
		}
	}
	public void Start() {
		if(mediaPlayer == null) return;
		mediaPlayer.start();
	}

	public void Pause() {
		if(mediaPlayer == null) return;
		mediaPlayer.pause();
	}
	public void SetVolume(int volume) {
		if(mediaPlayer == null) return;
		// Maps 0–100 onto MediaPlayer's 0.0–1.0 scale (50 gives 0.5); negative input is raised to
		// 0.
		float myfvolume = ((float)volume)/100.0f;
		if(myfvolume < 0) {
			myfvolume = 0.0f;
		}
		mediaPlayer.setVolume(myfvolume, myfvolume);
	}
	public void SetPos(int pos) {
		// With no player yet, the position is held in seekPos and surfaceCreated seeks to it after
		// start.
		if(mediaPlayer == null) {
			seekPos = pos;
			return;
		}
		mediaPlayer.seekTo(pos);
		seekPos = 0;
	}
	public void Stop() {
		if(mediaPlayer == null) return;
		mediaPlayer.stop();
		// Reset before release returns the player to idle, and the field is nulled so later calls
		// see no player.
		mediaPlayer.reset();
		mediaPlayer.release();
		mediaPlayer = null;
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,	int height) {
		Log.e("TAG", "change");
		
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Runs both as the surface callback and as a direct call from LoadVideo, so it first drops
		// any player still alive.
		if(mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}
		
		mediaPlayer = new MediaPlayer();
		
		try {
			mediaPlayer.setDataSource(Srcpath);
			// Uses the surfaceHolder field that LoadVideo set, not the holder argument.
			mediaPlayer.setDisplay(surfaceHolder);
			// prepare blocks the calling thread until the stream is ready to play.
			mediaPlayer.prepare();
			mediaPlayer.start();
			SetVolume(mParent.MyVolume);
			// Zero means no pending seek; the position is cleared once it has been applied.
			if(seekPos > 0) {
				mediaPlayer.seekTo(seekPos);
				seekPos = 0;
			}
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			    @Override
			    public void onCompletion(MediaPlayer arg0) {
					// On completion the player is torn down and the parent's main frame takes over
					// the display.
					videopos = 0;
					mediaPlayer.stop();
					mediaPlayer.reset();
					mediaPlayer.release();
					mediaPlayer = null;
			    	
			        mParent.SetMainFrame();
			    }
			});
		}catch(Exception e) {
			// Any setup failure shows a dialog and leaves mediaPlayer null, so Start, Pause and
			// similar calls turn into no-ops.
			SetError("잘못된 주소 경로 입니다. 동영상을 로드할수가 없습니다.");
			mediaPlayer.release();
			mediaPlayer = null;
		}
		// Set even when loading fails, so every later LoadVideo call goes straight to
		// surfaceCreated.
		bSurfaceCreate = true;
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.e("TAG", "change");
		
	}
	public int getDpi(int dp)
	{
		// Converts dp to pixels by density and truncates the result; 100 dp at density 2.0 gives
		// 200.
		return (int) (dp*m_iDPI);
	}
}

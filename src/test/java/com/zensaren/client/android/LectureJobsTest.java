package com.zensaren.client.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCamcorderProfile;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class LectureJobsTest {

	/** The phone: free storage, two cameras and the recording profiles they offer. */
	@Before
	public void phone() {
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = id;
			ShadowCamera.addCameraInfo(id, info);
			for (int q : new int[] {CamcorderProfile.QUALITY_LOW, CamcorderProfile.QUALITY_QVGA})
				ShadowCamcorderProfile.addProfile(id, q, ShadowCamcorderProfile.createProfile(30, q,
						MediaRecorder.OutputFormat.MPEG_4, MediaRecorder.VideoEncoder.H264, 384000, 15, 320, 240,
						MediaRecorder.AudioEncoder.AAC, 64000, 44100, 1));
		}
	}

	// Job 34: a lecture is recorded on a blank slide: voice blocks, a pen stroke, music from the
	// moduhamge folder, a video and the camera; saved as .mlk, opened again from the project
	// folder, shown in the editor, and the camera delay set in the settings.
	@Test
	public void recordLecture() throws Exception {
		File media = new File(Environment.getExternalStorageDirectory(), "moduhamge/class1");
		media.mkdirs();
		File song = new File(media, "song.mp3");
		Files.write(song.toPath(), new byte[] {1, 2, 3});
		Files.write(new File(media, "clip.mp4").toPath(), new byte[] {4, 5, 6});
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(song.getPath()), new MediaInfo(5000, 0));
		LectureActivity lecture = lectureFromMain("dev-lec-34");
		lecture.Video_button.performClick();
		tap(lecture.forderlayout, "class1");
		lecture.Record_button.performClick();
		bridge(web(lecture), "recordstart</>My Lecture");
		assertTrue(lecture.Record_button.IsRecording());
		// a camera the page lists without a name
		bridge(web(lecture), "setcamera</>7</>");
		assertTrue(lecture.FindCameraId("7"));
		stroke(lecture.mPanView);
		lecture.Penerage_button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		lecture.Media_button.performClick();
		tap(lecture.medialistlayout, "song.mp3");
		touch(lecture.SoundVolumebutton, lecture.getDpi(15), lecture.getDpi(15));
		AppHarness.idleUntil("the music to start", () -> lecture.mediaPlayer.isPlaying());
		touch(lecture.SoundVolumebutton, lecture.getDpi(15), lecture.getDpi(15));
		lecture.Media_button.performClick();
		tap(lecture.medialistlayout, "clip.mp4");
		assertEquals(4, shadowOf(lecture).getNextStartedActivityForResult().requestCode);
		shadowOf(lecture).receiveResult(new Intent(lecture, ViceoPlayerActivity.class), Activity.RESULT_OK,
				new Intent().putExtra("endtime", "" + System.currentTimeMillis()));
		lecture.Camera_button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		assertTrue(lecture.bCameraOn);
		lecture.Record_button.performClick();
		lecture.Menu_button.performClick();
		tap(lecture.playmenudialog, " 저장하기");
		String mlk = read(new File(lecture.getExternalCacheDir(), "moduhamge/MyLecture/MyLecture.mlk"));
		assertEquals(mlk, 5, count(mlk, "<BLOCK>"));
		for (String part : new String[] {"<POINTS>", "lectureblank.jpg@", "<SOUND>", "clip.mp4\nstyle:1",
				".mp4\nstyle:5", "sound@song.mp3@"})
			assertTrue(part + " in " + mlk, mlk.contains(part));

		lecture.finish();
		LectureActivity again = lectureFromMain(null);
		again.Menu_button.performClick();
		tap(again.menudialog, "불러오기");
		tap(again.forderlayout, "MyLecture");
		assertEquals(5, again.Lecturerecord.GetRecordBlockCount());
		again.Menu_button.performClick();
		tap(again.menudialog, "편집");
		assertEquals(View.VISIBLE, again.editorframe.getVisibility());
		// the video block's slide changed from the editor's actions
		((View) find(again.editorframe, x -> x instanceof TextView && ((TextView) x).getText().toString()
				.startsWith("VIDEO:")).getParent()).performClick();
		tap(again.editorframe, "액션");
		tap(ShadowDialog.getLatestDialog(), "슬라이드 변경");
		tap(ShadowDialog.getLatestDialog(), "선택");
		again.Menu_button.performClick();
		tap(again.menudialog, "설정");
		Dialog setup = ShadowDialog.getLatestDialog();
		((EditText) find(setup.getWindow().getDecorView(), x -> x instanceof EditText)).setText("250");
		tap(setup, "확인");
		assertEquals(250, HappyString.hString.Camera_delaytime);
	}

	// Job 35: a saved lecture goes to the server: its files over port 2000, then
	// upload_lecture.php; the server then serves the .mlk back as it was saved.
	@Test
	public void uploadLecture() throws Exception {
		LectureActivity lecture = savedLecture("dev-lec-35");
		// the voice the microphone recorded
		Files.write(new File(lecture.Lecturerecord.DirPath, lecture.Lecturerecord.getRoot().next.getRecordfile()).toPath(), new byte[] {5});
		lecture.Menu_button.performClick();
		tap(lecture.playmenudialog, " 서버전송");
		AppHarness.idleUntil("the upload", () -> "업로드 되었습니다.".equals(message()));
		String folder = String.format("%s/%010d", HappyString.hString.fileforder, Integer.parseInt(lecture.dbManager.getIdx()));
		String base = "https://" + HappyString.hString.getstrFilehostadress() + "/image/" + folder + "/";
		assertEquals(read(new File(lecture.Lecturerecord.LocalPath)), get(base + lecture.Lecturerecord.getServerFile()));
	}

	// Job 37, teacher: a lecture room page opens the teacher's own lecture (LectureActivity open 1);
	// entering the room and each pen stroke are posted with setroommessage.php, and the room's
	// clock is taken from getservertime.php.
	@Test
	public void lectureRoomTeacher() throws Exception {
		LectureActivity teacher = ownLecture("dev-lec-37", "onlectureroom", "904137");
		teacher.Ndistance = Long.MAX_VALUE;
		answer(DialogInterface.BUTTON_POSITIVE);
		AppHarness.idleUntil("the server clock", () -> Math.abs(teacher.Ndistance) < 60000);
		teacher.Record_button.performClick();
		stroke(teacher.mPanView);
		String[] first = post("getroommessage", "idx", "904137", "previdx", "0").split("</>");
		assertEquals("0", first[2]);
		AppHarness.idleUntil("the stroke in the room", () -> post("getroommessage", "idx", "904137", "previdx", first[1])
				.matches("1</>\\d+</>3</>0</>-65536##\\d+##200,200@260,240@300,260@"));
	}

	// Job 38, caster: a broadcast page opens the caster's own lecture (LectureActivity open 2); the
	// record button opens the broadcast (a relay room on port 2000, openbrocast.php), the voice is
	// kept in the block's .mdv and the start is announced; a listener's line shows; closing ends the room.
	@Test
	public void broadcastCaster() throws Exception {
		LectureActivity caster = ownLecture("dev-lec-38", "onbroadcastroom", "904138");
		answer(DialogInterface.BUTTON_POSITIVE);
		caster.Record_button.performClick();
		AppHarness.idleUntil("the start announced", () -> post("getbroadcastcommend", "roomidx", "" + caster.nBroacastRoom)
				.matches("1</>\\d+</>\\d+</>77</>2##.*"));
		String relay = "" + caster.nBroacastRoom;
		assertTrue(post("casterinroom", "roomidx", relay).startsWith("1</>904138</>" + relay + "</>"));
		post("sendbroadroomtext", "roomidx", relay, "style", "1", "content", "listener ## hello 38");
		AppHarness.idleUntil("the listener's line at the caster", () -> AppHarness.screen(caster).contains("hello 38"));
		// the own-volume strip dragged to its bottom sends 0, not a level below it
		android.graphics.Rect bar = (android.graphics.Rect) field(caster.myVolume, "vardrawrect");
		long t = SystemClock.uptimeMillis();
		caster.myVolume.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, bar.centerX(), bar.centerY(), 0));
		caster.myVolume.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, bar.centerX(), 100000, 0));
		caster.myVolume.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, bar.centerX(), 100000, 0));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, caster.broadcast_Myvolume);
		caster.Record_button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		AppHarness.idleUntil("the room closed", () -> post("casterinroom", "roomidx", "904138").equals("0"));
		File voice = new File(caster.Lecturerecord.DirPath, caster.Lecturerecord.getRoot().next.getRecordfile());
		assertTrue(voice.length() > 0);
	}

	// Job 40: a page's lectureplay command opens an uploaded lecture in the MH content player
	// (MhPlayer, then MhContentPlayerActivity): it plays the first block's voice from the file
	// host over its slide, and leaving keeps the position for the next time.
	@Test
	public void mhContentPlayer() throws Exception {
		String idx = servedLecture("lecture40");
		String base = "https://" + AppHarness.HOST + "/image/lecture40/";
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(base + "v1.3gp"), new MediaInfo(2000, 0));
		bridge(web(pageFromMain("dev-lec-40")), "lectureplay</>" + idx);
		MhContentPlayerActivity player = next(MhContentPlayerActivity.class);
		((View) field(player.Menuframe, "Pausebut")).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(player.mhPlayer.mediaPlayer.isPlaying());
		// the knob dragged and let go left of the bar plays from the start
		View playbar = (View) field(player.Menuframe, "Playbar");
		playbar.draw(new android.graphics.Canvas());
		android.graphics.RectF knob = (android.graphics.RectF) field(playbar, "posRect");
		long t = SystemClock.uptimeMillis();
		playbar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, knob.centerX(), knob.centerY(), 0));
		playbar.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 0, knob.centerY(), 0));
		AppHarness.idleUntil("the lecture from its start", () -> player.mhPlayer.mediaPlayer != null
				&& player.mhPlayer.mediaPlayer.isPlaying());
		assertEquals(base + "s1.png", shadowOf((WebView) field(player.Playerframe, "webview")).getLastLoadedUrl());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(600));
		AppHarness.idleUntil("the position", () -> player.mhPlayer.getnCurrentPos() >= 600);
		android.graphics.Canvas bar = new android.graphics.Canvas();
		((View) field(player.Menuframe, "Playbar")).draw(bar);
		assertEquals("00:00:04", shadowOf(bar).getDrawnTextEvent(1).text);
		player.onBackPressed();
		AppHarness.idleUntil("the saved position", () -> Integer.parseInt(
				post("getlectureinfo", "deviceid", "dev-lec-40", "idx", idx).split("</>")[5]) >= 600);
	}

	// Job 41: a page's mhvideo command plays a shop's uploaded video in MhVideoPlayActivity:
	// the title first, then the page's clip from the file host.
	@Test
	public void mhVideo() throws Exception {
		AppHarness.server();
		String shop = post("shopvdeo_make", "name", "Shop 41").split("</>")[1];
		post("updateshopvideo", "shopidx", shop, "micvolume", "80", "data", "1<BL>clip41.mp4<@>Opening<@>3000");
		put("shopvideo/" + shop, "clip41.mp4", new byte[] {7});
		assertEquals("1", post("videouploadfinish", "videoidx", shop, "forder", "shopvideo/" + shop));
		DataSource clip = DataSource.toDataSource("https://" + AppHarness.HOST + "/image/shopvideo/" + shop + "/clip41.mp4");
		ShadowMediaPlayer.addMediaInfo(clip, new MediaInfo(3000, 0));
		ShadowMediaPlayer.addException(DataSource.toDataSource("0"), new java.io.IOException("no music"));
		bridge(web(pageFromMain("dev-lec-41")), "mhvideo</>" + shop + "</>videoreview.php</>shopidx=" + shop);
		MhVideoPlayActivity video = next(MhVideoPlayActivity.class);
		((View) field(video.mhPlayer, "playbut")).performClick();
		AppHarness.idleUntil("the title to give way to the clip", () -> peek(video.mhPlayer, "videoView") != null);
		surface((android.view.SurfaceView) field(video.mhPlayer, "videoView"));
		android.media.MediaPlayer played = (android.media.MediaPlayer) field(video.mhPlayer, "videoPlayer");
		assertTrue(played.isPlaying());
		assertEquals(clip, shadowOf(played).getDataSource());
	}

	// Job 42: the LMS player plays a board recorded in the LMS maker from the local file, and one
	// on the file host from its URL (lmsplay command): the picture shows and the voice plays.
	@Test
	public void lmsPlayer() throws Exception {
		ShadowMediaPlayer.setMediaInfoProvider(d -> new MediaInfo(2000, 0));
		WebviewActivity page = pageFromMain("dev-lec-42");
		HappyMainActivity main = HappyMainActivity.hMainActivity;
		// the LMS maker's record, pause and play buttons
		main.Lmsmakerframe.OnRecordingStart();
		main.Lmsmakerframe.OnRecordPause();
		main.Lmsmakerframe.PlayLms();
		LmePlayerActivity local = next(LmePlayerActivity.class);
		AppHarness.idleUntil("the local board", () -> local.photo != null && local.mediaplayer != null
				&& shadowOf(local.mediaplayer).getDataSource() != null);

		String owner = String.format("lmsbox/%010d", 42);
		put(owner, "board.png", png());
		put(owner, "talk.3gp", new byte[] {3});
		put("lms", "b.lms", ("moduhamge lms</>2,42," + AppHarness.HOST + ",17</>1<@>0<@>0<@>board.png</>"
				+ "6<@>10<@>10<@>talk.3gp</>3<@>3000<@>3000</>").getBytes(StandardCharsets.UTF_8));
		bridge(web(page), "lmsplay</>https://" + AppHarness.HOST + "/image/lms/b.lms");
		LmePlayerActivity remote = next(LmePlayerActivity.class);
		AppHarness.idleUntil("the board from the file host", () -> remote.photo != null && remote.mediaplayer != null
				&& remote.mediaplayer.isPlaying());
		assertEquals(DataSource.toDataSource(new File(remote.getExternalCacheDir(), "zensaren/talk.3gp").getPath()),
				shadowOf(remote.mediaplayer).getDataSource());
	}

	// Job 43: a video picked while recording plays in ViceoPlayerActivity; at its end the player
	// returns its end time and the lecture moves on to a new block.
	@Test
	public void videoPlayerResult() throws Exception {
		File clip = new File(Environment.getExternalStorageDirectory(), "moduhamge/class1/clip.mp4");
		clip.getParentFile().mkdirs();
		Files.write(clip.toPath(), new byte[] {4, 5, 6});
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new MediaInfo(1500, 0));
		LectureActivity lecture = lectureFromMain("dev-lec-43");
		lecture.Video_button.performClick();
		tap(lecture.forderlayout, "class1");
		lecture.Record_button.performClick();
		bridge(web(lecture), "recordstart</>Video Lecture");
		lecture.Media_button.performClick();
		tap(lecture.medialistlayout, "clip.mp4");
		ViceoPlayerActivity video = next(ViceoPlayerActivity.class);
		AppHarness.idleUntil("the video set up", () -> video.surfaceView != null);
		surface(video.surfaceView);
		assertTrue(video.mediaPlayer.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
		assertTrue(video.isFinishing());
		assertEquals(2, lecture.Lecturerecord.GetRecordBlockCount());
		shadowOf(lecture).receiveResult(new Intent(lecture, ViceoPlayerActivity.class), shadowOf(video).getResultCode(),
				shadowOf(video).getResultIntent());
		assertTrue(shadowOf(video).getResultIntent().getStringExtra("endtime").matches("\\d+"));
		assertEquals(3, lecture.Lecturerecord.GetRecordBlockCount());
	}

	// Job 44: a page's exewithvoc command records a voice memo in RecordActivity (press and
	// hold), which the page then uploads over port 2000; the memo plays back in RecordActivity,
	// opened as WebViewFrame.OnFileDownfinish opens it.
	@Test
	public void voiceMemo() throws Exception {
		WebviewActivity page = pageFromMain("dev-lec-44");
		bridge(web(page), "exewithvoc</>memo44.3gp,0,0,voicememo.php,mailbox/memo,0,0");
		RecordActivity recorder = next(RecordActivity.class);
		File memo = new File(recorder.getExternalCacheDir(), "zensaren/temp.3gp");
		recorder.recordbut.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
		Files.write(memo.toPath(), "voice".getBytes(StandardCharsets.UTF_8));
		recorder.recordbut.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, 5, 5, 0));
		assertTrue(recorder.isFinishing());
		shadowOf(page).receiveResult(new Intent(page, RecordActivity.class), shadowOf(recorder).getResultCode(),
				shadowOf(recorder).getResultIntent());
		AppHarness.idleUntil("the memo on the file host", () -> served("https://" + HappyString.hString.getstrFilehostadress()
				+ "/image/mailbox/memo/memo44.3gp").equals("voice"));
		AppHarness.idleUntil("the page named by the memo", () -> String.valueOf(shadowOf(web(page)).getLastLoadedUrl())
				.contains("/voicememo.php?deviceid=dev-lec-44&vocfile=memo44.3gp&forder=mailbox/memo&"));

		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(memo.getAbsolutePath()), new MediaInfo(1000, 0));
		page.Webframe.OnFileDownfinish();
		RecordActivity player = next(RecordActivity.class);
		assertTrue(((android.media.MediaPlayer) field(player.vrm, "mediaplayer")).isPlaying());
	}

	// Job 45: in a lecture room the teacher's camera button records a clip in
	// CameraRecordActivity (back camera, request 2); stopping returns its length, and the saved
	// lecture keeps the clip in the running block. (ShowVidRecordActivity runs in ShopJobsTest's
	// job 52 and CameraCaptureActivity in PlayerJobsTest's job 39.)
	@Test
	public void cameraRecord() throws Exception {
		LectureActivity teacher = ownLecture("dev-lec-45", "onlectureroom", "904145");
		answer(DialogInterface.BUTTON_POSITIVE);
		teacher.Record_button.performClick();
		teacher.Camera_button.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(teacher).getNextStartedActivityForResult();
		assertEquals(2, asked.requestCode);
		CameraRecordActivity camera = Robolectric.buildActivity(CameraRecordActivity.class, asked.intent).setup().get();
		surface(camera.CameraFrame.cameraView);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		camera.onBackPressed();
		assertTrue(camera.isFinishing());
		assertTrue(shadowOf(camera).getResultIntent().getIntExtra("duration", -1) >= 0);
		shadowOf(teacher).receiveResult(asked.intent, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		teacher.Record_button.performClick();
		teacher.Menu_button.performClick();
		tap(teacher.playmenudialog, " 저장하기");
		String clip = new File(asked.intent.getStringExtra("path")).getName();
		assertTrue(read(new File(teacher.Lecturerecord.LocalPath)).contains("<VIDEO>\nfilename:" + clip + "\n"));
	}

	// The editor on a saved lecture: a block whose voice can't be read leaves the play button as
	// it was; a volume point later than the pen stroke goes after it; once the only block is
	// deleted, moving a block does nothing.
	@Test
	public void editorOnASavedLecture() throws Exception {
		LectureActivity lecture = savedLecture("dev-lec-34e");
		assertEquals(1, lecture.Lecturerecord.GetRecordBlockCount());
		ShadowMediaPlayer.addException(DataSource.toDataSource(lecture.Lecturerecord.DirPath + "/"
				+ lecture.Lecturerecord.getRoot().next.getRecordfile()), new java.io.IOException("unreadable"));
		lecture.Menu_button.performClick();
		tap(lecture.playmenudialog, " 편집");
		tap(lecture.editorframe, "재생");
		tap(lecture.editorframe, "재생");
		tap(lecture.editorframe, "액션");
		tap(ShadowDialog.getLatestDialog(), "마이크볼륨");
		View volume = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) find(volume, x -> x instanceof EditText)).setText("50");
		((EditText) find(volume, x -> x instanceof EditText && ((EditText) x).length() == 0)).setText("600000");
		tap(volume, "확인");
		long last = -1;
		for (com.zensaren.apifunc.PointBlockList p = lecture.Lecturerecord.getRoot().next.getPointsBlock().next; p != null; p = p.next) {
			assertTrue(p.drawtime + " after " + last, p.drawtime >= last);
			last = p.drawtime;
		}
		assertEquals(600000, last);
		tap(lecture.editorframe, "삭제");
		answer(DialogInterface.BUTTON_POSITIVE);
		assertEquals(0, lecture.Lecturerecord.GetRecordBlockCount());
		tap(lecture.editorframe, "아래로");
		tap(lecture.editorframe, "재생");
		assertEquals("블럭이 선택되어 있지 않습니다.", message());
	}

	// A row picked in one media folder, all cancelled, then another folder loaded: play has no
	// row to play.
	@Test
	public void mediaListAfterCancelAll() throws Exception {
		File root = new File(Environment.getExternalStorageDirectory(), "moduhamge");
		for (String name : new String[] {"class1/a.mp3", "class1/b.mp3", "class2/c.mp3"}) {
			new File(root, name).getParentFile().mkdirs();
			Files.write(new File(root, name).toPath(), new byte[] {1});
		}
		LectureActivity lecture = lectureFromMain("dev-lec-34m");
		lecture.Video_button.performClick();
		tap(lecture.forderlayout, "class1");
		((ViewGroup) field(lecture.MedialistFrame, "MediaRoot")).getChildAt(1).performClick();
		tap(lecture.medialistlayout, "모두취소");
		lecture.Video_button.performClick();
		tap(lecture.forderlayout, "class2");
		tap(lecture.medialistlayout, "재생");
		assertEquals(View.VISIBLE, lecture.medialistframe.getVisibility());
	}

	// The front camera button in a lecture room records with the front camera, on a phone that
	// lists it first.
	@Test
	public void cameraRecordFront() throws Exception {
		LectureActivity teacher = ownLecture("dev-lec-45f", "onlectureroom", "904146");
		answer(DialogInterface.BUTTON_POSITIVE);
		teacher.Record_button.performClick();
		ShadowCamera.clearCameraInfo();
		for (int id = 0; id < 2; id++) {
			Camera.CameraInfo info = new Camera.CameraInfo();
			info.facing = 1 - id;
			ShadowCamera.addCameraInfo(id, info);
		}
		teacher.FrontCamera_button.performClick();
		ShadowActivity.IntentForResult asked = shadowOf(teacher).getNextStartedActivityForResult();
		CameraRecordActivity camera = Robolectric.buildActivity(CameraRecordActivity.class, asked.intent).setup().get();
		surface(camera.CameraFrame.cameraView);
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());
		camera.onBackPressed();
		assertTrue(camera.isFinishing());
	}

	// A room or broadcast page naming a file that is not an .mlk, or one not on this phone, opens
	// the lecture screen with the reason and nothing loaded.
	@Test
	public void roomPagesRefuseMissingLectures() throws Exception {
		WebviewActivity page = pageFromMain("dev-lec-37b");
		String me = page.dbManager.getIdx();
		bridge(web(page), "onlectureroom</>904237</>" + me + "</>notes.txt");
		assertNull(next(LectureActivity.class).Lecturerecord);
		assertEquals("MLK 파일이 아닙니다.", message());
		bridge(web(page), "onbroadcastroom</>904238</>" + me + "</>Nothing.mlk");
		LectureActivity empty = next(LectureActivity.class);
		assertNull(empty.Lecturerecord);
		assertEquals("파일이 존재 하지 않습니다.", message());
		// with nothing loaded, playing or erasing the recording says so
		empty.Menu_button.performClick();
		tap(empty.menudialog, "재생하기");
		assertEquals("저장된 데이터가 없습니다.", message());
		empty.Menu_button.performClick();
		tap(empty.menudialog, "녹음데이터 지우기");
		assertEquals("녹음된 데이터가 없습니다.", message());
	}

	// A player opened with no lecture behind it (hString.mhPlayer unset) says so and closes.
	@Test
	public void mhContentPlayerWithoutLecture() {
		AppHarness.member("dev-lec-40b");
		HappyString.hString.mhPlayer = null;
		MhContentPlayerActivity player = Robolectric.buildActivity(MhContentPlayerActivity.class).setup().get();
		assertTrue(player.isFinishing());
		assertEquals("플레이어 정보가 없습니다.", message());
	}

	// A video left for the home screen and opened again plays on, on its new surface, from where
	// it was.
	@Test
	public void videoPlayerComesBack() throws Exception {
		org.robolectric.android.controller.ActivityController<ViceoPlayerActivity> c = player("dev-lec-43b", null);
		ViceoPlayerActivity video = c.get();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(2000));
		c.pause().stop();
		c.restart().resume();
		surface(video.surfaceView);
		assertTrue(video.mediaPlayer.isPlaying());
		assertTrue(video.mediaPlayer.getCurrentPosition() >= 2000);
	}

	// A video set to start at a time to come: left with back before then, it never starts; left
	// for the home screen, it waits, and starts once it is opened again.
	@Test
	public void videoPlayerTimedStartAfterLeaving() throws Exception {
		ViceoPlayerActivity backed = player("dev-lec-43c", 2000L).get();
		backed.onBackPressed();
		AppHarness.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		org.junit.Assert.assertFalse(backed.mediaPlayer.isPlaying());
		org.robolectric.android.controller.ActivityController<ViceoPlayerActivity> c = player("dev-lec-43d", 2000L);
		c.pause().stop();
		AppHarness.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		org.junit.Assert.assertFalse(c.get().mediaPlayer.isPlaying());
		c.restart().resume();
		surface(c.get().surfaceView);
		AppHarness.idleUntil("the timed start", () -> c.get().mediaPlayer.isPlaying());
	}

	// A broadcast camera picture asked for with the camera closed neither holds up the screen nor
	// leaves a retry queued.
	@Test
	public void broadcastCameraPictureWithoutCamera() throws Exception {
		LectureActivity lecture = lectureFromMain("dev-lec-bcam");
		Method take = com.zensaren.apifunc.BroadCameraFrame.class.getDeclaredMethod("TakeCameraPicture");
		take.setAccessible(true);
		long t = System.nanoTime();
		take.invoke(lecture.CameraFrame);
		assertTrue(System.nanoTime() - t < 500_000_000L);
		org.junit.Assert.assertFalse(((android.os.Handler) field(lecture.CameraFrame, "caphandler")).hasMessages(1));
	}

	// The camera turned on while recording: the voice block before it runs up to the camera's
	// start, and the camera block has no length until it is closed.
	@Test
	public void cameraBlockTimes() throws Exception {
		LectureActivity lecture = lectureFromMain("dev-lec-34c");
		lecture.Record_button.performClick();
		bridge(web(lecture), "recordstart</>My Lecture");
		lecture.Camera_button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		Object voice = lecture.Lecturerecord.getRoot().next, camera = lecture.Lecturerecord.getRoot().next.next;
		assertEquals(0L, field(camera, "endtime"));
		assertEquals(field(camera, "cur_starttime"), (long) field(voice, "cur_starttime") + (long) field(voice, "endtime"));
	}

	// A saved lecture whose voice file is gone from the phone: the upload ends with an error, and
	// the server gets no .mlk pointing at files it never received.
	@Test
	public void uploadLectureWithAFileMissing() throws Exception {
		LectureActivity lecture = savedLecture("dev-lec-35m");
		new File(lecture.Lecturerecord.DirPath, lecture.Lecturerecord.getRoot().next.getRecordfile()).delete();
		lecture.Menu_button.performClick();
		tap(lecture.playmenudialog, " 서버전송");
		String failed = "파일을 업로드하는데 에러가 발생 하였습니다.";
		AppHarness.idleUntil("the upload's end", () -> failed.equals(message()) || "업로드 되었습니다.".equals(message()));
		assertEquals(failed, message());
		String folder = String.format("%s/%010d", HappyString.hString.fileforder, Integer.parseInt(lecture.dbManager.getIdx()));
		assertEquals("", served("https://" + HappyString.hString.getstrFilehostadress() + "/image/" + folder + "/"
				+ lecture.Lecturerecord.getServerFile()));
	}

	// A shop video whose script draws at its start: a photo whose host drops the connection
	// partway leaves no file to be taken as cached; a text and a line are each drawn with their
	// own numbers, though both are posted before the first is drawn.
	@Test
	public void mhVideoScriptAtStart() throws Exception {
		AppHarness.server();
		String shop = post("shopvdeo_make", "name", "Shop 41s").split("</>")[1];
		post("updateshopvideo", "shopidx", shop, "micvolume", "80", "data", "1<BL>clip41.mp4<@>Opening<@>3000");
		post("update_videoscript", "shopidx", shop, "script", "0:drawphoto(5,5,20,20,\"https://" + AppHarness.HOST + ":"
				+ droppingHost() + "/image/cut41.png\");0:drawtext(10,20,0xffffff,0x0,5,\"Hi\");0:drawline(50,60,90,90,1,0xff0000);");
		put("shopvideo/" + shop, "clip41.mp4", new byte[] {7});
		assertEquals("1", post("videouploadfinish", "videoidx", shop, "forder", "shopvideo/" + shop));
		ShadowMediaPlayer.addException(DataSource.toDataSource("0"), new java.io.IOException("no music"));
		bridge(web(pageFromMain("dev-lec-41s")), "mhvideo</>" + shop + "</>videoreview.php</>shopidx=" + shop);
		Object frame = next(MhVideoPlayActivity.class).mhPlayer;
		((View) field(frame, "playbut")).performClick();
		AppHarness.idleUntil("the line drawn", () -> Boolean.TRUE.equals(peek(frame, "bDrawgraphic")));
		int w = (int) field(frame, "nWidth");
		assertTrue(w > 0);
		assertEquals((int) (w * 0.1f), field(frame, "jaX"));
		assertEquals((int) (w * 0.5f), field(frame, "grX"));
		assertTrue(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "zensaren").isDirectory());
		assertFalse(new File(RuntimeEnvironment.getApplication().getExternalCacheDir(), "zensaren/cut41.png").exists());
	}

	// Job 34: photos from a gallery folder: one with no picture can't be confirmed; one that also
	// holds a file that is no picture shows the two pictures; back with none picked does nothing;
	// the second picked and moved forward, the slides take the new order.
	@Test
	public void photoListFromAGalleryFolder() throws Exception {
		File clips = new File(Environment.getExternalStorageDirectory(), "DCIM/clips");
		clips.mkdirs();
		Files.write(new File(clips, "v.mp4").toPath(), new byte[] {1});
		File trip = new File(Environment.getExternalStorageDirectory(), "DCIM/trip");
		trip.mkdirs();
		Files.write(new File(trip, "a.jpg").toPath(), new byte[] {1, 2, 3});
		org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);  // as a phone decodes it
		Files.write(new File(trip, "b.png").toPath(), png());
		Files.write(new File(trip, "c.png").toPath(), png());
		LectureActivity lecture = lectureFromMain("dev-lec-34b");
		lecture.Photo_button.performClick();
		tap(lecture.forderlayout, "clips");
		tap(lecture.imglistlayout, "확인");
		assertTrue(lecture.imglistframe.isShown());
		lecture.Photo_button.performClick();
		tap(lecture.forderlayout, "trip");
		tap(lecture.imglistlayout, "뒤로");
		ViewGroup strip = (ViewGroup) ((ViewGroup) find(lecture.imglistlayout,
				x -> x instanceof android.widget.HorizontalScrollView)).getChildAt(0);
		assertEquals(2, strip.getChildCount());
		strip.getChildAt(1).performClick();
		tap(lecture.imglistlayout, "앞으로");
		tap(lecture.imglistlayout, "확인");
		org.junit.Assert.assertArrayEquals(new String[] {new File(trip, "c.png").getPath(), new File(trip, "b.png").getPath()},
				lecture.GetSliderList());
	}

	// ------------------------------------------------------------------ helpers

	/**
	 * The member's own saved lecture opened from a room page of the square (onlectureroom: open 1,
	 * onbroadcastroom: open 2), asking to start.
	 */
	static LectureActivity ownLecture(String dev, String command, String room) throws Exception {
		String idx = savedLecture(dev).dbManager.getIdx();
		bridge(web(square), "broadcastlist</>1");
		bridge(web(next(WebviewActivity.class)), command + "</>" + room + "</>" + idx + "</>MyLecture.mlk");
		return next(LectureActivity.class);
	}

	/** The main screen, the broadcast square, and a page the square opens (WebviewActivity). */
	static WebviewActivity pageFromMain(String dev) throws Exception {
		HappyMainActivity main = AppHarness.member(dev);
		tap(main.getWindow().getDecorView(), "함께방송");
		square = next(AddverActivity.class);
		bridge(web(square), "broadcastlist</>1");
		return next(WebviewActivity.class);
	}

	static final String MLK = "<MLKFILE>\nversion:1\npath:l1.mlk\nserverfile:l1.mlk\ndir:l1\nsize:720,405\n</MLKFILE>\n"
			+ "<SLIDER>\ns1.png@s1.png\n</SLIDER>\n<BLOCK>\nduration:2000\nslider:0\nrecord:v1.3gp\nstyle:0\n<DRAW>\n"
			+ "starttime:1\ndrawtime:100\ncolor:ffff0000\nwidth:3\n<POINTS>\n10,10\n20,20\n</POINTS>\n</DRAW>\n</BLOCK>\n"
			+ "<BLOCK>\nduration:2500\nslider:0\nrecord:v1.3gp\nstyle:0\n</BLOCK>\n<END>";

	/** A lecture on the stand-in as LectureRecord.Upload leaves one: its files over port 2000, then upload_lecture.php. */
	static String servedLecture(String folder) throws Exception {
		AppHarness.server();
		put(folder, "s1.png", new byte[] {1});
		put(folder, "v1.3gp", new byte[] {2});
		put(folder, "l1.mlk", MLK.getBytes(StandardCharsets.UTF_8));
		return post("upload_lecture", "filename", "l1.mlk", "serverfile", "l1.mlk", "forder", folder, "filehost",
				AppHarness.HOST, "totalsize", "3", "firstimage", "https://" + AppHarness.HOST + "/image/" + folder + "/s1.png")
				.split("</>")[1];
	}

	/** One file to the port-2000 store: a 2048-byte "size folder name" header, then the bytes. */
	static void put(String folder, String name, byte[] data) throws Exception {
		try (java.net.Socket s = new java.net.Socket(AppHarness.HOST, 2000)) {
			byte[] head = new byte[2048], h = (data.length + " " + folder + " " + name).getBytes(StandardCharsets.UTF_8);
			System.arraycopy(h, 0, head, 0, h.length);
			s.getOutputStream().write(head);
			s.getOutputStream().write(data);
		}
		AppHarness.idleUntil(name + " stored", () -> served("https://" + AppHarness.HOST + "/image/" + folder + "/" + name)
				.length() == data.length);
	}

	/** A file host that sends the first bytes of a picture, then drops the connection; its port. */
	static int droppingHost() throws Exception {
		java.security.KeyStore keys = java.security.KeyStore.getInstance("PKCS12");
		keys.load(new java.io.FileInputStream("target/stub-server.p12"), "changeit".toCharArray());
		javax.net.ssl.KeyManagerFactory km = javax.net.ssl.KeyManagerFactory.getInstance("PKIX");
		km.init(keys, "changeit".toCharArray());
		javax.net.ssl.SSLContext tls = javax.net.ssl.SSLContext.getInstance("TLS");
		tls.init(km.getKeyManagers(), null, null);
		java.net.ServerSocket host = tls.getServerSocketFactory().createServerSocket(0);
		new Thread(() -> {
			try (java.net.ServerSocket h = host; java.net.Socket s = h.accept()) {
				java.io.BufferedReader request = new java.io.BufferedReader(new java.io.InputStreamReader(s.getInputStream()));
				while (!request.readLine().isEmpty()) ;
				s.getOutputStream().write("HTTP/1.1 200 OK\r\nTransfer-Encoding: chunked\r\n\r\n400\r\n0123456789".getBytes());
			} catch (java.io.IOException e) {
			}
		}).start();
		return host.getLocalPort();
	}

	/** What the file host serves at the address, "" when nothing. */
	static String served(String url) {
		try {
			return get(url);
		} catch (Exception e) {
			return "";
		}
	}

	/** A small picture as a camera or the LMS maker would store it. */
	static byte[] png() {
		java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
		android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)
				.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** field() for conditions: null when it can't be read. */
	static Object peek(Object o, String name) {
		try {
			return field(o, name);
		} catch (Exception e) {
			return null;
		}
	}

	static Object field(Object o, String name) throws Exception {
		java.lang.reflect.Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	/** The device creating the surface a SurfaceView asked for. */
	static void surface(android.view.SurfaceView v) {
		org.robolectric.shadows.ShadowSurfaceView.FakeSurfaceHolder h = shadowOf(v).getFakeSurfaceHolder();
		for (android.view.SurfaceHolder.Callback c : new java.util.ArrayList<>(h.getCallbacks())) c.surfaceCreated(h);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A lecture recorded on a blank slide with one pen stroke, then saved. */
	static LectureActivity savedLecture(String dev) throws Exception {
		LectureActivity lecture = lectureFromMain(dev);
		lecture.Record_button.performClick();
		bridge(web(lecture), "recordstart</>My Lecture");
		stroke(lecture.mPanView);
		lecture.Record_button.performClick();
		lecture.Menu_button.performClick();
		tap(lecture.playmenudialog, " 저장하기");
		return lecture;
	}

	static String message() {
		Dialog d = ShadowAlertDialog.getLatestAlertDialog();
		return d == null ? null : "" + shadowOf((android.app.AlertDialog) d).getMessage();
	}

	/** A page of the stand-in, asked the way the app asks (POST, form-encoded). */
	static String post(String page, String... args) {
		try {
			StringBuilder body = new StringBuilder("deviceid=test");
			for (int k = 0; k < args.length; k += 2)
				body.append('&').append(args[k]).append('=').append(java.net.URLEncoder.encode(args[k + 1], "UTF-8"));
			java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(
					"https://" + AppHarness.HOST + "/moduhamge10/" + page + ".php").openConnection();
			c.setDoOutput(true);
			c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
			return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		} catch (java.io.IOException e) {
			throw new AssertionError(e);
		}
	}

	static String get(String url) throws Exception {
		return new String(new java.net.URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
	}

	static AddverActivity square;

	/** Main screen, the broadcast square tab, then its "make a broadcast" button; null reuses the square. */
	static LectureActivity lectureFromMain(String dev) {
		if (dev != null) {
			HappyMainActivity main = AppHarness.member(dev);
			tap(main.getWindow().getDecorView(), "함께방송");
			square = next(AddverActivity.class);
		}
		tap(square.getWindow().getDecorView(), "방송제작");
		return next(LectureActivity.class);
	}

	/** The next activity of the class to start, built the way the system would. */
	static <T extends Activity> T next(Class<T> cls) {
		Intent[] found = {null};
		AppHarness.idleUntil(cls.getSimpleName() + " to start", () -> {
			for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; )
				if (i.getComponent() != null && cls.getName().equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			return false;
		});
		return Robolectric.buildActivity(cls, found[0]).setup().get();
	}

	static View find(View v, Predicate<View> p) {
		if (p.test(v)) return v;
		if (v instanceof ViewGroup)
			for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
				View f = find(((ViewGroup) v).getChildAt(k), p);
				if (f != null) return f;
			}
		return null;
	}

	/** Taps what shows the text, as a user would: the nearest view that listens for clicks. */
	static void tap(View root, String text) {
		View v = find(root, x -> x instanceof TextView && text.contentEquals(((TextView) x).getText()));
		assertNotNull("nothing shows " + text, v);
		while (!v.hasOnClickListeners()) v = (View) v.getParent();
		v.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tap(Dialog d, String text) {
		tap(d.getWindow().getDecorView(), text);
	}

	/** The activity's page: its WebView with the customermanager bridge, the shown one first. */
	static WebView web(Activity a) {
		Predicate<View> page = x -> x instanceof WebView
				&& shadowOf((WebView) x).getJavascriptInterface("customermanager") != null;
		View shown = find(a.getWindow().getDecorView(), x -> page.test(x) && x.isShown());
		return (WebView) (shown != null ? shown : find(a.getWindow().getDecorView(), page));
	}

	/** Plays the page's part: the page calls customermanager.viewinfo(cmd). */
	static void bridge(WebView w, String cmd) throws Exception {
		Object b = shadowOf(w).getJavascriptInterface("customermanager");
		Method m = b.getClass().getDeclaredMethod("viewinfo", String.class);
		m.setAccessible(true);
		m.invoke(b, cmd);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void stroke(View pan) {
		long t = SystemClock.uptimeMillis();
		pan.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 200, 0));
		pan.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 260, 240, 0));
		pan.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, 260, 0));
	}

	/** Answers the dialog on top with one of its buttons. */
	static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v, int x, int y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String read(File f) throws Exception {
		return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
	}

	static int count(String s, String part) {
		return s.split(java.util.regex.Pattern.quote(part), -1).length - 1;
	}

	/** ViceoPlayerActivity on a 60 s clip, as LecturePlayer opens it (to start wait ms on: PlayVideoPos), its surface made. */
	static org.robolectric.android.controller.ActivityController<ViceoPlayerActivity> player(String dev, Long wait)
			throws Exception {
		AppHarness.member(dev);
		File clip = new File(Environment.getExternalStorageDirectory(), "moduhamge/class1/clip.mp4");
		clip.getParentFile().mkdirs();
		Files.write(clip.toPath(), new byte[] {4, 5, 6});
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new MediaInfo(60000, 0));
		Intent intent = new Intent().putExtra("path", clip.getPath());
		if (wait != null) intent.putExtra("starttime", "" + (System.currentTimeMillis() + wait)).putExtra("distance", "0");
		org.robolectric.android.controller.ActivityController<ViceoPlayerActivity> c = Robolectric
				.buildActivity(ViceoPlayerActivity.class, intent).setup();
		AppHarness.idleUntil("the video set up", () -> c.get().surfaceView != null);
		surface(c.get().surfaceView);
		return c;
	}

	// A lecture with an answer file (a Korean name) and a camera block goes to the server: the
	// total the upload frame counts on holds every file sent before the .mlk, and the answer is
	// stored under its whole name.
	@Test
	public void uploadTotalCountsEveryFile() throws Exception {
		LectureActivity lecture = lectureFromMain("dev-lec-rec31");
		lecture.Record_button.performClick();
		bridge(web(lecture), "recordstart</>My Lecture");
		File answer = new File(lecture.Lecturerecord.DirPath, "답안31.3gp");
		Files.write(answer.toPath(), new byte[] {1, 2, 3, 4});
		lecture.listenhandler.sendMessage(android.os.Message.obtain(null, com.zensaren.apifunc.BroadListen.CREATEANSFILE,
				answer.getPath()));
		shadowOf(Looper.getMainLooper()).idle();
		lecture.Camera_button.performClick();
		answer(DialogInterface.BUTTON_POSITIVE);
		lecture.Record_button.performClick();
		lecture.Menu_button.performClick();
		tap(lecture.playmenudialog, " 저장하기");
		String dir = lecture.Lecturerecord.DirPath;
		Files.write(new File(dir, lecture.Lecturerecord.getRoot().next.getRecordfile()).toPath(), new byte[] {5});
		Files.write(new File(dir, lecture.Lecturerecord.getRoot().next.next.getRecordfile()).toPath(), new byte[] {6, 7});
		lecture.Menu_button.performClick();
		tap(lecture.playmenudialog, " 서버전송");
		AppHarness.idleUntil("the upload", () -> "업로드 되었습니다.".equals(message()));
		long slide = new File(lecture.Lecturerecord.getMultifile()[0].Path).length();
		assertEquals((int) slide + 1 + 4 + 2, field(lecture.UploadFrame, "nSendTotal"));
		String folder = String.format("%s/%010d", HappyString.hString.fileforder, Integer.parseInt(lecture.dbManager.getIdx()));
		assertEquals(4, served("https://" + HappyString.hString.getstrFilehostadress() + "/image/" + folder + "/"
				+ java.net.URLEncoder.encode("답안31.3gp", "UTF-8")).length());
	}

	// A microphone another app holds, at a new lecture's start and at the next start: stopping
	// each time is no crash, and no recorder is left behind.
	@Test
	@org.robolectric.annotation.Config(shadows = BusyMicrophone.class)
	public void recordWithABusyMicrophone() throws Exception {
		LectureActivity lecture = lectureFromMain("dev-lec-rec41");
		lecture.Record_button.performClick();
		bridge(web(lecture), "recordstart</>Busy");
		lecture.Record_button.performClick();
		lecture.Record_button.performClick();
		lecture.Record_button.performClick();
		assertNull(field(lecture.Lecturerecord, "mediarecord"));
	}

	/** A microphone as a phone has it while another app holds it: prepare fails; stop() throws unless recording. */
	@org.robolectric.annotation.Implements(MediaRecorder.class)
	public static class BusyMicrophone extends org.robolectric.shadows.ShadowMediaRecorder {
		@org.robolectric.annotation.Implementation
		@Override
		protected void prepare() {
			throw new IllegalStateException("microphone busy");
		}

		@org.robolectric.annotation.Implementation
		@Override
		protected void stop() {
			if (getState() != STATE_RECORDING) throw new IllegalStateException("stop called in an invalid state");
			super.stop();
		}
	}

	// A lecture named with a space, its block given a caption holding a colon, saved and opened
	// again: the lecture's folder is found and the caption comes back whole.
	@Test
	public void spacedLectureReopens() throws Exception {
		LectureActivity lecture = lectureFromMain("dev-lec-rec36");
		lecture.Record_button.performClick();
		bridge(web(lecture), "savelecture</>Two Words");
		lecture.Record_button.performClick();
		lecture.Record_button.performClick();
		lecture.Menu_button.performClick();
		tap(lecture.playmenudialog, " 편집");
		tap(lecture.editorframe, "액션");
		tap(ShadowDialog.getLatestDialog(), "자막");
		View caption = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		((EditText) find(caption, x -> x instanceof EditText)).setText("Note: one");
		((EditText) find(caption, x -> x instanceof EditText && ((EditText) x).length() == 0)).setText("500");
		tap(caption, "확인");
		lecture.Menu_button.performClick();
		tap(lecture.playmenudialog, " 저장하기");
		lecture.finish();
		LectureActivity again = lectureFromMain(null);
		again.Menu_button.performClick();
		tap(again.menudialog, "불러오기");
		tap(again.forderlayout, "Two Words");
		assertEquals(lecture.Lecturerecord.DirPath, again.Lecturerecord.DirPath);
		assertTrue(new File(again.Lecturerecord.DirPath).isDirectory());
		assertEquals("Note: one", again.Lecturerecord.getRoot().next.getPointsBlock().next.title);
	}

	// A lecture file cut short in its last line, before <END>: opening it ends with the reason,
	// in place of a crash.
	@Test
	public void truncatedLectureOpens() throws Exception {
		LectureActivity saved = savedLecture("dev-lec-rec52");
		saved.finish();
		String mlk = read(new File(saved.Lecturerecord.LocalPath));
		Files.write(new File(saved.Lecturerecord.LocalPath).toPath(),
				mlk.substring(0, mlk.lastIndexOf("<END>") + 3).getBytes(StandardCharsets.UTF_8));
		LectureActivity lecture = lectureFromMain(null);
		lecture.Menu_button.performClick();
		tap(lecture.menudialog, "불러오기");
		tap(lecture.forderlayout, "MyLecture");
		assertEquals("<END> 구문을 찾을수 없습니다.", field(lecture.Lecturerecord, "ErrorString"));
	}

	// An edit saved while the lecture's folder is gone: it stays marked unsaved, so the upload is
	// refused.
	@Test
	public void saveToAMissingFolderKeepsTheEdit() throws Exception {
		savedLecture("dev-lec-rec49").finish();
		LectureActivity lecture = lectureFromMain(null);
		lecture.Menu_button.performClick();
		tap(lecture.menudialog, "불러오기");
		tap(lecture.forderlayout, "MyLecture");
		lecture.Menu_button.performClick();
		tap(lecture.menudialog, "편집");
		tap(lecture.editorframe, "삭제");
		answer(DialogInterface.BUTTON_POSITIVE);
		File dir = new File(lecture.Lecturerecord.DirPath);
		for (File f : dir.listFiles()) f.delete();
		assertTrue(dir.delete());
		lecture.Menu_button.performClick();
		tap(lecture.menudialog, "저장하기");
		lecture.Menu_button.performClick();
		tap(lecture.menudialog, "서버전송");
		assertEquals("정보가 수정되고 저장되지 않았습니다.", message());
	}

	// Photos added to a gallery folder's list before the selected one: the one after it, tapped
	// and moved forward, moves itself; one that fails its second decode leaves the strip as it was.
	@Test
	public void photoListAddsBeforeTheSelected() throws Exception {
		File trip = new File(Environment.getExternalStorageDirectory(), "DCIM/trip");
		trip.mkdirs();
		for (String n : new String[] {"a.png", "b.png", "c.png"}) Files.write(new File(trip, n).toPath(), png());
		File added = new File(trip.getParentFile(), "n.png"), broken = new File(trip.getParentFile(), "x.png");
		Files.write(added.toPath(), png());
		Files.write(broken.toPath(), png());
		org.robolectric.shadows.ShadowBitmapFactory.setAllowInvalidImageData(false);
		Robolectric.setupContentProvider(CoinJobsTest.Media.class, "media");
		LectureActivity lecture = lectureFromMain("dev-lec-34p");
		lecture.Photo_button.performClick();
		tap(lecture.forderlayout, "trip");
		ViewGroup strip = (ViewGroup) ((ViewGroup) find(lecture.imglistlayout,
				x -> x instanceof android.widget.HorizontalScrollView)).getChildAt(0);
		strip.getChildAt(1).performClick();
		pick(lecture, added);
		strip.getChildAt(2).performClick();
		tap(lecture.imglistlayout, "앞으로");
		// the picture is spoilt once the strip begins to be laid out again
		strip.getChildAt(0).addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
			public void onViewAttachedToWindow(View v) {
				v.removeOnAttachStateChangeListener(this);
				try {
					Files.write(broken.toPath(), new byte[] {1, 2, 3});
				} catch (java.io.IOException e) {
					throw new AssertionError(e);
				}
			}

			public void onViewDetachedFromWindow(View v) {
			}
		});
		pick(lecture, broken);
		assertEquals(4, strip.getChildCount());
		strip.getChildAt(3).performClick();
		tap(lecture.imglistlayout, "확인");
		org.junit.Assert.assertArrayEquals(new String[] {new File(trip, "a.png").getPath(), new File(trip, "b.png").getPath(),
				added.getPath(), new File(trip, "c.png").getPath()}, lecture.GetSliderList());
	}

	/** Taps 추가 in the photo list and answers the album with the picture. */
	static void pick(LectureActivity lecture, File picture) {
		CoinJobsTest.Media.paths = new String[] {picture.getPath()};
		tap(lecture.imglistlayout, "추가");
		shadowOf(lecture).receiveResult(shadowOf(lecture).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(android.net.Uri.parse("content://media/external/images/media/1")));
		shadowOf(Looper.getMainLooper()).idle();
	}

	// A video player that ends lets go of its player and of the one that read the video's size.
	@Test
	public void videoPlayerReleasedAtTheEnd() throws Exception {
		org.robolectric.android.controller.ActivityController<ViceoPlayerActivity> c = player("dev-lec-43e", null);
		android.media.MediaPlayer played = c.get().mediaPlayer, probe = c.get().mediaInfo;
		c.get().onBackPressed();
		c.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(played).getState());
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(probe).getState());
	}

	// A shop video whose script has a text and a volume with no numbers plays on to its line; once
	// the title ends, the back music loads without holding up the screen and then plays at its
	// volume, or stays silent if the video was paused while it loaded.
	@Test
	public void mhVideoEmptyArgumentsAndBackMusic() throws Exception {
		backMusicAfterTitle("dev-lec-41e");
		android.media.MediaPlayer music = (android.media.MediaPlayer) field(HappyString.hString.mhVideo, "musicPlayer");
		assertFalse(music.isPlaying());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
		assertTrue(music.isPlaying());
		assertEquals(0.5f, shadowOf(music).getLeftVolume(), 0);

		MhVideoPlayActivity video = backMusicAfterTitle("dev-lec-41f");
		android.media.MediaPlayer paused = (android.media.MediaPlayer) field(HappyString.hString.mhVideo, "musicPlayer");
		((View) field(video.mhPlayer, "playbut")).performClick();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(3000));
		assertFalse(paused.isPlaying());
	}

	/** A shop video with back music that takes 3 s to load, played until its title gives way to the clip. */
	static MhVideoPlayActivity backMusicAfterTitle(String dev) throws Exception {
		AppHarness.server();
		String shop = post("shopvdeo_make", "name", "Shop " + dev).split("</>")[1];
		String back = "https://" + AppHarness.HOST + "/image/shopvideo/" + shop + "/back41.mp3";
		post("updateshopvideo", "shopidx", shop, "backmusic", back, "backvolume", "50", "micvolume", "80",
				"data", "1<BL>clip41.mp4<@>Opening<@>3000");
		post("update_videoscript", "shopidx", shop, "script",
				"0:drawtext(\"Hi\");0:setfmvolume();0:drawline(50,60,90,90,1,0xff0000);");
		put("shopvideo/" + shop, "clip41.mp4", new byte[] {7});
		assertEquals("1", post("videouploadfinish", "videoidx", shop, "forder", "shopvideo/" + shop));
		ShadowMediaPlayer.addException(DataSource.toDataSource("0"), new java.io.IOException("no music"));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(back), new MediaInfo(20000, 3000));
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("https://" + AppHarness.HOST + "/image/shopvideo/" + shop
				+ "/clip41.mp4"), new MediaInfo(60000, 0));
		bridge(web(pageFromMain(dev)), "mhvideo</>" + shop + "</>videoreview.php</>shopidx=" + shop);
		MhVideoPlayActivity video = next(MhVideoPlayActivity.class);
		((View) field(video.mhPlayer, "playbut")).performClick();
		AppHarness.idleUntil("the line drawn", () -> Boolean.TRUE.equals(peek(video.mhPlayer, "bDrawgraphic")));
		AppHarness.idleUntil("the title to give way to the clip", () -> peek(video.mhPlayer, "videoView") != null);
		return video;
	}
}

/*
 * Turns a line-based .mlk lecture description into a doubly linked list of RecordBlock segments
 * plus tables of slides and media files, then plays those segments one after another through the
 * LecturePlayer activity. For a local lecture the file is parsed straight from its path. The other
 * modes first send an info request; the reply arrives on datahandler, which starts a DownThread to
 * fetch the .mlk, the slides, the block files and the media into the cache folder. The background
 * threads (DownThread, PlayThread, RoomThread) reach the player only by posting what codes to
 * datahandler, which makes the UI calls. Playback state such as current, BlockStart, bPause, bWait
 * and bPending is shared between that handler and PlayThread, which polls it to time and advance
 * the blocks.
 */
package com.zensaren.apifunc;

import android.os.Handler;
import android.os.Message;

import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.ViceoPlayerActivity;
import com.zensaren.frame.LecturePlayerControlView;
import com.zensaren.frame.LecturePlayterMainFrame;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Player-side twin of LectureRecord: reads the same .mlk file into the same RecordBlock list and
 * plays it on LecturePlayer. A local lecture is opened from its path (mode 0). An internet
 * lecture (1), a lecture room (2) and a broadcast (3) first ask the server for the lecture's
 * server file and folder, then download the .mlk and its files from the file host into
 * moduhamgedata/, the folder listeners use for the shared lecture data.
 */
public class LectureData {
	/**
	 * Load modes kept in nLoadMode. They choose the server page GetInfo asks, whether paths from
	 * the .mlk are used as written or moved into DirPath, and whether a parsed block starts out as
	 * downloaded.
	 */
	public static final int LOCAL = 0;
	public static final int INTERNET = 1;
	public static final int ROOM = 2;
	public static final int BROADCAST = 3;

	/**
	 * What codes handled by datahandler. INFOFINISH is handed to HttpProcess for the info reply,
	 * and the threads of this class post the others.
	 */
	static final int INFOFINISH = 1;
	static final int MLKREADY = 2;
	static final int DOWNREADY = 3;
	static final int DOWNERROR = 4;
	static final int NEXTBLOCK = 5;
	static final int PLAYPOS = 6;
	static final int PLAYPENDING = 7;
	static final int ROOMMESSAGE = 8;
	/**
	 * Chunk size in bytes for each read-and-write step of FileDown.
	 */
	static final int BUFFERSIZE = 4096;

	LecturePlayer mParent;
	HappyString hString = HappyString.hString;

	/**
	 * Empty head node. The real blocks start at root.next, and SetNumbers gives root Number 0 and
	 * Offset 0.
	 */
	public RecordBlock root = new RecordBlock();
	/**
	 * Volatile because PlayThread reads it every tick while handler calls replace it.
	 */
	volatile RecordBlock current = null;
	/**
	 * Indexed by slide number, which is the value a block stores in nSliderNum.
	 */
	MultiFile[] Multifile = new MultiFile[0];
	MediaFile[] Mediafile = new MediaFile[0];
	/**
	 * Folder where block, slide and media files are looked up. It comes from the .mlk "dir:" line,
	 * from the .mlk's own folder when that line is missing, or is rebuilt under DataPath() for a
	 * download.
	 */
	public String DirPath = "";
	public int nPanWidth = 0;
	public int nPanHeight = 0;
	public int nLoadMode = LOCAL;
	public int nStudyPercent = 0;
	/**
	 * Highest .mlk version ParseMlkfile accepts.
	 */
	int VerSion = 1;
	String ErrorString = "";
	String Serverfile = "";
	String Forder = "";
	String RoomIdx = "";
	// the relay room a broadcast is heard in
	int BroadRoom = 0;
	/**
	 * Sum of every block's endtime in ms, set by SetNumbers and used for position ratios.
	 */
	long TotalTime = 0;

	// local paths whose download has finished
	Set<String> Downed = Collections.synchronizedSet(new HashSet<String>());
	/**
	 * DownThread, PlayThread and RoomThread each stop through their own bExit flag rather than by
	 * interrupt.
	 */
	DownThread downThread = null;
	PlayThread playThread = null;
	RoomThread roomThread = null;

	LMediaPlayer voicePlayer = null;
	/**
	 * Kept here so each new LMediaPlayer made for a voice block gets the user's current volume and
	 * echo settings.
	 */
	int PlayVolume = 100;
	int EchoVolume = 20;
	boolean bEcho = false;

	// wall-clock time at which the current block's position 0 lies
	volatile long BlockStart = 0;
	/**
	 * Time of the last Pause; RePlay moves BlockStart forward by the length of the pause.
	 */
	long PauseTime = 0;
	volatile boolean bPause = false;
	// the block is played by another activity, or its end was already reported
	volatile boolean bWait = false;
	// the block waits for its files; PendingPos is where it is to start
	volatile boolean bPending = false;
	/**
	 * Position in ms inside current where a pending block will start once its files are down.
	 */
	long PendingPos = 0;
	/**
	 * True while following a teacher live. NextBlock ignores end reports while it is set.
	 */
	boolean bListen = false;
	/**
	 * -1 means no slide is shown yet, so the next ShowSlider call with a valid number always loads
	 * it.
	 */
	int ShownSlider = -1;
	/**
	 * One "0" or "1" per real block, at index Number - 1, filled by Studied.
	 */
	String[] StudyBlock = null;

	/**
	 * A Handler made with no Looper argument is bound to the thread that creates LectureData.
	 * Every message posted here is therefore handled on that thread, which is where mParent's UI
	 * calls run.
	 */
	Handler datahandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == INFOFINISH) {
				SetLectureInfo((String) msg.obj);
			} else if (msg.what == MLKREADY) {
				mParent.AddViewLoadLecture();
			} else if (msg.what == DOWNREADY) {
				// DOWNREADY is posted once the slides are down, before the block and media files.
				// A room then hides the player controls, a broadcast shows its first slide and
				// joins its relay room, and an internet lecture offers the play button.
				if (nLoadMode == ROOM) {
					mParent.HideControl();
				} else if (nLoadMode == BROADCAST) {
					FirstShow();
					mParent.ListenBroad(BroadRoom);
				} else {
					mParent.ShowPlayButton();
				}
			} else if (msg.what == DOWNERROR) {
				mParent.SetError((String) msg.obj);
			} else if (msg.what == NEXTBLOCK) {
				NextBlock();
			} else if (msg.what == PLAYPOS) {
				// arg1 is the position in ms. For example, arg1 30000 with TotalTime 120000 gives
				// ratio 0.25, 30 s and 120 s. The check avoids dividing by zero for a lecture with
				// no blocks.
				if (TotalTime > 0)
					mParent.SetPlayPos(msg.arg1 / (float) TotalTime, msg.arg1 / 1000, TotalTime / 1000);
			} else if (msg.what == PLAYPENDING) {
				// current can be cleared by Stop or Finish between the post and this dispatch.
				if (current != null)
					PlayBlock(current, PendingPos);
			} else if (msg.what == ROOMMESSAGE) {
				// RoomThread's split reply: [2] style, [3] slide and [4] argument.
				String[] field = (String[]) msg.obj;
				OnRoomMessage(parseInt(field[2]), parseInt(field[3]), field[4]);
			}
		}
	};

	public LectureData(LecturePlayer parent) {
		mParent = parent;
	}

	// ---------------- opening and downloading ----------------

	public int OpenLocal(String path) {
		// Open reports failure by returning 0 and leaves the reason in ErrorString.
		nLoadMode = LOCAL;
		if (Open(path) == 0) {
			mParent.SetError(ErrorString);
			return 0;
		}
		// A .mlk without a "dir:" line resolves its block files next to itself.
		if (DirPath.length() == 0)
			DirPath = new File(path).getParent();
		return 1;
	}

	public void DownLoad(String lectureidx) {
		nLoadMode = INTERNET;
		// The reply comes back as INFOFINISH and goes to SetLectureInfo.
		GetInfo("getlectureinfo.php", "idx", lectureidx);
	}

	// Study progress is kept by InitStudy when play starts; the download is the same.
	public void DownLoadStudy(String lectureidx) {
		// The same download as DownLoad; study tracking starts only when InitStudy is called.
		DownLoad(lectureidx);
	}

	public void DownForRoom(String roomidx) {
		nLoadMode = ROOM;
		RoomIdx = roomidx;
		GetInfo("getlectureroominfo.php", "roomidx", roomidx);
	}

	public void DownForBroadcast(String roomidx) {
		nLoadMode = BROADCAST;
		RoomIdx = roomidx;
		GetInfo("getbroadcastroominfo.php", "roomidx", roomidx);
	}

	void GetInfo(String page, String argname, String idx) {
		// The info page is on the app host, while the files themselves come from the file host
		// through Url.
		String url = "http://" + hString.getHostaddress() + "/moduhamge10/" + page;
		HttpProcess http = new HttpProcess(url, datahandler, INFOFINISH, -1, 10);
		http.AddArgment("deviceid", mParent.dbManager.getDeviceId());
		http.AddArgment(argname, idx);
		http.start();
	}

	// Reply: 1</>serverfile</>forder</>filehost</>firstimage, for a broadcast then its relay room
	void SetLectureInfo(String info) {
		// For example, "1</>a.mlk</>f1</>h</>i" has 5 fields and is accepted for an internet
		// lecture or a room, while a broadcast also needs a sixth field. Only fields 1, 2 and, for
		// a broadcast, 5 are kept. A bad reply shows an error for an internet lecture and closes
		// the player in the other modes.
		String[] arr = info.split("</>");
		if (!arr[0].contentEquals("1") || arr.length < (nLoadMode == BROADCAST ? 6 : 5)) {
			if (nLoadMode == INTERNET)
				mParent.SetError("강의 정보가 잘못 되었습니다.");
			else
				mParent.CloseForNoRoom();
			return;
		}
		Serverfile = arr[1];
		Forder = arr[2];
		if (nLoadMode == BROADCAST)
			BroadRoom = parseInt(arr[5]);
		downThread = new DownThread();
		downThread.start();
	}

	public void DownExit() {
		// Only sets a flag that DownThread checks between files, so a file already being copied
		// still finishes.
		if (downThread != null)
			downThread.bExit = true;
	}

	public void DeleteMediaForder() {
		// Removes the lecture's file folder and then the downloaded .mlk that sits beside it in
		// DataPath().
		DeleteFile(new File(DirPath));
		new File(DataPath() + "/" + Serverfile).delete();
	}

	void DeleteFile(File file) {
		// Children are deleted first because File.delete does not remove a directory that still
		// has entries.
		File[] list = file.listFiles();
		if (list != null) {
			for (File f : list)
				DeleteFile(f);
		}
		file.delete();
	}

	String DataPath() {
		// Shared folder in the app's external cache that holds every downloaded .mlk and the
		// lecture folders.
		return mParent.getExternalCacheDir().toString() + "/moduhamgedata";
	}

	String Url(String serverfile) {
		return "https://" + hString.getstrFilehostadress() + "/image/" + Forder + "/" + serverfile;
	}

	static String Name(String path) {
		// For example, "/x/y/z.mp3" gives "z.mp3". A path with no '/' is returned whole, because
		// lastIndexOf returns -1 and the substring starts at 0.
		return path.substring(path.lastIndexOf("/") + 1);
	}

	// A downloaded file keeps its name in DirPath.
	String LocalOf(String path) {
		// A downloaded file keeps only its name, so all of a lecture's downloads share one flat
		// folder.
		return DirPath + "/" + Name(path);
	}

	// The subtitle of a media file is stored as the media's server name up to its first '.'
	// plus ".mtl", as LectureRecord uploads it.
	static String JamakServer(String serverfile) {
		// For example, "abc.def.mp4" gives "abc.mtl", and a name without a dot just gains ".mtl".
		int pos = serverfile.indexOf(".");
		return (pos < 0 ? serverfile : serverfile.substring(0, pos)) + ".mtl";
	}

	static int FileDown(String url, String path) {
		InputStream is = null;
		OutputStream os = null;
		try {
			URLConnection conn = new URL(url.replace("http://", "https://")).openConnection();
			is = conn.getInputStream();
			os = new FileOutputStream(path);
			byte[] buf = new byte[BUFFERSIZE];
			int len;
			while ((len = is.read(buf)) != -1)
				os.write(buf, 0, len);
			// Closing inside the try makes an IOException from close count as a failed download.
			// The finally block closes the streams again when an exception skips these lines.
			os.close();
			is.close();
		} catch (IOException e) {
			return 0;
		} finally {
			closeQuietly(os);
			closeQuietly(is);
		}
		return 1;
	}

	private static void closeQuietly(java.io.Closeable c) {
		if (c == null)
			return;
		try {
			c.close();
		} catch (IOException e) {
		}
	}

	/**
	 * A success is recorded in Downed under the local path, which GetDownChk and MediaPath
	 * consult.
	 */
	boolean DownFile(String serverfile, String path) {
		if (FileDown(Url(serverfile), path) == 0)
			return false;
		Downed.add(path);
		return true;
	}

	public void DownOneFile(final String url, final String path, final Handler handler,
			final int sucess, final int error) {
		// Runs on its own thread and answers on the caller's handler with the caller's success or
		// error code, so several single-file downloads can run at once.
		new Thread() {
			@Override
			public void run() {
				if (FileDown(url, path) == 0) {
					handler.sendEmptyMessage(error);
					return;
				}
				Downed.add(path);
				handler.sendEmptyMessage(sucess);
			}
		}.start();
	}

	public boolean GetDownChk(String path) {
		// A local lecture checks the disk. Otherwise only files downloaded during this session
		// count, looked up by name inside DirPath.
		if (nLoadMode == LOCAL)
			return new File(path).exists();
		return Downed.contains(LocalOf(path));
	}

	MediaFile FindMedia(String path) {
		// Matches by file name only, so the first media entry with the same name wins whatever its
		// folder.
		String name = Name(path);
		for (MediaFile mf : Mediafile) {
			if (Name(mf.Path).contentEquals(name))
				return mf;
		}
		return null;
	}

	// Where a media file plays from: the local file, or the file host until it is downloaded.
	String MediaPath(String path) {
		// A media file streams from the file host until its download is recorded, then plays from
		// DirPath.
		if (nLoadMode == LOCAL)
			return path;
		return GetDownChk(path) ? LocalOf(path) : FindSoundUrl(path);
	}

	public String FindSoundUrl(String path) {
		if (nLoadMode == LOCAL)
			return path;
		// Without a media entry the path's own name is taken as the server name.
		MediaFile mf = FindMedia(path);
		return Url(mf != null ? mf.ServerFile : Name(path));
	}

	public String FindJamak(String path) {
		MediaFile mf = FindMedia(path);
		// Returns the subtitle path that Localize set for a download, or the path as written in
		// the .mlk for a local lecture.
		if (mf == null || mf.Jamak.length() == 0 || mf.Jamak.contentEquals("0"))
			return "";
		return mf.Jamak;
	}

	public String FindJamakUrl(String path) {
		// Builds the subtitle's file-host address from the media's server name, even when the .mlk
		// marks it as having no subtitle.
		MediaFile mf = FindMedia(path);
		if (mf == null)
			return "";
		return Url(JamakServer(mf.ServerFile));
	}

	/**
	 * Downloads the .mlk, then the slides, then (internet lecture only) each block's files in
	 * play order, reporting the downloaded play time, then the media and their subtitles.
	 */
	class DownThread extends Thread {
		boolean bExit = false;

		@Override
		public void run() {
			// The same run serves every non-local mode, with the checks on nLoadMode deciding
			// which steps apply.
			new File(DataPath()).mkdirs();
			String mlk = DataPath() + "/" + Serverfile;
			// Open is attempted only when the download succeeded, since && stops at the first
			// failure.
			boolean bOpen = FileDown(Url(Serverfile), mlk) == 1 && Open(mlk) == 1;
			String dir = Name(DirPath);
			// Open has already set DirPath from the "dir:" line, so its last folder name is reused
			// under DataPath(). Without such a line the server name is used, so "a.mlk" gives
			// DataPath()/a_mlk.
			DirPath = DataPath() + "/" + (dir.length() > 0 ? dir : Serverfile.replace(".", "_"));
			new File(DirPath).mkdirs();
			if (bOpen) {
				// Must follow the DirPath rebuild above, because every rewritten path is built
				// from DirPath.
				Localize();
				datahandler.sendEmptyMessage(MLKREADY);
			} else if (nLoadMode == INTERNET) {
				if (ErrorString.length() == 0)
					ErrorString = "강의 파일을 받을 수 없습니다.";
				Post(DOWNERROR, ErrorString);
				return;
			} else {
				// a room or broadcast is still followed without its slides
				Multifile = new MultiFile[0];
				Mediafile = new MediaFile[0];
				root = new RecordBlock();
			}
			// Slides come first so that DOWNREADY can show them before the larger block files
			// arrive.
			for (MultiFile mf : Multifile) {
				if (bExit)
					return;
				DownFile(mf.Serverfile, mf.Path);
			}
			datahandler.sendEmptyMessage(DOWNREADY);
			// Block files are fetched only for an internet lecture, in play order. Setting bDown
			// after each block lets PlayThread release a block that was waiting for it, and
			// downTime adds up endtime so the control view can show how far play is covered.
			if (nLoadMode == INTERNET) {
				long downTime = 0;
				for (RecordBlock block = root.next; block != null; block = block.next) {
					if (bExit)
						return;
					DownBlock(block);
					block.bDown = true;
					downTime += block.endtime;
					Progress(downTime);
				}
			}
			// Media are fetched last, each followed by its subtitle when the .mlk names one.
			for (MediaFile mf : Mediafile) {
				if (bExit)
					return;
				DownFile(mf.ServerFile, mf.Path);
				if (mf.Jamak.length() > 0 && !mf.Jamak.contentEquals("0"))
					DownFile(JamakServer(mf.ServerFile), mf.Jamak);
			}
		}

		void DownBlock(RecordBlock block) {
			// Voice and camera recordings are stored in DirPath under the name given in the block.
			if (block.Style == RecordBlock.VOICE || block.Style == RecordBlock.CAMERA)
				DownFile(block.recordfile, DirPath + "/" + block.recordfile);
			if (block.PointsBlock == null)
				return;
			for (PointBlockList item = block.PointsBlock.next; item != null; item = item.next) {
				// Style 3 is a video item, stored in DirPath under its title. Style 10 is an
				// answer item, whose title Localize has already turned into a DirPath path, so
				// only its name is requested from the server.
				if (item.Style == 3)
					DownFile(item.title, DirPath + "/" + item.title);
				else if (item.Style == 10)
					DownFile(Name(item.title), item.title);
			}
		}

		void Progress(long downTime) {
			// arg1 is the downloaded play time and arg2 the total, both in ms and both cast to
			// int.
			Message msg = new Message();
			msg.what = LecturePlayerControlView.DOWNPROGRESS;
			msg.arg1 = (int) downTime;
			msg.arg2 = (int) TotalTime;
			mParent.GetDownInfoHandler().sendMessage(msg);
		}
	}

	void Post(int what, Object obj) {
		// Wraps an object for datahandler, so the handler thread receives it.
		Message msg = new Message();
		msg.what = what;
		msg.obj = obj;
		datahandler.sendMessage(msg);
	}

	// Points the paths read from a downloaded .mlk at the copies in DirPath.
	void Localize() {
		// Slides are renamed by server name, subtitles by JamakServer, and media, sound items
		// (Style 5) and answer items (Style 10) by their file names, all inside DirPath.
		for (MultiFile mf : Multifile)
			mf.Path = DirPath + "/" + mf.Serverfile;
		for (MediaFile mf : Mediafile) {
			if (mf.Jamak.length() > 0 && !mf.Jamak.contentEquals("0"))
				mf.Jamak = DirPath + "/" + JamakServer(mf.ServerFile);
			mf.Path = LocalOf(mf.Path);
		}
		for (RecordBlock block = root.next; block != null; block = block.next) {
			if (block.PointsBlock == null)
				continue;
			for (PointBlockList item = block.PointsBlock.next; item != null; item = item.next) {
				if (item.Style == 5 || item.Style == 10)
					item.title = LocalOf(item.title);
			}
		}
	}

	// ---------------- the .mlk grammar (as LectureRecord writes it) ----------------

	int parseInt(String str) {
		// All three parsers return -1 on bad text. The .mlk readers treat that value like any
		// other number.
		try {
			return Integer.parseInt(str.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	long parseLong(String str) {
		try {
			return Long.parseLong(str.trim());
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	int parseHex(String str) {
		try {
			// Parsing as a long and then casting lets eight hex digits wrap around. For example,
			// "ff000000" is 4278190080 as a long and -16777216 as an int.
			return (int) Long.parseLong(str.trim(), 16);
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	static String Word(String line) {
		// For example, "< Block >" gives "<block>", so tags and keys match regardless of spaces
		// and case.
		return line.replace(" ", "").toLowerCase();
	}

	static String Key(String line) {
		// For example, "Start Time: 5" gives "starttime". A line without ':' gives "", which
		// matches no key.
		int pos = line.indexOf(":");
		return pos < 0 ? "" : Word(line.substring(0, pos));
	}

	static String Value(String line) {
		// The value is not trimmed, and a line without ':' yields the whole line.
		return line.substring(line.indexOf(":") + 1);
	}

	// number of lines from start up to the closing word, or -1
	int FindCount(String word, String[] lines, int start) {
		// For example, with start 3 and the closing word at index 7, the result is 4, the number
		// of body lines between.
		for (int i = start; i < lines.length; i++) {
			if (Word(lines[i]).contentEquals(word))
				return i - start;
		}
		return -1;
	}

	String[] GetArray(String[] lines, int start, int count) {
		String[] array = new String[count];
		System.arraycopy(lines, start, array, 0, count);
		return array;
	}

	int Open(String path) {
		String content;
		try {
			// The whole file is read and decoded as UTF-8 before any parsing.
			FileInputStream reader = new FileInputStream(path);
			byte[] buffer = new byte[(int) new File(path).length()];
			int read = 0;
			// read may return fewer bytes than asked, so it loops until the buffer is full or the
			// stream ends.
			while (read < buffer.length) {
				int n = reader.read(buffer, read, buffer.length - read);
				if (n < 0)
					break;
				read += n;
			}
			reader.close();
			content = new String(buffer, 0, read, "UTF-8");
		} catch (IOException e) {
			ErrorString = "파일을 열 수 없습니다.";
			return 0;
		}
		// split always returns at least one element, so lines[0] exists even for an empty file.
		String[] lines = content.replace("\r", "").replace("\t", "").split("\n");
		if (!Word(lines[0]).contentEquals("<mlkfile>")) {
			ErrorString = "첫줄은 <MLKFILE> 이어야 합니다. ";
			return 0;
		}
		root = new RecordBlock();
		RecordBlock last = root;
		int pos = 0;
		while (pos < lines.length) {
			String word = Word(lines[pos]);
			if (word.contentEquals("<end>"))
				break;
			// A stray line or closing tag is recorded in ErrorString but skipped, so parsing goes
			// on and that message can remain after success.
			if (!word.startsWith("<") || word.startsWith("</")) {
				ErrorString = "잘못된 구문입니다." + lines[pos];
				pos++;
				continue;
			}
			int count = FindCount("</" + word.substring(1), lines, pos + 1);
			if (count < 0) {
				ErrorString = word + " 구문의 끝을 찾을수 없습니다.";
				return 0;
			}
			String[] body = GetArray(lines, pos + 1, count);
			boolean ok = true;
			// Unknown sections are skipped whole. Only the mlkfile and media sections can make
			// Open fail.
			if (word.contentEquals("<mlkfile>"))
				ok = ParseMlkfile(body);
			else if (word.contentEquals("<slider>"))
				ParseSlider(body);
			else if (word.contentEquals("<media>"))
				ok = ParseMedia(body);
			else if (word.contentEquals("<block>")) {
				RecordBlock block = ParseBlock(body);
				last.next = block;
				block.prev = last;
				last = block;
			}
			if (!ok)
				return 0;
			pos += count + 2;
		}
		// Runs after the whole list is linked, since numbers and offsets follow list order.
		SetNumbers();
		return 1;
	}

	boolean ParseMlkfile(String[] lines) {
		for (String line : lines) {
			String head = Key(line);
			String value = Value(line).replace(" ", "");
			if (head.contentEquals("version")) {
				// A version number that fails to parse becomes -1 and is accepted.
				if (parseInt(value) > VerSion) {
					ErrorString = "상위 버전 파일 입니다.";
					return false;
				}
			} else if (head.contentEquals("dir")) {
				DirPath = value;
			} else if (head.contentEquals("size")) {
				// Expects "width,height", for example "800,600", with spaces already removed.
				String[] size = value.split(",");
				if (size.length != 2) {
					ErrorString = "화면 크기가 정확하지 않습니다." + line;
					return false;
				}
				nPanWidth = parseInt(size[0]);
				nPanHeight = parseInt(size[1]);
			}
		}
		return true;
	}

	// lines are localpath@serverfile
	void ParseSlider(String[] lines) {
		// Each "<slider>" section replaces the table, and the line order sets the slide numbers. A
		// line without '@' gets an empty server name.
		Multifile = new MultiFile[lines.length];
		for (int i = 0; i < lines.length; i++) {
			String[] word = lines[i].split("@");
			Multifile[i] = new MultiFile(word[0], word.length > 1 ? word[1] : "");
		}
	}

	// a "dir:" line, then style@name@path@serverfile@subtitle lines
	boolean ParseMedia(String[] lines) {
		// Room is sized for every line, and the table is trimmed after "dir:" lines are skipped.
		int count = 0;
		MediaFile[] media = new MediaFile[lines.length];
		for (String line : lines) {
			if (Key(line).contentEquals("dir"))
				continue;
			String[] word = line.split("@", -1);
			if (word.length != 5) {
				ErrorString = "잘못된 구문입니다." + line;
				return false;
			}
			media[count++] = new MediaFile(word[2], word[3], word[4]);
		}
		Mediafile = new MediaFile[count];
		System.arraycopy(media, 0, Mediafile, 0, count);
		return true;
	}

	RecordBlock ParseBlock(String[] lines) {
		RecordBlock block = new RecordBlock();
		// Only a local block is playable at once. A downloaded lecture's block waits until
		// DownThread marks it.
		block.bDown = nLoadMode == LOCAL;
		for (int i = 0; i < lines.length; i++) {
			if (Word(lines[i]).contentEquals("<draw>")) {
				int count = FindCount("</draw>", lines, i + 1);
				if (count < 0)
					break;
				block.PointsBlock = ParseDraw(GetArray(lines, i + 1, count));
				// Moves i onto the "</draw>" line, and the loop's i++ then steps past it.
				i += count + 1;
				continue;
			}
			String key = Key(lines[i]);
			String value = Value(lines[i]);
			if (key.contentEquals("duration"))
				block.endtime = parseLong(value);
			else if (key.contentEquals("slider"))
				block.nSliderNum = parseInt(value);
			else if (key.contentEquals("record"))
				block.recordfile = value;
			else if (key.contentEquals("style"))
				block.Style = parseInt(value);
		}
		return block;
	}

	// Each starttime line opens a new item after the empty head node.
	PointBlockList ParseDraw(String[] lines) {
		// Attribute lines before the first starttime land on the head node, which PlayBlock also
		// passes to the pan.
		PointBlockList head = new PointBlockList();
		PointBlockList item = head;
		for (int i = 0; i < lines.length; i++) {
			String word = Word(lines[i]);
			if (word.startsWith("<") && !word.startsWith("</")) {
				int count = FindCount("</" + word.substring(1), lines, i + 1);
				if (count < 0)
					break;
				// The tag name without its brackets, such as "points" or "text", applies to the
				// item most recently opened by starttime.
				ParseItem(item, word.substring(1, word.length() - 1), GetArray(lines, i + 1, count));
				i += count + 1;
				continue;
			}
			String key = Key(lines[i]);
			String value = Value(lines[i]);
			if (key.contentEquals("starttime")) {
				PointBlockList next = new PointBlockList();
				next.starttime = parseLong(value);
				item.next = next;
				next.prev = item;
				item = next;
			} else if (key.contentEquals("drawtime"))
				item.drawtime = parseLong(value);
			else if (key.contentEquals("color"))
				item.Color = parseHex(value);
			else if (key.contentEquals("width"))
				item.Width = parseInt(value);
		}
		return head;
	}

	void ParseItem(PointBlockList item, String kind, String[] lines) {
		// Point lines build a linked list hung on item.Points, and lines without two
		// comma-separated values are dropped.
		if (kind.contentEquals("points")) {
			PointBlock last = null;
			for (String line : lines) {
				String[] xy = line.split(",");
				if (xy.length < 2)
					continue;
				PointBlock point = new PointBlock();
				point.SetPoint(parseInt(xy[0]), parseInt(xy[1]));
				if (last == null)
					item.Points = point;
				else {
					last.next = point;
					point.prev = last;
				}
				last = point;
			}
			return;
		}
		// Maps the section kind to the Style code that DownBlock, Localize and the pan test. An
		// unknown kind keeps the item's Style.
		if (kind.contentEquals("text"))
			item.Style = 1;
		else if (kind.contentEquals("video"))
			item.Style = 3;
		else if (kind.contentEquals("sound"))
			item.Style = 5;
		else if (kind.contentEquals("volume"))
			item.Style = 8;
		else if (kind.contentEquals("answer"))
			item.Style = 10;
		for (String line : lines) {
			String key = Key(line);
			String value = Value(line);
			if (key.contentEquals("filename"))
				item.title = item.Style == 5 ? value : value.replace(" ", "");
			else if (key.contentEquals("text"))
				item.title = value;
			else if (key.contentEquals("x"))
				item.mX = parseInt(value);
			else if (key.contentEquals("y"))
				item.mY = parseInt(value);
			else if (key.contentEquals("color"))
				item.Color = parseHex(value);
			else if (key.contentEquals("backcolor"))
				item.BColor = parseHex(value);
			else if (key.contentEquals("size"))
				item.Size = parseInt(value);
			else if (key.contentEquals("align"))
				item.Align = parseInt(value);
			else if (key.contentEquals("vx"))
				item.vX = parseInt(value);
			else if (key.contentEquals("vy"))
				item.vY = parseInt(value);
			else if (key.contentEquals("vsize"))
				item.vSize = parseInt(value);
			else if (key.contentEquals("vcolor"))
				item.vColor = parseHex(value);
			else if (key.contentEquals("vbackcolor"))
				item.vBColor = parseHex(value);
		}
	}

	// root gets Number 0, so the first real block is 1; Offset is where a block starts in the
	// whole play time.
	void SetNumbers() {
		// For example, endtimes 5000 and 3000 give Offsets 0 and 5000 to blocks 1 and 2, and
		// TotalTime 8000. root's endtime is 0, so it adds nothing.
		int count = 0;
		long offset = 0;
		for (RecordBlock block = root; block != null; block = block.next) {
			block.Number = count++;
			block.Offset = offset;
			offset += block.endtime;
		}
		TotalTime = offset;
	}

	RecordBlock FindBlock(int number) {
		// Linear search by Number, starting after root, so 0 never matches.
		for (RecordBlock block = root.next; block != null; block = block.next) {
			if (block.Number == number)
				return block;
		}
		return null;
	}

	RecordBlock FindBlockAt(long pos) {
		// With the offsets above, pos 6000 gives block 2. A pos past the end stays on the last
		// block, and a negative pos stays on the first.
		RecordBlock block = root.next;
		if (block == null)
			return null;
		while (block.next != null && pos >= block.Offset + block.endtime)
			block = block.next;
		return block;
	}

	public String getSliderPath(int slider) {
		// Out-of-range numbers give "" instead of throwing.
		if (slider < 0 || slider >= Multifile.length)
			return "";
		return Multifile[slider].Path;
	}

	// ---------------- playing ----------------

	LecturePlayterMainFrame.PlayPan Pan() {
		return mParent.Mainframe.Playpan;
	}

	void ShowSlider(int slider) {
		// Reloading is skipped when the requested slide is already shown.
		if (slider == ShownSlider || slider < 0 || slider >= Multifile.length)
			return;
		ShownSlider = slider;
		Pan().SetFile(Multifile[slider].Path);
	}

	public void FirstShow() {
		// Reset first so the first slide is loaded even when it was shown before.
		ShownSlider = -1;
		ShowSlider(root.next != null ? root.next.nSliderNum : 0);
		mParent.SetPlayPos(0, 0, TotalTime / 1000);
	}

	public void BroadSliderChange(int slider) {
		// The pen layer is erased only when the slide really changes.
		if (slider == ShownSlider)
			return;
		ShowSlider(slider);
		Pan().ErasePan();
	}

	public void Start() {
		// Does nothing for a lecture with no blocks.
		if (root.next == null)
			return;
		bListen = false;
		PlayAt(0);
	}

	void PlayAt(long pos) {
		RecordBlock block = FindBlockAt(pos);
		if (block == null)
			return;
		// A seek also ends a pause, but PauseTime is left as it was.
		bPause = false;
		PlayBlock(block, Math.max(0, pos - block.Offset));
		// Only one PlayThread is made. Later seeks reuse the running one.
		if (playThread == null) {
			playThread = new PlayThread();
			playThread.start();
		}
	}

	void PlayBlock(RecordBlock block, long pos) {
		// Must run while current still holds the old block, because StopMedia tests current's
		// style to stop a camera.
		StopMedia();
		current = block;
		ShowSlider(block.nSliderNum);
		// current is still set, so PlayThread can watch bDown and send PLAYPENDING when the files
		// arrive.
		if (!block.bDown) {
			PendingPos = pos;
			bPending = true;
			return;
		}
		bPending = false;
		bWait = false;
		Pan().SetDrawStop();
		mParent.ErageJamak();
		if (block.PointsBlock != null) {
			// The head node is included in this walk.
			for (PointBlockList item = block.PointsBlock; item != null; item = item.next)
				item.bVideoLoading = false;
			if (pos == 0)
				Pan().SetDrawBlock(block.PointsBlock);
			else
				Pan().SetMoveDrawBlock(block.PointsBlock, pos);
		}
		// Placing the block's start pos ms in the past makes PlayThread measure elapsed = pos
		// right away. For example, pos 2000 resumes 2 s into the block.
		BlockStart = System.currentTimeMillis() - pos;
		String path = DirPath + "/" + block.recordfile;
		if (block.Style == RecordBlock.VOICE) {
			voicePlayer = new LMediaPlayer();
			// On failure no voice plays, but PlayThread still times the block from BlockStart and
			// ends it at its duration.
			if (!voicePlayer.setDataSource(path) || !voicePlayer.prepare()) {
				voicePlayer.release();
				voicePlayer = null;
				return;
			}
			voicePlayer.SetVolume(PlayVolume);
			voicePlayer.SetEchoVolume(EchoVolume);
			if (bEcho)
				voicePlayer.SetEcho();
			voicePlayer.start();
			// Playback starts before seeking to the resume point.
			if (pos > 0)
				voicePlayer.seekTo((int) pos);
		} else if (block.Style == RecordBlock.CAMERA) {
			if (pos == 0)
				mParent.PlayCamera(path);
			else
				mParent.PlayCameraPos(path, pos);
		} else {
			// these are shown by another activity, whose result calls NextBlock
			bWait = true;
			// bWait keeps PlayThread from timing these blocks, so their end comes only from the
			// other activity.
			if (block.Style == RecordBlock.VIDEO) {
				if (pos == 0)
					mParent.PlayVideo(MediaPath(block.recordfile));
				else
					mParent.PlayVideoPos(MediaPath(block.recordfile), pos);
			} else if (block.Style == RecordBlock.SQUARE)
				mParent.ShowSquare(block.recordfile);
			else if (block.Style == RecordBlock.CONTENT)
				mParent.ShowContent(block.recordfile);
			else if (block.Style == RecordBlock.WEBLINK)
				mParent.SetWebAddress(block.recordfile);
		}
	}

	void StopMedia() {
		if (voicePlayer != null) {
			voicePlayer.stop();
			voicePlayer.release();
			voicePlayer = null;
		}
		// A camera block is stopped through the player, while a voice block owns its LMediaPlayer
		// here.
		if (current != null && current.Style == RecordBlock.CAMERA)
			mParent.VideoStop();
	}

	public void NextBlock() {
		// Ignored while listening live or when nothing is playing, so a late end report does not
		// jump ahead.
		if (bListen || current == null)
			return;
		// Video blocks are marked studied through CheckVideoStudy instead, from the minutes
		// actually watched.
		if (current.Style != RecordBlock.VIDEO)
			Studied(current);
		if (current.next == null) {
			Finish();
			return;
		}
		PlayBlock(current.next, 0);
	}

	void Finish() {
		// Order matters: StopMedia still sees current, and current is cleared before the thread
		// stops so a last tick finds nothing to play.
		StopMedia();
		current = null;
		StopPlayThread();
		Pan().SetDrawStop();
		mParent.bPlayStart = false;
		mParent.OnPlayFinish();
		mParent.ShowPlayButton();
	}

	void StopPlayThread() {
		// Dropping the reference lets a later PlayAt start a fresh thread, while the old one
		// leaves within one 200 ms tick.
		if (playThread != null) {
			playThread.bExit = true;
			playThread = null;
		}
	}

	public void Pause() {
		// Repeated calls are ignored so PauseTime keeps the first pause moment.
		if (bPause)
			return;
		bPause = true;
		PauseTime = System.currentTimeMillis();
		if (voicePlayer != null)
			voicePlayer.pause();
	}

	public void RePlay() {
		if (!bPause)
			return;
		// For example, a 3000 ms pause moves BlockStart 3000 ms later, so elapsed resumes where it
		// stopped.
		BlockStart += System.currentTimeMillis() - PauseTime;
		bPause = false;
		if (voicePlayer != null)
			voicePlayer.start();
	}

	public void Stop() {
		// The play thread keeps running, but with current null it does nothing.
		StopMedia();
		current = null;
		bPending = false;
	}

	public void ThreadStop() {
		// Stops both polling threads, then closes the pan's drawing.
		StopPlayThread();
		if (roomThread != null) {
			roomThread.bExit = true;
			roomThread = null;
		}
		Pan().DrawClose();
	}

	public void MovePos(float ratio) {
		// Before play has started only the slide follows the seek bar.
		if (playThread == null) {
			MovePosSlider(ratio);
			return;
		}
		// For example, ratio 0.5 of TotalTime 8000 is 4000 ms, which lies in the first block of
		// the SetNumbers example.
		PlayAt((long) (ratio * TotalTime));
	}

	// Shows the slide at that point of the lecture without moving the play.
	public void MovePosSlider(float ratio) {
		// Uses the same position rule as PlayAt but starts nothing.
		RecordBlock block = FindBlockAt((long) (ratio * TotalTime));
		if (block != null)
			ShowSlider(block.nSliderNum);
	}

	public void MoveBlock(int number) {
		// An unknown number is ignored. A valid one ends live listening and plays from the block's
		// start.
		RecordBlock block = FindBlock(number);
		if (block == null)
			return;
		bListen = false;
		mParent.bPlayStart = true;
		PlayAt(block.Offset);
	}

	// The video player reports when its video really started.
	public void UpdateVideoRecord(String strtime) {
		// Values that fail to parse or are not positive are ignored and leave BlockStart
		// unchanged.
		long start = parseLong(strtime);
		if (start > 0)
			BlockStart = start;
	}

	public void SetPlayVolume(int nvol) {
		// Stored for later voice blocks and applied at once to the playing one.
		PlayVolume = nvol;
		if (voicePlayer != null)
			voicePlayer.SetVolume(nvol);
	}

	public void SetPlayEchoVolume(int nvol) {
		EchoVolume = nvol;
		if (voicePlayer != null)
			voicePlayer.SetEchoVolume(nvol);
	}

	public void MyEchoOn(int mode) {
		// Only mode 1 turns echo on; every other value turns it off.
		bEcho = mode == 1;
		if (voicePlayer == null)
			return;
		if (bEcho)
			voicePlayer.SetEcho();
		else
			voicePlayer.SetEchoFree();
	}

	/**
	 * Every 200 ms: starts a block whose files have come down, ends a voice or camera block at
	 * its duration and reports the play position.
	 */
	class PlayThread extends Thread {
		/**
		 * Volatile so the flag set by StopPlayThread on another thread is seen here.
		 */
		volatile boolean bExit = false;

		@Override
		public void run() {
			while (!bExit) {
				try {
					sleep(200);
				} catch (InterruptedException e) {
					return;
				}
				// current is read once per tick so the whole tick works on one block even if the
				// handler replaces it.
				RecordBlock block = current;
				if (bExit || bPause || block == null)
					continue;
				if (bPending) {
					if (block.bDown) {
						bPending = false;
						datahandler.sendEmptyMessage(PLAYPENDING);
					}
					continue;
				}
				if (bWait)
					continue;
				// For example, a block with Offset 5000 and endtime 3000, 4000 ms after
				// BlockStart, gives elapsed 3000, reports 8000 and ends the block.
				long elapsed = Math.min(System.currentTimeMillis() - BlockStart, block.endtime);
				Message msg = new Message();
				msg.what = PLAYPOS;
				msg.arg1 = (int) (block.Offset + elapsed);
				datahandler.sendMessage(msg);
				if (elapsed >= block.endtime) {
					// Set before posting so the next tick does not post NEXTBLOCK again; PlayBlock
					// clears it.
					bWait = true;
					datahandler.sendEmptyMessage(NEXTBLOCK);
				}
			}
		}
	}

	// ---------------- study ----------------

	public void InitStudy() {
		// Counts the real blocks so the array lines up with Numbers 1 to count.
		int count = 0;
		for (RecordBlock block = root.next; block != null; block = block.next)
			count++;
		StudyBlock = new String[count];
		for (int i = 0; i < count; i++)
			StudyBlock[i] = "0";
		nStudyPercent = 0;
	}

	void Studied(RecordBlock block) {
		// Number 0 (root) and numbers beyond the array are ignored, as is a call before InitStudy.
		if (StudyBlock != null && block.Number > 0 && block.Number <= StudyBlock.length)
			StudyBlock[block.Number - 1] = "1";
	}

	// result holds one 0/1 per minute of the video; a video seen in every minute is studied
	public void CheckVideoStudy(String result) {
		// For example, "111" marks the block and "101" does not. An empty string also marks it,
		// since it contains no "0".
		if (current != null && !result.contains("0"))
			Studied(current);
	}

	public String getStudyResult() {
		if (StudyBlock == null || StudyBlock.length == 0)
			return "";
		// For example, "1", "0", "1" give "1,0,1", and nStudyPercent 66 from integer division of
		// 200 by 3.
		String result = "";
		int studied = 0;
		for (int i = 0; i < StudyBlock.length; i++) {
			result += (i == 0 ? "" : ",") + StudyBlock[i];
			if (StudyBlock[i].contentEquals("1"))
				studied++;
		}
		nStudyPercent = studied * 100 / StudyBlock.length;
		return result;
	}

	// ---------------- lecture room ----------------

	/**
	 * Follows the teacher live instead of playing the blocks. In a lecture room the room's
	 * messages are read from the server; a broadcast's come through PlayerBroadcastFrame.
	 */
	public void ListenRoomComment() {
		// Ends timed play. Only a room starts polling here; a broadcast's messages arrive from
		// outside this class.
		bListen = true;
		StopPlayThread();
		if (nLoadMode == ROOM && roomThread == null) {
			roomThread = new RoomThread();
			roomThread.start();
		}
	}

	/**
	 * The messages LectureActivity posts with setroommessage.php, by style: 1 sound
	 * "file@time", 2 next block, 3 pen "color##width##x,y@...", 4 sound stop, 5 music volume, 6
	 * video "path@time", 7 video stop, 12 subtitle. Times are on the server clock.
	 */
	void OnRoomMessage(int style, int slider, String argment) {
		// Every message first brings its slide into view, whatever its style.
		BroadSliderChange(slider);
		String[] arg = argment.split("@");
		if (style == 1 && arg.length > 1) {
			mParent.PlaySound(LocalOf(arg[0]), parseLong(arg[1]));
		} else if (style == 2) {
			Pan().ErasePan();
		} else if (style == 3) {
			// For example, "ff##3##10,20@30,40" gives pen[0] "ff" and pen[1] "3". The first point
			// starts a stroke with width, color and position, and later points extend it.
			String[] pen = argment.split("##");
			if (pen.length < 3)
				return;
			String[] points = pen[2].split("@");
			for (int i = 0; i < points.length; i++) {
				String[] xy = points[i].split(",");
				if (xy.length < 2)
					continue;
				if (i == 0)
					Pan().AddPenStart(parseInt(pen[1]), parseInt(pen[0]), parseInt(xy[0]), parseInt(xy[1]));
				else
					Pan().AddPen(parseInt(xy[0]), parseInt(xy[1]));
			}
		} else if (style == 4) {
			mParent.SoundStop();
		} else if (style == 5) {
			mParent.MusicVolume(parseInt(argment));
		} else if (style == 6 && arg.length > 1) {
			// NDistance turns local time into server time. For example, local 100000 plus
			// NDistance 2000 is server 102000, and a video started at 95000 is sought to 7000 ms.
			long pos = System.currentTimeMillis() + mParent.NDistance - parseLong(arg[1]);
			mParent.PlayVideoPos(MediaPath(arg[0]), pos);
		} else if (style == 7) {
			if (ViceoPlayerActivity.playActivity != null)
				ViceoPlayerActivity.playActivity.finish();
		} else if (style == 12) {
			mParent.SetJamak(argment);
		}
	}

	/**
	 * Takes the server clock's distance, then asks getroommessage.php for the room's next
	 * message after the last one read. Reply: 1</>messageidx</>style</>slider</>argment, or 0
	 * when there is none yet.
	 */
	class RoomThread extends Thread {
		/**
		 * Volatile so ThreadStop's flag is seen here.
		 */
		volatile boolean bExit = false;
		/**
		 * The last message index read. The server is asked only for messages after it.
		 */
		String PrevIdx = "0";

		String Request(String page, String previdx) {
			String url = "http://" + hString.multichatserver + "/moduhamge10/" + page;
			// No handler is given and run is called directly, so the request completes on this
			// thread before Result is read.
			HttpProcess http = new HttpProcess(url, null, 0, -1, 3);
			http.AddArgment("deviceid", mParent.dbManager.getDeviceId());
			http.AddArgment("idx", RoomIdx);
			http.AddArgment("previdx", previdx);
			http.run();
			return http.Result;
		}

		@Override
		public void run() {
			// Done once before polling. NDistance is server time minus local time.
			String[] time = Request("getservertime.php", "0").split("</>");
			if (time.length > 1 && parseLong(time[1]) > 0)
				mParent.NDistance = parseLong(time[1]) - System.currentTimeMillis();
			while (!bExit) {
				String[] field = Request("getroommessage.php", PrevIdx).split("</>");
				// After a message the next one is asked for at once. Otherwise the thread waits
				// 500 ms before asking again.
				if (field[0].contentEquals("1") && field.length > 4) {
					PrevIdx = field[1];
					Post(ROOMMESSAGE, field);
					continue;
				}
				try {
					sleep(500);
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	/**
	 * One recorded segment, as LectureRecord writes it: endtime is its length in ms, recordfile
	 * the voice, camera or video file (or the page a square, content or web block shows), and
	 * PointsBlock the drawn items behind an empty head.
	 */
	public class RecordBlock {
		/**
		 * Style codes for a block, read from the block's "style:" line. PlayBlock chooses how to
		 * play by them.
		 */
		public static final int VOICE = 0;
		public static final int VIDEO = 1;
		public static final int SQUARE = 2;
		public static final int CONTENT = 3;
		public static final int WEBLINK = 4;
		public static final int CAMERA = 5;

		public RecordBlock prev = null;
		public RecordBlock next = null;
		long endtime = 0;
		/**
		 * Start of the block in ms within the whole lecture, set by SetNumbers.
		 */
		long Offset = 0;
		public String recordfile = "";
		int nSliderNum = 0;
		public PointBlockList PointsBlock = null;
		public int Style = 0;
		public int Number = 0;
		/**
		 * Volatile because DownThread sets it while PlayThread polls it.
		 */
		volatile boolean bDown = true;

		public long getEndTime() {
			return endtime;
		}

		public int getSlider() {
			return nSliderNum;
		}

		public boolean getDown() {
			return bDown;
		}

		public int getStyle() {
			return Style;
		}
	}

	/**
	 * Path is the local file; Serverfile is its name on the server.
	 */
	class MultiFile {
		/**
		 * Localize overwrites Path once the file is in DirPath.
		 */
		String Path;
		String Serverfile;

		MultiFile(String path, String serverfile) {
			Path = path;
			Serverfile = serverfile;
		}
	}

	/**
	 * Jamak is a subtitle path; empty or "0" means none.
	 */
	class MediaFile {
		/**
		 * Path and Jamak point into DirPath after Localize. ServerFile also names the subtitle on
		 * the server through JamakServer.
		 */
		String Path;
		String ServerFile;
		String Jamak;

		MediaFile(String path, String serverfile, String jamak) {
			Path = path;
			ServerFile = serverfile;
			Jamak = jamak;
		}
	}
}

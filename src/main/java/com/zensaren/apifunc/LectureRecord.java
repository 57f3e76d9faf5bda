/*
 * Keeps one lecture as a doubly linked chain of RecordBlock items behind an empty root, along with
 * the slide images (Multifile) and media files (Mediafile) it refers to. Open reads a tagged text
 * file: an MLKFILE header, then SLIDER, BLOCK and MEDIA sections up to an END line. Each section
 * is cut out with FindCount and GetArray and handed to a Parse method, which sets ErrorString and
 * returns false on bad input. The recording methods close the running block's duration, append a
 * new block at the tail and make it current; the Set methods then hang drawing items on that
 * current block. Save writes the same format back. Upload sends every file over a socket on a
 * worker thread, then uphandler registers the lecture over HTTP, with progress and results passed
 * to the parent activity.
 */
package com.zensaren.apifunc;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.zensaren.client.android.CameraRecordActivity;
import com.zensaren.client.android.LectureActivity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class LectureRecord {
	/**
	 * Message codes carried in Handler.what. Some share a number: SENDTOTAL and MYECHO are 3,
	 * YOUECHO and UPLOADFINISH are 4, MUSICVOLUME and HTTPFINISH are 5. A code is therefore read
	 * by the handler that receives it: SENDTOTAL goes to the progress handler, while UPLOADFINISH
	 * and HTTPFINISH go to uphandler.
	 */
	public static final int MYVOLUME = 1;
	public static final int YOUVOLUME = 2;
	public static final int SENDTOTAL = 3;
	public static final int MYECHO = 3;
	public static final int YOUECHO = 4;
	public static final int UPLOADFINISH = 4;
	public static final int MUSICVOLUME = 5;
	public static final int HTTPFINISH = 5;

	/**
	 * FILEUPSTART is posted when a file begins sending and FILEUPLOADING after each chunk, both to
	 * the progress handler given to the upload thread.
	 */
	public static final int FILEUPLOADING = 1;
	public static final int FILEUPSTART = 2;
	public static final int MYECHOON = 6;
	public static final int YOUECHOON = 7;
	public static final int YOUSOUNDSTOP = 8;
	public static final int MUSICSTOP = 9;

	String LectureName = "";
	/**
	 * root carries no content; real blocks start at root.next, and every walk in this class (Save,
	 * counting, upload, start-time updates) begins there. current is where Set methods add items,
	 * and the recording methods move it to the block they append.
	 */
	RecordBlock root = null;
	RecordBlock current = null;
	/**
	 * Slide images indexed by the nSliderNum that blocks store; Mediafile is rebuilt by ParseMedia
	 * and again by Save.
	 */
	public MultiFile[] Multifile;
	public MediaFile[] Mediafile;
	/**
	 * Folder the recorded voice, camera and video files are written into; blocks keep only bare
	 * file names, which are joined to this path when uploading.
	 */
	public String DirPath = "";
	/**
	 * Pairs the local .mlk path with the name the file gets on the server.
	 */
	MultiFile LectureFile = null;
	/**
	 * Appended to generated record file names, so two files created in the same millisecond still
	 * get different names.
	 */
	int VCount = 0;

	
	/**
	 * Highest file version Open accepts, and the version Save writes.
	 */
	int VerSion = 1;
	int nPanWidth = 0;
	int nPanHeight = 0;
	/**
	 * Last parse message. Parse methods set it before returning false, and some unknown lines set
	 * it while reading goes on, so a non-empty value does not by itself mean Open failed.
	 */
	String ErrorString = "";
	

	public String LocalPath = "";

	/**
	 * Audio recorder that is live between VoiceFirst or VoiceRecord and the next call that stops
	 * it (Stop, VoiceRecord, ShowContent, PlayVideo, CameraRecord).
	 */
	MediaRecorder mediarecord = null;
	
	/**
	 * Block that was current when the parameterless CameraRecord started; SetCameraBlockTime
	 * closes its duration later.
	 */
	RecordBlock cameraprev = null;

	public MultiFile[] getMultifile() {
		return Multifile;
	}

	public RecordBlock getRoot() {
		return root;
	}

	LectureActivity mParent;

	/**
	 * Starts with an empty chain and a working folder under the app's external cache directory,
	 * then loads the parent's slide list into Multifile.
	 */
	public LectureRecord(LectureActivity mParent, String LectureName) {
		this.mParent = mParent;
		this.LectureName = LectureName.replace(" ", ""); // 스페이스 이름은 안된다.
		root = new RecordBlock();
		current = root;
		// NewPath is built from the constructor parameter, which shadows the field, so the
		// space-stripped name is not what goes into the path.
		String NewPath = mParent.getExternalCacheDir().toString() + "/moduhamge/"
				+ LectureName;
		// 기존 프로젝트를 폴더가 있을수 있기 때문에
		File destDir = new File(NewPath);
		// mkdirs also returns false when the folder already exists, so this log entry shows up on
		// reopening as well as on a real failure.
		if (!destDir.mkdirs()) {
			Log.e("TAG", "false");
		}
		String LocalFile = NewPath + "/" + LectureName + ".mlk";

		long millis = System.currentTimeMillis();
		// The server name is the user idx followed by the current millis, e.g. idx 12 and millis
		// 1000 give "121000.mlk".
		String serverfile = "" + mParent.dbManager.getIdx() + millis + ".mlk";
		LectureFile = new MultiFile(LocalFile, serverfile);
		DirPath = NewPath;
		LocalPath = LocalFile;
		
		GetImageList();
	}
	
	/**
	 * Moves current to the first real block and returns the path of its slide. An empty chain
	 * returns "" and leaves current where it was. Multifile must be loaded and the block's slider
	 * number must be in range.
	 */
	public String getFirstSlider() {
		if (root.next == null) return "";
		current = root.next;
		int slider = current.nSliderNum;
		return Multifile[slider].Path;
	}

	public int getSlidernum() {
		return current.nSliderNum;
	}

	/**
	 * Drops the whole chain; earlier blocks remain reachable only through any references held
	 * elsewhere.
	 */
	public void InitRecordBlock() {
		root = new RecordBlock();
		current = root;
	}

	public String getServerFile() {
		return LectureFile.Serverfile;
	}

	// String를 integer 로
	public int parseInt(String str) {
		// Bad input yields -1, so callers treat any negative result as an error. A written "-1" is
		// indistinguishable from garbage.
		int num = 0;
		try {
			num = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			return -1;
		}
		return num;
	}

	// String를 long로
	public long parseLong(String str) {
		long num = 0;
		try {
			num = Long.parseLong(str);
		} catch (NumberFormatException e) {
			return -1;
		}
		return num;
	}

	// Hex를 Int로
	public int parseHex(String str) {
		// Parsed as a long so eight-digit colour values above Integer.MAX_VALUE still fit; the int
		// cast keeps the low 32 bits, e.g. "80000000" gives 2147483648 and then Integer.MIN_VALUE.
		long lval = 0;

		try {
			lval = Long.parseLong(str, 16);
		} catch (NumberFormatException e) {
			return -1;
		}
		return (int) lval;
	}

	/**
	 * Returns 1 on success and 0 on failure. On format failures ErrorString is set; on I/O
	 * failures it is not. LocalPath is set first, so a serverfile header line can pair the server
	 * name with this path.
	 */
	public int Open(String path) {
		LocalPath = path;
		FileInputStream reader = null;
		String content = "";
		try {
			reader = new FileInputStream(path);

			// The buffer is sized from available() and filled with one read, then decoded as
			// UTF-8.
			int readcount = reader.available();
			byte[] buffer = new byte[readcount];
			reader.read(buffer);
			content = new String(buffer, "UTF-8");
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return 0;
		} catch (IOException e) {
			return 0;
		}
		// Removing carriage returns lets CRLF files split the same way as LF files. Tabs are
		// removed everywhere, including inside text values.
		content = content.replace("\r", "");
		content = content.replace("\t", "");
		// 내용 - 필요없는 부분 제거
		String[] lines = content.split("\n");
		int pos = 0;
		// <MLKFILE> 판정
		String mlkfile = lines[pos].replace(" ", "").toUpperCase();
		if (!mlkfile.contentEquals("<MLKFILE>")) {
			ErrorString = "첫줄은 <MLKFILE> 이어야 합니다. ";
			return 0;
		}
		// </MLKFILE> 판정
		pos++;
		// FindCount gives the number of lines before the closing tag, and 0 when the tag is
		// missing. A section with no lines also yields 0 and is refused like a missing tag.
		int nFind = FindCount("</mlkfile>", lines, pos);
		if (nFind == 0) {
			ErrorString = "</MLKFILE> 를 찾을수 없습니다.";
			return 0;
		}
		String[] substring = GetArray(lines, pos, nFind);
		// 문서 구역
		if (!ParseMlkfile(substring))
			return 0;
		pos += nFind + 1;
		// The file must end with an <END> line; one that runs out without it is refused. An unknown
		// tag line records ErrorString and reading goes on.
		while (true) {
			if (pos >= lines.length) {
				ErrorString = "<END> 구문을 찾을수 없습니다.";
				return 0;
			}
			// Tags are matched with spaces removed and in lower case, so the section tags are
			// case-insensitive.
			String word = lines[pos].replace(" ", "").toLowerCase();
			pos++;
			if (word.contentEquals("<end>"))
				break;
			if (word.contentEquals("<slider>")) {
				nFind = FindCount("</slider>", lines, pos);
				if (nFind == 0) {
					ErrorString = "</SLIDER> 구문을 찾을수 없습니다.";
					return 0;
				}
				substring = GetArray(lines, pos, nFind);
				// 각 항목 수준 파일
				if (!ParseSlider(substring))
					return 0;
				pos += nFind + 1;
			} else if (word.contentEquals("<block>")) {
				nFind = FindCount("</block>", lines, pos);
				if (nFind == 0) {
					ErrorString = "</BLOCK> 구문을 찾을수 없습니다.";
					return 0;
				}
				substring = GetArray(lines, pos, nFind);
				// 각항목 수준 파일
				if (!ParseBlock(substring))
					return 0;
				pos += nFind + 1;
			} else if (word.contentEquals("<media>")) {
				nFind = FindCount("</media>", lines, pos);
				if (nFind == 0) {
					ErrorString = "</MEDIA> 구문을 찾을수 없습니다.";
					return 0;
				}
				substring = GetArray(lines, pos, nFind);
				// 문서 구역
				if (!ParseMedia(substring))
					return 0;
				pos += nFind + 1;
			} else
				ErrorString = "잘못된 구문입니다." + lines[pos - 1];
		}

		return 1;
	}

	/**
	 * Numbers the chain from the root, which gets 0, so the first real block is 1. FindBlock only
	 * finds correct blocks after this has run since the last change.
	 */
	public void SetNumbers() {
		RecordBlock node = root;
		int count = 0;
		while (node != null) {
			node.Number = count;
			count++;
			node = node.next;
		}
	}

	/**
	 * Linear walk from the root returning the first block with that Number, or null.
	 */
	RecordBlock FindBlock(int pos) {
		RecordBlock block = root;
		while (block != null) {
			if (block.Number == pos)
				return block;
			block = block.next;
		}
		return null;
	}

	public void DeleteRecordBlock(int pos) {
		RecordBlock node = FindBlock(pos);
		if (node == null)
			return;
	}

	/**
	 * The array gets one slot fewer than the lines because one line is expected to be the dir
	 * line. Every other line needs five '@' fields in the order Save writes them:
	 * style@name@path@serverfile@subtitle.
	 */
	boolean ParseMedia(String[] lines) {
		String[] wordarray;
		String forder = "";
		Mediafile = new MediaFile[lines.length - 1];
		mParent.InitMedia(Mediafile.length);
		int pos = 0;
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].replace(" ", "").toLowerCase().contains("dir:")) {
				wordarray = lines[i].split(":");
				forder = wordarray[1].replace(" ", "");
				// "0" is how Save writes an empty folder, so it is mapped back to "".
				if (forder.contentEquals("0"))
					forder = "";
				mParent.SetMediaForder(forder);
				continue;
			}
			// The limit of -1 keeps trailing empty fields, so "a@b@c@d@" still counts as five
			// fields.
			wordarray = lines[i].split("@", -1);
			if (wordarray.length != 5) {
				ErrorString = "잘못된 구문입니다."+lines[i];
				return false;
			}
			Mediafile[pos++] = new MediaFile(wordarray[1], wordarray[2],
					wordarray[4], wordarray[0], wordarray[3]);
			// pos has already been advanced, so pos-1 is the slot just filled.
			mParent.AddMedia(wordarray[2], wordarray[1], wordarray[4], pos-1);
		}
		return true;
	}

	/**
	 * Turns "x,y" lines into a doubly linked list of PointBlock, with node tracking the tail. x
	 * must parse to a non-negative number; y is stored as parseInt returns it.
	 */
	boolean ParsePoints(PointBlockList block, String[] lines) {
		PointBlock node = block.Points;
		for (int i = 0; i < lines.length; i++) {
			String[] wordarray = lines[i].split(",");
			int x = parseInt(wordarray[0].replace(" ", ""));
			if (x < 0) {
				ErrorString = "잘못된 구문입니다."+lines[i];
				return false;
			}
			int y = parseInt(wordarray[1].replace(" ", ""));
			if (block.Points == null) {
				node = new PointBlock();
				node.mX = x;
				node.mY = y;
				block.Points = node;
			} else {
				PointBlock newNode = new PointBlock();
				newNode.mX = x;
				newNode.mY = y;
				newNode.prev = node;
				node.next = newNode;
				node = newNode;
			}
		}
		return true;
	}

	/**
	 * Sets the item to style 3; each line must be a filename key, and the last one read wins.
	 * Spaces are removed from the name.
	 */
	boolean ParseVideo(PointBlockList block, String[] lines) {
		String[] wordarray;
		block.Style = 3;
		for (int i = 0; i < lines.length; i++) {
			wordarray = lines[i].split(":");
			if (!wordarray[0].replace(" ", "").toLowerCase()
					.contentEquals("filename")) {
				ErrorString = "잘못된 구문입니다."+lines[i];
				return false;
			}
			block.title = wordarray[1].replace(" ", "");
		}
		return true;
	}

	/**
	 * Same as ParseVideo but with style 5, and the file name keeps its spaces.
	 */
	boolean ParseSound(PointBlockList block, String[] lines) {
		String[] wordarray;
		block.Style = 5;
		for (int i = 0; i < lines.length; i++) {
			wordarray = lines[i].split(":");
			if (!wordarray[0].replace(" ", "").toLowerCase()
					.contentEquals("filename")) {
				ErrorString = "잘못된 구문입니다."+lines[i];
				return false;
			}
			block.title = wordarray[1];
		}
		return true;
	}

	/**
	 * Style 10 item; the value is the answer file reference with spaces removed.
	 */
	boolean ParseAnswer(PointBlockList block, String[] lines) {
		String[] wordarray;
		block.Style = 10;
		for (int i = 0; i < lines.length; i++) {
			wordarray = lines[i].split(":");
			if (!wordarray[0].replace(" ", "").toLowerCase()
					.contentEquals("filename")) {
				ErrorString = "잘못된 구문입니다."+lines[i];
				return false;
			}
			block.title = wordarray[1].replace(" ", "");
		}
		return true;
	}

	/**
	 * Style 8 item holding an x and y position; any key other than x or y fails the block.
	 */
	boolean ParseVolume(PointBlockList block, String[] lines) {
		String[] wordarray;
		block.Style = 8;
		for (int i = 0; i < lines.length; i++) {
			wordarray = lines[i].split(":");
			String word = wordarray[0].replace(" ", "").toLowerCase();
			if (word.contentEquals("x"))
				block.mX = parseInt(wordarray[1].replace(" ", ""));
			else if (word.contentEquals("y"))
				block.mY = parseInt(wordarray[1].replace(" ", ""));
			else {
				ErrorString = "잘못된 구문입니다."+lines[i];
				return false;
			}
		}
		return true;
	}

	/**
	 * The first PointBlockList is a head that receives only the lines before the first starttime.
	 * Each starttime line appends a new item, and the following lines fill that item's fields
	 * until the next starttime, mirroring the order getSaveBlock writes them in.
	 */
	boolean ParseDraw(RecordBlock recordblock, String[] lines) {
		String[] wordarray;
		String[] BlockArray;
		String word;
		// 포인트 블럭 구조체를 만들어 놓았다.
		PointBlockList block = new PointBlockList();
		recordblock.PointsBlock = block;
		for (int i = 0; i < lines.length; i++) {
			word = lines[i].replace(" ", "").toLowerCase();
			if (word.contentEquals("<points>")) {
				int j = FindCount("</points>", lines, i + 1);
				if (j == 0) {
					ErrorString = "</POINT> 문을 찾을수 없습니다."+lines[i];
					return false;
				}
				BlockArray = GetArray(lines, i + 1, j);
				// 각항목 수준 텍스트 파일
				ParsePoints(block, BlockArray);
				i += j + 1;
			} else if (word.contentEquals("<text>")) {
				int j = FindCount("</text>", lines, i + 1);
				if (j == 0) {
					ErrorString = "</TEXT> 문을 찾을수 없습니다."+lines[i];
					return false;
				}
				BlockArray = GetArray(lines, i + 1, j);
				// 텍스트라 공간 제로 처리 하면 안된다.
				ParseText(block, BlockArray);
				i += j + 1;
			} else if (word.contentEquals("<video>")) {
				int j = FindCount("</video>", lines, i + 1);
				if (j == 0) {
					ErrorString = "</VIDEO> 문을 찾을수 없습니다."+lines[i];
					return false;
				}
				BlockArray = GetArray(lines, i + 1, j);
				ParseVideo(block, BlockArray);
				i += j + 1;
			} else if (word.contentEquals("<sound>")) {
				int j = FindCount("</sound>", lines, i + 1);
				if (j == 0) {
					ErrorString = "</sound> 문을 찾을수 없습니다."+lines[i];
					return false;
				}
				BlockArray = GetArray(lines, i + 1, j);
				ParseSound(block, BlockArray);
				i += j + 1;
			} else if (word.contentEquals("<answer>")) {
				int j = FindCount("</answer>", lines, i + 1);
				if (j == 0) {
					ErrorString = "</answer> 문을 찾을수 없습니다."+lines[i];
					return false;
				}
				BlockArray = GetArray(lines, i + 1, j);
				ParseAnswer(block, BlockArray);
				i += j + 1;
			} else if (word.contentEquals("<volume>")) {
				int j = FindCount("</volume>", lines, i + 1);
				if (j == 0) {
					ErrorString = "</volume> 문을 찾을수 없습니다."+lines[i];
					return false;
				}
				BlockArray = GetArray(lines, i + 1, j);
				ParseVolume(block, BlockArray);
				i += j + 1;
			} else {
				// Plain lines must be exactly key:value with a single colon.
				wordarray = lines[i].split(":");
				if (wordarray.length != 2) {
					ErrorString = "잘못된 구문입니다.:"+lines[i];
					return false;
				}
				String word1 = wordarray[0].replace(" ", "");
				// These keys are compared case-sensitively, unlike the section tags.
				if (word1.contentEquals("starttime")) {
					long st = parseLong(wordarray[1].replace(" ", ""));
					if (st < 0) {
						ErrorString = "starttime  구문 에러"+lines[i];
						return false;
					}
					PointBlockList nextblock = new PointBlockList();
					block.next = nextblock;
					nextblock.prev = block;
					nextblock.starttime = st;
					block = nextblock;
				} else if (word1.contentEquals("drawtime")) {
					long st = parseLong(wordarray[1].replace(" ", ""));
					if (st < 0) {
						ErrorString = "drwtime  구문 에러:"+lines[i];
						return false;
					}
					block.drawtime = st;
				} else if (word1.contentEquals("color")) {
					block.Color = parseHex(wordarray[1].replace(" ", ""));
				} else if (word1.contentEquals("width"))
					block.Width = parseInt(wordarray[1].replace(" ", ""));
				else {
					// An unknown key is recorded in ErrorString and reading goes on.
					ErrorString = "알수 없는 구문 에러:"+lines[i];
					continue;
				}
			}
		}
		return true;
	}

	/**
	 * Style 1 text item. Numeric position and size keys must be non-negative; colour keys go
	 * through parseHex.
	 */
	boolean ParseText(PointBlockList block, String[] lines) {
		String[] wordarray;
		String word1;
		block.Style = 1;
		for (int i = 0; i < lines.length; i++) {
			wordarray = lines[i].split(":");
			word1 = wordarray[0].replace(" ", "").toLowerCase();
			if (word1.contentEquals("x")) {
				int val = parseInt(wordarray[1].replace(" ", ""));
				if (val < 0) {
					ErrorString = "잘못된 구문입니다.:"+lines[i];
					return false;
				}
				block.mX = val;
			} else if (word1.contentEquals("y")) {
				int val = parseInt(wordarray[1].replace(" ", ""));
				if (val < 0) {
					ErrorString = "잘못된 구문입니다.:"+lines[i];
					return false;
				}
				block.mY = val;
			} else if (word1.contentEquals("color")) {
				block.Color = parseHex(wordarray[1].replace(" ", ""));
			} else if (word1.contentEquals("backcolor")) {
				block.BColor = parseHex(wordarray[1].replace(" ", ""));
			} else if (word1.contentEquals("size")) {
				int val = parseInt(wordarray[1].replace(" ", ""));
				if (val < 0) {
					ErrorString = "잘못된 구문입니다.:"+lines[i];
					return false;
				}
				block.Size = val;
			} else if (word1.contentEquals("text"))
				block.title = lines[i].substring(lines[i].indexOf(":") + 1);
			else if (word1.contentEquals("align")) {
				// 문자열 라인을 컟는 필드 이다.
				block.Align = parseInt(wordarray[1].replace(" ", ""));
			} else if (word1.contentEquals("vx")) {
				int val = parseInt(wordarray[1].replace(" ", ""));
				if (val < 0) {
					ErrorString = "잘못된 구문입니다.:"+lines[i];
					return false;
				}
				block.vX = val;
			} else if (word1.contentEquals("vy")) {
				int val = parseInt(wordarray[1].replace(" ", ""));
				if (val < 0) {
					ErrorString = "잘못된 구문입니다.:"+lines[i];
					return false;
				}
				block.vY = val;
			} else if (word1.contentEquals("vsize")) {
				int val = parseInt(wordarray[1].replace(" ", ""));
				if (val < 0) {
					ErrorString = "잘못된 구문입니다.:"+lines[i];
					return false;
				}
				block.vSize = val;
			} else if (word1.contentEquals("vcolor"))
				block.vColor = parseHex(wordarray[1].replace(" ", ""));
			else if (word1.contentEquals("vbackcolor"))
				block.vBColor = parseHex(wordarray[1].replace(" ", ""));
			else {
				ErrorString = "잘못된 구문입니다."+lines[i];
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds one RecordBlock from its key lines and DRAW section, then links it after current and
	 * makes it current. This keeps file order because each call leaves current at the block it
	 * just added.
	 */
	boolean ParseBlock(String[] lines) {
		String word;
		String[] wordarray;
		String[] BlockArray;
		RecordBlock recordblock = new RecordBlock();
		for (int i = 0; i < lines.length; i++) {
			word = lines[i].replace(" ", "").toLowerCase();
			if (word.contentEquals("<draw>")) {
				int j = FindCount("</draw>", lines, i + 1);
				if (j == 0) {
					ErrorString = "</DRAW>를 찾을수 없습니다.:"+lines[i];
					return false;
				}
				BlockArray = GetArray(lines, i + 1, j);
				// 각 항목 수준 텍스트 파일
				ParseDraw(recordblock, BlockArray);
				i += j + 1;
			} else {
				wordarray = lines[i].split(":");
				if (wordarray.length != 2) {
					ErrorString = "BLOCK 구문 에러:"+lines[i];
					return false;
				}
				word = wordarray[0].replace(" ", "").toLowerCase();
				if (word.contentEquals("duration")) {
					long duration = parseLong(wordarray[1].replace(" ", ""));
					if (duration < 0) {
						ErrorString = "BLOCK 구문 에러:"+lines[i];
						return false;
					}
					// The duration is stored in endtime, the field the recording methods also use
					// for a block's length.
					recordblock.endtime = duration;
				} else if (word.contentEquals("slider")) {
					int slider = parseInt(wordarray[1].replace(" ", ""));
					if (slider < 0) {
						ErrorString = "BLOCK 구문 에러:"+lines[i];
						return false;
					}
					recordblock.nSliderNum = slider;
				} else if (word.contentEquals("record"))
					recordblock.recordfile = wordarray[1];
				else if (word.contentEquals("style")) {
					int style = parseInt(wordarray[1].replace(" ", ""));
					if (style < 0) {
						ErrorString = "BLOCK 구문 에러:"+lines[i];
						return false;
					}
					recordblock.Style = style;
				} else{
					// An unknown key records ErrorString but does not fail the block.
					ErrorString = "잘못된 구문입니다:"+lines[i];					
				}
			}
		}
		current.next = recordblock;
		recordblock.prev = current;
		current = recordblock;
		return true;
	}

	/**
	 * Each line is "localpath@servername", and the local file must exist. Multifile is replaced
	 * only after every line passes, but the parent's image list receives each entry as it is
	 * checked.
	 */
	boolean ParseSlider(String[] lines) {
		String[] wordarray;
		MultiFile[] multiarray = new MultiFile[lines.length];
		mParent.InitImageShell(lines.length);
		for (int i = 0; i < lines.length; i++) {
			wordarray = lines[i].split("@");
			if (wordarray.length != 2) {
				ErrorString = "Slider 구문 에러:"+lines[i];
				return false;
			}
			File file = new File(wordarray[0]);
			if (!file.exists()) {
				ErrorString = "파일이 없습닏가:"+wordarray[0];	
				return false;
			}
			multiarray[i] = new MultiFile(wordarray[0], wordarray[1]);
			mParent.AddImageShell(wordarray[0]);
		}
		Multifile = multiarray;
		mParent.LoadImageList();
		return true;
	}

	/**
	 * Copies count lines starting at startpos; the caller keeps the range inside the array through
	 * FindCount.
	 */
	String[] GetArray(String[] lines, int startpos, int count) {
		String[] array = new String[count];
		for (int i = 0; i < count; i++) {
			array[i] = lines[startpos + i];
		}
		return array;
	}

	// 시작 위치부터 찾는 단어가 나오는 줄까지의 줄 수를 구한다. 못 찾으면 0
	int FindCount(String word, String[] array, int startpos) {
		// A start position past the last line returns 0, the same as not found.
		if (array.length < startpos + 1)
			return 0;
		int i, pos;
		pos = 0;
		for (i = startpos; i < array.length; i++) {
			// Lines are compared with spaces removed and in lower case, so word must be given in
			// lower case without spaces. For example, a match at index 5 from startpos 3 returns
			// 2.
			if (word.contentEquals(array[i].replace(" ", "").toLowerCase()))
				return pos;
			pos++;
		}
		return 0;
	}

	// 각 항목 별로 구성된 Mlk File 이다. \n
	public boolean ParseMlkfile(String[] lines) {
		String[] word;
		for (int i = 0; i < lines.length; i++) {
			word = lines[i].split(":");
			if (word.length < 2) {
				ErrorString = "구문 에러:"+lines[i];
				return false;
			}
			String Head = word[0].replace(" ", "").toLowerCase();
			if (Head.contentEquals("version")) {
				int ver = parseInt(word[1].replace(" ", ""));
				if (ver == -1) {
					ErrorString = "버전 정보 에러 :"+lines[i];
					return false;
				}
				if (ver > VerSion) {
					ErrorString = "상위 버전 파일 입니다.";
					return false;
				}
			} else if (Head.contentEquals("path")) {
				String NewPath = word[1].replace(" ", "");
			} else if (Head.contentEquals("serverfile")) {
				String file = word[1].replace(" ", "");
				// LocalPath was set by Open, so a later Save rewrites the file that was opened.
				LectureFile = new MultiFile(LocalPath, file);
			} else if (Head.contentEquals("dir")) {
				// Kept as Save wrote it: the folder keeps any space of the lecture name.
				DirPath = word[1];
			} else if (Head.contentEquals("size")) {
				String sizestr = word[1].replace(" ", "");
				String[] sizearray = sizestr.split(",");
				if (sizearray.length != 2){
					ErrorString = "화면 크기가 정확하지 않습니다."+lines[i];
					return false;
				}
				// A bad width or height is stored as -1 rather than refused.
				nPanWidth = parseInt(sizearray[0]);
				nPanHeight = parseInt(sizearray[1]);
			} else {
				ErrorString = "알수 없는 구문:" + lines[i];
				return false;
			}
		}

		return true;
	}

	// 녹음 블럭의 개수를 구한다.
	public int GetRecordBlockCount() {
		// Counts only real blocks, so an empty chain gives 0.
		RecordBlock block = root;
		if (root.next == null)
			return 0;
		int Count = 0;
		block = root.next;
		while (block != null) {
			Count++;
			block = block.next;
		}
		return Count;
	}

	/**
	 * Writes the format Open reads: header with version, paths, dir and the parent's pane size;
	 * the slide list; a MEDIA section only when the parent lists media; one BLOCK per real block;
	 * then END.
	 */
	public void Save() {
		String version = "version:" + VerSion + "\n";
		String path = "path:" + LectureFile.Path + "\n";
		String serverfile = "serverfile:" + LectureFile.Serverfile + "\n";
		String dir = "dir:"+DirPath+"\n";
		String Content = "<MLKFILE>\n" + version + path + serverfile + dir
				+ "size:"+mParent.nPanWidth+","+mParent.nPanHeight+"\n</MLKFILE>\n<SLIDER>\n";
		for (int i = 0; i < Multifile.length; i++) {
			Content = Content + Multifile[i].Path + "@"
					+ Multifile[i].Serverfile + "\n";
		}
		Content+="</SLIDER>\n";
		int MediaCount = mParent.MedialistFrame.GetMediaTotal();
		// Mediafile is rebuilt from the parent's current media list, so the upload that follows
		// sends what was just written.
		Mediafile = new MediaFile[MediaCount];
		String MediaStr;
		if (MediaCount > 0) {
			String Forder = mParent.MedialistFrame.GetForder();
			// An empty folder is written as "0" because ParseMedia maps "0" back to "".
			if (Forder.length() == 0)
				Forder = "0";
			Content += "<MEDIA>\ndir:" + Forder + "\n";
		}

		for (int i = 0; i < MediaCount; i++) {
			MediaStr = "sound";
			String JamakPath = mParent.MedialistFrame.GetMediaJamak(i);
			if (JamakPath.length() == 0)
				JamakPath = "0";
			if (mParent.MedialistFrame.IsVideo(i))
				MediaStr = "video";
			String Filestr = mParent.MedialistFrame.GetMediaPath(i);
			// The extension is taken from the last dot, e.g. "/a/clip.mp4" gives ".mp4"; a path
			// with no dot makes lastIndexOf return -1 and substring throw.
			String estr = Filestr.substring(Filestr.lastIndexOf("."));
			long millis = System.currentTimeMillis();
			// Every save gives each media item a new server name, e.g. idx 12, millis 1000 and i 0
			// give "media1210000.mp4".
			String ServerFile = "media" + mParent.dbManager.getIdx() +millis+i+ estr;
			Content += MediaStr + "@" + mParent.MedialistFrame.GetMediaName(i)
					+ "@" + mParent.MedialistFrame.GetMediaPath(i) + "@"
					+ ServerFile + "@" + JamakPath + "\n";
			Mediafile[i] = new MediaFile(mParent.MedialistFrame.GetMediaName(i), mParent.MedialistFrame.GetMediaPath(i), JamakPath, MediaStr, ServerFile);
		}
		if (MediaCount > 0)
			Content += "</MEDIA>\n";
		RecordBlock block = root.next;
		if (block != null) {
			while (block != null) {
				Content += "<BLOCK>\n";
				Content += "duration:" + block.endtime + "\n";
				Content += "slider:" + block.nSliderNum + "\n";
				Content += "record:" + block.recordfile + "\n";
				Content += "style:" + block.Style + "\n";
				String strBlock = block.getSaveBlock();
				if (strBlock.length() > 0)
					Content += strBlock;
				Content += "</BLOCK>\n";
				block = block.next;
			}
		}
		Content += "<END>";
		FileOutputStream outFs = null;
		try {
			// Any write error returns before FreeModify, so the parent stays marked as modified.
			outFs = new FileOutputStream(LectureFile.Path);
			outFs.write(Content.getBytes());
			outFs.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return;
		} catch (IOException e) {
			e.printStackTrace();
			try {
				outFs.close();
			} catch (IOException e1) {
			}
			return;
		}
		
		mParent.FreeModify();
	}

	/**
	 * Returns the path of the first media entry whose path contains the name, or null. Mediafile
	 * must already be set.
	 */
	public String FindMediaFile(String Filename) {
		for (int i = 0; i < Mediafile.length; i++) {
			if (Mediafile[i].Path.contains(Filename))
				return Mediafile[i].Path;
		}
		return null;
	}

	/**
	 * Grows the slide array by one and gives the new slide a server name from idx, millis, its
	 * index and its extension, e.g. a fourth ".png" slide with idx 12 and millis 1000 gets
	 * "1210003.png".
	 */
	public void AddSlider(String NewFile) {
		int len = Multifile.length;
		MultiFile[] OldMulti = Multifile;
		Multifile = new MultiFile[len + 1];
		for (int i = 0; i < Multifile.length - 1; i++) {
			Multifile[i] = OldMulti[i];
		}
		len = Multifile.length - 1;
		long millis = System.currentTimeMillis();
		String estr = NewFile.substring(NewFile.lastIndexOf("."));
		String ServerFile = "" + mParent.dbManager.getIdx() + millis+len + estr;
		Multifile[len] = new MultiFile(NewFile, ServerFile);
	}

	/**
	 * A null list from the parent leaves Multifile as it was. The index in each server name keeps
	 * entries made in the same millisecond apart.
	 */
	void GetImageList() {
		String[] Imagearray = mParent.GetSliderList();
		if (Imagearray == null)
			return;
		Multifile = new MultiFile[Imagearray.length];
		long millis;
		String estr;
		String ServerFile;
		int pos;
		for (int i = 0; i < Imagearray.length; i++) {
			millis = System.currentTimeMillis();
			pos = Imagearray[i].lastIndexOf(".");
			estr = Imagearray[i].substring(pos);
			ServerFile = "" + mParent.dbManager.getIdx() + millis + i + estr;
			Multifile[i] = new MultiFile(Imagearray[i], ServerFile);
		}
	}

	/**
	 * This and the following Set methods do nothing when there is no current block; otherwise they
	 * append an item to the end of the current block's list.
	 */
	public void SetPointsBlock(PointBlockList Pointsblock) {
		if (current == null)
			return;
		current.SetPointsBlock(Pointsblock);
	}

	public void SetVolume(int x, int y) {
		if (current == null)
			return;
		current.SetVolume(x, y);
	}

	public void SetSound(String file, long time) {
		if (current == null)
			return;
		current.SetSound(file, time);
	}

	public void SetAnswer(String Url) {
		if (current == null)
			return;
		current.SetAnswer(Url);
	}

	public void SetJamak(int mX, int mY, int Size, int color, int backcolor,
			int vx, int vy, int vsize, int vcolor, int vbcolor, String text,
			String option) {
		if (current == null)
			return;
		current.SetJamak(mX, mY, Size, color, backcolor, vx, vy, vsize, vcolor,
				vbcolor, text, option);
	}
	
	// 카메라에서 한개의 사진을 들고 왔다고 치자
	public int CameraOutRecord(String jpgfile) {
		long timestamp = System.currentTimeMillis();
		if (current == null)
			return 0;
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
		Date date = new Date(timestamp);
		String strdate = sd.format(date);
		String RecordFile = "video_" + strdate + ".mp4";
		String nfile = DirPath + "/" + RecordFile;
		current.SetVideo(RecordFile);
		String video = jpgfile + "@" + RecordFile;
		mParent.SendRoom("10",video);
		return 1;
	}

	/**
	 * Adds the video item first and hands it to the parent, so the camera screen's result can
	 * later update it. Then it starts CameraRecordActivity with the full target path and mode,
	 * under request code 2. The 1 returned means only that the screen was launched.
	 */
	public int CameraRecord(int mode) {
		long timestamp = System.currentTimeMillis();
		if (current == null)
			return 0;
		// 파일을 만든다. 저장되는 파일이다.
		// video_yyyy-MM-dd-HHmmss.mp4 파일 모양이 된다.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd-HHmmss");
		Date date = new Date(timestamp);
		String strdate = sd.format(date);
		String RecordFile = "video_" + strdate + ".mp4";
		// 전체 파일 경로
		String nfile = DirPath + "/" + RecordFile;
		PointBlockList poblock = current.SetVideo(RecordFile);
		mParent.hString.videoblock = poblock;
		Intent intent = new Intent(mParent, CameraRecordActivity.class);
		intent.putExtra("path", nfile);
		intent.putExtra("mode", mode);
		mParent.startActivityForResult(intent, 2);
		return 1;
	}

	/**
	 * endtime holds a length, not a point in time.
	 */
	public void SetEndTime(int endtime) {
		if (current == null)
			return;
		current.endtime = endtime;
	}

	// 한개의 글 적용 블럭을 나타낸다.
	// 이 부분은 새로그은 서면부터 적용이 된다.
	public int ShowContent(String jsonString, int style) {
		if (mediarecord != null) {
			mediarecord.stop();
			mediarecord.release();
			mediarecord = null;
		}

		long millis = System.currentTimeMillis();

		if (current == null)
			return 0;
		current.endtime = millis - current.cur_starttime;

		// 제일 마지막에 추가하는 로직 변경후에는 대입하는 로직을 구성한다.
		current = root;
		while (current.next != null)
			current = current.next;
		RecordBlock blockrecord = new RecordBlock();
		current.next = blockrecord;
		blockrecord.prev = current;
		current = blockrecord;
		current.SetContent(jsonString, style, mParent.GetSliderNum());
		current.cur_starttime = millis;
		return 1;
	}
	
	// 비디오 플레이
	public int PlayVideo(String jsonString) {
		if (mediarecord != null) {
			mediarecord.stop();
			mediarecord.release();
			mediarecord = null;
		}

		long millis = System.currentTimeMillis();

		if (current == null)
			return 0;
		current.endtime = millis - current.cur_starttime;

		// 제일 마지막에 추가하는 로직 변경후에는 대입하는 로직을 구성한다.
		current = root;
		while (current.next != null)
			current = current.next;
		RecordBlock blockrecord = new RecordBlock();
		current.next = blockrecord;
		blockrecord.prev = current;
		current = blockrecord;
		current.SetVideoFile(jsonString, mParent.GetSliderNum());
		current.cur_starttime = millis;
		return 1;
	}
	
	/**
	 * Closes the running block, appends a block named from idx, millis and VCount with ".mdv",
	 * e.g. "1210000.mdv", and returns its full path for the caller to record into. Its Style stays
	 * at the default 0 (VOICE), so the upload sends this file.
	 */
	public String BroadRecord() {
		mParent.SetModify();
		long millis = System.currentTimeMillis();
		if (current != null)
			current.endtime = millis - current.cur_starttime;
		current = root;
		while (current.next != null)
			current = current.next;
		// 빈 녹음 블럭만들어 준다음 엮어서 연결한다.
		RecordBlock blockrecord = new RecordBlock();
		current.next = blockrecord;
		blockrecord.prev = current;
		current = blockrecord;
		String recordfile = "" + mParent.dbManager.getIdx()+ millis+ VCount+".mdv";
		VCount++;
		current.SetRecordFile(recordfile, mParent.GetSliderNum());
		current.cur_starttime = millis;
		return DirPath + File.separator + recordfile;
	}

	/**
	 * Closes the length of the block that was current before the camera started, and starts the
	 * camera block's clock at the moment the caller says recording began. It expects CameraRecord
	 * to have run first, since it writes to current unchecked.
	 */
	public void SetCameraBlockTime() {
		long millis = System.currentTimeMillis();
		if (cameraprev != null)
			cameraprev.endtime = millis - cameraprev.cur_starttime;
		current.cur_starttime = millis;
	}

	/**
	 * Unlike VoiceRecord, it does not close the previous block's length now; it keeps that block
	 * in cameraprev and leaves the camera block's start unset until SetCameraBlockTime.
	 */
	public String CameraRecord() {
		if (mediarecord != null) {
			mediarecord.stop();
			mediarecord.release();
			mediarecord = null;
		}

		mParent.SetModify();
		long millis = System.currentTimeMillis();
		if (current != null)
			cameraprev = current;
		else
			cameraprev = null;
		current = root;
		while (current.next != null)
			current = current.next;
		// 빈 녹음 블럭만들어 준다음 엮어서 연결한다.
		RecordBlock blockrecord = new RecordBlock();
		current.next = blockrecord;
		blockrecord.prev = current;
		current = blockrecord;
		String recordfile = ""+mParent.dbManager.getIdx()+ millis+VCount+".mp4";
		VCount++;
		current.SetRecordFile(recordfile, mParent.GetSliderNum());
		current.Style = RecordBlock.CAMERA;
		return DirPath + File.separator + recordfile;
	}

	/**
	 * Starts the first voice block. Unlike VoiceRecord, it does not stop an earlier recorder,
	 * close a previous block or mark the lecture modified.
	 */
	public int VoiceFirst() {
		current = root;
		while (current.next != null)
			current = current.next;
		// 빈 녹음 블럭만들어 준다음 엮어서 연결한다.
		RecordBlock blockrecord = new RecordBlock();
		current.next = blockrecord;
		blockrecord.prev = current;
		current = blockrecord;
		long millis = System.currentTimeMillis();
		String RecordFile = ""+mParent.dbManager.getIdx()+millis+VCount+".3gp";
		VCount++;
		current.SetRecordFile(RecordFile, mParent.GetSliderNum());
		// 어디선가 이것을 클리어 해주어야 한다.
		mediarecord = new MediaRecorder();
		// MediaRecorder needs this call order: source, then output format, then encoder, then
		// output file, then prepare, then start. The settings record the microphone at 44100 Hz
		// and 96000 bit/s AAC in a 3GP container.
		mediarecord.reset();
		mediarecord.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediarecord.setAudioSamplingRate(44100);
		mediarecord.setAudioEncodingBitRate(96000);
		mediarecord.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mediarecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		String RecordPath = DirPath + File.separator + RecordFile;
		File recordfile = new File(RecordPath);
		try {
			mediarecord.setOutputFile(recordfile.getAbsolutePath());
			mediarecord.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			mediarecord.release();
			mediarecord = null;
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			mediarecord.release();
			mediarecord = null;
			return 0;
		}
		// The start time is taken just before start, so the block's length is measured from when
		// recording began, not from when the block was created.
		long startvalue = System.currentTimeMillis();
		mediarecord.start();
		current.cur_starttime = startvalue;
		return 1;
	}

	/**
	 * Stops any running recording, closes the current block's length, then appends a voice block
	 * and records into DirPath under a name made from idx, millis, VCount and ".3gp".
	 */
	public int VoiceRecord() {
		if (mediarecord != null) {
			mediarecord.stop();
			mediarecord.release();
			mediarecord = null;
		}

		mParent.SetModify();
		long millis = System.currentTimeMillis();
		if (current != null)
			current.endtime = millis - current.cur_starttime;

		current = root;
		while (current.next != null)
			current = current.next;
		// 빈 녹음 블럭만들어 준다음 엮어서 연결한다.
		RecordBlock blockrecord = new RecordBlock();
		current.next = blockrecord;
		blockrecord.prev = current;
		current = blockrecord;
		String RecordFile = "" +mParent.dbManager.getIdx() +  millis + VCount+".3gp";
		VCount++;
		current.SetRecordFile(RecordFile, mParent.GetSliderNum());
		// 어디선가 이것을 클리어 해주어야 한다.
		mediarecord = new MediaRecorder();
		mediarecord.reset();
		mediarecord.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediarecord.setAudioSamplingRate(44100);
		mediarecord.setAudioEncodingBitRate(96000);
		mediarecord.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		mediarecord.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		String RecordPath = DirPath + File.separator + RecordFile;
		File recordfile = new File(RecordPath);
		try {
			mediarecord.setOutputFile(recordfile.getAbsolutePath());
			mediarecord.prepare();
		} catch (IOException e) {
			e.printStackTrace();
			mediarecord.release();
			mediarecord = null;
			return 0;
		} catch (Exception e) {
			e.printStackTrace();
			mediarecord.release();
			mediarecord = null;
			return 0;
		}
		long startvalue = System.currentTimeMillis();
		mediarecord.start();
		current.cur_starttime = startvalue;
		return 1;
	}

	/**
	 * Closes the current block's length without touching the audio recorder.
	 */
	public void BroadStop() {
		long millis = System.currentTimeMillis();
		if (current == null)
			return;
		current.endtime = millis - current.cur_starttime;
	}

	public void Stop() {
		// The time is read before the recorder is stopped, so stopping does not add to the block's
		// length.
		long millis = System.currentTimeMillis();
		if (mediarecord != null) {
			mediarecord.stop();
			mediarecord.release();
			mediarecord = null;
		}
		if (current == null)
			return;
		current.endtime = millis - current.cur_starttime;
	}

	// 비디오 목록에서 받은 시간 값으로 비디오 블럭의 시작 시간을 갱신한다.
	public void UpdateVideoList(String nowvideolist) {
		// 0 비디오 목록이 없음
		String[] videolist = nowvideolist.split("</>");
		// The list reads "flag</>count</>name@time</>...", e.g. "1</>2</>a.mp4@5000</>b.mp4@7000";
		// a first field of "0" means there is nothing to update.
		if (videolist[0].contentEquals("0"))
			return;
		// 비디오 항목이 비디오 목록이다.
		int i, pos;
		// A non-numeric count gives -1, so the loop does not run.
		int count = parseInt(videolist[1]);
		pos = 2;
		for (i = 0; i < count; i++) {
			String[] item = videolist[pos + i].split("@");
			FindUpdateStarttime(item[0], item[1]);
		}
	}

	// 비디오 이름에 해당되는 블럭을 찾아 시작 시간을 갱신한다.
	public void FindUpdateStarttime(String name, String value) {
		// Skips each block's head item and sets the start of the first style 3 item whose title
		// matches to the given time minus the parent's Ndistance. A bad time parses to -1 before
		// the subtraction.
		RecordBlock blockrecord = root.next;
		while (blockrecord != null) {
			PointBlockList block = blockrecord.PointsBlock;
			if (block != null) {
				block = block.next;
				while (block != null) {
					// 찾았다.
					if (block.Style == 3) {
						if (block.title.contentEquals(name)) {
							block.starttime = parseLong(value) - mParent.Ndistance;
							return;
						}
					}
					block = block.next;
				}
			}
			blockrecord = blockrecord.next;
		}
	}

	public void Upload() {
		String filehost = mParent.hString.getstrFilehostadress();
		int idx =parseInt(mParent.dbManager.getIdx());
		// The server folder is the configured folder plus the idx padded to ten digits, e.g. idx
		// 123 gives ".../0000000123".
		String strIdx = String.format("%s/%010d",
				HappyString.hString.fileforder, idx);
		Upload up = new Upload(filehost, strIdx,mParent.UploadFrame.uploadhandler);

		up.start();
	}

	/**
	 * Runs on its own thread and reads the lecture's arrays, chain and DirPath directly, so these
	 * are expected to stay unchanged until UPLOADFINISH arrives.
	 */
	class Upload extends Thread {
		/**
		 * Fixed port of the file host; DEFAULTBUFFERSIZE is both the size of the header block and
		 * the largest chunk sent.
		 */
		static final int SOCKETPORT = 2000;
		int DEFAULTBUFFERSIZE = 2048;
		String FileHost = "";
		String Forder = "";
		Handler messagehandler = null;
		/**
		 * Sum of the sizes of all files the stages will send, built by ChkeSize.
		 */
		long TotalSize = 0;
		public Upload(String filehost,String forder,Handler handler) {
			this.FileHost = filehost;
			this.Forder = forder;
			this.messagehandler = handler;
		}
		
		@Override
		public void run() {
			// 파일 사이즈를 계산해야 한다.
			ChkeSize();
			//여기서 업로드를 시킨다.
			// A stage that fails ends the upload there.
			int uploaded = UploadSlider();
			if (uploaded == 1) uploaded = UploadMedia();
			if (uploaded == 1) uploaded = UploadBlock();
			if (uploaded == 1) uploaded = FileUpload(LectureFile.Path, LectureFile.Serverfile);
			// UPLOADFINISH is posted after the stages, arg2 holding 1 when all went and 0 when one
			// failed. It goes to uphandler, not to the progress handler.
			Message msg = new Message();
			msg.what = UPLOADFINISH;
			msg.arg1 = (int) TotalSize;
			msg.arg2 = uploaded;
			uphandler.sendMessage(msg);
		}
		
		
		/**
		 * Adds up the sizes the stages will send and posts the total as SENDTOTAL. File.length is
		 * 0 for a missing file. The int cast wraps totals past 2 GB.
		 */
		public int ChkeSize() {
			// Slidler 이미지 파일들의 총 크기
			for (int i=0;i<Multifile.length;i++) {
				File file = new File(Multifile[i].Path);
				TotalSize += file.length();
			}

			if(Mediafile!=null){
				for (int i = 0; i < Mediafile.length; i++) {
					File file = new File(Mediafile[i].Path);
					TotalSize += file.length();
					// A subtitle of "" or "0" means the media has none.
					if (Mediafile[i].Jamak.length() > 0
							&& !Mediafile[i].Jamak.contentEquals("0")) {
						String Filestr = Mediafile[i].Jamak;
						file = new File(Filestr);
						TotalSize += file.length();
					}
				}
			}
			
			RecordBlock block = root.next;
			if (block == null) {
				Message msg = new Message();
				msg.what = SENDTOTAL;
				msg.arg1 = (int) TotalSize;
				messagehandler.sendMessage(msg);
				return 1;
			}
			File file;
			
			while (block != null) {
				// VOICE and CAMERA blocks add their record file, video and answer items to the
				// total, the files UploadBlock sends.
				if (block.Style!=RecordBlock.VOICE&&block.Style!=RecordBlock.CAMERA) {
					block=block.next;
					continue;
				}
				// 오디오 리스트
				String filestr = DirPath + File.separator + block.recordfile;
				file = new File(filestr);
				TotalSize += file.length();
				
				PointBlockList Pointblock = block.PointsBlock;
				if (Pointblock == null) {
					block = block.next;
					continue;
				}
				Pointblock = Pointblock.next;
				if (Pointblock == null) {
					block = block.next;
					continue;
				}
				while (Pointblock != null) {
					// 상태값 구분하기
					if (Pointblock.Style == 3) {
						String videoStr = Pointblock.title;
						String strnewpath = DirPath + "/" + videoStr;
						file = new File(strnewpath);
						TotalSize += file.length();
					} else if (Pointblock.Style == 10) {
						file = new File(Pointblock.title);
						TotalSize += file.length();
					}
					Pointblock = Pointblock.next;
				}
				block = block.next;
			}
			Message msg = new Message();
			msg.what = SENDTOTAL;
			msg.arg1 = (int) TotalSize;
			messagehandler.sendMessage(msg);
			return 1;
		}
		
		/**
		 * Sends the slides in order and stops at the first failure.
		 */
		public int UploadSlider() {
			for (int i = 0; i < Multifile.length; i++){
				if (FileUpload(Multifile[i].Path,Multifile[i].Serverfile)==0) return 0;
			}				
			return 1;
		}
		
		/**
		 * Posts the media's display name before sending; FileUpload then posts its own FILEUPSTART
		 * carrying the path and size.
		 */
		public int UploadMedia() {
			if (Mediafile==null) return 1;
			for (int i = 0; i < Mediafile.length; i++){
				Message msg = new Message();
				msg.what = FILEUPSTART;
				msg.obj = Mediafile[i].FileName;
				messagehandler.sendMessage(msg);
				
				if (FileUpload(Mediafile[i].Path,Mediafile[i].ServerFile)==0) return 0;
				// 자막 올리기
				if (Mediafile[i].Jamak.length() > 0
						&& !Mediafile[i].Jamak.contentEquals("0")) {
					// The subtitle takes the media's server name up to its first dot plus ".mtl",
					// e.g. "media1210000.mp4" gives "media1210000.mtl".
					int pos = Mediafile[i].ServerFile.indexOf(".");
					String jamakserverfile = Mediafile[i].ServerFile.substring(0,pos)+".mtl";
					if (FileUpload(Mediafile[i].Jamak,jamakserverfile)==0) return 0;
				}
			}				
			return 1;
		}
		
		/**
		 * Sends only VOICE and CAMERA blocks. The record file keeps its local name on the server,
		 * a video item keeps its title, and an answer item goes under the last path segment, e.g.
		 * "/x/y/ans.png" goes as "ans.png".
		 */
		public int UploadBlock() {
			if (root == null) return 1;
			RecordBlock block = root.next;
			if (block == null) return 1;
			while (block != null) {
				if (block.Style!=RecordBlock.VOICE&&block.Style!=RecordBlock.CAMERA) {
					block=block.next;
					continue;
				}
				// 오디오 업로드
				String filestr = DirPath + File.separator + block.recordfile;
				if (FileUpload(filestr,block.recordfile)==0) return 0;
				PointBlockList Pointblock = block.PointsBlock;
				if (Pointblock == null) {
					block = block.next;
					continue;
				}
				Pointblock = Pointblock.next;
				if (Pointblock == null) {
					block = block.next;
					continue;
				}
				while (Pointblock != null) {
					// 상태값 구분하기
					if (Pointblock.Style == 3) {
						String videoStr = Pointblock.title;						
						String strnewpath = DirPath + "/" + videoStr;
						if (FileUpload(strnewpath,videoStr)==0) return 0;
					}else if (Pointblock.Style == 10) {
						String answerPath = Pointblock.title;		
						String Filename = answerPath.substring(answerPath.lastIndexOf("/")+1);
						if (FileUpload(answerPath,Filename)==0) return 0;
					}
					
					Pointblock = Pointblock.next;
				}
				block = block.next;
				
			}
			return 1;
		}
		
		/**
		 * Treats a file as already on the server when its local length equals the Content-Length
		 * the file host reports for it. Any URL or connection error gives false.
		 */
		boolean ChkeFileDown(String path,String serverfile) {
			File file = new File(path);
			long filesize = file.length();
			
			String url = "https://"+FileHost+"/image/"+Forder+"/"+serverfile;
			
			int httpsize = 0;
			try {
				url = url.replace("203.0.113.10", "files.example");
				url = url.replace("http://", "https://");
				URL imageUrl = new URL(url);
				URLConnection ucon = imageUrl.openConnection();				
				httpsize = ucon.getContentLength();
			} catch (MalformedURLException e) {
				return false;
			}catch (IOException e) {
				return false;
			}
			
			if (filesize==httpsize) return true;
			
			return false;
		}
		
		/**
		 * Returns 1 when every byte was written and 0 on any failure. Each call opens its own
		 * connection, sends a 2048-byte header block, then the file in chunks of up to 2048 bytes.
		 */
		public int FileUpload(String path, String serverfile) {
			BufferedInputStream fs;
			BufferedOutputStream oust;
			Socket socket;
			Message msg;
			String data;
			int dwRead;
			try {
				socket = new Socket(FileHost, SOCKETPORT);
			} catch (UnknownHostException e) {
				return 0;
			} catch (IOException e) {
				return 0;
			}
			
			try {
				oust = new BufferedOutputStream(socket.getOutputStream());
			} catch (IOException e) {
				try {
					socket.close();
					return 0;
				} catch (IOException e1) {
					return 0;
				}
			}

			File file = new File(path);
			if (!file.exists()) {
				try {
					socket.close();
					return 0;
				} catch (IOException e) {
					return 0;
				}
			}

			FileInputStream inputStream;
			try {
				inputStream = new FileInputStream(file);
			} catch (FileNotFoundException e) {
				try {
					socket.close();
					return 0;
				} catch (IOException e1) {
					return 0;
				}
			}
			fs = new BufferedInputStream(inputStream);

			long totalsize = file.length();
			msg = new Message();
			msg.what = FILEUPSTART;
			msg.arg1 = (int) totalsize;
			msg.obj = path;
			messagehandler.sendMessage(msg);
			
			byte[] buffer = new byte[DEFAULTBUFFERSIZE];

			// 헤더: 파일 크기, 폴더, 서버 파일명
			data = totalsize + " " + Forder + " " + serverfile;
			byte[] bytedata = data.getBytes();
			int ValueSize = bytedata.length;
			for (int i = 0; i < ValueSize; i++) {
				buffer[i] = bytedata[i];
			}

			try {
				oust.write(buffer, 0, DEFAULTBUFFERSIZE);
				oust.flush();
			} catch (IOException e) {
				try {
					socket.close();
					fs.close();
					return 0;
				} catch (IOException e1) {
					return 0;
				}
			}
			// Once less than a full buffer remains, reads are capped at what is left, so no byte
			// past the size announced in the header is sent. For example, 5000 bytes go as 2048,
			// 2048 and then 904.
			int limit = DEFAULTBUFFERSIZE;
			int leftfilesize = (int) totalsize;

			while (leftfilesize > 0) {
				try {
					dwRead = fs.read(buffer, 0, limit);
				} catch (IOException e) {
					return 0;
				}
				// The stream ending before the announced size fails the upload.
				if (dwRead < 0)
					return 0;
				if (dwRead > 0) {
					leftfilesize -= dwRead;
					if (leftfilesize < DEFAULTBUFFERSIZE)
						limit = leftfilesize;
					try {
						oust.write(buffer, 0, dwRead);
						oust.flush();
					} catch (IOException e) {
						e.printStackTrace();
						return 0;
					}
					msg = new Message();
					msg.what = FILEUPLOADING;
					msg.arg1 = dwRead;
					msg.arg2 = (int) totalsize;
					messagehandler.sendMessage(msg);
				}
				try {
					// Pauses 10 ms between chunks, on the upload thread, not the UI thread.
					Thread.sleep(10);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			try {
				fs.close();
				oust.close();
				socket.close();
			} catch (IOException e1) {
				// Errors while closing still count as success, since all bytes were already
				// written.
				return 1;
			}
			return 1;
		}
	}
	
	/**
	 * A Handler built without a Looper binds to the thread that creates this object, so
	 * LectureRecord must be created on a thread with a Looper. Overriding dispatchMessage handles
	 * each message directly.
	 */
	Handler uphandler = new Handler() {
		@Override
		public void dispatchMessage(Message msg) {
			if (msg.what == UPLOADFINISH) {
				int filesize = msg.arg1;
				mParent.SetMainFrame();
				// The lecture is registered only when every file reached the server.
				if (msg.arg2 == 1)
					UpHttp(filesize);
				else
					mParent.SetError("파일을 업로드하는데 에러가 발생 하였습니다.");
			}
			if (msg.what == HTTPFINISH) {
				String strMsg = (String) msg.obj;
				String[] msgarray = strMsg.split("</>");
				// The reply is split on "</>", and only a first field of "1" is reported to the
				// user.
				if (msgarray[0].contentEquals("1")){
					mParent.SetError("업로드 되었습니다.");
				}
			}			
		}
	};
	
	//모두 끝나고 업로드 정보를 서버에 보낸다.
	public void UpHttp(int filesize) {
		String url = "http://" + mParent.hString.getHostaddress()
				+ "/moduhamge10/upload_lecture.php";
		HttpProcess http = new HttpProcess(url, uphandler, HTTPFINISH, -1, 10);
		String filesizestr = "" + filesize;
		String[] pathparts = LectureFile.Path.split("/");
		String filename = pathparts[pathparts.length - 1];
		int idx =parseInt(mParent.dbManager.getIdx());
		String strIdx = String.format("%s/%010d",
				HappyString.hString.fileforder, idx);
		String strFirstimage = "http://"+mParent.hString.getstrFilehostadress()+"/image/"+strIdx+"/"+Multifile[0].Serverfile;
		http.AddArgment("deviceid", mParent.dbManager.getDeviceId());
		http.AddArgment("filename", filename);
		http.AddArgment("serverfile", LectureFile.Serverfile);
		http.AddArgment("forder", strIdx);
		http.AddArgment("filehost", mParent.hString.getstrFilehostadress());
		http.AddArgment("totalsize", filesizestr);
		http.AddArgment("firstimage", strFirstimage);
		http.start();
	}

	/**
	 * One step of the lecture. Style selects how it is handled, and only VOICE and CAMERA blocks
	 * are uploaded with their files. VOICE is 0, the default, so blocks that never set a style
	 * count as voice.
	 */
	public class RecordBlock {
		public static final int VOICE = 0;
		public static final int VIDEO = 1;
		public static final int SQUARE = 2;
		public static final int CONTENT = 3;
		public static final int WEBLINK = 4;
		public static final int CAMERA = 5;
		
		//앞뒤로 다른 블럭을 참조한다.
		public RecordBlock prev = null;
		public RecordBlock next = null;
		//---- 현재 구조체에 들어가는 속성 -------------------------------
		long cur_starttime = 0;
		long endtime = 0; // 블럭의 길이(duration)가 들어간다.
		String recordfile = "";
		int nSliderNum = 0;
		/**
		 * Head of the item list. Real items start at its next, and every reader here skips the
		 * head. Lines that ParseDraw reads before the first starttime land in the head, which
		 * getSaveBlock never writes.
		 */
		PointBlockList PointsBlock = null;
		public int Style = 0;
		public int Number = 0;

		//그 슬라이더 번호를 설정한다.
		public void setSlider(int nSliderNum) {
			this.nSliderNum = nSliderNum;
		}

		//그 번호의 슬리이더 번호를 얻는다.
		public int getSlider() {
			return nSliderNum;
		}

		//그 슬라이더 번호의 실제 파일 경로를 얻는다.
		public String getSliderPath() {
			// nSliderNum must be a valid index into Multifile.
			return Multifile[nSliderNum].Path;
		}
		//한문장 종료시간 얻는다.
		public long getEndtime() {
			return endtime;
		}

		//녹음 파일명을 얻는다.
		public String getRecordfile() {
			return recordfile;
		}
		//점을 찍는 블럭을 설정한다
		public void SetPointBlockList(PointBlockList PointsBlock) {
			this.PointsBlock = PointsBlock;
		}
		//점을 찍는 블럭을 얻는다.
		public PointBlockList getPointsBlock() {
			return PointsBlock;
		}
		//비디오 녹화와 슬리이더와, 슬라이더 번호를 세팅한다.
		public void SetVideoFile(String filename,int sliderpos) {
			Style = VIDEO;
			recordfile = filename;
			nSliderNum = sliderpos;
		}
		//녹음 파일명과 슬라이더와 슬라이더 번호 값
		public void SetRecordFile(String filename,int sliderpos) {
			recordfile = filename;
			nSliderNum = sliderpos;
		}
		
		public void SetContent(String filename,int style,int sliderpos) {
			recordfile = filename;
			nSliderNum = sliderpos;
			Style = style;
		}
				
		public void SetPointsBlock(PointBlockList block) {
			PointsBlock = block;
		}
		
		/**
		 * Appends a style 3 item stamped with the current time, creating the empty head if needed.
		 * The item is returned so its start can be corrected later.
		 */
		public PointBlockList SetVideo(String title) {
			PointBlockList pblock = new PointBlockList();
			pblock.Style = 3;
			pblock.title = title;
			pblock.starttime = System.currentTimeMillis();
			if (PointsBlock == null) {
				PointsBlock = new PointBlockList();
				PointsBlock.next = pblock;
				pblock.prev = PointsBlock;
			} else {
				PointBlockList pp = PointsBlock;
				while (pp.next != null) {
					pp = pp.next;
				}
				pp.next = pblock;
				pblock.prev = pp;
			}
			return pblock;
		}
		
		/**
		 * Style 10 item whose title is the answer file reference; the upload uses it as a full
		 * path.
		 */
		public void SetAnswer(String Url) {
			PointBlockList pblock = new PointBlockList();
			pblock.Style = 10;
			pblock.title = Url;
			pblock.starttime = System.currentTimeMillis();
			if (PointsBlock == null) {
				PointsBlock = new PointBlockList();
				PointsBlock.next = pblock;
				pblock.prev = PointsBlock;
			} else {
				PointBlockList pp = PointsBlock;
				while (pp.next != null) {
					pp = pp.next;
				}
				pp.next = pblock;
				pblock.prev = pp;
			}
		}
		
		/**
		 * Style 8 item holding a position, stamped with the current time.
		 */
		public void SetVolume(int x,int y) {
			PointBlockList pblock = new PointBlockList();
			pblock.Style = 8;
			pblock.mX = x;
			pblock.mY = y;
			pblock.starttime = System.currentTimeMillis();
			if (PointsBlock == null) {
				PointsBlock = new PointBlockList();
				PointsBlock.next = pblock;
				pblock.prev = PointsBlock;
			} else {
				PointBlockList pp = PointsBlock;
				while (pp.next != null) {
					pp = pp.next;
				}
				pp.next = pblock;
				pblock.prev = pp;
			}
		}
		
		/**
		 * Style 5 item titled with the sound file, stamped with the current time.
		 */
		public void SetSound(String file,long starttime) {
			PointBlockList pblock = new PointBlockList();
			pblock.Style = 5;
			pblock.title = file;
			pblock.starttime = System.currentTimeMillis();
			if (PointsBlock == null) {
				PointsBlock = new PointBlockList();
				PointsBlock.next = pblock;
				pblock.prev = PointsBlock;
			} else {
				PointBlockList pp = PointsBlock;
				while (pp.next != null) {
					pp = pp.next;
				}
				pp.next = pblock;
				pblock.prev = pp;
			}
		}
		
		/**
		 * Same as SetJamak, but it also fixes drawtime to the given value, so getSaveBlock keeps
		 * it rather than computing an offset.
		 */
		public void AddJamak(int mX,int mY,int Size,int color,int backcolor,int vx,int vy,int vsize,int vcolor,int vbcolor,String text,String option,long startTime) {
			PointBlockList pblock = new PointBlockList();
			pblock.Style = 1;
			pblock.mX = mX;
			pblock.mY = mY;
			pblock.Size = Size;
			pblock.Color = color;
			pblock.BColor = backcolor;
			pblock.vX = vx;
			pblock.vY = vy;
			pblock.vColor = vcolor;
			pblock.vSize = vsize;
			pblock.vBColor = vbcolor;
			// Align is 1 when the text argument contains "center" and 0 otherwise; the option
			// string becomes the item's title.
			if (text.contains("center"))
				pblock.Align = 1;
			else
				pblock.Align = 0;
			pblock.title = option;
			pblock.starttime = System.currentTimeMillis();
			pblock.drawtime = startTime;
			if (PointsBlock == null) {
				PointsBlock = new PointBlockList();
				PointsBlock.next = pblock;
				pblock.prev = PointsBlock;
			} else {
				PointBlockList pp = PointsBlock;
				while (pp.next != null) {
					pp = pp.next;
				}
				pp.next = pblock;
				pblock.prev = pp;
			}
		}
		
		/**
		 * Leaves drawtime at 0, so the first save fills it with the item's offset inside the
		 * block.
		 */
		public void SetJamak(int mX,int mY,int Size,int color,int backcolor,int vx,int vy,int vsize,int vcolor,int vbcolor,String text,String option) {
			PointBlockList pblock = new PointBlockList();
			pblock.Style = 1;
			pblock.mX = mX;
			pblock.mY = mY;
			pblock.Size = Size;
			pblock.Color = color;
			pblock.BColor = backcolor;
			pblock.vX = vx;
			pblock.vY = vy;
			pblock.vColor = vcolor;
			pblock.vSize = vsize;
			pblock.vBColor = vbcolor;
			if (text.contains("center"))
				pblock.Align = 1;
			else
				pblock.Align = 0;
			pblock.title = option;
			pblock.starttime = System.currentTimeMillis();
			if (PointsBlock == null) {
				PointsBlock = new PointBlockList();
				PointsBlock.next = pblock;
				pblock.prev = PointsBlock;
			} else {
				PointBlockList pp = PointsBlock;
				while (pp.next != null) {
					pp = pp.next;
				}
				pp.next = pblock;
				pblock.prev = pp;
			}
		}
		
		// 이 부분만 저장해 두고 있으면 된다.
		public String getSaveBlock() {
			if (PointsBlock == null)
				return "";
			if (PointsBlock.next == null)
				return "";
			PointBlockList item = PointsBlock.next;
			long starttime = 0;
			String ColorValue="";
			String Content = "<DRAW>\n";
			while (item != null) {
				// 여기서 시작을 계속해서 빼 주면 그것이 드로우 문장이 되는 것이다.
				starttime = item.starttime - cur_starttime;
				// %x prints a negative int as its unsigned 8-digit form: -16711936 is written
				// "ff00ff00", which parseHex reads back to the same int.
				ColorValue = String.format("%x", item.Color);
				// A missing drawtime becomes the offset from the block start and is stored back on
				// the item, so later saves keep it; e.g. a block started at 10000 and an item at
				// 12500 give 2500.
				if (item.drawtime==0) item.drawtime = starttime;
				Content += "starttime:" + item.starttime + "\n";
				Content += "drawtime:" + item.drawtime + "\n";				
			    Content += "color:" + ColorValue + "\n";
				Content += "width:" + item.Width + "\n";	
				if (item.Style == 0) {					
					Content += "<POINTS>\n";
					PointBlock node = item.Points;
					int mX, mY;
					while (node != null) {
						mX = node.mX;
						mY = node.mY;
						Content += "" + mX + "," + mY + "\n";
						node = node.next;
					}
					Content += "</POINTS>\n";
				} else if (item.Style == 1) {
					ColorValue = String.format("%x", item.Color);
					String Backvalue = String.format("%x",item.BColor);
					String vValue = String.format("%x",item.vColor);
					String vbValue = String.format("%x",item.vBColor);
					Content += "<TEXT>\n";
					Content += "x:" + item.mX + "\n";
					Content += "y:" + item.mY + "\n";					
					Content += "color:" + ColorValue + "\n";
					Content += "backcolor:" + Backvalue + "\n";				
					Content += "size:" + item.Size + "\n";
					Content += "text:" + item.title + "\n";
					Content += "align:" + item.Align + "\n";
					Content += "vx:" + item.vX + "\n";
					Content += "vy:" + item.vY + "\n";
					Content += "vcolor:" + vValue + "\n";
					Content += "vbackcolor:" + vbValue + "\n";
					Content += "vsize:" + item.vSize + "\n";
					Content += "</TEXT>\n";
				}else if (item.Style == 3) {					
					Content += "<VIDEO>\n";
					Content += "filename:" + item.title + "\n";					
					Content += "</VIDEO>\n";
				} else if (item.Style == 10) {
					
					Content += "<ANSWER>\n";
					Content += "filename:" + item.title + "\n";					
					Content += "</ANSWER>\n";
				} else if (item.Style == 5) {				
					Content += "<SOUND>\n";
					Content += "filename:" + item.title + "\n";					
					Content += "</SOUND>\n";
				} else if (item.Style == 8) {
					Content += "<VOLUME>\n";
					Content += "x:" + item.mX + "\n";
					Content += "y:" + item.mY + "\n";					
					Content += "</VOLUME>\n";
				}
				item = item.next;
			}
			Content += "</DRAW>\n";
			return Content;
		}
	}

	/**
	 * Pairs a local slide path with the name it is stored under on the server.
	 */
	public class MultiFile {
		public String Path = "";
		String Serverfile = "";

		public MultiFile(String path_, String serverfile_) {
			Path = path_;
			Serverfile = serverfile_;
		}
	}

	/**
	 * The constructor takes (name, path, subtitle, style, server name), which differs from the
	 * line order Save writes, style@name@path@server@subtitle; ParseMedia reorders the fields to
	 * match.
	 */
	public class MediaFile {
		public String Path = "";
		String FileName = "";
		String Style = "";
		String Jamak = "";
		String ServerFile = "";

		public MediaFile(String filename, String path, String jamak,
				String style, String serverfile) {
			Path = path;
			FileName = filename;
			Style = style;
			Jamak = jamak;
			ServerFile = serverfile;
		}
	}
}

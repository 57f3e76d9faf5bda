package com.zensaren.client.android;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.ContactsContract;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.FileUpload;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.WebViewFrame;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLEncoder;

import javax.net.ssl.HttpsURLConnection;

/**
 * Web screen hosting WebViewFrame. Started with the extras "url", "title" and optionally "caputer".
 * It makes the server calls and file uploads the frame asks for and hands each reply back to the
 * frame: OnHttpFinish (which switches on the frame's Process), OnFinishResult or
 * OnFileUploadFinish.
 */
public class WebviewActivity extends Activity {
	// Message codes of m_Handler; each HttpProcess posts its reply with its own code, a failure as FILESENDERROR.
	static final int ONHTTPFINISH = 1;
	static final int ONFINISHRESULT = 2;
	static final int ONBACKHTTP = 3;
	static final int FILESENDSTART = 4;
	static final int FILESENDDOING = 5;
	static final int FILESENDFINISH = 6;
	static final int FILESENDERROR = 7;

	// What follows a finished upload.
	static final int UPLOADFRAME = 0;	// the frame's OnFileUploadFinish, which goes on by its uploadprocess
	static final int UPLOADTHUMB = 1;	// the thumbnail "s"+sendfile, then the query
	static final int UPLOADQUERY = 2;	// the query file, whose reply goes to OnFinishResult
	static final int UPLOADRESULT = 3;	// OnFinishResult straight away

	static final int FILEPORT = 2000;

	WebViewFrame Webframe = null;
	FrameLayout frWeb = null;
	LinearLayout Weblayout = null;
	DbManager dbManager = null;
	HappyString hString = HappyString.hString;

	public int contentsendprocess = 0;
	public String tempmailidx = "";

	// Upload-then-query state set by the frame before a photo is picked or a text is sent.
	String queryhttpfile = "";
	String queryargment = null;
	int thumnail = 0;
	String sendforder = "";
	String sendfile = "";
	String sendcontent = "";
	String sendstyle = "";
	String mailidx = "";
	int uploadstep = UPLOADFRAME;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		setContentView(R.layout.activity_webview);

		Intent intent = getIntent();
		dbManager = HappyMainActivity.hMainActivity.dbManager;
		frWeb = (FrameLayout) findViewById(R.id.webviewframe);
		Weblayout = (LinearLayout) findViewById(R.id.webviewlayout);
		Webframe = new WebViewFrame(this, frWeb, Weblayout, 1);
		Webframe.SetTitle(intent.getStringExtra("title"));
		Webframe.SetUserInfo(dbManager.getDeviceId(), dbManager.getIdx(), hString.getstrFilehostadress(), dbManager.getStoreidx());
		Webframe.AddView();
		Webframe.setCaputer(intent.getIntExtra("caputer", 0));
		Webframe.Loadurl(intent.getStringExtra("url"));
		HappyString.hString.topActivity = this;
	}

	@Override
	protected void onDestroy() {
		// Ends the shop-answer wait and the payment check the page may have started.
		Webframe.bBedalThread = false;
		Webframe.paybreak = 0;
		HappyString.hString.topActivity = null;
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		Webframe.GoBack();
	}

	public void CheckPermissionDisk() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
			requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
	}

	/**
	 * Request codes are the ones WebViewFrame starts. Editors return "infoidx", pickers and
	 * DocumentActivity "result", PhotoActivity leaves temp.jpg in the cache.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			super.onActivityResult(requestCode, resultCode, data);
			return;
		}
		String infoidx = Extra(data, "infoidx");
		String result = Extra(data, "result");
		Uri uri = (data == null) ? null : data.getData();
		switch (requestCode) {
			case 1:		// Uploadphoto, Uploadphotothumnail
			case 9:		// UploadStorePhoto
				SendPhoto(LoadBitmap("temp.jpg"));
				break;
			case 2:		// WriteText, ModifyText
				SetContent(infoidx, "0", mailidx);
				SendText();
				break;
			case 3:		// ModifyContent
				Webframe.Modifyfinish();
				break;
			case 7:		// phonebook
				Webframe.SetSeekTel(Contact(uri)[1]);
				break;
			case 8:		// ModifyStoreInfo
				Http(WebViewFrame.UPDATESTOREINFO, "updatestoreinfo.php", "0", "info", infoidx);
				break;
			case 10:	// loaddoc, ExeWithDoc
				if (tempmailidx.length() > 0) {
					Webframe.WriteDoc(tempmailidx, result);
					tempmailidx = "";
				}
				else if (Webframe.docexeurl.contentEquals("0"))
					Webframe.ExeWithDocLoadurl();
				else
					Http(WebViewFrame.DOCHTTPFINISH, Webframe.docexeurl, Webframe.docexeargment, "doc", result);
				break;
			case 11:	// setthphoto: kept here until AddThstore names the store
				if (SaveImage(LoadBitmap("temp.jpg"), Webframe.addkey + ".jpg", 0, false))
					Webframe.Setphotofile(Webframe.addkey + ".jpg");
				break;
			case 12:	// Makethstoreinfo
				Webframe.SetThStoredata();
				break;
			case 15:	// MakeStoryinfo
				Webframe.storyinfo = infoidx;
				Webframe.LoadWritestoryweb();
				break;
			case 17:	// ModifyStoryinfo
				Webframe.storyinfo = infoidx;
				Webframe.ModifyStoryHttp();
				break;
			case 35:	// ModifyStoryinfoNew
				Webframe.storyinfo = infoidx;
				Webframe.ModifyStorywebNew();
				break;
			case 18: {	// SetAllstorephoto, uploadprocess 1
				String name = String.format("%09d.jpg", hString.parseInt(Webframe.storeallidx));
				if (SaveImage(LoadBitmap("temp.jpg"), name, 0, false))
					SendFile(name, name, MyForder(), UPLOADFRAME);
				break;
			}
			case 19: {	// SetAllstoreinfo, uploadprocess 3
				String name = Webframe.allstorekey + "_" + Webframe.infonum + ".jpg";
				if (SaveImage(LoadBitmap("temp.jpg"), name, 0, false))
					SendFile(name, name, MyForder(), UPLOADFRAME);
				break;
			}
			case 21:	// ExeWithInfo
				if (Webframe.infoexeurl.contentEquals("0"))
					Webframe.LoadInfoUrl(infoidx);
				else
					Http(WebViewFrame.INFOEXEHTTP, Webframe.infoexeurl, Webframe.infoexeargment, "info", infoidx, "title", Webframe.infotitle,
							"style", Webframe.infostyle, "forder", Webframe.infoforder, "sumary", Webframe.infosumary);
				break;
			case 22:	// ExeWithText
				if (Webframe.textexeurl.contentEquals("0")) {
					Webframe.SetTextInfoidx(infoidx);
					Webframe.ExewithTextLoadurl();
				}
				else
					Http(WebViewFrame.TEXTEXEHTTP, Webframe.textexeurl, Webframe.textexeargment, "info", infoidx, "forder", Webframe.textforder);
				break;
			case 23:	// ExeWithVoc: RecordActivity leaves temp.3gp
				Webframe.SetUploadFileProcess(WebViewFrame.UPLOADVOCFILE);
				SendFile("temp.3gp", Webframe.vockey, Webframe.vocforder, UPLOADFRAME);
				break;
			case 25: {	// MyPhotoUpload
				Bitmap photo = LoadBitmap(uri);
				if (!SaveImage(photo, MyPhoto(), 0, false) || !SaveImage(photo, "s" + MyPhoto(), 200, true))
					break;
				Webframe.SetUploadFileProcess(WebViewFrame.UPLOADMYPHOTO);
				SendFile(MyPhoto(), MyPhoto(), "memberphoto", UPLOADFRAME);
				break;
			}
			case 27:	// MakeMyInfo
			case 28:	// ModifyInfo
				Http(WebViewFrame.SETMYINFO, hString.getstrModifydetailweb(), "0", "info", infoidx);
				break;
			case 30:	// ExecWidthPhoto from the gallery
			case 31: {	// ExecWidthPhoto from the camera
				Bitmap photo = (requestCode == 30) ? LoadBitmap(uri) : LoadBitmap("temp.jpg");
				if (!SaveImage(photo, Webframe.addkey + ".jpg", hString.parseInt(Webframe.mainphotosize), Webframe.squareflag.contentEquals("1")))
					break;
				if (!Webframe.subnail.contentEquals("0"))
					SaveImage(photo, "s" + Webframe.addkey + ".jpg", Webframe.subnailsize.contentEquals("0") ? 200 : hString.parseInt(Webframe.subnailsize), true);
				ExecWidthphotoSendFile();
				break;
			}
			case 32:	// SetBarcode
				Webframe.OnBarcode(Extra(data, "BarcodeMetadata"));
				break;
			case 33: {	// jobphonebook
				String[] contact = Contact(uri);
				Webframe.TelJobAsk(contact[0], contact[1]);
				break;
			}
			case 34: {	// meetphonebook
				String[] contact = Contact(uri);
				Webframe.TelSetMeeting(contact[0], contact[1]);
				break;
			}
			case 37: {	// PhotoUpload
				Bitmap photo = LoadBitmap(uri);
				if (photo == null)
					Webframe.SetError(hString.getstrLoadImageError());
				else
					Webframe.PhotoUploadDoing(photo);
				break;
			}
			case 38:	// LoadContentEditer
				Webframe.ContentEditorHttp(infoidx);
				break;
			case 39: {	// WantStudyDlg: the photo check answers 1</>lectureidx</>studyidx
				String[] parse = result.split("</>");
				if (!parse[0].contentEquals("1") || parse.length < 3) {
					Webframe.SetError(result);
					break;
				}
				Intent play = new Intent(this, LecturePlayer.class);
				play.putExtra("url", parse[1]);
				play.putExtra("mode", LecturePlayer.INTERNET);
				play.putExtra("study", 1);
				play.putExtra("studyidx", parse[2]);
				startActivity(play);
				break;
			}
			case 40:	// SelectDirectContent
				Webframe.DirectContentHttp(result);
				break;
			default:
				break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//================ upload then query ================
	public void SetQueryHttpFile(String file) {
		queryhttpfile = file;
	}

	public void SetQueryArgment(String argment) {
		queryargment = argment;
	}

	public void SetThumnail(int mode) {
		thumnail = mode;
	}

	public void SetSendForder(String forder) {
		sendforder = forder;
	}

	public void SetMailIdx(String idx) {
		mailidx = idx;
	}

	public void SetContent(String content, String style, String idx) {
		sendcontent = content;
		sendstyle = style;
		mailidx = idx;
	}

	// Reply goes to OnHttpFinish under the code the frame set (WRITETEXT).
	public void SendText() {
		Http(0, queryhttpfile, queryargment, "mailidx", mailidx, "content", sendcontent, "style", sendstyle);
	}

	public void PastePhotoSend(String path) {
		SendPhoto(LoadBitmap(path));
	}

	void SendPhoto(Bitmap photo) {
		sendfile = dbManager.getIdx() + "_" + System.currentTimeMillis() + ".jpg";
		if (!SaveImage(photo, sendfile, 0, false))
			return;
		if (thumnail == 1)
			SaveImage(photo, "s" + sendfile, 200, true);
		SendFile(sendfile, sendfile, sendforder, (thumnail == 1) ? UPLOADTHUMB : UPLOADQUERY);
	}

	//================ chains the frame goes on with from OnFileUploadFinish / OnHttpFinish ================
	public void ExecWidthphotoSendFile() {
		Webframe.SetUploadFileProcess(WebViewFrame.UPLOADPHOTOFILE);
		SendFile(Webframe.addkey + ".jpg", Webframe.photosendfile, Webframe.photoforder, UPLOADFRAME);
	}

	public void ExecWidthphotoSendSumnail() {
		Webframe.SetUploadFileProcess(WebViewFrame.UPLOADSUMNAILPHOTOFILE);
		SendFile("s" + Webframe.addkey + ".jpg", "s" + Webframe.photosendfile, Webframe.photoforder, UPLOADFRAME);
	}

	public void ExecWidthphotoFinishHttp() {
		if (Webframe.execurl.contentEquals("0")) {
			Webframe.LoadUrlwidthphoto();
			return;
		}
		Http(WebViewFrame.EXEWIDTHPHOTOEXEHTTP, Webframe.execurl, Webframe.execurlargment,
				"photo", Webframe.photosendfile, "forder", Webframe.photoforder, "idx", Webframe.execwidthphotoidx);
	}

	public void ExecWidthphotoBackHttp() {
		Post(ONBACKHTTP, Webframe.finishurl, Webframe.finishurlargment,
				"photo", Webframe.photosendfile, "forder", Webframe.photoforder, "idx", Webframe.execwidthphotoidx);
	}

	public void ExecWithVocHttp() {
		Http(0, Webframe.vocexecurl, Webframe.vocexeargment, "vocfile", Webframe.vockey, "forder", Webframe.vocforder);
	}

	public void PastephotoSendFile() {
		Bitmap photo = LoadBitmap(Webframe.pastefile);
		sendfile = dbManager.getIdx() + "_" + System.currentTimeMillis() + ".jpg";
		if (!SaveImage(photo, sendfile, hString.parseInt(Webframe.pastemaxsize), false)) {
			Webframe.Watingend();
			return;
		}
		if (!Webframe.pastesubnail.contentEquals("0"))
			SaveImage(photo, "s" + sendfile, Webframe.pastesubsize.contentEquals("0") ? 200 : hString.parseInt(Webframe.pastesubsize), true);
		Webframe.SetUploadFileProcess(WebViewFrame.UPLOADPASTEIMAGE);
		SendFile(sendfile, sendfile, Webframe.pasteforder, UPLOADFRAME);
	}

	public void PastesubnailSendFile() {
		Webframe.SetUploadFileProcess(WebViewFrame.UPLOADPASTESUBNAIL);
		SendFile("s" + sendfile, "s" + sendfile, Webframe.pasteforder, UPLOADFRAME);
	}

	public void PasteHttp() {
		if (Webframe.pasteexeurl.contentEquals("0")) {
			Webframe.PasteLoadurl();
			return;
		}
		Http(WebViewFrame.PASTEDATAHTTP, Webframe.pasteexeurl, Webframe.pasteexeargment, "clipmode", "" + HappyString.ClipMode,
				"clipdata", (HappyString.ClipMode == HappyString.CLIPIMAGE) ? sendfile : HappyString.ClipData, "forder", Webframe.pasteforder);
	}

	public void SendMyphotoThumnail() {
		Webframe.SetUploadFileProcess(WebViewFrame.UPLOADMYPHOTOTHUMNAIL);
		SendFile("s" + MyPhoto(), "s" + MyPhoto(), "memberphoto", UPLOADFRAME);
	}

	public void MyPhotoHttp() {
		Http(WebViewFrame.SENDMYPHOTOHTTP, hString.getstrMemberphotoweb(), "0", "photo", MyPhoto());
	}

	public void ChangePhoto() {
		HappyMainActivity.hMainActivity.sendChangePhoto();
	}

	public void AddThstore(String idx) {
		Http(0, "addthstore.php", "0", "idx", idx, "addkey", Webframe.addkey, "tel", Webframe.thstoretel);
	}

	// The photo setthphoto kept under addkey goes to the new store's folder; without one the step ends.
	public void Uploadthstorephoto(String addkey, String storeidx) {
		if (!CacheFile(addkey + ".jpg").exists()) {
			Webframe.OnFinishResult("1");
			return;
		}
		SendFile(addkey + ".jpg", addkey + ".jpg", String.format("mailbox/%010d", hString.parseInt(storeidx)), UPLOADRESULT);
	}

	//================ follow-up calls whose replies are only logged ================
	public void TextBackHttp(String info) {
		Post(ONBACKHTTP, Webframe.textbackurl, Webframe.textbackurlargment, "info", info);
	}

	public void InfoBackHttp(String info) {
		Post(ONBACKHTTP, Webframe.infobackurl, Webframe.infobackurlargment, "info", info);
	}

	public void VocBackHttp(String voc) {
		Post(ONBACKHTTP, Webframe.vocbackurl, Webframe.vocbackurlargment, "idx", voc);
	}

	public void ExeWithDocback() {
		Post(ONBACKHTTP, Webframe.docbackurl, Webframe.docbackargment, "idx", Webframe.docidx);
	}

	public void PateBackHttp() {
		Post(ONBACKHTTP, Webframe.pastebackurl, Webframe.pastebackargment);
	}

	public void InvitTheenBack(String storeidx) {
		Post(ONBACKHTTP, "invittheendo.php", "0", "storeidx", storeidx);
	}

	public void SendNotice(String mailidx, String storeidx, String notice) {
		Post(ONBACKHTTP, "sendnotice.php", "0", "mailidx", mailidx, "storeidx", storeidx, "notice", notice);
	}

	//================ server calls answered through the frame's OnHttpFinish ================
	public void SetPassword(String password, String cercode) {
		Http(WebViewFrame.SETPASSWORD, hString.getstrModifypasswordweb(), "0", "password", password, "cercode", cercode);
	}

	public void SetPhonenumber(String tel, String cernumber) {
		Http(WebViewFrame.SETPHONENUMBER, hString.getstrModifytelweb(), "0", "tel", tel, "cernumber", cernumber);
	}

	public void SetMyId(String id) {
		Http(WebViewFrame.SETMYID, hString.getstrModifyidweb(), "0", "id", id);
	}

	public void SetMyNickname(String nickname) {
		Http(WebViewFrame.SETMYNICKNAME, hString.getstrModifynicknameweb(), "0", "nickname", nickname);
	}

	public void BizChatAsking(String askidx, String price, String message) {
		Http(WebViewFrame.BIZCHATASKING, hString.getstrChatconnectweb(), "0", "askidx", askidx, "price", price, "message", message);
	}

	public void BuygoodsChat(String acountidx) {
		Http(WebViewFrame.BUYCHAT, "buychat.php", "0", "acountidx", acountidx);
	}

	public void SetSaleIncome(String saleidx, String password) {
		Http(WebViewFrame.SALEINCOME, "saleincome.php", "0", "saleidx", saleidx, "password", password);
	}

	// A page of "0" calls nothing, so the frame goes straight on to its load url.
	public void YesNoHttp(String http, String argment) {
		Http(WebViewFrame.YESNODIALOG, http, argment);
		if (http.contentEquals("0"))
			Webframe.OnHttpFinish("1");
	}

	public void SetChatAsk(String askidx, String content) {
		Http(WebViewFrame.CHATASK, hString.getstrChataskweb(), "0", "askidx", askidx, "content", content);
	}

	public void SetChkTheenId(String theenid) {
		Http(WebViewFrame.CHKTHEENID, "chktheenid.php", "0", "theenid", theenid);
	}

	public void GetInfoUseTel(String tel) {
		Http(WebViewFrame.GETNAMEUSETEL, "getnameusetel.php", "0", "tel", tel);
	}

	public void SendDCoin(String argment) {
		Http(WebViewFrame.SENDDCOIN, "senddcoin.php", "0", "argment", argment);
	}

	// The frame set its code (JOINMYSHOP, JOINMYSHOPUPDATE, GETCOPYDATA, ...) before these.
	public void JoinMyShop(String url, String title) {
		Http(0, url, "0", "title", title);
	}

	public void JoinMyShopUpdate(String url, String title, String sidx) {
		Http(0, url, "0", "title", title, "sidx", sidx);
	}

	public void GetCopyData(String copytag) {
		Http(0, "getcopydata.php", "0", "copytag", copytag);
	}

	public void DeenaSay(String info) {
		Http(0, "deenasay.php", "0", "info", info);
	}

	public void DeleteStory(String storyidx) {
		Http(0, "deletestory.php", "0", "storyidx", storyidx);
	}

	public void LikeTheen(String mailidx) {
		Http(0, "liketheen.php", "0", "mailidx", mailidx);
	}

	//================ helpers ================
	/**
	 * Posts to the page with deviceid, the name/value pairs of values and the "k=v&k2=v2" pairs of
	 * argment ("0" or null for none); the reply goes to OnHttpFinish. process, when above 0, is
	 * set as the frame's code first; 0 keeps the code the frame set.
	 */
	void Http(int process, String page, String argment, String... values) {
		if (process > 0)
			Webframe.SetProcess(process);
		Post(ONHTTPFINISH, page, argment, values);
	}

	// A page of "0" means no call. A page without "://" lies under /moduhamge10/ on the host.
	void Post(int reply, String page, String argment, String... values) {
		if (page.contentEquals("0"))
			return;
		HttpProcess process = new HttpProcess(page.contains("://") ? page : "http://" + hString.getHostaddress() + "/moduhamge10/" + page, reply);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		for (int i = 0; i + 1 < values.length; i += 2)
			process.AddArgment(values[i], values[i + 1]);
		if (argment != null && !argment.contentEquals("0")) {
			for (String pair : argment.split("&")) {
				String[] keyvalue = pair.split("=");
				if (keyvalue.length > 1)
					process.AddArgment(keyvalue[0], keyvalue[1]);
			}
		}
		process.start();
	}

	// Sends cache/zensaren/local as forder/remote over the file port; step says what follows.
	void SendFile(String local, String remote, String forder, int step) {
		uploadstep = step;
		FileUpload upload = new FileUpload(local, remote, forder, hString.getstrFilehostadress(), FILEPORT, m_Handler, this);
		upload.SetEvent(FILESENDSTART, FILESENDDOING, FILESENDFINISH, FILESENDERROR);
		upload.start();
	}

	String MyForder() {
		return String.format("mailbox/%010d", hString.parseInt(dbManager.getIdx()));
	}

	String MyPhoto() {
		return "mem" + dbManager.getIdx() + ".jpg";
	}

	File CacheFile(String name) {
		return new File(getExternalCacheDir().toString() + File.separator + "zensaren", name);
	}

	String Extra(Intent data, String name) {
		String value = (data == null) ? null : data.getStringExtra(name);
		return (value == null) ? "" : value;
	}

	// Returns {name, number} of a picked contact, the number without dashes and spaces.
	String[] Contact(Uri uri) {
		Cursor cursor = managedQuery(uri, null, null, null, null);
		cursor.moveToFirst();
		String phone = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.NUMBER));
		String name = cursor.getString(cursor.getColumnIndexOrThrow(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		return new String[]{name, phone.replace("-", "").replace(" ", "")};
	}

	Bitmap LoadBitmap(Uri uri) {
		InputStream in = null;
		try {
			in = getContentResolver().openInputStream(uri);
			Bitmap photo = BitmapFactory.decodeStream(in);
			in.close();
			return photo;
		} catch (Exception e) {
			return null;
		} catch (OutOfMemoryError e) {
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
	}

	// A name without a separator is a file in cache/zensaren.
	Bitmap LoadBitmap(String path) {
		return BitmapFactory.decodeFile(path.contains(File.separator) ? path : CacheFile(path).toString());
	}

	/**
	 * Writes photo as cache/zensaren/name in JPEG, scaled so its shorter side is size (0 keeps the
	 * size) and cut to the centre square when square is set. Shows the load error and returns false
	 * when there is no photo or it can't be written.
	 */
	boolean SaveImage(Bitmap photo, String name, int size, boolean square) {
		try {
			int width = photo.getWidth();
			int height = photo.getHeight();
			if (size > 0) {
				float rate = (float) size / Math.min(width, height);
				width = (int) (width * rate);
				height = (int) (height * rate);
				photo = Bitmap.createScaledBitmap(photo, width, height, false);
			}
			if (square) {
				int side = Math.min(width, height);
				photo = Bitmap.createBitmap(photo, (width - side) / 2, (height - side) / 2, side, side);
			}
			File file = CacheFile(name);
			// Names come from the page, so the file must stay inside cache/zensaren.
			if (!file.getCanonicalPath().startsWith(CacheFile("").getCanonicalPath() + File.separator))
				throw new IOException(name);
			OutputStream out = new FileOutputStream(file);
			photo.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
			return true;
		} catch (Exception e) {
			Webframe.SetError(hString.getstrLoadImageError());
			return false;
		} catch (OutOfMemoryError e) {
			Webframe.SetError(hString.getstrLoadImageError());
			return false;
		}
	}

	// The frame adds only the call's own fields; the server knows the member by deviceid.
	public HttpProcess NewProcess(String Url) {
		HttpProcess process = new HttpProcess(Url, ONHTTPFINISH);
		process.AddArgment("deviceid", dbManager.getDeviceId());
		return process;
	}

	/**
	 * POSTs up to 20 form fields over HTTPS and posts the reply to m_Handler under its reply code.
	 * A call that fails (no connection, a timeout, an error status) posts FILESENDERROR, which ends
	 * the frame's waiting and shows the failure; a failed follow-up call (ONBACKHTTP) posts nothing.
	 */
	public class HttpProcess extends Thread {
		String[] Argment = new String[20];
		String[] ArgmentData = new String[20];
		String Url = null;
		int argpos = 0;
		int reply = ONHTTPFINISH;

		public HttpProcess(String strUrl, int preply) {
			Url = strUrl;
			reply = preply;
		}

		public void AddArgment(String str, String data) {
			Argment[argpos] = str;
			ArgmentData[argpos] = data;
			argpos++;
		}

		public void run() {
			String result = "";
			try {
				String strarg = "";
				for (int i = 0; i < argpos; i++)
					strarg += ((i > 0) ? "&" : "") + Argment[i] + "=" + URLEncoder.encode(ArgmentData[i], "UTF-8");
				HttpsURLConnection httpConn = (HttpsURLConnection) new URL(Url.replace("http://", "https://")).openConnection();
				httpConn.setConnectTimeout(600000);
				httpConn.setReadTimeout(600000);
				httpConn.setDoOutput(true);
				httpConn.setRequestMethod("POST");
				httpConn.setFixedLengthStreamingMode(strarg.getBytes().length);
				httpConn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				PrintWriter printout = new PrintWriter(httpConn.getOutputStream());
				printout.print(strarg);
				printout.close();
				BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
				try {
					String tempStr;
					while ((tempStr = bufferedReader.readLine()) != null)
						result += tempStr;
				} finally {
					bufferedReader.close();
					httpConn.disconnect();
				}
			} catch (IOException e) {
				e.printStackTrace();
				if (reply != ONBACKHTTP)
					m_Handler.sendEmptyMessage(FILESENDERROR);
				return;
			}
			Message msg = new Message();
			msg.what = reply;
			msg.obj = result;
			m_Handler.sendMessage(msg);
		}
	}

	// Created on the UI thread, so replies and upload events reach the frame there.
	final public Handler m_Handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case ONHTTPFINISH:
					Webframe.OnHttpFinish((String) msg.obj);
					break;
				case ONFINISHRESULT:
					Webframe.OnFinishResult((String) msg.obj);
					break;
				case ONBACKHTTP:
					Log.e("TAG", (String) msg.obj);
					break;
				case FILESENDSTART:
					Webframe.OnSendFileSize(msg.arg1);
					break;
				case FILESENDDOING:
					Webframe.OnSendData(msg.arg1);
					break;
				case FILESENDFINISH:
					Webframe.OnFinishSendFile();
					if (uploadstep == UPLOADTHUMB)
						SendFile("s" + sendfile, "s" + sendfile, sendforder, UPLOADQUERY);
					else if (uploadstep == UPLOADQUERY)
						Post(ONFINISHRESULT, queryhttpfile, queryargment, "photo", sendfile, "forder", sendforder);
					else if (uploadstep == UPLOADRESULT)
						Webframe.OnFinishResult("1");
					else
						Webframe.OnFileUploadFinish();
					break;
				case FILESENDERROR:
					Webframe.OnFinishSendFile();
					Webframe.Watingend();
					Webframe.SetError(hString.getstrFail());
					break;
			}
		}
	};
}

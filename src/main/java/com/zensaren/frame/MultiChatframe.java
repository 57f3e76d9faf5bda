/*
 * Base for the group chat screen. It switches rooms, applies each room's look settings, caches
 * member photos, and turns menu and message-row picks into dialogs, activity launches, web pages
 * or database updates. Subclasses supply loading, every kind of send, and the upload callbacks
 * that chatsendhandler routes to. Screens are started with the request codes declared here.
 * ChangeInRoom has to run before the room is used, since it sets m_Roomnum, the settings, the
 * owner and the message list.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensaren.apifunc.ChatMBaseChatObject;
import com.zensaren.apifunc.ChatMBaseContentObject;
import com.zensaren.apifunc.ChatMBaseDocumentObject;
import com.zensaren.apifunc.ChatMBaseGpsObject;
import com.zensaren.apifunc.ChatMBaseImageObject;
import com.zensaren.apifunc.ChatMBaseLTextObejct;
import com.zensaren.apifunc.ChatMBaseLmsObject;
import com.zensaren.apifunc.ChatMBaseMindmapObject;
import com.zensaren.apifunc.ChatMBaseMytelObject;
import com.zensaren.apifunc.ChatMBaseObject;
import com.zensaren.apifunc.ChatMBaseTextObject;
import com.zensaren.apifunc.ChatMBaseVideoObject;
import com.zensaren.apifunc.ChatMBaseVoiceObject;
import com.zensaren.apifunc.ChatMBaseWeblinkObject;
import com.zensaren.apifunc.ChatSelectcolor;
import com.zensaren.apifunc.VoiceRecordManager;
import com.zensaren.client.android.ChatTextActivity;
import com.zensaren.client.android.DocumentActivity;
import com.zensaren.client.android.GalleryActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.LmsManagerActivity;
import com.zensaren.client.android.MultiChatActivity;
import com.zensaren.client.android.PhotoActivity;
import com.zensaren.client.android.PhotoViewActivity;
import com.zensaren.client.android.PhotoWebViewActivity;
import com.zensaren.client.android.WebviewActivity;

import java.io.File;
import java.util.HashMap;

/**
 * Group chat room: title bar, the message list under a ScrollView, the "+" panel and the send bar.
 * ChatMultiManagerFrame fills the list and sends; this frame holds the room, its settings
 * (multichatlist), the member photos and the screens each request code of MultiChatActivity
 * answers.
 */
public abstract class MultiChatframe extends ChatRoomFrame {

	/**
	 * Request codes passed to startActivityForResult and OpenWeb from the menus below.
	 */
	public static final int OWNERTRANS=159;
	public static final int MEMBERLIST=163;
	public static final int BACKIMAGE=165;
	public static final int GALLERY=166;
	public static final int VIDEOPICK=169;
	public static final int CAMERA=170;
	public static final int DOCUMENT=171;
	public static final int POSITION=172;
	public static final int CONTENT=173;
	public static final int MINDMAP=175;
	public static final int LMS=177;
	public static final int SAVEDTEXT=178;
	public static final int LECTUREROOM=179;

	/**
	 * Message.what codes for chatsendhandler. They share values with the request codes above (166
	 * with GALLERY), but here they are only compared against messages.
	 */
	public static final int UPLOADSTART=166;
	public static final int UPLOADING=167;
	public static final int UPLOADED=168;

	public MultiChatActivity mParent=null;
	public String m_Roomnum="0";
	/**
	 * Unlike the 1:1 frame, m_MemberIdx holds this device's own user idx. It is set in the
	 * constructor and compared with m_OwnerIdx and with message senders.
	 */
	public String m_MemberIdx="";
	public ChatMBaseObject chat_root=null;
	int Mycolormode=ChatMBaseChatObject.GREEN_BACK;
	int Youcolormode=ChatMBaseChatObject.WHITE_BACK;
	/**
	 * Background 0 is the default, and it is also what an out-of-range stored mode falls back to.
	 */
	int Backcolormode=0;
	int ObjectTextSize=ChatMBaseTextObject.DEFAULTTEXTSIZE;
	float ObjectTextSpacing=ChatMBaseTextObject.DEFAULTTEXTSPACING;
	Bitmap m_MyPhotoBitmap=null;
	String m_OwnerIdx="";
	public int LocationWeb=0;
	/**
	 * Photos keyed by member idx for the open room. AddPhoto fills it as needed and ChangeInRoom
	 * empties it.
	 */
	HashMap<String,UserPhoto> photolist=new HashMap<String,UserPhoto>();
	/**
	 * Holds a recorder only while the record dialog is open, and is reset to null by either
	 * button.
	 */
	VoiceRecordManager voicerecord=null;

	public static class UserPhoto {
		public String Idx="";
		public Bitmap Photo=null;
	}

	/**
	 * Upload progress from SendChatData for the rows of this room: 166 start (arg1 row, arg2
	 * total bytes), 167 bytes sent (arg1 row, arg2 bytes), 168 sent (arg1 server idx, arg2 row).
	 */
	public Handler chatsendhandler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			if(msg.what==UPLOADSTART)
				OnUploadStart(msg.arg1,msg.arg2);
			else if(msg.what==UPLOADING)
				OnDataSending(msg.arg1,msg.arg2);
			else if(msg.what==UPLOADED)
				OnSended(msg.arg1,msg.arg2);
		}
	};

	public MultiChatframe(Activity parent, FrameLayout object, LinearLayout InputObject, int intRoomNum) {
		super(parent, object, InputObject, intRoomNum);
		// The parent must be a MultiChatActivity, and dbManager is taken from it before getIdx
		// reads the own idx.
		mParent=(MultiChatActivity)parent;
		dbManager=mParent.dbManager;
		m_MemberIdx=dbManager.getIdx();
		chat_root=new ChatMBaseObject(Parent,this);
	}

	public abstract void OnSendTotalk(String strReceiveIdx,String totalkmsg);
	public abstract void OnReceiveData(int intIdx);
	public abstract Boolean OnLoadDatabase(int mode);
	public abstract ChatMBaseImageObject SelectImage(String path);
	public abstract ChatMBaseObject OnSendText(String cursendtext);
	public abstract void OnSendGps(String information);
	public abstract ChatMBaseObject OnSendMindMap(String sendtext);
	public abstract ChatMBaseObject OnSendContent(String sendtext);
	public abstract ChatMBaseObject OnSendWebAddress(String strwebaddress);
	public abstract ChatMBaseObject OnSendTel(String teltext);
	public abstract void OnSendLectureRoom(String information);
	public abstract void OnSendLms(String string);
	public abstract ChatMBaseObject OnSendDoc(String text);
	public abstract ChatMBaseImageObject OnSendImage(String strImagePath_ori,String strImagePath_thum);
	public abstract ChatMBaseObject OnVideoSend(String strVideoPath,String strVideoName);
	public abstract ChatMBaseObject OnVoiceSend(String last,String totaltime);
	public abstract void OnUploadStart(int uploadIdx,int filesize);
	public abstract void OnDataSending(int uploadIdx,int intSentData);
	public abstract void OnSended(int serverIdx,int uploadIdx);

	@Override
	public void AddView() {
		// The item order is the case order in AttachMenu, from 0 (photo) to 12 (web address).
		String[] items={"사진","카메라","동영상","음성","문서","위치","콘텐트","마인드맵","LMS","챙긴글","강의실","연락처","웹주소"};
		AddRoomView("메뉴",items,"전송",BACKCOLORS[0]);
	}

	/**
	 * Opens a room: its settings from multichatlist (bizchatlist for the owner of a biz room),
	 * then the last rows of multichatdata.
	 */
	public void ChangeInRoom(String strRoom) {
		m_Roomnum=strRoom;
		HappyMainActivity.hMainActivity.SetMultiChatRoomnum(strRoom);
		int mode=dbManager.GetMultiMyColor(m_Roomnum);
		// Each colour outside 1..WHITE_BACK falls back: a my-colour of 0 becomes GREEN_BACK, and a
		// bad background becomes 0. Text size and spacing only need to be positive.
		Mycolormode=(mode>0 && mode<=ChatMBaseChatObject.WHITE_BACK)?mode:ChatMBaseChatObject.GREEN_BACK;
		mode=dbManager.GetMultiYouColor(m_Roomnum);
		Youcolormode=(mode>0 && mode<=ChatMBaseChatObject.WHITE_BACK)?mode:ChatMBaseChatObject.WHITE_BACK;
		mode=dbManager.GetMultiBackColor(m_Roomnum);
		Backcolormode=(mode>0 && mode<=ChatMBaseChatObject.WHITE_BACK)?mode:0;
		mode=dbManager.GetMultiTextSize(m_Roomnum);
		ObjectTextSize=(mode>0)?mode:ChatMBaseTextObject.DEFAULTTEXTSIZE;
		mode=dbManager.GetMultiTextSpacing(m_Roomnum);
		ObjectTextSpacing=(mode>0)?mode:ChatMBaseTextObject.DEFAULTTEXTSPACING;
		mainscroll.setBackgroundColor(BACKCOLORS[Backcolormode]);
		ShowBackImage(dbManager.GetMultiBackImage(m_Roomnum));

		String title=dbManager.GetMultiRoomTitle(m_Roomnum);
		// Biz rooms take the owner from the biz tables and the title from column 4 of the biz room
		// row. Other rooms append the member count, so "Study" with 5 members shows "Study (5)".
		if(mParent.bizChat==1){
			m_OwnerIdx=dbManager.GetBizChatOwner(m_Roomnum);
			Cursor biz=dbManager.GetBizRoomData(m_Roomnum);
			if(biz!=null){
				title=biz.getString(4);
				biz.close();
			}
		}
		else{
			m_OwnerIdx=dbManager.GetMultiOwnerIdx(m_Roomnum);
			title=title+" ("+dbManager.GetMultiMemberCount(m_Roomnum)+")";
		}
		Title.setText(title);

		// Photos are dropped and the own photo is reloaded first. Then the views are removed and
		// the chain after chat_root is cut, so OnLoadDatabase(-1) rebuilds every row from scratch.
		photolist.clear();
		m_MyPhotoBitmap=FindUserImage(m_MemberIdx);
		mainlayout.removeAllViews();
		chat_root.next=null;
		OnLoadDatabase(-1);
		SetScrollEnd();
	}

	/**
	 * 0 lets MultiChatActivity close; an open "+" panel is closed first.
	 */
	public int Backpress() {
		// Returns 1 when the back press was used up closing the panel.
		if(attachlayout.getVisibility()==View.VISIBLE){
			attachlayout.setVisibility(View.GONE);
			return 1;
		}
		return 0;
	}

	public void SetError(String strErr) {
		mParent.SetError(strErr);
	}

	public UserPhoto AddPhoto(String memberidx) {
		// A cached photo returns at once. A member without a photo is not cached, so null comes
		// back and the lookup runs again on the next call.
		UserPhoto photo=photolist.get(memberidx);
		if(photo!=null)
			return photo;
		Bitmap bitmap=FindUserImage(memberidx);
		if(bitmap==null)
			return null;
		photo=new UserPhoto();
		photo.Idx=memberidx;
		photo.Photo=bitmap;
		photolist.put(memberidx,photo);
		return photo;
	}

	/**
	 * The text as a push title or room-list line shows it: the emoticon tags taken out.
	 */
	public String changeWebEmoticon(String text) {
		// Removes runs of one or more bars, then lowercase letters or digits, then a bar:
		// "hi|ab1|" becomes "hi". Uppercase tags are kept.
		return text.replaceAll("[|]+[a-z0-9]+[|]","");
	}

	void RoomMenuDlg() {
		// Only the owner of a non-biz room gets the fifth item. It is last, so the other indexes
		// match in both lists.
		final boolean owner=m_OwnerIdx.contentEquals(m_MemberIdx) && mParent.bizChat==0;
		final String[] items=owner?
				new String[]{"대화상대 / 나가기",hString.getstrSetChatColor(),hString.getstrSetChattextsize(),"배경 사진","방장 넘기기"}:
				new String[]{"대화상대 / 나가기",hString.getstrSetChatColor(),hString.getstrSetChattextsize(),"배경 사진"};
		new AlertDialog.Builder(Parent).setTitle(Title.getText()).setItems(items,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// The member page gets the device id, the room idx and the room's invite flag.
				if(which==0)
					OpenWeb("multichatmember.php?deviceid="+dbManager.getDeviceId()+"&roomidx="+m_Roomnum
							+"&invite="+dbManager.GetMultiInvite(m_Roomnum),"대화상대",MEMBERLIST);
				else if(which==1)
					ColorDlg();
				else if(which==2)
					TextSizeDlg();
				else if(which==3){
					Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					Parent.startActivityForResult(intent,BACKIMAGE);
				}
				else if(which==4)
					OpenWeb("multichatowner.php?deviceid="+dbManager.getDeviceId()+"&roomidx="+m_Roomnum,"방장 넘기기",OWNERTRANS);
			}
		}).show();
	}

	void AttachMenu(int menu) {
		// Read once for every branch, but only the three web pages use it.
		String deviceid=dbManager.getDeviceId();
		Intent intent;
		switch(menu){
		case 0:
			Parent.startActivityForResult(new Intent(Parent,GalleryActivity.class),GALLERY);
			break;
		case 1:
			intent=new Intent(Parent,PhotoActivity.class);
			intent.putExtra("mode","camera");
			intent.putExtra("filename","temp.jpg");
			Parent.startActivityForResult(intent,CAMERA);
			break;
		case 2:
			// Video is picked through the system media store rather than through an activity of
			// this app.
			intent=new Intent(Intent.ACTION_PICK);
			intent.setType("vnd.android.cursor.dir/video");
			intent.setData(MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
			Parent.startActivityForResult(intent,VIDEOPICK);
			break;
		case 3:
			VoiceRecordDlg();
			break;
		case 4:
			Parent.startActivityForResult(new Intent(Parent,DocumentActivity.class),DOCUMENT);
			break;
		case 5:
			// LocationWeb is raised before the seek page opens, and the result comes back under
			// POSITION.
			LocationWeb=1;
			intent=new Intent(Parent,WebviewActivity.class);
			intent.putExtra("url",hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrSeekgpsweb());
			intent.putExtra("title",hString.getstrUseLocation());
			Parent.startActivityForResult(intent,POSITION);
			break;
		case 6:
			OpenWeb("contentselect.php?deviceid="+deviceid,"콘텐트 리스트",CONTENT);
			break;
		case 7:
			OpenWeb("mindmapselect.php?deviceid="+deviceid,"마인드맵",MINDMAP);
			break;
		case 8:
			Parent.startActivityForResult(new Intent(Parent,LmsManagerActivity.class),LMS);
			break;
		case 9:
			Parent.startActivityForResult(new Intent(Parent,ChatTextActivity.class),SAVEDTEXT);
			break;
		case 10:
			OpenWeb("selectlectureroom.php?deviceid="+deviceid,"모두함께강의실",LECTUREROOM);
			break;
		case 11:
			OnSendTel(dbManager.getTel());
			break;
		case 12:
			final EditText address=new EditText(Parent);
			address.setText("https://");
			new AlertDialog.Builder(Parent).setTitle("웹주소").setView(address)
			.setPositiveButton(hString.getstrOkbut(),new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					String webaddress=address.getText().toString().trim();
					if(webaddress.length()>0)
						OnSendWebAddress(webaddress);
				}
			}).setNegativeButton(hString.getstrCancel(),null).show();
			break;
		}
	}

	/**
	 * Records into cache/zensaren until the dialog is closed; "전송" sends it as a voice message.
	 */
	void VoiceRecordDlg() {
		// Without microphone permission nothing is recorded; no permission request is made here.
		if(Parent.checkSelfPermission(android.Manifest.permission.RECORD_AUDIO)!=PackageManager.PERMISSION_GRANTED){
			SetError("녹음 권한이 없습니다.");
			return;
		}
		// The name is "V", then the own idx, then the current millis, then ".3gp", so the same
		// user gets a new name on each recording.
		final String filename="V"+m_MemberIdx+System.currentTimeMillis()+".3gp";
		final long start=System.currentTimeMillis();
		voicerecord=new VoiceRecordManager(Parent,filename);
		voicerecord.Record();
		// Not cancelable, so the dialog ends only through one of its two buttons, and each button
		// stops the recorder.
		new AlertDialog.Builder(Parent).setTitle("음성").setMessage("녹음 중입니다.").setCancelable(false)
		.setPositiveButton("전송",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// Only a stop that returns 1 sends. The length is whole seconds from the start of
				// recording to the press, so 7.9 s sends "7".
				int ok=voicerecord.RecordStop();
				voicerecord=null;
				if(ok==1)
					OnVoiceSend(filename,""+((System.currentTimeMillis()-start)/1000));
			}
		})
		.setNegativeButton(hString.getstrCancel(),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				voicerecord.RecordStop();
				voicerecord=null;
				// Cancel deletes the recording from the zensaren folder of the external cache.
				new File(Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator+filename).delete();
			}
		}).show();
	}

	void ColorDlg() {
		LinearLayout layout=new LinearLayout(Parent);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(getDpi(10),getDpi(10),getDpi(10),getDpi(10));
		int width=nScreenX-getDpi(80);
		final ChatSelectcolor backselect=AddColorRow(layout,"배경",width,Backcolormode);
		final ChatSelectcolor myselect=AddColorRow(layout,"나",width,Mycolormode);
		final ChatSelectcolor youselect=AddColorRow(layout,"상대",width,Youcolormode);
		new AlertDialog.Builder(Parent).setTitle(hString.getstrSetChatColor()).setView(layout)
		.setPositiveButton(hString.getstrOkbut(),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// Selections are zero-based and saved plus one, and ChangeInRoom then reloads the
				// settings and every message.
				dbManager.UpdateMultiRoominfo(m_Roomnum,backselect.GetSelect()+1,myselect.GetSelect()+1,youselect.GetSelect()+1);
				ChangeInRoom(m_Roomnum);
			}
		}).setNegativeButton(hString.getstrCancel(),null).show();
	}

	void TextSizeDlg() {
		LinearLayout layout=new LinearLayout(Parent);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(getDpi(10),getDpi(10),getDpi(10),getDpi(10));
		final TextView sizetext=new TextView(Parent);
		layout.addView(sizetext);
		final SeekBar sizebar=new SeekBar(Parent);
		// Size progress p stands for p+MINTEXTSIZE, and spacing progress q for q+1. Unlike the 1:1
		// room, there is no sample text here.
		sizebar.setMax(MAXTEXTSIZE-MINTEXTSIZE);
		layout.addView(sizebar);
		final TextView spacingtext=new TextView(Parent);
		layout.addView(spacingtext);
		final SeekBar spacingbar=new SeekBar(Parent);
		spacingbar.setMax(MAXTEXTSPACING-1);
		layout.addView(spacingbar);
		SeekBar.OnSeekBarChangeListener change=new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar,int progress,boolean user) {
				sizetext.setText("글자 크기 "+(sizebar.getProgress()+MINTEXTSIZE));
				spacingtext.setText("줄 간격 "+(spacingbar.getProgress()+1));
			}
			public void onStartTrackingTouch(SeekBar bar) {
			}
			public void onStopTrackingTouch(SeekBar bar) {
			}
		};
		sizebar.setOnSeekBarChangeListener(change);
		spacingbar.setOnSeekBarChangeListener(change);
		// Stored values are clamped into the bar ranges; a spacing of 3.7 truncates to 3, which is
		// progress 2.
		sizebar.setProgress(Math.max(0,Math.min(MAXTEXTSIZE,ObjectTextSize)-MINTEXTSIZE));
		spacingbar.setProgress(Math.max(0,Math.min(MAXTEXTSPACING,(int)ObjectTextSpacing)-1));
		// Called by hand so both labels show the starting values before a bar moves.
		change.onProgressChanged(sizebar,sizebar.getProgress(),false);
		new AlertDialog.Builder(Parent).setTitle(hString.getstrSetChattextsize()).setView(layout)
		.setPositiveButton(hString.getstrOkbut(),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// Both values are written in one update, and then ChangeInRoom redraws the room
				// with them.
				dbManager.UpdateMultiRoomTextInfo(m_Roomnum,sizebar.getProgress()+MINTEXTSIZE,spacingbar.getProgress()+1);
				ChangeInRoom(m_Roomnum);
			}
		}).setNegativeButton(hString.getstrCancel(),null).show();
	}

	public void SetBackImage(String path) {
		if(path==null)
			return;
		dbManager.UpdateMultiRoomBackImage(m_Roomnum,path);
		ShowBackImage(path);
	}

	/**
	 * GalleryActivity leaves "path,thumbnail,rotation=" per photo in hString.ImageSelectList.
	 */
	public void SelectImageList(String strPath) {
		// split drops trailing empty strings, so "a.jpg,at.jpg,0=b.jpg,bt.jpg,90=" gives two
		// entries and sends a.jpg, then b.jpg. An entry with an empty path is skipped.
		String[] images=hString.ImageSelectList.split("=");
		for(int i=0;i<images.length;i++){
			String path=images[i].split(",")[0];
			if(path.length()>0)
				SelectImage(path);
		}
	}

	/**
	 * Result of the owner page: "memberidx,nickname" of the new owner, already changed on the
	 * server by the page.
	 */
	public void OnOwnerTrans(String strResult) {
		String[] owner=strResult.split(",");
		// A result without a comma gives an empty nickname; "77,nick" saves owner 77 and shows
		// "nick" in the message.
		String nickname=owner.length>1?owner[1]:"";
		dbManager.UpdateMultiRoomOwner(m_Roomnum,owner[0],nickname);
		m_OwnerIdx=owner[0];
		SetError(nickname+" 님이 방장이 되었습니다.");
	}

	/**
	 * From the member page: asks for the text sent to that member alone.
	 */
	public void MakeSendToText(final String strReceiveIdx,String strNickname) {
		final EditText talk=new EditText(Parent);
		new AlertDialog.Builder(Parent).setTitle("["+strNickname+"]").setView(talk)
		.setPositiveButton("전송",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				String text=talk.getText().toString();
				// Empty text is not sent.
				if(text.length()>0)
					OnSendTotalk(strReceiveIdx,text);
			}
		}).setNegativeButton(hString.getstrCancel(),null).show();
	}

	/**
	 * The member page has left the room on the server; the room goes from this device too.
	 */
	public void GoOutMRoom(String strRoom) {
		// Biz rooms and normal rooms are deleted from different tables. The panel is then closed
		// and the main activity gets the room as a number.
		if(mParent.bizChat==1)
			dbManager.DeleteBizChatRoom(strRoom);
		else
			dbManager.DeleteMultiChatRoom(strRoom);
		attachlayout.setVisibility(View.GONE);
		HappyMainActivity.hMainActivity.GoOutMRoom(hString.parseInt(strRoom));
	}

	public void ViewNamecard(String strIdx) {
		// Column 2 is the sender idx and column 7 the nickname, shown as empty when null. A
		// missing row opens nothing.
		Cursor cursor=dbManager.GetReceiveDataMulti(hString.parseInt(strIdx));
		if(cursor==null)
			return;
		final String memberidx=cursor.getString(2);
		final String nickname=cursor.getString(7)==null?"":cursor.getString(7);
		cursor.close();
		AlertDialog.Builder builder=new AlertDialog.Builder(Parent).setTitle(nickname);
		UserPhoto photo=AddPhoto(memberidx);
		if(photo!=null)
			builder.setIcon(new BitmapDrawable(Parent.getResources(),photo.Photo));
		// The talk button is left out for one's own messages.
		if(!memberidx.contentEquals(m_MemberIdx)){
			builder.setPositiveButton("대화",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					MakeSendToText(memberidx,nickname);
				}
			});
		}
		builder.setNegativeButton(hString.getstrCancel(),null).show();
	}

	public void ShowPhoto(String strViewpath,String strThumpath) {
		Intent intent;
		// Any path containing "http" opens in the web viewer with http upgraded to https; other
		// paths open as local files.
		if(strViewpath.contains("http")){
			intent=new Intent(Parent,PhotoWebViewActivity.class);
			intent.putExtra("filename",strViewpath.replace("http://","https://"));
			intent.putExtra("thunmail","0");
		}
		else{
			intent=new Intent(Parent,PhotoViewActivity.class);
			intent.putExtra("filename",strViewpath);
		}
		Parent.startActivity(intent);
	}

	public void ViewMindMap(String strKey) {
		// The mind map view is opened with request code 0.
		OpenWeb("mindmapview.php?deviceid="+dbManager.getDeviceId()+"&addkey="+strKey,"마인드맵",0);
	}

	/**
	 * Removes one message from this device: its multichatdata row, its view and its place in the
	 * list.
	 */
	void DeleteObject(ChatMBaseObject object) {
		// The database row is found by ServerIdx. The view is then removed and the neighbours are
		// joined around the object before Free, so walking the list skips it.
		dbManager.DeleteMChatData(m_Roomnum,object.ServerIdx);
		mainlayout.removeView(object.root);
		if(object.prev!=null)
			object.prev.next=object.next;
		if(object.next!=null)
			object.next.prev=object.prev;
		object.Free();
	}

	void ObjectMenuDlg(final ChatMBaseObject object,final String copytext) {
		// With copyable text, item 0 copies and item 1 deletes. Without it, the single item 0
		// deletes, which the check below tells apart.
		String[] items=copytext==null?new String[]{hString.getstrDelchat()}:new String[]{"복사",hString.getstrDelchat()};
		new AlertDialog.Builder(Parent).setItems(items,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				if(copytext!=null && which==0){
					ClipboardManager clipboard=(ClipboardManager)Parent.getSystemService(Context.CLIPBOARD_SERVICE);
					clipboard.setPrimaryClip(ClipData.newPlainText("chat",copytext));
					return;
				}
				// Deleting asks for confirmation a second time before calling DeleteObject.
				new AlertDialog.Builder(Parent).setMessage(hString.getstrDelchatopno())
				.setPositiveButton(hString.getstrOkbut(),new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog,int which) {
						DeleteObject(object);
					}
				}).setNegativeButton(hString.getstrCancel(),null).show();
			}
		}).show();
	}

	/**
	 * Text, long text, web link and position rows offer their text, link or address for copying.
	 * The other row kinds below pass null and offer delete only.
	 */
	public void TextObjectMenuDlg(ChatMBaseTextObject object) {
		ObjectMenuDlg(object,object.getText());
	}

	public void LTextObjectMenuDlg(ChatMBaseLTextObejct object) {
		ObjectMenuDlg(object,object.getText());
	}

	public void WebObjectMenuDlg(ChatMBaseWeblinkObject object) {
		ObjectMenuDlg(object,object.getWebaddress());
	}

	public void GpsObjectMenuDlg(ChatMBaseGpsObject object) {
		ObjectMenuDlg(object,object.getAddress());
	}

	public void ImageObjectMenuDlg(ChatMBaseImageObject object) {
		ObjectMenuDlg(object,null);
	}

	public void VoiceObjectMenuDlg(ChatMBaseVoiceObject object) {
		ObjectMenuDlg(object,null);
	}

	public void VideoObjectMenuDlg(ChatMBaseVideoObject object) {
		ObjectMenuDlg(object,null);
	}

	public void DocObjectMenuDlg(ChatMBaseDocumentObject object) {
		ObjectMenuDlg(object,null);
	}

	public void LmsObjectMenuDlg(ChatMBaseLmsObject object) {
		ObjectMenuDlg(object,null);
	}

	public void MindmapObjectMenuDlg(ChatMBaseMindmapObject object) {
		ObjectMenuDlg(object,null);
	}

	public void MytelObjectMenuDlg(ChatMBaseMytelObject object) {
		ObjectMenuDlg(object,null);
	}

	public void ContentObjectMenuDlg(ChatMBaseContentObject object) {
		ObjectMenuDlg(object,null);
	}
}

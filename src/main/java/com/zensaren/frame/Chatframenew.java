/*
 * Base for the 1:1 chat room screen. It builds the room UI through AddRoomView and applies the
 * room's look settings read from roominfo. It also turns menu picks into activity launches, web
 * pages or database updates. Subclasses supply loading, sending and the upload callbacks that
 * chatsendhandler routes to. The settings dialogs write to dbManager and then call LoadRoom so the
 * subclass rebuilds with the new values. The coin dialog stores a style code in coinstyle before
 * handing the request to the parent activity.
 */
package com.zensaren.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zensaren.apifunc.ChatBaseChatObject;
import com.zensaren.apifunc.ChatBaseObject;
import com.zensaren.apifunc.ChatBaseTextObject;
import com.zensaren.apifunc.ChatSelectcolor;
import com.zensaren.client.android.DocumentActivity;
import com.zensaren.client.android.GalleryActivity;
import com.zensaren.client.android.HappyMainActivity;
import com.zensaren.client.android.LmsManagerActivity;
import com.zensaren.client.android.PhotoActivity;
import com.zensaren.client.android.RecordActivity;
import com.zensaren.client.android.WebviewActivity;


/**
 * 1:1 chat room: title bar, the message list under a ScrollView, the "+" panel and the send bar.
 * ChatManagerFrame fills the list and sends; this frame holds the room, its settings (roominfo)
 * and the screens whose results HappyMainActivity hands back to ChatManagerFrame.
 */
public abstract class Chatframenew extends ChatRoomFrame {

	/**
	 * Message.what codes for chatsendhandler. They are only compared against incoming messages,
	 * and the order of arg1 and arg2 differs per code.
	 */
	public static final int SENDED=1;
	public static final int UPLOADSTART=2;
	public static final int UPLOADING=3;
	public static final int ROOMCLOSED=4;

	/**
	 * The constructor casts the activity to HappyMainActivity, so any other kind of parent throws
	 * a ClassCastException.
	 */
	public HappyMainActivity mParent=null;
	/**
	 * The room number is kept as text and parsed with hString.parseInt at each database call. In
	 * this frame m_MemberIdx is the other member, while m_MyIdx is this device's user.
	 */
	public String m_Roomnum="0";
	public String m_MemberIdx="";
	String m_MyIdx="";
	public ChatBaseObject chat_root=null;
	/**
	 * These are defaults that LoadRoominfo replaces. Backcolormode indexes BACKCOLORS, the two
	 * bubble modes must lie in 1..WHITE_BACK, and CopyMode is a 0/1 flag toggled from the room
	 * menu.
	 */
	int Mycolormode=ChatBaseChatObject.GREEN_BACK;
	int Youcolormode=ChatBaseChatObject.WHITE_BACK;
	int Backcolormode=10;
	int ObjectTextSize=ChatBaseTextObject.DEFAULTTEXTSIZE;
	float ObjectTextSpacing=ChatBaseTextObject.DEFAULTTEXTSPACING;
	int CopyMode=0;
	Bitmap m_MyPhotoBitmap=null;
	Bitmap m_YouPhotoBitmap=null;
	public int LocationWeb=0;
	int coinstyle=0;

	/**
	 * What SendChatData reports for the rows of this device: 1 sent (arg1 row, arg2 server idx),
	 * 2 upload start (arg1 row, arg2 total bytes), 3 bytes sent (arg1 row, arg2 bytes), 4 the
	 * room was closed.
	 */
	public Handler chatsendhandler=new Handler(){
		@Override
		public void dispatchMessage(Message msg) {
			// SENDED carries the row in arg1 and the server idx in arg2, so the two are swapped to
			// fit OnSended(serverIdx, uploadIdx). The other codes pass them in order.
			if(msg.what==SENDED)
				OnSended(msg.arg2,msg.arg1);
			else if(msg.what==UPLOADSTART)
				OnUploadStart(msg.arg1,msg.arg2);
			else if(msg.what==UPLOADING)
				OnDataSending(msg.arg1,msg.arg2);
			else if(msg.what==ROOMCLOSED)
				OnRoomClosed();
		}
	};

	public Chatframenew(Activity parent, FrameLayout object, LinearLayout InputObject, int intRoomNum) {
		super(parent, object, InputObject, intRoomNum);
		mParent=(HappyMainActivity)parent;
		// dbManager has to be taken from the parent before getIdx can be read. chat_root is the
		// head that the message rows are linked after.
		dbManager=mParent.dbManager;
		m_MyIdx=dbManager.getIdx();
		chat_root=new ChatBaseObject(Parent,this);
	}

	abstract void LoadRoom();
	public abstract Boolean OnLoadDatabase(int mode);
	public abstract ChatBaseObject OnSendTel(String teltext);
	public abstract void OnUploadStart(int uploadIdx,int filesize);
	public abstract void OnDataSending(int uploadIdx,int intSentData);
	public abstract void OnSended(int serverIdx,int uploadIdx);
	public abstract void OnRoomClosed();

	@Override
	public void AddView() {
		// The item order is the case order in AttachMenu, from 0 (gallery) to 13 (D coin), so
		// adding or moving an entry means changing both places.
		String[] items={hString.getstrSelectphoto(),"카메라",hString.getstrVideo(),hString.getstrSelectVoice(),
				hString.getstrDocument(),hString.getstrPosition(),"콘텐트","LMS",hString.getstrSavetextstr(),"강의실",
				hString.getstrMytel(),hString.getstrInvitsquare(),hString.getstrCallstr(),"D코인"};
		AddRoomView(hString.getstrMenu(),items,hString.getstrSendsms(),BACKCOLORS[Backcolormode]);
	}

	/**
	 * The room's settings from roominfo (made with the defaults when the room has none yet).
	 */
	void LoadRoominfo() {
		// Columns read: 2 background, 3 my bubble, 4 other bubble, 5 background image, 6 text
		// size, 7 spacing stored as text, 8 copy mode. With no row the field defaults stay and the
		// image is "0".
		Cursor info=dbManager.getRoominfo(hString.parseInt(m_Roomnum),0);
		String backimage="0";
		if(info!=null){
			Backcolormode=info.getInt(2);
			Mycolormode=info.getInt(3);
			Youcolormode=info.getInt(4);
			backimage=info.getString(5);
			ObjectTextSize=info.getInt(6);
			// A spacing that does not parse falls back to the default instead of aborting the
			// load.
			try {
				ObjectTextSpacing=Float.parseFloat(info.getString(7));
			} catch (Exception e) {
				ObjectTextSpacing=ChatBaseTextObject.DEFAULTTEXTSPACING;
			}
			CopyMode=info.getInt(8);
			info.close();
		}
		// Clamping after the read keeps a bad stored value from indexing BACKCOLORS out of range.
		// For example, a background of -1 becomes 10, and a bubble mode of 0 becomes the green or
		// white default.
		if(Backcolormode<0 || Backcolormode>ChatBaseChatObject.WHITE_BACK) Backcolormode=10;
		if(Mycolormode<1 || Mycolormode>ChatBaseChatObject.WHITE_BACK) Mycolormode=ChatBaseChatObject.GREEN_BACK;
		if(Youcolormode<1 || Youcolormode>ChatBaseChatObject.WHITE_BACK) Youcolormode=ChatBaseChatObject.WHITE_BACK;
		if(ObjectTextSize<=0) ObjectTextSize=ChatBaseTextObject.DEFAULTTEXTSIZE;
		if(ObjectTextSpacing<=0) ObjectTextSpacing=ChatBaseTextObject.DEFAULTTEXTSPACING;
		mainscroll.setBackgroundColor(BACKCOLORS[Backcolormode]);
		ShowBackImage(backimage);
		// Both photos are looked up on every settings load, so a changed member photo shows after
		// the next load.
		m_MyPhotoBitmap=FindUserImage(m_MyIdx);
		m_YouPhotoBitmap=FindUserImage(m_MemberIdx);
	}

	public int GetCopyMode() {
		return CopyMode;
	}

	public void SetError(String strErr) {
		mParent.SetError(strErr);
	}

	void RoomMenuDlg() {
		// Item indexes map to the branches below, and the fourth label depends on the current
		// CopyMode.
		final String[] items={hString.getstrSetChatColor(),hString.getstrSetChattextsize(),hString.getstrBackimage(),
				CopyMode==0?hString.getstrCapyModeNo():hString.getstrCapyModeOk(),hString.getstrCloseRoom()};
		new AlertDialog.Builder(Parent).setTitle(Title.getText()).setItems(items,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				if(which==0)
					ColorDlg();
				else if(which==1)
					TextSizeDlg();
				else if(which==2){
					Intent intent=new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
					Parent.startActivityForResult(intent,HappyMainActivity.PICK_FROM_ALBUM_BACKCHATING);
				}
				else if(which==3){
					// Flips the flag between 0 and 1, saves it to roominfo and reports the new
					// state through the parent's error line.
					CopyMode=(CopyMode==0)?1:0;
					dbManager.UpdateRoominfo(hString.parseInt(m_Roomnum),CopyMode);
					SetError(CopyMode==0?hString.getstrSendCopyOk():hString.getstrSendCopyNo());
				}
				else if(which==4)
					CloseRoomDlg();
			}
		}).show();
	}

	/**
	 * Queues the "close" row (style 9); SendChatData sends it and reports 4 when the room is gone.
	 */
	void CloseRoomDlg() {
		new AlertDialog.Builder(Parent).setTitle(hString.getstrCloseRoom()).setMessage(Title.getText())
		.setPositiveButton(hString.getstrOkbut(),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// Only the close row is queued here and nothing is removed locally; OnRoomClosed
				// is reached later through chatsendhandler.
				dbManager.SendText(hString.parseInt(m_Roomnum),m_MyIdx,m_MemberIdx);
			}
		}).setNegativeButton(hString.getstrCancel(),null).show();
	}

	void AttachMenu(int menu) {
		// Read once for every branch, but only the three web pages put it in their query string.
		String deviceid=dbManager.getDeviceId();
		Intent intent;
		// Screens that return a result are started with a HappyMainActivity request code, so the
		// result arrives in that activity. Cases 2, 8, 12 and 13 are handed to the parent
		// directly, and 10 sends the stored phone number at once.
		switch(menu){
		case 0:
			Parent.startActivityForResult(new Intent(Parent,GalleryActivity.class),HappyMainActivity.PICK_FROM_GALLERY);
			break;
		case 1:
			intent=new Intent(Parent,PhotoActivity.class);
			intent.putExtra("mode","camera");
			intent.putExtra("filename","temp.jpg");
			Parent.startActivityForResult(intent,HappyMainActivity.PIC_FROM_CAMERA_CHAT);
			break;
		case 2:
			mParent.LoadVideo();
			break;
		case 3:
			intent=new Intent(Parent,RecordActivity.class);
			intent.putExtra("mode",0);
			Parent.startActivityForResult(intent,HappyMainActivity.VOICERECORD);
			break;
		case 4:
			Parent.startActivityForResult(new Intent(Parent,DocumentActivity.class),HappyMainActivity.PIC_DOCUMENT_CHAT);
			break;
		case 5:
			PositionDlg();
			break;
		case 6:
			OpenWeb("contentselect.php?deviceid="+deviceid,"콘텐트 리스트",HappyMainActivity.SELECTCONTENT);
			break;
		case 7:
			Parent.startActivityForResult(new Intent(Parent,LmsManagerActivity.class),HappyMainActivity.CHATLMSSELECT);
			break;
		case 8:
			mParent.setTextSave();
			break;
		case 9:
			OpenWeb("selectlectureroom.php?deviceid="+deviceid,"모두함께강의실",HappyMainActivity.CHATLECTUREROOM);
			break;
		case 10:
			OnSendTel(dbManager.getTel());
			break;
		case 11:
			OpenWeb("invitmysquare.php?deviceid="+deviceid,hString.getstrInvitsquare(),HappyMainActivity.INVITSQUARE);
			break;
		case 12:
			mParent.GetChatStatusCo();
			break;
		case 13:
			mParent.GetDCoinInfo();
			break;
		}
	}

	/**
	 * My position goes through the map page (HappyMainActivity answers with SelectPosition); any
	 * other position is picked on the seek page.
	 */
	void PositionDlg() {
		final String[] items={hString.getstrMyposition(),hString.getstrOtherposition()};
		new AlertDialog.Builder(Parent).setTitle(hString.getstrUseLocation()).setItems(items,new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				if(which==0){
					// No result code is started here, because the map path continues in
					// SelectPosition.
					mParent.MyPositionWeb(0);
					return;
				}
				Intent intent=new Intent(Parent,WebviewActivity.class);
				intent.putExtra("url",hString.getstrQrcodewebname()+"/moduhamge10/"+hString.getstrSeekgpsweb());
				intent.putExtra("title",hString.getstrUseLocation());
				Parent.startActivityForResult(intent,HappyMainActivity.PIC_GPSINFO);
			}
		}).show();
	}

	/**
	 * After the map: the page that turns my position into the text OnSendGps sends.
	 */
	public void SelectPosition() {
		LocationWeb=1;
		// Lat and Lot are formatted with %f, six decimal places each, and sent next to the device
		// id as query parameters.
		String url=String.format("https://%s/moduhamge10/%s?deviceid=%s&mylat=%f&mylng=%f",hString.getHostaddress(),
				hString.getstrViewpositionweb(),dbManager.getDeviceId(),mParent.Lat,mParent.Lot);
		Intent intent=new Intent(Parent,WebviewActivity.class);
		intent.putExtra("url",url);
		intent.putExtra("title",hString.getstrMyposition());
		Parent.startActivityForResult(intent,HappyMainActivity.PIC_MYPOSITION);
	}

	void ColorDlg() {
		LinearLayout layout=new LinearLayout(Parent);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(getDpi(10),getDpi(10),getDpi(10),getDpi(10));
		// The colour rows are 80dp narrower than the screen so they fit inside the dialog padding.
		int width=nScreenX-getDpi(80);
		final ChatSelectcolor backselect=AddColorRow(layout,hString.getstrBackcolorselect(),width,Backcolormode);
		final ChatSelectcolor myselect=AddColorRow(layout,hString.getstrMybackcolor(),width,Mycolormode);
		final ChatSelectcolor youselect=AddColorRow(layout,hString.getstYoubackcolor(),width,Youcolormode);
		new AlertDialog.Builder(Parent).setTitle(hString.getstrColorselecttitle()).setView(layout)
		.setPositiveButton(hString.getstrChoose(),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				// GetSelect is zero-based while stored modes start at 1, so picking the first
				// colour saves 1. LoadRoom then rebuilds the room with the new values.
				dbManager.UpdateRoominfo(hString.parseInt(m_Roomnum),backselect.GetSelect()+1,myselect.GetSelect()+1,youselect.GetSelect()+1);
				LoadRoom();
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
		// Bar progress p stands for text size p+MINTEXTSIZE. Spacing progress q stands for q+1, so
		// spacing runs from 1 to MAXTEXTSPACING.
		sizebar.setMax(MAXTEXTSIZE-MINTEXTSIZE);
		layout.addView(sizebar);
		final TextView spacingtext=new TextView(Parent);
		layout.addView(spacingtext);
		final SeekBar spacingbar=new SeekBar(Parent);
		spacingbar.setMax(MAXTEXTSPACING-1);
		layout.addView(spacingbar);
		final TextView examtext=new TextView(Parent);
		examtext.setText(hString.getstrExamtext());
		layout.addView(examtext);
		// One listener serves both bars and always reads both of them, so the labels and the
		// sample text stay in step whichever bar moves. Spacing is converted from dp to pixels
		// before setLineSpacing.
		SeekBar.OnSeekBarChangeListener change=new SeekBar.OnSeekBarChangeListener() {
			public void onProgressChanged(SeekBar bar,int progress,boolean user) {
				sizetext.setText(hString.getstrTextsizestr()+" "+(sizebar.getProgress()+MINTEXTSIZE));
				spacingtext.setText(hString.getstrTextspacing()+" "+(spacingbar.getProgress()+1));
				examtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP,sizebar.getProgress()+MINTEXTSIZE);
				examtext.setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,spacingbar.getProgress()+1,
						Parent.getResources().getDisplayMetrics()),1);
			}
			public void onStartTrackingTouch(SeekBar bar) {
			}
			public void onStopTrackingTouch(SeekBar bar) {
			}
		};
		sizebar.setOnSeekBarChangeListener(change);
		spacingbar.setOnSeekBarChangeListener(change);
		// Starting values are clamped into the bar ranges. A size above MAXTEXTSIZE shows at the
		// top and one below MINTEXTSIZE at 0; a spacing of 2.5 truncates to 2 and sets progress 1.
		sizebar.setProgress(Math.max(0,Math.min(MAXTEXTSIZE,ObjectTextSize)-MINTEXTSIZE));
		spacingbar.setProgress(Math.max(0,Math.min(MAXTEXTSPACING,(int)ObjectTextSpacing)-1));
		// Called by hand so the labels and sample show the starting values before any bar is
		// touched.
		change.onProgressChanged(sizebar,sizebar.getProgress(),false);
		new AlertDialog.Builder(Parent).setTitle(hString.getstrSetChattextsize()).setView(layout)
		.setPositiveButton(hString.getstrOkbut(),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				int roomidx=hString.parseInt(m_Roomnum);
				// Size and spacing are saved with two separate calls, and then LoadRoom applies
				// them.
				dbManager.UpdateRoomTextSize(roomidx,sizebar.getProgress()+MINTEXTSIZE);
				dbManager.UpdateRoomTextSpacing(roomidx,spacingbar.getProgress()+1);
				LoadRoom();
			}
		}).setNegativeButton(hString.getstrCancel(),null).show();
	}

	public void SetBackImage(String path) {
		// A null path leaves the saved background image unchanged.
		if(path==null)
			return;
		dbManager.UpdateRoominfo(hString.parseInt(m_Roomnum),path);
		ShowBackImage(path);
	}

	/**
	 * The coin dialog: the balance the server sent, the amount, and how it goes (151 at once,
	 * 152 held 24 hours; D coin 156). HappyMainActivity sends it and answers with ResultSendCo.
	 */
	void CoinDlg(final boolean dcoin,String data) {
		LinearLayout layout=new LinearLayout(Parent);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setPadding(getDpi(10),getDpi(10),getDpi(10),getDpi(10));
		TextView balance=new TextView(Parent);
		// The balance text is shown as given, with a D or M suffix.
		balance.setText(data+(dcoin?" D":" M"));
		layout.addView(balance);
		final EditText amount=new EditText(Parent);
		amount.setInputType(android.text.InputType.TYPE_CLASS_NUMBER);
		layout.addView(amount);
		AlertDialog.Builder builder=new AlertDialog.Builder(Parent).setTitle(dcoin?"D코인":hString.getstrCallstr()).setView(layout)
		.setPositiveButton("바로전송",new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				SendCoin(dcoin,amount.getText().toString(),0);
			}
		}).setNegativeButton(hString.getstrCancel(),null);
		// Only M coins get the escrow button; D coins always go with escrow 0.
		if(!dcoin){
			builder.setNeutralButton("24시간 에스크로",new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog,int which) {
					SendCoin(false,amount.getText().toString(),1);
				}
			});
		}
		builder.show();
	}

	void SendCoin(boolean dcoin,String amount,int escrow) {
		// Amounts that parse to zero or less send nothing and leave coinstyle as it was.
		if(hString.parseInt(amount)<=0)
			return;
		// The argument is "room,member,amount", with ",escrow" appended for M coins. For example,
		// room 12, member 34 and 500 with escrow give "12,34,500,1" and coinstyle 152.
		String argment=m_Roomnum+","+m_MemberIdx+","+amount;
		if(dcoin){
			coinstyle=156;
			mParent.SendChatDcoin(argment);
		}
		else{
			coinstyle=(escrow==1)?152:151;
			mParent.SendChatCo(argment+","+escrow);
		}
	}

	/**
	 * SetCoData and SetDcoinData take the balance text for M or D coins and open the matching
	 * dialog.
	 */
	public void SetCoData(String data) {
		CoinDlg(false,data);
	}

	public void SetDcoinData(String data) {
		CoinDlg(true,data);
	}
}

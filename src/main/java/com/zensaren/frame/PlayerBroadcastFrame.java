/*
 * Runs the chat overlay and command receiver for a LecturePlayer broadcast. A compact bottom strip
 * and a full chat panel sit stacked in one FrameLayout, and both are rebuilt from a doubly linked
 * list of ChatShell entries. ReceiveChatData makes one catch-up HTTPS request, then polls chat and
 * commands in turn, posting raw "</>"-separated replies to m_Handler. m_Handler hands them to
 * onReceiveChatData or onReceiveCommand. Commands are split on "##" and mostly forwarded to the
 * parent player. Callers must construct, then call AddView (views and send dialog), then Start;
 * Stop ends the polling loop.
 */
package com.zensaren.frame;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.zensaren.apifunc.HappyString;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.client.android.LecturePlayer;
import com.zensaren.client.android.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class PlayerBroadcastFrame {
	/**
	 * Scale factor copied from the parent in the constructor; getDpi multiplies layout sizes by
	 * it.
	 */
	public static float m_iDPI;
	/**
	 * Message "what" codes for m_Handler. These are a separate space from the command type codes
	 * below, so COMMENDARRIVE sharing the value 2 with STARTBROCAST causes no clash.
	 */
	static final int DATAARRIVE=1;
	static final int COMMENDARRIVE=2;  // 명령어 메세지
	/**
	 * Command type codes compared against field 0 of a "##"-split command in onReceiveCommand.
	 * ASKSAYOK is also sent outward as a style by OkAskSay.
	 */
	public static final int STARTBROCAST=2;
	public static final int SLIDERCHANGE=3;
	public static final int SOUNDPLAY=4;  // 음성 채팅 명령어
	public static final int SOUNDVOLUME=5;  // 음성 볼륨
	public static final int SETMYVOLUME=6;
	public static final int STOPSOUND=7;
	public static final int MYECHOSET=8;  // 교육생 에코설정명령
	public static final int MYECHOFREE=9;  // 교육생 에코없음설정명령
	public static final int MYECHOVOLUME=10;  // 교육생 에코볼륨설정명령
	public static final int ASKSAY=11;   // 발언신청
	public static final int ASKSAYOK=12;
	public static final int ASKSTOP=13;  // 대화종료
	public static final int MEMBEROUT=14;  // 나가기
	public static final int GOOUTMEMBER=15;  // 강제퇴실시키기
	public static final int SETYOUVOLUME=17;
	public static final int SETYOUECHO=18;
	public static final int SETYOUECHOFREE=19;
	public static final int SETYOUECHOVOLUME=20;
	public static final int VIDEOPLAY=21;
	public static final int VIDEOSTOP=22;
	public static final int BRPENDRAW=24;  // 화면에 선긋기 명령
	public static final int VISITCAMERASTOP=29;   // 현장화상중지
	public static final int ALLCLOSE=30;
	public static final int ASKCAMERA=27;  // 카메라 접근신청
	public static final int OKASKCAMERA=28; // 카메라접근 명령

	LecturePlayer mParent;
	LinearLayout 	Root,Main_layout,Bottom_layout;
	/**
	 * Sentinel head of the chat list. Its own content is never shown: counting and rebuilding
	 * start at shellRoot.next, so an empty chat is shellRoot.next == null.
	 */
	ChatShell shellRoot=null;
	ImageView chatwide=null,chatsmall=null,writechat=null,down_chatlist=null;
	ScrollView bottomchatlist=null,mainchatlist=null;
	LinearLayout bottomchatroot=null,mainchatroot=null;
	TextView bottomblank=null;
	EditText editSendtext;
	
	
	public PlayerBroadcastFrame(LecturePlayer parent,LinearLayout panel)
	{
		mParent=parent;
		Root=panel;
		m_iDPI=mParent.m_iDPI;
		// Only the list sentinel exists after construction; no views are built until AddView runs.
		shellRoot=new ChatShell("", "", "", Root);   // 채팅바탕화면임
	}

	/**
	 * nPanWidth is set first because AddBottom and AddMain size their views from it. Both layouts
	 * cover the whole screen inside one FrameLayout and are swapped by visibility. The main panel
	 * starts hidden, so the compact strip is what shows first.
	 */
	public void AddView()
	{		nPanWidth=mParent.nScreenX-getDpi(100);
			//***************** 전체적인 전면을 담당할 틀 *******************
		
			FrameLayout chatframe=new FrameLayout(mParent);   // 골격
			// Full-screen frame, so each child layout can use the whole screen and only its
			// gravity places its content.
			chatframe.setLayoutParams(new LinearLayout.LayoutParams(mParent.nScreenX,mParent.nScreenY));
			Root.addView(chatframe);
			
			Main_layout=new LinearLayout(mParent);   // 메인채팅창
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(mParent.nScreenX,mParent.nScreenY);
			Main_layout.setLayoutParams(lp);
			Main_layout.setGravity(Gravity.CENTER);
			Main_layout.setOrientation(LinearLayout.VERTICAL);
			chatframe.addView(Main_layout);
			
			Bottom_layout=new LinearLayout(mParent);   // 하단 채팅화면
			lp=new LinearLayout.LayoutParams(mParent.nScreenX,mParent.nScreenY);
			Bottom_layout.setLayoutParams(lp);
			// Bottom gravity pushes the button bar, list and blank spacer to the lower edge while
			// the rest of the full-screen layout stays empty.
			Bottom_layout.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);
			Bottom_layout.setOrientation(LinearLayout.VERTICAL);
			chatframe.addView(Bottom_layout);
			
			AddBottom();
			AddMain();

			// Hidden at start; the chatwide and down_chatlist icons and ChatShell later switch
			// between the two layouts.
			Main_layout.setVisibility(View.GONE);
			
			// Must run before the pencil icon is tapped, because its click handler calls
			// sendtextdlg.show().
			MakeSendTextDlg();
	}
	/**
	 * Chat width: screen width less 100 scaled units. For example, nScreenX 1280 and m_iDPI 2 give
	 * 1280 - 200 = 1080.
	 */
	int nPanWidth;
	// **********		채팅메세지를 글어이콘을 창안에 생성함				****************** //
	void AddBottom()
	{		   // 하단 채팅소형창
			// Right gravity packs the three 20-unit icons at the right end of a bar 100 units
			// narrower than the chat list.
			LinearLayout bottombuttonbar=new LinearLayout(mParent);  // + 글짜쓰기 / >> 메인보기 / x 채팅소형창 닫기
			bottombuttonbar.setLayoutParams(new LinearLayout.LayoutParams(nPanWidth-getDpi(100), getDpi(20)));
			bottombuttonbar.setOrientation(LinearLayout.HORIZONTAL);
			bottombuttonbar.setGravity(Gravity.RIGHT);
			Bottom_layout.addView(bottombuttonbar);
			
			writechat=new ImageView(mParent);  // + 글짜쓰기
			LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(getDpi(20),getDpi(20));
			writechat.setLayoutParams(layout);
			writechat.setImageResource(R.drawable.main_icon_chatting);
			bottombuttonbar.addView(writechat);
			writechat.setOnClickListener(new OnClickListener()
			{	@Override
				public void onClick(View v) 
				{	
					sendtextdlg.show();   // 글짜쓰기
				}
			});
			
			chatwide=new ImageView(mParent);  // >> 메인보기
			layout=new LinearLayout.LayoutParams(getDpi(20),getDpi(20));
			chatwide.setLayoutParams(layout);
			chatwide.setImageResource(R.drawable.chat_icon_upfile);
			bottombuttonbar.addView(chatwide);
			// Swaps to the full panel and sets mParent.BroadChatWide to 1, so the parent can tell
			// which mode is showing. The down_chatlist click sets it back to 0.
			chatwide.setOnClickListener(new OnClickListener()
			{	@Override
				public void onClick(View v) 
				{	
					Bottom_layout.setVisibility(View.GONE);
					Main_layout.setVisibility(View.VISIBLE);
					mParent.BroadChatWide=1;
				}
			});
			
			chatsmall=new ImageView(mParent);   // x 채팅소형창 닫기
			layout=new LinearLayout.LayoutParams(getDpi(20),getDpi(20));
			chatsmall.setLayoutParams(layout);
			chatsmall.setImageResource(R.drawable.chat_icon_del_red);
			bottombuttonbar.addView(chatsmall);
			chatsmall.setOnClickListener(new OnClickListener()
			{	@Override
				public void onClick(View v) 
				{	
					// Toggles only the message list. The icon changes to show what the next tap
					// will do: add when hidden, delete when shown.
					if(bottomchatlist.getVisibility()==View.VISIBLE) 
					{	chatsmall.setImageResource(R.drawable.chat_icon_add);
						bottomchatlist.setVisibility(View.GONE);
						bottomblank.setVisibility(View.VISIBLE);
					}	
					else 
					{	chatsmall.setImageResource(R.drawable.chat_icon_del_red);
					bottomchatlist.setVisibility(View.VISIBLE);
					}
				}
			});
			
			// Fixed 50-unit-tall window over the messages. A ScrollView holds a single child,
			// bottomchatroot, which ScrollEnd reads as getChildAt(0).
			bottomchatlist=new ScrollView(mParent);  // 채팅을 Scroll해서 볼수 있다.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(nPanWidth,getDpi(50));
			bottomchatlist.setLayoutParams(lp);
			bottomchatlist.setBackgroundColor(0xfffafad2);
			Bottom_layout.addView(bottomchatlist);
			
			bottomchatroot=new LinearLayout(mParent);
			// WRAP_CONTENT lets this column grow with every message, and the ScrollView scrolls
			// over the extra height.
			lp=new LinearLayout.LayoutParams(nPanWidth,ViewGroup.LayoutParams.WRAP_CONTENT);
			bottomchatroot.setLayoutParams(lp);
			bottomchatroot.setOrientation(LinearLayout.VERTICAL);
			bottomchatroot.setBackgroundColor(0xfffafad2);
			bottomchatlist.addView(bottomchatroot);


			// 25-unit spacer that keeps a gap below the message list at the screen edge.
			bottomblank=new TextView(mParent);  // 빈 공간
			lp=new LinearLayout.LayoutParams(nPanWidth, getDpi(25));
			bottomblank.setLayoutParams(lp);
			Bottom_layout.addView(bottomblank);
	}
	
	/**
	 * Returns to compact mode. Unlike the down_chatlist click, it leaves mParent.BroadChatWide
	 * unchanged.
	 */
	public void ChatSmall()
	{
		Bottom_layout.setVisibility(View.VISIBLE);
		Main_layout.setVisibility(View.GONE);
	}

	/**
	 * Both scrolls are posted rather than run at once, because AddChatShell has just replaced
	 * every child view. The new content height is known only after the next layout pass. Scrolling
	 * to the child's full height lands at the newest message.
	 */
	public void ScrollEnd() 
	{
		bottomchatlist.post(new Runnable() {
			@Override
			public void run()
			{	bottomchatlist.setScrollY(bottomchatlist.getChildAt(0).getHeight());
			}
        });
		mainchatlist.post(new Runnable(){
    		@Override
    		public void run()
    		{	mainchatlist.setScrollY(mainchatlist.getChildAt(0).getHeight());
    		}
        });
	}
	/**
	 * Cap on stored messages. AddChatShell trims only when the count is already above 30 and then
	 * appends, so the list settles at 31 entries. For example, 31 entries become 30 after the trim
	 * and 31 again after the append.
	 */
	static final int MAXCHATLIST=30;   // 하단 채팅 밀면서 보일수 있는 량
	/**
	 * Walks the list from the first real entry, so the count leaves out the sentinel. It runs on
	 * every append.
	 */
	int getChatCount()   // 채팅메세지 갯수얻기
	{
		ChatShell  nn=shellRoot.next;
		int n=0;
		while(nn!=null)
		{	nn=nn.next;
			n++;
		}
		return n;
	}
	
	// **********		메인 채팅창 생성				****************** //
	void AddMain()
	{		LinearLayout mainbuttonbar=new LinearLayout(mParent);  // 하단 채팅창으로 돌아가기 버튼 줄
			// 40-unit bar holding the single icon that returns to the compact strip.
			mainbuttonbar.setLayoutParams(new LinearLayout.LayoutParams(nPanWidth-getDpi(100), getDpi(40)));
			mainbuttonbar.setOrientation(LinearLayout.HORIZONTAL);
			mainbuttonbar.setGravity(Gravity.RIGHT);
			Main_layout.addView(mainbuttonbar);
			
			down_chatlist=new ImageView(mParent);
			LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(getDpi(40),getDpi(40));
			down_chatlist.setLayoutParams(layout);
			down_chatlist.setImageResource(R.drawable.broad_down);
			mainbuttonbar.addView(down_chatlist);
			down_chatlist.setOnClickListener(new OnClickListener()
			{	@Override
				public void onClick(View v) 
				{	
					Main_layout.setVisibility(View.GONE);
					Bottom_layout.setVisibility(View.VISIBLE);
					// Resets the flag that the chatwide click set to 1.
					mParent.BroadChatWide=0;
				}
			});
			
			mainchatlist=new ScrollView(mParent);
			// Full-panel height is the screen less 120 scaled units, leaving room for the 40-unit
			// button bar above it.
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(nPanWidth-getDpi(100),mParent.nScreenY-getDpi(120));
			mainchatlist.setLayoutParams(lp);
			mainchatlist.setBackgroundColor(0xfffafad2);
			Main_layout.addView(mainchatlist);
			
			mainchatroot=new LinearLayout(mParent);
			lp=new LinearLayout.LayoutParams(nPanWidth-getDpi(100),ViewGroup.LayoutParams.WRAP_CONTENT);
			mainchatroot.setLayoutParams(lp);
			mainchatroot.setOrientation(LinearLayout.VERTICAL);
			mainchatlist.addView(mainchatroot);
	}
	
	// **********		채팅메세지를 자료를 보관하고 창에 보여줌				****************** //
	class ChatShell   // 채팅메세지 자료 저장
	{
		String Memberidx="";
		String Style="";
		String Content="";
		LinearLayout ShellRoot=null;
		public ChatShell next=null,prev=null;
		public ChatShell(String midx,String style,String content,LinearLayout root)
		{
			Memberidx=midx;
			Style=style;
			Content=content;
			ShellRoot=root;
		}
		/**
		 * Draws one entry as two lines in each of the two chat columns: text before "##" in blue
		 * as the header, text after it in black. Without "##" the body line is blank. For example,
		 * "Kim ## hi" from SendChatData gives " Kim  " and "  hi ". Each line has a fixed 18-unit
		 * height.
		 */
		public void AddView()
		{
			String parts[]=Content.split("##");
			String shell[]={parts[0], parts.length>1 ? parts[1] : ""};
			TextView chatline=new TextView(mParent);
	    	LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(nPanWidth,getDpi(18));
	    	chatline.setLayoutParams(lp);
	    	chatline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			chatline.setTextColor(0xff4169e1);
			chatline.setText(" " + shell[0] +" ");
			// The entry's ShellRoot is bottomchatroot for every appended entry, so the compact
			// copy goes there. The full-panel copy below always goes to mainchatroot.
			ShellRoot.addView(chatline);
			chatline=new TextView(mParent);
	    	lp=new LinearLayout.LayoutParams(nPanWidth,getDpi(18));
	    	chatline.setLayoutParams(lp);
	    	chatline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			chatline.setTextColor(0xff000000);
			chatline.setText(" " + shell[1] +" ");
			ShellRoot.addView(chatline);

			chatline=new TextView(mParent);
	    	lp=new LinearLayout.LayoutParams(nPanWidth,getDpi(18));
	    	chatline.setLayoutParams(lp);
	    	chatline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			chatline.setTextColor(0xff4169e1);
			chatline.setText(" " + shell[0] +" ");
			mainchatroot.addView(chatline);
			chatline=new TextView(mParent);
	    	lp=new LinearLayout.LayoutParams(nPanWidth,getDpi(18));
	    	chatline.setLayoutParams(lp);
	    	chatline.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			chatline.setTextColor(0xff000000);
			chatline.setText(" " + shell[1] +" ");
			mainchatroot.addView(chatline);
		}
	}	
	/**
	 * Trims the oldest entry if over the cap, appends the new one at the tail, then clears both
	 * columns and redraws every entry in order before scrolling to the end. Istutor is stored as
	 * the entry's Style.
	 */
	void AddChatShell(String Memberidx,String Istutor,String Content)
	{
		if(getChatCount()>MAXCHATLIST)  // 기존에 채팅량이 초과하면 맨우에서 삭제한다.
		{	shellRoot.next=shellRoot.next.next;
			shellRoot.next.prev=shellRoot;
		}
		ChatShell root=shellRoot;
		while(root.next!=null) 
			root=root.next;
		root.next=new ChatShell(Memberidx, Istutor, Content,bottomchatroot);
		root.next.prev=root;

		// Full redraw on every message keeps both columns in step with the list, including after
		// the oldest entry was dropped.
		bottomchatroot.removeAllViews();   // 채팅 전체를 다시 보여줌
		mainchatroot.removeAllViews();
		
		root=shellRoot.next;
		while(root!=null)
		{	root.AddView();
			root=root.next;
		}
		ScrollEnd();
	}
	/**
	 * Returns -1 for text that is not a number, so a malformed field and a real -1 look the same
	 * to callers. A comtype of -1 matches none of the command codes.
	 */
	public int parseInt(String intStr)
	{
        try
        {
             return Integer.parseInt(intStr);
        } 
        catch (NumberFormatException e) 
        {
             return -1;
        }
    }
	public long parseLong(String intStr)
	{
        try
        {
             return Long.parseLong(intStr);
        } 
        catch (NumberFormatException e) 
        {
             return -1;
        }
    }

	public void SendChatInfo(int style,String info)
	{	String Url= "http://" + HappyString.hString.multichatserver + "/moduhamge10/sendbroadroomtext.php";
		HttpProcess process=new HttpProcess(Url,m_Handler,1000,-1,10);
		// Every request names this device and the current broadcast room.
		process.AddArgment("deviceid",mParent.dbManager.getDeviceId());
		process.AddArgment("roomidx",""+mParent.broadRoom);
		process.AddArgment("style",""+style);
		process.AddArgment("content",info);
		process.start();
	}
	public void OkAskSay()
	{
		// Re-sends the ASKSAY payload stored in onReceiveCommand, tagged ASKSAYOK. If no ASKSAY
		// has arrived yet, it sends "".
		SendChatInfo(ASKSAYOK,asksayinfo);
	}
	/**
	 * Expects at least five "</>" fields: result, last index, member idx, style and message.
	 * Shorter replies are ignored. ReceiveChatData has already advanced PrevIdx from field 1
	 * before this runs.
	 */
	void onReceiveChatData(String ReceiveMessage)      // 1=채팅 메세지 일때-----
	{	String chatdata[]=ReceiveMessage.split("</>");
		//chatdata[0]=결과,      chatdata[1]=마지막idx,      chatdata[2]=멤버idx,   chatdata[3]=style    chatdata[4]=msg
		if(chatdata.length<5) return;
		AddChatShell(chatdata[2], chatdata[3], chatdata[4]);      // 채팅 추가
	}
	/**
	 * Whole command text saved when an ASKSAY or GOOUTMEMBER command targets this member. OkAskSay
	 * sends it back.
	 */
	String asksayinfo="";  // 발언신청에 들어온 명령저장
	/**
	 * Field 1 (the index) of the last command acted on. The command poll re-fetches the latest
	 * command every cycle, and this value drops repeats.
	 */
	String prevCommandIdx="";	
	void onReceiveCommand(String ReceiveMessage)    // 2=명령어 메세지일때--각종 설정을 시작함
	{	String chatdata[]=ReceiveMessage.split("</>");
		//chatdata[0]=결과,      chatdata[1]=마지막idx,      chatdata[2]=멤버idx,   chatdata[3]=style    chatdata[4]=msg
		if(chatdata.length<5) return;
		
		// A command runs only when its index differs from the previous one. The initial catch-up
		// message in GetFirstMessage sets this so the same command is not run twice.
		if(prevCommandIdx.contentEquals(chatdata[1])==true) return;      // 만일 이전 명령어와 같은것이면 실행치 않는다.
		prevCommandIdx=chatdata[1];  //아닌 경우 저장함.
		
		String memberidx=chatdata[2];
		String style=chatdata[3];
		String command=chatdata[4];
		// Style "1" commands are also added to the chat list. This happens after the repeat check,
		// so each one is added once.
		if(style.contentEquals("1"))    // 채팅메세지도 저장한다.
		{
			AddChatShell(memberidx, style, command);
		}

		String Info[]=command.split("##");   // 명령어 쪼개기
		// Split drops trailing empty strings, so a command whose last fields are empty can fall
		// under 18 pieces and is not acted on. Extra fields beyond 18 are ignored.
		if(Info.length<18) return;  // 반드시 18개이상의 정보이여야 한다.
				
		// Numeric fields go through parseInt or parseLong, so any malformed number arrives as -1.
		int comtype = parseInt(Info[0]);    // 명령어 종류
		String myinfo= Info[1];     // 이 명령어 받는자에 대한 정보
		int BroadmakeVolume = parseInt(Info[2]);   // 방장 녹음볼륨
		int BroadplayVolume =  parseInt(Info[3]);   // 방장 청취볼륨
		int SoundPlayType =   parseInt(Info[4]);   // 음성채팅재생
		int AnswerVolume =  parseInt(Info[5]);   // 교육생 녹음 볼륨
		int AnswerEchoVolume = parseInt(Info[6]);   // 교육생 에코볼륨
		String SoundPlayurl =   Info[7];     // 음성채팅 url
		long SoundPlaylenth =  parseLong(Info[8]);  // 음성채팅길이
		String VideoPlayurl = Info[9];     // 동영상 재생 url
		long VideoPlaylenth =  parseLong(Info[10]);   // 동영상 길이
		int slidePage=parseInt(Info[11]);     // 슬라이드 페이지
		int AskAnswerView= parseInt(Info[12]);       // 질문답변표시할것인가?
		String idx = Info[13];  // 질문하는 사람의 idx
		int capTakeT = parseInt(Info[14]);   // 카캠 실행여부
		String capId=  Info[15];    // 캠설명중
		int VisitimageT=  parseInt(Info[16]);     // 현장방문 실활성화 여부
		String Visitimage= Info[17] ;    // 현장방문 이미지사연
		
		// 공동작업:핵심적인 행동을 결정하는 명령어를 실행한다.
		if(comtype==ALLCLOSE)  // ex) 모두 종료 
		{
			// ALLCLOSE skips everything below. Every other comtype first applies the shared state
			// carried in its fields: slide page, all volumes, cam, sound, video, visit image and
			// answer listening. Only then does it reach its own branch.
			mParent.CloseAllDo();
			return;
		}
			
		// 공동작업: 슬라이드를 보여준다.
    	mParent.BroadSliderChange(slidePage);
		
		// 공동작업: 볼륨을 모두 결정한다.
		mParent.SetAllVolume(BroadplayVolume,SoundPlayType,AnswerVolume,AnswerEchoVolume,BroadmakeVolume,AskAnswerView);
		
		// 공동작업: 캠처리를 한다.
		if(capTakeT==1 && capId.contentEquals("0")==false)
			mParent.CapVideoOn(capId);
		// capTakeT 1 with a capId other than "0" turns the cam on, and 0 stops it. Any other
		// value, including -1 from a bad field, leaves the cam unchanged.
		if(capTakeT==0)
			mParent.StopCap();
		
		// 공동작업: 음성채팅명령
    	if(SoundPlayurl.contentEquals("0")==false  && mParent.getSoundChk()==false)
	    {	boolean bdown=mParent.getDownChk(SoundPlayurl);    // down된 파일인가?
	    	// Runs only when a sound url other than "0" is given and mParent.getSoundChk() is
	    	// false. The play path comes from getSoundUrl, as it does for video below.
	    	String playpathfile=mParent.getSoundUrl(SoundPlayurl);
	    	mParent.BroadPlaySound(SoundPlayurl,playpathfile, SoundPlaylenth,bdown);
	    }
	    // 공동작업: 동영상 명령
    	if(VideoPlayurl.contentEquals("0")==false  && mParent.getVideoChk()==false)
	    {	boolean bdown=mParent.getDownChk(VideoPlayurl);    // down된 파일인가?
	    	// Video also takes its play path from getSoundUrl, passing the same url.
	    	String playpathfile=mParent.getSoundUrl(VideoPlayurl);
	    	mParent.BrPlayVideo(VideoPlayurl,playpathfile, bdown,VideoPlaylenth);
	    }
		// 공동작업: 현장방문 창 실행
    	if(VisitimageT==1 && Visitimage.contentEquals("0")==false)
	    {	
    		// Needs both the enable flag 1 and an image value other than "0".
    		mParent.VisitImageOn(Visitimage);
	    }
	    
	    // 질문자에 대한 처리명령
	    String MyIdx=mParent.dbManager.getIdx();
	    // 내가 지정된 질문자가 아니면 답변을 듣는다.
    	if(AskAnswerView==1 && MyIdx.contentEquals(idx)==false && idx.contentEquals("0")==false)
	    {	mParent.ListenAnswer();
	    }
	    
	    // 구체적 명령: 음성 볼륨
		if(comtype==SOUNDVOLUME) 
		{
			// Record volume 0 to 100 is mapped to 0.0 to 1.0, with anything above 0.85 forced to
			// full. For example, 90 gives 0.9 and then 1.0; 50 gives 0.5; -1 from a bad field
			// gives -0.01 and then 0. Only this branch clamps; the other /100 conversions below
			// pass values through as they are.
			float volume=(float)BroadmakeVolume/100.f;
			
			if (volume<0.f) 
				volume=0.f;
			if(volume>0.85)
				volume=1.f;
			
			mParent.SetSoundVolume(volume);
		}
		if(comtype==VISITCAMERASTOP) 
		{
			mParent.VisitCameraStop();
		}
		
		// 구체적 명령: 배움소리 멈춤
		if(comtype==STOPSOUND)
		{
			mParent.SoundStop();
		}
		
		// 구체적 명령: 교육생 에코설정
		if(comtype==MYECHOSET)
		{
			// The echo level here is read from field 4 (SoundPlayType), not from an echo field.
			// For example, 30 gives 0.3.
			mParent.BroadMyEcho(((float)SoundPlayType)/100.f);
		}
		// 구체적 명령: 교육생 에코없음설정
		if(comtype==MYECHOFREE)
		{
			mParent.BroadMyEchoFree();
		}
		// 구체적 명령: 교육생 에코볼륨설정
		if(comtype==MYECHOVOLUME)
		{
			mParent.BroadMyEchoVolume(((float)SoundPlayType)/100.f);
		}
		// 구체적 명령: 카메라 접근신청
		if(comtype==ASKCAMERA)
		{	String askinfo[]=myinfo.split("P");   // 0=로그 idx    1=멤버idx
			// myinfo has the form "logidx P memberidx". For example, "123P45" splits to
			// ["123","45"]. The branch acts only when the member part equals this device's idx.
			if(askinfo.length>1 && mParent.dbManager.getIdx().contentEquals(askinfo[1]))
			{
				int logidx= parseInt(askinfo[0]);
				// The full shared state is handed to the parent before AskCamera, as in the ASKSAY
				// branch.
				mParent.SetAllInfo(slidePage, SoundPlayurl, VideoPlayurl, idx, myinfo, SoundPlaylenth, VideoPlaylenth, capTakeT, capId, VisitimageT, Visitimage);
				mParent.AskCamera(logidx);
			}
		}
		
		// 구체적 명령: 발언신청
		if(comtype==ASKSAY)
		{
			// Targeted at one member: myinfo must equal this device's idx. The whole command is
			// kept so OkAskSay can echo it back under ASKSAYOK.
			if(mParent.dbManager.getIdx().contentEquals(myinfo))
			{
				asksayinfo=command;   // 발언신청에 들어온 명령 저장
				
				mParent.SetAllInfo(slidePage, SoundPlayurl, VideoPlayurl, idx, myinfo, SoundPlaylenth, VideoPlaylenth, capTakeT, capId, VisitimageT, Visitimage);
				mParent.AskSay();
			}
		}
		// 구체적 명령: 발언중지
		if(comtype==ASKSTOP)
		{
			// Not targeted: every client receiving ASKSTOP closes both the answering and the
			// listening side.
			mParent.AnswerClose();
			mParent.AnswerListenClose();
		}
		if(comtype==VIDEOSTOP)
		{
			mParent.StopBrVideo();
		}
		
		// 구체적 명령: 강제퇴실설정
		if(comtype==GOOUTMEMBER)
		{
			// Targeted like ASKSAY. The command is also saved in asksayinfo before the parent
			// closes everything.
			if(mParent.dbManager.getIdx().contentEquals(myinfo))
			{	asksayinfo=command; 
				mParent.CloseAll();
			}
		}
		// 구체적 명령: 볼륨설정
		if(comtype==SETYOUVOLUME)
		{
			// Answer volume as a fraction with no clamp. For example, 75 gives 0.75.
			mParent.SetAnswerVolume(((float)AnswerVolume)/100.f);
		}
		// 구체적 명령: 에코설정
		if(comtype==SETYOUECHO)
		{
			mParent.SetAnswerEcho();
		}
		// 구체적 명령: 에코없음
		if(comtype==SETYOUECHOFREE)
		{
			mParent.SetAnswerEchoFree();
		}
		// 구체적 명령: 에코볼륨
		if(comtype==SETYOUECHOVOLUME)
		{
			// Answer echo volume from field 6, scaled by 1/100 with no clamp.
			mParent.SetAnswerEchoVolume(((float)AnswerEchoVolume)/100.f);
		}

		// Pen data arrives in myinfo as "type P color P points", where points are "x,y" pairs
		// joined by "@". The first point starts a stroke and the rest extend it.
		if(comtype==BRPENDRAW)   // 판서명령
		{
			String peninfo[]=myinfo.split("P");   // 0=펜종류    1=펜색상    2=좌표목록
			// Fewer than three "P" parts means no stroke; return is safe here because this is the
			// last branch.
			if(peninfo.length<3) return;
			int penType= parseInt(peninfo[0]);
			int penColor= parseInt(peninfo[1]);
			
			String strpoint=peninfo[2];
			String Points[]=strpoint.split("@");
			// The loop stops one piece short of the end. For example, "10,20@30,40@50,60" gives
			// three pieces: AddPenStart at (10,20), then AddPen(30,40). Pieces without a comma are
			// skipped.
			for(int cnt=0;cnt<Points.length-1;cnt++)
			{	String onePoint[]=Points[cnt].split(",");
				if(onePoint.length<2) continue;
				int x=parseInt(onePoint[0]);
				int y=parseInt(onePoint[1]);
				if(cnt==0) 
					mParent.Mainframe.Playpan.AddPenStart(penColor, penType, x, y);
				else
					mParent.Mainframe.Playpan.AddPen(x, y);
			}
		}
	}

	// *************** 채팅 메세지 서버에 전송 ****************** //
	void SendChatData(String msg)
	{
		String userName=mParent.dbManager.getNickName();
		// "nickname ## message" is the form ChatShell.AddView splits on "##" into the header and
		// body lines.
		String LastMessage=userName + " ## " + msg;
		String Url= "http://" + HappyString.hString.multichatserver + "/moduhamge10/sendbroadroomtext.php";
		HttpProcess process=new HttpProcess(Url,m_Handler,1000,-1,10);
		process.AddArgment("deviceid",mParent.dbManager.getDeviceId());
		process.AddArgment("roomidx",""+mParent.broadRoom);
		// Style 1 marks a chat line. onReceiveCommand also echoes style-1 commands into chat.
		process.AddArgment("style","1");  // 1 = 채팅메세지
		process.AddArgment("content",LastMessage);
		process.start();
	}

	
	/**
	 * Only raises the exit flag. The thread still finishes its current request and sleeps before
	 * the loop check sees it. Does nothing if Start was never called.
	 */
	public void Stop()
	{
		if(chatthread==null) return ;
		
		chatthread.SetExit();
	}
	
	/**
	 * Announces this user to the room through the chat endpoint, then starts the polling thread.
	 */
	public void Start()
	{
		
		SendChatData(mParent.dbManager.getNickName() + " 님이 들어오셨습니다.");
		chatthread=new ReceiveChatData();
		chatthread.start();
		
	}
	
	// ************** 명령어 메세지를 수신받는 쓰레드 클래스 ****************** //
	class ReceiveChatData extends  Thread   // 명령어 받기
	{
		/**
		 * Per-request argument cursor. Each request resets it to 0 before adding its arguments.
		 */
		int ArgPos=0;
		String Url="";
		/**
		 * Volatile so the flag set from another thread by SetExit is seen by the polling loop.
		 */
		volatile boolean bExit=false;
		String Roomidx="";
		String Result="";
		/**
		 * Index of the last chat reply, sent back as previdx. It starts from GetFirstMessage's
		 * result.
		 */
		String PrevIdx="";

		/**
		 * Fixed ten slots with no bounds check in AddArgment. Each shown request adds at most
		 * three arguments.
		 */
		String Argname[]=new String[10];
		String Argvalue[]=new String[10];
		
		public ReceiveChatData()
		{
			ArgPos=0;
			// Room number captured once; later changes to mParent.broadRoom do not reach this
			// thread.
			Roomidx=""+mParent.broadRoom;
		}
		@Override
		public void run()
		{
			// Ends the thread without polling only when the catch-up request fails at the HTTP
			// level. Each loop cycle is chat, 250 ms, commands, 250 ms, plus the time of both
			// requests.
			if(GetFirstMessage()==false) return;
			Sleep(500);
			
			while(bExit==false)
			{
				getChatMessage();   // 채팅 메세지와 명령어를 번갈아 받는다.
				Sleep(250);
				getChatCommend();
				Sleep(250);
			}
		}
		public void SetExit()
		{
			bExit=true;
		}
		
		/**
		 * An interrupt is printed and ignored, so interrupting the thread does not stop it; only
		 * SetExit does.
		 */
		void Sleep(long ss)
		{
			try {
				sleep(ss);
			} catch (InterruptedException e1) {
				e1.printStackTrace();
			}	
		}

		// 채팅메세지에 해당
		void getChatMessage() 
		{	
			// Sends PrevIdx so the server can answer relative to the last chat reply seen. A reply
			// must start with "1" and carry an index in field 1.
			Url= "http://" + HappyString.hString.multichatserver +"/moduhamge10/getbroadcastmessage.php" ;
			ArgPos = 0;
			AddArgment("deviceid", mParent.dbManager.getDeviceId());
			AddArgment("roomidx", Roomidx);
			AddArgment("previdx", PrevIdx);

			if (HttpProcess() != 1)
				return;

			String chatdata[] = Result.split("</>");
			if (chatdata[0].contentEquals("1") == false || chatdata.length < 2)
				return;

			// PrevIdx advances here on the polling thread, before the handler shows the message.
			PrevIdx = chatdata[1];
			Message msg = new Message();
			msg.what = DATAARRIVE;
			msg.obj = Result;
			m_Handler.sendMessage(msg);
		}
		//명령메세지에 해당
		void getChatCommend() 
		{	
			Url= "http://" + HappyString.hString.multichatserver + "/moduhamge10/getbroadcastcommend.php";
			
			// No index is sent. The same command can come back every cycle, and onReceiveCommand
			// drops repeats.
			ArgPos = 0;
			AddArgment("deviceid", mParent.dbManager.getDeviceId());
			AddArgment("roomidx", Roomidx);

			if (HttpProcess() != 1)
				return;

			// Any reply starting with "1" is forwarded, even if it repeats the last command.
			// onReceiveCommand filters repeats by field 1.
			String chatdata[] = Result.split("</>");
			if (chatdata[0].contentEquals("1") == false)
				return;

			Message msg = new Message();
			msg.what = COMMENDARRIVE;
			msg.obj = Result;
			m_Handler.sendMessage(msg);
		}
		
		//  **************** 처음 과거 콘퍼런스의 마지막 명령과 채팅메세지를 얻는다. ****************** //
		boolean GetFirstMessage()   
		{	Url= "http://" + HappyString.hString.multichatserver + "/moduhamge10/getbroadcastfirstmessage.php" ;
			ArgPos = 0;
			AddArgment("deviceid", mParent.dbManager.getDeviceId());
			AddArgment("roomidx", Roomidx);

			if (HttpProcess() == 0)
				return false;

			String chatdata[] = Result.split("</>");		
			// A failed or short reply still lets polling start, with previdx "0".
			if (chatdata[0].contentEquals("1") == false || chatdata.length < 6) 
			{	PrevIdx="0";
				return true;
			}
			// Field 1 gives the chat index and field 5 the command index. Fields 2 to 4 pass on to
			// onReceiveCommand as member, style and command.
			PrevIdx = chatdata[1];
			// Field 1 carries the command index to the handler, which records it, so the command
			// already in this reply is not run again when the first command poll returns it.
			chatdata[1]= chatdata[5];
			
			Message msg = new Message();
			msg.what = COMMENDARRIVE;
			// The reply is rejoined with the same "</>" separator, so onReceiveCommand parses it
			// like a normal command reply.
			msg.obj = TextUtils.join("</>", chatdata);
			m_Handler.sendMessage(msg);
			
			return true;
		}

		/**
		 * Appends at ArgPos with no bounds check. Callers reset ArgPos first.
		 */
		void AddArgment(String name,String value)
		{
			Argname[ArgPos]=name;
			Argvalue[ArgPos]=value;
			ArgPos++;
		}
		/**
		 * Synchronously posts the collected arguments as a form to Url, now rewritten to https,
		 * and stores the body in Result. It returns 0 only when setup fails. A read error still
		 * returns 1, with Result holding whatever lines were read, possibly none.
		 */
		int HttpProcess()
		{
			Url=Url.replace("http://","https://");  // SSL보안을 위해 http ==> https 로 변경
			
			String postData="";			
			try {
				// Only values are URL-encoded as UTF-8; names are placed as they are.
				postData=Argname[0]+"="+URLEncoder.encode(Argvalue[0], "UTF-8");
				for(int cnt=1;cnt<ArgPos;cnt++)
				{
					postData=postData+"&"+Argname[cnt]+"="+URLEncoder.encode(Argvalue[cnt], "UTF-8");
				}					
			} catch (UnsupportedEncodingException e1) 
			{
				return 0;
			}
			
			URL url=null;
			try {
				url = new URL(Url);
			} catch (MalformedURLException e) 
			{
				return 0;
			}
			HttpsURLConnection myConnection=null;
			try {
				myConnection=(HttpsURLConnection)url.openConnection();
			} catch (IOException e1) {
				e1.printStackTrace();
				return 0;
			}
			
			// ************* 기본 신뢰관리자로 TLS 연결을 만든다. *************** //
			SSLContext context=null;
			try {
				context=SSLContext.getInstance("TLS");
			} catch (NoSuchAlgorithmException e1) 
			{
				e1.printStackTrace();
				return 0;
			}
			try {
				// Null key and trust managers make the context use the platform defaults. A new
				// context is built for every request.
				context.init(null,null,new SecureRandom());
			} catch (KeyManagementException e) {
				e.printStackTrace();
				return 0;
			}
			myConnection.setSSLSocketFactory(context.getSocketFactory());

			// Ten-minute limits: a stalled request holds the whole polling loop, and Stop waits,
			// for up to that long.
			myConnection.setConnectTimeout(600000);
			myConnection.setReadTimeout(600000);
			
			myConnection.setDoOutput(true);
			try {
				myConnection.setRequestMethod("POST");
			} catch (ProtocolException e) {
				e.printStackTrace();
				return 0;
			}

			// After encoding, the body has only ASCII characters here, so its byte count matches
			// what PrintWriter writes.
			myConnection.setFixedLengthStreamingMode(postData.getBytes().length);			
			myConnection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			PrintWriter out=null;
			try {
				out=new PrintWriter(myConnection.getOutputStream());
			} catch (IOException e) 
			{
				e.printStackTrace();
				return 0;
			}
			out.print(postData);

			out.close();

			// Local buffer that shadows the field, copied into this.Result only at the end. Lines
			// are joined without separators.
			String Result="";
			InputStream is=null;
			try {
				is=myConnection.getInputStream();
				
				BufferedReader reader=new BufferedReader(new InputStreamReader(is));
				String st="";
				while((st=reader.readLine())!=null) Result=Result+st;

			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				if(is!=null)
				{	try {
						is.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}
				// Disconnects whether or not the read succeeded.
				myConnection.disconnect();
			}
			
			this.Result=Result;
			
			return 1;  // 리턴한다.
		}
		
		/**
		 * Reads every line and ends each with "\n", unlike HttpProcess, which drops line breaks.
		 */
		String convertInputStreamToString(InputStream inputStream) {
	        BufferedReader bufferedReader = null;
			try {
				bufferedReader = new BufferedReader( new InputStreamReader(inputStream,"UTF_8"),8);
			} catch (UnsupportedEncodingException e1) {
				e1.printStackTrace();
			}
	        StringBuilder result = new StringBuilder();
	        try {
	            String line;
	            while ((line = bufferedReader.readLine()) != null) 
	                result.append(line + "\n");
	        } catch (IOException e) {
	            e.printStackTrace();
	        } finally {
	            try {
	                inputStream.close();
	            } catch (IOException e) {
	                e.printStackTrace();
	            }
	        }
	        return result.toString();
	    }
	}
	
	/**
	 * Built with the no-arg Handler constructor, so messages are dispatched on the Looper of the
	 * thread that constructed this object. That is where the chat list and views are touched. The
	 * two what codes are checked independently.
	 */
	Handler m_Handler=new Handler()
	{
		@Override
		public void dispatchMessage(Message msg)  // 명령어와 채팅 메세지가 도착한다.
		{				if(msg.what==DATAARRIVE)
				{					String ReceiveMessage=(String)msg.obj;
					onReceiveChatData(ReceiveMessage);
				}
				if(msg.what==COMMENDARRIVE)
				{					String ReceiveMessage=(String)msg.obj;
					onReceiveCommand(ReceiveMessage);
				}
		}
	};
	
	/**
	 * Null until Start; Stop does nothing while it is null.
	 */
	ReceiveChatData chatthread=null;
	
	/**
	 * Truncates toward zero. For example, 25 at a scale of 1.5 gives 37.5, which becomes 37.
	 */
	public int getDpi(int pt)
	{
		return (int)(pt*m_iDPI);
	}

	/**
	 * Built once by MakeSendTextDlg and then only shown and hidden, so the same edit field keeps
	 * its text between uses.
	 */
	AlertDialog sendtextdlg;   // 텍스트 쓰기 모양새
	/**
	 * Black full-size backing panel holding a 600 by 300 box. It contains the edit field, four
	 * rows of three quick-phrase buttons and a send/cancel row. Each phrase button appends its
	 * word with a space on each side. For example, an empty field plus the first button gives "
	 * 감사합니다 ".
	 */
	public void MakeSendTextDlg()    // 해당 텍스트 쓰기에 모양새를 만든다.
	{
		int Width=ViewGroup.LayoutParams.MATCH_PARENT;
		int Height=ViewGroup.LayoutParams.MATCH_PARENT;
		
		// 배경판
		LinearLayout realpanel=new LinearLayout(mParent);
		LinearLayout.LayoutParams layout=new LinearLayout.LayoutParams(Width,Height);
		realpanel.setLayoutParams(layout);
		realpanel.setOrientation(LinearLayout.VERTICAL);
		realpanel.setBackgroundColor(0xff000000);  
	
		// 배경판(틀)
		layout=new LinearLayout.LayoutParams(getDpi(600),getDpi(300));   		//  600 x 300
		LinearLayout podPanel=new LinearLayout(mParent); // ************** 맨바닥 ********************
		podPanel.setLayoutParams(layout);
		podPanel.setBackgroundColor(0xfffff8dc);  
		podPanel.setOrientation(LinearLayout.VERTICAL);
		realpanel.addView(podPanel);
		podPanel.setGravity(Gravity.CENTER_HORIZONTAL);

		// EditText -----
		layout=new LinearLayout.LayoutParams(getDpi(500),getDpi(40));      //  500 x 40
		editSendtext=new EditText(mParent); 
		editSendtext.setLayoutParams(layout);
		editSendtext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		editSendtext.setBackgroundColor(0xffffe7c4);
		editSendtext.setTextColor(0xff708090);
		editSendtext.setHint("보낼문자를 입력하세요");
		podPanel.addView(editSendtext);
		
		TextView spacer=new TextView(mParent);
		LinearLayout.LayoutParams p=new LinearLayout.LayoutParams(getDpi(500),getDpi(10));      //   500 x 10
		spacer.setLayoutParams(p);
		podPanel.addView(spacer);

		
		
		// "감사합니다","사랑합니다","좋아합니다" subpanel
		LinearLayout subpanel=new LinearLayout(mParent);
		p=new LinearLayout.LayoutParams(getDpi(500),getDpi(40));      //   500 x 40
		// Each phrase row is 3 times 150 plus 3 spacers of 10, which is 480 units, centered in
		// 500.
		subpanel.setLayoutParams(p);
		subpanel.setGravity(Gravity.CENTER);
		subpanel.setOrientation(LinearLayout.HORIZONTAL);
		podPanel.addView(subpanel);
		
		TextView btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xff00ff7f);
		btPhrase.setText("감사합니다");
		subpanel.addView(btPhrase);
	
		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)   // 입력창에 문구 추가
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 감사합니다 ";
				editSendtext.setText(txt);
			}
		});

		
		spacer=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
		
		// "사랑합니다"
		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xff00ff7f);
		btPhrase.setText("사랑합니다");
		subpanel.addView(btPhrase);
	
		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 사랑합니다 ";
				editSendtext.setText(txt);
			}
		});
		
		spacer=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
		

		// "좋아합니다"
		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xff00ff7f);
		btPhrase.setText("좋아합니다");
		subpanel.addView(btPhrase);
	
		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 좋아합니다 ";
				editSendtext.setText(txt);
			}
		});
		
		
		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
				
		//-------------------------------------
		// "멋있어요","대단해요","놀라워요" subpanel
		spacer=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(500),getDpi(10));      //   500 x 10
		spacer.setLayoutParams(p);
		podPanel.addView(spacer);
		
		subpanel=new LinearLayout(mParent);
		p=new LinearLayout.LayoutParams(getDpi(500),getDpi(40));      //   500 x 40
		subpanel.setLayoutParams(p);
		subpanel.setGravity(Gravity.CENTER);
		subpanel.setOrientation(LinearLayout.HORIZONTAL);
		podPanel.addView(subpanel);
		
		// "멋있어요"
		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xffadff2f);
		btPhrase.setText("멋있어요");
		subpanel.addView(btPhrase);

		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 멋있어요 ";
				editSendtext.setText(txt);
			}
		});
		
		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
		
		// "대단해요"
		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xffadff2f);
		btPhrase.setText("대단해요");
		subpanel.addView(btPhrase);

		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 대단해요 ";
				editSendtext.setText(txt);
			}
		});
		
		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);

		// "놀라워요"
		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xffadff2f);
		btPhrase.setText("놀라워요");
		subpanel.addView(btPhrase);
 
		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 놀라워요 ";
				editSendtext.setText(txt);
			}
		});

		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
	
		// ///////////////////////////////////////////////////////////
		// 		"질문있어요","발언신청이요","의견있어요", subpanel
		spacer=new TextView(mParent);    // 줄바꿈
		p=new LinearLayout.LayoutParams(getDpi(500),getDpi(10));      //   500 x 10
		spacer.setLayoutParams(p);
		podPanel.addView(spacer);
		
		subpanel=new LinearLayout(mParent);
		p=new LinearLayout.LayoutParams(getDpi(500),getDpi(40));      //   500 x 40
		subpanel.setLayoutParams(p);
		subpanel.setGravity(Gravity.CENTER);
		subpanel.setOrientation(LinearLayout.HORIZONTAL);
		podPanel.addView(subpanel);
				
		// "질문있어요"
		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xffff8c00);
		btPhrase.setText("질문있어요");
		subpanel.addView(btPhrase);
		
		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 질문있어요 ";
				editSendtext.setText(txt);
			}
		});
		
		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
		
		
		// "발언신청이요"
		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xffff8c00);
		btPhrase.setText("발언신청이요");
		subpanel.addView(btPhrase);
		
		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 발언신청이요 ";
				editSendtext.setText(txt);
			}
		});

		
		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
		// "의견있어요"

		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xffff8c00);
		btPhrase.setText("의견있어요");
		subpanel.addView(btPhrase);
		
		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 의견있어요 ";
				editSendtext.setText(txt);
			}
		});
		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
				
		
		// /////////////////////////////////////////////////////////////
		// 		"재미있어요","하하하","ㅋㅋㅋ"
		spacer=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(500),getDpi(10));      //   500 x 10
		spacer.setLayoutParams(p);
		podPanel.addView(spacer);
		
		subpanel=new LinearLayout(mParent);
		p=new LinearLayout.LayoutParams(getDpi(500),getDpi(40));      //   500 x 40
		subpanel.setLayoutParams(p);
		subpanel.setGravity(Gravity.CENTER);
		subpanel.setOrientation(LinearLayout.HORIZONTAL);
		podPanel.addView(subpanel);
				
		// "재미있어요"
		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xffadd826);
		btPhrase.setText("재미있어요");
		subpanel.addView(btPhrase);

		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 재미있어요 ";
				editSendtext.setText(txt);
			}
		});
		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);

		// "하하하"
		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xffadd826);
		btPhrase.setText("하하하");
		subpanel.addView(btPhrase);
				
		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" 하하하 ";
				editSendtext.setText(txt);
			}
		});
		
		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
				
		// "ㅋㅋㅋ"

		btPhrase=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(150),getDpi(40));      //   150 x 40
		btPhrase.setLayoutParams(p);
		btPhrase.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
		btPhrase.setGravity(Gravity.CENTER);
		btPhrase.setTextColor(0xff708090);
		btPhrase.setBackgroundColor(0xffadd826);
		btPhrase.setText("ㅋㅋㅋ");
		subpanel.addView(btPhrase);

		btPhrase.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	String txt=editSendtext.getText().toString();
				txt=txt+" ㅋㅋㅋ ";
				editSendtext.setText(txt);
			}
		});
		spacer=new TextView(mParent);    // 간격
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(40));      //   10 x 40
		spacer.setLayoutParams(p);
		subpanel.addView(spacer);
		
		
		//-------------------------------------
		// 줄바꿈
		spacer=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(10),getDpi(5));      //   10 x 5
		spacer.setLayoutParams(p);
		podPanel.addView(spacer);
		
		
		// "보내기"     "취소"
		LinearLayout.LayoutParams layout1=new LinearLayout.LayoutParams(getDpi(600),getDpi(40));  //  600 x 40
		// Send and cancel are 200 + 20 + 200 = 420 units, centered in the 600-unit row.
		LinearLayout buttonspan=new LinearLayout(mParent);   // 버튼배치를 위한 틀 600 x 40
		buttonspan.setLayoutParams(layout1);
		buttonspan.setOrientation(LinearLayout.HORIZONTAL);
		buttonspan.setGravity(Gravity.CENTER_HORIZONTAL);
		podPanel.addView(buttonspan);
		
		TextView btSending=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(200),getDpi(40));      //   200 x 40
		btSending.setLayoutParams(p);
		btSending.setTextColor(0xffe0ffff);
		btSending.setBackgroundColor(0xff4169e1);
		btSending.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		btSending.setGravity(Gravity.CENTER);
		btSending.setText("보내기");
		buttonspan.addView(btSending);
		
		btSending.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{  // 확인
				// Sends the field as typed, even if it is empty. The field is not cleared, so
				// reopening shows the last text.
				String txt=editSendtext.getText().toString();
				SendChatData(txt);
				sendtextdlg.hide();
			}
		});			
		
		spacer=new TextView(mParent);
		p=new LinearLayout.LayoutParams(getDpi(20),getDpi(40));      //   20 x 40
		spacer.setLayoutParams(p);
		buttonspan.addView(spacer);
		
		TextView btCancel=new TextView(mParent);    // 취소버튼
		p=new LinearLayout.LayoutParams(getDpi(200),getDpi(40));      //   200 x 40
		btCancel.setLayoutParams(p);
		btCancel.setTextColor(0xff000000);
		btCancel.setBackgroundColor(0xffa0a0a0);
		btCancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
		btCancel.setGravity(Gravity.CENTER);
		btCancel.setText("취소");
		buttonspan.addView(btCancel);
		
		btCancel.setOnClickListener(new OnClickListener()
		{	@Override
			public void onClick(View v)
			{	// 닫기
				sendtextdlg.hide();
			}
		});		
		
		
		// show() followed at once by hide() builds the dialog window now, so the send icon only
		// has to call show().
		sendtextdlg=new AlertDialog.Builder(mParent).setView(realpanel).show();
		sendtextdlg.hide();
	}	
	
}

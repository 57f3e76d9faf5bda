/*
 * Runs a one-to-one chat room on top of Chatframenew. The shown messages form a doubly linked list
 * after the sentinel chat_root, kept in step with the views in mainlayout, and rows come from the
 * chatdata table through dbManager. New messages go out one of two ways: SendQueue stores them for
 * the SendChatData thread, while SendDirect stores them as sent and posts them itself, with the
 * reply handled in httphandler. Upload and sent callbacks find the shown object by its local
 * chatdata idx. ChangeInRoom must set the room fields before LoadRoom reads them, and Backpress
 * and OnRoomClosed set m_Roomnum back to "0".
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.ChatBaseChatObject;
import com.zensaren.apifunc.ChatBaseContentObject;
import com.zensaren.apifunc.ChatBaseDocumentObject;
import com.zensaren.apifunc.ChatBaseGpsObject;
import com.zensaren.apifunc.ChatBaseImageObject;
import com.zensaren.apifunc.ChatBaseLTextObject;
import com.zensaren.apifunc.ChatBaseLmsObject;
import com.zensaren.apifunc.ChatBaseMytelObject;
import com.zensaren.apifunc.ChatBaseObject;
import com.zensaren.apifunc.ChatBaseReceiveCoinEsObject;
import com.zensaren.apifunc.ChatBaseReceiveCoinObject;
import com.zensaren.apifunc.ChatBaseReceiveDCoinObject;
import com.zensaren.apifunc.ChatBaseSendCoinEsObject;
import com.zensaren.apifunc.ChatBaseSendCoinObject;
import com.zensaren.apifunc.ChatBaseSendDCoinObject;
import com.zensaren.apifunc.ChatBaseTextLinkObject;
import com.zensaren.apifunc.ChatBaseTextObject;
import com.zensaren.apifunc.ChatBaseVideoObject;
import com.zensaren.apifunc.ChatBaseVoiceObject;
import com.zensaren.apifunc.ChatBaseWeblinkObject;
import com.zensaren.apifunc.ChatNoticeObject;
import com.zensaren.apifunc.ChatNoticeWebObject;
import com.zensaren.apifunc.HttpProcess;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ChatManagerFrame extends Chatframenew {

    public ChatManagerFrame(Activity parent, FrameLayout object,
                            LinearLayout InputObject, int intRoomNum) {
        super(parent, object, InputObject, intRoomNum);

    }
    /**
     * Number of rows loaded when a room opens (OnLoadDatabase(-1)).
     */
    public static final int MAXCHATLISTNUM=40;
    /**
     * Number of older rows fetched each time the list is scrolled to its top.
     */
    public static final int MAXPREVBLOCKNUM=30;
    /**
     * Message codes passed to HttpProcess for SendDirect posts; httphandler acts only on
     * ONHTTPFINISH.
     */
    static final int ONHTTPFINISH=1;
    static final int ONHTTPERROR=2;
    /**
     * Has the same value as ONHTTPFINISH, but it goes to largetexthandler and lmshandler, never to
     * httphandler, so the codes do not collide.
     */
    static final int LARGETEXTSEND=1;

    // the queue of rows with sendflag 1; one for the whole program
    public SendChatData sendchat=null;
    /**
     * m_Photo through m_Nickname are set together by ChangeInRoom; the four fields after them are
     * only written through their setters.
     */
    String m_Photo="0";
    String m_Fileaddress="";
    String m_Roomstyle="";
    String m_Nickname="";
    String m_StartTime="0";
    String m_MemberDeviceid="";
    String m_MemberStoreidx="";
    String m_AcountIdx="";
    /**
     * Holds the long text from the moment OnSendText posts it until OnSendLargeText gets the
     * reply; a second long send before then overwrites it.
     */
    String largetext="";
    /**
     * Room idx kept from OnSendLectureRoom until lmshandler builds the message.
     */
    String lectureroom="";
    /**
     * Time of the last top-of-list load; OnSecrollEnd ignores another load within 500 ms.
     */
    long BeforeScrollTime=0;

    /**
     * Overrides dispatchMessage, so each message is handled here without reaching handleMessage;
     * the addlargetext.php reply goes on to OnSendLargeText.
     */
    Handler largetexthandler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == LARGETEXTSEND) {
                String strResult=(String)msg.obj;
                OnSendLargeText(strResult);
            }
        }
    };
    Handler lmshandler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == LARGETEXTSEND) {
                // A reply "1</>a</>b" becomes "lectureroom,<room>,a,b" and is queued as style 155;
                // any other reply is dropped without a message to the user.
                String[] strlines=((String)msg.obj).split("</>");
                if(strlines.length<3 || !strlines[0].contentEquals("1"))
                    return;
                String strMessage="lectureroom,"+lectureroom+","+strlines[1]+","+strlines[2];
                SendQueue(155,strMessage,"강의");
            }
        }
    };
    // replies of the sends that do not go through SendChatData: 1</>serverid</>idx...
    Handler httphandler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == ONHTTPFINISH) {
                String[] strlines=((String)msg.obj).split("</>");
                if(strlines.length<3 || !strlines[0].contentEquals("1"))
                    return;
                // For "1</>5021</>37", local row 37 is given server idx 5021, and the shown object
                // with Idx "37" is then marked as sent.
                dbManager.SendedData(strlines[2],strlines[1],"");
                OnSended(hString.parseInt(strlines[1]),hString.parseInt(strlines[2]));
            }
        }
    };

    @Override
    public int OnCreate() {
        // Only creates the queue thread; SendProcStart starts it.
        sendchat=new SendChatData(this);
        return 0;
    }

    /**
     * Starts the send queue once; later calls find it running.
     */
    public void SendProcStart() {
        // Covers a call made before OnCreate has created the queue.
        if(sendchat==null)
            sendchat=new SendChatData(this);
        // A Thread can be started only once, so only a NEW thread is started; a thread that has
        // already run is not restarted.
        if(sendchat.getState()==Thread.State.NEW)
            sendchat.start();
    }

    /**
     * 0 lets HappyMainActivity close the room; an open "+" panel is closed first.
     */
    public int Backpress() {
        // Returns 1 so the caller keeps the room open while it closes only the panel.
        if(attachlayout.getVisibility()==android.view.View.VISIBLE){
            attachlayout.setVisibility(android.view.View.GONE);
            return 1;
        }
        m_Roomnum="0";
        return 0;
    }

    /**
     * The fields are set before LoadRoom because LoadRoom and OnLoadDatabase read m_Roomnum; the
     * panel and the input are cleared so nothing from the previous room stays.
     */
    public void ChangeInRoom(String room,String memberIdx,String photo,String fileaddress,String style,String nickname) {
        m_Roomnum=room;
        m_MemberIdx=memberIdx;
        m_Photo=photo;
        m_Fileaddress=fileaddress;
        m_Roomstyle=style;
        m_Nickname=nickname;
        attachlayout.setVisibility(android.view.View.GONE);
        chatedit.setText("");
        Title.setText(nickname);
        LoadRoom();
        mParent.SetChatStatus();
    }

    @Override
    void LoadRoom() {
        LoadRoominfo();
        // Views and list are cleared together so the linked list and mainlayout stay in step;
        // OnLoadDatabase(-1) relies on starting from an empty list.
        mainlayout.removeAllViews();
        chat_root.next=null;
        // Opening a room marks all of its rows as read before they are shown.
        dbManager.SetAllRead(hString.parseInt(m_Roomnum));
        OnLoadDatabase(-1);
        SetScrollEnd();
    }

    public void SetStartTime(String time) {
        m_StartTime=time;
    }

    public void SetMemberDeviceid(String deviceid) {
        m_MemberDeviceid=deviceid;
    }

    public void SetMemberStoreidx(String storeidx) {
        m_MemberStoreidx=storeidx;
    }

    public void SetAcountIdx(String acountidx) {
        m_AcountIdx=acountidx;
    }

    /**
     * Walks the list from the first shown message and returns the first one whose local Idx
     * matches, or null when it is not shown (for example after a room change).
     */
    ChatBaseObject GetChatObject(String strIdx){
        ChatBaseObject cur=chat_root.next;
        while(cur!=null){
            if(cur.Idx.contentEquals(strIdx))
                return cur;
            cur=cur.next;
        }
        return null;
    }

    /**
     * Walks to the tail on each call; the object's own next link is left as it is, so it must
     * arrive unlinked.
     */
    void AddLast(ChatBaseObject object) {
        ChatBaseObject next=chat_root;
        while(next.next!=null)
            next=next.next;
        next.next=object;
        object.prev=next;
    }

    /**
     * Inserts straight after the sentinel, so a run of calls leaves the last inserted object
     * first.
     */
    void AddFirst(ChatBaseObject object) {
        ChatBaseObject cur=chat_root.next;
        chat_root.next=object;
        object.prev=chat_root;
        object.next=cur;
        if(cur!=null)
            cur.prev=object;
    }

    /**
     * A received date of unix seconds is shown like the dates this device writes.
     */
    @SuppressLint("SimpleDateFormat")
    String ShowDate(String wdate) {
        if(wdate==null)
            return "";
        // Only nine or more digits count as unix seconds, multiplied by 1000 for Date; "yyyy-MM-dd
        // HH:mm" strings and shorter numbers are returned unchanged, and null gives "".
        if(!wdate.matches("[0-9]{9,}"))
            return wdate;
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(wdate)*1000L));
    }

    /**
     * Chooses user idx, colour and photo by side: my own values when me is true, the other
     * member's otherwise. It returns the same object so callers can chain.
     */
    ChatBaseChatObject Prepare(ChatBaseChatObject object,boolean me,String wdate,boolean insert) {
        object.SetInsert(insert);
        object.SetUserIdx(me?m_MyIdx:m_MemberIdx);
        object.SetBackcolor(me?Mycolormode:Youcolormode);
        object.SetUserPhoto(me?m_MyPhotoBitmap:m_YouPhotoBitmap);
        object.SetDate(wdate);
        return object;
    }

    /**
     * Builds the view of one chatdata row by its style; null for rows that show nothing (close,
     * delete and photo-change rows, and rows whose content is short of its fields).
     */
    ChatBaseObject MakeObject(String idx,String serveridx,String sender,String message,int style,String wdate,boolean insert) {
        // A null sender or any idx other than m_MyIdx counts as the other member; mode 1 draws the
        // bubble as mine and 2 as theirs.
        boolean me=sender!=null && sender.contentEquals(m_MyIdx);
        int mode=me?1:2;
        // Restores the quote characters stored as $@lt and $@lp before any field is split.
        String content=message.replace("$@lt","'").replace("$@lp","\"");
        String[] items;
        ChatBaseObject object=null;
        if(style==1){
            ChatBaseTextObject CObject=new ChatBaseTextObject(Parent,this,mode);
            Prepare(CObject,me,wdate,insert);
            CObject.SetTextScale(ObjectTextSize,ObjectTextSpacing);
            CObject.AddView(content);
            object=CObject;
        }
        else if(style==2){
            items=content.split("<##>");
            // A style 2 row needs "name<##>preview"; the view gets the preview first, then the
            // name.
            if(items.length<2) return null;
            ChatBaseLTextObject CObject=new ChatBaseLTextObject(Parent,this,mode);
            Prepare(CObject,me,wdate,insert);
            CObject.SetTextScale(ObjectTextSize,ObjectTextSpacing);
            CObject.AddView(items[1],items[0]);
            object=CObject;
        }
        else if(style==3){
            // file@thumbnail@host@folder; the receiver has downloaded the file itself
            items=content.replace("|","@").split("@");
            if(items.length<4) return null;
            ChatBaseImageObject IObject=new ChatBaseImageObject(Parent,this,mode);
            Prepare(IObject,me,wdate,insert);
            IObject.AddView("http://"+items[2]+"/image/"+items[3]+"/"+items[0],me?items[1]:items[0]);
            object=IObject;
        }
        else if(style==4){
            // file@seconds@host@folder
            items=content.split("@");
            ChatBaseVoiceObject VObject=new ChatBaseVoiceObject(Parent,this,mode);
            Prepare(VObject,me,wdate,insert);
            // A voice row without seconds shows "0" as its length.
            VObject.AddView(items[0],items.length>1?items[1]:"0");
            object=VObject;
        }
        else if(style==6){
            ChatBaseMytelObject TObject=new ChatBaseMytelObject(Parent,this,mode);
            Prepare(TObject,me,wdate,insert);
            TObject.AddView(content);
            object=TObject;
        }
        else if(style==7){
            // thumbnail@server name@host@folder@local path
            items=content.split("@");
            if(items.length<4) return null;
            ChatBaseVideoObject VObject=new ChatBaseVideoObject(Parent,this,mode);
            Prepare(VObject,me,wdate,insert);
            // Unlike images, the video url is built with https and from the server name in
            // items[1].
            VObject.AddView("https://"+items[2]+"/image/"+items[3]+"/"+items[1],items[1],items[0]);
            object=VObject;
        }
        else if(style==15){
            ChatBaseDocumentObject DObject=new ChatBaseDocumentObject(Parent,this,mode);
            Prepare(DObject,me,wdate,insert);
            DObject.SetTextScale(ObjectTextSize,ObjectTextSpacing);
            DObject.AddView(content);
            object=DObject;
        }
        else if(style==16){
            ChatBaseWeblinkObject WObject=new ChatBaseWeblinkObject(Parent,this,mode);
            Prepare(WObject,me,wdate,insert);
            WObject.AddView(content);
            object=WObject;
        }
        else if(style==17){
            ChatBaseGpsObject GObject=new ChatBaseGpsObject(Parent,this,mode);
            Prepare(GObject,me,wdate,insert);
            GObject.AddView(content);
            object=GObject;
        }
        else if(style==100){
            ChatNoticeObject NObject=new ChatNoticeObject(Parent,this);
            NObject.SetInsert(insert);
            NObject.AddView(content);
            object=NObject;
        }
        else if(style==101){
            ChatNoticeWebObject WObject=new ChatNoticeWebObject(Parent,this);
            WObject.SetInsert(insert);
            WObject.AddView(content);
            object=WObject;
        }
        else if(style==155){
            ChatBaseLmsObject MObject=new ChatBaseLmsObject(Parent,this,mode);
            Prepare(MObject,me,wdate,insert);
            MObject.AddView(content);
            object=MObject;
        }
        else if(style==158){
            // A style 158 row is shown only when it splits into at least four "<@>" fields.
            if(content.split("<@>").length<4) return null;
            ChatBaseContentObject CObject=new ChatBaseContentObject(Parent,this,mode);
            Prepare(CObject,me,wdate,insert);
            CObject.SetTextScale(ObjectTextSize,ObjectTextSpacing);
            CObject.AddView(content);
            object=CObject;
        }
        else if(style==159){
            // text<##>link
            items=content.split("<##>");
            ChatBaseTextLinkObject LObject=new ChatBaseTextLinkObject(Parent,this,mode);
            Prepare(LObject,me,wdate,insert);
            LObject.SetTextScale(ObjectTextSize,ObjectTextSpacing);
            // Without a "<##>" part the text itself is used as the link.
            LObject.AddView(items[0],items.length>1?items[1]:items[0]);
            object=LObject;
        }
        else if(style==151 || style==152 || style==156 || style==157){
            // processcode,coin[,deadline]
            if(content.split(",").length<2) return null;
            ChatBaseChatObject CObject;
            // 151, 152 and the DCoin styles each pick a send class for my own rows and a receive
            // class for rows from the other member.
            if(style==151)
                CObject=me?new ChatBaseSendCoinObject(Parent,this,mode):new ChatBaseReceiveCoinObject(Parent,this,mode);
            else if(style==152)
                CObject=me?new ChatBaseSendCoinEsObject(Parent,this,mode):new ChatBaseReceiveCoinEsObject(Parent,this,mode);
            else
                CObject=me?new ChatBaseSendDCoinObject(Parent,this,mode):new ChatBaseReceiveDCoinObject(Parent,this,mode);
            Prepare(CObject,me,wdate,insert);
            if(CObject instanceof ChatBaseSendCoinObject)
                ((ChatBaseSendCoinObject)CObject).AddView(content);
            else if(CObject instanceof ChatBaseReceiveCoinObject)
                ((ChatBaseReceiveCoinObject)CObject).AddView(content);
            else if(CObject instanceof ChatBaseSendCoinEsObject)
                ((ChatBaseSendCoinEsObject)CObject).AddView(content);
            else
                ((ChatBaseReceiveCoinEsObject)CObject).AddView(content);
            object=CObject;
        }
        // Any style not listed leaves object null, and a view whose AddView built no root is not
        // shown either; both give null.
        if(object==null || object.root==null)
            return null;
        // The server idx is passed first and the local idx second.
        object.SetIdx(serveridx,idx);
        return object;
    }

    /**
     * One chatdata row (0 idx, 2 sender, 4 content, 5 style, 9 idate, 10 sendflag, 11 server idx).
     */
    ChatBaseObject MakeObject(Cursor row,boolean insert) {
        String content=row.getString(4);
        if(content==null)
            return null;
        // The local idx from column 0 becomes the object's Idx, which GetChatObject and
        // OnLoadDatabase look up later.
        ChatBaseObject object=MakeObject(row.getInt(0)+"",row.getString(11),row.getString(2),content,
                hString.parseInt(row.getString(5)),ShowDate(row.getString(9)),insert);
        if(object==null)
            return null;
        // A null sendflag becomes the text "null", which is not "1", so that row is shown as sent.
        if("1".contentEquals(row.getString(10)+""))
            object.Sending();
        else
            object.SetSended();
        return object;
    }

    public void OnReceiveData(int intIdx) {
        Cursor CData=dbManager.GetReceiveData(intIdx);
        if(CData==null)return;
        ChatBaseObject object=MakeObject(CData,false);
        if(object!=null)
            AddLast(object);
        // The row is marked as received even when it showed nothing (such as a close row). Its idx
        // is read before the cursor is closed.
        dbManager.UpdateReceiveData(CData.getInt(0));
        CData.close();
        dbManager.SetAllRead(hString.parseInt(m_Roomnum));
        SetScrollEnd();
    }

    /**
     * The message the other side deleted (ReadMessageTotal 311: its server idx) leaves the list.
     */
    public void OnDeleteData(int serverIdx) {
        ChatBaseObject cur=chat_root.next;
        while(cur!=null){
            // Matches on the server idx, so a row still waiting for its server idx ("0") is only
            // found by a delete that carries 0. Only the first match is removed.
            if(cur.ServerIdx.contentEquals(serverIdx+"")){
                mainlayout.removeView(cur.root);
                // cur.prev is never null here, because the first message links back to chat_root.
                cur.prev.next=cur.next;
                if(cur.next!=null)
                    cur.next.prev=cur.prev;
                return;
            }
            cur=cur.next;
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////System Override Functions////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    void OnSecrollEnd(){
        if(mainscroll.getScrollY()==0) {
            long curtimeq=System.currentTimeMillis();
            // Repeated top-of-scroll events within 500 ms load nothing.
            if((curtimeq-BeforeScrollTime)<500)return;
            BeforeScrollTime=curtimeq;
            // The content height before the insert; after layout, the new height minus this one is
            // the height of the added block. For 3000 before and 4800 after, scrollY becomes 1800,
            // so the message that was at the top stays in view.
            final int prevheight=mainscroll.getChildAt(0).getHeight();
            if(!OnLoadDatabase(0))return;
            // keep the visible position after older messages were inserted above
            mainscroll.post(new Runnable(){
                @Override
                public void run(){
                    mainscroll.setScrollY(mainscroll.getChildAt(0).getHeight()-prevheight);
                }
            });
        }
    }

    /**
     * -1: the last MAXCHATLISTNUM rows of the room; otherwise the block before the first shown.
     * Rows come newest first and each goes in at the top.
     */
    @Override
    public Boolean OnLoadDatabase(int mode){
        int room=hString.parseInt(m_Roomnum);
        Cursor mCdata;
        ChatBaseObject oldfirst=null;
        // For -1 the count of rows is passed with MAXCHATLISTNUM to fetch the latest 40. The list
        // is not cleared here; LoadRoom clears it first.
        if(mode<0) {
            int total=dbManager.GetChatDataCountInroom(room);
            mCdata=dbManager.GetChatDataInroom(room,total,MAXCHATLISTNUM);
        }
        else{
            if(chat_root.next==null)return false;
            // The older block is measured from the local idx of the first shown message.
            int chatidx=hString.parseInt(chat_root.next.Idx);
            int prevcount=dbManager.GetPrevDataBlockCount(room,chatidx);
            if(prevcount<=0)return false;
            mCdata=dbManager.GetPrevDataBlock(room,chatidx,prevcount,MAXPREVBLOCKNUM);
            if(mCdata==null)return false;
            // the current list is detached and re-attached after the older block
            oldfirst=chat_root.next;
            // AddFirst then builds the older block on an empty list, and the old list is joined
            // after its tail at the end.
            chat_root.next=null;
        }
        if(mCdata==null)return false;
        int total=mCdata.getCount();
        // The loop reads a row before it moves, so the cursor must already stand on its first row.
        // Rows with idx 0 are skipped, and the loop stops early when the cursor ends.
        for(int i=0;i<total;i++) {
            if(mCdata.getInt(0)!=0){
                ChatBaseObject object=MakeObject(mCdata,true);
                if(object!=null)
                    AddFirst(object);
            }
            if(!mCdata.moveToNext()) break;
        }
        mCdata.close();
        if(oldfirst!=null){
            ChatBaseObject next=chat_root;
            while(next.next!=null) next=next.next;
            next.next=oldfirst;
            oldfirst.prev=next;
        }
        // Returns true even when the block held no showable rows, so OnSecrollEnd still posts its
        // scroll fix.
        return true;
    }

    /**
     * Shows a row this device sends, with its idx in chatdata.
     */
    ChatBaseObject ShowSend(int idx,String content,int style) {
        // A row made here has server idx "0" and the current time until its send reply arrives.
        ChatBaseObject object=MakeObject(idx+"","0",m_MyIdx,content,style,dbManager.getCurrentTime(),false);
        if(object==null)
            return null;
        AddLast(object);
        object.Sending();
        SetScrollEnd();
        return object;
    }

    String RoomTitle(String text) {
        // Newlines become spaces and the title is cut to 23 characters, so a 30-character text
        // gives its first 23.
        String title=text.replace("\n"," ");
        if(title.length()>23)
            title=title.substring(0,23);
        return title;
    }

    /**
     * Styles SendChatData handles are queued (sendflag 1) and sent by it.
     */
    ChatBaseObject SendQueue(int style,String content,String title) {
        int room=hString.parseInt(m_Roomnum);
        int idx;
        if(style==1)
            idx=dbManager.SendText(room,m_MyIdx,m_MemberIdx,content);
        else
            idx=dbManager.SendObject(room,m_MyIdx,m_MemberIdx,content,style,"");
        // An idx of 0 means the row was not stored; nothing is shown and the room title is left
        // unchanged.
        if(idx==0)
            return null;
        // The room list shows the title of the latest message.
        dbManager.UpdateRoomData(m_Roomnum,RoomTitle(title));
        return ShowSend(idx,content,style);
    }

    /**
     * The other styles are stored as sent and posted here, as the group frame does; the reply
     * marks the row with its server idx.
     */
    ChatBaseObject SendDirect(int style,String content,String title) {
        // The row is stored as already sent, so the SendChatData queue does not pick it up again;
        // httphandler later gives it its server idx.
        int idx=dbManager.SendedObject(hString.parseInt(m_Roomnum),m_MemberIdx,content,style);
        if(idx==0)
            return null;
        dbManager.UpdateRoomData(m_Roomnum,RoomTitle(title));
        ChatBaseObject object=ShowSend(idx,content,style);
        // These posts go to hString.chataddress, not to the host address used for the large-text
        // and lecture-room calls.
        String strUrl="http://"+hString.chataddress+"/moduhamge10/chatsendtext_new3.php";
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid",dbManager.getDeviceId());
        mydata.AddArgment("idx",idx+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("receiveidx",m_MemberIdx);
        mydata.AddArgment("content",content);
        mydata.AddArgment("style",style+"");
        mydata.AddArgment("sendidx",m_MyIdx);
        mydata.AddArgment("title",RoomTitle(title));
        mydata.start();
        return object;
    }

    @Override
    void OnSendText() {
        // The input is cleared before the send, so an empty or failed send does not bring the text
        // back.
        String sendtext=chatedit.getText().toString();
        chatedit.setText("");
        OnSendText(sendtext);
    }

    /**
     * Texts over 400 characters are stored on the server first (addlargetext.php) and sent as
     * "name<##>first 200 characters".
     */
    public ChatBaseObject OnSendText(String cursendtext){
        if(cursendtext==null || cursendtext.length()==0)
            return null;
        // For a long text no row exists until the server stores it, so null is returned and the
        // row is made in OnSendLargeText.
        if(cursendtext.length()>400){
            largetext=cursendtext;
            String strUrl="http://"+hString.getHostaddress()+"/moduhamge10/addlargetext.php";
            HttpProcess mydata=new HttpProcess(strUrl, largetexthandler, LARGETEXTSEND,-1,  10);
            mydata.AddArgment("deviceid", dbManager.getDeviceId());
            mydata.AddArgment("largetext",largetext);
            mydata.start();
            return null;
        }
        return SendQueue(1,cursendtext,cursendtext);
    }

    void OnSendLargeText(String strResult){
        String[] strLines=strResult.split("</>");
        if(strLines.length<2 || !strLines[0].contentEquals("1"))
            return;
        // largetext is over 400 characters, so cutting at 200 is always in range.
        String sendtext=largetext.substring(0,200);
        // For a reply "1</>X" the content is "X<##>" plus the first 200 characters, which
        // MakeObject splits as style 2. The title is cut again by RoomTitle.
        SendDirect(2,strLines[1]+"<##>"+sendtext,sendtext);
    }

    String FileFolder() {
        // For member idx 12 this gives "<fileforder>/0000000012", the folder written into image,
        // video and voice rows.
        return String.format("%s/%010d",hString.fileforder,hString.parseInt(m_MyIdx));
    }

    ChatBaseImageObject SendImage(String path,int rotate) {
        ChatBaseImageObject IObject=new ChatBaseImageObject(Parent,this,1);
        Prepare(IObject,true,dbManager.getCurrentTime(),false);
        IObject.MakeThumnail(path,rotate);
        // MakeThumnail leaves an empty thumbnail path when the picture could not be read.
        if(IObject.Image_thum_path.length()==0){
            SetError(hString.getstrLoadImageError());
            return null;
        }
        IObject.AddView(IObject.Image_path,IObject.Image_thum_path);
        if(IObject.root==null){
            SetError(hString.getstrLoadImageError());
            return null;
        }
        // Written in the style 3 form "file@thumbnail@host@folder", so MakeObject can read the row
        // back the same way.
        String content=IObject.saveFile+"@"+IObject.Image_thum_path+"@"+hString.getstrFilehostadress()+"@"+FileFolder();
        int idx=dbManager.SendObject(hString.parseInt(m_Roomnum),m_MyIdx,m_MemberIdx,content,3,"");
        dbManager.UpdateRoomData(m_Roomnum,hString.getstrPhoto());
        IObject.SetIdx("0",idx+"");
        AddLast(IObject);
        IObject.Sending();
        SetScrollEnd();
        return IObject;
    }

    public ChatBaseImageObject SelectImage(String path) {
        return SendImage(path,0);
    }

    /**
     * GalleryActivity leaves "path,thumbnail,rotation=" per photo in hString.ImageSelectList.
     */
    public void SelectImageList(String strPath) {
        // For "a.jpg,sa.jpg,90=b.jpg,sb.jpg,0" two images are sent, with rotations 90 and 0. A
        // missing rotation gives 0, and a negative one is raised to 0.
        String[] images=hString.ImageSelectList.split("=");
        for(int i=0;i<images.length;i++){
            String[] image=images[i].split(",");
            if(image[0].length()>0)
                SendImage(image[0],image.length>2?Math.max(0,hString.parseInt(image[2])):0);
        }
    }

    public ChatBaseObject OnVideoSend(String strVideoPath,Bitmap thumbnail){
        ChatBaseVideoObject VObject=new ChatBaseVideoObject(Parent,this,1);
        Prepare(VObject,true,dbManager.getCurrentTime(),false);
        VObject.AddView(strVideoPath,thumbnail);
        if(VObject.root==null)
            return null;
        // The field order (thumbnail, server name, host, folder, local path) matches what
        // MakeObject reads for style 7.
        String content=VObject.Image_thum_path+"@"+VObject.videopath+"@"+hString.getstrFilehostadress()+"@"+FileFolder()+"@"+strVideoPath;
        int idx=dbManager.SendObject(hString.parseInt(m_Roomnum),m_MyIdx,m_MemberIdx,content,7,"");
        dbManager.UpdateRoomData(m_Roomnum,hString.getstrVideo());
        VObject.SetIdx("0",idx+"");
        AddLast(VObject);
        VObject.Sending();
        SetScrollEnd();
        return VObject;
    }

    /**
     * RecordActivity leaves cache/zensaren/temp.3gp; it is kept under its own name and sent.
     */
    public ChatBaseObject OnVoiceSend(String totaltime) {
        String folder=Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator;
        // The recording is renamed to "V" + my idx + milliseconds, so the next recording into
        // temp.3gp does not overwrite it. When the rename fails, nothing is sent.
        String filename="V"+m_MyIdx+System.currentTimeMillis()+".3gp";
        if(!new File(folder+"temp.3gp").renameTo(new File(folder+filename)))
            return null;
        return SendQueue(4,filename+"@"+totaltime+"@"+hString.getstrFilehostadress()+"@"+FileFolder(),hString.getstrSelectVoice());
    }

    public ChatBaseObject OnSendDoc(String text) {
        return SendQueue(15,text,hString.getstrDocument());
    }

    @Override
    public ChatBaseObject OnSendTel(String teltext) {
        return SendQueue(6,teltext,hString.getstrMytel());
    }

    public void OnSendGps(String information) {
        // LocationWeb is set to 0 before the position is posted.
        LocationWeb=0;
        SendDirect(17,information,hString.getstrPosition());
    }

    public void OnSendInvite(String result) {
        if(result==null || result.length()==0)
            return;
        SendQueue(101,result,hString.getstrInvitsquare());
    }

    public ChatBaseObject OnSendContent(String sendtext) {
        return SendDirect(158,sendtext,"콘텐트");
    }

    /**
     * The room is looked up first (getlectureroominfo.php); lmshandler sends it as an LMS row.
     */
    public void OnSendLectureRoom(String information) {
        lectureroom=information;
        String strUrl="http://"+hString.getHostaddress()+"/moduhamge10/getlectureroominfo.php";
        HttpProcess mydata=new HttpProcess(strUrl, lmshandler, LARGETEXTSEND,-1,  10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("roomidx",lectureroom);
        mydata.start();
    }

    public void OnSendLms(String string) {
        // "lectureroom</>n" goes through the room lookup, "lecture</>a</>b" becomes "lecture,a,b",
        // and any other kind keeps only its first two fields. Input with fewer than two fields is
        // ignored.
        String[] strlines=string.split("</>");
        if(strlines.length<2)
            return;
        if(strlines[0].contentEquals("lectureroom")){
            OnSendLectureRoom(strlines[1]);
            return;
        }
        String strMessage;
        if(strlines[0].contentEquals("lecture") && strlines.length>2)
            strMessage=strlines[0]+","+strlines[1]+","+strlines[2];
        else
            strMessage=strlines[0]+","+strlines[1];
        SendQueue(155,strMessage,"강의");
    }

    /**
     * The coin page's reply: 1</>processcode</>coin[</>deadline]; the coin goes to the room as
     * the style chosen in the coin dialog.
     */
    public void ResultSendCo(String result) {
        String[] strlines=result.split("</>");
        // A failed reply shows its second field as the error when there is one, otherwise the
        // whole reply.
        if(strlines.length<3 || !strlines[0].contentEquals("1")){
            SetError(strlines.length>1?strlines[1]:result);
            return;
        }
        // For "1</>P7</>500" the content is "P7,500", sent in the style coinstyle holds; a fourth
        // field is appended when present.
        String content=strlines[1]+","+strlines[2];
        if(strlines.length>3)
            content=content+","+strlines[3];
        SendDirect(coinstyle,content,hString.getstrCallstr());
    }

    @Override
    public void OnUploadStart(int uploadIdx,int filesize) {
        // Upload events find the object by local idx; an object that is no longer shown is
        // ignored.
        ChatBaseObject cur=GetChatObject(uploadIdx+"");
        if(cur!=null)
            cur.UploadStart(filesize);
    }
    @Override
    public void OnDataSending(int uploadIdx,int intSentData) {
        ChatBaseObject cur=GetChatObject(uploadIdx+"");
        if(cur!=null)
            cur.SetUpPos(intSentData);
    }
    @Override
    public void OnSended(int serverIdx,int uploadIdx) {
        ChatBaseObject cur=GetChatObject(uploadIdx+"");
        if(cur!=null){
            cur.SetSended();
            // Once the server idx is stored, OnDeleteData can find this message.
            cur.ServerIdx=serverIdx+"";
        }
    }

    /**
     * The close row was sent: the room leaves this device and the room list shows again.
     */
    @Override
    public void OnRoomClosed() {
        // The room's data is deleted before m_Roomnum is reset, since the delete uses the room
        // number.
        dbManager.DeleteRoomData(m_Roomnum);
        m_Roomnum="0";
        mParent.SetChatList();
    }
}

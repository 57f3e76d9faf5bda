/*
 * Runs a multi-user chat room screen by turning each message into a bubble object and linking it
 * into a doubly linked list that starts at chat_root. Outgoing sends append one of your own
 * bubbles (side 1) at the tail, record it through dbManager, and usually start an HttpProcess
 * whose result reaches httphandler, which updates whatever object `current` then holds.
 * OnReceiveData appends one stored row at the tail. OnLoadDatabase instead builds a block of older
 * rows by inserting each one right after chat_root, then re-links the list that was already shown
 * behind that block. Escaped text longer than 400 characters is either uploaded as a large-text
 * reference or split into 400-character blocks, which are sent one after another by stepping
 * `sendpos` toward `sendtexttotal`.
 */
package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.database.Cursor;
import android.os.Handler;
import android.os.Message;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.AndroidPush;
import com.zensaren.apifunc.ChatMBaseChatObject;
import com.zensaren.apifunc.ChatMBaseContentObject;
import com.zensaren.apifunc.ChatMBaseDocumentObject;
import com.zensaren.apifunc.ChatMBaseGpsObject;
import com.zensaren.apifunc.ChatMBaseImageObject;
import com.zensaren.apifunc.ChatMBaseLTextObejct;
import com.zensaren.apifunc.ChatMBaseLectureRoomObject;
import com.zensaren.apifunc.ChatMBaseLmsObject;
import com.zensaren.apifunc.ChatMBaseMindmapObject;
import com.zensaren.apifunc.ChatMBaseMytelObject;
import com.zensaren.apifunc.ChatMBaseObject;
import com.zensaren.apifunc.ChatMBaseTextObject;
import com.zensaren.apifunc.ChatMBaseVideoObject;
import com.zensaren.apifunc.ChatMBaseVoiceObject;
import com.zensaren.apifunc.ChatMBaseWeblinkObject;
import com.zensaren.apifunc.ChatMNoticeObject;
import com.zensaren.apifunc.ChatMNoticeWebObject;
import com.zensaren.apifunc.HttpProcess;
import com.zensaren.apifunc.SendMultiData;
import com.zensaren.apifunc.SendReadStatus;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * Fields such as chat_root, dbManager, hString, Parent, the colour modes, the text scale values
 * and chatedit come from MultiChatframe. This class overrides its send, receive, history and
 * upload hooks and keeps the per-send state that links an HTTP reply back to the bubble that
 * caused it.
 */
public class ChatMultiManagerFrame extends MultiChatframe {

    /**
     * All arguments go straight to the superclass constructor. The handlers and send-state fields
     * below are set up by their own initializers, so the object needs no further setup before the
     * first send.
     */
    public ChatMultiManagerFrame(Activity parent, FrameLayout object,
                                 LinearLayout InputObject, int intRoomNum) {
        super(parent, object, InputObject, intRoomNum);

    }
    /**
     * Row limit passed to GetMultiChatDataInroom on the first load (mode < 0), so at most 40 rows
     * are requested when the room opens.
     */
    public static final int MAXCHATLISTNUM=40;
    /**
     * Upper bound on each block of older history fetched when the user scrolls to the top;
     * OnLoadDatabase asks for min(prevcount, 30) rows.
     */
    public static final int MAXPREVBLOCKNUM=30;
    /**
     * The what-codes HttpProcess posts back to httphandler: ONHTTPFINISH for an ordinary send
     * reply, ONHTTPERROR for a failed request, and ONHTTPTALK for the single-receiver send in
     * OnSendTotalk.
     */
    static final int ONHTTPFINISH=1;
    static final int ONHTTPERROR=2;
    static final int ONHTTPTALK=3;

    /**
     * Holds the 400-character blocks of a split message. OnSendText(String) replaces it with an
     * array of exactly the needed size, so the initial five slots are used only until the first
     * split.
     */
    String[] sendtextarray=new String[5];
    /**
     * Number of blocks queued for the current text send. It is 1 for a single send and stays 0 on
     * the large-text upload path, which keeps httphandler from calling SendNextString.
     */
    int sendtexttotal=0;
    /**
     * Index of the block whose reply is awaited. httphandler adds one after every ONHTTPFINISH or
     * ONHTTPERROR reply, whether the send succeeded or not.
     */
    int sendpos=0;
    /**
     * Local record index returned by dbManager for the most recent text send; the ONHTTPTALK reply
     * pairs it with the server's index.
     */
    int sendidx=0;
    String cursendtext="";
    /**
     * Short preview of the last thing sent. SetSendded reads it when the server reply lists users
     * to notify, so it must be set before the HTTP request finishes.
     */
    String pushtext="";
    /**
     * The bubble whose HTTP reply is pending. httphandler applies each reply to whatever object
     * this holds when the reply arrives, which is the most recently sent bubble.
     */
    ChatMBaseChatObject current=null;
    /**
     * Escaped text over 400 characters that is waiting for the addlargetext upload.
     * OnSendLargeText cuts the shown preview from it once the server answers.
     */
    String largetext="";
    /**
     * A single what-code shared by largetexthandler and lmshandler. Each handler receives only the
     * results of its own HttpProcess because the handler object itself is passed to the request.
     */
    static final int LARGETEXTSEND=1;
    /**
     * Receives the addlargetext.php result. The request is built with -1 as its error code, and
     * this handler tests only LARGETEXTSEND, so no bubble is created unless that code arrives.
     */
    Handler largetexthandler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            // The reply string is handed unparsed to OnSendLargeText, which checks the status part
            // itself.
            if (msg.what == LARGETEXTSEND) {
                String strResult=(String)msg.obj;
                OnSendLargeText(strResult);
            }
        }
    };
    /**
     * Wall-clock time in milliseconds of the last history load triggered from the top of the
     * scroll view. Another attempt within 500 ms of it is ignored.
     */
    long BeforeScrollTime=0;
    /**
     * Lecture id taken from a "lectureroom" LMS request. It is kept here because SendLectureRoom
     * runs later, from lmshandler, and puts it into the message.
     */
    String lectureroom="";

    /**
     * Receives the getlectureroominfo.php reply, split on "</>". At least three parts are needed:
     * part 1 becomes the room index and part 2 the title. For example, "1</>12</>Week 3" leads to
     * SendLectureRoom("12", "Week 3"). Part 0 is not checked here.
     */
    Handler lmshandler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == LARGETEXTSEND) {
                String strResult=(String)msg.obj;
                String[] strlines=strResult.split("</>");
                if(strlines.length<3)return;
                String roomidx=strlines[1];
                String title=strlines[2];
                SendLectureRoom(roomidx,title);
            }
        }
    };
    /**
     * Runs after the large-text upload. The reply must start with the exact part "1", and part 1
     * is the server's name for the stored text. Only a 200-character preview is shown and sent
     * inline, together with that name.
     */
    void OnSendLargeText(String strResult){
        String[] strLines=strResult.split("</>");
        if(!strLines[0].contentEquals("1"))
            return;
        String largetextname=strLines[1];
        // largetext is only set when its escaped length is over 400, so taking the first 200
        // characters always stays in range.
        String sendtext =largetext.substring(0,200);
        // The room list and push preview keep just the first 23 characters. For example, a
        // 200-character preview is stored as its opening 23 characters.
        String pushpreview=sendtext;
        if(pushpreview.length()>23)
            pushpreview=pushpreview.substring(0,23);
        pushtext=pushpreview;
        dbManager.UpdateRoomDataMulti(m_Roomnum,pushpreview);
        // Walks from the root to the last node, because every new outgoing bubble is linked after
        // it.
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        String m_MemberIdx =dbManager.getIdx();
        // Side 1 marks your own bubble, drawn in Mycolormode; incoming bubbles use side 2 and
        // Youcolormode.
        ChatMBaseLTextObejct CObject=new ChatMBaseLTextObejct(Parent,this,1);
        CObject.SetBackcolor(Mycolormode);
        CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
        CObject.SetDate(dbManager.getCurrentTime());
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) CObject.SetUserPhoto(null);
        else CObject.SetUserPhoto(photos.Photo);
        // Stored as "name<##>preview", the form that the type-2 branches of OnReceiveData and
        // OnLoadDatabase split on "<##>": part 0 is the stored-text name and part 1 is the shown
        // text.
        String strMessagein =largetextname+"<##>"+sendtext;
        // The $@lt and $@lp markers are turned back into ' and " only for display; the database
        // record and the request keep the escaped form.
        CObject.AddView(sendtext.replace("$@lt","'").replace("$@lp","\""),largetextname);
        // `current` is set before the request starts, so httphandler's ONHTTPFINISH or ONHTTPERROR
        // reply updates this bubble.
        current=CObject;
        SetScrollEnd();
        next.next=CObject;
        CObject.prev=next;
        // Records the message locally as type 2 and keeps the returned index as the bubble's
        // origin id, with "0" as its first id until the server answers.
        sendidx=dbManager.SendMultiObjectOff(m_Roomnum,strMessagein,2);
        CObject.SetIdx("0",sendidx+"");

        // The title sent with the request is at most 30 characters. It goes through
        // changeWebEmoticon only when it contains the "|a" sequence.
        if(sendtext.length()>30)
            sendtext=sendtext.substring(0,30);
        String title="";
        if(sendtext.indexOf("|a")>=0)
            title=changeWebEmoticon(sendtext);
        else
            title=sendtext;

        // The bubble is marked sent before the request starts; a failure later reaches it through
        // SendError in httphandler.
        CObject.SetSended();
        // Sent as style 2 to chatsendtext_multi.php. The same endpoint serves every style below
        // except the single-receiver send.
        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendidx+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",strMessagein);
        mydata.AddArgment("style","2");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",title);
        mydata.start();
    }
    /**
     * Sends whatever is in the edit box. Escaped text over 400 characters takes the upload path:
     * no bubble appears until largetexthandler delivers the reply to OnSendLargeText. Shorter text
     * is shown, recorded and sent at once as style 1.
     */
    @Override
    void OnSendText() {

        String sendtext=chatedit.getText().toString();
        cursendtext=sendtext;
        chatedit.setText("");
        // Quotes are escaped before the length check, and each quote grows from one character to
        // four. For example, 398 characters containing one apostrophe become 401 escaped
        // characters and take the upload path.
        String escapedtext=sendtext.replace("'","$@lt").replace("\"","$@lp");
        String pushpreview=escapedtext;
        if(pushpreview.length()>23)
            pushpreview=pushpreview.substring(0,23);
        pushtext=pushpreview;
        dbManager.UpdateRoomDataMulti(m_Roomnum,pushpreview);
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        String m_MemberIdx =dbManager.getIdx();
        // Reset so that a reply to the upload path cannot start SendNextString with blocks left
        // over from an earlier split send.
        sendtexttotal=0;
        // The server stores long text first and the chat message then refers to it by name.
        if(escapedtext.length()>400){
            // long texts are stored on the server first and sent as a reference
            largetext=escapedtext;
            String strUrl="http://"+hString.getHostaddress()+"/moduhamge10/addlargetext.php";
            HttpProcess mydata=new HttpProcess(strUrl, largetexthandler, LARGETEXTSEND,-1,  10);
            mydata.AddArgment("deviceid", dbManager.getDeviceId());
            mydata.AddArgment("largetext",largetext);

            mydata.start();


        }
        else {
            // One block in total, so after this reply sendpos + 1 is at least 1, and httphandler
            // sends nothing more.
            sendtexttotal=1;
            ChatMBaseTextObject CObject = new ChatMBaseTextObject(Parent, this, 1);
            CObject.SetBackcolor(Mycolormode);
            CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
            CObject.SetDate(dbManager.getCurrentTime());
            UserPhoto photos = AddPhoto(m_MemberIdx);
            if (photos == null) CObject.SetUserPhoto(null);
            else CObject.SetUserPhoto(photos.Photo);
            // The bubble shows the text exactly as typed, while the escaped copy is what goes to
            // the database and the server.
            CObject.AddView(sendtext);
            current = CObject;
            SetScrollEnd();
            next.next = CObject;
            CObject.prev = next;



            // The local store takes the room as an int, while the HTTP request below passes
            // m_Roomnum as it is.
            int roomidx=hString.parseInt(m_Roomnum);
            sendidx=dbManager.SendedTextMulti(roomidx,escapedtext);
            // The title is cut from the escaped text, so an apostrophe near the end can be cut
            // inside its $@lt marker.
            String titletext=escapedtext;
            if(escapedtext.length()>30)
                titletext=escapedtext.substring(0,30);
            String title="";
            if(titletext.indexOf("|a")>=0)
                title=changeWebEmoticon(titletext);
            else
                title=titletext;
            CObject.SetSended();
            String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
            HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
            mydata.AddArgment("deviceid", dbManager.getDeviceId());
            mydata.AddArgment("idx",sendidx+"");
            mydata.AddArgment("roomidx",m_Roomnum);
            mydata.AddArgment("content",escapedtext);
            mydata.AddArgment("style","1");
            mydata.AddArgment("sendidx",dbManager.getIdx());
            mydata.AddArgment("title",title);
            mydata.start();
        }
    }

    /**
     * Sends plain text to a single receiver through chatsendtext_talk.php. Its reply is routed as
     * ONHTTPTALK, so it neither advances sendpos nor updates the room preview or pushtext.
     */
    @Override
    public void OnSendTotalk(String strReceiveIdx,String totalkmsg) {

        String sendtext=totalkmsg;
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        String m_MemberIdx =dbManager.getIdx();
        // Escaping is applied only to the stored and sent copy; the bubble shows totalkmsg
        // unchanged.
        String escapedtext=sendtext.replace("'","$@lt").replace("\"","$@lp");

        ChatMBaseTextObject CObject=new ChatMBaseTextObject(Parent,this, 1);
        CObject.SetBackcolor(Mycolormode);
        CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
        CObject.SetDate(dbManager.getCurrentTime());
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) CObject.SetUserPhoto(null);
        else CObject.SetUserPhoto(photos.Photo);
        CObject.AddView(sendtext);
        // Marked sent and made `current` before the request, so the ONHTTPTALK reply sets the ids
        // on this bubble.
        CObject.SetSended();
        current=CObject;
        SetScrollEnd();
        next.next=CObject;
        CObject.prev=next;
        int roomidx=hString.parseInt(m_Roomnum);
        sendidx=dbManager.SendedTextMultiTotalk(roomidx,escapedtext);
        // Idx is set directly to the local index. A successful reply replaces it with the server
        // index through SetIdx(serverIdx, sendidx).
        CObject.Idx =""+sendidx;
        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_talk.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPTALK,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendidx+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",escapedtext);
        mydata.AddArgment("style","1");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        // receiveidx names the single receiver; this field is the only one that differs in shape
        // from the multi-send requests.
        mydata.AddArgment("receiveidx",strReceiveIdx);
        mydata.start();

    }
    /**
     * Linear search from the first real node, comparing each object's Idx with strIdx. It returns
     * the first match, or null when the list is empty or nothing matches. The upload callbacks use
     * it to find their bubble.
     */
    ChatMBaseObject GetChatObject(String strIdx){
        ChatMBaseObject cur=chat_root.next;
        while(cur!=null){
            if(cur!=null&&cur.Idx.contentEquals(strIdx)){
                return cur;
            }
            cur=cur.next;
        }
        return null;
    }
    /**
     * Shows one newly received row, identified by intIdx, at the bottom of the list. The whole
     * room is marked read first. A null cursor returns at once, before the scroll and the
     * read-status thread.
     */
    @Override
    public void OnReceiveData(int intIdx) {
        int roomidx=hString.parseInt(m_Roomnum);
        dbManager.SetAllReadMulti(roomidx);
        ChatMBaseObject next=this.chat_root;
        while(next.next!=null){
            next=next.next;
        }
        String m_MemberIdx = dbManager.getIdx();
        // Columns used from the row: 2 is the sender idx, 3 the escaped message, 4 the type, 5 the
        // send time in seconds, 6 the message idx and 7 the nickname.
        Cursor CData= dbManager.GetReceiveDataMulti(intIdx);
        if(CData==null)return;
        String idx=CData.getInt(6)+"";
        // origin is the local row index that was passed in, whereas OnLoadDatabase takes it from
        // column 0.
        String origin=intIdx+"";
        String message=CData.getString(3);
        String type=CData.getString(4);
        String wdate=CData.getString(5);
        String m_idx=CData.getString(2);
        String nickname=CData.getString(7);
        String strmessage=message.replace("$@lt","'");
        String strmessagein=strmessage.replace("$@lp","\"");

        // A read-status entry is added only for messages from someone else; your own messages are
        // never marked.
        if(!m_MemberIdx.contentEquals(m_idx)) {
            dbManager.InsertReadStatus(idx);
        }
        // The send time is stored in epoch seconds. Multiplying by the long 1000L keeps the result
        // out of int overflow; for example, 1,700,000,000 seconds times 1000 is about 1.7e12, far
        // above the int maximum of about 2.1e9. The text is formatted in the device's default time
        // zone.
        int wdatesec=hString.parseInt(wdate);
        SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String realwdate = dateformat.format(new Date(wdatesec * 1000L));
        int msgtype=hString.parseInt(type);
        // Each type branch builds either a side-1 bubble, for rows whose sender equals your idx,
        // or a side-2 bubble with the sender's photo. An unknown type appends nothing, but the
        // cursor is still closed and read status still sent.
        if(msgtype==1) {
            if (m_MemberIdx.contentEquals(m_idx)) {
                ChatMBaseTextObject CObject = new ChatMBaseTextObject(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next=CObject;
                CObject.prev=next;
            } else {
                // Other people's text gets its sender prefixed on its own line. For example,
                // nickname "Lee" and message "hi" give "[Lee]\nhi".
                String setnewtext="["+nickname+"]"+"\n"+strmessagein;
                ChatMBaseTextObject CObject=new ChatMBaseTextObject(Parent,this, 2);
                CObject.SetIdx(idx,origin);
                CObject.SetBackcolor(Youcolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                UserPhoto photos=AddPhoto(m_idx);
                if(photos==null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(setnewtext);
                CObject.SetSended();
                next.next=CObject;
                CObject.prev=next;
            }
        }
        else if(msgtype==2){
            // Large-text rows must split on "<##>" into at least two parts. Otherwise the cursor
            // is closed and the method returns without scrolling or sending read status.
            String[] strlines=strmessagein.split("<##>");
            if(strlines.length<2){CData.close();return;}
            if (m_MemberIdx.contentEquals(m_idx)) {
                ChatMBaseLTextObejct CObject = new ChatMBaseLTextObejct(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                CObject.SetDate(realwdate);
                CObject.AddView(strlines[1],strlines[0]);
                CObject.SetSended();
                next.next=CObject;
                CObject.prev=next;

            } else {
                String setnewtext="["+nickname+"]"+"\n"+strlines[1];
                ChatMBaseLTextObejct CObject=new ChatMBaseLTextObejct(Parent,this, 2);
                CObject.SetIdx(idx,origin);
                CObject.SetBackcolor(Youcolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                UserPhoto photos=AddPhoto(m_idx);
                if(photos==null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(setnewtext,strlines[0]);
                CObject.SetSended();
                next.next=CObject;
                CObject.prev=next;

            }
        }else if(msgtype==15) {

            // Documents, mind maps (176), LMS (155), lecture rooms (180), contacts (6), web links
            // (16), content (174) and GPS (17) pass the whole unescaped message to AddView. Only
            // documents, mind maps and content also get SetTextScale.
            if (m_MemberIdx.contentEquals(m_idx)) {
                ChatMBaseDocumentObject CObject = new ChatMBaseDocumentObject(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            } else {
                ChatMBaseDocumentObject CObject = new ChatMBaseDocumentObject(Parent, this, 2);
                CObject.SetIdx(idx, origin);
                CObject.SetBackcolor(Youcolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                UserPhoto photos = AddPhoto(m_idx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next=CObject;
                CObject.prev=next;

            }
        }else if(msgtype==176){


            if(m_MemberIdx.contentEquals(m_idx)){
                ChatMBaseMindmapObject CObject=new ChatMBaseMindmapObject(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            }else{
                ChatMBaseMindmapObject CObject = new ChatMBaseMindmapObject(Parent, this, 2);
                CObject.SetIdx(idx, origin);
                CObject.SetBackcolor(Youcolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                UserPhoto photos = AddPhoto(m_idx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next=CObject;
                CObject.prev=next;
            }
        }else if(msgtype==155){
            if (m_MemberIdx.contentEquals(m_idx)) {
                ChatMBaseLmsObject CObject = new ChatMBaseLmsObject(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            } else{
                ChatMBaseLmsObject CObject = new ChatMBaseLmsObject(Parent, this, 2);
                CObject.SetIdx(idx, origin);
                CObject.SetBackcolor(Youcolormode);
                UserPhoto photos = AddPhoto(m_idx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            }
        }else if(msgtype==180){
            if (m_MemberIdx.contentEquals(m_idx)) {
                ChatMBaseLectureRoomObject CObject = new ChatMBaseLectureRoomObject(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            } else {
                ChatMBaseLectureRoomObject CObject = new ChatMBaseLectureRoomObject(Parent, this, 2);
                CObject.SetIdx(idx, origin);
                CObject.SetBackcolor(Youcolormode);
                UserPhoto photos = AddPhoto(m_idx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            }
        }else if(msgtype==6){
            if (m_MemberIdx.contentEquals(m_idx)) {
                ChatMBaseMytelObject CObject = new ChatMBaseMytelObject(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            } else {
                ChatMBaseMytelObject CObject = new ChatMBaseMytelObject(Parent, this, 2);
                CObject.SetIdx(idx, origin);
                CObject.SetBackcolor(Youcolormode);
                UserPhoto photos = AddPhoto(m_idx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            }
        }else if(msgtype==16){
            if (m_MemberIdx.contentEquals(m_idx)) {
                ChatMBaseWeblinkObject CObject = new ChatMBaseWeblinkObject(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            } else {
                ChatMBaseWeblinkObject CObject = new ChatMBaseWeblinkObject(Parent, this, 2);
                CObject.SetIdx(idx, origin);
                CObject.SetBackcolor(Youcolormode);
                UserPhoto photos = AddPhoto(m_idx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            }
        }
        else if(msgtype==174){
            if (m_MemberIdx.contentEquals(m_idx)) {
                ChatMBaseContentObject CObject = new ChatMBaseContentObject(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            } else {
                ChatMBaseContentObject CObject = new ChatMBaseContentObject(Parent, this, 2);
                CObject.SetIdx(idx, origin);
                CObject.SetBackcolor(Youcolormode);
                CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                UserPhoto photos = AddPhoto(m_idx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            }
        }

        else if(msgtype==17){
            if (m_MemberIdx.contentEquals(m_idx)) {
                ChatMBaseGpsObject CObject = new ChatMBaseGpsObject(Parent, this, 1);
                CObject.SetIdx(idx, origin);
                UserPhoto photos = AddPhoto(m_MemberIdx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetBackcolor(Mycolormode);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;
            } else {
                ChatMBaseGpsObject CObject = new ChatMBaseGpsObject(Parent, this, 2);
                CObject.SetIdx(idx, origin);
                CObject.SetBackcolor(Youcolormode);
                UserPhoto photos = AddPhoto(m_idx);
                if (photos == null) CObject.SetUserPhoto(null);
                else CObject.SetUserPhoto(photos.Photo);
                CObject.SetDate(realwdate);
                CObject.AddView(strmessagein);
                CObject.SetSended();
                next.next = CObject;
                CObject.prev = next;

            }
        }
        else if(msgtype==3){
            // Image rows use "|" as the separator; it is replaced by "@" before splitting, so an
            // "@" inside a path also splits. Parts: original, thumbnail, optional url. With only
            // two parts the url stays "0". Java's split drops trailing empty strings, so "o|t|"
            // gives two parts and url "0", while an empty middle third part falls back to the
            // thumbnail.
            String[] strlines=strmessagein.replace("|","@").split("@");
            if(strlines.length<2){CData.close();return;}
            String Ori_path=strlines[0];
            String thum_path=strlines[1];
            String url_path="0";
            if(strlines.length>2) {
                url_path = strlines[2];
                if(url_path.length()==0)
                    url_path=thum_path;
            }
            if(m_MemberIdx.contentEquals(m_idx)){
                ChatMBaseImageObject IObject=new ChatMBaseImageObject(Parent,this, 1);
                IObject.SetIdx(idx,origin);
                UserPhoto photos=AddPhoto(m_MemberIdx);
                if(photos==null) IObject.SetUserPhoto(null);
                else IObject.SetUserPhoto(photos.Photo);
                // SetUserIdx gets your own idx on both sides, not the sender's.
                IObject.SetUserIdx(dbManager.getIdx());
                IObject.SetBackcolor(Mycolormode);
                IObject.SetDate(realwdate);
                IObject.AddView(thum_path, Ori_path,url_path);
                IObject.SetSended();
                next.next=IObject;
                IObject.prev=next;
            }else{
                ChatMBaseImageObject IObject=new ChatMBaseImageObject(Parent,this, 2);
                IObject.SetIdx(idx,origin);
                IObject.SetUserIdx(dbManager.getIdx());
                IObject.SetBackcolor(Youcolormode);
                UserPhoto photos=AddPhoto(m_idx);
                if(photos==null) IObject.SetUserPhoto(null);
                else IObject.SetUserPhoto(photos.Photo);
                IObject.SetDate(realwdate);
                IObject.AddView(thum_path, Ori_path,url_path);
                IObject.SetSended();
                next.next=IObject;
                IObject.prev=next;
            }
        }
        else if(msgtype==4){
            // Voice rows are "path|seconds". StringTokenizer skips empty tokens, and a missing
            // second token throws NoSuchElementException, which closes the cursor and returns. For
            // example, "rec01|15" gives path "rec01" and time "15".
            String Ori_path="";
            String totaltime="";
            try {
                StringTokenizer strArray = new StringTokenizer(strmessagein);
                Ori_path = strArray.nextToken("|");
                totaltime = strArray.nextToken("|");
            }catch(NoSuchElementException e){
                CData.close();
                return;
            }
            if(m_MemberIdx.contentEquals(m_idx)){
                ChatMBaseVoiceObject IObject=new ChatMBaseVoiceObject(Parent,this, 1);
                IObject.SetIdx(idx,origin);
                IObject.SetBackcolor(Mycolormode);
                UserPhoto photos=AddPhoto(m_MemberIdx);
                if(photos==null) IObject.SetUserPhoto(null);
                else IObject.SetUserPhoto(photos.Photo);
                IObject.SetDate(realwdate);
                IObject.AddView(Ori_path,totaltime);
                IObject.SetSended();
                next.next=IObject;
                IObject.prev=next;
            }else{
                ChatMBaseVoiceObject IObject=new ChatMBaseVoiceObject(Parent,this, 2);
                IObject.SetIdx(idx,origin);
                IObject.SetBackcolor(Youcolormode);
                UserPhoto photos=AddPhoto(m_idx);
                if(photos==null) IObject.SetUserPhoto(null);
                else IObject.SetUserPhoto(photos.Photo);
                IObject.SetDate(realwdate);
                IObject.AddView(Ori_path,totaltime);
                IObject.SetSended();
                next.next=IObject;
                IObject.prev=next;
            }
        }
        else if(msgtype==7){
            if(m_MemberIdx.contentEquals(m_idx)){
                ChatMBaseVideoObject IObject=new ChatMBaseVideoObject(Parent,this, 1);
                IObject.SetIdx(idx,origin);
                IObject.SetBackcolor(Mycolormode);

                UserPhoto photos=AddPhoto(m_MemberIdx);
                if(photos==null) IObject.SetUserPhoto(null);
                else IObject.SetUserPhoto(photos.Photo);
                IObject.SetDate(realwdate);
                IObject.AddView(strmessagein);
                IObject.SetSended();
                next.next=IObject;
                IObject.prev=next;
            }else{
                ChatMBaseVideoObject IObject=new ChatMBaseVideoObject(Parent,this, 2);
                IObject.SetIdx(idx,origin);
                IObject.SetBackcolor(Youcolormode);
                UserPhoto photos=AddPhoto(m_idx);
                if(photos==null) IObject.SetUserPhoto(null);
                else IObject.SetUserPhoto(photos.Photo);
                IObject.SetDate(realwdate);
                IObject.AddView(strmessagein);
                IObject.SetSended();
                next.next=IObject;
                IObject.prev=next;
            }
        }
        else if(msgtype==100){
            // Notice (100) and web notice (101) objects carry no sender, photo or date; only the
            // message is passed in.
            ChatMNoticeObject NObject=new ChatMNoticeObject(Parent,this);
            NObject.AddView(strmessagein);
            next.next=NObject;
            NObject.prev=next;
        }
        else if(msgtype==101){
            ChatMNoticeWebObject WObject=new ChatMNoticeWebObject(Parent,this);
            WObject.AddView(strmessagein);
            next.next=WObject;
            WObject.prev=next;
        }
        // The cursor is closed on the normal path, and the view then scrolls to the new bottom
        // before a SendReadStatus thread starts.
        CData.close();
        SetScrollEnd();
        SendReadStatus Readstatus=new SendReadStatus(mParent);
        Readstatus.start();
    }

    /**
     * Handles replies to the send requests. An ONHTTPFINISH reply is split on "</>" as status,
     * server idx, local receive idx, then an optional user count and push targets. Fewer than
     * three parts returns before sendpos moves, so the later blocks of a split send are not sent.
     */
    Handler httphandler =new Handler(){
        @Override
        public void dispatchMessage(Message msg) {

            if (msg.what == ONHTTPFINISH) {
                String strResult=(String)msg.obj;
                String[] strlines=strResult.split("</>");
                if(strlines.length<3)return;
                // Success is any first part containing "1". The pending bubble then gets its
                // server index, and the local record is matched to it through SendedDataMulti.
                if(strlines[0].contains("1")){
                    String strServerIdx=strlines[1];
                    String strReceiveidx=strlines[2];
                    current.ServerIdx=strServerIdx;
                    current.SetSended();
                    dbManager.SendedDataMulti(strReceiveidx,strServerIdx);
                    // Both parts 3 and 4 must be present before push notices are sent through
                    // SetSendded.
                    if(strlines.length>4){
                        SetSendded(strlines[3],strlines[4]);

                    }
                }
                // Advances for success and failure alike. For example, 900 escaped characters make
                // three blocks: after the first reply sendpos is 1 < 3 and block 1 is sent, after
                // the second it is 2 and block 2 is sent, after the third it is 3 and sending
                // stops.
                sendpos+=1;
                if(sendpos<sendtexttotal){
                    SendNextString();
                }

            }
            else if(msg.what==ONHTTPTALK){
                // Reply to the single-receiver send. On success the bubble's ids become the server
                // index and the local sendidx.
                String strResult=(String)msg.obj;
                String[] strlines=strResult.split("</>");
                if(strlines[0].contains("1")){
                    String strServerIdx=strlines[1];
                    String strReceiveidx=sendidx+"";
                    current.SetIdx(strServerIdx,strReceiveidx);
                }
            }
            else if(msg.what==ONHTTPERROR) {
                // A failure marks the pending bubble as failed and still moves on to the next
                // block, so one failed block does not stop the rest.
                current.SendError();
                sendpos += 1;
                if (sendpos < sendtexttotal) {
                    SendNextString();
                }
            }
        }
    };

    ////////////////////////////////////////////////////////////////////////////////////
    //////////////////////////System Override Functions////////////////////////////
    ////////////////////////////////////////////////////////////////////////////////////
    @Override
    void OnSecrollEnd(){
        // Loads older history only when the view sits exactly at the top. Calls less than 500 ms
        // apart are dropped, so one fling does not load several blocks.
        if(mainscroll.getScrollY()==0) {
            long curtimeq=System.currentTimeMillis();
            if((curtimeq-BeforeScrollTime)<500)return;
            BeforeScrollTime=curtimeq;
            // The content height is taken before loading, so the growth caused by the inserted
            // block can be measured afterwards.
            final int prevheight=mainscroll.getChildAt(0).getHeight();
            if(!OnLoadDatabase(0))return;
            // keep the visible position after older messages were inserted above
            mainscroll.post(new Runnable(){
                @Override
                @SuppressLint("NewApi")
                public void run(){
                    mainscroll.setScrollY(0);
                    int addpos=mainscroll.getChildAt(0).getHeight()-prevheight;
                    mainscroll.setScrollY(addpos);
                }
            });
        }
    }
    @Override
    public Boolean OnLoadDatabase(int mode){
        ChatMBaseObject next=chat_root;
        Cursor mCdata;
        ChatMBaseObject oldfirst=null;
        String m_MemberIdx =dbManager.getIdx();

        int room=hString.parseInt(m_Roomnum);
        // The room's total row count is passed as the start argument of the first-page query.
        int maxwithblock=dbManager.GetMultiChatDataCountInroom(room);

        if(mode<0) {
            next = chat_root;
            mCdata = dbManager.GetMultiChatDataInroom(room, maxwithblock, MAXCHATLISTNUM);
            if(mCdata==null)return false;
        }
        else{
            // The first real node's Idx, parsed as an int, is the anchor for the older rows. An
            // empty list returns false, which also guarantees that oldfirst is non-null when it is
            // re-linked at the end.
            next=chat_root.next;
            if(next==null)return false;
            String nextidx=next.Idx;
            int chatidx=hString.parseInt(nextidx);
            int prevcount = dbManager.GetMultiPrevDataBlockCount(room,chatidx);
            if(prevcount<=0)return false;
            next=chat_root;

            // the current list is detached and re-attached after the older block
            if(prevcount>MAXPREVBLOCKNUM){
                oldfirst=next.next;
                next.next=null;
                mCdata=dbManager.GetMultiPrevDataBlock(room,chatidx,MAXPREVBLOCKNUM,MAXPREVBLOCKNUM);
            }
            else{
                oldfirst=next.next;
                next.next=null;
                mCdata=dbManager.GetMultiPrevDataBlock(room,chatidx,prevcount,MAXPREVBLOCKNUM);
            }
        }

        // each row is inserted directly after the root
        int total=mCdata.getCount();
        // The cursor must already be on its first row, since it is read before any move. Every
        // skip path calls moveToNext itself, because the move at the end of the loop body is
        // skipped by continue. Rows whose column 0 is 0 are skipped.
        for(int i=0;i<total;i++) {
            int row=mCdata.getInt(0);
            if(row==0) {
                if (!mCdata.moveToNext()) break;
                else continue;
            }
            String idx=mCdata.getInt(6)+"";
            String m_idx=mCdata.getString(2);
            String nickname=mCdata.getString(7);
            String message=mCdata.getString(3);
            String type=mCdata.getString(4);
            String wdate=mCdata.getString(5);
            String strmessage=message.replace("$@lt","'");
            String strmessagein=strmessage.replace("$@lp","\"");
            int msgtype=hString.parseInt(type);
            // Here origin is the row's column-0 value, unlike OnReceiveData, which uses the index
            // it was called with.
            String origin=row+"";
            if(!m_MemberIdx.contentEquals(m_idx))
                dbManager.InsertReadStatus(idx);
            int wdatesec=hString.parseInt(wdate);
            // Same seconds-to-text conversion as in OnReceiveData, with the long multiplier that
            // avoids int overflow.
            SimpleDateFormat dateformat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            String realwdate=dateformat.format(new Date(wdatesec*1000L));
            if(msgtype==1){
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseTextObject CObject=new ChatMBaseTextObject(Parent, this,1);
                    // SetInsert(true) is set on every object built here and on none of those
                    // appended by OnReceiveData or the send methods.
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    // This second SetUserPhoto call comes after the AddPhoto result, so the
                    // FindUserImage value is the photo the own-message bubble keeps.
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strmessagein);
                    CObject.SetSended();

                    // Each row is spliced in right after the root, ahead of the previous first
                    // node, so the finished block is in reverse cursor order: rows A, B, C read in
                    // that order end up as root, C, B, A.
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }else{
                    String setnewtext="["+nickname+"]"+"\n"+strmessagein;
                    ChatMBaseTextObject CObject=new ChatMBaseTextObject(Parent, this, 2);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Youcolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.AddView(setnewtext);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }
            }
            else if(msgtype==2){
                // A malformed large-text row is skipped after moving the cursor, instead of ending
                // the whole load.
                String[] strlines=strmessagein.split("<##>");
                if(strlines.length<2){
                    if (!mCdata.moveToNext()) break;
                    else continue;
                }
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseLTextObejct CObject=new ChatMBaseLTextObejct(Parent,this, 1);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strlines[1],strlines[0]);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }else{
                    String setnewtext="["+nickname+"]"+"\n"+strlines[1];
                    ChatMBaseLTextObejct CObject=new ChatMBaseLTextObejct(Parent,this, 2);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx,origin);
                    CObject.SetBackcolor(Youcolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.AddView(setnewtext,strlines[0]);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }
            }
            else if(msgtype==17){
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseGpsObject CObject=new ChatMBaseGpsObject(Parent,this, 1);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }else{
                    ChatMBaseGpsObject CObject=new ChatMBaseGpsObject(Parent,this, 2);
                    CObject.SetInsert(true);

                    CObject.SetIdx(idx,origin);
                    CObject.SetBackcolor(Youcolormode);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetDate(realwdate);
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }
            }
            else if(msgtype==15) {

                if (m_MemberIdx.contentEquals(m_idx)) {
                    ChatMBaseDocumentObject CObject = new ChatMBaseDocumentObject(Parent, this, 1);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur = next.next;
                    next.next = CObject;
                    CObject.prev = next;
                    CObject.next = cur;
                    if (cur != null)
                        cur.prev = CObject;
                } else {
                    ChatMBaseDocumentObject CObject = new ChatMBaseDocumentObject(Parent, this, 2);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Youcolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur = next.next;
                    next.next = CObject;
                    CObject.prev = next;
                    CObject.next = cur;
                    if (cur != null)
                        cur.prev = CObject;
                }
            }
            else if(msgtype==176){
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseMindmapObject CObject=new ChatMBaseMindmapObject(Parent, this, 1);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }else{
                    ChatMBaseMindmapObject CObject = new ChatMBaseMindmapObject(Parent, this, 2);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Youcolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }
            }else if(msgtype==155){
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseLmsObject CObject=new ChatMBaseLmsObject(Parent, this, 1);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }else{
                    ChatMBaseLmsObject CObject = new ChatMBaseLmsObject(Parent, this, 2);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Youcolormode);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }
            }else if(msgtype==180){
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseLectureRoomObject CObject=new ChatMBaseLectureRoomObject(Parent, this, 1);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }else{
                    ChatMBaseLectureRoomObject CObject = new ChatMBaseLectureRoomObject(Parent, this, 2);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Youcolormode);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }
            }else if(msgtype==6){
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseMytelObject CObject=new ChatMBaseMytelObject(Parent, this, 1);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }else{
                    ChatMBaseMytelObject CObject = new ChatMBaseMytelObject(Parent, this, 2);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Youcolormode);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }
            }else if(msgtype==16){
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseWeblinkObject CObject=new ChatMBaseWeblinkObject(Parent, this, 1);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }else{
                    ChatMBaseWeblinkObject CObject = new ChatMBaseWeblinkObject(Parent, this, 2);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Youcolormode);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }
            }
            else if(msgtype==174){
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseContentObject CObject=new ChatMBaseContentObject(Parent, this, 1);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Mycolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_MemberIdx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.SetUserPhoto(FindUserImage(m_MemberIdx));
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }else{
                    ChatMBaseContentObject CObject = new ChatMBaseContentObject(Parent, this, 2);
                    CObject.SetInsert(true);
                    CObject.SetIdx(idx, origin);
                    CObject.SetBackcolor(Youcolormode);
                    CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
                    CObject.SetDate(realwdate);
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) CObject.SetUserPhoto(null);
                    else CObject.SetUserPhoto(photos.Photo);
                    CObject.AddView(strmessagein);
                    CObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=CObject;
                    CObject.prev=next;
                    CObject.next=cur;
                    if(cur!=null)
                        cur.prev=CObject;
                }
            }else if(msgtype==3){
                // Same image format as in OnReceiveData, except the url defaults to "" rather than
                // "0" when only two parts exist.
                String[] strlines = strmessagein.replace("|", "@").split("@");
                if (strlines.length < 2) {
                    if (!mCdata.moveToNext()) break;
                    else continue;
                }
                String Ori_path = strlines[0];
                String thum_path = strlines[1];
                String url_path="";
                if(strlines.length>2) {
                    url_path = strlines[2];
                    if(url_path.length()==0)
                        url_path=thum_path;
                }
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseImageObject IObject=new ChatMBaseImageObject(Parent,this, 1);
                    IObject.SetInsert(true);
                    IObject.SetIdx(idx,origin);
                    IObject.SetUserIdx(dbManager.getIdx());
                    IObject.SetBackcolor(Mycolormode);
                    IObject.SetDate(realwdate);
                    // In this branch m_idx equals your idx, so AddPhoto gets the same key the
                    // receive path uses for your own photo.
                    UserPhoto photos = AddPhoto(m_idx);
                    if (photos == null) IObject.SetUserPhoto(null);
                    else IObject.SetUserPhoto(photos.Photo);
                    IObject.AddView(thum_path, Ori_path,url_path);
                    IObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=IObject;
                    IObject.prev=next;
                    IObject.next=cur;
                    if(cur!=null)
                        cur.prev=IObject;
                }else{
                    ChatMBaseImageObject IObject=new ChatMBaseImageObject(Parent,this, 2);
                    IObject.SetInsert(true);
                    IObject.SetIdx(idx,origin);
                    IObject.SetUserIdx(dbManager.getIdx());
                    IObject.SetBackcolor(Youcolormode);
                    UserPhoto photos=AddPhoto(m_idx);
                    if(photos==null) IObject.SetUserPhoto(null);
                    else IObject.SetUserPhoto(photos.Photo);
                    IObject.SetDate(realwdate);
                    IObject.AddView(thum_path, Ori_path,url_path);
                    IObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=IObject;
                    IObject.prev=next;
                    IObject.next=cur;
                    if(cur!=null)
                        cur.prev=IObject;
                }
            }else if(msgtype==4){
                String Ori_path="";
                String totaltime="";
                try {
                    StringTokenizer strArray = new StringTokenizer(strmessagein);
                    Ori_path = strArray.nextToken("|");
                    totaltime = strArray.nextToken("|");
                }catch(NoSuchElementException e){
                    // A voice row without both tokens is skipped; the cursor is moved here, since
                    // continue bypasses the move at the end of the loop body.
                    if (!mCdata.moveToNext()) break;
                    else continue;
                }
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseVoiceObject VObject=new ChatMBaseVoiceObject(Parent,this, 1);
                    VObject.SetInsert(true);
                    VObject.SetIdx(idx,origin);
                    VObject.SetBackcolor(Mycolormode);
                    UserPhoto photos=AddPhoto(m_MemberIdx);
                    if(photos==null) VObject.SetUserPhoto(null);
                    else VObject.SetUserPhoto(photos.Photo);
                    VObject.SetDate(realwdate);
                    VObject.AddView(Ori_path,totaltime);
                    VObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=VObject;
                    VObject.prev=next;
                    VObject.next=cur;
                    if(cur!=null)
                        cur.prev=VObject;
                }else{
                    ChatMBaseVoiceObject IObject=new ChatMBaseVoiceObject(Parent,this, 2);
                    IObject.SetInsert(true);
                    IObject.SetIdx(idx,origin);
                    IObject.SetBackcolor(Youcolormode);
                    UserPhoto photos=AddPhoto(m_idx);
                    if(photos==null) IObject.SetUserPhoto(null);
                    else IObject.SetUserPhoto(photos.Photo);
                    IObject.SetDate(realwdate);
                    IObject.AddView(Ori_path,totaltime);
                    IObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=IObject;
                    IObject.prev=next;
                    IObject.next=cur;
                    if(cur!=null)
                        cur.prev=IObject;
                }
            }else if(msgtype==7){
                if(m_MemberIdx.contentEquals(m_idx)){
                    ChatMBaseVideoObject IObject=new ChatMBaseVideoObject(Parent,this, 1);
                    IObject.SetInsert(true);
                    IObject.SetIdx(idx,origin);
                    IObject.SetBackcolor(Mycolormode);

                    UserPhoto photos=AddPhoto(m_MemberIdx);
                    if(photos==null) IObject.SetUserPhoto(null);
                    else IObject.SetUserPhoto(photos.Photo);
                    IObject.SetDate(realwdate);
                    IObject.AddView(strmessagein);
                    IObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=IObject;
                    IObject.prev=next;
                    IObject.next=cur;
                    if(cur!=null)
                        cur.prev=IObject;
                }else{
                    ChatMBaseVideoObject IObject=new ChatMBaseVideoObject(Parent,this, 2);
                    IObject.SetInsert(true);
                    IObject.SetIdx(idx,origin);
                    IObject.SetBackcolor(Youcolormode);
                    UserPhoto photos=AddPhoto(m_idx);
                    if(photos==null) IObject.SetUserPhoto(null);
                    else IObject.SetUserPhoto(photos.Photo);
                    IObject.SetDate(realwdate);
                    IObject.AddView(strmessagein);
                    IObject.SetSended();
                    ChatMBaseObject cur=next.next;
                    next.next=IObject;
                    IObject.prev=next;
                    IObject.next=cur;
                    if(cur!=null)
                        cur.prev=IObject;
                }
            }
            else if(msgtype==100){
                // Notices are inserted after the root like every other row, without sender, date
                // or photo.
                ChatMNoticeObject NObject=new ChatMNoticeObject(Parent,this);
                NObject.SetInsert(true);
                NObject.AddView(strmessagein);
                ChatMBaseObject cur=next.next;
                next.next=NObject;
                NObject.prev=next;
                NObject.next=cur;
                if(cur!=null)
                    cur.prev=NObject;
            }
            else if(msgtype==101){
                ChatMNoticeWebObject WObject=new ChatMNoticeWebObject(Parent,this);
                WObject.SetInsert(true);
                WObject.AddView(strmessagein);
                ChatMBaseObject cur=next.next;
                next.next=WObject;
                WObject.prev=next;
                WObject.next=cur;
                if(cur!=null)
                    cur.prev=WObject;
            }
            // Stops when the cursor has no further row, even if getCount reported more.
            if(!mCdata.moveToNext()) break;
        }
        // Only the older-block mode detached a list. This walks to the end of the new block and
        // hangs the old first node after it, restoring both directions of the link.
        if(mode>=0){
            while(next.next!=null) next=next.next;
            next.next=oldfirst;
            oldfirst.prev=next;
        }
        // Read status is sent for the rows just marked through InsertReadStatus.
        mCdata.close();
        SendReadStatus Readstatus=new SendReadStatus(mParent);
        Readstatus.start();
        return true;
    }

    /**
     * Sends sendtextarray[sendpos] as a new bubble with its own local record and request. It is
     * called only from httphandler, after sendpos has been advanced. `current` is switched to this
     * block, so the next reply updates it.
     */
    public void SendNextString(){
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        String m_MemberIdx =dbManager.getIdx();
        ChatMBaseTextObject CObject=new ChatMBaseTextObject(Parent,this,1);
        CObject.SetBackcolor(Mycolormode);
        CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
        CObject.SetDate(dbManager.getCurrentTime());
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) CObject.SetUserPhoto(null);
        else CObject.SetUserPhoto(photos.Photo);
        // Shown unescaped; the stored and sent copy keeps the $@lt and $@lp markers.
        CObject.AddView(sendtextarray[sendpos].replace("$@lt","'").replace("$@lp","\""));
        CObject.Sending();
        CObject.SetSended();
        current=CObject;
        SetScrollEnd();
        next.next=CObject;
        CObject.prev=next;
        int roomidx=hString.parseInt(m_Roomnum);
        sendidx=dbManager.SendedTextMulti(roomidx,sendtextarray[sendpos]);
        String titletext=sendtextarray[sendpos];
        // The title comes from this block only, cut to 30 characters; only the last block can be
        // shorter than 400.
        if(titletext.length()>30)
            titletext=titletext.substring(0,30);
        String title="";
        if(titletext.indexOf("|a")>=0)
            title=changeWebEmoticon(titletext);
        else
            title=titletext;

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendidx+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",sendtextarray[sendpos]);
        mydata.AddArgment("style","1");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",title);
        mydata.start();
    }
    /**
     * Shows an image picked from a local path and records it as type 3 through SendMultiObject
     * rather than SendMultiObjectOff. Instead of a direct HTTP request, a SendMultiData thread is
     * started; `current` is not changed.
     */
    @Override
    public ChatMBaseImageObject SelectImage(String path) {

        ChatMBaseObject next=chat_root;
        String m_MemberIdx =dbManager.getIdx();
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseImageObject IObject=new ChatMBaseImageObject(Parent,this,1);
        IObject.SetUserIdx(dbManager.getIdx());
        IObject.SetBackcolor(Mycolormode);
        IObject.SetDate(dbManager.getCurrentTime());
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) IObject.SetUserPhoto(null);
        else IObject.SetUserPhoto(photos.Photo);
        IObject.AddView(path);
        IObject.Sending();
        IObject.SetSended();
        next.next=IObject;
        IObject.prev=next;
        // Uses the paths that AddView set on the object. The trailing "|" leaves an empty third
        // part, which Java's split drops, so readers fall back to their default url.
        String sendmsg=IObject.Image_thum_path+"|"+IObject.Image_path+"|";
        int sendid=dbManager.SendMultiObject(m_Roomnum, sendmsg, 3);
        IObject.SetIdx("0",sendid+"");
        SetScrollEnd();

        SendMultiData MultiData=new SendMultiData(null,1);
        MultiData.start();
        return IObject;
    }
    /**
     * Sends the given text with the same escaping as OnSendText(). Escaped text over 400
     * characters is split into blocks instead of uploaded. The first block is sent here and the
     * rest by httphandler. Always returns null.
     */
    @Override
    public ChatMBaseObject OnSendText(String cursendtext){
        this.cursendtext=cursendtext;
        chatedit.setText("");
        String escapedtext=cursendtext.replace("'","$@lt").replace("\"","$@lp");
        String pushpreview=escapedtext;
        if(pushpreview.length()>23)
            pushpreview=pushpreview.substring(0,23);
        pushtext=pushpreview;
        dbManager.UpdateRoomDataMulti(m_Roomnum,pushpreview);
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        String m_MemberIdx =dbManager.getIdx();
        sendtexttotal=0;
        int texlength=escapedtext.length();
        if(texlength>400){
            // split into 400 character blocks; the rest follow through httphandler
            int allnum=(texlength+399)/400;
            sendtextarray=new String[allnum];

            int linestart =0;
            int lineend=0;
            for(int i=0;i<allnum;i++){
                // The last block takes whatever is left; every earlier block is exactly 400
                // characters.
                int remain=texlength-linestart;
                if(remain<400)
                    lineend=linestart+remain;
                else
                    lineend=linestart+400;
                String strmessage=escapedtext.substring(linestart,lineend);
                sendtextarray[sendtexttotal]=strmessage;
                sendtexttotal+=1;
                linestart=lineend;
            }
            // The first block is sent by this method, and httphandler sends blocks 1 to
            // sendtexttotal - 1 as the replies come back.
            sendpos=0;
            ChatMBaseTextObject CObject=new ChatMBaseTextObject(Parent,this,1);
            CObject.SetBackcolor(Mycolormode);
            CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
            UserPhoto photos=AddPhoto(m_MemberIdx);
            if(photos==null) CObject.SetUserPhoto(null);
            else CObject.SetUserPhoto(photos.Photo);
            CObject.SetDate(dbManager.getCurrentTime());
            CObject.AddView(sendtextarray[sendpos].replace("$@lt","'").replace("$@lp","\""));
            CObject.Sending();
            CObject.SetSended();
            current=CObject;
            SetScrollEnd();
            next.next=CObject;
            CObject.prev=next;
            int roomidx=hString.parseInt(m_Roomnum);
            sendidx=dbManager.SendedTextMulti(roomidx,sendtextarray[sendpos]);
            // The first block is always 400 characters here, so taking 30 cannot go past its end.
            String titletext=sendtextarray[sendpos].substring(0,30);
            String title="";
            if(titletext.indexOf("|a")>=0)
                title=changeWebEmoticon(titletext);
            else
                title=titletext;
            String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
            HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
            mydata.AddArgment("deviceid", dbManager.getDeviceId());
            mydata.AddArgment("idx",sendidx+"");
            mydata.AddArgment("roomidx",m_Roomnum);
            mydata.AddArgment("content",sendtextarray[sendpos]);
            mydata.AddArgment("style","1");
            mydata.AddArgment("sendidx",dbManager.getIdx());
            mydata.AddArgment("title",title);
            mydata.start();
        }else{
            sendtexttotal=1;
            ChatMBaseTextObject CObject=new ChatMBaseTextObject(Parent,this,1);
            CObject.SetBackcolor(Mycolormode);
            CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
            CObject.SetDate(dbManager.getCurrentTime());
            UserPhoto photos=AddPhoto(m_MemberIdx);
            if(photos==null) CObject.SetUserPhoto(null);
            else CObject.SetUserPhoto(photos.Photo);
            // Shows the text as passed in, while the escaped copy is stored and sent.
            CObject.AddView(cursendtext);
            current=CObject;
            SetScrollEnd();
            next.next=CObject;
            CObject.prev=next;
            int roomidx=hString.parseInt(m_Roomnum);
            sendidx=dbManager.SendedTextMulti(roomidx,escapedtext);

            String titletext=escapedtext;
            if(escapedtext.length()>30)
                titletext=escapedtext.substring(0,30);
            String title="";
            if(titletext.indexOf("|a")>=0)
                title=changeWebEmoticon(titletext);
            else
                title=titletext;
            CObject.SetSended();

            String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
            HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
            mydata.AddArgment("deviceid", dbManager.getDeviceId());
            mydata.AddArgment("idx",sendidx+"");
            mydata.AddArgment("roomidx",m_Roomnum);
            mydata.AddArgment("content",escapedtext);
            mydata.AddArgment("style","1");
            mydata.AddArgment("sendidx",dbManager.getIdx());
            mydata.AddArgment("title",title);
            mydata.start();
        }
        return null;
    }

    /**
     * Sends a location string as type 17, with the bubble shown, the row stored through
     * SendMultiObjectOff and the request sent with the matching style.
     */
    @Override
    public void OnSendGps(String information) {

        ChatMBaseObject next=chat_root;
        String m_MemberIdx =dbManager.getIdx();
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseGpsObject GObject=new ChatMBaseGpsObject(Parent,this,1);
        GObject.SetUserIdx(dbManager.getIdx());
        GObject.SetBackcolor(Mycolormode);
        GObject.SetDate(dbManager.getCurrentTime());
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) GObject.SetUserPhoto(null);
        else GObject.SetUserPhoto(photos.Photo);
        GObject.AddView(information);
        GObject.Sending();
        GObject.SetSended();
        current=GObject;
        next.next=GObject;
        GObject.prev=next;
        // pushtext and the request title get this label, while the room preview stored by
        // UpdateRoomDataMulti gets a different fixed label.
        String location="내위치";

        pushtext=location;
        dbManager.UpdateRoomDataMulti(m_Roomnum,"위치");

        // The index from the local record becomes the bubble's origin id, and the same number goes
        // in the request's idx field.
        int sendid=dbManager.SendMultiObjectOff(m_Roomnum, information, 17);
        GObject.SetIdx("0",sendid+"");

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendid+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",information);
        mydata.AddArgment("style","17");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",location);
        mydata.start();

        SetScrollEnd();
    }

    /**
     * Sends mind-map data as type 176 in the same steps as the other object sends: append, mark
     * sent, store locally, post with a matching style, scroll. Returns the new bubble.
     */
    @Override
    public ChatMBaseObject OnSendMindMap(String sendtext) {
        String m_MemberIdx =dbManager.getIdx();
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseMindmapObject CObject=new ChatMBaseMindmapObject(Parent,this,1);
        CObject.SetBackcolor(Mycolormode);
        CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) CObject.SetUserPhoto(null);
        else CObject.SetUserPhoto(photos.Photo);
        CObject.SetDate(dbManager.getCurrentTime());
        CObject.AddView(sendtext);
        CObject.Sending();
        CObject.SetSended();
        next.next=CObject;
        CObject.prev=next;
        current=CObject;
        // One fixed label serves as pushtext, room preview and request title.
        String location="마인드맵";
        pushtext=location;
        dbManager.UpdateRoomDataMulti(m_Roomnum,location);
        int sendid=dbManager.SendMultiObjectOff(m_Roomnum, sendtext, 176);
        CObject.SetIdx("0",sendid+"");

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendid+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",sendtext);
        mydata.AddArgment("style","176");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",location);
        mydata.start();
        SetScrollEnd();

        return CObject;
    }

    /**
     * Same steps for content data, stored and posted as type 174.
     */
    @Override
    public ChatMBaseObject OnSendContent(String sendtext) {
        String m_MemberIdx =dbManager.getIdx();
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseContentObject CObject=new ChatMBaseContentObject(Parent,this,1);
        CObject.SetBackcolor(Mycolormode);
        CObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) CObject.SetUserPhoto(null);
        else CObject.SetUserPhoto(photos.Photo);
        CObject.SetDate(dbManager.getCurrentTime());
        CObject.AddView(sendtext);
        CObject.Sending();
        CObject.SetSended();
        next.next=CObject;
        CObject.prev=next;
        current=CObject;
        String location="콘텐트";
        pushtext=location;
        dbManager.UpdateRoomDataMulti(m_Roomnum,location);
        int sendid=dbManager.SendMultiObjectOff(m_Roomnum, sendtext, 174);
        CObject.SetIdx("0",sendid+"");

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendid+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",sendtext);
        mydata.AddArgment("style","174");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",location);
        mydata.start();
        SetScrollEnd();

        return CObject;
    }


    /**
     * Same steps for a web address, stored and posted as type 16; no text scale is set on this
     * object.
     */
    @Override
    public ChatMBaseObject OnSendWebAddress(String strwebaddress) {
        ChatMBaseObject next=chat_root;
        String m_MemberIdx =dbManager.getIdx();
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseWeblinkObject WObject=new ChatMBaseWeblinkObject(Parent,this,1);
        WObject.SetBackcolor(Mycolormode);
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) WObject.SetUserPhoto(null);
        else WObject.SetUserPhoto(photos.Photo);
        WObject.SetDate(dbManager.getCurrentTime());
        WObject.AddView(strwebaddress);
        WObject.Sending();
        WObject.SetSended();
        next.next=WObject;
        WObject.prev=next;
        current=WObject;
        String location="웹주소";
        pushtext=location;

        dbManager.UpdateRoomDataMulti(m_Roomnum,location);
        int sendid=dbManager.SendMultiObjectOff(m_Roomnum, strwebaddress, 16);
        WObject.SetIdx("0",sendid+"");

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendid+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",strwebaddress);
        mydata.AddArgment("style","16");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",location);
        mydata.start();
        SetScrollEnd();

        return WObject;
    }
    /**
     * Same steps for contact text, stored and posted as type 6.
     */
    @Override
    public ChatMBaseObject OnSendTel(String teltext) {
        ChatMBaseObject next=chat_root;
        String m_MemberIdx =dbManager.getIdx();
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseMytelObject TObject=new ChatMBaseMytelObject(Parent,this,1);
        TObject.SetBackcolor(Mycolormode);
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) TObject.SetUserPhoto(null);
        else TObject.SetUserPhoto(photos.Photo);
        TObject.SetDate(dbManager.getCurrentTime());
        TObject.AddView(teltext);
        TObject.Sending();
        TObject.SetSended();
        next.next=TObject;
        TObject.prev=next;
        current=TObject;
        String location="내연락처";
        pushtext=location;
        dbManager.UpdateRoomDataMulti(m_Roomnum,location);
        int sendid=dbManager.SendMultiObjectOff(m_Roomnum, teltext, 6);
        TObject.SetIdx("0",sendid+"");

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendid+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",teltext);
        mydata.AddArgment("style","6");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",location);
        mydata.start();
        SetScrollEnd();

        return TObject;
    }
    /**
     * Same steps for lecture-room data, stored and posted as type 180.
     */
    @Override
    public void OnSendLectureRoom(String information){
        String m_MemberIdx =dbManager.getIdx();
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseLectureRoomObject LObject=new ChatMBaseLectureRoomObject(Parent,this,1);
        LObject.SetBackcolor(Mycolormode);
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) LObject.SetUserPhoto(null);
        else LObject.SetUserPhoto(photos.Photo);
        LObject.SetDate(dbManager.getCurrentTime());
        LObject.AddView(information);
        LObject.Sending();
        LObject.SetSended();
        next.next=LObject;
        LObject.prev=next;
        current=LObject;
        String location="강의";
        pushtext=location;
        dbManager.UpdateRoomDataMulti(m_Roomnum,location);
        int sendid=dbManager.SendMultiObjectOff(m_Roomnum, information, 180);
        LObject.SetIdx("0",sendid+"");

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendid+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",information);
        mydata.AddArgment("style","180");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",location);
        mydata.start();
        SetScrollEnd();

    }

    /**
     * Builds "lectureroom,<lectureroom>,<room idx>,<title>" and sends it as an LMS message of type
     * 155. For example, lectureroom "4", room "12" and title "Week 3" give "lectureroom,4,12,Week
     * 3". It runs only from lmshandler.
     */
    public void SendLectureRoom(String strlectureroom,String strTitle){
        String strMessage="lectureroom,"+lectureroom+","+strlectureroom+","+strTitle;
        String m_MemberIdx =dbManager.getIdx();
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseLmsObject MObject=new ChatMBaseLmsObject(Parent,this,1);
        MObject.SetBackcolor(Mycolormode);
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) MObject.SetUserPhoto(null);
        else MObject.SetUserPhoto(photos.Photo);
        MObject.SetDate(dbManager.getCurrentTime());
        MObject.AddView(strMessage);
        MObject.Sending();
        MObject.SetSended();
        next.next=MObject;
        MObject.prev=next;
        current=MObject;
        String location="강의장";
        pushtext=location;
        dbManager.UpdateRoomDataMulti(m_Roomnum,location);
        int sendid=dbManager.SendMultiObjectOff(m_Roomnum, strMessage, 155);
        MObject.SetIdx("0",sendid+"");

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendid+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",strMessage);
        mydata.AddArgment("style","155");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title","강의");
        mydata.start();
        SetScrollEnd();

    }

    /**
     * The argument is split on "</>". "lecture" keeps its first three parts joined by commas, so
     * "lecture</>5</>Intro" becomes "lecture,5,Intro". Any other leading word keeps two parts.
     * "lectureroom" saves part 1 and only asks for room info, so its message is sent later by
     * SendLectureRoom.
     */
    @Override
    public void OnSendLms(String string) {
        String strMessage=string;
        String[] strlines=strMessage.split("</>");
        if(strlines[0].contentEquals("lecture")){
            strMessage=strlines[0]+","+strlines[1]+","+strlines[2];
        }else if(strlines[0].contentEquals("lectureroom")){
            // room info is fetched first; the message is sent from lmshandler
            lectureroom=strlines[1];
            strMessage=strlines[0]+","+strlines[1]+","+strlines[2];
            String strUrl="http://"+hString.getHostaddress()+"/moduhamge10/getlectureroominfo.php";
            // Its reply reaches lmshandler; this method returns before any bubble or record is
            // created.
            HttpProcess mydata=new HttpProcess(strUrl, lmshandler, LARGETEXTSEND,-1,  10);
            mydata.AddArgment("deviceid", dbManager.getDeviceId());
            mydata.AddArgment("roomidx",lectureroom);
            mydata.start();
            return;
        }else{
            strMessage=strlines[0]+","+strlines[1];
        }
        String m_MemberIdx =dbManager.getIdx();
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseLmsObject MObject=new ChatMBaseLmsObject(Parent,this,1);
        MObject.SetBackcolor(Mycolormode);
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) MObject.SetUserPhoto(null);
        else MObject.SetUserPhoto(photos.Photo);
        MObject.SetDate(dbManager.getCurrentTime());
        MObject.AddView(strMessage);
        MObject.Sending();
        MObject.SetSended();
        next.next=MObject;
        MObject.prev=next;
        current=MObject;
        String location="강의";
        pushtext=location;
        dbManager.UpdateRoomDataMulti(m_Roomnum,location);
        int sendid=dbManager.SendMultiObjectOff(m_Roomnum, strMessage, 155);
        MObject.SetIdx("0",sendid+"");

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendid+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",strMessage);
        mydata.AddArgment("style","155");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",location);
        mydata.start();
        SetScrollEnd();
    }
    /**
     * Sends document text as type 15 in the same steps as the other object sends, with text scale
     * applied.
     */
    @Override
    public ChatMBaseObject OnSendDoc(String text) {
        String m_MemberIdx =dbManager.getIdx();
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }

        ChatMBaseDocumentObject MObject=new ChatMBaseDocumentObject(Parent,this,1);
        MObject.SetBackcolor(Mycolormode);
        MObject.SetTextScale(ObjectTextSize, ObjectTextSpacing);
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) MObject.SetUserPhoto(null);
        else MObject.SetUserPhoto(photos.Photo);
        MObject.SetDate(dbManager.getCurrentTime());
        MObject.AddView(text);
        MObject.Sending();
        MObject.SetSended();
        next.next=MObject;
        MObject.prev=next;
        current=MObject;
        String location="문서";
        pushtext=location;
        dbManager.UpdateRoomDataMulti(m_Roomnum,location);
        int sendid=dbManager.SendMultiObjectOff(m_Roomnum, text, 15);
        MObject.SetIdx("0",sendid+"");

        String strUrl=String.format("http://%s/moduhamge10/chatsendtext_multi.php",hString.getHostaddress());
        HttpProcess mydata=new HttpProcess(strUrl,httphandler,ONHTTPFINISH,ONHTTPERROR,10);
        mydata.AddArgment("deviceid", dbManager.getDeviceId());
        mydata.AddArgment("idx",sendid+"");
        mydata.AddArgment("roomidx",m_Roomnum);
        mydata.AddArgment("content",text);
        mydata.AddArgment("style","15");
        mydata.AddArgment("sendidx",dbManager.getIdx());
        mydata.AddArgment("title",location);
        mydata.start();
        SetScrollEnd();
        return MObject;
    }

    /**
     * Shows an already prepared image and records it locally as type 3, with the url built from
     * the file host as /image/chatdata/<original>.jpg. No HTTP request or SendMultiData thread is
     * started here, and `current` is not changed.
     */
    @Override
    public ChatMBaseImageObject OnSendImage(String strImagePath_ori,String strImagePath_thum) {
        String m_MemberIdx =dbManager.getIdx();
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseImageObject IObject=new ChatMBaseImageObject(Parent,this,1);
        IObject.SetUserIdx(dbManager.getIdx());
        IObject.SetBackcolor(Mycolormode);
        IObject.SetDate(dbManager.getCurrentTime());
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) IObject.SetUserPhoto(null);
        else IObject.SetUserPhoto(photos.Photo);
        IObject.AddView(strImagePath_ori,strImagePath_thum,"http://"+hString.getstrFilehostadress()+"/image/chatdata/"+strImagePath_ori+".jpg");
        IObject.Sending();
        IObject.SetSended();
        dbManager.UpdateRoomDataMulti(m_Roomnum,"사진");
        next.next=IObject;
        IObject.prev=next;
        String messagecontent="http://"+hString.getstrFilehostadress()+"/image/chatdata/"+strImagePath_ori+".jpg";
        // Stored as "thumbnail|original|url". Readers split on "|" and take part 0 as Ori_path and
        // part 1 as thum_path.
        String strMessage=strImagePath_thum+"|"+strImagePath_ori+"|"+messagecontent;
        int sendid=dbManager.SendMultiObject(m_Roomnum, strMessage, 3);
        IObject.SetIdx("0",sendid+"");
        SetScrollEnd();

        return IObject;
    }
    @Override
    public ChatMBaseObject OnVideoSend(String strVideoPath,String strVideoName){
        String extensiton="mp4";
        // The extension is whatever follows the last dot, when that dot is not the first
        // character; otherwise "mp4" is used.
        int index=strVideoPath.lastIndexOf(".");
        if(index>0)
            extensiton=strVideoPath.substring(index+1);
        File VideoFile=new File(strVideoPath);
        long filesize=VideoFile.length();
        // The limit is 100 * 1024 * 1000 = 102,400,000 bytes. Larger files show an error and
        // return null before anything is shown or stored. File.length() returns 0 for a path that
        // does not exist, so such a path passes.
        if(filesize>100*1024*1000){
            SetError("100M 이상은 업로드가 되지 않습니다.");
            return null;
        }
        String start=dbManager.getIdx();
        // The server file name is your idx, then the video name, then the extension. For example,
        // idx "7", name "clip" and path "/d/a.mov" give "7clip.mov".
        String  strservername=start+strVideoName+"."+extensiton;
        String strFilePath=  "http://" + hString.getstrFilehostadress() + "/image/chatdata/"+strservername;
        // Four comma-separated fields: name, server name, local path and server url. This is the
        // string the type-7 readers pass to AddView.
        String filedata=strVideoName+","+strservername+","+strVideoPath+","+strFilePath;
        String m_MemberIdx =dbManager.getIdx();
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseVideoObject Videoobject=new ChatMBaseVideoObject(Parent,this,1);
        Videoobject.SetBackcolor(Mycolormode);
        UserPhoto photos=AddPhoto(m_MemberIdx);
        if(photos==null) Videoobject.SetUserPhoto(null);
        else Videoobject.SetUserPhoto(photos.Photo);
        Videoobject.SetDate(dbManager.getCurrentTime());
        Videoobject.AddView(filedata);
        Videoobject.Sending();
        Videoobject.SetSended();
        next.next=Videoobject;
        Videoobject.prev=next;

        // Recorded through SendMultiObject and handed to a SendMultiData thread, as with picked
        // images.
        int sendid=dbManager.SendMultiObject(m_Roomnum, filedata, 7);
        Videoobject.SetIdx("0",sendid+"");
        SetScrollEnd();
        SendMultiData MultiData=new SendMultiData(null,1);
        MultiData.start();
        return Videoobject;

    }
    /**
     * Sends a voice clip as "path|seconds", the shape the type-4 readers tokenize. Uses
     * m_MyPhotoBitmap directly instead of looking the photo up through AddPhoto.
     */
    @Override
    public ChatMBaseObject OnVoiceSend(String last,String totaltime) {
        ChatMBaseObject next=chat_root;
        while(next.next!=null){
            next=next.next;
        }
        ChatMBaseVoiceObject VObject=new ChatMBaseVoiceObject(Parent,this,1);
        VObject.SetBackcolor(Mycolormode);
        VObject.SetUserPhoto(m_MyPhotoBitmap);
        VObject.SetDate(dbManager.getCurrentTime());
        VObject.AddView(last,totaltime);
        VObject.Sending();
        VObject.SetSended();
        dbManager.UpdateRoomDataMulti(m_Roomnum,"음성");
        next.next=VObject;
        VObject.prev=next;
        String strMessage=last+"|"+totaltime;
        int sendid=dbManager.SendMultiObject(m_Roomnum, strMessage, 4);
        VObject.SetIdx("0",sendid+"");
        SetScrollEnd();

        SendMultiData MultiData=new SendMultiData(null,1);
        MultiData.start();
        return VObject;
    }
    /**
     * The upload callbacks turn the int index into a string for GetChatObject and do nothing when
     * no bubble matches.
     */
    @Override
    public void OnUploadStart(int uploadIdx,int filesize) {
        ChatMBaseObject cur=GetChatObject(uploadIdx+"");
        if(cur!=null)
            cur.UploadStart(filesize);
    }
    @Override
    public void OnDataSending(int uploadIdx,int intSentData) {
        ChatMBaseObject cur=GetChatObject(uploadIdx+"");
        if(cur!=null)
            cur.SetUpPos(intSentData);
    }
    /**
     * Marks the found bubble sent and stores the server index as text.
     */
    @Override
    public void OnSended(int serverIdx,int uploadIdx) {
        ChatMBaseObject cur=GetChatObject(uploadIdx+"");
        if(cur!=null){
            cur.SetSended();
            cur.ServerIdx=serverIdx+"";
        }
    }

    /**
     * Pushes a notice to each target listed in `images`, split on "<#>". A user count below 1
     * sends nothing. The message is "<your nickname>:<pushtext>". Sending stops at the first empty
     * target; for example, "a<#><#>b" splits into "a", "", "b", so only "a" gets a push.
     */
    void SetSendded(String totalusernum,String images){
        int intusernum=hString.parseInt(totalusernum);
        if(intusernum<1)
            return;
        String[] users=images.split("<#>");
        for (int i=0;i<users.length;i++){
            if(users[i].length()==0)
                return;
            else{
                String pushmessage= dbManager.getNickName()+":"+pushtext;
                AndroidPush push=new AndroidPush("모두함께:멀티채팅",pushmessage,"modumodu6","1",users[i]);
                push.start();
            }
        }
    }
}

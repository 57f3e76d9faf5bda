package com.zensaren.apifunc;

/**
 * This is a table of user-facing strings and page names, with one array per message. The language
 * column is chosen by the static countrymode. The getters only read the tables; only SetSImage and
 * SetScontent write to instance state.
 */
public class HappyString {
    /**
     * This starts as "" rather than null, so reading strImage before SetSImage runs yields an
     * empty string. Unlike the arrays, this field holds one value and does not depend on
     * countrymode.
     */
    public String strImage = "";
    /**
     * This field is static, so one setting drives every HappyString instance and every getter at
     * once. It must stay within 0 to 2 for the three-entry arrays here. The default of 0 selects
     * the first column, which is also the column every getter falls back to.
     */
    public static int countrymode = 0;
    /**
     * Each array holds one string per language: index 0 English, 1 Korean, 2 Chinese, matching the
     * values of countrymode. To add a language, extend every array at the same position. To leave
     * a translation out, put null in its slot rather than shortening the array: null falls back to
     * index 0, but a short array throws. The arrays are public and not final, so a caller may
     * replace one. Getters read the field on each call, so a replacement takes effect on the next
     * call.
     */
    public String[] strStoreaddtitle = {"Store", "상점", "商店"};
    public String[] strStoreaddlarge = {"Store add large", "상점 대량 입력", "大量商店输入"};
    public String[] strDeliverytitle = {"Delivery", "배달", "送货上门"};
    public String[] strDeliverygoodstitle = {"Delivery goods", "배달상품 등록", "送货商品登记"};
    /**
     * This holds a page name rather than display text. It is the same in all three slots, so
     * getstrStorealladdweb returns the same value whatever countrymode is.
     */
    public String[] strStorealladdweb = {"theenaddnewall.php", "theenaddnewall.php", "theenaddnewall.php"};
    public String[] strEditerimage = {"Editer image", "편집영상", "編輯視頻"};
    /**
     * Like every entry, this text is only returned by a getter. Nothing in this class records
     * whether the message was shown.
     */
    public String[] strNoaginmsg = {"This message does not show again.", "본 메세지는 다시 보여지지 않음.", "此消息不来了。"};
    public String[] strImagesize = {"Image Size", "영상크기", "图像大小"};
    public String[] strPlaymsg = {"Voice Playing", "음성 재생 중입니다.", "正在语音再生。"};
    public String[] strDeletedoc = {"Document delete", "문서 삭제", "刪除文件"};
    public String[] strDowninfofile = {"Down load info file", "정보파일을 다운 합니다.", "信息文件下裝運"};
    public String[] strDownimgfile = {"Down load media file", "미디어 파일을 다운 합니다.", "装下媒体文件"};
    public String[] strDownerror = {"Down loading error", "파일 다운로드 에러", "文件下错误。"};
    public String[] strUploaderror = {"Up loading error", "파일 업로드 에러", "文件上传"};
    public String[] strLoadInfotitle = {"Open", "파일열기", "文件热"};
    public String[] strSending = {"File Sending", "전송합니다.", "传送中"};
    public String[] strWaitmsg = {"Please waiting.", "잠시만 기다리세요.", "请稍等。"};
    public String[] strFiledown = {"File download", "파일을 다운 받습니다.", "文件服务器上下载。"};
    public String[] strSquaretitle = {"Square title", "광장제목 설정하기", "设定广场题目"};
    /**
     * The English entry begins with a space and the other two do not. Text joined in front of it
     * therefore needs no separator in English mode. Removing the space would run the words
     * together.
     */
    public String[] strMfriend = {" Firends", "명 친구", "名朋友"};
    public String[] strSmsstring = {"SMS text", "문자내용", "短信内容"};
    /**
     * Getters return entries exactly as stored, with no check between columns. Text in one slot is
     * therefore never checked against the others.
     */
    public String[] strReceiver = {"Recipient", "문자내용", "短信收件人"};
    public String[] strAddReceiver = {"Recipient", "받는사람추가", "添加收件人"};
    public String[] strSendsms = {"Send", "보내기", "发短信"};

    /**
     * Every getter follows the same rule. It reads countrymode at call time, so a mode change
     * shows on the next call with no reload. A null entry falls back to index 0. An empty string
     * is not null and is returned as is. If index 0 is also null, the result is null. A
     * countrymode outside 0 to length-1 throws ArrayIndexOutOfBoundsException on the first read,
     * before any fallback can apply.
     */
    public String getstrSendsms() {
        if(strSendsms[countrymode] == null) return  strSendsms[0];
        return strSendsms[countrymode];
    }
    public String getstrSmssplitchange() {
        if(strSmssplitchange[countrymode] == null) return  strSmssplitchange[0];
        return strSmssplitchange[countrymode];
    }

    public String getstrAddReceiver() {
        if(strAddReceiver[countrymode] == null) return  strAddReceiver[0];
        return strAddReceiver[countrymode];
    }
    public String getstrReceiver() {
        if(strReceiver[countrymode] == null) return  strReceiver[0];
        return strReceiver[countrymode];
    }

    public String getstrSmsstring() {
        if(strSmsstring[countrymode] == null) return  strSmsstring[0];
        return strSmsstring[countrymode];
    }

    public String getstrMfriend() {
        if(strMfriend[countrymode] == null) return  strMfriend[0];
        return strMfriend[countrymode];
    }

    public String getstrSquaretitle() {
        if(strSquaretitle[countrymode] == null) return  strSquaretitle[0];
        return strSquaretitle[countrymode];
    }
    public String getstrCliptextuse() {
        if(strCliptextuse[countrymode] == null) return  strCliptextuse[0];
        return strCliptextuse[countrymode];
    }
    public String getstrCannotCopy() {
        if(strCannotCopy[countrymode] == null) return  strCannotCopy[0];
        return strCannotCopy[countrymode];
    }
    public String getstrCopyOnlytext() {
        if(strCopyOnlytext[countrymode] == null) return  strCopyOnlytext[0];
        return strCopyOnlytext[countrymode];
    }

    public String getstrFiledown() {
        if(strFiledown[countrymode] == null) return  strFiledown[0];
        return strFiledown[countrymode];
    }

    public String getstrWaitmsg() {
        if(strWaitmsg[countrymode] == null) return  strWaitmsg[0];
        return strWaitmsg[countrymode];
    }

    public String getstrSending() {
        if(strSending[countrymode] == null) return  strSending[0];
        return strSending[countrymode];
    }

    public String getstrLoadInfomsg() {
        if(strLoadInfomsg[countrymode] == null) return  strLoadInfomsg[0];
        return strLoadInfomsg[countrymode];
    }

    public String getstrLoadInfotitle() {
        if(strLoadInfotitle[countrymode] == null) return  strLoadInfotitle[0];
        return strLoadInfotitle[countrymode];
    }

    public String getstrUploaderror() {
        if(strUploaderror[countrymode] == null) return  strUploaderror[0];
        return strUploaderror[countrymode];
    }
    public String getstrUploadinfoerror() {
        if(strUploadinfoerror[countrymode] == null) return  strUploadinfoerror[0];
        return strUploadinfoerror[countrymode];
    }

    public String getstrDownerror() {
        if(strDownerror[countrymode] == null) return  strDownerror[0];
        return strDownerror[countrymode];
    }
    public String getstrDowninfoerror() {
        if(strDowninfoerror[countrymode] == null) return  strDowninfoerror[0];
        return strDowninfoerror[countrymode];
    }

    public String getstrDownimgfile() {
        if(strDownimgfile[countrymode] == null) return  strDownimgfile[0];
        return strDownimgfile[countrymode];
    }

    public String getstrDowninfofile() {
        if(strDowninfofile[countrymode] == null) return  strDowninfofile[0];
        return strDowninfofile[countrymode];
    }

    public String getstrNotcontentformat() {
        if(strNotcontentformat[countrymode] == null) return  strNotcontentformat[0];
        return strNotcontentformat[countrymode];
    }
    public String getstrDeletedocmsg() {
        if(strDeletedocmsg[countrymode] == null) return  strDeletedocmsg[0];
        return strDeletedocmsg[countrymode];
    }
    public String getstrDeletedoc() {
        if(strDeletedoc[countrymode] == null) return  strDeletedoc[0];
        return strDeletedoc[countrymode];
    }
    public String getstrLargeView() {
        if(strLargeView[countrymode] == null) return  strLargeView[0];
        return strLargeView[countrymode];
    }

    public String getstrPlaymsg() {
        if(strPlaymsg[countrymode] == null) return  strPlaymsg[0];
        return strPlaymsg[countrymode];
    }
    public String getstrRecordmethod() {
        if(strRecordmethod[countrymode] == null) return  strRecordmethod[0];
        return strRecordmethod[countrymode];
    }
    public String getstrImagesizemsg() {
        if(strImagesizemsg[countrymode] == null) return  strImagesizemsg[0];
        return strImagesizemsg[countrymode];
    }
    public String getstrImagesize() {
        if(strImagesize[countrymode] == null) return  strImagesize[0];
        return strImagesize[countrymode];
    }

    public String getstrNoaginmsg() {
        if(strNoaginmsg[countrymode] == null) return  strNoaginmsg[0];
        return strNoaginmsg[countrymode];
    }
    public String getstrEditerimage() {
        if(strEditerimage[countrymode] == null) return  strEditerimage[0];
        return strEditerimage[countrymode];
    }
    public String getstrImagenotice() {
        if(strImagenotice[countrymode] == null) return  strImagenotice[0];
        return strImagenotice[countrymode];
    }
    public String getstrDeliverygoodstitle() {
        if(strDeliverygoodstitle[countrymode] == null) return  strDeliverygoodstitle[0];
        return strDeliverygoodstitle[countrymode];
    }
    public String getstrDeliverytitle() {
        if(strDeliverytitle[countrymode] == null) return  strDeliverytitle[0];
        return strDeliverytitle[countrymode];
    }
    /**
     * The fallback can never change the result here, because all three entries of
     * strStorealladdweb are equal and non-null.
     */
    public String getstrStorealladdweb() {
        if(strStorealladdweb[countrymode] == null) return  strStorealladdweb[0];
        return strStorealladdweb[countrymode];
    }

    public String getstrStoreaddlarge() {
        if(strStoreaddlarge[countrymode] == null) return  strStoreaddlarge[0];
        return strStoreaddlarge[countrymode];
    }
    public String getstrStoreaddtitle() {
        if(strStoreaddtitle[countrymode] == null) return  strStoreaddtitle[0];
        return strStoreaddtitle[countrymode];
    }

    public String getstrNocercode() {
        if(strNocercode[countrymode] == null) return  strNocercode[0];
        return strNocercode[countrymode];
    }
    public String getstrNotificationstr() {
        if(strNotificationstr[countrymode] == null) return  strNotificationstr[0];
        return strNotificationstr[countrymode];
    }

    public String getstrCopytextlarge() {
        if(strCopytextlarge[countrymode] == null) return  strCopytextlarge[0];
        return strCopytextlarge[countrymode];
    }

    public String getstrReceiveroominfo() {
        if(strReceiveroominfo[countrymode] == null) return  strReceiveroominfo[0];
        return strReceiveroominfo[countrymode];
    }

    public String getstrRecoverroomtitle() {
        if(strRecoverroomtitle[countrymode] == null) return  strRecoverroomtitle[0];
        return strRecoverroomtitle[countrymode];
    }

    public String getstrBackupfinish() {
        if(strBackupfinish[countrymode] == null) return  strBackupfinish[0];
        return strBackupfinish[countrymode];
    }

    public String getstrBackuptitle() {
        if(strBackuptitle[countrymode] == null) return  strBackuptitle[0];
        return strBackuptitle[countrymode];
    }

    public String getstrShoppingtest() {
        if(strShoppingtest[countrymode] == null) return  strShoppingtest[0];
        return strShoppingtest[countrymode];
    }

    public String getstrAddressexp() {
        if(strAddressexp[countrymode] == null) return  strAddressexp[0];
        return strAddressexp[countrymode];
    }
    public String getstrWebaddress() {
        if(strWebaddress[countrymode] == null) return  strWebaddress[0];
        return strWebaddress[countrymode];
    }
    public String getstrWeblinkexp() {
        if(strWeblinkexp[countrymode] == null) return  strWeblinkexp[0];
        return strWeblinkexp[countrymode];
    }

    public String getstrWeblinktitle() {
        if(strWeblinktitle[countrymode] == null) return  strWeblinktitle[0];
        return strWeblinktitle[countrymode];
    }
    public String getstrWeblink() {
        if(strWeblink[countrymode] == null) return  strWeblink[0];
        return strWeblink[countrymode];
    }

    public String getstrViewstoryweb() {
        if(strViewstoryweb[countrymode] == null) return  strViewstoryweb[0];
        return strViewstoryweb[countrymode];
    }
    /**
     * This stores the reference exactly as passed, null included, and replaces any earlier value.
     * Later reads of strImage see null if null was given.
     */
    public void SetSImage(String simage){
        strImage = simage;
    }

    public void SetScontent(String scontent){
        strScontent = scontent;
    }

    public String getstrWritestoryweb() {
        if(strWritestoryweb[countrymode] == null) return  strWritestoryweb[0];
        return strWritestoryweb[countrymode];
    }

    public String getstrTheenstory() {
        if(strTheenstory[countrymode] == null) return  strTheenstory[0];
        return strTheenstory[countrymode];
    }

    public String getstrStoryweb() {
        if(strStoryweb[countrymode] == null) return  strStoryweb[0];
        return strStoryweb[countrymode];
    }

    public String getstrRegister() {
        if(strRegister[countrymode] == null) return  strRegister[0];
        return strRegister[countrymode];
    }
    public String getstrRegisterstore() {
        if(strRegisterstore[countrymode] == null) return  strRegisterstore[0];
        return strRegisterstore[countrymode];
    }

    public String getstrModifytheentext() {
        if(strModifytheentext[countrymode] == null) return  strModifytheentext[0];
        return strModifytheentext[countrymode];
    }

    public String getstrOpiniondelete() {
        if(strOpiniondelete[countrymode] == null) return  strOpiniondelete[0];
        return strOpiniondelete[countrymode];
    }
    public String getstrOpiniondeletetitle() {
        if(strOpiniondeletetitle[countrymode] == null) return  strOpiniondeletetitle[0];
        return strOpiniondeletetitle[countrymode];
    }
    public String getstrNoclipdata() {
        if(strNoclipdata[countrymode] == null) return  strNoclipdata[0];
        return strNoclipdata[countrymode];
    }
    public String getstrAddnewtheenweb() {
        if(strAddnewtheenweb[countrymode] == null) return  strAddnewtheenweb[0];
        return strAddnewtheenweb[countrymode];
    }
    public String getstrAddnewtheenmsg() {
        if(strAddnewtheenmsg[countrymode] == null) return  strAddnewtheenmsg[0];
        return strAddnewtheenmsg[countrymode];
    }
    public String getstrAddnewtheen() {
        if(strAddnewtheen[countrymode] == null) return  strAddnewtheen[0];
        return strAddnewtheen[countrymode];
    }
    public String getstrReloadapp() {
        if(strReloadapp[countrymode] == null) return  strReloadapp[0];
        return strReloadapp[countrymode];
    }
    public String getstrReloadappmsg() {
        if(strReloadappmsg[countrymode] == null) return  strReloadappmsg[0];
        return strReloadappmsg[countrymode];
    }
    public String getstrDeenaSay() {
        if(strDeenaSay[countrymode] == null) return  strDeenaSay[0];
        return strDeenaSay[countrymode];
    }

    public String getstrUpgrademsg() {
        if(strUpgrademsg[countrymode] == null) return  strUpgrademsg[0];
        return strUpgrademsg[countrymode];
    }
    public String getstrUpgrade() {
        if(strUpgrade[countrymode] == null) return  strUpgrade[0];
        return strUpgrade[countrymode];
    }

    public String getstrNewVerson() {
        if(strNewVerson[countrymode] == null) return  strNewVerson[0];
        return strNewVerson[countrymode];
    }
    public String getstrInputPhonnumber() {
        if(strInputPhonnumber[countrymode] == null) return  strInputPhonnumber[0];
        return strInputPhonnumber[countrymode];
    }
    public String getstrSendMilege() {
        if(strSendMilege[countrymode] == null) return  strSendMilege[0];
        return strSendMilege[countrymode];
    }
   public String getstrAppaddress() {
       if(strAppaddress[countrymode] == null) return  strAppaddress[0];
       return strAppaddress[countrymode];
   }
   public String getstrMakeTheensquaremsg() {
       if(strMakeTheensquaremsg[countrymode] == null) return  strMakeTheensquaremsg[0];
       return strMakeTheensquaremsg[countrymode];
   }
   public String getstrMakeTheensquare() {
       if(strMakeTheensquare[countrymode] == null) return  strMakeTheensquare[0];
       return strMakeTheensquare[countrymode];
   }
   public String getstrTheenmilegeqr() {
       if(strTheenmilegeqr[countrymode] == null) return  strTheenmilegeqr[0];
       return strTheenmilegeqr[countrymode];
   }
   public String getstrTheeninfoqr() {
       if(strTheeninfoqr[countrymode] == null) return  strTheeninfoqr[0];
       return strTheeninfoqr[countrymode];
   }
   public String getshowQrcodeinfo() {
       if(showQrcodeinfo[countrymode] == null) return  showQrcodeinfo[0];
       return showQrcodeinfo[countrymode];
   }
   public String getstrDeleteRoommsg() {
       if(strDeleteRoommsg[countrymode] == null) return  strDeleteRoommsg[0];
       return strDeleteRoommsg[countrymode];
   }
   public String getstrDeleteRoom() {
       if(strDeleteRoom[countrymode] == null) return  strDeleteRoom[0];
       return strDeleteRoom[countrymode];
   }
   public String getstrChatfirstmsg() {
       if(strChatfirstmsg[countrymode] == null) return  strChatfirstmsg[0];
       return strChatfirstmsg[countrymode];
   }
    public String getstrStorevisitweb() {
        if(strStorevisitweb[countrymode] == null) return  strStorevisitweb[0];
        return strStorevisitweb[countrymode];
    }
    public String getstrAlreadreg() {
        if(strAlreadreg[countrymode] == null) return  strAlreadreg[0];
        return strAlreadreg[countrymode];
    }
   public String getstrIdcardshowweb() {
       if(strIdcardshowweb[countrymode] == null) return  strIdcardshowweb[0];
       return strIdcardshowweb[countrymode];
   }
   public String getstrDocument() {
       if(strDocument[countrymode] == null) return  strDocument[0];
       return strDocument[countrymode];
   }
    public String getstrPaste() {
        if(strPaste[countrymode] == null) return  strPaste[0];
        return strPaste[countrymode];
    }
    public String getstrDelchatopno() {
        if(strDelchatopno[countrymode] == null) return  strDelchatopno[0];
        return strDelchatopno[countrymode];
    }
    public String getstrDelchatop() {
        if(strDelchatop[countrymode] == null) return  strDelchatop[0];
        return strDelchatop[countrymode];
    }
    public String getstrDelchat() {
        if(strDelchat[countrymode] == null) return  strDelchat[0];
        return strDelchat[countrymode];
    }
    public String getstrFail() {
        if(strFail[countrymode] == null) return  strFail[0];
        return strFail[countrymode];
    }
    public String getstrCopyclipboard() {
        if(strCopyclipboard[countrymode] == null) return  strCopyclipboard[0];
        return strCopyclipboard[countrymode];
    }
   public String getstrChataskm() {
       if(strChataskm[countrymode] == null) return  strChataskm[0];
       return strChataskm[countrymode];
   }
   public String getstrChattingm() {
       if(strChattingm[countrymode] == null) return  strChattingm[0];
       return strChattingm[countrymode];
   }

    public String getstrRmessage() {
        if(strRmessage[countrymode] == null) return  strRmessage[0];
        return strRmessage[countrymode];
    }
   public String getstrGae() {
       if(strGae[countrymode] == null) return  strGae[0];
       return strGae[countrymode];
   }
    public String getstrSquare() {
        if(strSquare[countrymode] == null) return  strSquare[0];
        return strSquare[countrymode];
    }
    public String getstrTheen() {
        if(strTheen[countrymode] == null) return  strTheen[0];
        return strTheen[countrymode];
    }
    public String getstrTeensquare() {
        if(strTeensquare[countrymode] == null) return  strTeensquare[0];
        return strTeensquare[countrymode];
    }
    public String getstrTheenviewweb() {
        if(strTheenviewweb[countrymode] == null) return  strTheenviewweb[0];
        return strTheenviewweb[countrymode];
    }
    public String getstrArealistweb() {
        if(strArealistweb[countrymode] == null) return  strArealistweb[0];
        return strArealistweb[countrymode];
    }
    public String getstrDeletebut() {
        if(strDeletebut[countrymode] == null) return  strDeletebut[0];
        return strDeletebut[countrymode];
    }
}

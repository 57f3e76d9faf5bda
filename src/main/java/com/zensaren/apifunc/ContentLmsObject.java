/*
 * Represents one link-style item in a content editor: either a plain link with a subject and path,
 * or a lecture, lecture-room or broadcast-room entry whose details are fetched from a server. The
 * type of entry is kept in bLecture, and lmspath carries the lecture details joined with "##" so
 * that they survive saving. The object is built from a title string, from local save data or from
 * server data. Each route ends by building the Android views in AddView and applying font, width
 * and alignment. GetSaveData, GetServerData and GetHtmlData write the same state back out as a
 * local record, a server record and clickable HTML.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zensaren.client.android.ContentEditorActivity;
import com.zensaren.client.android.R;
import com.zensaren.frame.ContentEditorMainframe;

public class ContentLmsObject extends ContentImageObject {
    /**
     * Text shown beside the icon and written into the HTML.
     */
    String lmssubject = "";
    /**
     * Holds a plain link path, or for lecture entries the five lecture fields joined with "##":
     * index, server file, folder, address and first image.
     */
    String lmspath = "";

    LinearLayout doclayout = null;
    TextView titletext = null;
    LinearLayout doctitlelayout = null;

    ImageView imageicon = null;
    /**
     * Entry kind: 0 plain link, 1 lecture, 2 lecture room, 3 broadcast room, 4 lecture with a
     * study-record button.
     */
    int bLecture = 0;

    String lectureidx = "";
    String lectureforder = "";
    String lectureaddress = "";
    String lectureserverfile = "";

    String lecturefirstimage = "";

    /**
     * Set only by the five-argument constructor; the Get...Info methods read its Deviceid.
     */
    ContentEditorActivity mParent = null;

    // Server replies are "</>"-separated; lmspath keeps the lecture info joined with "##"
    Handler lecturehandler = new Handler() {
        // The three branches do the same work; the codes 1, 2 and 3 match the request codes that
        // GetLectureInfo, GetLectureRoomInfo and GetBroadcastRoomInfo pass to HttpProcess. Field 0
        // of the reply is skipped, and fields 1 to 4 must exist. Built with no Looper, the Handler
        // is bound to the thread that constructs this object.
        @Override
        public void dispatchMessage(Message msg) {
            if (msg.what == 1) {
                String reVal[] = ((String) msg.obj).split("</>");
                lectureserverfile = reVal[1];
                lectureforder = reVal[2];
                lectureaddress = reVal[3];
                lecturefirstimage = reVal[4];
                // lectureidx comes from the constructor, so the rebuilt path keeps the requested
                // index in front of the four server values.
                lmspath = lectureidx + "##" + lectureserverfile + "##" + lectureforder + "##" + lectureaddress + "##" + lecturefirstimage;
            } else if (msg.what == 2) {
                String reVal[] = ((String) msg.obj).split("</>");
                lectureserverfile = reVal[1];
                lectureforder = reVal[2];
                lectureaddress = reVal[3];
                lecturefirstimage = reVal[4];
                lmspath = lectureidx + "##" + lectureserverfile + "##" + lectureforder + "##" + lectureaddress + "##" + lecturefirstimage;
            } else if (msg.what == 3) {
                String reVal[] = ((String) msg.obj).split("</>");
                lectureserverfile = reVal[1];
                lectureforder = reVal[2];
                lectureaddress = reVal[3];
                lecturefirstimage = reVal[4];
                lmspath = lectureidx + "##" + lectureserverfile + "##" + lectureforder + "##" + lectureaddress + "##" + lecturefirstimage;

            }
        }
    };

    public ContentLmsObject(Activity parent, ContentEditorMainframe frame) {
        super(parent, frame);
    }

    public ContentLmsObject(Activity parent, ContentEditorMainframe frame, Bitmap image, int objnumber, String objtitle) {
        super(parent, frame, image, objnumber, objtitle);
        // Example: "lecture</>12</>Math</>1" sets bLecture to 4, lectureidx to "12" and lmssubject
        // to "Math", then starts the lecture request. Any first field other than the three
        // keywords is read as "subject</>path", which needs at least two parts.
        String[] objstr = objtitle.split("</>");
        bLecture = 0;
        mParent = (ContentEditorActivity) parent;
        if (objstr[0].contentEquals("lecture")) {
            bLecture = 1;
            lectureidx = objstr[1];
            lmssubject = objstr[2];
            if (objstr.length > 3 && objstr[3].contentEquals("1")) {
                bLecture = 4;
            }
            // The request runs asynchronously, so lmspath stays empty until the handler receives
            // the reply; saving before then writes an empty path.
            GetLectureInfo();

        } else if (objstr[0].contentEquals("lectureroom")) {
            bLecture = 2;
            lectureidx = objstr[1];
            lmssubject = objstr[2];
            GetLectureRoomInfo();

        } else if (objstr[0].contentEquals("broadcastroom")) {
            bLecture = 3;
            lectureidx = objstr[1];
            lmssubject = objstr[2];
            GetBroadcastRoomInfo();

        } else {
            lmssubject = objstr[0];
            lmspath = objstr[1];


        }

        // Defaults applied to every entry kind; LoadInfoData and LoadServerData overwrite them.
        objectstyle = LMS;
        fontsize = 20;
        align = DTLEFT;

    }

    @Override
    public String GetSaveData() {
        // Fourteen fields, with a trailing "<@>". The order must match the indices read by
        // LoadInfoData. Field 13 is written as 0 and read back as margin_left.
        savedata = objectstyle + "<@>" + textcolor + "<@>" + backcolor + "<@>" + fontsize + "<@>" + align + "<@>" + widthper + "<@>" + lmspath + "<@>" + bold + "<@>" + italic + "<@>" + lmssubject + "<@>" + bLecture + "<@>" + linkmode + "<@>" + linkstr + "<@>" + 0 + "<@>";
        return savedata;
    }

    @Override
    public void LoadInfoData(String savedata, int index) {

        // String.split drops trailing empty strings, so the final "<@>" from GetSaveData adds no
        // element.
        String strPart[] = savedata.split("<@>");

        if (strPart.length < 8) return;

        objectstyle = hString.parseInt(strPart[0]);

        // Hex colors are stored as RGB only. Subtracting 0x1000000 sets the top byte to 0xFF as an
        // int: "#FF0000" gives 16711680 - 16777216 = -65536, which is 0xFFFF0000, opaque red.
        if (strPart[1].contains("#")) {
            textcolor = Integer.parseInt(strPart[1].replace("#", ""), 16);
            textcolor = textcolor - 0x1000000;
        } else {
            textcolor = hString.parseInt(strPart[1]);
        }

        if (strPart[2].contains("#")) {
            backcolor = Integer.parseInt(strPart[2].replace("#", ""), 16);
            backcolor = backcolor - 0x1000000;
        } else {
            backcolor = hString.parseInt(strPart[2]);
        }

        fontsize = hString.parseInt(strPart[3]);
        align = hString.parseInt(strPart[4]);
        widthper = hString.parseInt(strPart[5]);

        lmspath = strPart[6];

        bold = hString.parseInt(strPart[7]);
        italic = hString.parseInt(strPart[8]);
        lmssubject = strPart[9];
        bLecture = 0;
        // Only "1" to "4" restore the lecture fields from lmspath, and any other value leaves
        // bLecture at 0. lmspath must then split into at least five "##" parts.
        if (strPart[10].contentEquals("1") || strPart[10].contentEquals("4")) {
            bLecture = strPart[10].contentEquals("4") ? 4 : 1;
            String addressinfo[] = lmspath.split("##");
            lectureidx = addressinfo[0];
            lectureserverfile = addressinfo[1];
            lectureforder = addressinfo[2];
            lectureaddress = addressinfo[3];
            lecturefirstimage = addressinfo[4];
        } else if (strPart[10].contentEquals("2") || strPart[10].contentEquals("3")) {
            bLecture = strPart[10].contentEquals("3") ? 3 : 2;
            String addressinfo[] = lmspath.split("##");
            lectureidx = addressinfo[0];
            lectureserverfile = addressinfo[1];
            lectureforder = addressinfo[2];
            lectureaddress = addressinfo[3];
            lecturefirstimage = addressinfo[4];

        }
        linkmode = hString.parseInt(strPart[11]);
        linkstr = strPart[12];

        // Older records without field 13 keep the current margin_left.
        if (strPart.length > 13) {
            margin_left = strPart[13];
        }
        // AddView returns early when imagebitmap is null, so the icon must be loaded before it is
        // called.
        imagebitmap = BitmapFactory.decodeResource(Parent.getResources(),
                R.drawable.mypage_icon_edit);
        // AddView creates imageicon and titletext, which SetFontSize and the alignment calls below
        // use, so it has to come first.
        AddView(index);
        SetFontSize(fontsize);
        // The width is only applied when narrower than full width.
        if (widthper < 100) SetWidthPer(widthper);
        if (align == DTLEFT) OnLeftAlign();
        else if (align == DTCENTER) OnCenterAlign();
        else if (align == DTRIGHT) OnRightAlign();

    }

    @Override
    public String GetHtmlData() {
        // For an opaque color the int is negative, so "%8x" gives all eight hex digits, e.g.
        // ffff0000. substring(2, 8) drops the alpha byte and leaves ff0000 for CSS.
        String tcolor = String.format("%8x", textcolor);
        tcolor = tcolor.substring(2, 8);
        String bcolor = String.format("%8x", backcolor);
        bcolor = bcolor.substring(2, 8);

        String textalign = "left";
        if (align == DTCENTER) textalign = "center";
        else if (align == DTRIGHT) textalign = "right";

        String fontbold = "normal";
        if (bold == 1) fontbold = "bold";

        String fontitalic = "normal";
        if (italic == 1) fontitalic = "italic";
        // jsText escapes each value because it is placed inside a double-quoted JavaScript string
        // that is itself inside a single-quoted onclick attribute.
        String click = "";
        String click2 = "";
        if (bLecture == 1) {
            click = String.format("onclick='viewinfo(\"lectureplay</>%s\")'", jsText(lectureidx));
        } else if (bLecture == 2) {
            click = String.format("onclick='viewinfo(\"onlectureroom</>%s</>%s</>%s</>\")'", jsText(lectureidx), jsText(lectureserverfile), jsText(lectureforder));
        } else if (bLecture == 3) {
            click = String.format("onclick='viewinfo(\"onbroadcastroom</>%s</>%s</>%s</>\")'", jsText(lectureidx), jsText(lectureserverfile), jsText(lectureforder));
        } else if (bLecture == 4) {
            click = String.format("onclick='viewinfo(\"lecturestudy</>%s\")'", jsText(lectureidx));
            click2 = String.format("onclick='studyreview(\"%s\")'", jsText(lectureidx));
        } else
            click = String.format("onclick='viewinfo(\"lmsplay</>%s\")'", jsText(lmspath));
        // For plain links lecturefirstimage stays empty; it is only used by the lecture layouts
        // below.
        String imagesrc = htmlText(lecturefirstimage);
        // Default layout for plain links: a styled div with a small icon sized to the font and the
        // subject text, all taking the click handler.
        String doctext = "<table width='100%'><tr><td width='100%'>" +
                "<div style='margin-left:" + htmlText(margin_left) + ";' id='ctobj" + objectnumber + "'>" +
                "<div style='font-size:" + fontsize + "px;color:#" + tcolor + ";background-color:#" + bcolor + ";text-align:" + textalign +
                ";width:" + widthper + "%;font-weight:" + fontbold + ";font-style:" + fontitalic + ";' name='cttext" + objectnumber + "' id='cttext" + objectnumber + "' " + click + "><image height='" + fontsize + "px' " +
                "src='https://www.store.example/moduhamge10/webimg/shopinfo_icon_edit.png'>" +
                htmlText(lmssubject) + "</div></div></td></tr></table>";
        // Lecture kinds replace the default layout with the first image and a labelled button,
        // both taking the same click handler. Kind 4 adds a second button bound to studyreview.
        if (bLecture == 1) {
            doctext = "<table width='100%'><tr><td width='100%' " + click + "><img src='" + imagesrc + "' width='100%'></td></tr>" +
                    "<tr><td><input type='button' class='btn selectbtn' value='방송듣기' " + click + " ></td></tr></table>";

        } else if (bLecture == 4) {
            doctext = "<table width='100%'><tr><td width='100%' " + click + "><img src='" + imagesrc + "' width='100%'></td></tr>" +
                    "<tr><table width='100%'><tr><td width='60%'><input type='button' class='btn selectbtn' value='강의듣기' " + click + " ></td>" +
                    "<td width='30%'><input type='button' class='btn nextbtn' value='수강기록' " + click2 + "></td></tr></table></tr></table>";
        } else if (bLecture == 2) {
            doctext = "<table width='100%'><tr><td width='100%' " + click + "><img src='" + imagesrc + "' width='100%'></td></tr>" +
                    "<tr><td><input type='button' class='btn selectbtn' value='방송실 들어가기' " + click + " ></td></tr></table>";

        } else if (bLecture == 3) {
            doctext = "<table width='100%'><tr><td width='100%' " + click + "><img src='" + imagesrc + "' width='100%'></td></tr>" +
                    "<tr><td><input type='button' class='btn nextbtn' value='생방송' " + click + " ></td></tr></table>";

        }
        return doctext;


    }

    /**
     * String.valueOf turns null into "null" before encoding, so a null value never reaches
     * htmlEncode.
     */
    private static String htmlText(Object value) {
        return TextUtils.htmlEncode(String.valueOf(value));
    }

    private static String jsText(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c == '\\' || c == '"' || c == '\'' || c == '<' || c == '>' || c == '&'
                    || c == '\n' || c == '\r' || c == '\u2028' || c == '\u2029') {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }

    /**
     * Reads the layout written by GetServerData: 1 object number, 2 font size, 3 and 4 bold and
     * italic flags, 5 to 7 back RGB, 8 to 10 text RGB, 11 align, 12 unused, 13 lmspath, 14 kind,
     * 15 subject. widthper is not in this record and keeps its current value.
     */
    @Override
    public void LoadServerData(String objectinfo, int index) {
        String strPart[] = objectinfo.split("<@>");

        objectstyle = LMS;
        objectnumber = hString.parseInt(strPart[1]);

        try {
            // Fractional sizes are truncated: "18.5" gives 18. Text that cannot be parsed falls
            // back to 16.
            fontsize = (int) Float.parseFloat(strPart[2]);
        } catch (NumberFormatException e) {
            fontsize = 16;
        }

        if (strPart[3].contentEquals("true")) {
            bold = 1;
        } else {
            bold = 0;
        }
        if (strPart[4].contentEquals("true")) {
            italic = 1;
        } else {
            italic = 0;
        }

        // Server colors carry no alpha, so both are made fully opaque.
        backcolor = Color.argb(255, hString.parseInt(strPart[5]), hString.parseInt(strPart[6]), hString.parseInt(strPart[7]));
        textcolor = Color.argb(255, hString.parseInt(strPart[8]), hString.parseInt(strPart[9]), hString.parseInt(strPart[10]));
        align = hString.parseInt(strPart[11]);
        lmspath = strPart[13];
        bLecture = 0;
        if (strPart[14].contentEquals("1")) {
            bLecture = 1;
            String addressinfo[] = lmspath.split("##");
            lectureidx = addressinfo[0];
            lectureserverfile = addressinfo[1];
            lectureforder = addressinfo[2];
            lectureaddress = addressinfo[3];
            lecturefirstimage = addressinfo[4];
        }
        if (strPart[14].contentEquals("2")) {
            bLecture = 2;
            String addressinfo[] = lmspath.split("##");
            lectureidx = addressinfo[0];
            lectureserverfile = addressinfo[1];
            lectureforder = addressinfo[2];
            lectureaddress = addressinfo[3];
            lecturefirstimage = addressinfo[4];
        }
        if (strPart[14].contentEquals("3")) {
            bLecture = 3;
            String addressinfo[] = lmspath.split("##");
            lectureidx = addressinfo[0];
            lectureserverfile = addressinfo[1];
            lectureforder = addressinfo[2];
            lectureaddress = addressinfo[3];
            lecturefirstimage = addressinfo[4];
        }
        // Kind 4 is restored here as 1, so the study-record button is not produced from server
        // data.
        if (strPart[14].contentEquals("4")) {
            bLecture = 1;
            String addressinfo[] = lmspath.split("##");
            lectureidx = addressinfo[0];
            lectureserverfile = addressinfo[1];
            lectureforder = addressinfo[2];
            lectureaddress = addressinfo[3];
            lecturefirstimage = addressinfo[4];
        }
        // Icon loading, AddView and styling below follow the same order as in LoadInfoData, for
        // the same reasons.
        lmssubject = strPart[15];

        imagebitmap = BitmapFactory.decodeResource(Parent.getResources(),
                R.drawable.mypage_icon_edit);
        AddView(index);
        SetFontSize(fontsize);
        if (widthper < 100) SetWidthPer(widthper);
        if (align == DTLEFT) OnLeftAlign();
        else if (align == DTCENTER) OnCenterAlign();
        else if (align == DTRIGHT) OnRightAlign();


    }

    @Override
    public String GetServerData() {
        String bold2 = "false";
        if (bold == 1) bold2 = "true";

        String italic2 = "false";
        if (italic == 1) italic2 = "true";
        // The leading 9 is the object-type code in this format. Alpha is dropped from both colors.
        String datastring = "9<@>" + objectnumber + "<@>" + fontsize + "<@>" + bold2 + "<@>" + italic2;
        datastring = datastring + "<@>" + Color.red(backcolor) + "<@>" + Color.green(backcolor) + "<@>" + Color.blue(backcolor);
        datastring = datastring + "<@>" + Color.red(textcolor) + "<@>" + Color.green(textcolor) + "<@>" + Color.blue(textcolor);
        // The extra "<@>" leaves field 12 empty, which puts lmspath at index 13 where
        // LoadServerData reads it.
        datastring = datastring + "<@>" + align + "<@>";
        datastring = datastring + "<@>" + lmspath + "<@>" + bLecture;
        datastring = datastring + "<@>" + lmssubject;

        return datastring;
    }

    /**
     * Sends the device id and lecture index; the reply reaches lecturehandler with code 1.
     */
    public void GetLectureInfo() {
        String addr = "http://" + hString.getHostaddress() + "/moduhamge10/getlectureinfo.php";
        HttpProcess httpprocess = new HttpProcess(addr, lecturehandler, 1, -1, 10);
        httpprocess.AddArgment("deviceid", mParent.Deviceid);
        httpprocess.AddArgment("idx", lectureidx);

        httpprocess.start();

    }

    /**
     * Same as GetLectureInfo, but the index is sent as roomidx and the reply arrives with code 2.
     */
    public void GetLectureRoomInfo() {
        String addr = "http://" + hString.getHostaddress() + "/moduhamge10/getlectureroominfo.php";
        HttpProcess httpprocess = new HttpProcess(addr, lecturehandler, 2, -1, 10);
        httpprocess.AddArgment("deviceid", mParent.Deviceid);
        httpprocess.AddArgment("roomidx", lectureidx);

        httpprocess.start();

    }

    /**
     * Same as GetLectureRoomInfo against the broadcast-room endpoint, with reply code 3.
     */
    public void GetBroadcastRoomInfo() {
        String addr = "http://" + hString.getHostaddress() + "/moduhamge10/getbroadcastroominfo.php";
        HttpProcess httpprocess = new HttpProcess(addr, lecturehandler, 3, -1, 10);
        httpprocess.AddArgment("deviceid", mParent.Deviceid);
        httpprocess.AddArgment("roomidx", lectureidx);

        httpprocess.start();

    }

    /**
     * Builds textframe, then viewlayout, then doclayout, then a horizontal row of icon and title,
     * and inserts the frame into root at the given position.
     */
    @Override
    public void AddView(int index) {
        if (imagebitmap == null) return;

        // Leaves 40 dp of screen margin. The title then takes the row width minus the 40 dp icon.
        viewwidth = nScreenX - getDpi(40);
        viewheight = getDpi(120);

        LinearLayout.LayoutParams parma_llroot = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textframe = new FrameLayout(Parent);
        textframe.setLayoutParams(parma_llroot);
        root.addView(textframe, index);

        LinearLayout.LayoutParams parma_llview = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        viewlayout = new LinearLayout(Parent);
        viewlayout.setLayoutParams(parma_llview);
        viewlayout.setOrientation(LinearLayout.VERTICAL);
        textframe.addView(viewlayout);

        // Tapping the item switches the frame to text edit mode and makes this the current object.
        viewlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ParentFrame.TextEditMode();
                SetCurrentObject();
            }

        });

        LinearLayout.LayoutParams parma_rootllview = new LinearLayout.LayoutParams(
                viewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        doclayout = new LinearLayout(Parent);
        doclayout.setLayoutParams(parma_rootllview);

        doclayout.setOrientation(LinearLayout.VERTICAL);
        doclayout.setGravity(Gravity.CENTER);
        viewlayout.addView(doclayout);


        parma_rootllview = new LinearLayout.LayoutParams(
                viewwidth, LinearLayout.LayoutParams.WRAP_CONTENT);
        doctitlelayout = new LinearLayout(Parent);
        doctitlelayout.setLayoutParams(parma_rootllview);

        doctitlelayout.setOrientation(LinearLayout.HORIZONTAL);
        doclayout.addView(doctitlelayout);

        imageicon = new ImageView(Parent);

        LinearLayout.LayoutParams parma_img = new LinearLayout.LayoutParams(getDpi(40),
                getDpi(40));
        imageicon.setLayoutParams(parma_img);
        imageicon.setImageBitmap(imagebitmap);
        imageicon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        doctitlelayout.addView(imageicon);


        titletext = new TextView(Parent);
        LinearLayout.LayoutParams parma_title = new LinearLayout.LayoutParams(viewwidth - getDpi(40),
                LinearLayout.LayoutParams.WRAP_CONTENT);
        titletext.setLayoutParams(parma_title);
        titletext.setTextColor(textcolor);
        titletext.setBackgroundColor(backcolor);
        titletext.setTextSize(TypedValue.COMPLEX_UNIT_DIP, fontsize);
        titletext.setText(lmssubject);
        doctitlelayout.addView(titletext);

        // There is no editable text view for this object, only the read-only title.
        editview = null;
    }

    /**
     * These setters use titletext and doclayout, so they can only be called after AddView.
     */
    @Override
    public void SetTextColor(int color) {
        textcolor = color;
        titletext.setTextColor(textcolor);
    }

    @Override
    public void SetBackColor(int color) {
        backcolor = color;
        doclayout.setBackgroundColor(backcolor);
        doctitlelayout.setBackgroundColor(backcolor);
        titletext.setBackgroundColor(backcolor);
    }

    @Override
    public void SetFontSize(int _fontsize) {
        fontsize = _fontsize;
        // The icon height follows the font: size 20 gives getDpi(20) + getDpi(8).
        imageicon.getLayoutParams().height = getDpi(fontsize) + getDpi(8);
        titletext.setTextSize(fontsize);
        super.SetFontSize(fontsize);
    }

    /**
     * Both flags are combined each time, so setting bold and italic works in either order; SetBold
     * uses the same logic.
     */
    @Override
    public void SetItalci(int _italic) {
        italic = _italic;
        if ((italic == 1) && (bold == 1)) {
            titletext.setTypeface(null, Typeface.BOLD_ITALIC);
        } else if (italic == 1) {
            titletext.setTypeface(null, Typeface.ITALIC);
        } else if ((italic == 0) && (bold == 1)) {
            titletext.setTypeface(null, Typeface.BOLD);
        } else {
            titletext.setTypeface(null, Typeface.NORMAL);
        }
    }

    @Override
    public void SetBold(int _bold) {

        bold = _bold;
        if ((italic == 1) && (bold == 1)) {
            titletext.setTypeface(null, Typeface.BOLD_ITALIC);
        } else if (italic == 1) {
            titletext.setTypeface(null, Typeface.ITALIC);
        } else if ((italic == 0) && (bold == 1)) {
            titletext.setTypeface(null, Typeface.BOLD);
        } else {
            titletext.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Overridden to do nothing for this object.
     */
    @Override
    public void OnFocus() {

    }

    /**
     * Overridden to do nothing; lmssubject and lmspath only change through loading or the server
     * reply.
     */
    @Override
    public void UpdateData() {

    }


}

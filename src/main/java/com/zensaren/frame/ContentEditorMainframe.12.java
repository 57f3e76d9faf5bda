package com.zensaren.frame;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zensaren.apifunc.ContentTextObject;
import java.io.File;

public class ContentEditorMainframe extends ZensarenFrame {

    String Useridx = "";
    String FileHost = "";
    String Forder = "";
    ContentTextObject RootObject;

//file progress dialog------------------
    LinearLayout progress_layout;
    ProgressBar progressbar;

    EditText edDocFilename,edDocComment;
    AlertDialog seldocumentdlg,docfilelistdlg,docuploaddlg;
    TextView opendown,openlocal;
    LinearLayout rootlayout;
    String docTragetFile, docFilename, docExt,docPath;
    String serverFile;

    String savescontent;
    String simage;
    String queryResult;
    String downfilelist;
    String docversion;
    String downimgtag;
    String down_forder;
    String down_address;
    long totalupsize;
    String imagefilelist;
    String upfile;
    String updesfile;
    String upimagetag;

    /**
     * Reads queryResult as fields split by "</>": status, file list, version, folder and address
     * in positions 0 to 4. It then starts an OutDownload for that list.
     */
    public void SetDownOutFileList() {

        String[] updata = queryResult.split("</>");
        // String.split drops trailing empty fields, so a reply made only of separators gives
        // length 0 and just hides the progress panel.
        if (updata.length == 0) {
            progress_layout.setVisibility(View.GONE);
            return;
        }

        // Any status text that contains "1" counts as success, for example "1" or "10".
        if(!updata[0].contains("1")) {
            progress_layout.setVisibility(View.GONE);
            return;
        }

        downfilelist = updata[1];
        docversion = updata[2];
        down_forder=updata[3];
        down_address=(updata[4]);

        // The literal address in the reply is replaced by the host name before the download thread
        // uses down_address.
        down_address=down_address.replace("203.0.113.49", "www.media-host.example");

        // A list field of "0" means there are no files, and an empty list is passed on instead.
        if(downfilelist.contentEquals("0"))downfilelist="";

        new ContentEditorMainframe.OutDownload(downfilelist,downimgtag).start();

    }

    /**
     * Uses the same reply layout as SetDownOutFileList. The only difference is that it starts
     * Download instead of OutDownload.
     */
    public void SetDownFileList() {

        String[] updata = queryResult.split("</>");
        if (updata.length == 0) {
            progress_layout.setVisibility(View.GONE);
            return;
        }

        if(!updata[0].contains("1")) {
            progress_layout.setVisibility(View.GONE);
            return;
        }

        downfilelist = updata[1];
        docversion = updata[2];
        down_forder=updata[3];
        down_address=(updata[4]);

        down_address=down_address.replace("203.0.113.49", "www.media-host.example");

        if(downfilelist.contentEquals("0"))downfilelist="";

        new ContentEditorMainframe.Download(downfilelist,downimgtag).start();

    }

    /**
     * Refuses an empty document. Otherwise it saves locally, collects the files to send and starts
     * the Upload thread into Forder.
     */
    public void UploadContent(String Savecontent) {

        if(GetObjectCount()==0) {
            SetError("입력된 데이터가 없습니다.");
            return;
        }
        // RootObject is a head node and RootObject.next is the first real object. A document whose
        // only object is style 3 with no text counts as empty.
        if(GetObjectCount()==1) {
            if(RootObject.next.GetObjectStyle()== 3 && RootObject.next.GetText().length()==0) {
                SetError("입력된 데이터가 없습니다.");
                return;
            }
        }

        upimagetag=Savecontent;

        progressbar.setProgress(0);
        progress_layout.setVisibility(View.VISIBLE);

        // Both saves run before simage and savescontent are handed to hString, so hString gets the
        // values as they stand after saving.
        SaveLocal(Savecontent+".mdh");
        SaveSmlFile(Savecontent);

        hString.SetSImage(simage);
        hString.SetScontent(savescontent);

        // UpDataCheck adds to totalupsize and fills imagefilelist, upfile and updesfile for the
        // upload.
        UpDataCheck();
        // A total of 0 is raised to 1, so Upload never receives a zero size.
        if(totalupsize==0)totalupsize=1;

        new ContentEditorMainframe.Upload(Savecontent,Forder).start();

    }

    /**
     * Walks the object list and builds three comma lists: names with sizes, absolute paths, and
     * names. For a.jpg of 1200 bytes and b.png of 300 bytes this gives "a.jpg=1200,b.png=300",
     * "<cache>/zensaren/a.jpg,<cache>/zensaren/b.png" and "a.jpg,b.png".
     */
    public void UpDataCheck() {

        // Image names held by the objects are relative to this cache folder. The style 7 media
        // path is the one exception.
        String filepath= Parent.getExternalCacheDir().toString()+File.separator+"zensaren"+File.separator;
        ContentTextObject current=RootObject.next;

        imagefilelist="";
        upfile="";

        // upcount only decides whether an entry starts a list or is appended after a comma.
        int upcount=0;

        while (current!=null) {
            if(current.GetObjectStyle()==3) {

                if(current.GetSendImageMode()==1) {
                    String file = current.GetTextimagePath();
                    String longfile = filepath + file;
                    File savefile = new File(longfile);
                    // File.length() returns 0 for a missing file, so such a file is still listed
                    // with size 0.
                    long filelength = savefile.length();

                    totalupsize += filelength;

                    if(upcount==0){
                        imagefilelist=file+"="+filelength;
                        upfile=longfile;
                        updesfile=file;
                    }
                    else {
                        imagefilelist+=","+file+"="+filelength;
                        upfile+=","+longfile;
                        updesfile+=","+file;
                    }

                    upcount++;

                    // The draw-object list also starts with a head node. Its style 6 entries
                    // always follow the text image added above, so their leading comma is correct.
                    ContentTextObject.DrawObject curdrawobj=current.GetDrawObject().next;

                    while (curdrawobj!=null) {
                        if(curdrawobj.GetStyle()==6) {
                            String drawimgfilepath=curdrawobj.GetImagePath();
                            String downdrawimgfilepath= filepath + drawimgfilepath;
                            File drawsavefile = new File(downdrawimgfilepath);
                            long drawfilelength = drawsavefile.length();

                            totalupsize += drawfilelength;

                            imagefilelist+=","+drawimgfilepath+"="+drawfilelength;
                            upfile+=","+downdrawimgfilepath;
                            updesfile+=","+drawimgfilepath;
                        }
                        curdrawobj=curdrawobj.next;
                    }

                }
            }
            else {
                if (current.GetObjectStyle() == 6) {

                    if(current.GetSendImageMode()==1) {
                        String file = current.GetTextimagePath();
                        String longfile = filepath + file;
                        File savefile = new File(longfile);
                        long filelength = savefile.length();

                        totalupsize += filelength;

                        if (upcount == 0) {
                            imagefilelist = file + "=" + filelength;
                            upfile = longfile;
                            updesfile=file;
                        } else {
                            imagefilelist += "," + file + "=" + filelength;
                            upfile += "," + longfile;
                            updesfile+=","+file;
                        }

                        upcount++;

                        // The value returned here is added to the total as extra bytes.
                        long uploadimagecount = current.GetUploadImageInfo(imagefilelist, upfile, updesfile);

                        totalupsize += uploadimagecount;

                        ContentTextObject.DrawObject curdrawobj = current.GetDrawObject().next;

                        while (curdrawobj != null) {
                            if (curdrawobj.GetStyle() == 6) {
                                String drawimgfilepath = curdrawobj.GetImagePath();
                                String downdrawimgfilepath = filepath + drawimgfilepath;
                                File drawsavefile = new File(downdrawimgfilepath);
                                long drawfilelength = drawsavefile.length();

                                totalupsize += drawfilelength;

                                imagefilelist += "," + drawimgfilepath + "=" + drawfilelength;
                                upfile += "," + downdrawimgfilepath;
                                updesfile+=","+drawimgfilepath;
                            }
                            curdrawobj = curdrawobj.next;
                        }
                    }

                    // The object's own image is listed whatever its send mode is.
                    String file=current.GetImagePath();
                    String longfile=filepath+file;
                    File savefile=new File(longfile);
                    long filelength=savefile.length();

                    totalupsize+=filelength;

                    if(upcount==0){
                        imagefilelist=file+"="+filelength;
                        upfile=longfile;
                        updesfile=file;
                    }
                    else {
                        imagefilelist+=","+file+"="+filelength;
                        upfile+=","+longfile;
                        updesfile+=","+file;
                    }

                    upcount++;
                }
                else
                if(current.GetObjectStyle()==7) {
                        String file=current.GetImagePath();
                        String longfile=filepath+file;
                        File savefile=new File(longfile);
                        long filelength=savefile.length();

                        totalupsize+=filelength;

                        if(upcount==0){
                            imagefilelist=file+"="+filelength;
                            upfile=longfile;
                            updesfile=file;
                        }
                        else {
                            imagefilelist+=","+file+"="+filelength;
                            upfile+=","+longfile;
                            updesfile+=","+file;
                        }

                        upcount++;

                        // The media path comes from GetVideoPath as given, not from the cache
                        // folder. It goes into upfile and updesfile but not imagefilelist, so
                        // after a style 7 object the size list has one entry fewer than the two
                        // path lists.
                        file=current.GetMediaPath();
                        longfile=current.GetVideoPath();
                        filelength=new File(longfile).length();

                        totalupsize+=filelength;
                        upfile+=","+longfile;
                        updesfile+=","+file;

                } else
                if(current.GetObjectStyle()==8) {
                        String file=current.GetImagePath();
                        String longfile=filepath+file;
                        File savefile=new File(longfile);
                        long filelength=savefile.length();

                        totalupsize+=filelength;

                        if(upcount==0){
                            imagefilelist=file+"="+filelength;
                            upfile=longfile;
                            updesfile=file;
                        }
                        else {
                            imagefilelist+=","+file+"="+filelength;
                            upfile+=","+longfile;
                            updesfile+=","+file;
                        }
                        upcount++;
                }

            }

            current=current.next;
        }



    }

    /**
     * Shows the documents of one folder under external storage in rootview. They appear in the
     * reverse of listFiles() order, and that API leaves the order unspecified.
     */
    void FileList(String forder,LinearLayout rootview){

        String path=Environment.getExternalStorageDirectory().toString()+"/"+forder;

        File directory = new File(path);
        File[] files = directory.listFiles();
        // listFiles() gives null when the folder is missing or unreadable
        if(files==null)files=new File[0];

        int filelength=files.length-1;

        // The list is cleared first, so switching folders replaces the rows instead of adding to
        // them.
        rootview.removeAllViews();

        for(int i=0;i<files.length;i++) {
            File f=files[filelength-i];

                String name = f.getName();

                long lastModified = f.lastModified();
                long filesize = f.length();

                String filepath = f.getPath();
                // Names that contain ".com" and names without any dot are skipped.
                if(!name.contains(".com") && name.contains(".")){

                    // The extension starts at the first dot, so "a.b.pdf" gives ".B.PDF" and is
                    // not shown. Keep this type list in step with the one in UploadDocument.
                    String ext=name.substring(name.indexOf(".")).toUpperCase();

                    if(ext.contentEquals(".PPTX") || ext.contentEquals(".XLSX") || ext.contentEquals(".ZIP")
                    || ext.contentEquals(".PDF")  || ext.contentEquals(".HWP") ||
                            ext.contentEquals(".MP3") || ext.contentEquals(".DOCX")
                    ){



                        FileInfo finfo=new FileInfo(Parent);
                        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(getDpi(350), getDpi(80));
                        finfo.setLayoutParams(llparams);
                        finfo.setGravity(Gravity.CENTER);
                        finfo.setOrientation(LinearLayout.VERTICAL);


                        finfo.SetInfo(name,filepath,lastModified,filesize);
                        finfo.AddView(getDpi(300), getDpi(80));

                        rootview.addView(finfo);
                        // A 1dp grey line that divides the rows.
                        TextView tv=new TextView(Parent);
                        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(getDpi(330), getDpi(1));

                        tv.setLayoutParams(tvparams);
                        tv.setBackgroundColor(0xffA0A0A0);
                        rootview.addView(tv);
                    }
                }

        }
    }

    /**
     * Checks the file type, then opens a dialog whose button uploads the file under a server name
     * built from Useridx and the current time.
     */
    public void UploadDocument(String filepath) {

        docTragetFile = filepath;
        // The extension is everything after the first dot in the whole path. With no dot, indexOf
        // gives -1 and the whole path is used.
        int ilast = docTragetFile.indexOf(".") + 1;
        docExt = docTragetFile.substring(ilast).toUpperCase();

        // These are the same types FileList shows, written without the dot.
        if(!docExt.contentEquals("PPTX") && !docExt.contentEquals("XLSX") && !docExt.contentEquals("DOCX")
                && !docExt.contentEquals("PDF") && !docExt.contentEquals("HWP") && !docExt.contentEquals("MP3")
        && !docExt.contentEquals("ZIP")
        ) {
            SetError("업로드 할수 있는 문서 종류가 아닙니다.\n 가능문서: PDF,HWP,DOCX,XLSX,PPTX,MP3,ZIP");
            return;
        }

        // With no '/', lastIndexOf gives -1, the start becomes 0, and the whole string is the
        // name.
        int i = docTragetFile.lastIndexOf('/')+1;
        docFilename = docTragetFile.substring(i);

        LinearLayout mainlayout10 = new LinearLayout(Parent);
        LinearLayout.LayoutParams llparams210 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainlayout10.setLayoutParams(llparams210);
        mainlayout10.setOrientation(LinearLayout.VERTICAL);
        mainlayout10.setBackgroundColor(0xffFFFFFF);

        LinearLayout subf5 =new LinearLayout(Parent);
        llparams210 = new LinearLayout.LayoutParams(getDpi(300), getDpi(260));
        subf5 .setLayoutParams(llparams210);
        subf5 .setOrientation(LinearLayout.VERTICAL);
        subf5 .setBackgroundColor(0xffFFFFFF);
        subf5 .setGravity(Gravity.CENTER_HORIZONTAL);
        mainlayout10.addView(subf5);

        TextView title = new TextView(Parent);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(50));
        title.setLayoutParams(tvparams);
        title.setBackgroundColor(0xff3D9AE0);
        title.setTextColor( Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        title.setGravity(Gravity.CENTER);
        title.setText("문서 등록");
        subf5.addView(title);

        TextView tvtitle = new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(10));
        tvtitle.setLayoutParams(tvparams);
        subf5.addView(tvtitle);

        edDocFilename= new EditText(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
        edDocFilename.setLayoutParams(tvparams);
        edDocFilename.setBackgroundColor(0xffB0B0B0);
        edDocFilename.setTextColor( Color.BLACK);
        edDocFilename.setHint("파일명");
        edDocFilename.setText(docFilename);
        edDocFilename.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        edDocFilename.setGravity(Gravity.CENTER_VERTICAL);
        subf5.addView(edDocFilename);

        tvtitle = new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(10));
        tvtitle.setLayoutParams(tvparams);
        subf5.addView(tvtitle);

        edDocComment= new EditText(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
        edDocComment.setLayoutParams(tvparams);
        edDocComment.setBackgroundColor(0xffB0B0B0);
        edDocComment.setTextColor( Color.BLACK);
        edDocComment.setHint("파일 설명");
        edDocComment.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        edDocComment.setGravity(Gravity.CENTER_VERTICAL);
        subf5.addView(edDocComment);

        tvtitle = new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
        tvtitle.setLayoutParams(tvparams);
        subf5.addView(tvtitle);

        TextView btn=new TextView(Parent);
        LinearLayout.LayoutParams llparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
        btn.setLayoutParams(llparams);
        btn.setBackgroundColor(0xff3D9AE0);

        btn.setText("등록하기");
        btn.setTextColor( Color.WHITE);
        btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        btn.setGravity(Gravity.CENTER);
        subf5.addView(btn);

        btn.setOnClickListener(new Button.OnClickListener() {
            public void onClick(View v) {
                docuploaddlg.hide();

                // The user index is zero-padded to ten digits, so 42 gives "document/0000000042".
                String tpath=String.format("document/%010d",hString.parseInt(Useridx));
                // For Useridx "42" and a PDF this is "42" plus the millisecond clock plus ".PDF".
                // The extension stays in upper case.
                serverFile=Useridx+System.currentTimeMillis()+"."+docExt;
                // docPath is set before DocUpload starts, so it is available while the upload
                // runs.
                docPath="http://"+FileHost+"/image/"+tpath+"/"+serverFile;

                new ContentEditorMainframe. DocUpload(docTragetFile,serverFile,tpath).start();

                }
        });


        docuploaddlg = new AlertDialog.Builder(Parent)
                .setView(mainlayout10)
                .show();


    }

    /**
     * A file picker with three choices. Two tabs list the "Download" or "moduhamge" folder, and
     * the third opens the system document picker.
     */
    void SelectDocumentFile() {

        LinearLayout mainlayout9 = new LinearLayout(Parent);
        LinearLayout.LayoutParams llparams21 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainlayout9.setLayoutParams(llparams21);
        mainlayout9.setOrientation(LinearLayout.VERTICAL);
        mainlayout9.setBackgroundColor(0xffFFFFFF);


        LinearLayout subf4 =new LinearLayout(Parent);
        llparams21 = new LinearLayout.LayoutParams(getDpi(300), getDpi(350));
        subf4 .setLayoutParams(llparams21);

        subf4 .setOrientation(LinearLayout.VERTICAL);
        subf4 .setBackgroundColor(0xffFFFFFF);
        subf4 .setGravity(Gravity.CENTER_HORIZONTAL);
        mainlayout9.addView(subf4);

        TextView tvtitle = new TextView(Parent);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(10));
        tvtitle.setLayoutParams(tvparams);

        subf4.addView(tvtitle);

        LinearLayout subf6 =new LinearLayout(Parent);
        llparams21 = new LinearLayout.LayoutParams(getDpi(300), getDpi(50));
        subf6 .setLayoutParams(llparams21);
        subf6 .setOrientation(LinearLayout.HORIZONTAL);
        subf6 .setGravity(Gravity.CENTER);
        subf4.addView(subf6);

        opendown= new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
        opendown.setLayoutParams(tvparams);
        opendown.setBackgroundColor(0xff3A9AE0);
        opendown.setTextColor( Color.WHITE);
        opendown.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        opendown.setGravity(Gravity.CENTER);
        opendown.setText("Download");
        subf6.addView(opendown);

        // Swapping the two colours marks which folder tab is active.
        opendown.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                opendown.setBackgroundColor(0xff3A9AE0);
                openlocal.setBackgroundColor(0xffBF974D);

                FileList("Download",rootlayout);
            }
        });
        TextView tv1=new TextView(Parent);
        LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(getDpi(10), getDpi(20));
        tv1.setLayoutParams(lparams2);
        subf6.addView(tv1);

        openlocal= new TextView(Parent);
        tvparams = new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
        openlocal.setLayoutParams(tvparams);
        openlocal.setBackgroundColor(0xffBF974D);
        openlocal.setTextColor( Color.WHITE);
        openlocal.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        openlocal.setGravity(Gravity.CENTER);
        openlocal.setText("moduhamge");
        subf6.addView(openlocal);

        openlocal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                opendown.setBackgroundColor(0xffBF974D);
                openlocal.setBackgroundColor(0xff3A9AE0);
                FileList("moduhamge",rootlayout);
            }
        });

        TextView tv2=new TextView(Parent);
        LinearLayout.LayoutParams lparams3 = new LinearLayout.LayoutParams(getDpi(10), getDpi(20));
        tv2.setLayoutParams(lparams3);
        subf6.addView(tv2);

        TextView tvall=new TextView(Parent);
        LinearLayout.LayoutParams lall = new LinearLayout.LayoutParams(getDpi(80), getDpi(40));
        tvall.setLayoutParams(lall);
        tvall.setBackgroundColor(0xffBF974D);
        tvall.setTextColor( Color.WHITE);
        tvall.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        tvall.setGravity(Gravity.CENTER);
        tvall.setText("전체");
        subf6.addView(tvall);

        tvall.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                docfilelistdlg.hide();

                Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("application/*");
                // Request code 10 is what the activity receives with the chosen document.
                Parent.startActivityForResult(intent, 10);
            }
        });

        ScrollView scrollView = new ScrollView(Parent);
        LinearLayout.LayoutParams scrollparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(300));
        scrollView.setLayoutParams(scrollparams);
        subf4.addView(scrollView);


        // Must exist before the first FileList call. The tab listeners read this field, so
        // building the dialog again points them at the new list.
        rootlayout = new LinearLayout(Parent);
        LinearLayout.LayoutParams rootparams = new LinearLayout.LayoutParams(getDpi(300), getDpi(300));
        rootlayout.setLayoutParams(rootparams);
        rootlayout.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(rootlayout);


        // The list opens on "Download", which matches the tab colours set above.
        FileList("Download",rootlayout);


        docfilelistdlg = new AlertDialog.Builder(Parent)
                .setView(mainlayout9)

                .show();
    }

    /**
     * Asks where the document comes from: the phone leads to SelectDocumentFile, the server to
     * LoadDocument.
     */
    void SelectDocumentLoad() {

        LinearLayout mainlayout8 = new LinearLayout(Parent);
        LinearLayout.LayoutParams llparams20 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mainlayout8.setLayoutParams(llparams20);
        mainlayout8.setOrientation(LinearLayout.VERTICAL);
        mainlayout8.setBackgroundColor(0xffFFFFFF);


        LinearLayout subf3 =new LinearLayout(Parent);
        llparams20 = new LinearLayout.LayoutParams(getDpi(250), getDpi(200));
        subf3 .setLayoutParams(llparams20);
        subf3 .setOrientation(LinearLayout.VERTICAL);
        subf3 .setBackgroundColor(0xffFFFFFF);
        subf3 .setGravity(Gravity.CENTER_HORIZONTAL);
        mainlayout8.addView(subf3);

        TextView title = new TextView(Parent);
        LinearLayout.LayoutParams tvparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(50));
        title.setLayoutParams(tvparams);
        title.setBackgroundColor(0xff3D9AE0);
        title.setTextColor( Color.WHITE);
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        title.setGravity(Gravity.CENTER);
        title.setText("문서 저장 장소 선택");
        subf3.addView(title);


        TextView tvtitle = new TextView(Parent);
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
        tvtitle.setLayoutParams(lparams);
        subf3.addView(tvtitle);

        TextView uploadphone = new TextView(Parent);
        LinearLayout.LayoutParams llparams21 = new LinearLayout.LayoutParams(getDpi(230), getDpi(50));
        uploadphone.setLayoutParams(llparams21);
        uploadphone.setBackgroundColor(0xffBF974D);

        uploadphone.setTextColor( Color.WHITE);
        uploadphone.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        uploadphone.setGravity(Gravity.CENTER);
        uploadphone.setText("폰에서 선택");
        subf3.addView(uploadphone);

        uploadphone.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The dialog is hidden, not dismissed. Each call builds a new dialog, and the
                // field keeps only the newest one.
                seldocumentdlg.hide();
                SelectDocumentFile();
            }
        });

        TextView tvtitle2 = new TextView(Parent);
        LinearLayout.LayoutParams lparams2 = new LinearLayout.LayoutParams(getDpi(250), getDpi(20));
        tvtitle2.setLayoutParams(lparams2);
        subf3.addView(tvtitle2);


        TextView uploadserver = new TextView(Parent);
        LinearLayout.LayoutParams lllparams21 = new LinearLayout.LayoutParams(getDpi(230), getDpi(50));
        uploadserver.setLayoutParams(lllparams21);
        uploadserver.setBackgroundColor(0xffBF974D);

        uploadserver.setTextColor( Color.WHITE);
        uploadserver.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
        uploadserver.setGravity(Gravity.CENTER);
        uploadserver.setText("서버에서 선택");
        subf3.addView(uploadserver);

        uploadserver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                seldocumentdlg.hide();
                LoadDocument();

            }
        });


        seldocumentdlg = new AlertDialog.Builder(Parent)
                .setView(mainlayout8)
                .show();
    }

}

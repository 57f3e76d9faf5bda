package com.zensaren.frame;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import com.zensaren.apifunc.ContentTextObject;
import com.zensaren.apifunc.FtpUpload;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * This frame edits a chain of ContentTextObject starting at RootObject. It lists local .mdh files
 * and sends files to FileHost over a socket on port 2000.
 */
public class ContentEditorMainframe extends ZensarenFrame {
    ContentTextObject RootObject;
    ContentTextObject CurrentObject = null;
    LinearLayout root_layout;
    /**
     * FileHost and Forder start empty and must be set before any upload or size check builds an
     * address from them.
     */
    String FileHost = "";
    String Forder = "";

    String upfile;  //전송파일
    String updesfile;  //전송 대상 파일명
    Handler upchkhandler;
    String imagefilelist;
    AlertDialog docfilelistdlg;

    AlertDialog filelistdlg;
    public final Handler m_UploadHandler;
    Handler docuploadhandler;
    String openmainblock;

    void OpenLocalList() {

        LinearLayout base_layout = new LinearLayout(Parent);
        base_layout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        base_layout.setOrientation(LinearLayout.VERTICAL);
        base_layout.setBackgroundColor(Color.WHITE);

        LinearLayout layout = new LinearLayout(Parent);
        layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(350)));
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setBackgroundColor(Color.WHITE);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        base_layout.addView(layout);

        LinearLayout linearLayout_title = new LinearLayout(Parent);
        linearLayout_title.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(60)));
        linearLayout_title.setGravity(Gravity.CENTER);
        linearLayout_title.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(linearLayout_title);

        TextView title_view = new TextView(Parent);
        title_view.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(50)));
        title_view.setGravity(Gravity.CENTER);
        title_view.setBackgroundColor(0xff3d9ae0);
        title_view.setTextColor(Color.WHITE);
        title_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
        title_view.setText("불러오기");
        linearLayout_title.addView(title_view);

        ScrollView content_layout = new ScrollView(Parent);
        content_layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(300)));
        layout.addView(content_layout);

        LinearLayout body_layout = new LinearLayout(Parent);
        body_layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(300)));
        body_layout.setOrientation(LinearLayout.VERTICAL);
        body_layout.setGravity(Gravity.CENTER);
        body_layout.setBackgroundColor(Color.WHITE);
        content_layout.addView(body_layout);

        String vdir = Parent.getExternalCacheDir().toString() + File.separator + "zensaren";
        FileFilter filefilter = new FileFilter() {
            @Override
            public boolean accept(File pathname) {

                return pathname.getPath().endsWith(".mdh");
            }
        };
        // The zensaren cache directory must exist; listFiles returns null otherwise and the
        // length read fails.
        File[] file = new File(vdir).listFiles(filefilter);
        int file_count = file.length;
        String tempstring = "";
        for (int i = 0; i < file_count; i++) {
            // Walks the array from its last entry to its first.
            String filename = file[file_count - 1 - i].getName();
            String filetitle = GetMdhFileTitle(filename);
            // A file with an empty title (unreadable, or the placeholder title) is left out of the
            // list. It still becomes the previous content, so an identical file next in line is
            // also left out.
            if (filetitle.length() == 0) {
                tempstring = openmainblock;
                continue;
            }
            // 직전 파일과 내용이 같으면 목록에 추가하지 않음
            if (!tempstring.contentEquals(openmainblock)) {
                FileTextView filetext = new FileTextView(Parent);
                filetext.SetInfo(filename, filetitle);
                filetext.AddView(body_layout, getDpi(320), getDpi(50));
                filetext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        filelistdlg.hide();
                        // The old views and the object chain after RootObject are cleared before
                        // the file is opened. RootObject itself is kept as the head.
                        root_layout.removeAllViews();
                        RootObject.next = null;
                        CurrentObject = null;
                        OpenLocal(filetext.filename);
                        MakeBottomPan();
                    }
                });
                TextView separ = new TextView(Parent);
                separ.setLayoutParams(new LinearLayout.LayoutParams(getDpi(350), getDpi(1)));
                separ.setBackgroundColor(Color.BLACK);
                body_layout.addView(separ);
            }
            tempstring = openmainblock;
        }

        AlertDialog.Builder dlgBuilder = new AlertDialog.Builder(Parent)
                .setView(base_layout);
        filelistdlg = dlgBuilder.show();
    }

    String GetMdhFileTitle(String filename) {
        String tempstring = "";
        FileInputStream fis = null;
        String filepath = Parent.getExternalCacheDir().toString() + File.separator + "zensaren" + File.separator + filename;
        try {
            fis = new FileInputStream(filepath);
            // The whole file is read into one buffer sized by available(), with a single read
            // call.
            byte[] readBytes = new byte[fis.available()];
            fis.read(readBytes);
            // This field is a side effect the caller relies on. OpenLocalList compares it with the
            // previous file's content, so it must hold the content of the file just read. On a
            // read failure it keeps the previous file's content.
            openmainblock = new String(readBytes, "UTF-8");
            fis.close();
        } catch (FileNotFoundException e) {
            return "";
        } catch (IOException e) {
            return "";
        }

        // The title is the text between the first and second "<H>" markers, so "x<H>Menu<H>..."
        // gives "Menu". The file must contain at least one "<H>" or this index fails. With only
        // one marker the title runs to the end of the file.
        tempstring = openmainblock.split("<H>")[1];
        // The placeholder title counts as no title, so such files stay out of the list.
        if (tempstring.contentEquals("제목없음")) tempstring = "";
        return tempstring;
    }

    /**
     * A list entry that keeps the .mdh file name so a click can open it; only the title is shown.
     */
    class FileTextView extends TextView {
        public String filename = "";
        String title = "";

        public FileTextView(Context context) {
            super(context);
        }

        public void SetInfo(String filename, String title) {
            this.filename = filename;
            this.title = title;
        }

        public void AddView(LinearLayout base, int width, int height) {
            setLayoutParams(new LinearLayout.LayoutParams(width, height));
            setBackgroundColor(Color.WHITE);
            setTextColor(Color.BLACK);
            setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            setText(title);
            base.addView(this);
        }
    }

    class ContentScrollView extends ScrollView {

        public ContentScrollView(Context context) {
            super(context);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return super.onTouchEvent(ev);
        }
    }

    public class UploadedChecked extends Thread {
        /**
         * The list is split when the thread object is built, so imagefilelist must be set before
         * construction, not just before start. The format is "name=size,name=size"; entries
         * without "=" are skipped.
         */
        String[] datalist = imagefilelist.split(",");

        @Override
        public void run() {
            int filelistmax = datalist.length;
            for (int i = 0; i < filelistmax; i++) {
                String[] filedata = datalist[i].split("=");
                if(filedata.length<2) continue;
                int uplenth = hString.parseInt(filedata[1]);
                int downlenth = GetFileSize(String.format("http://%s/image/%s/%s", FileHost, Forder, filedata[0]));
                // Message 4 can be sent once for each mismatching file. Message 300 always follows
                // once, after every entry has been checked.
                if (uplenth != downlenth) {
                    upchkhandler.sendEmptyMessage(4);
                }
            }
            upchkhandler.sendEmptyMessage(300);
        }

        int GetFileSize(String url) {
            // The address and the scheme are rewritten, so the size check always goes over https
            // to the host name.
            url = url.replace("203.0.113.49", "www.storehost.example");
            url = url.replace("http://","https://");
            URL u = null;
            try {
                u = new URL(url);
                URLConnection uc = u.openConnection();
                InputStream is = uc.getInputStream();
                // getContentLength gives -1 when the size is unknown, and this method gives 0 on
                // any connection error. Either way the value counts as a mismatch unless the
                // recorded size is the same.
                int size = uc.getContentLength();
                try {
                    is.close();
                } catch (IOException e) {
                }
                return size;
            } catch (MalformedURLException e) {
                return 0;
            } catch (IOException e) {
                return 0;
            }
        }
    }

    /**
     * One row in the document list: the name line (clickable), with the date and KB size below it.
     */
    class FileInfo extends LinearLayout {
        String filename;
        String filepath;
        long filesize;
        String filedate;
        TextView Filename_view;
        TextView Filedate_view;
        TextView Filesize_view;

        public FileInfo(Context context) {
            super(context);
        }

        public void SetInfo(String filename, String filepath, long filedate, long filesize) {
            this.filename = filename;
            this.filepath = filepath;
            // Sizes are divided by 1000 with integer division, so 2500 bytes shows as 2 KB and
            // anything under 1000 bytes shows as 0 KB.
            this.filesize = filesize / 1000;
            // The argument is epoch milliseconds, formatted in the device's default time zone.
            this.filedate = new SimpleDateFormat("yyyy년 MM월 dd일 HH:mm").format(new Date(filedate));
        }


        public void AddView(int width, int height) {
            LinearLayout.LayoutParams layoutParams;
            // Each row is two lines of height/2 each: the name, then the date and size side by
            // side.
            layoutParams = new LinearLayout.LayoutParams(getDpi(300), height / 2);
            Filename_view = new TextView(Parent);
            Filename_view.setLayoutParams(layoutParams);
            Filename_view.setBackgroundColor(Color.WHITE);
            Filename_view.setTextColor(Color.BLACK);
            Filename_view.setGravity(Gravity.CENTER_VERTICAL);
            Filename_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            Filename_view.setText(filename);
            addView(Filename_view);
            Filename_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The document dialog is hidden before the upload starts; clicking only the
                    // name line triggers it.
                    docfilelistdlg.hide();
                    UploadDocument(filepath);
                }
            });

            LinearLayout info_layout = new LinearLayout(Parent);
            info_layout.setLayoutParams(new LinearLayout.LayoutParams(getDpi(300), height / 2));
            info_layout.setOrientation(LinearLayout.HORIZONTAL);
            addView(info_layout);
            layoutParams = new LinearLayout.LayoutParams(getDpi(150), height / 2);
            Filedate_view = new TextView(Parent);
            Filedate_view.setLayoutParams(layoutParams);
            Filedate_view.setGravity(Gravity.CENTER_VERTICAL);
            Filedate_view.setBackgroundColor(Color.WHITE);
            Filedate_view.setTextColor(0xffa0a0a0);
            Filedate_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            Filedate_view.setText(filedate);
            info_layout.addView(Filedate_view);
            layoutParams = new LinearLayout.LayoutParams(getDpi(120), height / 2);
            Filesize_view = new TextView(Parent);
            Filesize_view.setLayoutParams(layoutParams);
            Filesize_view.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            Filesize_view.setBackgroundColor(Color.WHITE);
            Filesize_view.setTextColor(0xffa0a0a0);
            Filesize_view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            Filesize_view.setText(filesize + " KB");
            info_layout.addView(Filesize_view);
        }
    }

    /**
     * Sends one document over port 2000 as a 2048-byte header followed by the raw bytes. Progress
     * is reported through docuploadhandler.
     */
    class DocUpload extends Thread {
        String Srcfile;
        String Desfile;
        String desForder;
        int DEFAULTBUFFERSIZE = 2048;
        static final int SOCKETPORT = 2000;

        public DocUpload(String srcfile, String desfile, String desforder) {
            this.Srcfile = srcfile;
            this.Desfile = desfile;
            this.desForder = desforder;
        }

        @Override
        public void run() {
            // Message 2 goes out only when the whole upload returned 1; a failed upload sends
            // nothing after message 3.
            if (FileUpload() == 0) return;
            docuploadhandler.sendEmptyMessage(2);
        }


        public int FileUpload() {
            String filename;
            String host = "";
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            OutputStream outputStream = null;
            Socket socket;
            host = FileHost;
            try {
                socket = new Socket(host, SOCKETPORT);

            } catch (UnknownHostException u) {
                return 0;
            } catch (IOException i) {
                return 0;
            }
            try {
                outputStream = socket.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
            } catch (IOException i) {
                try {
                    socket.close();
                } catch (IOException j) {
                    return 0;
                }
                return 0;
            }

            Parent.getExternalCacheDir().toString();

            filename = Srcfile;

            File f = new File(filename);
            if (!f.exists()) {
                try {
                    socket.close();
                } catch (IOException i) {
                    return 0;
                }
                return 0;
            }
            try {
                fileInputStream = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                try {
                    socket.close();
                } catch (IOException i) {
                    return 0;
                }
                return 0;
            }
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            long flen = f.length();
            int buffersize = DEFAULTBUFFERSIZE;

            // Sends the total length once before any data. The cast to int wraps for files over
            // 2^31-1 bytes.
            Message message = new Message();
            message.what = 3;
            message.arg1 = (int) flen;
            docuploadhandler.sendMessage(message);
            byte[] mybytearray = new byte[buffersize];

            // 헤더 블록: "크기 폴더 파일명"
            String hdstr = flen + " " + desForder + " " + Desfile;
            byte[] hdbya = hdstr.getBytes();
            int headerlen = Math.min(hdbya.length, mybytearray.length);
            for (int i = 0; i < headerlen; i++)
                mybytearray[i] = hdbya[i];

            try {
                bufferedOutputStream.write(mybytearray, 0, mybytearray.length);
                bufferedOutputStream.flush();

            } catch (IOException i) {
                try {
                    socket.close();
                    bufferedInputStream.close();
                } catch (IOException j) {
                    return 0;
                }
                return 0;
            }
            byte[] filedatabuf = new byte[DEFAULTBUFFERSIZE];

            int current = 0;
            int lastcur = 0;
            // Each pass sleeps 10 ms, so a 5000-byte file takes at least three passes.
            while (lastcur < flen) {
                try {
                    current = bufferedInputStream.read(filedatabuf, 0, buffersize);
                } catch (IOException i) {
                    return 0;
                }
                if (current > 0) {
                    lastcur += current;
                    // Shrinks the last read so no bytes past flen are requested. For flen 5000:
                    // reads of 2048 and 2048, then buffersize becomes 904, and the final read
                    // brings lastcur to exactly 5000.
                    if ((lastcur + DEFAULTBUFFERSIZE) > flen)
                        buffersize = ((int) flen - lastcur);
                    try {
                        bufferedOutputStream.write(filedatabuf, 0, current);
                        bufferedOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    Message progress = new Message();
                    progress.what = 1;
                    // Here arg1 is the running total sent. In Upload.FileUpload arg1 is the size
                    // of the single chunk, so the two handlers must add up differently.
                    progress.arg1 = lastcur;
                    docuploadhandler.sendMessage(progress);
                }
                try {
                    sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            // Returns 1 even when closing fails, because the data has already been sent by then.
            try {
                bufferedInputStream.close();
                bufferedOutputStream.close();
                socket.close();
            } catch (IOException i) {
                return 1;
            }
            return 1;
        }
    }


    protected class Upload extends Thread {
        /**
         * This field hides the outer Forder. The upload header and the FTP path use this
         * per-thread value, while UploadedChecked queries the outer one.
         */
        String Forder = "";
        int DEFAULTBUFFERSIZE = 2048;
        static final int SOCKETPORT = 2000;
        String upimgtag = "";

        public Upload(String upimgtag, String forder) {
            this.upimgtag = upimgtag;
            this.Forder = forder;
        }

        @Override
        public void run() {
            // upfile and updesfile are parallel comma lists paired by index. updesfile needs at
            // least as many entries as upfile.
            String[] filelist = upfile.split(",");
            String[] deslist = updesfile.split(",");
            int max = filelist.length;
            // split on an empty string gives one empty element, so max is forced to 0 and no image
            // files are sent.
            if (upfile.length() == 0) max = 0;
            for (int i = 0; i < max; i++) {
                FileUpload(filelist[i], deslist[i]);
                try {
                    sleep(500);
                } catch (InterruptedException children) {
                    children.printStackTrace();
                }
            }

            String vdir = Parent.getExternalCacheDir().toString();
            // The .sml file and then the .mdh file for upimgtag are always sent after the images,
            // with a 500 ms pause between uploads.
            FileUpload(vdir + File.separator + "zensaren" + File.separator + upimgtag + ".sml", upimgtag + ".sml");
            try {
                sleep(500);
            } catch (InterruptedException children) {
                children.printStackTrace();
            }

            FileUpload(vdir + File.separator + "zensaren" + File.separator + upimgtag + ".mdh", upimgtag + ".mdh");
            // Message 2 is sent whatever the individual FileUpload calls returned.
            Message message = new Message();
            message.what = 2;
            m_UploadHandler.sendMessage(message);
        }

        public int FileUploadFtp(String streamaddr, String filename) {
            String filepath = streamaddr;
            File fp = new File(filepath);
            // Returns 0 without contacting the server when the local file is missing.
            if (!fp.exists()) return 0;

            FtpUpload upload = new FtpUpload();
            // The path has the form "image/<folder>/<name>", the same form UploadedChecked queries
            // over http.
            String destination = String.format("image/%s/%s", Forder, filename);

            try {
                if (upload.upload(FileHost, hString.ftpid, hString.ftppw, destination, fp, m_UploadHandler, 1) == 0)
                    return 0;
            } catch (MalformedURLException e1) {
                e1.printStackTrace();
                return 0;
            } catch (IOException e1) {
                e1.printStackTrace();
                return 0;
            }
            return 1;
        }

        public int MediaFileUpload() {
            return 1;
        }

        public int FileUpload(String srcfile, String desfile) {
            String filename = "";
            String host = "";
            FileInputStream fileInputStream = null;
            BufferedInputStream bufferedInputStream = null;
            BufferedOutputStream bufferedOutputStream = null;
            OutputStream outputStream = null;
            Socket socket;
            host = FileHost;
            try {
                socket = new Socket(host, SOCKETPORT);

            } catch (UnknownHostException u) {
                return 0;
            } catch (IOException i) {
                return 0;
            }
            try {
                outputStream = socket.getOutputStream();
                bufferedOutputStream = new BufferedOutputStream(outputStream);
            } catch (IOException i) {
                try {
                    socket.close();
                } catch (IOException j) {
                    return 0;
                }
                return 0;
            }

            Parent.getExternalCacheDir().toString();

            filename = srcfile;
            File f = new File(filename);

            if (!f.exists()) {
                try {
                    socket.close();
                } catch (IOException i) {
                    return 0;
                }
                return 0;
            }

            try {
                fileInputStream = new FileInputStream(f);
            } catch (FileNotFoundException e) {
                try {
                    socket.close();
                } catch (IOException i) {
                    return 0;
                }
                return 0;
            }
            bufferedInputStream = new BufferedInputStream(fileInputStream);


            long flen = f.length();
            int buffersize = DEFAULTBUFFERSIZE;
            byte[] mybytearray = new byte[buffersize];

            // 헤더 블록: "크기 폴더 파일명"
            String hdstr = flen + " " + Forder + " " + desfile;
            byte[] hdbya = hdstr.getBytes();
            int headerlen = Math.min(hdbya.length, mybytearray.length);
            for (int i = 0; i < headerlen; i++)
                mybytearray[i] = hdbya[i];


            try {
                bufferedOutputStream.write(mybytearray, 0, mybytearray.length);
                bufferedOutputStream.flush();

            } catch (IOException i) {
                try {
                    socket.close();
                    bufferedInputStream.close();
                } catch (IOException j) {
                    return 0;
                }
                return 0;
            }
            byte[] filedatabuf = new byte[DEFAULTBUFFERSIZE];

            int current = 0;
            int lastcur = 0;
            while (lastcur < flen) {
                try {
                    current = bufferedInputStream.read(filedatabuf, 0, buffersize);
                } catch (IOException i) {
                    return 0;
                }
                if (current > 0) {
                    lastcur += current;

                    if ((lastcur + DEFAULTBUFFERSIZE) > flen)
                        buffersize = ((int) flen - lastcur);
                    try {
                        bufferedOutputStream.write(filedatabuf, 0, current);
                        bufferedOutputStream.flush();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    Message message = new Message();
                    message.what = 1;
                    // arg1 is this chunk's byte count, not the running total, so the receiver has
                    // to add the values up itself.
                    message.arg1 = current;
                    m_UploadHandler.sendMessage(message);
                }


                try {
                    sleep(10);
                } catch (InterruptedException children) {
                    children.printStackTrace();
                }


            }
            try {
                bufferedInputStream.close();
                bufferedOutputStream.close();
                socket.close();
            } catch (IOException i) {
                return 1;
            }

            return 1;
        }
    }
}

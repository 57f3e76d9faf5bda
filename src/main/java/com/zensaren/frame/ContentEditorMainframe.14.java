package com.zensaren.frame;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

public class ContentEditorMainframe extends ZensarenFrame {

    /**
     * Entries have the form "name=size" and are joined by commas.
     */
    String downfilelist;        //다운로드 파일들 리스트
    String out_imagetag;
    String docversion;
    String down_forder;
    String down_address;
    public final Handler m_DownHandler;


// 파일을 다운로드하는 스레드
protected class Download extends Thread {
    public static final int BUFFERSIZE = 4096;
    String downfilelist;
    String Forder;
    String dimgtag;
    int totalsize = 0;
    public Download(String down_filelist,String imgtag)
    {
        downfilelist = down_filelist;
        Forder = "";
        dimgtag = imgtag;
    }
    @SuppressLint("DefaultLocale")
    public void run()
    {
        int i;
        String address;
        Boolean res;

        String [] split_mssagelist = null;
        int count;

        GetForder();


        if (downfilelist.length() > 0 ) {
            split_mssagelist = downfilelist.split(",");
            count = split_mssagelist.length;
            for (i = 0; i < count; i++) {
                String[] sin_filelist = split_mssagelist[i].split("=");
                // Every entry must contain "=". Otherwise index 1 is out of bounds and the thread
                // dies before any message is posted. Example: "a.jpg=100,b.jpg=250" gives a total
                // of 350.
                int flen = hString.parseInt(sin_filelist[1]);
                totalsize = totalsize + flen;
            }
        }else
            count = 0;

        // Message codes on m_DownHandler: 1 is a chunk read (arg1 = bytes), 2 is a failure, 3 is
        // the expected total (arg1), 4, 5 and 6 mean that Download, TextDownload or OutDownload
        // finished.
        Message msg2 = new Message();
        msg2.what=3;
        msg2.arg1 = totalsize;
        m_DownHandler.sendMessage(msg2);

        String sss = dimgtag + ".sml";
        address = String.format("https://%s/image/%s/%s", down_address,down_forder,sss);
        res = false;
        // A failed .sml download does not stop the thread. Only the listed files below abort it.
        if ( FileDownload(address,sss)==1)
            res = true;

        // The .mdh file is fetched only when docversion is exactly "1". Its result is ignored.
        if (docversion.contentEquals("1")) {
            sss = dimgtag + ".mdh";
            address = String.format("https://%s/image/%s/%s", down_address,down_forder,sss);
            FileDownload(address,sss);
        }

        for ( i = 0; i < count;i++)
        {
            String As1[] = split_mssagelist[i].split("=");
            address = String.format("https://%s/image/%s/%s", down_address,down_forder,As1[0]);
            // The first failed file ends the thread without what=4. FileDownload has already
            // posted what=2.
            if (FileDownload(address,As1[0]) == 0)
                return;
        }

        // 파일의 다운로드가 완료됨을 알린다.
        Message msg3 = new Message();
        msg3.what = 4;
        msg3.arg1 = 0;
        m_DownHandler.sendMessage(msg3);

    }
    int FileDownload(String address,String filename)
    {
        // IP 주소를 호스트 이름으로 바꾸고 https를 사용한다.
        address = address.replace("203.0.113.49", "www.storefront7.example");
        address = address.replace("http://","https://");
        // The storage check runs before any connection is opened, so a rejected name never reaches
        // the network. Every FileDownload failure path posts what=2 and returns 0.
        if (!isInStorage(filename)) {
            Message msg2 = new Message();
            msg2.what = 2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        int filesize;
        try {
            URL url = new URL(address);
            URLConnection urlc = url.openConnection();
            is = urlc.getInputStream();
            filesize = urlc.getContentLength();
        }catch(MalformedURLException br)
        {
            Message msg2 = new Message();
            msg2.what=2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }catch (IOException i)
        {
            Message msg2 = new Message();
            msg2.what=2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        int idx = 0;
        //성공 리턴 : 1 실패 : 0
        String storagepath = Parent.getExternalCacheDir().toString() + "/zensaren/";
        String ssf = storagepath + filename;
        File ff = new File(ssf);
        try {
            // FileOutputStream truncates an existing file, so a repeated download replaces the old
            // cache copy.
            fos = new FileOutputStream(ff);
        } catch (FileNotFoundException e) {
            Message msg2 = new Message();
            msg2.what = 2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;

        }
        byte[] buffer = new byte[BUFFERSIZE];
        try {
            do {
                // The loop ends when idx reaches the reported content length or read returns -1.
                // If the length is unknown (-1), idx never equals it, so only end of stream stops
                // the loop. A read of 0 just loops again.
                int len = is.read(buffer, 0, BUFFERSIZE);
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = len;
                // Every read posts what=1 with its byte count, including the final -1 at end of
                // stream.
                m_DownHandler.sendMessage(msg);
                try {
                    // The 2 ms pause after each read allows at most one progress message per 2 ms.
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (len > 0) {
                    fos.write(buffer, 0, len);
                    idx = idx + len;
                } else if (len < 0) break;

            } while (filesize != idx);
            fos.close();
            is.close();
        }catch (IOException ee) {
            Message msg2 = new Message();
            msg2.what = 2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        return 1;
    }
}

// 텍스트 파일을 다운로드하는 스레드
    protected class TextDownload extends Thread
{
    public static final int BUFFERSIZE = 4096;
    String Srcurl;
    String Desfile;
    public TextDownload(String Dsrcurl, String Ddesfile)
    {
        Srcurl = Dsrcurl;
        Desfile = Ddesfile;
    }
    public void run()
    {
        // The result is ignored. What=5 follows even after a failure, so the handler may see 2 and
        // then 5.
        FileDownload(Srcurl,Desfile);
        // 파일의 다운로드가 완료됨을 알린다.

        Message msg1 = new Message();
        msg1.what = 5;
        msg1.arg1 = 0;
        m_DownHandler.sendMessage(msg1);
    }
    int FileDownload(String address,String filename)
    {
        // IP 주소를 호스트 이름으로 바꾸고 https를 사용한다.
        address = address.replace("203.0.113.49", "www.storefront.example");
        address = address.replace("http://","https://");
        if (!isInStorage(filename)) {
            Message msg2 = new Message();
            msg2.what = 2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        InputStream is = null;
        FileOutputStream fos = null;
        int filesize;
        try {
            URL url = new URL(address);
            URLConnection urlc = url.openConnection();
            is = urlc.getInputStream();
            filesize = urlc.getContentLength();
        }catch(MalformedURLException br)
        {
            Message msg2 = new Message();
            msg2.what=2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }catch (IOException i)
        {
            Message msg2 = new Message();
            msg2.what=2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        int idx = 0;
        //성공 리턴 : 1 실패 : 0
        String storagepath = Parent.getExternalCacheDir().toString() + "/zensaren/";
        String ssf = storagepath + filename;
        File ff = new File(ssf);
        try {
            fos = new FileOutputStream(ff);
        } catch (FileNotFoundException e) {
            Message msg2 = new Message();
            msg2.what = 2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;

        }
        byte[] buffer = new byte[BUFFERSIZE];
        try {
            do {
                // This copy posts no progress messages, only failure (2) and completion (5).
                int len = is.read(buffer, 0, BUFFERSIZE);

                try {
                    Thread.sleep(2);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (len > 0) {
                    fos.write(buffer, 0, len);
                    idx = idx + len;
                } else if (len < 0) break;

            } while (filesize != idx);
            fos.close();
            is.close();
        }catch (IOException ee) {
            Message msg2 = new Message();
            msg2.what = 2;
            msg2.arg1 = 0;
            m_DownHandler.sendMessage(msg2);
            return 0;
        }
        return 1;
    }
}// TextDownload


    protected class OutDownload extends Thread {
        public static final int BUFFERSIZE = 4096;
        String downfilelist;
        String Forder;
        String dimgtag;
        int totalsize = 0;
        public OutDownload(String down_filelist,String imgtag)
        {
            downfilelist = down_filelist;
            Forder = "";
            dimgtag = imgtag;
        }
        @SuppressLint("DefaultLocale")
        public void run() {
            int i;
            String address;
            Boolean res;

            String[] split_mssagelist = null;
            int count;

            if (downfilelist.length() > 0) {
                split_mssagelist = downfilelist.split(",");
                count = split_mssagelist.length;
                for (i = 0; i < count; i++) {
                    String[] sin_filelist = split_mssagelist[i].split("=");
                    int flen = hString.parseInt(sin_filelist[1]);
                    totalsize = totalsize + flen;
                }
            } else
                count = 0;

            Message msg2 = new Message();
            msg2.what = 3;
            msg2.arg1 = totalsize;
            m_DownHandler.sendMessage(msg2);

            // The .sml name comes from out_imagetag, while the .mdh name below uses dimgtag.
            String sss = out_imagetag + ".sml";
            address = String.format("http://%s/image/%s/%s", down_address,down_forder, sss);
            res = false;
            if (FileDownload(address, sss) == 1)
                res = true;

            if (docversion.contentEquals("1")) {
                sss = dimgtag + ".mdh";
                address = String.format("http://%s/image/%s/%s", down_address,down_forder, sss);
                FileDownload(address, sss);
            }

            for (i = 0; i < count; i++) {
                String As1[] = split_mssagelist[i].split("=");
                address = String.format("http://%s/image/%s/%s", down_address,down_forder, As1[0]);
                if (FileDownload(address, As1[0]) == 0)
                    return;
            }

            // 파일의 다운로드가 완료됨을 알린다.
            Message msg3 = new Message();
            msg3.what = 6;
            msg3.arg1 = 0;
            m_DownHandler.sendMessage(msg3);

        }

        int FileDownload(String address, String filename) {
            // IP 주소를 호스트 이름으로 바꾸고 https를 사용한다.
            address = address.replace("203.0.113.49", "www.storefront.example");
            address = address.replace("http://", "https://");
            if (!isInStorage(filename)) {
                Message msg2 = new Message();
                msg2.what = 2;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;
            }
            InputStream is = null;
            FileOutputStream fos = null;
            int filesize;
            try {
                URL url = new URL(address);
                URLConnection urlc = url.openConnection();
                is = urlc.getInputStream();
                filesize = urlc.getContentLength();
            } catch (MalformedURLException br) {
                Message msg2 = new Message();
                msg2.what = 2;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;
            } catch (IOException i) {
                Message msg2 = new Message();
                msg2.what = 2;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;
            }
            int idx = 0;
            //성공 리턴 : 1 실패 : 0
            String storagepath = Parent.getExternalCacheDir().toString() + "/zensaren/";
            String ssf = storagepath + filename;
            File ff = new File(ssf);
            try {
                fos = new FileOutputStream(ff);
            } catch (FileNotFoundException e) {
                Message msg2 = new Message();
                msg2.what = 2;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;

            }
            byte[] buffer = new byte[BUFFERSIZE];
            try {
                do {
                    int len = is.read(buffer, 0, BUFFERSIZE);
                    Message msg = new Message();
                    msg.what = 1;
                    msg.arg1 = len;
                    m_DownHandler.sendMessage(msg);
                    try {
                        Thread.sleep(2);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    if (len > 0) {
                        fos.write(buffer, 0, len);
                        idx = idx + len;
                    } else if (len < 0) break;

                } while (filesize != idx);
                fos.close();
                is.close();
            } catch (IOException ee) {
                Message msg2 = new Message();
                msg2.what = 2;
                msg2.arg1 = 0;
                m_DownHandler.sendMessage(msg2);
                return 0;
            }
            return 1;
        }
    }
    // 다운로드 파일이 저장 폴더 안에 있는지 확인한다.
    private boolean isInStorage(String filename) {
        // Accepts a name only if its canonical path lies under the canonical storage folder. The
        // separator added to base keeps a sibling folder such as "zensaren2/x" from passing a
        // plain prefix test. A name like "../x" fails the test. So does an empty name, because it
        // resolves to the folder itself without the trailing separator. Any IOException counts as
        // outside.
        String storagepath = Parent.getExternalCacheDir().toString() + "/zensaren/";
        try {
            String base = new File(storagepath).getCanonicalPath() + File.separator;
            return new File(storagepath + filename).getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }

    //직접 Http데이터를 수행함
    String Deviceid = "";
    int HttpProcess;
    String queryResult;
    @SuppressLint("HandlerLeak")
    public final Handler m_HttpHandler;

    /**
     * Sends Deviceid plus the added pairs as a form-encoded POST. Then it stores the reply in
     * queryResult and posts what=1 on m_HttpHandler.
     */
    protected class HttpProcess extends Thread
    {
        String [] Argment;
        String [] ArgmentData;
        String Url;
        int argpos=0;

        public HttpProcess(String purl)
        {
            // There are 20 slots, so a 21st AddArgment throws ArrayIndexOutOfBoundsException.
            Argment = new String[20];
            ArgmentData = new String[20];
            Url = purl;
        }
        public void run()
        {
            sendHttpData();
        }

        public void AddArgment(String Field,String Value)
        {
            Argment[argpos] = Field;
            ArgmentData[argpos] = Value;
            argpos++;
        }

        // 데이터를 http 데이터로 작성한다.
        public int sendHttpData()
        {
            // http를 https로 변경한다.
            Url = Url.replace("http://","https://");

            // deviceid always comes first. Only values are URL-encoded, not field names. Example:
            // Deviceid "a b" and pair q="x&y" give "deviceid=a+b&q=x%26y".
            String data = null;
            try {
                data =  "deviceid" + "=" + URLEncoder.encode(Deviceid, "UTF-8");
                for(int i = 0; i < argpos; i++)
                    data += "&" + Argment[i] + "=" + URLEncoder.encode(ArgmentData[i], "UTF-8");
            } catch (UnsupportedEncodingException e1) {
                return 0;
            }
            URL url = null;
            try {
                url = new URL(Url);
            } catch (MalformedURLException e) {
                return 0;
            }
            HttpsURLConnection conn = null;
            try {
                // The cast holds only for https URLs, which is why the scheme is rewritten before
                // this. Any other scheme makes the cast throw.
                conn = (HttpsURLConnection) url.openConnection();

            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            SSLContext och;
            try {
                och = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return 0;
            }
            try {
                // Null key and trust managers make the context use the platform defaults.
                och.init(null, null, new SecureRandom());
            } catch (KeyManagementException e1) {
                e1.printStackTrace();
                return 0;
            }
            conn.setSSLSocketFactory(och.getSocketFactory());
            conn.setConnectTimeout(600000); // 10분
            conn.setReadTimeout(600000);
            conn.setDoOutput(true);
            try {
                conn.setRequestMethod("POST");
            } catch (ProtocolException e1) {
                e1.printStackTrace();
                return 0;
            }
            // The fixed length must match the bytes PrintWriter writes. Encoded values are ASCII,
            // so this holds while field names are ASCII too.
            conn.setFixedLengthStreamingMode(data.getBytes().length);

            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            PrintWriter out = null;
            try {
                out = new PrintWriter(conn.getOutputStream());
            } catch (IOException e1) {
                e1.printStackTrace();
                return 0;
            }
            out.print(data);
            out.close();
            String res = "";
            try {
                InputStream in = conn.getInputStream();
                BufferedReader rd = new BufferedReader(new InputStreamReader(in));
                String line;
                // Lines are joined without separators, so line breaks in the reply are lost.
                while ((line = rd.readLine()) != null) {
                    res += line;
                }
            }catch (IOException e) {
                // A read failure still delivers the text read so far, possibly "", and the method
                // still returns 1.
                e.printStackTrace();
            }

            // queryResult is set before the message is sent, so the handler reads the new reply.
            queryResult = res;
            Message msg = new Message();
            msg.what = 1;
            msg.arg1 = 0;
            m_HttpHandler.sendMessage(msg);
            return 1;
        }
    }

    //폰트 조절, 크기 조절 수행을 위하여 만들었다.
    public class  FontSizeShell  extends LinearLayout{
        /**
         * Stays 0 until SetSize is called.
         */
        int size;
        public FontSizeShell (Context context) {
            super(context);
        }
        public void SetSize(int Size)
        {
            this.size = Size;
        }
        public int GetSize()
        {
            return this.size;
        }
    }// FontSizeShell

    // 글자, 캔버스, 라인 색상
    public class  ColorShell   extends LinearLayout{
        /**
         * Holds a colour int, black until SetColor is called.
         */
        int color = Color.BLACK;
        public ColorShell (Context context) {
            super(context);
        }
        public void SetColor(int Color)
        {
            this.color = Color;
        }
        public int GetColor()
        {
            return this.color;
        }
    }// ColorShell

    // 너비 값을 담아 두는 레이아웃
    class SizeShell extends LinearLayout {
        /**
         * SetWidth and GetWidth read and write this one field. It starts at 0.
         */
        int size;
        public SizeShell(Context context) {
            super(context);
            size = 0;
        }
        public void SetWidth(int S)
        {
            size = S;
        }
        public int GetWidth()
        {
            return size;
        }
    }// SizeShell
}

/*
 * Lists documents through a DocumentFrame, returns a chosen document's data to the caller, and
 * deletes documents on the server. DeleteDocument records which request is running in
 * httpprocenum, then starts an HttpProc thread that POSTs form data over HTTPS. When the reply is
 * stored in queryResult, the thread posts ONHTTPFINISH to m_HttpHandler, which reloads the frame
 * on the UI thread after a delete.
 */
package com.zensaren.client.android;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.zensaren.apifunc.DbManager;
import com.zensaren.apifunc.HappyString;
import com.zensaren.frame.DocumentFrame;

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

public class DocumentActivity extends Activity {
    DocumentFrame Mainframe = null;
    LinearLayout Mainlayout = null;
    FrameLayout frMain = null;
    DbManager dbManager=null;
    HappyString hString=HappyString.hString;
    static final int ONHTTPFINISH = 300;
    static final int DELETEDOCUMENT = 301;
    /**
     * Kind of HTTP request in flight, read by m_HttpHandler to decide what to do once it finishes.
     */
    int httpprocenum=0;
    String queryResult="";
    String chkfriendidx="";
    String downfilepath="";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        setContentView(R.layout.activity_document);
        // Borrows the main activity's DbManager, so HappyMainActivity.hMainActivity must already
        // be set when this screen opens.
        dbManager=HappyMainActivity.hMainActivity.dbManager;
        frMain = (FrameLayout) findViewById(R.id.docframe);
        Mainlayout = (LinearLayout) findViewById(R.id.doclayout);
        Mainframe = new DocumentFrame(this, frMain, Mainlayout, 1);
        Mainframe.AddView();
        Mainframe.Loadurl();
        HappyString.hString.topActivity=this;
    }

    @Override
    protected void onDestroy(){
        HappyString.hString.topActivity=null;
        super.onDestroy();
    }

    public void ShowMain(){
        finish();
    }

    /**
     * Hands the JSON text back to the launching activity under the "result" key with RESULT_OK.
     */
    public void SelectData(String jsonvals){
        Bundle bundle = new Bundle();
        Intent intent = new Intent();
        bundle.putString("result", jsonvals);
        intent.putExtras(bundle);
        setResult(RESULT_OK, intent);
        finish(); //현재 액티비티 소멸
    }

    public void DeleteDocument(String delidx){
        // sendHttpData rewrites the http scheme to https, so the request goes out over TLS.
        String strUrl = "http://" + hString.getHostaddress() + "/moduhamge10/docdelete.php";
        // Set before the thread starts, so the handler sees the right request kind when completion
        // arrives.
        httpprocenum = DELETEDOCUMENT;
        HttpProc proc = new HttpProc(strUrl);
        proc.AddArgment("delidx", delidx);
        proc.start();
    }

    /**
     * Created on the UI thread, so messages that HttpProc posts from its background thread are
     * handled here on the UI thread, where the frame may be touched.
     */
    public final Handler m_HttpHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if( msg.what == ONHTTPFINISH ) {
                if( httpprocenum == DELETEDOCUMENT ){
                    Mainframe.Loadurl();
                }
            }
        }
    };


    public class HttpProc extends Thread {
        /**
         * Parallel arrays of form names and values, filled in call order by AddArgment; argCount
         * is the next free slot.
         */
        String[] argNames = null;
        String[] argValues = null;
        String url = null;
        int argCount = 0;

        public HttpProc(String url) { // 생성자 선언(여기서 init)
            // Sized for 20 pairs, so a 21st AddArgment call throws ArrayIndexOutOfBoundsException.
            argNames = new String[20];
            argValues = new String[20];
            this.url = url;
        }

        @Override
        public void run() {
            sendHttpData();
        }

        public void AddArgment(String Name, String Value) {
            argNames[argCount] = Name;
            argValues[argCount] = Value;
            argCount++;
        }

        /**
         * Returns 1 once a response has been read, and 0 on any setup failure before sending. Only
         * the success path stores queryResult and posts ONHTTPFINISH, so the handler never hears
         * of the early failures.
         */
        public int sendHttpData(){
            String query;
            URL httpUrl;
            HttpsURLConnection connect;
            int retValue = 0;

            String httpsUrl = url.replace("http://","https://");
            try {
                // Needs at least one argument, since pair 0 is read unconditionally. Names are
                // used as given while values are URL-encoded: delidx=12 plus a second pair a="b c"
                // gives "delidx=12&a=b+c".
                query = argNames[0] + "=" + URLEncoder.encode(argValues[0], "UTF-8");
                for( int ni = 1; ni < argCount; ni++  ){
                    query += "&" + argNames[ni] + "=" + URLEncoder.encode(argValues[ni], "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                return 0;
            }

            try {
                httpUrl = new URL(httpsUrl);
            } catch (MalformedURLException e) {
                return 0;
            }

            try {
                connect = (HttpsURLConnection)httpUrl.openConnection();
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            SSLContext sc = null;
            try{
                sc = SSLContext.getInstance("TLS");
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
                return 0;
            }

            try{
                // Null key and trust managers make the context use the platform defaults, so the
                // server certificate is checked against the system trust store.
                sc.init(null, null, new SecureRandom());
            } catch (KeyManagementException e) {
                e.printStackTrace();
                return 0;
            }
            connect.setSSLSocketFactory(sc.getSocketFactory());
            // 10*60000 ms is 600000 ms, a ten-minute limit for both connecting and reading.
            connect.setConnectTimeout(10*60000);
            connect.setReadTimeout(10*60000);
            connect.setDoOutput(true);
            try{
                connect.setRequestMethod("POST");
            } catch (ProtocolException e) {
                e.printStackTrace();
                return 0;
            }
            // The length is announced up front; the URL-encoded query is ASCII, so its byte count
            // equals its character count.
            connect.setFixedLengthStreamingMode(query.getBytes().length);
            connect.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

            PrintWriter out;
            try {
                out = new PrintWriter(connect.getOutputStream());
            } catch (IOException e) {
                e.printStackTrace();
                return 0;
            }
            out.print(query);
            out.close();

            String result = "";
            BufferedReader bufferedReader = null;
            try {
                InputStream inputStream = connect.getInputStream();
                bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                String data = null;
                while ((data = bufferedReader.readLine()) != null) {
                    // Lines are joined without their line breaks.
                    result += data;
                }
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (bufferedReader != null) {
                    try {
                        bufferedReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                connect.disconnect();
            }
            // Reached even when reading the reply threw; in that case whatever was read so far,
            // possibly nothing, is stored and completion is still posted.
            queryResult = result;
            Log.e("TAG", queryResult);
            retValue = 1;

            Message msg = new Message();
            msg.what = ONHTTPFINISH;
            msg.arg1 = 0;
            m_HttpHandler.sendMessage(msg);

            return retValue;
        }
    }
}

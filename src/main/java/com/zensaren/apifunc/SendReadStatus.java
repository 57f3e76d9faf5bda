/*
 * Runs on its own thread to report read status. It collects the store indexes of rows that
 * DbManager.GetNotSendStatus returns, joins them with commas and posts them with the device id and
 * a count. When the reply's first "</>" column is "1", it calls UpdateSendedStatus. run fills the
 * parallel Argname/Argvalue arrays. HttpProcess turns them into a form body, stores the response
 * text in Result and returns 1, or returns 0 when setup fails.
 */
package com.zensaren.apifunc;

import android.app.Activity;
import android.database.Cursor;

import com.zensaren.client.android.MultiChatActivity;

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

public class SendReadStatus extends Thread {

    MultiChatActivity mParent = null;
    DbManager dbManager = null;
    /**
     * Parallel arrays: entry i of each forms one form field, and only the first argcount entries
     * are sent.
     */
    String[] Argname = new String[20];
    String[] Argvalue = new String[20];
    HappyString hString = HappyString.hString;

    String Result = "";
    public SendReadStatus(Activity actParent) {
        mParent = ((MultiChatActivity) actParent);
        dbManager = mParent.dbManager;

    }

    @Override
    public void run() {
        // Built as http, but HttpProcess rewrites the scheme to https before connecting.
        String sURLAddress = "http://" + hString.getHostaddress() + "/moduhamge10/mchatreadstatus.php";
        int i = 0;
        Argname[i] = "deviceid";
        Argvalue[i] = dbManager.getDeviceId();
        i++;
        String Idxlist = "";
        // Column 1 of each row supplies a store index; rows "4", "7", "9" give Idxlist "4,7,9" and
        // ncount 3. An empty cursor still sends data "" with ncount 0.
        Cursor cursor = dbManager.GetNotSendStatus();
        if (cursor == null) return;
        int Count = cursor.getCount();
        int ncount = 0;
        for (int n = 0; n < Count; n++) {
            String storeidx = cursor.getString(1);
            if (n == 0) {
                Idxlist = storeidx;
                ncount = 1;
            } else {
                Idxlist += "," + storeidx;
                ncount++;
            }
            if (!cursor.moveToNext()) break;
        }
        cursor.close();
        Argname[i] = "data";
        Argvalue[i] = Idxlist;
        i++;
        Argname[i] = "ncount";
        Argvalue[i] = "" + ncount;
        i++;
        // A 0 result means the request was never completed, so nothing is marked as sent.
        int true_ret = HttpProcess(sURLAddress, i);
        if (true_ret == 0) return;
        // Only a first column of "1" marks every pending status as sent; an empty or different
        // reply leaves them pending for the next run.
        String Columns[] = Result.split("</>");
        if (!Columns[0].contentEquals("1")) return;
        dbManager.UpdateSendedStatus();
    }

    /**
     * Encodes each value as UTF-8 form data, e.g. deviceid=abc&data=4%2C7%2C9&ncount=3. Every
     * setup step that fails returns 0 before anything is sent.
     */
    int HttpProcess(String URL, int argcount) {
        URL = URL.replace("http://", "https://");
        String data;
        try {
            data = Argname[0] + "=" + URLEncoder.encode(Argvalue[0], "UTF-8");
            for (int i = 1; i < argcount; i++)
                data += "&" + Argname[i] + "=" + URLEncoder.encode(Argvalue[i], "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return 0;
        }
        URL url;
        try {
            url = new URL(URL);
        } catch (MalformedURLException e) {

            return 0;
        }
        HttpsURLConnection conn = null;
        try {
            conn = (HttpsURLConnection) url.openConnection();
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        SSLContext context;
        try {
            context = SSLContext.getInstance("TLS");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return 0;
        }
        try {
            // Null key and trust managers make the TLS context use the platform defaults.
            context.init(null, null, new SecureRandom());
        } catch (KeyManagementException e) {
            e.printStackTrace();
            return 0;
        }

        conn.setSSLSocketFactory(context.getSocketFactory());
        // 10 * 60 * 1000 = 600000 ms, so the connect and read steps may each wait up to ten
        // minutes.
        conn.setConnectTimeout(10 * 60 * 1000);
        conn.setReadTimeout(10 * 60 * 1000);
        conn.setDoOutput(true);
        try {
            conn.setRequestMethod("POST");
        } catch (ProtocolException e) {
            e.printStackTrace();
            return 0;
        }

        // After URL encoding the body is ASCII, so its byte length matches what PrintWriter writes
        // and the fixed length holds.
        conn.setFixedLengthStreamingMode(data.getBytes().length);
        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");

        PrintWriter out = null;
        try {
            out = new PrintWriter(conn.getOutputStream());
        } catch (IOException e) {
            e.printStackTrace();
            return 0;
        }
        out.print(data);

        out.close();
        // A read error is only logged; 1 is still returned with whatever text was read, and an
        // empty Result then fails the "1" check in run.
        String result = "";
        BufferedReader in = null;
        try {
            InputStream is = conn.getInputStream();
            in = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = in.readLine()) != null) {
                result += line;
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            conn.disconnect();
        }

        Result = result;
        return 1;
    }
}

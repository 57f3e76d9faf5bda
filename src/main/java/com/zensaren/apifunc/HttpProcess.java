/*
 * Posts URL-encoded form fields over HTTPS on its own thread and reports the reply to an Android
 * Handler. The caller builds it with the target URL, the two message codes and the field count,
 * adds each field with AddArgment, then starts the thread. run calls HttpsProcess, which stores
 * the response body in Result and returns 1, and run then posts that body as msg.obj under
 * SucessNum. The other method, HttpProcess, makes the same post through the Apache HttpClient and
 * posts ErrorNum itself when it fails.
 */
package com.zensaren.apifunc;

import android.os.Handler;
import android.os.Message;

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
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpProcess extends Thread {
	/**
	 * Parallel arrays sized by the constructor's ArgCount; ArgPos counts the filled slots and is
	 * the next free index.
	 */
	String []	Argname=null;
	String []	Argvalue=null;
	int			ArgPos=0;
	int			ErrorNum=0;
	int			SucessNum=0;
	String		Url="";
	Handler		m_Handler=null;
	String		Result="";
	
	public HttpProcess(String Url,Handler handler, int sucess,int error,int ArgCount)
	{
		
		Argname=new String[ArgCount];
		Argvalue=new String[ArgCount];
		ErrorNum=error;
		SucessNum=sucess;
		this.Url=Url.replace("http://","https://");
		this.Url=this.Url.replace("/android/","/moduhamge10/");
		m_Handler=handler;
	}
	
	/**
	 * Call at most ArgCount times and before start(); each call fills the next slot, and repeated
	 * names are each sent as separate fields.
	 */
	public void AddArgment(String name,String value)
	{
	
		Argname[ArgPos]=name;
		Argvalue[ArgPos]=value;
		ArgPos++;
	}
	
	@Override
	public void run()
	{
		// Only HttpsProcess is used here, and a result of 0 posts ErrorNum, unless the caller gave
		// -1: those handlers read every message as a reply.
		if(HttpsProcess()==1)
		{
			if(m_Handler==null) return;
			Message msg=new Message();
			msg.what=SucessNum;
			msg.obj=Result;
			m_Handler.sendMessage(msg);
		}
		else if(m_Handler!=null && ErrorNum!=-1) m_Handler.sendEmptyMessage(ErrorNum);
	}

	/***
	 * https 통신을 이용한 파라메터 셋팅
	 * 
	 */
	int HttpsProcess()
	{
		// Joins name=value pairs with '&', percent-encoding only the values in UTF-8, so a="x y"
		// and b="1" give "a=x+y&b=1"; the first pair is built outside the loop, so at least one
		// field must have been added.
		String ArgumentList="";
		try {
			ArgumentList=Argname[0]+"="+URLEncoder.encode(Argvalue[0], "UTF-8");
			for(int i=1;i<ArgPos;i++)		
				ArgumentList+="&"+Argname[i]+"="+URLEncoder.encode(Argvalue[i], "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			return 0;
		}
		URL url=null;
		try {
			url=new URL(Url);
		} catch (MalformedURLException e) {
			return 0;
		}
		HttpsURLConnection urlConnect=null;
		try {
			urlConnect=(HttpsURLConnection)url.openConnection();
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		SSLContext sslContext = null;
		try {
			// Null key and trust managers make the context use the platform defaults, so the
			// server certificate is checked against the system trust store.
			sslContext = SSLContext.getInstance("TLS");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return 0;
		}
		
		try {
			sslContext.init(null, null, new SecureRandom());
		} catch (KeyManagementException e) {
			e.printStackTrace();
			return 0;
		}		
		
		urlConnect.setSSLSocketFactory(sslContext.getSocketFactory());
		// 10*60*1000 ms is a ten-minute limit for connecting and for each read.
		urlConnect.setConnectTimeout(10*60*1000);
		urlConnect.setReadTimeout(10*60*1000);
		
		/*** Argument Send */
		urlConnect.setDoOutput(true);
		try {
			urlConnect.setRequestMethod("POST");
		} catch (ProtocolException e) {
			e.printStackTrace();
			return 0;
		}
		// Fixed-length streaming sends the body unbuffered; the declared length is the byte count
		// of ArgumentList in the default charset, so the printed text must encode to exactly that
		// many bytes.
		urlConnect.setFixedLengthStreamingMode(ArgumentList.getBytes().length);
		urlConnect.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		PrintWriter writer=null;
		try {
			writer=new PrintWriter(urlConnect.getOutputStream());
		} catch (IOException e) {
			e.printStackTrace();
			return 0;
		}
		writer.print(ArgumentList);	
		writer.close();

		String inputLine="";
		
		InputStream inputStream=null;
		BufferedReader bufferedReader=null;
		String result = "";
		try {
			inputStream = urlConnect.getInputStream();
			bufferedReader= new BufferedReader( new InputStreamReader(inputStream));
			// readLine drops line breaks and the lines are joined with nothing between them, so a
			// multi-line reply arrives as one line.
			while ((inputLine = bufferedReader.readLine()) != null)
	              result += inputLine;
		} catch (IOException e) {
			// A read error returns 0, so the error message is sent instead of a partial body.
			e.printStackTrace();
			return 0;
		} finally {
			try {
				// Closing the reader also closes the wrapped stream; the raw stream is closed
				// directly only when the reader was never built.
				if(bufferedReader!=null) bufferedReader.close();
				else if(inputStream!=null) inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			urlConnect.disconnect();
		}

		// Result is replaced only after the whole body was read, so a failed request leaves its
		// previous value.
		Result=result;
		return 1;
	}
	
	/***
	 * 
	 * 파라메터 셋팅
	 * 
	 */
	int HttpProcess()
	{
		// Same request through Apache HttpClient; UrlEncodedFormEntity encodes both names and
		// values in UTF-8, and the timeouts are again ten minutes.
		HttpClient hc=new DefaultHttpClient();
		HttpPost post=new HttpPost(Url);
		ArrayList<BasicNameValuePair> nameValuePairs=new ArrayList<BasicNameValuePair>();
		for(int i=0;i<ArgPos;i++)		
			nameValuePairs.add(new BasicNameValuePair(Argname[i],Argvalue[i]));
		int timeoutConnection=10*60*1000;
		HttpParams httpParameters=hc.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParameters, timeoutConnection);
	    int timeoutSocket =10*60*1000;
	    HttpConnectionParams.setSoTimeout(httpParameters, timeoutSocket);
	   
		
		UrlEncodedFormEntity unifd_entity=null;
		try {
			unifd_entity=new UrlEncodedFormEntity(nameValuePairs,"UTF-8");
			post.setEntity(unifd_entity);
		} catch (UnsupportedEncodingException e) {
			// Unlike HttpsProcess, this path posts ErrorNum itself before returning 0, including
			// when ErrorNum is -1.
			if(m_Handler!=null) m_Handler.sendEmptyMessage(ErrorNum);
			return 0;
		}
		
		InputStream instream=null;
		try {
			instream=hc.execute(post).getEntity().getContent();
		} catch (ClientProtocolException e) {
			if(m_Handler!=null) m_Handler.sendEmptyMessage(ErrorNum);
			return 0;
		} catch (IOException e) {
			if(m_Handler!=null) m_Handler.sendEmptyMessage(ErrorNum);
			return 0;
		}
		// Reply lines here each end with a newline, unlike the HTTPS path.
		Result=convertInputStreamToString(instream);
		hc.getConnectionManager().shutdown();

		return 1;
	}
	
	private static String convertInputStreamToString(InputStream inputStream)
	{
		BufferedReader bufferedReader = null;
	    try {
			// Reads lines through a BufferedReader with an 8-character buffer and appends "\n"
			// after each, so "a\r\nb" becomes "a\nb\n".
			bufferedReader = new BufferedReader( new InputStreamReader(inputStream,"UTF_8"),8 );
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
	    StringBuilder result=new StringBuilder();
	    String line = "";
	    try {
			while ((line = bufferedReader.readLine()) != null)
			   result.append(line + "\n");
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	    return result.toString();
	}
	
}

/*
 * Sends one Firebase Cloud Messaging notification on its own thread, built from the title, body,
 * sound, badge and target token given to the constructor. run picks one of two nearly identical
 * paths by Android version. Both build the same JSON request and post it once with six-second
 * connect and read timeouts. Both ignore the response and any failure, then shut the client's
 * connection manager down. A Thread can be started only once, so each notification needs a new
 * instance.
 */
package com.zensaren.apifunc;

import android.os.Build;

import java.io.IOException;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.SingleClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.json.JSONObject;

public class AndroidPush extends Thread {
	String	Title = "";
	String	Body = "";
	String	Sound = "";
	String	Badge = "";
	
	String	Token = "";
	public AndroidPush(String i_Title , String i_Body,String i_Sound,String i_Badge ,String i_Token) {
		Title = i_Title; 
		Body = i_Body;
		Sound = i_Sound;
		Badge = i_Badge;
		Token = i_Token;
	}
	@Override
	public void run() {
		// Build.VERSION_CODES.O is API 26. Devices on API 27 and above take SendHttps, which
		// registers the https scheme on port 443 explicitly; API 26 and below use a default client
		// here.
		if( Build.VERSION.SDK_INT > Build.VERSION_CODES.O ) {
			SendHttps();
			return;
		}		
		HttpClient client = new DefaultHttpClient();
		HttpPost post = new HttpPost( "https://fcm.googleapis.com/fcm/send" );
		
		HttpParams params = client.getParams();
	    HttpConnectionParams.setConnectionTimeout(params, 6000);
	    HttpConnectionParams.setSoTimeout(params, 6000);
	    
		try {
			JSONObject json = new JSONObject();			
			json.put("title",Title);
			json.put("body",Body);
			json.put("sound",Sound);
			json.put("badge",Badge);
			
			JSONObject bodyJson = new JSONObject();
			bodyJson.put("to", Token);
			bodyJson.put("notification", json);
			bodyJson.put("priority", "high");
			// The JSON is encoded as UTF-8, and the bytes are then read back as ISO-8859-1, one
			// char per byte. StringEntity(String) encodes with ISO-8859-1 by default, so the body
			// sent is exactly the UTF-8 bytes, matching the charset in the Content-type header.
			// For example, one Korean character becomes three UTF-8 bytes, then three Latin-1
			// chars, then the same three bytes on the wire.
			byte[] data = bodyJson.toString().getBytes("UTF-8");
			String str =new String(data, "ISO-8859-1"); 
			StringEntity stringEntity = new StringEntity( str );
			
			post.setEntity(stringEntity);
			post.setHeader("Content-type", "application/json;charset=UTF-8");
			post.setHeader("Authorization", "key=YOUR_FCM_SERVER_KEY");
	
		}catch( Exception e) {}
		
		try {
			client.execute(post);			
		} catch (ClientProtocolException e) {
			return;
		} catch (IOException e) {
			return;
		} finally {
			// This runs after success or failure alike, so each client serves one request only.
			client.getConnectionManager().shutdown(); 
		}
		
	}
	
	 void SendHttps() {
		 SchemeRegistry schemeRegistry = new SchemeRegistry();
		 schemeRegistry.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
		    HttpParams params = new BasicHttpParams();
		    SingleClientConnManager mgr = new SingleClientConnManager(params, schemeRegistry);

		    HttpClient client=  new DefaultHttpClient(mgr, params);
			HttpPost post = new HttpPost( "https://fcm.googleapis.com/fcm/send" );

			HttpConnectionParams.setConnectionTimeout(params, 6000);
		    HttpConnectionParams.setSoTimeout(params, 6000);
			
			try {
				JSONObject json = new JSONObject();			
				json.put("title",Title);
				json.put("body",Body);
				json.put("sound",Sound);
				json.put("badge",Badge);
				
				JSONObject bodyJson = new JSONObject();
				bodyJson.put("to", Token);
				bodyJson.put("notification", json);
				bodyJson.put("priority", "high");
				byte[] data = bodyJson.toString().getBytes("UTF-8");
				String str =new String(data, "ISO-8859-1"); 
				StringEntity stringEntity = new StringEntity( str );
				
				post.setEntity(stringEntity);
				post.setHeader("Content-type", "application/json;charset=UTF-8");
				post.setHeader("Authorization", "key=YOUR_FCM_SERVER_KEY");
		
			}catch( Exception e) {}
			
			try {
				client.execute(post);			
			} catch (ClientProtocolException e) {
				return;
			} catch (IOException e) {
				return;
			} finally {
				client.getConnectionManager().shutdown(); 
			}
	 }
}

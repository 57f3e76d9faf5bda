/*
 * Uploads files through ftp URLs and creates directories by sending FTP commands directly on a
 * control socket. upload and chatupload build a URL with encoded credentials and path, then stream
 * the file through the URL connection; they differ only in the progress message they send.
 * mkuserdirectory logs in on port 21 and issues directory commands, checking replies with replyOk.
 * The int methods return 1 on success and 0 on failure, except that stream errors inside the
 * upload methods are rethrown once the streams are closed.
 */
package com.zensaren.apifunc;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.Socket;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.net.UnknownHostException;

public class FtpUpload {
	static final int SOCKETPORT=2000;
	static final int DEFAULTBUFFERSIZE=1024*2;
	/**
	 * Milliseconds mkuserdirectory waits after each command before reading its reply.
	 */
	static final int SLEEPTIME=100;
    public int upload( String host,      String user,
            String password,  String path,
            File   file,      Handler handler,int message) throws MalformedURLException, IOException {
    	
        // A null host, path or file returns 0 without connecting. Credentials are added only when
        // user and password are both non-null.
        if( (host != null) && (path != null) && (file != null) ) {
        	StringBuffer sb = new StringBuffer( "ftp://" );
        	// The path is URL-encoded but its slashes are restored so directory levels stay
        	// separate; "my dir/a.jpg" becomes "my%20dir/a.jpg".
        	path = encode( path ).replace( "%2F", "/" );
        	// check for authenticatio
        	if( (user != null) && (password != null) ) {
        		sb.append( encode( user ) );
        		sb.append( ':' );
        		sb.append( encode( password ) );
        		sb.append( '@' );
        	}   	       	
        	
        	sb.append( host );
        	sb.append( '/' );
        	sb.append( path );         	
        	// The ftp URL type=i selects binary (image) transfer, so the file bytes are sent
        	// unchanged.
        	sb.append( ";type=i" );

        	BufferedInputStream  bis = null;
        	BufferedOutputStream bos = null;

        	try {
                URL url = new URL( sb.toString() );
                URLConnection urlc = url.openConnection();
                bos = new BufferedOutputStream( urlc.getOutputStream() );
                bis = new BufferedInputStream( new java.io.FileInputStream( file ) );
                byte[] bytearray = new byte[DEFAULTBUFFERSIZE];           
                int n=0;
                // The loop ends at end of stream or when the count reaches this length, whichever
                // comes first.
                int total=(int)file.length();
                int readsize=0;
                while(true)
                {
                    readsize = bis.read(bytearray, 0 , DEFAULTBUFFERSIZE);
                    if(readsize<0)break;
            	    bos.write( bytearray , 0 , readsize);
            	    bos.flush();
                    n+=readsize;
                    // The chunk that reaches the total sends no progress message; for 5000 bytes
                    // only 2048 and 2048 are reported.
                    if(n>=total)break;
                    if(handler!=null)
                    {
                        Message	msg = new Message();
            			msg.what=message;
            			msg.arg1=readsize;
            			handler.sendMessage(msg);
                    }
                }
            	try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
					return 0;
				}
            	try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
					return 0;
				}
            }
            catch (Throwable e) {
            	// Both streams are closed and the original error is rethrown; if a close itself
            	// fails, 0 is returned instead.
            	if( bis != null )
            	    try {
            	    	bis.close();
            	    } catch( IOException e1 ) {
            	    	e1.printStackTrace();
            	    	return 0;
            	    }
               if( bos != null )
               	try {
               		bos.close();
               	} catch( IOException e1 ) {
               		e1.printStackTrace();
               		return 0;
               	}
               throw e;
           }
       }
	   else {
		   return 0;
	   }
		return 1;        
	} 
    /**
     * Same transfer as upload, but each progress message carries the caller's msgarg in arg1 and
     * the chunk size in arg2, so the receiver can tell which upload a chunk belongs to.
     */
    public int chatupload( String host,      String user,
            String password,  String path,
            File   file,      Handler handler,int message,int msgarg) throws MalformedURLException, IOException {
    	
        if( (host != null) && (path != null) && (file != null) ) {
        	StringBuffer sb = new StringBuffer( "ftp://" );
        	path = encode( path ).replace( "%2F", "/" );
        	// check for authenticatio
        	if( (user != null) && (password != null) ) {
        		sb.append( encode( user ) );
        		sb.append( ':' );
        		sb.append( encode( password ) );
        		sb.append( '@' );
        	}   	       	
        	
        	sb.append( host );
        	sb.append( '/' );
        	sb.append( path );         	
        	sb.append( ";type=i" );

        	BufferedInputStream  bis = null;
        	BufferedOutputStream bos = null;

        	try {
                URL url = new URL( sb.toString() );
                URLConnection urlc = url.openConnection();
                bos = new BufferedOutputStream( urlc.getOutputStream() );
                bis = new BufferedInputStream( new java.io.FileInputStream( file ) );
                byte[] bytearray = new byte[DEFAULTBUFFERSIZE];           
                int n=0;
                int total=(int)file.length();
                int readsize=0;
                while(true)
                {
                    readsize = bis.read(bytearray, 0 , DEFAULTBUFFERSIZE);
                    if(readsize<0)break;
            	    bos.write( bytearray , 0 , readsize);
            	    bos.flush();
                    n+=readsize;
                    if(n>=total)
                    {
                    	break;
                    }
                    if(handler!=null)
                    {
                        Message	msg = new Message();
            			msg.what=message;
            			msg.arg1=msgarg;
            			msg.arg2=readsize;
            			handler.sendMessage(msg);
                    }
                }
            	try {
					bis.close();
				} catch (IOException e) {
					e.printStackTrace();
					return 0;
				}
            	try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
					return 0;
				}
            }
            catch (Throwable e) {
            	if( bis != null )
            	    try {
            	    	bis.close();
            	    } catch( IOException e1 ) {
            	    	e1.printStackTrace();
            	    	return 0;
            	    }
               if( bos != null )
               	try {
               		bos.close();
               	} catch( IOException e1 ) {
               		e1.printStackTrace();
               		return 0;
               	}
               throw e;
           }
       }
	   else {
		   return 0;
	   }
		return 1;        
	} 
    public int makedirectoy(   String host,      String user,
            String password,  String path,
            String newpath)
    {
    	return 1;
    }
    /**
     * Creates newpath inside image/<path>. It reads the greeting, sends USER and PASS, then CWD
     * image, CWD path and MKD newpath, and aborts on the first checked reply that does not start
     * with '2'.
     */
    public int mkuserdirectory(   String host,      String user,
                 String password,  String path,
                 String newpath)
    {
        Socket socket = null;
        
        try{
			socket = new Socket(host,21);
		}
		catch (UnknownHostException e)
		{
			return 0;
		}
		catch (IOException e)
		{
			return 0;
		}
		BufferedOutputStream bos = null;
		BufferedInputStream	 bis = null;
		try{
			bos = new BufferedOutputStream(socket.getOutputStream());			
			bis = new BufferedInputStream(socket.getInputStream());
		}
		catch (IOException e)
		{
			try {
				socket.close();
				return 0;
			} catch (IOException f) {
				return 0;
			}
		}
		byte[] bbuffer = new byte[1024];
		byte[] sendbuffer=null;
		// 처음부터 먼가 넘어온다...
		try {
			// Consumes the server greeting so that the next read gets the reply to USER.
			bis.read(bbuffer, 0 ,1024);
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		// Each command is plain text ending in CRLF, as FTP commands require.
		String command = String.format("USER %s\r\n", user);
        sendbuffer = command.getBytes();
        try {
			bos.write(sendbuffer, 0, sendbuffer.length);
			bos.flush();
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		try {
			// Each reply is taken from a single read of up to 1024 bytes after this pause, so only
			// the bytes that have arrived by then are checked.
			Thread.sleep(SLEEPTIME);
	    } catch (InterruptedException f) {
	  	    f.printStackTrace();
	    }
		try {
			// This reply is not passed to replyOk, since a server that wants a password answers
			// 331, which would fail the '2' test.
			bis.read(bbuffer, 0 ,1024);
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		command=String.format("PASS %s\r\n",password);
        sendbuffer = command.getBytes();
        try {
			bos.write(sendbuffer, 0, sendbuffer.length);
			bos.flush();
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		try {
			Thread.sleep(SLEEPTIME);
	    } catch (InterruptedException f) {
	  	    f.printStackTrace();
	    }
		try {
			// A successful login answers 230; any reply that does not start with '2' aborts.
			if (!replyOk(bis.read(bbuffer, 0 ,1024), bbuffer)) return abort(socket);
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		// The new directory is always created under the fixed image directory, and then under path
		// below it.
		command=String.format("CWD image\r\n");
        sendbuffer = command.getBytes();
        try {
			bos.write(sendbuffer, 0, sendbuffer.length);
			bos.flush();
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		try {
			Thread.sleep(SLEEPTIME);
	    } catch (InterruptedException f) {
	  	    f.printStackTrace();
	    }
		try {
			if (!replyOk(bis.read(bbuffer, 0 ,1024), bbuffer)) return abort(socket);
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}	
		command=String.format("CWD %s\r\n",path);
        sendbuffer = command.getBytes();
        try {
			bos.write(sendbuffer, 0, sendbuffer.length);
			bos.flush();
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		try {
			Thread.sleep(SLEEPTIME);
	    } catch (InterruptedException f) {
	  	    f.printStackTrace();
	    }
		try {
			if (!replyOk(bis.read(bbuffer, 0 ,1024), bbuffer)) return abort(socket);
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		// MKD answers 257 on success, which passes replyOk.
		command=String.format("MKD %s\r\n",newpath);
        sendbuffer = command.getBytes();
        try {
			bos.write(sendbuffer, 0, sendbuffer.length);
			bos.flush();
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		try {
			Thread.sleep(SLEEPTIME);
	    } catch (InterruptedException f) {
	  	    f.printStackTrace();
	    }
		try {
			if (!replyOk(bis.read(bbuffer, 0 ,1024), bbuffer)) return abort(socket);
		} catch (IOException f) {
			f.printStackTrace();
			return abort(socket);
		}
		// Errors while closing, after MKD succeeded, still return 1.
		try {
			bis.close();
			bos.close();
			socket.close();
			return 1;
		} catch (IOException f) {
			f.printStackTrace();
		}
    	return 1;
    }
    /**
     * Closes the socket and returns 0 so callers can write return abort(socket). Closing the
     * socket also closes the streams taken from it.
     */
    private int abort(Socket socket) {
        try {
            socket.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return 0;
    }
    /**
     * Accepts only a reply of at least one byte whose first digit is 2, the FTP success class;
     * "250 OK" passes, while "550 ..." and a read of -1 fail.
     */
    private boolean replyOk(int len, byte[] reply) {
        return len > 0 && reply[0] == '2';
    }
    /**
     * URLEncoder produces form encoding, which turns spaces into '+'; replacing those with %20
     * suits URL paths and user info. A literal '+' in the input is already encoded as %2B, so only
     * spaces change.
     */
    private static String encode(String s) throws IOException {
        return URLEncoder.encode(s, "UTF-8").replace("+", "%20");
    }
}

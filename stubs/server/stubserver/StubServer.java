// Stand-in for the app's own remote server (not in this repository): the HTTPS pages under
// /moduhamge10/ on port 443 for every host name in stubs/hosts, the file store and broadcast relay
// on port 2000, and the push endpoint. Written from the app's callers; state lives in memory.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class StubServer {
	static final int HTTPS_PORT = 443, FILE_PORT = 2000;
	static final int UPLOAD_HEADER = 2048, BROAD_HEADER = 80, MAX_FRAME = 22050;
	static boolean started;
	/** Uploaded files by URL path, "/image/<folder>/<name>". */
	static final Map<String, byte[]> files = new ConcurrentHashMap<>();
	/** Broadcast listeners by "<room> <style>". */
	static final Map<String, List<OutputStream>> listeners = new ConcurrentHashMap<>();
	/** Port-2000 connections accepted but not yet stored (or told to be broadcasts): file reads wait for them. */
	static final java.util.concurrent.atomic.AtomicInteger arriving = new java.util.concurrent.atomic.AtomicInteger();

	public static void main(String[] args) throws Exception {
		ensureStarted();
		Thread.currentThread().join();
	}

	/** Starts the server once per JVM; ports already bound elsewhere mean a server is already there. */
	public static synchronized void ensureStarted() {
		if (started) return;
		ServerSocket files;
		try {
			files = new ServerSocket(FILE_PORT);
		} catch (BindException e) {
			started = true;
			return;
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		try {
			HttpsServer https = HttpsServer.create(new InetSocketAddress(HTTPS_PORT), 50);
			https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			https.createContext("/", StubServer::onHttp);
			https.setExecutor(Executors.newCachedThreadPool(r -> daemon(r, "stub-https")));
			https.start();
		} catch (BindException e) {
			closeQuietly(files);
			started = true;
			return;
		} catch (Exception e) {
			closeQuietly(files);
			throw new IllegalStateException(e);
		}
		daemon(() -> acceptLoop(files), "stub-port2000").start();
		started = true;
	}

	static SSLContext sslContext() throws Exception {
		char[] pw = "changeit".toCharArray();
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("stub.keystore", "target/stub-server.p12"))) {
			ks.load(in, pw);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pw);
		SSLContext ctx = SSLContext.getInstance("TLS");
		ctx.init(kmf.getKeyManagers(), null, null);
		return ctx;
	}

	static Thread daemon(Runnable r, String name) {
		Thread t = new Thread(r, name);
		t.setDaemon(true);
		return t;
	}

	static void closeQuietly(AutoCloseable c) {
		try {
			c.close();
		} catch (Exception ignored) {
		}
	}

	// ---------------------------------------------------------------- HTTPS (443)

	static void onHttp(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath().replaceAll("/+", "/");
			byte[] body = ex.getRequestBody().readAllBytes();
			for (int i = 0; i < 250 && arriving.get() > 0 && path.startsWith("/image/"); i++) Thread.sleep(20);
			byte[] stored = files.get(path);
			if (stored != null && !ex.getRequestMethod().equals("POST")) {
				send(ex, 200, stored);
				return;
			}
			if (path.startsWith("/image/")) {
				send(ex, 404, "0".getBytes(StandardCharsets.UTF_8));
				return;
			}
			Map<String, String> p = new HashMap<>();
			parseForm(ex.getRequestURI().getRawQuery(), p);
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type == null || type.startsWith("application/x-www-form-urlencoded"))
				parseForm(new String(body, StandardCharsets.UTF_8), p);
			String host = ex.getRequestHeaders().getFirst("Host");
			host = host == null ? "127.0.0.1" : host.replaceFirst(":\\d+$", "");
			String name = path.substring(path.lastIndexOf('/') + 1).replaceFirst("\\.php$", "");
			String reply = Api.call(name, p, host, new String(body, StandardCharsets.UTF_8));
			send(ex, 200, reply.getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException | InterruptedException e) {
			e.printStackTrace();
			send(ex, 200, "0".getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Form bodies: names raw, values URL-encoded UTF-8. */
	static void parseForm(String form, Map<String, String> p) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq <= 0) continue;
			try {
				p.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			} catch (IllegalArgumentException | IOException e) {
				p.put(pair.substring(0, eq), pair.substring(eq + 1));
			}
		}
	}

	static void send(HttpExchange ex, int status, byte[] data) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
		ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(data);
		}
	}

	/** Stores a file the way the port-2000 upload and videoupconfig.php name it. */
	static void store(String folder, String name, byte[] data) {
		String f = ("/" + folder.replace('\\', '/') + "/").replaceAll("/+", "/");
		int img = f.indexOf("/image/");
		if (img >= 0) f = f.substring(img + 6);
		f = f.length() > 1 ? f.substring(1, f.length() - 1) : "";
		files.put(("/image/" + f + "/" + name).replaceAll("/+", "/"), data);
		Api.fileStored(f, name);
	}

	// ---------------------------------------------------------------- port 2000

	static void acceptLoop(ServerSocket server) {
		while (true) {
			try {
				Socket s = server.accept();
				arriving.incrementAndGet();
				daemon(() -> onSocket(s), "stub-2000-client").start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** Tells the upload (2048-byte header) and the broadcast relay (80 bytes "broad ...") apart. */
	static void onSocket(Socket s) {
		boolean counted = true;
		try (Socket sock = s) {
			DataInputStream in = new DataInputStream(sock.getInputStream());
			byte[] lead = new byte[6];
			in.readFully(lead);
			if (new String(lead, StandardCharsets.ISO_8859_1).equals("broad ")) {
				counted = false;
				arriving.decrementAndGet();
				byte[] head = new byte[BROAD_HEADER];
				System.arraycopy(lead, 0, head, 0, 6);
				in.readFully(head, 6, BROAD_HEADER - 6);
				relay(sock, in, text(head).trim().split(" +"));
			} else {
				byte[] head = new byte[UPLOAD_HEADER];
				System.arraycopy(lead, 0, head, 0, 6);
				in.readFully(head, 6, UPLOAD_HEADER - 6);
				String[] h = text(head).trim().split(" ", 3);
				if (h.length < 3) return;
				byte[] data = new byte[Integer.parseInt(h[0])];
				in.readFully(data);
				store(h[1], h[2], data);
			}
		} catch (IOException | RuntimeException ignored) {
		} finally {
			if (counted) arriving.decrementAndGet();
		}
	}

	static String text(byte[] zeroPadded) {
		int n = 0;
		while (n < zeroPadded.length && zeroPadded[n] != 0) n++;
		return new String(zeroPadded, 0, n, StandardCharsets.UTF_8);
	}

	static int nextBroadRoom = 1;

	static synchronized int newBroadRoom() {
		return nextBroadRoom++;
	}

	/**
	 * Answers "1,<room></>" once (a caster asking for room -1 gets a new one), then relays each
	 * frame (4-byte little-endian length, then the bytes) from style 1 to every style 2 listener of
	 * the room and from style 3 to every style 4 one.
	 */
	static void relay(Socket sock, DataInputStream in, String[] h) throws IOException {
		int style = Integer.parseInt(h[1]);
		int room = Integer.parseInt(h[2]);
		if (room < 0 && style % 2 == 1) room = newBroadRoom();
		OutputStream out = sock.getOutputStream();
		byte[] answer = new byte[BROAD_HEADER];
		byte[] a = ("1," + room + "</>").getBytes(StandardCharsets.UTF_8);
		System.arraycopy(a, 0, answer, 0, a.length);
		out.write(answer);
		out.flush();
		if (style % 2 == 0) {
			List<OutputStream> mine = listeners.computeIfAbsent(room + " " + style, k -> new CopyOnWriteArrayList<>());
			mine.add(out);
			try {
				while (in.read() >= 0) ;
			} finally {
				mine.remove(out);
			}
			return;
		}
		String to = room + " " + (style + 1);
		byte[] len = new byte[4];
		while (true) {
			in.readFully(len);
			int n = (len[0] & 0xff) | (len[1] & 0xff) << 8 | (len[2] & 0xff) << 16 | (len[3] & 0xff) << 24;
			if (n < 1 || n > MAX_FRAME) return;
			ByteArrayOutputStream frame = new ByteArrayOutputStream(n + 4);
			frame.write(len);
			byte[] body = new byte[n];
			in.readFully(body);
			frame.write(body);
			byte[] f = frame.toByteArray();
			for (OutputStream l : listeners.getOrDefault(to, List.of())) {
				try {
					synchronized (l) {
						l.write(f);
						l.flush();
					}
				} catch (IOException e) {
					listeners.get(to).remove(l);
				}
			}
		}
	}
}

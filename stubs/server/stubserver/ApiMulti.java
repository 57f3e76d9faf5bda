// Stand-in for the app's remote server: the pages one part of the app calls, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory.
package stubserver;

import java.util.function.Function;

final class ApiMulti {
	private ApiMulti() {
	}

	static void register() {
		Function<Api.Call, String> send = Api.pages.get("chatsendtext_multi");
		// A photo comes as "thumbnail|original|"; the receivers' poll downloads it from the URL
		// the server appends, http://<file host>/image/chatdata/<original>.
		Api.pages.put("chatsendtext_multi", c -> {
			String[] f = c.get("content").split("\\|");
			if (c.get("style").equals("3") && c.get("content").endsWith("|") && f.length == 2)
				c.p.put("content", c.get("content") + "http://" + c.host + "/image/chatdata/" + f[1]);
			return send.apply(c);
		});
	}
}

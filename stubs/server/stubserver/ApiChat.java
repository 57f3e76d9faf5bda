// Stand-in for the app's remote server: the pages one part of the app calls, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory.
package stubserver;

final class ApiChat {
	private ApiChat() {
	}

	/**
	 * getchatstatusinfo_new.php / getchatdcoininfo.php: the caller's balance for the in-chat coin
	 * dialog, "1</>balance</>deviceid". Coins come only from purchases, so every wallet holds 0.
	 */
	static void register() {
		for (String page : new String[] {"getchatstatusinfo_new", "getchatdcoininfo"})
			Api.pages.put(page, c -> c.me == null ? "0" : Api.join("1", "0", c.me.dev));
	}
}

// Stand-in for the app's remote server: the pages one part of the app calls, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory.
package stubserver;

import java.util.Map;

final class ApiLecture {
	private ApiLecture() {
	}

	static void register() {
		// MhPlayer.Close (idx, viewpos) keeps where the member left a lecture; getlectureinfo.php
		// hands it back, and finishvideoview.php (a lecture seen to its end) clears it.
		Api.pages.put("videoviewupdate", c -> viewPos(c, c.get("viewpos")));
		Api.pages.put("finishvideoview", c -> viewPos(c, "0"));
		Api.pages.put("getmhvideoinfo", ApiLecture::videoInfo);
	}

	/**
	 * getmhvideoinfo.php (idx): a shop's video as MhVideo plays it, "1</>path</>backmusic</>frontmusic
	 * </>back, front and mic volume</>pages</>script</>server</>folder</>uploaded"; the video's idx is
	 * its shop's (shop_getvideoidx.php).
	 */
	static String videoInfo(Api.Call c) {
		Map<String, String> v = Api.record("shop", c.get("idx"));
		if (v == null) return Api.join("0", "no such video");
		String dir = ApiShop.folder(c.get("idx"));
		return Api.join("1", dir, ApiShop.or0(v, "backmusic"), ApiShop.or0(v, "frmusic"), ApiShop.or0(v, "backvolume"),
				ApiShop.or0(v, "frvolume"), ApiShop.or0(v, "micvolume"), ApiShop.or0(v, "data"), ApiShop.or0(v, "script"),
				c.host, dir, ApiShop.or0(v, "upload"));
	}

	static String viewPos(Api.Call c, String pos) {
		if (c.me == null || Api.record("upload_lecture", c.get("idx")) == null) return "0";
		c.me.settings.put("viewpos" + c.get("idx"), pos);
		return "1";
	}
}

// Stand-in for the app's remote server: the pages one part of the app calls, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory.
package stubserver;

final class ApiLecture {
	private ApiLecture() {
	}

	static void register() {
		// MhPlayer.Close (idx, viewpos) keeps where the member left a lecture; getlectureinfo.php
		// hands it back, and finishvideoview.php (a lecture seen to its end) clears it.
		Api.pages.put("videoviewupdate", c -> viewPos(c, c.get("viewpos")));
		Api.pages.put("finishvideoview", c -> viewPos(c, "0"));
	}

	static String viewPos(Api.Call c, String pos) {
		if (c.me == null || Api.record("upload_lecture", c.get("idx")) == null) return "0";
		c.me.settings.put("viewpos" + c.get("idx"), pos);
		return "1";
	}
}

// Stand-in for the app's remote server: the pages the lecture player (LecturePlayer, LectureData,
// WebViewFrame's study photo) calls, registered into Api.pages by file name. Written from the app's
// callers; state lives in memory.
package stubserver;

import java.net.URI;
import java.util.List;
import java.util.Map;

final class ApiPlayer {
	private ApiPlayer() {
	}

	static void register() {
		Api.pages.put("getbroadcastroominfo", ApiPlayer::broadcastRoomInfo);
		Api.pages.put("getroommessage", ApiPlayer::roomMessage);
		Api.pages.put("chkphotoforstudy", ApiPlayer::studyPhoto);
	}

	/**
	 * getbroadcastroominfo.php (roomidx): the lecture of the open broadcast as getlectureinfo.php answers it,
	 * then the relay room it is heard in: "1</>serverfile</>forder</>filehost</>firstimage</>relay".
	 */
	static String broadcastRoomInfo(Api.Call c) {
		Integer relay = Api.broadcasts.get(c.num("roomidx"));
		Map<String, String> l = Api.record("upload_lecture", c.get("roomidx"));
		return relay == null || l == null ? "0"
				: Api.join("1", l.get("serverfile"), l.get("forder"), l.get("filehost"), l.get("firstimage"), relay);
	}

	/**
	 * getroommessage.php (idx, previdx): the room's message after number previdx, numbered from 1 as
	 * setroommessage.php answers: "1</>number</>style</>slider</>argment", or "0" when there is none yet.
	 */
	static String roomMessage(Api.Call c) {
		List<String[]> l = Api.roomMessages.getOrDefault(c.num("idx"), List.of());
		int prev = Math.max(0, c.num("previdx"));
		if (prev >= l.size()) return "0";
		String[] m = l.get(prev);
		return Api.join("1", prev + 1, m[0], m[1], m[2]);
	}

	/**
	 * chkphotoforstudy.php (photopath, lectureidx): once the identity photo is on the file host, a study of
	 * that lecture begins: "1</>lectureidx</>studyidx".
	 */
	static String studyPhoto(Api.Call c) {
		String path = URI.create(c.get("photopath")).getPath();
		if (c.me == null || path == null || !StubServer.files.containsKey(path.replaceAll("/+", "/")))
			return Api.join("0", "the photo did not arrive");
		if (Api.record("upload_lecture", c.get("lectureidx")) == null) return Api.join("0", "no such lecture");
		return Api.join("1", c.get("lectureidx"), Api.add("chkphotoforstudy", c).split(Api.SEP)[1]);
	}
}

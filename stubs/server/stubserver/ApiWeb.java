// Stand-in for the app's remote server: the pages one part of the app calls, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory.
// These are the calls of the web screen (WebviewActivity and WebViewFrame), each answering in the
// form the frame's OnHttpFinish / OnFinishResult parses.
package stubserver;

import static stubserver.Api.join;
import static stubserver.Api.pages;
import static stubserver.Api.record;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.function.Function;

final class ApiWeb {
	/** Stories by the key the app gives them, with their owner and info. */
	static final Map<String, Map<String, String>> stories = new HashMap<>();

	private ApiWeb() {
	}

	static boolean stored(String folder, String name) {
		return StubServer.files.containsKey(("/image/" + folder + "/" + name).replaceAll("/+", "/"));
	}

	static Api.Member byTel(String tel) {
		for (Api.Member m : Api.byIdx.values())
			if (m.tel.equals(tel)) return m;
		return null;
	}

	static boolean owns(Api.Call c, Map<String, String> r) {
		return c.me != null && r != null && r.get("owner").equals("" + c.me.idx);
	}

	/** passwordmodify.php (password, cercode): the code sent to the member's phone; "1</>1</>password". */
	static String password(Api.Call c) {
		if (c.me == null) return "0";
		if (!c.get("cercode").equals(Api.telCodes.get(c.me.tel))) return join("1", "0", "wrong code");
		Api.telCodes.remove(c.me.tel);
		c.me.pw = c.get("password");
		return join("1", "1", c.me.pw);
	}

	/** htelmodify.php (tel, cernumber): the code sent to the new number moves the member to it. */
	static String phone(Api.Call c) {
		if (c.me == null || !c.get("cernumber").equals(Api.telCodes.get(c.get("tel")))) return "0";
		Api.telCodes.remove(c.get("tel"));
		c.me.tel = c.get("tel");
		return "1";
	}

	/** modifyid.php (id): "1", or "0" when another member holds the id. */
	static String myId(Api.Call c) {
		if (c.me == null || c.get("id").isEmpty()) return "0";
		for (Api.Member m : Api.byIdx.values())
			if (m != c.me && m.id.equals(c.get("id"))) return "0";
		c.me.id = c.get("id");
		return "1";
	}

	/**
	 * thwritetext.php / thwritedoc.php (mailidx, content, style): a post in the square, "1</>post</>square",
	 * kept with the copy style of its kind (1 text, 104 document).
	 */
	static Function<Api.Call, String> writePost(String kind) {
		return c -> {
			if (c.me == null || record("square", c.get("mailidx")) == null) return join("0", "0", "0");
			c.p.put("kind", kind);
			return join(Api.add("post", c), c.get("mailidx"));
		};
	}

	/** deletethenview.php (mailidx): the owner removes the square, "1</>mode</>square</>info". */
	static String deleteSquare(Api.Call c) {
		Map<String, String> sq = record("square", c.get("mailidx"));
		if (!owns(c, sq)) return join("0", "0", "0", "0");
		Api.records.get("square").remove(c.num("mailidx"));
		return join("1", "1", c.get("mailidx"), sq.getOrDefault("info", "0"));
	}

	/** deletemsg.php (mailidx = a post, delthenmsg's opinion): its writer or the square's owner removes it. */
	static String deletePost(Api.Call c) {
		Map<String, String> p = record("post", c.get("mailidx"));
		if (p == null || !owns(c, p) && !owns(c, record("square", p.get("mailidx")))) return "0";
		Api.records.get("post").remove(c.num("mailidx"));
		return "1";
	}

	/** findtheenid.php (id) / chktheenid.php (theenid): the square holding the id, "0" when it is free. */
	static String squareWithId(String id) {
		for (Map.Entry<Integer, Map<String, String>> e : Api.records.getOrDefault("square", new TreeMap<>()).entrySet())
			if (id.equals(e.getValue().get("theenid"))) return "" + e.getKey();
		return "0";
	}

	/**
	 * upimagethen.php and the pages run after a photo upload (photo, forder, idx or mailidx): "1</>photo</>forder</>idx";
	 * a photo sent to a square is a photo post there (copy style 2).
	 */
	static String photoQuery(Api.Call c) {
		if (c.me == null || !stored(c.get("forder"), c.get("photo"))) return join("0", "the photo did not arrive");
		if (record("square", c.get("mailidx")) != null) {
			c.p.put("kind", "2");
			c.p.put("content", c.get("photo"));
			Api.add("post", c);
		}
		return join("1", c.get("photo"), c.get("forder"), c.get("idx").isEmpty() ? c.get("mailidx") : c.get("idx"));
	}

	/** savestory.php (idx, info, scontent, simage): the member's story under the app's key. */
	static String saveStory(Api.Call c) {
		Map<String, String> s = stories.get(c.get("idx"));
		if (c.me == null || s != null && !s.get("owner").equals("" + c.me.idx)) return "0";
		Map<String, String> story = new HashMap<>(c.p);
		story.put("owner", "" + c.me.idx);
		stories.put(c.get("idx"), story);
		return "1";
	}

	/** getcopydata.php (copytag = a post): "1</>style</>owner</>file host</>content", the post's own copy style. */
	static String copyData(Api.Call c) {
		Map<String, String> p = record("post", c.get("copytag"));
		return p == null ? join("0", "0") : join("1", p.get("kind"), p.get("owner"), c.host, p.get("content"));
	}

	/** buychat.php (acountidx = the seller): the room with the seller, "1</>room,member,photo,host,style,nick,acount". */
	static String buyChat(Api.Call c) {
		Api.Member seller = Api.byIdx(c.get("acountidx"));
		if (c.me == null || seller == null || seller == c.me) return join("0", "no such seller");
		Api.Room r = Api.roomWith(c.me, seller);
		return join("1", String.join(",", "" + r.idx, "" + seller.idx, Api.photoNum(seller), c.host, "1", seller.nick,
				c.get("acountidx")));
	}

	/** chatconnect.php with askidx (price, message): a business chat, "0</>2" when the two already chat. */
	static String bizChat(Api.Call c) {
		Api.Member other = Api.byIdx(c.get("askidx"));
		if (c.me == null || other == null || other == c.me) return join("0", "0");
		for (Api.Room r : Api.rooms.values())
			if (r.maker == c.me.idx && r.visitor == other.idx || r.maker == other.idx && r.visitor == c.me.idx)
				return join("0", "2");
		return join("1", Api.roomWith(c.me, other).idx);
	}

	static void register() {
		pages.put("passwordmodify", ApiWeb::password);
		pages.put("htelmodify", ApiWeb::phone);
		pages.put("modifyid", ApiWeb::myId);
		pages.put("modifynickname", c -> {
			if (c.me == null || c.get("nickname").isEmpty()) return "0";
			c.me.nick = c.get("nickname");
			return "1";
		});
		pages.put("detailmodify", Api.setting("info"));
		pages.put("sendmemberphoto", c -> c.me != null && stored("memberphoto", c.get("photo")) ? "1" : "0");

		pages.put("thwritetext", writePost("1"));
		pages.put("thwritedoc", writePost("104"));
		pages.put("thwrtextupdate", c -> record("post", c.get("info")) == null ? "0" : "1");
		pages.put("liketheen", c -> {
			Map<String, String> sq = record("square", c.get("mailidx"));
			if (c.me == null || sq == null) return "0";
			sq.merge("likes", "1", (a, b) -> "" + (Api.toInt(a) + 1));
			return "1";
		});
		pages.put("deletethenview", ApiWeb::deleteSquare);
		pages.put("deletethenupdate", c -> c.me == null ? "0" : "1");
		pages.put("deletemsg", ApiWeb::deletePost);
		// deltesquare.php (mailidx) and deladver.php (adidx, the advert's square): the owner
		// removes the square; deladver answers "1</>1" when it did.
		pages.put("deltesquare", Api.removeRecord("square", "mailidx"));
		pages.put("deladver", c -> Api.removeRecord("square", "adidx").apply(c).equals("1") ? join("1", "1") : join("0", "0"));
		// agreeconsertant.php (deviceid, storeidx): the member agrees to consult for the square;
		// sendintthenpushmsg.php (mailidx, storeidx): a push to the square's members. Both kept.
		pages.put("agreeconsertant", c -> record("square", c.get("storeidx")) == null ? "0" : Api.add("agreeconsertant", c));
		pages.put("sendintthenpushmsg", c -> record("square", c.get("mailidx")) == null ? "0" : Api.add("sendintthenpushmsg", c));
		pages.put("sendnotice", c -> record("square", c.get("mailidx")) == null ? "0" : Api.add("sendnotice", c));
		pages.put("invittheendo", c -> {
			Map<String, String> sq = record("square", c.get("storeidx"));
			if (c.me == null || sq == null) return "0";
			sq.merge("members", sq.get("owner") + "," + c.me.idx, (a, b) -> a + "," + c.me.idx);
			return "1";
		});
		pages.put("findtheenid", c -> join("1", squareWithId(c.get("id"))));
		pages.put("chktheenid", c -> join("1", squareWithId(c.get("theenid")).equals("0") ? "the id is free" : "the id is taken"));
		pages.put("upimagethen", ApiWeb::photoQuery);
		pages.put("updatestoreinfo", c -> c.me == null ? "0" : Api.add("storeinfo", c));
		pages.put("addthstore", c -> Api.add("square", c));
		pages.put("joinmyshop", c -> c.me == null ? "0" : join("1", "0", Api.add("square", c).split(Api.SEP)[1]));

		pages.put("savestory", ApiWeb::saveStory);
		pages.put("modifystory", c -> {
			if (!owns(c, stories.get(c.get("idx")))) return "0";
			stories.get(c.get("idx")).put("info", c.get("info"));
			return "1";
		});
		// viewstory_new.php (storyidx), the story's page: "1</>info</>scontent</>simage".
		pages.put("viewstory_new", c -> {
			Map<String, String> s = stories.get(c.get("storyidx"));
			return s == null ? "0" : join("1", s.get("info"), s.get("scontent"), s.get("simage"));
		});
		pages.put("deletestory", c -> owns(c, stories.get(c.get("storyidx"))) && stories.remove(c.get("storyidx")) != null ? "1" : "0");
		pages.put("getcopydata", ApiWeb::copyData);

		pages.put("sendasksms", c -> Api.byIdx(c.get("idx")) == null ? "0" : Api.add("sendasksms", c));
		// sndsms's /sms_client_v10/sendordersms.php (tel, msg) and onaddbradcast's addbrocastchk.php
		// (castidx, lectureidx): no phone or caster here reads them, so they are kept.
		pages.put("sendordersms", c -> c.get("tel").isEmpty() || c.get("msg").isEmpty() ? "0" : Api.add("sendordersms", c));
		pages.put("addbrocastchk", c -> Api.add("addbrocastchk", c));
		pages.put("buychat", ApiWeb::buyChat);
		pages.put("storechatconnect", c -> Api.byIdx(c.get("askidx")) == null ? join("0", "no such member") : Api.add("storechatconnect", c));
		Function<Api.Call, String> friendConnect = pages.get("chatconnect");
		pages.put("chatconnect", c -> c.get("askidx").isEmpty() ? friendConnect.apply(c) : bizChat(c));

		// Every wallet holds nothing (see Api), so D-coin transfers and sale incomes are refused.
		pages.put("getnameusetel", c -> {
			Api.Member m = byTel(c.get("tel"));
			return m == null ? join("1", "0", "0") : join("1", m.idx, m.nick);
		});
		pages.put("senddcoin", c -> join("0", "6", "not enough coins"));
		pages.put("saleincome", c -> join("0", "the sale is not paid"));
	}
}

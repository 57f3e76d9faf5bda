// Stand-in for the app's own remote server: the pages under /moduhamge10/ (and /ourstore10/,
// /sms_client_v10/), keyed by file name, each answering in the format its caller in the app
// parses. Written from the app's callers, no more than they call; state lives in memory.
package stubserver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class Api {
	static final String SEP = "</>";
	/** The version the app carries (HappyString.versionCode); a higher one asks it to upgrade. */
	static final String LAST_VERSION = "208";

	static final class Member {
		final int idx;
		final String dev;
		String name, id, pw = "0", tel, nick, token = "0";
		final long idate = now();
		final Set<Integer> friends = new LinkedHashSet<>();
		final Set<String> invited = new LinkedHashSet<>();
		final Map<String, String> settings = new HashMap<>();
		final List<String> chat = new ArrayList<>(), multi = new ArrayList<>(), mstatus = new ArrayList<>(),
				mtalk = new ArrayList<>(), rider = new ArrayList<>(), bedal = new ArrayList<>();
		int pairedWith;
		boolean pairing;
		String lat = "0", lng = "0";

		Member(int idx, String dev) {
			this.idx = idx;
			this.dev = dev;
			name = "member" + idx;
			id = "m" + idx;
			nick = name;
			tel = String.format("010%08d", idx);
		}
	}

	/** A 1:1 room: maker and visitor. */
	static final class Room {
		final int idx, maker, visitor;
		String last = "", chattime = "0";
		long idate = now();

		Room(int idx, int maker, int visitor) {
			this.idx = idx;
			this.maker = maker;
			this.visitor = visitor;
		}
	}

	/** A group room; whoever posts in it is a member. An order's room names the order and its shop. */
	static final class MRoom {
		final int idx, maker;
		String title, photo, capture, invite, option, pw, holdmem, max, content = "", order = "0", shop = "0";
		long idate = now();
		final Set<Integer> members = new LinkedHashSet<>();

		MRoom(int idx, int maker) {
			this.idx = idx;
			this.maker = maker;
			members.add(maker);
		}
	}

	static final class MMsg {
		final int sender, total;
		final Set<Integer> readers = new LinkedHashSet<>();

		MMsg(int sender, int total) {
			this.sender = sender;
			this.total = total;
		}
	}

	static final class Call {
		final Map<String, String> p;
		final String host, body;
		final Member me;

		Call(Map<String, String> p, String host, String body, Member me) {
			this.p = p;
			this.host = host;
			this.body = body;
			this.me = me;
		}

		String get(String k) {
			return p.getOrDefault(k, "");
		}

		int num(String k) {
			return toInt(get(k));
		}
	}

	static int nextId = 1, nextMember = 1;
	static final Map<String, Member> byDev = new HashMap<>();
	static final Map<Integer, Member> byIdx = new HashMap<>();
	static final TreeMap<Integer, Room> rooms = new TreeMap<>();
	static final TreeMap<Integer, MRoom> mrooms = new TreeMap<>();
	static final Map<Integer, MMsg> mmsgs = new HashMap<>();
	static final Map<String, String> largeTexts = new HashMap<>(), telCodes = new HashMap<>();
	/** Everything an "add" page stored, by page name then record id. */
	static final Map<String, TreeMap<Integer, Map<String, String>>> records = new HashMap<>();
	static final Map<String, Integer> photoVersions = new HashMap<>();
	/** When each file came in (server clock, ms), by folder/name. */
	static final Map<String, Long> storedAt = new HashMap<>();
	/** Broadcast rooms: lecture room -> relay room; closed ones are remembered. */
	static final Map<Integer, Integer> broadcasts = new HashMap<>();
	static final Set<Integer> closedBroadcasts = new LinkedHashSet<>();
	/** Room chat and commands of broadcasts, and teacher room messages, in order. */
	static final Map<Integer, List<String[]>> broadChat = new HashMap<>(), broadCmd = new HashMap<>(),
			roomMessages = new HashMap<>();

	static final Map<String, Function<Call, String>> pages = new HashMap<>();

	static synchronized String call(String name, Map<String, String> p, String host, String body) {
		String dev = p.get("deviceid");
		Member me = dev == null || dev.isEmpty() ? null : member(dev);
		Function<Call, String> page = pages.get(name);
		if (page == null) return "0";
		return page.apply(new Call(p, host, body, me));
	}

	static synchronized void fileStored(String folder, String name) {
		photoVersions.merge(folder + "/" + name, 1, Integer::sum);
		storedAt.put(folder + "/" + name, System.currentTimeMillis());
	}

	// ------------------------------------------------------------------ helpers

	static long now() {
		return System.currentTimeMillis() / 1000;
	}

	static int toInt(String s) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	static String join(Object... f) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < f.length; i++) b.append(i == 0 ? "" : SEP).append(f[i]);
		return b.toString();
	}

	static Member member(String dev) {
		return byDev.computeIfAbsent(dev, d -> {
			Member m = new Member(nextMember++, d);
			byIdx.put(m.idx, m);
			return m;
		});
	}

	static Member byIdx(String idx) {
		return byIdx.get(toInt(idx));
	}

	/** Photo number of a member: how often mem<idx>.jpg was uploaded, "0" for none. */
	static String photoNum(Member m) {
		return "" + photoVersions.getOrDefault("memberphoto/mem" + m.idx + ".jpg", 0);
	}

	/** The "url@file" form the poll parser downloads member photos from, or "0". */
	static String photoUrl(Member m, String host) {
		return photoNum(m).equals("0") ? "0" : "https://" + host + "/image/memberphoto@mem" + m.idx + ".jpg";
	}

	static String add(String page, Call c) {
		if (c.me == null) return join("0", "no device");
		TreeMap<Integer, Map<String, String>> r = records.computeIfAbsent(page, k -> new TreeMap<>());
		int id = nextId++;
		Map<String, String> rec = new HashMap<>(c.p);
		rec.put("owner", "" + c.me.idx);
		r.put(id, rec);
		return join("1", id);
	}

	static Map<String, String> record(String page, String id) {
		TreeMap<Integer, Map<String, String>> r = records.get(page);
		return r == null ? null : r.get(toInt(id));
	}

	/** For pages that only change what the caller owns: "1" once the caller is known. */
	static Function<Call, String> setting(String... keys) {
		return c -> {
			if (c.me == null) return "0";
			for (String k : keys) c.me.settings.put(k, c.get(k));
			return "1";
		};
	}

	static String drain(List<String> q) {
		String s = String.join("<#>", q);
		int n = q.size();
		q.clear();
		return n + "<m@>" + s;
	}

	// ------------------------------------------------------------------ login and join

	/** mobilelogin_new5.php: myinfo fields 1..24, hosts at 31..34, 44, 45, at least 53 fields. */
	static String login(Call c) {
		Member m = c.me;
		if (m == null) return "0";
		String h = c.host;
		String[] f = new String[53];
		java.util.Arrays.fill(f, "0");
		f[0] = "1";
		f[1] = "" + m.idx;
		f[2] = m.name;
		f[3] = m.id;
		f[4] = m.pw;
		f[5] = m.dev;
		f[6] = m.tel;
		f[20] = "" + m.idate;
		f[22] = m.nick;
		f[23] = photoNum(m);
		f[31] = f[32] = f[33] = f[34] = f[44] = f[45] = h;
		f[46] = m.token;
		f[49] = "mailbox";
		f[50] = LAST_VERSION;
		return String.join(SEP, f);
	}

	/** sendcercode_new.php (deviceid, tel): the device joins with this number; field 2 is the code. */
	static String sendCerCode(Call c) {
		if (c.me == null || c.get("tel").isEmpty()) return "0";
		c.me.tel = c.get("tel");
		return join("1", c.me.tel, certCode(c.me.tel));
	}

	static String certCode(String tel) {
		String code = String.format("%06d", Math.floorMod((tel + System.nanoTime()).hashCode(), 1000000));
		telCodes.put(tel, code);
		return code;
	}

	/** chktelmodify_new.php (tel, cernumber): the code sent to that number changes the phone, then login fields. */
	static String checkTel(Call c) {
		if (c.me == null || !c.get("cernumber").equals(telCodes.get(c.get("tel")))) return "0";
		telCodes.remove(c.get("tel"));
		c.me.tel = c.get("tel");
		return login(c);
	}

	// ------------------------------------------------------------------ 1:1 messenger

	/** chatsendtext_new3.php / chatsendtext_mind.php: queues the message for the receiver. */
	static String chatSend(Call c) {
		Member me = c.me, to = byIdx(c.get("receiveidx"));
		if (me == null || to == null) return "0";
		int roomIdx = c.num("roomidx");
		Room r = roomIdx > 0 ? rooms.get(roomIdx) : null;
		if (r == null) {
			r = new Room(roomIdx > 0 ? roomIdx : nextId++, me.idx, to.idx);
			rooms.put(r.idx, r);
		}
		int sid = nextId++;
		String content = c.get("content"), style = c.get("style");
		r.last = c.get("title").isEmpty() ? content : c.get("title");
		r.idate = now();
		to.chat.add(join(sid, r.idx, me.idx, to.idx, content, style, "0", c.host, c.get("title"), now(), "0",
				me.nick, now(), "1", photoUrl(me, c.host), me.dev, "0"));
		return join("1", sid, c.get("idx"), to.idx, to.token, me.nick, "default");
	}

	/** A room between the caller and friendidx, made once. */
	static Room roomWith(Member me, Member other) {
		for (Room r : rooms.values())
			if (r.maker == me.idx && r.visitor == other.idx || r.maker == other.idx && r.visitor == me.idx) return r;
		Room r = new Room(nextId++, me.idx, other.idx);
		rooms.put(r.idx, r);
		return r;
	}

	/** chatconnect.php (friendidx): fields 2 room, 3/4 the two members, 13 photo, 14 name, 16 state. */
	static String chatConnect(Call c) {
		Member other = byIdx(c.get("friendidx"));
		if (c.me == null || other == null || other == c.me) return "0";
		Room r = roomWith(c.me, other);
		return join("1", "1", r.idx, r.maker, r.visitor, c.me.nick, other.nick, "0", "0", "0", "0", "0", "0",
				photoNum(other), other.nick, c.host, "0");
	}

	/** askconnect.php (friendidx): the asked member becomes a friend and a room is made. */
	static String askConnect(Call c) {
		Member other = byIdx(c.get("friendidx"));
		if (c.me == null || other == null || other == c.me) return "0";
		c.me.friends.add(other.idx);
		other.friends.add(c.me.idx);
		return join("1", roomWith(c.me, other).idx);
	}

	static String roomRow(Room r, Member me, String host) {
		Member o = byIdx.get(r.maker == me.idx ? r.visitor : r.maker);
		return String.join("<@>", "" + r.idx, "" + o.idx, "" + r.idate, photoNum(o), r.last.isEmpty() ? " " : r.last,
				o.nick, "0", host, "1", r.chattime, o.dev, "0");
	}

	static List<Room> roomsOf(Member me, boolean made) {
		List<Room> l = new ArrayList<>();
		for (Room r : rooms.values())
			if ((made ? r.maker : r.visitor) == me.idx) l.add(r);
		return l;
	}

	/** getmyroomtotal / getvisitroomtotal: "1</>total</>first row". */
	static Function<Call, String> roomTotal(boolean made) {
		return c -> {
			if (c.me == null) return "0";
			List<Room> l = roomsOf(c.me, made);
			return l.isEmpty() ? join("1", "0") : join("1", l.size(), roomRow(l.get(0), c.me, c.host));
		};
	}

	/** getnextmyroom / getnextvisitroom (roomnum): the row after roomnum. */
	static Function<Call, String> roomNext(boolean made) {
		return c -> {
			if (c.me == null) return "0";
			List<Room> l = roomsOf(c.me, made);
			for (int i = 0; i < l.size(); i++)
				if (l.get(i).idx > c.num("roomnum")) return join("1", l.size() - i, roomRow(l.get(i), c.me, c.host));
			return "0";
		};
	}

	/** backupchatlist.php: "1</>n</>room...". */
	static String backupList(Call c) {
		if (c.me == null) return "0";
		List<Object> f = new ArrayList<>(List.of("1", 0));
		for (Room r : rooms.values())
			if (r.maker == c.me.idx || r.visitor == c.me.idx) f.add(r.idx);
		f.set(1, f.size() - 2);
		return join(f.toArray());
	}

	/** getinforoom.php (roomidx): 16 fields, 1 room, 2 nick, 3 member, 4 host, 5 peers, 6 title, 14 photo, 15 photo host. */
	static String roomInfo(Call c) {
		Room r = rooms.get(c.num("roomidx"));
		if (c.me == null || r == null) return "0";
		Member o = byIdx.get(r.maker == c.me.idx ? r.visitor : r.maker);
		return join("1", r.idx, o.nick, o.idx, c.host, 2, r.last, "0", "0", "0", "0", "0", "0", "0",
				photoNum(o).equals("0") ? "0" : "1", c.host);
	}

	/** getserverinfo.php (roomidx, memberidx): "1</>member</>host". */
	static String serverInfo(Call c) {
		Member m = byIdx(c.get("memberidx"));
		return m == null ? "0" : join("1", m.idx, c.host);
	}

	// ------------------------------------------------------------------ group rooms

	/** makemultiroom.php (roomtitle, imagefile, capture, invite): fields in the order OnMakedMultiChat stores them. */
	static String makeMultiRoom(Call c) {
		if (c.me == null) return "0";
		MRoom r = new MRoom(nextId++, c.me.idx);
		r.title = c.get("roomtitle");
		String img = c.get("imagefile");
		r.photo = img.contains("#") ? img : "0#" + (img.isEmpty() ? "0" : img);
		r.capture = c.get("capture").isEmpty() ? "0" : c.get("capture");
		r.invite = c.get("invite").isEmpty() ? "0" : c.get("invite");
		r.option = r.capture;
		r.pw = "0";
		r.holdmem = "0";
		r.max = "0";
		r.content = r.title;
		mrooms.put(r.idx, r);
		return join("1", r.idx, r.title, r.maker, c.me.nick, r.photo, r.capture, r.invite, r.members.size(), r.holdmem,
				r.idate, r.content);
	}

	static String mroomRow(MRoom r) {
		return String.join("<@>", "" + r.idx, "" + r.maker, byIdx.get(r.maker).nick, r.title, r.photo, r.option,
				"" + r.idate, r.content.isEmpty() ? " " : r.content, "" + r.members.size(), r.capture, r.invite, "0");
	}

	static List<MRoom> mroomsOf(Member me) {
		List<MRoom> l = new ArrayList<>();
		for (MRoom r : mrooms.values())
			if (r.members.contains(me.idx)) l.add(r);
		return l;
	}

	/** getmymroomtotal.php: "1</>total</>lastidx</>row"; getnextmymroom.php (roomnum): "1</>left</>idx</>row". */
	static Function<Call, String> mroomPage(boolean first) {
		return c -> {
			if (c.me == null) return "0";
			List<MRoom> l = mroomsOf(c.me);
			int after = first ? Integer.MIN_VALUE : c.num("roomnum");
			for (int i = 0; i < l.size(); i++)
				if (l.get(i).idx > after) return join("1", first ? l.size() : l.size() - i, l.get(i).idx, mroomRow(l.get(i)));
			return join("1", "0", "0");
		};
	}

	/** chatsendtext_multi.php: queues a multichat record for every other member. */
	static String multiSend(Call c) {
		MRoom r = mrooms.get(c.num("roomidx"));
		if (c.me == null || r == null) return "0";
		r.members.add(c.me.idx);
		int sid = nextId++;
		mmsgs.put(sid, new MMsg(c.me.idx, r.members.size() - 1));
		r.content = c.get("title").isEmpty() ? c.get("content") : c.get("title");
		r.idate = now();
		String rec = join(r.idx, c.me.idx, c.get("content"), c.get("style"), now(), c.me.nick, photoUrl(c.me, c.host),
				c.host, r.maker, byIdx.get(r.maker).nick, r.title, r.photo, r.members.size(), r.capture, r.invite,
				"0", "0", sid, r.order, r.shop, "0");
		List<String> tokens = new ArrayList<>();
		for (int m : r.members) {
			if (m == c.me.idx) continue;
			Member to = byIdx.get(m);
			to.multi.add(rec);
			if (!to.token.equals("0")) tokens.add(to.token);
		}
		return join("1", sid, c.get("idx"), tokens.size(), String.join("<#>", tokens));
	}

	/** mchatreadstatus.php (data = server ids read): each sender gets an mstatus record. */
	static String readStatus(Call c) {
		if (c.me == null) return "0";
		for (String id : c.get("data").split(",")) {
			MMsg m = mmsgs.get(toInt(id));
			if (m == null || m.sender == c.me.idx || !m.readers.add(c.me.idx)) continue;
			byIdx.get(m.sender).mstatus.add(join(m.sender, toInt(id), m.total, m.readers.size(), now()));
		}
		return "1";
	}

	/** chatsendtext_talk.php (roomidx, content, receiveidx): one member's talk record. */
	static String talkSend(Call c) {
		Member to = byIdx(c.get("receiveidx"));
		if (c.me == null || to == null) return "0";
		int sid = nextId++;
		to.mtalk.add(join(sid, c.me.idx, c.get("content"), now(), to.idx, "0"));
		return join("1", sid);
	}

	/** getmessagetotal.php: every queued record once, in the blocks ReadMessageTotal splits. */
	static String messageTotal(Call c) {
		Member m = c.me;
		if (m == null) return "0";
		StringBuilder b = new StringBuilder("msgdata</><bl>getmsg<m@>0<m@>0<m@>0");
		String[] kinds = {"chatdata", "multichat", "mstatus", "mtalk", "ridermsg", "bedalmsg"};
		List<List<String>> qs = List.of(m.chat, m.multi, m.mstatus, m.mtalk, m.rider, m.bedal);
		for (int i = 0; i < kinds.length; i++)
			if (!qs.get(i).isEmpty()) b.append("<bl>").append(kinds[i]).append("<m@>").append(drain(qs.get(i)));
		return b.append("<bl>end").toString();
	}

	/** addlargetext.php (largetext): "1</>name"; viewlargetext.php (name) gives it back. */
	static String addLargeText(Call c) {
		if (c.me == null || c.get("largetext").isEmpty()) return "0";
		String name = "lt" + nextId++ + ".txt";
		largeTexts.put(name, c.get("largetext"));
		return join("1", name);
	}

	/** cloud_addchatimage.php (filename, thumname, forder): "1" once both files came over port 2000. */
	static String cloudImage(Call c) {
		String dir = "/image/" + c.get("forder") + "/";
		boolean ok = StubServer.files.containsKey((dir + c.get("filename")).replaceAll("/+", "/"))
				&& StubServer.files.containsKey((dir + c.get("thumname")).replaceAll("/+", "/"));
		return c.me != null && ok ? "1" : "0";
	}

	// ------------------------------------------------------------------ friends and phone book

	/** friendtemp.php: opens the caller's pairing window; friendtemprev.php: "1</>0" until a member pairs. */
	static String friendTemp(Call c) {
		if (c.me == null) return "0";
		c.me.pairing = true;
		c.me.pairedWith = 0;
		return "1";
	}

	static String friendTempRev(Call c) {
		if (c.me == null || !c.me.pairing) return "0";
		if (c.me.pairedWith == 0) return join("1", "0");
		c.me.pairing = false;
		return join("1", c.me.pairedWith);
	}

	/** myidcard.php (friendidx), the page a scanned friend code opens: the two become friends. */
	static String idCard(Call c) {
		Member other = byIdx(c.get("friendidx"));
		if (c.me == null || other == null || other == c.me) return "0";
		c.me.friends.add(other.idx);
		other.friends.add(c.me.idx);
		if (other.pairing) other.pairedWith = c.me.idx;
		return join("1", other.idx, other.nick);
	}

	/** isfriend.php (friendidx): "1</>1" for a friend, else "1</>0</>storeidx". */
	static String isFriend(Call c) {
		if (c.me == null) return "0";
		return c.me.friends.contains(c.num("friendidx")) ? join("1", "1") : join("1", "0", "0");
	}

	/** checktel.php (tel): "1</>1" when a member has that number, else "1</>0"; the number is kept. */
	static String checkPhone(Call c) {
		if (c.me == null) return "0";
		c.me.invited.add(c.get("tel"));
		for (Member m : byIdx.values())
			if (m.tel.equals(c.get("tel"))) return join("1", "1", m.idx);
		return join("1", "0");
	}

	static String telDelete(Call c) {
		if (c.me == null) return "0";
		c.me.invited.remove(c.get("tel"));
		return "1";
	}

	static String telDeleteAll(Call c) {
		if (c.me == null) return "0";
		c.me.invited.clear();
		return "1";
	}

	// ------------------------------------------------------------------ squares (theen areas)

	/** makethenrrom.php (info): "1</>mailidx". */
	static String makeSquare(Call c) {
		return add("square", c);
	}

	/** addtheenid.php (mailidx, theenid): the square gets an id nobody else holds. */
	static String addSquareId(Call c) {
		Map<String, String> sq = record("square", c.get("mailidx"));
		if (sq == null) return join("0", "no such square");
		for (Map<String, String> o : records.get("square").values())
			if (o != sq && c.get("theenid").equals(o.get("theenid"))) return join("0", "the id is taken");
		sq.put("theenid", c.get("theenid"));
		return "1";
	}

	/** gettheenid.php (mailidx): "1</>mailidx</>theenid". */
	static String getSquareId(Call c) {
		Map<String, String> sq = record("square", c.get("mailidx"));
		return sq == null ? "0" : join("1", c.get("mailidx"), sq.getOrDefault("theenid", "0"));
	}

	/** seektheenid.php (theenid): "1</>mailidx or 0</>0 when already joined". */
	static String seekSquareId(Call c) {
		if (c.me == null) return "0";
		TreeMap<Integer, Map<String, String>> all = records.getOrDefault("square", new TreeMap<>());
		for (Map.Entry<Integer, Map<String, String>> e : all.entrySet())
			if (c.get("theenid").equals(e.getValue().get("theenid"))) {
				boolean joined = ("," + e.getValue().getOrDefault("members", e.getValue().get("owner")) + ",")
						.contains("," + c.me.idx + ",");
				return join("1", e.getKey(), joined ? "0" : "1");
			}
		return join("1", "0", "0");
	}

	/** addthenarea_new.php (theenid): joins the square. */
	static String joinSquare(Call c) {
		if (c.me == null) return "0";
		for (Map<String, String> sq : records.getOrDefault("square", new TreeMap<>()).values())
			if (c.get("theenid").equals(sq.get("theenid"))) {
				sq.merge("members", sq.get("owner") + "," + c.me.idx, (a, b) -> a + "," + c.me.idx);
				return "1";
			}
		return "0";
	}

	static Function<Call, String> removeRecord(String page, String key) {
		return c -> {
			Map<String, String> r = record(page, c.get(key));
			if (c.me == null || r == null || !r.get("owner").equals("" + c.me.idx)) return "0";
			records.get(page).remove(c.num(key));
			return "1";
		};
	}

	// ------------------------------------------------------------------ diary

	/** deleterepeat.php (delinfo): drops the caller's repeat entries made with that info. */
	static String deleteRepeat(Call c) {
		if (c.me == null) return "0";
		int n = 0;
		for (String page : List.of("adddiary_repeatday", "adddiary_repeatweek", "adddiary_repeatmonth")) {
			TreeMap<Integer, Map<String, String>> r = records.getOrDefault(page, new TreeMap<>());
			int before = r.size();
			r.values().removeIf(e -> e.get("owner").equals("" + c.me.idx) && e.get("info").equals(c.get("delinfo")));
			n += before - r.size();
		}
		return n > 0 ? "1" : join("0", "no such schedule");
	}

	/** getcontentinfo.php (info = the content's file key): "1</>files</>version</>forder</>address". */
	static String contentInfo(Call c) {
		for (String page : List.of("contentadd_mdh_new", "contentadd_mdh"))
			for (Map<String, String> r : records.getOrDefault(page, new TreeMap<>()).values())
				if (c.get("info").equals(r.get("file")))
					return join("1", r.getOrDefault("imagefile", "0").isEmpty() ? "0" : r.get("imagefile"),
							"1", r.getOrDefault("forder", ApiEditor.folderOf(r.get("file") + ".mdh")),
							r.getOrDefault("fileaddress", c.host));
		return "0";
	}

	// ------------------------------------------------------------------ lectures and broadcast

	/** getlectureinfo.php (idx): "1</>serverfile</>forder</>filehost</>firstimage</>the caller's saved position". */
	static String lectureInfo(Call c) {
		Map<String, String> l = record("upload_lecture", c.get("idx"));
		return l == null ? "0" : join("1", l.get("serverfile"), l.get("forder"), l.get("filehost"), l.get("firstimage"),
				c.me == null ? "0" : c.me.settings.getOrDefault("viewpos" + c.get("idx"), "0"));
	}

	/** getlectureroominfo.php (roomidx): the room's uploaded lecture, as getlectureinfo.php answers it. */
	static String lectureRoomInfo(Call c) {
		Map<String, String> l = record("upload_lecture", c.get("roomidx"));
		return l == null ? "0" : join("1", l.get("serverfile"), l.get("forder"), l.get("filehost"), l.get("firstimage"));
	}

	/** openbrocast.php (roomidx, broadcastroom): "0" for a closed room. */
	static String openBroadcast(Call c) {
		int room = c.num("roomidx");
		if (c.me == null || room <= 0 || closedBroadcasts.contains(room)) return "0";
		broadcasts.put(room, c.num("broadcastroom"));
		return join("1", room);
	}

	/** The lecture room whose broadcast is relayed in room (the caster names its relay room), else room. */
	static int lectureRoom(int room) {
		for (Map.Entry<Integer, Integer> e : broadcasts.entrySet()) if (e.getValue() == room) return e.getKey();
		return room;
	}

	static String closeBroadcast(Call c) {
		int room = lectureRoom(c.num("roomidx"));
		if (c.me == null || broadcasts.remove(room) == null) return "0";
		closedBroadcasts.add(room);
		return "1";
	}

	/** casterinroom.php (roomidx): the open broadcast room. */
	static String broadcastRoom(Call c) {
		int room = lectureRoom(c.num("roomidx"));
		Integer relay = broadcasts.get(room);
		return relay == null ? "0" : join("1", room, relay, c.host, "0");
	}

	/** sendbroadroomtext.php (roomidx, style, content): a payload with 18 "##" fields is a command. */
	static String broadSend(Call c) {
		if (c.me == null) return "0";
		int room = c.num("roomidx");
		boolean command = c.get("content").split("##").length >= 18;
		List<String[]> l = (command ? broadCmd : broadChat).computeIfAbsent(room, k -> new ArrayList<>());
		int id = nextId++;
		l.add(new String[] {"" + id, "" + c.me.idx, c.get("style"), c.get("content")});
		return join("1", id);
	}

	/** getbroadcastmessage.php (roomidx, previdx): the next chat line, "1</>idx</>member</>style</>msg". */
	static String broadMessage(Call c) {
		for (String[] m : broadChat.getOrDefault(c.num("roomidx"), List.of()))
			if (toInt(m[0]) > c.num("previdx")) return join("1", m[0], m[1], m[2], m[3]);
		return "0";
	}

	/** getbroadcastcommend.php (roomidx): the latest command. */
	static String broadCommand(Call c) {
		List<String[]> l = broadCmd.getOrDefault(c.num("roomidx"), List.of());
		if (l.isEmpty()) return "0";
		String[] m = l.get(l.size() - 1);
		return join("1", m[0], m[1], m[2], m[3]);
	}

	/**
	 * getbroadcastfirstmessage.php: last chat index and the latest command, whose index is field 5;
	 * before the first command, the last chat index alone once the broadcast room is open.
	 */
	static String broadFirst(Call c) {
		List<String[]> chat = broadChat.getOrDefault(c.num("roomidx"), List.of());
		List<String[]> cmd = broadCmd.getOrDefault(c.num("roomidx"), List.of());
		if (cmd.isEmpty() && !broadcasts.containsValue(c.num("roomidx"))) return "0";
		String last = chat.isEmpty() ? "0" : chat.get(chat.size() - 1)[0];
		if (cmd.isEmpty()) return join("1", last);
		String[] m = cmd.get(cmd.size() - 1);
		return join("1", last, m[1], m[2], m[3], m[0]);
	}

	/** setroommessage.php (idx, style, slider, argment): kept in the room's order. */
	static String roomMessage(Call c) {
		roomMessages.computeIfAbsent(c.num("idx"), k -> new ArrayList<>())
				.add(new String[] {c.get("style"), c.get("slider"), c.get("argment")});
		return join("1", roomMessages.get(c.num("idx")).size());
	}

	/**
	 * recvideolist.php (roomidx): 1, the count, then name@start of each video uploaded for the
	 * room's lecture folder, its start being when it came in (server clock, ms), as
	 * LectureRecord.UpdateVideoList reads it.
	 */
	static String videoList(Call c) {
		Map<String, String> l = record("upload_lecture", c.get("roomidx"));
		if (l == null) return "0";
		StringBuilder items = new StringBuilder();
		int count = 0;
		String dir = ("/image/" + l.get("forder") + "/").replaceAll("/+", "/");
		for (String f : StubServer.files.keySet())
			if (f.startsWith(dir) && f.endsWith(".mp4")) {
				items.append(SEP).append(f.substring(dir.length())).append('@').append(storedAt.getOrDefault(f.substring("/image/".length()), 0L));
				count++;
			}
		return join("1", count) + items;
	}

	/** videoupconfig.php (path, value): writes the camera's .cfg, whose first character names the latest frame. */
	static String videoConfig(Call c) {
		String path = c.get("path");
		int slash = path.lastIndexOf('/');
		if (slash < 0 || c.get("value").isEmpty()) return "0";
		StubServer.store(path.substring(0, slash), path.substring(slash + 1),
				c.get("value").getBytes(java.nio.charset.StandardCharsets.UTF_8));
		return "1";
	}

	// ------------------------------------------------------------------ shop

	/** addbuybag.php: the caller's goods bag becomes one order, "1</>addkey" for the payment page. */
	static String buyBag(Call c) {
		if (c.me == null) return "0";
		TreeMap<Integer, Map<String, String>> bag = records.getOrDefault("goodsbag", new TreeMap<>());
		List<String> goods = new ArrayList<>();
		bag.values().removeIf(b -> b.get("owner").equals("" + c.me.idx) && goods.add(b.get("goodsidx")));
		if (goods.isEmpty()) return join("0", "the goods bag is empty");
		c.p.put("goodsidx", String.join(",", goods));
		return add("addbuygoods", c);
	}

	// ------------------------------------------------------------------ rider and delivery

	static String riderGps(Call c) {
		if (c.me == null) return "0";
		c.me.lat = c.get("lat");
		c.me.lng = c.get("lng");
		return join("1", c.me.settings.containsKey("rider") ? "1" : "0");
	}

	static String myRiderGps(Call c) {
		return c.me == null ? "0" : join("1", c.me.lat, c.me.lng);
	}

	/** bedal_checkrider.php: "1</>0" unless the member works as a rider. */
	static String checkRider(Call c) {
		return c.me == null ? "0" : join("1", c.me.settings.containsKey("rider") ? "1" : "0");
	}

	// ------------------------------------------------------------------ push

	static final Pattern TO = Pattern.compile("\"to\"\\s*:\\s*\"([^\"]*)\"");

	/** fcm.googleapis.com/fcm/send: plain stand-in; counts the message as sent when "to" is a known token. */
	static String push(Call c) {
		Matcher m = TO.matcher(c.body);
		boolean known = false;
		if (m.find())
			for (Member x : byIdx.values())
				known |= x.token.equals(m.group(1));
		return "{\"multicast_id\":" + nextId++ + ",\"success\":" + (known ? 1 : 0) + ",\"failure\":" + (known ? 0 : 1)
				+ ",\"results\":[" + (known ? "{\"message_id\":\"" + nextId++ + "\"}" : "{\"error\":\"NotRegistered\"}") + "]}";
	}

	static String setToken(Call c) {
		if (c.me == null || c.get("token").isEmpty()) return "0";
		c.me.token = c.get("token");
		return "1";
	}

	// ------------------------------------------------------------------ pages

	static {
		pages.put("mobilelogin_new5", Api::login);
		pages.put("sendcercode_new", Api::sendCerCode);
		pages.put("sendcercode", c -> c.get("tel").isEmpty() ? "0" : join("1", c.get("tel"), certCode(c.get("tel"))));
		pages.put("sendcercode_cn", pages.get("sendcercode"));
		pages.put("chktelmodify_new", Api::checkTel);
		pages.put("chktelmodify_cn", Api::checkTel);
		pages.put("setandroidtoken", Api::setToken);
		pages.put("send", Api::push);
		pages.put("chkipdata", c -> c.me == null ? "0" : join("1", "0"));
		pages.put("reloadchatpush", c -> c.me == null ? "0" : "1");

		pages.put("chatsendtext_new3", Api::chatSend);
		pages.put("chatsendtext_mind", Api::chatSend);
		pages.put("getmessagetotal", Api::messageTotal);
		pages.put("cloud_addchatimage", Api::cloudImage);
		pages.put("addlargetext", Api::addLargeText);
		pages.put("viewlargetext", c -> largeTexts.getOrDefault(c.get("name"), "0"));
		pages.put("chatconnect", Api::chatConnect);
		pages.put("askconnect", Api::askConnect);
		pages.put("getmyroomtotal", roomTotal(true));
		pages.put("getnextmyroom", roomNext(true));
		pages.put("getvisitroomtotal", roomTotal(false));
		pages.put("getnextvisitroom", roomNext(false));
		pages.put("backupchatlist", Api::backupList);
		pages.put("getinforoom", Api::roomInfo);
		pages.put("getserverinfo", Api::serverInfo);
		pages.put("setchattime", c -> {
			Room r = rooms.get(c.num("roomidx"));
			if (c.me == null || r == null) return "0";
			r.chattime = c.get("chattime");
			return "1";
		});
		pages.put("setcallme", setting("callme"));
		pages.put("setseccall", setting("callme"));

		pages.put("makemultiroom", Api::makeMultiRoom);
		pages.put("getmymroomtotal", mroomPage(true));
		pages.put("getnextmymroom", mroomPage(false));
		pages.put("chatsendtext_multi", Api::multiSend);
		pages.put("mchatreadstatus", Api::readStatus);
		pages.put("chatsendtext_talk", Api::talkSend);

		pages.put("friendtemp", Api::friendTemp);
		pages.put("friendtemprev", Api::friendTempRev);
		pages.put("myidcard", Api::idCard);
		pages.put("isfriend", Api::isFriend);
		pages.put("checktel", Api::checkPhone);
		pages.put("telfrdelete", Api::telDelete);
		pages.put("delinvtel", Api::telDelete);
		pages.put("telfralldel", Api::telDeleteAll);

		pages.put("makethenrrom", Api::makeSquare);
		pages.put("addtheenid", Api::addSquareId);
		pages.put("gettheenid", Api::getSquareId);
		pages.put("seektheenid", Api::seekSquareId);
		pages.put("addthenarea_new", Api::joinSquare);
		pages.put("deletesquare", removeRecord("square", "mailidx"));

		for (String page : List.of("adddiary", "adddiary_repeatday", "adddiary_repeatweek", "adddiary_repeatmonth",
				"upload_lecture", "contentadd_mdh", "contentadd_mdh_new", "savemydoc", "uploaddocument",
				"addbuygoods", "updatestudy", "bedal_uploadloadpos"))
			pages.put(page, c -> add(page, c));
		for (String page : List.of("addgoodsbag", "shop_addgoodsbag", "makedirectbag"))
			pages.put(page, c -> add("goodsbag", c));
		pages.put("delgoodsbag", removeRecord("goodsbag", "bagidx"));
		pages.put("addbuybag", Api::buyBag);
		pages.put("deleterepeat", Api::deleteRepeat);
		pages.put("getcontentinfo", Api::contentInfo);

		pages.put("getlectureinfo", Api::lectureInfo);
		pages.put("getlectureroominfo", Api::lectureRoomInfo);
		pages.put("casterinroom", Api::broadcastRoom);
		pages.put("openbrocast", Api::openBroadcast);
		pages.put("closebroadcast", Api::closeBroadcast);
		pages.put("sendbroadroomtext", Api::broadSend);
		pages.put("getbroadcastmessage", Api::broadMessage);
		pages.put("getbroadcastcommend", Api::broadCommand);
		pages.put("getbroadcastfirstmessage", Api::broadFirst);
		pages.put("setroommessage", Api::roomMessage);
		pages.put("getservertime", c -> join("1", System.currentTimeMillis()));
		pages.put("recvideolist", Api::videoList);
		pages.put("videoupconfig", Api::videoConfig);

		pages.put("bedal_checkrider", Api::checkRider);
		pages.put("updateridergps", Api::riderGps);
		pages.put("wupdateridergps", Api::riderGps);
		pages.put("getmyridergps", Api::myRiderGps);

		// Coins come only from purchases, and every payment check answers unpaid, so every
		// wallet holds nothing and every transfer is refused.
		pages.put("getcoininfo", c -> join("1", "0", "0"));
		pages.put("reloadmycoin", c -> join("1", "0"));
		for (String page : List.of("sendmcoin_qr_new", "senddcoinprotect_qr", "desendcoin",
				"chatsendco_new", "chatsenddco"))
			pages.put(page, c -> join("0", "not enough coins"));
		pages.put("checkpay", c -> "0");
		ApiChat.register();
		ApiMulti.register();
		ApiWeb.register();
		ApiEditor.register();
		ApiPlayer.register();
		ApiLecture.register();
		ApiShop.register();
		ApiCoin.register();
	}
}

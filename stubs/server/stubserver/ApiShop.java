// Stand-in for the app's remote server: the shop, delivery and rider pages, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory. Shops and orders
// are made by form posts of the server's own HTML pages (shopvdeo_make, bedal_shopmenu,
// bedal_shoprider, bedal_ordering), which the app only shows; their fields are this stand-in's.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

final class ApiShop {
	private ApiShop() {
	}

	/** Riders who exchanged a voice talk last, both ways: the docking partner. */
	static final Map<Integer, Integer> partners = new HashMap<>();

	static TreeMap<Integer, Map<String, String>> all(String page) {
		return Api.records.computeIfAbsent(page, k -> new TreeMap<>());
	}

	/** The shop the member owns, "0" for none. */
	static String shopOf(Api.Member m) {
		for (Map.Entry<Integer, Map<String, String>> e : all("shop").entrySet())
			if (e.getValue().get("owner").equals("" + m.idx)) return "" + e.getKey();
		return "0";
	}

	static String or0(Map<String, String> r, String k) {
		String v = r.getOrDefault(k, "");
		return v.isEmpty() ? "0" : v;
	}

	/** Folder of the shop's files on the file host; the logo URL's first two folders name it. */
	static String folder(String shopidx) {
		return "shopvideo/" + shopidx;
	}

	// ------------------------------------------------------------------ shop videos

	/** shopvdeo_make.php form (name, tel, lat, lng, address): the caller's shop, "1</>shopidx". */
	static String makeShop(Api.Call c) {
		return c.get("name").isEmpty() ? "0" : Api.add("shop", c);
	}

	/** getshopvideoinfo.php (shopidx): "1</>shopidx</>name</>logo</>tel</>lat@lng</>address". */
	static String shopInfo(Api.Call c) {
		Map<String, String> s = Api.record("shop", c.get("shopidx"));
		if (s == null) return Api.join("0", "no such shop");
		return Api.join("1", c.get("shopidx"), s.get("name"), "https://" + c.host + "/" + folder(c.get("shopidx")) + "/logo.jpg",
				or0(s, "tel"), or0(s, "lat") + "@" + or0(s, "lng"), or0(s, "address"));
	}

	/** getshopviddata.php (shopidx): the shop's one video as updateshopvideo left it; its idx is the shop's. */
	static String videoData(Api.Call c) {
		Map<String, String> s = Api.record("shop", c.get("shopidx"));
		if (s == null) return Api.join("0", "no such shop");
		return Api.join("1", c.get("shopidx"), or0(s, "backmusic"), or0(s, "frmusic"), or0(s, "backvolume"),
				or0(s, "frvolume"), or0(s, "micvolume"), or0(s, "data"), s.getOrDefault("script", "").isEmpty() ? " " : s.get("script"));
	}

	/** Stores the given fields on the shop named by shopidx, for its owner only. */
	static String update(Api.Call c, String... keys) {
		Map<String, String> s = Api.record("shop", c.get("shopidx"));
		if (c.me == null || s == null || !s.get("owner").equals("" + c.me.idx)) return Api.join("0", "not your shop");
		for (String k : keys) s.put(k, c.get(k));
		return "1";
	}

	/** getvideodata.php (shopidx): "1</>videoidx</>server</>forder</>upload</>list". */
	static String uploadData(Api.Call c) {
		Map<String, String> s = Api.record("shop", c.get("shopidx"));
		if (s == null) return Api.join("0", "no such shop");
		return Api.join("1", c.get("shopidx"), c.host, folder(c.get("shopidx")), or0(s, "upload"), or0(s, "data"));
	}

	/** videouploadfinish.php (videoidx, server, forder): "1" once every listed clip came over port 2000. */
	static String uploadFinish(Api.Call c) {
		Map<String, String> s = Api.record("shop", c.get("videoidx"));
		if (s == null || or0(s, "data").equals("0")) return Api.join("0", "no such video");
		String[] blocks = s.get("data").split("<BL>");
		for (int i = 1; i < blocks.length; i++)
			if (!StubServer.files.containsKey(("/image/" + c.get("forder") + "/" + blocks[i].split("<@>")[0]).replaceAll("/+", "/")))
				return Api.join("0", "missing " + blocks[i].split("<@>")[0]);
		s.put("upload", "1");
		return "1";
	}

	// ------------------------------------------------------------------ store QR codes

	/** getstoreinfo.php (deviceid): the caller's store, "1</>storeidx</>name", "0" for none. */
	static String storeInfo(Api.Call c) {
		String shop = c.me == null ? "0" : shopOf(c.me);
		return shop.equals("0") ? "0" : Api.join("1", shop, Api.record("shop", shop).get("name"));
	}

	/**
	 * posgetmilege.php (storeidx): the state of the store's counter. Only the store's own POS enters
	 * a sale, and none is here, so a store is always waiting ("0").
	 */
	static String posState(Api.Call c) {
		return Api.record("shop", c.get("storeidx")) == null ? "no such store" : "0";
	}

	// ------------------------------------------------------------------ goods orders

	/**
	 * shop_bagtobuy.php takes the caller's goods bag as one order, as addbuybag.php does, and
	 * shop_directtobuy.php (bagidx) the one bag entry: "1</>buyidx</>key", the key naming the
	 * order's QR code photo that the buyer shows at the shop.
	 */
	static String bagToBuy(Api.Call c) {
		Map<String, String> b = Api.record("goodsbag", c.get("bagidx"));
		String reply;
		if (c.get("bagidx").isEmpty()) reply = Api.buyBag(c);
		else if (c.me == null || b == null || !b.get("owner").equals("" + c.me.idx)) return Api.join("0", "no such goods in the bag");
		else {
			all("goodsbag").remove(c.num("bagidx"));
			c.p.put("goodsidx", b.get("goodsidx"));
			reply = Api.add("addbuygoods", c);
		}
		String[] f = reply.split(Api.SEP);
		if (!f[0].equals("1")) return reply;
		String key = java.util.UUID.nameUUIDFromBytes((f[1] + c.me.dev + System.nanoTime()).getBytes()).toString().replace("-", "");
		Api.record("addbuygoods", f[1]).put("qrkey", key);
		return Api.join("1", f[1], key);
	}

	// ------------------------------------------------------------------ delivery

	/** bedal_shoprider.php form (rideridx): the member rides for the caller's shop. */
	static String addRider(Api.Call c) {
		Api.Member r = Api.byIdx(c.get("rideridx"));
		if (c.me == null || r == null || shopOf(c.me).equals("0")) return Api.join("0", "no shop or rider");
		r.settings.put("rider", shopOf(c.me));
		return "1";
	}

	/** bedal_shopmenu.php form (shopidx, menu): the caller's order, "1</>orderidx". */
	static String order(Api.Call c) {
		return c.get("menu").isEmpty() || Api.record("shop", c.get("shopidx")) == null ? "0" : Api.add("bedal_order", c);
	}

	/** bedal_askshoporder.php (orderidx): the shop's owner gets a bedalmsg, its riders a ridermsg "orderidx</>0". */
	static String askShop(Api.Call c) {
		Map<String, String> o = Api.record("bedal_order", c.get("orderidx"));
		if (c.me == null || o == null || !o.get("owner").equals("" + c.me.idx)) return Api.join("0", "no such order");
		String shop = o.get("shopidx");
		Api.byIdx(Api.record("shop", shop).get("owner")).bedal.add(c.get("orderidx"));
		for (Api.Member m : Api.byIdx.values())
			if (shop.equals(m.settings.get("rider"))) m.rider.add(Api.join(c.get("orderidx"), "0"));
		return Api.join("1", c.get("orderidx"));
	}

	/**
	 * bedal_ordering.php form (orderidx): the shop's owner takes the order and opens its room with
	 * the customer, "1</>room"; the order's menu is the room's first message to the customer.
	 */
	static String acceptOrder(Api.Call c) {
		Map<String, String> o = Api.record("bedal_order", c.get("orderidx"));
		if (c.me == null || o == null || !shopOf(c.me).equals(o.get("shopidx"))) return "0";
		o.put("accepted", "1");
		String made = Api.makeMultiRoom(new Api.Call(Map.of("roomtitle", Api.record("shop", o.get("shopidx")).get("name")), c.host, "", c.me));
		Api.MRoom r = Api.mrooms.get(Api.toInt(made.split(Api.SEP)[1]));
		r.order = c.get("orderidx");
		r.shop = o.get("shopidx");
		r.members.add(Api.toInt(o.get("owner")));
		Api.multiSend(new Api.Call(Map.of("roomidx", "" + r.idx, "content", o.get("menu"), "style", "1"), c.host, "", c.me));
		return Api.join("1", r.idx);
	}

	/** bedal_uploadedtalk.php (receiveidx, vpath): an mtalk record for the receiver, who becomes the docking partner. */
	static String talk(Api.Call c) {
		Api.Member to = Api.byIdx(c.get("receiveidx"));
		if (c.me == null || to == null) return "0";
		to.mtalk.add(Api.join(c.me.idx, c.get("vpath"), "0", Api.now(), c.me.nick, "0"));
		partners.put(c.me.idx, to.idx);
		partners.put(to.idx, c.me.idx);
		return "1";
	}

	/** bedal_getdockmanpos.php / bedal_checksenderpos.php: the docking partner's last fix, "1</>0" for none. */
	static String partnerPos(Api.Call c) {
		Api.Member p = c.me == null ? null : Api.byIdx.get(partners.get(c.me.idx));
		if (p == null || p.lat.equals("0")) return Api.join("1", "0");
		return Api.join("1", "1", p.lat, p.lng, p.idx);
	}

	static void register() {
		Map<String, java.util.function.Function<Api.Call, String>> p = Api.pages;
		p.put("shopvdeo_make", ApiShop::makeShop);
		p.put("getshopvideoinfo", ApiShop::shopInfo);
		p.put("getshopviddata", ApiShop::videoData);
		p.put("updateshopvideo", c -> update(c, "backmusic", "frmusic", "backvolume", "frvolume", "micvolume", "data"));
		p.put("update_videoscript", c -> update(c, "script"));
		p.put("delete_shopvideo", c -> update(c, "data", "backmusic", "frmusic", "upload"));
		p.put("getvideodata", ApiShop::uploadData);
		p.put("videouploadfinish", ApiShop::uploadFinish);
		p.put("shop_getvideoidx", c -> Api.record("shop", c.get("shopidx")) == null ? Api.join("0", "no such shop")
				: Api.join("1", c.get("shopidx")));
		p.put("shop_bagtobuy", ApiShop::bagToBuy);
		p.put("shop_directtobuy", ApiShop::bagToBuy);

		p.put("getstoreinfo", ApiShop::storeInfo);
		p.put("posgetmilege", ApiShop::posState);
		p.put("getshopownereinfo", c -> c.me == null ? "0" : Api.join("1", shopOf(c.me)));
		p.put("bedal_shoprider", ApiShop::addRider);
		p.put("bedal_getridercomp", c -> c.me == null || !c.me.settings.containsKey("rider") ? Api.join("0", "not a rider")
				: Api.join("1", c.me.settings.get("rider"), "1"));
		p.put("bedal_shopmenu", ApiShop::order);
		p.put("bedal_askshoporder", ApiShop::askShop);
		p.put("bedal_ordering", ApiShop::acceptOrder);
		p.put("bedal_chkaskshop", c -> {
			Map<String, String> o = Api.record("bedal_order", c.get("orderidx"));
			return o == null ? Api.join("0", "no such order") : Api.join("1", or0(o, "accepted"));
		});
		p.put("bedal_uploadedtalk", ApiShop::talk);
		p.put("bedal_getdockmanpos", ApiShop::partnerPos);
		p.put("bedal_checksenderpos", ApiShop::partnerPos);
	}
}

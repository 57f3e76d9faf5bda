// Stand-in for the app's remote server: the pages one part of the app calls, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory.
package stubserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Function;

final class ApiCoin {
	private ApiCoin() {
	}

	/** The numbers each member registered as investors (addinvest.php). */
	static final Map<Integer, Set<String>> investors = new HashMap<>();

	/**
	 * addinvest.php (tel, name, argument, marktag: the amount and the kind InvesterFrame passes):
	 * "1</>0" for a number no member holds, else "1</>1</>1" when the caller registered it before,
	 * "1</>1</>0" the first time.
	 */
	static String addInvest(Api.Call c) {
		if (c.me == null || c.get("tel").isEmpty()) return "0";
		boolean fresh = investors.computeIfAbsent(c.me.idx, k -> new LinkedHashSet<>()).add(c.get("tel"));
		for (Api.Member m : Api.byIdx.values())
			if (m.tel.equals(c.get("tel"))) return Api.join("1", "1", fresh ? "0" : "1");
		return Api.join("1", "0");
	}

	/** docdelete.php (delidx): drops the stored document with that index. */
	static String deleteDocument(Api.Call c) {
		for (String page : List.of("uploaddocument", "savemydoc"))
			if (Api.records.getOrDefault(page, new TreeMap<>()).remove(c.num("delidx")) != null) return "1";
		return "0";
	}

	/** The places ChatBlock.CreateCoinData swaps in turn, by the encoded length they apply below. */
	static final int[][] SWAPS = {{3}, {6, 0, 2}, {8, 0, 5, 1, 4}, {10, 0, 7, 1, 4, 2, 8}, {14, 0, 7, 1, 4, 2, 8, 3, 10},
			{16, 0, 7, 1, 4, 2, 8, 3, 10, 6, 12, 8, 11}, {18, 0, 16, 1, 10, 2, 9, 3, 7, 4, 5},
			{20, 0, 16, 1, 10, 2, 9, 3, 7, 4, 5, 12, 13}, {22, 0, 20, 1, 10, 2, 11, 3, 7, 4, 5, 12, 13, 16, 19},
			{Integer.MAX_VALUE, 0, 20, 1, 10, 2, 11, 3, 7, 4, 5, 12, 13, 16, 19, 14, 22}};
	/** Its markers, each with its divisor (a quotient and a remainder follow) or its shift (one value follows). */
	static final int[] DIVIDED = {63, 40, 79, 11, 37, 4, 83, 25, 25, 8, 59, 23, 125, 32, 115, 26, 64, 33, 6, 3, 62, 17,
			34, 22, 31, 7, 14, 9, 8, 21, 9, 19, 33, 15, 23, 6, 27, 16, 57, 12};
	static final int[] SHIFTED = {93, -17, 110, -98, 88, -50, 35, 20, 53, -54, 87, -45, 54, 13, 29, 19, 84, -37, 15, 14,
			61, 79};

	static int paired(int[] table, int marker) {
		for (int i = 0; i < table.length; i += 2)
			if (table[i] == marker) return table[i + 1];
		return 0;
	}

	/**
	 * The "$" fields of a coin page's argment, which the app writes with ChatBlock.CreateCoinData:
	 * each byte as a marker and one or two values, three digits a value, some places swapped.
	 */
	static String[] coinData(Api.Call c) {
		String s = c.get("argment");
		int n = s.length() / 3;
		byte[] e = new byte[n];
		for (int i = 0; i < n; i++) e[i] = (byte) Integer.parseInt(s.substring(3 * i, 3 * i + 3));
		int[] w = Arrays.stream(SWAPS).filter(x -> n < x[0]).findFirst().get();
		for (int i = w.length - 2; i > 0; i -= 2) {
			byte t = e[w[i]];
			e[w[i]] = e[w[i + 1]];
			e[w[i + 1]] = t;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		for (int i = 0; i < n; ) {
			int d = paired(DIVIDED, e[i]);
			out.write(d == 0 ? e[i + 1] + paired(SHIFTED, e[i]) : e[i + 1] * d + e[i + 2]);
			i += d == 0 ? 2 : 3;
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8).split("\\$");
	}

	/**
	 * getmembertel.php (argment key$deviceid$idx$time$tel$password): "1</>idx</>name</>nickname" of
	 * the member with that number.
	 */
	static String memberByTel(Api.Call c) {
		String[] d = coinData(c);
		Api.Member m = ApiWeb.byTel(d[4]);
		return m == null || !Api.byDev.containsKey(d[1]) ? Api.join("0", "no member has that number")
				: Api.join("1", m.idx, m.name, m.nick);
	}

	/** getuserinfo.php (argment key$deviceid$idx$toidx$password$time): "1</>name</>nickname" of member toidx. */
	static String userInfo(Api.Call c) {
		String[] d = coinData(c);
		Api.Member m = Api.byIdx(d[3]);
		return m == null || !Api.byDev.containsKey(d[1]) ? Api.join("0", "no such member") : Api.join("1", m.name, m.nick);
	}

	/** A coin page no empty wallet passes: "0</>reason", or "0</>no such member" for a device (argment field dev) no member has. */
	static Function<Api.Call, String> refused(int dev, String reason) {
		return c -> Api.join("0", Api.byDev.containsKey(coinData(c)[dev]) ? reason : "no such member");
	}

	static void register() {
		// Coins come only from purchases, and every payment check answers unpaid (see Api), so
		// every wallet holds nothing: "1</>total</>usable</>mode" and the D coins all read 0, no
		// bank account is stored ("0"), nothing can be claimed and an exchange always asks for
		// more than is held (code 6).
		Api.pages.put("user2018850209wjwkd", c -> c.me == null ? "0" : Api.join("1", "0", "0", "0"));
		Api.pages.put("getdcoininfo", c -> c.me == null ? "0" : Api.join("1", "0", "0", "0", "0"));
		Api.pages.put("takecoinmoduin", c -> Api.join("1", "0", "no coins are registered to " + c.get("name")));
		Api.pages.put("sendtransdcoin", c -> Api.join("0", "6"));
		// The send steps find the receiver; the approval codes for a send, a D transfer, the
		// purchases' approval codes, a point exchange and an escrow cancel are refused.
		Api.pages.put("getmembertel", ApiCoin::memberByTel);
		Api.pages.put("getuserinfo", ApiCoin::userInfo);
		for (String page : List.of("getasigncode", "getasigndcode")) Api.pages.put(page, refused(1, "not enough coins"));
		Api.pages.put("transferdcoin", refused(2, "not enough coins"));
		for (String page : List.of("buymcoingetasigncode", "bankerbuymcoinasigncode", "moduinbuymcoinasigncode"))
			Api.pages.put(page, refused(1, "the purchase is not paid"));
		Api.pages.put("pointchangem", refused(1, "no points to change"));
		Api.pages.put("cancelsendcoin", refused(1, "no coins were sent under that code"));
		// noticerror_new.php (argment): the coin accident report, kept for the operators.
		Api.pages.put("noticerror_new", c -> {
			if (c.get("argment").isEmpty()) return "0";
			Api.records.computeIfAbsent("noticerror_new", k -> new TreeMap<>()).put(Api.nextId++, new HashMap<>(c.p));
			return "1";
		});
		Api.pages.put("addinvest", ApiCoin::addInvest);
		Api.pages.put("docdelete", ApiCoin::deleteDocument);
		// The intro animation's script (game/prolog.txt), as its author uploaded it to the game folder.
		Api.pages.put("prolog.txt", c -> {
			byte[] f = StubServer.files.get("/image/game/prolog.txt");
			return f == null ? "0" : new String(f, StandardCharsets.UTF_8);
		});
	}
}

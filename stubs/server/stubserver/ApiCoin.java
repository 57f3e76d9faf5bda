// Stand-in for the app's remote server: the pages one part of the app calls, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory.
package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

final class ApiCoin {
	private ApiCoin() {
	}

	/** The numbers each member registered as investors (addinvest.php). */
	static final Map<Integer, Set<String>> investors = new HashMap<>();

	/**
	 * addinvest.php (tel, name, amount, moneypart): "1</>0" for a number no member holds, else
	 * "1</>1</>1" when the caller registered it before, "1</>1</>0" the first time.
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

	static void register() {
		// Coins come only from purchases, and every payment check answers unpaid (see Api), so
		// every wallet holds nothing: "1</>total</>usable</>mode" and the D coins all read 0, no
		// bank account is stored ("0"), nothing can be claimed and an exchange always asks for
		// more than is held (code 6).
		Api.pages.put("user2018850209wjwkd", c -> c.me == null ? "0" : Api.join("1", "0", "0", "0"));
		Api.pages.put("getdcoininfo", c -> c.me == null ? "0" : Api.join("1", "0", "0", "0", "0"));
		Api.pages.put("takecoinmoduin", c -> Api.join("1", "0", "no coins are registered to " + c.get("name")));
		Api.pages.put("sendtransdcoin", c -> Api.join("0", "6"));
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

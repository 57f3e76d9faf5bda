// Stand-in for the app's remote server: the pages one part of the app calls, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory.
package stubserver;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ApiEditor {
	static final Pattern LMSBOX = Pattern.compile("^/image/lmsbox/(\\d+)/[^/]+$");

	private ApiEditor() {
	}

	static void register() {
		Api.pages.put("addlms", ApiEditor::addLms);
	}

	/**
	 * addlms.php (file, subject), sent without deviceid once the lecture came over port 2000: the
	 * owner is the member whose lmsbox folder the file's address names.
	 */
	static String addLms(Api.Call c) {
		String path = c.get("file").replaceFirst("^https?://[^/]*", "");
		Matcher m = LMSBOX.matcher(path);
		if (!m.find() || !StubServer.files.containsKey(path)) return Api.join("0", "no such lecture");
		Map<String, String> rec = new HashMap<>(c.p);
		rec.put("owner", "" + Api.toInt(m.group(1)));
		int id = Api.nextId++;
		Api.records.computeIfAbsent("addlms", k -> new TreeMap<>()).put(id, rec);
		return Api.join("1", id);
	}

	/** The folder a file came into over port 2000, "0" when none holds it (contentadd_mdh.php names none). */
	static String folderOf(String name) {
		for (String f : StubServer.files.keySet())
			if (f.endsWith("/" + name)) return f.substring("/image/".length(), f.length() - name.length() - 1);
		return "0";
	}
}

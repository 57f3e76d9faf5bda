// Stand-in for the app's remote server: the pages one part of the app calls, registered into
// Api.pages by file name. Written from the app's callers; state lives in memory.
package stubserver;

final class ApiWeb {
	private ApiWeb() {
	}

	static void register() {
	}
}

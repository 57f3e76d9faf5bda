// Replacement for the scanner library's Android LocaleManager (not served by any registry):
// the one call HelpActivity makes, naming the html-<lang> asset folder of the help pages.
package com.zensaren.client.android;

import java.util.Locale;

final class LocaleManager {
    // Languages that have a help folder under assets/.
    private static final String[] TRANSLATED = {"en"};

    private LocaleManager() {
    }

    static String getTranslatedAssetLanguage() {
        String lang = Locale.getDefault().getLanguage();
        for (String t : TRANSLATED) {
            if (t.equals(lang)) return t;
        }
        return TRANSLATED[0];
    }
}

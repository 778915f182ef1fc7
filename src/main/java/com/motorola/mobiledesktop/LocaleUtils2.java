package com.motorola.mobiledesktop;

import java.util.Locale;

public abstract class LocaleUtils2 {

    /**
     * Pseudo-locales match only an equal locale in isSameLocale; any other pairing with one of
     * them fails.
     */
    public static final Locale[] PSEUDO_LOCALES = new Locale[]{
            new Locale("en", "XA"),
            new Locale("ar", "XB")
    };

    public static Locale parseLanguageTag(String languageTag) {
        return Locale.forLanguageTag(languageTag);
    }

    /**
     * Compares two {@link Locale}s. Equal locales match. Otherwise the languages must be the same and neither locale may be
     * a pseudo-locale. Then the likely scripts must be the same; if the first locale has no likely script, its country must
     * be empty or equal to the country of the other locale.
     *
     * @param a One of the Locales being compared
     * @param b The other Locale to be compared
     * @return true if the locales match, false otherwise
     */
    public static boolean isSameLocale(final Locale a, final Locale b) {
        if (a.equals(b)) {
            return true;
        }

        if (!a.getLanguage().equals(b.getLanguage())) {
            return false;
        }

        // Two equal pseudo-locales have already returned true above, so this rejects only a
        // pseudo-locale paired with a different locale of the same language.
        for (Locale pseudoLocale : PSEUDO_LOCALES) {
            if (pseudoLocale.equals(a)) {
                return false;
            }
        }

        for (Locale pseudoLocale : PSEUDO_LOCALES) {
            if (pseudoLocale.equals(b)) {
                return false;
            }
        }

        // Only a's likely script decides which check applies. When it is empty, the country check
        // replaces the script check, so swapping the arguments can change the result.
        String script = ULocaleHelper.getScript2(ULocaleHelper.addLikelySubtags(ULocaleHelper.fromLocale(a)));
        if (script.isEmpty()) {
            final String countryA = a.getCountry();
            return countryA.isEmpty() || countryA.equals(b.getCountry());
        }

        return script.equals(ULocaleHelper.getScript2(ULocaleHelper.addLikelySubtags(ULocaleHelper.fromLocale(b))));
    }
}

/*
 * Asks Android's TextUtils for a locale's layout direction.
 */
package app.text;

import android.text.TextUtils;

import java.util.Locale;

/** Layout direction of a locale: 0 left-to-right, 1 right-to-left. */
public final class LocaleDirection {
    public static int STATE = 0;

    public static final class Resolver {
        public static int getLayoutDirection(Locale locale) {
            // For example, an Arabic locale gives 1 and an English locale gives 0.
            return TextUtils.getLayoutDirectionFromLocale(locale);
        }
    }
}

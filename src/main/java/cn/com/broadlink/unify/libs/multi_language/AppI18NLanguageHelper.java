/*
 * Reports the default locale as a BCP 47 tag, so a locale with no country yields just a language
 * such as "en".
 */
package cn.com.broadlink.unify.libs.multi_language;

import java.util.Locale;

/**
 * The phone's language, e.g. "en-US".
 */
public class AppI18NLanguageHelper {

    public static AppI18NLanguageHelper info() {
        return new AppI18NLanguageHelper();
    }

    public String getSystemLanguage() {
        return Locale.getDefault().toLanguageTag();
    }
}

package ame.translator.all.language.translator.appdata.cameragallerytranslator;

import java.io.Serializable;

/**
 * A language name with its code, as listed by LandingActivity.getAllLang(). Serializable, so the
 * picker can hand it back as the "lang" extra.
 */
public class adb_ModelLanguage implements Serializable {

    private String language;
    private String code;

    public adb_ModelLanguage(String language, String code) {
        this.language = language;
        this.code = code;
    }

    public String getLanguage() {
        return language;
    }

    public String getCode() {
        return code;
    }
}

package ame.translator.all.language.translator.appdata.helper;

import java.util.List;

/**
 * Receives the language tags that speech recognition supports.
 */
public interface adb_SupportedLanguageListener {
    void onGetSupportedLanguages(List<String> supportedLanguages);
}

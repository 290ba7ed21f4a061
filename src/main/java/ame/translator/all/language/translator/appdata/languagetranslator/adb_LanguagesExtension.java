/*
 * Turns a list of adb_Languages into their names, which LanguageTranslateActivity uses as the
 * spinner items; one static Companion instance holds the method.
 */
package ame.translator.all.language.translator.appdata.languagetranslator;

import java.util.ArrayList;
import java.util.List;

public final class adb_LanguagesExtension {

  public final static Companion Companion = new Companion();

  public static final class Companion {
    /**
     * The list is sized to the input up front; an empty input gives an empty list.
     */
    public final List<String> getStringsArray(List<adb_Languages> adbLanguagesList) {
      ArrayList<String> names = new ArrayList<>(adbLanguagesList.size());
      for (adb_Languages language : adbLanguagesList) {
        names.add(language.getName());
      }

      // In the input order, so name i belongs to adbLanguagesList.get(i).
      return names;
    }

    /**
     * Private, so the static field holds the only Companion instance.
     */
    private Companion() {
    }

  }
}

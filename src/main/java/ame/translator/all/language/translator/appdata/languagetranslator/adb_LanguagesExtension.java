package ame.translator.all.language.translator.appdata.languagetranslator;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class adb_LanguagesExtension {

  public final static Companion Companion = new Companion();

  public static final class Companion {
    public final List<String> getStringsArray(List<adb_Languages> adbLanguagesList) {
      // Starts with the list's size as capacity, or 10 if the argument is not a Collection.
      ArrayList<String> names = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(adbLanguagesList, 10));
      for (adb_Languages language : adbLanguagesList) {
        names.add(language.getName());
      }

      // Returns a new list in the input order, so name i belongs to adbLanguagesList.get(i).
      return CollectionsKt.toList(names);
    }

    private Companion() {
    }

  }
}

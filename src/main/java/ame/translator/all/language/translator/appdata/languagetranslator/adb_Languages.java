package ame.translator.all.language.translator.appdata.languagetranslator;

import com.google.gson.annotations.SerializedName;

/**
 * One language of the translator: its display name and the code the translation service takes.
 * Fields bind to the JSON keys "name" and "code".
 */
public class adb_Languages {

    @SerializedName("name")
    private String name;

    @SerializedName("code")
    private String code;

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}

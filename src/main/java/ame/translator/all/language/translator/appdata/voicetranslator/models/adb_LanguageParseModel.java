/*
 * Wrapper around a list of LanguageModel entries. The list stays null until setData is called.
 */
package ame.translator.all.language.translator.appdata.voicetranslator.models;

import java.util.ArrayList;

public class adb_LanguageParseModel {

    ArrayList<LanguageModel> data;

    public ArrayList<LanguageModel> getData() {
        return this.data;
    }

    public void setData(ArrayList<LanguageModel> data) {
        this.data = data;
    }

}

/*
 * Wrapper around a list of adb_Record entries. The list stays null until setData is called.
 */
package ame.translator.all.language.translator.appdata.voicetranslator.models;

import java.util.ArrayList;

public class adb_RecordsParseModel {

    ArrayList<adb_Record> data;

    public ArrayList<adb_Record> getData() {
        return this.data;
    }

    public void setData(ArrayList<adb_Record> data) {
        this.data = data;
    }
}

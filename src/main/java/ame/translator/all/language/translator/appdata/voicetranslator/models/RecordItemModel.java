/*
 * Groups records under a date heading for the expandable RecyclerView library: the date string is
 * the group title and the list supplies its child items. A source record and a target record are
 * also kept beside that list. They are set at construction and can be replaced through the
 * setters.
 */
package ame.translator.all.language.translator.appdata.voicetranslator.models;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.List;

public class RecordItemModel extends ExpandableGroup<adb_Record> {

    private adb_Record mFromAdbRecord;

    private adb_Record mToAdbRecord;

    public RecordItemModel(String date, adb_Record fromAdbRecord, adb_Record toAdbRecord, List<adb_Record> adb_recordList) {
        super(date, adb_recordList);
        mFromAdbRecord = fromAdbRecord;
        mToAdbRecord = toAdbRecord;
    }

    public adb_Record getFromRecord() {
        return mFromAdbRecord;
    }

    public adb_Record getToRecord() {
        return mToAdbRecord;
    }

    public void setFromRecord(adb_Record fromAdbRecord) {
        mFromAdbRecord = fromAdbRecord;
    }

    public void setToRecord(adb_Record toAdbRecord) {
        mToAdbRecord = toAdbRecord;
    }
}

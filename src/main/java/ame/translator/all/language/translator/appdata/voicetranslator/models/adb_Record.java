/*
 * Pairs a sentence with the language it is written in and passes the pair between Android
 * components as a Parcelable. The public constructor stores a fresh copy of the given
 * LanguageModel, while setAdbLanguageModel keeps the caller's instance as is. The nested model is
 * written and read through its own Parcelable code.
 */
package ame.translator.all.language.translator.appdata.voicetranslator.models;

import android.os.Parcel;
import android.os.Parcelable;

public class adb_Record implements Parcelable {

    public static final Creator<adb_Record> CREATOR = new Creator<adb_Record>() {
        @Override
        public adb_Record createFromParcel(Parcel in) {
            return new adb_Record(in);
        }

        @Override
        public adb_Record[] newArray(int size) {
            return new adb_Record[size];
        }
    };

    private String sentence;
    private LanguageModel adbLanguageModel;

    /**
     * Must match writeToParcel: the sentence first, then the nested model, loaded with
     * LanguageModel's class loader.
     */
    private adb_Record(Parcel parcel) {
        this.sentence = parcel.readString();
        this.adbLanguageModel = parcel.readParcelable(LanguageModel.class.getClassLoader());
    }

    /**
     * The copy loses the recent marker, because LanguageModel's copy constructor does not carry
     * it.
     */
    public adb_Record(String sentence, LanguageModel languageModel) {
        this.sentence = sentence;
        this.adbLanguageModel = new LanguageModel(languageModel);
    }

    public LanguageModel getAdbLanguageModel() {
        return adbLanguageModel;
    }

    public String getSentence() {
        return sentence;
    }

    public void setAdbLanguageModel(LanguageModel adbLanguageModel) {
        this.adbLanguageModel = adbLanguageModel;
    }

    public void setSentence(String sentence) {
        this.sentence = sentence;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(this.sentence);
        out.writeParcelable(this.adbLanguageModel, flags);
    }
}

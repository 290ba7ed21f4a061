/*
 * Holds one selectable language (an id, a language code, an optional country code, a flag string,
 * a display name, an optional Locale and a recent marker) and passes it between Android components
 * as a Parcelable. No constructor that takes separate values builds the Locale. It stays null
 * until initializeLocale combines the two codes, setLocale assigns one, or it is copied from
 * another model. writeToParcel and the private Parcel constructor must handle the same fields in
 * the same order. isRecent is not in that sequence, so a model read back from a parcel is not
 * recent.
 */
package ame.translator.all.language.translator.appdata.voicetranslator.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Locale;

public class LanguageModel implements Parcelable {

    private int languageId;

    private String language_code;

    private String country_code;

    private String flag;

    private String language;

    private Locale locale;

    /**
     * Only the value constructors, copy and setRecent change this. The copy and Parcel
     * constructors leave it false.
     */
    private boolean isRecent = false;

    /**
     * Factory the framework uses to rebuild single models and arrays of them from a Parcel.
     */
    public static final Creator<LanguageModel> CREATOR = new Creator<LanguageModel>() {
        @Override
        public LanguageModel createFromParcel(Parcel parcel) {
            return new LanguageModel(parcel);
        }

        @Override
        public LanguageModel[] newArray(int size) {
            return new LanguageModel[size];
        }
    };

    public LanguageModel() {
    }

    public LanguageModel(int languageId, String language_code, String country_code, String flag, String language, boolean isRecent) {
        this.languageId = languageId;
        this.language_code = language_code;
        this.country_code = country_code;
        this.flag = flag;
        this.language = language;
        this.isRecent = isRecent;
    }


    /**
     * Same as the six-argument form, except country_code is left null.
     */
    public LanguageModel(int languageId, String language_code,  String flag, String language, boolean isRecent) {
        this.languageId = languageId;
        this.language_code = language_code;
        this.flag = flag;
        this.language = language;
        this.isRecent = isRecent;
    }

    /**
     * Reads in exactly the order writeToParcel writes. isRecent is not read, so it keeps its false
     * default.
     */
    private LanguageModel(Parcel parcel) {
        this.languageId = parcel.readInt();
        this.language_code = parcel.readString();
        this.country_code = parcel.readString();
        this.flag = parcel.readString();
        this.language = parcel.readString();
        this.locale = (Locale) parcel.readSerializable();
    }


    /**
     * Copies every field except isRecent, which stays false. adb_Record relies on this to hold its
     * own instance rather than the caller's.
     */
    public LanguageModel(LanguageModel item) {
        this.languageId = item.getId();
        this.language_code = item.getLanguageCode();
        this.country_code = item.getCountryCode();
        this.flag = item.getFlag();
        this.language = item.getLanguage();
        this.locale = item.getLocale();
    }

    /**
     * Overwrites this instance in place with the other model's fields. The recent flag comes from
     * the argument, not from item.
     */
    public void copy(LanguageModel item, boolean isRecent) {
        this.languageId = item.getId();
        this.language_code = item.getLanguageCode();
        this.country_code = item.getCountryCode();
        this.flag = item.getFlag();
        this.language = item.getLanguage();
        this.locale = item.getLocale();
        this.isRecent = isRecent;
    }

    public String getCountryCode() {
        return country_code;
    }

    public String getFlag() {
        return flag;
    }

    public int getId() {
        return languageId;
    }

    public String getLanguage() {
        return language;
    }

    public String getLanguageCode() {
        return language_code;
    }

    public Locale getLocale() {
        return locale;
    }

    /**
     * Call this after the language code, and the country code if there is one, are set. It
     * replaces any Locale assigned earlier.
     */
    public void initializeLocale() {
        locale = new Locale(language_code, country_code);
    }

    public boolean isRecent() {
        return isRecent;
    }

    public void setCountryCode(String countryCode) {
        country_code = countryCode;
    }

    public void setFlag(String flagValue) {
        flag = flagValue;
    }

    public void setId(int id) {
        languageId = id;
    }

    public void setLanguage(String languageName) {
        language = languageName;
    }

    public void setLanguageCode(String languageCode) {
        language_code = languageCode;
    }

    public void setLocale(Locale newLocale) {
        locale = newLocale;
    }

    public void setRecent(boolean recent) {
        isRecent = recent;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order is the parcel format the private constructor reads back. A new field must go in
     * at the same position in both places. The Locale travels through Java serialization.
     */
    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(this.languageId);
        out.writeString(this.language_code);
        out.writeString(this.country_code);
        out.writeString(this.flag);
        out.writeString(this.language);
        out.writeSerializable(this.locale);
    }
}

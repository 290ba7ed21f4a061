/*
 * One language entry, with the JSON keys name and code mapped onto these fields.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.utils

import com.google.gson.annotations.SerializedName

data class LanguagesModel(
    @SerializedName("name")
    var languagename: String,
    @SerializedName("code")
    var languagecode: String
)

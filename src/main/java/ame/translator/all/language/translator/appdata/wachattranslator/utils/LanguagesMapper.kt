/*
 * Reads the bundled languages JSON raw resource as text and parses it with Gson into language
 * entries.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.utils

import ame.translator.all.language.translator.R

import android.content.Context

import com.google.gson.Gson

class LanguagesMapper(private val context: Context?) {

    fun loadAndParseLanguages(): List<LanguagesModel> {
        // A null context skips both reading and parsing and falls through to the empty list.
        return context?.let { ctx ->
            ctx.resources.openRawResource(R.raw.languages).bufferedReader().use { it.readText() }
        }?.let { jsonString ->
            val gson = Gson()
            gson.fromJson(jsonString, Array<LanguagesModel>::class.java).toList()
        } ?: emptyList()
    }
}

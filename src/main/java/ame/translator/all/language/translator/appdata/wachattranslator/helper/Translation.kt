package ame.translator.all.language.translator.appdata.wachattranslator.helper

import ame.translator.all.language.translator.appdata.helper.adb_Translator

import android.content.Context

/**
 * Translates one text into languageCode, detecting the source language ("auto"), through
 * adb_Translator. The result arrives on the main thread; a failed translation arrives as "0".
 */
class Translation(private val context: Context) {

    interface TranslationComplete {
        fun translationCompleted(translation: String, language: String)
    }

    private var translationComplete: TranslationComplete? = null

    fun setTranslationComplete(listener: TranslationComplete) {
        translationComplete = listener
    }

    fun runTranslation(text: String, languageCode: String) {
        val translator = adb_Translator(context, object : adb_Translator.TranslateListener {
            override fun onGetTranslation(translatedText: String?) {
                // adb_Translator gives "" on any failure
                val result = if (translatedText.isNullOrEmpty()) "0" else translatedText
                translationComplete?.translationCompleted(result, languageCode)
            }
        })
        translator.getTranslation(text, "auto", languageCode)
        translator.execute("")
    }
}

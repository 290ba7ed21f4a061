/*
 * Turns parsed language entries into lists of their names, in stored or alphabetical order.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.utils

class LanguagesExtension{

    companion object{
        fun List<LanguagesModel>.getStringsArray(): List<String> {
            return map { it.languagename }.toList()
        }
        fun List<LanguagesModel>.getSortedList(): List<String> {
            // Names compare by case-sensitive character order, not locale collation.
            return sortedBy { it.languagename }.map { it.languagename }.toList()
        }
    }
}

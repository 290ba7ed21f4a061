/*
 * String checks: strict parsing of trimmed text as month name, day, comma and year, and a search
 * for any digit.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.utils

import android.content.Context

import java.text.ParseException
import java.text.SimpleDateFormat

fun Context.isDate(inDate: String): Boolean {
    val formatter = SimpleDateFormat("MMMM dd,yyyy")
    // Non-lenient, so a day such as 32 fails instead of rolling over.
    formatter.isLenient = false

    try {
        formatter.parse(inDate.trim { it <= ' ' })
    } catch (_: ParseException) {
        return false
    }
    return true
}


fun String.isContainNumber(): Boolean {
    return matches(Regex(".*\\d.*", RegexOption.DOT_MATCHES_ALL))
}

package ame.translator.all.language.translator.appdata.wachattranslator.models

/**
 * One chat message read from WhatsApp. date is the time shown under the message; sentOrReceived is
 * "sent" for the user's own messages and "received" for the others.
 */
data class ConversationModel(
    var text: String,
    val date: String,
    val sentOrReceived: String
)

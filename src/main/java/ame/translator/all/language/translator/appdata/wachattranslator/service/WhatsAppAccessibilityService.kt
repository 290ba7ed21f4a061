package ame.translator.all.language.translator.appdata.wachattranslator.service

import ame.translator.all.language.translator.R
import ame.translator.all.language.translator.appdata.wachattranslator.foreground.ForegroundService
import ame.translator.all.language.translator.appdata.wachattranslator.isMyServiceRunning
import ame.translator.all.language.translator.appdata.wachattranslator.models.ConversationModel
import ame.translator.all.language.translator.appdata.wachattranslator.utils.Constants
import ame.translator.all.language.translator.appdata.wachattranslator.utils.isContainNumber
import ame.translator.all.language.translator.appdata.wachattranslator.utils.isDate
import ame.translator.all.language.translator.appdata.wachattranslator.windows.ChatWindows

import android.accessibilityservice.AccessibilityService
import android.graphics.PixelFormat
import android.os.Bundle
import android.view.Gravity
import android.view.WindowManager
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityNodeInfo
import android.widget.ImageView

/**
 * Watches WhatsApp. On a conversation, while ForegroundService runs, it shows the floating button
 * that opens ChatWindows, keeps that window fed with the contact's name and messages, and puts the
 * window's (translated) text into WhatsApp's entry and sends it.
 */
class WhatsAppAccessibilityService : AccessibilityService(), ChatWindows.SendTranslatedMessage {

    companion object {
        // WhatsApp's package and the view ids read in its conversation screen
        const val WHATSAPP = "com.whatsapp"
        const val ID_CONTACT_NAME = "com.whatsapp:id/conversation_contact_name"
        const val ID_ENTRY = "com.whatsapp:id/entry"
        const val ID_SEND = "com.whatsapp:id/send"
        const val ID_MESSAGE_LIST = "android:id/list"
        // Delivery ticks: only the user's own messages show them
        const val ID_STATUS = "com.whatsapp:id/status"
    }

    lateinit var chatWindows: ChatWindows
    lateinit var windowManager: WindowManager

    private var floatingView: ImageView? = null
    private var lastConversation: List<ConversationModel>? = null

    override fun onCreate() {
        super.onCreate()
        windowManager = getSystemService(WINDOW_SERVICE) as WindowManager
        chatWindows = ChatWindows(this)
        chatWindows.setOnTranslatedMsgSendListener(this)
    }

    override fun onAccessibilityEvent(event: AccessibilityEvent?) {
        val root = whatsAppRoot()
        val contact = root?.let { findById(it, ID_CONTACT_NAME) }
        if (root == null || contact == null || findById(root, ID_ENTRY) == null
            || !isMyServiceRunning(this, ForegroundService::class.java)
        ) {
            removeFloating()
            return
        }
        showFloating()
        chatWindows.contactName = contact.text?.toString() ?: ""

        val list = findById(root, ID_MESSAGE_LIST)
        val conversation = if (list != null) readConversation(list) else mutableListOf()
        // Shown again only when WhatsApp's messages changed, so translated messages stay
        if (conversation != lastConversation) {
            lastConversation = conversation.map { it.copy() }
            chatWindows.showConversation(conversation)
        }
    }

    override fun onInterrupt() {
    }

    override fun triggerMsg(msg: String) {
        val entry = whatsAppRoot()?.let { findById(it, ID_ENTRY) } ?: return
        val arguments = Bundle()
        arguments.putCharSequence(AccessibilityNodeInfo.ACTION_ARGUMENT_SET_TEXT_CHARSEQUENCE, msg)
        entry.performAction(AccessibilityNodeInfo.ACTION_SET_TEXT, arguments)
        // WhatsApp shows its send button once the entry holds text, so the window is read again
        whatsAppRoot()?.let { findById(it, ID_SEND) }?.performAction(AccessibilityNodeInfo.ACTION_CLICK)
    }

    /**
     * WhatsApp's window: the active one, or, while the chat window has the focus, the one among
     * the interactive windows.
     */
    private fun whatsAppRoot(): AccessibilityNodeInfo? {
        val active = rootInActiveWindow
        if (active?.packageName?.toString() == WHATSAPP) return active
        return windows.mapNotNull { it.root }.firstOrNull { it.packageName?.toString() == WHATSAPP }
    }

    private fun showFloating() {
        if (floatingView != null) return
        val view = ImageView(this)
        view.setImageResource(R.drawable.widget_icon)
        view.contentDescription = getString(R.string.app_name)
        val size = (56 * resources.displayMetrics.density).toInt()
        val params = WindowManager.LayoutParams(
            size, size,
            WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY,
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
            PixelFormat.TRANSLUCENT
        )
        params.gravity = Gravity.TOP or Gravity.START
        params.y = size * 2
        windowManager.addView(view, params)
        floatingView = view
        Constants.isFloatingEnable = true
        chatWindows.enableFloating(view, windowManager, params)
    }

    private fun removeFloating() {
        floatingView?.let { windowManager.removeView(it) }
        floatingView = null
        Constants.isFloatingEnable = false
        chatWindows.removeChatWindow()
        lastConversation = null
    }

    /**
     * One message per row of WhatsApp's list: its texts, the last of them its time (a photo
     * without caption has only its time). A row whose last text is no time is a date header
     * ("January 05,2024", "TODAY") and is left out.
     */
    private fun readConversation(list: AccessibilityNodeInfo): MutableList<ConversationModel> {
        val conversation = mutableListOf<ConversationModel>()
        for (i in 0 until list.childCount) {
            val row = list.getChild(i) ?: continue
            val texts = mutableListOf<String>()
            collectTexts(row, texts)
            val time = texts.lastOrNull() ?: continue
            if (isDate(time) || !time.isContainNumber()) continue
            texts.removeAt(texts.lastIndex)
            val sentOrReceived = if (findById(row, ID_STATUS) != null) "sent" else "received"
            conversation.add(ConversationModel(texts.joinToString("\n"), time, sentOrReceived))
        }
        return conversation
    }

    private fun collectTexts(node: AccessibilityNodeInfo, texts: MutableList<String>) {
        val text = node.text?.toString()?.trim()
        if (!text.isNullOrEmpty()) texts.add(text)
        for (i in 0 until node.childCount) {
            node.getChild(i)?.let { collectTexts(it, texts) }
        }
    }

    private fun findById(node: AccessibilityNodeInfo, id: String): AccessibilityNodeInfo? {
        if (node.viewIdResourceName == id) return node
        for (i in 0 until node.childCount) {
            val found = node.getChild(i)?.let { findById(it, id) }
            if (found != null) return found
        }
        return null
    }
}

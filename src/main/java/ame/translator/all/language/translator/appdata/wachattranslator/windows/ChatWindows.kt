/*
 * Shows a full-screen accessibility overlay where a user reads a conversation list and sends
 * messages translated into a language chosen per contact. The constructor builds the overlay view
 * and its listeners once. showConversationWindow then attaches the view and fills the language
 * spinner, whose selection sets outputLanguageCode and is saved in preferences under the contact
 * name. Sending hides the keyboard, restores the non-focusable flag and passes the text through
 * Translation before handing the result to the SendTranslatedMessage listener. enableFloating
 * makes another view draggable and opens this overlay when that view is tapped.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.windows

import ame.translator.all.language.translator.R
import ame.translator.all.language.translator.appdata.wachattranslator.getMyPreferences
import ame.translator.all.language.translator.appdata.wachattranslator.isInternetConnected
import ame.translator.all.language.translator.appdata.wachattranslator.adapter.ConversationAdapter
import ame.translator.all.language.translator.appdata.wachattranslator.helper.Translation
import ame.translator.all.language.translator.appdata.wachattranslator.models.ConversationModel
import ame.translator.all.language.translator.appdata.wachattranslator.utils.Constants
import ame.translator.all.language.translator.appdata.wachattranslator.utils.LanguagesMapper
import ame.translator.all.language.translator.appdata.wachattranslator.utils.LanguagesModel

import android.annotation.SuppressLint
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Build
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ArrayAdapter
import android.widget.AdapterView
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Implements ConversationAdapter.OnItemClickTranslate so the adapter created in showConversation
 * can call back into translateCurrentMsg.
 */
class ChatWindows(var context: Context) : ConversationAdapter.OnItemClickTranslate {

    /**
     * Receives the final text to send; while it is null, results are dropped because every call
     * goes through ?.triggerMsg.
     */
    var sendMessage: SendTranslatedMessage? = null

    // The contact of the open WhatsApp conversation, set by the accessibility service
    var contactName = ""

    /**
     * Filled by populateSpinner; spinner position p always refers to listLanguages[p].
     */
    lateinit var listLanguages: List<LanguagesModel>

    /**
     * Replaced with a new adapter on every showConversation call.
     */
    lateinit var conversationadapter: ConversationAdapter

    /**
     * Root of the overlay, created in setupChatLayout; the content layout is inflated into it.
     */
    lateinit var chatview: ConstraintLayout
    var windowsManagerChatLayout: WindowManager? = null
    /**
     * One params object is shared by all listeners, which replace its flags to switch between
     * FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL and then push the change with updateViewLayout.
     */
    var lpChatLayout: WindowManager.LayoutParams = WindowManager.LayoutParams()

    /**
     * Last selected spinner index, saved as a string under the contact name.
     */
    var currentspinnerposition = 0

    /**
     * Keeps showConversationWindow from adding chatview a second time while it is already in the
     * window manager.
     */
    private var isWindowAdded = false
    /**
     * Assigned only in onItemSelected and read by both translation paths, so it must be set before
     * either path runs.
     */
    lateinit var outputLanguageCode: String

    /**
     * Runs during construction, so chatview and its listeners exist before any public method can
     * touch them.
     */
    init {
        setupChatLayout()
    }

    fun setOnTranslatedMsgSendListener(onItemClickListener: SendTranslatedMessage) {
        sendMessage = onItemClickListener
    }

    @SuppressLint("SetTextI18n") private fun setupChatLayout() {

        windowsManagerChatLayout = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager


        // Closes the chat window when the back key is pressed
        chatview = object : ConstraintLayout(context) {
            override fun dispatchKeyEvent(event: KeyEvent): Boolean {
                val keyCode = event.keyCode
                // The key event still goes to super after the window is removed.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    removeChatWindow()
                }
                return super.dispatchKeyEvent(event)
            }
        }

        // TYPE_ACCESSIBILITY_OVERLAY exists only from API 22; below that the params keep their
        // default window type.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            lpChatLayout.type = WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY
        }

        lpChatLayout.format = PixelFormat.TRANSLUCENT
        // The window starts non-focusable, so the text field gets no keyboard until a listener
        // replaces this flag.
        lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        lpChatLayout.width = WindowManager.LayoutParams.MATCH_PARENT
        lpChatLayout.height = WindowManager.LayoutParams.MATCH_PARENT
        val li = LayoutInflater.from(context)
        // Passing chatview as root attaches the inflated layout to it directly.
        li.inflate(R.layout.conversation_layout, chatview)
        val linearLayoutManager = LinearLayoutManager(context)
        linearLayoutManager.orientation = LinearLayoutManager.VERTICAL
        val recyclerView = chatview.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = linearLayoutManager
        // Listeners are wired once here and stay in place across later show and remove cycles.
        setupListeners()
    }

    /**
     * Reloads the language list each time the window is shown and restores the position saved for
     * this user.
     */
    private fun populateSpinner(username: String) {
        val languageNames = arrayListOf<String>()
        val languagesMapper = LanguagesMapper(context)
        listLanguages = languagesMapper.loadAndParseLanguages()

        // The index is ignored; names are added in list order, so spinner row p shows
        // listLanguages[p].languagename.
        listLanguages.mapIndexed { idx, language -> languageNames.add(language.languagename) }

        val adapter = ArrayAdapter(context, android.R.layout.simple_list_item_1, languageNames)

        val spinner = chatview.findViewById<Spinner>(R.id.languageSpinner)
        spinner.adapter = adapter
        // The selected language position is stored per user name
        chatview.findViewById<Spinner>(R.id.languageSpinner).setSelection(
            context.getMyPreferences().getString(username, "14")!!.toInt()
        )
        // Each reported selection writes the code and position back. With no saved value, "14"
        // selects position 14, so outputLanguageCode becomes listLanguages[14].languagecode and
        // "14" is stored under the user name.
        chatview.findViewById<Spinner>(R.id.languageSpinner)!!.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(
                    parent: AdapterView<*>,
                    view: View,
                    position: Int,
                    id: Long
                ) {

                    // Child 0 of the spinner is the view showing the current choice; its text is
                    // forced to black.
                    val selectedItemView = parent.getChildAt(0) as TextView
                    selectedItemView.setTextColor(Color.BLACK)
                    // Any exception here is swallowed, so outputLanguageCode and the saved
                    // position keep their earlier values.
                    try {

                        outputLanguageCode = listLanguages[position].languagecode
                        currentspinnerposition = position

                        val mPref: SharedPreferences = context.getMyPreferences()
                        val editor = mPref.edit()
                        // Saved as a string because populateSpinner reads it back with getString
                        // and toInt.
                        editor.putString(username, currentspinnerposition.toString())
                        editor.apply()
                    } catch (e: Exception) {
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }

            }

    }


    /**
     * Does work only when the window is not already added. While the window is shown, repeated
     * calls with another name change neither the header nor the spinner.
     */
    fun showConversationWindow(username: String) {
        if (!isWindowAdded) {
            isWindowAdded = true
            windowsManagerChatLayout!!.addView(chatview, lpChatLayout)

            val userName = chatview.findViewById<TextView>(R.id.userName)
            userName.text = username
            populateSpinner(username)
        }

    }

    /**
     * Removes the view only while it is attached (non-null window token); otherwise the call does
     * nothing. Clearing isWindowAdded lets the next show add the view again.
     */
    fun removeChatWindow() {
        if (chatview.windowToken != null) {
            windowsManagerChatLayout?.removeView(chatview)
            isWindowAdded = false
        }
    }

    /**
     * Switches the window between touch-through and input modes around typing and sending.
     */
    @SuppressLint("ClickableViewAccessibility", "SetTextI18n") private fun setupListeners() {
        chatview.findViewById<View>(R.id.etSendMsg).onFocusChangeListener =
            View.OnFocusChangeListener { v, hasFocus ->
                if (hasFocus) {

                    // Assigning the whole flags value drops FLAG_NOT_FOCUSABLE, so the overlay can
                    // hold input focus for the text field.
                    lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                    windowsManagerChatLayout!!.updateViewLayout(chatview, lpChatLayout)

                    //Opens the keypad
                    val inputMethodManager =
                        context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
                }
            }

        // A click also requests the keyboard through SOFT_INPUT_STATE_VISIBLE, which covers taps
        // on a field that already has focus and so raises no focus change.
        chatview.findViewById<View>(R.id.etSendMsg).setOnClickListener { v ->
            lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL

            lpChatLayout.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
            windowsManagerChatLayout!!.updateViewLayout(chatview, lpChatLayout)

            //Opens the keypad
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.showSoftInput(v, InputMethodManager.SHOW_IMPLICIT)
        }


        chatview.findViewById<View>(R.id.backNav).setOnClickListener { removeChatWindow() }


        // The text is read before translation starts; the field is cleared only inside
        // userInputTranslation.
        chatview.findViewById<View>(R.id.sendButton).setOnClickListener { v ->

            val etSendMsg = chatview.findViewById<EditText>(R.id.etSendMsg)
            val text = etSendMsg.text.toString()

            //closes the keypad
            val inputMethodManager =
                context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(v.windowToken, 0)

            // Restores the non-focusable state that setupChatLayout starts with.
            lpChatLayout.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
            windowsManagerChatLayout!!.updateViewLayout(chatview, lpChatLayout)
            userInputTranslation(text)
        }
    }

    /**
     * Sends the translated text only when online and the text is not empty. Otherwise it sends the
     * raw text as typed: offline, "hi" is sent as "hi", and an empty field still calls
     * triggerMsg(""). The field is cleared on every path.
     */
    fun userInputTranslation(text: String) {

        if (context.isInternetConnected() && text.isNotEmpty()) {

            val translation = Translation(context)
            // The target is the language currently picked in the spinner.
            translation.runTranslation(text, outputLanguageCode)
            translation.setTranslationComplete(object : Translation.TranslationComplete {
                override fun translationCompleted(
                    translation: String,
                    language: String
                ) {
                    // "0" means the translation failed, so the original text is sent
                    when (translation) {
                        "0" -> {
                            sendMessage?.triggerMsg(text)
                            chatview.findViewById<EditText>(R.id.etSendMsg).setText("")
                        }

                        else -> {
                            sendMessage?.triggerMsg(translation)
                            chatview.findViewById<EditText>(R.id.etSendMsg).setText("")
                        }
                    }
                }
            })
        } else {
            sendMessage?.triggerMsg(text)
            chatview.findViewById<EditText>(R.id.etSendMsg).setText("")
        }
    }

    /**
     * Builds a fresh adapter for the given list and scrolls to the last row; with 5 messages it
     * scrolls to position 4. An empty list skips the scroll, which would otherwise target position
     * -1.
     */
    fun showConversation(conversationList: MutableList<ConversationModel>) {

        conversationadapter = ConversationAdapter(context, conversationList)
        conversationadapter.setOnTranslateMsg(this)
        val recyclerView = chatview.findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.adapter = conversationadapter
        if (conversationList.isNotEmpty()) {
            chatview.findViewById<RecyclerView>(R.id.recyclerView)
                .smoothScrollToPosition(conversationList.size - 1)
        }

    }

    /**
     * Runs only when online and the "rChatTranslation" preference is true (false by default);
     * otherwise the tapped row stays unchanged. itemPosition is passed back to changeMsg to pick
     * the row.
     */
    override fun translateCurrentMsg(msg: String, itemPosition: Int) {

        if (context.isInternetConnected() && context.getMyPreferences().getBoolean(
                "rChatTranslation",
                false
            )
        ) {

            val translation = Translation(context)
            // The adapter whose row was tapped; showConversation may replace conversationadapter
            // before the translation arrives.
            val adapter = conversationadapter
            translation.runTranslation(msg, outputLanguageCode)
            translation.setTranslationComplete(object : Translation.TranslationComplete {
                override fun translationCompleted(
                    translation: String,
                    language: String
                ) {
                    // "0" means the translation failed, so the original message is kept
                    when (translation) {
                        "0" -> {

                            adapter.changeMsg(itemPosition, msg)
                        }

                        else -> {

                            adapter.changeMsg(itemPosition, translation)
                        }
                    }
                }
            })
        }
    }


    /**
     * Adds the drag listener only if Constants.isFloatingEnable is true at call time. The position
     * follows the finger: with params.x at 100 and a press at rawX 50, moving to rawX 80 sets x to
     * 130.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun enableFloating(view: View, windowManager: WindowManager, params: WindowManager.LayoutParams) {
        if (Constants.isFloatingEnable) {
            // Shared across events of one gesture: any ACTION_MOVE, even one with no distance,
            // turns the release into a drag instead of a tap.
            var isMove = false
            view.setOnTouchListener(object : View.OnTouchListener {
                private var initialX = 0
                private var initialY = 0
                private var initialTouchX = 0f
                private var initialTouchY = 0f
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            isMove = false
                            initialX = params.x
                            initialY = params.y
                            initialTouchX = event.rawX
                            initialTouchY = event.rawY
                            // Consuming the down event is needed for the later move and up events
                            // to reach this listener.
                            return true
                        }
                        MotionEvent.ACTION_UP -> {
                            // A tap without dragging opens the chat window
                            if (!isMove) {
                                // Opened with the contact's name, so the spinner position is read
                                // and saved per contact.
                                showConversationWindow(contactName)
                            }
                            return true
                        }
                        MotionEvent.ACTION_MOVE -> {
                            isMove = true
                            val xDiff = (event.rawX - initialTouchX).toInt()
                            val yDiff = (event.rawY - initialTouchY).toInt()
                            params.x = initialX + xDiff
                            params.y = initialY + yDiff
                            windowManager.updateViewLayout(view, params)
                            return true
                        }
                    }
                    // Other actions, such as cancel, are not consumed.
                    return false
                }
            })
        }
    }


    /**
     * triggerMsg gets either the translated text or the original text when translation fails, is
     * skipped or the text is empty.
     */
    interface SendTranslatedMessage {
        fun triggerMsg(msg: String)
    }
}

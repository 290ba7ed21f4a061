/*
 * Shows a list of conversation messages in a RecyclerView, giving each row one of two layouts
 * depending on whether the message was sent. Each row shows the message text and date. Tapping a
 * row passes its text and position to the registered listener, which can later call changeMsg to
 * put translated text into that row. The listener must be set before any tap, because the click
 * handler dereferences it with !!.
 */
package ame.translator.all.language.translator.appdata.wachattranslator.adapter

import ame.translator.all.language.translator.R
import ame.translator.all.language.translator.appdata.wachattranslator.models.ConversationModel
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ConversationAdapter(val context: Context, val conversationlist: List<ConversationModel>) : RecyclerView.Adapter<ConversationAdapter.Myviewholder>() {

    interface OnItemClickTranslate {
        fun translateCurrentMsg(msg:String,adpPosition:Int)
    }
    var onTranslateMsgListener: OnItemClickTranslate? = null

    fun setOnTranslateMsg(onItemClickListener: OnItemClickTranslate) {
        this.onTranslateMsgListener = onItemClickListener
    }
    inner class Myviewholder(val myview: View) : RecyclerView.ViewHolder(myview) {
        fun setdata(conversationModel: ConversationModel) {
            val msgTV = myview.findViewById<TextView>(R.id.inputMessageTextView)
            msgTV.text = conversationModel.text

            val msgTime = myview.findViewById<TextView>(R.id.msgTime)
            msgTime.text = conversationModel.date

            myview.setOnClickListener{
                // adapterPosition is read when the tap happens, not when the row is bound, so it
                // gives the row's position at click time.
                onTranslateMsgListener!!.translateCurrentMsg(conversationModel.text,adapterPosition)
            }
        }
    }

    // The view type is the layout resource id chosen in getItemViewType
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Myviewholder {
        val view = LayoutInflater.from(parent.context)
            .inflate(viewType, parent, false)
        return Myviewholder(view)
    }

    override fun onBindViewHolder(holder: Myviewholder, position: Int) {
        holder.setdata(conversationlist[position])
    }
    override fun getItemViewType(position: Int): Int {
        // Only the exact string "sent" gets the right-hand layout. Any other value, such as
        // "received", falls through to the left-hand layout.
        if (conversationlist[position].sentOrReceived.equals("sent")) {
            return R.layout.conversation_item_right

        } else {
            return R.layout.conversation_item_left

        }


    }
    override fun getItemCount(): Int {
        return conversationlist.size
    }
    /**
     * The position must be a valid index in conversationlist. This is usually the adpPosition that
     * translateCurrentMsg received.
     */
    fun changeMsg(position: Int,translatedMsg:String){
        // The list is read-only, but its models are not, so the text is changed on the shared
        // model object itself. notifyItemChanged then rebinds only this row, and setdata shows the
        // new text.
        conversationlist[position].text=translatedMsg
        notifyItemChanged(position)
    }
}

/*
 * Fills each row of the language list with a name from the shared list, an arrow icon and a flag
 * image chosen by position. The arrow depends only on the language code given at construction:
 * "ar" gets ic_back, and any other code gets the right-pointing arrow. Flags match by position, so
 * they stay right only while the list order from MultiLanguageActivity.loadLanguageNames is
 * unchanged.
 */
package ame.translator.all.language.translator.appdata.multiplaelanguagedata;

import ame.translator.all.language.translator.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class MultipleLanguageAdapter extends RecyclerView.Adapter<MultipleLanguageAdapter.MultipleLanguageHolder> {
    /**
     * Language code such as "en", compared case-insensitively with "ar" on every bind.
     */
    String currentLanguage;
    private List<String> languageNames;

    public MultipleLanguageAdapter(List<String> languageNames, String currentLanguage) {
        this.currentLanguage = currentLanguage;
        this.languageNames = languageNames;
    }

    /**
     * attachToRoot is false because RecyclerView attaches the row itself; passing parent still
     * applies the row's layout params.
     */
    public MultipleLanguageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MultipleLanguageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_multiple_languages, parent, false));
    }

    /**
     * Sets the title, then the arrow, then the flag. Rows are recycled, so each call must
     * overwrite all three views.
     */
    public void onBindViewHolder(MultipleLanguageHolder holder, int position) {
        holder.titleView.setText(this.languageNames.get(position));
        // Depends only on currentLanguage, not on position, so every row gets the same arrow.
        if (currentLanguage.equalsIgnoreCase("ar"))
        {
            holder.arrowView.setImageResource(R.drawable.ic_back);

        }else {
            holder.arrowView.setImageResource(R.drawable.ic_keyboard_arrow_right_black_24dp);
        }
        // Positions 8, 9, 12, 15, 16, 25, 26 and 29 all use the hindi drawable. Whether a case
        // ends in break or return makes no difference, since nothing follows the switch. A
        // position outside 0 to 30 sets no flag and leaves whatever image the recycled row last
        // showed.
        switch (position) {
            case 0:
                holder.flagView.setImageResource(R.drawable.united_arab);
                return;
            case 1:
                holder.flagView.setImageResource(R.drawable.croatian);
                return;
            case 2:
                holder.flagView.setImageResource(R.drawable.czech);
                return;
            case 3:
                holder.flagView.setImageResource(R.drawable.dutch);
                return;
            case 4:
                holder.flagView.setImageResource(R.drawable.english);
                return;
            case 5:
                holder.flagView.setImageResource(R.drawable.filipino);
                return;
            case 6:
                holder.flagView.setImageResource(R.drawable.french);
                return;
            case 7:
                holder.flagView.setImageResource(R.drawable.german);
                return;
            case 8:
                holder.flagView.setImageResource(R.drawable.hindi);
                break;
            case 9:
                holder.flagView.setImageResource(R.drawable.hindi);
                break;
            case 10:
                holder.flagView.setImageResource(R.drawable.indonesian);
                return;
            case 11:
                holder.flagView.setImageResource(R.drawable.italy);
                return;
            case 12:
                holder.flagView.setImageResource(R.drawable.hindi);
                break;
            case 13:
                holder.flagView.setImageResource(R.drawable.korean);
                return;
            case 14:
                holder.flagView.setImageResource(R.drawable.malay);
                return;
            case 15:
                holder.flagView.setImageResource(R.drawable.hindi);
                break;
            case 16:
                holder.flagView.setImageResource(R.drawable.hindi);
                break;
            case 17:
                holder.flagView.setImageResource(R.drawable.polish);
                return;
            case 18:
                holder.flagView.setImageResource(R.drawable.portuguese);
                return;
            case 19:
                holder.flagView.setImageResource(R.drawable.russian);
                return;
            case 20:
                holder.flagView.setImageResource(R.drawable.serbian);
                return;
            case 21:
                holder.flagView.setImageResource(R.drawable.slovak);
                return;
            case 22:
                holder.flagView.setImageResource(R.drawable.slovenian);
                return;
            case 23:
                holder.flagView.setImageResource(R.drawable.spanish);
                return;
            case 24:
                holder.flagView.setImageResource(R.drawable.swedish);
                return;
            case 25:
                holder.flagView.setImageResource(R.drawable.hindi);
                break;
            case 26:
                holder.flagView.setImageResource(R.drawable.hindi);
                break;
            case 27:
                holder.flagView.setImageResource(R.drawable.thai);
                return;
            case 28:
                holder.flagView.setImageResource(R.drawable.turkish);
                return;
            case 29:
                holder.flagView.setImageResource(R.drawable.hindi);
                break;
            case 30:
                holder.flagView.setImageResource(R.drawable.vietnamese);
                return;
        }
    }

    /**
     * Row count follows the list size, 31 with the names the activity loads, so any row past index
     * 30 would have no flag case.
     */
    public int getItemCount() {
        return this.languageNames.size();
    }

    /**
     * Looks up the three row views once per inflated row, so binds avoid repeated findViewById
     * calls.
     */
    public class MultipleLanguageHolder extends RecyclerView.ViewHolder {
        public ImageView arrowView;
        public ImageView flagView;
        public TextView titleView;

        public MultipleLanguageHolder(View view) {
            super(view);
            // iv_app_name holds the flag and iv_aero the arrow, as onBindViewHolder uses them.
            this.flagView = view.findViewById(R.id.iv_app_name);
            this.arrowView = view.findViewById(R.id.iv_aero);
            this.titleView = view.findViewById(R.id.tv_text);
        }
    }
}

/*
 * Shows a list of rows, each with a title and a remote icon, and opens the row's link in whatever
 * app handles it when the row is tapped. The caller passes three parallel string lists for icon,
 * link and name, so index i in each list describes one row. RecyclerView calls onCreateViewHolder
 * to inflate a row layout and onBindViewHolder to fill it for a position.
 */
package ame.translator.all.language.translator.splashdata.adapter;

import ame.translator.all.language.translator.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class BackAdapter extends RecyclerView.Adapter<BackAdapter.MyViewHolder> {
    private Context mcontext;
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();

    /**
     * The arguments come in the order icon, link, name. The lists are stored by reference, so
     * later edits by the caller appear on the next bind only after the caller notifies the
     * adapter.
     */
    public BackAdapter(Context context, ArrayList<String> dIconList, ArrayList<String> dLinkList, ArrayList<String> dNameList) {
        this.mcontext = context;
        this.dIcon = dIconList;
        this.dLink = dLinkList;
        this.dName = dNameList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.back_row_item, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Selecting the title lets a marquee-styled TextView scroll a long name.
        holder.txtname.setSelected(true);
        holder.txtname.setText(dName.get(position));
        // Glide loads the icon from the string at this position, showing the app icon resource as
        // a placeholder while it loads.
        Glide.with(mcontext).load(dIcon.get(position)).placeholder(R.mipmap.icon).into(holder.imgIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the link for the position captured at bind time. ACTION_VIEW
                // lets the system pick a handler for the URI, for example a browser for an http
                // link.
                Uri puri = Uri.parse(dLink.get(position));
                Intent networkIntent = new Intent(Intent.ACTION_VIEW, puri);
                try {
                    mcontext.startActivity(networkIntent);
                } catch (ActivityNotFoundException e) {
                    // When no installed app accepts the intent, a long toast appears instead of
                    // the exception ending the app.
                    Toast.makeText(mcontext, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }

            }
        });
        System.gc();
    }

    /**
     * The row count follows dLink alone, so if dName or dIcon is shorter, binding a later row
     * throws IndexOutOfBoundsException.
     */
    public int getItemCount() {
        return dLink.size();
    }

    /**
     * Keeps the icon and title views found once per inflated row, so each bind reuses them instead
     * of searching the layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView imgIcon;
        public TextView txtname;

        public int position = getAdapterPosition();

        public MyViewHolder(View view) {
            super(view);

            imgIcon = view.findViewById(R.id.img_thumbnail);
            txtname = view.findViewById(R.id.tv_title);
        }
    }
}

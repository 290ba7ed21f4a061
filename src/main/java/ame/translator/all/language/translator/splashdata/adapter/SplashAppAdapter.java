/*
 * Shows rows of icon and name taken from parallel link, icon and name lists, and opens a row's
 * link through an ACTION_VIEW intent when tapped. RecyclerView creates rows from splash_row_item2
 * in onCreateViewHolder and fills them by position in onBindViewHolder. The link list sets the row
 * count, so the other two lists must be at least as long.
 */
package ame.translator.all.language.translator.splashdata.adapter;

import ame.translator.all.language.translator.R;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class SplashAppAdapter extends RecyclerView.Adapter<SplashAppAdapter.MyViewHolder> {
    private Context context;
    ArrayList<String> dLink = new ArrayList<>();
    ArrayList<String> dName = new ArrayList<>();
    ArrayList<String> dIcon = new ArrayList<>();
    /**
     * Created in the constructor with one slot of capacity per link.
     */
    SparseBooleanArray mSparseBooleanArray;

    /**
     * The parameters arrive as link, icon, name, and they are assigned by name below, so the field
     * order does not matter.
     */
    public SplashAppAdapter(Context context, ArrayList<String> dLink, ArrayList<String> dIcon,
                            ArrayList<String> dName) {
        this.context = context;
        this.dLink = dLink;
        this.dName = dName;
        this.dIcon = dIcon;
        // The SparseBooleanArray starts empty; the size only reserves capacity. A null dLink
        // throws NullPointerException here before any row is shown.
        mSparseBooleanArray = new SparseBooleanArray(dLink.size());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.splash_row_item2, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        holder.txtname.setText(dName.get(position));
        // Selecting the title lets a marquee-styled TextView scroll text that is too long to fit.
        holder.txtname.setSelected(true);

        // The icon string is handed to Glide, which shows the app icon placeholder until the image
        // is ready.
        Glide.with(context).load(dIcon.get(position)).placeholder(R.mipmap.icon).into(holder.imgIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click reads the link stored at the position captured when this row was
                // bound, and the system chooses an app able to view that URI.
                Uri puri = Uri.parse(dLink.get(position));
                Intent networkIntent = new Intent(Intent.ACTION_VIEW, puri);
                try {
                    context.startActivity(networkIntent);
                } catch (ActivityNotFoundException e) {
                    // Without a matching app, startActivity throws ActivityNotFoundException,
                    // which is turned into this long toast.
                    Toast.makeText(context, "You don't have Google Play installed", Toast.LENGTH_LONG).show();
                }
            }
        });
        System.gc();
    }

    public int getItemCount() {
        // Three links with only two names would make the third bind throw
        // IndexOutOfBoundsException, because only dLink is counted.
        return dLink.size();
    }

    /**
     * Keeps the icon and title views of one inflated row for reuse across binds.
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

/*
 * Binds three index-aligned lists, links, icon addresses and names, to cells of a RecyclerView:
 * each cell shows a name and a Glide-loaded icon, and a tap hands its link to the system as a view
 * intent.
 */
package appmedia.liveplan.flight.tracker.flight.status.tracker.splashdata.adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import appmedia.liveplan.flight.tracker.flight.status.tracker.R;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

/**
 * One cell per app, with its icon and name; a tap opens the app's link.
 */
public class PopularAdapter extends RecyclerView.Adapter<PopularAdapter.AppHolder> {
    private Activity activity;
    /**
     * The three lists must line up by index; the item count comes from names, so urls and icons
     * need at least as many entries.
     */
    private ArrayList<String> urls, icons, names;

    /**
     * Argument order is urls, icons, names; BackAdapter takes icons first and swaps them back when
     * calling here.
     */
    public PopularAdapter(Activity activity, ArrayList<String> urls, ArrayList<String> icons, ArrayList<String> names) {
        this.activity = activity;
        this.urls = urls;
        this.icons = icons;
        this.names = names;
    }

    @Override
    public AppHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AppHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.row_more_apps, parent, false));
    }

    @Override
    public void onBindViewHolder(AppHolder holder, final int position) {
        holder.tvAppName.setText(names.get(position));
        Glide.with(activity).load(icons.get(position)).placeholder(R.drawable.ic_placeholder).into(holder.imgAppIcon);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The final position is fixed at bind time; if the lists change without a rebind,
                // a tap opens the link stored at that old index.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(urls.get(position))));
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    static class AppHolder extends RecyclerView.ViewHolder {
        ImageView imgAppIcon;
        TextView tvAppName;

        AppHolder(View itemView) {
            super(itemView);
            imgAppIcon = itemView.findViewById(R.id.imgAppIcon);
            tvAppName = itemView.findViewById(R.id.tvAppName);
        }
    }
}

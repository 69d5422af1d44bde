/*
 * Adapter for diagnosis pictures given as URL strings. Glide loads each one into
 * item_diagnosis_picture, showing icon_load_default while loading and icon_load_fail on error. A
 * tap reports the picture's index through the adapter's own ItemClickListener interface.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.galnefen.cloudimage.R;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pictures attached to a remote diagnosis, loaded from their URLs.
 */
public class PictureAdapter extends RecyclerView.Adapter<PictureAdapter.ViewHolder> {
    public Context context;
    public List<String> paths;
    public ItemClickListener listener;

    /**
     * Receives the index in paths of the tapped picture.
     */
    public interface ItemClickListener {
        void onItemClick(int index);
    }

    public PictureAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_diagnosis_picture, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The placeholder also replaces the previous picture of a recycled holder while the new
        // one loads, so a stale image never flashes.
        Glide.with(context).load(paths.get(position)).placeholder(R.drawable.icon_load_default).error(R.drawable.icon_load_fail).into(holder.image);
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Unlike the other adapters here, there is no null check, so paths must be set.
        return paths.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.diagnosis_picture);
        }
    }
}

/*
 * Grid adapter for picked pictures. Each PicFile's Uri is loaded by Glide, with a close button
 * that removes it from the shared list. While fewer than five pictures exist, one extra add tile
 * follows them. Taps on either kind of tile go to itemClickListener with the position, and
 * position == pictures.size() marks the add tile.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.ImageItemClickListener;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.entity.PicFile;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * Pictures of a remote diagnosis application, followed by an add tile while fewer than five are picked.
 */
public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ViewHolder> {
    public Context context;
    public List<PicFile> pictures;
    public ImageItemClickListener itemClickListener;

    public ImageAdapter(Context context, List<PicFile> pictures) {
        this.context = context;
        this.pictures = pictures;
    }

    /**
     * Replaces the list reference and redraws everything. The adapter then works on the caller's
     * list, so later edits there show after a refresh.
     */
    public void updateData(List<PicFile> pictures) {
        this.pictures = pictures;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_apply_image, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The add tile is the slot just past the last picture. With 5 pictures getItemCount
        // returns 5, so this branch is never reached.
        if (position == pictures.size()) {
            holder.image.setImageResource(R.drawable.icon_upload_img);
            // Hidden explicitly because a recycled holder may come from a picture tile where it
            // was visible.
            holder.closeImage.setVisibility(View.GONE);
        } else {
            Glide.with(context).load(pictures.get(position).getUri()).into(holder.image);
            holder.closeImage.setVisibility(View.VISIBLE);
            holder.closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes from the same list the caller holds and redraws all tiles. Dropping
                    // from 5 to 4 pictures also brings the add tile back.
                    pictures.remove(position);
                    notifyDataSetChanged();
                }
            });
        }
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // For example, 3 pictures give 4 items (3 plus the add tile) and 5 pictures give 5.
        return pictures.size() < 5 ? pictures.size() + 1 : pictures.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView image;
        public ImageView closeImage;

        public ViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.apply_image);
            closeImage = itemView.findViewById(R.id.apply_image_close);
        }
    }
}

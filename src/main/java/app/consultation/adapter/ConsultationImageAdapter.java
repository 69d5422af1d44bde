/*
 * Binds a list of image URLs to RecyclerView rows and loads each one into the row's ImageView with
 * Glide, which shows a default drawable while loading and a failure drawable on error. Each bound
 * row gets an ImageClickListener that holds this adapter and the row's position. That listener
 * later reads imageUrls, listener and context back from the adapter, so these public fields are
 * shared state.
 */
package app.consultation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import cn.galnefen.cloudimage.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows consultation images loaded by URL. Taps go through listener, so it must be set before any
 * tap.
 */
public class ConsultationImageAdapter extends RecyclerView.Adapter {
    /**
     * The constructor replaces this with the caller's own list, so later changes the caller makes
     * to that list show up after the next notify call.
     */
    public List<String> imageUrls = new ArrayList<>();
    public ImageSelectListener listener;
    public Context context;


    public ConsultationImageAdapter(Context context, List<String> imageUrls) {
        this.context = context;
        this.imageUrls = imageUrls;
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder viewHolder = (ImageViewHolder) holder;

        Glide.with(context).load(imageUrls.get(position)).error(R.drawable.icon_load_fail).placeholder(R.drawable.icon_load_default).into(viewHolder.imageView);

        // A new click listener is built on every bind, so a recycled row always reports the
        // position it was last bound to.
        holder.itemView.setOnClickListener(new ImageClickListener(this,position));

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The layout is inflated without a parent, so the item root's XML layout params are not
        // applied and RecyclerView gives it default params.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_image_files_list,null);
        return new ImageViewHolder(view);
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public ImageViewHolder(@NonNull View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.consultation_image);
        }
    }

    public interface ImageSelectListener{ void onItemClick(String filePath); }
}

/*
 * Shows up to five picked pictures in a RecyclerView, plus an add slot while fewer than five are
 * picked. getItemCount reserves the extra slot, and onBindViewHolder picks one of three layouts
 * from the list size: an add button alone for an empty list, pictures followed by an add button
 * for one to four, and pictures only for five. Each picture loads from its PicFile's Uri through
 * Glide. Delete and add taps go to separate listener objects that receive this adapter and, for
 * delete, the bound position.
 */
package app.consultation.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.entity.PicFile;

import java.util.ArrayList;
import java.util.List;

public class UploadImageAdapter extends RecyclerView.Adapter {
    /**
     * The constructor and setPics keep the caller's list itself rather than a copy, so outside
     * changes show only after a notify call or setPics.
     */
    public List<PicFile> pics = new ArrayList<>();
    public Context context;
    public PicSelectListener listener;


    public UploadImageAdapter(Context context, List<PicFile> pics) {
        Log.d("ExpertsListAdapter", "ExpertsListAdapter: "+pics.size());
        this.context = context;
        this.pics = pics;
    }



    @Override
    public int getItemCount() {

        // Adds one slot for the add button while there are fewer than five pictures: 3 pictures
        // give 4 items, with position 3 as the add slot; 5 pictures give exactly 5.
        return pics.size()<5?(pics.size()+1):pics.size();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ImageViewHolder itemHolder = (ImageViewHolder) holder;
        Log.d("ExpertsListAdapter", "onBindViewHolder: " +position);
        if (pics.size()==0&&position==0){
                Log.d("ExpertsListAdapter", "onBindViewHolder: 0");
                //添加按钮图片
                itemHolder.uploadImage.setImageResource(R.drawable.icon_upload_img);
                // Holders are recycled, so every branch sets the close button's visibility: hidden
                // on add slots, shown on pictures.
                itemHolder.closeButton.setVisibility(View.GONE);
                itemHolder.uploadImage.setVisibility(View.VISIBLE);
                itemHolder.uploadImage.setOnClickListener(new HolderActionClickListener(this));
        }else if (pics.size()>0&&pics.size()<5){
            if (position==pics.size()){
                itemHolder.uploadImage.setImageResource(R.drawable.icon_upload_img);
                itemHolder.closeButton.setVisibility(View.GONE);
                itemHolder.uploadImage.setOnClickListener(new HolderDelegateClickListener(this));
            }else {
                //加载对应的图片
                RequestManager requestManager = Glide.with(context);
                Uri uri = pics.get(position).getUri();
                requestManager.as(Drawable.class).load(uri).into(itemHolder.uploadImage);

                //点击删除
                itemHolder.closeButton.setVisibility(View.VISIBLE);
                itemHolder.closeButton.setOnClickListener(new RemoveConsultationItemListener(this,position) );
                // Clearing the image click stops a holder last bound as the add slot from keeping
                // its add handler.
                itemHolder.uploadImage.setOnClickListener(null);
            }

        }else if (pics.size()==5){
            if (position<5){
                //加载对应的图片
                itemHolder.pickerLayout.setVisibility(View.VISIBLE);
                RequestManager requestManager = Glide.with(context);
                Uri uri = pics.get(position).getUri();
                requestManager.as(Drawable.class).load(uri).into(itemHolder.uploadImage);

                //点击删除
                itemHolder.closeButton.setVisibility(View.VISIBLE);
                // With five pictures there is no add slot, and removal uses
                // RemoveConsultationInfoListener instead of the item variant used for one to four.
                itemHolder.closeButton.setOnClickListener(new RemoveConsultationInfoListener(this,position) );
                itemHolder.uploadImage.setOnClickListener(null);
            }else if (position>=5){
                itemHolder.pickerLayout.setVisibility(View.GONE);

            }
        }



    }

    public void setPics(List<PicFile> pics) {
        this.pics = pics;
        // Rebinds every row, so the add slot appears or disappears as the count crosses five.
        notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //获取图片的item 布局
        View uploadImage = LayoutInflater.from(context).inflate(R.layout.item_upload_image, null);
        return new ImageViewHolder(uploadImage);
    }


    //图片的ViewHolder
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView closeButton;
        public ImageView uploadImage;
        public RelativeLayout pickerLayout;

        public ImageViewHolder(View itemView) {
            super(itemView);
            uploadImage = itemView.findViewById(R.id.upload_pics);
            closeButton = itemView.findViewById(R.id.close_pic);
            pickerLayout = itemView.findViewById(R.id.picker_layout);
        }
    }

/**
 * Single-method callback held in the public listener field for the host to set.
 */
public interface PicSelectListener{
    void showDialog();

}



}

/*
 * RecyclerView adapter for the user's own templates, showing each name in item_section_content. On
 * tap it passes the whole TemplateResponse, not its position, to itemClickListener. A null
 * listener makes the tags ignore taps.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.PersonalItemClickListener;
import cn.galnefen.cloudimage.R;
import cn.galnefen.jdproject.response.TemplateResponse;

import java.util.List;

/**
 * The user's own templates as wrapping name tags.
 */
public class PersonalTemplateAdapter extends RecyclerView.Adapter<PersonalTemplateAdapter.ViewHolder> {
    public Context context;
    public List<TemplateResponse> data;
    public PersonalItemClickListener itemClickListener;

    public PersonalTemplateAdapter(Context context, List<TemplateResponse> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_section_content, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        holder.text.setText(data.get(position).getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The template is looked up at tap time by the position bound to this holder.
                    // The list and the display must therefore stay in step through notify calls.
                    itemClickListener.onItemClick(data.get(position));
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no tags.
        return data == null ? 0 : data.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView text;

        public ViewHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.section_text);
        }
    }
}

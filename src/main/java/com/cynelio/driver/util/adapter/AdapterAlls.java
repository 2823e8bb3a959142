/*
 * RecyclerView adapter for mixed rows, where each ManyBean supplies both a layout id and a data
 * object. The layout resource id itself is the view type, so onCreateViewHolder inflates viewType
 * directly, and rows with the same layout share recycled holders. Each bind fills the row from the
 * object through GetObjectName.ZIModel and then calls the listener. The listener also receives the
 * layout id so it can tell row kinds apart.
 */
package com.cynelio.driver.util.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.cynelio.driver.util.bean.GetObjectName;

import java.util.List;

/**
 * 多布局适配器：每项的布局来自 ManyBean，按属性名填充后交给监听器
 */
public class AdapterAlls extends RecyclerView.Adapter<AdapterAll.ViewHolder> {
    private Context con;
    private List<ManyBean> items;
    private OnItemViewListener onItemViewListener;

    public AdapterAlls(Context con, List<ManyBean> items) {
        this.con = con;
        this.items = items;
    }

    public void setOnItemViewListener(OnItemViewListener onItemViewListener) {
        this.onItemViewListener = onItemViewListener;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getLayout();
    }

    @NonNull
    @Override
    public AdapterAll.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Reuses AdapterAll.ViewHolder, a plain holder around the inflated row.
        return new AdapterAll.ViewHolder(LayoutInflater.from(con).inflate(viewType, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull AdapterAll.ViewHolder holder, int position) {
        ManyBean mb = items.get(position);
        if (holder.itemView instanceof ViewGroup) {
            GetObjectName.ZIModel((ViewGroup) holder.itemView, mb.getObject(), con);
        }
        if (onItemViewListener != null) {
            onItemViewListener.onItemView(position, mb.getObject(), holder.itemView, mb.getLayout());
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(ManyBean mb) {
        items.add(mb);
        notifyItemInserted(items.size() - 1);
    }

    /**
     * A batch add refreshes the whole list rather than notifying only the inserted range.
     */
    public void add(List<ManyBean> list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    public interface OnItemViewListener {
        void onItemView(int position, Object item, View itemView, int layoutId);
    }
}

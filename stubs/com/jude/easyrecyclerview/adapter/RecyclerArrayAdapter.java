// Stand-in for EasyRecyclerView's RecyclerArrayAdapter (com.jude:easyrecyclerview is not served by
// any registry): a list-backed adapter with item click / long-click listeners.
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {
    private final List<T> objects = new ArrayList<>();
    private OnItemClickListener itemClickListener;
    private OnItemLongClickListener itemLongClickListener;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(int position);
    }

    public RecyclerArrayAdapter(Context context) {
    }

    /**
     * 子类在此创建行的 ViewHolder。
     */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    @Override public final BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(holder.getAdapterPosition());
            }
        });
        holder.itemView.setOnLongClickListener(v -> itemLongClickListener != null
                && itemLongClickListener.onItemLongClick(holder.getAdapterPosition()));
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override public void onBindViewHolder(BaseViewHolder holder, int position) {
        holder.setData(objects.get(position));
    }

    /**
     * Only the items are counted, because this stub has no header, footer or load-more rows, which
     * the library's adapter adds to its count.
     */
    @Override public int getItemCount() {
        return objects.size();
    }

    public void clear() {
        objects.clear();
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        objects.addAll(collection);
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
    }
}

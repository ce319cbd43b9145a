/*
 * Binds a list of novel items to RecyclerView rows. Each row is inflated from item_xs, and its
 * title and cover views are found once and kept in a Holder. Each bind sets the title and asks
 * Glide to load the cover URL into the image.
 */
package com.calvaria.xiaoshuo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.calvaria.xiaoshuo.R;
import com.calvaria.xiaoshuo.bean.XSBean;

import java.util.List;

/** The novels: each one's cover and title. */
public class XSAdapter extends RecyclerView.Adapter<XSAdapter.Holder> {
    private final Context context;
    /**
     * This is the caller's list itself, not a copy: getItemCount and onBindViewHolder read it
     * live, so a caller that changes it must notify the adapter.
     */
    private final List<XSBean.DataBean.ListBean> list;

    public XSAdapter(Context context, List<XSBean.DataBean.ListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is still
        // passed so that the row's layout params resolve against it.
        return new Holder(LayoutInflater.from(context).inflate(R.layout.item_xs, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        XSBean.DataBean.ListBean item = list.get(position);
        holder.title.setText(item.getTitle());
        // Rows are recycled, so every bind starts a new load into the same ImageView. Glide drops
        // the earlier request for that view, which keeps an old cover from landing on a reused
        // row.
        Glide.with(context).load(item.getCover()).into(holder.cover);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class Holder extends RecyclerView.ViewHolder {
        public final TextView title;
        public final ImageView cover;

        Holder(View view) {
            super(view);
            title = view.findViewById(R.id.title);
            cover = view.findViewById(R.id.cover);
        }
    }
}

package com.cydalin.mobiletrans.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cydalin.mobiletrans.R;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * The feedback form's chosen pictures, each with a delete mark, and an "add" cell after them
 * while fewer than three are chosen.
 */
public class ImgListAdapter extends RecyclerView.Adapter<ImgListAdapter.Holder> {
    private static final int MAX = 3;
    private final List<LocalMedia> mList = new ArrayList<>();
    private final Context mContext;
    private OnFooterViewClickListener mListener;

    public ImgListAdapter(List<LocalMedia> list, Context context) {
        mList.addAll(list);
        mContext = context;
    }

    public List<LocalMedia> getList() {
        return mList;
    }

    public void setList(List<LocalMedia> list) {
        List<LocalMedia> copy = new ArrayList<>(list);
        mList.clear();
        mList.addAll(copy);
        notifyDataSetChanged();
    }

    public void removeAll() {
        mList.clear();
        notifyDataSetChanged();
    }

    public void setOnFooterViewClickListener(OnFooterViewClickListener listener) {
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mList.size() < MAX ? mList.size() + 1 : mList.size();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        int size = parent.getResources().getDimensionPixelSize(R.dimen.feedback_img_size);
        FrameLayout cell = new FrameLayout(mContext);
        cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
        ImageView image = new ImageView(mContext);
        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        cell.addView(image, new FrameLayout.LayoutParams(size, size));
        ImageView delete = new ImageView(mContext);
        delete.setImageResource(R.mipmap.ic_img_delete);
        cell.addView(delete, new FrameLayout.LayoutParams(size / 3, size / 3, Gravity.END | Gravity.TOP));
        return new Holder(cell, image, delete);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        if (position == mList.size()) {
            holder.image.setImageResource(R.mipmap.ic_img_add);
            holder.delete.setVisibility(android.view.View.GONE);
            holder.itemView.setOnClickListener(v -> {
                if (mListener != null) {
                    mListener.OnFooterViewClick();
                }
            });
            return;
        }
        Glide.with(mContext).load(mList.get(position).getCompressPath()).into(holder.image);
        holder.delete.setVisibility(android.view.View.VISIBLE);
        holder.itemView.setOnClickListener(null);
        holder.delete.setOnClickListener(v -> {
            mList.remove(holder.getBindingAdapterPosition());
            notifyDataSetChanged();
            if (mListener != null) {
                mListener.OnDeleteViewClick();
            }
        });
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final ImageView delete;

        Holder(FrameLayout cell, ImageView image, ImageView delete) {
            super(cell);
            this.image = image;
            this.delete = delete;
        }
    }

    public interface OnFooterViewClickListener {
        void OnFooterViewClick();

        void OnDeleteViewClick();
    }
}

/*
 * onCreateViewHolder inflates the given row layout, and PicHolder finds picture_iv in it.
 * onBindViewHolder has Glide load the address at that position, centre-cropped, with
 * list_default_img while loading and on error. Every bind also sets or clears the click listener
 * on picture_iv; a set listener opens showPicture with that row's address. A null list gives no
 * rows.
 */
package com.norsalia.dispatch.adapters;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.norsalia.dispatch.R;

import java.util.List;

/**
 * 订单图片
 * <p>
 * Shows each picture address in the given row layout, whose ImageView has the id picture_iv.
 * With canPreview, tapping a picture shows it over the whole screen until it is tapped again.
 */
public class ApprisePicAdapter extends RecyclerView.Adapter<ApprisePicAdapter.PicHolder> {

    /**
     * A Dialog needs an activity context, so pass an activity when canPreview is true.
     */
    private Context context;
    private int layoutId;
    /**
     * The caller's list is kept, not copied.
     */
    private List<String> pics;
    private boolean canPreview;

    /**
     * @param layoutId   图片条目布局，内有 picture_iv
     * @param pics       图片地址
     * @param canPreview 点击是否查看大图
     */
    public ApprisePicAdapter(Context context, @LayoutRes int layoutId, List<String> pics, boolean canPreview) {
        this.context = context;
        this.layoutId = layoutId;
        this.pics = pics;
        this.canPreview = canPreview;
    }

    @NonNull
    @Override
    public PicHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
        return new PicHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicHolder holder, int position) {
        // final so the click listener can capture this row's address.
        final String url = pics.get(position);
        Glide.with(context)
                .load(url)
                .apply(new RequestOptions().placeholder(R.drawable.list_default_img).error(R.drawable.list_default_img).centerCrop())
                .into(holder.pictureIv);
        // canPreview is fixed for the adapter, so every row takes the same branch; the else
        // removes any listener from picture_iv.
        if (canPreview) {
            holder.pictureIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPicture(url);
                }
            });
        } else {
            holder.pictureIv.setOnClickListener(null);
        }
    }

    /**
     * 全屏查看大图，点击关闭
     */
    private void showPicture(String url) {
        final Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView imageView = new ImageView(context);
        // FIT_CENTER shows the whole picture, where the rows crop it.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // No placeholder or error image is set here, so a failed load leaves the screen empty
        // until it is tapped.
        Glide.with(context).load(url).into(imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.setContentView(imageView);
        dialog.show();
    }

    @Override
    public int getItemCount() {
        return pics == null ? 0 : pics.size();
    }

    class PicHolder extends RecyclerView.ViewHolder {
        ImageView pictureIv;

        PicHolder(View itemView) {
            super(itemView);
            // The row layout must hold an ImageView with id picture_iv; otherwise pictureIv is
            // null.
            pictureIv = itemView.findViewById(R.id.picture_iv);
        }
    }
}

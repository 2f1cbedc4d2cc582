/*
 * Feeds record photos plus one trailing add-photo cell to a RecyclerView. getItemCount reports one
 * more than the photo count, and getItemViewType marks the position equal to the photo count as
 * the button. onBindViewHolder therefore draws the camera icon there and a rounded thumbnail
 * everywhere else. Each bound image stores its position as a view tag, which the holder's click
 * handler reads to tell the listener either which photo was tapped or that the add cell was
 * tapped.
 */
package com.example.module_case_history.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.ZhenLiaoRecordBean;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import java.util.List;

/**
 * 原理：
 * 图片列表的适配器.
 * 如果点击按钮的话，要return 1，那样的话就会生成一个所谓的 添加图片的按钮.
 * 如果不点击按钮的话，相当于就与正常的一个一个的数据一样.
 */
public class AddRecordImageListAdapter extends RecyclerView.Adapter<AddRecordImageListAdapter.PhotosViewHolder> {
    /**
     * Taken from the parent in onCreateViewHolder, so it is set when the first row is created,
     * before any bind uses it.
     */
    private Context context;
    private List<ZhenLiaoRecordBean.TherPicBean> photoList;
    private static final int Photo_Type_Bt = 1;
    private static final int Photo_Type_Iv = 2;

    private ImageListListener listener;

    public AddRecordImageListAdapter(List<ZhenLiaoRecordBean.TherPicBean> list, ImageListListener listener) {
        this.listener = listener;
        photoList = list;
    }

    @Override
    public PhotosViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zhenliao_record_image_layout, viewGroup, false);
        return new PhotosViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PhotosViewHolder photosViewHolder, int i) {
        // The position is saved on the view so that the click listener, attached once per holder,
        // knows which row it serves after recycling.
        photosViewHolder.iv_photo.setTag(R.id.glide_image_tag, i);
        switch (getItemViewType(i)) {
            case Photo_Type_Bt:
                photosViewHolder.iv_photo.setImageResource(R.mipmap.icon_click_camera);
                break;
            case Photo_Type_Iv:
                // Loads the thumbnail with a corner radius of 5.
                ImageLoaderUtils.displayRound(context, photosViewHolder.iv_photo, photoList.get(i).getShrinkingMapUrl(), 5);
                // The label shows only when both the label name and picScoreId are non-empty.
                // Otherwise it is hidden, so a recycled photo row keeps no old label.
                if (!TextUtils.isEmpty(photoList.get(i).getLabelName()) && !TextUtils.isEmpty(photoList.get(i).getPicScoreId())) {
                    photosViewHolder.lambname_tv.setText(photoList.get(i).getLabelName());
                    photosViewHolder.lambname_tv.setVisibility(View.VISIBLE);
                } else {
                    photosViewHolder.lambname_tv.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 photos, positions 0 to 2 are images and position 3 is the button. With
        // an empty list, position 0 is the button.
        return position == photoList.size() ? Photo_Type_Bt : Photo_Type_Iv;
    }

    @Override
    public int getItemCount() {
        // The extra slot is the add button, so the list never has zero rows.
        return photoList.size() + 1;
    }

    /**
     * 设置图片数据.
     */
    public void setImageData(List<ZhenLiaoRecordBean.TherPicBean> list) {
        // Replaces the list reference and redraws every row, including the button at the new end.
        this.photoList = list;
        notifyDataSetChanged();
    }

    /**
     * 获得数据集合的List列表.
     */
    public List<ZhenLiaoRecordBean.TherPicBean> getDataList() {
        // Returns the adapter's own list reference, not a copy.
        return photoList;
    }


    class PhotosViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_photo;
        private TextView lambname_tv;

        public PhotosViewHolder(View itemView) {
            super(itemView);
            this.iv_photo = itemView.findViewById(R.id.iv_image);
            this.lambname_tv = itemView.findViewById(R.id.lambname_tv);
            this.iv_photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag(R.id.glide_image_tag);
                    // The last position is the add cell, because getItemCount adds one to the
                    // photo count.
                    if (position == getItemCount() - 1) {
                        if (listener != null) {
                            listener.onClickAddImage();
                        }
                    } else {
                        if (listener != null) {
                            listener.onItemImageClick(position);
                        }
                    }
                }
            });
        }
    }

    public interface ImageListListener {
        /**
         * 点击列表中的图片
         */
        void onItemImageClick(int position);

        /**
         * 点击添加图片
         */
        void onClickAddImage();
    }
}

/*
 * Shows record photo thumbnails, each with an optional label, and reports taps to a listener. The
 * row count is capped at 40 unless setShowAll(true) lifts the cap. The position saved on each
 * image view at bind time is what a tap reports back, both as an index and as the matching photo
 * bean.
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

public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.PhotosViewHolder> {
    private Context context;
    private List<ZhenLiaoRecordBean.TherPicBean> photoList;
    /**
     * false keeps the 40-row cap in getItemCount.
     */
    private boolean isShowAll = false;

    private ImageListListener listener;

    public ImageListAdapter(List<ZhenLiaoRecordBean.TherPicBean> photoList) {
        this.photoList = photoList;
    }

    @Override
    public PhotosViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Saved for the image loader in onBindViewHolder; it is set when the first holder is
        // created.
        context = viewGroup.getContext();
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_zhenliao_record_image_layout, viewGroup, false);
        return new PhotosViewHolder(view);
    }


    @Override
    public void onBindViewHolder(PhotosViewHolder photosViewHolder, int i) {
        ZhenLiaoRecordBean.TherPicBean therPicBean = photoList.get(i);
        // Lets the per-holder click listener recover which row it belongs to after recycling.
        photosViewHolder.iv_photo.setTag(R.id.glide_image_tag, i);
        ImageLoaderUtils.displayRound(context, photosViewHolder.iv_photo, therPicBean.getShrinkingMapUrl(), 5);
        // A label appears only when both the label name and picScoreId are present. The else
        // branch hides it, so recycled rows drop stale labels.
        if (!TextUtils.isEmpty(therPicBean.getLabelName()) && !TextUtils.isEmpty(therPicBean.getPicScoreId())) {
            photosViewHolder.lambname_tv.setText(therPicBean.getLabelName());
            photosViewHolder.lambname_tv.setVisibility(View.VISIBLE);
        } else {
            photosViewHolder.lambname_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        if (isShowAll) {
            return photoList.size();
        }
        // Example: 55 photos show 40 rows, and after setShowAll(true) all 55 show; 12 photos show
        // 12 rows either way.
        return photoList.size() <= 40 ? photoList.size() : 40;
    }


    /**
     * 设置图片数据.
     */
    public void setImageData(List<ZhenLiaoRecordBean.TherPicBean> list) {
        // Replaces the list without calling notifyDataSetChanged, so the rows change on the next
        // notify, such as the one in setShowAll.
        this.photoList = list;
    }

    /**
     * 获得数据集合的List列表.
     */
    public List<ZhenLiaoRecordBean.TherPicBean> getDataList() {
        return photoList;
    }

    /**
     * 设置全部展示
     */
    public void setShowAll(boolean showAll) {
        isShowAll = showAll;
        // Redraws so that the row count from getItemCount takes effect at once.
        notifyDataSetChanged();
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
                    if (listener != null) {
                        listener.onItemImageClick(position);
                        // Both callbacks fire for one tap: first with the index, then with the
                        // photo bean at that index.
                        listener.onImageClickListener(photoList.get(position));
                    }
                }
            });
        }
    }

    public void setImageListListener(ImageListListener listener) {
        this.listener = listener;
    }

    public interface ImageListListener {
        /**
         * 点击列表中的图片
         */
        void onItemImageClick(int position);

        void onImageClickListener(ZhenLiaoRecordBean.TherPicBean therPicBean);

    }
}

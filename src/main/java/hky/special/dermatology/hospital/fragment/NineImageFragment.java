/*
 * Shows a list of image items in a three-column grid, or a placeholder image when the list is null
 * or empty. The list arrives as a serializable argument from newInstance and is read in onCreate.
 * initView binds the views and calls refreshList, which creates the adapter once and on later
 * calls only notifies it. setImageList swaps the list and goes through the same path, so it needs
 * initView to have run first, because refreshList touches both views. Tapping a cell opens
 * PicShowDialog over the whole list at that cell's position.
 */
package hky.special.dermatology.hospital.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.cydavio.mylibrary.base.BaseFragment;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.lzy.imagepicker.bean.ImageItem;

import hky.special.dermatology.R;
import hky.special.dermatology.im.view.PicShowDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 处方详情里面的九宫格图片
 * Input arguments to use:
 *      param (List<ImageItem>) imageList    图片数据集合
 */
public class NineImageFragment  extends BaseFragment {

    private RecyclerView rv_photos;
    private List<ImageItem> imageList;
    private PhotosAdapter photosAdapter;
    private ImageView iv_nothing;

    /**
     * Stores the list under the "imageList" key; the cast needs the list's runtime type to be
     * Serializable (an ArrayList, for example), or it throws ClassCastException.
     */
    public static NineImageFragment newInstance(List<ImageItem> imageList) {
        NineImageFragment fragment = new NineImageFragment();
        Bundle args = new Bundle();
        args.putSerializable("imageList", (Serializable) imageList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_nine_image;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the list starts empty, so the adapter count and the placeholder
            // check see zero items rather than null.
            imageList = (List<ImageItem>) getArguments().getSerializable("imageList");
        }else{
            imageList = new ArrayList<>();
        }
    }

    @Override
    public void initView() {
        iv_nothing = rootView.findViewById(R.id.iv_nothing);
        rv_photos = rootView.findViewById(R.id.rv_photos);
        // Three columns; the grid scrolls vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
        rv_photos.setLayoutManager(gridLayoutManager);
        refreshList();
    }

    @Override
    public void initData() {
    }

    /**
     * The adapter reads imageList straight from the fragment, so after the first call attaches it,
     * a data change only needs notifyDataSetChanged. One or more images show the grid; a null or
     * empty list shows the placeholder instead.
     */
    private void refreshList() {
        if (photosAdapter == null) {
            photosAdapter = new PhotosAdapter();
            rv_photos.setAdapter(photosAdapter);
        } else {
            photosAdapter.notifyDataSetChanged();
        }
        if (imageList!=null&&imageList.size()>0){
            iv_nothing.setVisibility(View.GONE);
            rv_photos.setVisibility(View.VISIBLE);
        }else{
            iv_nothing.setVisibility(View.VISIBLE);
            rv_photos.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the list the adapter reads; call only after initView, since refreshList uses
     * rv_photos and iv_nothing.
     */
    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
        refreshList();
    }

    class PhotosAdapter extends RecyclerView.Adapter<PhotosAdapter.PhotosViewHolder> {
        @Override
        public PhotosViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.item_photo_prescribe_layout, parent, false);
            return new PhotosViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(PhotosViewHolder holder, int position) {
            // The position is kept on the view so the click listener, which is created once per
            // holder, reads the current position after the view is recycled and rebound.
            holder.iv_photo.setTag(R.id.glide_image_tag, position);
            ImageLoaderUtils.displayRound(getContext(), holder.iv_photo, imageList.get(position).getPath(), 2);
        }

        @Override
        public int getItemCount() {
            // A null list reports zero items, so nothing is bound.
            return imageList == null ? 0 : imageList.size();
        }

        class PhotosViewHolder extends RecyclerView.ViewHolder {
            private ImageView iv_photo;

            public PhotosViewHolder(View itemView) {
                super(itemView);
                iv_photo = itemView.findViewById(R.id.iv_photo);
                // Reads the index that onBindViewHolder stored; tapping the third cell opens the
                // dialog at index 2 with the full imageList.
                iv_photo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag(R.id.glide_image_tag);
                        PicShowDialog picShowDialog = new PicShowDialog(getActivity(), imageList, index);
                        picShowDialog.show();
                    }
                });
            }
        }
    }
}

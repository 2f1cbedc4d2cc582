/*
 * Shows a list of ImageItem objects from the Intent in a swipeable full-screen pager. It opens at
 * a given position and shows a "current/total" index. A delete button and a save-to-gallery button
 * can each be shown or hidden. Deleting removes the item from the list that also backs the pager
 * adapter and records it in deleteItemList. On back, if the count has dropped below the starting
 * count, the remaining list and the deleted items go back to the caller as RESULT_OK. Saving uses
 * Glide on a worker thread to download the current image at original size, decodes it, and inserts
 * it into MediaStore.
 */
package com.example.module_case_history.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.example.module_case_history.R;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.baseapp.BaseApplication;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.BaseConfirmDialogFragment;
import com.lzy.imagepicker.adapter.ImagePageAdapter;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.ViewPagerFixed;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

public class PhotoPreViewActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Request code the fragment launcher uses, so the caller can match the result in
     * onActivityResult.
     */
    public static final int Photo_Preview_Request = 9001;
    private boolean isShowSaveImageBt = false;       //是否显示保存图片按钮
    private TextView  iv_del;
    private ViewPagerFixed mViewpager;
    private ImagePageAdapter mAdapter;
    private List<ImageItem> imageItemList;
    /**
     * Index of the page on screen. The page listener updates it, and delete and save both read it.
     */
    private int currentPosition;
    private TextView tv_index_show;
    private TextView tv_save_image;
    private int originalImageCount;  //返回时根据此值判断是否有删除图片

    /**
     * Items removed in this session, in the order they were deleted, sent back in the result next
     * to the remaining list.
     */
    private List<ImageItem> deleteItemList=new ArrayList<>();

    /** 单纯的预览图片，有删除功能 */
    public static void startActivityForResult(Fragment fragment, List<ImageItem> images, int position, boolean isShowSaveImageBt) {
        Intent intent = new Intent(fragment.getContext(), PhotoPreViewActivity.class);
        // The cast needs the list to be an ArrayList at run time. The items are read back with
        // getParcelableArrayListExtra.
        intent.putExtra("imageList", (ArrayList<ImageItem>)images);
        intent.putExtra("position", position);
        intent.putExtra("isShowSaveImageBt", isShowSaveImageBt);
        fragment.startActivityForResult(intent,Photo_Preview_Request);
    }

    /** 单独的预览图片 */
    public static void startActivity(Context context, List<ImageItem> images, int position, boolean isHideDel, boolean isShowSaveImageBt, boolean isShowIndex) {
        Intent intent = new Intent(context, PhotoPreViewActivity.class);
        intent.putExtra("imageList", (ArrayList<ImageItem>)images);
        intent.putExtra("position", position);
        intent.putExtra("isShowIndex", isShowIndex);
        intent.putExtra("isHideDel", isHideDel);
        intent.putExtra("isShowSaveImageBt", isShowSaveImageBt);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_photo_pre_view;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        iv_del =  findViewById(R.id.iv_del);
        iv_del.setOnClickListener(this);
        mViewpager = findViewById(R.id.viewpager);
        tv_index_show = findViewById(R.id.tv_index_show);
        tv_save_image = findViewById(R.id.tv_save_image);
        tv_save_image.setOnClickListener(this);
    }

    @Override
    public void initData() {
       isShowSaveImageBt = getIntent().getBooleanExtra("isShowSaveImageBt",false);
        imageItemList = getIntent().getParcelableArrayListExtra("imageList");

        currentPosition = getIntent().getIntExtra("position", 0);

        // 是否隐藏删除按钮
        boolean isHideDel = getIntent().getBooleanExtra("isHideDel", false);
        // 是否显示x/y
        boolean isShowIndex = getIntent().getBooleanExtra("isShowIndex", true);

        // Visibility comes straight from the launch flags: the delete button is hidden only on
        // request, the save button shown only on request, and the index shown unless turned off.
        iv_del.setVisibility(isHideDel ? View.GONE : View.VISIBLE);
        tv_save_image.setVisibility(isShowSaveImageBt ? View.VISIBLE : View.GONE);
        tv_index_show.setVisibility(isShowIndex?View.VISIBLE:View.GONE);

        // Count taken before any deletion; doBack compares the list size against it to decide
        // whether to return a result.
        originalImageCount=imageItemList.size();
        // The index is 1-based, so position 2 in a list of 5 shows "3/5".
        setIndexShow(currentPosition,imageItemList.size());
        // The adapter gets this same list instance, so removals in delImage appear once
        // notifyDataSetChanged is called.
        mAdapter = new ImagePageAdapter(this, (ArrayList<ImageItem>) imageItemList);
        mViewpager.setAdapter(mAdapter);
        mViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPosition=position;
                setIndexShow(position,imageItemList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        //设置当前需要显示的图片
        mViewpager.setCurrentItem(currentPosition,false);
    }

    private void setIndexShow(int position,int count){
        tv_index_show.setText((position+1)+"/"+count);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            doBack();
        } else if (id == R.id.iv_del) {
            delImage(currentPosition);
        } else if (id == R.id.tv_save_image) {
            // Glide's downloadOnly(...).get() blocks until the file is ready, so the whole save
            // runs on a worker thread.
            BaseApplication.runOnWorkerThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // currentPosition is read when the task runs, so it saves whatever page is
                        // current at that moment.
                        File imageFile = Glide.with(mContext)
                                .load(imageItemList.get(currentPosition).getPath())
                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                        Bitmap bitmap = BitmapFactory.decodeFile(imageFile.getPath());
                        // insertImage returns null on failure. A file that doesn't decode also
                        // leaves uri null, so both cases show the same failure toast.
                        String uri = bitmap == null ? null : MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, "", "皮科");
                        if (uri == null) {
                            ToastUitl.showCenter("保存图片失败");
                            return;
                        }
                        ToastUitl.showCenter("保存图片到相册");
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                        ToastUitl.showCenter("保存图片失败");
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        ToastUitl.showCenter("保存图片失败");
                    }
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        doBack();
    }
    /** 删除确认对话框 */
    private void showConfirmDelDialog(final int currentPosition) {
        BaseConfirmDialogFragment dialogFragment=new BaseConfirmDialogFragment();
        dialogFragment.setBaseData("删除处方","确定要删除这张处方么？","取消","确认");
        dialogFragment.setBaseConfirmListener(new BaseConfirmDialogFragment.BaseConfirmListener() {
            @Override
            public void onChangeConfirm() {
                delImage(currentPosition);
            }

            @Override
            public void onChangeCancel() {

            }
        });

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
        dialogFragment.show(ft,"del_chufang");
    }

    private void doBack() {
        // A result is set only if something was deleted. For example, opening with 4 images and
        // deleting one gives 4 > 3. Otherwise the activity finishes without setResult, and the
        // caller sees RESULT_CANCELED.
        if(originalImageCount>imageItemList.size()){
            Intent intent=new Intent();
            intent.putExtra("imageList", (ArrayList<ImageItem>)imageItemList);
            // The list is an ArrayList, which is Serializable, so the cast lets it go into the
            // Intent as a single extra.
            intent.putExtra("deleteItemList", (Serializable) deleteItemList);
            setResult(RESULT_OK,intent);
        }
        finish();
    }

    /**
     * 删除图片
     */
    private void delImage(int position) {
        // The item is recorded before removal, since remove(position) shifts the later items down.
        deleteItemList.add(imageItemList.get(position));
        imageItemList.remove(position);
        //删除完了图片，直接退出页面
        if(imageItemList.size()<=0){
            doBack();
        }
        //刷新
        setIndexShow(mViewpager.getCurrentItem(),imageItemList.size());
        mAdapter.notifyDataSetChanged();
    }
}

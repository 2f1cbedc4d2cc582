/*
 * Horizontal strip of photo thumbnails in a RecyclerView, backed by the mDatas list of PhotoBean.
 * An entry with an empty URL is the camera tile: tapping it opens a take-photo / album sheet whose
 * choice is forwarded to StartCameraListener. A captured photo comes back through
 * addData(PhotoBean), which compresses the file with BitmapCompress; successListener then inserts
 * it at index, so captured photos stay in front of the camera tile. Tapping a real thumbnail opens
 * PhotoActivity on the whole list, and getDatas returns copies without the camera tile.
 */
package hky.special.dermatology.order.view;

import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.ActionSheetDialog;
import com.cydavio.mylibrary.baseapp.AppConstant;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.squareup.picasso.Picasso;

import hky.special.dermatology.R;
import hky.special.dermatology.order.bean.PhotoBean;
import hky.special.dermatology.order.ui.PhotoActivity;

import java.io.File;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Description:横向显示图片列表VIew
 */
public class HorizontalPhotoView extends FrameLayout implements BitmapCompress.OnCompressSuccessListener {
    private Context context;
    private MyAdapter adapter;
    private RecyclerView recyclerView;
    /**
     * Holds both real photos and the empty-URL camera placeholder; LinkedList is Serializable,
     * which lets the whole list travel as an Intent extra.
     */
    private LinkedList<PhotoBean> mDatas = new LinkedList<PhotoBean>();

    /**
     * successListener inserts at this position and then increments it, and deleting an item at a
     * lower position decrements it. Starting at 0, the first captured photo lands ahead of a
     * camera tile appended by addFirstCamera.
     */
    private int index = 0;//用于计算camera图片的位置（在最后一位且不被覆盖）

    private HorizontalPhotoView.StartCameraListener startCameraListener;

    public HorizontalPhotoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_horizontal_photo, this);
        recyclerView = (RecyclerView) view.findViewById(R.id.image_recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MyAdapter();
        recyclerView.setAdapter(adapter);

    }

    public HorizontalPhotoView(Context context) {
        this(context, null);
    }

    public HorizontalPhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 添加拍照按钮图片
     */
    public void addFirstCamera() {
        PhotoBean photoBean = new PhotoBean();
        // The empty URL marks this entry as the camera tile, and addLast puts it after everything
        // added so far.
        photoBean.setUrl("");
        mDatas.addLast(photoBean);
        adapter.notifyDataSetChanged();
    }

    /**
     * Appends after the existing items, camera tile included, and leaves index unchanged.
     */
    public void addData(LinkedList<PhotoBean> photoBeen) {
        mDatas.addAll(photoBeen);
        adapter.notifyDataSetChanged();
    }

    /**
     * Photo waiting for compression; successListener inserts whatever bean this holds when the
     * callback arrives, which is the one from the latest addData call.
     */
    private PhotoBean photoBean;

    @Override
    public void successListener(String path) {
        // Inserts only after addData(PhotoBean) has run; the compressed file replaced the original
        // at the same path, so the bean's URL needs no update.
        if (photoBean != null) {
            mDatas.add(index, photoBean);
            index++;
            adapter.notifyDataSetChanged();
        }
    }

    public void addData(PhotoBean photoBean) {
        this.photoBean = photoBean;
        BitmapCompress bitmapCompress = new BitmapCompress();
        bitmapCompress.setOnCompressSuccessListener(this);
        // Compression runs on a background thread; the bean appears only once successListener
        // fires, and not at all if compression fails.
        bitmapCompress.compressFile(photoBean.getUrl());//压缩图片

    }

    /**
     * Removes by list position; a caller deleting below index must also adjust index, as the
     * delete button handler does.
     */
    public void removeData(int poision) {
        mDatas.remove(poision);
        adapter.notifyDataSetChanged();
    }

    public List<PhotoBean> getDatas() {
        // Builds new beans so callers cannot change the displayed items through the returned list.
        List<PhotoBean> datas = new LinkedList<>();

        for (int i = 0; i < mDatas.size(); i++) {
            PhotoBean bean = new PhotoBean();
            bean.setDelete(mDatas.get(i).isDelete());
            bean.setUrl(mDatas.get(i).getUrl());
            datas.add(bean);
        }
        //去除空url项
        for (Iterator<PhotoBean> it = datas.iterator(); it.hasNext(); ) {
            PhotoBean p = it.next();
            if (p.getUrl().equals("")) {
                it.remove();
            }
        }
        return datas;
    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.MyViewHolder> {

        class MyViewHolder extends RecyclerView.ViewHolder {
            private ImageView imageView;
            private Button deleteBtn;

            public MyViewHolder(View itemView) {
                super(itemView);
                imageView = (ImageView) itemView.findViewById(R.id.maintenance_details_imag);
                deleteBtn = (Button) itemView.findViewById(R.id.item_grida_bt);
            }
        }

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            MyViewHolder myViewHolder = new MyViewHolder(LayoutInflater.from(context).
                    inflate(R.layout.maintenance_details_image_item, null));
            return myViewHolder;
        }

        @Override
        public void onBindViewHolder(MyViewHolder holder, final int position) {
            final String photoUrl = mDatas.get(position).getUrl();
            // An empty URL renders the camera drawable with no delete button.
            if (photoUrl.equals("")) {
                Picasso.with(context).load(R.drawable.camare_default).into(holder.imageView);
                holder.deleteBtn.setVisibility(GONE);
            } else {
                if (!photoUrl.equals("") && photoUrl.length() > 0) {
                    // URLs starting with http: or https: load from the network with a placeholder;
                    // anything else is treated as a local file path.
                    if (photoUrl.startsWith("http:") || photoUrl.startsWith("https:")) {//网络图片
                        Picasso.with(context).load(photoUrl)
                                .placeholder(R.drawable.default_png)
                                .error(R.drawable.default_png).into(holder.imageView);
                    } else {//本地图片
                        Picasso.with(context).load(new File(photoUrl))
                                .error(R.drawable.default_png).into(holder.imageView);
                    }
                } else {
                    Picasso.with(context).load(R.drawable.default_png).into(holder.imageView);
                }
                // The bean's delete flag decides whether this thumbnail shows a remove button.
                if (mDatas.get(position).isDelete()) {
                    holder.deleteBtn.setVisibility(VISIBLE);
                } else {
                    holder.deleteBtn.setVisibility(GONE);
                }
            }
            holder.imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (photoUrl.equals("")) {
                        showDialog();
                    } else {
                        //查看大图
                        Intent intent = new Intent(context, PhotoActivity.class);
                        // Sends the whole list, camera tile included; PhotoActivity drops empty
                        // URLs, which leaves the positions before the camera tile unchanged.
                        intent.putExtra("list", mDatas);
                        intent.putExtra("ID", position);
                        context.startActivity(intent);
                    }
                }
            });
            holder.deleteBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position was captured at bind time; removeData's notifyDataSetChanged
                    // rebinds every row, so the captured positions are refreshed after each
                    // removal. Example: with photos at 0 to 2, the camera at 3 and index 3,
                    // deleting 1 leaves index at 2, the camera's new position.
                    removeData(position);
                    if (position < index) {
                        index--;//实时更新camare添加图片索引
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return mDatas.size();
        }
    }

    public void showDialog() {
        String[] items = {"拍照", "相册"};
        final ActionSheetDialog dialog = new ActionSheetDialog(context, items, null);
        dialog.isTitleShow(false).show();
        dialog
                .setOnOperItemClickL(new OnOperItemClickL() {
                    @Override
                    public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Item 0 takes a photo and item 1 asks the listener to open the album; the
                        // dialog closes after either.
                        switch (position) {
                            case 0://拍照
                                photo();
                                break;
                            case 1://相册
                                if (startCameraListener != null) {
                                    startCameraListener.onSelectPhotoAlbum(HorizontalPhotoView.this);
                                }
                                break;
                        }
                        dialog.dismiss();

                    }
                });
    }

    /**
     * Creates an empty, timestamp-named .JPG file under PIC_PATH and hands it, with this view, to
     * the listener. When external storage is not mounted, no file is made and nothing is shown; an
     * exception shows a toast instead.
     */
    public void photo() {
        try {
            File file = null;
            String pathName = Environment.getExternalStorageState();
            String piclocalpath = AppConstant.SAVE_MEDAR.PIC_PATH;
            if (Environment.MEDIA_MOUNTED.equals(pathName)) {
                File path = new File(piclocalpath);
                if (!path.exists()) {
                    path.mkdirs();
                }
                // The millisecond timestamp keeps names distinct between captures, and the exists
                // check below skips a name that is already taken.
                file = new File(piclocalpath, System.currentTimeMillis() + ".JPG");
            }
            if (file != null && !file.exists()) {
                file.createNewFile();
                if (startCameraListener != null) {
                    startCameraListener.onCameraListener(file, this);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUitl.showShort("创建照片文件失败");
        }
    }

    public void setStartCameraListener(HorizontalPhotoView.StartCameraListener startCameraListener) {
        this.startCameraListener = startCameraListener;
    }

    /**
     * onCameraListener receives the prepared empty file and onSelectPhotoAlbum asks for a gallery
     * pick; both pass this view along.
     */
    public interface StartCameraListener {
        void onCameraListener(File file, HorizontalPhotoView horizontalPhotoView);

        void onSelectPhotoAlbum(HorizontalPhotoView horizontalPhotoView);
    }
}

// Stand-in for ImagePicker's com.lzy.imagepicker.ui.ImageGridActivity: lists the device's images
// (MediaStore, newest first) in a grid, following the ImagePicker set-up, and returns the chosen
// ones with result code ImagePicker.RESULT_CODE_ITEMS and the ArrayList<ImageItem> under
// ImagePicker.EXTRA_RESULT_ITEMS.
//  - Single mode: a tap picks the image; with crop on it is first cropped to the focus frame (a
//    square for the circle style, cut round unless saveRectangle) and the cropped file is returned.
//  - Multi mode: taps select up to the select limit; "完成" returns the selection. Images passed in
//    EXTRAS_IMAGES start selected.
//  - EXTRAS_TAKE_PICKERS opens the camera at once; the show-camera cell does so from the grid. The
//    photo is written where the picker asked (EXTRA_OUTPUT); a camera that only hands back its
//    "data" bitmap has that saved instead.
package com.lzy.imagepicker.ui;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.view.CropImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class ImageGridActivity extends Activity {
    public static final String EXTRAS_TAKE_PICKERS = "TAKE";
    public static final String EXTRAS_IMAGES = "IMAGES";
    private static final int REQUEST_TAKE = 1001;

    private final ImagePicker picker = ImagePicker.getInstance();
    private final List<ImageItem> images = new ArrayList<>();
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private boolean takeOnly;
    private File takeImageFile;
    private TextView doneView;
    private BaseAdapter adapter;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        takeOnly = getIntent().getBooleanExtra(EXTRAS_TAKE_PICKERS, false);
        if (savedInstanceState != null && savedInstanceState.getString("takeImageFile") != null) {
            takeImageFile = new File(savedInstanceState.getString("takeImageFile"));
        }
        if (takeOnly) {
            if (savedInstanceState == null) {
                takePicture();
            }
            return;
        }
        @SuppressWarnings("unchecked")
        List<ImageItem> preselected = (List<ImageItem>) getIntent().getSerializableExtra(EXTRAS_IMAGES);
        if (preselected != null) {
            selected.addAll(preselected);
        }
        loadImages();
        cellSize = getResources().getDisplayMetrics().widthPixels / 3;
        setContentView(buildViews());
        updateDone();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (takeImageFile != null) {
            outState.putString("takeImageFile", takeImageFile.getAbsolutePath());
        }
    }

    private void loadImages() {
        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.WIDTH, MediaStore.Images.Media.HEIGHT};
        Cursor cursor;
        try {
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null,
                    MediaStore.Images.Media.DATE_ADDED + " DESC");
        } catch (SecurityException e) {
            cursor = null;
        }
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                ImageItem item = new ImageItem();
                item.setPath(cursor.getString(0));
                item.width = cursor.getInt(1);
                item.height = cursor.getInt(2);
                images.add(item);
            }
        } finally {
            cursor.close();
        }
    }

    private View buildViews() {
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout bar = new LinearLayout(this);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(Color.rgb(0x33, 0x33, 0x33));
        TextView back = barText("返回");
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String title = getIntent().getStringExtra("title");
        TextView titleView = barText(title != null ? title : "全部图片");
        doneView = barText("完成");
        doneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishWith(selected);
            }
        });
        doneView.setVisibility(picker.isMultiMode() ? View.VISIBLE : View.GONE);
        bar.addView(back);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(doneView);
        root.addView(bar);

        // This stub has a single grid of all images. ImagePicker's grid also lets the user switch
        // to the images of one folder.
        GridView grid = new GridView(this);
        grid.setNumColumns(3);
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ImageItem item = (ImageItem) adapter.getItem(position);
                if (item == null) {
                    takePicture();
                } else if (!picker.isMultiMode()) {
                    pickSingle(item);
                } else {
                    toggle(item);
                }
            }
        });
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    private TextView barText(String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setTextSize(16);
        view.setPadding(30, 30, 30, 30);
        return view;
    }

    private int indexOfSelected(ImageItem item) {
        for (int i = 0; i < selected.size(); i++) {
            if (selected.get(i).getPath() != null && selected.get(i).getPath().equals(item.getPath())) {
                return i;
            }
        }
        return -1;
    }

    private void toggle(ImageItem item) {
        int index = indexOfSelected(item);
        if (index >= 0) {
            selected.remove(index);
        } else if (selected.size() >= picker.getSelectLimit()) {
            Toast.makeText(this, "最多选择" + picker.getSelectLimit() + "张图片", Toast.LENGTH_SHORT).show();
            return;
        } else {
            selected.add(item);
        }
        updateDone();
        adapter.notifyDataSetChanged();
    }

    private void updateDone() {
        doneView.setText(selected.isEmpty() ? "完成" : "完成(" + selected.size() + "/" + picker.getSelectLimit() + ")");
        doneView.setEnabled(!selected.isEmpty());
    }

    private void pickSingle(ImageItem item) {
        if (picker.isCrop()) {
            // This stub crops from the centre at once, with no screen for moving or resizing the
            // frame. ImagePicker opens its crop screen so the user can place the frame first.
            item = crop(item);
            if (item == null) {
                Toast.makeText(this, "图片无法读取", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        ArrayList<ImageItem> result = new ArrayList<>();
        result.add(item);
        finishWith(result);
    }

    private void finishWith(ArrayList<ImageItem> result) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, result);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    private void takePicture() {
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(getFilesDir(), Environment.DIRECTORY_PICTURES);
        }
        dir.mkdirs();
        takeImageFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".imagepicker.provider", takeImageFile)
                : Uri.fromFile(takeImageFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            startActivityForResult(intent, REQUEST_TAKE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
            if (takeOnly) {
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_TAKE) {
            return;
        }
        ImageItem photo = resultCode == RESULT_OK ? takenPhoto(data) : null;
        if (photo == null) {
            if (takeOnly) {
                finish();
            }
            return;
        }
        if (picker.isMultiMode()) {
            ArrayList<ImageItem> result = new ArrayList<>(selected);
            result.add(photo);
            finishWith(result);
        } else {
            pickSingle(photo);
        }
    }

    /** The photo the camera wrote to takeImageFile, or saved from the bitmap it handed back. */
    private ImageItem takenPhoto(Intent data) {
        if (takeImageFile == null) {
            return null;
        }
        if (takeImageFile.length() == 0 && data != null && data.getParcelableExtra("data") instanceof Bitmap) {
            if (!save((Bitmap) data.getParcelableExtra("data"), takeImageFile, Bitmap.CompressFormat.JPEG)) {
                return null;
            }
        }
        if (takeImageFile.length() == 0) {
            return null;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(takeImageFile.getAbsolutePath(), bounds);
        ImageItem item = new ImageItem();
        item.setPath(takeImageFile.getAbsolutePath());
        item.width = bounds.outWidth;
        item.height = bounds.outHeight;
        return item;
    }

    /** Crops the image's largest centred part of the focus frame's shape, at most the frame's size. */
    private ImageItem crop(ImageItem item) {
        Bitmap source = BitmapFactory.decodeFile(item.getPath());
        if (source == null) {
            return null;
        }
        int frameWidth = picker.getFocusWidth();
        int frameHeight = picker.getFocusHeight();
        boolean circle = picker.getStyle() == CropImageView.Style.CIRCLE;
        if (circle) {
            frameWidth = frameHeight = Math.min(frameWidth, frameHeight);
        }
        float aspect = frameWidth / (float) frameHeight;
        int cropWidth = source.getWidth();
        int cropHeight = Math.round(cropWidth / aspect);
        if (cropHeight > source.getHeight()) {
            cropHeight = source.getHeight();
            cropWidth = Math.round(cropHeight * aspect);
        }
        int outWidth = Math.max(1, Math.min(cropWidth, frameWidth));
        int outHeight = Math.max(1, Math.round(outWidth / aspect));
        int left = (source.getWidth() - cropWidth) / 2;
        int top = (source.getHeight() - cropHeight) / 2;
        Bitmap out = Bitmap.createBitmap(outWidth, outHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        boolean cutRound = circle && !picker.isSaveRectangle();
        if (cutRound) {
            Path path = new Path();
            path.addCircle(outWidth / 2f, outHeight / 2f, outWidth / 2f, Path.Direction.CW);
            canvas.clipPath(path);
        }
        canvas.drawBitmap(source, new Rect(left, top, left + cropWidth, top + cropHeight), new Rect(0, 0, outWidth, outHeight),
                new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG));
        File file = new File(getCacheDir(), "crop_" + System.currentTimeMillis() + (cutRound ? ".png" : ".jpg"));
        if (!save(out, file, cutRound ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG)) {
            return null;
        }
        ImageItem cropped = new ImageItem();
        cropped.setPath(file.getAbsolutePath());
        cropped.width = outWidth;
        cropped.height = outHeight;
        return cropped;
    }

    private static boolean save(Bitmap bitmap, File file, Bitmap.CompressFormat format) {
        try (OutputStream out = new FileOutputStream(file)) {
            return bitmap.compress(format, 90, out);
        } catch (IOException e) {
            return false;
        }
    }

    private class GridAdapter extends BaseAdapter {
        private int cameraCells() {
            return picker.isShowCamera() ? 1 : 0;
        }

        @Override
        public int getCount() {
            return cameraCells() + images.size();
        }

        /** The image in a cell; null for the camera cell. */
        @Override
        public Object getItem(int position) {
            return position < cameraCells() ? null : images.get(position - cameraCells());
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FrameLayout cell = new FrameLayout(ImageGridActivity.this);
            cell.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            ImageItem item = (ImageItem) getItem(position);
            if (item == null) {
                TextView camera = new TextView(ImageGridActivity.this);
                camera.setText("拍照");
                camera.setGravity(Gravity.CENTER);
                camera.setBackgroundColor(Color.DKGRAY);
                camera.setTextColor(Color.WHITE);
                cell.addView(camera, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                return cell;
            }
            ImageView image = new ImageView(ImageGridActivity.this);
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // This stub loads cells with Glide directly, so the ImageLoader set on ImagePicker
            // goes unused here. ImagePicker's grid draws its cells through that loader.
            Glide.with(ImageGridActivity.this).load(new File(item.getThumbnailPath())).into(image);
            cell.addView(image, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (picker.isMultiMode() && indexOfSelected(item) >= 0) {
                TextView check = new TextView(ImageGridActivity.this);
                check.setText("✓");
                check.setTextColor(Color.WHITE);
                check.setBackgroundColor(Color.rgb(0x1a, 0xad, 0x19));
                check.setPadding(12, 0, 12, 0);
                cell.addView(check, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
            }
            return cell;
        }
    }
}

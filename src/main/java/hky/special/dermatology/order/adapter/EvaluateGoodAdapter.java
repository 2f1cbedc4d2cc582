/*
 * Builds the rows of an order's evaluation form from EvaluateGoodBean items. Every widget writes
 * its changes straight into the row bean's EvaluatePostBean, so after editing, getData holds
 * everything to send. getView makes a new view on each call and fills it from the bean, so a
 * scrolled-back row shows what was entered. Photo tiles are PicItemViews whose camera requests go
 * to the context, which must implement StartCameraListener. file and linearLayout are only stored
 * here; whoever starts the camera sets them and reads them back when the picture returns.
 */
package hky.special.dermatology.order.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import hky.special.dermatology.R;
import hky.special.dermatology.order.bean.EvaluateGoodBean;
import hky.special.dermatology.order.bean.EvaluatePostBean;
import hky.special.dermatology.order.bean.EvaluateTabBean;
import hky.special.dermatology.order.bean.PhotoBean;
import hky.special.dermatology.order.view.PicItemView;

/**
 * One row per goods of the order: rating, text, labels to tick and up to nine photos. The photo
 * row carries its EvaluateGoodBean as tag; its children are the photos in order, then the add
 * tile. The camera file and the row that asked for a picture are kept here for onActivityResult.
 */
public class EvaluateGoodAdapter extends BaseAdapter {
    private final Context context;
    private final List<EvaluateGoodBean> data = new ArrayList<>();
    /**
     * Photo file and photo row of the pending camera request; set and read from outside this
     * class.
     */
    private File file;
    private LinearLayout linearLayout;

    public EvaluateGoodAdapter(Context context) {
        this.context = context;
    }

    /**
     * Appends and redraws; it does not clear earlier rows.
     */
    public void addData(List<EvaluateGoodBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so callers see the post beans as the widgets have filled them.
     */
    public List<EvaluateGoodBean> getData() {
        return data;
    }

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public LinearLayout getLinearLayout() {
        return linearLayout;
    }

    public void setLinearLayout(LinearLayout linearLayout) {
        this.linearLayout = linearLayout;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and each call inflates afresh, so listeners from an earlier bind
        // never act on another row.
        View view = LayoutInflater.from(context).inflate(R.layout.evaluate_good_item, parent, false);
        final EvaluateGoodBean bean = data.get(position);
        final EvaluatePostBean postBean = bean.getPostBean();
        ImageLoaderUtils.display(context, (ImageView) view.findViewById(R.id.evaluate_good_img), bean.getPicture());
        ((TextView) view.findViewById(R.id.evaluate_good_name)).setText(bean.getName());
        RatingBar ratingBar = (RatingBar) view.findViewById(R.id.evaluate_good_rating);
        // Initial values are set before the listeners are added, so filling the row does not write
        // back into postBean.
        ratingBar.setRating(postBean.getEvaluateLevel());
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The float rating is truncated; 3.5 is stored as 3.
                postBean.setEvaluateLevel((int) rating);
            }
        });
        EditText note = (EditText) view.findViewById(R.id.evaluate_good_note);
        note.setText(postBean.getEvaluate_note());
        note.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                postBean.setEvaluate_note(s.toString());
            }
        });
        LinearLayout tabs = (LinearLayout) view.findViewById(R.id.evaluate_good_tabs);
        for (final EvaluateTabBean tab : bean.getTabBeanList()) {
            CheckBox box = new CheckBox(context);
            box.setText(tab.getName());
            box.setChecked(tab.isSelect());
            box.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    tab.setSelect(isChecked);
                    // Labels are rebuilt from every ticked tab in list order; ticking ids 2 and 7
                    // gives "2,7", and unticking all gives an empty string.
                    String labels = "";
                    for (EvaluateTabBean t : bean.getTabBeanList()) {
                        if (t.isSelect()) {
                            labels += (labels.isEmpty() ? "" : ",") + t.getId();
                        }
                    }
                    postBean.setLabels(labels);
                }
            });
            tabs.addView(box);
        }
        LinearLayout photos = (LinearLayout) view.findViewById(R.id.evaluate_good_photos);
        photos.setTag(bean);
        // Cast without a check: a context that does not implement StartCameraListener throws here.
        PicItemView.StartCameraListener listener = (PicItemView.StartCameraListener) context;
        for (PhotoBean photo : bean.getPhotoList()) {
            PicItemView item = new PicItemView(context);
            item.setStartCameraListener(listener, photos);
            // Existing photos are non-add tiles, each carrying its PhotoBean and showing its local
            // file.
            item.setDefault(false, photos);
            item.setImageViewUrl(new File(photo.getUrl()));
            item.setPhotoBean(photo);
            photos.addView(item);
        }
        // The add tile appears only while fewer than nine photos exist, which caps the row at
        // nine; only this tile gets setOnClick.
        if (bean.getPhotoList().size() < 9) {
            PicItemView add = new PicItemView(context);
            add.setStartCameraListener(listener, photos);
            add.setDefault(true, photos);
            add.setOnClick();
            add.setImageViewUrl(new File(""));
            photos.addView(add);
        }
        return view;
    }
}

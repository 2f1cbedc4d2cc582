/*
 * Binds a goods review to a list row: reviewer photo, specification, text, name, time, a five-star
 * rating, a row of comma-separated tags and a grid of comma-separated picture urls. The tags go to
 * a TagFlowLayout through initTagFlowLayout. The pictures go to a nested GridAdapter whose square
 * cells take a third of the screen width after margins and open PhotoActivity when tapped.
 */
package hky.special.dermatology.goods.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.baseview.FillGridView;
import com.cydavio.mylibrary.commonutils.DisplayUtil;
import com.cydavio.mylibrary.commonutils.GlideUtils.GlideApp;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import hky.special.dermatology.R;
import hky.special.dermatology.goods.bean.GoodsDetailsEvaBean;
import hky.special.dermatology.order.bean.PhotoBean;
import hky.special.dermatology.order.ui.PhotoActivity;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class GoodsEvaluateListAdapter extends BaseQuickAdapter<GoodsDetailsEvaBean> {
    public GoodsEvaluateListAdapter(int layoutResId, List<GoodsDetailsEvaBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GoodsDetailsEvaBean item) {

        ImageView imageViewPhoto = helper.getView(R.id.goods_evaluate_list_item_image);
        TextView textViewSpe = helper.getView(R.id.goods_evaluate_list_item_leibie_tv);
        textViewSpe.setText(item.getSpecifications());
        ImageLoaderUtils.display(mContext, imageViewPhoto, item.getPhoto(), R.drawable.default_head_image);
        helper.setText(R.id.goods_evaluate_list_item_item_content, item.getEvaluate_note()).setText(R.id.goods_evaluate_list_item_item_name, item.getRealName())
                .setText(R.id.goods_evaluate_list_item_item_time, item.getTime());
        ImageView imageView1 = helper.getView(R.id.goods_evaluate_list_item_item_start1);
        ImageView imageView2 = helper.getView(R.id.goods_evaluate_list_item_item_start2);
        ImageView imageView3 = helper.getView(R.id.goods_evaluate_list_item_item_start3);
        ImageView imageView4 = helper.getView(R.id.goods_evaluate_list_item_item_start4);
        ImageView imageView5 = helper.getView(R.id.goods_evaluate_list_item_item_start5);
        // Star ordering and the level range work as in setImageStar below.
        initStar(new ArrayList<ImageView>(), imageView1, imageView2, imageView3, imageView4, imageView5, item.getEvaluateLevel());
        TagFlowLayout mFlowLayout;
        mFlowLayout = helper.getView(R.id.id_flowlayout);
        List<String> tagList = new ArrayList<>();
        String evaNam = item.getEvalName();
        // A null or empty tag string hides the whole flow layout rather than leaving an empty row.
        if (!TextUtils.isEmpty(evaNam)) {
            mFlowLayout.setVisibility(View.VISIBLE);
            // String.split drops trailing empty parts but keeps inner ones, so "soft,,mild,"
            // yields "soft", "" and "mild", and the empty part still becomes a tag.
            String[] eva = evaNam.split(",");
            if (eva != null && eva.length > 0) {
                for (int i = 0; i < eva.length; i++) {
                    tagList.add(eva[i]);
                }
            }
            initTagFlowLayout(mFlowLayout, tagList);
        } else {
            mFlowLayout.setVisibility(View.GONE);
        }

        FillGridView nineGrid = helper.getView(R.id.goods_evaluate_list_item_item_FillGridView);
        String pic = item.getPic();
        // Pictures follow the same comma rule. Each url becomes one grid cell, and a null or empty
        // pic gives an empty grid.
        if (!TextUtils.isEmpty(pic)) {
            String[] pics = pic.split(",");
            if (pics != null && pics.length > 0) {
                List<String> picList = new ArrayList<>();
                for (int i = 0; i < pics.length; i++) {
                    picList.add(pics[i]);
                }
                // Both branches set a new adapter on every bind, replacing whatever pictures a
                // recycled row held.
                nineGrid.setAdapter(new GridAdapter(picList));
            }
        } else {
            nineGrid.setAdapter(new GridAdapter(new ArrayList<String>()));
        }

    }


    /**
     * Grid adapter over one review's picture urls; it is an inner class so it can use the outer
     * adapter's mContext.
     */
    class GridAdapter extends BaseAdapter {

        List<String> stringList = new ArrayList<>();

        public GridAdapter(List<String> stringList) {
            this.stringList = stringList;
        }


        @Override
        public int getCount() {
            return stringList.size();
        }

        @Override
        public Object getItem(int i) {
            return stringList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Each cell is inflated fresh and convertView is not reused, so each cell's click
            // listener captures its own position.
            View view = LayoutInflater.from(mContext).inflate(R.layout.goods_evaluate_list_grid_item, null);
            ImageView imageView = view.findViewById(R.id.goods_evaluate_list_grid_item_image);
            String url = stringList.get(position);
            // An empty url loads the default picture directly, and a url that fails to load falls
            // back to the same picture through error().
            if (url != null && url.length() > 0) {
                GlideApp.with(mContext).load(url).placeholder(R.drawable.default_png).error(R.drawable.default_png).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);

            } else {
                GlideApp.with(mContext).load(R.drawable.default_png).transition(DrawableTransitionOptions.withCrossFade()).into(imageView);
            }
            // Three cells share the screen width minus 20 px and two 5 dp gaps; on a 1080 px
            // screen where dip2px(5) is 15, that is 1080 - 20 - 30 = 1030, and integer division
            // gives 343 px cells.
            int screenWitch = DisplayUtil.getScreenWidth(mContext) - 20 - DisplayUtil.dip2px(5) * 2;
            int cellSize = screenWitch / 3;
            // AbsListView.LayoutParams because the cell's parent is the grid, an AbsListView
            // subclass.
            view.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(mContext, PhotoActivity.class);
                    // The viewer gets the full url list rather than just the tapped one; "ID"
                    // carries the tapped index.
                    LinkedList<PhotoBean> photoBeans = new LinkedList<>();
                    for (int i = 0; i < stringList.size(); i++) {
                        PhotoBean photoBean = new PhotoBean();
                        photoBean.setUrl(stringList.get(i));
                        photoBeans.add(photoBean);
                    }

                    intent.putExtra("list", photoBeans);
                    intent.putExtra("ID", position);
                    mContext.startActivity(intent);
                }
            });
            return view;
        }
    }

    /**
     * Does nothing for a null or empty list, for example an evalName of "," that splits into no
     * parts.
     */
    private void initTagFlowLayout(TagFlowLayout mFlowLayout, List<String> list) {
        if (list != null && list.size() > 0) {
            mFlowLayout.setAdapter(new TagAdapter<String>(list) {
                @Override
                public View getView(FlowLayout parent, int position, String s) {
                    // Each tag is inflated against the flow layout with attachToRoot false, then
                    // given the red text color and the tag background.
                    TextView tv = (TextView) mLayoutInflater.inflate(R.layout.my_info_tag_view,
                            mFlowLayout, false);
                    tv.setText(s);
                    tv.setTextColor(mContext.getResources().getColor(R.color.color_f54842));
                    tv.setBackgroundResource(R.drawable.my_info_tag_item_bg);
                    return tv;
                }
            });

        }
    }

    /**
     * Same star helpers as GoodsDetailsAdapter: the index is the star position, all five are
     * reset, then the first evaluateLevel are lit, with the level at most 5.
     */
    private void initStar(List<ImageView> imageViewList, ImageView imageView1, ImageView imageView2, ImageView imageView3, ImageView imageView4, ImageView imageView5, int evaluateLevel) {
        imageViewList.add(imageView1);
        imageViewList.add(imageView2);
        imageViewList.add(imageView3);
        imageViewList.add(imageView4);
        imageViewList.add(imageView5);
        setImageStar(evaluateLevel, imageViewList);
    }

    private void setImageStar(int evaluateLevel, List<ImageView> list) {
        for (int i = 0; i < 5; i++) {
            list.get(i).setImageResource(R.drawable.evalua_star);
        }
        for (int i = 1; i <= evaluateLevel; i++) {
            list.get(i - 1).setImageResource(R.drawable.evalua_starchecked);
        }
    }


}

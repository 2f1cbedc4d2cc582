/*
 * Binds one article to a recycled row and turns every tap into a hook call that carries the bean
 * and, where the hook takes one, its list position. Collect, like, reply, share and row taps go to
 * abstract hooks that each list must implement. Follow, label and right-control taps go to hooks
 * that do nothing unless a subclass overrides them. Because rows are reused, every text, checkbox
 * state, visibility and the label strip are set anew on each bind.
 */
package hky.special.dermatology.club.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubAricleDetilBean;
import hky.special.dermatology.club.view.ClubUtils;
import hky.special.dermatology.goods.bean.CommSearchBean;

import java.util.List;

/**
 * An article row of the club lists (hot, followed, collected, mine, search): title, text preview,
 * author, labels and the collect / like / comment / share / follow controls. Each list's adapter
 * hands the taps to its own listener.
 */
abstract class ClubArticleRowAdapter<T extends ClubAricleDetilBean> extends BaseQuickAdapter<T> {

    ClubArticleRowAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    abstract void onCollect(int position, View view, T bean, boolean checked);

    abstract void onLike(int position, View view, T bean, boolean checked);

    abstract void onReply(View view, T bean);

    abstract void onShare(View view, T bean);

    abstract void onItem(int position, View view, T bean);

    void onFollow(int position, View view, T bean) {
    }

    void onTag(CommSearchBean tag) {
    }

    void onRight(View view, T bean) {
    }

    @Override
    protected void convert(BaseViewHolder helper, final T bean) {
        // The position is the first index at which mData holds this bean, taken at bind time; the
        // listeners below keep that number until the row is bound again.
        final int position = mData.indexOf(bean);
        // Null strings become empty text. Hospital and title are joined by a space, so two nulls
        // give a lone space. Only a follow value of "2" reads 已关注; any other value, null included,
        // offers +关注.
        helper.setText(R.id.club_item_title, bean.getTitle() == null ? "" : bean.getTitle())
                .setText(R.id.club_item_content, ClubUtils.delHTMLTag(bean.getContent()))
                .setText(R.id.club_item_doc_name, bean.getDocName() == null ? "" : bean.getDocName())
                .setText(R.id.club_item_hos_name, (bean.getHosName() == null ? "" : bean.getHosName()) + " " + (bean.getDocPosition() == null ? "" : bean.getDocPosition()))
                .setText(R.id.club_item_time, bean.getTimes() == null ? "" : bean.getTimes())
                .setText(R.id.club_item_reply, bean.getReplyNum() + "评论")
                .setText(R.id.club_item_share, bean.getShareNum() + "分享")
                .setText(R.id.club_item_follow, "2".equals(bean.getFollow()) ? "已关注" : "+关注");
        ImageView img = helper.getView(R.id.club_item_img);
        // Visibility is set both ways so that a reused row which showed a picture hides it when
        // the new article has none.
        img.setVisibility(TextUtils.isEmpty(bean.getImgUrl()) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(bean.getImgUrl())) {
            ImageLoaderUtils.displayRounddiy(mContext, img, bean.getImgUrl(), 5, R.drawable.club_default_img);
        }
        final CheckBox collect = helper.getView(R.id.club_item_collect);
        // "2" marks collected (and, below, liked); the check state is reset on each bind so a
        // reused row does not keep the last article's state.
        collect.setChecked("2".equals(bean.getCollect()));
        collect.setText(bean.getCollectNum() + "收藏");
        collect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A CheckBox toggles itself before its click listener runs, so isChecked() here
                // gives the state after the tap, for example true when the doctor has just
                // collected the article.
                onCollect(position, v, bean, collect.isChecked());
            }
        });
        final CheckBox like = helper.getView(R.id.club_item_like);
        like.setChecked("2".equals(bean.getPraise()));
        like.setText(bean.getPointNum() + "点赞");
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLike(position, v, bean, like.isChecked());
            }
        });
        helper.setOnClickListener(R.id.club_item_reply, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onReply(v, bean);
            }
        }).setOnClickListener(R.id.club_item_share, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShare(v, bean);
            }
        }).setOnClickListener(R.id.club_item_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFollow(position, v, bean);
            }
        }).setOnClickListener(R.id.club_item_right, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRight(v, bean);
            }
        });
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItem(position, v, bean);
            }
        });
        LinearLayout labels = helper.getView(R.id.club_item_labels);
        // Old label views are cleared first, or a reused row would keep the previous article's
        // labels; a null label list leaves the strip empty.
        labels.removeAllViews();
        if (bean.getLabels() != null) {
            for (final CommSearchBean tag : bean.getLabels()) {
                TextView tv = new TextView(mContext);
                tv.setText(tag.getName());
                // Only right padding of 20 px is set, so labels sit side by side with a gap after
                // each one.
                tv.setPadding(0, 0, 20, 0);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onTag(tag);
                    }
                });
                labels.addView(tv);
            }
        }
    }
}

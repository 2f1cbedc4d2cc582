/*
 * Binds each message's author, text, time and article title, showing a missing author as 匿名 and
 * other missing texts as empty. It loads the author's head as a circle and passes a row tap, with
 * its bean, to the MessageItem listener.
 */
package hky.special.dermatology.club.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.commonutils.ImageLoaderUtils;

import hky.special.dermatology.R;
import hky.special.dermatology.club.bean.ClubMessageBean;

import java.util.List;

/** The doctor's club messages; tapping one hands it to the MessageItem listener to answer it. */
public class ClubMessageAdapter extends BaseQuickAdapter<ClubMessageBean> {

    /** Told which message was tapped. */
    public interface MessageItem {
        void OnItemClick(View view, ClubMessageBean bean);
    }

    /**
     * Null until setListener is called, and taps made before then are ignored; a later call
     * replaces it.
     */
    private MessageItem listener;

    public ClubMessageAdapter(int layoutResId, List<ClubMessageBean> data) {
        super(layoutResId, data);
    }

    public void setListener(MessageItem listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ClubMessageBean bean) {
        helper.setText(R.id.club_message_name, bean.getPlName() == null ? "匿名" : bean.getPlName())
                .setText(R.id.club_message_content, bean.getContent() == null ? "" : bean.getContent())
                .setText(R.id.club_message_time, bean.getTimes() == null ? "" : bean.getTimes())
                .setText(R.id.club_message_article, bean.getTitle() == null ? "" : bean.getTitle());
        ImageLoaderUtils.displayCircle(mContext, (ImageView) helper.getView(R.id.club_message_head), bean.getHeadicon(), R.drawable.head_doctor_default);
        // The click listener is set on each bind so that a reused row reports the message it now
        // shows, not the one it first held.
        helper.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.OnItemClick(v, bean);
            }
        });
    }
}

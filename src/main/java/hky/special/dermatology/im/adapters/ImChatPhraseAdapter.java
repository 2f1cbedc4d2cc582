/*
 * Shows the saved phrases in the chat screen and wires each row to the owning IMChatActivity.
 * Tapping a row appends the phrase text to the activity's chat input. The delete button asks the
 * activity to delete the phrase by id. The edit button opens a PhraseEditorDialog preloaded with
 * the phrase's id and content.
 */
package hky.special.dermatology.im.adapters;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.tencent.qcloud.ui.PhraseEditorDialog;

import hky.special.dermatology.R;
import hky.special.dermatology.common.adapter.CommonAdaper;
import hky.special.dermatology.common.adapter.ViewHolder;
import hky.special.dermatology.im.bean.PhraseBean;
import hky.special.dermatology.im.ui.IMChatActivity;

import java.util.List;

public class ImChatPhraseAdapter extends CommonAdaper<PhraseBean> {

    /**
     * Typed as IMChatActivity rather than Context because the rows use its chat input and its
     * deletePhrase method.
     */
    IMChatActivity mActivity;

    public ImChatPhraseAdapter(IMChatActivity context, List<PhraseBean> data, int itemLayoutId) {
        super(context, data, itemLayoutId);
        mActivity = context;
    }

    @Override
    public void convert(ViewHolder holder, final PhraseBean item) {
        TextView contentTv = (TextView) holder.getView(R.id.item_im_chat_phrase_content_tv);
        final Button deleteBtn = (Button) holder.getView(R.id.item_im_chat_phrase_delete_btn);
        final Button editBtn = (Button) holder.getView(R.id.item_im_chat_phrase_edit_btn);
        contentTv.setText(item.getContent());
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends rather than replaces, so tapping two phrases in turn puts both after any
                // text already typed.
                mActivity.chatInput.setText(mActivity.chatInput.getText().toString() + item.getContent());
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mActivity.deletePhrase(item.getId());
            }
        });
        editBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               new PhraseEditorDialog(mActivity,item.getId(),item.getContent(),mActivity,"编辑常用语").show();
            }
        });
        // The phrase-edit flag is read at bind time, so toggling it takes effect only when rows
        // are rebound. INVISIBLE, not GONE, keeps the buttons' space, so the row layout does not
        // shift between modes.
        if (mActivity.chatInput.isPhraseEdit) {
            deleteBtn.setVisibility(View.VISIBLE);
            editBtn.setVisibility(View.VISIBLE);
        } else {
            deleteBtn.setVisibility(View.INVISIBLE);
            editBtn.setVisibility(View.INVISIBLE);
        }
    }
}

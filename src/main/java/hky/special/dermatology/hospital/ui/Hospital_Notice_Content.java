/*
 * Read-only screen that shows a notice's text, passed in the intent extras under "content" along
 * with its id under "id". A tap on the title bar closes the screen, and initData does no work.
 */
package hky.special.dermatology.hospital.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;

public class Hospital_Notice_Content extends BaseActivity {

    @BindView(R.id.hospital_notice_content_titlenar)
    NormalTitleBar TitleBars;
    @BindView(R.id.hospital_notice_content)
    LinearLayout hospitalNoticeContent;
    @BindView(R.id.notice_contene)
    TextView noticeContene;
    String state, doctorId;
    String id;//文章ID

    @Override
    public void initView() {
        // Doctor id read from shared preferences under the key "id".
        doctorId = SPUtils.getSharedStringData(mContext, "id");
        Bundle bundle = this.getIntent().getExtras();
        // getExtras() must be non-null here. "id" is read only when "content" is non-empty, so a
        // blank notice leaves id null and the text view showing its layout text.
        if (!TextUtils.isEmpty(bundle.getString("content"))) {
            String content = bundle.getString("content");
            id = bundle.getString("id");
            noticeContene.setText(content);
        }
        TitleBars.setTitleText("公告");
        TitleBars.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.hospital_notice_content;
    }

    @Override
    public void initData() {

    }
}

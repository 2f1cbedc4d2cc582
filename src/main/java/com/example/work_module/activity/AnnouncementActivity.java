/*
 * Shows a doctor's list of announcements and sends taps on to the create and detail screens.
 * initData builds an AnnouncementPresenter with this view and the doctor id, and the presenter is
 * handed back through setPresenter. The presenter is asked to load on every onResume and on each
 * reload tap, and it answers through showDefaultPage, setData or showReloadBaseView, which switch
 * between the empty view, the list and the reload layout. The inner adapter picks a row layout and
 * a status badge from each item's view type, and a tapped row opens the detail screen with that
 * item's id.
 */
package com.example.work_module.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.example.work_module.R;
import com.example.work_module.bean.Announcement_List_Bean;
import com.example.work_module.contract.AnnouncementContract;
import com.example.work_module.presenter.AnnouncementPresenter;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.TimeUtil;
import com.cydavio.mylibrary.view.ReloadBaseView;

import java.util.List;

public class AnnouncementActivity extends BaseActivity implements View.OnClickListener, AnnouncementContract.View {

    private ImageView iv_back;
    private TextView go_add_tv;
    private TextView bt_new_announcement;
    private LinearLayout default_view;
    private RecyclerView announcement_rec;
    private ReloadBaseView reload_lay;
    private TextView top_my_announcement_tv;
    /**
     * Assigned only in setPresenter; onResume and the reload callback call it without a null
     * check, so it has to be set before the first onResume.
     */
    private AnnouncementContract.Presenter mAnnPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_announcement;
    }

    @Override
    public void initView() {
        iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);

        go_add_tv = findViewById(R.id.go_add_tv);
        // HTML underline makes the "add" text look like a link.
        go_add_tv.setText(Html.fromHtml("<u>去添加</u>"));
        go_add_tv.setOnClickListener(this);

        bt_new_announcement = findViewById(R.id.bt_new_announcement);
        bt_new_announcement.setOnClickListener(this);

        default_view = findViewById(R.id.default_view);
        reload_lay = findViewById(R.id.reload_lay);
        top_my_announcement_tv = findViewById(R.id.top_my_announcement_tv);

        announcement_rec = findViewById(R.id.announcement_rec);
        announcement_rec.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));

    }

    @Override
    public void initData() {
        new AnnouncementPresenter(this, this, getDoctorId());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading on every resume refreshes the list after coming back from the create or detail
        // screens.
        mAnnPresenter.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.bt_new_announcement || id == R.id.go_add_tv) {
            startActivity(new Intent(this, NewBuildAnnouncementActivity.class));
        }
    }

    @Override
    public void showDefaultPage(boolean isShow) {
        // The empty view and the list header always take opposite states: true shows the empty
        // view and hides the header, and false does the reverse.
        default_view.setVisibility(isShow ? View.VISIBLE:View.GONE);
        top_my_announcement_tv.setVisibility(isShow ?View.GONE: View.VISIBLE);
    }

    @Override
    public void setData(List<Announcement_List_Bean> datas) {
        // New data hides any reload layout left by an earlier failure and brings back the add
        // button that showReloadBaseView hid.
        reload_lay.setNotShow();
        bt_new_announcement.setVisibility(View.VISIBLE);

        // The adapter is built once, on the first data, and later loads push the new list into it
        // through setNewData. Because of this, announcementAdapter is non-null whenever the
        // RecyclerView already has an adapter.
        if (announcement_rec.getAdapter() == null) {
            announcementAdapter = new AnnouncementAdapter(datas);
            announcement_rec.setAdapter(announcementAdapter);
        } else {
            announcementAdapter.setNewData(datas);
        }

    }

    @Override
    public void showReloadBaseView(int icon, String content) {
        // The add button stays hidden while the reload state is shown, until setData restores it.
        bt_new_announcement.setVisibility(View.GONE);
        reload_lay.setReload_ig(icon);
        reload_lay.setReload_content(content);
        reload_lay.setShow();
        // Each call replaces the previous callback, and a reload tap runs the presenter's load
        // again.
        reload_lay.setCallBackReloadClick(new ReloadBaseView.CallBackReloadClick() {
            @Override
            public void onReload() {
                mAnnPresenter.start();
            }
        });
    }

    @Override
    public void setPresenter(AnnouncementContract.Presenter presenter) {
        mAnnPresenter = presenter;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before setPresenter was reached.
        if (mAnnPresenter != null)
            mAnnPresenter.detachView();
    }

    /**
     * Null until setData creates it on the first load.
     */
    private AnnouncementAdapter announcementAdapter;
    public class AnnouncementAdapter extends BaseMultiItemQuickAdapter<Announcement_List_Bean> {

        public AnnouncementAdapter(List<Announcement_List_Bean>data) {
            super(data);
            // Types 0, 1 and 4 share one row layout. Type 5 uses a separate layout that has the
            // rejection-reason view bh_reason. The view type of each row comes from its item.
            addItemType(0, R.layout.announcement_dshoryfs_list_layout);
            addItemType(1, R.layout.announcement_dshoryfs_list_layout);
            addItemType(4, R.layout.announcement_dshoryfs_list_layout);
            addItemType(5, R.layout.announcement_ybh_list_layout);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Announcement_List_Bean dataBean) {
            // Types 0 and 4 get the same orange "pending review" badge, 1 a blue "sent" badge, and
            // 5 a red "rejected" badge plus the fail note. Any other type skips the switch and
            // gets only the shared content and time below.
            switch (helper.getItemViewType()) {
                case 0:
                    helper.setText(R.id.ann_state_text,"待审核")
                            .setBackgroundRes(R.id.ann_state_text, R.drawable.announcement_state_dsh_text_sp)
                            .setTextColor(R.id.ann_state_text, Color.parseColor("#F88537"));

                    break;

                case 1:
                    helper.setText(R.id.ann_state_text, "已发送")
                            .setBackgroundRes(R.id.ann_state_text, R.drawable.announcement_state_yfs_text_sp)
                            .setTextColor(R.id.ann_state_text, Color.parseColor("#73A0F8"));
                    break;

                case 4:
                    helper.setText(R.id.ann_state_text, "待审核")
                            .setBackgroundRes(R.id.ann_state_text, R.drawable.announcement_state_dsh_text_sp)
                            .setTextColor(R.id.ann_state_text, Color.parseColor("#F88537"));
                    break;

                case 5:
                    helper.setText(R.id.ann_state_text, "已驳回")
                            .setBackgroundRes(R.id.ann_state_text, R.drawable.announcement_state_ybh_text_sp)
                            .setTextColor(R.id.ann_state_text, Color.parseColor("#FF695C"))
                    .setText(R.id.bh_reason, "审核未通过原因：" + dataBean.getFailNote());
                    break;
            }

            // Four full-width spaces indent the first line of the content. The send time is parsed
            // with the pattern yyyy-MM-dd HH:mm:ss into a timestamp, and TimeUtil formats that
            // timestamp for display.
            helper.setText(R.id.ann_content_tv, "　　　　" + dataBean.getContent())
                    .setText(R.id.creat_time_tv, TimeUtil.getAnnouncementCreatTime(TimeUtil.date2TimeStamp(dataBean.getSendtime(), "yyyy-MM-dd HH:mm:ss")));

            // The listener is set again on every bind, so a recycled row opens the item it now
            // shows.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent it = new Intent(AnnouncementActivity.this, AnnouncementDetailsActivity.class);
                    // The id goes in as a String because AnnouncementDetailsActivity.getId reads
                    // it back with getStringExtra.
                    it.putExtra("id", ""+dataBean.getId());
                    startActivity(it);
                }
            });
        }
    }
}

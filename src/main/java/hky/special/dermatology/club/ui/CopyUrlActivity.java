package hky.special.dermatology.club.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.commonwidget.NormalTitleBar;

import hky.special.dermatology.R;
import hky.special.dermatology.club.PublishedArticlesActivity;
import hky.special.dermatology.club.bean.CloseBean;
import hky.special.dermatology.club.view.CopyUrlDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CopyUrlActivity extends BaseActivity implements CopyUrlDialog.onckick {


    @BindView(R.id.confirm_order_titleBar)
    NormalTitleBar confirmOrderTitleBar;

    @BindView(R.id.et_url)
    EditText etUrl;

    @BindView(R.id.submit)
    TextView submit;

    /**
     * Last clipboard address offered; it stops the dialog from reappearing on every resume while
     * the clipboard is unchanged. It starts as null.
     */
    private String url;


    @Override
    public void initView() {
        confirmOrderTitleBar.setTitleText("复制粘贴网址");
        confirmOrderTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only empty text is refused; the address format is not checked here.
                if (TextUtils.isEmpty(etUrl.getText().toString())) {
                    ToastUitl.show("请输入连接", Toast.LENGTH_LONG);
                    return;
                } else {
                    Intent intent = new Intent(mContext, PublishedArticlesActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("TITLE_PARAM", "");
                    bundle.putString("TITLE_PLACEHOLDER_PARAM", "请输入标题");
                    bundle.putInt("EDITOR_PARAM", 1);
                    bundle.putString("url", etUrl.getText().toString());
                    intent.putExtras(bundle);
                    // This screen stays open behind the editor; only a CloseBean event or the
                    // title bar closes it.
                    startActivity(intent);

                }

            }
        });

    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy; without it, closeCurrentPage never receives
        // CloseBean events.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void closeCurrentPage(CloseBean bean) {
        finish();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }


    @Override
    protected void onResume() {
        super.onResume();
        ClipboardManager systemService = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        String temp = "";
        // getText returns null for an empty clipboard; temp then stays "", which contains no
        // scheme, so no dialog is shown.
        if (systemService.getText() != null) {
            temp = systemService.getText().toString();
        }
        // If the clipboard still holds the address already offered, nothing is shown again.
        if (TextUtils.equals(temp, url)) {
            return;
        }
        if (temp.contains("http://") || temp.contains("https://")) {
            url = temp;
            CopyUrlDialog copyUrlDialog = new CopyUrlDialog(this, temp);
            copyUrlDialog.setOnClickItemListener(this);
            copyUrlDialog.show();
        }
    }

    @Override
    public void onclick() {
        if (url != null) {
            etUrl.setText(url + "");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_copy_url;
    }
}

/*
 * Shows a version-update prompt as a dialog. It has a title text, a confirm button and an optional
 * close button, and each button reports to a caller-supplied listener. onCreateDialog inflates the
 * layout, applies mTitle and mUpdataType, and builds an AlertDialog that ignores outside touches
 * and the back key. onCreateView then strips that dialog's title bar and background. Callers must
 * set the title, type and listener before the dialog is created, because those values are only
 * read in onCreateDialog.
 */
package hky.special.dermatology.main.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;

/**
 * Describe：版本更新提示的弹框类
 */

public class VersionUpdateFragment extends AppCompatDialogFragment implements View.OnClickListener {
    /**
     * These four views are looked up in onCreateDialog and stay null until then.
     */
    private LinearLayout mVersionUpdataLl;
    private TextView mVersionUpdataTextTv;
    private Button mVersionUpdataOkBtn;
    private ImageButton mVersionUpdataNoCancleImgbtn;
    /**
     * 这个字段用来显示显示的标题的
     */
    private String mTitle = "";
    /**
     * 这个字段是区分弹框的类型的
     * 0:这个弹框可以点去X来取消对话框
     * 1：这个弹框不显示X按钮，不可以取消
     */
    private int mUpdataType = 0;

    /**
     * The type is read only once, in onCreateDialog, so changing it after the dialog is built has
     * no visible effect.
     */
    public int getmUpdataType() {
        return mUpdataType;
    }

    /**
     * Only 1 changes the layout, by hiding the close button; any other value, not just 0, keeps
     * it.
     */
    public void setmUpdataType(int mUpdataType) {
        this.mUpdataType = mUpdataType;
    }

    /**
     * 弹框按钮点击的监听
     */
    private onClickForVresionUpdata listener;

    public onClickForVresionUpdata getListener() {
        return listener;
    }

    /**
     * onClick calls this listener directly, so it must be set before either button can be clicked.
     */
    public void setListener(onClickForVresionUpdata listener) {
        this.listener = listener;
    }

    public String getmTitle() {
        return mTitle;
    }

    public void setmTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // This runs after onCreateDialog on the dialog built there. It removes the title area and
        // sets a fully transparent background, so only the inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        // The view is inflated with a null root because the AlertDialog builder attaches it.
        View view = getActivity().getLayoutInflater().inflate(R.layout.fragment_dialog_version_update, null);
        mVersionUpdataLl = (LinearLayout) view.findViewById(R.id.version_updata_ll);
        mVersionUpdataTextTv = (TextView) view.findViewById(R.id.version_updata_text_tv);
        mVersionUpdataOkBtn = (Button) view.findViewById(R.id.version_updata_ok_btn);
        mVersionUpdataNoCancleImgbtn = (ImageButton) view.findViewById(R.id.version_updata_no_cancle_imgbtn);
        mVersionUpdataTextTv.setText(mTitle);
        // Type 1 hides the close button and gives the confirm button a different background,
        // leaving confirm as the only action.
        if (mUpdataType == 1) {
            mVersionUpdataNoCancleImgbtn.setVisibility(View.GONE);
            mVersionUpdataOkBtn.setBackgroundResource(R.drawable.version_updata_nowup_bg1);
        }
        mVersionUpdataOkBtn.setOnClickListener(this);
        mVersionUpdataNoCancleImgbtn.setOnClickListener(this);
        builder.setView(view);
        AlertDialog dailog = builder.create();
        dailog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dailog.setCanceledOnTouchOutside(false);
        // Both outside touches and cancel requests are disabled, so the dialog closes only when
        // code dismisses it.
        dailog.setCancelable(false);
        dailog.setOnKeyListener(new Dialog.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returning true consumes the back key so the dialog never sees it; other keys
                // return false and keep their default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK) return true;
                return false;
            }
        });
        return dailog;

    }

    /**
     * Neither branch dismisses the dialog, so closing it is left to the listener.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.version_updata_no_cancle_imgbtn://点击取消按钮
                listener.cancleDialog();
                break;
            case R.id.version_updata_ok_btn://点击确定按钮
                listener.okDialog();
                break;

        }
    }

    public interface onClickForVresionUpdata {
        void cancleDialog();

        void okDialog();
    }
}

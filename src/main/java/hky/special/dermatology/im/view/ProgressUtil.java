/*
 * Keeps one static loading dialog for the whole app. show builds a new non-cancelable dialog with
 * a frame animation and a message unless the current dialog is showing. close dismisses it, and
 * the remaining methods read or change its cancel flag. The message lives in a static field: a
 * null msg leaves it unchanged, and it goes back to the default text whenever the dialog is
 * dismissed.
 */
package hky.special.dermatology.im.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import hky.special.dermatology.R;

public class ProgressUtil {

    private static Dialog dialog;

    private static String showMsg = "加载中...";//显示的文本

    public static void show(Context context, String msg) {
        // While a dialog is showing, no new one is built, so a second show call with a different
        // message changes nothing. A dismissed dialog is replaced, not reused.
        if (dialog == null || dialog.isShowing()==false) {
            dialog = createFrameDialog(context, msg);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    showMsg="加载中...";
                }
            });
            dialog.show();
        }
    }

    /**
     * Passing null keeps the last message, which after any dismiss is the default text.
     */
    public static void show(Context context) {
        show(context, null);
    }

    private static Dialog createFrameDialog(Context context, String msg) {
        // The loading image's background must be an AnimationDrawable, because it is cast and
        // started before the dialog is shown.
        View view = LayoutInflater.from(context).inflate(R.layout.frame_style_dialog, null);
        // frame_style_dialog中的ImageView
        ImageView iv_loading = (ImageView) view.findViewById(R.id.iv_loading);
        // 得到加载动画
        AnimationDrawable frame_style_loading = (AnimationDrawable) iv_loading.getBackground();
        // 开始播放
        frame_style_loading.start();
        // 加载布局及组件
        LinearLayout ll_frame_dialog = (LinearLayout) view.findViewById(R.id.ll_frame_dialog);
        TextView tv_frame = (TextView) view.findViewById(R.id.tv_frame);
        if(msg!=null)showMsg=msg;//设置显示的文本
        tv_frame.setText(showMsg);
        // 创建自定义样式dialog
        Dialog dialog = new Dialog(context, R.style.CustomProgressDialog1);
        // 不可取消
        dialog.setCancelable(false);
        // 点击其他地方不会消失
        dialog.setCanceledOnTouchOutside(false);
        // 设置布局
        dialog.setContentView(view, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        return dialog;
    }

    public static void close() {
        if (dialog != null) {
            if (dialog.isShowing()){
                dialog.dismiss();
            }
        }
    }
    /**
     * This affects only the current dialog. The next dialog built by show starts out
     * non-cancelable again.
     */
    public static void setCancelable(boolean cancelable){
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }
    /**
     * This returns false when no dialog has ever been created.
     */
    public static boolean getShowing(){
        if (dialog != null) {
            return dialog.isShowing();
        }else {
            return false;
        }
    }

}

package hky.special.dermatology.club.view;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydavio.mylibrary.basebean.BaseResponse;
import com.cydavio.mylibrary.callback.JsonCallback;
import com.cydavio.mylibrary.commonutils.ParamsSignUtils;
import com.cydavio.mylibrary.commonutils.SPUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * Club list helpers: collect / like toggles sent from list rows, and HTML stripping for previews.
 */
public class ClubUtils {

    /** Told when the server has taken a collect or like toggle. */
    public interface CollectionUpData {
        void updataCollection();
    }

    /** Toggles the collect state of article id for memberId (state "2" = collected now). */
    public static void clootion(Context context, String id, String memberId, View view, boolean isSelect, int num, String state, CollectionUpData upData) {
        toggle(context, "knowledgeCollect", id, memberId, view, isSelect, num, state, "收藏", upData);
    }

    /** Toggles the like state of article id for memberId (state "2" = liked now). */
    public static void givemeLike(Context context, String id, String memberId, View view, boolean isSelect, int num, String state, CollectionUpData upData) {
        toggle(context, "knowledgePraise", id, memberId, view, isSelect, num, state, "点赞", upData);
    }

    private static void toggle(Context context, String action, String id, String memberId, final View view, boolean isSelect,
                               final int num, final String state, final String unit, final CollectionUpData upData) {
        // Only certified doctors may collect or like: a checkable row is turned back.
        if (!"1".equals(SPUtils.getSharedStringData(context, "type"))) {
            if (view instanceof CompoundButton) ((CompoundButton) view).setChecked(!isSelect);
            ToastUitl.showShort("请先通过认证");
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("id", id);
        params.put("memberId", memberId);
        OkGo.<BaseResponse<Object>>post("https://sp.dermatology.example/dermatologyInterface/knowledgeCircle/" + action + ".action")
                .params(ParamsSignUtils.getParamsSign(params))
                .execute(new JsonCallback<BaseResponse<Object>>() {
                    @Override
                    public void onSuccess(Response<BaseResponse<Object>> response) {
                        if (view instanceof TextView) {
                            ((TextView) view).setText(("2".equals(state) ? Math.max(0, num - 1) : num + 1) + unit);
                        }
                        if (upData != null) upData.updataCollection();
                    }
                });
    }

    /** Text of an HTML fragment without tags, scripts/styles and surrounding blanks; null gives "". */
    public static String delHTMLTag(String htmlStr) {
        if (htmlStr == null) return "";
        return htmlStr.replaceAll("(?is)<script[^>]*?>.*?</script>", "")
                .replaceAll("(?is)<style[^>]*?>.*?</style>", "")
                .replaceAll("<[^>]+>", "")
                .replace("&nbsp;", " ")
                .trim();
    }
}

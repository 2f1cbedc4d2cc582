/*
 * A ClassicsHeader subclass with no behavior of its own. Its constructors only forward to the
 * parent. The static block replaces the header's state texts with loading wording, which suits
 * loading older messages by pulling down.
 */
package hky.special.dermatology.im.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.header.ClassicsHeader;

public class ImMessageHistoryListClassicsHeader extends ClassicsHeader {

    public ImMessageHistoryListClassicsHeader(Context context) {
        super(context);
    }

    public ImMessageHistoryListClassicsHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImMessageHistoryListClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public ImMessageHistoryListClassicsHeader(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    static {
        //设置下拉刷新头的各状态文案
        REFRESH_HEADER_PULLDOWN = "下拉可以加载";
        // These are static fields of ClassicsHeader. The block runs once when this class is loaded
        // and changes the texts for every ClassicsHeader created afterwards in the process, not
        // only for this subclass.
        REFRESH_HEADER_REFRESHING = "加载中...";
        REFRESH_HEADER_LOADING = "正在加载...";
        REFRESH_HEADER_RELEASE = "释放立即加载";
        REFRESH_HEADER_FINISH = "加载完成";
        REFRESH_HEADER_FAILED = "加载失败";
    }

}

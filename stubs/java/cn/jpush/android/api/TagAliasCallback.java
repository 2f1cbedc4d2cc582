// Stand-in for JPush's cn.jpush.android.api.TagAliasCallback: the result of setting an alias/tags
// (code 0 is success).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}

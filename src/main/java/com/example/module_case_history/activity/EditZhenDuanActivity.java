/*
 * Edits two comma-separated diagnosis fields, mEtInputXiyi and mEtInputZhongyi, and hands
 * matching, back handling and committing to an EditZhenDuanContract presenter, which is created in
 * initData from the launching Intent. Each text change takes the term after the last comma and
 * asks the presenter to match it by name, with type 1 for mEtInputXiyi and type 2 for
 * mEtInputZhongyi. refreshMatchZhenDuanByNameResultList fills a suggestion list from a result
 * list, and tapping a suggestion replaces the current term with the picked name plus a comma,
 * keeping the text before it. Existing values can be prefilled through initViewData, and the
 * screen ends through setResultAndFinish or toFinish.
 */
package com.example.module_case_history.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.module_case_history.R;
import com.example.module_case_history.bean.QueryAllDiagnosticBean;
import com.example.module_case_history.bean.ZlMapBean;
import com.example.module_case_history.contract.EditZhenDuanContract;
import com.example.module_case_history.inter.IBasematchingBean;
import com.example.module_case_history.presenter.EditZhenDuanPresenter;
import com.cydavio.mylibrary.TextWatcherAdaper;
import com.cydavio.mylibrary.base.BaseActivity;
import com.cydavio.mylibrary.commonutils.ToastUitl;
import com.cydavio.mylibrary.dialog.ConfirmOrCancelDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EditZhenDuanActivity extends BaseActivity implements EditZhenDuanContract.View, View.OnClickListener {

    private EditText mEtInputXiyi;
    private EditText mEtInputZhongyi;
    private TextView mTvCommit;
    private EditZhenDuanContract.Presenter mEditZhenDuanPresenter;
    private String before_xyzd;
    private String before_zyzd;
    private String etText = "";
    private String etText_chines = "";
    private RecyclerView mRvResultList;
    private RelativeLayout mRlListContainer;

    /**
     * 开启编辑诊断界面
     *
     * @param activity    context
     * @param foreignId   病历id
     * @param zlMapBean   临床战情数据bean，该参数仅在入参需要展示并编辑已有dialog的临床战情数据时传入）
     * @param requestCode 请求码
     */
    public static void startActivityToEdit(Activity activity, String foreignId, ZlMapBean zlMapBean, int requestCode) {
        // Edit mode puts the ZlMapBean extra next to foreignId; on commit the caller receives
        // RESULT_OK with "xiyi" and "zhongyi" extras from setResultAndFinish.
        Intent intent = new Intent(activity, EditZhenDuanActivity.class);
        intent.putExtra("ZlMapBean", zlMapBean);
        intent.putExtra("foreignId", foreignId);
        activity.startActivityForResult(intent, requestCode);
    }


    /**
     * 开启编辑诊断界面
     *
     * @param fragment    context
     * @param foreignId   病历id
     * @param zlMapBean   临床战情数据bean，该参数仅在入参需要展示并编辑已有dialog的临床战情数据时传入）
     * @param requestCode 请求码
     */
    public static void startActivityToEdit(Fragment fragment, String foreignId, ZlMapBean zlMapBean, int requestCode) {
        // Same as the Activity overload, but the result is delivered to the fragment's
        // onActivityResult.
        Intent intent = new Intent(fragment.getContext(), EditZhenDuanActivity.class);
        intent.putExtra("ZlMapBean", zlMapBean);
        intent.putExtra("foreignId", foreignId);
        fragment.startActivityForResult(intent, requestCode);
    }

    /**
     * 开启编辑诊断界面
     *
     * @param activity    context
     * @param foreignId   病历id
     * @param requestCode 请求码
     */
    public static void startActivityToAdd(Activity activity, String foreignId, int requestCode) {
        // Add mode omits the ZlMapBean extra, so only foreignId reaches the presenter through the
        // Intent.
        Intent intent = new Intent(activity, EditZhenDuanActivity.class);
        intent.putExtra("foreignId", foreignId);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startActivityToAdd(Fragment fragment, String foreignId, int requestCode) {
        Intent intent = new Intent(fragment.getContext(), EditZhenDuanActivity.class);
        intent.putExtra("foreignId", foreignId);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    public void setPresenter(EditZhenDuanContract.Presenter presenter) {
        this.mEditZhenDuanPresenter = presenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_edit_zhen_duan;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        mTvCommit = findViewById(R.id.tv_commit);
        mTvCommit.setOnClickListener(this);
        mEtInputXiyi = findViewById(R.id.et_input_xiyi);
        // setFilters replaces any filters declared in the layout, so each field ends up with only
        // this EmojiFilter.
        mEtInputXiyi.setFilters(new InputFilter[]{new EmojiFilter()});
        mEtInputXiyi.addTextChangedListener(inputXiYiTextWatcher);
        mEtInputXiyi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Focusing this field clears the presenter flag that lets the other field's
                    // watcher hide the suggestion list when its current term is empty.
                    mEditZhenDuanPresenter.setMatchingZyByXyCanCloseResultList(false);
                }
            }
        });
        mEtInputZhongyi = findViewById(R.id.et_input_zhongyi);
        mEtInputZhongyi.setFilters(new InputFilter[]{new EmojiFilter()});
        mEtInputZhongyi.addTextChangedListener(inputZhongYiTextWatcher);
        mEtInputZhongyi.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Gaining focus asks the presenter to match using the trimmed text of
                    // mEtInputXiyi, not this field's own text.
                    mEditZhenDuanPresenter.matchingZhenDuanByXiYi(mEtInputXiyi.getText().toString().trim());
                }

            }
        });
        mEtInputZhongyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on an already focused field brings no focus change, so this listener
                // repeats the same request.
                mEditZhenDuanPresenter.matchingZhenDuanByXiYi(mEtInputXiyi.getText().toString().trim());
            }
        });
        mRlListContainer = findViewById(R.id.rl_list_container);
        mRvResultList = findViewById(R.id.rv_result_list);
        mRvResultList.setLayoutManager(new LinearLayoutManager(this));
    }


    @Override
    public void initData() {
        // the presenter registers itself through setPresenter
        new EditZhenDuanPresenter(this, getIntent());
    }

    @Override
    public void initViewData(ZlMapBean zlMapBean) {
        // Watchers are detached while prefilling so setText starts no name matching;
        // checkCommitBtIsEnable is then called directly because no watcher ran.
        mEtInputXiyi.removeTextChangedListener(inputXiYiTextWatcher);
        mEtInputZhongyi.removeTextChangedListener(inputZhongYiTextWatcher);
        // These values are the baseline onClick compares against to decide whether leaving needs
        // the save prompt.
        before_xyzd = zlMapBean.getWMdiagnose();
        before_zyzd = zlMapBean.getTCMdiagnose();
        mEtInputXiyi.setText(before_xyzd);
        mEtInputZhongyi.setText(before_zyzd);
        mEtInputXiyi.addTextChangedListener(inputXiYiTextWatcher);
        mEtInputZhongyi.addTextChangedListener(inputZhongYiTextWatcher);
        checkCommitBtIsEnable();
    }

    @Override
    public void clearData() {
        // With watchers attached, emptying both fields also hides the suggestion list and disables
        // the commit button.
        mEtInputXiyi.setText("");
        mEtInputZhongyi.setText("");
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            String currentXyzd = mEtInputXiyi.getText().toString().trim();
            String currentZyzd = mEtInputZhongyi.getText().toString().trim();
            // before_xyzd and before_zyzd stay null unless initViewData ran, so in that case
            // equals is false and the presenter's onBackClick decides, even for two empty fields.
            if (currentXyzd.equals(before_xyzd) && currentZyzd.equals(before_zyzd)) {
                toFinish();
            } else {
                mEditZhenDuanPresenter.onBackClick(currentXyzd, currentZyzd);
            }
        } else if (id == R.id.tv_commit) {
            mEditZhenDuanPresenter.clickToCommit(mEtInputXiyi.getText().toString().trim(), mEtInputZhongyi.getText().toString().trim());
        }

    }

    @Override
    public void showIsSaveDialog() {
        // "不保存" finishes without setting a result; "保存" sends the current trimmed texts through
        // the same commit path as the commit button.
        new ConfirmOrCancelDialog.Builder()
                .setContent("是否保存本次编辑？")
                .leftBtnText("不保存")
                .rightBtnText("保存")
                .leftClickListener(new ConfirmOrCancelDialog.OnLeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                })
                .rightClickListener(new ConfirmOrCancelDialog.OnRightClickListener() {
                    @Override
                    public void onClick() {
                        mEditZhenDuanPresenter.clickToCommit(mEtInputXiyi.getText().toString().trim(), mEtInputZhongyi.getText().toString().trim());
                    }
                })
                .build()
                .show(getSupportFragmentManager());
    }


    @Override
    public void toFinish() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEditZhenDuanPresenter.detachView();
    }


    private void checkCommitBtIsEnable() {
        // The commit button is enabled when at least one field has non-blank text; for example "
        // " and "" disables it, while "A" and "" enables it.
        if (TextUtils.isEmpty(mEtInputXiyi.getText().toString().trim()) && TextUtils.isEmpty(mEtInputZhongyi.getText().toString().trim())) {
            mTvCommit.setEnabled(false);
        } else {
            mTvCommit.setEnabled(true);
        }
    }


    private TextWatcherAdaper inputXiYiTextWatcher = new TextWatcherAdaper() {

        @Override
        public void afterTextChanged(Editable s) {
            // Runs on every edit, including setText from a picked suggestion or from clearData.
            checkCommitBtIsEnable();
            etText = "";
            // Scans backward for the last ASCII or full-width comma. For example, "A,B" finds the
            // comma at index 1, matches "B" with type 1 and stores "A," in etText, while "A,"
            // leaves an empty term, so the list is hidden.
            for (int i = s.length() - 1; i >= 0; i--) {
                if (',' == s.charAt(i) || '，' == s.charAt(i)) {
                    String tempString = s.toString();
                    String string = tempString.substring(i + 1, s.length());
                    if (string.length() > 0) {
                        //匹配
                        mEditZhenDuanPresenter.matchingZhenDuanByName(string, 1);
                    } else {
                        mRlListContainer.setVisibility(View.GONE);
                    }
                    // etText keeps everything up to and including that comma, the prefix that a
                    // picked suggestion is appended to and checked against for duplicates.
                    etText = s.toString().substring(0, i + 1);
                    return;
                }
            }
            // Without a comma the whole trimmed text is the term and etText stays empty, so a pick
            // replaces the field's whole content.
            if (s.length() > 0) {
                //匹配
                mEditZhenDuanPresenter.matchingZhenDuanByName(s.toString().trim(), 1);
            } else {
                mRlListContainer.setVisibility(View.GONE);
            }
        }
    };

    private TextWatcherAdaper inputZhongYiTextWatcher = new TextWatcherAdaper() {

        @Override
        public void afterTextChanged(Editable s) {
            checkCommitBtIsEnable();
            etText_chines = "";
            // Same scan as the other watcher but with type 2 and etText_chines; a term typed after
            // a comma sets the presenter flag, and an empty term after a trailing comma hides the
            // list only while that flag is set.
            for (int i = s.length() - 1; i >= 0; i--) {
                if (',' == s.charAt(i) || '，' == s.charAt(i)) {
                    String tempString = s.toString();
                    String string = tempString.substring(i + 1, s.length());
                    if (string.length() > 0) {
                        //匹配
                        mEditZhenDuanPresenter.setMatchingZyByXyCanCloseResultList(true);
                        mEditZhenDuanPresenter.matchingZhenDuanByName(string, 2);
                    } else if (mEditZhenDuanPresenter.getMatchingZyByXyCanCloseResultList()) {
                        mRlListContainer.setVisibility(View.GONE);
                    }
                    etText_chines = s.toString().substring(0, i + 1);
                    return;
                }
            }
            // Without a comma the flag is left unchanged, and an empty field hides the list
            // regardless of it.
            if (s.length() > 0) {
                //匹配
                mEditZhenDuanPresenter.matchingZhenDuanByName(s.toString().trim(), 2);
            } else {
                mRlListContainer.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void refreshMatchZhenDuanByNameResultList(List<IBasematchingBean> result) {
        // A null or empty result hides the list instead of showing an empty one; the adapter is
        // built once, and later results replace its data.
        if (result != null && result.size() > 0) {
            mRlListContainer.setVisibility(View.VISIBLE);
            if (matchZhenDuanByNameResultListAdapter == null) {
                matchZhenDuanByNameResultListAdapter = new MatchZhenDuanByNameResultListAdapter(result);
                mRvResultList.setAdapter(matchZhenDuanByNameResultListAdapter);
            } else {
                matchZhenDuanByNameResultListAdapter.setData(result);
            }
        } else {
            mRlListContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void setResultAndFinish(String xiyi, String zhongyi) {
        // RESULT_OK with both texts is the only result this screen sets; the other exits finish
        // without one.
        Intent data = new Intent();
        data.putExtra("xiyi", xiyi);
        data.putExtra("zhongyi", zhongyi);
        setResult(RESULT_OK, data);
        finish();
    }


    class EmojiFilter implements InputFilter {
        String regEx = "";
        Pattern emoji = Pattern.compile("[\ud83c\udc00-\ud83c\udfff]|" +
                "[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]", Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Nullable
        @Override
        public CharSequence filter(CharSequence source, int start, int end,
                                   Spanned dest, int dstart, int dend) {
            // The whole inserted source is searched, not only start to end. A single match rejects
            // the entire insertion with a toast by returning "", and null accepts the input
            // unchanged, so a pasted string with one matching character is dropped completely.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUitl.show("不支持输入特殊字符", Toast.LENGTH_SHORT);
                return "";
            }
            return null;
        }
    }


    private MatchZhenDuanByNameResultListAdapter matchZhenDuanByNameResultListAdapter;

    class MatchZhenDuanByNameResultListAdapter extends RecyclerView.Adapter<MatchZhenDuanByNameResultListAdapter.Holder> {
        private List<IBasematchingBean> list;

        public MatchZhenDuanByNameResultListAdapter(List<IBasematchingBean> list) {
            // A null list becomes an empty one so getItemCount and binding never see null.
            this.list = list == null ? new ArrayList<IBasematchingBean>() : list;
        }


        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_edit_result_zhenduan, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            IBasematchingBean bean = list.get(position);
            // The bound bean is stored as the row tag so the click listener in Holder can read
            // back which item was tapped.
            holder.itemView.setTag(bean);
            holder.tv_item.setText(bean.getName());
        }

        @Override
        public int getItemCount() {
            return list.size();
        }

        public void setData(List<IBasematchingBean> result) {
            list = result == null ? new ArrayList<IBasematchingBean>() : result;
            notifyDataSetChanged();
        }

        class Holder extends RecyclerView.ViewHolder {
            public TextView tv_item;

            public Holder(@NonNull View itemView) {
                super(itemView);
                itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Object item = v.getTag();
                        // The exact runtime class picks the target field: a ChineseBean fills
                        // mEtInputZhongyi and a QueryAllDiagnosticBean fills mEtInputXiyi, while
                        // any other class, including a subclass of either, is ignored.
                        if (item.getClass().equals(QueryAllDiagnosticBean.ChineseBean.class)) {
                            QueryAllDiagnosticBean.ChineseBean chineseBean = (QueryAllDiagnosticBean.ChineseBean) item;
                            // Duplicates are checked by substring on the prefix before the current
                            // term, so a name contained in an earlier entry also counts as
                            // repeated; for example, the prefix "AB," rejects picking "A".
                            if (!TextUtils.isEmpty(etText_chines) && etText_chines.contains(chineseBean.getChineseName())) {
                                ToastUitl.showCenter("诊断重复");
                                return;
                            }
                            // Replaces the current term with the name plus a trailing comma; this
                            // setText reruns the watcher, which sees an empty term after the comma
                            // and sets etText_chines to the whole new text.
                            mEtInputZhongyi.setText(etText_chines + chineseBean.getChineseName() + ",");
                            // Moves the cursor to the end so typing continues after the new comma.
                            mEtInputZhongyi.setSelection(mEtInputZhongyi.getText().toString().length());
                            mRlListContainer.setVisibility(View.GONE);
                        } else if (item.getClass().equals(QueryAllDiagnosticBean.class)) {
                            QueryAllDiagnosticBean diagnosticBean = (QueryAllDiagnosticBean) item;
                            if (!TextUtils.isEmpty(etText) && etText.contains(diagnosticBean.getEnglishName())) {
                                ToastUitl.showCenter("诊断重复");
                                return;
                            }
                            // Same replacement for the other field; the rerun watcher hides the
                            // list and sets etText to the whole new text.
                            mEtInputXiyi.setText(etText + diagnosticBean.getEnglishName() + ",");
                            mEtInputXiyi.setSelection(mEtInputXiyi.getText().toString().length());
                            mRlListContainer.setVisibility(View.GONE);
                        }
                    }
                });
                tv_item = itemView.findViewById(R.id.tv_item);
            }
        }
    }
}

/*
 * Binds each question of a questionnaire template (a TestOptionBean) into a row with an editable
 * title, a number label, delete, move and copy controls, and a nested RecyclerView of its options.
 * Edits to titles and option texts are written straight back into the beans, so the list held by
 * the adapter is the edited template itself. The question's option type sets the hint, the title
 * suffix and which nested adapter is attached: ListAdapterD for 1, ListAdapterF for 2,
 * ListAdapterJ for 3. All three nested adapters are built over the same options list of the
 * question. Each EditText keeps its current TextWatcher in a view tag, so a recycled row drops its
 * old watcher before a new one is added.
 */
package hky.special.dermatology.hospital.SetTemplate.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.flyco.dialog.listener.OnBtnClickL;
import com.flyco.dialog.widget.NormalDialog;
import com.cydavio.mylibrary.baseview.DialogUtils;
import com.cydavio.mylibrary.commonutils.ToastUitl;

import hky.special.dermatology.R;
import hky.special.dermatology.hospital.SetTemplate.bean.MuBan_Details_Bean;
import hky.special.dermatology.hospital.SetTemplate.ui.FuZhiWenZhenDan_Activity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WenZhenDanListAdapter extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean> {
    /**
     * Used to show dialogs and toasts, to build the nested layout managers and to start the copy
     * activity.
     */
    Context mContext;
    /**
     * The same list handed to the superclass; moving questions, saving titles and filling in
     * missing option lists go through this reference, while deleting a question goes through
     * getData().
     */
    List<MuBan_Details_Bean.TestOptionBean> data;
    /**
     * Not read here except to pass it on unchanged as the "type" extra when a question is copied.
     */
    private String mType;


    public WenZhenDanListAdapter(int layoutResId, List<MuBan_Details_Bean.TestOptionBean> data, Context mContext, String type) {
        super(layoutResId, data);
        this.mContext = mContext;
        this.data = data;
        mType = type;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final MuBan_Details_Bean.TestOptionBean testOptionBean) {
        final EditText wenzhendan_title = (EditText) holder.getView(R.id.wenzhendan_title);
        TextView wenzhendan_bum = (TextView) holder.getView(R.id.wenzhendan_bum);
        TextView wenzhendan_delete = (TextView) holder.getView(R.id.wenzhendan_delete);
        TextView wenzhendan_delete1 = (TextView) holder.getView(R.id.wenzhendan_delete1);
        TextView wenzhendan_guanli = (TextView) holder.getView(R.id.wenzhendan_guanli);
        TextView wenzhendan_fuzhi = (TextView) holder.getView(R.id.wenzhendan_fuzhi);
        TextView wenzhendan_shangyi = (TextView) holder.getView(R.id.wenzhendan_shangyi);
        TextView wenzhendan_xiayi = (TextView) holder.getView(R.id.wenzhendan_xiayi);
        TextView wenzhendan_additem = (TextView) holder.getView(R.id.wenzhendan_additem);
        RecyclerView wenzhendan_list_list = (RecyclerView) holder.getView(R.id.wenzhendan_list_list);
        LinearLayout brn3 = (LinearLayout) holder.getView(R.id.wenzhendan_btn3);
        LinearLayout brn5 = (LinearLayout) holder.getView(R.id.wenzhendan_btn5);
        TextView wenzhendan_bianji = (TextView) holder.getView(R.id.wenzhendan_bianji);
        // Drives the hint, the title suffix, which buttons are shown and which nested adapter is
        // attached; only 1, 2 and 3 are handled.
        final int option_type = testOptionBean.getOptionType();
        // Stays null when the option type is not 1, 2 or 3.
        String titleType = null;
        // Drops input that is exactly a space or a newline; the filter set at the end of this
        // method replaces it.
        wenzhendan_title.setFilters(new InputFilter[]{filter});
        switch (option_type) {
            case 1:
                wenzhendan_title.setHint("请输入问题(单选)");
                titleType = "(单选)";
                break;
            case 2:
                wenzhendan_title.setHint("请输入问题(多选)");
                titleType = "(多选)";
                break;
            case 3:
                wenzhendan_title.setHint("请输入问题(简述)");
                titleType = "(简述)";
                break;


        }
        // A recycled row still carries the watcher of the question it showed before; removing it
        // stops one edit from being saved through more than one watcher.
        Object oldTitleWatcher = wenzhendan_title.getTag(R.id.wenzhendan_title);
        if (oldTitleWatcher instanceof TextWatcher) {
            wenzhendan_title.removeTextChangedListener((TextWatcher) oldTitleWatcher);
        }
        // Copied into a final local so the anonymous watcher can read the suffix for this
        // question.
        final String titleSuffix = titleType;
        TextWatcher titleWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Removes every space by splitting on " " and joining the pieces, e.g. "a b"
                // becomes "ab". The setText call fires this watcher again, but the new text has no
                // spaces, so the recursion stops there.
                if (s.toString().contains(" ")) {
                    String[] split = s.toString().split(" ");
                    String s1 = "";
                    for (int i = 0; i < split.length; i++) {
                        s1 = s1 + split[i];

                    }
                    wenzhendan_title.setText(s1);
                    // Puts the cursor at the start of the change, which for one typed space is
                    // where that space was.
                    wenzhendan_title.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only text typed while the field has focus is saved, so text set during binding
                // of an unfocused row is not written back.
                if (wenzhendan_title.hasFocus()) {
                    int layoutPosition = holder.getLayoutPosition();
                    String title = s.toString();
                    // Strips the displayed type suffix before saving. For "头痛(单选)" the last "(" is
                    // at index 2 and "(单选)" starts the suffix, so "头痛" is stored. A partly deleted
                    // suffix such as "(单" is a prefix of the suffix and is stripped too.
                    int cut = title.lastIndexOf("(");
                    if (cut >= 0 && titleSuffix != null && titleSuffix.startsWith(title.substring(cut))) {
                        title = title.substring(0, cut);
                    }
                    // The layout position at the moment of the edit picks which bean receives the
                    // title.
                    data.get(layoutPosition).setTitleName(title);
                }
            }
        };
        wenzhendan_title.addTextChangedListener(titleWatcher);
        wenzhendan_title.setTag(R.id.wenzhendan_title, titleWatcher);


        if (testOptionBean.getTitleName() != null) {
            // The stored name is shown with the type suffix appended; afterTextChanged removes it
            // again when the title is saved.
            wenzhendan_title.setText(testOptionBean.getTitleName() + titleType);
        } else {
            wenzhendan_title.setText("");
        }
        // Pads to two digits: positions 0 to 8 show "01" to "09", and position 9 shows "10".
        if (holder.getLayoutPosition() > 8) {
            wenzhendan_bum.setText("" + (holder.getAdapterPosition() + 1));
        } else {
            wenzhendan_bum.setText("0" + (holder.getAdapterPosition() + 1));

        }
        wenzhendan_list_list.setLayoutManager(new LinearLayoutManager(mContext));
        wenzhendan_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first listener only closes the dialog; the second one also deletes the
                // question.
                final NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "是否删除问题？");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        // Removes the bean by identity and redraws the whole list, because every
                        // row after it changes its number and position.
                        getData().remove(testOptionBean);
                        notifyDataSetChanged();

                    }
                });

            }
        });
        wenzhendan_delete1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same confirm-and-delete flow as the other delete control.
                final NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "是否删除问题？");
                dialog.setOnBtnClickL(new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }, new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        getData().remove(testOptionBean);
                        notifyDataSetChanged();
                    }
                });
            }
        });
        wenzhendan_guanli.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        wenzhendan_shangyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Swaps the question with the one above it; the top row (position 0) is left where
                // it is.
                int layoutPosition = holder.getLayoutPosition();
                if (layoutPosition > 0) {
                    Collections.swap(data, layoutPosition, layoutPosition - 1);
                    notifyDataSetChanged();

                }
            }
        });
        wenzhendan_xiayi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int layoutPosition = holder.getLayoutPosition();
                // Swaps the question with the one below it; the last row is left where it is.
                if (layoutPosition < getItemCount() - 1) {
                    Collections.swap(data, layoutPosition, layoutPosition + 1);
                    notifyDataSetChanged();
                }
            }
        });
        wenzhendan_fuzhi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String s = testOptionBean.getTitleName();

                // A copy needs a non-empty title and, for types 1 to 3, at least one option;
                // otherwise a toast says what is missing.
                if (!"".equals(s) && s != null) {
                    if ((testOptionBean.getOptionType() == 1 && testOptionBean.getOptions().size() > 0) ||
                            (testOptionBean.getOptionType() == 2 && testOptionBean.getOptions().size() > 0) ||
                            (testOptionBean.getOptionType() == 3 && testOptionBean.getOptions().size() > 0)) {
                        Intent intent = new Intent(mContext, FuZhiWenZhenDan_Activity.class);
                        intent.putExtra("type", mType);
                        // The bean is sent as an extra, so its type must be Serializable or
                        // Parcelable for this putExtra call to compile.
                        intent.putExtra("OptionBean", testOptionBean);
                        mContext.startActivity(intent);
                    } else {
                        Toast.makeText(mContext, "请至少添加一个选项", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(mContext, "您还有未输入的题目", Toast.LENGTH_SHORT).show();
                }

            }
        });
        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options = testOptionBean.getOptions();
        // A missing options list is replaced by an empty one stored in the bean, so the nested
        // adapters and the bean share the same list and later additions show up in both.
        if (options == null) {
            options = new ArrayList<>();
            data.get(holder.getAdapterPosition()).setOptions(options);

        }
        // Only one of the three adapters is attached below, chosen by option type; each one wraps
        // the same options list.
        final ListAdapterD danxuanAdapter = new ListAdapterD(R.layout.wenzhen_danxuan_item, options);
        final ListAdapterF duoxuanAdapter = new ListAdapterF(R.layout.wenzhen_duoxuan_item, options);
        final ListAdapterJ jianshuAdapter = new ListAdapterJ(R.layout.wenzhen_jianshu_item, options);
        // Single and multiple choice rows show the add-option button (wenzhendan_bianji); a
        // free-text row hides it at the next branch.
        if (option_type == 1) {
            brn3.setVisibility(View.GONE);
            brn5.setVisibility(View.VISIBLE);
            wenzhendan_bianji.setVisibility(View.VISIBLE);
            wenzhendan_shangyi.setVisibility(View.VISIBLE);
            wenzhendan_xiayi.setVisibility(View.VISIBLE);
            wenzhendan_fuzhi.setVisibility(View.VISIBLE);
            wenzhendan_additem.setVisibility(View.GONE);
            wenzhendan_list_list.setAdapter(danxuanAdapter);


        } else if (option_type == 2) {
            brn3.setVisibility(View.GONE);
            brn5.setVisibility(View.VISIBLE);
            wenzhendan_bianji.setVisibility(View.VISIBLE);
            wenzhendan_shangyi.setVisibility(View.VISIBLE);
            wenzhendan_xiayi.setVisibility(View.VISIBLE);
            wenzhendan_fuzhi.setVisibility(View.VISIBLE);
            wenzhendan_additem.setVisibility(View.GONE);
            wenzhendan_list_list.setAdapter(duoxuanAdapter);
        } else if (option_type == 3) {
            brn3.setVisibility(View.GONE);
            brn5.setVisibility(View.VISIBLE);
            wenzhendan_bianji.setVisibility(View.GONE);
            wenzhendan_shangyi.setVisibility(View.VISIBLE);
            wenzhendan_xiayi.setVisibility(View.VISIBLE);
            wenzhendan_fuzhi.setVisibility(View.VISIBLE);
            wenzhendan_additem.setVisibility(View.GONE);
            wenzhendan_list_list.setAdapter(jianshuAdapter);

            // A free-text question keeps one blank option as its answer slot. Both branches do the
            // same thing: a blank option is added only when the adapter has no items yet.
            int adapterPosition = holder.getAdapterPosition();
            List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options1 = data.get(adapterPosition).getOptions();
            if (options1 != null && options1.size() > 0) {
                if (jianshuAdapter.getItemCount() <= 0) {
                    List<MuBan_Details_Bean.TestOptionBean.OptionsBean> list = new ArrayList<>();
                    MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = new MuBan_Details_Bean.TestOptionBean.OptionsBean();
                    list.add(optionsBean);
                    jianshuAdapter.addData(list);
                }
            } else {
                if (jianshuAdapter.getItemCount() <= 0) {
                    List<MuBan_Details_Bean.TestOptionBean.OptionsBean> list = new ArrayList<>();
                    MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = new MuBan_Details_Bean.TestOptionBean.OptionsBean();
                    list.add(optionsBean);
                    jianshuAdapter.addData(list);
                }
            }

        }
        // Stops the inner list from taking part in nested scrolling, so scrolling is handled by
        // the outer list.
        wenzhendan_list_list.setNestedScrollingEnabled(false);
        wenzhendan_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appends a blank option to this question's list; that is the list the attached
                // nested adapter wraps, so notifying the last index shows the new row.
                addData(holder);
                switch (option_type) {
                    case 1:
                        danxuanAdapter.notifyItemInserted(danxuanAdapter.getItemCount() - 1);

                        break;
                    case 2:
                        duoxuanAdapter.notifyItemInserted(duoxuanAdapter.getItemCount() - 1);

                        break;
                    // Free-text rows hide this button, so nothing is notified for them.
                    case 3:
                        break;

                }

            }
        });
        // The final filters for the title: the special-character filter plus a 30-character limit,
        // replacing the space and newline filter set earlier.
        wenzhendan_title.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)});


    }

    /**
     * Adds one empty OptionsBean to the question at the holder's adapter position. The list is
     * never null here after a bind, because convert stores an empty list when none is present.
     */
    private void addData(BaseViewHolder holder) {
        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> list = new ArrayList<>();
        MuBan_Details_Bean.TestOptionBean.OptionsBean optionsBean = new MuBan_Details_Bean.TestOptionBean.OptionsBean();
        list.add(optionsBean);
        int adapterPosition = holder.getAdapterPosition();
        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options2 = data.get(adapterPosition).getOptions();
        if (options2 != null) {
            options2.add(optionsBean);
        } else {
            data.get(holder.getAdapterPosition()).setOptions(list);
        }

    }

    //单选Adapter
    class ListAdapterD extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {
        /**
         * The options list this adapter was built over, which is also the list held by the
         * question bean.
         */
        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> datalist;

        public ListAdapterD(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> options) {
            super(layoutResId, options);
            datalist = options;

        }

        @SuppressLint("WrongConstant")
        @Override
        protected void convert(final BaseViewHolder holder, final MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            final TextView delete_item = (TextView) holder.getView(R.id.delete_item);
            final EditText danxuan_daan = (EditText) holder.getView(R.id.danxuan_daan);
            // The text is set before the old watcher is removed, so that watcher may still fire
            // once for this row's new position.
            holder.setText(R.id.danxuan_daan, item.getOptionName());
            danxuan_daan.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)});
            // The same tag scheme as the question title, so a recycled option row keeps only one
            // active watcher.
            Object oldWatcher = danxuan_daan.getTag(R.id.danxuan_daan);
            if (oldWatcher instanceof TextWatcher) {
                danxuan_daan.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    // The same space removal as for the question title, e.g. "是 否" becomes "是否".
                    if (s.toString().contains(" ")) {
                        String[] split = s.toString().split(" ");
                        String s1 = "";
                        for (int i = 0; i < split.length; i++) {
                            s1 = s1 + split[i];

                        }
                        danxuan_daan.setText(s1);
                        danxuan_daan.setSelection(start);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Empty text is written back as an empty name, so clearing an option also
                    // clears it in the model.
                    if ("".equals(s.toString())) {
                        // The adapter position at the time of the edit picks the option bean that
                        // is updated.
                        datalist.get(holder.getAdapterPosition()).setOptionName("");
                    } else {
                        datalist.get(holder.getAdapterPosition()).setOptionName(s.toString());
                    }
                }
            };
            danxuan_daan.addTextChangedListener(watcher);
            danxuan_daan.setTag(R.id.danxuan_daan, watcher);


            delete_item.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    // The first listener only closes the dialog; the second removes the option.
                    final NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "是否删除选项？");
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            // The option is removed by identity first; its adapter position is
                            // read before the removal is notified, so it is still the index of the
                            // deleted row.
                            getData().remove(item);
                            notifyItemRemoved(holder.getAdapterPosition());
                        }
                    });
                }
            });

        }
    }


    /**
     * 多选
     */
    class ListAdapterF extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {
        /**
         * The options list of the question, shared with the question bean.
         */
        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> datalist;

        public ListAdapterF(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
            this.datalist = data;

        }

        @Override
        public void convert(final BaseViewHolder holder, final MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            // The text is set here and again after the new watcher is attached, so the second
            // setText writes the same name back into the bean.
            holder.setText(R.id.duoxuan_daan, item.getOptionName());
            TextView duoxuan_delete_item = (TextView) holder.getView(R.id.duoxuan_delete_item);

            final EditText duoxuan_daan = (EditText) holder.getView(R.id.duoxuan_daan);
            duoxuan_daan.setFilters(new InputFilter[]{inputFilter, new InputFilter.LengthFilter(30)});
            Object oldWatcher = duoxuan_daan.getTag(R.id.duoxuan_daan);
            if (oldWatcher instanceof TextWatcher) {
                duoxuan_daan.removeTextChangedListener((TextWatcher) oldWatcher);
            }
            TextWatcher watcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (s.toString().contains(" ")) {
                        String[] split = s.toString().split(" ");
                        String s1 = "";
                        for (int i = 0; i < split.length; i++) {
                            s1 = s1 + split[i];

                        }
                        duoxuan_daan.setText(s1);
                        duoxuan_daan.setSelection(start);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    // No focus check here, so every change, including the setText during binding,
                    // is saved to the bean at the holder's adapter position.
                    datalist.get(holder.getAdapterPosition()).setOptionName(s.toString());
                }

            };
            duoxuan_daan.addTextChangedListener(watcher);
            duoxuan_daan.setTag(R.id.duoxuan_daan, watcher);
            // Fires the new watcher, which stores the displayed name back into the same bean.
            holder.setText(R.id.duoxuan_daan, item.getOptionName());
            duoxuan_delete_item.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("WrongConstant")
                @Override
                public void onClick(View v) {
                    final NormalDialog dialog = DialogUtils.showDialog(mContext, " ", "是否删除选项？");
                    dialog.setOnBtnClickL(new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                        }
                    }, new OnBtnClickL() {
                        @Override
                        public void onBtnClick() {
                            dialog.dismiss();
                            getData().remove(item);
                            // The position is read after the list removal but before notification,
                            // so it still refers to the deleted row.
                            notifyItemRemoved(holder.getAdapterPosition());
                        }
                    });


                }
            });


        }
    }


    /**
     * Shared by the question title and both choice-option fields.
     */
    InputFilter inputFilter = new InputFilter() {
        // Matches characters in the listed surrogate-pair ranges, in the U+2600 to U+27FF block,
        // or any of "[", "]", "%" and "+".
        Pattern emoji = Pattern.compile(
                "[\ud83c\udc00-\ud83c\udfff]|[\ud83d\udc00-\ud83d\udfff]|[\u2600-\u27ff]|[\\[\\]%+]",
                Pattern.UNICODE_CASE | Pattern.CASE_INSENSITIVE);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // One match anywhere in the inserted text is enough to reject all of it.
            Matcher emojiMatcher = emoji.matcher(source);
            if (emojiMatcher.find()) {
                ToastUitl.showShort("不支持输入特殊字符");
                // Returning "" drops the whole insertion, so pasting "ab%" inserts nothing at all.
                return "";
            }
            // Returning null keeps the insertion unchanged.
            return null;
        }
    };


    /**
     * 简述
     */
    class ListAdapterJ extends BaseQuickAdapter<MuBan_Details_Bean.TestOptionBean.OptionsBean> {
        /**
         * The same options list as the question bean; for a free-text question convert makes sure
         * it holds at least one blank entry.
         */
        List<MuBan_Details_Bean.TestOptionBean.OptionsBean> datalist;

        public ListAdapterJ(int layoutResId, List<MuBan_Details_Bean.TestOptionBean.OptionsBean> data) {
            super(layoutResId, data);
            this.datalist = data;

        }

        @Override
        public void convert(final BaseViewHolder holder, final MuBan_Details_Bean.TestOptionBean.OptionsBean item) {
            TextView shuoyishuo = (TextView) holder.getView(R.id.shuoyishuo);


        }
    }

    /**
     * Set on the title at the start of each bind.
     */
    private InputFilter filter = new InputFilter() {

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Rejects only an insertion that is exactly one space or one newline; longer text that
            // contains spaces passes through, and the title watcher then strips those spaces.
            if (source.equals(" ") || source.toString().contentEquals("\n"))
                return "";
            return null;
        }

    };

}

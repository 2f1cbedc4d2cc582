/*
 * Shows a two-level category picker: one RecyclerView lists ClassifyBean parents, and the other
 * lists the CategoryBean children of whichever parent is checked. The isChecked flags on the
 * shared list entries are the selection state. onCreate checks the first parent, tapping a parent
 * moves the flag and redraws, and binding the checked row pushes its children into the child
 * adapter. Tapping a child reports its ids, its name and the checked parent's name through the
 * registered callback, then dismisses. That callback must be set before a child is tapped.
 */
package com.cydavio.mylibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cydavio.mylibrary.R;
import com.cydavio.mylibrary.basebean.ClassifyBean;

import java.util.List;

public class IgLevelDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private RecyclerView classify_rec, child_classif_rec;
    private List<ClassifyBean> list;
    private ClassifyAdapter classifyAdapter;
    private ChildClassifyAdapter childClassifyAdapter;
    CallBackPidAddSid callBackPidAddSid;

    /**
     * Applies the Dialog_FS theme and keeps the list by reference, so the checked flags written
     * later change the caller's beans.
     */
    public IgLevelDialog(Context context,  List<ClassifyBean> list) {
        this(context, R.style.Dialog_FS);
        this.context = context;
        this.list = list;
    }

    public IgLevelDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ig_level_dialog);
        findViewById(R.id.back_dialog).setOnClickListener(this);
        classify_rec = findViewById(R.id.classify_rec);
        classify_rec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // With no parents, neither adapter is built and the child RecyclerView is never looked up.
        if (null == list || list.size() < 1) {
            return;
        }
        // Selection is reset to the first parent only when the adapter is first built.
        if (null == classifyAdapter) {
            for (ClassifyBean classifyBean : list) {
                classifyBean.isChecked = false;
            }
            list.get(0).isChecked = true;
            classifyAdapter = new ClassifyAdapter(list);
            classify_rec.setAdapter(classifyAdapter);
        }

        child_classif_rec = findViewById(R.id.child_classif_rec);
        child_classif_rec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));

        // Children start from the first parent, which matches the flag set above. Later swaps come
        // from ClassifyAdapter.convert.
        if (null == childClassifyAdapter) {
            List<ClassifyBean.CategoryBean> category = list.get(0).getCategory();
            childClassifyAdapter = new ChildClassifyAdapter(category);
            child_classif_rec.setAdapter(childClassifyAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.back_dialog) {
            dismiss();
        }
    }

    /**
     * A null callback is ignored, so any listener already registered stays in place.
     */
    public void callBackDimissListener(DialogInterface.OnDismissListener callback) {
        if (null != callback) {
            IgLevelDialog.this.setOnDismissListener(callback);
        }
    }

    /**
     * Besides registering the listener, this clears every parent's isChecked flag.
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener listener) {
        super.setOnDismissListener(listener);
        if (null != list) {
            for (ClassifyBean classifyBean : list) {
                classifyBean.isChecked = false;
            }
        }
    }

    public void setCallBackPidAddSid(CallBackPidAddSid callBackPidAddSid) {
        this.callBackPidAddSid = callBackPidAddSid;
    }

    class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean> {
        public ClassifyAdapter(@Nullable List<ClassifyBean> data) {
            super(R.layout.ig_tukaclassify_item, data);

        }

        @Override
        protected void convert(BaseViewHolder helper, final ClassifyBean item) {
            if (item.isChecked) {
                helper.setTextColor(R.id.classity_tv, Color.parseColor("#F88537"));
                // SRC_ATOP with white tints the row's background drawable white inside its own
                // shape. Unchecked rows clear the filter instead.
                helper.getView(R.id.classity_tv).getBackground().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_ATOP);
                List<ClassifyBean.CategoryBean> list = item.getCategory();
                // The child list is replaced whenever the checked row is bound. This null check
                // covers a bind that happens before the child adapter exists.
                if (null != childClassifyAdapter) {
                    childClassifyAdapter.setNewData(list);
                }
            } else {
                helper.setTextColor(R.id.classity_tv, Color.parseColor("#58585C"));
                helper.getView(R.id.classity_tv).getBackground().clearColorFilter();
            }
            helper.setText(R.id.classity_tv, item.getName());

            // Leaves exactly this row checked and redraws all rows, which rebinds the checked row
            // and loads its children.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //clear data checked
                    List<ClassifyBean> list = getData();
                    for (ClassifyBean bean : list) {
                        bean.isChecked = false;
                    }
                    item.isChecked = true;
                    notifyDataSetChanged();
                }
            });
        }
    }

    class ChildClassifyAdapter extends BaseQuickAdapter<ClassifyBean.CategoryBean> {
        public ChildClassifyAdapter(@Nullable List<ClassifyBean.CategoryBean> data) {
            super(R.layout.ig_tukaclassify_child_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, final ClassifyBean.CategoryBean item) {
            helper.setText(R.id.classity_tv, item.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The parent name is found through the isChecked flag. If no parent is
                    // checked, an empty string is passed.
                    List<ClassifyBean> data = classifyAdapter.getData();
                    String name = "";
                    for (ClassifyBean classifyBean : data) {
                        if (classifyBean.isChecked) {
                            name = classifyBean.getName();
                            break;
                        }
                    }
                    // Arguments go in the order sId, pId, labId, child name, parent name, matching
                    // the interface's sID, pID, labID, name, value.
                    callBackPidAddSid.setOnClickItemListener(item.getSId(), item.getPId(), item.getLabId(), item.getName(), name);
                    dismiss();
                }
            });

        }
    }

    /**
     * value carries the checked parent's name; the other arguments describe the chosen child.
     */
    public interface CallBackPidAddSid {
        void setOnClickItemListener(String sID, String pID, String labID, String name, String value);
    }
}

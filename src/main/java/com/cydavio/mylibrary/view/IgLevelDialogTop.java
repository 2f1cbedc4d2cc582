/*
 * Shows a two-column category picker in a dialog: the left list holds the parent categories and
 * the right list holds the children of the one parent that is checked. Selection is kept in each
 * bean's isChecked flag. Binding the checked parent row pushes its categories into the child
 * adapter, so a parent click only has to move the flag and rebind. Clicking a child reports its
 * ids, its name and the checked parent's name through CallBackPidAddSid, then closes the dialog.
 * The callback must be registered before any child is clicked, and the list must be non-empty.
 */
package com.cydavio.mylibrary.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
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

public class IgLevelDialogTop extends Dialog implements View.OnClickListener{

    private Context context;
    private RecyclerView classify_rec, child_classif_rec;
    private List<ClassifyBean> list;
    private ClassifyAdapter classifyAdapter;
    private ChildClassifyAdapter childClassifyAdapter;

    public IgLevelDialogTop(Context context, List<ClassifyBean> list){
        // Delegates to the theme constructor first, so the list is assigned after the Dialog is
        // built but before onCreate reads it.
        this(context, R.style.Dialog_FS_TOUMING);
        this.context = context;
        this.list = list;
    }
    /**
     * This constructor leaves list unset, and onCreate reads the list, so an instance built only
     * this way has no list to show.
     */
    public IgLevelDialogTop( @NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ig_level_dialog_top);
        findViewById(R.id.back_dialog).setOnClickListener(this);

        classify_rec = (RecyclerView) findViewById(R.id.classify_rec);
        classify_rec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        // Clears every flag and checks the first parent, so a list reused from an earlier showing
        // always opens on its first entry. An empty list throws at get(0).
        if(classifyAdapter == null ){
            for(ClassifyBean classifyBean : list){
                classifyBean.isChecked = false;
            }
            list.get(0).isChecked=true;
            classifyAdapter = new ClassifyAdapter(list);
            classify_rec.setAdapter(classifyAdapter);
        }

        child_classif_rec = (RecyclerView) findViewById(R.id.child_classif_rec);
        child_classif_rec.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        if(childClassifyAdapter == null ){
            // The child column starts with the first parent's categories, which matches the flag
            // checked just above.
            List<ClassifyBean.CategoryBean> category = list.get(0).getCategory();
            childClassifyAdapter = new ChildClassifyAdapter(category);
            child_classif_rec.setAdapter(childClassifyAdapter);
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId()== R.id.back_dialog){
            dismiss();
        }
    }

    class ClassifyAdapter extends BaseQuickAdapter<ClassifyBean> {

        public ClassifyAdapter(@Nullable List<ClassifyBean> data) {
            super(R.layout.ig_tukaclassify_item, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, final ClassifyBean classifyBean) {
            // Only the checked row updates the child list, and it does so whenever it is bound.
            // The null check skips this while the child adapter does not exist yet.
            if(classifyBean.isChecked){
                helper.setTextColor(R.id.classity_tv, Color.parseColor("#F88537"));
                List<ClassifyBean.CategoryBean> category = classifyBean.getCategory();
                if(childClassifyAdapter != null){
                    childClassifyAdapter.setNewData(category);
                }
            }else{
                helper.setTextColor(R.id.classity_tv, Color.parseColor("#58585C"));
            }
            helper.setText(R.id.classity_tv, classifyBean.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Single selection: every flag is cleared and only the tapped bean is set. The
                    // full rebind then lets the newly checked row swap the child list in convert.
                    for(ClassifyBean classifyBean1 : getData()){
                        classifyBean1.isChecked = false;
                    }
                    classifyBean.isChecked=true;
                    notifyDataSetChanged();
                }
            });
        }
    }

    class ChildClassifyAdapter extends BaseQuickAdapter<ClassifyBean.CategoryBean> {

        public ChildClassifyAdapter(@Nullable List<ClassifyBean.CategoryBean> data) {
            super(R.layout.ig_tukaclassify_item, data);
        }
        @Override
        protected void convert(BaseViewHolder helper, final ClassifyBean.CategoryBean categoryBean) {
                helper.setText(R.id.classity_tv, categoryBean.getName());
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String name = "";
                    // Takes the name of the first checked parent. If no parent is checked, an
                    // empty string is sent as parentName.
                    for(ClassifyBean classifyBean : classifyAdapter.getData()){
                        if(classifyBean.isChecked){
                            name = classifyBean.getName();
                            break;
                        }
                    }
                    // Arguments go in the order sid, pid, labId, child name, parent name. The
                    // callback is called without a null check, so setCallBackPidAddSid must have
                    // been called first.
                    callBackPidAddSid.setOnClickItemListener(categoryBean.getSId(), categoryBean.getPId(), categoryBean.getLabId(),  categoryBean.getName(), name);
                    IgLevelDialogTop.this.dismiss();
                }
            });
        }
    }

    CallBackPidAddSid callBackPidAddSid;
    /**
     * A null listener is ignored, so the flag reset in setOnDismissListener does not run for it.
     */
    public void callBackDimissListener(DialogInterface.OnDismissListener onDismissListener){
        if(onDismissListener != null){
            setOnDismissListener(onDismissListener);
        }
    }
    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
        // Clears every selection flag at the moment a listener is registered, not when the dialog
        // is dismissed.
        for(ClassifyBean classifyBean : list){
            classifyBean.isChecked = false;
        }
    }

    public void setCallBackPidAddSid(CallBackPidAddSid callBackPidAddSid) {
        this.callBackPidAddSid = callBackPidAddSid;
    }

    public interface CallBackPidAddSid{
        void setOnClickItemListener(String sid, String pid, String labId, String childName, String parentName);
    }
}

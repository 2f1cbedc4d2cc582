/*
 * Sets the layout for a screen whose view and data setup steps are left empty.
 */
package hky.special.dermatology.im.ui;

import com.cydavio.mylibrary.base.BaseActivity;

import hky.special.dermatology.R;

/**
 * 功能描述:痤疮定级
 */

public class AcneLevelActivity extends BaseActivity {



    @Override
    public int getLayoutId() {
        return R.layout.activity_acne_level;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }
}

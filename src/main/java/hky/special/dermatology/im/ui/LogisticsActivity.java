/*
 * Inflates the logistics layout and nothing more, since initView and initData have empty bodies.
 */
package hky.special.dermatology.im.ui;

import com.cydavio.mylibrary.base.BaseActivity;

import hky.special.dermatology.R;


/**
 *   物流页面
 */

public class LogisticsActivity extends BaseActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_logistics;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
     }
}

/*
 * Full-screen image viewer. The static starter puts an image resource id into the "ids" extra, and
 * initView shows that drawable, with a back button that closes the screen.
 */
package hky.special.dermatology.personal.ui;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.cydavio.mylibrary.base.BaseActivity;

import hky.special.dermatology.R;

/**
 * 查看实验图
 */

public class ShowShiYItuActivity extends BaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_shi_yitu;
    }

    @Override
    public void initData() {

    }

    /**
     * typeId must be a drawable resource id; passing 0 leaves the image view as the layout defines
     * it.
     */
    public static void startActivity(Context context, int typeId) {
        Intent intent = new Intent(context, ShowShiYItuActivity.class);
        intent.putExtra("ids", typeId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 0 is both the default for a missing extra and the "no image" value, so in either case
        // the view keeps its layout content.
        int ids = getIntent().getIntExtra("ids", 0);
        if (ids != 0) {
            ImageView ivImage = (ImageView) findViewById(R.id.iv_image);
            ivImage.setImageResource(ids);
        }
    }
}

/*
 * Opens the evaluation list for goods 701 and waits until three evaluations and the header counts
 * have loaded. It checks one good, one middle and one bad evaluation, and a good rate of 33%. The
 * test then filters to good evaluations, lays out the single remaining row to read its content and
 * specification, and clicks its only picture. That click must start PhotoActivity, and the test
 * launches it.
 */
package hky.special.dermatology.goods;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.cydavio.mylibrary.commonutils.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import hky.special.dermatology.AppTestBase;
import hky.special.dermatology.R;
import hky.special.dermatology.goods.ui.GoodsEvaluateListActivity;
import hky.special.dermatology.order.ui.PhotoActivity;

import static org.junit.Assert.assertEquals;

/**
 * A goods' evaluations: the counts per level and the good rate, the list filtered by level, and
 * an evaluation's pictures opening full screen.
 */
public class GoodsEvaluationsTest extends AppTestBase {

    @Before
    public void signIn() {
        SPUtils.setSharedStringData(RuntimeEnvironment.getApplication(), "id", "1");
    }

    /**
     * Up to 60 tries with idle(50) between them. Returns silently on timeout.
     */
    private static void until(java.util.function.BooleanSupplier condition) {
        for (int i = 0; i < 60 && !condition.getAsBoolean(); i++) {
            idle(50);
        }
    }

    @Test
    public void evaluationsAreCountedListedByLevelAndTheirPicturesOpen() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsEvaluateListActivity.class);
        intent.putExtra("goodsIds", "701");
        Activity a = launch(intent);
        RecyclerView rv = a.findViewById(R.id.goods_evaluate_list_recyclerView);
        BaseQuickAdapter<?> adapter = (BaseQuickAdapter<?>) rv.getAdapter();
        // The list and both header values arrive separately, so all three are awaited before any
        // assertion.
        until(() -> adapter.getData().size() == 3 && text(a, R.id.evaluate_list_top_rate_text_value).length() > 0
                && text(a, R.id.evaluate_list_top_all_text_value).length() > 0);
        assertEquals("3", text(a, R.id.evaluate_list_top_all_text_value));
        assertEquals("1", text(a, R.id.evaluate_list_top_good_text_value));
        assertEquals("1", text(a, R.id.evaluate_list_top_middle_text_value));
        assertEquals("1", text(a, R.id.evaluate_list_top_bad_text_value));
        // 1 good of 3 gives 33.3 percent, shown rounded down to 33%.
        assertEquals("33%", text(a, R.id.evaluate_list_top_rate_text_value));

        // Switches the list to good evaluations only.
        a.findViewById(R.id.evaluate_list_top_good_layout).performClick();
        until(() -> adapter.getData().size() == 1);
        assertEquals(1, adapter.getData().size());
        // Lays out the list so that row 0 exists as a child view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        View row = rv.getChildAt(0);
        assertEquals("保湿效果很好，患者反馈不错。", ((TextView) row.findViewById(R.id.goods_evaluate_list_item_item_content)).getText().toString());
        assertEquals("50g", ((TextView) row.findViewById(R.id.goods_evaluate_list_item_leibie_tv)).getText().toString());
        GridView pictures = row.findViewById(R.id.goods_evaluate_list_item_item_FillGridView);
        assertEquals(1, pictures.getAdapter().getCount());
        // Builds the picture cell from the grid adapter and clicks it. The wait of 300 lets the
        // start land.
        pictures.getAdapter().getView(0, null, pictures).performClick();
        Intent photos = nextStarted(a, 300);
        assertEquals(PhotoActivity.class.getName(), photos.getComponent().getClassName());
        // Launching the captured intent checks that the photo screen opens with what it was given.
        launch(photos);
    }
}

/*
 * Copies the launching intent's "goodsIds" string extra into the GoodsDetailsActivity target's
 * goodsIds field, and looks up ARouter's SerializationService first. The cast means inject must
 * receive that activity.
 */
package hky.special.dermatology.goods.ui;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GoodsDetailsActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GoodsDetailsActivity substitute = (GoodsDetailsActivity)target;
    substitute.goodsIds = substitute.getIntent().getStringExtra("goodsIds");
  }
}

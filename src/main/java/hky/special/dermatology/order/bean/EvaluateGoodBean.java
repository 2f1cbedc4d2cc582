package hky.special.dermatology.order.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One goods row of an order (queryOrderDetailByOrderNo) together with what the doctor enters for
 * it on the evaluation screen: the labels offered, the photos added and the evaluation to send.
 */
public class EvaluateGoodBean {
    private String goodsId;
    private String name;
    private String picture;
    private String specifications;
    private List<EvaluateTabBean> tabBeanList = new ArrayList<>();
    private List<PhotoBean> photoList = new ArrayList<>();
    private EvaluatePostBean postBean;

    public String getName() {
        return name;
    }

    public String getPicture() {
        return picture;
    }

    public String getSpecifications() {
        return specifications;
    }

    public List<EvaluateTabBean> getTabBeanList() {
        return tabBeanList;
    }

    public List<PhotoBean> getPhotoList() {
        return photoList;
    }

    public EvaluatePostBean getPostBean() {
        if (postBean == null) {
            postBean = new EvaluatePostBean(goodsId);
        }
        return postBean;
    }
}

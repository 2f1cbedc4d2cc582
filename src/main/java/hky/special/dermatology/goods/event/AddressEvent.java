/*
 * Message posted on EventBus about shipping addresses. msg is fixed at construction (send_address,
 * set_default or add_address in the shown code), and bean stays null unless set.
 */
package hky.special.dermatology.goods.event;

import hky.special.dermatology.goods.bean.DetailsAddressBean;

public class AddressEvent  {
    private String msg;

    private DetailsAddressBean bean;


    public DetailsAddressBean getBean() {
        return bean;
    }

    public void setBean(DetailsAddressBean bean) {
        this.bean = bean;
    }


    public AddressEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

}

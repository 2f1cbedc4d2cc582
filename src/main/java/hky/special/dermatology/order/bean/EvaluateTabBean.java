package hky.special.dermatology.order.bean;

/**
 * One evaluation label (queryEvalabels). order is its place in the server list; select is set
 * when the doctor ticks it for a goods row.
 */
public class EvaluateTabBean {
    private String id;
    private String name;
    private int order;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrder() {
        return order;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}

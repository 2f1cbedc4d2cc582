package hky.special.dermatology.club.view;

/** One tick (day) of a RulerView: its date, its label and whether it can be picked. */
public class ScaleBean {
    private String ymd;
    private String text;
    private boolean selector;

    public String getYmd() { return ymd; }
    public void setYmd(String ymd) { this.ymd = ymd; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public boolean isSelector() { return selector; }
    public void setSelector(boolean selector) { this.selector = selector; }
}

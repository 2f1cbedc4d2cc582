package hky.special.dermatology.goods.bean;

import com.contrarywind.interfaces.IPickerViewData;

import java.util.List;

/**
 * One province of queryAreas with its cities ("city"), each with its districts ("area"); the
 * first column of the city picker.
 */
public class JsonBean implements IPickerViewData {
    private String name;
    private List<CityBean> city;

    public String getName() {
        return name;
    }

    public List<CityBean> getCityList() {
        return city;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public static class CityBean {
        private String name;
        private List<String> area;

        public String getName() {
            return name;
        }

        public List<String> getArea() {
            return area;
        }
    }
}

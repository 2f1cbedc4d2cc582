/*
 * Holds a flat list of drugs for online prescribing and splits it by preparation type for fast
 * lookup. A caller sets the list with setDruglist and then calls initDrugLists, which sorts each
 * DrugBean into one of six per-type lists and matching maps keyed by master id.
 * getDruglistWithType and getDrugMapWithType then pick the list or map for a type code. The static
 * helpers validate a type code, turn a code into a display name from a product list, and compare
 * two drugs by master id. Visit times, diagnoses and the remaining fields are carried alongside
 * without logic.
 */
package hky.special.dermatology.prescribe.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class PrescribeOnlineBasicBean implements Serializable{
    public  static  final int PRESCRIPTION_TYPE_PUTONGDAFEN = 11; //普通大粉
    public  static  final int PRESCRIPTION_TYPE_JINGZHIDAFEN = 10; //精制大粉
    public static  final int PRESCRIPTION_TYPE_PUTONG_YINGPIAN = 8 ;   //普通饮片
    public static  final int PRESCRIPTION_TYPE_KELI = 1 ; //颗粒 + 散装类型的
    public static  final int PRESCRIPTION_TYPE_YINPIAN = 2 ; //饮片 + 散装类型的
    public static  final int PRESCRIPTION_TYPE_GAOFANG = 3 ; //膏方 + 散装类型的


    /**
     * Returns an empty string when the product list is null or empty, or when the type is not one
     * of the six codes. Otherwise it matches each product's id against the code written as decimal
     * text, ignoring case, and takes the first match's type name. For type 10 it looks for an id
     * of "10" and returns "" if none matches.
     */
    public static String getDrugTypeNameByType(int tpye,List<AllHealthProductsBean> allHealthProductsBeanList){
        String str = "";
        if(allHealthProductsBeanList!=null&&allHealthProductsBeanList.size()>0){
            switch (tpye) {
                case PRESCRIPTION_TYPE_YINPIAN:
                case PRESCRIPTION_TYPE_KELI:
                case PRESCRIPTION_TYPE_GAOFANG:
                case PRESCRIPTION_TYPE_PUTONG_YINGPIAN:
                case PRESCRIPTION_TYPE_PUTONGDAFEN:
                case PRESCRIPTION_TYPE_JINGZHIDAFEN:
                    for(AllHealthProductsBean bean : allHealthProductsBeanList){
                        if(bean.getId().equalsIgnoreCase(""+ tpye)){
                            str = bean.getTypeName();
                            break;
                        }
                    }
                    break;
            }
        }
        return str;
    }


    /**
     * Precondition: setDruglist must have been given a non-null list, since the loop reads
     * druglist.size(). Each call builds fresh lists and maps, so calling it again after changing
     * druglist rebuilds the split instead of adding to the old one.
     */
    public void initDrugLists(){
        druglistKeli = new ArrayList<>();
        druglistGaofang = new ArrayList<>();
        druglistYinpian = new ArrayList<>();
        druglistPuTongYinpian = new ArrayList<>();
        druglistJingzhiDafen = new ArrayList<>();

        druglistPutongDafen = new ArrayList<>();

        drugMapKeli = new LinkedHashMap<>();
        drugMapYinpian = new LinkedHashMap<>();
        drugMapPuTongYinpian = new LinkedHashMap<>();
        drugMapGaofang = new LinkedHashMap<>();
        drugMapPutongDafen = new LinkedHashMap<>();
        drugMapJingzhiDafen = new LinkedHashMap<>();


        for(int i = 0 ; i <  druglist.size(); i++){
            DrugBean bean = druglist.get(i);
            // Beans whose type is none of the six codes fall through the switch and land in no
            // list or map. Within one type a repeated master id appears twice in the list, but the
            // map keeps only the later bean, at the position of the first.
            switch (bean.getType()){
                case PRESCRIPTION_TYPE_PUTONG_YINGPIAN:
                    druglistPuTongYinpian.add(bean);
                    drugMapPuTongYinpian.put(bean.getMasterId(),bean);
                    break;
                case PRESCRIPTION_TYPE_YINPIAN:
                    druglistYinpian.add(bean);
                    drugMapYinpian.put(bean.getMasterId(),bean);
                    break;
                case  PRESCRIPTION_TYPE_KELI:
                    druglistKeli.add(bean);
                    drugMapKeli.put(bean.getMasterId(),bean);
                    break;
                case PRESCRIPTION_TYPE_GAOFANG:
                    druglistGaofang.add(bean);
                    drugMapGaofang.put(bean.getMasterId(),bean);
                    break;
                case PRESCRIPTION_TYPE_PUTONGDAFEN:
                    druglistPutongDafen.add(bean);
                    drugMapPutongDafen.put(bean.getMasterId(),bean);
                    break;
                case  PRESCRIPTION_TYPE_JINGZHIDAFEN:
                    druglistJingzhiDafen.add(bean);
                    drugMapJingzhiDafen.put(bean.getMasterId(),bean);
                    break;
            }
        }
    }

    /**
     * True for exactly the six codes that initDrugLists sorts into lists; any other value, such as
     * 0, is rejected.
     */
    public static boolean checkIsRightDrugType(int type){
        switch (type) {
            case PRESCRIPTION_TYPE_JINGZHIDAFEN:
            case PRESCRIPTION_TYPE_YINPIAN:
            case PRESCRIPTION_TYPE_KELI:
            case PRESCRIPTION_TYPE_GAOFANG:
            case PRESCRIPTION_TYPE_PUTONG_YINGPIAN:
            case PRESCRIPTION_TYPE_PUTONGDAFEN:
                return true;
            default:
                return false;
        }
    }

    /**
     * Before initDrugLists runs, every branch returns null. An unknown code falls back to the
     * ordinary large-powder list, so a bad code yields that type's drugs rather than an empty
     * list.
     */
    public List<DrugBean> getDruglistWithType(int tpye){
        List<DrugBean> list = druglistPutongDafen;
        switch (tpye) {
            case PRESCRIPTION_TYPE_PUTONG_YINGPIAN:
                list = druglistPuTongYinpian;
                break;
            case PRESCRIPTION_TYPE_YINPIAN:
                list =  druglistYinpian;
                break;
            case  PRESCRIPTION_TYPE_KELI:
                list = druglistKeli;
                break;
            case PRESCRIPTION_TYPE_GAOFANG:
                list =  druglistGaofang;
                break;
            case PRESCRIPTION_TYPE_PUTONGDAFEN:
                list =  druglistPutongDafen;
                break;
            case PRESCRIPTION_TYPE_JINGZHIDAFEN:
                list =  druglistJingzhiDafen;
                break;
        }
        return  list;
    }

    /**
     * An unknown code returns a new empty map that is not stored, so entries put into it are lost.
     * Known codes return the live map, which is null before initDrugLists.
     */
    public LinkedHashMap<String, DrugBean> getDrugMapWithType(int tpye) {
        LinkedHashMap<String, DrugBean> map = new LinkedHashMap<String, DrugBean>();

        switch (tpye) {
            case PRESCRIPTION_TYPE_PUTONG_YINGPIAN:
                map = drugMapPuTongYinpian;
                break;
            case PRESCRIPTION_TYPE_YINPIAN:
                map = drugMapYinpian;
                break;
            case PRESCRIPTION_TYPE_KELI:
                map = drugMapKeli;
                break;
            case PRESCRIPTION_TYPE_GAOFANG:
                map = drugMapGaofang;
                break;
            case PRESCRIPTION_TYPE_PUTONGDAFEN:
                map = drugMapPutongDafen;
                break;
            case PRESCRIPTION_TYPE_JINGZHIDAFEN:
                map = drugMapJingzhiDafen;
                break;
        }
        return map;
    }

    /**
     * Two drugs count as the same when their master ids are equal, whatever their weight, price or
     * type; oldDrug's master id must be non-null for equals to be called on it.
     */
    public static boolean checkDrugIsSame(DrugBean oldDrug,DrugBean drug){
        if(oldDrug.getMasterId().equals(drug.getMasterId())){
            return true;
        }
        return  false;
    }


    private List<DrugBean> druglist;

    private List<DrugBean> druglistPuTongYinpian;
    private List<DrugBean> druglistKeli;
    private List<DrugBean> druglistGaofang;
    private List<DrugBean> druglistYinpian;
    private List<DrugBean> druglistPutongDafen;
    /**
     * 精制大粉
     */
    private List<DrugBean> druglistJingzhiDafen;

    private LinkedHashMap<String,DrugBean> drugMapPuTongYinpian;
    private LinkedHashMap<String,DrugBean> drugMapKeli;
    private LinkedHashMap<String,DrugBean> drugMapGaofang;
    private LinkedHashMap<String,DrugBean> drugMapYinpian;
    private LinkedHashMap<String,DrugBean> drugMapPutongDafen;
    /**
     * 精制大粉
     */
    private LinkedHashMap<String,DrugBean> drugMapJingzhiDafen;

    private List<VisitTimesBean> visitTimes;

    private List<DiagnosBean> diagnos;
    private String yztId;

    /**
     * Only stores the list; the per-type lists and maps still reflect the previous list until
     * initDrugLists is called again.
     */
    public void setDruglist(List<DrugBean> druglist) {
        this.druglist = druglist;
    }

    public List<VisitTimesBean> getVisitTimes() {
        return visitTimes;
    }

    public void setVisitTimes(List<VisitTimesBean> visitTimes) {
        this.visitTimes = visitTimes;
    }

    public List<DiagnosBean> getDiagnos() {
        return diagnos;
    }

    public void setDiagnos(List<DiagnosBean> diagnos) {
        this.diagnos = diagnos;
    }




    public List<DrugBean> getDruglistKeli() {
        return druglistKeli;
    }

    /**
     * Replaces only the granule list, keeping the caller's list object; drugMapKeli keeps its old
     * entries until initDrugLists rebuilds both. setDruglistGaofang and setDruglistYinpian behave
     * the same way.
     */
    public void setDruglistKeli(List<DrugBean> druglistKeli) {
        this.druglistKeli = druglistKeli;
    }

    public List<DrugBean> getDruglistGaofang() {
        return druglistGaofang;
    }

    public void setDruglistGaofang(List<DrugBean> druglistGaofang) {
        this.druglistGaofang = druglistGaofang;
    }

    public List<DrugBean> getDruglistYinpian() {
        return druglistYinpian;
    }

    public void setDruglistYinpian(List<DrugBean> druglistYinpian) {
        this.druglistYinpian = druglistYinpian;
    }

    public String getYztId() {
        return yztId;
    }

    public void setYztId(String yztId) {
        this.yztId = yztId;
    }

    public List<DrugBean> getDruglist() {
        return druglist;
    }

    private long lastUpdatedAt;

    public long getLastUpdatedAt() {
        return lastUpdatedAt;
    }

    public void setLastUpdatedAt(long lastUpdatedAt) {
        this.lastUpdatedAt = lastUpdatedAt;
    }

    private int code;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}

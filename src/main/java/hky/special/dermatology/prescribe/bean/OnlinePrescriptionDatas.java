/*
 * Keeps the state of one online prescription request in a single shared instance that getInstance
 * creates on first use. All data fields are public and mutable, so every caller reads and changes
 * the same object. The diagnosis and scheme-card lists start empty, while the drug lists and beans
 * start null until assigned.
 */
package hky.special.dermatology.prescribe.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线处方请求的数据
 */

public class OnlinePrescriptionDatas {
    public int currentType = 0;
    /**
     * Created lazily by getInstance and then returned on every later call.
     */
    private static OnlinePrescriptionDatas instance = null;
    public PrescribeOnlineBasicBean mBasicDatas;
    public List<SchemeCardBean> mSchemeCardList = new ArrayList<>();
    public VisitTimesBean mVisitTimeBean;

    public PatientInfoBean mPatientInfoBean;

    public SchemeCardBean schemeCardBean;
    public List<DiagnosBean> mDiagnosSelectedList = new ArrayList<DiagnosBean>();
    public List<DrugBean> basicDrugDatasList;
    public List<DrugBean> searchDrugResultList;
    public List<DrugBean> selectedDrugList; //最终选择的药品
    public int currentPosition;

    public static OnlinePrescriptionDatas getInstance() {
        if (instance == null) {
            instance = new OnlinePrescriptionDatas();
        }
        return instance;
    }

    /**
     * Private so getInstance is the only way to get an instance.
     */
    private OnlinePrescriptionDatas() {
    }

    private void initDatas() {
    }

}

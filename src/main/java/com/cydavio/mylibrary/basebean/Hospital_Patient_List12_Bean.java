package com.cydavio.mylibrary.basebean;

/**
 * 患者列表：与 PatientManageBean 同一种数据，Hospital_Patient_List12_Bean.PatientsBean 即 PatientManageBean.PatientsBean
 * （患者详情页收到的患者来自这两种列表）
 */
public class Hospital_Patient_List12_Bean extends PatientManageBean {
}

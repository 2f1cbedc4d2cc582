/*
 * Serializable holder of a public initial string and a public list of patient entries, with no
 * accessors.
 */
package com.example.work_module.bean;

import java.io.Serializable;
import java.util.List;

public class NameGroup implements Serializable {

    public String initial;
    public List<AnnouncementDetailsBean.NamePatientBean> patientList;
}

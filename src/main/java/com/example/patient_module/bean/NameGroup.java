/*
 * Pairs an initial string with the patients listed under it.
 */
package com.example.patient_module.bean;

import com.cydavio.mylibrary.basebean.PatientBean;

import java.util.List;

public class NameGroup {
    public String initial;
    public List<PatientBean> patientList;
}

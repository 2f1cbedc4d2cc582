/*
 * Carries one illness class name in a single public field.
 */
package com.example.patient_module.bean;

public class QueryIllnessBean {
    public String illClassName;

}

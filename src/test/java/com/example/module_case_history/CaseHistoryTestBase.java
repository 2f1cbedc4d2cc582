package com.example.module_case_history;

import com.example.patient_module.PatientAreaTestBase;

import java.util.Map;

/**
 * Doctor 1 signed in, against a clinic server with fresh seed data for every test: 王芳 (101, case
 * 2101, level 3, group 湿疹随访, treatment 外用激素, one diagnosis, three treatment records), 陈强
 * (102, level 1), 赵敏 (103, level 5), 刘洋 (104, no case yet).
 */
public abstract class CaseHistoryTestBase extends PatientAreaTestBase {

    protected static Map<String, Object> find(String collection, String field, Object value) {
        return server.store().find(collection, field, value);
    }
}

/*
 * When ARouter injects a GroupChoosePatientActivity, copies the "patientList" Serializable extra
 * from its launch Intent into its patientList field; an absent extra leaves the field null.
 */
package com.example.patient_module.activity;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class GroupChoosePatientActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    GroupChoosePatientActivity substitute = (GroupChoosePatientActivity)target;
    substitute.patientList = (java.io.Serializable) substitute.getIntent().getSerializableExtra("patientList");
  }
}

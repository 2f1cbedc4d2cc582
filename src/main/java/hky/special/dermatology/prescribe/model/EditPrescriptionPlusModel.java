package hky.special.dermatology.prescribe.model;

import hky.special.dermatology.prescribe.contract.EditPrescriptionPlusContract;

/**
 * 处方编辑
 */
public class  EditPrescriptionPlusModel implements EditPrescriptionPlusContract.Model {
}

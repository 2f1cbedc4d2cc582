package com.example.work_module.bean;

/**
 * 服务设置（queryDoctorSetById 的应答），与 SearviceSetBean 是同一份数据
 */
public class Hospital_Service_Bean extends SearviceSetBean {
}

/*
 * Carries one online prescription as it is saved: patient details, visit counts, scheme cards,
 * diagnoses, fees, quick-picked schemes, custom drugs and remarks, all as plain fields behind
 * getters and setters with no logic between them. The strings and three of the lists start
 * non-null, as empty strings and empty ArrayLists. customDrugList, isYinCangKeShu and wzPrice
 * start null, so readers must check those. Getters hand back the stored list objects themselves,
 * so adding to a returned list changes this bean. Setters keep the caller's list rather than
 * copying it.
 */
package hky.special.dermatology.prescribe.bean;

import hky.special.dermatology.club.bean.HasChosenBean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 *网络处方主规则
 * 单人处方包括，姓名，性别，年龄，病历号
 * 一诊0 复诊1
 * 几次复诊
 * 几次复诊是否是直接产生的
 * 方剂卡片
 * 直接价格
 * 挂号费
 * 其他费
 * 选方信息
 * 当前诊断情况
 * 备注
 */
public class OnlineSaveBean implements Serializable{


    /**
     * 产房的名字
     */
    private String name = "";
    /**
     * 姓别
     */
    private String gender = "";
    /**
     * 年龄
     */
    private String age = "";
    /**
     * id类似于 MR180000002
     */
    private String id = "";

    /**
     * 复诊几次
     */
    private int fuZhenTime = 0;

    /**
     * 备注信息
     */
    private String remarks = "";//备注
    /**
     * 是否是复诊0 为一诊，1为复诊
     */
    private boolean fzTime = false;

    /**
     * true为用户选择，false为系统选择，两个都为false的时候为客户什么都没有选择
     */
    private boolean fzTimeYn = false;

    /**
     * 卡片信息
     */
    private List<SchemeCardBean> schemeCardBeen = new ArrayList<>();
    /**
     *  诊断情况
     */
    private List<DiagnosBean> diagnosBeen = new ArrayList<>();
    /**
     * 价格
     */
    private double fprice;
    /**
     * 挂号询问费用
     */
    private Double wzPrice;

    /**
     * 其他询问费用
     */
    private double qtPrice;

    /**
     * 选中的快捷出方
     */
    private ArrayList<HasChosenBean> hasChosenBeen = new ArrayList<>();

    /**
     * 个人自定义选中的方剂卡片
     */
    private List<CustomDrug> customDrugList;
    /**
     * 是否是隐藏处方药
     */
   private String isYinCangKeShu;


    /**
     * Null until setCustomDrugList is called, unlike schemeCardBeen and diagnosBeen, which start
     * as empty lists.
     */
    public List<CustomDrug> getCustomDrugList() {
        return customDrugList;
    }

    public void setCustomDrugList(List<CustomDrug> customDrugList) {
        this.customDrugList = customDrugList;
    }

    public String getIsYinCangKeShu() {
        return isYinCangKeShu;
    }

    public void setIsYinCangKeShu(String isYinCangKeShu) {
        this.isYinCangKeShu = isYinCangKeShu;
    }


    public boolean isFzTimeYn() {
        return fzTimeYn;
    }

    public void setFzTimeYn(boolean fzTimeYn) {
        this.fzTimeYn = fzTimeYn;
    }

    /**
     * The 0/1 flag described on the field is held as a boolean: false for the first visit, true
     * for a follow-up; fuZhenTime counts follow-ups separately.
     */
    public boolean isFzTime() {
        return fzTime;
    }

    public void setFzTime(boolean fzTime) {
        this.fzTime = fzTime;
    }
    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    /**
     * Typed as ArrayList rather than List, so setHasChosenBeen only accepts an ArrayList; the
     * default is an empty one.
     */
    public ArrayList<HasChosenBean> getHasChosenBeen() {
        return hasChosenBeen;
    }

    public void setHasChosenBeen(ArrayList<HasChosenBean> hasChosenBeen) {
        this.hasChosenBeen = hasChosenBeen;
    }


    /**
     * Boxed Double, unlike the other two fees, so this returns null until setWzPrice is called;
     * unboxing it in double arithmetic before then throws NullPointerException.
     */
    public Double getWzPrice() {
        return wzPrice;
    }

    public void setWzPrice(Double wzPrice) {
        this.wzPrice = wzPrice;
    }


    public double getQtPrice() {
        return qtPrice;
    }

    public void setQtPrice(double qtPrice) {
        this.qtPrice = qtPrice;
    }


    public int getFuZhenTime() {
        return fuZhenTime;
    }

    public void setFuZhenTime(int fuZhenTime) {
        this.fuZhenTime = fuZhenTime;
    }


    public double getFprice() {
        return fprice;
    }

    public void setFprice(double fprice) {
        this.fprice = fprice;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Every field keeps its declared default, so a new bean has empty strings, zero counts and
     * prices, and both flags false.
     */
    public OnlineSaveBean() {
    }

    public List<SchemeCardBean> getSchemeCardBeen() {
        return schemeCardBeen;
    }

    public void setSchemeCardBeen(List<SchemeCardBean> schemeCardBeen) {
        this.schemeCardBeen = schemeCardBeen;
    }

    public List<DiagnosBean> getDiagnosBeen() {
        return diagnosBeen;
    }

    public void setDiagnosBeen(List<DiagnosBean> diagnosBeen) {
        this.diagnosBeen = diagnosBeen;
    }


}

/*
 * Models one prescription card: its drug list plus dosage, packaging and display settings, and
 * methods that derive totals from the drugs. Most calculations walk drugList on each call, so
 * drugList must not be set to null. The powder-weight results are scaled by dafenTimes, which
 * starts at 1. calculateDaFenUseDays, getAllWeight, calculateChuGaoLiang and getSummary store
 * nothing; allMoney and processFee are only carried for callers.
 */
package hky.special.dermatology.prescribe.bean;

import hky.special.dermatology.utils.MathArith;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SchemeCardBean  implements Serializable{


    List<DrugBean> drugList = new ArrayList<>();//数据

    //基本逻辑需要的
    int type = 0 ; //0表示空三表
    double summart = 0 ;

    private double allMoney ;

    public double getAllMoney() {
        return allMoney;
    }

    public void setAllMoney(double allMoney) {
        this.allMoney = allMoney;
    }

    /**
     * 精制大粉新增
     */
    private int dose = 0 ; //剂量
    /**
     * 精制大粉新增，用药几天
     */
    private  int useCount = 0;

    /**
     * 计算出大粉需要用药天数
     */
    public  int calculateDaFenUseDays(){
        // Returns 0 days when either divisor is zero or negative, which keeps the division below
        // from producing infinity or a negative count.
        if(useCount<=0||oneTimeDose<=0){
            return 0;
        }
        double weight = 0;
        for(DrugBean bean : drugList){
            weight = bean.getWeight() + weight;
        }
        // Total weight times portion count times 0.7 is then divided per use and per dose and
        // floored. Weights 100 and 200 with dafenTimes 2, useCount 3 and oneTimeDose 10 give
        // 300*2*0.7 = 420, and 420/3/10 = 14 days.
        weight = dafenTimes*weight*0.7;
        return (int) Math.floor(weight/useCount/oneTimeDose);

    }

    /**
     * 颗粒剂参数
     */
    private int oneTimeDose ;

    public int getOneTimeDose() {
        return oneTimeDose;
    }

    public void setOneTimeDose(int oneTimeDose) {
        this.oneTimeDose = oneTimeDose;
    }


    /**
     * Sums int weights and multiplies by dafenTimes on each call; for example, weights 120 and 80
     * with dafenTimes 3 give 600. A large total wraps around in int arithmetic.
     */
    public int getAllWeight() {
        int weight = 0;
        for(int i = 0 ; i< drugList.size(); i++){
            weight = drugList.get(i).getWeight() + weight;
        }
        return weight*dafenTimes;
    }

    public void setAllWeight(int allWeight) {
        this.allWeight = allWeight;
    }

    private int allWeight;
    public int calculateChuGaoLiang(int count){
        return calculateChuGaoLiang(drugList,count);
    }

    /**
     * Divides each drug's weight by its conversion rate, treating a rate of 0 as 1 to avoid
     * dividing by zero, then scales the sum by count*180/200 and rounds half up. Weight 30 at rate
     * 3 plus weight 20 at rate 0 sum to 30, and count 2 gives 2*180*30/200 = 54.
     */
    public int calculateChuGaoLiang(List<DrugBean> datas,int count){
        double addLiang = 0;
        for (DrugBean bean : datas) {
            int rate = bean.getConvertRate() == 0 ? 1 : bean.getConvertRate();
            addLiang = addLiang + bean.getWeight()/(double) rate;
        }

        return (int) Math.round(count * 180 * addLiang / 200D);
    }

    /**
     * 大粉的份数
     */
    private int dafenTimes = 1;

    public int getDafenTimes() {
        return dafenTimes;
    }

    public void setDafenTimes(int dafenTimes) {
        this.dafenTimes = dafenTimes;
    }

    /**
     * excipient 添加剂maker 配送方式flag
     */
    private String excipient ;
    private String excipientName ;
    private String pack ;
    private String packName ;
    private String useDay; //用药天数


    public String getExcipient() {
        return excipient;
    }

    public void setExcipient(String excipient) {
        this.excipient = excipient;
    }

    public String getExcipientName() {
        return excipientName;
    }

    public void setExcipientName(String excipientName) {
        this.excipientName = excipientName;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public String getPackName() {
        return packName;
    }

    public void setPackName(String packName) {
        this.packName = packName;
    }

    public String getUseDay() {
        return useDay;
    }

    public void setUseDay(String useDay) {
        this.useDay = useDay;
    }

    /**
     * 成分含有的字符串
     */
    private String  excipientPresence;

    public String getExcipientPresence() {
        return excipientPresence;
    }

    public void setExcipientPresence(String excipientPresence) {
        this.excipientPresence = excipientPresence;
    }

    /**
     * 是否隐藏界面的 按钮 flag
     */
    private int isHideFlag = 1;

    public int getIsHideFlag() {
        return isHideFlag;
    }

    public void setIsHideFlag(int isHideFlag) {
        this.isHideFlag = isHideFlag;
    }


    public int getDose() {
        return dose;
    }

    public void setDose(int dose) {
        this.dose = dose;
    }

    public int getUseCount() {
        return useCount;
    }

    public void setUseCount(int useCount) {
        this.useCount = useCount;
    }

    /**
     * 用药方式
     */
    private String  outOrIn = "";

    public String getOutOrIn() {
        return outOrIn;
    }

    public void setOutOrIn(String outOrIn) {
        this.outOrIn = outOrIn;
    }

    /**
     * 是否需要隐藏克数的显示
     */
    private int isHideGram = 0;

    public int getIsHideGram() {
        return isHideGram;
    }

    public void setIsHideGram(int isHideGram) {
        this.isHideGram = isHideGram;
    }

    /**
     * 忌口
     */
    private String  waring;

    public String getWaring() {
        return waring;
    }

    public void setWaring(String waring) {
        this.waring = waring;
    }

    public List<DrugBean> getDrugList() {
        return drugList;
    }

    public void setDrugList(List<DrugBean> drugList) {
        this.drugList = drugList;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Copies references into a new list, so adding or removing on the copy leaves drugList alone,
     * while edits to a DrugBean show through in both.
     */
    public List<DrugBean>  toNewList(){
        List<DrugBean> list = new ArrayList<>();
        list.addAll(drugList);
        return list;
    }

    /**
     * 大粉或者散装计算价格
     */
    public  double  getSummary(){
        double summary = 0;
        for(int i = 0 ; i< drugList.size(); i++){
            // Drugs with a null or empty id are skipped and add nothing to the total.
            if(drugList.get(i).getId()!=null&&!drugList.get(i).getId().equals("")){
                // The price is a string parsed here, and a non-numeric price throws
                // NumberFormatException out of getSummary. A weight of 10 at price "0.5" adds 5.0.
                double price = Double.parseDouble(drugList.get(i).getPrice());
                summary = MathArith.add(summary, MathArith.mul(drugList.get(i).getWeight(),price));
            }
        }
        return summary;
    }
    /**
     * 散装加工费
     */
    private  double processFee;

    public void setProcessFee(double processFee) {
        this.processFee = processFee;
    }

    public double getProcessFee() {
        return processFee;
    }
}

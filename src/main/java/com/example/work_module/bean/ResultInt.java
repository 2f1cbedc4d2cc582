/*
 * If never set, result stays 0, the same as a real zero.
 */
package com.example.work_module.bean;

/**
 * 只带一个整数结果的应答，如患者总数 {"result": 4}
 */
public class ResultInt {
    private int result;

    public int getResult() {
        return result;
    }
}

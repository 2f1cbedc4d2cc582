package com.example.mine_module.bean;

/**
 * One ill class the doctor may be good at; select 1 marks it chosen.
 */
public class CertiDataBean {
    private String id;
    private String name;
    private int select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSelect() {
        return select;
    }

    public void setSelect(int select) {
        this.select = select;
    }
}

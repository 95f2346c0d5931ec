/*
 * Holds a diaoStr string and a yunArray list of strings, each with a plain getter and setter and
 * no other logic.
 */
package com.soltazo.rhythm.model;

import java.util.List;

public class CNWordParam {

    private String diaoStr;
    private List<String> yunArray;

    public String getDiaoStr() {
        return diaoStr;
    }

    public void setDiaoStr(String diaoStr) {
        this.diaoStr = diaoStr;
    }

    public List<String> getYunArray() {
        return yunArray;
    }

    public void setYunArray(List<String> yunArray) {
        this.yunArray = yunArray;
    }
}

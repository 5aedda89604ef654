/*
 * A big code that holds a list of its small codes; getCode and setCode read and write the same
 * bigCode field.
 */
package com.alleza.aiupda.bean2;

import com.alleza.aiupda.base.SnbBean;
import com.alleza.aiupda.bean2.local.CodeBean;

import java.util.ArrayList;
import java.util.List;

public class BigCodeBean extends CodeBean  implements SnbBean {
    private String bigCode;
    private List<SmallCodeBean> items;
    public String getBigCode() {
        return bigCode;
    }

    public void setBigCode(String bigCode) {
        this.bigCode = bigCode;
    }

    public List<SmallCodeBean> getSmallCode() {
        // If no list is set, a new empty list is returned on each call and never stored, so
        // additions to it are lost.
        return items == null ?new ArrayList<>() :items;
    }

    public void setSmallCode(List<SmallCodeBean> items) {
        this.items = items;
    }

    @Override
    public void setCode(String code) {
        this.bigCode=code;
    }

    @Override
    public String getCode() {
        return bigCode;
    }
}

/*
 * Holds a scanned code and its link, with equality and hashing based on the code alone.
 */
package com.alleza.aiupda.bean2.local;

import com.alleza.aiupda.base.SnbBean;

import java.util.Objects;

public class CodeBean implements SnbBean {
    private String mCode;
    private String mLink;

    public String getCode() {
        return mCode;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    @Override
    public boolean equals(Object obj) {
        // Using instanceof rather than a class comparison lets a CodeBean and a ScanCodeInfoBean
        // with the same code compare equal.
        if (obj instanceof CodeBean) {
            return this.getCode().equals(((CodeBean) obj).getCode());
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getCode());
    }

    /**
     * Copies both the code and the link from a scan result.
     */
    public void setCode(ScanCodeInfoBean bean) {
        setCode(bean.getCode());
        setLink(bean.getLink());
    }

    public String getLink() {
        return mLink;
    }

    public void setLink(String mLink) {
        this.mLink = mLink;
    }
}

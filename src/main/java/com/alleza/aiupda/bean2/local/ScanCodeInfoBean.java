/*
 * Tags a scanned code with the CodeType fixed at construction.
 */
package com.alleza.aiupda.bean2.local;

import com.alleza.aiupda.base.SnbBean;

/**
 * Equality is inherited from CodeBean, so the same code read as two different types still compares
 * equal.
 */
public class ScanCodeInfoBean extends CodeBean implements SnbBean{
    private final CodeType codeType;


    public ScanCodeInfoBean(CodeType codeType, String code) {
        this.codeType = codeType;
        setCode(code);
    }

    public ScanCodeInfoBean(CodeType codeType, String code, String link) {
        this.codeType = codeType;
        setLink(link);
        setCode(code);
    }

    public CodeType getCodeType() {
        return codeType;
    }

    @Override
    public String toString() {
        // The link is left out of this text.
        return "ScanCodeInfoBean{" +
                "codeType=" + codeType +
                ", code='" + getCode() + '\'' +
                '}';
    }
}

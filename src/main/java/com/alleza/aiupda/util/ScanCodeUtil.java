/*
 * Classifies a scanned string into a CodeType and wraps it in a ScanCodeInfoBean. parsingCode
 * trims the input and tries the checks in a fixed order: SN code, bar code, QR link, order code,
 * then EPC. The first match wins, with UN_KNOW as the fallback. Most patterns come from
 * RegexManager, while the QR link and inbound patterns are fixed here. A bar code may also pass by
 * a 12- or 13-digit check-digit test, and getQRCodeInfo reads the type and tag out of a QR link's
 * query string.
 */
package com.alleza.aiupda.util;

import blq.ssnb.snbutil.SnbLog;

import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.globale.RegexManager;

import java.util.regex.Pattern;

/**
 * Tips:扫码通用
 */
public class ScanCodeUtil {

    /**
     * Two older link forms use st and p parameters and one newer form uses status and ptag; each
     * takes b or m as the type and digits as the tag.
     */
    private static final String QRCODE_REGEX = "^http:\\/\\/scan\\.example\\/admin\\/g\\/s\\?st=[bm]&p=[0-9]+";
    private static final String QRCODE_REGEX_L_1 = "^http:\\/\\/scan\\.example\\/wildwood\\/admin\\/g\\/s\\?st=[bm]&p=[0-9]+";
    private static final String QRCODE_REGEX_2 = "^http:\\/\\/labels\\.example\\/brcode\\?status=[bm]&ptag=[0-9]+";
    private static final String INBOUND_REGEX = "^S[0-9]{9}";


    /**
     * 是否为二维码
     *
     * @param codeStr
     * @return
     */
    public static boolean isQRCode(String codeStr) {
        // Pattern.matches must match the whole string, so a link with anything after the digit tag
        // is rejected by every alternative.
        String regexStr = QRCODE_REGEX + "|" + QRCODE_REGEX_2+"|"+QRCODE_REGEX_L_1;
        return Pattern.matches(regexStr, codeStr);
    }

    /**
     * Tips:是否为老二维码
     * @param code
     * @return
     */
    public static boolean isQrCodeOld(String code){
        String regexStr =  QRCODE_REGEX+"|"+QRCODE_REGEX_L_1;
        return Pattern.matches(regexStr, code);
    }

    /**
     * Tips:是否为新二维码
     * @param code
     * @return
     */
    public static boolean isQrCodeNew(String code){
        return Pattern.matches(QRCODE_REGEX_2,code);
    }

    /**
     * Tips:二维码信息
     *
     * @param qrCodeStr
     * @return
     */
    public static ScanCodeInfoBean getQRCodeInfo(String qrCodeStr) {
        try {
            // A string without '?' makes p[1] throw, and a parameter without '=' makes pv[1]
            // throw; both end in the catch below with an UN_KNOW bean that has no tag.
            String[] p = qrCodeStr.split("\\?");
            String param = p[1];
            String[] values = param.split("&");
            CodeType codeType = CodeType.UN_KNOW;
            String ptag=null;
            // The old form reads the type from st and the tag from p; the new form reads status
            // and ptag. b gives BIG_CODE, m gives SMALL_CODE, and anything else leaves UN_KNOW.
            if (isQrCodeOld(qrCodeStr)) {
                for (String v : values) {
                    String[] pv = v.split("=");
                    String k = pv[0];
                    String value = pv[1];
                    if ("st".equals(k)) {
                        if ("b".equals(value)) {
                            codeType = CodeType.BIG_CODE;
                        } else if ("m".equals(value)) {
                            codeType = CodeType.SMALL_CODE;
                        }
                    }
                    if ("p".equals(k)) {
                        ptag = value;
                    }
                }
            }else if(isQrCodeNew(qrCodeStr)){
                for (String v : values) {
                    String[] pv = v.split("=");
                    String k = pv[0];
                    String value = pv[1];
                    if ("status".equals(k)) {
                        if ("b".equals(value)) {
                            codeType = CodeType.BIG_CODE;
                        } else if ("m".equals(value)) {
                            codeType = CodeType.SMALL_CODE;
                        }
                    }
                    if ("ptag".equals(k)) {
                        ptag = value;
                    }
                }
            }
            // A string that matches neither form keeps ptag null and gets null back, not an
            // UN_KNOW bean.
            return ptag!=null?new ScanCodeInfoBean(codeType, ptag, qrCodeStr):null;
        } catch (Exception e) {
            return new ScanCodeInfoBean(CodeType.UN_KNOW, qrCodeStr);
        }
    }

    public static boolean isBarCode(String barCodeStr) {
        // Checks run left to right and stop at the first true, so the regex is tried before either
        // checksum.
        return Pattern.matches(RegexManager.getInstance().getBarRegex(), barCodeStr)
                || checkUPCCode(barCodeStr)
                || checkBarCode(barCodeStr);
    }

    public static boolean isSNCode(String barCodeStr) {
        return Pattern.matches(RegexManager.getInstance().getBigSNRegex(), barCodeStr);
    }

    /**
     * Tips:EP码判断
     *
     * @param epcStr
     * @return
     */
    public static boolean isEPCode(String epcStr) {
        return Pattern.matches(RegexManager.getInstance().getEPCRegex(), epcStr);
    }

    public static ScanCodeInfoBean getSNCodeInfo(String barCodeStr) {
        // Anything that is not a small SN is labelled big, so this should only be called after
        // isSNCode has matched.
        if (Pattern.matches(RegexManager.getInstance().getSmallSNRegex(), barCodeStr)) {
            return new ScanCodeInfoBean(CodeType.SN_SMALL_CODE, barCodeStr);
        } else {

            return new ScanCodeInfoBean(CodeType.SN_BIG_CODE, barCodeStr);
        }
    }


    public static boolean checkBarCode(String barCode) {
        if (barCode.trim().length() != 13) {
            return false;
        }
        try {
            int evenSum = 0;
            int oddSum = 0;

            // Digits at even indexes count once and digits at odd indexes count three times;
            // adding the check digit at index 12 must give a multiple of 10. For 4006381333931: 20
            // + 23×3 + 1 = 90, so it is valid.
            for (int i = 0; i < 6; i++) {
                evenSum += Integer.parseInt(String.valueOf(barCode.charAt(i * 2)));
                oddSum += Integer.parseInt(String.valueOf(barCode.charAt(i * 2 + 1)));
                System.out.println(">>>>UN:" + evenSum + ":" + oddSum);
            }

            boolean valid = (evenSum + oddSum * 3 + Integer.parseInt(String.valueOf(barCode.charAt(12)))) % 10 == 0;
            System.out.println("69条码:" + valid);
            return valid;
        } catch (Exception e) {

            // Any non-digit makes parseInt throw, which is reported as not a bar code.
            return false;
        }

    }

    /**
     * 验证UPC条码
     *
     * @param barCode
     * @return
     */
    public static boolean checkUPCCode(String barCode) {
        if (barCode.trim().length() != 12) {
            return false;
        }
        // Here the weights swap: digits at even indexes 0 to 10 count three times, odd indexes 1
        // to 9 count once, and the check digit at index 11 is added. For 036000291452: 14×3 + 16 +
        // 2 = 60, so it is valid.
        try {
            int evenSum = 0;
            int oddSum = 0;

            //0 2 4 6 8 10
            for (int i = 0; i < 6; i++) {

                evenSum += Integer.parseInt(String.valueOf(barCode.charAt(i * 2)));
                if (i != 5) {
                    //1 3 5 7 9
                    oddSum += Integer.parseInt(String.valueOf(barCode.charAt(i * 2 + 1)));
                }
                System.out.println(">>>>UN:" + evenSum + ":" + oddSum);
            }

            boolean valid = (evenSum * 3 + oddSum + Integer.parseInt(String.valueOf(barCode.charAt(11)))) % 10 == 0;
            System.out.println("UPC条码:" + valid);
            return valid;
        } catch (Exception e) {

            return false;
        }
    }

    private static boolean isOrderCode(String barCode) {
        return Pattern.matches(RegexManager.getInstance().getOrderRegex(), barCode);
    }

    /**
     * Tips:是否为入库单号
     *
     * @param barCode
     * @return
     */
    public static boolean isInboundOrder(String barCode) {
        return Pattern.matches(INBOUND_REGEX, barCode);
    }

    /**
     * Tips:解析扫描码
     *
     * @param inputCode
     * @return
     */
    public static ScanCodeInfoBean parsingCode(String inputCode) {
        SnbLog.e("扫描输入:{" + inputCode + "}");
        // The raw input is logged before trimming, so stray spaces show up in the log but not in
        // the result.
        inputCode = inputCode.trim();
        // An input matching several patterns gets the type of the first check, so SN wins over bar
        // code and bar code wins over QR.
        if (isSNCode(inputCode)) {
            return getSNCodeInfo(inputCode);
        }
        if (isBarCode(inputCode)) {
            return new ScanCodeInfoBean(CodeType.BAR_CODE, inputCode);
        }
        if (isQRCode(inputCode)) {
            return getQRCodeInfo(inputCode);
        }
        if (isOrderCode(inputCode)) {
            return new ScanCodeInfoBean(CodeType.ORDER_CODE, inputCode);
        }
        if (isEPCode(inputCode)) {
            return new ScanCodeInfoBean(CodeType.EPC_CODE, inputCode);
        }
        return new ScanCodeInfoBean(CodeType.UN_KNOW, inputCode);
    }
}

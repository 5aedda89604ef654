/*
 * Checks how ScanCodeUtil.parsingCode classifies raw scanned strings, comparing the type and the
 * extracted code it returns. assertCode takes the expected type, the expected code and then the
 * scanned input, and uses the input as the failure message. Check-digit cases show which bar codes
 * pass without a pattern. The last test puts regex lists in the server state, logs in, and polls
 * because the pattern refresh arrives after login returns.
 */
package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;

import com.alleza.aiupda.bean2.local.CodeType;
import com.alleza.aiupda.bean2.local.ScanCodeInfoBean;
import com.alleza.aiupda.util.ScanCodeUtil;
import com.google.gson.JsonArray;

import org.junit.Test;

/** How ScanCodeUtil and RegexManager classify a scanned code, which every scanning screen rests on. */
public class CodeClassificationTest extends AppTestBase {

    @Test
    public void eachKindOfCodeGetsItsTypeAndCode() {
        // Leading and trailing whitespace is trimmed from a multi-SN scan, while the space between
        // the serials is kept.
        assertCode(CodeType.SN_BIG_CODE, "1000000001HW00001 1000000001HW00002", " 1000000001HW00001 1000000001HW00002\n");
        assertCode(CodeType.SN_SMALL_CODE, "1000000001HW00001", "1000000001HW00001");
        assertCode(CodeType.BAR_CODE, "6901234567892", "6901234567892");
        // Link forms reduce to their p or ptag value, with m giving a small code and b a big one,
        // whatever the path prefix. An extra query parameter makes the whole link UN_KNOW, and the
        // code is then the full string.
        assertCode(CodeType.SMALL_CODE, "1000001", "http://scan.example/admin/g/s?st=m&p=1000001");
        assertCode(CodeType.BIG_CODE, "9000003", "http://labels.example/brcode?status=b&ptag=9000003");
        assertCode(CodeType.BIG_CODE, "42", "http://scan.example/wildwood/admin/g/s?st=b&p=42");
        // Order codes come as a JY prefix or as an 18-digit number.
        assertCode(CodeType.ORDER_CODE, "JY202405200001", "JY202405200001");
        assertCode(CodeType.ORDER_CODE, "150000000000000001", "150000000000000001");
        assertCode(CodeType.EPC_CODE, "E280F3020000000000000001", "E280F3020000000000000001");
        assertCode(CodeType.UN_KNOW, "http://scan.example/admin/g/s?st=m&p=1000001&x=1", "http://scan.example/admin/g/s?st=m&p=1000001&x=1");

        // The original link is kept in getLink alongside the extracted code.
        ScanCodeInfoBean qr = ScanCodeUtil.parsingCode("http://labels.example/brcode?status=m&ptag=1000005");
        assertEquals("http://labels.example/brcode?status=m&ptag=1000005", qr.getLink());
    }

    @Test
    public void barCodesOutsideThePatternsNeedAValidCheckDigit() {
        // By the mod-10 rule the digits of 4006381333931 weighted 1,3,1,3… sum to 89, so its check
        // digit is 1 and the version ending in 2 fails. For 036000291452, weights 3,1,3,1… give
        // 58, so its check digit is 2.
        assertEquals(CodeType.BAR_CODE, ScanCodeUtil.parsingCode("4006381333931").getCodeType());
        assertEquals(CodeType.UN_KNOW, ScanCodeUtil.parsingCode("4006381333932").getCodeType());
        assertEquals(CodeType.BAR_CODE, ScanCodeUtil.parsingCode("036000291452").getCodeType());
        assertEquals(CodeType.UN_KNOW, ScanCodeUtil.parsingCode("036000291453").getCodeType());
    }

    /** The regex refresh that login starts reaches RegexManager, and EPC patterns keep their own type. */
    @Test
    public void patternsFromTheServerReplaceTheBuiltInOnesAfterLogin() throws Exception {
        // The server sends patterns under EPCCodeRegexList and barCodeRegexList; before login,
        // 77123456 is still unknown.
        JsonArray epc = new JsonArray();
        epc.add("^300833B2.{16}$");
        JsonArray bar = new JsonArray();
        bar.add("^77[0-9]{6}");
        synchronized (server.state()) {
            server.state().regex.add("EPCCodeRegexList", epc);
            server.state().regex.add("barCodeRegexList", bar);
        }
        assertEquals(CodeType.UN_KNOW, ScanCodeUtil.parsingCode("77123456").getCodeType());

        loginAsAdmin();
        // Polled rather than asserted, because the refresh completes after login returns.
        waitUntil("the server's bar code pattern", () -> ScanCodeUtil.parsingCode("77123456").getCodeType() == CodeType.BAR_CODE);
        waitUntil("the server's tag pattern", () -> ScanCodeUtil.parsingCode("300833B2DDD9014000000001").getCodeType() == CodeType.EPC_CODE);
        // SN codes are still classified after the refresh.
        assertEquals(CodeType.SN_SMALL_CODE, ScanCodeUtil.parsingCode("1000000001HW00001").getCodeType());
    }

    /**
     * The scanned string is passed as the message so a failure names its input.
     */
    private static void assertCode(CodeType type, String code, String scanned) {
        ScanCodeInfoBean bean = ScanCodeUtil.parsingCode(scanned);
        assertEquals(scanned, type, bean.getCodeType());
        assertEquals(scanned, code, bean.getCode());
    }
}

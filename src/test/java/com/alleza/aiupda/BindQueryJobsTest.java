/*
 * Drives the product-bind, SN-bind, package-query and expiry-query screens against the test
 * server. Bind tests scan a product bar code first, then codes, submit, and check which codes the
 * server now links to that bar code; query tests check the groups and row texts the screen builds
 * from the server's answers. The constants are product bar codes used both as scans and as
 * expected values. startAfterLogin reopens a module by intent, reusing a login made earlier in the
 * same test, and rowTexts lays the list out so every row can be read.
 */
package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alleza.aiupda.adapter.BarSmallCodeAdapter;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.bean2.local.Module;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

/** Binding and query jobs: product bind, SN bind, package query, expiry query. */
public class BindQueryJobsTest extends AppTestBase {

    /**
     * Product bar codes known to the server; the tests recognise each by the product name shown,
     * such as 环保手提袋 for BAG.
     */
    private static final String WATER = "6901234567892";
    private static final String MILK = "6902345678903";
    private static final String BAG = "6903456789014";
    private static final String EARPHONE = "6904567890125";

    @Test
    public void productBindLinksScannedAndBoxedCodesAndLockKeepsProduct() throws Exception {
        Activity screen = openModule(Module.PRODUCT_BIND);
        // A product must be scanned first; the wait ends when its name shows in the info text.
        scan(BAG);
        waitUntil("the product", () -> text(screen, R.id.tv_bar_code_info).contains("环保手提袋"));
        scan(small("1000021"));
        // The box label expands to the box's four codes 1000017 to 1000020, so the count goes from
        // 1 to 5.
        scan("http://labels.example/brcode?status=b&ptag=9000003");
        waitUntil("the box's codes", () -> text(screen, R.id.tv_code_count).equals("数量:5"));

        ((CheckBox) screen.findViewById(R.id.cb_check_product_btn)).setChecked(true);
        // With the lock box checked, submitting clears the codes but keeps the product in the info
        // text.
        screen.findViewById(R.id.tv_submit_btn).performClick();
        waitUntil("the binding", () -> text(screen, R.id.tv_code_count).equals("数量:0"));
        for (String code : new String[]{"1000021", "1000017", "1000018", "1000019", "1000020"}) {
            assertEquals(code, BAG, server.state().code(code).barCode);
        }
        // 1000022 was never scanned, so it stays unbound: only listed codes are linked.
        assertNull(server.state().code("1000022").barCode);
        assertTrue(text(screen, R.id.tv_bar_code_info).contains(BAG));
    }

    @Test
    public void snBindAsksBeforeSwitchingSourceAndLinksTheListedSerials() throws Exception {
        Activity screen = openModule(Module.HUAWEI_PRODUCT_BIND);
        scan(EARPHONE);
        waitUntil("the product", () -> text(screen, R.id.tv_bar_code_info).contains("蓝牙耳机"));
        // Serials split on spaces and newlines, with the trailing space ignored, give a count of
        // 2.
        scan("1000000001HW00004 \n1000000001HW00005");
        assertEquals("数量:2", text(screen, R.id.tv_code_count));

        // A single SN after a multi-SN scan asks before switching source, and the count holds
        // until the answer. Confirming replaces the list with HW00006, so adding HW00004 brings it
        // back to 2.
        scan("1000000001HW00006");
        assertTrue(latestDialogText().contains("是否全部替换为小码"));
        assertEquals("数量:2", text(screen, R.id.tv_code_count));
        tapDialogButton("确定");
        scan("1000000001HW00004");
        assertEquals("数量:2", text(screen, R.id.tv_code_count));
        // Another multi-SN scan asks again; cancelling keeps the current two serials.
        scan("1000000001HW00001 1000000001HW00002 1000000001HW00003");
        assertTrue(latestDialogText().contains("sn码已经扫入，是否全部替换?"));
        tapDialogButton("取消");
        assertEquals("数量:2", text(screen, R.id.tv_code_count));

        screen.findViewById(R.id.tv_submit_btn).performClick();
        waitUntil("the binding", () -> text(screen, R.id.tv_code_count).equals("数量:0"));
        // HW00004 and HW00006 are bound, while HW00005, dropped at the replace, stays unbound;
        // without the lock the info text is cleared.
        assertEquals(EARPHONE, server.state().code("1000000001HW00004").barCode);
        assertEquals(EARPHONE, server.state().code("1000000001HW00006").barCode);
        assertNull(server.state().code("1000000001HW00005").barCode);
        assertEquals("", text(screen, R.id.tv_bar_code_info));
    }

    @Test
    public void packageQueryGroupsBoxOrSnLabelByBarCodeAndExpands() throws Exception {
        // Moving 1000003 to MILK splits box 9000001 into water with 5 codes and milk with 1, 6 in
        // all.
        synchronized (server.state()) {
            server.state().code("1000003").barCode = MILK;
        }
        Activity screen = openModule(Module.PACKAGE_QUERY);
        scan(big("9000001"));
        waitUntil("the box contents", () -> text(screen, R.id.tv_code_count).equals("数量:6"));
        RecyclerView list = screen.findViewById(R.id.rv_code_content);
        BarSmallCodeAdapter adapter = (BarSmallCodeAdapter) list.getAdapter();
        List<BarSmallCodeParentBean> groups = adapter.getParentList();
        assertEquals(2, groups.size());
        assertEquals(WATER, groups.get(0).getBarCode());
        assertEquals(5, groups.get(0).getChildNode().size());
        assertEquals(MILK, groups.get(1).getBarCode());
        assertEquals(1, groups.get(1).getChildNode().size());

        // Tapping a group header collapses its five children and a second tap expands them again,
        // measured against the row count taken before.
        int rows = adapter.getItemCount();
        tapRow(list, 0);
        assertEquals(rows - 5, adapter.getItemCount());
        tapRow(list, 0);
        assertEquals(rows, adapter.getItemCount());

        // A new scan replaces the list rather than adding to it: two serials in a single earphone
        // group.
        scan("1000000001HW00001 1000000001HW00002");
        waitUntil("the SN label's contents", () -> text(screen, R.id.tv_code_count).equals("数量:2"));
        assertEquals(EARPHONE, adapter.getParentList().get(0).getBarCode());
        assertEquals(1, adapter.getParentList().size());
    }

    @Test
    public void expiryQueryShowsDaysLeftOrDaysExpiredForCodesAndBoxes() throws Exception {
        Activity screen = openModule(Module.EXPIRED_QUERY);
        // Expired codes are still listed here, each row showing days left or days past expiry.
        scan(small("1000013"));
        scan(small("1000014"));
        waitUntil("two codes", () -> text(screen, R.id.tv_code_count).equals("数量:2"));
        server.state().bigCode("9000006").items.addAll(Arrays.asList("1000012", "1000021")); // the last one is not bound
        // The unbound box is refused whole, so only 9000002's four codes are added, taking the
        // count to 6.
        scan(big("9000006"));
        waitUntil("the box's refusal", () -> latestDialogText().contains("该箱产品存在未绑定产品"));
        scan(big("9000002"));
        waitUntil("all six codes", () -> text(screen, R.id.tv_code_count).equals("数量:6"));
        String shown = rowTexts(screen.findViewById(R.id.rv_code_content));
        assertTrue(shown, shown.contains("1000013 (20天后过期)"));
        assertTrue(shown, shown.contains("1000014 (已过期5天)"));
        assertTrue(shown, shown.contains("1000007 (100天后过期)"));
    }

    @Test
    public void repeatedCodesAreRefusedWithoutLosingTheList() throws Exception {
        // The duplicate rule is checked on a query screen and then on a bind screen.
        Activity expiry = openModule(Module.EXPIRED_QUERY);
        scan(small("1000013"));
        waitUntil("the code", () -> text(expiry, R.id.tv_code_count).equals("数量:1"));
        scan(small("1000013"));
        assertEquals("1000013已存在", String.valueOf(ShadowToast.getTextOfLatestToast()));
        expiry.finish();

        Activity bind = startAfterLogin(Module.PRODUCT_BIND);
        scan(small("1000017"));
        scan(small("1000017"));
        assertEquals("1000017已存在", String.valueOf(ShadowToast.getTextOfLatestToast()));
        // Box 9000003 holds 1000017, which is already listed, so the whole box is refused and the
        // count stays 1.
        scan(big("9000003"));
        waitUntil("the refusal", () -> String.valueOf(ShadowToast.getTextOfLatestToast()).contains("部分产品已经扫入"));
        assertEquals("数量:1", text(bind, R.id.tv_code_count));
    }

    @Test
    public void bindListsStopAtTheirLimits() throws Exception {
        Activity bind = openModule(Module.PRODUCT_BIND);
        // 102 scans of 2000001 to 2000102 stop at 101, with a dialog asking to submit first.
        for (int i = 1; i <= 102; i++) {
            scan(small(String.valueOf(2000000 + i)));
        }
        assertEquals("数量:101", text(bind, R.id.tv_code_count));
        assertTrue(latestDialogText().contains("太多了，先提交下吧"));
        bind.finish();

        Activity sn = startAfterLogin(Module.HUAWEI_PRODUCT_BIND);
        // %05d gives HW00001 to HW00101; of these 101 serials only 100 are kept.
        for (int i = 1; i <= 101; i++) {
            scan(String.format("1000000001HW%05d", i));
        }
        assertEquals("数量:100", text(sn, R.id.tv_code_count));
    }

    // ---------------------------------------------------------------- helpers

    /** Opens a module screen directly, the user being logged in already. */
    private static Activity startAfterLogin(Module module) throws Exception {
        // Builds an intent for the module's screen class and starts it without going through the
        // menu; this relies on a login having already happened.
        return LauncherTest.start(new Intent(ApplicationProvider.getApplicationContext(), module.getModuleClass()));
    }

    /** The texts of every row the list shows. */
    private static String rowTexts(RecyclerView list) {
        // Uses the same layout box as the other lists so that every row is bound before its text
        // is read.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return texts(list);
    }
}

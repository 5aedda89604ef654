package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.globale.RegexManager;
import com.alleza.aiupda.modules.MainActivityV2;
import com.alleza.aiupda.util.uhf.SharedUtil;
import com.google.gson.JsonArray;
import com.handheld.uhfr.UHFRManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import stubserver.State;

/** UHF jobs on the reader stand-in: packing, mixed packing, re-bind, product query, reader power. */
public class UhfJobsTest extends AppTestBase {

    static final String PRODUCT = "6901234567892";
    static final String TID1 = "E280F3020000000000000001";
    static final String TID2 = "E280F3020000000000000002";
    static final String TID3 = "E280F3020000000000000003";
    static final String TID4 = "E280F3020000000000000004";
    /** Tags in front of the reader, as the stand-in reads them: EPC:TID (seeded in the server's data). */
    static final String TAG1 = "300833B2DDD9014000000001:" + TID1;
    static final String TAG3 = "300833B2DDD9014000000003:" + TID3;
    static final String TAG4 = "300833B2DDD9014000000004:" + TID4;

    @Before
    public void noTags() {
        tags("");
    }

    @After
    public void clearTags() {
        System.clearProperty(UHFRManager.TAGS_PROPERTY);
    }

    @Test
    public void uhfPackingPairsEachSmallCodeWithTheNextNewTag() throws Exception {
        Activity screen = openModule(Module.FACTORY_PRODUCT_PACKING_UHF);
        scanProduct(screen);

        tags(TAG3);
        scan(screen, small("1000021"));
        settle();
        tags(TAG4);
        scan(screen, small("1000022"));
        settle();
        assertTrue(row(screen, 0).contains("1000022\n" + TID4));
        assertTrue(row(screen, 1).contains("1000021\n" + TID3));

        scan(screen, "http://scan.example/admin/g/s?st=b&p=9000005");
        screen.findViewById(R.id.tv_submit_btn).performClick();
        State state = server.state();
        waitUntil("the box bound", () -> state.bigCode("9000005").items.size() == 2);
        assertEquals(TID3, state.code("1000021").uhfCode);
        assertEquals(TID4, state.code("1000022").uhfCode);
        assertEquals(PRODUCT, state.code("1000022").barCode);
    }

    @Test
    public void uhfPackingRefusesATagAlreadyInTheListAndHoldsTheNextCodeUntilRowZeroHasItsTag() throws Exception {
        Activity screen = openModule(Module.FACTORY_PRODUCT_PACKING_UHF);
        scanProduct(screen);
        tags(TAG3);
        scan(screen, small("1000021"));
        settle();

        // The same tag stays in front of the reader: the next code waits and the tag is refused.
        scan(screen, small("1000022"));
        readUntil("the refusal", () -> (TID3 + "已存在").equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1000022\n\n", row(screen, 0));
        scan(screen, small("1000023"));
        assertEquals("请先绑定EPC码", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(screen).getAdapter().getItemCount());

        // A new tag comes into the field: the running read gives it to the waiting code and stops.
        tags(TAG4);
        readUntil("the new tag", () -> row(screen, 0).contains("1000022\n" + TID4));
        assertEquals("开始扫描EPC码", ((TextView) screen.findViewById(R.id.tv_scan_btn)).getText().toString());
    }

    @Test
    public void mixedPackingBoxesCodesWithAndWithoutTags() throws Exception {
        Activity screen = openModule(Module.FACTORY_PRODUCT_PACKING_UHF_MIXED);
        scanProduct(screen);
        tags(TAG3);
        scan(screen, small("1000021"));
        settle();

        // No new tag for the next code: the user stops the read and goes on with the next code.
        tags("");
        scan(screen, small("1000022"));
        readUntil("the read", () -> "停止扫描".equals(((TextView) screen.findViewById(R.id.tv_scan_btn)).getText().toString()));
        tap(screen.findViewById(R.id.tv_scan_btn));
        tags(TAG4);
        scan(screen, small("1000023"));
        settle();
        assertTrue(row(screen, 0).contains("1000023\n" + TID4));

        scan(screen, "http://scan.example/admin/g/s?st=b&p=9000005");
        screen.findViewById(R.id.tv_submit_btn).performClick();
        State state = server.state();
        waitUntil("the box bound", () -> state.bigCode("9000005").items.size() == 3);
        assertEquals(TID3, state.code("1000021").uhfCode);
        assertNull(state.code("1000022").uhfCode);
        assertEquals("9000005", state.code("1000022").bigCode);
        assertEquals(TID4, state.code("1000023").uhfCode);
    }

    @Test
    public void rebindMovesATagToTheScannedCodeAndRelinksABoxToTheProduct() throws Exception {
        Activity screen = openModule(Module.PRODUCT_REBIND_UHF);
        scanProduct(screen);
        tags(TAG1);
        scan(screen, small("1000012"));
        settle();
        scan(screen, "http://scan.example/admin/g/s?st=b&p=9000002");
        waitUntil("the box's codes", () -> list(screen).getAdapter().getItemCount() == 5);

        screen.findViewById(R.id.tv_submit_btn).performClick();
        State state = server.state();
        waitUntil("the re-bind", () -> TID1.equals(state.code("1000012").uhfCode));
        assertNull(state.code("1000011").uhfCode);
        assertEquals(PRODUCT, state.code("1000007").barCode);
        assertEquals(PRODUCT, state.code("1000010").barCode);
    }

    @Test
    public void productQueryReadsOneTagAndListsItsProductsByEpcOrByTid() throws Exception {
        Activity screen = openModule(Module.UHF_PRODUCT_QUERY);
        tags(TAG1);
        tap(screen.findViewById(R.id.tv_scan_btn));
        waitUntil("the tag's product", () -> shown(screen).contains("1000011"));
        assertEquals("300833B2DDD9014000000001", ((TextView) screen.findViewById(R.id.tv_epc_code)).getText().toString());
        assertEquals(TID1, ((TextView) screen.findViewById(R.id.tv_tid_code)).getText().toString());
        assertTrue(shown(screen).contains(PRODUCT));
        assertTrue(shown(screen).contains("2024-05-20 09:30:00"));

        // An EPC the server does not know: found only by the TID, when the box is ticked.
        CheckBox byTid = screen.findViewById(R.id.cb_query);
        assertEquals("按TID查询", byTid.getText().toString());
        byTid.setChecked(true);
        tags("300833B2DDD90140000000FF:" + TID2);
        tap(screen.findViewById(R.id.tv_scan_btn));
        waitUntil("the TID's product", () -> shown(screen).contains("1000015"));
        assertFalse(shown(screen).contains("1000011"));

        // A tag bound to no product: the query fails and the list, as drawn, no longer shows the last tag's product.
        tags(TAG3);
        tap(screen.findViewById(R.id.tv_scan_btn));
        waitUntil("the failed query", () -> latestDialogText().contains("查询失败"));
        assertFalse(texts(list(screen)).contains("1000015"));
    }

    @Test
    public void readerPowerChosenInSettingsIsKeptAndUsedByTheUhfScreens() throws Exception {
        MainActivityV2 menu = loginAsAdmin();
        tap(menu.findViewById(R.id.img_setting_btn));
        Activity settings = next(menu);
        tapRow(settings.findViewById(R.id.rv_content_list), 0);
        Activity power = next(settings);
        Spinner spinner = power.findViewById(R.id.spinner_power);
        assertEquals(30, spinner.getSelectedItemPosition());
        spinner.setSelection(12);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(power.findViewById(R.id.button_set_power));
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        assertEquals(12, readerPower());

        restartProcess();
        openModule(Module.UHF_PRODUCT_QUERY);
        assertEquals(12, readerPower());
        assertEquals(12, new SharedUtil(menu).getPower());
    }

    @Test
    public void serverEpcPatternsDecideWhichTagIsTaken() throws Exception {
        String pattern = "^E2003412.{16}$";
        JsonArray epc = new JsonArray();
        epc.add(pattern);
        server.state().regex.add("EPCCodeRegexList", epc);
        Activity screen = openModule(Module.FACTORY_PRODUCT_PACKING_UHF);
        waitUntil("the server's EPC pattern", () -> RegexManager.getInstance().getEPCRegexList().contains(pattern));
        assertFalse(RegexManager.getInstance().getSmallSNRegexList().contains(pattern));
        scanProduct(screen);

        // The first tag's TID fits only the app's default pattern, the second only the server's.
        tags(TAG3 + ",300833B2DDD9014000000009:E2003412000000000000000A");
        scan(screen, small("1000021"));
        settle();
        assertTrue(row(screen, 0).contains("1000021\nE2003412000000000000000A"));
    }

    @Test
    public void aTagAlreadyListedIsRefusedAtMostOnceASecondWhileItStaysInTheField() throws Exception {
        MainActivityV2 menu = loginAsAdmin();
        for (Module module : Arrays.asList(Module.FACTORY_PRODUCT_PACKING_UHF, Module.FACTORY_PRODUCT_PACKING_UHF_MIXED, Module.PRODUCT_REBIND_UHF)) {
            Activity screen = openModule(menu, module);
            scanProduct(screen);
            tags(TAG3);
            scan(screen, small("1000021"));
            settle();
            scan(screen, small("1000022"));
            readUntil("the refusal", () -> (TID3 + "已存在").equals(ShadowToast.getTextOfLatestToast()));
            long from = SystemClock.uptimeMillis();
            int toasts = ShadowToast.shownToastCount();
            passes(20);
            assertTrue(module.name(), ShadowToast.shownToastCount() - toasts <= (SystemClock.uptimeMillis() - from) / 1000 + 1);
            tap(screen.findViewById(R.id.tv_scan_btn));
        }
    }

    @Test
    public void aReadStartedAgainLeavesTheTagOfTheNewestCodeAlone() throws Exception {
        MainActivityV2 menu = loginAsAdmin();
        for (Module module : Arrays.asList(Module.FACTORY_PRODUCT_PACKING_UHF, Module.FACTORY_PRODUCT_PACKING_UHF_MIXED)) {
            Activity screen = openModule(menu, module);
            scanProduct(screen);
            tags(TAG3);
            scan(screen, small("1000021"));
            settle();
            // The newest code has its tag; the user starts a read again, a new tag in the field.
            tap(screen.findViewById(R.id.tv_scan_btn));
            tags(TAG4);
            passes(20);
            assertTrue(module.name(), row(screen, 0).contains("1000021\n" + TID3));
            tap(screen.findViewById(R.id.tv_scan_btn));
        }
    }

    @Test
    public void uhfScreensOpenOnPower30WhenTheReaderRefusesTheStoredPower() throws Exception {
        new SharedUtil(ApplicationProvider.getApplicationContext()).savePower(40); // past this reader's 0..33
        MainActivityV2 menu = loginAsAdmin();
        for (Module module : Arrays.asList(Module.UHF_PRODUCT_QUERY, Module.PRODUCT_REBIND_UHF, Module.FACTORY_PRODUCT_PACKING_UHF)) {
            openModule(menu, module);
            assertEquals(module.name(), 30, readerPower());
        }
    }

    // ---------------------------------------------------------------- helpers

    /** The tags now in front of the reader. */
    static void tags(String tags) {
        System.setProperty(UHFRManager.TAGS_PROPERTY, tags);
    }

    /** A scan as the wedge delivers it: the whole code into the scan box at once. */
    static void scan(Activity screen, String code) {
        ((EditText) screen.findViewById(R.id.edit_qr_focus)).setText(code);
    }

    static void scanProduct(Activity screen) throws Exception {
        scan(screen, PRODUCT);
        waitUntil("the product", () -> ((TextView) screen.findViewById(R.id.tv_bar_code_info)).getText().toString().startsWith(PRODUCT));
    }

    /** Lets the delayed read start and finish. Use only when a new tag is in front of the reader. */
    static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
    }

    /**
     * Runs main-looper tasks one at a time until the condition holds, at most 2000: while a read
     * polls with no new tag it re-posts itself at once, so idle() would never return.
     */
    static void readUntil(String what, Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 2000; i++) {
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        fail("read never gave " + what);
    }

    /** Runs this many main-looper tasks, each at its time: read passes, and what they post. */
    static void passes(int count) {
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    /** A tap after a pause long enough for the buttons' double-tap guard; runs no looper task. */
    static void tap(android.view.View view) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    static RecyclerView list(Activity screen) {
        return screen.findViewById(R.id.rv_code_content);
    }

    static String shown(Activity screen) {
        RecyclerView list = list(screen);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return texts(list);
    }

    /** The text of one row of the code list. */
    static String row(Activity screen, int position) {
        RecyclerView list = list(screen);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        if (holder == null) {
            fail("no row " + position);
        }
        return texts(holder.itemView);
    }

    static int readerPower() throws Exception {
        Field field = UHFRManager.class.getDeclaredField("readPower");
        field.setAccessible(true);
        return field.getInt(UHFRManager.getInstance());
    }
}

/*
 * Drives the stock-movement module screens end to end against the test server. Each job test opens
 * a module, feeds codes through scan(), waits for the count label or a dialog, submits, and then
 * checks the record the server added to its state lists. The private helpers read the screen: the
 * count label, the grouped BarSmallCodeAdapter behind rv_code_content, and the EditText of the
 * latest dialog. Tests that visit several modules in a loop finish each screen before opening the
 * next, so the latest toast and dialog belong to the current screen. Steps that depend on a server
 * reply are waited for; local refusals are asserted at once.
 */
package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alleza.aiupda.adapter.BarSmallCodeAdapter;
import com.alleza.aiupda.adapter.MainModuleAdapter;
import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.modules.MainActivityV2;
import com.alleza.aiupda.util.TxtFileUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Authorize, YunLong authorize, return to storage, scrap, exhibition sale and free scan with export. */
public class AuthorizeStockJobsTest extends AppTestBase {

    /** Scans a code and waits until the screen lists that many codes. */
    private static void scanUntilCount(Activity screen, String code, int count) throws Exception {
        // The label reads "数量:" followed by the number, so waiting for the exact string holds the
        // test until this scan is fully handled; with count 5 the wait ends only when the label
        // shows 数量:5.
        scan(code);
        waitUntil(count + " codes", () -> text(screen, R.id.tv_code_count).equals("数量:" + count));
    }

    /**
     * Clicks the button directly, so a second submit soon after the first can be swallowed by the
     * button's repeat-click guard.
     */
    private static void submit(Activity screen) {
        screen.findViewById(R.id.tv_submit_btn).performClick();
    }

    /**
     * Finds the first EditText anywhere in the latest dialog's view tree, so it only works while
     * the input dialog is the most recently shown one.
     */
    private static EditText dialogInput() {
        return firstOf(ShadowDialog.getLatestDialog().getWindow().getDecorView(), EditText.class);
    }

    /**
     * Reads the record's "list" array as strings; callers compare it as a set because the order in
     * which the screen sends codes is not checked.
     */
    private static List<String> list(JsonObject record) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : record.getAsJsonArray("list")) {
            out.add(e.getAsString());
        }
        return out;
    }

    /**
     * Counts the adapter's parent groups, not its rows, so expanding or collapsing a group does
     * not change the result.
     */
    private static int groups(Activity screen) {
        RecyclerView codes = screen.findViewById(R.id.rv_code_content);
        return ((BarSmallCodeAdapter) codes.getAdapter()).getParentList().size();
    }

    /**
     * With no real window the RecyclerView has no layout, so findViewHolderForAdapterPosition
     * could return null; measuring and laying it out on a 1080 by 20000 box binds the rows first.
     */
    private static RecyclerView rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.rv_code_content);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    // ------------------------------------------------------------------ jobs

    @Test
    public void authorizeFillsNameFromExpressNumberAndRecordsSmallBoxAndSnCodes() throws Exception {
        // The express number is scanned first and the receiver's name is filled in from the
        // server's answer, hence the wait before any codes.
        Activity screen = openModule(Module.AUTHORIZE);
        scan("JY202405201001");
        waitUntil("the receiver's name", () -> text(screen, R.id.edit_user_name_input).equals("孙七"));
        // The count climbs 1, 5, 6: box 9000002 adds its four codes 1000007 to 1000010, and the SN
        // code adds one more; the six codes fall into three groups.
        scanUntilCount(screen, small("1000001"), 1);
        scanUntilCount(screen, big("9000002"), 5);
        scanUntilCount(screen, "1000000001HW00001", 6);
        assertEquals(3, groups(screen));

        submit(screen);
        waitUntil("the authorization", () -> server.state().authorizations.size() == 1);
        JsonObject record = server.state().authorizations.get(0);
        assertEquals("孙七", record.get("distributorName").getAsString());
        assertEquals("JY202405201001", record.get("expressNo").getAsString());
        assertEquals(new HashSet<>(Arrays.asList("1000001", "1000007", "1000008", "1000009", "1000010", "1000000001HW00001")),
                new HashSet<>(list(record)));
        // A successful submit resets the count, the name and the express number together.
        waitUntil("the cleared screen", () -> text(screen, R.id.tv_code_count).equals("数量:0")
                && text(screen, R.id.edit_user_name_input).isEmpty() && text(screen, R.id.tv_express_number).isEmpty());
    }

    @Test
    public void yunLongAuthorizeRecordsCodesForDistributorPickedFromServerList() throws Exception {
        Activity screen = openModule(Module.YUNLONG_AUTHORIZE);
        // Here the name field opens a list of distributors from the server instead of a text
        // input.
        screen.findViewById(R.id.edit_user_name_input).performClick();
        waitUntil("the distributor list", () -> latestDialogText().contains("华南经销商"));
        tapDialogButton("华南经销商");
        assertEquals("华南经销商", text(screen, R.id.edit_user_name_input));

        scan("JY202405201002");
        assertEquals("JY202405201002", text(screen, R.id.tv_express_number));
        // A label link with status=m is taken as a small code, and only its ptag value, 1000015,
        // reaches the record.
        scanUntilCount(screen, "http://labels.example/brcode?status=m&ptag=1000015", 1);
        // One scan holding two SN codes separated by a space adds both, taking the count from 1 to
        // 3.
        scanUntilCount(screen, "1000000001HW00002 1000000001HW00003", 3);

        submit(screen);
        waitUntil("the authorization", () -> server.state().authorizations.size() == 1);
        JsonObject record = server.state().authorizations.get(0);
        assertEquals("华南经销商", record.get("distributorName").getAsString());
        assertEquals("JY202405201002", record.get("expressNo").getAsString());
        assertEquals(new HashSet<>(Arrays.asList("1000015", "1000000001HW00002", "1000000001HW00003")), new HashSet<>(list(record)));
    }

    @Test
    public void returnToStorageRefusesExpiredAndBoxCodesGroupsByProductAndRecords() throws Exception {
        Activity screen = openModule(Module.RETURN_STORAGE);
        // 1000014 is expired on the server, so this screen refuses it with a dialog and adds
        // nothing.
        scan(small("1000014"));
        waitUntil("the expiry refusal", () -> latestDialogText().contains("该产品已过期"));
        // Box codes are refused locally with a toast, so no wait is needed.
        scan(big("9000001"));
        assertEquals("请扫描商品二维码", ShadowToast.getTextOfLatestToast());
        scanUntilCount(screen, small("1000011"), 1);
        scanUntilCount(screen, small("1000012"), 2);
        scanUntilCount(screen, small("1000016"), 3);
        // The three accepted codes fall into two groups.
        assertEquals(2, groups(screen));

        submit(screen);
        waitUntil("the return", () -> server.state().returnStorages.size() == 1);
        assertEquals(new HashSet<>(Arrays.asList("1000011", "1000012", "1000016")),
                new HashSet<>(list(server.state().returnStorages.get(0))));
        waitUntil("the cleared list", () -> text(screen, R.id.tv_code_count).equals("数量:0"));
    }

    @Test
    public void scrapRecordsSmallAndBoxCodes() throws Exception {
        MainActivityV2 menu = loginAsAdmin();
        RecyclerView tiles = menu.findViewById(R.id.rv_content_list);
        // The tile is found by the index of Module.SCRAP in the menu adapter's data, and its text
        // holds the Chinese and English names on separate lines.
        assertEquals("报废出库\nScrap Outbound\n", texts(rowView(tiles, ((MainModuleAdapter) tiles.getAdapter()).getData().indexOf(Module.SCRAP))));
        Activity screen = openModule(menu, Module.SCRAP);
        scanUntilCount(screen, small("1000013"), 1);
        // Adds two codes to box 9000006 on the server so that the box holds an unbound code and is
        // refused as a whole.
        server.state().bigCode("9000006").items.addAll(Arrays.asList("1000012", "1000021")); // the last one is not bound
        scan(big("9000006"));
        waitUntil("the box's refusal", () -> latestDialogText().contains("该箱产品存在未绑定产品"));
        // The refused box added nothing, so 9000002's four codes take the count from 1 to 5.
        scanUntilCount(screen, big("9000002"), 5);

        submit(screen);
        assertTrue(ShadowDialog.getLatestDialog().isShowing()); // until the answer
        waitUntil("the scrap", () -> server.state().scraps.size() == 1);
        assertEquals(new HashSet<>(Arrays.asList("1000013", "1000007", "1000008", "1000009", "1000010")),
                new HashSet<>(list(server.state().scraps.get(0))));
        waitUntil("the cleared list", () -> text(screen, R.id.tv_code_count).equals("数量:0"));
    }

    @Test
    public void exhibitionSaleListsProductsOnceEditsDeletesTotalsAndRecordsSale() throws Exception {
        Activity screen = openModule(Module.EXHIBITION_SALE);
        RecyclerView list = screen.findViewById(R.id.rv_code_content);
        // Bar codes here are product lines; scanning the same product again is refused with a
        // dialog and the list keeps two rows.
        scan("6901234567892");
        waitUntil("the water", () -> list.getAdapter().getItemCount() == 1);
        scan("6902345678903");
        waitUntil("the milk", () -> list.getAdapter().getItemCount() == 2);
        scan("6901234567892");
        waitUntil("the duplicate refusal", () -> latestDialogText().contains("已录入，请修改数量"));
        assertEquals(2, list.getAdapter().getItemCount());

        // Tapping the first row opens its quantity dialog. Water at 3 and milk at 1 give 总数量 4,
        // and the total of 10.0 is 3 × 2.0 for water, the salePrice checked below, plus 4.0 for
        // milk.
        tapRow(list, 0);
        dialogInput().setText("3");
        tapDialogButton("确定");
        assertEquals("总数量:4", text(screen, R.id.tv_code_count));
        assertEquals("总金额: ￥10.0", text(screen, R.id.tv_total_price));

        View milk = rows(screen).findViewHolderForAdapterPosition(1).itemView; // pressed, held and let go
        // The down event at time 0, a one-second idle so the long press fires, then the up event
        // at 1000 ms; the delete confirmation is accepted next.
        milk.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        milk.dispatchTouchEvent(MotionEvent.obtain(0, 1000, MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        tapDialogButton("确定");
        assertEquals(1, list.getAdapter().getItemCount());
        // With milk gone, 3 waters at 2.0 give the total of 6.0.
        assertEquals("总数量:3", text(screen, R.id.tv_code_count));
        assertEquals("总金额: ￥6.0", text(screen, R.id.tv_total_price));

        submit(screen);
        waitUntil("the sale", () -> server.state().sales.size() == 1);
        // The sale holds one line per product, carrying barCode, num and salePrice.
        JsonObject line = server.state().sales.get(0).getAsJsonArray("list").get(0).getAsJsonObject();
        assertEquals(1, server.state().sales.get(0).getAsJsonArray("list").size());
        assertEquals("6901234567892", line.get("barCode").getAsString());
        assertEquals(3, line.get("num").getAsInt());
        assertEquals(2.0, line.get("salePrice").getAsDouble(), 0.001);
        waitUntil("the cleared list", () -> list.getAdapter().getItemCount() == 0);
    }

    @Test
    public void freeScanListsEachCodeOnceNewestFirstAndExportsOneCodeALine() throws Exception {
        Activity screen = openModule(Module.CODE_SCAN);
        // Any text is accepted. Scanning it again is refused with a toast of the text followed by
        // 已存在, so the count stays at 2.
        scan("ANY-TEXT-1");
        scan(small("1000001"));
        scan("ANY-TEXT-1");
        assertEquals("ANY-TEXT-1已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("数量:2", text(screen, R.id.tv_code_count));

        // Files present before the export are recorded so that the one new file can be singled out
        // even when earlier runs left files behind.
        File dir = new File(TxtFileUtil.rootPath);
        List<File> before = dir.isDirectory() ? Arrays.asList(dir.listFiles()) : new ArrayList<>();
        submit(screen);
        List<File> written = new ArrayList<>(Arrays.asList(dir.listFiles()));
        written.removeAll(before);
        assertEquals(1, written.size());
        // The name is pda plus six dash-separated date and time fields. The content puts the
        // newest scan first, one code per line with a trailing newline, so the small code scanned
        // second comes first.
        assertTrue(written.get(0).getName().matches("pda\\d{4}-\\d\\d-\\d\\d-\\d\\d-\\d\\d-\\d\\d\\.txt"));
        assertEquals(small("1000001") + "\nANY-TEXT-1\n", new String(Files.readAllBytes(written.get(0).toPath()), StandardCharsets.UTF_8));
        assertEquals("导出成功", ShadowToast.getTextOfLatestToast());
        // The list is cleared after a successful export.
        assertEquals("数量:0", text(screen, R.id.tv_code_count));
    }

    // ------------------------------------------------------------------ rules

    @Test
    public void listedSmallCodeIsRefusedOnTheSpotOnEveryCodeListScreen() throws Exception {
        MainActivityV2 menu = loginAsAdmin();
        // The same duplicate rule is checked on all four code-list screens; the module name in the
        // message tells which screen failed.
        for (Module module : Arrays.asList(Module.AUTHORIZE, Module.YUNLONG_AUTHORIZE, Module.RETURN_STORAGE, Module.SCRAP)) {
            Activity screen = openModule(menu, module);
            scanUntilCount(screen, small("1000001"), 1);
            scan(small("1000001"));
            // The refusal is an immediate toast, with no server round trip to wait for.
            assertEquals(module.name(), "1000001已存在", ShadowToast.getTextOfLatestToast());
            screen.finish();
        }
    }

    @Test
    public void authorizeRefusesWholeBoxWithListedOrUnboundCode() throws Exception {
        // Taking the state's lock keeps this change from interleaving with other code that
        // synchronizes on the same object.
        synchronized (server.state()) {
            server.state().code("1000017").barCode = "6901234567892"; // the unbound box's first code joins the listed product
        }
        MainActivityV2 menu = loginAsAdmin();
        for (Module module : Arrays.asList(Module.AUTHORIZE, Module.YUNLONG_AUTHORIZE)) {
            Activity screen = openModule(menu, module);
            scanUntilCount(screen, small("1000001"), 1);
            // Box 9000001 is checked only in plain authorize, where it is refused with a toast.
            if (module == Module.AUTHORIZE) {
                scan(big("9000001"));
                waitUntil("the listed-code refusal", () -> "已扫入在对应商品，请确认装箱产品".equals(ShadowToast.getTextOfLatestToast()));
            }
            // Keeping the earlier dialog makes the wait demand a new one, so a dialog left from a
            // previous step cannot satisfy it.
            Dialog before = ShadowDialog.getLatestDialog();
            scan(big("9000003"));
            waitUntil("the unbound-code refusal", () -> ShadowDialog.getLatestDialog() != before && latestDialogText().contains("该箱产品存在未绑定产品"));
            // After both refusals only the single scanned code remains: one group holding one
            // code.
            assertEquals("数量:1", text(screen, R.id.tv_code_count));
            assertEquals(1, groups(screen));
            assertEquals(module.name(), 1, ((BarSmallCodeAdapter) rows(screen).getAdapter()).getCodeSize());
            screen.finish();
        }
    }

    @Test
    public void authorizeNeedsNameAndReplacesTypedNameOnlyAfterConfirm() throws Exception {
        Activity screen = openModule(Module.AUTHORIZE);
        // Submitting with no name stops at a toast before any request is sent.
        scanUntilCount(screen, small("1000002"), 1);
        submit(screen);
        assertEquals("请输入授权人姓名", ShadowToast.getTextOfLatestToast());

        // In plain authorize the name field opens a text-input dialog.
        screen.findViewById(R.id.edit_user_name_input).performClick();
        dialogInput().setText("钱一");
        tapDialogButton("确定");
        assertEquals("钱一", text(screen, R.id.edit_user_name_input));
        // The server's record for this order number names a different receiver, so the screen asks
        // whether to replace the typed name; 不替换 keeps 钱一 but still takes the express number.
        scan("150000000000000001");
        waitUntil("the replace question", () -> latestDialogText().contains("是否替换为:吴九"));
        tapDialogButton("不替换");
        assertEquals("钱一", text(screen, R.id.edit_user_name_input));
        assertEquals("150000000000000001", text(screen, R.id.tv_express_number));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // past the button's repeat-click guard
        submit(screen);
        waitUntil("the authorization", () -> server.state().authorizations.size() == 1);
        // The typed name, not the one from the order, is what gets recorded.
        assertEquals("钱一", server.state().authorizations.get(0).get("distributorName").getAsString());
    }

    @Test
    public void exhibitionSaleQuantityTakesWholeNumbersAndAtLeastOne() throws Exception {
        Activity screen = openModule(Module.EXHIBITION_SALE);
        RecyclerView list = screen.findViewById(R.id.rv_code_content);
        scan("6904567890125");
        waitUntil("the product", () -> list.getAdapter().getItemCount() == 1);

        tapRow(list, 0);
        Dialog edit = ShadowDialog.getLatestDialog();
        // 2.5 is not a whole number, so the dialog stays open and the quantity is unchanged; it is
        // dismissed by hand so the next tap opens a fresh dialog.
        dialogInput().setText("2.5");
        tapDialogButton("确定");
        assertTrue(edit.isShowing());
        assertEquals("总数量:1", text(screen, R.id.tv_code_count));
        edit.dismiss();

        tapRow(list, 0);
        // 0 is refused too, so the quantity stays 1 and the total of 159.0 is a single unit's
        // price.
        dialogInput().setText("0");
        tapDialogButton("确定");
        assertEquals("总数量:1", text(screen, R.id.tv_code_count));
        assertEquals("总金额: ￥159.0", text(screen, R.id.tv_total_price));
    }
}

package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.view.BottomSheetFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubserver.State;

/** Order jobs: inbound inspection, outbound inspection, after-sale picking check, after-sale outbound. */
public class OrderJobsTest extends AppTestBase {

    private static final String WATER = "6901234567892", BAG = "6903456789014";

    // ---------------------------------------------------------------- inbound inspection (J14)

    @Test
    public void inboundCountsBoxAndTypedQuantityThenSubmitsAndClosesOrder() throws Exception {
        Activity screen = openModule(Module.INBOUND_INSPECTION);
        scan("S202405001");
        waitUntil("the order", () -> text(screen, R.id.tv_inbound_info).equals("S202405001"));
        scan(big("9000001"));
        waitUntil("the box", () -> text(screen, R.id.tv_code_count).equals("数量:6"));

        RecyclerView lines = screen.findViewById(R.id.rv_code_content);
        tapRow(lines, nodeRow(lines, BAG));
        typeInDialog("5");
        assertTrue(rowText(lines, nodeRow(lines, BAG)).contains("扫描数量:5"));
        assertEquals("数量:11", text(screen, R.id.tv_code_count));

        submit(screen);
        waitUntil("the summary", () -> latestDialogText().contains("已入库数量:8"));
        State.Order order = server.state().inboundOrders.get(0);
        assertEquals(8, order.items.get(0).currentNum);
        assertEquals(6, order.items.get(0).codes.size());
        assertEquals(5, order.items.get(1).currentNum);

        tapInDialog("入库封箱");
        waitUntil("the order closed", () -> order.closed);
        waitUntil("the screen cleared", () -> text(screen, R.id.tv_inbound_info).isEmpty());
    }

    @Test
    public void inboundTakesOnlyCodesOfTheOrderLines() throws Exception {
        Activity screen = openModule(Module.INBOUND_INSPECTION);
        scan(small("1000001"));
        assertEquals("请先扫描入库单", ShadowToast.getTextOfLatestToast());

        scan("S202405001");
        waitUntil("the order", () -> text(screen, R.id.tv_inbound_info).equals("S202405001"));
        scan(small("1000007"));
        waitUntil("the refusal", () -> "当前产品不在入库单中,请检查".equals(ShadowToast.getTextOfLatestToast()));
        scan(big("9000002"));
        waitUntil("the box refused", () -> latestDialogText().contains("包含未在入库单产品"));
        scan(small("1000001"));
        waitUntil("the code counted", () -> text(screen, R.id.tv_code_count).equals("数量:1"));
        scan(small("1000001"));
        assertEquals("1000001已存在", ShadowToast.getTextOfLatestToast());

        RecyclerView lines = screen.findViewById(R.id.rv_code_content);
        tapRow(lines, nodeRow(lines, WATER));
        assertEquals("该产品有二维码，入库需扫描二维码验货", ShadowToast.getTextOfLatestToast());
    }


    // ---------------------------------------------------------------- outbound inspection (J16)

    @Test
    public void outboundFillsLinesFromBoxSheetAndCheckDialogThenShips() throws Exception {
        Activity screen = openModule(Module.OUTBOUND_INSPECTION);
        scan("JY202405200001");
        waitUntil("the order", () -> text(screen, R.id.tv_order).equals("JY202405200001"));
        RecyclerView lines = screen.findViewById(R.id.rv_code_content);
        scan(big("9000001"));
        waitUntil("the box", () -> checked(lines, 0).equals("6"));

        tapRow(lines, 0);
        shadowOf(Looper.getMainLooper()).idle();
        BottomSheetFragment sheet = (BottomSheetFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(WATER);
        RecyclerView codes = sheet.getDialog().findViewById(R.id.rv_content);
        String removed = rowText(codes, 0).trim();
        rowView(codes, 0).findViewById(R.id.img_remove_btn).performClick();
        sheet.getDialog().findViewById(R.id.tv_confirm_btn).performClick();
        assertEquals("5", checked(lines, 0));

        submit(screen);
        assertEquals("出库数量未满，请检查", ShadowToast.getTextOfLatestToast());
        scan(small(removed));
        waitUntil("the code back", () -> checked(lines, 0).equals("6"));
        scan(BAG);
        assertTrue(latestDialogText().contains("出库数量:5"));
        tapInDialog("确认数量");
        assertEquals("5", checked(lines, 1));

        submit(screen);
        State.Order order = server.state().deliveryOrders.get(0);
        waitUntil("the shipment", () -> order.closed);
        assertEquals(6, order.items.get(0).codes.size());
        assertEquals(5, order.items.get(1).currentNum);
        waitUntil("the screen cleared", () -> text(screen, R.id.tv_order).isEmpty());
    }

    @Test
    public void outboundRefusesExpiredAndOverCountAndAsksBeforeShippingNearExpiry() throws Exception {
        Activity screen = openModule(Module.OUTBOUND_INSPECTION);
        scan("JY202405200001");
        waitUntil("the order", () -> text(screen, R.id.tv_order).equals("JY202405200001"));
        RecyclerView lines = screen.findViewById(R.id.rv_code_content);

        scan(small("1000014"));
        waitUntil("the expiry warning", () -> latestDialogText().contains("该产品已过期"));
        scan(small("1000001"));
        tapInDialog("确定");
        scan(small("1000013"));
        waitUntil("the near-expiry code", () -> checked(lines, 0).equals("1"));

        scan(big("9000001"));
        waitUntil("the box refused", () -> latestDialogText().contains("存在产品超出发货数量"));
        for (String code : new String[]{"1000001", "1000002", "1000003", "1000004", "1000006"}) {
            scan(small(code));
        }
        waitUntil("the line full", () -> checked(lines, 0).equals("6"));
        scan(small("1000005"));
        waitUntil("the extra code refused", () -> latestDialogText().trim().equals("超出发货数量"));
        assertEquals("6", checked(lines, 0));

        scan(BAG);
        tapInDialog("确认数量");
        submit(screen);
        assertTrue(latestDialogText().contains("包含临期商品"));
        tapInDialog("取消");
        State.Order order = server.state().deliveryOrders.get(0);
        assertFalse(order.closed);
        submit(screen);
        tapInDialog("确定");
        waitUntil("the shipment", () -> order.closed);
        assertTrue(order.items.get(0).codes.contains("1000013"));
    }

    @Test
    public void outboundCountsSnLabelsAndSerialsAgainstTheirLine() throws Exception {
        Activity screen = openModule(Module.OUTBOUND_INSPECTION);
        scan("JY202405200002");
        waitUntil("the order", () -> text(screen, R.id.tv_order).equals("JY202405200002"));
        RecyclerView lines = screen.findViewById(R.id.rv_code_content);

        scan("1000000001HW00001 1000000001HW00002");
        waitUntil("the label", () -> checked(lines, 1).equals("2"));
        scan("1000000001HW00003");
        waitUntil("the extra serial refused", () -> latestDialogText().contains("存在产品超出发货数量"));
        scan(big("9000002"));
        waitUntil("the box", () -> checked(lines, 0).equals("4"));

        submit(screen);
        State.Order order = server.state().deliveryOrders.get(1);
        waitUntil("the shipment", () -> order.closed);
        assertEquals(Arrays.asList("1000000001HW00002", "1000000001HW00001"), order.items.get(1).codes);
    }

    // ---------------------------------------------------------------- after-sale picking check (J22)

    @Test
    public void afterSalePickingCountsCodesAndTypedQuantityThenSubmitsAndCloses() throws Exception {
        Activity screen = openModule(Module.AFTER_AUTHORIZE);
        scan("SH2024052001");
        waitUntil("the order", () -> text(screen, R.id.tv_outbound_info).equals("SH2024052001"));
        assertEquals("王五", text(screen, R.id.tv_receiver_name));
        for (String code : new String[]{"1000001", "1000002", "1000007"}) {
            scan(small(code));
        }
        waitUntil("the codes", () -> text(screen, R.id.tv_code_count).equals("当前扫描数量:3"));
        RecyclerView lines = screen.findViewById(R.id.rv_code_content);
        tapRow(lines, 2);
        typeInDialog("1");
        assertTrue(rowText(lines, 2).contains("录入数量:1"));

        submit(screen);
        waitUntil("the summary", () -> latestDialogText().contains("已拣货验货数量:2"));
        State.Order order = server.state().afterSaleOrders.get(0);
        assertEquals(Arrays.asList(2, 1, 1), Arrays.asList(order.items.get(0).currentNum, order.items.get(1).currentNum, order.items.get(2).currentNum));
        tapInDialog("继续扫描");
        assertEquals("已提交数量:4", text(screen, R.id.tv_total_count));

        screen.findViewById(R.id.tv_close_order_btn).performClick();
        tapInDialog("确定");
        waitUntil("the order closed", () -> order.closed);
        waitUntil("the screen cleared", () -> text(screen, R.id.tv_outbound_info).isEmpty());
    }

    @Test
    public void afterSalePickingRefusesExpiredAndWhatIsNotLeftAndAsksBeforeNearExpiry() throws Exception {
        Activity screen = openModule(Module.AFTER_AUTHORIZE);
        scan("SH2024052001");
        waitUntil("the order", () -> text(screen, R.id.tv_outbound_info).equals("SH2024052001"));
        scan(small("1000014"));
        waitUntil("the expiry warning", () -> latestDialogText().contains("该产品已过期"));
        tapInDialog("确定");
        scan(small("1000013"));
        scan(small("1000001"));
        waitUntil("the codes", () -> text(screen, R.id.tv_code_count).equals("当前扫描数量:2"));
        scan(small("1000002"));
        waitUntil("the extra code refused", () -> latestDialogText().contains("超出发货数量"));

        submit(screen);
        assertTrue(latestDialogText().contains("包含临期商品"));
        tapInDialog("确定");
        waitUntil("the summary", () -> latestDialogText().contains("已拣货验货数量:2"));
        assertTrue(server.state().afterSaleOrders.get(0).items.get(0).codes.contains("1000013"));
        tapInDialog("继续扫描");

        scan(small("1000003"));
        waitUntil("the line already picked", () -> latestDialogText().contains("超出发货数量"));
        assertTrue(rowText(screen.findViewById(R.id.rv_code_content), 0).contains("录入数量:0"));
    }

    // ---------------------------------------------------------------- after-sale outbound (J24)

    @Test
    public void afterSaleOutboundShowsOrderAndShipsItAfterConfirming() throws Exception {
        Activity screen = openModule(Module.AFTER_SALE_OUTBOUND);
        scan("JY202405209001");
        waitUntil("the order", () -> text(screen, R.id.tv_outbound_info).equals("JY202405209001"));
        assertEquals("王五", text(screen, R.id.tv_receiver_name));
        assertEquals("备注:售后换货", text(screen, R.id.tv_remarks));
        RecyclerView lines = screen.findViewById(R.id.rv_code_content);
        assertEquals(3, lines.getAdapter().getItemCount());
        assertTrue(rowText(lines, 0).contains("矿泉水 550ml"));

        submit(screen);
        State.Order order = server.state().afterSaleOrders.get(0);
        tapInDialog("再瞧一眼");
        assertFalse(order.shipped);
        submit(screen);
        tapInDialog("确认出库");
        waitUntil("the shipment", () -> order.shipped);
        waitUntil("the screen cleared", () -> text(screen, R.id.tv_outbound_info).isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /** Taps the screen's submit button, past the button's repeat-click guard. */
    private static void submit(Activity screen) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        screen.findViewById(R.id.tv_submit_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All text shown by a row of a list. */
    private static String rowText(RecyclerView list, int position) {
        return texts(rowView(list, position));
    }

    /** The checked count shown by a line of the outbound list. */
    private static String checked(RecyclerView lines, int position) {
        return ((TextView) rowView(lines, position).findViewById(R.id.tv_check_count)).getText().toString();
    }

    /** Row of the order line with this bar code in a tree list. */
    private static int nodeRow(RecyclerView list, String barCode) {
        List<?> data = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
        for (int i = 0; i < data.size(); i++) {
            Object node = data.get(i);
            if (node instanceof BarSmallCodeParentBean && barCode.equals(((BarSmallCodeParentBean) node).getBarCode())) {
                return i;
            }
        }
        throw new AssertionError("no line " + barCode);
    }

    /** Types into the input dialog on top and confirms it. */
    private static void typeInDialog(String value) {
        Dialog dialog = topDialog();
        EditText input = find(dialog.getWindow().getDecorView(), EditText.class, null);
        input.setText(value);
        tapInDialog("确定");
    }

    /** Taps the button with this label on the dialog on top. */
    private static void tapInDialog(String label) {
        TextView button = find(topDialog().getWindow().getDecorView(), TextView.class, label);
        if (button == null) {
            throw new AssertionError("no button " + label + " on the dialog");
        }
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Dialog topDialog() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            Dialog dialog = shown.get(i);
            if (dialog.isShowing() && !(dialog instanceof QMUITipDialog)) {
                return dialog;
            }
        }
        throw new AssertionError("no dialog shown");
    }

    private static <V extends View> V find(View root, Class<V> type, String label) {
        if (type.isInstance(root) && (label == null || label.contentEquals(((TextView) root).getText()))) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V found = find(((ViewGroup) root).getChildAt(i), type, label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

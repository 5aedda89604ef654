/*
 * Drives each packing screen through Robolectric against the stub server: a screen is opened,
 * codes are scanned in, taps wait out the click interval, and each result is checked both on
 * screen and in the server's state for the box code. Server checks finish asynchronously, so every
 * wait for a server change or a cleared screen goes through waitUntil instead of an immediate
 * assertion. The later tests cover the rules these jobs rest on: box size with strict mode,
 * duplicate small codes, and replacing the current product only after confirmation.
 */
package com.alleza.aiupda;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;


import com.alleza.aiupda.bean2.local.Module;
import com.alleza.aiupda.modules.MainActivityV2;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Packing jobs: factory packing (with delivery), repacking, box verification, big-code bind, and their saved settings. */
public class PackingJobsTest extends AppTestBase {

    /**
     * Product bar codes used to pick the product; each one appears as the barCode half of every
     * box entry the server stores.
     */
    private static final String WATER = "6901234567892";
    private static final String MILK = "6902345678903";

    /**
     * Builds a fresh instance of the screen named by the intent's component and runs it through
     * setup, so a second call with the same intent gives a new screen; the cast is unchecked
     * because Class.forName returns Class<?>.
     */
    @SuppressWarnings("unchecked")
    private static ActivityController<? extends Activity> reopen(Intent intent) throws Exception {
        return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent).setup();
    }

    /** Scans the product's bar code and waits until the screen shows it. */
    private static void scanProduct(Activity screen, String barCode) throws Exception {
        scan(barCode);
        // Returns only once the bar code info label begins with the scanned code, so later scans
        // in a test follow a product already on screen.
        waitUntil("the product " + barCode, () -> text(screen, R.id.tv_bar_code_info).startsWith(barCode));
    }

    /** A tap, after the app's click interval has passed. */
    private static void tap(Activity screen, int id) {
        // Idling the main looper also runs any delayed tasks that fall due in those 600 ms, before
        // the click is made.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        screen.findViewById(id).performClick();
    }

    private static void setBoxSize(Activity screen, int size) {
        View addSub = screen.findViewById(R.id.view_add_sub);
        // Clicks one step at a time and rereads the label after each click until it equals size;
        // from a label of 4 to a size of 6, the first loop is skipped and add is clicked twice.
        while (Integer.parseInt(text(addSub, R.id.tv_pick_max_size)) > size) {
            addSub.findViewById(R.id.tv_sub_btn).performClick();
        }
        while (Integer.parseInt(text(addSub, R.id.tv_pick_max_size)) < size) {
            addSub.findViewById(R.id.tv_add_btn).performClick();
        }
    }

    private static String text(View parent, int id) {
        // Throws ClassCastException if the id names a view that is not a TextView.
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private List<String> boxContents(String bigCode) {
        List<String> codes = new ArrayList<>();
        // Each entry becomes smallCode/barCode in the order the server lists them, so the equality
        // checks below also check that order.
        for (JsonElement item : server.state().bigCodeContents(bigCode).getAsJsonArray("items")) {
            codes.add(item.getAsJsonObject().get("smallCode").getAsString() + "/" + item.getAsJsonObject().get("barCode").getAsString());
        }
        return codes;
    }

    // ---------------------------------------------------------------- the jobs

    @Test
    public void factoryPackingBindsSmallCodesToTheBox() throws Exception {
        Activity screen = openModule(Module.FACTORY_PRODUCT_PACKING);
        scanProduct(screen, WATER);
        scan(small("1000021"));
        scan(small("1000022"));
        scan(big("9000005"));
        assertEquals("9000005", text(screen, R.id.tv_big_qr_code));
        assertEquals("数量:2", text(screen, R.id.tv_code_count));

        tap(screen, R.id.tv_submit_btn);
        waitUntil("the box on the server", () -> !server.state().bigCode("9000005").items.isEmpty());
        // The server lists the newest scan first, which is why 1000022 comes before 1000021.
        assertEquals(Arrays.asList("1000022/" + WATER, "1000021/" + WATER), boxContents("9000005"));
        // Once the box is saved the screen resets: the product label, the big code and the count
        // are all cleared.
        waitUntil("the cleared screen", () -> text(screen, R.id.tv_bar_code_info).isEmpty());
        assertEquals("", text(screen, R.id.tv_big_qr_code));
        assertEquals("数量:0", text(screen, R.id.tv_code_count));
    }

    @Test
    public void factoryPackingWithDeliveryRecordsTheChosenDistributor() throws Exception {
        Activity screen = openModule(Module.FACTORY_PRODUCT_PACKING_DELIVER);
        scanProduct(screen, MILK);
        scan(small("1000023"));
        scan(small("1000024"));
        rowView(screen.findViewById(R.id.rv_code_content), 0).findViewById(R.id.img_remove_btn).performClick(); // the newest code
        // Removing row 0 drops 1000024, the last code scanned, so only 1000023 reaches the box
        // below.
        assertEquals("数量:1", text(screen, R.id.tv_code_count));
        scan(big("9000004"));
        // Tapping the distributor field opens a choice dialog; picking an entry writes its name
        // back into the field.
        tap(screen, R.id.edit_user_name_input);
        waitUntil("the distributor menu", () -> latestDialogText().contains("二号仓配中心"));
        tapDialogButton("二号仓配中心");
        assertEquals("二号仓配中心", text(screen, R.id.edit_user_name_input));

        tap(screen, R.id.tv_submit_btn);
        // One delivery record holds the chosen distributor and the box code, alongside the box
        // contents stored for that code.
        waitUntil("the delivery on the server", () -> server.state().deliveries.size() == 1);
        JsonObject delivery = server.state().deliveries.get(0);
        assertEquals("二号仓配中心", delivery.get("distributorName").getAsString());
        assertEquals("9000004", delivery.get("bigCode").getAsString());
        assertEquals(Arrays.asList("1000023/" + MILK), boxContents("9000004"));
    }

    @Test
    public void repackingMovesSmallCodesIntoTheNewBox() throws Exception {
        Activity screen = openModule(Module.REPACKING);
        scanProduct(screen, WATER);
        scan(small("1000001"));
        scan(small("1000002"));
        scan(small("1000003"));
        // Row 0 holds 1000003, the last code scanned, so only 1000001 and 1000002 move to the new
        // box.
        rowView(screen.findViewById(R.id.rv_code_content), 0).findViewById(R.id.img_remove_btn).performClick(); // the newest code
        assertEquals("数量:2", text(screen, R.id.tv_code_count));
        scan(big("9000006"));
        tap(screen, R.id.tv_submit_btn);

        waitUntil("the new box on the server", () -> !server.state().bigCode("9000006").items.isEmpty());
        assertEquals(Arrays.asList("1000002/" + WATER, "1000001/" + WATER), boxContents("9000006"));
        // The old box 9000001 keeps only the codes that were not moved, 1000003 among them,
        // because it was taken off the list before submit.
        assertEquals(Arrays.asList("1000003", "1000004", "1000005", "1000006"), server.state().bigCode("9000001").items);
    }

    @Test
    public void boxVerificationCountsMatchingAndFailingBoxes() throws Exception {
        Activity screen = openModule(Module.CODE_INSPECTION);
        scanProduct(screen, MILK);
        // The expected box size is set to 4 before any box is checked.
        setBoxSize(screen, 4);

        scan(big("9000002"));
        // tv_total_num rises by one for each finished check, so waiting for 1, then 2, then 3
        // keeps the three checks in order before each result label is read.
        waitUntil("the first check", () -> text(screen, R.id.tv_total_num).equals("1"));
        assertEquals("核验通过", text(screen, R.id.tv_error));

        scan(big("9000001"));
        waitUntil("the second check", () -> text(screen, R.id.tv_total_num).equals("2"));
        assertEquals("箱规不符", text(screen, R.id.tv_error));

        // A full label link is accepted as well as a bare big code; the screen takes the box to
        // check from the link.
        scan("http://labels.example/brcode?status=b&ptag=9000003");
        waitUntil("the third check", () -> text(screen, R.id.tv_total_num).equals("3"));
        assertEquals("包含不符合的条形码4个", text(screen, R.id.tv_error));
        // One pass and two failures of different kinds add up to the total of three.
        assertEquals("1", text(screen, R.id.tv_succeed_num));
        assertEquals("2", text(screen, R.id.tv_failed_num));
    }

    @Test
    public void bigCodeBindSendsScannedBoxLinks() throws Exception {
        Activity screen = openModule(Module.BIG_CODE_BIND);
        scan(big("9000005"));
        scan("http://labels.example/brcode?status=b&ptag=9000004");
        // The second scan of 9000005 is refused with a toast and is not counted.
        scan(big("9000005"));
        assertEquals("9000005已存在", ShadowToast.getTextOfLatestToast());
        // A small code is refused with a toast as well, so only the two box codes are counted.
        scan(small("1000021"));
        assertEquals("请扫描外箱大码", ShadowToast.getTextOfLatestToast());
        assertEquals("数量:2", text(screen, R.id.tv_code_count));

        // Typing 9000009 into the scan box right after submit, before the server answers, checks
        // that only the codes that were sent get cleared; 9000009 stays listed and is never bound.
        tap(screen, R.id.tv_submit_btn);
        ((EditText) screen.findViewById(R.id.edit_qr_focus)).setText(big("9000009")); // scanned before the answer
        waitUntil("the links on the server", () -> server.state().bigCode("9000005").linkBound);
        assertTrue(server.state().bigCode("9000004").linkBound);
        // The box that was scanned as a link has the whole scanned text stored as its link.
        assertEquals("http://labels.example/brcode?status=b&ptag=9000004", server.state().bigCode("9000004").link);
        waitUntil("the list cleared of the sent codes", () -> text(screen, R.id.tv_code_count).equals("数量:1"));
        assertTrue(texts(screen.findViewById(R.id.rv_code_content)).contains("9000009"));
        assertFalse(server.state().bigCode("9000009").linkBound);
    }

    @Test
    public void screenSettingsComeBackWhenTheScreenOpensAgain() throws Exception {
        MainActivityV2 menu = loginAsAdmin();
        // On each of the three screens, the box size and both check boxes are set; the screen is
        // then destroyed and opened again with the same intent.
        for (Module module : Arrays.asList(Module.FACTORY_PRODUCT_PACKING, Module.FACTORY_PRODUCT_PACKING_DELIVER, Module.REPACKING)) {
            Intent intent = new Intent(menu, module.getModuleClass());
            ActivityController<? extends Activity> first = reopen(intent);
            setBoxSize(first.get(), 6);
            ((CheckBox) first.get().findViewById(R.id.cb_strict_btn)).setChecked(true);
            ((CheckBox) first.get().findViewById(R.id.cb_check_product_btn)).setChecked(true);
            // The first instance goes through its whole teardown before the second is built, so
            // the values must come back from storage rather than from the live screen.
            first.pause().stop().destroy();

            Activity again = reopen(intent).get();
            // This waits instead of asserting because the settings may be restored after setup
            // returns.
            waitUntil(module + " settings restored", () -> ((CheckBox) again.findViewById(R.id.cb_strict_btn)).isChecked()
                    && ((CheckBox) again.findViewById(R.id.cb_check_product_btn)).isChecked());
            waitUntil(module + " box size restored", () -> text(again.findViewById(R.id.view_add_sub), R.id.tv_pick_max_size).equals("6"));
        }
    }

    // ---------------------------------------------------------------- the rules they rest on

    @Test
    public void boxSizeCapsScansAndStrictRefusesABoxNotFull() throws Exception {
        Activity screen = openModule(Module.FACTORY_PRODUCT_PACKING);
        // With a size of 2 and strict mode on, a box holding only one code is refused at submit.
        setBoxSize(screen, 2);
        ((CheckBox) screen.findViewById(R.id.cb_strict_btn)).setChecked(true);
        scanProduct(screen, WATER);
        scan(small("1000024"));
        scan(big("9000008"));
        tap(screen, R.id.tv_submit_btn);
        assertTrue(latestDialogText().contains("扫入数量与箱规不符"));

        // The third small code would go past the size of 2 and is refused with a dialog, so the
        // count stays at 2 and nothing reaches the server until the second submit.
        scan(small("1000026"));
        scan(small("1000027"));
        assertTrue(latestDialogText().contains("已经到达最大个数了"));
        assertEquals("数量:2", text(screen, R.id.tv_code_count));
        assertTrue(server.state().bigCode("9000008").items.isEmpty());

        tap(screen, R.id.tv_submit_btn);
        waitUntil("the full box on the server", () -> server.state().bigCode("9000008").items.size() == 2);
    }

    @Test
    public void duplicateSmallCodesAreRefusedOnScreenAndByTheServer() throws Exception {
        Activity screen = openModule(Module.FACTORY_PRODUCT_PACKING);
        scanProduct(screen, WATER);
        scan(small("1000028"));
        // A second scan of the same small code is refused with a toast and is not added.
        scan(small("1000028"));
        assertEquals("1000028已存在", ShadowToast.getTextOfLatestToast());
        assertEquals("数量:1", text(screen, R.id.tv_code_count));

        scan(small("1000003"));
        scan(big("9000009"));
        tap(screen, R.id.tv_submit_btn);
        // The server refuses the whole box because 1000003 is already boxed and names that code;
        // nothing is saved, and the list and big code stay on screen so the user can correct them.
        waitUntil("the refusal", () -> latestDialogText().contains("小码已装箱: 1000003"));
        assertTrue(server.state().bigCode("9000009").items.isEmpty());
        assertEquals("数量:2", text(screen, R.id.tv_code_count));
        assertEquals("9000009", text(screen, R.id.tv_big_qr_code));
    }

    @Test
    public void anotherProductReplacesTheCurrentOneOnlyWhenConfirmed() throws Exception {
        Activity screen = openModule(Module.FACTORY_PRODUCT_PACKING);
        scanProduct(screen, WATER);
        scan(MILK);
        waitUntil("the replace question", () -> latestDialogText().contains("是否替换为"));
        // Cancelling keeps water as the current product.
        tapDialogButton("取消");
        assertTrue(text(screen, R.id.tv_bar_code_info).startsWith(WATER));

        scan(MILK);
        // isShowing is checked because the latest dialog may still be the dismissed first
        // question, whose text already matches.
        waitUntil("the replace question again", () -> ShadowDialog.getLatestDialog().isShowing()
                && latestDialogText().contains("是否替换为"));
        tapDialogButton("确定");
        waitUntil("the new product", () -> text(screen, R.id.tv_bar_code_info).startsWith(MILK));
    }
}

/*
 * Builds ready-made QMUI dialogs for confirming a replacement value, clearing data, typing text
 * and picking one product from a list. Each method returns the created dialog without showing it,
 * so the caller must call show(). Confirm buttons dismiss the dialog first and then hand a value
 * to an ActionListener through doActionListener. Cancel buttons only dismiss, so a listener hears
 * only about the positive choice and is never called with false.
 */
package com.alleza.aiupda.util;

import android.content.Context;
import android.widget.EditText;

import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.local.IItemBean;
import com.alleza.aiupda.view.QMListDialog;
import com.qmuiteam.qmui.widget.dialog.QMUIDialog;

import java.util.List;

public class DialogFactory {

    /**
     * Central null guard, so every factory method may be given a null listener, in which case the
     * button just closes the dialog.
     */
    private static <T> void doActionListener(ActionListener<T> actionListener, T t) {
        if (actionListener != null) {
            actionListener.onClick(t);
        }
    }

    /**
     * Tips:存在大码时,是否进行大码替换
     *
     * @param context     当前上下文环境
     * @param oldCode     原大码
     * @param newCode     新的大码
     * @param onClickYesL 替换大码回调
     */
    public static QMUIDialog bigCodeExchange(Context context,
                                             String oldCode,
                                             String newCode,
                                             ActionListener<Boolean> onClickYesL) {
        // The first action dismisses and reports true, the second only dismisses; the old and new
        // codes sit on separate lines of the message.
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("获得大码")
                .setMessage("当前已存在大码\n" + oldCode + "\n是否需要替换大码:\n" + newCode)
                .addAction("替换", (dialog, index) -> {
                    dialog.dismiss();
                    doActionListener(onClickYesL, true);
                })
                .addAction("不替换", (dialog, index) -> dialog.dismiss()).create();
    }

    /**
     * Tips:input 输入
     */
    public static QMUIDialog inputDialog(Context context, String title, String placeholder, ActionListener<String> actionListener) {
        // The typed text is read back from the builder's own EditText, found by the QMUI id
        // qmui_dialog_edit_input.
        QMUIDialog.EditTextDialogBuilder editTextDialogBuilder = new QMUIDialog.EditTextDialogBuilder(context);
        editTextDialogBuilder
                .setTitle(title)
                .setPlaceholder(placeholder)
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    EditText editText = dialog.findViewById(R.id.qmui_dialog_edit_input);
                    // If that view is missing the listener still fires, but with null, so callers
                    // must handle a null string; an empty field gives an empty string, not null.
                    if (editText == null) {
                        doActionListener(actionListener, null);
                    } else {
                        doActionListener(actionListener, editText.getText().toString());
                    }

                })
                .addAction("取消", (dialog, index) -> dialog.dismiss());
        return editTextDialogBuilder.create();
    }

    /**
     * Tips:是否进行入库单号替换
     *
     * @param context           上下文
     * @param oldInboundOrderNo 旧的入库单号
     * @param newInboundOrderNo 新的入库单号
     * @param yesClickListener  ok点击监听
     * @return
     */
    public static QMUIDialog inboundOrderExchange(Context context,
                                                  String oldInboundOrderNo,
                                                  String newInboundOrderNo,
                                                  ActionListener<Boolean> yesClickListener) {
        // Same replace/keep layout as bigCodeExchange; the message also warns that data is reset
        // after replacing, but any reset is left to the listener.
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("获得入库单号")
                .setMessage("当前已存在入库单\n" + oldInboundOrderNo + "\n是否需要替换入库单为:\n" + newInboundOrderNo + "\n替换后数据将重置")
                .addAction("替换", (dialog, index) -> {
                    dialog.dismiss();
                    doActionListener(yesClickListener, true);
                })
                .addAction("不替换", (dialog, index) -> dialog.dismiss()).create();
    }

    /**
     * Tips:快递单号替换提交
     *
     * @param context     上下文
     * @param oldExpressNo 旧的快递单号
     * @param newExpressNo 新的快递单号
     * @param onClickYesL ok点击监听
     * @return
     */
    public static QMUIDialog expressNoExchange(Context context,
                                               String oldExpressNo,
                                               String newExpressNo,
                                               ActionListener<Boolean> onClickYesL) {
        // Same replace/keep layout as bigCodeExchange, with the old and new parcel numbers shown
        // in the message.
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("获得快递单号")
                .setMessage("当前已存在快递单\n" + oldExpressNo + "\n是否需要替换大码:\n" + newExpressNo)
                .addAction("替换", (dialog, index) -> {
                    dialog.dismiss();
                    doActionListener(onClickYesL, true);
                })
                .addAction("不替换", (dialog, index) -> dialog.dismiss()).create();
    }

    /**
     * Tips:授权代领姓名替换提交
     *
     * @param context     上下文
     * @param oldName     旧的授权人姓名
     * @param newName     新的授权人姓名
     * @param onClickYesL ok点击监听
     * @return return
     */
    public static QMUIDialog authorizeNameExchange(Context context,
                                                   String oldName,
                                                   String newName,
                                                   ActionListener<Boolean> onClickYesL) {
        // Unlike the other replace dialogs, this one sets no title, only the message.
        return new QMUIDialog.MessageDialogBuilder(context)
                .setMessage("当前已输入授权人姓名:" + oldName + "\n是否替换为:" + newName)
                .addAction("替换", (dialog, index) -> {
                    dialog.dismiss();
                    doActionListener(onClickYesL, true);
                })
                .addAction("不替换", (dialog, index) -> dialog.dismiss()).create();
    }

    /**
     * Tips:清空数据确认
     *
     * @param onClickYesL ok点击监听
     */
    public static QMUIDialog clearData(Context context, ActionListener<Boolean> onClickYesL) {
        // The confirm action only reports true; clearing the data itself is up to the listener.
        return new QMUIDialog.MessageDialogBuilder(context)
                .setTitle("清空数据")
                .setMessage("确定清空所有数据?清空后数据需要重新输入")
                .addAction("确定", (dialog, index) -> {
                    dialog.dismiss();
                    doActionListener(onClickYesL, true);
                })
                .addAction("取消", (dialog, index) -> dialog.dismiss()).create();
    }


    /**
     * Tips:产品多选菜单
     * @param context 上下文
     * @param itemBeans dataSource
     */
    public static QMUIDialog productMenu(Context context,
                                         List<? extends IItemBean> itemBeans,
                                         ActionListener<IItemBean> click) {
        // The tapped item goes to the listener after the menu closes.
        return new QMListDialog(context)
                .setTitle("查询到多种产品-请选择")
                .setData(itemBeans)
                .setMenuClickListener((dialog, view, data) -> {
                    dialog.dismiss();
                    doActionListener(click, data);
                })
                .create();
    }

    /**
     * Single-method callback, so the lambdas above can pass a Boolean, a String or an IItemBean
     * back to the caller.
     */
    public interface ActionListener<T> {
        void onClick(T t);
    }
}

/*
 * Holds an outbound order's product rows, shows each with name, ordered quantity and scanned
 * count, and checks scanned small codes against the rows by bar code. addSmallCode sorts the
 * caller's codes by bar code and adds them to the rows only if no row would go over its ordered
 * amount, then refreshes the list. isFull tests whether scanning is complete.
 */
package com.alleza.aiupda.adapter;

import android.graphics.Color;
import android.util.ArrayMap;

import blq.ssnb.snbutil.SnbToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.OutboundProductBean;
import com.alleza.aiupda.bean2.SmallCodeBean;

import java.util.ArrayList;
import java.util.List;

public class OutBoundProductAdapter extends BaseQuickAdapter<OutboundProductBean, BaseViewHolder> {
    public OutBoundProductAdapter() {
        super(R.layout.item_outbound_check);
    }

    @Override
    protected void convert(BaseViewHolder helper, OutboundProductBean item) {
        // The QR icon is hidden for products that carry no small codes.
        helper.setGone(R.id.tv_qr_icon, !item.getHasSmallCode());
        helper.setText(R.id.tv_title, item.getSkuName());
        helper.setText(R.id.tv_count, "x" + item.getNum());
        helper.setText(R.id.tv_check_count, item.getScanNum() + "");
        if (item.isHasNearExpired()) {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#ff0000"));
        } else {
            helper.setTextColor(R.id.tv_title, Color.parseColor("#000000"));
        }
    }


    /**
     * Returns the first row whose bar code is equal to the given one, or null when none is.
     */
    public OutboundProductBean getProductBean(String barCode) {
        for (OutboundProductBean bean : getData()) {
            if (bean.getBarCode().equals(barCode)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * A code counts as held only by a row with the same bar code, and membership uses
     * SmallCodeBean's equals.
     */
    public boolean isSmallCodeContains(SmallCodeBean bean) {
        for (OutboundProductBean productBean : getData()) {
            if (productBean.getBarCode().equals(bean.getBarCode())) {
                if (productBean.getCodeBeans().contains(bean)) {
                    return true;
                }
            }
        }
        return false;
    }

    public boolean isSmallCodeContains(List<SmallCodeBean> beans) {
        for (SmallCodeBean bean : beans) {
            if (isSmallCodeContains(bean)) {
                return true;
            }
        }
        return false;
    }

    /**
     * State 3 is the state that addSmallCode reports as expired and never adds.
     */
    public boolean hasExpired(List<SmallCodeBean> beans) {
        for (SmallCodeBean bean : beans) {
            if (bean.getState() == 3) {
                return true;
            }
        }
        return false;
    }


    /**
     * @return true 全部添加成功
     * <p>
     * false 存在数量超出，添加失败
     */
    public boolean addSmallCode(List<SmallCodeBean> beans) {
        // Maps each bar code to the codes set aside for it, and no row is changed until the second
        // pass.
        ArrayMap<String, List<SmallCodeBean>> map = new ArrayMap<>();
        boolean isAllSuccess = true;

        for (OutboundProductBean outboundProductBean : getData()) {
            List<SmallCodeBean> matchedBeans = map.get(outboundProductBean.getBarCode());
            if (matchedBeans == null) {
                matchedBeans = new ArrayList<>();
                map.put(outboundProductBean.getBarCode(), matchedBeans);
            }

            boolean isHasExpired = false;
            StringBuilder expiredString = new StringBuilder("包含过期产品：\n");

            // The loop runs backwards so that removing index i keeps the indexes still to be
            // visited valid. Matched codes leave the caller's list even when the method then
            // returns false.
            for (int i = beans.size() - 1; i >= 0; i--) {
                SmallCodeBean bean = beans.get(i);
                if (outboundProductBean.getBarCode().equals(bean.getBarCode())) {
                    beans.remove(i);
                    if (bean.getState() == 3) {
                        isHasExpired = true;
                        expiredString.append(bean.getSmallCode());
                        // Index 0 is visited last, so it gets no trailing line break.
                        if (i != 0) {
                            expiredString.append("\n");
                        }
                    } else
                        matchedBeans.add(bean);
                }
            }

            if (isHasExpired)
                SnbToast.showSmart(expiredString.toString());

            // For example, ordered 5 with 3 already scanned and 3 codes set aside gives 6 > 5, so
            // the batch fails and later rows are not examined.
            if (matchedBeans.size() + outboundProductBean.getScanNum() > outboundProductBean.getNum()) {
                isAllSuccess = false;
                break;
            }
        }

        // After a failed check every row is left unchanged.
        if (isAllSuccess) {
            for (OutboundProductBean outboundProductBean : getData()) {
                List<SmallCodeBean> matchedBeans = map.get(outboundProductBean.getBarCode());
                outboundProductBean.getCodeBeans().addAll(matchedBeans);
            }
            notifyDataSetChanged();
        }
        return isAllSuccess;
    }

    /**
     * Rows without small codes are skipped, and each of the others must have scanned exactly its
     * ordered amount. An empty list counts as full.
     */
    public boolean isFull() {
        for (OutboundProductBean bean : getData()) {
            if (bean.getHasSmallCode() && bean.getNum() != bean.getScanNum()) {
                return false;
            }
        }
        return true;
    }
}

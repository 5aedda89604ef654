/*
 * Backs a list of outbound products, matching scanned small codes to products by bar code and
 * attaching them to those products. Each row shows the ordered, submitted, remaining and entered
 * counts, with a red name for products near expiry. The query methods check a scanned batch for
 * codes already attached, unknown bar codes or expired codes (state 3). addSmallCode then checks
 * quantities and appends the batch, refreshing the whole list only when every product stays within
 * its remaining count.
 */
package com.alleza.aiupda.adapter;

import android.graphics.Color;
import android.util.ArrayMap;

import blq.ssnb.snbutil.SnbToast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.alleza.aiupda.R;
import com.alleza.aiupda.bean2.InOutboundProductBean2;
import com.alleza.aiupda.bean2.SmallCodeBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AfterOutboundProductAdapter extends BaseQuickAdapter<InOutboundProductBean2, BaseViewHolder> {


    public AfterOutboundProductAdapter() {
        super(R.layout.item_after_out_bound_product);
    }

    @Override
    protected void convert(BaseViewHolder holder, InOutboundProductBean2 inOutboundProductBean2) {
        // The QR icon is shown only for products tracked by individual small codes.
        holder.setGone(R.id.tv_qr_icon, !inOutboundProductBean2.isHasSmallCode());
        holder.setText(R.id.tv_product_name, inOutboundProductBean2.getSkuName());
        holder.setText(R.id.tv_bar_code, inOutboundProductBean2.getBarCode());
        holder.setText(R.id.tv_total_number, "应录入数量:" + inOutboundProductBean2.getNum());
        holder.setText(R.id.tv_have_scan_size, "已提交数量:" + inOutboundProductBean2.getCurrentNum());
        holder.setText(R.id.tv_inbound_number, "剩余待录入数量:" + inOutboundProductBean2.getLastNum());
        holder.setText(R.id.tv_product_size, "录入数量:" + inOutboundProductBean2.getScanNum());

        // The else branch resets the colour to black because recycled rows keep the colour of the
        // last item bound to them.
        if (inOutboundProductBean2.isHasNearExpired()) {
            holder.setTextColor(R.id.tv_product_name, Color.parseColor("#ff0000"));
        } else {
            holder.setTextColor(R.id.tv_product_name, Color.parseColor("#000000"));
        }
    }

    /**
     * Linear scan that returns the first product whose bar code equals the argument, or null when
     * none matches.
     */
    public InOutboundProductBean2 getProductBean(String barCode) {
        InOutboundProductBean2 productBean = null;
        for (InOutboundProductBean2 bean : getData()) {
            if (bean.getBarCode().equals(barCode)) {
                productBean = bean;
                break;
            }
        }

        return productBean;
    }

    public boolean isSmallCodeContains(SmallCodeBean codeBean) {
        return isSmallCodeContains(codeBean.getSmallCode());
    }

    /**
     * Searches only products that carry small codes; returns true if any code attached to any of
     * them equals this exact string.
     */
    public boolean isSmallCodeContains(String smallCode) {
        boolean hasContain = false;
        for (InOutboundProductBean2 inOutboundProductBean2 : getData()) {
            if (inOutboundProductBean2.isHasSmallCode()) {
                for (SmallCodeBean childBean : inOutboundProductBean2.getCodeBeans()) {
                    if (childBean.getSmallCode().equals(smallCode)) {
                        hasContain = true;
                        break;
                    }
                }
            }
        }
        return hasContain;
    }

    /**
     * True as soon as one code in the list is already attached to some product; an empty list
     * gives false.
     */
    public boolean isSmallCodeContains(List<SmallCodeBean> codeList) {
        boolean hasContains = false;
        for (SmallCodeBean curCode : codeList) {
            if (isSmallCodeContains(curCode.getSmallCode())) {
                hasContains = true;
                break;
            }
        }

        return hasContains;
    }

    /**
     * True only when every code's bar code belongs to a product in the list; one unknown bar code
     * ends the scan with false, and an empty list gives true.
     */
    public boolean isProductInOrder(List<SmallCodeBean> codeList) {
        boolean allContains = true;
        for (SmallCodeBean code : codeList) {
            InOutboundProductBean2 bean = null;
            for (InOutboundProductBean2 product : getData()) {
                if (code.getBarCode().equals(product.getBarCode())) {
                    bean = product;
                    break;
                }
            }

            if (bean == null) {
                allContains = false;
                break;
            }
        }

        return allContains;
    }

    /**
     * Reports whether any code in the batch has state 3, the state that addSmallCode drops as
     * expired.
     */
    public boolean hasExpired(List<SmallCodeBean> codeList) {
        boolean hasExpired = false;

        for (SmallCodeBean code : codeList) {
            if (code.getState() == 3) {
                hasExpired = true;
                break;
            }
        }

        return hasExpired;
    }

    /**
     * Works in two phases: it first groups the codes into buckets by product bar code, then
     * appends them only if no product would exceed its remaining count. The passed list is
     * modified: every matched code is removed from it, expired ones included, so only codes whose
     * bar codes are not in the order remain after the call.
     */
    public boolean addSmallCode(List<SmallCodeBean> codeList) {
        Map<String, List<SmallCodeBean>> validCode = new ArrayMap<>();
        boolean isCanWriteIn = true;
        boolean hasExpiredCode = false;
        StringBuilder expiredCodes=new StringBuilder("包含过期产品：\n");
        for (InOutboundProductBean2 inOutboundProductBean2 : getData()) {
            // Buckets are keyed by bar code and created lazily, one for each product the loop
            // visits.
            List<SmallCodeBean> matchedCodes = validCode.get(inOutboundProductBean2.getBarCode());
            if (matchedCodes == null) {
                matchedCodes = new ArrayList<>();
                validCode.put(inOutboundProductBean2.getBarCode(), matchedCodes);
            }
            // Iterating backwards lets remove(i) run without shifting the indices still to be
            // visited.
            for (int i = codeList.size() - 1; i >= 0; i--) {
                SmallCodeBean curCode = codeList.get(i);
                if (inOutboundProductBean2.getBarCode().equals(curCode.getBarCode())) {
                    codeList.remove(i);
                    //本身已过期的码不参与录入
                    if (curCode.getState() == 3) {
                        hasExpiredCode=true;
                        expiredCodes.append(curCode.getSmallCode());
                        expiredCodes.append("\n");


                    } else {
                        matchedCodes.add(curCode);
                    }
                }
            }
            // Example: lastNum 5, scanNum 3 and 3 new matched codes give 6 > 5, so the whole batch
            // is rejected and nothing is attached.
            int residueSize = inOutboundProductBean2.getLastNum();
            if (matchedCodes.size() + inOutboundProductBean2.getScanNum() > residueSize) {
                isCanWriteIn = false;
                break;
            }
        }
        // The toast of expired codes appears whether or not the batch is accepted.
        if (hasExpiredCode){
            SnbToast.showSmart(expiredCodes.toString().trim());
        }

        // isCanWriteIn is still true only if the loop visited every product without breaking, so
        // every bar code has a bucket and get does not return null here.
        if (isCanWriteIn) {
            for (InOutboundProductBean2 parent : getData()) {
                List<SmallCodeBean> matchedCodes = validCode.get(parent.getBarCode());
                parent.getCodeBeans().addAll(matchedCodes);
            }

            notifyDataSetChanged();
        }

        return isCanWriteIn;
    }

    /**
     * Sums scanNum over small-code products only; products without small codes add nothing.
     */
    public int getScanQrCodeCount() {
        int scanQrCodeSize = 0;
        for (InOutboundProductBean2 bean : getData()) {
            if (bean.isHasSmallCode()) {
                scanQrCodeSize += bean.getScanNum();
            }
        }

        return scanQrCodeSize;
    }
}

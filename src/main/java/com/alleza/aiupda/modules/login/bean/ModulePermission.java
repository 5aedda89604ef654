/*
 * Holds one on/off permission flag per app module and answers, through getPermission, whether a
 * given Module constant may be used. Each flag is a plain boolean field with its own getter and
 * setter, so any flag never set stays false. getPermission maps enum constants to fields whose
 * names often differ, grants two modules unconditionally and denies any constant it does not list.
 * Five fields, the three deprecated ones among them, are not consulted by getPermission and are
 * reachable only through their accessors.
 */
package com.alleza.aiupda.modules.login.bean;

import com.alleza.aiupda.base.SnbBean;

public class ModulePermission implements SnbBean {

    private boolean afterAuthorize;
    private boolean inboundInspection;
    private boolean repack;
    private boolean authorize;
    /**
     * Kept with accessors, but getPermission grants CODE_SCAN without reading this field, so
     * setting it false does not block that module.
     */
    private boolean codeScan;
    private boolean outboundInspection;
    private boolean yunLongAuthorize;
    private boolean packageWeigh;
    private boolean factoryPacking;
    private boolean productBind;
    private boolean afterSaleOutbound;
    private boolean returnStorage;
    /**
     * Read by getPermission for BIG_CODE_BIND, not for a constant named after the field.
     */
    private boolean bigLinkBind;//大码绑定权限
    private boolean expirationDate;//有效期
    private boolean huaweiProductBind;//华为商品绑定
    /**
     * Backs the SCRAP case in getPermission.
     */
    private boolean scrapOut;//报废
    private boolean expiredQuery;//过期查询
    private boolean yongAiExhibitionSale;//展会销售
    private boolean factoryPackingDeliver;//打包发货权限
    private boolean codeInspection;//销售码校验
    private boolean uhfProductQuery;
    private boolean uhfFactoryPacking;

    //深度定制模块权限
    @Deprecated
    private boolean authorizeAgain;//深度模块-二次确权
    @Deprecated
    private boolean afterPackageWeigh;//深度模块-打包扫码
    @Deprecated
    private boolean productBindOld;//大码绑定老版
    /**
     * Backs FACTORY_PRODUCT_PACKING_UHF_MIXED, kept separate from uhfFactoryPacking so either UHF
     * packing mode can be granted alone.
     */
    private boolean uhfFactoryPackingMixed;
    private boolean uhfRebind;

    public boolean isAuthorizeAgain() {
        return authorizeAgain;
    }

    public void setAuthorizeAgain(boolean authorizeAgain) {
        this.authorizeAgain = authorizeAgain;
    }

    public boolean isProductBindOld() {
        return productBindOld;
    }

    public void setProductBindOld(boolean productBindOld) {
        this.productBindOld = productBindOld;
    }

    public boolean isAfterPackageWeigh() {
        return afterPackageWeigh;
    }

    public void setAfterPackageWeigh(boolean afterPackageWeigh) {
        this.afterPackageWeigh = afterPackageWeigh;
    }

    public boolean isUhfFactoryPacking() {
        return uhfFactoryPacking;
    }

    public void setUhfFactoryPacking(boolean uhfFactoryPacking) {
        this.uhfFactoryPacking = uhfFactoryPacking;
    }

    public boolean isUhfProductQuery() {
        return uhfProductQuery;
    }

    public void setUhfProductQuery(boolean uhfProductQuery) {
        this.uhfProductQuery = uhfProductQuery;
    }

    public boolean isYunLongAuthorize() {
        return yunLongAuthorize;
    }

    public void setYunLongAuthorize(boolean yunLongAuthorize) {
        this.yunLongAuthorize = yunLongAuthorize;
    }

    public boolean isAfterAuthorize() {
        return afterAuthorize;
    }

    public void setAfterAuthorize(boolean afterAuthorize) {
        this.afterAuthorize = afterAuthorize;
    }

    public boolean isInboundInspection() {
        return inboundInspection;
    }

    public void setInboundInspection(boolean inboundInspection) {
        this.inboundInspection = inboundInspection;
    }

    public boolean isRepack() {
        return repack;
    }

    public void setRepack(boolean repack) {
        this.repack = repack;
    }

    public boolean isCodeScan() {
        return codeScan;
    }

    public void setCodeScan(boolean codeScan) {
        this.codeScan = codeScan;
    }

    public boolean isOutboundInspection() {
        return outboundInspection;
    }

    public void setOutboundInspection(boolean outboundInspection) {
        this.outboundInspection = outboundInspection;
    }

    public boolean isPackageWeigh() {
        return packageWeigh;
    }

    public void setPackageWeigh(boolean packageWeigh) {
        this.packageWeigh = packageWeigh;
    }

    public boolean isAuthorize() {
        return authorize;
    }

    public void setAuthorize(boolean authorize) {
        this.authorize = authorize;
    }

    /**
     * Returns the flag behind module by a switch. Enum and field names often differ (REPACKING
     * reads repack, SCRAP reads scrapOut), so renaming either side means updating this switch. For
     * example, after setBigLinkBind(true), getPermission(BIG_CODE_BIND) returns true. A null
     * module throws NullPointerException when the switch evaluates it.
     */
    public boolean getPermission(com.alleza.aiupda.bean2.local.Module module) {
        switch (module) {
            case INBOUND_INSPECTION:
                return inboundInspection;
            case REPACKING:
                return repack;
            case AUTHORIZE:
                return authorize;
            case PACKAGE_WEIGH:
                return packageWeigh;
            case OUTBOUND_INSPECTION:
                return outboundInspection;
            case FACTORY_PRODUCT_PACKING:
                return factoryPacking;
            case FACTORY_PRODUCT_PACKING_DELIVER:
                return factoryPackingDeliver;
            case PRODUCT_BIND:
                return productBind;
            case BIG_CODE_BIND:
                return bigLinkBind;
            case AFTER_AUTHORIZE:
                return afterAuthorize;
            case YUNLONG_AUTHORIZE:
                return yunLongAuthorize;
            case AFTER_SALE_OUTBOUND:
                return afterSaleOutbound;
            case RETURN_STORAGE:
                return returnStorage;
            // CODE_SCAN falls through to PACKAGE_QUERY, so both return true for every instance
            // whatever the flags hold.
            case CODE_SCAN:
            case PACKAGE_QUERY:
                return true;//都有权限
            case EXPIRED_QUERY:
                return expiredQuery;
            case SCRAP:
                return scrapOut;
            case EXHIBITION_SALE:
                return yongAiExhibitionSale;
            case HUAWEI_PRODUCT_BIND:
                return huaweiProductBind;
            case CODE_INSPECTION:
                return codeInspection;
            case UHF_PRODUCT_QUERY:
                return uhfProductQuery;
            case FACTORY_PRODUCT_PACKING_UHF:
                return uhfFactoryPacking;
            case FACTORY_PRODUCT_PACKING_UHF_MIXED:
                return uhfFactoryPackingMixed;
            case PRODUCT_REBIND_UHF:
                return uhfRebind;
            // Any Module constant not listed above is denied.
            default:
                return false;
        }

    }

    public boolean isFactoryPacking() {
        return factoryPacking;
    }

    public void setFactoryPacking(boolean factoryPacking) {
        this.factoryPacking = factoryPacking;
    }

    public boolean isProductBind() {
        return productBind;
    }

    public void setProductBind(boolean productBind) {
        this.productBind = productBind;
    }

    public boolean isBigLinkBind() {
        return bigLinkBind;
    }

    public void setBigLinkBind(boolean bigLinkBind) {
        this.bigLinkBind = bigLinkBind;
    }

    /**
     * Reports only eleven of the flags; the UHF flags, returnStorage, scrapOut and expiredQuery
     * are among those left out, so this output does not show the full state.
     */
    @Override
    public String toString() {
        return "ModulePermission{" +
                "packageWeigh=" + packageWeigh +
                ", factoryPacking=" + factoryPacking +
                ", inboundInspection=" + inboundInspection +
                ", productBind=" + productBind +
                ", repack=" + repack +
                ", authorize=" + authorize +
                ", codeScan=" + codeScan +
                ", outboundInspection=" + outboundInspection +
                ", yunLongAuthorize=" + yunLongAuthorize +
                ", afterSaleOutbound=" + afterSaleOutbound +
                ", huaweiProductBind=" + huaweiProductBind +
                '}';
    }

    public boolean isAfterSaleOutbound() {
        return afterSaleOutbound;
    }

    public void setAfterSaleOutbound(boolean afterSaleOutbound) {
        this.afterSaleOutbound = afterSaleOutbound;
    }

    public boolean isReturnStorage() {
        return returnStorage;
    }

    public void setReturnStorage(boolean returnStorage) {
        this.returnStorage = returnStorage;
    }

    /**
     * No case in getPermission reads expirationDate, so this getter is the only way to see it.
     */
    public boolean isExpirationDate() {
        return expirationDate;
    }

    public void setExpirationDate(boolean expirationDate) {
        this.expirationDate = expirationDate;
    }

    public void setScrapOut(boolean scrapOut) {
        this.scrapOut = scrapOut;
    }

    public boolean isScrapOut() {
        return scrapOut;
    }

    public void setExpiredQuery(boolean expiredQuery) {
        this.expiredQuery = expiredQuery;
    }

    public boolean isExpiredQuery() {
        return expiredQuery;
    }

    /**
     * Returns the same value getPermission gives for EXHIBITION_SALE.
     */
    public boolean isYongAiExhibitionSale() {
        return yongAiExhibitionSale;
    }

    public void setYongAiExhibitionSale(boolean yongAiExhibitionSale) {
        this.yongAiExhibitionSale = yongAiExhibitionSale;
    }

    public boolean isHuaweiProductBind() {
        return huaweiProductBind;
    }

    public void setHuaweiProductBind(boolean huaweiProductBind) {
        this.huaweiProductBind = huaweiProductBind;
    }

    /**
     * Read for FACTORY_PRODUCT_PACKING_DELIVER separately from factoryPacking, so granting packing
     * does not grant delivery.
     */
    public boolean isFactoryPackingDeliver() {
        return factoryPackingDeliver;
    }

    public void setFactoryPackingDeliver(boolean factoryPackingDeliver) {
        this.factoryPackingDeliver = factoryPackingDeliver;
    }

    public boolean isCodeInspection() {
        return codeInspection;
    }

    public void setCodeInspection(boolean codeInspection) {
        this.codeInspection = codeInspection;
    }

    public void setUhfFactoryPackingMixed(boolean uhfFactoryPackingMixed) {
        this.uhfFactoryPackingMixed = uhfFactoryPackingMixed;
    }

    public boolean isUhfFactoryPackingMixed() {
        return uhfFactoryPackingMixed;
    }

    public void setUhfRebind(boolean uhfRebind) {
        this.uhfRebind = uhfRebind;
    }

    /**
     * Returns the same value getPermission gives for PRODUCT_REBIND_UHF.
     */
    public boolean isUhfRebind() {
        return uhfRebind;
    }
}

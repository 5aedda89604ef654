/*
 * Lists the screens the app can open, one constant per feature. Each constant binds a name string
 * resource, an English name string resource, a drawable resource for its icon, the activity class
 * that implements it, and a flag saying whether it is enabled. All values are final and set only
 * by the constructor, and callers read them through the getters. values() and ordinal() follow the
 * declaration order below, so moving a constant changes both.
 */
package com.alleza.aiupda.bean2.local;

import blq.ssnb.baseconfigure.BaseActivity;

import com.alleza.aiupda.R;
import com.alleza.aiupda.modules.CodeScanActivity;
import com.alleza.aiupda.modules.ExpiredQueryActivity;
import com.alleza.aiupda.modules.authorize.AuthorizeActivity;
import com.alleza.aiupda.modules.authorize.YunLongAuthorizeActivity;
import com.alleza.aiupda.modules.bind.BigCodeBindActivity;
import com.alleza.aiupda.modules.bind.HWBindActivity;
import com.alleza.aiupda.modules.bind.ProductBindActivity;
import com.alleza.aiupda.modules.bind.UHFProductQueryActivity;
import com.alleza.aiupda.modules.bind.UHFRebindActivity;
import com.alleza.aiupda.modules.inbound.ReturnStorageActivity;
import com.alleza.aiupda.modules.inspection.InboundActivity;
import com.alleza.aiupda.modules.other.OldProductBindActivity;
import com.alleza.aiupda.modules.other.PackageQueryActivity;
import com.alleza.aiupda.modules.other.RetailActivity;
import com.alleza.aiupda.modules.outbound.AfterOutboundActivity;
import com.alleza.aiupda.modules.outbound.AfterSaleOutboundActivity;
import com.alleza.aiupda.modules.outbound.OutboundInspectionActivity;
import com.alleza.aiupda.modules.outbound.PackageWeightActivity;
import com.alleza.aiupda.modules.outbound.ScrapActivity;
import com.alleza.aiupda.modules.packed.FactoryPackageActivity;
import com.alleza.aiupda.modules.packed.FactoryPackageDeliverActivity;
import com.alleza.aiupda.modules.packed.FactoryPackageUHFActivity;
import com.alleza.aiupda.modules.packed.FactoryPackageUhfMixedActivity;
import com.alleza.aiupda.modules.packed.RepackingActivityV2;
import com.alleza.aiupda.modules.packed.ScanVerifyActivity;

public enum Module {

    /**
     * These packing, binding and query entries all share the icon_module_bg_7 drawable; only their
     * string resources and target activity tell them apart.
     */
    FACTORY_PRODUCT_PACKING(R.string.module_name_factory_packing, R.string.module_name_en_factory_packing, R.drawable.icon_module_bg_7, FactoryPackageActivity.class, true),
    FACTORY_PRODUCT_PACKING_DELIVER(R.string.module_name_factory_packing_deliver, R.string.module_name_en_factory_packing_deliver, R.drawable.icon_module_bg_7, FactoryPackageDeliverActivity.class, true),
    FACTORY_PRODUCT_PACKING_UHF(R.string.module_name_factory_packing_uhf, R.string.module_name_en_factory_packing_uhf, R.drawable.icon_module_bg_7, FactoryPackageUHFActivity.class, true),
    FACTORY_PRODUCT_PACKING_UHF_MIXED(R.string.module_name_factory_packing_uhf_mixed, R.string.module_name_en_factory_packing_uhf_mixed, R.drawable.icon_module_bg_7, FactoryPackageUhfMixedActivity.class, true),
    PRODUCT_REBIND_UHF(R.string.module_name_uhf_rebind, R.string.module_name_en_uhf_rebind, R.drawable.icon_module_bg_7, UHFRebindActivity.class, true),
    PRODUCT_BIND(R.string.module_name_product_bind, R.string.module_name_en_product_bind, R.drawable.icon_module_bg_7, ProductBindActivity.class, true),
    UHF_PRODUCT_QUERY(R.string.module_name_uhf_product_query, R.string.module_name_en_uhf_product_query, R.drawable.icon_module_bg_7, UHFProductQueryActivity.class, true),
    BIG_CODE_BIND(R.string.module_name_big_code_bind, R.string.module_name_en_big_code_bind, R.drawable.icon_module_bg_7, BigCodeBindActivity.class, true),

    HUAWEI_PRODUCT_BIND(R.string.module_name_product_bind_huawei, R.string.module_name_en_product_bind_huawei, R.drawable.icon_module_bg_7, HWBindActivity.class, true),

    /**
     * From here the drawable differs between entries, though several still share one. For example,
     * icon_module_bg_1 serves the inbound, return, scrap, expiry, verification and sale entries.
     */
    INBOUND_INSPECTION(R.string.module_name_inbound_inspection, R.string.module_name_en_inbound_inspection, R.drawable.icon_module_bg_1, InboundActivity.class, true),
    AUTHORIZE(R.string.module_name_authorize, R.string.module_name_en_authorize, R.drawable.icon_module_bg_3, AuthorizeActivity.class, true),
    OUTBOUND_INSPECTION(R.string.module_name_outbound_inspection, R.string.module_name_en_outbound_inspection, R.drawable.icon_module_bg_2, OutboundInspectionActivity.class, true),
    PACKAGE_WEIGH(R.string.module_name_package_weigh, R.string.module_name_en_package_weigh, R.drawable.icon_module_bg_6, PackageWeightActivity.class, true),
    REPACKING(R.string.module_name_repackaging, R.string.module_name_en_repackaging, R.drawable.icon_module_bg_5, RepackingActivityV2.class, true),
    CODE_SCAN(R.string.module_name_code_scan, R.string.module_name_en_code_scan, R.drawable.icon_module_bg_7, CodeScanActivity.class, true),
    // 老产绑定
    OLD_PRODUCT_BIND(R.string.module_name_old_product_bind, R.string.module_name_en_old_product_bind, R.drawable.icon_module_bg_2, OldProductBindActivity.class, false),
    PACKAGE_QUERY(R.string.module_name_package_query, R.string.module_name_en_package_query, R.drawable.icon_module_bg_5, PackageQueryActivity.class, true),
    /**
     * Constant names need not match their activities: this one opens AfterOutboundActivity,
     * CODE_INSPECTION opens ScanVerifyActivity and EXHIBITION_SALE opens RetailActivity.
     */
    AFTER_AUTHORIZE(R.string.module_name_after_authorize, R.string.module_name_en_after_authorize, R.drawable.icon_module_bg_5, AfterOutboundActivity.class, true),
    YUNLONG_AUTHORIZE(R.string.module_name_yunlong_authorize, R.string.module_name_en_yunlong_authorize, R.drawable.icon_module_bg_3, YunLongAuthorizeActivity.class, true),
    AFTER_SALE_OUTBOUND(R.string.module_name_after_sale_outbound, R.string.module_name_en_after_sale_outbound, R.drawable.icon_module_bg_3, AfterSaleOutboundActivity.class, true),
    RETURN_STORAGE(R.string.module_name_return_storage, R.string.module_name_en_return_storage, R.drawable.icon_module_bg_1, ReturnStorageActivity.class, true),
    SCRAP(R.string.module_name_scrap, R.string.module_name_en_scrap, R.drawable.icon_module_bg_1, ScrapActivity.class, true),
    EXPIRED_QUERY(R.string.module_name_expired_query, R.string.module_name_en_expired_query, R.drawable.icon_module_bg_1, ExpiredQueryActivity.class, true),
    CODE_INSPECTION(R.string.module_name_scan_verify, R.string.module_name_en_scan_verify, R.drawable.icon_module_bg_1, ScanVerifyActivity.class, true),
    EXHIBITION_SALE(R.string.module_name_exhibition_sale, R.string.module_name_en_exhibition_sale, R.drawable.icon_module_bg_1, RetailActivity.class, true);

    /**
     * Holds an Android string resource id, not the text, so callers must resolve it through a
     * Context or Resources before display.
     */
    private final int name;
    /**
     * The English counterpart of name, also a resource id; choosing between the two is left to
     * callers.
     */
    private final int nameEn;
    /**
     * The bound to BaseActivity subclasses means every entry can only point at an activity built
     * on that base.
     */
    private final Class<? extends BaseActivity> moduleClass;
    private final int icon;
    /**
     * Read through isEnable; nothing in this enum filters out disabled entries.
     */
    private final boolean isEnable;

    /**
     * Arguments come in the order name, English name, icon, class, flag, which differs from the
     * field order. A new constant that swaps any of the three int resource ids still compiles, so
     * check the order when adding entries.
     */
    Module(int name, int nameEn, int icon, Class<? extends BaseActivity> moduleClass, boolean isEnable) {
        this.name = name;
        this.nameEn = nameEn;
        this.moduleClass = moduleClass;
        this.icon = icon;
        this.isEnable = isEnable;
    }

    /**
     * The activity to open for this module; every declared constant passes a class here.
     */
    public Class<? extends BaseActivity> getModuleClass() {
        return moduleClass;
    }

    /**
     * A drawable resource id, such as R.drawable.icon_module_bg_7.
     */
    public int getIcon() {
        return icon;
    }

    public int getName() {
        return name;
    }

    public int getNameEn() {
        return nameEn;
    }

    public boolean isEnable() {
        return isEnable;
    }
}

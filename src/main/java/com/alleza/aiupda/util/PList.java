/*
 * Groups constant string keys and one file name into system-wide and per-user settings; the INT_
 * prefix marks keys whose value is described as an int.
 */
package com.alleza.aiupda.util;

/**
 * Tips:属性列表
 */
public class PList {

    /**
     * Tips:全局系统配置
     */
    public interface SystemConfig {
        /**
         * The only file name here; the UserConfig keys declare none of their own.
         */
        String FILE_NAME = "system_config";
        /**
         * 设备类型ID(int)
         */
        String INT_PAD_TYPE_ID = "pad_type_id";
    }


    /**
     * Tips:用户配置
     */
    public interface UserConfig {
        /**
         * 默认快递公司唯一认证
         */
        String EXPRESS_COMPANY_ID = "express_company_id";
        /**
         * 默认快递公司名称
         */
        String EXPRESS_COMPANY_NAME = "express_company_name";
        /**
         * 默认快递单号校验规则(正则)
         */
        String EXPRESS_COMPANY_REG_EXP = "express_company_reg_exp";
        /**
         * 签收时是否锁定当前快递公司为默认快递公司
         */
        String IS_LOCK_EXPRESS_COMPANY = "is_lock_express_company";
        /**
         * 快递枪类型的快递大码和小码对应
         */
        String IS_BIG_SYN_SMALL_CODE = "is_big_syn_small_code";
        /**
         * 扫码签收时自助化扫描数量限制(int)
         */
        String INT_MAX_PACKAGE_SIZE = "plist_max_package_size";

    }
}

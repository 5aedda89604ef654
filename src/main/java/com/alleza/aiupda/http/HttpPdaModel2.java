/*
 * Wraps each server call the handheld app makes as a static method that builds a request, posts
 * it, and hands the outcome to an optional MvpCallBack. init fills every endpoint field from one
 * base URL and must run before any request, because each method reads those fields. Apart from the
 * two login calls, every request passes through addToken, which adds the stored session token plus
 * version and device headers. Bodies are either form params or a JSON string built from NetParams,
 * often by walking scanned code beans or tree nodes. getRegex alone has no callback and instead
 * replaces the local regex rows in the database.
 */
package com.alleza.aiupda.http;

import android.os.Build;

import blq.ssnb.baseconfigure.splash.SqlTask;
import blq.ssnb.mvp.MvpCallBack;
import blq.ssnb.snbutil.SnbLog;

import com.blq.networksdk.NetProxy;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.alleza.aiupda.BuildConfig;
import com.alleza.aiupda.bean2.AfterOutboundOrderBean;
import com.alleza.aiupda.bean2.AllRegexBean;
import com.alleza.aiupda.bean2.AppUpdateBean;
import com.alleza.aiupda.bean2.BarCodeBean;
import com.alleza.aiupda.bean2.BigCodeBean;
import com.alleza.aiupda.bean2.ExpressUserBean;
import com.alleza.aiupda.bean2.InOutboundProductBean;
import com.alleza.aiupda.bean2.InOutboundProductBean2;
import com.alleza.aiupda.bean2.InboundOrderBean;
import com.alleza.aiupda.bean2.OutboundOrderBean;
import com.alleza.aiupda.bean2.OutboundProductBean;
import com.alleza.aiupda.bean2.RetailBarCodeBean;
import com.alleza.aiupda.bean2.SmallCodeBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeChildBean;
import com.alleza.aiupda.bean2.local.BarSmallCodeParentBean;
import com.alleza.aiupda.bean2.local.CodeBean;
import com.alleza.aiupda.db.PdaDatabase;
import com.alleza.aiupda.db.entity.RegexEntity;
import com.alleza.aiupda.globale.UserManager;
import com.alleza.aiupda.modules.login.bean.UserBean;

import java.util.ArrayList;
import java.util.List;

public class HttpPdaModel2 {
    /**
     * Each endpoint field is static and written only by init. Until init runs they all hold null,
     * so any request method called earlier passes null to NetProxy.post.
     */
    private static String VIEW_HELP;//查看帮助地址——通过网页放式
    private static String ACCOUNT_LOGIN;//登录
    private static String TOKEN_LOGIN;//token登录
    private static String BIND_BIG_LINK;//绑定连链
    private static String PRODUCT_BIND;//产品绑定
    private static String UHF_PRODUCT_BIND;//UHF产品绑定
    private static String AUTHORIZATION;//授权
    private static String THREE_CODE_BIND;//三码绑定
    private static String THREE_CODE_UHF_BIND;//三码绑定
    private static String THREE_CODE_UHF_MIXED_BIND;//三码绑定
    private static String GET_SMALL_CODE_LIST;//获取大码下的小码列表
    private static String REPACKING;//拆箱重新装箱
    private static String GET_WEIGHT_BY_EXPRESS_NO;//获取配送单的总重量
    private static String GET_INBOUND_ORDER_INFO;//获取入库单信息
    private static String SUBMIT_INBOUND_PRODUCT;//提交入库
    private static String CLOSE_INBOUND_ORDER;//关闭入库
    private static String GET_OUTBOUND_ORDER_INFO;//获取配送单配送基本信息
    private static String GET_AFTER_OUTBOUND_ORDER_INFO;//获取售后配送单基本信息
    private static String GET_AFTER_SALE_OUTBOUND_ORDER_INFO;//获取售后配送单信息
    private static String GET_NAME_BY_EXPRESS_NO;//获取配送单用户姓名
    private static String RETURN_WEIGHT;//回传重量
    private static String RETURN_AFTER_WEIGHT;//回传售后重量
    private static String SUBMIT_OUTBOUND_ORDER;//提交出库
    private static String SUBMIT_AFTER_OUTBOUND_ORDER;//提交售后配送出库
    private static String CLOSE_AFTER_OUTBOUND_ORDER;//关闭售后配送
    private static String GET_PRODUCT_BY_BAR_CODE;//根据条码获取产品信息
    private static String GET_RETAIL_PRODUCT_BY_BAR_CODE;//根据条码获取产品信息(零售专用)
    private static String GET_PRODUCT_BY_QR_CODE;//根据二维码获取产品信息
    private static String GET_PRODUCT_LIST_BY_EPC_CODE;//根据EPC码获取产品列表
    private static String GET_PRODUCT_BY_SN_CODE;//根据SN获取产品信息
    private static String MODIFY_PASSWORD;//修改密码
    private static String SUBMIT_RETURN_STORAGE;//提交退货入库
    private static String GET_FACTORY_PACKING_DISTRIBUTOR_LIST;//获取配送单位列表
    private static String BIND_CODE_DELIVER;//工厂装箱绑定
    private static String CODE_INSPECTION;//扫码验货
    private static String SUBMIT_SCRAP_OUT;//提交报废出库
    private static String GET_DISTRIBUTOR_LIST;//获取配送商列表
    private static String SUBMIT_YONG_AI_RETAIL;//提交零售
    private static String SUBMIT_AFTER_SALE_ORDER_OUTBOUND;//提交售后配送出库

    private static String GET_REGEX;//获取所有正则
    private static String CHECK_UPDATE;//检查更新


    static void init(String url, boolean isOnline) {
        // Only the help page address depends on isOnline. Every other endpoint is the given url
        // plus a fixed path, so for url "U" ACCOUNT_LOGIN becomes "U/api/login". A url ending in
        // "/" would give a double slash, such as "U//api/login".
        if (isOnline) {
            VIEW_HELP = "http://admin.vendor.example/help/index";
        } else {
            VIEW_HELP = "http://admin-test.vendor.example/help/index";
        }
        // Calling init again overwrites every field, so a new base URL applies to requests built
        // afterwards. Requests already built keep the string they were given.
        ACCOUNT_LOGIN = url + "/api/login";
        TOKEN_LOGIN = url + "/api/loginByToken";
        GET_PRODUCT_BY_BAR_CODE = url + "/search/getProductByBarCode";
        GET_RETAIL_PRODUCT_BY_BAR_CODE = url + "/yong/getProductByBarCode";
        THREE_CODE_BIND = url + "/operate2/bindCode";
        THREE_CODE_UHF_BIND = url + "/operate2/bindUhfCode";
        THREE_CODE_UHF_MIXED_BIND = url + "/operate2/bindUhfCodeMixed";
        PRODUCT_BIND = url + "/operate2/bindSmallCodeByBarCode";
        GET_INBOUND_ORDER_INFO = url + "/search/getGrnByGrnNum";
        REPACKING = url + "/operate2/reBindCode";
        GET_PRODUCT_BY_QR_CODE = url + "/search/getProductBySmallCode";
        GET_PRODUCT_LIST_BY_EPC_CODE = url + "/search/getProductListByUhfCode";
        GET_PRODUCT_BY_SN_CODE = url + "/search/getProductBySnCode";
        GET_SMALL_CODE_LIST = url + "/search/getSmallCodeListByBigCode";
        AUTHORIZATION = url + "/operate/authorization";
        SUBMIT_INBOUND_PRODUCT = url + "/operate/submitGrn";
        CLOSE_INBOUND_ORDER = url + "/operate/completeGrn";
        GET_OUTBOUND_ORDER_INFO = url + "/search/getGdnByExpressNo";
        SUBMIT_OUTBOUND_ORDER = url + "/operate/submitGdn";
        RETURN_WEIGHT = url + "/operate/returnWeight";
        GET_NAME_BY_EXPRESS_NO = url + "/search/getNameByExpressNo";
        GET_WEIGHT_BY_EXPRESS_NO = url + "/search/getWeightByExpressNo";
        GET_REGEX = url + "/config/getRegexList";
        RETURN_AFTER_WEIGHT = url + "/operate/afterReturnWeight";
        GET_AFTER_OUTBOUND_ORDER_INFO = url + "/search/getAfterGdnByOrderNo";
        SUBMIT_AFTER_OUTBOUND_ORDER = url + "/operate/submitAfterGdn";
        CLOSE_AFTER_OUTBOUND_ORDER = url + "/operate/completeAfterGdn";
        GET_DISTRIBUTOR_LIST = url + "/search/getDistributorList";
        // This after-sale lookup lives under /aftersale and is queried by expressNo.
        // GET_AFTER_OUTBOUND_ORDER_INFO above is a separate path queried by gdnNum.
        GET_AFTER_SALE_OUTBOUND_ORDER_INFO = url + "/aftersale/getGdnByExpressNo";
        SUBMIT_AFTER_SALE_ORDER_OUTBOUND = url + "/aftersale/submitGdn";
        MODIFY_PASSWORD = url + "/api/changePassword";
        CHECK_UPDATE = url + "/config/checkVersion";
        BIND_BIG_LINK = url + "/operate2/bindBigLink";
        SUBMIT_RETURN_STORAGE = url + "/operate/returnStorage";
        SUBMIT_SCRAP_OUT = url + "/operate/scrap";
        SUBMIT_YONG_AI_RETAIL = url + "/yong/salePush";
        GET_FACTORY_PACKING_DISTRIBUTOR_LIST = url + "/search/getFactoryDistributorList";
        BIND_CODE_DELIVER = url + "/operate2/bindCodeDeliver";
        CODE_INSPECTION = url + "/search/getProductListByBigCode";
        // The field named UHF_PRODUCT_BIND is given the reBindUhfCode path, and uhfProductRebind
        // posts to it.
        UHF_PRODUCT_BIND = url + "/operate2/reBindUhfCode";
    }

    /**
     * 获取帮助文档地址
     */
    public static String getHelpIndex() {
        // Null until init has run; after that it holds one of the two help addresses, chosen by
        // isOnline.
        return VIEW_HELP;
    }


    /**
     * token登录
     */
    public static void tokenLogin(String token, MvpCallBack<UserBean> callBack) {
        // This call does not go through addToken. Its token header carries the token argument
        // rather than the one held by UserManager, and no version or device headers are sent.
        NetProxy.post(TOKEN_LOGIN)
                .headers("token", token)
                .execute(new BaseJsonCallBack<UserBean>() {
                    @Override
                    protected void onSuccess(UserBean data) {
                        // The callback is optional. With null, the response still arrives but is
                        // dropped, and most wrappers below repeat this same null check in both
                        // outcomes.
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    // statusCode and message are passed through untouched, so callers see exactly
                    // what BaseJsonCallBack reports for the failure.
                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 账号密码登录
     */
    public static void accountLogin(String account, String password, MvpCallBack<UserBean> callBack) {
        // Credentials go as form params with no headers at all. The returned UserBean is handed
        // straight to the callback; this method does not store its token, so addToken keeps
        // reading whatever UserManager already holds.
        NetProxy.post(ACCOUNT_LOGIN)
                .params("account", account)
                .params("password", password)
                .execute(new BaseJsonCallBack<UserBean>() {


                    @Override
                    protected void onSuccess(UserBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 取消登录
     */
    public static void cancelLogin() {
        // Uses the two login endpoint strings themselves as the tags, covering both login paths in
        // one call. Both strings are null if init has not run.
        NetProxy.cancelTag(ACCOUNT_LOGIN);
        NetProxy.cancelTag(TOKEN_LOGIN);
    }

    /**
     * 使用条码获取产品信息
     */
    public static void getProductByBarCode(String barCode, MvpCallBack<List<BarCodeBean>> callBack) {
        // barCode is sent as a form param. The reply is a list of BarCodeBean passed on as is,
        // including when it is empty.
        addToken(NetProxy.post(GET_PRODUCT_BY_BAR_CODE))
                .params("barCode", barCode)
                .execute(new BaseJsonCallBack<List<BarCodeBean>>() {


                    // An empty list reaches the callback like any other result; deciding what no
                    // match means is left to the caller.
                    @Override
                    protected void onSuccess(List<BarCodeBean> data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }


    /**
     * 使用条码获取产品信息 (零售版专用)
     */
    public static void getRetailProductByBarCode(String barCode, MvpCallBack<List<RetailBarCodeBean>> callBack) {
        // Same request shape as getProductByBarCode, but it posts to the retail path and the reply
        // is parsed as a RetailBarCodeBean list.
        addToken(NetProxy.post(GET_RETAIL_PRODUCT_BY_BAR_CODE))
                .params("barCode", barCode)
                .execute(new BaseJsonCallBack<List<RetailBarCodeBean>>() {


                    @Override
                    protected void onSuccess(List<RetailBarCodeBean> data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 使用二维码获取产品信息
     */
    public static void getProductByQrCode(String smallCode, MvpCallBack<SmallCodeBean> callBack) {
        // The scanned QR value is sent under the key "smallCode", and the server's answer is a
        // single SmallCodeBean.
        addToken(NetProxy.post(GET_PRODUCT_BY_QR_CODE))
                .params("smallCode", smallCode)
                .execute(new BaseJsonCallBack<SmallCodeBean>() {


                    @Override
                    protected void onSuccess(SmallCodeBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }


    /**
     * 使用EPC码获取产品列表
     */
    public static void getProductListByEPCCode(String uhfCode, MvpCallBack<List<SmallCodeBean>> callBack) {
        // One EPC value is sent under the key "uhfCode". Unlike the QR lookup, the answer is a
        // list of SmallCodeBean.
        addToken(NetProxy.post(GET_PRODUCT_LIST_BY_EPC_CODE))
                .params("uhfCode", uhfCode)
                .execute(new BaseJsonCallBack<List<SmallCodeBean>>() {


                    @Override
                    protected void onSuccess(List<SmallCodeBean> data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 使用sn码查询产品信息
     */
    public static void getProductBySNCode(List<String> snCodeList, MvpCallBack<BigCodeBean> callBack) {

        // The SN codes go in a JSON body under "snList" rather than as form params. The reply is a
        // single BigCodeBean for the whole list.
        NetParams params = new NetParams();
        params.addParamString("snList", snCodeList);

        addToken(NetProxy.post(GET_PRODUCT_BY_SN_CODE)).upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<BigCodeBean>() {


                    @Override
                    protected void onSuccess(BigCodeBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交三码绑定
     */
    public static void bindThreeCode(String barCode, String bigCode, String bigLink, List<SmallCodeBean> codeList, MvpCallBack<String> callBack) {
        // Flattens each scanned small code into a {smallCode, smallLink} entry, in the order of
        // codeList, reading SmallCodeBean through its CodeBean supertype. A null codeList throws
        // NullPointerException at the loop; an empty one sends an empty list.
        List<NetParams> list = new ArrayList<>();
        for (CodeBean codeBean : codeList) {
            NetParams params = new NetParams();
            params.addParam("smallCode", codeBean.getCode());
            params.addParam("smallLink", codeBean.getLink());
            list.add(params);
        }

        // The outer body ties the box's bigCode and bigLink and the product barCode to that list.
        // With two small codes, the body holds those three keys plus a two-entry "list".
        NetParams params = new NetParams();
        params.addParam("bigCode", bigCode);
        params.addParam("bigLink", bigLink);
        params.addParam("barCode", barCode);
        params.addParam("list", list);

        addToken(NetProxy.post(THREE_CODE_BIND))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        // The server's data string is discarded, and the callback gets a fixed
                        // success text instead.
                        if (callBack != null)
                            callBack.onSuccess("绑定成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 三码绑定(uhf)
     */
    public static void bindThreeCodeUHF(String barCode, String bigCode, String bigLink, List<SmallCodeBean> codeList, MvpCallBack<String> callBack) {
        // Same payload as bindThreeCode plus each code's uhfCode, which is why the loop needs
        // SmallCodeBean rather than CodeBean.
        List<NetParams> list = new ArrayList<>();
        for (SmallCodeBean codeBean : codeList) {
            NetParams params = new NetParams();
            params.addParam("smallCode", codeBean.getCode());
            params.addParam("smallLink", codeBean.getLink());
            params.addParam("uhfCode", codeBean.getUhfCode());

            list.add(params);
        }

        NetParams params = new NetParams();
        params.addParam("bigCode", bigCode);
        params.addParam("bigLink", bigLink);
        params.addParam("barCode", barCode);
        params.addParam("list", list);

        // The body here is built exactly as in bindThreeCodeUHFMixed; the two methods differ only
        // in the endpoint they post to.
        addToken(NetProxy.post(THREE_CODE_UHF_BIND))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("绑定成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 三码绑定(uhf) (混合绑定)
     */
    public static void bindThreeCodeUHFMixed(String barCode, String bigCode, String bigLink, List<SmallCodeBean> codeList, MvpCallBack<String> callBack) {
        // Each entry carries smallCode, smallLink and uhfCode, and entries follow the order of
        // codeList.
        List<NetParams> list = new ArrayList<>();
        for (SmallCodeBean codeBean : codeList) {
            NetParams params = new NetParams();
            params.addParam("smallCode", codeBean.getCode());
            params.addParam("smallLink", codeBean.getLink());
            params.addParam("uhfCode", codeBean.getUhfCode());

            list.add(params);
        }

        NetParams params = new NetParams();
        params.addParam("bigCode", bigCode);
        params.addParam("bigLink", bigLink);
        params.addParam("barCode", barCode);
        params.addParam("list", list);

        addToken(NetProxy.post(THREE_CODE_UHF_MIXED_BIND))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("绑定成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交产品绑定
     */
    public static void productBind(String barCode, List<SmallCodeBean> codeList, MvpCallBack<String> callBack) {
        // Binds small codes to a product without any box. The body has only barCode and the
        // {smallCode, smallLink} list, with no bigCode or bigLink.
        List<NetParams> list = new ArrayList<>();
        for (CodeBean codeBean : codeList) {
            NetParams params = new NetParams();
            params.addParam("smallCode", codeBean.getCode());
            params.addParam("smallLink", codeBean.getLink());
            list.add(params);
        }

        NetParams params = new NetParams();
        params.addParam("barCode", barCode);
        params.addParam("list", list);

        addToken(NetProxy.post(PRODUCT_BIND))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("绑定成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }


    /**
     * 提交产品绑定(uhf码)
     */
    public static void uhfProductRebind(String barCode, List<SmallCodeBean> codeList, MvpCallBack<String> callBack) {
        // Same as productBind, but each entry also carries uhfCode. The request goes to the
        // reBindUhfCode path held in UHF_PRODUCT_BIND.
        List<NetParams> list = new ArrayList<>();
        for (SmallCodeBean codeBean : codeList) {
            NetParams params = new NetParams();
            params.addParam("uhfCode", codeBean.getUhfCode());
            params.addParam("smallCode", codeBean.getCode());
            params.addParam("smallLink", codeBean.getLink());
            list.add(params);
        }

        NetParams params = new NetParams();
        params.addParam("barCode", barCode);
        params.addParam("list", list);

        addToken(NetProxy.post(UHF_PRODUCT_BIND))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("绑定成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交大码绑定
     */
    public static void bigCodeBind(List<BigCodeBean> codeList, MvpCallBack<String> callBack) {
        // Each BigCodeBean becomes a {bigCode, bigLink} pair read through CodeBean. The body has
        // no bar code or small codes, only the top-level "list".
        List<NetParams> list = new ArrayList<>();
        for (CodeBean codeBean : codeList) {
            NetParams params = new NetParams();
            params.addParam("bigCode", codeBean.getCode());
            params.addParam("bigLink", codeBean.getLink());
            list.add(params);
        }

        NetParams params = new NetParams();
        params.addParam("list", list);
        addToken(NetProxy.post(BIND_BIG_LINK))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("绑定成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }


    /**
     * 根据入库单号获取入库单详情
     */
    public static void getInboundOrderInfo(String grnNum, MvpCallBack<InboundOrderBean> callBack) {
        // The order is looked up by grnNum sent as a form param, and the InboundOrderBean reply is
        // passed on unchanged.
        addToken(NetProxy.post(GET_INBOUND_ORDER_INFO))
                .params("grnNum", grnNum)
                .execute(new BaseJsonCallBack<InboundOrderBean>() {


                    @Override
                    protected void onSuccess(InboundOrderBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交入库
     */
    public static void submitInboundProduct(String grnNum, List<InOutboundProductBean> productBeanList, MvpCallBack<InboundOrderBean> callBack) {
        // Builds one list entry per product that still has a waiting count. A product whose
        // waiting count is 0 is skipped entirely, so its codes are not sent even if it has child
        // nodes.
        NetParams params = new NetParams();
        params.addParam("grnNum", grnNum);
        List<NetParams> list = new ArrayList<>();
        for (InOutboundProductBean productBean : productBeanList) {
            if (productBean.getWaitingNum() != 0) {
                // For example, products A (waiting 3) and B (waiting 0) give a list holding only
                // A, with num 3 and A's small codes.
                NetParams productParams = new NetParams();
                productParams.addParam("barCode", productBean.getBarCode());
                productParams.addParam("num", productBean.getWaitingNum());

                List<String> smallCodeList = new ArrayList<>();
                // The small codes come from the product's tree children, and only
                // BarSmallCodeChildBean nodes count; any other node type is passed over. num comes
                // from getWaitingNum and is not compared with how many small codes were found.
                List<BaseNode> childNode = productBean.getChildNode();
                for (BaseNode baseNode : childNode) {
                    if (baseNode instanceof BarSmallCodeChildBean) {
                        smallCodeList.add(((BarSmallCodeChildBean) baseNode).getSmallCode());
                    }
                }
                productParams.addParamString("smallCode", smallCodeList);

                list.add(productParams);
            }
        }
        // The list is added after the loop, so "grnNum" and "list" are the body's two keys. An
        // order whose products all have waiting count 0 sends an empty list.
        params.addParam("list", list);
        addToken(NetProxy.post(SUBMIT_INBOUND_PRODUCT))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<InboundOrderBean>() {


                    // Unlike closeInboundOrder, the server's InboundOrderBean reply is passed on
                    // rather than replaced by fixed text.
                    @Override
                    protected void onSuccess(InboundOrderBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 关闭入库
     */
    public static void closeInboundOrder(String grnNum, MvpCallBack<String> callBack) {
        // Sends only grnNum as a form param. The reply body is ignored, and the callback gets
        // fixed text.
        addToken(NetProxy.post(CLOSE_INBOUND_ORDER))
                .params("grnNum", grnNum)
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("请求成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 拆箱重新装箱
     */
    public static void repacking(String bigCode, List<BarSmallCodeParentBean> barSmallCodeParentBeans, MvpCallBack<String> callBack) {
        // Re-packs one box. Each parent bean becomes an entry holding its barCode and the small
        // codes of its BarSmallCodeChildBean children, all under a single bigCode. There is no
        // skip rule, so a parent without child beans still sends an entry with an empty smallCode
        // list.
        NetParams params = new NetParams();
        params.addParam("bigCode", bigCode);
        List<NetParams> list = new ArrayList<>();
        for (BarSmallCodeParentBean productBean : barSmallCodeParentBeans) {
            NetParams productParams = new NetParams();
            productParams.addParam("barCode", productBean.getBarCode());

            // For example, parents P1 with children s1 and s2 and P2 with s3 give two entries: P1
            // with [s1, s2] and P2 with [s3].
            List<String> smallCodeList = new ArrayList<>();
            List<BaseNode> childNode = productBean.getChildNode();
            for (BaseNode baseNode : childNode) {
                if (baseNode instanceof BarSmallCodeChildBean) {
                    smallCodeList.add(((BarSmallCodeChildBean) baseNode).getSmallCode());
                }
            }
            productParams.addParamString("smallCode", smallCodeList);

            list.add(productParams);
        }

        params.addParam("list", list);

        addToken(NetProxy.post(REPACKING))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("装箱成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 拆箱重新装箱(三码)
     */
    public static void repackingV2(String barCode, String bigCode, String bigLink, List<SmallCodeBean> codeList, MvpCallBack<String> callBack) {
        // Posts to the same REPACKING endpoint as repacking, but with the three-code body used by
        // bindThreeCode: bigCode, bigLink, barCode and {smallCode, smallLink} entries, with no
        // grouping by bar code.
        List<NetParams> list = new ArrayList<>();
        for (CodeBean codeBean : codeList) {
            NetParams params = new NetParams();
            params.addParam("smallCode", codeBean.getCode());
            params.addParam("smallLink", codeBean.getLink());
            list.add(params);
        }

        NetParams params = new NetParams();
        params.addParam("bigCode", bigCode);
        params.addParam("bigLink", bigLink);
        params.addParam("barCode", barCode);
        params.addParam("list", list);

        addToken(NetProxy.post(REPACKING))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        // Reports the binding text, not the packing text that repacking reports.
                        if (callBack != null)
                            callBack.onSuccess("绑定成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 获取大码下的小码列表
     */
    public static void getSmallCodeList(String bigCode, MvpCallBack<BigCodeBean> callBack) {
        // bigCode is sent as a form param, and the BigCodeBean reply is passed on without
        // inspection.
        addToken(NetProxy.post(GET_SMALL_CODE_LIST))
                .params("bigCode", bigCode)
                .execute(new BaseJsonCallBack<BigCodeBean>() {


                    @Override
                    protected void onSuccess(BigCodeBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交退货入库接口
     */
    public static void submitReturnStorage(List<String> smallCodeList, MvpCallBack<String> callBack) {
        // Sends {"list": [smallCode, ...]} as JSON. submitScrapOut builds the identical body for a
        // different endpoint.
        NetParams params = new NetParams();
        params.addParamString("list", smallCodeList);
        // No order number or bar code is sent; the small codes alone make up the request, and the
        // reply data is replaced by fixed text.
        addToken(NetProxy.post(SUBMIT_RETURN_STORAGE))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("提交成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交报废出库
     */
    public static void submitScrapOut(List<String> smallCodeList, MvpCallBack<String> callBack) {
        // An empty smallCodeList still posts, sending an empty "list". The callback again receives
        // fixed text rather than the reply.
        NetParams params = new NetParams();
        params.addParamString("list", smallCodeList);
        addToken(NetProxy.post(SUBMIT_SCRAP_OUT))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("提交成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交零售
     */
    public static void submitYongAiRetail(List<NetParams> yongAiParams, MvpCallBack<String> callBack) {
        // The caller builds each retail entry as its own NetParams. This method only wraps them
        // under "list" and does not look inside them.
        NetParams params = new NetParams();
        params.addParam("list", yongAiParams);
        params.toJsonString();
        addToken(NetProxy.post(SUBMIT_YONG_AI_RETAIL))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("提交成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交授权
     */
    public static void authorize(String distributorName, String expressNo, List<BarSmallCodeParentBean> parentBeans, MvpCallBack<String> callBack) {
        // Collects the small codes of all parents into one flat list in parent order, so the
        // grouping by bar code is lost, and nodes that are not BarSmallCodeChildBean are skipped.
        // For example, parents holding [a, b] and [c] send list [a, b, c].
        List<String> smallCodeList = new ArrayList<>();
        for (BarSmallCodeParentBean barSmallCodeParentBean : parentBeans) {
            List<BaseNode> smallCodes = barSmallCodeParentBean.getChildNode();
            for (BaseNode baseNode : smallCodes) {
                if (baseNode instanceof BarSmallCodeChildBean) {
                    String smallCode = ((BarSmallCodeChildBean) baseNode).getSmallCode();
                    smallCodeList.add(smallCode);
                }
            }
        }


        NetParams params = new NetParams();
        // distributorName and expressNo sit beside the flat code list in one JSON body. No bar
        // code or box code is sent for this operation.
        params.addParam("distributorName", distributorName).addParam("expressNo", expressNo).addParamString("list", smallCodeList);
        addToken(NetProxy.post(AUTHORIZATION))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("授权成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 获取配送单基本信息
     *
     * @param expressNo 配送单号
     */
    public static void getOutboundOrderInfo(String expressNo, MvpCallBack<OutboundOrderBean> callBack) {
        // expressNo goes as a form param. Compare getExpressUserName, which sends the same key in
        // a JSON body instead.
        addToken(NetProxy.post(GET_OUTBOUND_ORDER_INFO))
                .params("expressNo", expressNo)
                .execute(new BaseJsonCallBack<OutboundOrderBean>() {


                    @Override
                    protected void onSuccess(OutboundOrderBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }


    /**
     * 获取售后配送单基本信息
     *
     * @param gdnNum   配送单号
     */
    public static void getAfterOutboundOrderInfo(String gdnNum, MvpCallBack<AfterOutboundOrderBean> callBack) {
        // The after-sale order is looked up by gdnNum, not expressNo, and comes back as
        // AfterOutboundOrderBean.
        addToken(NetProxy.post(GET_AFTER_OUTBOUND_ORDER_INFO))
                .params("gdnNum", gdnNum)
                .execute(new BaseJsonCallBack<AfterOutboundOrderBean>() {


                    @Override
                    protected void onSuccess(AfterOutboundOrderBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 获取重量
     *
     * @param expressNo 配送单号
     */
    public static void getOutboundWeight(String expressNo, MvpCallBack<OutboundOrderBean> callBack) {
        // The reply is parsed into OutboundOrderBean, the same type getOutboundOrderInfo uses,
        // even though this is a separate endpoint.
        addToken(NetProxy.post(GET_WEIGHT_BY_EXPRESS_NO))
                .params("expressNo", expressNo)
                .execute(new BaseJsonCallBack<OutboundOrderBean>() {


                    @Override
                    protected void onSuccess(OutboundOrderBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交出库
     */
    public static void submitOutboundProduct(String expressNo, List<OutboundProductBean> productBeanList, MvpCallBack<String> callBack) {
        // Every product is sent, including one whose scan count is 0. This differs from
        // submitInboundProduct and submitAfterOutboundOrder, which both skip zero counts.
        NetParams params = new NetParams();
        params.addParam("expressNo", expressNo);
        List<NetParams> list = new ArrayList<>();
        for (OutboundProductBean productBean : productBeanList) {
            NetParams productParams = new NetParams();
            productParams.addParam("barCode", productBean.getBarCode()).addParam("num", productBean.getScanNum());

            // smallCode is attached only when the product reports that it has small codes;
            // otherwise the entry holds just barCode and num. For example, a bar code with scan
            // count 5 and no small codes sends only barCode and num 5.
            if (productBean.getHasSmallCode()) {
                List<String> smallCodeList = new ArrayList<>();
                List<SmallCodeBean> beans = productBean.getCodeBeans();
                for (SmallCodeBean codeBean : beans) {
                    smallCodeList.add(codeBean.getCode());
                }
                productParams.addParamString("smallCode", smallCodeList);
            }

            list.add(productParams);
        }
        params.addParam("list", list);
        addToken(NetProxy.post(SUBMIT_OUTBOUND_ORDER))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("提交成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 回传重量
     */
    public static void returnWeight(String expressNo, float weight, MvpCallBack<String> callBack) {
        // The weight is a float placed in the JSON body next to expressNo, with no rounding or
        // range check here.
        NetParams params = new NetParams();
        params.addParam("expressNo", expressNo).addParam("weight", weight);
        addToken(NetProxy.post(RETURN_WEIGHT))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("提交成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }


    /**
     * 回传售后重量
     */
    public static void returnAfterWeight(String expressNo, float weight, MvpCallBack<String> callBack) {
        // Builds the same body as returnWeight; only the after-sale endpoint differs.
        NetParams params = new NetParams();
        params.addParam("expressNo", expressNo).addParam("weight", weight);
        addToken(NetProxy.post(RETURN_AFTER_WEIGHT))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("提交成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 获取配送单用户姓名
     *
     * @param expressNo 配送单号
     */
    public static void getExpressUserName(String expressNo, MvpCallBack<ExpressUserBean> callBack) {
        // Unlike getOutboundOrderInfo, expressNo travels in a JSON body built inline from a fresh
        // NetParams.
        addToken(NetProxy.post(GET_NAME_BY_EXPRESS_NO)).upJson(new NetParams().addParam("expressNo", expressNo).toJsonString())
                .execute(new BaseJsonCallBack<ExpressUserBean>() {


                    @Override
                    protected void onSuccess(ExpressUserBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 获取正则
     */
    public static void getRegex() {
        // There is no caller callback; the result only reaches the local database. onError does
        // nothing, and clearTable runs only on success, so a failed request leaves the existing
        // regex rows in place.
        addToken(NetProxy.post(GET_REGEX))
                .execute(new BaseJsonCallBack<AllRegexBean>() {

                    @Override
                    protected void onSuccess(AllRegexBean data) {
                        // The database work runs inside a SqlTask rather than directly in the
                        // network success callback.
                        new SqlTask<>(new SqlTask.VoidCallBack() {

                            @Override
                            public Void doAction() {
                                // Clearing before inserting makes each successful fetch replace
                                // the stored patterns rather than add to them.
                                PdaDatabase.getSingleton().getRegexDao().clearTable();
                                // All rows are gathered first and stored by a single insertRegex
                                // call after the six loops. Each of the six getters must return a
                                // non-null list, because the for-each loops do not check for null.
                                List<RegexEntity> entityList = new ArrayList<>();
                                // The type number records which server list a pattern came from: 1
                                // QR code, 2 bar code, 3 order code, 4 SN code, 5 small SN code, 6
                                // EPC code. Code reading RegexEntity must use the same numbers.
                                for (String s : data.getQrCodeRegexList()) {
                                    entityList.add(getEntity(1, s));
                                }
                                for (String s : data.getBarCodeRegexList()) {
                                    entityList.add(getEntity(2, s));
                                }
                                for (String s : data.getOrderCodeRegexList()) {
                                    entityList.add(getEntity(3, s));
                                }
                                for (String s : data.getSnCodeRegexList()) {
                                    entityList.add(getEntity(4, s));
                                }
                                for (String s : data.getSmallSnCodeRegexList()) {
                                    entityList.add(getEntity(5, s));
                                }
                                for (String s : data.getEPCCodeRegexList()) {
                                    entityList.add(getEntity(6, s));
                                }
                                // Clearing and inserting both happen inside the same doAction, one
                                // after the other, within one SqlTask.
                                PdaDatabase.getSingleton().getRegexDao().insertRegex(entityList);
                                return null;
                            }
                        }).execute();
                    }

                    // Builds one row from the type number and the pattern text; no other field of
                    // RegexEntity is set here.
                    private RegexEntity getEntity(int type, String regex) {
                        RegexEntity regexEntity = new RegexEntity();
                        regexEntity.setType(type);
                        regexEntity.setRegex(regex);
                        return regexEntity;
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                    }
                });
    }

    /**
     * 提交售后出库
     */
    public static void submitAfterOutboundOrder(String gdnNum, List<InOutboundProductBean2> productBeanList, MvpCallBack<AfterOutboundOrderBean> callBack) {
        // Entries are built only for products with a non-zero scan count. Every kept entry carries
        // its smallCode list, which is empty if the product has no code beans.
        NetParams params = new NetParams();
        params.addParam("gdnNum", gdnNum);
        List<NetParams> list = new ArrayList<>();
        for (InOutboundProductBean2 productBean : productBeanList) {
            if (productBean.getScanNum() != 0) {
                NetParams productParams = new NetParams();
                productParams.addParam("barCode", productBean.getBarCode());
                productParams.addParam("num", productBean.getScanNum());

                List<String> smallCodeList = new ArrayList<>();
                // For example, products with scan counts 2 and 0 send one entry: num 2, with the
                // codes taken from that product's code beans.
                List<SmallCodeBean> beans = productBean.getCodeBeans();
                for (SmallCodeBean codeBean : beans) {
                    smallCodeList.add(codeBean.getCode());
                }
                productParams.addParamString("smallCode", smallCodeList);

                list.add(productParams);
            }
        }
        params.addParam("list", list);
        addToken(NetProxy.post(SUBMIT_AFTER_OUTBOUND_ORDER))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<AfterOutboundOrderBean>() {


                    // The server's AfterOutboundOrderBean is handed back rather than fixed text,
                    // as in submitInboundProduct.
                    @Override
                    protected void onSuccess(AfterOutboundOrderBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * (售后)关闭配送
     */
    public static void closeAfterOutboundOrder(String gdnNum, MvpCallBack<String> callBack) {
        // Closes by gdnNum as a form param, the same key getAfterOutboundOrderInfo uses, and the
        // callback gets fixed text.
        addToken(NetProxy.post(CLOSE_AFTER_OUTBOUND_ORDER))
                .params("gdnNum", gdnNum)
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("请求成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 获取配送商列表
     */
    public static void getDistributorList(MvpCallBack<List<String>> callBack) {
        // The request has no parameters; only the headers added by addToken go out.
        addToken(NetProxy.post(GET_DISTRIBUTOR_LIST))
                .execute(new BaseJsonCallBack<List<String>>() {


                    @Override
                    protected void onSuccess(List<String> data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 获取售后配送单信息
     */
    public static void getAfterSaleOutbound(String expressNo, MvpCallBack<OutboundOrderBean> callBack) {
        // Although this is the after-sale path, the reply type is OutboundOrderBean, the same type
        // getOutboundOrderInfo uses.
        addToken(NetProxy.post(GET_AFTER_SALE_OUTBOUND_ORDER_INFO))
                .params("expressNo", expressNo)
                .execute(new BaseJsonCallBack<OutboundOrderBean>() {


                    @Override
                    protected void onSuccess(OutboundOrderBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交售后配送出库
     */
    public static void submitAfterSaleOrderOutbound(String expressNo, MvpCallBack<String> callBack) {
        // Only expressNo is sent; no product list is built, unlike submitOutboundProduct.
        addToken(NetProxy.post(SUBMIT_AFTER_SALE_ORDER_OUTBOUND))
                .params("expressNo", expressNo)
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("提交成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }


    /**
     * 提交修改密码
     */
    public static void submitModifyPassword(String oldPassword, String newPassword, MvpCallBack<String> callBack) {
        // Logs before sending and again in each outcome. The log lines carry fixed text plus the
        // server's data or message, never the passwords.
        SnbLog.v("修改密码");
        addToken(NetProxy.post(MODIFY_PASSWORD))
                .params("oldPassword", oldPassword)
                .params("newPassword", newPassword)
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        // The server's data is only logged; the callback gets fixed text.
                        SnbLog.v("成功啦", data);
                        if (callBack != null)
                            callBack.onSuccess("修改成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                        SnbLog.v("失败了", message);
                    }
                });
    }

    /**
     * 检查更新
     *
     * @param type     更新类型
     */
    public static void checkUpdate(String type, MvpCallBack<AppUpdateBean> callBack) {
        // The version code and name come from BuildConfig, as do the VersionCode and VersionName
        // headers in both addToken overloads.
        addToken(NetProxy.post(CHECK_UPDATE))
                .params("versionCode", String.valueOf(BuildConfig.VERSION_CODE))
                .params("versionName", BuildConfig.VERSION_NAME)
                .params("type", type)
                .execute(new BaseJsonCallBack<AppUpdateBean>() {


                    @Override
                    protected void onSuccess(AppUpdateBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                        // As in submitModifyPassword, the failure is logged after the callback has
                        // run.
                        SnbLog.v("失败了", message);
                    }
                });
    }

    /*******************************私有工具************************************/


    /**
     * 添加Token、版本及设备信息请求头
     */
    private static <T> NetProxy.PostBuilder<T> addToken(NetProxy.PostBuilder<T> post) {
        // Every authenticated call gets these headers. The version values are the BuildConfig ones
        // checkUpdate sends, and the device values come from android.os.Build.
        return post.headers("token", UserManager.getInstance().getToken())
                .headers("VersionCode", String.valueOf(BuildConfig.VERSION_CODE))
                .headers("VersionName", BuildConfig.VERSION_NAME)
                .headers("Device", android.os.Build.BRAND)
                .headers("Device_Version", android.os.Build.VERSION.RELEASE)
                .headers("Device_Model", Build.MODEL);
    }

    /**
     * 添加Token、版本及设备信息请求头
     */
    private static <T> NetProxy.GetBuilder<T> addToken(NetProxy.GetBuilder<T> get) {
        // Adds the same six headers as the POST overload, for requests built with NetProxy's
        // GetBuilder.
        return get.headers("token", UserManager.getInstance().getToken())
                .headers("VersionCode", String.valueOf(BuildConfig.VERSION_CODE))
                .headers("VersionName", BuildConfig.VERSION_NAME)
                .headers("Device", android.os.Build.BRAND)
                .headers("Device_Version", android.os.Build.VERSION.RELEASE)
                .headers("Device_Model", Build.MODEL);
    }

    /**
     * 获取工厂包装可选配送单位
     */
    public static void getFactoryPackingDistributorList(MvpCallBack<List<String>> callBack) {
        // Same shape as getDistributorList, but it reads the factory packing distributor endpoint.
        addToken(NetProxy.post(GET_FACTORY_PACKING_DISTRIBUTOR_LIST))
                .execute(new BaseJsonCallBack<List<String>>() {


                    @Override
                    protected void onSuccess(List<String> data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 提交工厂装箱
     */
    public static void bindCodeDeliver(String distributorName, String barCode, String bigCode, String bigLink, List<SmallCodeBean> codeList, MvpCallBack<String> callBack) {
        // Builds the same entry list as bindThreeCode; the body adds distributorName beside
        // bigCode, bigLink and barCode.
        List<NetParams> list = new ArrayList<>();
        for (CodeBean codeBean : codeList) {
            NetParams params = new NetParams();
            params.addParam("smallCode", codeBean.getCode());
            params.addParam("smallLink", codeBean.getLink());
            list.add(params);
        }

        NetParams params = new NetParams();
        params.addParam("distributorName", distributorName)
                .addParam("bigCode", bigCode)
                .addParam("bigLink", bigLink)
                .addParam("barCode", barCode)
                .addParam("list", list);

        addToken(NetProxy.post(BIND_CODE_DELIVER))
                .upJson(params.toJsonString())
                .execute(new BaseJsonCallBack<String>() {


                    @Override
                    protected void onSuccess(String data) {
                        if (callBack != null)
                            callBack.onSuccess("绑定成功");
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }

    /**
     * 扫码验货
     */
    public static void scanVerify(String bigCode, String barCode, String num, MvpCallBack<BigCodeBean> callBack) {
        // All three values, including num, are sent as form strings, and the BigCodeBean reply is
        // passed on unchanged.
        addToken(NetProxy.post(CODE_INSPECTION))
                .params("bigCode", bigCode)
                .params("barCode", barCode)
                .params("num", num)
                .execute(new BaseJsonCallBack<BigCodeBean>() {


                    @Override
                    protected void onSuccess(BigCodeBean data) {
                        if (callBack != null)
                            callBack.onSuccess(data);
                    }

                    @Override
                    protected void onError(int statusCode, String message) {
                        if (callBack != null)
                            callBack.onFail(statusCode, message);
                    }
                });
    }


}

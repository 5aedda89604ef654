/*
 * Implements the SDK's service switch: it builds the HTTP prefix from host, port and URL suffix,
 * then reinitializes HttpPdaModel2 with that prefix and the formal flag.
 */
package com.alleza.aiupda.http;

import com.blq.networksdk.NetSdkUtil;
import com.blq.networksdk.ServiceToggleable;

/**
 * ================================================
 * 类描述：网络服务接口实现类-在sdk中以接口的形式提供
 * ================================================
 */
public class PDAHttpInterface implements ServiceToggleable {
    @Override
    public void toggleServiceAddress(String host, int port, String urlSuffix, boolean isFormal) {
        HttpPdaModel2.init(NetSdkUtil.getPrefixHttp(host, port, urlSuffix), isFormal);
    }
}

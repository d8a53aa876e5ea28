package com.cydalin.userinfo.beans;

import java.util.ArrayList;
import java.util.List;

/**
 * The order server's answer to a product query.
 */
public class ResponseSkuInfoBean {
    private List<SkuInfoBean> sku_buy_list = new ArrayList<>();

    public List<SkuInfoBean> getSku_buy_list() {
        return sku_buy_list;
    }
}

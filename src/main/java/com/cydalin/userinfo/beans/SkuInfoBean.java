package com.cydalin.userinfo.beans;

/**
 * A product of the order server, bought on the web: its id, price, the price before a discount
 * (0 when none), currency code and checkout address.
 */
public class SkuInfoBean {
    private long sku_id;
    private double price;
    private double original_price;
    private String currency;
    private String buy_url;

    public SkuInfoBean(long sku_id, double price, double original_price, String currency, String buy_url) {
        this.sku_id = sku_id;
        this.price = price;
        this.original_price = original_price;
        this.currency = currency;
        this.buy_url = buy_url;
    }

    public long getSku_id() {
        return sku_id;
    }

    public double getPrice() {
        return price;
    }

    public double getOriginal_price() {
        return original_price;
    }

    public String getCurrency() {
        return currency;
    }

    public String getBuy_url() {
        return buy_url;
    }
}

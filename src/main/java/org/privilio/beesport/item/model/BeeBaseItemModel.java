package org.privilio.beesport.item.model;

import java.io.Serializable;

import org.privilio.beesport.base.model.BaseModel;

/**
 * A goods item as listed and as picked for a feed. Only its id is sent when a feed is published;
 * the item views show its picture, title and price, and a tap opens its targetUrl.
 */
public class BeeBaseItemModel extends BaseModel implements Serializable {
    private long id;// 商品id
    private String title;// 商品名
    private double price;// 价格
    private String picUrl;// 商品图片
    private String targetUrl;// 商品页地址

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }
}

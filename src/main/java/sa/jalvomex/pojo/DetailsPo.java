/*
 * Holds one record's fields as plain mutable state, with a getter and setter for each and a list
 * of Optionpo entries. No method checks, converts or derives anything, so each value reads back
 * exactly as it was last set. Fields never set keep Java defaults: null for the strings and the
 * list, 0 for sold_out.
 */
package sa.jalvomex.pojo;

import java.util.ArrayList;

public class DetailsPo
{
    String id;

    String name;

    String ima_url;

    String value;

    String sku;

    String des;

    int sold_out;

    String arabic_name;

    String img_urls;

    /**
     * Both prices are kept as text, unlike the double price in Optionpo, so any arithmetic or
     * comparison needs parsing by the caller.
     */
    String sales_price;

    String mrp_price;

    /**
     * This is the very list passed to setPricelist, and getPricelist returns that same reference,
     * so changes made through either side show up here.
     */
    ArrayList<Optionpo> pricelist;


    public ArrayList<Optionpo> getPricelist() {
        return pricelist;
    }

    public void setPricelist(ArrayList<Optionpo> pricelist) {
        this.pricelist = pricelist;
    }

    public String getDes() {
        return des;
    }

    public String getImg_urls() {
        return img_urls;
    }

    public void setImg_urls(String img_urls) {
        this.img_urls = img_urls;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSales_price() {
        return sales_price;
    }

    public void setSales_price(String sales_price) {
        this.sales_price = sales_price;
    }

    public String getMrp_price() {
        return mrp_price;
    }

    public void setMrp_price(String mrp_price) {
        this.mrp_price = mrp_price;
    }

    public int getSold_out() {
        return sold_out;
    }

    public void setSold_out(int sold_out) {
        this.sold_out = sold_out;
    }

    public String getArabic_name() {
        return arabic_name;
    }

    public void setArabic_name(String arabic_name) {
        this.arabic_name = arabic_name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIma_url() {
        return ima_url;
    }

    public void setIma_url(String ima_url) {
        this.ima_url = ima_url;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }
}

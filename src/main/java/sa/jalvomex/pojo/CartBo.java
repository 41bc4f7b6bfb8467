/*
 * Plain data holder for one stored cart row with its price, quantity and the choice labels picked
 * for it. Values go in through setters; total and desc have setters only, so this class never
 * hands them back.
 */
package sa.jalvomex.pojo;

/**
 * One cart row as DBController reads it back: the product, its unit price and quantity, and the
 * size, cutting and packing chosen for it.
 */
public class CartBo {

    int cartid;
    int proid;
    String sku;
    String proname;
    /**
     * Unit price; in CartTest a row stored at 1450.0 with qty 2 shows a line total of 2900.00.
     */
    double price;
    int qty;
    double total;
    String imgpath;
    String desc;
    /**
     * The three choice labels are kept as display text, for example Small-8-10kg, Halves and
     * Cleaning; a row saved with an empty packing choice can carry an empty string here.
     */
    String size_name;
    String cut_name;
    String pack_name;

    public int getCartid() {
        return cartid;
    }

    public void setCartid(int cartid) {
        this.cartid = cartid;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getProname() {
        return proname;
    }

    public void setProname(String proname) {
        this.proname = proname;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public String getImgpath() {
        return imgpath;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getSize_name() {
        return size_name;
    }

    public void setSize_name(String size_name) {
        this.size_name = size_name;
    }

    public String getCut_name() {
        return cut_name;
    }

    public void setCut_name(String cut_name) {
        this.cut_name = cut_name;
    }

    public String getPack_name() {
        return pack_name;
    }

    public void setPack_name(String pack_name) {
        this.pack_name = pack_name;
    }
}

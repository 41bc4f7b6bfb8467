/*
 * Carries one Optionpo entry as plain mutable fields with paired getters and setters and no other
 * logic, so a value reads back unchanged until the next set. The text fields size, cut and pack
 * sit beside the int fields sizeid, cutid and packid, and nothing here keeps each pair in step.
 */
package sa.jalvomex.pojo;

public class Optionpo {

    String size;
    String cut;
    String pack;
    int proid;
    int sizeid;
    int cutid;
    int packid;
    /**
     * Stored as a binary double, so a decimal amount such as 0.1 is held only approximately, and
     * adding several prices can show small rounding errors.
     */
    double price;
    String weight;
    /**
     * An int with no range check; if never set it stays 0, which cannot be told apart from an
     * explicit 0.
     */
    int sold_out;
    String value;
    String types;

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getSold_out() {
        return sold_out;
    }

    public void setSold_out(int sold_out) {
        this.sold_out = sold_out;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getTypes() {
        return types;
    }

    public void setTypes(String types) {
        this.types = types;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getCut() {
        return cut;
    }

    public void setCut(String cut) {
        this.cut = cut;
    }

    public String getPack() {
        return pack;
    }

    public void setPack(String pack) {
        this.pack = pack;
    }

    public int getProid() {
        return proid;
    }

    public void setProid(int proid) {
        this.proid = proid;
    }

    public int getSizeid() {
        return sizeid;
    }

    public void setSizeid(int sizeid) {
        this.sizeid = sizeid;
    }

    public int getCutid() {
        return cutid;
    }

    public void setCutid(int cutid) {
        this.cutid = cutid;
    }

    public int getPackid() {
        return packid;
    }

    public void setPackid(int packid) {
        this.packid = packid;
    }
}

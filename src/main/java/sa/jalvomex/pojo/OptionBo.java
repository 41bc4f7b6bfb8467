package sa.jalvomex.pojo;

/**
 * Mutable holder pairing size, cut and pack labels with int ids; unset ids read as 0, which cannot
 * be told apart from a real id of 0.
 */
public class OptionBo {

    String size;
    String cut;
    String pack;
    int proid;
    int sizeid;
    int cutid;
    /**
     * Nothing ties a label to its id; keep each pair in step yourself.
     */
    int packid;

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

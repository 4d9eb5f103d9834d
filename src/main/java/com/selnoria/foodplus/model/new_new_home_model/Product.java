/*
 * Holds one page of products: the JSON "data" array parsed into DataNewItem objects, plus an int
 * total_page count, both filled by Gson.
 */
package com.selnoria.foodplus.model.new_new_home_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Product {

    /**
     * This is a primitive int, so a missing "total_page" gives 0 pages.
     */
    @SerializedName("total_page")
    private int totalPage;

    /**
     * Bound to the JSON key "data", so the field name dataNew and its accessors can be renamed
     * without affecting parsing. It is null when the key is absent.
     */
    @SerializedName("data")
    private List<DataNewItem> dataNew;

    public void setDataNew(List<DataNewItem> dataNew) {
        this.dataNew = dataNew;
    }

    public List<DataNewItem> getDataNew() {
        return dataNew;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getTotalPage() {
        return totalPage;
    }

    @Override
    public String toString() {
        return
                "Product{" +
                        "dataNew = '" + dataNew + '\'' +
                        ",total_page = '" + totalPage + '\'' +
                        "}";
    }
}

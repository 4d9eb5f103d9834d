/*
 * Holds one element of DataNewItem's "product_attributes_variant" array: an attribute id and name,
 * plus the VariantItem choices Gson builds from the nested "variant" array.
 */
package com.selnoria.foodplus.model.new_new_home_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ProductAttributesVariantItem {

    @SerializedName("fp_attributes_id")
    private String fpAttributesId;

    public void setFpAttributesId(String fpAttributesId) {
        this.fpAttributesId = fpAttributesId;
    }

    public String getFpAttributesId() {
        return fpAttributesId;
    }

    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * This is null if "variant" is missing. The getter hands back the same list object that Gson
     * created.
     */
    @SerializedName("variant")
    private List<VariantItem> variant;

    public void setVariant(List<VariantItem> variant) {
        this.variant = variant;
    }

    public List<VariantItem> getVariant() {
        return variant;
    }

    @Override
    public String toString() {
        return
                "ProductAttributesVariantItem{" +
                        "fp_attributes_id = '" + fpAttributesId + '\'' +
                        ",name = '" + name + '\'' +
                        ",variant = '" + variant + '\'' +
                        "}";
    }
}

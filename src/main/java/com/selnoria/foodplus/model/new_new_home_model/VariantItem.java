/*
 * Holds one variant choice inside ProductAttributesVariantItem's "variant" list: two ids, a name,
 * and a listing price and a selling price. Gson reads each of them as a String from the key in its
 * @SerializedName. Fields and accessors are interleaved, but Gson matches by annotation, so
 * declaration order does not matter.
 */
package com.selnoria.foodplus.model.new_new_home_model;

import com.google.gson.annotations.SerializedName;

public class VariantItem {
    /**
     * This key differs from "fp_product_variant_id" just below, so keep the two ids apart when
     * reading them.
     */
    @SerializedName("fp_attributes_variants_id")
    private String fpAttributesVariantsId;

    @SerializedName("fp_product_variant_id")
    private String fp_product_variant_id;

    public String getFp_product_variant_id() {
        return fp_product_variant_id;
    }

    public void setFp_product_variant_id(String fp_product_variant_id) {
        this.fp_product_variant_id = fp_product_variant_id;
    }

    @SerializedName("name")
    private String name;
    /**
     * Both prices are text, so String comparison orders "90" after "120". Parse them before
     * comparing or doing arithmetic, and guard against null.
     */
    @SerializedName("listing_price")
    private String listing_price;
    @SerializedName("selling_price")
    private String selling_price;

    public String getListing_price() {
        return listing_price;
    }

    public void setListing_price(String listing_price) {
        this.listing_price = listing_price;
    }

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }

    public void setFpAttributesVariantsId(String fpAttributesVariantsId) {
        this.fpAttributesVariantsId = fpAttributesVariantsId;
    }

    public String getFpAttributesVariantsId() {
        return fpAttributesVariantsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // All five fields are printed, and any absent one shows as 'null' inside the quotes.
        return "VariantItem{" +
                "fpAttributesVariantsId='" + fpAttributesVariantsId + '\'' +
                ", fp_product_variant_id='" + fp_product_variant_id + '\'' +
                ", name='" + name + '\'' +
                ", listing_price='" + listing_price + '\'' +
                ", selling_price='" + selling_price + '\'' +
                '}';
    }
}

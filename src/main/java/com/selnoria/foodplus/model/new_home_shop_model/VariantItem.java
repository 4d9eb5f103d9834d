/*
 * Holds one variant choice from ProductAttributesVariantItem's "variant" list: ids, a name, and a
 * listing price and a selling price. Gson reads all of them as Strings from the keys named in each
 * @SerializedName. Gson sets fields by reflection, so the accessors declared above the fields
 * change nothing about parsing.
 */
package com.selnoria.foodplus.model.new_home_shop_model;

import com.google.gson.annotations.SerializedName;

public class VariantItem {
    public String getFp_product_variant_id() {
        return fp_product_variant_id;
    }

    public void setFp_product_variant_id(String fp_product_variant_id) {
        this.fp_product_variant_id = fp_product_variant_id;
    }

    public String getListing_price() {
        return listing_price;
    }

    public void setListing_price(String listing_price) {
        this.listing_price = listing_price;
    }
    @SerializedName("fp_product_variant_id")
    private String fp_product_variant_id;
    /**
     * Prices are kept as text, so comparing them as Strings orders "90" after "120". Parse them
     * before sorting or doing arithmetic, and guard against null.
     */
    @SerializedName("listing_price")
    private String listing_price;
    @SerializedName("selling_price")
    private String selling_price;

    public String getSelling_price() {
        return selling_price;
    }

    public void setSelling_price(String selling_price) {
        this.selling_price = selling_price;
    }


    /**
     * This id comes from "fp_attributes_variants_id", which is a different key from
     * "fp_product_variant_id" above. Don't swap the two when reading them.
     */
    @SerializedName("fp_attributes_variants_id")
    private String fpAttributesVariantsId;

    public void setFpAttributesVariantsId(String fpAttributesVariantsId) {
        this.fpAttributesVariantsId = fpAttributesVariantsId;
    }

    public String getFpAttributesVariantsId() {
        return fpAttributesVariantsId;
    }

    @SerializedName("name")
    private String name;

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // Concatenation prints an absent id or name as 'null' inside the quotes.
        return
                "VariantItem{" +
                        "fp_attributes_variants_id = '" + fpAttributesVariantsId + '\'' +
                        ",name = '" + name + '\'' +
                        "}";
    }
}

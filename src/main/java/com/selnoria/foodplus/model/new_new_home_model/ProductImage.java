/*
 * Holds the image record under DataNewItem's "product_image" key. Gson sets each field from the
 * key named in its @SerializedName. Six values stay raw Strings, so flags, ids and dates are left
 * for callers to interpret. update_date is typed Object and takes whatever Java type Gson maps the
 * JSON value to.
 */
package com.selnoria.foodplus.model.new_new_home_model;

import com.google.gson.annotations.SerializedName;

public class ProductImage {

    @SerializedName("image")
    private String image;

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }

    /**
     * This flag is a String, so test it by text comparison, for example
     * "0".equals(getIsDeleted()). A missing key yields null.
     */
    @SerializedName("is_deleted")
    private String isDeleted;

    public void setIsDeleted(String isDeleted) {
        this.isDeleted = isDeleted;
    }

    public String getIsDeleted() {
        return isDeleted;
    }

    @SerializedName("fp_product_image_id")
    private String fpProductImageId;

    public void setFpProductImageId(String fpProductImageId) {
        this.fpProductImageId = fpProductImageId;
    }

    public String getFpProductImageId() {
        return fpProductImageId;
    }

    /**
     * This is another String flag. An absent "is_main" leaves it null rather than false.
     */
    @SerializedName("is_main")
    private String isMain;

    public void setIsMain(String isMain) {
        this.isMain = isMain;
    }

    public String getIsMain() {
        return isMain;
    }

    @SerializedName("fp_product_id")
    private String fpProductId;

    public void setFpProductId(String fpProductId) {
        this.fpProductId = fpProductId;
    }

    public String getFpProductId() {
        return fpProductId;
    }

    @SerializedName("create_date")
    private String createDate;

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    /**
     * Typed as Object, so a JSON null gives null, text gives a String and a number gives a Double.
     * Check the type before casting.
     */
    @SerializedName("update_date")
    private Object updateDate;

    public void setUpdateDate(Object updateDate) {
        this.updateDate = updateDate;
    }

    public Object getUpdateDate() {
        return updateDate;
    }

    @Override
    public String toString() {
        // Every field is concatenated in turn, and an unset one prints as 'null' within its
        // quotes.
        return
                "ProductImage{" +
                        "image = '" + image + '\'' +
                        ",is_deleted = '" + isDeleted + '\'' +
                        ",fp_product_image_id = '" + fpProductImageId + '\'' +
                        ",is_main = '" + isMain + '\'' +
                        ",fp_product_id = '" + fpProductId + '\'' +
                        ",create_date = '" + createDate + '\'' +
                        ",update_date = '" + updateDate + '\'' +
                        "}";
    }
}

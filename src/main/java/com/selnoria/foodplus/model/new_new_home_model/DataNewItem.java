/*
 * Holds one product entry from Product's "data" list. Gson sets each field by reflection from its
 * @SerializedName key. Nested objects come from this package's ProductImage and
 * ProductAttributesVariantItem, and each attribute in turn holds a VariantItem list. Accessors
 * only read or replace a field, with no validation or copying, and no call order is required.
 */
package com.selnoria.foodplus.model.new_new_home_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataNewItem {

    /**
     * The merchant id is kept as a String. It is null when "merchant_id" is missing, since Gson
     * leaves unmatched fields untouched.
     */
    @SerializedName("merchant_id")
    private String merchant_id;

    public String getMerchant_id() {
        return merchant_id;
    }

    public void setMerchant_id(String merchant_id) {
        this.merchant_id = merchant_id;
    }

    @SerializedName("sku_number")
    private String skuNumber;

    public void setSkuNumber(String skuNumber) {
        this.skuNumber = skuNumber;
    }

    public String getSkuNumber() {
        return skuNumber;
    }

    /**
     * This is a primitive int, so a missing or null "is_cart" leaves 0, which is the same as an
     * explicit 0.
     */
    @SerializedName("is_cart")
    private int isCart;

    public void setIsCart(int isCart) {
        this.isCart = isCart;
    }

    public int getIsCart() {
        return isCart;
    }

    /**
     * The nested image object is null when "product_image" is absent or null. Check it before
     * calling getImage on it.
     */
    @SerializedName("product_image")
    private ProductImage productImage;

    public void setProductImage(ProductImage productImage) {
        this.productImage = productImage;
    }

    public ProductImage getProductImage() {
        return productImage;
    }

    /**
     * The getter returns the list instance Gson created, not a copy. It is null when the key is
     * missing.
     */
    @SerializedName("product_attributes_variant")
    private List<ProductAttributesVariantItem> productAttributesVariant;

    public void setProductAttributesVariant(List<ProductAttributesVariantItem> productAttributesVariant) {
        this.productAttributesVariant = productAttributesVariant;
    }

    public List<ProductAttributesVariantItem> getProductAttributesVariant() {
        return productAttributesVariant;
    }

    @SerializedName("fp_product_id")
    private String fpProductId;

    public void setFpProductId(String fpProductId) {
        this.fpProductId = fpProductId;
    }

    public String getFpProductId() {
        return fpProductId;
    }

    @SerializedName("rating")
    private String rating;

    public void setRating(String rating) {
        this.rating = rating;
    }

    public String getRating() {
        return rating;
    }

    @SerializedName("product_description")
    private String productDescription;

    public void setProductDescription(String productDescription) {
        this.productDescription = productDescription;
    }

    public String getProductDescription() {
        return productDescription;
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
     * Typed as Object, so the runtime type follows the JSON value. A string stays a String, the
     * number 4 becomes 4.0 as a Double, and an object becomes a map. Check before casting.
     */
    @SerializedName("category")
    private Object category;

    public void setCategory(Object category) {
        this.category = category;
    }

    public Object getCategory() {
        return category;
    }

    @SerializedName("product_name")
    private String productName;

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductName() {
        return productName;
    }

    /**
     * The wishlist flag is an int like is_cart. An absent key gives 0.
     */
    @SerializedName("is_wishlist")
    private int isWishlist;

    public void setIsWishlist(int isWishlist) {
        this.isWishlist = isWishlist;
    }

    public int getIsWishlist() {
        return isWishlist;
    }

    @Override
    public String toString() {
        // Null fields appear as 'null', and the nested image and variant list are rendered through
        // their own toString methods.
        return
                "DataNewItem{" +
                        "sku_number = '" + skuNumber + '\'' +
                        ",is_cart = '" + isCart + '\'' +
                        ",product_image = '" + productImage + '\'' +
                        ",product_attributes_variant = '" + productAttributesVariant + '\'' +
                        ",fp_product_id = '" + fpProductId + '\'' +
                        ",rating = '" + rating + '\'' +
                        ",product_description = '" + productDescription + '\'' +
                        ",create_date = '" + createDate + '\'' +
                        ",category = '" + category + '\'' +
                        ",product_name = '" + productName + '\'' +
                        ",is_wishlist = '" + isWishlist + '\'' +
                        "}";
    }
}

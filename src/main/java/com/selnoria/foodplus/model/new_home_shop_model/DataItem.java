/*
 * Holds one product entry that Gson parses from JSON. Each private field is set by reflection from
 * the key named in its @SerializedName, so Java names can change freely but the annotation strings
 * must match the JSON keys. The nested ProductImage and the list of ProductAttributesVariantItem
 * objects, each holding VariantItem entries, are built the same way into a tree of plain holders.
 * No state is shared and no call order is needed. Accessors only read or replace a field, with no
 * validation and no copying.
 */
package com.selnoria.foodplus.model.new_home_shop_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem {

/**
 * Gson sets only the keys it finds, so a missing "merchant_id" leaves this null, as with the other
 * String fields.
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
     * This is a primitive int, so a missing or null "is_cart" key leaves 0. Callers cannot tell
     * that apart from an explicit 0.
     */
    @SerializedName("is_cart")
    private int isCart;

    public void setIsCart(int isCart) {
        this.isCart = isCart;
    }

    public int getIsCart() {
        return isCart;
    }

    @SerializedName("product_image")
    private ProductImage productImage;

    public void setProductImage(ProductImage productImage) {
        this.productImage = productImage;
    }

    public ProductImage getProductImage() {
        return productImage;
    }

    /**
     * This is null when the key is absent, so check for null before iterating. The getter returns
     * the same list Gson built, and any change to that list is seen by this object.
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

    /**
     * The rating is kept as text, so numeric use needs parsing. For example,
     * Double.parseDouble("4.5") gives 4.5, but it throws on null.
     */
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
     * Typed as Object, so Gson picks the runtime type from the JSON value. A string stays a
     * String, a number such as 3 becomes the Double 3.0, an object becomes a map and an array
     * becomes a list. Check the type before casting.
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
        // Concatenation prints null fields as 'null' and calls toString on the nested image and
        // list. An empty variant list therefore shows as product_attributes_variant = '[]'.
        return
                "DataItem{" +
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

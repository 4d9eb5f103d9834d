/*
 * Holds one product record decoded from JSON by Gson, which matches each field to the key in its
 * SerializedName annotation and fills it by reflection rather than through the setters. A product
 * carries one ProductImage and a list of ProductAttributesVariantItem, and each of those holds its
 * own list of VariantItem, so one decode call builds the whole tree. Keys missing from the JSON
 * leave reference fields null and int fields 0.
 */
package com.selnoria.foodplus.model.new_category_product_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem{

	@SerializedName("sku_number")
	private String skuNumber;

	/**
	 * A missing is_cart key and an explicit 0 both end up as 0 here, so callers cannot tell them
	 * apart; the same holds for is_wishlist.
	 */
	@SerializedName("is_cart")
	private int isCart;

	@SerializedName("product_image")
	private ProductImage productImage;

	@SerializedName("merchant_id")
	private String merchant_id;


	@SerializedName("product_attributes_variant")
	private List<ProductAttributesVariantItem> productAttributesVariant;

	@SerializedName("fp_product_id")
	private String fpProductId;

	@SerializedName("rating")
	private String rating;

	@SerializedName("product_description")
	private String productDescription;

	@SerializedName("create_date")
	private String createDate;

	/**
	 * Declared as Object, so Gson keeps whatever JSON form arrives: null, a String, a Double for a
	 * number, a map for an object or a list for an array. Callers must check the type before
	 * casting.
	 */
	@SerializedName("category")
	private Object category;

	@SerializedName("product_name")
	private String productName;

	@SerializedName("is_wishlist")
	private int isWishlist;

	public String getMerchant_id() {
		return merchant_id;
	}

	public void setMerchant_id(String merchant_id) {
		this.merchant_id = merchant_id;
	}

	public void setSkuNumber(String skuNumber){
		this.skuNumber = skuNumber;
	}

	public String getSkuNumber(){
		return skuNumber;
	}

	public void setIsCart(int isCart){
		this.isCart = isCart;
	}

	public int getIsCart(){
		return isCart;
	}

	public void setProductImage(ProductImage productImage){
		this.productImage = productImage;
	}

	public ProductImage getProductImage(){
		return productImage;
	}

	/**
	 * Stores the caller's list reference as given, and the getter returns that same list, so
	 * changes made through either are seen by both.
	 */
	public void setProductAttributesVariant(List<ProductAttributesVariantItem> productAttributesVariant){
		this.productAttributesVariant = productAttributesVariant;
	}

	public List<ProductAttributesVariantItem> getProductAttributesVariant(){
		return productAttributesVariant;
	}

	public void setFpProductId(String fpProductId){
		this.fpProductId = fpProductId;
	}

	public String getFpProductId(){
		return fpProductId;
	}

	public void setRating(String rating){
		this.rating = rating;
	}

	public String getRating(){
		return rating;
	}

	public void setProductDescription(String productDescription){
		this.productDescription = productDescription;
	}

	public String getProductDescription(){
		return productDescription;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public String getCreateDate(){
		return createDate;
	}

	public void setCategory(Object category){
		this.category = category;
	}

	public Object getCategory(){
		return category;
	}

	public void setProductName(String productName){
		this.productName = productName;
	}

	public String getProductName(){
		return productName;
	}

	public void setIsWishlist(int isWishlist){
		this.isWishlist = isWishlist;
	}

	public int getIsWishlist(){
		return isWishlist;
	}

	/**
	 * Builds a debug string under the JSON key names. merchant_id is not included, and the nested
	 * image and variant values print through their own toString.
	 */
	@Override
 	public String toString(){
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

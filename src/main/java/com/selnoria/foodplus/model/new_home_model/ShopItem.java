/*
 * Holds one product entry decoded by Gson, with the same keys as LatesProductItem except rating
 * and merchant_id, and with category typed as a list. Name, SKU and description are strings.
 * Wishlist and cart state are ints that default to 0 when absent. The image and attribute groups
 * are nested ProductImage and ProductAttributesVariantItem objects.
 */
package com.selnoria.foodplus.model.new_home_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopItem{

	@SerializedName("product_attributes_variant")
	private List<ProductAttributesVariantItem> productAttributesVariant;

	@SerializedName("fp_product_id")
	private String fpProductId;

	@SerializedName("product_description")
	private String productDescription;

	@SerializedName("create_date")
	private String createDate;

	/**
	 * A list of untyped elements, each arriving as a map, string, Double or null according to the
	 * JSON; the whole field is null if the key is missing. A JSON object in place of an array here
	 * makes Gson fail the parse.
	 */
	@SerializedName("category")
	private List<Object> category;

	@SerializedName("product_name")
	private String productName;

	/**
	 * isWishlist and isCart are ints, so Gson accepts numbers or numeric strings and leaves 0 when
	 * the key is missing; a caller cannot tell an absent key from a zero.
	 */
	@SerializedName("is_wishlist")
	private int isWishlist;

	@SerializedName("product_image")
	private ProductImage productImage;

	@SerializedName("sku_number")
	private String skuNumber;

	@SerializedName("is_cart")
	private int isCart;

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

	public void setCategory(List<Object> category){
		this.category = category;
	}

	public List<Object> getCategory(){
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
	 * Quotes even the int flags, so a cart value of 1 prints as is_cart = '1'.
	 */
	@Override
 	public String toString(){
		return 
			"ShopItem{" + 
			"sku_number = '" + skuNumber + '\'' + 
			",is_cart = '" + isCart + '\'' + 
			",product_image = '" + productImage + '\'' + 
			",product_attributes_variant = '" + productAttributesVariant + '\'' + 
			",fp_product_id = '" + fpProductId + '\'' + 
			",product_description = '" + productDescription + '\'' + 
			",create_date = '" + createDate + '\'' + 
			",category = '" + category + '\'' + 
			",product_name = '" + productName + '\'' + 
			",is_wishlist = '" + isWishlist + '\'' + 
			"}";
		}
}

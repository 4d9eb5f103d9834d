/*
 * Holds one product from the lates_product list of the home response, decoded by Gson. It carries
 * the name, description, rating, SKU, a single ProductImage, a merchant id and a list of attribute
 * groups, each with its variants. Wishlist and cart state arrive as ints that default to 0 when
 * the key is missing. It has the same keys as ShopItem plus rating and merchant_id, but here
 * category is a single Object rather than a list.
 */
package com.selnoria.foodplus.model.new_home_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class LatesProductItem{

	/**
	 * Nested as ProductAttributesVariantItem objects, each holding a list of VariantItem, so
	 * prices are read two levels down, per variant, and not from this item.
	 */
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
	 * Typed as Object, so a JSON object arrives as a map, an array as a list and null as null;
	 * code written for one shape fails on the other.
	 */
	@SerializedName("category")
	private Object category;

	@SerializedName("product_name")
	private String productName;

	@SerializedName("is_wishlist")
	private int isWishlist;

	/**
	 * A single image object, not a list; when the key is absent or null this is null, and image
	 * lookups must check first.
	 */
	@SerializedName("product_image")
	private ProductImage productImage;

	@SerializedName("sku_number")
	private String skuNumber;

	@SerializedName("is_cart")
	private int isCart;

	@SerializedName("merchant_id")
	private String merchant_id;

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
	 * Leaves merchant_id out of the printed text.
	 */
	@Override
 	public String toString(){
		return 
			"LatesProductItem{" + 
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

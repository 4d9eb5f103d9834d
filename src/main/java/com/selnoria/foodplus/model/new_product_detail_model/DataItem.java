/*
 * Holds one product's detail record as decoded by Gson from JSON, with each field filled from the
 * key named in its SerializedName annotation. Nested lists carry the related products, reviews and
 * images, plus attribute groups that each hold their own variant list. A ProductDetailModel
 * response holds a list of these records. The class does no checking or conversion of its own:
 * setters and getters only store and return values, and toString joins them into one line of text.
 */
package com.selnoria.foodplus.model.new_product_detail_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataItem{

	@SerializedName("sku_number")
	private String skuNumber;

	/**
	 * Filled only from the key "discription"; "product_description" goes into a separate field,
	 * and neither one falls back to the other when empty.
	 */
	@SerializedName("discription")
	private String discription;

	@SerializedName("related_product")
	private List<RelatedProductItem> relatedProduct;

	@SerializedName("product_review")
	private List<ProductReviewItem> productReview;

	@SerializedName("product_image")
	private List<ProductImageItem> productImage;

	@SerializedName("fp_product_id")
	private String fpProductId;

	/**
	 * A primitive int, so it reads as 0 when the key is missing. Gson accepts a quoted whole
	 * number such as "4", but a fraction or other text makes the whole parse fail.
	 */
	@SerializedName("rating")
	private int rating;

	@SerializedName("merchant_id")
	private String merchantId;

	@SerializedName("product_name")
	private String productName;

	/**
	 * Stays an int and reads as 0 when the key is absent, so a missing key and a JSON value of 0
	 * look the same.
	 */
	@SerializedName("is_wishlist")
	private int isWishlist;

	/**
	 * Each attribute group carries its own list of VariantItem entries, which is where the price
	 * fields sit.
	 */
	@SerializedName("product_attributes_variant")
	private List<ProductAttributesVariantItem> productAttributesVariant;

	@SerializedName("product_description")
	private String productDescription;

	@SerializedName("create_date")
	private String createDate;

	/**
	 * Declared as Object, so Gson picks the Java type from the JSON shape: a JSON object becomes a
	 * map, an array becomes a list and a number becomes a Double. Callers must check the type
	 * before casting.
	 */
	@SerializedName("category")
	private Object category;

	public void setSkuNumber(String skuNumber){
		this.skuNumber = skuNumber;
	}

	public String getSkuNumber(){
		return skuNumber;
	}

	public void setDiscription(String discription){
		this.discription = discription;
	}

	public String getDiscription(){
		return discription;
	}

	public void setRelatedProduct(List<RelatedProductItem> relatedProduct){
		this.relatedProduct = relatedProduct;
	}

	/**
	 * Returns the stored list itself, or null when the key was missing, so changes made through
	 * the result also change this record.
	 */
	public List<RelatedProductItem> getRelatedProduct(){
		return relatedProduct;
	}

	public void setProductReview(List<ProductReviewItem> productReview){
		this.productReview = productReview;
	}

	public List<ProductReviewItem> getProductReview(){
		return productReview;
	}

	public void setProductImage(List<ProductImageItem> productImage){
		this.productImage = productImage;
	}

	public List<ProductImageItem> getProductImage(){
		return productImage;
	}

	public void setFpProductId(String fpProductId){
		this.fpProductId = fpProductId;
	}

	public String getFpProductId(){
		return fpProductId;
	}

	public void setRating(int rating){
		this.rating = rating;
	}

	public int getRating(){
		return rating;
	}

	public void setMerchantId(String merchantId){
		this.merchantId = merchantId;
	}

	public String getMerchantId(){
		return merchantId;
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

	public void setProductAttributesVariant(List<ProductAttributesVariantItem> productAttributesVariant){
		this.productAttributesVariant = productAttributesVariant;
	}

	public List<ProductAttributesVariantItem> getProductAttributesVariant(){
		return productAttributesVariant;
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

	@Override
 	public String toString(){
		// Each value is wrapped in single quotes, and list fields print through each element's own
		// toString, so rating 4 shows as rating = '4' and a missing list shows as 'null'.
		return 
			"DataItem{" + 
			"sku_number = '" + skuNumber + '\'' + 
			",discription = '" + discription + '\'' + 
			",related_product = '" + relatedProduct + '\'' + 
			",product_review = '" + productReview + '\'' + 
			",product_image = '" + productImage + '\'' + 
			",fp_product_id = '" + fpProductId + '\'' + 
			",rating = '" + rating + '\'' + 
			",merchant_id = '" + merchantId + '\'' + 
			",product_name = '" + productName + '\'' + 
			",is_wishlist = '" + isWishlist + '\'' + 
			",product_attributes_variant = '" + productAttributesVariant + '\'' + 
			",product_description = '" + productDescription + '\'' + 
			",create_date = '" + createDate + '\'' + 
			",category = '" + category + '\'' + 
			"}";
		}
}

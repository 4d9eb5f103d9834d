/*
 * Holds one entry of the related product list that comes with a DataItem. Most fields, including
 * the flags, ids, ordering value and rating, are kept as the raw JSON text; only the wishlist flag
 * is an int. It reuses ProductAttributesVariantItem for its attribute groups, and takes a single
 * ProductImage object where DataItem takes a list of images. Gson fills every field by reflection
 * from the keys in the annotations and does no checking.
 */
package com.selnoria.foodplus.model.new_product_detail_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RelatedProductItem{

	@SerializedName("sku_number")
	private String skuNumber;

	@SerializedName("fp_category_id")
	private String fpCategoryId;

	/**
	 * The active flag is text, so it is only usable through string comparison or parsing; Gson
	 * reads a JSON number here as its digits.
	 */
	@SerializedName("is_active")
	private String isActive;

	@SerializedName("fp_user_id")
	private String fpUserId;

	/**
	 * Held as text, so ordering entries by this value compares characters: "10" comes before "9"
	 * unless the value is parsed to a number first.
	 */
	@SerializedName("set_order")
	private String setOrder;

	/**
	 * A single object, not a list as in DataItem, so the JSON must give product_image here as an
	 * object; an array in its place makes the parse fail.
	 */
	@SerializedName("product_image")
	private ProductImage productImage;

	@SerializedName("fp_product_id")
	private String fpProductId;

	/**
	 * A String here, though DataItem holds its rating as an int, so the two cannot be compared
	 * without parsing.
	 */
	@SerializedName("rating")
	private String rating;

	@SerializedName("merchant_id")
	private String merchantId;

	@SerializedName("product_name")
	private String productName;

	/**
	 * Stored as given, with no check that it is in any particular format.
	 */
	@SerializedName("uuid")
	private String uuid;

	@SerializedName("fp_city_id")
	private String fpCityId;

	/**
	 * The only int among the flags, reading as 0 when the key is missing, while the other flags
	 * read as null.
	 */
	@SerializedName("is_wishlist")
	private int isWishlist;

	@SerializedName("is_features")
	private String isFeatures;

	/**
	 * Uses the same group and variant types as DataItem, so each variant's prices and cart flag
	 * come through in the same shape.
	 */
	@SerializedName("product_attributes_variant")
	private List<ProductAttributesVariantItem> productAttributesVariant;

	@SerializedName("img_status")
	private String imgStatus;

	@SerializedName("system_product_code")
	private String systemProductCode;

	@SerializedName("product_description")
	private String productDescription;

	/**
	 * Both dates stay as the JSON text, with no parsing and no time zone applied.
	 */
	@SerializedName("create_date")
	private String createDate;

	@SerializedName("modify_date")
	private String modifyDate;

	/**
	 * Kept as text alongside is_active; the two are separate fields and nothing here ties one to
	 * the other.
	 */
	@SerializedName("status")
	private String status;

	public void setSkuNumber(String skuNumber){
		this.skuNumber = skuNumber;
	}

	public String getSkuNumber(){
		return skuNumber;
	}

	public void setFpCategoryId(String fpCategoryId){
		this.fpCategoryId = fpCategoryId;
	}

	public String getFpCategoryId(){
		return fpCategoryId;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setFpUserId(String fpUserId){
		this.fpUserId = fpUserId;
	}

	public String getFpUserId(){
		return fpUserId;
	}

	public void setSetOrder(String setOrder){
		this.setOrder = setOrder;
	}

	public String getSetOrder(){
		return setOrder;
	}

	public void setProductImage(ProductImage productImage){
		this.productImage = productImage;
	}

	public ProductImage getProductImage(){
		return productImage;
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

	public void setUuid(String uuid){
		this.uuid = uuid;
	}

	public String getUuid(){
		return uuid;
	}

	public void setFpCityId(String fpCityId){
		this.fpCityId = fpCityId;
	}

	public String getFpCityId(){
		return fpCityId;
	}

	public void setIsWishlist(int isWishlist){
		this.isWishlist = isWishlist;
	}

	public int getIsWishlist(){
		return isWishlist;
	}

	public void setIsFeatures(String isFeatures){
		this.isFeatures = isFeatures;
	}

	public String getIsFeatures(){
		return isFeatures;
	}

	public void setProductAttributesVariant(List<ProductAttributesVariantItem> productAttributesVariant){
		this.productAttributesVariant = productAttributesVariant;
	}

	public List<ProductAttributesVariantItem> getProductAttributesVariant(){
		return productAttributesVariant;
	}

	public void setImgStatus(String imgStatus){
		this.imgStatus = imgStatus;
	}

	public String getImgStatus(){
		return imgStatus;
	}

	public void setSystemProductCode(String systemProductCode){
		this.systemProductCode = systemProductCode;
	}

	public String getSystemProductCode(){
		return systemProductCode;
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

	public void setModifyDate(String modifyDate){
		this.modifyDate = modifyDate;
	}

	public String getModifyDate(){
		return modifyDate;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	@Override
 	public String toString(){
		// Prints all twenty-one fields. The image and attribute groups print through their own
		// toString, so variants show only their id and name.
		return 
			"RelatedProductItem{" + 
			"sku_number = '" + skuNumber + '\'' + 
			",fp_category_id = '" + fpCategoryId + '\'' + 
			",is_active = '" + isActive + '\'' + 
			",fp_user_id = '" + fpUserId + '\'' + 
			",set_order = '" + setOrder + '\'' + 
			",product_image = '" + productImage + '\'' + 
			",fp_product_id = '" + fpProductId + '\'' + 
			",rating = '" + rating + '\'' + 
			",merchant_id = '" + merchantId + '\'' + 
			",product_name = '" + productName + '\'' + 
			",uuid = '" + uuid + '\'' + 
			",fp_city_id = '" + fpCityId + '\'' + 
			",is_wishlist = '" + isWishlist + '\'' + 
			",is_features = '" + isFeatures + '\'' + 
			",product_attributes_variant = '" + productAttributesVariant + '\'' + 
			",img_status = '" + imgStatus + '\'' + 
			",system_product_code = '" + systemProductCode + '\'' + 
			",product_description = '" + productDescription + '\'' + 
			",create_date = '" + createDate + '\'' + 
			",modify_date = '" + modifyDate + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

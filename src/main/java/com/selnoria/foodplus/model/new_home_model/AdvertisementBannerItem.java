/*
 * Holds one advertisement banner record that Gson decodes from JSON, one field per @SerializedName
 * key, with plain getters and setters and no checks or conversions. Values that look like flags or
 * numbers, such as is_active, is_deleted, discount and orders, arrive as strings, so comparisons
 * and arithmetic are left to callers. Its keys and toString match BannerItem key for key, but the
 * two are separate types and nothing here converts one into the other.
 */
package com.selnoria.foodplus.model.new_home_model;

import com.google.gson.annotations.SerializedName;

public class AdvertisementBannerItem{

	@SerializedName("image")
	private String image;

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("url_type")
	private String urlType;

	@SerializedName("discount")
	private String discount;

	@SerializedName("banner_name")
	private String bannerName;

	@SerializedName("discount_type")
	private String discountType;

	/**
	 * Typed as Object, so Gson stores whatever JSON value arrives: null stays null, a string
	 * becomes a String, a number a Double and a nested object a map. Callers must check the type
	 * before using it.
	 */
	@SerializedName("update_date")
	private Object updateDate;

	@SerializedName("fp_city_id")
	private String fpCityId;

	@SerializedName("amount_type")
	private String amountType;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("banner_type")
	private String bannerType;

	@SerializedName("url_type_data")
	private String urlTypeData;

	/**
	 * Kept as text, so sorting banners on it compares strings, where "10" sorts before "9" unless
	 * both are parsed first.
	 */
	@SerializedName("orders")
	private String orders;

	@SerializedName("fp_banner_id")
	private String fpBannerId;

	@SerializedName("create_date")
	private String createDate;

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setUrlType(String urlType){
		this.urlType = urlType;
	}

	public String getUrlType(){
		return urlType;
	}

	public void setDiscount(String discount){
		this.discount = discount;
	}

	public String getDiscount(){
		return discount;
	}

	public void setBannerName(String bannerName){
		this.bannerName = bannerName;
	}

	public String getBannerName(){
		return bannerName;
	}

	public void setDiscountType(String discountType){
		this.discountType = discountType;
	}

	public String getDiscountType(){
		return discountType;
	}

	public void setUpdateDate(Object updateDate){
		this.updateDate = updateDate;
	}

	public Object getUpdateDate(){
		return updateDate;
	}

	public void setFpCityId(String fpCityId){
		this.fpCityId = fpCityId;
	}

	public String getFpCityId(){
		return fpCityId;
	}

	public void setAmountType(String amountType){
		this.amountType = amountType;
	}

	public String getAmountType(){
		return amountType;
	}

	public void setIsDeleted(String isDeleted){
		this.isDeleted = isDeleted;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public void setBannerType(String bannerType){
		this.bannerType = bannerType;
	}

	public String getBannerType(){
		return bannerType;
	}

	public void setUrlTypeData(String urlTypeData){
		this.urlTypeData = urlTypeData;
	}

	public String getUrlTypeData(){
		return urlTypeData;
	}

	public void setOrders(String orders){
		this.orders = orders;
	}

	public String getOrders(){
		return orders;
	}

	public void setFpBannerId(String fpBannerId){
		this.fpBannerId = fpBannerId;
	}

	public String getFpBannerId(){
		return fpBannerId;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public String getCreateDate(){
		return createDate;
	}

	/**
	 * Wraps each value in single quotes even when it is null, so a missing field prints as 'null';
	 * update_date prints through its own toString.
	 */
	@Override
 	public String toString(){
		return 
			"AdvertisementBannerItem{" + 
			"image = '" + image + '\'' + 
			",is_active = '" + isActive + '\'' + 
			",url_type = '" + urlType + '\'' + 
			",discount = '" + discount + '\'' + 
			",banner_name = '" + bannerName + '\'' + 
			",discount_type = '" + discountType + '\'' + 
			",update_date = '" + updateDate + '\'' + 
			",fp_city_id = '" + fpCityId + '\'' + 
			",amount_type = '" + amountType + '\'' + 
			",is_deleted = '" + isDeleted + '\'' + 
			",banner_type = '" + bannerType + '\'' + 
			",url_type_data = '" + urlTypeData + '\'' + 
			",orders = '" + orders + '\'' + 
			",fp_banner_id = '" + fpBannerId + '\'' + 
			",create_date = '" + createDate + '\'' + 
			"}";
		}
}

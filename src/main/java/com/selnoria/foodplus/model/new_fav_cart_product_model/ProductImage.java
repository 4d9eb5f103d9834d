/*
 * Holds one image record of a product as Gson reads it, nested once inside each product DataItem.
 * Every value is kept as a String except update_date.
 */
package com.selnoria.foodplus.model.new_fav_cart_product_model;

import com.google.gson.annotations.SerializedName;

public class ProductImage{

	@SerializedName("image")
	private String image;

	/**
	 * Flags such as is_deleted and is_main are Strings, so compare them with equals against the
	 * received text; no numeric conversion happens here.
	 */
	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("fp_product_image_id")
	private String fpProductImageId;

	@SerializedName("is_main")
	private String isMain;

	/**
	 * Repeats the product id, so an image can be matched with DataItem.getFpProductId by string
	 * comparison.
	 */
	@SerializedName("fp_product_id")
	private String fpProductId;

	@SerializedName("create_date")
	private String createDate;

	/**
	 * Typed Object, unlike createDate, so Gson stores null, a String, a Double, a List or a map
	 * depending on the payload.
	 */
	@SerializedName("update_date")
	private Object updateDate;

	public void setImage(String image){
		this.image = image;
	}

	public String getImage(){
		return image;
	}

	public void setIsDeleted(String isDeleted){
		this.isDeleted = isDeleted;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public void setFpProductImageId(String fpProductImageId){
		this.fpProductImageId = fpProductImageId;
	}

	public String getFpProductImageId(){
		return fpProductImageId;
	}

	public void setIsMain(String isMain){
		this.isMain = isMain;
	}

	public String getIsMain(){
		return isMain;
	}

	public void setFpProductId(String fpProductId){
		this.fpProductId = fpProductId;
	}

	public String getFpProductId(){
		return fpProductId;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public String getCreateDate(){
		return createDate;
	}

	public void setUpdateDate(Object updateDate){
		this.updateDate = updateDate;
	}

	public Object getUpdateDate(){
		return updateDate;
	}

	@Override
 	public String toString(){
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

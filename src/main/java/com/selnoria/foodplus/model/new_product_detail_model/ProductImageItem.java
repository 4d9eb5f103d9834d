/*
 * Holds one image entry of the product_image list inside DataItem. Its fields match ProductImage
 * one for one. It is a separate type, so a value of one cannot be passed where the other is
 * expected.
 */
package com.selnoria.foodplus.model.new_product_detail_model;

import com.google.gson.annotations.SerializedName;

public class ProductImageItem{

	@SerializedName("image")
	private String image;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("fp_product_image_id")
	private String fpProductImageId;

	/**
	 * Kept as a String like the deleted flag, so picking the main image from the list means
	 * comparing the text of each entry; nothing here marks one entry as main.
	 */
	@SerializedName("is_main")
	private String isMain;

	@SerializedName("fp_product_id")
	private String fpProductId;

	@SerializedName("create_date")
	private String createDate;

	/**
	 * Unlike the other dates, this is an Object, so its Java type follows the JSON value, and null
	 * when the JSON value is null.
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
		// Prints every field in one line; when a DataItem prints its image list, each entry's text
		// appears in turn inside the list's brackets.
		return 
			"ProductImageItem{" + 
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

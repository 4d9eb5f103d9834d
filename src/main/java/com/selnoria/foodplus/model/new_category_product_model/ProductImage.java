/*
 * Holds one image record nested inside a product, decoded by Gson from the keys named in the
 * SerializedName annotations. Every value except update_date is kept as text, including
 * is_deleted, is_main and the ids, so callers compare them as strings rather than as numbers or
 * booleans.
 */
package com.selnoria.foodplus.model.new_category_product_model;

import com.google.gson.annotations.SerializedName;

public class ProductImage{

	@SerializedName("image")
	private String image;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("fp_product_image_id")
	private String fpProductImageId;

	@SerializedName("is_main")
	private String isMain;

	/**
	 * Repeats the owning product's id as sent in the image object; nothing here checks it against
	 * DataItem's fpProductId.
	 */
	@SerializedName("fp_product_id")
	private String fpProductId;

	@SerializedName("create_date")
	private String createDate;

	/**
	 * Typed as Object so that a JSON null or any other JSON form can be held. Gson yields null, a
	 * String, a Double, a map or a list depending on the input.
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

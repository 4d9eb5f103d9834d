/*
 * Holds one top-brand entry from the home response, decoded by Gson into strings plus an untyped
 * update date. It carries fp_attributes_id and fp_attributes_variants_id, the same keys found in
 * ProductAttributesVariantItem and VariantItem, so callers can relate a brand to product variants
 * by comparing those strings; nothing here does that matching.
 */
package com.selnoria.foodplus.model.new_home_model;

import com.google.gson.annotations.SerializedName;

public class TopBrandsItem{

	@SerializedName("image")
	private String image;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("fp_attributes_variants_id")
	private String fpAttributesVariantsId;

	@SerializedName("fp_attributes_id")
	private String fpAttributesId;

	@SerializedName("name")
	private String name;

	@SerializedName("create_date")
	private String createDate;

	/**
	 * Typed as Object, so it holds null, a String, a Double or a map depending on the JSON value.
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

	public void setFpAttributesVariantsId(String fpAttributesVariantsId){
		this.fpAttributesVariantsId = fpAttributesVariantsId;
	}

	public String getFpAttributesVariantsId(){
		return fpAttributesVariantsId;
	}

	public void setFpAttributesId(String fpAttributesId){
		this.fpAttributesId = fpAttributesId;
	}

	public String getFpAttributesId(){
		return fpAttributesId;
	}

	public void setName(String name){
		this.name = name;
	}

	public String getName(){
		return name;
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

	/**
	 * Prints all seven fields in single quotes, with a missing value shown as 'null'.
	 */
	@Override
 	public String toString(){
		return 
			"TopBrandsItem{" + 
			"image = '" + image + '\'' + 
			",is_deleted = '" + isDeleted + '\'' + 
			",fp_attributes_variants_id = '" + fpAttributesVariantsId + '\'' + 
			",fp_attributes_id = '" + fpAttributesId + '\'' + 
			",name = '" + name + '\'' + 
			",create_date = '" + createDate + '\'' + 
			",update_date = '" + updateDate + '\'' + 
			"}";
		}
}

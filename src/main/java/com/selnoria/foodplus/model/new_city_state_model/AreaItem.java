/*
 * Holds one area inside a city, decoded by Gson from the area array of a CityItem. fp_city_id
 * repeats the parent city's id as sent, and the active and deleted flags stay strings. Any
 * filtering of inactive or removed areas is therefore done by callers comparing text.
 */
package com.selnoria.foodplus.model.new_city_state_model;

import com.google.gson.annotations.SerializedName;

public class AreaItem{

	@SerializedName("area_name")
	private String areaName;

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("create_date")
	private String createDate;

	@SerializedName("fp_area_id")
	private String fpAreaId;

	@SerializedName("fp_city_id")
	private String fpCityId;

	/**
	 * Declared as Object because the value may arrive as JSON null, which Gson stores as null. For
	 * other inputs Gson stores a String, a Double, a map or a list.
	 */
	@SerializedName("update_date")
	private Object updateDate;

	public void setAreaName(String areaName){
		this.areaName = areaName;
	}

	public String getAreaName(){
		return areaName;
	}

	public void setIsActive(String isActive){
		this.isActive = isActive;
	}

	public String getIsActive(){
		return isActive;
	}

	public void setIsDeleted(String isDeleted){
		this.isDeleted = isDeleted;
	}

	public String getIsDeleted(){
		return isDeleted;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public String getCreateDate(){
		return createDate;
	}

	public void setFpAreaId(String fpAreaId){
		this.fpAreaId = fpAreaId;
	}

	public String getFpAreaId(){
		return fpAreaId;
	}

	public void setFpCityId(String fpCityId){
		this.fpCityId = fpCityId;
	}

	public String getFpCityId(){
		return fpCityId;
	}

	public void setUpdateDate(Object updateDate){
		this.updateDate = updateDate;
	}

	public Object getUpdateDate(){
		return updateDate;
	}

	/**
	 * Lists every field under its JSON key name, for logging.
	 */
	@Override
 	public String toString(){
		return 
			"AreaItem{" + 
			"area_name = '" + areaName + '\'' + 
			",is_active = '" + isActive + '\'' + 
			",is_deleted = '" + isDeleted + '\'' + 
			",create_date = '" + createDate + '\'' + 
			",fp_area_id = '" + fpAreaId + '\'' + 
			",fp_city_id = '" + fpCityId + '\'' + 
			",update_date = '" + updateDate + '\'' + 
			"}";
		}
}

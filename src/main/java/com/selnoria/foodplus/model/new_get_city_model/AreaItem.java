/*
 * Holds one area of a city, read by Gson from the "area" array of the city DataItem. It implements
 * Serializable, so an area can be written and read back with Java serialization.
 */
package com.selnoria.foodplus.model.new_get_city_model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * There is no serialVersionUID, so the JVM derives one from the class shape, and adding or
 * removing a field makes earlier serialized AreaItem data unreadable.
 */
public class AreaItem implements Serializable {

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

	/**
	 * Repeats the owning city's id, so an area taken out of its list can still be tied back to its
	 * DataItem.
	 */
	@SerializedName("fp_city_id")
	private String fpCityId;

	/**
	 * Object-typed, so whatever Gson stores here must itself be serializable when the AreaItem is
	 * written; otherwise writing throws NotSerializableException.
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

/*
 * Holds one city inside a state, decoded by Gson from a StateItem's city array, and in turn owns
 * the list of AreaItem entries read from its area key. The tree runs from state to city to area,
 * and the data links the levels by fp_state_id and fp_city_id. All flags, including is_area, are
 * kept as strings exactly as received.
 */
package com.selnoria.foodplus.model.new_city_state_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CityItem{

	/**
	 * Null when the JSON has no area key and empty when it has an empty array, so callers
	 * iterating it need to handle both cases.
	 */
	@SerializedName("area")
	private List<AreaItem> area;

	@SerializedName("city_name")
	private String cityName;

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("is_area")
	private String isArea;

	@SerializedName("fp_state_id")
	private String fpStateId;

	@SerializedName("create_date")
	private String createDate;

	@SerializedName("fp_city_id")
	private String fpCityId;

	@SerializedName("update_date")
	private Object updateDate;

	/**
	 * Keeps the caller's list reference, so later changes to that list show through getArea.
	 */
	public void setArea(List<AreaItem> area){
		this.area = area;
	}

	public List<AreaItem> getArea(){
		return area;
	}

	public void setCityName(String cityName){
		this.cityName = cityName;
	}

	public String getCityName(){
		return cityName;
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

	public void setIsArea(String isArea){
		this.isArea = isArea;
	}

	public String getIsArea(){
		return isArea;
	}

	public void setFpStateId(String fpStateId){
		this.fpStateId = fpStateId;
	}

	public String getFpStateId(){
		return fpStateId;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public String getCreateDate(){
		return createDate;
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
	 * Prints the area list through each AreaItem's toString, so the output grows with the number
	 * of areas.
	 */
	@Override
 	public String toString(){
		return 
			"CityItem{" + 
			"area = '" + area + '\'' + 
			",city_name = '" + cityName + '\'' + 
			",is_active = '" + isActive + '\'' + 
			",is_deleted = '" + isDeleted + '\'' + 
			",is_area = '" + isArea + '\'' + 
			",fp_state_id = '" + fpStateId + '\'' + 
			",create_date = '" + createDate + '\'' + 
			",fp_city_id = '" + fpCityId + '\'' + 
			",update_date = '" + updateDate + '\'' + 
			"}";
		}
}

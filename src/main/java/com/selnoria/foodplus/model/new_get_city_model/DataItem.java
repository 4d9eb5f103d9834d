/*
 * Holds one city as Gson reads it: its name, its state id, its active, deleted, master and area
 * flags as text, its dates, and the nested list of AreaItem entries. It shares the simple name
 * DataItem with the product model in new_fav_cart_product_model, so imports must name the right
 * package.
 */
package com.selnoria.foodplus.model.new_get_city_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Unlike AreaItem, this class does not implement Serializable, so writing a city with
 * ObjectOutputStream throws NotSerializableException even though its areas could be written alone.
 */
public class DataItem{

	/**
	 * Null when the JSON lacks "area"; the separate is_area String is never checked against this
	 * list by the class.
	 */
	@SerializedName("area")
	private List<AreaItem> area;

	@SerializedName("city_name")
	private String cityName;

	@SerializedName("is_master")
	private String isMaster;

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

	/**
	 * A String here, not Object as in AreaItem. Gson turns a JSON number or boolean into its text,
	 * but an object or array makes parsing throw JsonSyntaxException.
	 */
	@SerializedName("update_date")
	private String updateDate;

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

	public void setIsMaster(String isMaster){
		this.isMaster = isMaster;
	}

	public String getIsMaster(){
		return isMaster;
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

	public void setUpdateDate(String updateDate){
		this.updateDate = updateDate;
	}

	public String getUpdateDate(){
		return updateDate;
	}

	/**
	 * The area list is printed through each AreaItem's own toString, so large cities produce long
	 * output.
	 */
	@Override
 	public String toString(){
		return 
			"DataItem{" +
			"area = '" + area + '\'' + 
			",city_name = '" + cityName + '\'' + 
			",is_master = '" + isMaster + '\'' + 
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

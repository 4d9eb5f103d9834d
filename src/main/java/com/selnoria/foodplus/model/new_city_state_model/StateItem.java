/*
 * Root of the location tree: one state decoded by Gson, holding its ids, its flags and the list of
 * CityItem entries, each of which carries its own AreaItem list. A single Gson decode of a state
 * object fills all three levels at once, and the setters are not used on that path. Flags and ids
 * stay as strings.
 */
package com.selnoria.foodplus.model.new_city_state_model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StateItem{

	@SerializedName("is_active")
	private String isActive;

	@SerializedName("is_deleted")
	private String isDeleted;

	@SerializedName("state_name")
	private String stateName;

	/**
	 * Null if the city key is absent and empty for an empty array. getCity returns this same list,
	 * so edits made through it change this state.
	 */
	@SerializedName("city")
	private List<CityItem> city;

	@SerializedName("fp_state_id")
	private String fpStateId;

	@SerializedName("create_date")
	private String createDate;

	/**
	 * Object lets Gson keep null or whatever JSON form arrives, as a String, a Double, a map or a
	 * list.
	 */
	@SerializedName("update_date")
	private Object updateDate;

	@SerializedName("fp_country_id")
	private String fpCountryId;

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

	public void setStateName(String stateName){
		this.stateName = stateName;
	}

	public String getStateName(){
		return stateName;
	}

	public void setCity(List<CityItem> city){
		this.city = city;
	}

	public List<CityItem> getCity(){
		return city;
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

	public void setUpdateDate(Object updateDate){
		this.updateDate = updateDate;
	}

	public Object getUpdateDate(){
		return updateDate;
	}

	public void setFpCountryId(String fpCountryId){
		this.fpCountryId = fpCountryId;
	}

	public String getFpCountryId(){
		return fpCountryId;
	}

	@Override
 	public String toString(){
		return 
			"StateItem{" + 
			"is_active = '" + isActive + '\'' + 
			",is_deleted = '" + isDeleted + '\'' + 
			",state_name = '" + stateName + '\'' + 
			",city = '" + city + '\'' + 
			",fp_state_id = '" + fpStateId + '\'' + 
			",create_date = '" + createDate + '\'' + 
			",update_date = '" + updateDate + '\'' + 
			",fp_country_id = '" + fpCountryId + '\'' + 
			"}";
		}
}

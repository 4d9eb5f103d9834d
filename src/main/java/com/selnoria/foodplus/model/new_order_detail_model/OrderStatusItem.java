/*
 * Represents one entry of the order_status array inside DataItem, mapped by Gson from the JSON
 * keys named in each @SerializedName. All four values are kept as strings exactly as received,
 * with no parsing of the dates or ids, and any key absent from the JSON leaves its field null.
 */
package com.selnoria.foodplus.model.new_order_detail_model;

import com.google.gson.annotations.SerializedName;

public class OrderStatusItem{

	@SerializedName("fp_user_order_id")
	private String fpUserOrderId;

	@SerializedName("create_date")
	private String createDate;

	@SerializedName("status")
	private String status;

	@SerializedName("fp_user_order_track_id")
	private String fpUserOrderTrackId;

	public void setFpUserOrderTrackId(String fpUserOrderTrackId){
		this.fpUserOrderTrackId = fpUserOrderTrackId;
	}

	public String getFpUserOrderTrackId(){
		return fpUserOrderTrackId;
	}

	public void setFpUserOrderId(String fpUserOrderId){
		this.fpUserOrderId = fpUserOrderId;
	}

	public String getFpUserOrderId(){
		return fpUserOrderId;
	}

	public void setCreateDate(String createDate){
		this.createDate = createDate;
	}

	public String getCreateDate(){
		return createDate;
	}

	public void setStatus(String status){
		this.status = status;
	}

	public String getStatus(){
		return status;
	}

	/**
	 * DataItem's toString prints its list through this method; the track id comes first here,
	 * ahead of the declared field order.
	 */
	@Override
 	public String toString(){
		return 
			"OrderStatusItem{" + 
			"fp_user_order_track_id = '" + fpUserOrderTrackId + '\'' +
			",fp_user_order_id = '" + fpUserOrderId + '\'' + 
			",create_date = '" + createDate + '\'' + 
			",status = '" + status + '\'' + 
			"}";
		}
}

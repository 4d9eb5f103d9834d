/*
 * Top of the parsed response tree. Gson fills an int result code, an int is_master flag, the paged
 * Product block, a Merchant block and a message string from the matching keys. To reach the items,
 * walk getProduct().getDataNew() down to each DataNewItem, checking for null at each level because
 * any block may be absent.
 */
package com.selnoria.foodplus.model.new_new_home_model;

import com.google.gson.annotations.SerializedName;

public class NewHomeModel {

	/**
	 * This is a primitive int, so an absent or null "res" leaves 0, which cannot be told apart
	 * from a sent 0.
	 */
	@SerializedName("res")
	private int res;

	@SerializedName("is_master")
	private int isMaster;

	@SerializedName("product")
	private Product product;

	@SerializedName("merchant")
	private Merchant merchant;

	@SerializedName("message")
	private String message;

	public void setRes(int res){
		this.res = res;
	}

	public int getRes(){
		return res;
	}

	public void setIsMaster(int isMaster){
		this.isMaster = isMaster;
	}

	public int getIsMaster(){
		return isMaster;
	}

	public void setProduct(Product product){
		this.product = product;
	}

	public Product getProduct(){
		return product;
	}

	public void setMerchant(Merchant merchant){
		this.merchant = merchant;
	}

	public Merchant getMerchant(){
		return merchant;
	}

	public void setMessage(String message){
		this.message = message;
	}

	public String getMessage(){
		return message;
	}

	@Override
 	public String toString(){
		// Concatenation calls the toString of product and merchant, so their text is nested inside
		// this one. A null block prints as 'null'.
		return 
			"NewHomeModel{" + 
			"res = '" + res + '\'' + 
			",is_master = '" + isMaster + '\'' + 
			",product = '" + product + '\'' + 
			",merchant = '" + merchant + '\'' + 
			",message = '" + message + '\'' + 
			"}";
		}
}

/*
 * Maps one purchased store voucher of the Herbst_UStoreVouchers DynamoDB table. The player's phone
 * ID is the hash key and the purchase date the range key, so one player's vouchers are grouped
 * together and told apart by their purchase date string. Strings default to empty and the price to
 * 0.0.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName="Herbst_UStoreVouchers")
public class UserStoreVoucher {

	    private String _PlayerPhoneID, _PurchaseDate, _VoucherID, _VoucherName, _VoucherDescription, _RedeemedDate;
	    private Double _VoucherPrice;
	    
	    public UserStoreVoucher() {
	    	_PlayerPhoneID = "";
	    	_PurchaseDate = "";
	    	_VoucherID = "";
	    	_VoucherName = "";
	    	_VoucherDescription = "";
	    	_VoucherPrice = 0.0;
	    	_RedeemedDate = "";
	    }
	    
	    @DynamoDBHashKey(attributeName="PlayerPhoneID")
	    public String getPlayerPhoneID() {return _PlayerPhoneID;}
	    
	    /**
	     * Together with the player ID this string forms the item key, so two vouchers bought by
	     * one player with the same purchase date string map to the same item.
	     */
	    @DynamoDBRangeKey(attributeName="PurchaseDate")
	    public String getPurchaseDate() { return _PurchaseDate; }
	    
	    @DynamoDBAttribute(attributeName="RedeemedDate")
	    public String getRedeemedDate() { return _RedeemedDate; }
	    
	    @DynamoDBAttribute(attributeName="VoucherDescription")
	    public String getVoucherDescription() { return _VoucherDescription; }
	    
	    @DynamoDBAttribute(attributeName="VoucherID")
	    public String getVoucherID() { return _VoucherID; }
	    
	    @DynamoDBAttribute(attributeName="VoucherName")
	    public String getVoucherName() { return _VoucherName; }
	    
	    /**
	     * The price is a boxed Double, so setVoucherPrice can store null in place of the 0.0 the
	     * constructor starts with.
	     */
	    @DynamoDBAttribute(attributeName="VoucherPrice")
	    public Double getVoucherPrice() { return _VoucherPrice; }
	    
	    public void setPlayerPhoneID(String ppID) {
	    	_PlayerPhoneID = ppID;
	    }
	    
	    public void setPurchaseDate(String date) {
	    	_PurchaseDate = date;
	    }
	    
	    public void setRedeemedDate(String date) {
	    	_RedeemedDate = date;
	    }
	    
	    public void setVoucherDescription(String desc) {
	    	_VoucherDescription = desc;
	    }
	    
	    public void setVoucherID(String voucherID) {
	    	_VoucherID = voucherID;
	    }
	    
	    public void setVoucherName(String name) {
	    	_VoucherName = name;
	    }
	    
	    public void setVoucherPrice(Double price) {
	    	_VoucherPrice = price;
	    }

	
}

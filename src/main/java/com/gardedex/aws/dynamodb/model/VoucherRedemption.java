/*
 * Maps one entry of the Herbst_VoucherRedemptions DynamoDB table, keyed by voucher ID as hash key
 * and redemption date as range key, with a count that starts at 1.0 for an object built in code.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName="Herbst_VoucherRedemptions")
public class VoucherRedemption {

	  private String _VoucherID, _RedemptionDate;
	  private Double _RedemptionCount;
	    
	    public VoucherRedemption() {
	    	_VoucherID = "";
	    	_RedemptionDate = "";
	    	_RedemptionCount = 1.0;
	    }

	    /**
	     * The count is a boxed Double, so setRedemptionCount can store null in place of the
	     * default 1.0.
	     */
	    @DynamoDBAttribute(attributeName="RedemptionCount")
	    public Double getRedemptionCount() {return _RedemptionCount;}
	    
	    /**
	     * Redemptions of one voucher are told apart only by this date string, so two with the same
	     * string share one item key.
	     */
	    @DynamoDBRangeKey(attributeName="RedemptionDate")
	    public String getRedemptionDate() { return _RedemptionDate; }
	    
	    @DynamoDBHashKey(attributeName="VoucherID")
	    public String getVoucherID() { return _VoucherID; }
	    
	    public void setRedemptionCount(Double count) {
	    	_RedemptionCount = count;
	    }
	    
	    public void setRedemptionDate(String date) {
	    	_RedemptionDate = date;
	    }
	    
	    public void setVoucherID(String voucherID) {
	    	_VoucherID = voucherID;
	    }
}

/*
 * Maps one item of the redemptions table, keyed by a RedemptionDate string, with the Redemptions
 * count stored as a Double.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "Herbst_DrinkRedemptions")
public class DrinkRedemption {
    private String _RedemptionDate = "";
    /**
     * A boxed Double, so setRedemptions can store null, and the getter will then return it. A new
     * object starts at 1.0 with an empty date.
     */
    private Double _Redemptions = 1.0;


    @DynamoDBHashKey(attributeName = "RedemptionDate")
    public String getRedemptionDate() {
        return _RedemptionDate;
    }


    @DynamoDBAttribute(attributeName = "Redemptions")
    public Double getRedemptions() {
        return _Redemptions;
    }


    public void setRedemptionDate(String RedemptionDate) {
        this._RedemptionDate = RedemptionDate;
    }

    public void setRedemptions(Double redemptions) { this._Redemptions = redemptions; }

}

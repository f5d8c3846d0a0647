/*
 * A deal item that the DynamoDB mapper reads and writes through its annotated getters and matching
 * setters, keyed by dealName. It also carries a Bitmap that lives only in memory. Deals order by
 * SortValue ascending through compareTo, so sorting a list puts the lowest SortValue first. String
 * fields default to empty, and SortValue defaults to Integer.MIN_VALUE, so a deal whose SortValue
 * was never set sorts ahead of every deal with a real value.
 */
package com.gardedex.aws.dynamodb.model;

import android.graphics.Bitmap;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIgnore;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * This class matches the DynamoDB data model for Deals.
 * Each annotated getter here maps to an attribute of the Herbst_Deals table in Amazon DynamoDB.
 */
@DynamoDBTable(tableName = "Herbst_Deals")
public class Deal implements Comparable<Deal> {

    private String _dealName = "";
        /**
         * Integer.MIN_VALUE is the smallest int, so an unset deal compares lower than any deal
         * that has a value set.
         */
        private int _SortValue = Integer.MIN_VALUE;
    private String _dealEndDate = "";
    private String _dealImageURL = "";
    private String _dealStartDate = "";
    private String _dealTargetURL = "";
    private String _dealTargetURLalt = "";
    // deal image, not stored in DynamoDB
    private Bitmap _dealBitmap = null;
    private String _appPromoType = "";


    /**
     * Integer.compare is used rather than subtraction. With x = Integer.MIN_VALUE and y = 1, the
     * expression x - y overflows to Integer.MAX_VALUE and would order the deals backwards, while
     * Integer.compare correctly returns a negative number. A null argument throws
     * NullPointerException.
     */
    @Override
    public int compareTo(Deal d) {

            int x = this.getSortValue();
            int y = d.getSortValue();
            return Integer.compare(x, y);

    }



    @DynamoDBAttribute(attributeName = "appPromoType")
    public String getAppPromoType() { return _appPromoType; }


    /**
     * DynamoDBIgnore stops the mapper from treating the bitmap as an attribute, so it is neither
     * saved to the table nor loaded from it.
     */
    @DynamoDBIgnore
    public Bitmap getDealBitmap() { return _dealBitmap; }


    @DynamoDBAttribute(attributeName = "dealEndDate")
    public String getDealEndDate() { return _dealEndDate; }


    @DynamoDBAttribute(attributeName = "dealImageURL")
    public String getDealImageURL() { return _dealImageURL; }


    /**
     * dealName is the table's hash key, so saving two deals with the same name writes to the same
     * item.
     */
    @DynamoDBHashKey(attributeName = "dealName")
    public String getDealName() {
        return _dealName;
    }


    @DynamoDBAttribute(attributeName = "dealStartDate")
    public String getDealStartDate() { return _dealStartDate; }


    @DynamoDBAttribute(attributeName = "dealTargetURL")
    public String getDealTargetURL() { return _dealTargetURL; }


    @DynamoDBAttribute(attributeName = "dealTargetURLalt")
    public String getDealTargetURLalt() { return _dealTargetURLalt; }


    /**
     * Stored as the "SortValue" attribute and read by compareTo for ordering.
     */
    @DynamoDBAttribute(attributeName = "SortValue")
    public int getSortValue() { return _SortValue; }


    public void setAppPromoType(String AppPromoType) { this._appPromoType = AppPromoType; }


    /**
     * Sets only in-memory state; the ignored getter keeps this value out of any save.
     */
    public void setDealBitmap(Bitmap d) { this._dealBitmap = d; }


    public void setDealEndDate(String dealEndDate) { this._dealEndDate = dealEndDate; }


    public void setDealImageURL(String dealImageURL) { this._dealImageURL = dealImageURL; }


    public void setDealName(String dealName) {
        this._dealName = dealName;
    }


    public void setDealStartDate(String dealStartDate) { this._dealStartDate = dealStartDate; }


    public void setDealTargetURL(String dealURL) { this._dealTargetURL = dealURL; }


    public void setDealTargetURLalt(String dealURLalt) { this._dealTargetURLalt = dealURLalt; }


    public void setSortValue(int sortValue) { this._SortValue = sortValue; }

}

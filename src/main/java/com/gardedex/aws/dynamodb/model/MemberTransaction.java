/*
 * Maps one loyalty transaction to a DynamoDB item for the mapper, which reads the annotations on
 * the getters and fills the object through the matching setters and the implicit no-argument
 * constructor. The loyalty ID is the hash key and the date string is the range key, so one
 * member's transactions share a partition and are ordered by that string. Fields start as empty
 * strings or 0.0, so a fresh object returns no nulls until a setter stores one.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "Terribles_MemberTransactions")
public class MemberTransaction {

    private String _loyaltyID = "";
    private String _date = "";
    private String _transactionType = "";
    /**
     * Boxed Double, so a setter can store null, and whole amounts come back as values like 25.0
     * rather than ints.
     */
    private Double _pointsAmount = 0.0;
    private Double _badgesAmount = 0.0;

    @DynamoDBAttribute(attributeName = "badgesAmount")
    public Double getBadgesAmount() {
        return _badgesAmount;
    }

    /**
     * The range key is compared as a string, and string order puts "10" before "9", so the date
     * text must be zero-padded and largest-unit-first for key order to match time order.
     */
    @DynamoDBRangeKey(attributeName = "date")
    public String getDate() {
        return _date;
    }

    /**
     * DynamoDB rejects an empty string as a key value, so the default "" must be replaced before a
     * save.
     */
    @DynamoDBHashKey(attributeName = "loyaltyID")
    public String getLoyaltyID() {
        return _loyaltyID;
    }

    @DynamoDBAttribute(attributeName = "pointsAmount")
    public Double getPointsAmount() {
        return _pointsAmount;
    }

    @DynamoDBAttribute(attributeName = "transactionType")
    public String getTransactionType() {
        return _transactionType;
    }

    public void setBadgesAmount(Double badgesAmount) {
        this._badgesAmount = badgesAmount;
    }

    public void setDate(String date) {
        this._date = date;
    }

    public void setLoyaltyID(String loyaltyID) {
        this._loyaltyID = loyaltyID;
    }

    public void setPointsAmount(Double pointsAmount) {
        this._pointsAmount = pointsAmount;
    }

    public void setTransactionType(String transactionType) {
        this._transactionType = transactionType;
    }
}

/*
 * Maps one counter record per user UUID to a DynamoDB item. There is no range key, so each UUID
 * holds exactly one item. Bells, credits, gems, level, store points, vegas bucks, VIP level and XP
 * are all boxed Doubles starting at 0.0, and the last-login time is a string starting empty.
 * Values change by setting them on an object and saving it through the mapper, so when two copies
 * of one UUID are saved in turn, the later save's values win for every field it carries.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "Herbst_UCounters")
public class UserCounter {

    private String _UUID = "";
    private Double _Bells = 0.0;
    private Double _Credits = 0.0;
    private Double _Gems = 0.0;
    /**
     * Levels are Doubles like the balances, so a level reads back as a value like 3.0; use
     * intValue() when an int is needed.
     */
    private Double _Level = 0.0;
    private Double _StorePoints = 0.0;
    private Double _VegasBucks = 0.0;
    private Double _VIPLevel = 0.0;
    private Double _XP = 0.0;
    /**
     * Stored as an opaque string, with no parsing or validation here.
     */
    private String _LastLogin = "";

    @DynamoDBAttribute(attributeName = "Bells")
    public Double getBells() {
        return _Bells;
    }

    @DynamoDBAttribute(attributeName = "Credits")
    public Double getCredits() {
        return _Credits;
    }

    @DynamoDBAttribute(attributeName = "Gems")
    public Double getGems() {
        return _Gems;
    }

    @DynamoDBAttribute(attributeName = "LastLogin")
    public String getLastLogin() {
        return _LastLogin;
    }

    @DynamoDBAttribute(attributeName = "Level")
    public Double getLevel() {
        return _Level;
    }

    @DynamoDBAttribute(attributeName = "StorePoints")
    public Double getStorePoints() {
        return _StorePoints;
    }

    /**
     * The UUID is the only key. DynamoDB rejects an empty key value, so the default "" must be set
     * before saving.
     */
    @DynamoDBHashKey(attributeName = "UUID")
    public String getUUID() {
        return _UUID;
    }

    @DynamoDBAttribute(attributeName = "VIPLevel")
    public Double getVIPLevel() {
        return _VIPLevel;
    }

    @DynamoDBAttribute(attributeName = "VegasBucks")
    public Double getVegasBucks() {
        return _VegasBucks;
    }

    @DynamoDBAttribute(attributeName = "XP")
    public Double getXP() {
        return _XP;
    }

    public void setBells(Double Bells) {
        // The setters accept null, after which the getter returns null, and unboxing it in
        // arithmetic such as getBells() + 1 throws NullPointerException.
        _Bells = Bells;
    }

    public void setCredits(Double Credits) {
        _Credits = Credits;
    }

    public void setGems(Double Gems) {
        _Gems = Gems;
    }

    public void setLastLogin(String LastLogin) {
        _LastLogin = LastLogin;
    }

    public void setLevel(Double Level) {
        _Level = Level;
    }

    public void setStorePoints(Double StorePoints) {
        _StorePoints = StorePoints;
    }

    public void setUUID(String UUID) {
        _UUID = UUID;
    }

    public void setVIPLevel(Double VIPLevel) {
        _VIPLevel = VIPLevel;
    }

    public void setVegasBucks(Double VegasBucks) {
        _VegasBucks = VegasBucks;
    }

    public void setXP(Double XP) {
        _XP = XP;
    }

}

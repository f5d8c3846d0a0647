/*
 * Maps one voucher purchase to a DynamoDB item keyed by player-phone ID, with the purchase-date
 * string as range key, so each phone's purchases share a partition and are ordered by that string.
 * The voucher ID, name, description, price and redeemed date are stored as plain attributes. The
 * redeemed date starts as "" and changes only through its setter. Because the key is the phone ID
 * and purchase date pair, two purchases for one phone with identical date text share a key, and
 * the later save writes over the earlier.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "Herbst_UCasinoVouchers")
public class UserCasinoVoucher {

    private String _PlayerPhoneID = "";
    private String _PurchaseDate = "";
    private String _VoucherID = "";
    private String _VoucherName = "";
    private String _VoucherDescription = "";
    /**
     * The price is a Double stored as a DynamoDB number. Binary floating point cannot hold most
     * decimal fractions exactly, so 0.1 + 0.2 yields 0.30000000000000004, and sums of prices can
     * drift by tiny amounts.
     */
    private Double _VoucherPrice = 0.0;
    private String _RedeemedDate = "";

    /**
     * This uses the same attribute name, PlayerPhoneID, as the hash key in the Phone mapping.
     * DynamoDB rejects an empty key value, so the default "" must be replaced before saving.
     */
    @DynamoDBHashKey(attributeName = "PlayerPhoneID")
    public String getPlayerPhoneID() {
        return _PlayerPhoneID;
    }

    /**
     * Key order follows string comparison, so the date text must be fixed-width and
     * largest-unit-first to sort by time.
     */
    @DynamoDBRangeKey(attributeName = "PurchaseDate")
    public String getPurchaseDate() {
        return _PurchaseDate;
    }

    @DynamoDBAttribute(attributeName = "RedeemedDate")
    public String getRedeemedDate() {
        return _RedeemedDate;
    }

    @DynamoDBAttribute(attributeName = "VoucherDescription")
    public String getVoucherDescription() {
        return _VoucherDescription;
    }

    @DynamoDBAttribute(attributeName = "VoucherID")
    public String getVoucherID() {
        return _VoucherID;
    }

    @DynamoDBAttribute(attributeName = "VoucherName")
    public String getVoucherName() {
        return _VoucherName;
    }

    @DynamoDBAttribute(attributeName = "VoucherPrice")
    public Double getVoucherPrice() {
        return _VoucherPrice;
    }

    public void setPlayerPhoneID(String PlayerPhoneID) {
        _PlayerPhoneID = PlayerPhoneID;
    }

    public void setPurchaseDate(String PurchaseDate) {
        _PurchaseDate = PurchaseDate;
    }

    public void setRedeemedDate(String RedeemedDate) {
        _RedeemedDate = RedeemedDate;
    }

    public void setVoucherDescription(String VoucherDescription) {
        _VoucherDescription = VoucherDescription;
    }

    public void setVoucherID(String VoucherID) {
        _VoucherID = VoucherID;
    }

    public void setVoucherName(String VoucherName) {
        _VoucherName = VoucherName;
    }

    public void setVoucherPrice(Double VoucherPrice) {
        _VoucherPrice = VoucherPrice;
    }

}

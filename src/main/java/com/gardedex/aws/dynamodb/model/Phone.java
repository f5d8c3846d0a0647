/*
 * Maps one phone record to a DynamoDB item keyed only by the player-phone ID, with player ID,
 * nickname and creation date as plain string attributes. With no range key, saving another object
 * with the same ID writes over that item. Player ID is not a key, so phones cannot be looked up by
 * player through a key read.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "Herbst_Phones")
public class Phone {

    private String _PlayerPhoneID = "";
    private String _PlayerID = "";
    private String _Nickname = "";
    private String _CreationDate = "";

    @DynamoDBAttribute(attributeName = "CreationDate")
    public String getCreationDate() {
        return _CreationDate;
    }

    @DynamoDBAttribute(attributeName = "Nickname")
    public String getNickname() {
        return _Nickname;
    }

    @DynamoDBAttribute(attributeName = "PlayerID")
    public String getPlayerID() {
        return _PlayerID;
    }

    /**
     * Each string defaults to "", and DynamoDB rejects an empty key value, so this ID must be set
     * before saving.
     */
    @DynamoDBHashKey(attributeName = "PlayerPhoneID")
    public String getPlayerPhoneID() {
        return _PlayerPhoneID;
    }

    public void setCreationDate(String CreationDate) {
        _CreationDate = CreationDate;
    }

    public void setNickname(String Nickname) {
        _Nickname = Nickname;
    }

    public void setPlayerID(String PlayerID) {
        _PlayerID = PlayerID;
    }

    public void setPlayerPhoneID(String PlayerPhoneID) {
        _PlayerPhoneID = PlayerPhoneID;
    }

}

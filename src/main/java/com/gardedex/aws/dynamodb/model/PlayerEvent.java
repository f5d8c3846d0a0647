/*
 * Maps one player event to a DynamoDB item keyed by player UUID, with the event time string as
 * range key and type and detail as plain string attributes. A query on one UUID returns that
 * player's events in the character order of their time strings. The key is the UUID and time pair,
 * so two events for one player with identical time text share a key, and the later save writes
 * over the earlier.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "Herbst_PlayerEvents")
public class PlayerEvent {

    private String _playerUUID = "";
    private String _eventTime = "";
    private String _eventDetail = "";
    private String _eventType = "";

    @DynamoDBAttribute(attributeName = "eventDetail")
    public String getEventDetail() {
        return _eventDetail;
    }

    /**
     * The order is string order, not time order, unless the stored time text is fixed-width and
     * largest-unit-first.
     */
    @DynamoDBRangeKey(attributeName = "eventTime")
    public String getEventTime() {
        return _eventTime;
    }

    @DynamoDBAttribute(attributeName = "eventType")
    public String getEventType() {
        return _eventType;
    }

    @DynamoDBHashKey(attributeName = "playerUUID")
    public String getPlayerUUID() {
        return _playerUUID;
    }

    public void setEventDetail(String eventDetail) {
        this._eventDetail = eventDetail;
    }

    public void setEventTime(String eventTime) {
        this._eventTime = eventTime;
    }

    public void setEventType(String eventType) {
        this._eventType = eventType;
    }

    public void setPlayerUUID(String playerUUID) {
        this._playerUUID = playerUUID;
    }

}

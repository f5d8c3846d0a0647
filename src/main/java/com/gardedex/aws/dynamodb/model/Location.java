/*
 * A store location that the DynamoDB mapper binds through annotated getters and matching setters,
 * keyed by locationID. Every stored attribute is a String defaulting to empty, including the
 * coordinates and the f-prefixed feature flags, so table values pass through without conversion.
 * Distance is the only numeric field and the only one marked DynamoDBIgnore. It starts at 0.0 and
 * changes only through setDistance, so it never reaches the table.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIgnore;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * This class matches the DynamoDB data model for store locations.
 * Each annotated getter here maps to an attribute of the Herbst_Locations table in Amazon DynamoDB;
 * the distance is computed locally and not stored.
 */
@DynamoDBTable(tableName = "Herbst_Locations")
public class Location {

    private String _locationID = "";
    private String _storeName = "";
    private String _category1 = "";
    private String _category2 = "";
    private String _fuelType = "";
    private String _storePhone = "";
    private String _storeAddress = "";
    private String _storeCity = "";
    private String _storeState = "";
    private String _storeZip = "";
    private String _storeCountry = "";
    /**
     * Latitude and longitude are strings, so any distance calculation must parse them first.
     * Double.parseDouble on the empty default throws NumberFormatException.
     */
    private String _storeLatitude = "";
    private String _storeLongitude = "";
    private String _storeHours = "";
    /**
     * Each f-prefixed field maps one-to-one to a table attribute of the same name. The raw string
     * is kept, with no conversion to boolean, so callers must compare against whatever value the
     * table stores.
     */
    private String _fCarWash = "";
    private String _fOilChange = "";
    private String _fSlotCorner = "";
    private String _fFuel = "";
    private String _fATM = "";
    private String _fBeerWine = "";
    private String _fWesternUnion = "";
    private String _fFountain = "";
    private String _fMcDonalds = "";
    private String _fPopeyes = "";
    /**
     * Boxed Double defaulting to 0.0. If setDistance is given null, getDistance returns null, and
     * auto-unboxing that result into a double throws NullPointerException.
     */
    private Double _distance = 0.0;

    @DynamoDBAttribute(attributeName = "category1")
    public String getCategory1() { return _category1; }

    @DynamoDBAttribute(attributeName = "category2")
    public String getCategory2() { return _category2; }

    /**
     * Because the mapper ignores this getter, a location loaded from the table holds 0.0 here
     * until setDistance is called, and saving never writes it.
     */
    @DynamoDBIgnore
    public Double getDistance() {
        return _distance;
    }

    @DynamoDBAttribute(attributeName = "fATM")
    public String getFATM() { return _fATM; }

    @DynamoDBAttribute(attributeName = "fBeerWine")
    public String getFBeerWine() { return _fBeerWine; }

    @DynamoDBAttribute(attributeName = "fCarWash")
    public String getFCarWash() { return _fCarWash; }

    @DynamoDBAttribute(attributeName = "fFountain")
    public String getFFountain() { return _fFountain; }

    @DynamoDBAttribute(attributeName = "fFuel")
    public String getFFuel() { return _fFuel; }

    @DynamoDBAttribute(attributeName = "fMcDonalds")
    public String getFMcDonalds() { return _fMcDonalds; }

    @DynamoDBAttribute(attributeName = "fOilChange")
    public String getFOilChange() { return _fOilChange; }

    @DynamoDBAttribute(attributeName = "fPopeyes")
    public String getFPopeyes() { return _fPopeyes; }

    @DynamoDBAttribute(attributeName = "fWesternUnion")
    public String getFWesternUnion() { return _fWesternUnion; }

    @DynamoDBAttribute(attributeName = "fSlotCorner")
    public String getFSlotCorner() { return _fSlotCorner; }

    /**
     * fuelType is a separate attribute from the fFuel flag. The two are read and written
     * independently.
     */
    @DynamoDBAttribute(attributeName = "fuelType")
    public String getFuelType() { return _fuelType; }

    /**
     * locationID is the hash key, so saving two objects with the same ID writes to the same item.
     */
    @DynamoDBHashKey(attributeName = "locationID")
    public String getLocationID() { return _locationID; }

    @DynamoDBAttribute(attributeName = "storeAddress")
    public String getStoreAddress() { return _storeAddress; }

    @DynamoDBAttribute(attributeName = "storeCity")
    public String getStoreCity() { return _storeCity; }

    @DynamoDBAttribute(attributeName = "storeCountry")
    public String getStoreCountry() { return _storeCountry; }

    @DynamoDBAttribute(attributeName = "storeHours")
    public String getStoreHours() { return _storeHours; }

    /**
     * Returned as stored, with no parsing and no range check, so an empty or malformed value
     * reaches the caller unchanged.
     */
    @DynamoDBAttribute(attributeName = "storeLatitude")
    public String getStoreLatitude() { return _storeLatitude; }

    @DynamoDBAttribute(attributeName = "storeLongitude")
    public String getStoreLongitude() {
        return _storeLongitude;
    }

    @DynamoDBAttribute(attributeName = "storeName")
    public String getStoreName() {
        return _storeName;
    }

    @DynamoDBAttribute(attributeName = "storePhone")
    public String getStorePhone() { return _storePhone; }

    @DynamoDBAttribute(attributeName = "storeState")
    public String getStoreState() {
        return _storeState;
    }

    @DynamoDBAttribute(attributeName = "storeZip")
    public String getStoreZip() { return _storeZip; }

    /**
     * The mapper fills loaded items through these setters, so each one must keep a name that
     * matches its annotated getter. A renamed setter would leave that attribute at its default
     * after a load.
     */
    public void setCategory1(String category1) { this._category1 = category1; }

    public void setCategory2(String category2) { this._category2 = category2; }

    /**
     * Accepts null, and nothing here checks for negative values. The value stays on this object
     * only and is not persisted.
     */
    public void setDistance(Double distance) {
        this._distance = distance;
    }

    public void setFATM(String fATM) { this._fATM = fATM; }

    public void setFBeerWine(String fBeerWine) { this._fBeerWine = fBeerWine; }

    public void setFCarWash(String fCarWash) { this._fCarWash = fCarWash; }

    public void setFFountain(String fFountain) { this._fFountain = fFountain; }

    public void setFFuel(String fFuel) { this._fFuel = fFuel; }

    public void setFMcDonalds(String fMcDonalds) { this._fMcDonalds = fMcDonalds; }

    public void setFOilChange(String fOilChange) { this._fOilChange = fOilChange; }

    public void setFPopeyes(String fPopeyes) { this._fPopeyes = fPopeyes; }

    public void setFSlotCorner(String fSlotCorner) { this._fSlotCorner = fSlotCorner; }

    public void setFWesternUnion(String fWesternUnion) { this._fWesternUnion = fWesternUnion; }

    public void setFuelType(String fuelType) { this._fuelType = fuelType; }

    /**
     * Changing the ID makes a later save address a different item rather than renaming the
     * existing one.
     */
    public void setLocationID(String locationID) {
        this._locationID = locationID;
    }

    public void setStoreAddress(String storeAddress) { this._storeAddress = storeAddress; }

    public void setStoreCity(String storeCity) { this._storeCity = storeCity; }

    public void setStoreCountry(String storeCountry) { this._storeCountry = storeCountry; }

    public void setStoreHours(String storeHours) { this._storeHours = storeHours; }

    public void setStoreLatitude(String storeLatitude) { this._storeLatitude = storeLatitude; }

    public void setStoreLongitude(String storeLongitude) {
        this._storeLongitude = storeLongitude;
    }

    public void setStoreName(String storeName) {
        this._storeName = storeName;
    }

    public void setStorePhone(String storePhone) { this._storePhone = storePhone; }

    public void setStoreState(String storeState) {
        this._storeState = storeState;
    }

    public void setStoreZip(String storeZip) { this._storeZip = storeZip; }

}

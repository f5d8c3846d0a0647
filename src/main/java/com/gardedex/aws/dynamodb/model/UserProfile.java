/*
 * Maps one user profile item of the Herbst_UProfile DynamoDB table onto a bean that the AWS
 * DynamoDBMapper reads and writes through its annotated getters and matching setters, keyed by
 * UUID. Every string field starts empty and every flag false, and only the test-event list starts
 * null. Age is derived state: it has no table attribute, is set only by setBirthday or setAge, and
 * is read back by getAge and isLegalAge.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIgnore;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;
import com.gardedex.other.Utils;

import java.util.ArrayList;
import java.util.List;

@DynamoDBTable(tableName="Herbst_UProfile")
public class UserProfile {

	/**
	 * Several fields are stored under attribute names that differ from their field names, for
	 * example _CreationDate as createDate, _City and _State as memberCity and memberState, and
	 * _TTLastEventDate as TTLastProcDate.
	 */
	private String _UUID, _Name, _CreationDate, _VIPEmail, _disabled, _Disclaimer, _Birthday, _ZipCode, _City, _State, _TTLastEventDate, _PlayerPhoneID, _TestOverrideDate, _SSWForcedItemID, _TTTestOverrideDate, _GWForcedItemID;
	private List<String> _TTTestEvents;
	private boolean _unsubscribed, _zipValidated, _isTTTester;
	private long _lastBirthdayQuery;
	/**
	 * Integer.MIN_VALUE marks an unknown age, which keeps isLegalAge false; this field is never
	 * written to the table.
	 */
	private int _age;
	
	public UserProfile() {
		_UUID = "";
		_PlayerPhoneID = "";
		_Name = "";
		_CreationDate = "";
		_VIPEmail = "";
		_disabled = "";
		_Disclaimer = "";
		_unsubscribed = false;
		_Birthday = "";
		_ZipCode = "";
		_lastBirthdayQuery = 0;
		_age = Integer.MIN_VALUE;
		_City = "";
		_State = "";
		_zipValidated = false;
		_TTLastEventDate = "";
		_TestOverrideDate = "";
		_TTTestOverrideDate = "";
		_SSWForcedItemID = "";
		_GWForcedItemID = "";
		_isTTTester = false;
		// Unlike the string fields, the list stays null, so getTTTestEvents returns null until
		// setTTTestEvents is called.
		_TTTestEvents = null;
	}
	
	/**
	 * Excluded from persistence; returns the value from the last setBirthday or setAge call, or
	 * Integer.MIN_VALUE if neither has run.
	 */
	@DynamoDBIgnore
	public int getAge() {
		return _age;
	}
	
	@DynamoDBAttribute(attributeName="Birthday")
	public String getBirthday() {
		return _Birthday;
	}
	
	@DynamoDBAttribute(attributeName="createDate")
	public String getCreateDate() {
		return _CreationDate;
	}
	
	@DynamoDBAttribute(attributeName="disabled")
	public String getDisabled() {
		return _disabled;
	}
	
	@DynamoDBAttribute(attributeName="Disclaimer") 
	public String getDisclaimer() {
		return _Disclaimer;
	}
	
	@DynamoDBAttribute(attributeName="GWForcedItemID")
	public String getGWForcedItemID() {
		return _GWForcedItemID;
	}
	
	@DynamoDBAttribute(attributeName="lastBirthdayQuery")
	public long getLastBirthdayQuery() {
		return _lastBirthdayQuery;
	}
	
	@DynamoDBAttribute(attributeName="memberCity")
	public String getMemberCity() {
		return _City;
	}

	@DynamoDBAttribute(attributeName="memberState")
	public String getMemberState() {
		return _State;
	}

	@DynamoDBAttribute(attributeName = "Name")
	public String getName() {
		return _Name;
	}
	
	@DynamoDBAttribute(attributeName = "PlayerPhoneID")
	public String getPlayerPhoneID() {
		return _PlayerPhoneID;
	}

	@DynamoDBAttribute(attributeName="SSWForcedItemID")
	public String getSSWForcedItemID() {
		return _SSWForcedItemID;
	}
	
	@DynamoDBAttribute(attributeName = "TTLastProcDate")
	public String getTTLastProcDate() {
		return _TTLastEventDate;
	}
	
	/**
	 * Returns the list held internally rather than a copy, so changes made through the returned
	 * list show up in this profile.
	 */
	@DynamoDBAttribute(attributeName = "TTTestEvents")
	public List<String> getTTTestEvents() {
		return _TTTestEvents;
	}

	@DynamoDBAttribute(attributeName = "TTTestOverrideDate")
	public String getTTTestOverrideDate() {
		return _TTTestOverrideDate;
	}

	@DynamoDBAttribute(attributeName = "TestOverrideDate")
	public String getTestOverrideDate() {
		return _TestOverrideDate;
	}
	
	/**
	 * UUID is the table's only key, so two profiles saved with the same UUID address the same
	 * item.
	 */
	@DynamoDBHashKey(attributeName="UUID")
	public String getUUID() {
		return _UUID;
	}
	
	@DynamoDBAttribute(attributeName="unsubscribed")
	public boolean getUnsubscribed() {
		return _unsubscribed;
	}

	@DynamoDBAttribute(attributeName = "VIPEmail")
	public String getVIPEmail() {
		return _VIPEmail;
	}
	
	@DynamoDBAttribute(attributeName="ZipCode")
	public String getZipCode() {
		return _ZipCode;
	}
	
	@DynamoDBAttribute(attributeName="zipValidated")
	public boolean getZipValidated() {
		return _zipValidated;
	}

	/**
	 * True only for a known age of 21 or more; the Integer.MIN_VALUE sentinel always gives false.
	 */
	@DynamoDBIgnore
	public boolean isLegalAge() {
		return (_age >= 21);
	}

	@DynamoDBAttribute(attributeName="isTTTester")
	public boolean isTTTester() {
		return _isTTTester;
	}

	/**
	 * Sets the age without touching _Birthday, so the two can disagree until setBirthday runs
	 * again.
	 */
	public void setAge(int age) {
		_age = age;
	}

	/**
	 * Stores a birthday and returns the age Utils.calculateAge derives from it, or
	 * Integer.MIN_VALUE when no usable birthday is kept. OPTED_OUT in any casing is stored exactly
	 * as given, with an unknown age. An empty string, or a date for which the calculation returns
	 * a negative age, clears the birthday to empty. A null argument throws NullPointerException at
	 * toUpperCase.
	 */
	public int setBirthday(String bday) {
		if (!bday.toUpperCase().equals("OPTED_OUT")) {
			// Empty input skips the calculation; the negative sentinel then sends it down the
			// rejection path below.
			int age = (bday.isEmpty() ? Integer.MIN_VALUE : Utils.calculateAge(bday));
			if (age >= 0) {
				_Birthday = bday;
				_age = age;
				return age;
			}
			// Rejected input is not stored, so only the opt-out marker ever reaches _Birthday
			// together with an unknown age.
			bday = "";
		}

		_Birthday = bday;
		_age = Integer.MIN_VALUE;

		return Integer.MIN_VALUE;
	}

	public void setCreateDate(String date) {
		_CreationDate = date;
	}
	
	public void setDisabled(String disabled) {
		_disabled = disabled;
	}
	
	public void setDisclaimer(String disclaimer) {
		_Disclaimer = disclaimer;
	}

	public void setGWForcedItemID(String forcedItemID) {
		_GWForcedItemID = forcedItemID;
	}

	public void setLastBirthdayQuery(long bdayQueryTime) {
		_lastBirthdayQuery = bdayQueryTime;	
	}
	
	public void setMemberCity(String city) {
		_City = city;
	}

	public void setMemberState(String state) {
		_State = state;
	}

	public void setName(String name) {
		_Name = name;
	}
	
	public void setPlayerPhoneID(String ppID) {
		_PlayerPhoneID = ppID;
	}
	
	public void setSSWForcedItemID(String forcedItemID) {
		_SSWForcedItemID = forcedItemID;
	}
	
	public void setTTLastProcDate(String lastEventDate) {
		_TTLastEventDate = lastEventDate;	
	}
	
	/**
	 * Copies the given list so that later changes to the caller's list do not affect this profile;
	 * a null argument throws NullPointerException.
	 */
	public void setTTTestEvents(List<String> testEvents) {
		_TTTestEvents = new ArrayList<String>(testEvents);
	}

	public void setTTTestOverrideDate(String doNotUseBefore) {
		_TTTestOverrideDate = doNotUseBefore;
	}
	
	public void setTTTester(boolean isTTTester) {
		_isTTTester = isTTTester;
	}
	
	public void setTestOverrideDate(String doNotUseBefore) {
		_TestOverrideDate = doNotUseBefore;
	}
	public void setUUID(String uuid) {
		_UUID = uuid;
	}
	
	public void setUnsubscribed(boolean unsubscribed) {
		_unsubscribed = unsubscribed;
	}
	
	public void setVIPEmail(String vipEmail) {
		_VIPEmail = vipEmail;
	}
	
	public void setZipCode(String zipCode) {
		_ZipCode = zipCode;
	}
	
	public void setZipValidated(boolean zipValidated) {
		_zipValidated = zipValidated;
	}

}

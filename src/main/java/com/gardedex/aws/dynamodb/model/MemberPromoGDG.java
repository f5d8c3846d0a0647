/*
 * Mapper entity for a member's entry record, keyed like MemberPromo by a loyaltyID hash key and an
 * SK range key. It stores a running entry total as a Double plus three lists of transaction date
 * strings, one for each entry kind. getEntryCount exposes the total as an int and is not mapped.
 * Setters copy incoming lists, while getters return the stored list itself.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIgnore;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import java.util.ArrayList;
import java.util.List;

@DynamoDBTable(tableName = "Terribles_MemberPromos-GDG")
public class MemberPromoGDG {
  /**
   * Starts at 0.0, and getEntryCount truncates it, so 7.9 gives 7. getEntryCount throws
   * NullPointerException if setTotalEntries was given null.
   */
  private Double      _totalEntries    = 0.0;
  private String      _loyaltyID       = "";
  private String      _SK              = "";
  private boolean     _activated       = false;
  private boolean     _viewed          = false;
  /**
   * All three lists stay null until their setter runs, so getter callers must handle null.
   */
  private List<String>_datesDefault    = null;
  private List<String>_datesItemList1  = null;
  private List<String>_datesNPN        = null;

  /**
   * The boolean attribute is read through a get-prefixed getter, unlike isViewed.
   */
  @DynamoDBAttribute(attributeName = "activated")
  public boolean     getActivated()    { return _activated;}

  /**
   * Ignored by the mapper, so the derived count is never stored as an attribute.
   */
  @DynamoDBIgnore
  public Integer     getEntryCount()   { return _totalEntries.intValue(); }

  @DynamoDBHashKey(attributeName = "loyaltyID")
  public String      getLoyaltyID()    { return _loyaltyID;  }

  @DynamoDBRangeKey(attributeName="SK")
  public String      getSK()           { return _SK;      }

  @DynamoDBAttribute(attributeName = "totalEntries")
  public Double      getTotalEntries() { return _totalEntries;}

  @DynamoDBAttribute(attributeName = "transactionDatesDefault")
  public List<String>getTransactionDatesDefault()
                                       { return _datesDefault; }

  @DynamoDBAttribute(attributeName = "transactionDatesItemList1")
  public List<String>getTransactionDatesItemList1()
                                       { return _datesItemList1; }
  @DynamoDBAttribute(attributeName = "transactionDatesNPN")
  public List<String>getTransactionDatesNPN()
                                       { return _datesNPN;     }
  @DynamoDBAttribute(attributeName = "viewed")
  public boolean     isViewed()        { return _viewed;}


  public void        setActivated(boolean v)
                                    { _activated       = v; }
  public void        setLoyaltyID(String v)
                                    { _loyaltyID       = v; }
  public void        setSK(String v){ _SK             = v; }
  public void        setTotalEntries(Double v)
                                    { _totalEntries    = v; }
  /**
   * Copies the list so later changes to the caller's list do not reach this record, and the other
   * two list setters do the same. A null argument throws NullPointerException from the ArrayList
   * constructor.
   */
  public void        setTransactionDatesDefault(List<String> v)
                                    { _datesDefault    = new ArrayList<String>(v);  }

  public void        setTransactionDatesItemList1(List<String> v)
                                    { _datesItemList1  = new ArrayList<String>(v);  }

  public void        setTransactionDatesNPN(List<String> v)
                                    { _datesNPN        = new ArrayList<String>(v);  }
  public void        setViewed(boolean v)
                                    { _viewed=v;}
}

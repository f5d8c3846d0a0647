/*
 * Mapper entity for a member promotion record, with loyaltyID as the hash key and SK as the range
 * key, so one loyalty ID can own many records told apart by SK. Each annotated getter names the
 * stored attribute, and the mapper fills the record through the matching setter. Dates are kept as
 * plain strings and are neither parsed nor checked here. Fields start as empty strings and false,
 * so they hold no null until a setter receives one.
 */
package com.gardedex.aws.dynamodb.model;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBRangeKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

@DynamoDBTable(tableName = "Terribles_MemberPromos")
public class MemberPromo {
  /**
   * This hash key combines with _SK to form the record's primary key, so a save with the same pair
   * replaces that record.
   */
  private String     _loyaltyID     = "";
  private String     _SK            = "";
  private String     _createDate    = "";
  private String     _startDate     = "";
  /**
   * Like the other date fields, this is stored as an opaque string with no format enforced.
   */
  private String     _expirationDate= "";
  private String     _redeemedDate  = "";
  private String     _itemID        = "";
  private String     _promoType     = "";
  private String     _promoID       = "";
  private String     _rewardType    = "";
  private String     _source        = "";
  private String     _code          = "";
  private boolean    _viewed        = false;

  @DynamoDBAttribute(attributeName = "code")
  public String  getCode()          { return _code;         }

  @DynamoDBAttribute(attributeName = "createDate")
  public String  getCreateDate()    { return _createDate;   }

  @DynamoDBAttribute(attributeName = "expirationDate")
  public String  getExpirationDate()
                                    { return _expirationDate;}

  @DynamoDBAttribute(attributeName = "itemID")
  public String  getItemID()        { return _itemID;       }

  @DynamoDBHashKey(attributeName = "loyaltyID")
  public String  getLoyaltyID()     { return _loyaltyID;    }

  @DynamoDBAttribute(attributeName = "promoID")
  public String  getPromoID()       { return _promoID;      }

  @DynamoDBAttribute(attributeName = "promoType")
  public String  getPromoType()     { return _promoType;    }

  @DynamoDBAttribute(attributeName = "redeemedDate")
  public String  getRedeemedDate()  { return _redeemedDate; }

  @DynamoDBAttribute(attributeName = "rewardType")
  public String  getRewardType()    { return _rewardType;   }

  @DynamoDBRangeKey(attributeName = "SK")
  public String  getSK()            { return _SK;           }

  @DynamoDBAttribute(attributeName = "source")
  public String  getSource()        { return _source;       }

  @DynamoDBAttribute(attributeName = "startDate")
  public String  getStartDate()     { return _startDate;    }

  /**
   * The boolean attribute uses an is-prefixed getter paired with setViewed.
   */
  @DynamoDBAttribute(attributeName = "viewed")
  public boolean isViewed()         { return _viewed;       }

  public void    setCode(String v)  { _code=v;              }
  public void    setCreateDate(String v)
                                    { _createDate=v;        }
  public void    setExpirationDate(String v)
                                    { _expirationDate=v;    }
  /**
   * Stores the item ID upper-cased, so "ab12" becomes "AB12" and stored IDs read back upper-case
   * whatever the input case. A null argument throws NullPointerException.
   */
  public void    setItemID(String v){ _itemID=v.toUpperCase(); }
  public void    setLoyaltyID(String v)
                                    { _loyaltyID=v;         }
  public void    setPromoID(String v){ _promoID = v;        }
  public void    setPromoType(String v)
                                    { _promoType   = v;     }
  public void    setRedeemedDate(String v)
                                    { _redeemedDate = v;    }
  public void    setRewardType(String v)
                                    { _rewardType = v;      }
  public void    setSK(String v)    { _SK         = v;      }
  public void    setSource(String v){ _source     = v;      }
  public void    setStartDate(String v)
                                    { _startDate=v;         }
  public void    setViewed(boolean v)
                                    { _viewed=v;            }
}

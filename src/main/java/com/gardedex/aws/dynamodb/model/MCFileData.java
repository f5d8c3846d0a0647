/*
 * Holds one app-wide configuration record that is read through the DynamoDB mapper and keyed by
 * app version. Its JSONData attribute arrives as Base64 text, which setJSONData decodes, parses
 * and spreads into typed fields. Every other getter only returns a field filled by that parse, so
 * until setJSONData has run the fields keep their declared defaults: empty strings, the numeric
 * limits below and null state lists. Only isEligibleMemberState and isVersionLocked compute
 * anything from the parsed values. The first checks a state against one of two promotion state
 * lists, and the second compares the lockout flag with "0".
 */
package com.gardedex.aws.dynamodb.model;

import android.util.Base64;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBIgnore;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The mapper binds this class to the named table and takes its attribute mappings from the
 * annotated getters below.
 */
@DynamoDBTable(tableName = "Herbst_MasterConfig")
public class MCFileData {
  private static final String LOG_TAG   = "MCFileData";

  /**
   * This is the table's hash key, which the mapper fills through setAppVersion.
   */
  private String _AppVersion            = "";
  /**
   * Holds the decoded JSON text, not the Base64 value handed to setJSONData, and is reset to an
   * empty string when parsing fails.
   */
  private String _JSONData              = "";

  /**
   * Stays empty until setJSONData reads versionLockout, and isVersionLocked treats that empty
   * default as locked because it is not "0".
   */
  private String _VersionLockout        = "";

  private String _template              = "";
  private String _source                = "";
  private String _subject               = "";

  private String _TunesLink             = "";
  private String _T2ULink               = "";
  private String _SupportLink           = "";

  /**
   * Both stay 0 until setJSONData reads HistoryPeriodDays and BirthdayQueryCycleSecs.
   */
  private long   _BirthdayCycleSecs     = 0L;
  private int    _historyPeriodDays     = 0;

  private String _HSEUbase                = "";
  private String _HSEUauthentication      = "";
  private String _HSEUregDrink            = "";
  private String _HSEUcashRewards         = "";
  private String _HSEUdirSSWdraw          = "";
  private String _HSEUdirGWdraw           = "";
  private String _HSEUdirCCashRedeem      = "";
  private String _HSEUdirStorePointsRedeem= "";
  private String _HSEUdirGDGnpnEntryRequest = "";
  private String _HSEUdirTTEventProc      = "";
  private String _HSEUdirPromoViewed      = "";

  private String _SSWzipVersion         = "";
  private String _SSWconfigVersion      = "";
  private String _SSWsoundVersion       = "";

  /**
   * Parsed tree of _JSONData, assigned before any key is read, so it survives a later missing-key
   * failure. It keeps its previous value only when the text itself does not parse.
   */
  private JSONObject _JSONObject        = null;
  /**
   * These defaults apply until setJSONData overwrites them, and a failure partway through the
   * parse leaves every later field at its default.
   */
  private int        _CSCashCountLimit                  = 5;
  private int        _CSCashDaysToRedeem                = 30;
  private int        _CSCashMaxRewardsRedeemedPerPurchase = 5;
  private int        _CSCashMaxDollarRedemptionPerDay   = 20;

  private int        _GDGRMinPurchase         = 10;
  private int        _GDGRMaxDailyEntries     = 20;
  private int        _GDGRMaxPeriodEntries    = 99;
  private int        _GDGREntriesDefault      = 1;
  private int        _GDGREntriesItem1        = 5;
  private int        _GDGREntriesNP           = 1;
  private String     _GDGRPromoLink           = "";
  private String     _GDGRItem1               = "";
  private String     _GDGRItem1Footnote       = "";
  private int        _GDGRMaxDailyNPEntries   = 1;
  private int        _GDGRMaxPeriodNPEntries  = 1;
  private String     _GDGRpopupNPtitle        = "";
  /**
   * Stays null until parsed and is set back to null after any parse failure, which makes
   * isEligibleMemberState answer false for the gdg_raiders promo.
   */
  private JSONArray  _GDGReligibleStates      = null;

  private int        _GDGVGKMinPurchase           = 10;
  private int        _GDGVGKMaxDailyEntries       = 20;
  private int        _GDGVGKMaxPeriodEntries      = 99;
  private int        _GDGVGKEntriesDefault        = 1;
  private int        _GDGVGKEntriesItem1          = 5;
  private int        _GDGVGKEntriesNP             = 1;
  private String     _GDGVGKPromoLink             = "";
  private String     _GDGVGKItem1                 = "";
  private String     _GDGVGKItem1Footnote         = "";
  private int        _GDGVGKMaxDailyNPEntries     = 1;
  private int        _GDGVGKMaxPeriodNPEntries    = 1;
  private String     _GDGVGKpopupNPtitle          = "";
  /**
   * Read by isEligibleMemberState for the gdg_goldenKnights promo, with the same null rules as
   * _GDGReligibleStates.
   */
  private JSONArray  _GDGVGKeligibleStates        = null;

  private boolean    _TTDisabled          = false;
  /**
   * Built by joining the fragments of the TTCommonHelp array in setJSONData.
   */
  private String     _TTCommonHelp        = "";
  private String     _TTPopupMsgExtra     = "";
  private String     _PonyExpressHelp     = "";

  private long       _dormantDetectTimeSecs = 0;
  private boolean    _forceAuthAtStartup  = false;

  private String     _newPromosStart      = "";

  public boolean forceAuthAtStartup()       { return _forceAuthAtStartup;  }

  /**
   * The mapper reads and writes the hash key through this getter and setAppVersion.
   */
  @DynamoDBHashKey(attributeName = "AppVersion")
  public String  getAppVersion()            { return _AppVersion;          }
  public long    getBirthdayCycleSecs()     { return _BirthdayCycleSecs;   }
  public int     getCSCashCountLimit()      { return _CSCashCountLimit;    }
  public int     getCSCashDaysToRedeem()    { return _CSCashDaysToRedeem;  }
  public int     getCSCashMaxDollarRedemptionPerDay()
                                            { return _CSCashMaxDollarRedemptionPerDay; }
  public int     getCSCashMaxRewardsRedeemedPerPurchase()
                                            { return _CSCashMaxRewardsRedeemedPerPurchase; }
  public long    getDormantDetectTimeSecs() { return _dormantDetectTimeSecs;}
  public int     getGDGREntriesDefault()    { return _GDGREntriesDefault;  }
  public int     getGDGREntriesItem1()      { return _GDGREntriesItem1;    }
  public int     getGDGREntriesNP()         { return _GDGREntriesNP;       }
  public String  getGDGRItem1()             { return _GDGRItem1;           }
  public String  getGDGRItem1Footnote()     { return _GDGRItem1Footnote;   }
  public int     getGDGRMaxDailyEntries()   { return _GDGRMaxDailyEntries; }
  public int     getGDGRMaxDailyNPEntries() { return _GDGRMaxDailyNPEntries;  }
  public int     getGDGRMaxPeriodEntries()  { return _GDGRMaxPeriodEntries;   }
  public int     getGDGRMaxPeriodNPEntries(){ return _GDGRMaxPeriodNPEntries; }
  public int     getGDGRMinPurchase()       { return _GDGRMinPurchase;     }
  public String  getGDGRPromoLink()         { return _GDGRPromoLink;       }
  public String  getGDGRpopupNPtitle()      { return _GDGRpopupNPtitle;    }
  public int     getGDGVGKEntriesDefault()  { return _GDGVGKEntriesDefault;}
  public int     getGDGVGKEntriesItem1()    { return _GDGVGKEntriesItem1;  }
  public int     getGDGVGKEntriesNP()       { return _GDGVGKEntriesNP;     }
  public String  getGDGVGKItem1()           { return _GDGVGKItem1;         }
  public String  getGDGVGKItem1Footnote()   { return _GDGVGKItem1Footnote; }
  public int     getGDGVGKMaxDailyEntries() { return _GDGVGKMaxDailyEntries;  }
  public int     getGDGVGKMaxDailyNPEntries() { return _GDGVGKMaxDailyNPEntries;  }
  public int     getGDGVGKMaxPeriodEntries(){ return _GDGVGKMaxPeriodEntries; }
  public int     getGDGVGKMaxPeriodNPEntries() { return _GDGVGKMaxPeriodNPEntries; }
  public int     getGDGVGKMinPurchase()     { return _GDGVGKMinPurchase;   }
  public String  getGDGVGKPromoLink()       { return _GDGVGKPromoLink;     }
  public String  getGDGVGKpopupNPtitle()    { return _GDGVGKpopupNPtitle;  }
  public String  getHSEUauthentication()    { return _HSEUauthentication;  }
  public String  getHSEUbase()              { return _HSEUbase;            }
  public String  getHSEUcashRewards()       { return _HSEUcashRewards;     }
  public String  getHSEUdirCCashRedeem()    { return _HSEUdirCCashRedeem;  }
  public String  getHSEUdirGDGnpnEntryRequest() { return _HSEUdirGDGnpnEntryRequest; }
  public String  getHSEUdirGWdraw()         { return _HSEUdirGWdraw;       }
  public String  getHSEUdirPromoViewed()    { return _HSEUdirPromoViewed;  }
  public String  getHSEUdirSSWdraw()        { return _HSEUdirSSWdraw;      }
  public String  getHSEUdirStorePointsRedeem() { return _HSEUdirStorePointsRedeem; }
  public String  getHSEUdirTTEventProc()    { return _HSEUdirTTEventProc;  }
  public String  getHSEUregDrink()          { return _HSEUregDrink;        }
  public int     getHistoryPeriodDays()     { return _historyPeriodDays;   }

  /**
   * After setJSONData this getter returns the decoded text, not the Base64 form the setter
   * received.
   */
  @DynamoDBAttribute(attributeName = "JSONData")
  public String  getJSONData()              { return _JSONData;            }
  public JSONObject getJSONObject()         { return _JSONObject;          }

  /**
   * Excluded from mapping so the mapper does not treat it as a second attribute, and it returns
   * the same decoded text as getJSONData.
   */
  @DynamoDBIgnore
  public String  getMC_JSON()               { return _JSONData;            }

  public String  getNewPromosStart()        { return _newPromosStart;      }
  public String  getPonyExpressHelp()       { return _PonyExpressHelp;     }
  public String  getSource()                { return _source;              }
  public String  getSubject()               { return _subject;             }
  public String  getSupportLink()           { return _SupportLink;         }
  public String  getT2ULink()               { return _T2ULink;             }
  public String  getTTCommonHelp()          { return _TTCommonHelp;        }
  public String  getTTPopupMsgExtra()       { return _TTPopupMsgExtra;     }
  public String  getTemplate()              { return _template;            }
  public String  getTunesLink()             { return _TunesLink;           }

  public String  getVersionLockout()        { return _VersionLockout;      }

  //  GDG/Golden Knights
  public boolean isEligibleMemberState(String promo, String aState) {
    // Picks the list for the promo key, then scans it for an exact, case-sensitive match with
    // aState. For example, promo "gdg_raiders" with list ["X","Y"] and aState "Y" returns true at
    // index 1. An unknown promo key, a null list, a null aState or a null promo all give false; a
    // null promo makes the string switch throw, and the catch below handles it.
    boolean fRslt   = false;
    JSONArray arrPS = null;

    try {
      switch (promo) {
        case "gdg_raiders":
          arrPS = _GDGReligibleStates;
          break;

        case "gdg_goldenKnights":
          arrPS = _GDGVGKeligibleStates;
          break;

        default:
          return false;
      }
      // The list is null before setJSONData succeeds and after it fails.
      if (arrPS == null) return false;

      for (int ii = 0; ii < arrPS.length(); ii++) {
        if (arrPS.getString(ii).equals(aState)) return true;
      }
    }
    catch (JSONException jsonex) {
      // Any exception while reading the list falls through to the false result.
      jsonex.getMessage();
    }
    catch (Exception ex) {
      ex.getMessage();
    }
    return fRslt;
  }

  public boolean isTTDisabled()             { return _TTDisabled;          }
  /**
   * Returns true for any value other than "0", including the empty default. For example, "0" gives
   * false, while "1" or "" gives true.
   */
  public boolean isVersionLocked()          { return (! _VersionLockout.equals("0")); }

  public void setAppVersion(String av)      { _AppVersion = av;            }

  /**
   * The mapper calls this with the stored JSONData attribute. Base64 decoding runs before the try,
   * so malformed Base64 throws IllegalArgumentException to the caller instead of being caught
   * here.
   */
  public void setJSONData(String mc64json) {
    _JSONData = new String(android.util.Base64.decode(mc64json, android.util.Base64.DEFAULT));

    try {
      // Every key below is required except forceAuthAtStartup. The first missing or mistyped key
      // throws and skips all later assignments, so fields before it hold new values and fields
      // after it keep their old ones.
      _JSONObject = new JSONObject(_JSONData);

      // The cast throws ClassCastException if VIP is not an object, and the generic catch handles
      // that like a missing key.
      JSONObject objVIP =(JSONObject)_JSONObject.get("VIP");

      _VersionLockout = _JSONObject.getString("versionLockout");

      _TunesLink = _JSONObject.getString("URLTunes");
      _T2ULink   = _JSONObject.getString("URL_T2U");
      _SupportLink = _JSONObject.getString("URLSupport");

      _template = objVIP.getString("emailTemplate");
      _source   = objVIP.getString("emailSource");
      _subject  = objVIP.getString("emailSubject");

      _historyPeriodDays = _JSONObject.getInt("HistoryPeriodDays");
      _BirthdayCycleSecs = _JSONObject.getLong("BirthdayQueryCycleSecs");

      _HSEUbase                   = _JSONObject.getString("URL_HSE_base");
      _HSEUauthentication         = _JSONObject.getString("HSEUdir_authentication");
      _HSEUregDrink               = _JSONObject.getString("HSEUdir_regDrink");
      _HSEUcashRewards            = _JSONObject.getString("HSEUdir_cashRewards");
      _HSEUdirSSWdraw             = _JSONObject.getString("HSEUdir_SSWdraw");
      _HSEUdirGWdraw              = _JSONObject.getString("HSEUdir_GWdraw");
      _HSEUdirCCashRedeem         = _JSONObject.getString("HSEUdir_CCashRedeem");
      _HSEUdirStorePointsRedeem   = _JSONObject.getString("HSEUdir_StorePointsRedeem");
      _HSEUdirGDGnpnEntryRequest  = _JSONObject.getString("HSEUdir_GDGnpnEntryRequest");
      _HSEUdirTTEventProc         = _JSONObject.getString("HSEUdir_TTEventProc");
      _HSEUdirPromoViewed         = _JSONObject.getString("HSEUdir_promoViewed");

      _SSWzipVersion    = _JSONObject.getString("ShopSpinWinZipVersion");
      _SSWconfigVersion = _JSONObject.getString("ShopSpinWinConfigVersion");
      _SSWsoundVersion  = _JSONObject.getString("ShopSpinWinSoundVersion");

      _CSCashCountLimit                   = _JSONObject.getInt("CSCashCountLimit");
      _CSCashDaysToRedeem                 = _JSONObject.getInt("CSCashDaysToRedeem");
      _CSCashMaxRewardsRedeemedPerPurchase= _JSONObject.getInt("CSCashMaxRewardsRedeemedPerPurchase");
      _CSCashMaxDollarRedemptionPerDay    = _JSONObject.getInt("CSCashMaxDollarRedemptionPerDay");

      _GDGRMinPurchase      = _JSONObject.getInt("GDGRMinPurchase");
      _GDGRMaxDailyEntries  = _JSONObject.getInt("GDGRMaxDailyEntries");
      _GDGRMaxPeriodEntries = _JSONObject.getInt("GDGRMaxPeriodEntries");
      _GDGRPromoLink        = _JSONObject.getString("GDGRPromoLink");
      _GDGRItem1            = _JSONObject.getString("GDGRItem1");
      _GDGRItem1Footnote    = _JSONObject.getString("GDGRItem1Footnote");
      _GDGREntriesDefault   = _JSONObject.getInt("GDGREntriesDefault");
      _GDGREntriesItem1     = _JSONObject.getInt("GDGREntriesItem1");
      _GDGREntriesNP        = _JSONObject.getInt("GDGREntriesNP");
      _GDGRMaxDailyNPEntries= _JSONObject.getInt("GDGRMaxDailyNPEntries");
      _GDGRMaxPeriodNPEntries=_JSONObject.getInt("GDGRMaxPeriodNPEntries");
      _GDGRpopupNPtitle     = _JSONObject.getString("GDGRpopupNPtitle");
      // Kept as the raw JSONArray so isEligibleMemberState can scan it later, and a non-array
      // value fails the cast.
      _GDGReligibleStates   =(JSONArray)_JSONObject.get("GDGReligibleStates");

      _GDGVGKMinPurchase      = _JSONObject.getInt("GDGVGKMinPurchase");
      _GDGVGKMaxDailyEntries  = _JSONObject.getInt("GDGVGKMaxDailyEntries");
      _GDGVGKMaxPeriodEntries = _JSONObject.getInt("GDGVGKMaxPeriodEntries");
      _GDGVGKPromoLink        = _JSONObject.getString("GDGVGKPromoLink");
      _GDGVGKItem1            = _JSONObject.getString("GDGVGKItem1");
      _GDGVGKItem1Footnote    = _JSONObject.getString("GDGVGKItem1Footnote");
      _GDGVGKEntriesDefault   = _JSONObject.getInt("GDGVGKEntriesDefault");
      _GDGVGKEntriesItem1     = _JSONObject.getInt("GDGVGKEntriesItem1");
      _GDGVGKEntriesNP        = _JSONObject.getInt("GDGVGKEntriesNP");
      _GDGVGKMaxDailyNPEntries= _JSONObject.getInt("GDGVGKMaxDailyNPEntries");
      _GDGVGKMaxPeriodNPEntries=_JSONObject.getInt("GDGVGKMaxPeriodNPEntries");
      _GDGVGKpopupNPtitle     = _JSONObject.getString("GDGVGKpopupNPtitle");
      _GDGVGKeligibleStates   =(JSONArray)_JSONObject.get("GDGVGKeligibleStates");

      _TTPopupMsgExtra        = (_JSONObject.getString("TTPopupMessageExtra"));

      _dormantDetectTimeSecs  = _JSONObject.getLong("DeviceDormantDetectTimeSecs");

      // Any positive value disables the feature, while 0 or a negative value leaves it enabled.
      int temp =  _JSONObject.getInt("TTDisable");
      _TTDisabled             = (temp > 0);

      _newPromosStart         = _JSONObject.getString("Android_NewPromosStart");

      //  optional key; absence leaves the default
      try
      {
        // This read has its own try, so a missing or non-numeric key leaves _forceAuthAtStartup
        // unchanged without aborting the rest of the parse.
        temp =  _JSONObject.getInt("forceAuthAtStartup");
        _forceAuthAtStartup = (temp > 0);
      }
      catch (Exception ex) {;}

      // Help text arrives as an array of fragments joined with no separator, so ["Tap ", "here"]
      // gives "Tap here". The loop appends to the field's current value, so a second setJSONData
      // on the same instance adds to the text from the first call.
      JSONArray arrJSONtempMsg = (JSONArray)_JSONObject.get("TTCommonHelp");

      for (int ii=0; ii < arrJSONtempMsg.length(); ii++)
      {
    	  _TTCommonHelp = _TTCommonHelp + arrJSONtempMsg.getString(ii);
      }

      // PonyExpressHelp is joined the same way and also appends to its current value.
      arrJSONtempMsg = (JSONArray)_JSONObject.get("PonyExpressHelp");

      for (int ii=0; ii < arrJSONtempMsg.length(); ii++)
      {
    	  _PonyExpressHelp = _PonyExpressHelp + arrJSONtempMsg.getString(ii);
      }
  }
  catch (JSONException jsonex) {
    jsonex.getMessage();
    // On failure the decoded text is cleared and both state lists are dropped, so eligibility
    // checks return false. Other fields keep whatever was assigned before the failure.
    _JSONData = "";

    _GDGReligibleStates   = null;
    _GDGVGKeligibleStates = null;
  }
  catch (Exception ex) {
    ex.getMessage();
    // The same reset covers failures that are not JSON errors, such as a failed cast.
    _JSONData = "";

    _GDGReligibleStates   = null;
    _GDGVGKeligibleStates = null;
  }
  }
}

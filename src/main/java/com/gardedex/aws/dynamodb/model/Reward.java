/*
 * Holds one reward as a plain in-memory object that is Serializable and Cloneable; it has no
 * mapper annotations, so it is built through its constructors and setters rather than loaded from
 * a table. Each constructor fills a different subset of fields, and the rest keep their defaults:
 * empty strings, zero, false, or null lists. The two static comparators order rewards by the
 * sort-date string. The list setters copy what they receive, but the list getters return the
 * stored list itself.
 */
package com.gardedex.aws.dynamodb.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class Reward implements Serializable, Cloneable {

    /**
     * All these strings start as "", so getters return "" rather than null for anything no
     * constructor or setter filled.
     */
    private String _rewardType = "", _detailedName = "", _promoDetail = "", _state = "", _icon = "", _createDate = "", _startDate = "", _expirationDate = "", _redeemedDate = "", _sortDate = "", _action = "",
            _promoID = "", _actionText = "", _extraText = "", _watermark = "", _helpInfo = "";
    private int _costPoints = 0, _costBadges = 0, _rewardAmount = 0;
    private boolean _iconGreyed = false, _adultReward = false;
    private String _SK = "";
    /**
     * These lists stay null until a setter is given a non-null list, so callers must null-check
     * the getters.
     */
    private List<String> _listDefault = null, _list1 = null, _npList = null;
    private String _iconText = "", _iconTextColor = "#000000", _code = "";
    private String _itemID = "";
    /**
     * There is no initializer here, but every constructor assigns it, so it is null only if null
     * is passed in or set.
     */
    private String _name;
    public static Comparator<Reward> SORT_DATE_EARLIEST_FIRST = new Comparator<Reward>() {

        @Override
        public int compare(Reward rewardA, Reward rewardB) {
            // Uses String.compareTo, which is character order, not calendar order. A null sort
            // date throws NullPointerException, while the default "" sorts before any non-empty
            // date.
            return rewardA.getSortDate().compareTo(rewardB.getSortDate());
        }
    };
    public static Comparator<Reward> SORT_DATE_LATEST_FIRST = new Comparator<Reward>() {

        @Override
        public int compare(Reward rewardA, Reward rewardB) {
            // Negation reverses the order. For example, sort dates "B" and "A" give a compareTo of
            // 1, which negates to -1, so "B" comes first. String.compareTo returns a character or
            // length difference, so the negation cannot overflow.
            return -rewardA.getSortDate().compareTo(rewardB.getSortDate());
        }
    };

    /**
     * Constructor for rewards that only have itemID, name, state, and cost points.
     */
    public Reward(String itemID, String name, String state, int costPoints) {
        // Stores itemID as given, with no upper-casing, unlike setItemID. Costs other than points
        // stay zero.
        _itemID = itemID;
        _name = name;
        _state = state;
        _costPoints = costPoints;
    }

    /**
     * Constructor for rewards that only have itemID, icon, name, action, and cost points.
     */
    public Reward(String itemID, String icon, String name, int costPoints, String action) {
        _itemID = itemID;
        _icon = icon;
        _name = name;
        _costPoints = costPoints;
        _action = action;
    }

    /**
     * Fills identity, type, state, icon and all three amounts, and leaves the display texts and
     * dates empty. The itemID is stored without upper-casing.
     */
    public Reward(String itemID, String rewardType, String name, String state, String icon, int costPoints, int costBadges, int rewardAmount) {
        _itemID = itemID;
        _rewardType = rewardType;
        _name = name;
        _state = state;
        _icon = icon;
        _costPoints = costPoints;
        _costBadges = costBadges;
        _rewardAmount = rewardAmount;
    }

    /**
     * Sets the display texts, sort date and adult flag, but leaves itemID empty and all costs
     * zero. It differs from the next constructor only by the helpInfo parameter, which that one
     * takes before adultReward.
     */
    public Reward(String icon, String name, String detailedName, String state, String sortDate, String action, String actionText, String extraText, String watermark, boolean adultReward) {
        _icon = icon;
        _name = name;
        _detailedName = detailedName;
        _state = state;
        _sortDate = sortDate;
        _action = action;
        _actionText = actionText;
        _extraText = extraText;
        _watermark = watermark;
        _adultReward = adultReward;
    }

    public Reward(String icon, String name, String detailedName, String state, String sortDate, String action, String actionText, String extraText, String watermark, String helpInfo, boolean adultReward) {
        _icon = icon;
        _name = name;
        _detailedName = detailedName;
        _state = state;
        _sortDate = sortDate;
        _action = action;
        _actionText = actionText;
        _extraText = extraText;
        _watermark = watermark;
        _helpInfo = helpInfo;
        _adultReward = adultReward;
    }

    /**
     * Sets neither state nor sortDate, so both stay "", and a reward built here sorts ahead of any
     * with a non-empty sort date under SORT_DATE_EARLIEST_FIRST.
     */
    public Reward(String icon, String name, String detailedName, String action, String actionText, String watermark, String helpInfo, boolean adultReward) {

        _icon = icon;
        _name = name;
        _detailedName = detailedName;
        _action = action;
        _actionText = actionText;
        _watermark = watermark;
        _helpInfo = helpInfo;
        _adultReward = adultReward;
    }

    /**
     * This is the only constructor that sets iconGreyed; every other one leaves it false.
     */
    public Reward(String icon, String name, String state, String sortDate, boolean iconGreyed) {
        _icon = icon;
        _name = name;
        _state = state;
        _sortDate = sortDate;
        _iconGreyed = iconGreyed;
    }

    /**
     * Calls Object.clone: a shallow copy, so the lists are shared, not copied.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getAction() {
        return _action;
    }

    public String getActionText() {
        return _actionText;
    }

    public String getCode() {
        return _code;
    }

    public int getCostBadges() {
        return _costBadges;
    }

    public int getCostPoints() {
        return _costPoints;
    }

    public String getCreateDate() {
        return _createDate;
    }

    public String getDetailedName() {
        return _detailedName;
    }

    public String getExpirationDate() {
        return _expirationDate;
    }

    public String getExtraText() {
        return _extraText;
    }

    public String getHelpInfo() {
        return _helpInfo;
    }

    public String getIcon() {
        return _icon;
    }

    public String getIconText() {
        return _iconText;
    }

    public String getIconTextColor() {
        return _iconTextColor;
    }

    public String getItemID() {
        return _itemID;
    }

    public List<String> getList1() {
        // Returns the stored list, not a copy, so changes made through it alter this reward.
        return _list1;
    }

    public List<String> getListDefault() {
        return _listDefault;
    }

    public List<String> getNPlist() {
        return _npList;
    }

    public String getName() {
        return _name;
    }

    public String getPromoDetail() {
        return _promoDetail;
    }

    public String getPromoID() {
        return _promoID;
    }

    public String getRedeemedDate() {
        return _redeemedDate;
    }

    public int getRewardAmount() {
        return _rewardAmount;
    }

    public String getRewardSK() {
        // Reads _SK, which only setRewardSK writes. It starts as "".
        return _SK;
    }

    public String getRewardType() {
        return _rewardType;
    }

    public String getSortDate() {
        return _sortDate;
    }

    public String getStartDate() {
        return _startDate;
    }

    public String getState() {
        return _state;
    }

    public String getWatermark() {
        return _watermark;
    }

    public boolean isAdultReward() {
        return _adultReward;
    }

    public boolean isIconGreyed() {
        return _iconGreyed;
    }

    public void setAction(String action) {
        this._action = action;
    }

    public void setActionText(String actionText) {
        this._actionText = actionText;
    }

    public void setAdultReward(boolean adultReward) {
        this._adultReward = adultReward;
    }

    public void setCode(String code) {
        _code = code;
    }

    public void setCostBadges(int _costBadges) {
        this._costBadges = _costBadges;
    }

    public void setCostPoints(int _costPoints) {
        this._costPoints = _costPoints;
    }

    public void setCreateDate(String createDate) {
        this._createDate = createDate;
    }

    public void setDetailedName(String detailedName) {
        this._detailedName = detailedName;
    }

    public void setExpirationDate(String expirationDate) {
        this._expirationDate = expirationDate;
    }

    public void setExtraText(String extraText) {
        this._extraText = extraText;
    }

    public void setHelpInfo(String helpInfo) {
        this._helpInfo = helpInfo;
    }

    public void setIcon(String icon) {
        this._icon = icon;
    }

    public void setIconGreyed(boolean iconGreyed) {
        this._iconGreyed = iconGreyed;
    }

    public void setIconText(String iconText) {
        this._iconText = iconText;
    }

    public void setIconTextColor(String iconTextColor) {
        this._iconTextColor = iconTextColor;
    }

    public void setItemID(String itemID) {
        // Upper-cases with the default locale, so "ab12" is stored as "AB12". A null argument
        // throws NullPointerException.
        this._itemID = itemID.toUpperCase();
    }

    public void setList1(List<String> _list1) {
        // Copies into a new ArrayList, so later changes to the caller's list do not reach this
        // reward. A null argument is ignored and leaves the previous list, or null, in place.
        if (_list1 != null) {
            this._list1 = new ArrayList<String>(_list1);
        }
    }

    public void setListDefault(List<String> _listDefault) {
        // Follows the same rules as setList1: it copies a non-null list and ignores null.
        if (_listDefault != null) {
            this._listDefault = new ArrayList<String>(_listDefault);
        }
    }

    public void setNPlist(List<String> _npList) {
        // Follows the same rules as setList1: it copies a non-null list and ignores null.
        if (_npList != null) {
            this._npList = new ArrayList<String>(_npList);
        }
    }

    public void setName(String name) {
        this._name = name;
    }

    public void setPromoDetail(String _promoDetail) {
        this._promoDetail = _promoDetail;
    }

    public void setPromoID(String promoID) {
        this._promoID = promoID;
    }

    public void setRedeemedDate(String redeemedDate) {
        this._redeemedDate = redeemedDate;
    }

    public void setRewardAmount(int _rewardAmount) {
        this._rewardAmount = _rewardAmount;
    }

    public void setRewardSK(String _SK) {
        this._SK = _SK;
    }

    public void setRewardType(String rewardType) {
        this._rewardType = rewardType;
    }

    public void setSortDate(String sortDate) {
        this._sortDate = sortDate;
    }

    public void setStartDate(String startDate) {
        this._startDate = startDate;
    }

    public void setState(String state) {
        this._state = state;
    }

    public void setWatermark(String _watermark) {
        this._watermark = _watermark;
    }

}

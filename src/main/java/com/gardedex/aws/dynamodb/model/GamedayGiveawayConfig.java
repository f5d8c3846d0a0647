/*
 * Holds the display and scheduling settings of one giveaway promotion as plain strings. These
 * cover its key, start and end dates, name and texts, plus three variants of look and action: a
 * main set, an inactive set and an alternate set. Every value arrives through the constructor and
 * can be replaced by a setter. Nothing is parsed or validated, so dates and colors stay in
 * whatever string form the caller supplies. Unlike the other model types, it has no DynamoDB
 * mapper annotations, so the mapper does not bind it to any table.
 */
package com.gardedex.aws.dynamodb.model;

public class GamedayGiveawayConfig {

    private String _promoSK;

    /**
     * Dates are opaque strings here. Nothing checks that the start date comes before the end date
     * or that either one parses.
     */
    private String _startDate;
    private String _endDate;

    private String _iconFilename;

    private String _name;
    private String _promoDetail;
    private String _actionText;
    /**
     * The inactive variant has only a watermark and an action. It has no icon or icon text color
     * of its own.
     */
    private String _watermark_inactive;
    private String _action_inactive;
    private String _watermark;
    private String _action;
    private String _iconTextColor;

    /**
     * The alternate variant mirrors the main icon, watermark, action and icon text color. Its icon
     * is read and written through getAltIcon and setAltIcon.
     */
    private String _altIconFilename;
    private String _altWatermark;
    private String _altAction;
    private String _altIconTextColor;


    /**
     * Takes all sixteen values positionally, in the same order as the field declarations. Every
     * parameter is a String, so swapping two arguments still compiles, which means callers must
     * match this order exactly. No argument is checked, so a null is stored and later returned as
     * given.
     */
    public GamedayGiveawayConfig(String promoSK,

                                 String startDate,
                                 String endDate,

                                 String iconFilename,

                                 String name,
                                 String promoDetail,
                                 String actionText,
                                 String watermark_inactive,
                                 String action_inactive,
                                 String watermark,
                                 String action,
                                 String iconTextColor,

                                 String altIconFilename,
                                 String altWatermark,
                                 String altAction,
                                 String altIconTextColor) {

        this._promoSK = promoSK;

        this._startDate = startDate;
        this._endDate = endDate;

        this._iconFilename = iconFilename;

        this._name = name;
        this._promoDetail = promoDetail;
        this._actionText = actionText;
        this._watermark_inactive = watermark_inactive;
        this._action_inactive = action_inactive;
        this._watermark = watermark;
        this._action = action;
        this._iconTextColor = iconTextColor;

        this._altIconFilename = altIconFilename;
        this._altWatermark = altWatermark;
        this._altAction = altAction;
        this._altIconTextColor = altIconTextColor;

    }



    public String getAction() {
        return _action;
    }



    public String getActionInactive() {
        return _action_inactive;
    }



    public String getActionText() {
        return _actionText;
    }



    public String getAltAction() {
        return _altAction;
    }



    /**
     * Returns the alternate icon's file name, the value passed as altIconFilename.
     */
    public String getAltIcon() {
        return _altIconFilename;
    }



    public String getAltIconTextColor() {
        return _altIconTextColor;
    }



    public String getAltWatermark() {
        return _altWatermark;
    }



    public String getEndDate() {
        return _endDate;
    }



    /**
     * Returns the main icon's file name, the value passed as iconFilename.
     */
    public String getIcon() {
        return _iconFilename;
    }



    public String getIconTextColor() {
        return _iconTextColor;
    }



    public String getName() {
        return _name;
    }



    public String getPromoDetail() {
        return _promoDetail;
    }



    public String getPromoSK() {
        return _promoSK;
    }



    public String getStartDate() {
        return _startDate;
    }



    public String getWatermark() {
        return _watermark;
    }



    public String getWatermarkInactive() {
        return _watermark_inactive;
    }



    /**
     * Writes the field that getActionInactive returns.
     */
    public void setActiionInactive(String action_inactive) {
        this._action_inactive = action_inactive;
    }



    public void setAction(String action) {
        this._action = action;
    }



    public void setActionText(String actionText) {
        this._actionText = actionText;
    }



    public void setAltAction(String altAction) {
        this._altAction = altAction;
    }



    /**
     * Replaces the alternate icon file name that getAltIcon returns.
     */
    public void setAltIcon(String altIcon) {
        this._altIconFilename = altIcon;
    }



    public void setAltIconTextColor(String altIconTextColor) {
        this._altIconTextColor = altIconTextColor;
    }



    public void setAltWatermark(String altWatermark) {
        this._altWatermark = altWatermark;
    }



    public void setEndDate(String endDate) {
        this._endDate = endDate;
    }



    /**
     * Replaces the main icon file name that getIcon returns.
     */
    public void setIcon(String icon) {
        this._iconFilename = icon;
    }



    public void setIconTextColor(String iconTextColor) {
        this._iconTextColor = iconTextColor;
    }



    public void setName(String name) {
        this._name = name;
    }



    public void setPromoDetail(String promoDetail) {
        this._promoDetail = promoDetail;
    }



    public void setPromoSK(String promoSK) {
        this._promoSK = promoSK;
    }



    public void setStartDate(String startDate) {
        this._startDate = startDate;
    }



    public void setWatermark(String watermark) {
        this._watermark = watermark;
    }



    public void setWatermarkInactive(String watermark_inactive) {
        this._watermark_inactive = watermark_inactive;
    }



}

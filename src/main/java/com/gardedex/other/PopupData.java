package com.gardedex.other;

/**
 * Title and message of a popup that is shown later (the TT promotion popup).
 */
public class PopupData {
    public String title;
    public String message;

    public PopupData(String title, String message) {
        this.title = title;
        this.message = message;
    }
}

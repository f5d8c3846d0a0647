package com.gardedex.other;

/**
 * One Shop Spin Win period of the master config: its dates (yyyy-MM-dd, inclusive) and the
 * versions of its front-end files.
 */
public class SSWPromo {
    public String startDate;
    public String endDate;
    public String configVersion;
    public String zipVersion;
    public String soundVersion;

    public SSWPromo(String startDate, String endDate, String configVersion, String zipVersion,
                    String soundVersion) {
        this.startDate = startDate;
        this.endDate = endDate;
        this.configVersion = configVersion;
        this.zipVersion = zipVersion;
        this.soundVersion = soundVersion;
    }
}

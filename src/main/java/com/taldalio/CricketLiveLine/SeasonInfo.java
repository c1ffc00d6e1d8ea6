/*
 * Bean for one season entry, set from the season JSON by the season screen and read back through
 * its getters.
 */
package com.taldalio.CricketLiveLine;

public class SeasonInfo {

    String shortName;
    String startDate;
    String name;
    String venue;
    /**
     * Taken from the entry's "key" field; nothing here checks it for uniqueness.
     */
    String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getVenue() {
        return venue;
    }

    public void setVenue(String venue) {
        this.venue = venue;
    }
}

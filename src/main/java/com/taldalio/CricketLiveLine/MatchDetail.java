/*
 * Plain holder for one indexed entry with a title and a description, filled and read only through
 * its setters and getters.
 */
package com.taldalio.CricketLiveLine;

public class MatchDetail {

    /**
     * Position number supplied by the caller; nothing here checks its range or uniqueness.
     */
    private int index;
    private String title;
    private String description;


    public void setIndex(int index){
        this.index=index;
    }
    public int getIndex(){
        return index;
    }
    public void setTitle(String title){
        this.title=title;
    }
    public String getTitle(){
        return title;
    }
    public void setDescription(String description){
        this.description=description;
    }
    public String getDescription()
    {
        return description;
    }

}

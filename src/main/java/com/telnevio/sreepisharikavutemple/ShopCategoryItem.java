/*
 * Serializable record for one category or offering entry, holding three ints, five strings and a
 * selection flag behind plain getters and setters. The fragments create it with the no-arg
 * constructor and fill only the fields they need, so unset ints read as 0 and unset strings as
 * null.
 */
package com.telnevio.sreepisharikavutemple;

import java.io.Serializable;

public class ShopCategoryItem implements Serializable {
    /**
     * PM_Id is compared with the incoming id to filter feed entries; VazhAmt is a whole number,
     * not text.
     */
    private int PM_Id,VazhId,VazhAmt;
    private String PM_Name, VazhName,profilePic,timeStamp, url;
    /**
     * Public and also reachable through getSelected and setSelected.
     */
    public boolean selected;

    /**
     * Used with setters; fields not set keep their defaults (0, null, false).
     */
    public ShopCategoryItem() {

    }

    /**
     * Parameter order mixes ints and strings (PM_Name and VazhName come before VazhAmt), so
     * positional callers must follow it exactly.
     */
    public ShopCategoryItem(int PM_Id,int VazhId,String PM_Name,String VazhName, int VazhAmt,String profilePic, String timeStamp, String url,boolean selected) {
        this.PM_Id = PM_Id;
        this.VazhId = VazhId;
        this.PM_Name = PM_Name;
        this.VazhName = VazhName;
        this.VazhAmt = VazhAmt;
        this.profilePic = profilePic;
        this.timeStamp = timeStamp;
        this.url = url;
        this.selected = selected;
    }

    public int getPM_Id() {
        return PM_Id;
    }

    public void setPM_Id(int PM_Id) {
        this.PM_Id = PM_Id;
    }

    public int getVazhId(){
        return VazhId;
    }

    public void setVazhId(int VazhId){
        this.VazhId = VazhId;
    }

    public String getPM_Name() {
        return PM_Name;
    }

    public void setPM_Name(String PM_Name) {
        this.PM_Name = PM_Name;
    }

    public String getVazhName(){
        return VazhName;
    }

    public void setVazhName(String VazhName){
        this.VazhName = VazhName;
    }

    public int getVazhAmt(){
        return VazhAmt;
    }

    public void setVazhAmt(int VazhAmt){
        this.VazhAmt = VazhAmt;
    }

    public String getProfilePic() {
        return profilePic;
    }

    public void setProfilePic(String profilePic) {
        this.profilePic = profilePic;
    }

    public String getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(String timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean getSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Wraps one Data_Search_Model payload together with user ID, IP address, start index, status and
 * token strings, all private and reached only through get/set pairs.
 */
package com.selnemex.gloriousdiamond.Model;

public class Data_SearchResult_Model {

    private String UserID;
    private String IpAddress;
    /**
     * The start index is kept as text, so any arithmetic on it needs parsing first, and parsing
     * null or non-numeric text with Integer.parseInt throws NumberFormatException.
     */
    private String StartIndex;
    private String Status;
    private String Token;
    private Data_Search_Model Data;

    public Data_Search_Model getData() {
        return Data;
    }

    /**
     * Stores the given object by reference, so later edits to it are visible through getData.
     */
    public void setData(Data_Search_Model data) {
        this.Data = data;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getIpAddress() {
        return IpAddress;
    }

    public void setIpAddress(String ipAddress) {
        IpAddress = ipAddress;
    }

    public String getStartIndex() {
        return StartIndex;
    }

    public void setStartIndex(String startIndex) {
        StartIndex = startIndex;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}

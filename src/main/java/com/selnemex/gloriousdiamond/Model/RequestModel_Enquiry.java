/*
 * Carries an enquiry as four package-visible Strings with plain accessors: a stock number list, a
 * user ID, a token and a comment.
 */
package com.selnemex.gloriousdiamond.Model;

public class RequestModel_Enquiry {

    /**
     * StockNoList is one String rather than a collection, so several stock numbers travel together
     * as a single text value.
     */
    String StockNoList, UserID, Token, Comment;

    public String getStockNoList() {
        return StockNoList;
    }

    public void setStockNoList(String stockNoList) {
        StockNoList = stockNoList;
    }

    public String getUserID() {
        return UserID;
    }

    public void setUserID(String userID) {
        UserID = userID;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String comment) {
        Comment = comment;
    }
}

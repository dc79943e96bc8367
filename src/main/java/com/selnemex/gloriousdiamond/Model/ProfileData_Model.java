/*
 * Pairs one Profile_Model with a status and a message, a single-object envelope like
 * DataObject_Model's list form; all three start null.
 */
package com.selnemex.gloriousdiamond.Model;

public class ProfileData_Model {

    Profile_Model Data;
    String Status;
    String Message;

    public Profile_Model getData() {
        return Data;
    }

    public void setData(Profile_Model data) {
        Data = data;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }
}

/*
 * Holds a status, a message and a list of Data_Model records as one response envelope; each field
 * starts null and changes only through its setter.
 */
package com.selnemex.gloriousdiamond.Model;

import java.util.ArrayList;
import java.util.List;

public class DataObject_Model {
    ArrayList<Data_Model> Data;
    String Message;
    String Status;

    /**
     * Returns the stored ArrayList itself, typed as a List, so changes made through the result
     * change this object; it is null until setData runs.
     */
    public List<Data_Model> getData() {
        return Data;
    }

    public void setData(ArrayList<Data_Model> data) {
        Data = data;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}

/*
 * Holds a reply's message, status, title, row identifier and icon as strings, plus a nested
 * Data_Model, each exposed through a getter and setter with no checks.
 */
package com.selnemex.gloriousdiamond.Model;

public class Response_Model {
     String Message,Status,Title,RawId,ImageIcon;
     Data_Model Data;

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

     public Data_Model getData() {
          return Data;
     }

     /**
      * Stores the given Data_Model reference as is, so any later change to that object is visible
      * through getData.
      */
     public void setData(Data_Model data) {
          Data = data;
     }

     public String getTitle() {
          return Title;
     }

     public void setTitle(String title) {
          Title = title;
     }

     public String getRawId() {
          return RawId;
     }

     public void setRawId(String rawId) {
          RawId = rawId;
     }

     public String getImageIcon() {
          return ImageIcon;
     }

     public void setImageIcon(String imageIcon) {
          ImageIcon = imageIcon;
     }
}

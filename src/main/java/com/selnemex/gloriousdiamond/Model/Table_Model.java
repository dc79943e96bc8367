/*
 * Holds summary values for a listing (price date, record total, list status, average discount and
 * a path), all as strings read and written without conversion.
 */
package com.selnemex.gloriousdiamond.Model;

public class Table_Model {
     String Pricedate,TotalRecords,ListStatus,AvgDiscount,Path;

     public String getPricedate() {
          return Pricedate;
     }

     /**
      * Pricedate is text, so its format is whatever the setter received; nothing here parses or
      * validates it as a date.
      */
     public void setPricedate(String pricedate) {
          Pricedate = pricedate;
     }

     public String getTotalRecords() {
          return TotalRecords;
     }

     public void setTotalRecords(String totalRecords) {
          TotalRecords = totalRecords;
     }

     public String getListStatus() {
          return ListStatus;
     }

     public void setListStatus(String listStatus) {
          ListStatus = listStatus;
     }

     public String getAvgDiscount() {
          return AvgDiscount;
     }

     public void setAvgDiscount(String avgDiscount) {
          AvgDiscount = avgDiscount;
     }

     public String getPath() {
          return Path;
     }

     public void setPath(String path) {
          Path = path;
     }
}

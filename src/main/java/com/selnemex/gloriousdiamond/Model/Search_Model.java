/*
 * Carries a search reply: a list of Search_Parameter_Model rows, together with message, status,
 * total count, file link, average figure and piece count as strings. All of these are set and read
 * without checks.
 */
package com.selnemex.gloriousdiamond.Model;

import java.util.ArrayList;

public class Search_Model {
     ArrayList<Search_Parameter_Model> Data;

     String Message,Status,TotalRecord,File_Url,NetAvgDis,num_pcs;

     /**
      * Returns the stored list itself, so callers share it with this object; it is null until
      * setData runs.
      */
     public ArrayList<Search_Parameter_Model> getData() {
          return Data;
     }

     public void setData(ArrayList<Search_Parameter_Model> data) {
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

     /**
      * TotalRecord is text and need not match the size of Data; nothing here keeps the two in
      * step.
      */
     public String getTotalRecord() {
          return TotalRecord;
     }

     public void setTotalRecord(String totalRecord) {
          TotalRecord = totalRecord;
     }

     public String getFile_Url() {
          return File_Url;
     }

     public void setFile_Url(String file_Url) {
          File_Url = file_Url;
     }

     public String getNetAvgDis() {
          return NetAvgDis;
     }

     public void setNetAvgDis(String netAvgDis) {
          NetAvgDis = netAvgDis;
     }

     public String getNum_pcs() {
          return num_pcs;
     }

     public void setNum_pcs(String num_pcs) {
          this.num_pcs = num_pcs;
     }
}

/*
 * Holds a size range as two unparsed strings, a lower and an upper bound, with no check that one
 * precedes the other.
 */
package com.selnemex.gloriousdiamond.Model;

public class Size_Model {
     String From_Size,To_Size;

     public String getFrom_Size() {
          return From_Size;
     }

     public void setFrom_Size(String from_Size) {
          From_Size = from_Size;
     }

     public String getTo_Size() {
          return To_Size;
     }

     public void setTo_Size(String to_Size) {
          To_Size = to_Size;
     }
}

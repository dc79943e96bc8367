/*
 * Holds two per-instance device fields: source platform name and device id.
 */
package com.selnemex.gloriousdiamond.Global;

public class App_Constant {

    // Device detail constant
    public String Source = "Android";
    public String Device_Id = "0";

}

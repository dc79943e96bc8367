/*
 * Carries one record of user details alongside many lists of Parameter_Model option values and two
 * lists of Table_Model rows. Every field starts as null and changes only through its setter. Each
 * getter hands back the stored reference, so a list taken from a getter is the same list this
 * object keeps, and edits through it reach every holder. No method checks or copies its argument.
 */
package com.selnemex.gloriousdiamond.Model;

import java.util.ArrayList;

public class Data_Model {
    /**
     * These six text fields, like all the lists below, have package access, so classes in the same
     * package can read or write them without going through the accessors.
     */
    String ID, Name, Token, AndroidVersion, IphoneVersion, PhotoProfile;
    /**
     * This is a Boolean object rather than a boolean, so it can be null when never set. Unlike
     * every other field here, it is private.
     */
    private Boolean IsLoggedIn;

    /**
     * Every list from here to HA shares the Parameter_Model element type, so a reader of SIZE and
     * a reader of SHAPE get objects with the same getters; any Parameter_Model field left unset
     * stays null.
     */
    ArrayList<Parameter_Model> SHAPE;
    ArrayList<Parameter_Model> SIZE;
    ArrayList<Parameter_Model> FANCY_COLOR;
    ArrayList<Parameter_Model> INTENSITY;
    ArrayList<Parameter_Model> OVERTONE;
    ArrayList<Parameter_Model> COLOR;
    ArrayList<Parameter_Model> CLARITY;
    ArrayList<Parameter_Model> FL;
    ArrayList<Parameter_Model> COLOR_SHADE;
    ArrayList<Parameter_Model> LAB;
    ArrayList<Parameter_Model> EXITEM;
    ArrayList<Parameter_Model> CUT;
    ArrayList<Parameter_Model> POLISH;
    ArrayList<Parameter_Model> SYMMETRY;
    ArrayList<Parameter_Model> BIT;
    ArrayList<Parameter_Model> BIC;
    ArrayList<Parameter_Model> WIT;
    ArrayList<Parameter_Model> WIC;
    ArrayList<Parameter_Model> MILKY;
    ArrayList<Parameter_Model> OPEN_TABLE;
    ArrayList<Parameter_Model> OPEN_CROWN;
    ArrayList<Parameter_Model> OPEN_PAVILION;
    ArrayList<Parameter_Model> EYE_CLEAN;
    ArrayList<Parameter_Model> COUNTRY;
    ArrayList<Parameter_Model> BusinessType;
    ArrayList<Parameter_Model> Knowus;
    ArrayList<Parameter_Model> HA;
    /**
     * Table and Table1 share the Table_Model element type but are separate lists, so setting one
     * leaves the other untouched.
     */
    ArrayList<Table_Model> Table;
    ArrayList<Table_Model> Table1;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getToken() {
        return Token;
    }

    public void setToken(String token) {
        Token = token;
    }

    public String getAndroidVersion() {
        return AndroidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        AndroidVersion = androidVersion;
    }

    public String getIphoneVersion() {
        return IphoneVersion;
    }

    public void setIphoneVersion(String iphoneVersion) {
        IphoneVersion = iphoneVersion;
    }

    /**
     * This may return null when the flag was never set. Unboxing that result, as in if
     * (data.getLoggedIn()), throws NullPointerException, while
     * Boolean.TRUE.equals(data.getLoggedIn()) treats null as false.
     */
    public Boolean getLoggedIn() {
        return IsLoggedIn;
    }

    /**
     * Accepts null as well as true or false and stores the reference as given.
     */
    public void setLoggedIn(Boolean loggedIn) {
        IsLoggedIn = loggedIn;
    }

    public String getID() {
        return ID;
    }

    public void setID(String id) {
        ID = id;
    }

    public String getPhotoProfile() {
        return PhotoProfile;
    }

    public void setPhotoProfile(String photoProfile) {
        PhotoProfile = photoProfile;
    }

    /**
     * Returns the live list, not a copy: calling getSHAPE().clear() also empties the list held
     * here.
     */
    public ArrayList<Parameter_Model> getSHAPE() {
        return SHAPE;
    }

    /**
     * Stores the caller's list by reference, so later additions the caller makes show up through
     * getSHAPE. Passing null leaves the group unset.
     */
    public void setSHAPE(ArrayList<Parameter_Model> SHAPE) {
        this.SHAPE = SHAPE;
    }

    public ArrayList<Parameter_Model> getSIZE() {
        return SIZE;
    }

    /**
     * SIZE takes Parameter_Model entries here, while Data_Search_Model keeps its SIZE as
     * Size_Model entries, so one cannot be assigned to the other directly.
     */
    public void setSIZE(ArrayList<Parameter_Model> SIZE) {
        this.SIZE = SIZE;
    }

    public ArrayList<Parameter_Model> getFANCY_COLOR() {
        return FANCY_COLOR;
    }

    public void setFANCY_COLOR(ArrayList<Parameter_Model> FANCY_COLOR) {
        this.FANCY_COLOR = FANCY_COLOR;
    }

    public ArrayList<Parameter_Model> getINTENSITY() {
        return INTENSITY;
    }

    public void setINTENSITY(ArrayList<Parameter_Model> INTENSITY) {
        this.INTENSITY = INTENSITY;
    }

    public ArrayList<Parameter_Model> getOVERTONE() {
        return OVERTONE;
    }

    public void setOVERTONE(ArrayList<Parameter_Model> OVERTONE) {
        this.OVERTONE = OVERTONE;
    }

    public ArrayList<Parameter_Model> getCOLOR() {
        return COLOR;
    }

    public void setCOLOR(ArrayList<Parameter_Model> COLOR) {
        this.COLOR = COLOR;
    }

    public ArrayList<Parameter_Model> getCLARITY() {
        return CLARITY;
    }

    public void setCLARITY(ArrayList<Parameter_Model> CLARITY) {
        this.CLARITY = CLARITY;
    }

    public ArrayList<Parameter_Model> getFL() {
        return FL;
    }

    public void setFL(ArrayList<Parameter_Model> FL) {
        this.FL = FL;
    }

    public ArrayList<Parameter_Model> getCOLOR_SHADE() {
        return COLOR_SHADE;
    }

    public void setCOLOR_SHADE(ArrayList<Parameter_Model> COLOR_SHADE) {
        this.COLOR_SHADE = COLOR_SHADE;
    }

    public ArrayList<Parameter_Model> getLAB() {
        return LAB;
    }

    public void setLAB(ArrayList<Parameter_Model> LAB) {
        this.LAB = LAB;
    }

    public ArrayList<Parameter_Model> getEXITEM() {
        return EXITEM;
    }

    /**
     * EXITEM is a list here but a single String in Data_Search_Model, so moving a value between
     * the two means choosing or joining entries explicitly.
     */
    public void setEXITEM(ArrayList<Parameter_Model> EXITEM) {
        this.EXITEM = EXITEM;
    }

    public ArrayList<Parameter_Model> getCUT() {
        return CUT;
    }

    public void setCUT(ArrayList<Parameter_Model> CUT) {
        this.CUT = CUT;
    }

    public ArrayList<Parameter_Model> getPOLISH() {
        return POLISH;
    }

    public void setPOLISH(ArrayList<Parameter_Model> POLISH) {
        this.POLISH = POLISH;
    }

    public ArrayList<Parameter_Model> getSYMMETRY() {
        return SYMMETRY;
    }

    public void setSYMMETRY(ArrayList<Parameter_Model> SYMMETRY) {
        this.SYMMETRY = SYMMETRY;
    }

    public ArrayList<Parameter_Model> getBIT() {
        return BIT;
    }

    public void setBIT(ArrayList<Parameter_Model> BIT) {
        this.BIT = BIT;
    }

    public ArrayList<Parameter_Model> getBIC() {
        return BIC;
    }

    public void setBIC(ArrayList<Parameter_Model> BIC) {
        this.BIC = BIC;
    }

    public ArrayList<Parameter_Model> getWIT() {
        return WIT;
    }

    public void setWIT(ArrayList<Parameter_Model> WIT) {
        this.WIT = WIT;
    }

    public ArrayList<Parameter_Model> getWIC() {
        return WIC;
    }

    public void setWIC(ArrayList<Parameter_Model> WIC) {
        this.WIC = WIC;
    }

    public ArrayList<Parameter_Model> getMILKY() {
        return MILKY;
    }

    public void setMILKY(ArrayList<Parameter_Model> MILKY) {
        this.MILKY = MILKY;
    }

    public ArrayList<Parameter_Model> getOPEN_TABLE() {
        return OPEN_TABLE;
    }

    public void setOPEN_TABLE(ArrayList<Parameter_Model> OPEN_TABLE) {
        this.OPEN_TABLE = OPEN_TABLE;
    }

    public ArrayList<Parameter_Model> getOPEN_CROWN() {
        return OPEN_CROWN;
    }

    public void setOPEN_CROWN(ArrayList<Parameter_Model> OPEN_CROWN) {
        this.OPEN_CROWN = OPEN_CROWN;
    }

    public ArrayList<Parameter_Model> getOPEN_PAVILION() {
        return OPEN_PAVILION;
    }

    public void setOPEN_PAVILION(ArrayList<Parameter_Model> OPEN_PAVILION) {
        this.OPEN_PAVILION = OPEN_PAVILION;
    }

    public ArrayList<Parameter_Model> getEYE_CLEAN() {
        return EYE_CLEAN;
    }

    public void setEYE_CLEAN(ArrayList<Parameter_Model> EYE_CLEAN) {
        this.EYE_CLEAN = EYE_CLEAN;
    }


    public ArrayList<Parameter_Model> getCOUNTRY() {
        return COUNTRY;
    }

    public void setCOUNTRY(ArrayList<Parameter_Model> COUNTRY) {
        this.COUNTRY = COUNTRY;
    }


    public ArrayList<Parameter_Model> getBusinessType() {
        return BusinessType;
    }

    /**
     * BusinessType is a list of Parameter_Model here but a plain String in Data_Search_Model; the
     * two fields share a name but not a type.
     */
    public void setBusinessType(ArrayList<Parameter_Model> businessType) {
        BusinessType = businessType;
    }

    public ArrayList<Parameter_Model> getKnowus() {
        return Knowus;
    }

    /**
     * Assigning without this. works because the parameter knowus differs in case from the field
     * Knowus and so does not shadow it.
     */
    public void setKnowus(ArrayList<Parameter_Model> knowus) {
        Knowus = knowus;
    }

    public ArrayList<Parameter_Model> getHA() {
        return HA;
    }

    /**
     * The parameter has the same name as the field, so the this. qualifier is required; without it
     * the parameter would be assigned to itself and the field would stay null.
     */
    public void setHA(ArrayList<Parameter_Model> HA) {
        this.HA = HA;
    }

    public ArrayList<Table_Model> getTable() {
        return Table;
    }

    public void setTable(ArrayList<Table_Model> table) {
        Table = table;
    }

    /**
     * Returns Table1, not Table. The two getters differ only by the trailing 1, so callers are
     * easy to point at the wrong list.
     */
    public ArrayList<Table_Model> getTable1() {
        return Table1;
    }

    public void setTable1(ArrayList<Table_Model> table1) {
        Table1 = table1;
    }
}

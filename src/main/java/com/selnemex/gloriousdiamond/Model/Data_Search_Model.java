/*
 * Collects search criteria and profile details in one object: single text choices, lists of chosen
 * text values, lists of Size_Model entries, and a block of profile strings. Nothing here
 * validates, copies or defaults a value. Every field is null until its setter runs, and every
 * getter returns the stored reference. Accessors appear in no fixed order, so find members by name
 * rather than by position.
 */
package com.selnemex.gloriousdiamond.Model;

import java.util.List;

public class Data_Search_Model {
    /**
     * Each of these four holds one String, not a list, so only a single value fits per criterion.
     * EXITEM in particular is a list of Parameter_Model in Data_Model.
     */
    private String isNOBGM, Keyword, EXITEM, PAIR;

    /**
     * These criteria hold plain Strings, unlike the same-named Data_Model lists of
     * Parameter_Model. A Parameter_Model cannot be added here directly; a String taken from it has
     * to be stored instead.
     */
    private List<String> SHAPE, COLOR, CLARITY, INTENSITY, FANCY_COLOR, COLOR_SHADE, OVERTONE, FL, CUT, LAB, POLISH, SYMMETRY, BIT, BIC, WIT, WIC, MILKY, OPEN_TABLE,
            OPEN_CROWN, OPEN_PAVILION, EYE_CLEAN, HA;

    /**
     * These criteria use Size_Model elements rather than Strings, and SIZE here differs in type
     * from the SIZE list in Data_Model.
     */
    private List<Size_Model> CARAT, SIZE, RAPDIS, PR_CT, TD, TAB, DIA_MN, PV_ANG, CR_ANG, GIRDLE, DIA_MX, RATIO;

    /**
     * The profile strings have package access, unlike the private criteria above, so same-package
     * classes can bypass the accessors for these fields only.
     */
    String User_ID, Address, FirstName, LastName, Email, CompanyName, CityState, Country, PostalCode, TelephoneNo,
            MobileNo, Website, BusinessType, BusinessIdProff, PhotoIdProff, PhotoProfile;

    /**
     * Returns the live list, so adding to the result changes what this object holds.
     */
    public List<String> getWIC() {
        return WIC;
    }

    /**
     * Stores the caller's list by reference; if the caller later clears that list, this criterion
     * ends up empty as well.
     */
    public void setWIC(List<String> WIC) {
        this.WIC = WIC;
    }

    public List<String> getCOLOR_SHADE() {
        return COLOR_SHADE;
    }

    public void setCOLOR_SHADE(List<String> COLOR_SHADE) {
        this.COLOR_SHADE = COLOR_SHADE;
    }

    public List<String> getBIC() {
        return BIC;
    }

    public void setBIC(List<String> BIC) {
        this.BIC = BIC;
    }

    public List<String> getSYMMETRY() {
        return SYMMETRY;
    }

    public void setSYMMETRY(List<String> SYMMETRY) {
        this.SYMMETRY = SYMMETRY;
    }

    public List<String> getOPEN_CROWN() {
        return OPEN_CROWN;
    }

    public void setOPEN_CROWN(List<String> OPEN_CROWN) {
        this.OPEN_CROWN = OPEN_CROWN;
    }

    public List<String> getSHAPE() {
        return SHAPE;
    }

    public void setSHAPE(List<String> SHAPE) {
        this.SHAPE = SHAPE;
    }

    public List<String> getCLARITY() {
        return CLARITY;
    }

    public void setCLARITY(List<String> CLARITY) {
        this.CLARITY = CLARITY;
    }

    public List<String> getMILKY() {
        return MILKY;
    }

    public void setMILKY(List<String> MILKY) {
        this.MILKY = MILKY;
    }

    public List<String> getOPEN_TABLE() {
        return OPEN_TABLE;
    }

    public void setOPEN_TABLE(List<String> OPEN_TABLE) {
        this.OPEN_TABLE = OPEN_TABLE;
    }

    public List<String> getFANCY_COLOR() {
        return FANCY_COLOR;
    }

    public void setFANCY_COLOR(List<String> FANCY_COLOR) {
        this.FANCY_COLOR = FANCY_COLOR;
    }

    public List<String> getFL() {
        return FL;
    }

    public void setFL(List<String> FL) {
        this.FL = FL;
    }

    public List<String> getCOLOR() {
        return COLOR;
    }

    public void setCOLOR(List<String> COLOR) {
        this.COLOR = COLOR;
    }

    public List<String> getCUT() {
        return CUT;
    }

    public void setCUT(List<String> CUT) {
        this.CUT = CUT;
    }

    public List<String> getLAB() {
        return LAB;
    }

    public void setLAB(List<String> LAB) {
        this.LAB = LAB;
    }

    public List<String> getOVERTONE() {
        return OVERTONE;
    }

    public void setOVERTONE(List<String> OVERTONE) {
        this.OVERTONE = OVERTONE;
    }

    public List<String> getPOLISH() {
        return POLISH;
    }

    public void setPOLISH(List<String> POLISH) {
        this.POLISH = POLISH;
    }

    public List<String> getBIT() {
        return BIT;
    }

    public void setBIT(List<String> BIT) {
        this.BIT = BIT;
    }

    public List<String> getWIT() {
        return WIT;
    }

    public void setWIT(List<String> WIT) {
        this.WIT = WIT;
    }

    public List<String> getINTENSITY() {
        return INTENSITY;
    }

    public void setINTENSITY(List<String> INTENSITY) {
        this.INTENSITY = INTENSITY;
    }

    public List<String> getEYE_CLEAN() {
        return EYE_CLEAN;
    }

    public void setEYE_CLEAN(List<String> EYE_CLEAN) {
        this.EYE_CLEAN = EYE_CLEAN;
    }

    public List<String> getOPEN_PAVILION() {
        return OPEN_PAVILION;
    }

    public void setOPEN_PAVILION(List<String> OPEN_PAVILION) {
        this.OPEN_PAVILION = OPEN_PAVILION;
    }

    /**
     * The field starts with a lower-case i while every other field is capitalized, and the
     * accessor pair is named getIsNOBGM and setIsNOBGM around it.
     */
    public String getIsNOBGM() {
        return isNOBGM;
    }

    /**
     * The parameter has the same name as the field, so this. is required to reach the field.
     */
    public void setIsNOBGM(String isNOBGM) {
        this.isNOBGM = isNOBGM;
    }

    public String getKeyword() {
        return Keyword;
    }

    /**
     * The parameter keyword differs in case from the field Keyword, so the assignment needs no
     * this.
     */
    public void setKeyword(String keyword) {
        Keyword = keyword;
    }

    public String getPAIR() {
        return PAIR;
    }

    /**
     * The parameter PAIR has the field's own name; dropping this. would assign the parameter to
     * itself and leave the field null.
     */
    public void setPAIR(String PAIR) {
        this.PAIR = PAIR;
    }

    public String getEXITEM() {
        return EXITEM;
    }

    public void setEXITEM(String EXITEM) {
        this.EXITEM = EXITEM;
    }

    /**
     * A null list and an empty list are different states here. Null means setCARAT was never
     * called or was given null; an empty list was set explicitly.
     */
    public List<Size_Model> getCARAT() {
        return CARAT;
    }

    public void setCARAT(List<Size_Model> CARAT) {
        this.CARAT = CARAT;
    }

    public List<Size_Model> getSIZE() {
        return SIZE;
    }

    public void setSIZE(List<Size_Model> SIZE) {
        this.SIZE = SIZE;
    }

    public List<Size_Model> getRAPDIS() {
        return RAPDIS;
    }

    public void setRAPDIS(List<Size_Model> RAPDIS) {
        this.RAPDIS = RAPDIS;
    }

    public List<Size_Model> getPR_CT() {
        return PR_CT;
    }

    public void setPR_CT(List<Size_Model> PR_CT) {
        this.PR_CT = PR_CT;
    }

    public List<Size_Model> getTD() {
        return TD;
    }

    public void setTD(List<Size_Model> TD) {
        this.TD = TD;
    }

    public List<Size_Model> getTAB() {
        return TAB;
    }

    public void setTAB(List<Size_Model> TAB) {
        this.TAB = TAB;
    }

    public List<Size_Model> getDIA_MN() {
        return DIA_MN;
    }

    public void setDIA_MN(List<Size_Model> DIA_MN) {
        this.DIA_MN = DIA_MN;
    }

    public List<Size_Model> getPV_ANG() {
        return PV_ANG;
    }

    public void setPV_ANG(List<Size_Model> PV_ANG) {
        this.PV_ANG = PV_ANG;
    }

    public List<Size_Model> getCR_ANG() {
        return CR_ANG;
    }

    public void setCR_ANG(List<Size_Model> CR_ANG) {
        this.CR_ANG = CR_ANG;
    }

    public List<Size_Model> getGIRDLE() {
        return GIRDLE;
    }

    public void setGIRDLE(List<Size_Model> GIRDLE) {
        this.GIRDLE = GIRDLE;
    }

    public List<Size_Model> getDIA_MX() {
        return DIA_MX;
    }

    public void setDIA_MX(List<Size_Model> DIA_MX) {
        this.DIA_MX = DIA_MX;
    }

    public List<Size_Model> getRATIO() {
        return RATIO;
    }

    public void setRATIO(List<Size_Model> RATIO) {
        this.RATIO = RATIO;
    }

    /**
     * HA is declared with the String criteria, but its accessors sit after the Size_Model ones and
     * still take and return a List of String.
     */
    public List<String> getHA() {
        return HA;
    }

    public void setHA(List<String> HA) {
        this.HA = HA;
    }

    /**
     * User_ID is spelled with an underscore, while Data_SearchResult_Model and
     * RequestModel_Enquiry use UserID; code that matches fields by name treats these as different
     * keys.
     */
    public String getUser_ID() {
        return User_ID;
    }

    public void setUser_ID(String user_ID) {
        User_ID = user_ID;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLastName() {
        return LastName;
    }

    public void setLastName(String lastName) {
        LastName = lastName;
    }

    public String getEmail() {
        return Email;
    }

    public void setEmail(String email) {
        Email = email;
    }

    public String getCompanyName() {
        return CompanyName;
    }

    public void setCompanyName(String companyName) {
        CompanyName = companyName;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getCityState() {
        return CityState;
    }

    public void setCityState(String cityState) {
        CityState = cityState;
    }

    public String getCountry() {
        return Country;
    }

    public void setCountry(String country) {
        Country = country;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getTelephoneNo() {
        return TelephoneNo;
    }

    public void setTelephoneNo(String telephoneNo) {
        TelephoneNo = telephoneNo;
    }

    public String getMobileNo() {
        return MobileNo;
    }

    public void setMobileNo(String mobileNo) {
        MobileNo = mobileNo;
    }

    public String getWebsite() {
        return Website;
    }

    public void setWebsite(String website) {
        Website = website;
    }

    /**
     * A plain String here, while Data_Model's BusinessType is a list of Parameter_Model.
     */
    public String getBusinessType() {
        return BusinessType;
    }

    public void setBusinessType(String businessType) {
        BusinessType = businessType;
    }

    /**
     * The field and accessor names both use the spelling Proff; renaming one side without the
     * other breaks the getX/setX match with the field.
     */
    public String getPhotoIdProff() {
        return PhotoIdProff;
    }

    public void setPhotoIdProff(String photoIdProff) {
        PhotoIdProff = photoIdProff;
    }

    public String getBusinessIdProff() {
        return BusinessIdProff;
    }

    public void setBusinessIdProff(String businessIdProff) {
        BusinessIdProff = businessIdProff;
    }

    /**
     * PhotoProfile also appears as a String in Data_Model and Profile_Model, and each object keeps
     * its own field, so setting one does not update the others.
     */
    public String getPhotoProfile() {
        return PhotoProfile;
    }

    public void setPhotoProfile(String photoProfile) {
        PhotoProfile = photoProfile;
    }
}

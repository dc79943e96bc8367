/*
 * Holds the inputs of an outgoing request as mutable String properties plus one list of stock
 * numbers. These cover account and contact details, proof and photo values, a token, paging and
 * export settings, pricing values, a stone identifier, a recipient address and a comment. Every
 * getter returns its field as stored, and every setter overwrites it with no validation, trimming
 * or conversion. No property depends on another, so any subset can be filled while the rest read
 * back as null.
 */
package com.selnemex.gloriousdiamond.Model;

import java.util.List;

public class Request_Model {

     public String getEmail() {
          return Email;
     }

     public void setEmail(String email) {
          Email = email;
     }

     public String getPassword() {
          return Password;
     }

     /**
      * Password and ConfirmPassword are separate fields; setting one leaves the other as it was,
      * and the class never compares them.
      */
     public void setPassword(String password) {
          Password = password;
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

     public String getPostalCode() {
          return PostalCode;
     }

     public void setPostalCode(String postalCode) {
          PostalCode = postalCode;
     }

     public String getWebsite() {
          return Website;
     }

     public void setWebsite(String website) {
          Website = website;
     }

     public String getCountry() {
          return Country;
     }

     public void setCountry(String country) {
          Country = country;
     }

     public String getCityState() {
          return CityState;
     }

     public void setCityState(String cityState) {
          CityState = cityState;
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

     public String getBusinessType() {
          return BusinessType;
     }

     public void setBusinessType(String businessType) {
          BusinessType = businessType;
     }

     public String getKnowus() {
          return Knowus;
     }

     public void setKnowus(String knowus) {
          Knowus = knowus;
     }

     public String getSource() {
          return Source;
     }

     public void setSource(String source) {
          Source = source;
     }

     public String getConfirmPassword() {
          return ConfirmPassword;
     }

     public void setConfirmPassword(String confirmPassword) {
          ConfirmPassword = confirmPassword;
     }

     /**
      * The proof and photo properties are plain strings; whatever encoding or reference a caller
      * puts in is returned unchanged.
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

     public String getUserID() {
          return UserID;
     }

     public String getPhotoFile() {
          return PhotoFile;
     }

     public void setPhotoFile(String photoFile) {
          PhotoFile = photoFile;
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

     /**
      * StartIndex is kept as text rather than a number, so paging code must format it when setting
      * and parse it when reading; an unset index is null, not zero.
      */
     public String getStartIndex() {
          return StartIndex;
     }

     public void setStartIndex(String startIndex) {
          StartIndex = startIndex;
     }

     public String getExportType() {
          return ExportType;
     }

     public void setExportType(String exportType) {
          ExportType = exportType;
     }

     /**
      * YourProfit and EXCHANGERATEUSD are also strings and no arithmetic happens here; a value
      * such as "1.5" is stored and returned exactly as given.
      */
     public String getYourProfit() {
          return YourProfit;
     }

     public void setYourProfit(String yourProfit) {
          YourProfit = yourProfit;
     }

     public String getEXCHANGERATEUSD() {
          return EXCHANGERATEUSD;
     }

     /**
      * The parameter shadows the field of the same name, so the this qualifier is what makes the
      * assignment reach the field; without it the parameter would be assigned to itself and the
      * field would stay unchanged.
      */
     public void setEXCHANGERATEUSD(String EXCHANGERATEUSD) {
          this.EXCHANGERATEUSD = EXCHANGERATEUSD;
     }

     public String getStoneID() {
          return StoneID;
     }

     public void setStoneID(String stoneID) {
          StoneID = stoneID;
     }

     /**
      * Returns the very list passed to setStockNoList, not a copy, so adding or removing entries
      * through either reference changes what this object holds.
      */
     public List<String> getStockNoList() {
          return StockNoList;
     }

     public void setStockNoList(List<String> stockNoList) {
          StockNoList = stockNoList;
     }

     public String getToEmailID() {
          return ToEmailID;
     }

     public void setToEmailID(String toEmailID) {
          ToEmailID = toEmailID;
     }

     public String getComment() {
          return Comment;
     }

     public void setComment(String comment) {
          Comment = comment;
     }

     /**
      * These fields have package access, so classes in this package can read and write them
      * directly and bypass the accessors; all start as null.
      */
     String UserID,Email,Password,ConfirmPassword,FirstName,LastName,
             CompanyName,Address,PostalCode,Website,Country,CityState,
             TelephoneNo,MobileNo,BusinessType,Knowus,Source,PhotoIdProff,BusinessIdProff,PhotoFile,Token,ExportType,StartIndex,
             YourProfit,EXCHANGERATEUSD,StoneID,ToEmailID,Comment;
     List<String> StockNoList;
}

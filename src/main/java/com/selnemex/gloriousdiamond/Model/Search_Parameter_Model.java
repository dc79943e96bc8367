/*
 * Describes one stone row from a search result using only String properties: weight, color,
 * clarity, shape, measurements, grading codes, pricing figures, location, comment, share links and
 * a visited flag. Each getter returns its field unchanged, and each setter overwrites it without
 * parsing. Numeric and yes/no values therefore stay as text, and unset ones read as null. The
 * class is Serializable and every field is a String, so a whole row can be serialized.
 */
package com.selnemex.gloriousdiamond.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class name, interfaces, fields
 * and non-private methods. Adding, removing or renaming any of them changes that value, and data
 * serialized before the change then fails to deserialize with an InvalidClassException.
 */
public class Search_Parameter_Model implements Serializable {
     /**
      * None of these fields is transient, so serialization writes each of them; they have package
      * access and default to null.
      */
     String Carat,Color,ColorShade,Clarity,STNO,STKDataID,
             RAP,AMT,RATE ,DISC,BIT,BC,WT,WC,MILKY,
             OPCR,EC,OPPV,OPTA,OPCRPAV_A,KEY_SYMBOLS,LOCATION,Comment,Is_Certi_Avail,VideoShareLink,ImageShareLink,CertiShareLink,
             IMG_L,Depth_per,Table_per,Cert,Shape,HA,CERT_NO,Girdle,FINISH,SHARE_CERTIFICATE
            ,SHARE_VIDEO,IsVisited,SYM,FLURO,CUT,Measure,L_W_RATIO,CR_A,PAV_A ;

     public String getEC() {
          return EC;
     }

     /**
      * Setters whose parameter has the field's exact name need the this qualifier; without it the
      * parameter would be assigned to itself and the field would stay unchanged.
      */
     public void setEC(String EC) {
          this.EC = EC;
     }

     public String getOPPV() {
          return OPPV;
     }

     public void setOPPV(String OPPV) {
          this.OPPV = OPPV;
     }

     public String getOPTA() {
          return OPTA;
     }

     public void setOPTA(String OPTA) {
          this.OPTA = OPTA;
     }

     public String getOPCR() {
          return OPCR;
     }

     public void setOPCR(String OPCR) {
          this.OPCR = OPCR;
     }

     public String getOPCRPAV_A() {
          return OPCRPAV_A;
     }

     public void setOPCRPAV_A(String OPCRPAV_A) {
          this.OPCRPAV_A = OPCRPAV_A;
     }

     public String getSTKDataID() {
          return STKDataID;
     }

     public void setSTKDataID(String STKDataID) {
          this.STKDataID = STKDataID;
     }

     /**
      * Carat is stored as text, so a value like "0.50" keeps its trailing zero, which a numeric
      * parse would drop; sorting or comparing weights requires parsing it first.
      */
     public String getCarat() {
          return Carat;
     }

     public void setCarat(String carat) {
          Carat = carat;
     }

     public String getColor() {
          return Color;
     }

     public void setColor(String color) {
          Color = color;
     }

     public String getColorShade() {
          return ColorShade;
     }

     public void setColorShade(String colorShade) {
          ColorShade = colorShade;
     }

     public String getClarity() {
          return Clarity;
     }

     public void setClarity(String clarity) {
          Clarity = clarity;
     }

     public String getRAP() {
          return RAP;
     }

     public void setRAP(String RAP) {
          this.RAP = RAP;
     }

     public String getSTNO() {
          return STNO;
     }

     public void setSTNO(String STNO) {
          this.STNO = STNO;
     }

     public String getCert() {
          return Cert;
     }

     public void setCert(String cert) {
          Cert = cert;
     }

     public String getCERT_NO() {
          return CERT_NO;
     }

     public void setCERT_NO(String CERT_NO) {
          this.CERT_NO = CERT_NO;
     }

     /**
      * Depth_per and Table_per are strings too; a value such as "61.5" is kept verbatim, and no
      * range check happens here.
      */
     public String getDepth_per() {
          return Depth_per;
     }

     public void setDepth_per(String depth_per) {
          Depth_per = depth_per;
     }

     public String getTable_per() {
          return Table_per;
     }

     public void setTable_per(String table_per) {
          Table_per = table_per;
     }

     public String getHA() {
          return HA;
     }

     public void setHA(String HA) {
          this.HA = HA;
     }

     public String getMeasure() {
          return Measure;
     }

     public void setMeasure(String measure) {
          Measure = measure;
     }

     public String getShape() {
          return Shape;
     }

     public void setShape(String shape) {
          Shape = shape;
     }

     public String getGirdle() {
          return Girdle;
     }

     public void setGirdle(String girdle) {
          Girdle = girdle;
     }

     public String getCUT() {
          return CUT;
     }

     public void setCUT(String CUT) {
          this.CUT = CUT;
     }

     public String getFINISH() {
          return FINISH;
     }

     public void setFINISH(String FINISH) {
          this.FINISH = FINISH;
     }

     public String getSYM() {
          return SYM;
     }

     public void setSYM(String SYM) {
          this.SYM = SYM;
     }

     public String getFLURO() {
          return FLURO;
     }

     public void setFLURO(String FLURO) {
          this.FLURO = FLURO;
     }

     public String getCR_A() {
          return CR_A;
     }

     public void setCR_A(String CR_A) {
          this.CR_A = CR_A;
     }

     public String getPAV_A() {
          return PAV_A;
     }

     public void setPAV_A(String PAV_A) {
          this.PAV_A = PAV_A;
     }

     public String getL_W_RATIO() {
          return L_W_RATIO;
     }

     /**
      * Here the parameter name differs from the field only in the case of its first letter, so the
      * bare assignment reaches the field without this.
      */
     public void setL_W_RATIO(String l_W_RATIO) {
          L_W_RATIO = l_W_RATIO;
     }
     public String getKEY_SYMBOLS() {
          return KEY_SYMBOLS;
     }

     public void setKEY_SYMBOLS(String KEY_SYMBOLS) {
          this.KEY_SYMBOLS = KEY_SYMBOLS;
     }

     public String getLOCATION() {
          return LOCATION;
     }

     public void setLOCATION(String LOCATION) {
          this.LOCATION = LOCATION;
     }

     /**
      * AMT, RATE and DISC are independent strings; nothing here derives one from the others, so
      * setting RATE leaves AMT as it was.
      */
     public String getAMT() {
          return AMT;
     }

     public void setAMT(String AMT) {
          this.AMT = AMT;
     }

     public String getRATE() {
          return RATE;
     }

     public void setRATE(String RATE) {
          this.RATE = RATE;
     }

     public String getDISC() {
          return DISC;
     }

     public void setDISC(String DISC) {
          this.DISC = DISC;
     }

     public String getBIT() {
          return BIT;
     }

     public void setBIT(String BIT) {
          this.BIT = BIT;
     }

     public String getBC() {
          return BC;
     }

     public void setBC(String BC) {
          this.BC = BC;
     }

     public String getWT() {
          return WT;
     }

     public void setWT(String WT) {
          this.WT = WT;
     }

     public String getWC() {
          return WC;
     }

     public void setWC(String WC) {
          this.WC = WC;
     }

     public String getMILKY() {
          return MILKY;
     }

     public void setMILKY(String MILKY) {
          this.MILKY = MILKY;
     }

     public String getComment() {
          return Comment;
     }

     public void setComment(String comment) {
          Comment = comment;
     }

     /**
      * Is_Certi_Avail holds the availability flag as a string rather than a boolean, so reading it
      * as true or false requires a string comparison.
      */
     public String getIs_Certi_Avail() {
          return Is_Certi_Avail;
     }

     public void setIs_Certi_Avail(String is_Certi_Avail) {
          Is_Certi_Avail = is_Certi_Avail;
     }

     /**
      * The three share-link properties are stored as plain strings, with no URL parsing or check
      * that they are reachable.
      */
     public String getVideoShareLink() {
          return VideoShareLink;
     }

     public void setVideoShareLink(String videoShareLink) {
          VideoShareLink = videoShareLink;
     }

     public String getImageShareLink() {
          return ImageShareLink;
     }

     public void setImageShareLink(String imageShareLink) {
          ImageShareLink = imageShareLink;
     }

     public String getCertiShareLink() {
          return CertiShareLink;
     }

     public void setCertiShareLink(String certiShareLink) {
          CertiShareLink = certiShareLink;
     }



     public String getIMG_L() {
          return IMG_L;
     }

     public void setIMG_L(String IMG_L) {
          this.IMG_L = IMG_L;
     }

     /**
      * SHARE_CERTIFICATE and SHARE_VIDEO are separate from CertiShareLink and VideoShareLink;
      * setting one pair does not update the other.
      */
     public String getSHARE_CERTIFICATE() {
          return SHARE_CERTIFICATE;
     }

     public void setSHARE_CERTIFICATE(String SHARE_CERTIFICATE) {
          this.SHARE_CERTIFICATE = SHARE_CERTIFICATE;
     }

     public String getSHARE_VIDEO() {
          return SHARE_VIDEO;
     }

     public void setSHARE_VIDEO(String SHARE_VIDEO) {
          this.SHARE_VIDEO = SHARE_VIDEO;
     }

     public String getIsVisited() {
          return IsVisited;
     }

     /**
      * IsVisited is a mutable string on a Serializable object, so a row serialized after this
      * setter runs carries the updated value with it.
      */
     public void setIsVisited(String isVisited) {
          IsVisited = isVisited;
     }

}

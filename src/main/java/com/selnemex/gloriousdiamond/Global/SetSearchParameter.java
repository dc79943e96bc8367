/*
 * Holds the user's current search criteria as static fields shared across screens: strings for the
 * keyword, pair and extra flags, lists of strings for chosen grades, and lists of Size_Model for
 * numeric ranges. The lists start as null and only become usable after ClearParameters, so it must
 * run before any list is read or added to. ClearParameters resets everything by assigning new
 * empty lists rather than emptying the old ones, so a reference to an earlier list held elsewhere
 * keeps its old contents.
 */
package com.selnemex.gloriousdiamond.Global;

import com.selnemex.gloriousdiamond.Model.Size_Model;

import java.util.ArrayList;
import java.util.List;

public class SetSearchParameter {
    /**
     * Starts as "" and is reset to "" by ClearParameters.
     */
    public static String Keyword = "";

    public static String Pair = "";
    /**
     * The grade lists, ShapeList included, stay null until ClearParameters assigns them.
     */
    public static List<String> ShapeList;
    /**
     * Ranges such as carat, size, discount and price per carat are held as Size_Model entries
     * instead of strings.
     */
    public static List<Size_Model> CaratList;
    public static List<Size_Model> SizeList;
    public static List<String> ColorList;
    public static List<String> FancyList;
    public static List<String> IntensityList;
    public static List<String> OvertoneList;
    public static List<String> ClarityList;
    public static List<String> FlourList;
    public static List<String> ColorShadeList;
    public static List<String> LabList;
    public static List<Size_Model> RapDiscount;
    public static List<Size_Model> PricePerCarat;

    /**
     * Two string flags, both reset to "" rather than null.
     */
    public static String EXITEM = "";
    public static String isNOBGM = "";
    public static List<String> CatList;

    public static List<String> PolishList;
    public static List<String> SymmetryList;
    public static List<String> BlackInTableList;
    public static List<String> BlackInCrownList;
    public static List<String> WhiteInTableList;
    public static List<String> WhiteInCrownList;
    public static List<String> MilkyList;

    /**
     * Measurement ranges, also held as Size_Model lists.
     */
    public static List<Size_Model> TDList;
    public static List<Size_Model> TABList;
    public static List<Size_Model> DIA_MNList;
    public static List<Size_Model> PV_ANGList;
    public static List<Size_Model> CR_ANGList;
    public static List<Size_Model> GIRDLEList;
    public static List<Size_Model> DIA_MXList;
    public static List<Size_Model> RatioList;

    /**
     * String lists for the remaining visual grades.
     */
    public static List<String> OpenTableList;
    public static List<String> OpenCrownList;
    public static List<String> OpenPavilionList;
    public static List<String> EyeCleanList;
    public static List<String> HAList;


    /**
     * Resets every field to an empty state; the order of assignments does not matter since no
     * field depends on another.
     */
    public static void ClearParameters() {

        SetSearchParameter.Keyword = "";

        // A new list per field, leaving any previously handed-out list untouched.
        SetSearchParameter.ShapeList = new ArrayList<>();
        SetSearchParameter.CaratList = new ArrayList<>();
        SetSearchParameter.SizeList = new ArrayList<>();
        SetSearchParameter.ColorList = new ArrayList<>();
        SetSearchParameter.FancyList = new ArrayList<>();
        SetSearchParameter.IntensityList = new ArrayList<>();
        SetSearchParameter.OvertoneList = new ArrayList<>();
        SetSearchParameter.ClarityList = new ArrayList<>();
        SetSearchParameter.FlourList = new ArrayList<>();
        SetSearchParameter.ColorShadeList = new ArrayList<>();
        SetSearchParameter.LabList = new ArrayList<>();
        SetSearchParameter.RapDiscount = new ArrayList<>();
        SetSearchParameter.PricePerCarat = new ArrayList<>();


        SetSearchParameter.EXITEM = "";
        SetSearchParameter.isNOBGM = "";

        SetSearchParameter.CatList = new ArrayList<>();

        SetSearchParameter.PolishList = new ArrayList<>();
        SetSearchParameter.SymmetryList = new ArrayList<>();
        SetSearchParameter.BlackInTableList = new ArrayList<>();
        SetSearchParameter.BlackInCrownList = new ArrayList<>();
        SetSearchParameter.WhiteInTableList = new ArrayList<>();
        SetSearchParameter.WhiteInCrownList = new ArrayList<>();
        SetSearchParameter.MilkyList = new ArrayList<>();

        SetSearchParameter.TDList = new ArrayList<>();
        SetSearchParameter.TABList = new ArrayList<>();
        SetSearchParameter.DIA_MNList = new ArrayList<>();
        SetSearchParameter.PV_ANGList = new ArrayList<>();
        SetSearchParameter.CR_ANGList = new ArrayList<>();
        SetSearchParameter.GIRDLEList = new ArrayList<>();
        SetSearchParameter.DIA_MXList = new ArrayList<>();
        SetSearchParameter.RatioList = new ArrayList<>();

        SetSearchParameter.OpenTableList = new ArrayList<>();
        SetSearchParameter.OpenCrownList = new ArrayList<>();
        SetSearchParameter.OpenPavilionList = new ArrayList<>();
        SetSearchParameter.EyeCleanList = new ArrayList<>();
        SetSearchParameter.HAList = new ArrayList<>();
        // Pair is reset last but, like the other strings, simply becomes "".
        SetSearchParameter.Pair = "";
    }
}

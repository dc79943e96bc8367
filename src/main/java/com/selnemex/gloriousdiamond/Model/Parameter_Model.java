/*
 * Describes one selectable entry with private text fields for an ID, a value, a short name, two
 * image references and size-range details, each reached through a get/set pair.
 */
package com.selnemex.gloriousdiamond.Model;

public class Parameter_Model {
    /**
     * Every field is a String, including From_Size and To_Size. Comparing ranges numerically needs
     * parsing first, because as text "10" sorts before "9".
     */
    private String Para_Value_ID, Para_Value, Short_Name, App_Shape_Image, App_Shape_Image2, Size_ID, From_Size, To_Size, Size_Code, Size_Name;

    public String getPara_Value_ID() {
        return Para_Value_ID;
    }

    /**
     * The parameter shares the field's name, so this. is required, as it is in setSize_ID and the
     * image setters.
     */
    public void setPara_Value_ID(String Para_Value_ID) {
        this.Para_Value_ID = Para_Value_ID;
    }

    public String getPara_Value() {
        return Para_Value;
    }

    public void setPara_Value(String para_Value) {
        this.Para_Value = para_Value;
    }

    public String getShort_Name() {
        return Short_Name;
    }

    public void setShort_Name(String short_Name) {
        this.Short_Name = short_Name;
    }

    public String getApp_Shape_Image() {
        return App_Shape_Image;
    }

    public void setApp_Shape_Image(String App_Shape_Image) {
        this.App_Shape_Image = App_Shape_Image;
    }

    public String getApp_Shape_Image2() {
        return App_Shape_Image2;
    }

    public void setApp_Shape_Image2(String App_Shape_Image2) {
        this.App_Shape_Image2 = App_Shape_Image2;
    }

    public String getSize_ID() {
        return Size_ID;
    }

    public void setSize_ID(String Size_ID) {
        this.Size_ID = Size_ID;
    }

    public String getFrom_Size() {
        return From_Size;
    }

    /**
     * Assigning without this. works because the parameter from_Size differs in case from the field
     * From_Size.
     */
    public void setFrom_Size(String from_Size) {
        From_Size = from_Size;
    }

    public String getTo_Size() {
        return To_Size;
    }

    public void setTo_Size(String to_Size) {
        this.To_Size = to_Size;
    }

    public String getSize_Code() {
        return Size_Code;
    }

    public void setSize_Code(String size_Code) {
        this.Size_Code = size_Code;
    }

    public String getSize_Name() {
        return Size_Name;
    }

    public void setSize_Name(String size_Name) {
        this.Size_Name = size_Name;
    }
}

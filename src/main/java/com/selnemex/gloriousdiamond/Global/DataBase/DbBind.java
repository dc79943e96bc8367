/*
 * Carries one rate row as six plain strings, filled through the setters and read back through the
 * getters; nothing here checks or converts them, so sizes and value stay text until stored.
 */
package com.selnemex.gloriousdiamond.Global.DataBase;

/**
 * One row of the rate list as read from the downloaded XML, before it is stored in RapDetails.
 */
public class DbBind {
    /**
     * Every field is null until its setter is called.
     */
    private String Shape, Clarity, Color, FromSize, ToSize, Value;

    public DbBind() {
    }

    public String getShape() {
        return Shape;
    }

    public void setShape(String shape) {
        Shape = shape;
    }

    public String getClarity() {
        return Clarity;
    }

    public void setClarity(String clarity) {
        Clarity = clarity;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    public String getFromSize() {
        return FromSize;
    }

    public void setFromSize(String fromSize) {
        FromSize = fromSize;
    }

    public String getToSize() {
        return ToSize;
    }

    public void setToSize(String toSize) {
        ToSize = toSize;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}

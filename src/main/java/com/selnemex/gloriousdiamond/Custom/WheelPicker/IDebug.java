package com.selnemex.gloriousdiamond.Custom.WheelPicker;

/**
 * Lets a caller switch debug behaviour on or off for the implementing object.
 */
public interface IDebug {

    /**
     * Set the debug property
     */
    void setDebug(boolean debug);
}

/*
 * Builds a GradientDrawable filled with one color, shaped as an oval or as a rectangle with a
 * chosen pattern of rounded corners, and setCorner installs it as a view's background.
 */
package com.selnemex.gloriousdiamond.Custom;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

public class ViewCorner {

    public enum CornerTypeEnum {
        C_ALL,
        C_TOP,
        C_BOTTOM,
        C_LEFT,
        C_RIGHT,
        C_LEFTTOP_RIGHTBOTTOM,
        C_LEFTBOTTOM_RIGHTTOP,
        C_ROUND,
        C_LEFT_ONLY_BOTTOM,
        C_RIGHT_ONLY_BOTTOM
    }


    /**
     * Lint's NewApi check is silenced for setBackground, which Android adds in API 16.
     */
    @SuppressLint("NewApi")
    public void setCorner(View imageView, int drawableColor,float radious, CornerTypeEnum cornerType) {
        // This sets the new background to the view
        imageView.setBackground(getGradientDrawable(drawableColor , radious  , cornerType));

    }

    public GradientDrawable getGradientDrawable(int drawableColor,float radious, CornerTypeEnum cornerTypeEnum) {

        // setup the new Gradient drawable
        GradientDrawable gDrawable =
                new GradientDrawable();

        // C_ROUND has no case in the switch below, so the oval gets no radii; every other value
        // draws a rectangle.
        if(cornerTypeEnum == CornerTypeEnum.C_ROUND){
            gDrawable.setShape(GradientDrawable.OVAL);
        }else{
            gDrawable.setShape(GradientDrawable.RECTANGLE);
        }


        // Each array holds x,y radius pairs for top-left, top-right, bottom-right and bottom-left.
        // C_LEFTTOP_RIGHTBOTTOM rounds only the first and third pairs, and C_RIGHT_ONLY_BOTTOM
        // only the bottom-right. A null cornerTypeEnum passes the oval check but throws
        // NullPointerException at this switch.
        switch (cornerTypeEnum){
            case C_ALL:
                gDrawable.setCornerRadii(new float[]{radious,radious,radious,radious,radious,radious,radious,radious});
                break;
            case C_LEFT:
                gDrawable.setCornerRadii(new float[]{radious, radious, 0, 0, 0, 0, radious, radious});
                break;
            case C_RIGHT:
                gDrawable.setCornerRadii(new float[]{0, 0, radious, radious, radious, radious, 0, 0});
                break;
            case C_TOP:
                gDrawable.setCornerRadii((new float[]{radious, radious, radious, radious, 0, 0, 0, 0}));
                break;
            case C_BOTTOM:
                gDrawable.setCornerRadii(new float[]{0,0,0,0,radious, radious, radious, radious});
                break;
            case C_LEFTTOP_RIGHTBOTTOM:
                gDrawable.setCornerRadii(new float[]{radious, radious, 0, 0, radious, radious, 0, 0});
                break;
            case C_LEFTBOTTOM_RIGHTTOP:
                gDrawable.setCornerRadii(new float[]{0,0, radious, radious, 0, 0,radious, radious});
                break;
            case C_RIGHT_ONLY_BOTTOM:
                gDrawable.setCornerRadii(new float[]{0,0,0,0, radious, radious,0,0});
                break;
            case C_LEFT_ONLY_BOTTOM:
                gDrawable.setCornerRadii(new float[]{0,0,0,0, 0,0, radious, radious});
                break;
        }
        
        try{
            gDrawable.setColor(drawableColor); // The fill color of the drawable
        }catch (Exception e){}
        return gDrawable;
    }
}

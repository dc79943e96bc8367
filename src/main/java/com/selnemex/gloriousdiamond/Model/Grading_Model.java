/*
 * Bundles four grading strings that its only constructor sets together and that setters can
 * replace one at a time.
 */
package com.selnemex.gloriousdiamond.Model;

public class Grading_Model {

    private String GradingValue_1, GradingValue_2, GradingValue_3, GradingValue_4;

    /**
     * Declaring this constructor removes Java's default no-argument one, so every creation must
     * pass all four values, in order 1 to 4. Null is accepted for any of them.
     */
    public Grading_Model(String strGrade_1, String strGrade_2, String strGrade_3, String strGrade_4) {

        this.GradingValue_1 = strGrade_1;
        this.GradingValue_2 = strGrade_2;
        this.GradingValue_3 = strGrade_3;
        this.GradingValue_4 = strGrade_4;
    }

    public String getGradingValue_1() {
        return GradingValue_1;
    }

    public void setGradingValue_1(String gradingValue_1) {
        GradingValue_1 = gradingValue_1;
    }

    public String getGradingValue_2() {
        return GradingValue_2;
    }

    public void setGradingValue_2(String gradingValue_2) {
        GradingValue_2 = gradingValue_2;
    }

    public String getGradingValue_3() {
        return GradingValue_3;
    }

    public void setGradingValue_3(String gradingValue_3) {
        GradingValue_3 = gradingValue_3;
    }

    public String getGradingValue_4() {
        return GradingValue_4;
    }

    public void setGradingValue_4(String gradingValue_4) {
        GradingValue_4 = gradingValue_4;
    }
}

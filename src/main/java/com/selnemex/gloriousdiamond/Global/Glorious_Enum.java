/*
 * Groups the app's enums for navigation buttons, screens, search filters and menu actions.
 * NavigationType and MenuItem each offer a lookup from a string that falls back to a default
 * instead of throwing.
 */
package com.selnemex.gloriousdiamond.Global;

public class Glorious_Enum {

    public enum NavigationBtnType {
        NAV_SLIDER, NAV_BACK, NAV_BLANK
    }

    public enum NavigationType {
        SEARCH,
        MY_ORDER,
        MY_CART,
        MY_WATCHLIST,
        GRADING,
        GALLERY,
        ABOUT_US,
        CONTACT_US,
        MY_ACCOUNT,
        SHARE_APP,
        SIGNOUT,
        SEARCH_RESULT,
        CHANGE_LANGUAGE,
        CALCULATOR;

        /**
         * valueOf needs the exact, case-sensitive constant name; an unknown name or null is caught
         * and yields SEARCH, so "search" in lower case also gives SEARCH.
         */
        public static NavigationType getStringToNavigationType(String value) {
            try {
                return NavigationType.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return SEARCH;
        }
    }

    //when user search data in search
    public enum Ex_Type {
        THREEEX, TWOEX, THREEVGPLUS, NOBGM
    }

    public enum MoreMenuType {
        MENU_RESULT, MENU_WATCHLIST, MENU_ORDER
    }

    public enum MenuItem {

        EMAIL_EXCEL, EXPORT_PDF, EXPORT_EXCEL, CLEAR_SELECTED, COMPARE_STONE, ADD_TO_WATCHLIST, REMOVE_WATCHLIST, CANCEL, ADD_TO_ORDER, REMOVE_TO_ORDER, ENQUIRY, PLACE_ORDER;

        /**
         * Same lookup as for NavigationType, but any unmatched or null value yields CANCEL.
         */
        public static MenuItem getStringToMenuItem(String value) {
            try {
                return MenuItem.valueOf(value);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return CANCEL;
        }

    }

}

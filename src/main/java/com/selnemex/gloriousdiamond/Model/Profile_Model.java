/*
 * Holds one profile photo string and has an explicit no-argument constructor that leaves it null.
 */
package com.selnemex.gloriousdiamond.Model;

public class Profile_Model {
    String PhotoProfile;

    public Profile_Model() {

    }

    public String getPhotoProfile() {
        return PhotoProfile;
    }

    public void setPhotoProfile(String photoProfile) {
        PhotoProfile = photoProfile;
    }
}

/*
 * Holds three strings for a gallery entry, a link, a path and a crop path, as package-visible
 * fields with plain accessors; each starts null.
 */
package com.selnemex.gloriousdiamond.Model;

public class Gallery_Model {

    String Link;
    String Path;
    String PathCrop;

    public String getLink() {
        return Link;
    }

    public void setLink(String link) {
        Link = link;
    }

    public String getPath() {
        return Path;
    }

    public void setPath(String path) {
        Path = path;
    }

    public String getPathCrop() {
        return PathCrop;
    }

    public void setPathCrop(String pathCrop) {
        PathCrop = pathCrop;
    }
}

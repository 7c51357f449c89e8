/*
 * Plain data holder for one news item, filled by StaticDataAccess.parseNewsHubData from the JSON
 * keys of each feed entry; image stays null when the entry carries no image object.
 */
package com.mibeno.fantasywc.StaticPages;

public class NewsHubInfo {
    /**
     * Holds the image identifier, base URL and six size variants exactly as the feed gives them.
     */
    public static class Image{
        public String imageId;
        public String baseUrl;
        public String w1;
        public String w3;
        public String w6;
        public String s1;
        public String s3;
        public String s6;
    }



    public String Id;
    public String href;
    public String mediaTypeId;
    public String headline;
    public String comment;
    public String publicationDate;
    public String firstBody;
    public String restBody;
    public String caption;
    public String credits;
    public String lastModificationDate;

    public Image image;

    public String rightsText;
    public String sharingUrl;
    public String viewType;

}

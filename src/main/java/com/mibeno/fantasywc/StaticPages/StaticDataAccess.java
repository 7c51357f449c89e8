/*
 * Process-wide holder that builds the feed URLs for the static pages and keeps the parsed news
 * list. The singleton is created when the class first loads, reading the service base URL from
 * GlobalApplication once. GlobalApplication.LANGUAGE is re-read on every URL call.
 * parseNewsHubData turns a news feed response into NewsHubInfo objects inside the shared list that
 * getNewsHubInfosList hands out. checkifbeforethisdate compares two date strings with a
 * caller-supplied pattern.
 */
package com.mibeno.fantasywc.StaticPages;

import com.mibeno.fantasywc.common.GlobalApplication;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class StaticDataAccess {
    /**
     * Eager creation means GlobalApplication.getInstance() must already be available the first
     * time this class is touched.
     */
    private static StaticDataAccess ourInstance = new StaticDataAccess();
    /**
     * Captured once at construction; a base URL changed later in GlobalApplication is not picked
     * up by these getters.
     */
    String servicebaseurl = GlobalApplication.getInstance().getServicebaseurl();
    private ArrayList<NewsHubInfo> newsHubInfosList =new ArrayList<>();
    private StaticDataAccess() {
    }

    public static StaticDataAccess getInstance() {
        return ourInstance;
    }

    public String getRulesUrl() {
        return servicebaseurl+"/api/feed/rules?language="+GlobalApplication.LANGUAGE;
    }

    public String getHowToPlayUrl() {
        return servicebaseurl+"/api/feed/howtoplay?language="+GlobalApplication.LANGUAGE;
    }

    public String getPrizesUrl() {
        return servicebaseurl+"/api/feed/prizes/v2?language="+GlobalApplication.LANGUAGE;
    }

    /**
     * Returns the same endpoint as getPrizesUrl.
     */
    public String getKOPrizesUrl() {
        return servicebaseurl+"/api/feed/prizes/v2?language="+GlobalApplication.LANGUAGE;
    }
    public String getPolicyUrl() {
        return servicebaseurl+"/api/feed/policy?language="+GlobalApplication.LANGUAGE;
    }

    public String getTnCUrl() {
        return servicebaseurl+"/api/feed/terms?language="+GlobalApplication.LANGUAGE;
    }

    public  String getNewsHubUrl() {
        return servicebaseurl+"/api/feed/news/V3?language="+GlobalApplication.LANGUAGE;
    }

    public ArrayList<NewsHubInfo> getNewsHubInfosList() {
        return newsHubInfosList;
    }

    public void setNewsHubInfosList(ArrayList<NewsHubInfo> newsHubInfosList) {
        // Replaces the list reference, and later parses clear and fill whatever list was set here,
        // so callers holding it see the changes.
        this.newsHubInfosList = newsHubInfosList;
    }

    /**
     * A null response leaves the list untouched. Any other response clears it first, so an empty
     * string yields an empty list.
     */
    public  void parseNewsHubData(String response)
    {
        if(response!=null)
        {
            newsHubInfosList.clear();
            if(!response.equalsIgnoreCase(""))
            {

                try {
                    JSONObject mainObject=new JSONObject(response);
                    if(mainObject!=null) {
                        // A missing or non-array "Data" leaves the list empty after the clear
                        // above.
                        JSONArray dataObjectArray = mainObject.optJSONArray("Data");
                        if(dataObjectArray!=null)
                        {
                            for (int i=0;i<dataObjectArray.length();i++)
                            {
                                // Entries that are not JSON objects are skipped without stopping
                                // the loop.
                                JSONObject dataObject= dataObjectArray.optJSONObject(i);
                                if(dataObject!=null)
                                {
                                    NewsHubInfo newsHubInfo=new NewsHubInfo();
                                    // optString gives "" for absent keys, so every text field is
                                    // non-null; the feed's "id" key lands in Id.
                                    newsHubInfo.Id=dataObject.optString("id");
                                    newsHubInfo.href=dataObject.optString("href");
                                    newsHubInfo.mediaTypeId=dataObject.optString("mediaTypeId");
                                    newsHubInfo.headline=dataObject.optString("headline");
                                    newsHubInfo.comment=dataObject.optString("comment");
                                    newsHubInfo.publicationDate=dataObject.optString("publicationDate");
                                    newsHubInfo.firstBody=dataObject.optString("firstBody");
                                    newsHubInfo.restBody=dataObject.optString("restBody");
                                    newsHubInfo.caption=dataObject.optString("caption");
                                    newsHubInfo.credits=dataObject.optString("credits");
                                    newsHubInfo.lastModificationDate=dataObject.optString("lastModificationDate");
                                    newsHubInfo.rightsText=dataObject.optString("rightsText");
                                    newsHubInfo.sharingUrl=dataObject.optString("sharingUrl");
                                    // Fixed for every parsed item rather than read from the feed.
                                    newsHubInfo.viewType="newsarticle";

                                    JSONObject imageObject=dataObject.optJSONObject("image");
                                    if(imageObject!=null)
                                    {
                                        NewsHubInfo.Image imageinfo=new NewsHubInfo.Image();
                                        imageinfo.imageId=imageObject.optString("imageId");
                                        imageinfo.baseUrl=imageObject.optString("baseUrl");
                                        imageinfo.w1=imageObject.optString("w1");
                                        imageinfo.w3=imageObject.optString("w3");
                                        imageinfo.w6=imageObject.optString("w6");
                                        imageinfo.s1=imageObject.optString("s1");
                                        imageinfo.s3=imageObject.optString("s3");
                                        imageinfo.s6=imageObject.optString("s6");

                                        newsHubInfo.image=imageinfo;
                                    }
                                    newsHubInfosList.add(newsHubInfo);
                                }
                            }
                        }
                    }
                } catch (Exception e)
                {
                    // A parse failure is logged, and items added before it stay in the list.
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Returns true when publicationDate is equal to or later than afterthisdate, both parsed with
     * format. Example with "yyyy-MM-dd": a publication on day 20 against a cutoff on day 14 of the
     * same month gives true, and day 10 gives false.
     */
    public boolean checkifbeforethisdate(String  publicationDate,String afterthisdate,String format)
    {
        // Defaults to true, so if either string fails to parse the method reports true.
        boolean isBefore=true;
        // A new formatter per call uses the default locale and time zone, and its default lenient
        // parsing.
        SimpleDateFormat sdf=new SimpleDateFormat(format);

        try {
            Date datetobechecked=sdf.parse(publicationDate);
            Date tobecomparedate=sdf.parse(afterthisdate);

            // Equal dates count as true, making the cutoff inclusive.
            if(datetobechecked.after(tobecomparedate) || datetobechecked.equals(tobecomparedate))
            {
                isBefore=true;
            }
            else
            {
                isBefore=false;
            }
        } catch (Exception e)
        {
            e.printStackTrace();
        }
        return isBefore;
    }
}

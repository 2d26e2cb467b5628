/*
 * Stand-in for the umeng share SDK (com.umeng.socialize.media.UMWeb): a web link to share, with
 * its title, description and thumbnail. Nothing is shared here (see ShareAction), so none of it
 * is kept.
 */
package com.umeng.socialize.media;

public class UMWeb {

    public UMWeb(String url) {
    }

    public void setTitle(String title) {
    }

    public void setDescription(String description) {
    }

    public void setThumb(UMImage thumb) {
    }
}

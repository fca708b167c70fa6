// Stand-in for the base ad SDK's self-ad campaign model: the fields AdDataParser fills from the
// campaign JSON, the show context (adtype, page, res) and the image and video picks the ad views
// use. Images count as existing once ImgLoader holds them in its file cache.
package com.yifants.pelbeza.model;

import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.ImgLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class AlraNorData implements Serializable, Cloneable {
    public String name;
    public String title;
    public String sdesc;
    public String ldesc;
    public String offer_title;
    public String offer_sdesc;
    public String offer_ldesc;
    public String condition;
    public String pkgname;
    public String icon;
    public String iconurl;
    public String action;
    public String uri;
    public String weburl;
    public Integer weight;
    public String tasktype;
    public String socialid;
    public String pageid;
    public String feature;
    public int coins;
    public String pub_account;
    public String ad_pubid;
    public SelfMarketInfo market;
    public int duration;
    public int videoenable;
    public List<SelfImageInfo> img;
    public List<SelfVideoInfo> video;
    // set when the ad is shown or clicked: its type and page, and the image it was shown with
    public String adtype;
    public String page;
    public String res;

    private static <T> T pick(List<T> list) {
        return list == null || list.isEmpty() ? null : list.get(new Random().nextInt(list.size()));
    }

    private List<SelfImageInfo> images(String type) {
        List<SelfImageInfo> list = new ArrayList<SelfImageInfo>();
        if (img != null) {
            for (SelfImageInfo info : img) {
                if (type == null || type.equals(info.imgtype)) {
                    list.add(info);
                }
            }
        }
        return list;
    }

    private static String url(SelfImageInfo info) {
        return Constant.getUrlResource(Constant.currentDomain, info.imgurl);
    }

    public SelfImageInfo getRandomImageByType(String type) {
        return pick(images(type));
    }

    public SelfImageInfo getRandomImage() {
        return pick(img);
    }

    public boolean hasImageByType(String type) {
        return !images(type).isEmpty();
    }

    public boolean hasImageExists() {
        return hasImageExists(null);
    }

    public boolean hasImageExists(String type) {
        for (SelfImageInfo info : images(type)) {
            if (ImgLoader.getInstance().exists(url(info))) {
                return true;
            }
        }
        return false;
    }

    public void cacheImage() {
        for (SelfImageInfo info : images(null)) {
            ImgLoader.getInstance().cacheImg(url(info));
        }
    }

    public boolean hasVideo() {
        return videoenable == 1 && video != null && !video.isEmpty();
    }

    public SelfVideoInfo getRandomVideo() {
        return pick(video);
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}

/*
 * Holds eight text values for one item behind plain getters and setters, with no checks or
 * conversion, so each reads null until it is set.
 */
package com.garrario.template.gj.entity;

public class InfoEntity {

    /**
     * One declaration makes all eight fields private Strings; a field of another type needs a
     * declaration of its own, and each new field needs its own getter and setter like those below.
     */
    private String idV,title,title2,pic,fabutime,url,user_pic,xiaobian;

    public String getXiaobian() {
        return xiaobian;
    }

    public void setXiaobian(String xiaobian) {
        this.xiaobian = xiaobian;
    }

    public String getUser_pic() {
        return user_pic;
    }

    public void setUser_pic(String user_pic) {
        this.user_pic = user_pic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIdV() {
        return idV;
    }

    public void setIdV(String idV) {
        this.idV = idV;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getFabutime() {
        return fabutime;
    }

    public void setFabutime(String fabutime) {
        this.fabutime = fabutime;
    }
}

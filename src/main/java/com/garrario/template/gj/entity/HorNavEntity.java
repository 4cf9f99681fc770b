/*
 * Holds an int image value, a type string and a name, all set by the only constructor, so there is
 * no no-argument form; setImg and setType return this for chaining, while setName returns void.
 */
package com.garrario.template.gj.entity;

public class HorNavEntity {
    private int img;//图标
    private String type;//类型
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public HorNavEntity(int img, String type, String name) {
        this.img = img;
        this.type = type;
        this.name = name;
    }

    public int getImg() {
        return img;
    }

    public HorNavEntity setImg(int img) {
        this.img = img;
        return this;
    }

    public String getType() {
        return type;
    }

    public HorNavEntity setType(String type) {
        this.type = type;
        return this;
    }
}

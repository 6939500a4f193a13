/*
 * Serializable bean with two int values, an image and an arrow, and a name string. Each has a
 * plain getter and setter, and nothing is checked or derived.
 */
package cn.galvalix.ziweidoushu.fragment;

import java.io.Serializable;

public class FamouseBen implements Serializable {
    private int famouseImage;
    private int famouseArrow;
    private String famouseName;

    public int getFamouseArrow() {
        return famouseArrow;
    }

    public int getFamouseImage() {
        return famouseImage;
    }

    public String getFamouseName() {
        return famouseName;
    }

    public void setFamouseArrow(int famouseArrow) {
        this.famouseArrow = famouseArrow;
    }

    public void setFamouseImage(int famouseImage) {
        this.famouseImage = famouseImage;
    }

    public void setFamouseName(String famouseName) {
        this.famouseName = famouseName;
    }
}

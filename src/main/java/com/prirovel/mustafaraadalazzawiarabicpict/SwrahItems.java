/*
 * Values are set once in the constructor, and only text1 and text3 have setters, so the image id
 * and text2 stay fixed. SwrahAdapter reads only the image and the first two texts.
 */
package com.prirovel.mustafaraadalazzawiarabicpict;

/**
 * Row data: an image resource id and three texts.
 */
class SwrahItems {
    private int mImageResource;
    private String mText1;
    private String mText2;
    private String mText3;

    public SwrahItems(int imageResource, String text1, String text2, String text3){
        mImageResource = imageResource;
        mText1 = text1;
        mText2 = text2;
        mText3 = text3;
    }

    public int getmImageResource(){ return mImageResource; }

    public String getmText1() {
        return mText1;
    }

    public void setmText1(String mText1) {
        this.mText1 = mText1;
    }

    public String getmText2() {
        return mText2;
    }

    public String getmText3() { return mText3; }

    public void setmText3(String mText3) { this.mText3 = mText3; }

}

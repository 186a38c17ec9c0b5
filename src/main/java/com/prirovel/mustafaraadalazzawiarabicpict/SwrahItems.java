package com.prirovel.mustafaraadalazzawiarabicpict;

/**
 * Row data: an image resource id and three texts; mText3 is read and written through getString and
 * setString.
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

    public String getString() { return mText3; }

    public void setString(String string) { this.mText3 = string; }

}

package com.prirovel.mustafaraadalazzawiarabicpict;

/**
 * Told by SwrahAdapter which row was tapped.
 */
public interface RecycleViewOnItemClick {
    void onItemClick(int position);
}

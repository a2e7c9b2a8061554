package com.dorvarel.cards.cardsinformation.Interface;

/**
 * isView is true when the row was tapped to open the bin, false when its remove icon was tapped.
 */
public interface RemoveorViewBinClickListener {

    void onClicked(int pos, boolean isView);
}

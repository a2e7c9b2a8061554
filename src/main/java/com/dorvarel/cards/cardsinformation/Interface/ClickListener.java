/*
 * A one-method callback that hands its implementer a single int position.
 */
package com.dorvarel.cards.cardsinformation.Interface;

public interface ClickListener {

    void onClicked(int position);
}

package com.dorvarel.cards.cardsinformation.Models;

import java.io.Serializable;

/**
 * One card BIN as kept under the database node "Bins" and under each user's Saved_Bins. It travels
 * between screens as an Intent extra, hence Serializable.
 */
public class Bins implements Serializable {

    public String bin, brand, type;
    /** When the bin was searched, in epoch milliseconds; the node "Bins" is ordered by it. */
    public long dateTime;

    public String getBin() {
        return bin;
    }

    public String getBrand() {
        return brand;
    }

    public String getType() {
        return type;
    }
}

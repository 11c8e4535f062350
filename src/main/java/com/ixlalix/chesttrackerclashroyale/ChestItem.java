package com.ixlalix.chesttrackerclashroyale;

/**
 * One chest entry: a display name and a rarity code kept as text.
 */
public class ChestItem {

    private String name;
    private String rarity;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRarity() {
        return rarity;
    }

    public void setRarity(String rarity) {
        this.rarity = rarity;
    }

    /** The rarity code under the name that the activities use: a kind name in the simulator. */
    public String getType() {
        return rarity;
    }

    public void setType(String type) {
        this.rarity = type;
    }
}

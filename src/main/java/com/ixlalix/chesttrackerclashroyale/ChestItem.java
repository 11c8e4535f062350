package com.ixlalix.chesttrackerclashroyale;

/**
 * One chest entry: a display name and a type kept as text, a code in the cycle and a kind name in
 * the simulator.
 */
public class ChestItem {

    private String name;
    private String type;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}

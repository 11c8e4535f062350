package com.ixlalix.chesttrackerclashroyale;

import android.content.Context;
import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class ChestRepository {



    ArrayList<ChestItem> chests;

    /**
     * Rebuilds the list from data/chestcycle.csv on every call, with one "name,type" per line.
     * Extra fields are ignored and nothing is trimmed.
     */
    public ArrayList<ChestItem> loadChests(Context context) {
        BufferedReader reader = null;
        chests = new ArrayList<ChestItem>();
        try {
            AssetManager manager = context.getAssets();
            InputStream inputStream = manager.open("data/chestcycle.csv");
            reader = new BufferedReader(new InputStreamReader(inputStream));
            String line;
            try {
                while ((line = reader.readLine()) != null) {
                    String[] items = line.split(",");
                    // A line without a comma, including a blank line, throws here. The outer catch
                    // then returns the chests read so far, and a missing file gives an empty list.
                    String chestName = items[0];
                    String chestType = items[1];

                    ChestItem item = new ChestItem();
                    item.setName(chestName);
                    item.setType(chestType);
                    chests.add(item);
                }
            } catch (IOException e) {
                // a read error silently ends the list with the chests read so far
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // ignored
                }
            }
        }
        return chests;
    }
}

package io.bidmachine;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Stand-in for BidMachine's price floors (id to CPM). */
public final class PriceFloorParams {
    private final Map<String, Double> priceFloors = new LinkedHashMap<>();

    public PriceFloorParams addPriceFloor(double price) {
        return addPriceFloor(UUID.randomUUID().toString(), price);
    }

    public PriceFloorParams addPriceFloor(String id, double price) {
        priceFloors.put(id, price);
        return this;
    }

    public Map<String, Double> getPriceFloors() {
        return priceFloors;
    }

    /** The highest floor, 0 when none was added. */
    public double getHighest() {
        double highest = 0.0;
        for (double price : priceFloors.values()) {
            highest = Math.max(highest, price);
        }
        return highest;
    }
}
